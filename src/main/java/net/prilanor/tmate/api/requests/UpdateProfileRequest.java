/*
 * Builds a POST file request to the update-profile URL. prepareParams sends the session token, the
 * push token and the caller's Bundle entries, and addFiles may attach a profile picture.
 * RegisterResponseParser parses the reply into a RegisterResponseModel.
 */
package net.prilanor.tmate.api.requests;

import android.os.Bundle;
import android.text.TextUtils;

import com.galberex.commonslib.http.FileHttpRequest;
import com.galberex.commonslib.http.HttpCallback;
import com.galberex.commonslib.http.RequestMethod;

import net.prilanor.tmate.api.ApiConstants;
import net.prilanor.tmate.api.models.RegisterResponseModel;
import net.prilanor.tmate.api.parsers.RegisterResponseParser;
import net.prilanor.tmate.app.App;
import net.prilanor.tmate.util.PreferenceUtil;

public class UpdateProfileRequest extends FileHttpRequest<RegisterResponseModel> {

    private Bundle bundle;
    /**
     * Acts only as a switch: its text decides whether an image is attached, but the file sent
     * comes from App.getProfilePictureFile.
     */
    private String fileLocation;

    public UpdateProfileRequest(Bundle bundle, HttpCallback<RegisterResponseModel> callback, String fileLocation) {
        super(RequestMethod.POST, new RegisterResponseParser(), callback);
        this.bundle = bundle;
        this.fileLocation = fileLocation;
    }

    @Override
    public String getUrl() {
        return ApiConstants.getUpdateProfileUrl();
    }

    @Override
    public void prepareParams() {
        addParam("token", PreferenceUtil.token().get());
        addParam("push_token", PreferenceUtil.pushToken().get());
        addParamsFromBundle(bundle);
    }

    @Override
    public void addFiles() throws Exception {
        // A null or empty location adds no image part. For example, a path of "" skips the upload,
        // while any non-empty path attaches the same App file.
        if (!TextUtils.isEmpty(fileLocation)) {
            params.put("image", App.getProfilePictureFile());
        }
    }
}

/*
 * POST request that changes the password, sending the stored token and the new password. Its URL
 * is built by appending "changePassword" to HOST_URL rather than taken from a ready-made constant.
 */
package net.prilanor.tmate.api.requests;

import com.galberex.commonslib.http.HttpCallback;
import com.galberex.commonslib.http.HttpRequest;
import com.galberex.commonslib.http.RequestMethod;

import net.prilanor.tmate.api.ApiConstants;
import net.prilanor.tmate.api.models.BaseResponseModel;
import net.prilanor.tmate.api.parsers.NoResponseParser;
import net.prilanor.tmate.util.PreferenceUtil;

public class ChangePasswordRequest extends HttpRequest<BaseResponseModel>{

    String password;

    public ChangePasswordRequest(HttpCallback<BaseResponseModel> callback, String password) {
        super(RequestMethod.POST, new NoResponseParser(), callback);
        this.password = password;
    }

    @Override
    public String getUrl() {
        return ApiConstants.HOST_URL + "changePassword";
    }

    @Override
    public void prepareParams() {
        addParam("token", PreferenceUtil.token().get());
        addParam("password", password);
    }
}

/*
 * Multipart POST that adds a sport location. It sends the token, the caller's Bundle entries, a
 * comma-joined list of sport ids and an optional image file, and reads the reply into an
 * AddVenueResponseModel through an inline LoganSquare parser.
 */
package net.prilanor.tmate.api.requests;

import android.os.Bundle;

import com.bluelinelabs.logansquare.LoganSquare;
import com.galberex.commonslib.http.FileHttpRequest;
import com.galberex.commonslib.http.HttpCallback;
import com.galberex.commonslib.http.HttpParser;
import com.galberex.commonslib.http.RequestMethod;

import java.io.File;
import java.util.List;

import net.prilanor.tmate.api.ApiConstants;
import net.prilanor.tmate.api.models.AddVenueResponseModel;
import net.prilanor.tmate.util.PreferenceUtil;

public class AddSportLocationRequest extends FileHttpRequest<AddVenueResponseModel>{
    private Bundle bundle;
    private File file;
    private List<String> sportIds;

    public AddSportLocationRequest(Bundle bundle, File file, HttpCallback<AddVenueResponseModel> callback, List<String> sportIds) {
        super(RequestMethod.POST, new HttpParser<AddVenueResponseModel>() {
            @Override
            public AddVenueResponseModel parse(String responseString) throws Exception {
                return LoganSquare.parse(responseString, AddVenueResponseModel.class);
            }
        }, callback);
        this.bundle = bundle;
        this.file = file;
        this.sportIds = sportIds;
    }

    @Override
    public String getUrl() {
        return ApiConstants.getAddSportLocationUrl();
    }

    @Override
    public void prepareParams() {
        addParam("token", PreferenceUtil.token().get());
        addParamsFromBundle(bundle);
        // Joins the ids with commas and no trailing comma; ["3", "7", "9"] becomes "3,7,9". An
        // empty list sends an empty "game_ids" value. A null list throws at size().
        String gameIds = "";
        for(int i = 0; i < sportIds.size(); i++){
            if(i == sportIds.size() -1){
                gameIds = gameIds + sportIds.get(i);
            }
            else{
                gameIds = gameIds + sportIds.get(i) + ",";
            }
        }
        addParam("game_ids", gameIds);
    }

    @Override
    public void addFiles() throws Exception {
        // With no file, the "image" part is simply left out of the request.
        if(file != null){
            params.put("image", file);
        }
    }
}

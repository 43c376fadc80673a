/*
 * Builds a POST request to the login URL whose parameters come entirely from a Bundle the caller
 * supplies. RegisterResponseParser parses the reply into a RegisterResponseModel.
 */
package net.prilanor.tmate.api.requests;

import android.os.Bundle;

import com.galberex.commonslib.http.HttpCallback;
import com.galberex.commonslib.http.HttpRequest;
import com.galberex.commonslib.http.RequestMethod;

import net.prilanor.tmate.api.ApiConstants;
import net.prilanor.tmate.api.models.RegisterResponseModel;
import net.prilanor.tmate.api.parsers.RegisterResponseParser;

public class LoginRequest extends HttpRequest<RegisterResponseModel> {

    private Bundle bundle;

    public LoginRequest(Bundle bundle, HttpCallback<RegisterResponseModel> callback) {
        super(RequestMethod.POST, new RegisterResponseParser(), callback);
        this.bundle = bundle;
    }

    @Override
    public String getUrl() {
        return ApiConstants.getLoginUrl();
    }

    @Override
    public void prepareParams() {
        // No token is added here; the keys and values sent are only those the caller put in the
        // bundle.
        addParamsFromBundle(bundle);
    }
}

/*
 * Builds a POST request to the register URL that sends only what the caller placed in a Bundle.
 * RegisterResponseParser parses the reply into a RegisterResponseModel.
 */
package net.prilanor.tmate.api.requests;

import android.os.Bundle;

import com.galberex.commonslib.http.HttpCallback;
import com.galberex.commonslib.http.HttpRequest;
import com.galberex.commonslib.http.RequestMethod;

import net.prilanor.tmate.api.ApiConstants;
import net.prilanor.tmate.api.models.RegisterResponseModel;
import net.prilanor.tmate.api.parsers.RegisterResponseParser;

public class RegisterRequest extends HttpRequest<RegisterResponseModel> {

    private Bundle bundle;

    public RegisterRequest(Bundle bundle, HttpCallback<RegisterResponseModel> callback) {
        super(RequestMethod.POST, new RegisterResponseParser(), callback);
        this.bundle = bundle;
    }

    @Override
    public String getUrl() {
        return ApiConstants.getRegisterUrl();
    }

    @Override
    public void prepareParams() {
        // The request body has the same shape as in LoginRequest, and the two differ only in URL,
        // so the bundle must carry every field registration needs.
        addParamsFromBundle(bundle);
    }
}

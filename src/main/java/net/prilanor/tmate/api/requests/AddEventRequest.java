/*
 * POST request that creates an event. The stored token is sent first, then every entry of the
 * caller's Bundle is added as a param. The reply is reduced to a BaseResponseModel.
 */
package net.prilanor.tmate.api.requests;

import android.os.Bundle;

import com.galberex.commonslib.http.HttpCallback;
import com.galberex.commonslib.http.HttpRequest;
import com.galberex.commonslib.http.RequestMethod;

import net.prilanor.tmate.api.ApiConstants;
import net.prilanor.tmate.api.models.BaseResponseModel;
import net.prilanor.tmate.api.parsers.NoResponseParser;
import net.prilanor.tmate.util.PreferenceUtil;

public class AddEventRequest extends HttpRequest<BaseResponseModel>{
    private Bundle bundle;

    public AddEventRequest(Bundle bundle, HttpCallback<BaseResponseModel> callback) {
        super(RequestMethod.POST, new NoResponseParser(), callback);
        this.bundle = bundle;
    }

    @Override
    public String getUrl() {
        return ApiConstants.ADD_EVENT_URL;
    }

    @Override
    public void prepareParams() {
        addParam("token", PreferenceUtil.token().get());
        // The Bundle's keys go to the server unchanged, so the caller must use the server's param
        // names.
        addParamsFromBundle(bundle);
    }
}

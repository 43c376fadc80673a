/*
 * Builds a POST request to the update-push URL that sends the session token and the stored push
 * token. NoResponseParser gives the callback a BaseResponseModel.
 */
package net.prilanor.tmate.api.requests;

import com.galberex.commonslib.http.HttpCallback;
import com.galberex.commonslib.http.HttpRequest;
import com.galberex.commonslib.http.RequestMethod;

import net.prilanor.tmate.api.ApiConstants;
import net.prilanor.tmate.api.models.BaseResponseModel;
import net.prilanor.tmate.api.parsers.NoResponseParser;
import net.prilanor.tmate.util.PreferenceUtil;

public class UpdatePushRequest extends HttpRequest<BaseResponseModel> {

    public UpdatePushRequest(HttpCallback<BaseResponseModel> callback) {
        super(RequestMethod.POST, new NoResponseParser(), callback);
    }

    @Override
    public String getUrl() {
        return ApiConstants.getUpdatePushUrl();
    }

    @Override
    public void prepareParams() {
        addParam("token", PreferenceUtil.token().get());
        // Both values are read from PreferenceUtil when parameters are prepared, so the push token
        // must already be saved by then for it to be sent.
        addParam("push_token", PreferenceUtil.pushToken().get());
    }
}

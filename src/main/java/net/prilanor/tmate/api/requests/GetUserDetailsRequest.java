/*
 * Builds a POST request that sends the session token and a user id to a fixed user-detail
 * endpoint. It reuses RegisterResponseParser, so the reply arrives as a RegisterResponseModel, the
 * same model the login and register requests produce.
 */
package net.prilanor.tmate.api.requests;

import com.galberex.commonslib.http.HttpCallback;
import com.galberex.commonslib.http.HttpRequest;
import com.galberex.commonslib.http.RequestMethod;

import net.prilanor.tmate.api.ApiConstants;
import net.prilanor.tmate.api.models.RegisterResponseModel;
import net.prilanor.tmate.api.parsers.RegisterResponseParser;
import net.prilanor.tmate.util.PreferenceUtil;

public class GetUserDetailsRequest extends HttpRequest<RegisterResponseModel> {

    private String userId;

    public GetUserDetailsRequest(String userId, HttpCallback<RegisterResponseModel> callback) {
        super(RequestMethod.POST, new RegisterResponseParser(), callback);
        this.userId = userId;
    }

    @Override
    public String getUrl() {
        return ApiConstants.GET_USER_DETAIL_URL;
    }

    @Override
    public void prepareParams() {
        addParam("token", PreferenceUtil.token().get());
        // Sent under the key user_id, the same key RemoveFriendRequest uses for its target.
        addParam("user_id", userId);
    }
}

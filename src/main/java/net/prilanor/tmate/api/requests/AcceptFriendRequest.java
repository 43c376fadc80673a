/*
 * POST request that accepts a friend request by sending the stored token and the given user id to
 * the accept-friend endpoint. The reply is read into a BaseResponseModel by NoResponseParser.
 */
package net.prilanor.tmate.api.requests;

import com.galberex.commonslib.http.HttpCallback;
import com.galberex.commonslib.http.HttpRequest;
import com.galberex.commonslib.http.RequestMethod;

import net.prilanor.tmate.api.ApiConstants;
import net.prilanor.tmate.api.models.BaseResponseModel;
import net.prilanor.tmate.api.parsers.NoResponseParser;
import net.prilanor.tmate.util.PreferenceUtil;

public class AcceptFriendRequest extends HttpRequest<BaseResponseModel>{
    private String userId;


    public AcceptFriendRequest(String userId, HttpCallback<BaseResponseModel> callback) {
        super(RequestMethod.POST, new NoResponseParser(), callback);
        this.userId = userId;
    }

    @Override
    public String getUrl() {
        return ApiConstants.ACCEPT_FRIEND_URL;
    }

    @Override
    public void prepareParams() {
        // The token is read from preferences each time params are prepared, not when the request
        // is built, so a token stored later is still picked up.
        addParam("token", PreferenceUtil.token().get());
        addParam("id", userId);
    }
}

/*
 * Builds a POST request to the send-friend-request URL with a friend id and the session token.
 * NoResponseParser turns the reply into a BaseResponseModel for the callback.
 */
package net.prilanor.tmate.api.requests;

import com.galberex.commonslib.http.HttpCallback;
import com.galberex.commonslib.http.HttpRequest;
import com.galberex.commonslib.http.RequestMethod;

import net.prilanor.tmate.api.ApiConstants;
import net.prilanor.tmate.api.models.BaseResponseModel;
import net.prilanor.tmate.api.parsers.NoResponseParser;
import net.prilanor.tmate.util.PreferenceUtil;

public class SendFriendRequest extends HttpRequest<BaseResponseModel> {

    private String friendId;

    public SendFriendRequest(String friendId, HttpCallback<BaseResponseModel> callback) {
        super(RequestMethod.POST, new NoResponseParser(), callback);
        this.friendId = friendId;
    }

    @Override
    public String getUrl() {
        return ApiConstants.getSendFriendRequestUrl();
    }

    @Override
    public void prepareParams() {
        // Sent under friend_id, while RemoveFriendRequest sends its target under user_id.
        addParam("friend_id", friendId);
        addParam("token", PreferenceUtil.token().get());
    }
}

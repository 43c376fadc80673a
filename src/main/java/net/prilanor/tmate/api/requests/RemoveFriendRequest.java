/*
 * Builds a POST request to a fixed remove-friend endpoint that carries the session token and a
 * user id. NoResponseParser turns the reply into a BaseResponseModel for the callback.
 */
package net.prilanor.tmate.api.requests;

import com.galberex.commonslib.http.HttpCallback;
import com.galberex.commonslib.http.HttpRequest;
import com.galberex.commonslib.http.RequestMethod;

import net.prilanor.tmate.api.ApiConstants;
import net.prilanor.tmate.api.models.BaseResponseModel;
import net.prilanor.tmate.api.parsers.NoResponseParser;
import net.prilanor.tmate.util.PreferenceUtil;

public class RemoveFriendRequest extends HttpRequest<BaseResponseModel> {

    private String friendId;

    public RemoveFriendRequest(String friendId, HttpCallback<BaseResponseModel> callback) {
        super(RequestMethod.POST, new NoResponseParser(), callback);
        this.friendId = friendId;
    }

    @Override
    public String getUrl() {
        return ApiConstants.REMOVE_FRIEND_URL;
    }

    @Override
    public void prepareParams() {
        addParam("token", PreferenceUtil.token().get());
        // The friend's id goes under user_id here, while SendFriendRequest sends its id under
        // friend_id, so a change to one key does not carry over to the other.
        addParam("user_id", friendId);
    }
}

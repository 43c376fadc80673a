/*
 * Builds a POST request to the friend-requests URL that sends just the session token. The reply
 * goes through GetPendingFriendsRequestsResponseParser and reaches the callback as a
 * GetPendingFriendRequestsResponseModel.
 */
package net.prilanor.tmate.api.requests;

import com.galberex.commonslib.http.HttpCallback;
import com.galberex.commonslib.http.HttpRequest;
import com.galberex.commonslib.http.RequestMethod;

import net.prilanor.tmate.api.ApiConstants;
import net.prilanor.tmate.api.models.GetPendingFriendRequestsResponseModel;
import net.prilanor.tmate.api.parsers.GetPendingFriendsRequestsResponseParser;
import net.prilanor.tmate.util.PreferenceUtil;

public class GetPendingFriendsRequests extends HttpRequest<GetPendingFriendRequestsResponseModel> {

    public GetPendingFriendsRequests(HttpCallback<GetPendingFriendRequestsResponseModel> callback) {
        super(RequestMethod.POST, new GetPendingFriendsRequestsResponseParser(), callback);
    }

    @Override
    public String getUrl() {
        return ApiConstants.getFriendRequestsUrl();
    }

    @Override
    public void prepareParams() {
        // Read when parameters are prepared, so it holds whatever PreferenceUtil stores at that
        // moment.
        addParam("token", PreferenceUtil.token().get());
    }
}

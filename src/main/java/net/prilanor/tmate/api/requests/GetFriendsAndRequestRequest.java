/*
 * Builds a POST request to the friends-and-requests URL that sends only the session token;
 * GetAllUsersResponseParser turns the reply into a GetUsersResponseModel for the callback.
 */
package net.prilanor.tmate.api.requests;

import com.galberex.commonslib.http.HttpCallback;
import com.galberex.commonslib.http.HttpRequest;
import com.galberex.commonslib.http.RequestMethod;

import net.prilanor.tmate.api.ApiConstants;
import net.prilanor.tmate.api.models.GetUsersResponseModel;
import net.prilanor.tmate.api.parsers.GetAllUsersResponseParser;
import net.prilanor.tmate.util.PreferenceUtil;

public class GetFriendsAndRequestRequest extends HttpRequest<GetUsersResponseModel> {

    public GetFriendsAndRequestRequest(HttpCallback<GetUsersResponseModel> callback) {
        super(RequestMethod.POST, new GetAllUsersResponseParser(), callback);
    }

    @Override
    public String getUrl() {
        return ApiConstants.getFriendsAndRequestsUrl();
    }

    @Override
    public void prepareParams() {
        // The token is read when prepareParams runs, not in the constructor, so a token saved
        // after this object was built is still the one sent.
        addParam("token", PreferenceUtil.token().get());
    }
}

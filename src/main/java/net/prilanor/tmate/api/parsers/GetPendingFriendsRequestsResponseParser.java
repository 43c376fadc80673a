/*
 * Maps the response string onto a GetPendingFriendRequestsResponseModel through LoganSquare; the
 * class adds only the binding of HttpParser to that model.
 */
package net.prilanor.tmate.api.parsers;

import com.bluelinelabs.logansquare.LoganSquare;
import com.galberex.commonslib.http.HttpParser;

import net.prilanor.tmate.api.models.GetPendingFriendRequestsResponseModel;

public class GetPendingFriendsRequestsResponseParser implements HttpParser<GetPendingFriendRequestsResponseModel>{

    @Override
    public GetPendingFriendRequestsResponseModel parse(String responseString) throws Exception {
        return LoganSquare.parse(responseString, GetPendingFriendRequestsResponseModel.class);
    }
}

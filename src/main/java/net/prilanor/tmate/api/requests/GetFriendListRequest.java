/*
 * POST request that loads the friend list by sending only the stored token. The reply becomes a
 * GetFriendListResponseModel through GetFriendListResponseParser.
 */
package net.prilanor.tmate.api.requests;

import com.galberex.commonslib.http.HttpCallback;
import com.galberex.commonslib.http.HttpRequest;
import com.galberex.commonslib.http.RequestMethod;

import net.prilanor.tmate.api.ApiConstants;
import net.prilanor.tmate.api.models.GetFriendListResponseModel;
import net.prilanor.tmate.api.parsers.GetFriendListResponseParser;
import net.prilanor.tmate.util.PreferenceUtil;

public class GetFriendListRequest extends HttpRequest<GetFriendListResponseModel>{
    public GetFriendListRequest(HttpCallback<GetFriendListResponseModel> callback) {
        super(RequestMethod.POST, new GetFriendListResponseParser(), callback);
    }

    @Override
    public String getUrl() {
        return ApiConstants.GET_FRIENDS_LIST_URL;
    }

    @Override
    public void prepareParams() {
        addParam("token", PreferenceUtil.token().get());
    }
}

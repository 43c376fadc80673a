/*
 * Builds a POST request to the search URL that sends the session token and a search key. It reuses
 * GetAllUsersResponseParser, so results arrive as the same GetUsersResponseModel that
 * GetFriendsAndRequestRequest produces.
 */
package net.prilanor.tmate.api.requests;

import com.galberex.commonslib.http.HttpCallback;
import com.galberex.commonslib.http.HttpRequest;
import com.galberex.commonslib.http.RequestMethod;

import net.prilanor.tmate.api.ApiConstants;
import net.prilanor.tmate.api.models.GetUsersResponseModel;
import net.prilanor.tmate.api.parsers.GetAllUsersResponseParser;
import net.prilanor.tmate.util.PreferenceUtil;

public class SearchUsersRequest extends HttpRequest<GetUsersResponseModel> {

    private String searchKey;

    public SearchUsersRequest(HttpCallback<GetUsersResponseModel> callback, String searchKey) {
        super(RequestMethod.POST, new GetAllUsersResponseParser(), callback);
        this.searchKey = searchKey;
    }

    @Override
    public String getUrl() {
        return ApiConstants.getSearchUrl();
    }

    @Override
    public void prepareParams() {
        addParam("token", PreferenceUtil.token().get());
        // Passed on unchanged; this class does no trimming and no empty check.
        addParam("search_key", searchKey);
    }
}

/*
 * POST request that fetches all users. The only param is the stored token, and the response is
 * parsed into a GetUsersResponseModel by GetAllUsersResponseParser.
 */
package net.prilanor.tmate.api.requests;

import com.galberex.commonslib.http.HttpCallback;
import com.galberex.commonslib.http.HttpRequest;
import com.galberex.commonslib.http.RequestMethod;

import net.prilanor.tmate.api.ApiConstants;
import net.prilanor.tmate.api.models.GetUsersResponseModel;
import net.prilanor.tmate.api.parsers.GetAllUsersResponseParser;
import net.prilanor.tmate.util.PreferenceUtil;

public class GetAllUsersRequest extends HttpRequest<GetUsersResponseModel>{
    public GetAllUsersRequest(HttpCallback<GetUsersResponseModel> callback) {
        super(RequestMethod.POST, new GetAllUsersResponseParser(), callback);
    }

    @Override
    public String getUrl() {
        return ApiConstants.GET_ALL_USERS_URL;
    }

    @Override
    public void prepareParams() {
        addParam("token", PreferenceUtil.token().get());
    }
}

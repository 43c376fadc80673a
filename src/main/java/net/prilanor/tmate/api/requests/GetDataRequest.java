/*
 * POST request that sends just the stored token to the get-data endpoint and hands the body to
 * GetDataResponseParser for a GetDataResponseModel.
 */
package net.prilanor.tmate.api.requests;

import com.galberex.commonslib.http.HttpCallback;
import com.galberex.commonslib.http.HttpRequest;
import com.galberex.commonslib.http.RequestMethod;

import net.prilanor.tmate.api.ApiConstants;
import net.prilanor.tmate.api.models.GetDataResponseModel;
import net.prilanor.tmate.api.parsers.GetDataResponseParser;
import net.prilanor.tmate.util.PreferenceUtil;

public class GetDataRequest extends HttpRequest<GetDataResponseModel> {
    public GetDataRequest(HttpCallback<GetDataResponseModel> callback) {
        super(RequestMethod.POST, new GetDataResponseParser(), callback);
    }

    @Override
    public String getUrl() {
        return ApiConstants.GET_DATA_URL;
    }

    @Override
    public void prepareParams() {
        addParam("token", PreferenceUtil.token().get());
    }
}

/*
 * POST request that fetches events using only the stored token. Its URL comes from
 * ApiConstants.getScheduleUrl(), and the reply is parsed by GetEventsParser.
 */
package net.prilanor.tmate.api.requests;

import com.galberex.commonslib.http.HttpCallback;
import com.galberex.commonslib.http.HttpRequest;
import com.galberex.commonslib.http.RequestMethod;

import net.prilanor.tmate.api.ApiConstants;
import net.prilanor.tmate.api.models.GetEventsResponseModel;
import net.prilanor.tmate.api.parsers.GetEventsParser;
import net.prilanor.tmate.util.PreferenceUtil;

public class GetEventsRequest extends HttpRequest<GetEventsResponseModel> {
    public GetEventsRequest(HttpCallback<GetEventsResponseModel> callback) {
        super(RequestMethod.POST, new GetEventsParser(), callback);
    }

    @Override
    public String getUrl() {
        return ApiConstants.getScheduleUrl();
    }

    @Override
    public void prepareParams() {
        addParam("token", PreferenceUtil.token().get());
    }
}

/*
 * Builds a POST request to the URL from ApiConstants.getMyScheduleUrl that sends only the session
 * token. GetMyEventsResponseParser parses the reply into a GetMyEventsResponseModel for the
 * callback.
 */
package net.prilanor.tmate.api.requests;

import com.galberex.commonslib.http.HttpCallback;
import com.galberex.commonslib.http.HttpRequest;
import com.galberex.commonslib.http.RequestMethod;

import net.prilanor.tmate.api.ApiConstants;
import net.prilanor.tmate.api.models.GetMyEventsResponseModel;
import net.prilanor.tmate.api.parsers.GetMyEventsResponseParser;
import net.prilanor.tmate.util.PreferenceUtil;

public class GetMyEventsRequest extends HttpRequest<GetMyEventsResponseModel> {

    public GetMyEventsRequest(HttpCallback<GetMyEventsResponseModel> callback) {
        super(RequestMethod.POST, new GetMyEventsResponseParser(), callback);
    }

    @Override
    public String getUrl() {
        return ApiConstants.getMyScheduleUrl();
    }

    @Override
    public void prepareParams() {
        // The token is the only parameter, and the constructor takes no other input.
        addParam("token", PreferenceUtil.token().get());
    }
}

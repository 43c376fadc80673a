/*
 * Builds a POST request that sends the session token and an event id to a fixed endpoint.
 * GetUsersByEventResponseParser parses the reply into a GetUsersByEventResponseModel for the
 * callback.
 */
package net.prilanor.tmate.api.requests;

import com.galberex.commonslib.http.HttpCallback;
import com.galberex.commonslib.http.HttpRequest;
import com.galberex.commonslib.http.RequestMethod;

import net.prilanor.tmate.api.ApiConstants;
import net.prilanor.tmate.api.models.GetUsersByEventResponseModel;
import net.prilanor.tmate.api.parsers.GetUsersByEventResponseParser;
import net.prilanor.tmate.util.PreferenceUtil;

public class GetUsersByEventRequest extends HttpRequest<GetUsersByEventResponseModel> {

    private String eventId;

    public GetUsersByEventRequest(String eventId, HttpCallback<GetUsersByEventResponseModel> callback) {
        super(RequestMethod.POST, new GetUsersByEventResponseParser(), callback);
        this.eventId = eventId;
    }

    @Override
    public String getUrl() {
        return ApiConstants.GET_USERS_BY_EVENT_URL;
    }

    @Override
    public void prepareParams() {
        addParam("token", PreferenceUtil.token().get());
        // Sent under event_id, as in GetMessagesByEventRequest, though this constructor takes the
        // id first and the callback second.
        addParam("event_id", eventId);
    }
}

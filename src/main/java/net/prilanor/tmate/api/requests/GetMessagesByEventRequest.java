/*
 * Builds a POST request that sends the session token and an event id to a fixed messages-by-event
 * endpoint. GetMessagesResponseParser parses the reply into a GetMessagesResponseModel for the
 * callback.
 */
package net.prilanor.tmate.api.requests;

import com.galberex.commonslib.http.HttpCallback;
import com.galberex.commonslib.http.HttpRequest;
import com.galberex.commonslib.http.RequestMethod;

import net.prilanor.tmate.api.ApiConstants;
import net.prilanor.tmate.api.models.GetMessagesResponseModel;
import net.prilanor.tmate.api.parsers.GetMessagesResponseParser;
import net.prilanor.tmate.util.PreferenceUtil;

public class GetMessagesByEventRequest extends HttpRequest<GetMessagesResponseModel> {

    private String eventId;

    public GetMessagesByEventRequest(HttpCallback<GetMessagesResponseModel> callback, String eventId) {
        super(RequestMethod.POST, new GetMessagesResponseParser(), callback);
        this.eventId = eventId;
    }

    @Override
    public String getUrl() {
        return ApiConstants.GET_MESSAGES_BY_EVENT_URL;
    }

    @Override
    public void prepareParams() {
        addParam("token", PreferenceUtil.token().get());
        // The event id is passed on exactly as it was given to the constructor, which does not
        // check it.
        addParam("event_id", eventId);
    }
}

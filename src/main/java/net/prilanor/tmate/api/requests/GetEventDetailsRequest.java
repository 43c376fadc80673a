/*
 * POST request that asks for one event's details by its id, with the stored token. The response is
 * parsed directly into an EventDetailsDataHolder rather than a wrapper model.
 */
package net.prilanor.tmate.api.requests;

import com.galberex.commonslib.http.HttpCallback;
import com.galberex.commonslib.http.HttpRequest;
import com.galberex.commonslib.http.RequestMethod;

import net.prilanor.tmate.api.ApiConstants;
import net.prilanor.tmate.api.models.EventDetailsDataHolder;
import net.prilanor.tmate.api.parsers.GetEventDetailsResponseParser;
import net.prilanor.tmate.util.PreferenceUtil;

public class GetEventDetailsRequest extends HttpRequest<EventDetailsDataHolder>{
    private String eventId;

    public GetEventDetailsRequest(String eventId, HttpCallback<EventDetailsDataHolder> callback) {
        super(RequestMethod.POST, new GetEventDetailsResponseParser(), callback);
        this.eventId = eventId;
    }

    @Override
    public String getUrl() {
        return ApiConstants.GET_EVENT_DETAILS_URL;
    }

    @Override
    public void prepareParams() {
        addParam("token", PreferenceUtil.token().get());
        // The id is sent under the key "event_id". A null id is passed to addParam as it stands.
        addParam("event_id", eventId);
    }
}

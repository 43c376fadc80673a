/*
 * Carries an EventDetailsResponse taken from the JSON "data" key, plus whatever BaseResponseModel
 * supplies, such as the status code that AppHttpCallback checks.
 */
package net.prilanor.tmate.api.models;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class EventDetailsDataHolder extends BaseResponseModel {

    @JsonField(name = "data")
    private EventDetailsResponse eventDetailsResponse;


    public EventDetailsResponse getEventDetailsResponse() {
        return eventDetailsResponse;
    }

    public void setEventDetailsResponse(EventDetailsResponse eventDetailsResponse) {
        this.eventDetailsResponse = eventDetailsResponse;
    }
}

/*
 * Holds the list of EventHolder objects read from the JSON "data" array together with the
 * BaseResponseModel fields; it is null when "data" was not an array.
 */
package net.prilanor.tmate.api.models;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.List;

import net.prilanor.tmate.models.EventHolder;

@JsonObject

public class GetEventsResponseModel extends BaseResponseModel {

    @JsonField(name = "data")
    private List<EventHolder> eventHolders;

    public List<EventHolder> getEventHolders() {
        return eventHolders;
    }

    public void setEventHolders(List<EventHolder> eventHolders) {
        this.eventHolders = eventHolders;
    }
}

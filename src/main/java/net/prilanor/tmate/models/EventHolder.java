/*
 * Groups the events of one date as read from JSON; both fields are null when the JSON omits them.
 */
package net.prilanor.tmate.models;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.List;

/**
 * The schedule's events of one date.
 */
@JsonObject
public class EventHolder {

    @JsonField(name = "event_date")
    private String eventDate;

    /**
     * May contain null entries when the JSON array has null elements.
     */
    @JsonField
    private List<Event> events;

    public String getEventDate() {
        return eventDate;
    }

    public void setEventDate(String eventDate) {
        this.eventDate = eventDate;
    }

    public List<Event> getEvents() {
        return events;
    }

    public void setEvents(List<Event> events) {
        this.events = events;
    }
}

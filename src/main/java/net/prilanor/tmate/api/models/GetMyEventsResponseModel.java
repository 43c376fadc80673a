/*
 * Carries two separate lists of Event on top of the inherited status code. The fields carry no
 * JSON annotations and both start null until a setter is called.
 */
package net.prilanor.tmate.api.models;

import java.util.List;

import net.prilanor.tmate.models.Event;

/**
 * The user's created and joined events; filled by GetMyEventsResponseParser, not by LoganSquare.
 */
public class GetMyEventsResponseModel extends BaseResponseModel {

    private List<Event> myEvents;

    private List<Event> joinedEvents;

    public List<Event> getMyEvents() {
        return myEvents;
    }

    public void setMyEvents(List<Event> myEvents) {
        this.myEvents = myEvents;
    }

    public List<Event> getJoinedEvents() {
        return joinedEvents;
    }

    public void setJoinedEvents(List<Event> joinedEvents) {
        this.joinedEvents = joinedEvents;
    }
}

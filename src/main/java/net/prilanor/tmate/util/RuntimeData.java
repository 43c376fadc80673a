/*
 * Process-wide in-memory store for data shared between screens: the active event, the sport
 * locations indexed by id, the games, a selected friend, the last event details and schedule
 * responses, and the device location. init must run before getInstance, which returns null until
 * then. Fields other than the locations are plain setter and getter pairs with no copying or
 * checks.
 */
package net.prilanor.tmate.util;

import android.content.Context;
import android.location.Location;
import android.support.v4.util.ArrayMap;

import com.galberex.commonslib.logger.KLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.prilanor.tmate.api.models.EventDetailsResponse;
import net.prilanor.tmate.api.models.GetEventsResponseModel;
import net.prilanor.tmate.models.Event;
import net.prilanor.tmate.models.Game;
import net.prilanor.tmate.models.SportLocation;
import net.prilanor.tmate.models.User;

public class RuntimeData {

    private static RuntimeData instance;
    private Context context;
    private Event activeEvent;
    /**
     * Keyed by location id, so it holds at most one location per id.
     */
    private Map<Integer, SportLocation> locationMap = new ArrayMap<>();
    private User friend;
    private List<Game> games;
    private EventDetailsResponse eventDetailsResponse;
    private GetEventsResponseModel schedule;
    private Location myLocation;

    private RuntimeData(Context context) {
        this.context = context;
    }

    public static void init(Context context) {
        // Only the first call creates the instance. Later calls, and the contexts passed to them,
        // are ignored.
        if (instance == null)
            instance = new RuntimeData(context);
    }

    public static RuntimeData getInstance() {
        return instance;
    }

    public void setActiveEvent(Event activeEvent) {
        this.activeEvent = activeEvent;

    }

    public Event getActiveEvent() {
        return activeEvent;
    }

    public void setLocations(List<SportLocation> sportLocations) {
        // Merges into the map without clearing it. An id already present is replaced by the new
        // object, and ids missing from this list remain.
        for (SportLocation sportLocation : sportLocations) {
            locationMap.put(sportLocation.getId(), sportLocation);
        }
        KLog.e("location map size " + locationMap.size());
    }

    /**
     * Returns null, not an empty list, when nothing is stored. The copy follows the map's
     * iteration order.
     */
    public List<SportLocation> getLocations() {
        if (locationMap.size() == 0)
            return null;
        List<SportLocation> locations = new ArrayList<>();
        // A fresh list each call, so a caller can change it without affecting the map.
        locations.addAll(locationMap.values());
        return locations;
    }

    public void setGames(List<Game> games) {
        this.games = games;
    }

    public List<Game> getGames() {
        return games;
    }

    public void setFriend(User friend) {
        this.friend = friend;
    }

    public User getFriend() {
        return friend;
    }

    public void setEventDetailsResponse(EventDetailsResponse eventDetailsResponse) {
        this.eventDetailsResponse = eventDetailsResponse;
    }

    public EventDetailsResponse getEventDetailsResponse() {
        return eventDetailsResponse;
    }

    public GetEventsResponseModel getSchedule() {
        return schedule;
    }

    public void setSchedule(GetEventsResponseModel schedule) {
        this.schedule = schedule;
    }

    public void setMyLocation(Location myLocation) {

        this.myLocation = myLocation;
    }

    public Location getMyLocation() {
        return myLocation;
    }

    /**
     * Scans a copy of the locations one by one. It returns an empty string when no locations are
     * stored or none has the id, for example when ids 3 and 7 are stored and 5 is requested.
     */
    public String getLocationName(int locationId) {
        List<SportLocation> sportLocations = getLocations();
        if (sportLocations != null) {
            for (SportLocation sportLocation : sportLocations) {
                if (sportLocation.getId() == locationId)
                    return sportLocation.getName();
            }
        }
        return "";
    }
}

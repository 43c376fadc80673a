/*
 * Plain data holder for one event, filled from JSON by its mapper through the setters and read
 * back through the getters.
 */
package net.prilanor.tmate.models;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

/**
 * One event as listed in the schedule; ids are strings, ages are inclusive bounds.
 */
@JsonObject
public class Event {

    /**
     * Kept as text, whatever type the JSON used.
     */
    @JsonField
    private String id;

    /**
     * Refers to a game by id only; no game object is loaded here.
     */
    @JsonField(name = "game_id")
    private String gameId;

    /**
     * The location is held both as an id and as a display name, each set separately.
     */
    @JsonField(name = "location_id")
    private String locationId;

    @JsonField(name = "location_name")
    private String locationName;

    /**
     * Date and time stay as separate raw strings; nothing here parses, combines or checks them.
     */
    @JsonField(name = "event_date")
    private String date;

    @JsonField(name = "event_time")
    private String time;

    /**
     * Age bounds default to 0 when the JSON omits them; no check keeps ageStart at or below
     * ageEnd.
     */
    @JsonField(name = "age_start")
    private int ageStart;

    @JsonField(name = "age_end")
    private int ageEnd;

    /**
     * peopleJoined and totalPeople are independent counts; nothing keeps the first within the
     * second, and both are 0 when absent.
     */
    @JsonField(name = "people_joined")
    private int peopleJoined;

    @JsonField(name = "total_people")
    private int totalPeople;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getLocationId() {
        return locationId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getAgeStart() {
        return ageStart;
    }

    public void setAgeStart(int ageStart) {
        this.ageStart = ageStart;
    }

    public int getAgeEnd() {
        return ageEnd;
    }

    public void setAgeEnd(int ageEnd) {
        this.ageEnd = ageEnd;
    }

    public int getPeopleJoined() {
        return peopleJoined;
    }

    public void setPeopleJoined(int peopleJoined) {
        this.peopleJoined = peopleJoined;
    }

    public int getTotalPeople() {
        return totalPeople;
    }

    public void setTotalPeople(int totalPeople) {
        this.totalPeople = totalPeople;
    }
}

/*
 * Holds one event's details as read from JSON, plus three display fields that the mapper never
 * touches. LoganSquare fills the annotated fields through their setters, and id, locationName and
 * gameName stay null until a caller sets them. Every field is a plain mutable value with no checks
 * in its setter.
 */
package net.prilanor.tmate.api.models;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.List;

/**
 * Full details of one event. id, locationName and gameName are not in the JSON; callers fill them
 * in after loading.
 */
@JsonObject
public class EventDetailsResponse {

    /**
     * The mapper reads no id key, so this stays null unless whoever loaded the event sets it.
     */
    private String id;

    /**
     * A display name for locationId; like gameName it is not mapped, so it stays null until set.
     */
    private String locationName;

    private String gameName;

    @JsonField(name = "game_id")
    private String gameId;

    @JsonField(name = "location_id")
    private String locationId;

    /**
     * Filled from the JSON key full_address, not from a key matching the field's name.
     */
    @JsonField(name = "full_address")
    private String locationAddress;

    /**
     * Date and time are kept as the raw strings received; nothing here parses them or checks their
     * format.
     */
    @JsonField(name = "event_date")
    private String eventDate;

    @JsonField(name = "event_time")
    private String eventTime;

    /**
     * ageStart and ageEnd are ints, so a missing key leaves 0, and serialising writes 0 instead of
     * leaving the key out.
     */
    @JsonField(name = "age_start")
    private int ageStart;

    @JsonField(name = "age_end")
    private int ageEnd;

    @JsonField
    private String description;

    @JsonField(name = "creator_id")
    private String creatorId;

    /**
     * Null when the key is missing or not an array; it may hold null entries where an element was
     * not an object.
     */
    @JsonField
    private List<SimpleUser> participants;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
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

    public String getLocationAddress() {
        return locationAddress;
    }

    public void setLocationAddress(String locationAddress) {
        this.locationAddress = locationAddress;
    }

    public String getEventDate() {
        return eventDate;
    }

    public void setEventDate(String eventDate) {
        this.eventDate = eventDate;
    }

    public String getEventTime() {
        return eventTime;
    }

    public void setEventTime(String eventTime) {
        this.eventTime = eventTime;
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public List<SimpleUser> getParticipants() {
        return participants;
    }

    public void setParticipants(List<SimpleUser> participants) {
        this.participants = participants;
    }
}

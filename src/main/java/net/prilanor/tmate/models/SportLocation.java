/*
 * Represents one sports venue parsed from JSON and links it to the games and scheduled events held
 * in RuntimeData. The integer fields for lighting, water and indoor are read as booleans that are
 * true only for the value 1. Game membership comes from the list of game id holders, which is
 * turned into a map on first use and used as a set. hasGame and getGames test ids against that
 * map, while getEvents matches schedule events by this venue's id.
 */
package net.prilanor.tmate.models;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.google.android.gms.maps.model.LatLng;
import com.galberex.commonslib.logger.KLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.prilanor.tmate.api.models.GameIdHolder;
import net.prilanor.tmate.util.RuntimeData;

@JsonObject
public class SportLocation {

    @JsonField
    private int id;

    @JsonField
    private String name;

    @JsonField(name = "full_address")
    private String address;

    @JsonField
    private int lightning;

    @JsonField
    private int water;

    @JsonField
    private int indoor;

    @JsonField
    private String turf;

    @JsonField
    private String image;

    @JsonField
    private double latitude;

    @JsonField
    private double longitude;

    @JsonField(name = "pin")
    private String pin;

    /**
     * Stays empty when the JSON has no description key, but becomes null if the key is present
     * with a null value.
     */
    @JsonField
    private String description = "";
    
    /**
     * Maps each game id to itself so it works as a lookup set. getSportsMap builds it once and
     * does not rebuild it if the holders change.
     */
    private HashMap<String, String> idsMap;
    
    @JsonField(name = "games")
    private List<GameIdHolder> gameIdHolders;

    /**
     * A null id acts as no filter and matches every location. Otherwise the id must be among this
     * location's game ids.
     */
    public boolean hasGame(String id){
        boolean result = false;
        if(id == null){
            result = true;
        } else if(getSportsMap().containsKey(id)){
            result = true;
        }
        return result;
    }

    public boolean hasLightning(){
        boolean result = false;
        // Only 1 counts as true; values such as 0, 2 or -1 all give false. hasWater and isIndoor
        // follow the same rule.
        if(lightning == 1){
            result = true;
        }
        return result;
    }

    public boolean hasWater(){
        boolean result = false;
        if(water == 1){
            result = true;
        }
        return result;
    }

    public boolean isIndoor(){
        boolean result = false;
        if(indoor == 1){
            result = true;
        }
        return result;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getLightning() {
        return lightning;
    }

    public void setLightning(int lightning) {
        this.lightning = lightning;
    }

    public int getWater() {
        return water;
    }

    public void setWater(int water) {
        this.water = water;
    }

    public int getIndoor() {
        return indoor;
    }

    public void setIndoor(int indoor) {
        this.indoor = indoor;
    }

    public String getTurf() {
        return turf;
    }

    public void setTurf(String turf) {
        this.turf = turf;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public LatLng getLatLng(){
        return new LatLng(latitude, longitude);
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public HashMap<String, String> getSportsMap(){
        if(idsMap == null){
            idsMap = new HashMap<>();
            // Duplicate game ids collapse into one key, so the map can hold fewer entries than the
            // holder list.
            for(GameIdHolder gameIdHolder:gameIdHolders){
                idsMap.put(gameIdHolder.getGameId(), gameIdHolder.getGameId());
            }
        }        
        
        return idsMap;
    }
    
    public List<Game> getGames(){
        List<Game> games = new ArrayList<>();
        // Called for its side effect: it makes sure idsMap is built before the loop below reads
        // the field directly.
        getSportsMap();
        for(Game game:  RuntimeData.getInstance().getGames()){
            if(idsMap.containsKey(game.getId())){
                games.add(game);
            }
        }
        // When no shared game matches, for example because the holders list ids absent from
        // RuntimeData, the method returns the list RuntimeData gives for all games instead of an
        // empty one.
        if(games.size()==0){
            games = RuntimeData.getInstance().getGames();
        }
        
        return games;
    }

    public List<Event> getEvents(){
        // Event location ids are strings, so the numeric id is compared in text form. An id of 42
        // matches "42" but not "042".
        String locationIdString = String.valueOf(id);
        List<Event> events = new ArrayList<>();
        // With no schedule loaded, the result is an empty list.
        if(RuntimeData.getInstance().getSchedule() != null){
            for(EventHolder eventHolder : RuntimeData.getInstance().getSchedule().getEventHolders()){
                for(Event event:eventHolder.getEvents()){
                    KLog.e("comapre orca " + event.getLocationId() + " " + id);
                    if(event.getLocationId().equals(locationIdString)){
                        events.add(event);
                    }
                }
            }
        }

        return events;
    }

    public List<GameIdHolder> getGameIdHolders() {
        return gameIdHolders;
    }

    public void setGameIdHolders(List<GameIdHolder> gameIdHolders) {
        this.gameIdHolders = gameIdHolders;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }
}

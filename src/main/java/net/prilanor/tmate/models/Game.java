/*
 * Holds one game as read from JSON, and resolves its display title and its locations from data
 * kept in RuntimeData. getTitle builds a locale-to-title map from the language entries on first
 * use, then picks the entry for the user's stored locale. getLocations likewise filters the shared
 * location list once and caches the result.
 */
package net.prilanor.tmate.models;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.prilanor.tmate.util.PreferenceUtil;
import net.prilanor.tmate.util.RuntimeData;

@JsonObject
public class Game {

    @JsonField(name = "title")
    private List<Language> languages;

    @JsonField
    private String id;

    @JsonField(name="icon")
    private String image;

    @JsonField(name = "black_image")
    private String blackImage;
    
    /**
     * getLocations fills this lazily and never rebuilds it, so later changes to the RuntimeData
     * locations are not seen.
     */
    private List<SportLocation> sportLocations;

    /**
     * The first getTitle call builds this from languages, and later calls reuse it.
     */
    private Map<String, String> titleMap;

    public List<Language> getLanguages() {
        return languages;
    }

    public void setLanguages(List<Language> languages) {
        this.languages = languages;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getBlackImage() {
        return blackImage;
    }

    public void setBlackImage(String blackImage) {
        this.blackImage = blackImage;
    }

    public String getTitle() {
        if(titleMap == null){
            titleMap = new HashMap<>();
            for(Language language:languages){
                titleMap.put(language.getLocale(), language.getTitle());
            }
        }
        String locale = PreferenceUtil.locale().get();
        // A stored preference of he is looked up as iw, so Hebrew titles must be keyed iw. A
        // locale with no entry returns null.
        if(locale.equals("he")){
            locale = "iw";
        }

        return titleMap.get(locale);
    }

    /**
     * Scans the shared game list in order and returns the localized title of the first id match.
     * Returns an empty string when the list is missing or no id matches.
     */
    public static String getName(String id){
        if(RuntimeData.getInstance().getGames() != null){
            for(Game game:RuntimeData.getInstance().getGames()){
                if(game.getId().equals(id)){
                    return game.getTitle();
                }
            }
        }
        return "";
    }

    public List<SportLocation> getLocations() {
        if(sportLocations == null){
            sportLocations = new ArrayList<>();
            for(SportLocation sportLocation:RuntimeData.getInstance().getLocations()){
                // A location is added once per matching game entry, so a location that lists this
                // id twice appears twice.
                for(Game game:sportLocation.getGames()){
                    if(game.getId().equals(id)){
                        sportLocations.add(sportLocation);
                    }
                }
            }
        }

        return sportLocations;
    }
}

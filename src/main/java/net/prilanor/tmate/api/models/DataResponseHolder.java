package net.prilanor.tmate.api.models;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.List;

import net.prilanor.tmate.models.Game;

/**
 * The "data" of the app data response: every game the app offers.
 */
@JsonObject
public class DataResponseHolder {

    @JsonField
    private List<Game> games;

    public List<Game> getGames() {
        return games;
    }

    public void setGames(List<Game> games) {
        this.games = games;
    }
}

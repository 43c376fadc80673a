/*
 * Typed accessors over key-value preferences, built on the string, int and boolean preference
 * helpers of the base class. Simple settings are returned as preference objects bound to a fixed
 * key, some with a default, and callers read and write them. The two counters read the stored
 * integer, add one, save it and return it, so each call yields a new value. The user, the game
 * list, the selected game and the selected location are stored as JSON strings through
 * LoganSquare. Serialization and parse errors are printed and swallowed, so setters keep the old
 * value and getters return null.
 */
package net.prilanor.tmate.util;

import com.bluelinelabs.logansquare.LoganSquare;
import com.galberex.commonslib.prefrences.BasePreferenceUtil;

import info.metadude.android.typedpreferences.BooleanPreference;
import info.metadude.android.typedpreferences.IntPreference;
import info.metadude.android.typedpreferences.StringPreference;

import java.io.IOException;
import java.util.List;

import net.prilanor.tmate.models.Game;
import net.prilanor.tmate.models.SportLocation;
import net.prilanor.tmate.models.User;

public class PreferenceUtil extends BasePreferenceUtil {

    /**
     * With the default of 100, the first call returns and stores 101 and the next returns 102. The
     * second lookup omits the default but uses the same key, so the new value replaces the
     * counter.
     */
    public static int getNotificationId() {
        int id = intPreference("notification_id", 100).get() + 1;
        intPreference("notification_id").set(id);
        return id;
    }

    public static StringPreference locale() {
        // An unset locale reads as "he".
        return stringPreference("locale", "he");
    }

    public static IntPreference appVersion() {
        return intPreference("app_code", 1);
    }

    public static IntPreference selectedGamePosition() {
        return intPreference("game_position", 0);
    }

    public static StringPreference numberOfPeople() {
        return stringPreference("selected_people_position");
    }

    public static IntPreference ageFrom() {
        return intPreference("age_from");
    }

    public static IntPreference ageTo() {
        return intPreference("age_to");
    }

    public static StringPreference pushToken() {
        // When unset, the token reads as the literal string "push_token", not null, so a null
        // check cannot tell that it is unset.
        return stringPreference("push_token", "push_token");
    }

    public static IntPreference selectedLocationPosition() {
        return intPreference("selected_location_position");
    }

    public static StringPreference eventComments() {
        return stringPreference("event_comments");
    }

    public static BooleanPreference remember() {
        return booleanPreference("remember");
    }

    public static StringPreference token() {
        return stringPreference("token");
    }

    /**
     * Returns null when the stored JSON fails to parse. Each call parses a new object, so changes
     * must be saved back with setUser.
     */
    public static User getUser() {
        String userString = stringPreference("user").get();
        User user = null;
        try {
            user = LoganSquare.parse(userString, User.class);
        } catch (IOException e) {
            e.printStackTrace();

        }
        return user;
    }

    public static void setUser(User user) {

        // A null user clears the stored user by writing an empty string, which getUser then passes
        // to the parser.
        if (user == null)
            stringPreference("user").set("");
        else
            try {
                // If serialization throws, nothing is written and the previously stored user
                // stays.
                String userString = LoganSquare.serialize(user);
                stringPreference("user").set(userString);
            } catch (IOException e) {
                e.printStackTrace();
            }

    }

    public static void setGames(List<Game> games) {
        try {
            // The list is serialized with Game as its element type, matching getGames, which reads
            // it back with parseList.
            stringPreference("games").set(LoganSquare.serialize(games, Game.class));
        } catch (IOException e) {
            e.printStackTrace();

        }
    }

    public static List<Game> getGames() {
        String gamesString = stringPreference("games").get();
        List<Game> games = null;
        try {
            games = LoganSquare.parseList(gamesString, Game.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return games;
    }

    /**
     * Uses the same read, increment and write scheme as getNotificationId, but on the key
     * request_id and with the base class's default.
     */
    public static int getPendingIntentRequestId() {
        int requestId = intPreference("request_id").get() + 1;
        intPreference("request_id").set(requestId);
        return requestId;
    }

    public static void setGame(Game game) {
        try {
            // Stored under selected_game, separate from the games list.
            String json = LoganSquare.serialize(game);
            stringPreference("selected_game").set(json);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static Game getGame() {
        Game game = null;
        try {
            String gameJson = stringPreference("selected_game").get();
            // If parsing fails, the method returns null and the stored string is left as it is.
            game = LoganSquare.parse(gameJson, Game.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return game;
    }

    public static void setLocation(SportLocation location) {
        try {
            String json = LoganSquare.serialize(location);
            // Stored under selected_location, which getLocation reads back.
            stringPreference("selected_location").set(json);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static SportLocation getLocation() {
        SportLocation location = null;
        try {
            String locationJson = stringPreference("selected_location").get();
            location = LoganSquare.parse(locationJson, SportLocation.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return location;
    }
}

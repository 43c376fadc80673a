/*
 * Exercises, under Robolectric, the venue rules that the app's data layer and new-event spinner
 * rely on: which games and flags a venue reports, which scheduled events belong to it, how game
 * titles follow the stored locale, how the shared venue cache merges, and which venues the spinner
 * offers. Every test reads and writes the one RuntimeData instance. setUp loads three games into
 * it first, so a game's place in that list is fixed before any venue is parsed. The two helpers at
 * the end build the JSON that the models are parsed from.
 */
package net.prilanor.tmate.venue;

import android.location.Location;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bluelinelabs.logansquare.LoganSquare;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.prilanor.tmate.R;
import net.prilanor.tmate.TestSupport;
import net.prilanor.tmate.api.models.GetEventsResponseModel;
import net.prilanor.tmate.models.Game;
import net.prilanor.tmate.models.SportLocation;
import net.prilanor.tmate.ui.adapter.NewEventLocationSpinnerAdapter;
import net.prilanor.tmate.util.PreferenceUtil;
import net.prilanor.tmate.util.RuntimeData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The rules under the venue jobs: venue filters and flags, game titles, the venue cache, the nearest venues. */
@RunWith(RobolectricTestRunner.class)
public class VenueRulesTest {

    private RuntimeData data;

    @Before
    public void setUp() throws Exception {
        TestSupport.startApi();
        data = RuntimeData.getInstance();
        PreferenceUtil.locale().set("en");
        // Game ids 1, 2 and 3 are loaded in this order, each with an "en" title and an "iw" title.
        // Later assertions depend on this order.
        data.setGames(LoganSquare.parseList("[" + game("1", "Football", "כדורגל") + "," + game("2", "Basketball", "כדורסל")
                + "," + game("3", "Tennis", "טניס") + "]", Game.class));
    }

    @Test
    public void venueMatchesItsGamesAndReadsOnlyOneAsAFlag() throws Exception {
        // The games text "3,1" becomes two game_id entries. Only lightning is set to 1, so it is
        // the only flag expected to read true; water's 2 and indoor's 0 must both read false.
        SportLocation venue = venue(42, "Court", 0, 0, "3,1", "'lightning':1,'water':2,'indoor':0,");
        assertTrue(venue.hasGame(null));
        assertTrue(venue.hasGame("1") && venue.hasGame("3"));
        assertFalse(venue.hasGame("2"));
        assertTrue(venue.hasLightning());
        assertFalse(venue.hasWater());
        assertFalse(venue.isIndoor());
        // The venue lists game 3 before game 1, yet Football comes first, so the venue's games
        // follow the order of the cached game list.
        assertEquals("1", venue.getGames().get(0).getId());
        assertEquals(2, venue.getGames().size());
        // a venue with none of the known games offers them all
        assertSame(data.getGames(), venue(43, "Odd", 0, 0, "9", "").getGames());

        // its events are the schedule's events whose location id is its id as text
        assertTrue(venue.getEvents().isEmpty());
        // The events are spread over two data blocks. Event 8's "420" must not match "42", so the
        // match is on the whole id, not a prefix.
        data.setSchedule(LoganSquare.parse(("{'data':[{'events':[{'id':'7','location_id':'42'},{'id':'8','location_id':'420'}]},"
                + "{'events':[{'id':'9','location_id':'42'}]}]}").replace('\'', '"'), GetEventsResponseModel.class));
        assertEquals(2, venue.getEvents().size());
        // Matching events are collected across blocks in schedule order: 7 from the first block,
        // then 9 from the second.
        assertEquals("9", venue.getEvents().get(1).getId());
    }

    @Test
    public void gameTitleFollowsStoredLocaleWithHebrewStoredAsIw() {
        Game football = data.getGames().get(0);
        PreferenceUtil.locale().set("en");
        assertEquals("Football", football.getTitle());
        assertEquals("Tennis", Game.getName("3"));
        // Setting "he" must pick the entry stored under locale "iw".
        PreferenceUtil.locale().set("he");
        assertEquals("כדורגל", football.getTitle());
        PreferenceUtil.locale().set("fr");
        // No title has locale "fr", so the title is null, whereas getName gives "" for an unknown
        // id or when no games are loaded.
        assertNull(football.getTitle());
        assertEquals("", Game.getName("99"));
        data.setGames(null);
        assertEquals("", Game.getName("1"));
    }

    @Test
    public void venueCacheMergesByIdAndIsNullWhenEmpty() throws Exception {
        // The test expects no venues to be cached when it starts, and a name lookup on the empty
        // cache gives "".
        assertNull(data.getLocations());
        assertEquals("", data.getLocationName(1));
        data.setLocations(Arrays.asList(venue(1, "Park", 0, 0, "1", ""), venue(2, "Hall", 0, 0, "1", "")));
        // Id 2 is replaced by "New Hall", id 3 is added and id 1 is kept, which gives three
        // venues.
        data.setLocations(Arrays.asList(venue(2, "New Hall", 0, 0, "1", ""), venue(3, "Court", 0, 0, "1", "")));
        assertEquals(3, data.getLocations().size());
        assertEquals("Park", data.getLocationName(1));
        assertEquals("New Hall", data.getLocationName(2));
        // the list handed out is a copy
        data.getLocations().clear();
        assertEquals(3, data.getLocations().size());
    }

    @Test
    public void newEventVenuesAreTheTenNearestAfterASearchRow() throws Exception {
        List<SportLocation> venues = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            // Venue i lies (13 - i) * 0.01 degrees north of the device position. V12 is 0.01 away
            // and nearest, and V1 is 0.12 away and farthest.
            venues.add(venue(i, "V" + i, 32 + (13 - i) * 0.01, 34.8, "1", ""));
        }
        data.setLocations(venues);
        Location me = new Location("gps");
        me.setLatitude(32);
        me.setLongitude(34.8);
        data.setMyLocation(me);
        NewEventLocationSpinnerAdapter adapter = new NewEventLocationSpinnerAdapter(null);
        // 11 rows means one search row plus the ten nearest venues, so V1 and V2 drop out.
        assertEquals(11, adapter.getCount());
        assertEquals(-1, adapter.getItem(0).getId());
        for (int i = 1; i <= 10; i++) {
            // Row i holds id 13 - i: row 1 is V12, and row 10 is V3.
            assertEquals(13 - i, adapter.getItem(i).getId());
        }
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        assertEquals("V12", ((TextView) adapter.getView(1, null, parent)).getText().toString());
        TextView search = (TextView) adapter.getDropDownView(0, null, parent);
        // The prompt may sit in the text or in the hint, as long as the two joined give exactly
        // the prompt string.
        assertEquals("" + parent.getContext().getText(R.string.please_choose_location), search.getText() + "" + search.getHint());

        // a venue given by the caller is the only one offered
        SportLocation fixed = venue(5, "V5", 0, 0, "1", "");
        adapter = new NewEventLocationSpinnerAdapter(fixed);
        assertEquals(2, adapter.getCount());
        assertSame(fixed, adapter.getItem(1));

        // with no position known the cache order stays, still cut to ten
        data.setMyLocation(null);
        adapter = new NewEventLocationSpinnerAdapter(null);
        assertEquals(11, adapter.getCount());
        // Without a position the spinner shows the first ten cached venues, ids 1 through 10.
        assertEquals(1, adapter.getItem(1).getId());
        assertEquals(10, adapter.getItem(10).getId());
    }

    private static String game(String id, String en, String iw) {
        return ("{'id':'" + id + "','title':[{'locale':'en','title':'" + en + "'},{'locale':'iw','title':'" + iw + "'}]}").replace('\'', '"');
    }

    private static SportLocation venue(int id, String name, double lat, double lng, String games, String extra) throws Exception {
        return LoganSquare.parse(("{" + extra + "'id':" + id + ",'name':'" + name + "','latitude':" + lat + ",'longitude':" + lng
                + ",'games':[{'game_id':'" + games.replace(",", "'},{'game_id':'") + "'}]}").replace('\'', '"'), SportLocation.class);
    }
}

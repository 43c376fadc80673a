/*
 * Robolectric tests of the rules behind the event screens, reusing EventJobsTest's helpers and its
 * shared main and controller through a static import. Each test signs in a fresh user, adds data
 * through TestSupport.post and starts MainActivity. They cover checks on the new event form, how
 * long remembered values last, the join checks on age bounds and capacity, and the my-events
 * parser. Several tests move between screens, send the activity to the background or recreate it
 * inside TestSupport.whileServerWaits, while replies are held back. They then check that the late
 * replies update the right screen once and keep their data.
 */
package net.prilanor.tmate.event;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import net.prilanor.tmate.R;
import net.prilanor.tmate.TestSupport;
import net.prilanor.tmate.api.models.GetMyEventsResponseModel;
import net.prilanor.tmate.api.parsers.GetMyEventsResponseParser;
import net.prilanor.tmate.api.models.SimpleUser;
import net.prilanor.tmate.models.Event;
import net.prilanor.tmate.models.Game;
import net.prilanor.tmate.models.SportLocation;
import net.prilanor.tmate.models.User;
import net.prilanor.tmate.ui.activity.MainActivity;
import net.prilanor.tmate.ui.dialog.JoinDialog;
import net.prilanor.tmate.ui.dialog.ParticipantsDialog;
import net.prilanor.tmate.ui.dialog.SearchLocationDialog;
import net.prilanor.tmate.ui.fragment.FriendsFragment;
import net.prilanor.tmate.ui.fragment.JoinGameFragment;
import net.prilanor.tmate.ui.fragment.MapFragment;
import net.prilanor.tmate.ui.fragment.MyGameFragment;
import net.prilanor.tmate.util.PreferenceUtil;
import net.prilanor.tmate.util.RuntimeData;

import static net.prilanor.tmate.event.EventJobsTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Rules under the event jobs: form checks, remembered values, join checks, my events parser. */
@RunWith(RobolectricTestRunner.class)
public class EventRulesTest {

    private User me;

    @Before
    public void setUp() throws Exception {
        me = signIn();
    }

    @Test
    public void createEventMarksEveryEmptyFieldAndNeedsAVenueOfTheGame() {
        String venue = "Lot " + me.getId();
        venue(me, venue, "1,2");
        start();
        openForm();
        tap(view(R.id.postEvent));
        // An empty post marks all five fields as required at once.
        for (int id : new int[]{R.id.ageFrom, R.id.ageTo, R.id.numberOfPeople, R.id.date, R.id.time}) {
            assertEquals(str(R.string.this_field_is_required), ((TextView) view(id)).getError());
        }
        choose(Game.getName("1"), venue);
        // another game clears the venue, and the venue is not offered for a game it lacks
        tap(view(R.id.textViewGame));
        pick("ChooseSingleGameDialog", Game.getName("3"));
        assertEquals(str(R.string.location), texts(R.id.textViewSportLocation));
        tap(view(R.id.textViewSportLocation));
        assertFalse(items((ListView) dialog("ChooseSportLocationDialog").getView().findViewById(R.id.list)).contains(venue));
        dialog("ChooseSportLocationDialog").dismiss();
        // Month 8 is September.
        fill(2031, 8, 2, 10, 0, "4", "20", "20", "");
        tap(view(R.id.postEvent));
        // Without a venue the post is refused, and the server still holds no events of me's.
        assertEquals(str(R.string.please_choose_location), toast());
        assertTrue(TestSupport.post("getMySchedule", "token", me.getToken()).contains("\"type\":\"myEvents\",\"datas\":[]"));
    }

    @Test
    public void rememberedValuesLastUntilAPostWithoutRemember() {
        String venue = "Lawn " + me.getId();
        venue(me, venue, "1");
        start();
        openForm();
        choose(Game.getName("1"), venue);
        fill(2031, 8, 3, 10, 0, "6", "20", "30", "Shin pads");
        // Turning remember on for this post keeps its values for the next form.
        tap(view(R.id.rememberValues));
        tap(view(R.id.postEvent));
        waitRows(R.id.createdParent, venue, 1);

        openForm();
        assertTrue(view(R.id.rememberValues).isSelected());
        assertEquals("6 20 30 Shin pads " + venue, texts(R.id.numberOfPeople, R.id.ageFrom, R.id.ageTo, R.id.information, R.id.textViewSportLocation));
        // Turning remember off for the second post still lets it through, dated 04/09/2031.
        tap(view(R.id.rememberValues));
        fill(2031, 8, 4, 10, 0, "9", "20", "30", "");
        tap(view(R.id.postEvent));
        waitRows(R.id.createdParent, venue, 2);
        assertTrue(TestSupport.post("getMySchedule", "token", me.getToken()).contains("\"event_date\":\"04/09/2031\""));

        openForm();
        assertFalse(view(R.id.rememberValues).isSelected());
        // After a post made without remember, the next form is empty. Three empty texts joined by
        // spaces give "   " before the location placeholder.
        assertEquals("   " + str(R.string.location), texts(R.id.numberOfPeople, R.id.ageFrom, R.id.information, R.id.textViewSportLocation));
    }

    @Test
    public void joinTakesBothAgeBoundsAndRefusesOutsideOrFull() {
        User owner = TestSupport.newUser("Olga Owner");
        // The bounds are built around me's age: each bound equals the age exactly in one event,
        // and two events lie just outside. Of the last two, capacity 2 with owner and one joiner
        // is full, while capacity 3 is not.
        int age = me.getAge();
        String venue = "Green " + owner.getId(), venueId = venue(owner, venue, "1");
        event(owner, venueId, "1", "01/09/2031", age, age + 5, 10);
        event(owner, venueId, "1", "02/09/2031", age - 5, age, 10);
        event(owner, venueId, "1", "03/09/2031", age + 1, 99, 10);
        event(owner, venueId, "1", "04/09/2031", 1, age - 1, 10);
        TestSupport.post("joinEvent", "token", TestSupport.newUser("Pat").getToken(), "event_id", event(owner, venueId, "1", "05/09/2031", 1, 99, 2));
        TestSupport.post("joinEvent", "token", TestSupport.newUser("Pat").getToken(), "event_id", event(owner, venueId, "1", "06/09/2031", 1, 99, 3));
        start();
        tap(main.findViewById(R.id.schedule));
        // Rows follow the event dates, so index 2 is the 03/09 event, which starts one year above
        // me's age.
        tapRow(R.id.content, venue, 2, R.id.join);
        assertEquals(str(R.string.age_range) + " " + (age + 1) + "-99", dialogText());
        tapRow(R.id.content, venue, 3, R.id.join);
        assertEquals(str(R.string.age_range) + " 1-" + (age - 1), dialogText());
        tapRow(R.id.content, venue, 4, R.id.join);
        assertEquals(str(R.string.event_full), dialogText());
        // Rows 0, 1 and 5 pass the checks. Each opens the join screen, and back returns to the
        // schedule for the next tap.
        for (int row : new int[]{0, 1, 5}) {
            tapRow(R.id.content, venue, row, R.id.join);
            waitTop(JoinGameFragment.class);
            back();
        }
    }

    @Test
    public void chatReplyLandingAfterTheScreenIsLeftIsShownOnceOnReturn() {
        String venue = "Dock " + me.getId(), eventId = event(me, venue(me, venue, "1"), "1", "17/08/2031", 18, 40, 6);
        TestSupport.post("sendMessage", "token", me.getToken(), "event_id", eventId, "message", "Kick off at six");
        start();
        drawer(R.id.mySchedule);
        waitRows(R.id.createdParent, venue, 1);
        tapRow(R.id.createdParent, venue, 0, R.id.goToGame);
        waitTop(MyGameFragment.class);
        // while the stand-in is slow: away, back (the chat loads again), and away before it lands
        TestSupport.whileServerWaits(new Runnable() {
            public void run() {
                main.findViewById(R.id.friendsList).performClick();
                idle();
                main.onBackPressed();
                idle();
                main.findViewById(R.id.friendsList).performClick();
                idle();
            }
        });
        // Back on the game screen after all replies arrive, the single message must appear once.
        back();
        TestSupport.ready(main);
        assertEquals("\u00a0Eve Events Kick off at six\n", texts(R.id.messages));
    }

    @Test
    public void eventDetailsArrivingInTheBackgroundOpenOnReturn() {
        String venue = "Quay " + me.getId(), eventId = event(me, venue(me, venue, "1"), "1", "18/08/2031", 18, 40, 6);
        start();
        TestSupport.ready(main);
        Bundle bundle = new Bundle();
        // MainActivity reads an event_id inside the "bundle" extra and opens that event's details.
        bundle.putString("event_id", eventId);
        controller = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("bundle", bundle));
        // opened from a notification, then sent to the background before the details come
        TestSupport.whileServerWaits(new Runnable() {
            public void run() {
                // The activity is paused, stopped and saves its state before the details reply
                // comes back.
                controller.setup().pause().stop().saveInstanceState(new Bundle());
            }
        });
        main = controller.get();
        TestSupport.ready(main);
        // While stopped, the screen stays on the map even though the details have arrived.
        assertTrue(top() instanceof MapFragment);
        // Once resumed, the delayed details open the join screen for the event.
        controller.restart().resume();
        waitTop(JoinGameFragment.class);
        assertEquals(venue, texts(R.id.locationName));
    }

    @Test
    public void recreatedMainKeepsItsScreenAndClosesDialogsThatLostTheirData() {
        venue(me, "Den " + me.getId(), "1");
        start();
        drawer(R.id.friendsList);
        TestSupport.ready(main);
        FragmentManager manager = main.getSupportFragmentManager();
        // The three dialogs are opened with data passed in code only. After recreation they must
        // be gone, not restored empty.
        JoinDialog.show(manager, new Event(), new TextView(main));
        ParticipantsDialog.show(manager, new ArrayList<SimpleUser>());
        SearchLocationDialog.show(manager, new SearchLocationDialog.SearchLocationDialogCallback() {
            public void onLocationChosen(SportLocation sportLocation) {
            }

            public void onNothingChosen() {
            }
        });
        idle();
        assertNotNull(manager.findFragmentByTag("SearchLocationDialog"));
        main = controller.recreate().get();
        TestSupport.ready(main);
        assertTrue(top() instanceof FriendsFragment);
        // Recreation keeps the friends screen on top and both back-stack entries.
        assertEquals(2, main.getSupportFragmentManager().getBackStackEntryCount());
        for (String tag : new String[]{"JoinDialog", "ParticipantsDialog", "SearchLocationDialog"}) {
            assertNull(tag, main.getSupportFragmentManager().findFragmentByTag(tag));
        }
    }

    @Test
    public void repliesForScreensGoneWithARecreatedMainDrawNothingButAreKept() {
        String venue = "Moor " + me.getId();
        event(me, venue(me, venue, "1"), "1", "19/08/2031", 18, 40, 6);
        start();
        // Clearing the schedule makes the schedule screen load it again, so that request is also
        // in flight.
        RuntimeData.getInstance().setSchedule(null);
        drawer(R.id.profile);
        type(R.id.information, "Plays on Sundays");
        // the schedule is left while it loads and a game is tapped meanwhile, then the profile is
        // sent and My schedule opened, and the device turns before any of it comes back
        TestSupport.whileServerWaits(new Runnable() {
            public void run() {
                view(R.id.updateProfile).performClick();
                idle();
                main.findViewById(R.id.schedule).performClick();
                idle();
                ((ViewGroup) view(R.id.gamesParent)).getChildAt(0).performClick();
                idle();
                main.findViewById(R.id.mySchedule).performClick();
                idle();
                // The activity is recreated before any of the held replies arrive.
                main = controller.recreate().get();
            }
        });
        TestSupport.ready(main);
        // The late replies still store the schedule and the profile text, and the new activity
        // draws My schedule with the created row.
        waitRows(R.id.createdParent, venue, 1);
        assertEquals("Plays on Sundays", PreferenceUtil.getUser().getAboutMe());
        assertNotNull(RuntimeData.getInstance().getSchedule());
    }

    @Test
    public void myEventsParserFillsColumnsByTypeAndSkipsDataOnError() throws Exception {
        // Entries of type joinEvents go to the joined list and myEvents to the list of own events,
        // even when empty.
        GetMyEventsResponseModel model = new GetMyEventsResponseParser().parse("{\"status_code\":200,\"data\":["
                + "{\"type\":\"joinEvents\",\"datas\":[{\"id\":\"7\",\"game_id\":\"2\",\"people_joined\":3}]},{\"type\":\"myEvents\",\"datas\":[]}]}");
        assertEquals(200, model.getStatusCode());
        assertEquals(0, model.getMyEvents().size());
        assertEquals("7 2 3", model.getJoinedEvents().get(0).getId() + " " + model.getJoinedEvents().get(0).getGameId() + " "
                + model.getJoinedEvents().get(0).getPeopleJoined());
        // With status 300 and data that is not a list, the status is still read but both lists
        // stay null.
        model = new GetMyEventsResponseParser().parse("{\"status_code\":300,\"data\":\"not a list\"}");
        assertEquals(300, model.getStatusCode());
        assertTrue(model.getMyEvents() == null && model.getJoinedEvents() == null);
    }
}

/*
 * Robolectric UI tests that drive MainActivity through the event screens, with data set up on the
 * server side through TestSupport.post. Each test first adds venues, events, joins or messages
 * that way. It then calls start(), which sets a last-known GPS fix and builds MainActivity, then
 * waits until RuntimeData holds the games, venues and schedule. The test taps through the screens
 * with the helpers below and checks both the views and the server's replies. The static fields
 * main and controller are shared state: top(), view(), tap() and the other helpers read main, so
 * start() must run before any of them. tap() and back() wait for TestSupport.ready before acting
 * and drain the main looper afterwards, so work queued by the click has run by the next assertion.
 * The helpers are static so that EventRulesTest can use them through a static import.
 */
package net.prilanor.tmate.event;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.gc.materialdesign.widgets.Dialog;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import net.prilanor.tmate.R;
import net.prilanor.tmate.TestSupport;
import net.prilanor.tmate.models.Event;
import net.prilanor.tmate.models.EventHolder;
import net.prilanor.tmate.models.Game;
import net.prilanor.tmate.models.SportLocation;
import net.prilanor.tmate.models.User;
import net.prilanor.tmate.ui.activity.MainActivity;
import net.prilanor.tmate.ui.activity.MemberProfileActivity;
import net.prilanor.tmate.ui.fragment.JoinGameFragment;
import net.prilanor.tmate.ui.fragment.MapFragment;
import net.prilanor.tmate.ui.fragment.MyGameFragment;
import net.prilanor.tmate.ui.fragment.MyProfileFragment;
import net.prilanor.tmate.util.PreferenceUtil;
import net.prilanor.tmate.util.RuntimeData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 11 to 16 and 19: events created, listed, joined, chatted in and left through the screens. */
@RunWith(RobolectricTestRunner.class)
public class EventJobsTest {

    /**
     * Used as the last-known GPS fix in start() and as the position of every venue made by
     * venue(). The venue-card test places its venue at latitude 31.3 so that pin() can pick out
     * its marker.
     */
    static final double LAT = 31.25, LNG = 34.79;
    /**
     * Set by start(), and replaced by tests that rebuild or recreate the activity; every view
     * helper works on this instance.
     */
    static MainActivity main;
    static ActivityController<MainActivity> controller;
    /**
     * me is the signed-in account; owner is a second account whose events me joins, inspects or
     * chats in.
     */
    User me, owner;

    @Before
    public void setUp() throws Exception {
        // Every test gets a new user, and venue names carry that user's id, so rows() matches only
        // rows made by the current test.
        me = signIn();
        owner = TestSupport.newUser("Olga Owner");
    }

    /** Starts the stand-in, re-enables clicks and signs in a fresh user. */
    static User signIn() throws Exception {
        TestSupport.startApi();
        return TestSupport.signIn("Eve Events");
    }

    @Test
    public void createEvent() {
        // A venue offering games 2 and 3, so choosing game "3" below finds it in the location
        // chooser.
        String venue = "Court " + me.getId();
        venue(me, venue, "2,3");
        start();
        openForm();
        // Tapping the location before a game is chosen only raises a toast. Posting the empty form
        // then asks for a game and marks the people field as required.
        tap(view(R.id.textViewSportLocation));
        assertEquals(str(R.string.please_choose_game_first), toast());
        tap(view(R.id.postEvent));
        assertEquals(str(R.string.please_choose_game), toast());
        assertEquals(str(R.string.this_field_is_required), ((EditText) view(R.id.numberOfPeople)).getError());

        // The month passed to fill() is 0-based, so 6 is July and the form shows "20 | 07 | 2031".
        choose(Game.getName("3"), venue);
        fill(2031, 6, 20, 18, 5, "8", "30", "20", "Bring rackets");
        assertEquals("20 | 07 | 2031 18 | 05", texts(R.id.date, R.id.time));
        // fill() typed ages 30 to 20, so the lower bound exceeds the upper one and the post is
        // refused with the age toast.
        tap(view(R.id.postEvent));
        assertEquals(str(R.string.validate_age), toast());
        type(R.id.ageFrom, "18", R.id.ageTo, "40");
        // Both toggles are on for this post. The remembered values are checked on the next form,
        // and an ACTION_SEND intent with an https link is expected once the event is made.
        tap(view(R.id.rememberValues));
        tap(view(R.id.postOnFacebook));
        tap(view(R.id.postEvent));
        // After a successful post, the screen that lists created events must show exactly one row
        // at this venue.
        View row = waitRows(R.id.createdParent, venue, 1);
        assertEquals(str(R.string.event_created), toast());
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("https://"));
        // The creator counts as joined, so a capacity of 8 shows "1/8".
        assertEquals("20/07/2031 18:05 1/8", text(row, R.id.date) + " " + text(row, R.id.time) + " " + text(row, R.id.peopleJoinedd));
        // Checks that the server stored the second pair of ages as numbers, not the rejected
        // 30-20.
        assertTrue(TestSupport.post("getMySchedule", "token", me.getToken()).contains("\"age_start\":18,\"age_end\":40,"));

        // remembered values fill the next form
        openForm();
        // With remember on, the new form starts with people, ages, information, venue and game
        // from the last post.
        assertEquals("8 18 40 Bring rackets " + venue + " " + Game.getName("3"), texts(R.id.numberOfPeople, R.id.ageFrom,
                R.id.ageTo, R.id.information, R.id.textViewSportLocation, R.id.textViewGame));
    }

    @Test
    public void createEventFromVenueCard() {
        String venue = "Club " + me.getId();
        // This venue sits at latitude 31.3, apart from LAT, so pin() can find its marker. It
        // offers games 2 and 4.
        String venueId = id(TestSupport.post("addSportLocation", "token", me.getToken(), "name", venue, "full_address", "Club street",
                "latitude", "31.3", "longitude", "" + LNG, "game_ids", "2,4"));
        String elsewhere = "Elsewhere " + me.getId();
        venue(me, elsewhere, "4");
        start();
        // values remembered from a post at another venue leave the card's venue in place
        PreferenceUtil.remember().set(true);
        for (SportLocation location : RuntimeData.getInstance().getLocations()) {
            if (location.getName().equals(elsewhere)) {
                PreferenceUtil.setLocation(location);
            }
        }
        final ViewGroup map = (ViewGroup) view(R.id.map);
        // Map markers are added asynchronously; the test waits until a child view tagged with the
        // 31.3 marker exists.
        waitFor("pin", new Callable<Boolean>() {
            public Boolean call() {
                return pin(map) != null;
            }
        });
        tap(pin(map));
        // Opening the form from the venue card fixes the venue, so tapping the location field must
        // open no location chooser.
        tap(view(R.id.ev2));
        tap(view(R.id.textViewSportLocation));
        assertNull(main.getSupportFragmentManager().findFragmentByTag("ChooseSportLocationDialog"));
        tap(view(R.id.textViewGame));
        // The game chooser offers only the card venue's two games.
        assertEquals(2, ((ListView) dialog("ChooseSingleGameDialog").getView().findViewById(R.id.list)).getCount());
        pick("ChooseSingleGameDialog", Game.getName("4"));
        assertEquals(venue, texts(R.id.textViewSportLocation));
        // Month 7 is August.
        fill(2031, 7, 1, 9, 0, "12", "16", "16", "");
        tap(view(R.id.postEvent));
        waitRows(R.id.createdParent, venue, 1);
        // The server row must carry game 4 and this card venue's id, not the remembered venue.
        assertTrue(TestSupport.post("getMySchedule", "token", me.getToken()).contains("\"game_id\":\"4\",\"location_id\":\"" + venueId + "\""));
    }

    @Test
    public void scheduleFiltersAndChecksBeforeJoining() {
        String venue = "Park " + owner.getId(), venueId = venue(owner, venue, "1,2");
        // Three events: game 1 for ages 18-40, game 2 for ages 50-60, and game 1 the next day with
        // room for one person. The owner already fills that single place.
        event(owner, venueId, "1", "10/08/2031", 18, 40, 10);
        event(owner, venueId, "2", "10/08/2031", 50, 60, 10);
        event(owner, venueId, "1", "11/08/2031", 18, 40, 1);
        start();
        drawer(R.id.schedule);
        // Each string is "date joined/total". The first two rows share the 10/08 date label.
        assertEquals("[10/08/2031 1/10, 10/08/2031 1/10, 11/08/2031 1/1]", schedule(venue).toString());
        ViewGroup games = (ViewGroup) view(R.id.gamesParent);
        // Tapping the second game chip keeps only the game 2 event. Joining it fails because me's
        // age is outside 50-60.
        tap(games.getChildAt(1));
        assertEquals("[10/08/2031 1/10]", schedule(venue).toString());
        tapRow(R.id.content, venue, 0, R.id.join);
        assertEquals(str(R.string.age_range) + " 50-60", dialogText());
        // Tapping the first chip highlights it in pale_blue and clears the second chip's
        // background. The list then holds the two game 1 events, and row 1 is the full one.
        tap(games.getChildAt(0));
        assertEquals(main.getResources().getColor(R.color.pale_blue), ((ColorDrawable) games.getChildAt(0).getBackground()).getColor());
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) games.getChildAt(1).getBackground()).getColor());
        tapRow(R.id.content, venue, 1, R.id.join);
        assertEquals(str(R.string.event_full), dialogText());
        tapRow(R.id.content, venue, 0, R.id.join);
        waitTop(JoinGameFragment.class);
        assertEquals(venue + " " + Game.getName("1"), texts(R.id.locationName, R.id.gameName));

        // no birthday: a dialog whose OK opens My profile
        me.setDob(null);
        PreferenceUtil.setUser(me);
        back();
        tapRow(R.id.content, venue, 0, R.id.join);
        assertEquals(str(R.string.please_update_your_birthday), dialogText());
        tap(((Dialog) ShadowDialog.getLatestDialog()).getButtonAccept());
        assertTrue(top() instanceof MyProfileFragment);
    }

    @Test
    public void eventDetailsJoinThenLeave() {
        String venue = "Hall " + owner.getId();
        // game() makes the owner's venue with game 4 and one event there for ages 18-40 and ten
        // people.
        String eventId = game(venue, "4", "12/08/2031");
        // Together with the owner, the event then has four members.
        for (String name : new String[]{"Pat One", "Pat Two", "Pat Three"}) {
            join(TestSupport.newUser(name), eventId);
        }
        start();
        drawer(R.id.schedule);
        tapRow(R.id.content, venue, 0, R.id.join);
        waitTop(JoinGameFragment.class);
        assertEquals("17:30 12/08/2031 " + venue + " " + Game.getName("4") + " 18-40 Friendly game " + venue + " street",
                texts(R.id.timeText, R.id.dateText, R.id.locationName, R.id.gameName, R.id.ageText, R.id.info, R.id.locationAddress));
        ViewGroup participants = (ViewGroup) view(R.id.participantsParent);
        // The four members fill two row views. The first entry of the first row is the owner's
        // name in bold, and the next entry is not bold.
        ViewGroup first = (ViewGroup) participants.getChildAt(0), last = (ViewGroup) participants.getChildAt(1);
        assertEquals(2, participants.getChildCount());
        assertEquals("Olga Owner", ((TextView) first.getChildAt(0)).getText().toString());
        assertTrue(bold(first.getChildAt(0)));
        assertFalse(bold(first.getChildAt(1)));
        // In the last row the second child is invisible and the third shows the third joiner.
        assertEquals(View.INVISIBLE, last.getChildAt(1).getVisibility());
        assertEquals("Pat Three", ((TextView) last.getChildAt(2)).getText().toString());

        // Chat input stays disabled until me joins, and the leave button is labelled "join"
        // meanwhile.
        assertFalse(view(R.id.sendButton).isEnabled() || view(R.id.sendMessageEdit).isEnabled());
        assertEquals(str(R.string.join), texts(R.id.leaveGame));
        tap(view(R.id.leaveGame));
        waitToast(R.string.event_joined);
        assertTrue(view(R.id.sendButton).isEnabled() && view(R.id.sendMessageEdit).isEnabled());
        assertEquals(str(R.string.leave_game), texts(R.id.leaveGame));
        assertTrue(member(me, eventId));
        // Tapping the same button a second time leaves the event, returns to the map and removes
        // me on the server.
        tap(view(R.id.leaveGame));
        waitTop(MapFragment.class);
        assertFalse(member(me, eventId));
    }

    @Test
    public void chatLoadsAndSends() {
        String venue = "Pitch " + owner.getId();
        String eventId = game(venue, "1", "13/08/2031");
        // The owner's message is posted before me joins, so it comes from history, not from this
        // device.
        TestSupport.post("sendMessage", "token", owner.getToken(), "event_id", eventId, "message", "Hello team");
        join(me, eventId);
        start();
        openMyGame(venue);
        // Waits until the loaded history has filled the message view.
        waitText(R.id.messages, true);
        type(R.id.sendMessageEdit, "On my way");
        tap(view(R.id.sendButton));
        // A send clears the input, so waiting for empty text confirms the send. The IME Done
        // action below must send the same way.
        waitText(R.id.sendMessageEdit, false);
        type(R.id.sendMessageEdit, "See you");
        ((EditText) view(R.id.sendMessageEdit)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitText(R.id.sendMessageEdit, false);
        // Lines sent from this device show as "Me:". The trailing space and empty text come from
        // texts() joining the now-empty input field.
        assertEquals("\u00a0Olga Owner Hello team\n\u00a0Me: On my way\n\u00a0Me: See you\n ", texts(R.id.messages, R.id.sendMessageEdit));
        // back from another screen, the history loads again and shows once
        drawer(R.id.friendsList);
        back();
        TestSupport.ready(main);
        assertEquals("\u00a0Olga Owner Hello team\n\u00a0Eve Events On my way\n\u00a0Eve Events See you\n", texts(R.id.messages));
        assertTrue(TestSupport.post("getMessagesByEvent", "event_id", eventId)
                .endsWith("\"Eve Events\",\"message\":\"On my way\"},{\"display_name\":\"Eve Events\",\"message\":\"See you\"}]}"));
    }

    @Test
    public void myScheduleShowsCreatedAndJoined() {
        String mine = "Yard " + me.getId(), theirs = "Field " + owner.getId();
        // me's own event has room for six people; the owner's game, which me joins, has room for
        // ten.
        event(me, venue(me, mine, "3"), "3", "14/08/2031", 18, 40, 6);
        join(me, game(theirs, "2", "15/08/2031"));
        start();
        drawer(R.id.mySchedule);
        View created = waitRows(R.id.createdParent, mine, 1), joined = rows(R.id.joinedParent, theirs).get(0);
        // "1/6" is only the creator; "2/10" is the owner plus me.
        assertEquals("1/6 2/10", text(created, R.id.peopleJoinedd) + " " + text(joined, R.id.peopleJoinedd));
        Spinner spinner = (Spinner) view(R.id.gameSpinner);
        // Each spinner position filters both lists. Positions 2 and 3 each keep one side, and
        // position 0 shows both rows again.
        assertEquals("0 1", filter(spinner, 2));
        assertEquals("1 0", filter(spinner, 3));
        assertEquals("1 1", filter(spinner, 0));

        // Tapping the joined count opens the participants dialog, which is closed before going to
        // the created game.
        tapRow(R.id.joinedParent, theirs, 0, R.id.peopleJoinedd);
        dialog("ParticipantsDialog").dismiss();
        tapRow(R.id.createdParent, mine, 0, R.id.goToGame);
        waitTop(MyGameFragment.class);
        assertEquals(mine + " " + Game.getName("3"), texts(R.id.locationName, R.id.gameName));
    }

    @Test
    public void myGameLeaves() {
        String venue = "Ring " + owner.getId();
        String eventId = game(venue, "2", "16/08/2031");
        join(me, eventId);
        start();
        openMyGame(venue);
        // Going to the map and then to the game item in the drawer must bring back the same game
        // screen with its leave button.
        drawer(R.id.map);
        drawer(R.id.game);
        assertEquals(venue + " " + str(R.string.leave_game), texts(R.id.locationName, R.id.leaveGame));
        tap(view(R.id.leaveGame));
        waitTop(MapFragment.class);
        assertFalse(member(me, eventId));
        // After leaving, the locally held schedule must show only the owner for that event.
        for (EventHolder holder : RuntimeData.getInstance().getSchedule().getEventHolders()) {
            for (Event event : holder.getEvents()) {
                assertTrue(!event.getId().equals(eventId) || event.getPeopleJoined() == 1);
            }
        }
    }

    @Test
    public void participantsAddAndOpenProfile() {
        User pat = TestSupport.newUser("Pat Player");
        String venue = "Arena " + owner.getId();
        String eventId = game(venue, "1", "17/08/2031");
        join(pat, eventId);
        start();
        drawer(R.id.schedule);
        tapRow(R.id.content, venue, 0, R.id.participants);
        GridView grid = (GridView) dialog("ParticipantsDialog").getView().findViewById(R.id.gridFriends);
        // Two participants: the owner and the other joiner; me has not joined.
        assertEquals(2, grid.getCount());
        // The add button sends a friend request, which the server lists for the other user under
        // me's name.
        tap(shadowOf(grid).findItemContainingText("Pat Player").findViewById(R.id.addButton));
        waitToast(R.string.friend_request_sent);
        assertTrue(TestSupport.post("getFriendRequests", "token", pat.getToken()).contains("\"Eve Events\""));
        // Tapping a name starts MemberProfileActivity and stores that member as RuntimeData's
        // friend.
        tap(shadowOf(grid).findItemContainingText("Olga Owner").findViewById(R.id.name));
        waitFor("profile", new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(main).peekNextStartedActivity() != null;
            }
        });
        assertEquals(MemberProfileActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Olga Owner", RuntimeData.getInstance().getFriend().getName());
    }

    /** Starts MainActivity near LAT/LNG with a fresh RuntimeData, as a new process would; waits for its data. */
    static void start() {
        // earlier tests' replies land first, not in the fresh RuntimeData
        TestSupport.startApi();
        // The shadow LocationManager gets a GPS fix at LAT/LNG before the activity is built.
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(LAT);
        location.setLongitude(LNG);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        // setup() runs the activity through create, start and resume.
        main = (controller = Robolectric.buildActivity(MainActivity.class).setup()).get();
        waitFor("games, venues and schedule", new Callable<Boolean>() {
            public Boolean call() {
                RuntimeData data = RuntimeData.getInstance();
                // All four games must be loaded, not just a non-null list, before the test starts
                // tapping.
                return data.getGames() != null && data.getGames().size() == 4 && data.getLocations() != null && data.getSchedule() != null;
            }
        });
    }

    /**
     * Returns the new venue's id. The address is the name plus " street", which the event details
     * test expects.
     */
    static String venue(User owner, String name, String gameIds) {
        return id(TestSupport.post("addSportLocation", "token", owner.getToken(), "name", name, "full_address", name + " street",
                "latitude", "" + LAT, "longitude", "" + LNG, "game_ids", gameIds));
    }

    /**
     * Every event made here starts at 17:30 with the description "Friendly game".
     */
    static String event(User owner, String venueId, String gameId, String date, int ageStart, int ageEnd, int total) {
        return id(TestSupport.post("addEvents", "token", owner.getToken(), "game_id", gameId, "location_id", venueId, "event_date", date,
                "event_time", "17:30", "age_start", "" + ageStart, "age_end", "" + ageEnd, "total_people", "" + total, "description", "Friendly game"));
    }

    /** An owner's venue with one game and an event of it there: ages 18-40, ten people. */
    String game(String venue, String gameId, String date) {
        // Returns the event id; the venue gets only the one game id.
        return event(owner, venue(owner, venue, gameId), gameId, date, 18, 40, 10);
    }

    static void join(User user, String eventId) {
        TestSupport.post("joinEvent", "token", user.getToken(), "event_id", eventId);
    }

    /**
     * Any reply without data.id fails the test, with the raw reply as the message.
     */
    static String id(String json) {
        try {
            return new JSONObject(json).getJSONObject("data").getString("id");
        } catch (Exception e) {
            throw new AssertionError(json, e);
        }
    }

    static boolean member(User user, String eventId) {
        // Membership is a substring match on the user's id in the event's user list.
        return TestSupport.post("getUsersByEvent", "event_id", eventId).contains("\"id\":\"" + user.getId() + "\"");
    }

    /** Fills the event form, date and time (month 0-based) through their pickers. */
    static void fill(int year, int month, int day, int hour, int minute, String people, String from, String to, String info) {
        tap(view(R.id.date));
        // The tap on the date field opened this picker, so it is the latest dialog.
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(year, month, day);
        tap(date.getButton(DialogInterface.BUTTON_POSITIVE));
        tap(view(R.id.time));
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(hour, minute);
        tap(time.getButton(DialogInterface.BUTTON_POSITIVE));
        type(R.id.numberOfPeople, people, R.id.ageFrom, from, R.id.ageTo, to, R.id.information, info);
    }

    /** "date count" of each schedule row at the venue, under the date label above it. */
    static List<String> schedule(String venue) {
        List<String> rows = new ArrayList<>();
        ViewGroup content = (ViewGroup) view(R.id.content);
        String date = null;
        // The list mixes date labels (plain TextViews) with event rows. date holds the last label
        // seen. For example, a label "10/08/2031" followed by two matching rows gives two entries
        // with that date.
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            if (child instanceof TextView) {
                date = ((TextView) child).getText().toString();
            } else if (rows(R.id.content, venue).contains(child)) {
                rows.add(date + " " + text(child, R.id.participants));
            }
        }
        return rows;
    }

    /** Rows of the current screen's list whose location is the venue. */
    static List<View> rows(int listId, String venue) {
        List<View> rows = new ArrayList<>();
        ViewGroup list = (ViewGroup) view(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            // Children without a locationName view, such as date labels, are skipped.
            if (child.findViewById(R.id.locationName) != null && venue.equals(text(child, R.id.locationName))) {
                rows.add(child);
            }
        }
        return rows;
    }

    static View waitRows(final int listId, final String venue, final int count) {
        waitFor(count + " rows at " + venue, new Callable<Boolean>() {
            public Boolean call() {
                // While a fragment is being replaced its view can be null, so that is checked
                // before searching it.
                return top().getView() != null && view(listId) != null && rows(listId, venue).size() == count;
            }
        });
        return rows(listId, venue).get(0);
    }

    /** Waits until the view of the current screen has (or has no) text. */
    static void waitText(final int id, final boolean text) {
        waitFor("text", new Callable<Boolean>() {
            public Boolean call() {
                // With text true this waits for a non-empty view; with false it waits for an empty
                // one.
                return text == ((TextView) view(id)).getText().length() > 0;
            }
        });
    }

    static void tapRow(int listId, String venue, int index, int id) {
        tap(rows(listId, venue).get(index).findViewById(id));
    }

    /** Selects a spinner row; the created and joined row counts. */
    private static String filter(Spinner spinner, int position) {
        spinner.setSelection(position);
        // Draining the looper lets the selection listener rebuild both lists before the children
        // are counted.
        idle();
        return ((ViewGroup) view(R.id.createdParent)).getChildCount() + " " + ((ViewGroup) view(R.id.joinedParent)).getChildCount();
    }

    private void openMyGame(String venue) {
        drawer(R.id.mySchedule);
        waitRows(R.id.joinedParent, venue, 1);
        tapRow(R.id.joinedParent, venue, 0, R.id.goToGame);
        waitTop(MyGameFragment.class);
    }

    private static View pin(ViewGroup map) {
        for (int i = 0; i < map.getChildCount(); i++) {
            Object tag = map.getChildAt(i).getTag();
            if (tag instanceof Marker && ((Marker) tag).getPosition().equals(new LatLng(31.3, LNG))) {
                return map.getChildAt(i);
            }
        }
        return null;
    }

    /** Chooses the game, then the venue, through their dialogs. */
    static void choose(String game, String venue) {
        tap(view(R.id.textViewGame));
        pick("ChooseSingleGameDialog", game);
        tap(view(R.id.textViewSportLocation));
        pick("ChooseSportLocationDialog", venue);
    }

    /** Taps the dialog's row with the text, built by the adapter as a row scrolled into view is. */
    static void pick(String dialogTag, String itemText) {
        ListView list = (ListView) dialog(dialogTag).getView().findViewById(R.id.list);
        // Building the row with the adapter's getView works whether or not the row is laid out on
        // screen, and clicks the row view itself.
        tap(list.getAdapter().getView(items(list).indexOf(itemText), null, list));
    }

    static List<String> items(ListView list) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            // Builds each row through the adapter, so items outside the visible area are included.
            items.add(((TextView) list.getAdapter().getView(i, null, list)).getText().toString());
        }
        return items;
    }

    /** The message of the latest text dialog. */
    static String dialogText() {
        // The dialog's content holds a layout whose second child is the message text.
        ViewGroup layout = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        return ((TextView) layout.getChildAt(1)).getText().toString();
    }

    static DialogFragment dialog(final String tag) {
        waitFor(tag, new Callable<Boolean>() {
            public Boolean call() {
                return main.getSupportFragmentManager().findFragmentByTag(tag) != null;
            }
        });
        // Returns only after the wait, so the fragment is attached.
        return (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    static void waitTop(final Class<?> type) {
        waitFor(type.getSimpleName(), new Callable<Boolean>() {
            public Boolean call() {
                return type.isInstance(top());
            }
        });
    }

    static void openForm() {
        drawer(R.id.schedule);
        tap(view(R.id.newEvent));
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static void waitToast(final int id) {
        waitFor(str(id), new Callable<Boolean>() {
            public Boolean call() {
                return str(id).equals(toast());
            }
        });
    }

    static void drawer(int item) {
        tap(main.findViewById(item));
    }

    static Fragment top() {
        // The fragment in the container is the screen the user sees.
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    static View view(int id) {
        return top().getView().findViewById(id);
    }

    /** Taps the view once no progress dialog covers the screen and the replies are in, as a user has to wait. */
    static void tap(View view) {
        TestSupport.ready(main);
        view.performClick();
        idle();
    }

    /** Presses back once the screen is ready, as a user has to wait. */
    static void back() {
        TestSupport.ready(main);
        main.onBackPressed();
        idle();
    }

    /** The texts of the current screen's views, space separated. */
    static String texts(int... ids) {
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < ids.length; i++) {
            // A space goes before every text except the first; for example, texts(a, b) gives "x
            // y".
            texts.append(i == 0 ? "" : " ").append(((TextView) view(ids[i])).getText());
        }
        return texts.toString();
    }

    /** Types into the current screen's fields: id, text, id, text... */
    static void type(Object... idsAndTexts) {
        // Arguments come in pairs: an Integer view id followed by the String to set.
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            ((EditText) view((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
        }
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static boolean bold(View view) {
        Typeface typeface = ((TextView) view).getTypeface();
        // A null typeface counts as not bold, and only the plain BOLD style passes.
        return typeface != null && typeface.getStyle() == Typeface.BOLD;
    }

    static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    static void idle() {
        // Runs the tasks queued on the main looper so that posted UI work is finished.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitFor(String what, Callable<Boolean> condition) {
        TestSupport.waitFor(what, condition);
    }
}

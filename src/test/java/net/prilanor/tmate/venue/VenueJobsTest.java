/*
 * Robolectric tests for the venue map, the venue card and joining an event from it, the add-venue
 * form, and ChooseLocationActivity. Place lookups are answered by the TestGeocoder shadow. setUp
 * signs in a user and gives the location manager an enabled GPS provider with a last known fix at
 * LAT, LNG. Tests create venues and events on the test server with addVenue and addEvent, then
 * call startMain, which seeds the stored games and waits until RuntimeData holds games, schedule
 * and position. Map pins are found as MapView children whose tag is a Marker. settle advances the
 * main looper by one second, and every wait polls through TestSupport.waitFor, often settling
 * inside the poll so posted work keeps running.
 */
package net.prilanor.tmate.venue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.bluelinelabs.logansquare.LoganSquare;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import net.prilanor.tmate.R;
import net.prilanor.tmate.TestGeocoder;
import net.prilanor.tmate.TestSupport;
import net.prilanor.tmate.api.models.GetDataResponseModel;
import net.prilanor.tmate.models.SportLocation;
import net.prilanor.tmate.models.User;
import net.prilanor.tmate.ui.activity.ChooseLocationActivity;
import net.prilanor.tmate.ui.activity.MainActivity;
import net.prilanor.tmate.ui.fragment.AddVenueFragment;
import net.prilanor.tmate.ui.fragment.CreateEventFragment;
import net.prilanor.tmate.ui.fragment.MapFragment;
import net.prilanor.tmate.ui.fragment.MyProfileFragment;
import net.prilanor.tmate.util.PreferenceUtil;
import net.prilanor.tmate.util.RuntimeData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 7-10: map of venues, joining from a venue card, adding a venue, choosing a location. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestGeocoder.class)
public class VenueJobsTest {

    /**
     * Offsets from this point are given in degrees: 0.01 of latitude is about 1.1 km, 0.5 about 55
     * km.
     */
    private static final double LAT = 46.2, LNG = 7.3;
    /**
     * The signed-in user, kept so it can be restored after a test clears its birthday.
     */
    private User me;
    /**
     * Set by startMain; helpers such as onMap and dialogView read through it, so they work only
     * after startMain.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        TestSupport.startApi();
        // Places registered by an earlier test are removed, so each test's searches and lookups
        // see only its own places.
        TestGeocoder.clear();
        me = TestSupport.signIn("Vera Venue");
        PreferenceUtil.locale().set("en");
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(LAT);
        location.setLongitude(LNG);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // A last known fix gives the app a device position at LAT, LNG without waiting for
        // location updates.
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    @Test
    public void mapShowsPinsFiltersByGameOpensCardAndReloadsAfterLongMove() throws Exception {
        User owner = TestSupport.newUser("Otto Owner");
        // Park lies 0.01 degree north, hall 0.01 east and court 0.01 south of the device.
        LatLng park = new LatLng(LAT + 0.01, LNG), hall = new LatLng(LAT, LNG + 0.01), court = new LatLng(LAT - 0.01, LNG);
        addVenue(owner, "Rhone Park", park, "1", "0");
        // The hall offers game 2 and has lights, which the card shows as light_checked below.
        int hallId = addVenue(owner, "Rhone Hall", hall, "2", "1");
        // One event at the hall: game 2, ages 10 to 60, 10 places; its owner fills one place,
        // giving "1/10" on the card.
        addEvent(owner, hallId, "2", 10, 60, 10);
        startMain();
        final MapView map = onMap(R.id.map);
        waitForPin(map, park);
        waitForPin(map, hall);

        // the game spinner: Basketball hides the football park, "all" shows it again
        Spinner spinner = onMap(R.id.gameSpinner);
        // The spinner has five entries, and entry 0 shows every venue.
        assertEquals(5, spinner.getCount());
        // Entry 2 keeps the hall, which offers game 2, and hides the park, which offers only game
        // 1.
        spinner.setSelection(2);
        settle();
        assertEquals(View.GONE, pin(map, park).getVisibility());
        assertEquals(View.VISIBLE, pin(map, hall).getVisibility());
        spinner.setSelection(0);
        settle();
        assertEquals(View.VISIBLE, pin(map, park).getVisibility());

        // tapping a pin slides in the card with the venue and its events; xButton and back hide it
        View card = onMap(R.id.fieldDetailsView);
        pin(map, hall).performClick();
        settle();
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals("Rhone Hall", text(card, R.id.fieldName));
        assertEquals("Rhone Hall street", text(card, R.id.fieldAddress));
        assertEquals("grass", text(card, R.id.turf));
        // drawn compares the resource the drawable was created from; lights "1" gives
        // light_checked, and water, never sent, gives water_unchecked.
        assertEquals(R.drawable.light_checked, drawn(card, R.id.lightIndicator));
        assertEquals(R.drawable.water_unchecked, drawn(card, R.id.waterIndicator));
        ViewGroup events = card.findViewById(R.id.eventsParent);
        assertEquals(1, events.getChildCount());
        assertEquals("1/10", text(events.getChildAt(0), R.id.participants));
        card.findViewById(R.id.xButton).performClick();
        settle();
        // Closing hides the card as INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, card.getVisibility());
        pin(map, park).performClick();
        settle();
        assertEquals("Rhone Park", text(card, R.id.fieldName));
        assertEquals(0, ((ViewGroup) card.findViewById(R.id.eventsParent)).getChildCount());
        // With the card open, back closes the card instead of the screen.
        main.onBackPressed();
        settle();
        assertEquals(View.INVISIBLE, card.getVisibility());
        assertFalse(main.isFinishing());

        // a venue the app holds without a pin image, and a venue added on the server meanwhile
        final LatLng bare = new LatLng(LAT, LNG - 0.01);
        // The venue is parsed from JSON written with single quotes, which become double quotes,
        // and is put straight into RuntimeData with id -7 and no pin image.
        RuntimeData.getInstance().setLocations(Collections.singletonList(LoganSquare.parse(("{'id':-7,'latitude':" + bare.latitude
                + ",'longitude':" + bare.longitude + ",'games':[{'game_id':'1'}]}").replace('\'', '"'), SportLocation.class)));
        // Court is added on the server after the map has loaded, so it can appear only after a
        // reload.
        addVenue(owner, "Rhone Court", court, "1", "0");
        // and one 55 km from the device, beyond the server's 50 km, but near the place below
        LatLng shore = new LatLng(LAT + 0.5, LNG);
        addVenue(owner, "Lake Shore", shore, "1", "0");

        // a place chosen in the search box 44 km away moves the camera there, which reloads the venues around it
        TestGeocoder.add("Lake Harbour, Lausanne", LAT + 0.4, LNG);
        // From the searched place at LAT + 0.4, Lake Shore at LAT + 0.5 is 0.1 degree, about 11
        // km, away, within the server's 50 km.
        AutoCompleteTextView search = onMap(R.id.search);
        pickSuggestion(search, "Lake");
        waitForPin(map, court);
        waitForPin(map, shore);
        // The camera target is the midpoint of the visible bounds; it must lie within 0.001 degree
        // of the searched place.
        assertEquals(LAT + 0.4, cameraTarget(map).latitude, 0.001);
        // The venue held only in RuntimeData has no pin after the reload.
        assertNull(pin(map, bare));
    }

    @Test
    public void joinFromVenueCardChecksBirthdayAgeAndPlaces() throws Exception {
        User owner = TestSupport.newUser("Jonas Host");
        LatLng pitch = new LatLng(LAT + 0.02, LNG + 0.02);
        // The pitch offers game 1 and has no lights.
        int id = addVenue(owner, "Valais Pitch", pitch, "1", "0");
        // Three events in this order: ages 18 to 60 with 10 places, ages 50 to 60, and one place
        // already taken by its owner.
        String open = addEvent(owner, id, "1", 18, 60, 10);
        addEvent(owner, id, "1", 50, 60, 10);
        addEvent(owner, id, "1", 18, 60, 1);
        startMain();
        MapView map = onMap(R.id.map);
        waitForPin(map, pitch).performClick();
        settle();
        ViewGroup events = onMap(R.id.eventsParent);
        // The card lists the three events in the order they were created, so rows 0, 1 and 2 match
        // the events above.
        assertEquals(3, events.getChildCount());

        // no birthday: a dialog whose OK opens My profile
        User noDob = PreferenceUtil.getUser();
        // An empty birthday makes join stop at the birthday dialog before any age or place check.
        noDob.setDob("");
        PreferenceUtil.setUser(noDob);
        events.getChildAt(0).findViewById(R.id.join).performClick();
        assertEquals(main.getString(R.string.please_update_your_birthday), dialogMessage());
        ((com.gc.materialdesign.widgets.Dialog) ShadowDialog.getLatestDialog()).getButtonAccept().performClick();
        settle();
        // My profile is found by its class-name tag and must be the resumed fragment.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(MyProfileFragment.class.getName()).isResumed());
        // The user with a birthday is restored before the card is used again, so the joins below
        // pass the birthday check.
        PreferenceUtil.setUser(me);
        main.onBackPressed();
        settle();
        // After returning from My profile, the card is opened again and its rows are looked up
        // anew, not reused from the earlier ViewGroup.
        pin(map, pitch).performClick();
        settle();
        events = onMap(R.id.eventsParent);

        // age out of range, then a full event
        events.getChildAt(1).findViewById(R.id.join).performClick();
        // The signed-in user's age falls outside 50 to 60, so the dialog names the range.
        assertEquals(main.getString(R.string.age_range) + " 50-60", dialogMessage());
        events.getChildAt(2).findViewById(R.id.join).performClick();
        assertEquals(main.getString(R.string.event_full), dialogMessage());

        // JoinDialog yes joins on the server and the row's count goes up
        final TextView count = events.getChildAt(0).findViewById(R.id.participants);
        events.getChildAt(0).findViewById(R.id.join).performClick();
        settle();
        dialogView("JoinDialog").findViewById(R.id.yes).performClick();
        // The join runs over HTTP, and the row's count goes from 1/10 to 2/10 only when the reply
        // arrives.
        TestSupport.waitFor("join", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "2/10".equals(count.getText().toString());
            }
        });
        assertEquals(main.getString(R.string.event_joined), ShadowToast.getTextOfLatestToast());
        // The server's participant list for the event now names the signed-in user.
        assertTrue(TestSupport.post("getUsersByEvent", "event_id", open).contains("Vera Venue"));

        // the count opens the participants; ev2 opens a new event at this venue
        count.performClick();
        // The participants dialog appears only after its list loads, so the test polls for its
        // tag.
        TestSupport.waitFor("participants", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return main.getSupportFragmentManager().findFragmentByTag("ParticipantsDialog") != null;
            }
        });
        onMap(R.id.ev2).performClick();
        settle();
        View create = main.getSupportFragmentManager().findFragmentByTag(CreateEventFragment.class.getName()).getView();
        // The new-event form opens with this venue already filled in.
        assertEquals("Valais Pitch", text(create, R.id.textViewSportLocation));
    }

    @Test
    public void addVenueWithLocationGamesTogglesAndRotatedPhoto() throws Exception {
        LatLng old = new LatLng(LAT - 0.02, LNG - 0.02);
        addVenue(TestSupport.newUser("Olga Old"), "Old Field", old, "1", "0");
        startMain();
        waitForPin(onMap(R.id.map), old);
        onMap(R.id.addVenue).performClick();
        settle();
        View form = main.getSupportFragmentManager().findFragmentByTag(AddVenueFragment.class.getName()).getView();
        // The server's venue count before saving, to check that exactly one is added.
        int before = new JSONObject(TestSupport.post("getLocations")).getJSONArray("data").length();

        // empty name and address and no game: errors, nothing sent
        form.findViewById(R.id.saveButton).performClick();
        assertNotNull(((TextView) form.findViewById(R.id.locationName)).getError());
        assertNotNull(((TextView) form.findViewById(R.id.fullAddress)).getError());
        // With no game chosen, the form shows a toast as well as the field errors.
        assertEquals(main.getString(R.string.please_choose_game), ShadowToast.getTextOfLatestToast());

        // the address and point come from ChooseLocationActivity
        TestGeocoder.add("Sion Arena, Sion", LAT + 0.01, LNG + 0.01);
        form.findViewById(R.id.fullAddress).performClick();
        // Tapping the address field starts ChooseLocationActivity for result; the test builds it
        // from that intent.
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        ChooseLocationActivity chooser = Robolectric.buildActivity(ChooseLocationActivity.class, pick).setup().get();
        settle();
        MapView chooserMap = chooser.findViewById(R.id.map);
        // The tap lands 20 px right of the map's centre; the chooser fills its box with the
        // looked-up address, padded with a space on each side.
        tap(chooserMap, chooserMap.getWidth() / 2f + 20, chooserMap.getHeight() / 2f);
        waitForText((TextView) chooser.findViewById(R.id.search), " Sion Arena, Sion ");
        chooser.findViewById(R.id.ok).performClick();
        settle();
        // The chooser's result intent is fed back with the original pick intent, so the form
        // receives the point and address.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        assertEquals(" Sion Arena, Sion ", text(form, R.id.fullAddress));

        ((TextView) form.findViewById(R.id.locationName)).setText("Sion Courts");
        ((Spinner) form.findViewById(R.id.tennisSpinner)).setSelection(1);
        // Lighting and indoor are ticked while water stays off, giving "1 0 1" in the saved venue.
        form.findViewById(R.id.lightingCheck).performClick();
        form.findViewById(R.id.indoorCheck).performClick();
        ((TextView) form.findViewById(R.id.information)).setText("Two courts");
        form.findViewById(R.id.game).performClick();
        settle();
        ListView games = dialogView("ChooseGameDialog").findViewById(R.id.list);
        // Rows 0 and 2 choose Football and Tennis; the form may list them in either order.
        games.getChildAt(0).performClick();
        games.getChildAt(2).performClick();
        dialogView("ChooseGameDialog").findViewById(R.id.ok).performClick();
        settle();
        assertTrue(text(form, R.id.game), text(form, R.id.game).matches("Football, Tennis|Tennis, Football"));

        // a gallery picture first, then a camera photo taken sideways (EXIF rotated 90), which replaces it
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Registering an app for the capture action lets the chooser include a camera intent among
        // its initial intents.
        ResolveInfo cameraApp = new ResolveInfo();
        cameraApp.activityInfo = new ActivityInfo();
        cameraApp.activityInfo.packageName = cameraApp.activityInfo.name = "com.example.camera";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(camera, cameraApp);
        // The scanner is registered under the media store authority, so the framework's scan of
        // the camera output file is answered.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        File gallery = new File(main.getCacheDir(), "gallery.png");
        writeImage(gallery, Bitmap.CompressFormat.PNG);
        form.findViewById(R.id.uploadImage).performClick();
        Intent chooserIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        // A gallery pick returns the picture's Uri as the result's data.
        shadowOf(main).receiveResult(chooserIntent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(gallery)));
        waitForImage(form);
        form.findViewById(R.id.uploadImage).performClick();
        chooserIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        // The first initial intent is the camera capture; its EXTRA_OUTPUT names the file the
        // photo must be written to.
        Intent capture = (Intent) chooserIntent.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        File photo = new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        writeImage(photo, Bitmap.CompressFormat.JPEG);
        ExifInterface exif = new ExifInterface(photo.getPath());
        // The orientation tag marks the photo as turned 90 degrees, which the app must undo.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        ((ImageView) form.findViewById(R.id.fieldImage)).setImageBitmap(null);
        // A camera result carries no data, so the app reads the photo from the EXTRA_OUTPUT file.
        shadowOf(main).receiveResult(chooserIntent, Activity.RESULT_OK, null);
        waitForImage(form);

        form.findViewById(R.id.saveButton).performClick();
        TestSupport.waitFor("saved", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return main.getString(R.string.location_saved).equals(ShadowToast.getTextOfLatestToast());
            }
        });
        JSONArray all = new JSONObject(TestSupport.post("getLocations")).getJSONArray("data");
        assertEquals(before + 1, all.length());
        // The new venue is the last entry of the server's list.
        JSONObject saved = all.getJSONObject(all.length() - 1);
        assertEquals("Sion Courts", saved.getString("name"));
        assertEquals(" Sion Arena, Sion ", saved.getString("full_address"));
        assertEquals(main.getResources().getStringArray(R.array.tennis_spinner)[1], saved.getString("turf"));
        // The server's key is spelled "lightning".
        assertEquals("1 0 1 Two courts", saved.getInt("lightning") + " " + saved.getInt("water") + " " + saved.getInt("indoor")
                + " " + saved.getString("description"));
        assertEquals(2, saved.getJSONArray("games").length());
        // the stand-in serves the uploaded JPEG (Robolectric's legacy decoder gives no real pixels to check the turn)
        InputStream in = new URL(saved.getString("image")).openStream();
        assertNotNull(ImageIO.read(in));
        in.close();

        // back on the map, the new venue has its pin
        settle();
        MapView map = onMap(R.id.map);
        // The map reloads after saving, so the new venue gets a pin while the old one keeps its
        // pin.
        waitForPin(map, new LatLng(saved.getDouble("latitude"), saved.getDouble("longitude")));
        assertNotNull(pin(map, old));
    }

    @Test
    public void chooseLocationByTapOrSuggestionReturnsPointAndAddress() {
        TestGeocoder.add("Mountain Hut, Zermatt", LAT + 0.05, LNG + 0.05);
        TestGeocoder.add("Glacier Station, Saas", LAT - 0.1, LNG);
        // Built without an intent, the chooser starts with no point chosen.
        ChooseLocationActivity chooser = Robolectric.buildActivity(ChooseLocationActivity.class).setup().get();
        settle();
        MapView map = chooser.findViewById(R.id.map);
        AutoCompleteTextView search = chooser.findViewById(R.id.search);

        // ok with no choice
        chooser.findViewById(R.id.ok).performClick();
        // OK with no point chosen shows a dialog and leaves the screen open.
        assertEquals(chooser.getString(R.string.choose_valid_location), dialogMessage());

        // a tap drops a pin at the point and fills the box with its address, looked up off the main thread
        TestGeocoder.askedOnMainThread = false;
        tap(map, map.getWidth() / 2f + 40, map.getHeight() / 2f - 40);
        waitForText(search, " Mountain Hut, Zermatt ");
        assertFalse(TestGeocoder.askedOnMainThread);
        View tapped = onlyPin(map);
        LatLng point = ((Marker) tapped.getTag()).getPosition();
        // The tap is 40 px above the centre; with density 1 that is 40 * 360 / 1048576, about
        // 0.0137 degree north of LAT.
        assertEquals(LAT + 40 * 360 / (256 * 4096.0 * map.getResources().getDisplayMetrics().density), point.latitude, 1e-6);

        // a picked suggestion moves there with a single pin
        pickSuggestion(search, "Glacier");
        LatLng glacier = new LatLng(LAT - 0.1, LNG);
        // Picking a suggestion replaces the tapped pin, leaving one pin at the suggested place.
        assertEquals(glacier, ((Marker) onlyPin(map).getTag()).getPosition());
        assertEquals(LAT - 0.1, cameraTarget(map).latitude, 1e-6);

        chooser.findViewById(R.id.ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        // The result carries the point as a LatLng and the address without the padding the search
        // box shows.
        assertEquals(glacier, shadowOf(chooser).getResultIntent().getParcelableExtra("location"));
        assertEquals("Glacier Station, Saas", shadowOf(chooser).getResultIntent().getStringExtra("address"));
        assertTrue(chooser.isFinishing());
    }

    /**
     * Callers add the venues and events they need first, since the map loads them while the screen
     * starts.
     */
    private void startMain() throws Exception {
        // the map builds its game spinner from the stored games at once, so the user has opened the app before
        PreferenceUtil.setGames(LoganSquare.parse(TestSupport.post("getData"), GetDataResponseModel.class).getDataResponseHolder().getGames());
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Settling inside the poll lets the posted loading callbacks run between checks.
        TestSupport.waitFor("games, schedule and venues", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                settle();
                RuntimeData data = RuntimeData.getInstance();
                return data.getGames() != null && data.getSchedule() != null && data.getMyLocation() != null;
            }
        });
    }

    private <T extends View> T onMap(int id) {
        // Fragments are tagged with their class name, so the map fragment is found by
        // MapFragment's name.
        return main.getSupportFragmentManager().findFragmentByTag(MapFragment.class.getName()).getView().findViewById(id);
    }

    private View dialogView(String tag) {
        return ((android.support.v4.app.DialogFragment) main.getSupportFragmentManager().findFragmentByTag(tag)).getView();
    }

    /** Runs the main looper with the clock moving on, so posted delays and animations finish. */
    private static void settle() {
        // Advancing the clock by one second lets delayed posts and animations scheduled within
        // that second run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static int drawn(View parent, int id) {
        // getCreatedFromResId gives the drawable resource behind the image, so the check does not
        // compare bitmaps.
        return shadowOf(((ImageView) parent.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialogs checked here put their layout as the first child of the content view, with
        // the message text as that layout's second child.
        ViewGroup layout = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        return ((TextView) layout.getChildAt(1)).getText().toString();
    }

    private static View pin(MapView map, LatLng position) {
        // A pin matches only when its Marker's position equals the given LatLng exactly; null when
        // no pin matches.
        for (int i = 0; i < map.getChildCount(); i++) {
            Object tag = map.getChildAt(i).getTag();
            if (tag instanceof Marker && ((Marker) tag).getPosition().equals(position)) {
                return map.getChildAt(i);
            }
        }
        return null;
    }

    private static View onlyPin(MapView map) {
        View found = null;
        for (int i = 0; i < map.getChildCount(); i++) {
            if (map.getChildAt(i).getTag() instanceof Marker) {
                // Fails if a second pin is found, so a stray pin cannot pass; returns null when
                // there is none.
                assertNull(found);
                found = map.getChildAt(i);
            }
        }
        return found;
    }

    private static View waitForPin(final MapView map, final LatLng position) {
        TestSupport.waitFor("pin at " + position, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                settle();
                return pin(map, position) != null;
            }
        });
        // The pin is looked up again after the wait, since the poll's result is only a boolean.
        return pin(map, position);
    }

    private static LatLng cameraTarget(MapView map) {
        com.google.android.gms.maps.model.LatLngBounds b = map.getMap().getProjection().getVisibleRegion().latLngBounds;
        return new LatLng((b.southwest.latitude + b.northeast.latitude) / 2, (b.southwest.longitude + b.northeast.longitude) / 2);
    }

    private static void tap(MapView map, float x, float y) {
        // A down and an up at the same point, 50 ms apart, read as a tap rather than a drag.
        long now = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Types into a place search box and taps the first suggestion. */
    private static void pickSuggestion(final AutoCompleteTextView search, String typed) {
        // Focus is needed for the drop-down to show; the wait covers suggestions that arrive
        // asynchronously.
        search.requestFocus();
        search.setText(typed);
        TestSupport.waitFor("suggestions", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return search.getAdapter() != null && search.getAdapter().getCount() > 0;
            }
        });
        search.showDropDown();
        settle();
        // DPAD_DOWN highlights the first suggestion and ENTER picks it.
        for (int key : new int[]{KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_ENTER}) {
            search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
            search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
        }
        settle();
    }

    private static void waitForText(final TextView view, final String text) {
        TestSupport.waitFor(text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(view.getText().toString());
            }
        });
    }

    private static void waitForImage(final View form) {
        TestSupport.waitFor("picture", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((ImageView) form.findViewById(R.id.fieldImage)).getDrawable() != null;
            }
        });
    }

    /** A 40x20 picture. */
    private static void writeImage(File file, Bitmap.CompressFormat format) throws Exception {
        // The camera output directory may not exist yet, so it is created before writing.
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        FileOutputStream out = new FileOutputStream(file);
        // Quality 90 affects only JPEG; PNG output is lossless and ignores it.
        bitmap.compress(format, 90, out);
        out.close();
    }

    /** The device's media scanner the framework asks about a camera's output file; keeps the file Uri. */
    public static class MediaScanner extends ContentProvider {
        @Override
        public Bundle call(String method, String path, Bundle extras) {
            Bundle scanned = new Bundle();
            scanned.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            return scanned;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * The address is the name plus " street", which the card check relies on; the server's new
     * venue id is returned.
     */
    private static int addVenue(User owner, String name, LatLng at, String games, String lights) throws Exception {
        return new JSONObject(TestSupport.post("addSportLocation", "token", owner.getToken(), "name", name,
                "full_address", name + " street", "latitude", String.valueOf(at.latitude), "longitude", String.valueOf(at.longitude),
                "game_ids", games, "turf", "grass", "lightning", lights)).getJSONObject("data").getInt("id");
    }

    /**
     * Every event is set for 20/12/2030 at 18:00; the server's new event id is returned as a
     * string.
     */
    private static String addEvent(User owner, int venue, String game, int ageFrom, int ageTo, int people) throws Exception {
        return new JSONObject(TestSupport.post("addEvents", "token", owner.getToken(), "game_id", game,
                "location_id", String.valueOf(venue), "event_date", "20/12/2030", "event_time", "18:00",
                "age_start", String.valueOf(ageFrom), "age_end", String.valueOf(ageTo), "total_people", String.valueOf(people)))
                .getJSONObject("data").getString("id");
    }
}

/*
 * Robolectric tests that drive the app's screens through Facebook sign-in, push registration, push
 * notifications, the server version check and the GPS prompt. Each test checks results in the
 * app's preferences and in replies from TestSupport.post. Before each test, setUp starts the test
 * API, drops any active Facebook session and turns the GPS provider on; tearDown clears the
 * version property that one test sets. A test feeds screen results back with receiveResult, using
 * the intent a screen started so the result matches its pending request. Asynchronous work is
 * awaited by polling TestSupport.waitFor, by waiting for the HTTP thread pool to drain, and by
 * idling the main looper so posted callbacks run before the asserts.
 */
package net.prilanor.tmate.platform;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;

import com.facebook.Session;
import com.galberex.commonslib.http.HttpCore;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import net.prilanor.tmate.R;
import net.prilanor.tmate.TestSupport;
import net.prilanor.tmate.models.User;
import net.prilanor.tmate.receivers.GCMBroadCastReceiver;
import net.prilanor.tmate.service.GCMIntentService;
import net.prilanor.tmate.ui.activity.LoginActivity;
import net.prilanor.tmate.ui.activity.MainActivity;
import net.prilanor.tmate.ui.activity.RegisterActivity;
import net.prilanor.tmate.ui.fragment.FriendsFragment;
import net.prilanor.tmate.ui.fragment.JoinGameFragment;
import net.prilanor.tmate.util.PreferenceUtil;
import net.prilanor.tmate.util.RuntimeData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 3, 24, 25, 26 and 27: Facebook sign-in, push registration and notifications, version check, GPS prompt. */
@RunWith(RobolectricTestRunner.class)
public class PlatformJobsTest {

    @Before
    public void setUp() {
        TestSupport.startApi();
        // Clearing the active session keeps a Facebook session opened in an earlier test out of
        // this test's sign-in checks.
        Session.setActiveSession(null);
        // GPS is on by default, so the dialog tagged "ORKICA" stays away except in the one test
        // that turns it off.
        gps(true);
    }

    @After
    public void tearDown() {
        // Only the version test sets this property; clearing it keeps a raised server version from
        // carrying into the next test.
        System.clearProperty("apistub.version");
    }

    @Test
    public void facebookSignInFromLoginAndRegisterScreensThenLogOut() throws Exception {
        // setup() runs create, start and resume, so the screen's click handlers are live before
        // the button is tapped.
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A cancelled sign-in leaves the session closed and registers nothing.
        shadowOf(login).receiveResult(tapFacebook(login), Activity.RESULT_CANCELED, new Intent());
        // Idling runs the callbacks the cancelled result posted to the main looper before the
        // state is checked.
        idle();
        assertTrue(Session.getActiveSession().isClosed());
        assertNull(PreferenceUtil.getUser());
        assertNull(shadowOf(login).getNextStartedActivity());

        // nanoTime gives each call its own Facebook id, so the registration below cannot match an
        // account made by another test.
        String fbId = "fb" + System.nanoTime();
        // profile builds the RESULT_OK data carrying the Facebook profile JSON that the sign-in
        // reads.
        shadowOf(login).receiveResult(tapFacebook(login), Activity.RESULT_OK, profile(fbId, "Dana"));
        // Registration with the server runs asynchronously, and the screen finishes only when it
        // completes, so the test waits before reading the next started activity.
        waitFinished(login);
        Intent main = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        User user = PreferenceUtil.getUser();
        assertEquals("Dana", user.getName());
        // The profile birthday 05/20/1990 is month-first; the app stores it day-first as
        // 20/05/1990.
        assertEquals("20/05/1990", user.getDob());
        assertEquals("https://graph.facebook.com/" + fbId + "/picture?type=large", user.getImage());
        // Posting register again with the same fb_id is expected to return the account already
        // held, so its id and birthday can be compared with the stored user.
        JSONObject held = new JSONObject(TestSupport.post("register", "fb_id", fbId)).getJSONObject("data");
        assertEquals(user.getId(), held.getString("id"));
        assertEquals("20/05/1990", held.getString("dob"));

        // Log out closes the Facebook session and clears its cache.
        MainActivity mainActivity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        mainActivity.findViewById(R.id.logOut).performClick();
        idle();
        // The log-out confirmation is a DialogFragment found by its tag; its yes button performs
        // the log-out.
        DialogFragment logOut = (DialogFragment) mainActivity.getSupportFragmentManager().findFragmentByTag("LogOutDialog");
        logOut.getView().findViewById(R.id.yes).performClick();
        idle();
        assertTrue(Session.getActiveSession().isClosed());
        // An empty "com.facebook.Session" preferences file shows that the token cache was cleared
        // along with the session.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("com.facebook.Session", 0).getAll().isEmpty());

        // From the sign-up screen: it returns RESULT_OK and the login screen opens the main screen.
        final LoginActivity login2 = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Robolectric records the started intent without launching it, so the test builds
        // RegisterActivity itself from that intent.
        login2.findViewById(R.id.registerButton).performClick();
        Intent toRegister = shadowOf(login2).getNextStartedActivity();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, toRegister).setup().get();
        String fbId2 = "fb" + System.nanoTime();
        shadowOf(register).receiveResult(tapFacebook(register), Activity.RESULT_OK, profile(fbId2, "Eli"));
        waitFinished(register);
        // RegisterActivity reports RESULT_OK to its caller and leaves opening the main screen to
        // the login screen.
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        assertEquals("https://graph.facebook.com/" + fbId2 + "/picture?type=large", PreferenceUtil.getUser().getImage());
        // Passing the original toRegister intent back lets login2 match the result to its pending
        // request.
        shadowOf(login2).receiveResult(toRegister, Activity.RESULT_OK, null);
        assertEquals(MainActivity.class.getName(), shadowOf(login2).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pushRegistrationOnResumeStoresSendsAndKeepsTheId() throws Exception {
        User user = TestSupport.signIn("Pat");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Registration runs in the background when the main screen resumes; ids issued in the test
        // environment start with "gcm-".
        TestSupport.waitFor("registration id", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return PreferenceUtil.pushToken().get().startsWith("gcm-");
            }
        });
        final String id = PreferenceUtil.pushToken().get();
        final String email = user.getEmail();
        // The login reply carries the server's push_token, so polling login shows when the id has
        // reached the server.
        TestSupport.waitFor("server keeps the push id", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return id.equals(new JSONObject(TestSupport.post("login", "username", email, "password", "secret"))
                        .getJSONObject("data").getString("push_token"));
            }
        });
        // Pausing and resuming runs the on-resume registration again; after its requests settle,
        // the stored id must be unchanged.
        main.pause().resume();
        waitHttpIdle();
        assertEquals(id, PreferenceUtil.pushToken().get());
    }

    @Test
    public void pushesPostNotificationsThatOpenFriendsOrTheEvent() throws Exception {
        User me = TestSupport.signIn("Noa");
        // A real venue and event are created first so the friend_event push carries an event id
        // that the event screen can load.
        String venueId = data(TestSupport.post("addSportLocation", "token", me.getToken(), "name", "Push Court",
                "full_address", "1 Push St", "latitude", "32.1", "longitude", "34.8", "game_ids", "1")).getString("id");
        String eventId = data(TestSupport.post("addEvents", "token", me.getToken(), "game_id", "1", "location_id", venueId,
                "event_date", "20/05/2030", "event_time", "18:00", "age_start", "10", "age_end", "90", "total_people", "8")).getString("id");
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);

        Notification friend = push("type", "friend_request", "name", "Ari");
        Notification event = push("type", "friend_event", "event_id", eventId, "message", "Ari invites you");
        push("type", "chat", "location_name", "Park", "date", "20/05/2030", "message", "hi");
        push("message", "Hello");
        // Each of the four pushes above posted one notification.
        assertEquals(4, shadowOf(manager).getAllNotifications().size());
        // An unknown type such as "poke" posts nothing, so push returns null.
        assertNull(push("type", "poke", "message", "Hello"));

        // The notification's content intent holds the intent it will fire; building MainActivity
        // from it opens the screen the notification targets.
        MainActivity friends = Robolectric.buildActivity(MainActivity.class, shadowOf(friend.contentIntent).getSavedIntent()).setup().get();
        idle();
        assertTrue(friends.getSupportFragmentManager().findFragmentById(R.id.container) instanceof FriendsFragment);

        // The venue cache is emptied through reflection, so the venue name checked below cannot
        // come from data cached earlier.
        Field cached = RuntimeData.class.getDeclaredField("locationMap");
        cached.setAccessible(true);
        ((Map<?, ?>) cached.get(RuntimeData.getInstance())).clear();
        final MainActivity game = Robolectric.buildActivity(MainActivity.class, shadowOf(event.contentIntent).getSavedIntent()).setup().get();
        // The event screen appears only after its details load, so the test polls for it.
        TestSupport.waitFor("event screen", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return game.getSupportFragmentManager().findFragmentById(R.id.container) instanceof JoinGameFragment;
            }
        });
        assertEquals(eventId, RuntimeData.getInstance().getEventDetailsResponse().getId());
        assertEquals("Push Court", RuntimeData.getInstance().getEventDetailsResponse().getLocationName());
    }

    @Test
    public void newerServerVersionOpensUpdateScreenAgainUntilEqual() {
        TestSupport.signIn("Vera");
        // The test API reports this version; 2 is above the app's version code of 1, so the app is
        // out of date.
        System.setProperty("apistub.version", "2");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // An outdated version starts a market view for result with request code 103.
        ShadowActivity.IntentForResult update = waitForResult(main);
        assertEquals(Intent.ACTION_VIEW, update.intent.getAction());
        assertEquals("market://details?id=net.prilanor.tmate", update.intent.getDataString());
        // Cancelling the update screen makes the app check again and open it once more.
        shadowOf(main).receiveResult(update.intent, Activity.RESULT_CANCELED, null);
        update = waitForResult(main);
        // The same version as the app's opens nothing.
        System.setProperty("apistub.version", "1");
        shadowOf(main).receiveResult(update.intent, Activity.RESULT_OK, null);
        // The recheck after the OK result runs over HTTP, so the test waits for it before
        // asserting that nothing was started.
        waitHttpIdle();
        assertNull(shadowOf(main).getNextStartedActivityForResult());
    }

    @Test
    public void gpsOffShowsDialogWhoseConfirmOpensLocationSettings() {
        TestSupport.signIn("Gil");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        idle();
        // With GPS on, no dialog tagged "ORKICA" is added.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("ORKICA"));
        gps(false);
        // Pausing and resuming reruns the GPS check, which now sees the provider off.
        controller.pause().resume();
        idle();
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("ORKICA");
        assertTrue(dialog.getDialog().isShowing());
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The dialog's positive button starts the system location settings screen.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
    }

    /** Taps the Facebook button and returns the sign-in intent it started for result. */
    private static Intent tapFacebook(Activity activity) {
        activity.findViewById(R.id.facebookButton).performClick();
        // Robolectric records a started-for-result activity in both started lists, so this call
        // and the one below each take the same start.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // The sign-in must use the Facebook session's default request code, or receiveResult would
        // not reach the session.
        assertEquals(Session.DEFAULT_AUTHORIZE_ACTIVITY_CODE, started.requestCode);
        assertEquals("com.facebook.LOGIN", shadowOf(activity).getNextStartedActivity().getAction());
        return started.intent;
    }

    private static Intent profile(String fbId, String name) throws Exception {
        String email = fbId + "@fb.test";
        // The birthday is month-first as Facebook sends it, and the email is derived from the id,
        // so each profile has its own email.
        JSONObject json = new JSONObject().put("id", fbId).put("first_name", name).put("last_name", "Levi")
                .put("name", name + " Levi").put("email", email).put("birthday", "05/20/1990");
        return new Intent().putExtra(Session.EXTRA_PROFILE, json.toString());
    }

    private static void waitFinished(final Activity activity) {
        TestSupport.waitFor("screen closes", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // isFinishing turns true once the screen calls finish, which happens after its
                // sign-in work completes.
                return activity.isFinishing();
            }
        });
    }

    /** Sends a push broadcast and runs the service it starts; returns the notification it posted, or null. */
    static Notification push(String... extras) {
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // A snapshot taken before the push lets the loop below find the notification this push
        // added.
        List<Notification> before = shadowOf(manager).getAllNotifications();
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE");
        // Extras come as key, value pairs; an odd count would read past the end of the array.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        // The receiver starts GCMIntentService; the next lines check that start and run the
        // service's handler synchronously.
        new GCMBroadCastReceiver().onReceive(app, intent);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(GCMIntentService.class.getName(), started.getComponent().getClassName());
        // handleIntent runs the service's work on the test thread, so any notification is posted
        // before this returns.
        Robolectric.buildIntentService(GCMIntentService.class, started).create().handleIntent();
        // Returns the first notification missing from the snapshot, or null when the push posted
        // none.
        for (Notification posted : shadowOf(manager).getAllNotifications()) {
            if (!before.contains(posted)) {
                return posted;
            }
        }
        return null;
    }

    private static JSONObject data(String reply) throws Exception {
        return new JSONObject(reply).getJSONObject("data");
    }

    private static ShadowActivity.IntentForResult waitForResult(final Activity activity) {
        TestSupport.waitFor("update screen", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // peek leaves the start in the list, so it can be taken and checked once the wait
                // ends.
                return shadowOf(activity).peekNextStartedActivityForResult() != null;
            }
        });
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // 103 is the request code the app uses for the update screen, as the version test relies
        // on.
        assertEquals(103, started.requestCode);
        return started;
    }

    /** Waits until no request is in flight and their callbacks ran. */
    private static void waitHttpIdle() {
        // The HTTP client's pool is read as a ThreadPoolExecutor so that its count of active
        // workers can be polled.
        final ThreadPoolExecutor pool = (ThreadPoolExecutor) HttpCore.httpClient.getThreadPool();
        try {
            // The short sleep gives a just-queued request time to reach a worker; otherwise an
            // active count of zero could be read before the request starts.
            Thread.sleep(100);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        TestSupport.waitFor("requests done", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return pool.getActiveCount() == 0;
            }
        });
        // Idling afterwards runs the callbacks the finished requests posted to the main thread.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void gps(boolean on) {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // The shadow location manager reports the GPS provider as enabled or disabled to the app.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
    }
}

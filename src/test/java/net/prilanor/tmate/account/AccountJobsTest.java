/*
 * Drives the app's account screens through Robolectric against the API server started before each
 * test, and checks both what the user sees and what the server now holds. Each test builds real
 * activities. Taps go through tap(), which clicks and then drains the main looper so posted work
 * runs. Replies from background HTTP requests are awaited with TestSupport.waitFor before any
 * assertion reads their effects. Server state is probed by posting raw logins through login(), and
 * in one test by reading ApiServer's private store by reflection. The stored session (user, token,
 * locale) is read back through PreferenceUtil.
 */
package net.prilanor.tmate.account;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.Session;
import com.galberex.commonslib.http.HttpCore;
import com.gc.materialdesign.widgets.Dialog;

import apistub.ApiServer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.prilanor.tmate.R;
import net.prilanor.tmate.TestSupport;
import net.prilanor.tmate.models.Game;
import net.prilanor.tmate.models.Language;
import net.prilanor.tmate.models.User;
import net.prilanor.tmate.ui.activity.LoginActivity;
import net.prilanor.tmate.ui.activity.MainActivity;
import net.prilanor.tmate.ui.activity.RegisterActivity;
import net.prilanor.tmate.ui.fragment.AboutUsFragment;
import net.prilanor.tmate.ui.fragment.MapFragment;
import net.prilanor.tmate.ui.fragment.MyProfileFragment;
import net.prilanor.tmate.util.PreferenceUtil;
import net.prilanor.tmate.util.RuntimeData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Account jobs 1, 2, 4, 5, 6, 21, 22 and 23 run through the app's screens against the API stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so every request the screens make has a server to answer it.
        TestSupport.startApi();
    }

    @Test
    public void signUpStoresTheUserAndOpensTheMainScreen() {
        // setup() takes the activity through create, start and resume, so its views exist and
        // their listeners are attached before the first tap.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login.findViewById(R.id.registerButton));
        // The register button must start RegisterActivity. The captured intent is used twice: to
        // build that screen, and later to hand its result back to the login screen.
        Intent intent = shadowOf(login).getNextStartedActivity();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
        // nanoTime makes the address differ on each run, so the login probe can expect the account
        // not to exist until the form is accepted.
        String email = "nora" + System.nanoTime() + "@mail.test";

        // On the fully empty form, continue must flag the name field as required.
        tap(register.findViewById(R.id.continueButton));
        assertEquals(register.getString(R.string.this_field_is_required), text(register, R.id.username).getError());
        type(register, R.id.username, "Nora");
        // This address is expected to fail the email check at the next continue, once the other
        // fields are filled.
        type(register, R.id.email, "nora@mail");
        type(register, R.id.password, "secret");
        type(register, R.id.confirmPassword, "secret");
        tap(register.findViewById(R.id.dateBirth));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 2 is March. The field then shows
        // day/month/year, giving 07/03/1991.
        picker.updateDate(1991, 2, 7);
        tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("07/03/1991", text(register, R.id.dateBirth).getText().toString());
        tap(register.findViewById(R.id.continueButton));
        assertEquals(register.getString(R.string.email_not_valid), text(register, R.id.email).getError());
        type(register, R.id.email, email);
        tap(register.findViewById(R.id.continueButton));
        assertEquals(register.getString(R.string.agree_to_terms), ShadowToast.getTextOfLatestToast());
        // The terms box is still unticked, so only a toast appears; the login probe still
        // answering 301 shows no account was created.
        assertTrue(login(email, "secret").contains("301"));

        tap(register.findViewById(R.id.termsCheck));
        // a mistyped confirmation: marked, nothing sent
        type(register, R.id.confirmPassword, "secrte");
        tap(register.findViewById(R.id.continueButton));
        assertEquals(register.getString(R.string.password_dont_match), text(register, R.id.confirmPassword).getError());
        // The same probe after the password mismatch proves the form again sent nothing to the
        // server.
        assertTrue(login(email, "secret").contains("301"));
        type(register, R.id.confirmPassword, "secret");
        tap(register.findViewById(R.id.continueButton));
        // The register screen finishes only after the server reply is handled on another thread,
        // so the test polls isFinishing rather than idling once.
        waitFor(register);
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        assertEquals(register.getString(R.string.registration_success), ShadowToast.getTextOfLatestToast());
        // The stored user must match the form and the server: the same email, the picked birth
        // date, the typed first name in the login reply, and the id the app kept.
        assertEquals(email, PreferenceUtil.getUser().getEmail());
        assertEquals("07/03/1991", PreferenceUtil.getUser().getDob());
        assertTrue(login(email, "secret").contains("\"first_name\":\"Nora\""));
        assertTrue(login(email, "secret").contains(PreferenceUtil.getUser().getId()));
        // A non-empty token shows the session itself was stored, not only the user record.
        assertFalse(PreferenceUtil.token().get().isEmpty());

        // Feeding RESULT_OK back through the same intent makes LoginActivity start MainActivity
        // and finish itself.
        shadowOf(login).receiveResult(intent, Activity.RESULT_OK, null);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void logInChecksThePasswordAndAStoredUserSkipsTheScreen() {
        // newUser creates the account with the password "secret", which the successful login
        // further down relies on.
        User user = TestSupport.newUser("Lena");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With both fields empty, one press marks each of them as required.
        tap(login.findViewById(R.id.loginButton));
        assertEquals(login.getString(R.string.this_field_is_required), text(login, R.id.username).getError());
        assertEquals(login.getString(R.string.this_field_is_required), text(login, R.id.password).getError());

        type(login, R.id.username, user.getEmail());
        type(login, R.id.password, "wrong");
        tap(login.findViewById(R.id.loginButton));
        // The wrong password reaches the server, so the error dialog exists only after the reply;
        // the poll waits for that library Dialog type specifically.
        TestSupport.waitFor("error dialog", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof Dialog;
            }
        });
        // The dialog carries the code_301 text, and the failed attempt leaves no user stored.
        assertEquals(login.getString(R.string.code_301), message((Dialog) ShadowDialog.getLatestDialog()));
        assertNull(PreferenceUtil.getUser());

        type(login, R.id.password, "secret");
        tap(login.findViewById(R.id.loginButton));
        waitFor(login);
        // The welcome toast is built from the user's name, and MainActivity is started.
        assertEquals(login.getString(R.string.welcome_user, "Lena"), ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals(user.getId(), PreferenceUtil.getUser().getId());

        // A second LoginActivity built while a user is stored finishes at once and goes straight
        // to MainActivity, skipping the form.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(again.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void forgotPasswordSendsTheMail() {
        User user = TestSupport.newUser("Ida");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login.findViewById(R.id.forgotPass));
        // dialog() idles the looper first, so the transaction that adds the fragment has run
        // before the lookup by tag.
        final DialogFragment dialog = dialog(login, "ForgotPasswordDialog");
        EditText email = (EditText) dialog.getView().findViewById(R.id.username);
        // An address without "@" is rejected locally. No progress dialog fragment means no request
        // was started.
        email.setText("ida.mail.test");
        tap(dialog.getView().findViewById(R.id.reqPass));
        assertEquals(login.getString(R.string.email_not_valid), email.getError());
        assertNull(login.getSupportFragmentManager().findFragmentByTag("ProgressDialogFragment"));

        email.setText(user.getEmail());
        tap(dialog.getView().findViewById(R.id.reqPass));
        // The dialog dismisses itself only after the server confirms the request, so the test
        // waits for it to leave the fragment manager before reading the toast.
        TestSupport.waitFor("dialog closed", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !dialog.isAdded();
            }
        });
        assertEquals(login.getString(R.string.email_sent), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fiveTapsSwitchTheLanguage() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The starting locale is read rather than assumed; the expected result is whichever of en
        // and he it is not.
        String first = PreferenceUtil.locale().get();
        // Six taps still cause only one switch: the tap after the fifth must not flip the locale
        // back. The toast names the new locale.
        for (int i = 0; i < 6; i++) {
            login.findViewById(R.id.hidden).performClick();
        }
        assertEquals(first.equals("en") ? "he" : "en", PreferenceUtil.locale().get());
        assertEquals("Locale changed to " + PreferenceUtil.locale().get(), ShadowToast.getTextOfLatestToast());

        TestSupport.signIn("Eli");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Game names arrive from the server after MainActivity loads. The wait accepts either
        // language's name, because the locale at this point depends on the switch above.
        TestSupport.waitFor("games", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Football".equals(Game.getName("1")) || "כדורגל".equals(Game.getName("1"));
            }
        });
        String start = PreferenceUtil.locale().get();
        String other = start.equals("en") ? "he" : "en";
        View hidden = main.findViewById(R.id.hidden);
        // On MainActivity, five taps switch the locale. They also update the application's
        // resource configuration and re-read game names in the new language.
        for (int i = 0; i < 5; i++) {
            hidden.performClick();
        }
        assertEquals(other, PreferenceUtil.locale().get());
        assertEquals(new java.util.Locale(other).getLanguage(),
                main.getApplicationContext().getResources().getConfiguration().locale.getLanguage());
        assertEquals(other.equals("en") ? "Football" : "כדורגל", Game.getName("1"));
        // A sixth tap right after the switch leaves the locale unchanged.
        hidden.performClick();
        assertEquals(other, PreferenceUtil.locale().get());

        // After five seconds of looper time have passed, another five taps switch back to the
        // starting locale and the game name follows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        for (int i = 0; i < 5; i++) {
            hidden.performClick();
        }
        assertEquals(start, PreferenceUtil.locale().get());
        assertEquals(start.equals("en") ? "Football" : "כדורגל", Game.getName("1"));
    }

    @Test
    public void mainScreenDrawerBackStackAndStoredGames() {
        TestSupport.signIn("Mia");
        // A game is stored in preferences with an "iw" title. MainActivity must show this name
        // before any server reply can arrive.
        Game stored = new Game();
        stored.setId("stored");
        Language title = new Language();
        title.setLocale("iw");
        title.setTitle("Stored");
        stored.setLanguages(Collections.singletonList(title));
        PreferenceUtil.setGames(Collections.singletonList(stored));
        // Requests wait in a held pool until the stored games have been checked.
        ExecutorService pool = HttpCore.httpClient.getThreadPool();
        // The latch keeps the single thread of the held executor busy. Any request the activity
        // submits during setup queues behind it and cannot reach the server.
        final CountDownLatch hold = new CountDownLatch(1);
        ExecutorService held = Executors.newSingleThreadExecutor();
        held.submit(new Callable<Object>() {
            @Override
            public Object call() throws InterruptedException {
                hold.await();
                return null;
            }
        });
        // Swapping the HTTP client's pool is what holds MainActivity's game request back during
        // setup.
        HttpCore.httpClient.setThreadPool(held);
        MainActivity main;
        try {
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // No reply can have arrived yet, so this name can only have come from the stored list.
            assertEquals("Stored", Game.getName("stored"));
        } finally {
            // The finally block releases the latch and restores the original pool even if the
            // assertion fails, so the client is not left on the held executor.
            hold.countDown();
            HttpCore.httpClient.setThreadPool(pool);
        }
        // Once released, the queued request runs. The server's list, with more than one game, then
        // replaces the single stored game in RuntimeData.
        TestSupport.waitFor("games from the server", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return RuntimeData.getInstance().getGames().size() > 1;
            }
        });
        // The server list is also written back to preferences, with game "1" in first place.
        List<Game> games = PreferenceUtil.getGames();
        assertEquals(RuntimeData.getInstance().getGames().size(), games.size());
        assertEquals("1", games.get(0).getId());

        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer);
        // The logo button toggles the drawer on the end side. settle() runs the slide to its end
        // before the open state is checked.
        tap(main.findViewById(R.id.logoButton));
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.END));
        tap(main.findViewById(R.id.logoButton));
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.END));

        // Opening profile and then contact-us gives three back-stack entries. Opening profile
        // again pops back to the same instance, leaving two, instead of adding a second copy.
        tap(main.findViewById(R.id.profile));
        shadowOf(Looper.getMainLooper()).idle();
        Fragment profile = top(main);
        assertTrue(profile instanceof MyProfileFragment);
        assertEquals(main.getString(R.string.my_profile), text(main, R.id.title).getText().toString());
        tap(main.findViewById(R.id.contactUs));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(top(main) instanceof AboutUsFragment);
        assertEquals(3, main.getSupportFragmentManager().getBackStackEntryCount());
        tap(main.findViewById(R.id.profile));
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(profile, top(main));
        assertEquals(2, main.getSupportFragmentManager().getBackStackEntryCount());

        // Back from the profile screen returns to the MapFragment.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(top(main) instanceof MapFragment);
        View card = main.findViewById(R.id.fieldDetailsView);
        // While the field details card is visible, back hides it instead of leaving. The
        // one-second idle lets the hide finish. Only the next back finishes the activity.
        card.setVisibility(View.VISIBLE);
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.INVISIBLE, card.getVisibility());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void changePasswordNeedsTheNewOneAtTheNextLogin() {
        // signIn returns a user whose server password is "secret"; the probes below depend on it.
        User user = TestSupport.signIn("Ron");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.profile));
        shadowOf(Looper.getMainLooper()).idle();
        tap(main.findViewById(R.id.changePassword));
        final DialogFragment dialog = dialog(main, "ChangePasswordDialog");
        View view = dialog.getView();
        // An empty new password is flagged on its field.
        tap(view.findViewById(R.id.changeButton));
        assertEquals(main.getString(R.string.this_field_is_required), text(view, R.id.newPassword).getError());
        text(view, R.id.newPassword).setText("better");
        // A mismatched confirmation is reported by toast rather than a field error, and the server
        // still accepts the old password.
        text(view, R.id.confirmPassword).setText("bettor");
        tap(view.findViewById(R.id.changeButton));
        assertEquals(main.getString(R.string.password_dont_match), ShadowToast.getTextOfLatestToast());
        assertTrue(login(user.getEmail(), "secret").contains("\"status_code\":200"));

        text(view, R.id.confirmPassword).setText("better");
        tap(view.findViewById(R.id.changeButton));
        // The dialog closes only after the server reply, so the test waits for that before
        // checking the toast and the server.
        TestSupport.waitFor("dialog closed", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !dialog.isAdded();
            }
        });
        assertEquals(main.getString(R.string.password_changed), ShadowToast.getTextOfLatestToast());
        // After the change, the old password gets 301 and the new one a 200 status.
        assertTrue(login(user.getEmail(), "secret").contains("301"));
        assertTrue(login(user.getEmail(), "better").contains("\"status_code\":200"));
    }

    @Test
    public void contactUsSendsTheMessage() throws Exception {
        User tal = TestSupport.signIn("Tal");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.contactUs));
        shadowOf(Looper.getMainLooper()).idle();
        // An empty message is flagged, and the absent progress dialog shows no request went out.
        tap(main.findViewById(R.id.sendButton));
        assertEquals(main.getString(R.string.this_field_is_required), text(main, R.id.message).getError());
        assertNull(main.getSupportFragmentManager().findFragmentByTag("ProgressDialogFragment"));

        type(main, R.id.message, "More courts please");
        tap(main.findViewById(R.id.sendButton));
        TestSupport.waitFor("message sent", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The expected text is read from app resources inside the poll, and compared with
                // the latest toast on each check.
                return RuntimeEnvironment.getApplication().getString(R.string.message_sent).equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // Reflection reads ApiServer's static "store" field and then its "contactMessages" list to
        // see what the server received. The last entry must carry the signed-in user's id, name
        // and email along with the typed message. Renaming either private field breaks this test.
        Field storeField = ApiServer.class.getDeclaredField("store");
        storeField.setAccessible(true);
        Object store = storeField.get(null);
        Field kept = store.getClass().getDeclaredField("contactMessages");
        kept.setAccessible(true);
        List<?> messages = (List<?>) kept.get(store);
        assertEquals("{user_id=" + tal.getId() + ", name=Tal, email=" + tal.getEmail() + ", message=More courts please}",
                messages.get(messages.size() - 1).toString());
    }

    @Test
    public void logOutClearsTheSession() {
        TestSupport.signIn("Dan");
        // A token saved in the com.facebook.Session preferences lets openActiveSessionFromCache
        // open a session, so the test can see logout close it.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.facebook.Session", 0).edit().putString("token", "fb").commit();
        Session session = Session.openActiveSessionFromCache(RuntimeEnvironment.getApplication());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.logOut));
        DialogFragment dialog = dialog(main, "LogOutDialog");
        // Both "no" and the close button dismiss the dialog without logging out; the session and
        // the user stay.
        tap(dialog.getView().findViewById(R.id.no));
        assertFalse(dialog.isAdded());
        tap(main.findViewById(R.id.logOut));
        dialog = dialog(main, "LogOutDialog");
        tap(dialog.getView().findViewById(R.id.closeButton));
        assertFalse(dialog.isAdded());
        assertTrue(session.isOpened());
        assertTrue(PreferenceUtil.getUser() != null);

        tap(main.findViewById(R.id.logOut));
        // Only "yes" clears the user, empties the token, closes the session, starts LoginActivity
        // and finishes the main screen.
        tap(dialog(main, "LogOutDialog").getView().findViewById(R.id.yes));
        assertNull(PreferenceUtil.getUser());
        assertEquals("", PreferenceUtil.token().get());
        assertTrue(session.isClosed());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    /** A user's tap: the click, then what it posted. */
    private static void tap(View view) {
        view.performClick();
        // Idling runs what the click posted, such as fragment transactions and toasts. Replies to
        // background requests arrive later and need waitFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the drawer's slide frame by frame, as drawing would. */
    private static void settle(DrawerLayout drawer) {
        // Twenty steps of 50 ms give the slide one second of looper time. computeScroll advances
        // the drawer each step, because no drawing pass runs here.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            drawer.computeScroll();
        }
    }

    private static TextView text(Activity activity, int id) {
        return (TextView) activity.findViewById(id);
    }

    private static TextView text(View view, int id) {
        return (TextView) view.findViewById(id);
    }

    private static void type(Activity activity, int id, String value) {
        text(activity, id).setText(value);
    }

    /** The message line of the text dialog BaseActivity shows. */
    private static String message(Dialog dialog) {
        // Takes the title view's parent and reads its second child as the message; a change to
        // that dialog's layout breaks this lookup.
        return ((TextView) ((ViewGroup) dialog.getTitleTextView().getParent()).getChildAt(1)).getText().toString();
    }

    private static DialogFragment dialog(FragmentActivity activity, String tag) {
        // Idling first lets a pending show() commit; without it findFragmentByTag can return null.
        shadowOf(Looper.getMainLooper()).idle();
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static Fragment top(FragmentActivity activity) {
        // Whatever fragment occupies the container view is treated as the current screen.
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static void waitFor(final Activity activity) {
        // Used where a screen finishes only after a background reply, so a single idle is not
        // enough.
        TestSupport.waitFor("screen finished", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
    }

    /** The stand-in's answer to a login with these credentials. */
    private static String login(String email, String password) {
        // TestSupport.post sends the form fields straight to the server, bypassing the UI. Callers
        // search the raw reply text for status codes.
        return TestSupport.post("login", "username", email, "password", password);
    }
}

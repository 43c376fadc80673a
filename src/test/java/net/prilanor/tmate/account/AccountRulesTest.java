/*
 * Checks the rules the account screens rely on, beneath the UI flows. Covered are how
 * AppHttpCallback routes a reply's body status code, what unreadable or failed replies turn into,
 * and the checks the register and login forms run. PreferenceUtil's defaults and counters and
 * DateUtil's conversions are checked too. Replies come either from calling a callback directly or
 * from real requests to the API server started before each test. Every outcome is collected into a
 * list that the assertions then read.
 */
package net.prilanor.tmate.account;

import android.os.Looper;
import android.widget.EditText;

import com.galberex.commonslib.http.HttpRequest;
import com.galberex.commonslib.http.RequestMethod;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

import net.prilanor.tmate.R;
import net.prilanor.tmate.TestSupport;
import net.prilanor.tmate.api.ApiConstants;
import net.prilanor.tmate.api.callback.AppHttpCallback;
import net.prilanor.tmate.api.models.BaseResponseModel;
import net.prilanor.tmate.api.models.RegisterResponseModel;
import net.prilanor.tmate.api.parsers.RegisterResponseParser;
import net.prilanor.tmate.api.requests.ForgetPasswordRequest;
import net.prilanor.tmate.models.User;
import net.prilanor.tmate.ui.activity.LoginActivity;
import net.prilanor.tmate.ui.activity.RegisterActivity;
import net.prilanor.tmate.ui.dialog.ProgressDialogFragment;
import net.prilanor.tmate.util.DateUtil;
import net.prilanor.tmate.util.PreferenceUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules the account jobs rest on: reply routing, form checks, stored session and dates.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so the real requests in these tests have a server to answer
        // them.
        TestSupport.startApi();
    }

    @Test
    public void bodyStatusCodesRouteToSuccessOrTheirText() {
        final List<String> seen = new ArrayList<>();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Each outcome is recorded as "ok <code>" or as the error text, so list order matches the
        // order in which replies were handled.
        AppHttpCallback<BaseResponseModel> callback = new AppHttpCallback<BaseResponseModel>(activity) {
            @Override
            public void onSuccess(BaseResponseModel model) {
                seen.add("ok " + model.getStatusCode());
            }

            @Override
            public void onError(String message) {
                seen.add(message);
            }
        };
        // The progress dialog is shown first, so the test can check that handling replies
        // dismisses it.
        ProgressDialogFragment.show(activity);
        shadowOf(Looper.getMainLooper()).idle();
        // Codes are fed in order, each with HTTP status 200. 200, 205 and 299 count as success;
        // 300, 301 and 322 map to their code_ strings. 311 has no string and gets the fallback
        // text with the code appended.
        for (int code : new int[]{200, 205, 299, 300, 301, 322, 311}) {
            BaseResponseModel model = new BaseResponseModel();
            model.setStatusCode(code);
            callback.onSuccess(model, 200);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(ProgressDialogFragment.TAG));
        assertEquals("ok 200", seen.get(0));
        assertEquals("ok 205", seen.get(1));
        assertEquals("ok 299", seen.get(2));
        assertEquals(activity.getString(R.string.code_300), seen.get(3));
        assertEquals(activity.getString(R.string.code_301), seen.get(4));
        assertEquals(activity.getString(R.string.code_322), seen.get(5));
        assertEquals("ADD STATUS CODE MESSAGE 311", seen.get(6));
    }

    @Test
    public void unreadableRepliesGive900AndFailedOnesTheConnectionText() {
        final List<String> seen = new ArrayList<>();
        // The image URL uses the same host with the API path replaced by the images path. A png
        // reply cannot be read by the registration parser, and a missing file fails at the HTTP
        // level. A reset for an unknown address gets code_315 from the server. The replies may
        // come back in any order, hence contains checks.
        String images = ApiConstants.HOST_URL.replace("manager/api/api_public/", "images/");
        send(images + "football_pin.png", seen);
        send(images + "missing.png", seen);
        new ForgetPasswordRequest("nobody" + System.nanoTime() + "@mail.test", callback(seen)).execute();
        TestSupport.waitFor("three replies", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return seen.size() == 3;
            }
        });
        assertTrue(seen.contains(RuntimeEnvironment.getApplication().getString(R.string.parser_error_message)));
        assertTrue(seen.contains(RuntimeEnvironment.getApplication().getString(R.string.http_error_message)));
        assertTrue(seen.contains(RuntimeEnvironment.getApplication().getString(R.string.code_315)));
    }

    @Test
    public void registerChecksEveryFieldAndFocusesTheTopOne() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        register.findViewById(R.id.continueButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String required = register.getString(R.string.this_field_is_required);
        // One press flags all four empty text fields at once. Focus goes to username, the topmost,
        // and both the birthday and the terms toasts are shown.
        for (int id : new int[]{R.id.username, R.id.email, R.id.password, R.id.confirmPassword}) {
            assertEquals(required, ((EditText) register.findViewById(id)).getError());
        }
        assertTrue(register.findViewById(R.id.username).hasFocus());
        assertTrue(ShadowToast.showedToast(register.getString(R.string.select_birthday)));
        assertTrue(ShadowToast.showedToast(register.getString(R.string.agree_to_terms)));

        ((EditText) register.findViewById(R.id.username)).setText("Gal");
        ((EditText) register.findViewById(R.id.password)).setText("secret");
        ((EditText) register.findViewById(R.id.confirmPassword)).setText("secret");
        ((EditText) register.findViewById(R.id.email)).setText("gal@mail");
        // Tapping the terms view marks it as selected.
        register.findViewById(R.id.termsCheck).performClick();
        assertTrue(register.findViewById(R.id.termsCheck).isSelected());
        register.findViewById(R.id.continueButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the email now fails, so focus moves to it. The birthday is still unset, so its
        // toast is the latest, and the screen stays open.
        assertEquals(register.getString(R.string.email_not_valid), ((EditText) register.findViewById(R.id.email)).getError());
        assertTrue(register.findViewById(R.id.email).hasFocus());
        assertEquals(register.getString(R.string.select_birthday), ShadowToast.getTextOfLatestToast());
        assertFalse(register.isFinishing());
    }

    @Test
    public void loginFocusesTheEmptyFieldNearestTheTop() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.loginButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With both fields empty, focus goes to username; once it is filled, focus goes to
        // password. Neither press starts a request.
        assertTrue(login.findViewById(R.id.username).hasFocus());
        ((EditText) login.findViewById(R.id.username)).setText("someone");
        login.findViewById(R.id.loginButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(login.findViewById(R.id.password).hasFocus());
        assertNull(login.getSupportFragmentManager().findFragmentByTag(ProgressDialogFragment.TAG));
    }

    @Test
    public void storedUserDefaultsAndCounters() {
        // Defaults when nothing is stored: no user, locale "he", and the push token value
        // "push_token".
        assertNull(PreferenceUtil.getUser());
        assertEquals("he", PreferenceUtil.locale().get());
        assertEquals("push_token", PreferenceUtil.pushToken().get());
        User user = new User();
        user.setId("7");
        user.setName("Noa");
        user.setDob("01/02/2000");
        user.setToken("t7");
        // setUser keeps name, birth date and token across a round trip; passing null removes the
        // stored user.
        PreferenceUtil.setUser(user);
        User back = PreferenceUtil.getUser();
        assertEquals("Noa", back.getName());
        assertEquals("01/02/2000", back.getDob());
        assertEquals("t7", back.getToken());
        PreferenceUtil.setUser(null);
        assertNull(PreferenceUtil.getUser());

        // Notification ids start at 101 and request ids at 1; each call returns the next value.
        assertEquals(101, PreferenceUtil.getNotificationId());
        assertEquals(102, PreferenceUtil.getNotificationId());
        assertEquals(1, PreferenceUtil.getPendingIntentRequestId());
        assertEquals(2, PreferenceUtil.getPendingIntentRequestId());
    }

    @Test
    public void datesConvertAndAgesCountWholeYears() {
        // A Facebook birthday in month/day/year form comes back as day/month/year.
        assertEquals("31/12/1990", DateUtil.getFacebookBirthDayFormatted("12/31/1990"));
        Calendar day = Calendar.getInstance();
        // Calendar.MARCH is month index 2, so the formatted date is 09/03/2001.
        day.set(2001, Calendar.MARCH, 9);
        assertEquals("09/03/2001", DateUtil.formatBirthDay(day.getTime()));

        day = Calendar.getInstance();
        // A birth date exactly twenty years ago today gives age 20. One day later, that birthday
        // has not yet come, so the age is 19.
        day.add(Calendar.YEAR, -20);
        assertEquals(20, DateUtil.getAge(DateUtil.formatBirthDay(day.getTime())));
        day.add(Calendar.DAY_OF_MONTH, 1);
        assertEquals(19, DateUtil.getAge(DateUtil.formatBirthDay(day.getTime())));
        // A dash-separated date and an empty string must both make either call throw
        // IllegalArgumentException. fail(bad) names the value if no exception comes.
        for (String bad : new String[]{"1990-12-31", ""}) {
            try {
                DateUtil.getAge(bad);
                fail(bad);
            } catch (IllegalArgumentException expected) {
            }
            try {
                DateUtil.getFacebookBirthDayFormatted(bad);
                fail(bad);
            } catch (IllegalArgumentException expected) {
            }
        }
    }

    /** Posts to a URL of the stand-in and reads the reply as a registration. */
    private static void send(final String url, List<String> seen) {
        // The anonymous HttpRequest overrides getUrl and prepareParams, so any URL can be posted
        // with one parameter and its reply read through RegisterResponseParser.
        new HttpRequest<RegisterResponseModel>(RequestMethod.POST, new RegisterResponseParser(), callback(seen)) {
            @Override
            public String getUrl() {
                return url;
            }

            @Override
            public void prepareParams() {
                addParam("token", "none");
            }
        }.execute();
    }

    private static <T extends BaseResponseModel> AppHttpCallback<T> callback(final List<String> seen) {
        // Built with a null activity, since these requests run without a screen. It records "ok"
        // on success or the error text.
        return new AppHttpCallback<T>(null) {
            @Override
            public void onSuccess(T model) {
                seen.add("ok");
            }

            @Override
            public void onError(String message) {
                seen.add(message);
            }
        };
    }
}

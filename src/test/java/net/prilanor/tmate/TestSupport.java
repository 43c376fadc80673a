package net.prilanor.tmate;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.bluelinelabs.logansquare.LoganSquare;
import com.galberex.commonslib.http.HttpCore;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicInteger;

import apistub.ApiServer;
import butterknife.internal.DebouncingOnClickListener;
import net.prilanor.tmate.api.ApiConstants;
import net.prilanor.tmate.api.models.RegisterResponseModel;
import net.prilanor.tmate.models.User;
import net.prilanor.tmate.ui.dialog.ProgressDialogFragment;
import net.prilanor.tmate.util.PreferenceUtil;
import net.prilanor.tmate.util.RuntimeData;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the API stand-in once for the test JVM and points the app at it; waits for async replies.
 */
public final class TestSupport {

    static {
        int port = ApiServer.start(0);
        System.setProperty("tmate.api.url", "http://127.0.0.1:" + port + "/manager/api/api_public/");
    }

    private static final AtomicInteger USERS = new AtomicInteger();

    private TestSupport() {
    }

    /**
     * Makes sure the server runs before the app reads ApiConstants, lets an earlier test's
     * requests land, and clears the static state such a test leaves: ButterKnife's click debounce
     * (re-enabled by a posted runnable that a dropped looper loses) and the RuntimeData singleton.
     */
    public static void startApi() {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        final ThreadPoolExecutor requests = (ThreadPoolExecutor) HttpCore.httpClient.getThreadPool();
        waitFor("earlier requests", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return requests.getActiveCount() == 0;
            }
        });
        try {
            Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
            debounce.setAccessible(true);
            debounce.setBoolean(null, true);
            Field instance = RuntimeData.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        RuntimeData.init(RuntimeEnvironment.getApplication());
    }

    /** Runs the main looper until the condition holds, failing after ten seconds. */
    public static void waitFor(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("timed out waiting for " + what);
    }

    /**
     * Waits as a user must before the next tap or back: until the activity shows no progress
     * dialog and no request is under way, then runs the replies. A screen opened by a reply can
     * load more while the dialog it skipped showing was still closing, so both are checked.
     */
    public static void ready(final FragmentActivity activity) {
        final ThreadPoolExecutor requests = (ThreadPoolExecutor) HttpCore.httpClient.getThreadPool();
        waitFor("progress dialog gone and replies in", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                if (requests.getActiveCount() > 0 || activity.getSupportFragmentManager().findFragmentByTag(ProgressDialogFragment.TAG) != null) {
                    return false;
                }
                // a request sent by the reply just run needs a moment to show as under way
                Thread.sleep(50);
                return requests.getActiveCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle();
            }
        });
    }

    /**
     * Runs the steps while the stand-in holds back its answers, as a slow network would: it answers
     * under the store's lock. The steps must not call the stand-in themselves.
     */
    public static void whileServerWaits(Runnable steps) {
        try {
            Field field = ApiServer.class.getDeclaredField("store");
            field.setAccessible(true);
            synchronized (field.get(null)) {
                steps.run();
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Posts form fields (name, value, name, value, ...) to an endpoint of the stand-in; returns the body. */
    public static String post(String endpoint, String... fields) {
        try {
            StringBuilder form = new StringBuilder();
            for (int i = 0; i < fields.length; i += 2) {
                form.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(ApiConstants.HOST_URL + endpoint).openConnection();
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            return body.toString("UTF-8");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Registers a new user (unique email, password "secret", born 15/06/1990) on the stand-in. */
    public static User newUser(String name) {
        String email = name.toLowerCase().replace(' ', '.') + USERS.incrementAndGet() + "@mail.test";
        try {
            return LoganSquare.parse(post("register", "first_name", name, "email", email, "password", "secret",
                    "dob", "15/06/1990", "is_android", "1", "type", "0"), RegisterResponseModel.class).getUser();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Registers a new user and stores it, with its token, as the app's signed-in user. */
    public static User signIn(String name) {
        User user = newUser(name);
        PreferenceUtil.setUser(user);
        PreferenceUtil.token().set(user.getToken());
        return user;
    }
}

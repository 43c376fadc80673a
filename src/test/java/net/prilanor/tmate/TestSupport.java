package net.prilanor.tmate;

import android.os.Looper;

import java.util.concurrent.Callable;

import apistub.ApiServer;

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

    private TestSupport() {
    }

    /** Makes sure the server runs before the app reads ApiConstants. */
    public static void startApi() {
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
}

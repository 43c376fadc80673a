/*
 * Checks the rules under the platform features: the text of each push notification and the bundle
 * its content intent carries, the conversion of Facebook birthdays, the comparison against the
 * server version, and when a stored push registration id is valid. Pushes go through
 * PlatformJobsTest.push, so they run the real receiver and intent service. The other checks call
 * the utility classes directly with the test application as context.
 */
package net.prilanor.tmate.platform;

import android.app.Notification;
import android.content.Context;
import android.os.Bundle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import net.prilanor.tmate.R;
import net.prilanor.tmate.TestSupport;
import net.prilanor.tmate.util.DateUtil;
import net.prilanor.tmate.util.GCMUtil;
import net.prilanor.tmate.util.PreferenceUtil;
import net.prilanor.tmate.util.VersionUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Rules beneath jobs 3, 24, 25 and 26: push texts and targets, Facebook birthdays, versions. */
@RunWith(RobolectricTestRunner.class)
public class PlatformRulesTest {

    private Context app;

    @Before
    public void setUp() {
        TestSupport.startApi();
        // The test application context resolves the string resources used in the expected texts
        // and is passed to the utility methods.
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void pushTextsAndTheBundleEachNotificationOpensWith() {
        Notification friend = PlatformJobsTest.push("type", "friend_request", "name", "Ari");
        Notification event = PlatformJobsTest.push("type", "friend_event", "event_id", "7", "message", "Ari invites you");
        Notification chat = PlatformJobsTest.push("type", "chat", "location_name", "Park", "date", "20/05/2030", "message", "hi");
        // A friend request reads as the resource text, a space, then the sender's name.
        assertEquals(app.getString(R.string.sent_you_a_friend_request) + " Ari", text(friend));
        assertEquals("Ari invites you", text(event));
        // A chat message reads as the resource text, the location name, the "on" text, the date,
        // then a colon and the message.
        assertEquals(app.getString(R.string.new_message_has_beed_added) + " Park " + app.getString(R.string.on)
                + " 20/05/2030: hi", text(chat));
        // No type, or an empty one, posts the bare message; an unknown type posts nothing.
        assertEquals("Hello", text(PlatformJobsTest.push("message", "Hello")));
        assertEquals("Hi", text(PlatformJobsTest.push("type", "", "message", "Hi")));
        assertNull(PlatformJobsTest.push("type", "poke", "message", "Hello"));
        // Each notification keeps its own bundle, later ones do not overwrite it.
        assertTrue(bundle(friend).getBoolean("check_friends"));
        assertEquals("7", bundle(event).getString("event_id"));
        assertFalse(bundle(event).getBoolean("check_friends"));
        // A chat notification opens with an empty bundle.
        assertTrue(bundle(chat).isEmpty());
    }

    @Test
    public void facebookBirthdayTurnsIntoTheAppsDayMonthYear() {
        // Facebook gives month/day/year; the app expects day/month/year, so 12/31/1990 becomes
        // 31/12/1990.
        assertEquals("31/12/1990", DateUtil.getFacebookBirthDayFormatted("12/31/1990"));
        // With both parts at 12 or below, the order shows the month is read first: 01/05/2001
        // (January 5) becomes 05/01/2001.
        assertEquals("05/01/2001", DateUtil.getFacebookBirthDayFormatted("01/05/2001"));
        try {
            // A date not in month/day/year form raises IllegalArgumentException.
            DateUtil.getFacebookBirthDayFormatted("1990-12-31");
            fail("no error for a birthday in another format");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void onlyANewerServerVersionIsOutdated() {
        // The app's version code is 1 under test, so server version 2 is newer, while 1 and 0 are
        // not.
        assertEquals(1, VersionUtil.getVersionCode(app));
        assertTrue(VersionUtil.isVersionOutDated(app, 2));
        assertFalse(VersionUtil.isVersionOutDated(app, 1));
        assertFalse(VersionUtil.isVersionOutDated(app, 0));
    }

    @Test
    public void registrationIdCountsOnlyWhenStoredByThisAppVersion() {
        // With nothing stored, the registration id is the empty string.
        assertEquals("", GCMUtil.getRegistrationId(app));
        PreferenceUtil.pushToken().set("gcm-1");
        assertEquals("gcm-1", GCMUtil.getRegistrationId(app));
        // Storing app version 0, which differs from the current code of 1, makes the stored id
        // count as missing.
        PreferenceUtil.appVersion().set(0);
        assertEquals("", GCMUtil.getRegistrationId(app));
    }

    private static String text(Notification notification) {
        // String.valueOf turns a missing text into "null", so the equality check fails with a
        // message rather than a NullPointerException.
        return String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    private static Bundle bundle(Notification notification) {
        // The bundle is read from the intent the notification's content intent will fire, under
        // the "bundle" extra.
        return shadowOf(notification.contentIntent).getSavedIntent().getBundleExtra("bundle");
    }
}

package net.prilanor.tmate;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import net.prilanor.tmate.app.App;
import net.prilanor.tmate.ui.activity.LoginActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherStartsLoginScreenWithItsStrings() throws Exception {
        // Must run before anything reads ApiConstants, since TestSupport's static block sets the
        // API URL property.
        TestSupport.startApi();
        // Confirms Robolectric built the app's own Application class.
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("net.prilanor.tmate");
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        assertEquals(LoginActivity.class.getName(), info.activityInfo.name);

        // setup takes the activity through create, start and resume until its views are visible,
        // which isShown needs.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        assertEquals(activity.getString(R.string.login), ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertTrue(((Button) activity.findViewById(R.id.loginButton)).isShown());
    }
}

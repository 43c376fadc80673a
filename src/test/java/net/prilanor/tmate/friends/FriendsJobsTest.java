/*
 * Drives the friends grid, a member's profile screen and the user's own profile screen end to end
 * under Robolectric, against the API that TestSupport starts before each test. Each test signs a
 * user in and seeds other users and friend requests by posting straight to the server. It then
 * builds MainActivity or MemberProfileActivity and checks both what the screen shows and what the
 * server answers. The grid helpers find a row by the text of its name view and poll with
 * TestSupport.waitFor until a row count or a button label settles, because server replies arrive
 * asynchronously. FriendsRulesTest reuses cropScreen, jpeg and tap, which are package-visible.
 */
package net.prilanor.tmate.friends;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bluelinelabs.logansquare.LoganSquare;
import com.soundcloud.android.crop.CropImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.Callable;

import net.prilanor.tmate.R;
import net.prilanor.tmate.TestGeocoder;
import net.prilanor.tmate.TestSupport;
import net.prilanor.tmate.api.callback.SimpleAppHttpCallback;
import net.prilanor.tmate.api.models.RegisterResponseModel;
import net.prilanor.tmate.api.models.SimpleUser;
import net.prilanor.tmate.api.requests.GetUserDetailsRequest;
import net.prilanor.tmate.app.App;
import net.prilanor.tmate.models.User;
import net.prilanor.tmate.ui.activity.MainActivity;
import net.prilanor.tmate.ui.activity.MemberProfileActivity;
import net.prilanor.tmate.ui.fragment.MyProfileFragment;
import net.prilanor.tmate.util.PreferenceUtil;
import net.prilanor.tmate.util.RuntimeData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs with TestGeocoder as a shadow; the own-profile test registers an address on it before
 * typing in the hometown field, and expects that address as the suggestion.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestGeocoder.class)
public class FriendsJobsTest {

    /**
     * Runs before every test, so each test below posts to an API started through TestSupport.
     */
    @Before
    public void setUp() {
        TestSupport.startApi();
    }

    /** The grid row showing the name, or null. */
    private static View row(GridView grid, String name) {
        // Scans only the grid's child views, which are the rows currently laid out, not the
        // adapter's items. A name that is not on screen therefore yields null, and the callers
        // then fail on the null row.
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (((TextView) grid.getChildAt(i).findViewById(R.id.name)).getText().toString().equals(name)) {
                return grid.getChildAt(i);
            }
        }
        return null;
    }

    /** Waits until the friends grid shows the number of rows, and returns it. */
    private static GridView grid(final MainActivity activity, final int rows) {
        // Polls until the grid exists and has exactly that many laid-out children; the grid is
        // null until the friends screen has been inflated, hence the null check. The grid is
        // looked up again after the wait because callers reassign their reference to it.
        TestSupport.waitFor(rows + " rows", new Callable<Boolean>() {
            public Boolean call() {
                GridView grid = (GridView) activity.findViewById(R.id.gridFriends);
                return grid != null && grid.getChildCount() == rows;
            }
        });
        return (GridView) activity.findViewById(R.id.gridFriends);
    }

    private static Button button(GridView grid, String name) {
        // Every row's action button has id removeButton whatever its label, so this also returns
        // an Accept or Cancel request button.
        return (Button) row(grid, name).findViewById(R.id.removeButton);
    }

    /**
     * A click only sends a request, and the label changes after the server answers, so the check
     * is polled rather than asserted at once.
     */
    private static void waitLabel(final GridView grid, final String name, final String label) {
        TestSupport.waitFor(name + " " + label, new Callable<Boolean>() {
            public Boolean call() {
                return label.equals(label(grid, name));
            }
        });
    }

    private static String label(GridView grid, String name) {
        return ((Button) row(grid, name).findViewById(R.id.removeButton)).getText().toString();
    }

    @Test
    public void friendsListButtonsAndSearch() {
        final User me = TestSupport.signIn("Kv Me");
        User anna = TestSupport.newUser("Kv Anna"), bob = TestSupport.newUser("Kv Bob"), carl = TestSupport.newUser("Kv Carl");
        TestSupport.post("sendFriendRequest", "token", anna.getToken(), "friend_id", me.getId());
        TestSupport.post("sendFriendRequest", "token", me.getToken(), "friend_id", bob.getId());
        TestSupport.post("sendFriendRequest", "token", carl.getToken(), "friend_id", me.getId());
        TestSupport.post("acceptFriendRequest", "token", me.getToken(), "id", carl.getId());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.friendsList).performClick();
        GridView grid = grid(activity, 3);
        assertEquals("Accept", label(grid, "Kv Anna"));
        assertEquals("Cancel request", label(grid, "Kv Bob"));
        assertEquals("Remove", label(grid, "Kv Carl"));

        // Accepting Anna's incoming request turns her label into Remove, and the server then lists
        // her among my friends.
        button(grid, "Kv Anna").performClick();
        waitLabel(grid, "Kv Anna", "Remove");
        assertTrue(TestSupport.post("getUserFriends", "token", me.getToken()).contains("Kv Anna"));
        // Cancelling my outgoing request to Bob removes his row, so the grid drops from three rows
        // to two, and the server no longer lists him.
        button(grid, "Kv Bob").performClick();
        grid = grid(activity, 2);
        assertFalse(TestSupport.post("getFriendsAndRequests", "token", me.getToken()).contains("Kv Bob"));

        EditText search = (EditText) activity.findViewById(R.id.search);
        // With search text the grid shows search results instead of friends: the four Kv users, me
        // included, as the row count shows.
        search.setText("Kv");
        grid = grid(activity, 4);
        // Kv B narrows the results to Bob alone, who can now be asked again; the click sends a new
        // request, his label becomes Cancel request, and Bob's incoming requests show it.
        search.setText("Kv B");
        grid = grid(activity, 1);
        button(grid, "Kv Bob").performClick();
        waitLabel(grid, "Kv Bob", "Cancel request");
        assertTrue(TestSupport.post("getFriendRequests", "token", bob.getToken()).contains("Kv Me"));
        // Clearing the search returns to the friends list, which now holds Anna and Carl.
        search.setText("");
        grid = grid(activity, 2);

        // Tapping a friend's row opens MemberProfileActivity with is_friend set to true, and puts
        // the tapped user into RuntimeData, where that screen takes the user it shows.
        row(grid, "Kv Anna").performClick();
        final ShadowActivity shadow = shadowOf(activity);
        // The start is polled with peekNextStartedActivity, which leaves the intent in place for
        // getNextStartedActivity to consume below.
        TestSupport.waitFor("member profile", new Callable<Boolean>() {
            public Boolean call() {
                return shadow.peekNextStartedActivity() != null;
            }
        });
        Intent profile = shadow.getNextStartedActivity();
        assertEquals(MemberProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertTrue(profile.getBooleanExtra("is_friend", false));
        assertEquals("Kv Anna", RuntimeData.getInstance().getFriend().getName());

        search.setText("Kv");
        grid = grid(activity, 4);
        // Tapping my own row in the results opens no member profile; once the main looper has run,
        // the container holds MyProfileFragment.
        search.setText("Kv M");
        row(grid(activity, 1), "Kv Me").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof MyProfileFragment);
    }

    @Test
    public void searchAfterLoadingFriendsTwiceListsEachMatchOnce() {
        User me = TestSupport.signIn("Sr Me");
        User tamara = TestSupport.newUser("Sr Tamara Holt"), tambo = TestSupport.newUser("Sr Tambo Reyes");
        TestSupport.post("sendFriendRequest", "token", tamara.getToken(), "friend_id", me.getId());
        TestSupport.post("acceptFriendRequest", "token", me.getToken(), "id", tamara.getId());
        TestSupport.post("sendFriendRequest", "token", tambo.getToken(), "friend_id", me.getId());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int item : new int[]{R.id.friendsList, R.id.profile, R.id.friendsList}) {
            TestSupport.ready(activity);
            tap(activity.findViewById(item));
        }
        GridView grid = grid(activity, 2);
        TestSupport.ready(activity);
        // a paste filters the loaded list at once
        ((EditText) activity.findViewById(R.id.search)).setText("Sr Tama");
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals("Sr Tamara Holt", ((SimpleUser) grid.getAdapter().getItem(0)).getName());
    }

    @Test
    public void memberProfileShowsFieldsAddsFriendDialsAndWrites() {
        final User me = TestSupport.signIn("Mp Me");
        final User member = TestSupport.newUser("Mp Member");
        // Gives the member a phone number and a hometown, so the profile's dial and hometown
        // fields have values to show.
        TestSupport.post("updateProfile", "token", member.getToken(), "first_name", "Mp Member", "email", member.getEmail(),
                "phone", "0501234567", "location", "Haifa");
        // Cleared first so that the wait below ends only once this request's answer has been
        // stored.
        RuntimeData.getInstance().setFriend(null);
        // Fetches the member as the server returns it and stores it in RuntimeData, where
        // MemberProfileActivity reads the user it displays.
        new GetUserDetailsRequest(member.getId(), new SimpleAppHttpCallback<RegisterResponseModel>(null) {
            @Override
            public void onSuccess(RegisterResponseModel response) {
                RuntimeData.getInstance().setFriend(response.getUser());
            }
        }).execute();
        TestSupport.waitFor("member", new Callable<Boolean>() {
            public Boolean call() {
                return RuntimeData.getInstance().getFriend() != null;
            }
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MemberProfileActivity.class).putExtra("is_friend", false);
        MemberProfileActivity activity = Robolectric.buildActivity(MemberProfileActivity.class, intent).setup().get();
        assertEquals("Mp Member", ((TextView) activity.findViewById(R.id.username)).getText().toString());
        // This test sets no birthday, so 15/06/1990 comes from the users TestSupport creates; the
        // own-profile test finds the same dob on the server.
        assertEquals("15/06/1990", ((TextView) activity.findViewById(R.id.dateBirth)).getText().toString());
        assertEquals("Haifa", ((TextView) activity.findViewById(R.id.hometown)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.information).getVisibility());
        assertEquals("Mp Member", ((TextView) activity.findViewById(R.id.title)).getText().toString());

        // With is_friend false the add button is active; the request is confirmed by a toast and
        // then appears in the member's incoming requests.
        activity.findViewById(R.id.addFriendButton).performClick();
        TestSupport.waitFor("request sent", new Callable<Boolean>() {
            public Boolean call() {
                return "Friend request sent".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertTrue(TestSupport.post("getFriendRequests", "token", member.getToken()).contains("Mp Me"));
        // The phone and email fields launch ACTION_DIAL with a tel: URI and a view intent with a
        // mailto: URI, built from the member's stored values.
        activity.findViewById(R.id.phoneNumber).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0501234567", dial.getDataString());
        // Idling between the two clicks lets the phone click's debounce clear, so the email click
        // is not ignored.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.email).performClick();
        assertEquals("mailto:" + member.getEmail(), shadowOf(activity).getNextStartedActivity().getDataString());

        // The same intent with is_friend true hides the add button as INVISIBLE, which keeps its
        // space in the layout.
        MemberProfileActivity friend = Robolectric.buildActivity(MemberProfileActivity.class, intent.putExtra("is_friend", true)).setup().get();
        assertEquals(View.INVISIBLE, friend.findViewById(R.id.addFriendButton).getVisibility());

        // With no user in RuntimeData the screen shows a connection error toast and finishes
        // instead of showing empty fields.
        RuntimeData.getInstance().setFriend(null);
        MemberProfileActivity none = Robolectric.buildActivity(MemberProfileActivity.class, intent).setup().get();
        assertEquals("Connection error, please try again", ShadowToast.getTextOfLatestToast());
        assertTrue(none.isFinishing());
    }

    /** Writes a JPEG of the size to the file. */
    /** Waits for the screen the picture task starts (the crop) and returns its intent. */
    static Intent cropScreen(final ShadowActivity shadow) {
        // The crop screen starts some time after the picture result is delivered, so this polls
        // with peek and then consumes that one intent.
        TestSupport.waitFor("crop screen", new Callable<Boolean>() {
            public Boolean call() {
                return shadow.peekNextStartedActivity() != null;
            }
        });
        return shadow.getNextStartedActivity();
    }

    /**
     * Writes a blank ARGB bitmap of the given size as a JPEG at quality 90. Callers need a real
     * JPEG so ExifInterface can read and write its orientation tag, and so an upload can be
     * compared byte for byte.
     */
    static void jpeg(File file, int width, int height) throws Exception {
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
    }

    /** Taps the view and lets the main looper run, as ButterKnife's debounced clicks need. */
    static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void myProfileEditsBirthdayHometownAndPicture() throws Exception {
        User me = TestSupport.signIn("Pf Me");
        // stored without a birthday, as a Facebook sign-in without one is
        User stored = PreferenceUtil.getUser();
        // Only the stored copy loses its birthday; the server still has 15/06/1990. The later
        // check then shows that the screen reads the stored user and that a failed validation
        // sends nothing.
        stored.setDob(null);
        PreferenceUtil.setUser(stored);
        // The geocoder entry, and a simulated GPS fix close to it, are set up before the activity
        // starts, so a location is known by the time hometown suggestions are looked up.
        TestGeocoder.add("Carmel Street 7, Haifa", 32.79, 34.99);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(32.8);
        here.setLongitude(35.0);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);

        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for the activity to record the simulated fix in RuntimeData.
        TestSupport.waitFor("location", new Callable<Boolean>() {
            public Boolean call() {
                return RuntimeData.getInstance().getMyLocation() != null;
            }
        });
        activity.findViewById(R.id.profile).performClick();
        TestSupport.waitFor("profile", new Callable<Boolean>() {
            public Boolean call() {
                return activity.findViewById(R.id.updateProfile) != null;
            }
        });
        EditText name = (EditText) activity.findViewById(R.id.username), email = (EditText) activity.findViewById(R.id.email);
        TextView birthday = (TextView) activity.findViewById(R.id.dateBirth);
        assertEquals("Pf Me", name.getText().toString());
        assertEquals(me.getEmail(), email.getText().toString());
        // empty fields stay on screen to be filled in
        assertTrue(birthday.isShown() && activity.findViewById(R.id.phoneNumber).isShown());

        // An empty name, an email the screen rejects and a missing birthday are all caught before
        // any request: both fields get an error, the birthday is reported by a toast, and the
        // server's dob stays the same.
        name.setText("");
        email.setText("pf.me@mail");
        tap(activity.findViewById(R.id.updateProfile));
        assertNotNull(name.getError());
        assertNotNull(email.getError());
        assertEquals("Please select your birthday", ShadowToast.getTextOfLatestToast());
        assertTrue(TestSupport.post("getUsersDetail", "token", me.getToken(), "user_id", me.getId()).contains("\"dob\":\"15/06/1990\""));

        tap(birthday);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months start at zero, so month 2 is March and the field reads
        // 20/03/1985.
        picker.updateDate(1985, 2, 20);
        tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("20/03/1985", birthday.getText().toString());

        final AutoCompleteTextView hometown = (AutoCompleteTextView) activity.findViewById(R.id.hometown);
        hometown.requestFocus();
        hometown.setText("Carmel Str");
        // Suggestions arrive asynchronously, so the test waits until the adapter holds one; it
        // then opens the drop-down, selects the first entry and completes, which writes that
        // address into the field.
        TestSupport.waitFor("suggestion", new Callable<Boolean>() {
            public Boolean call() {
                return hometown.getAdapter() != null && hometown.getAdapter().getCount() > 0;
            }
        });
        hometown.showDropDown();
        shadowOf(Looper.getMainLooper()).idle();
        hometown.setListSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        hometown.performCompletion();
        assertEquals("Carmel Street 7, Haifa", hometown.getText().toString());

        // the picture: the chooser, answered by a camera that wrote a landscape shot marked as turned
        final ShadowActivity shadow = shadowOf(activity);
        tap(activity.findViewById(R.id.profilePicture));
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("image/*", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        // The camera choice is answered with a null result intent, so the screen has to take the
        // shot from App.getProfilePictureFile. The test writes a 40 by 20 JPEG there, tags it
        // ROTATE_90, and records its length.
        File file = App.getProfilePictureFile();
        jpeg(file, 40, 20);
        ExifInterface exif = new ExifInterface(file.getAbsolutePath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        final long length = file.length();
        shadow.receiveResult(chooser, Activity.RESULT_OK, null);
        Intent crop = cropScreen(shadow);
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(Uri.fromFile(file), crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // The crop is requested square, at an aspect of 1 to 1, with its output going back into
        // the same file.
        assertEquals(1, crop.getIntExtra("aspect_x", 0));
        assertEquals(1, crop.getIntExtra("aspect_y", 0));
        // Before the crop starts the file has been rewritten: its length differs and its
        // orientation tag reads 1, the Exif value for normal. So the pixels were turned, not left
        // with a rotation tag.
        assertTrue(file.length() != length);
        assertEquals("1", new ExifInterface(file.getAbsolutePath()).getAttribute(ExifInterface.TAG_ORIENTATION));

        // the test stands in for the crop screen: a square into the profile picture file
        jpeg(file, 20, 20);
        shadow.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file)));
        ImageView picture = (ImageView) activity.findViewById(R.id.profilePicture);
        // A Robolectric bitmap decoded from a URI is described as "Bitmap for" followed by that
        // URI, so this proves the picture view was loaded from the cropped file.
        assertEquals("Bitmap for " + Uri.fromFile(file), shadowOf(((BitmapDrawable) picture.getDrawable()).getBitmap()).getDescription());

        name.setText("Pf Changed");
        // Appending the user id keeps the new email unused by any other account, so the server's
        // duplicate-email check accepts it.
        email.setText("pf.changed" + me.getId() + "@mail.test");
        ((EditText) activity.findViewById(R.id.phoneNumber)).setText("0509999999");
        tap(activity.findViewById(R.id.updateProfile));
        TestSupport.waitFor("update", new Callable<Boolean>() {
            public Boolean call() {
                return "Profile updated".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // The server's copy is parsed with LoganSquare into the same response model the app uses.
        User server = LoganSquare.parse(TestSupport.post("getUsersDetail", "token", me.getToken(), "user_id", me.getId()),
                RegisterResponseModel.class).getUser();
        assertEquals("Pf Changed", server.getName());
        assertEquals("20/03/1985", server.getDob());
        assertEquals("Carmel Street 7, Haifa", server.getLocation());
        assertEquals("0509999999", server.getPhone());
        // The uploaded picture is downloaded from the URL the server reports and compared byte for
        // byte with the local file, showing that the cropped file was sent unchanged.
        File served = new File(file.getParent(), "served.jpeg");
        Files.copy(new URL(server.getImage()).openStream(), served.toPath());
        assertTrue(Arrays.equals(Files.readAllBytes(file.toPath()), Files.readAllBytes(served.toPath())));
        // After a successful update the stored user carries the new name and dob, and the same
        // image URL as the server.
        stored = PreferenceUtil.getUser();
        assertEquals("Pf Changed", stored.getName());
        assertEquals("20/03/1985", stored.getDob());
        assertEquals(server.getImage(), stored.getImage());
    }
}

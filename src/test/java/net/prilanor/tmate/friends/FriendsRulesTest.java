/*
 * Pins down the rules behind the friends screens. It covers the labels FriendsAdapter gives each
 * friend status and what its remove button does, when search asks the server and when it filters
 * locally, and the order of profile validation. It also covers how a gallery URI becomes a file
 * path before cropping, and how ImageRotationUtil turns and scales a bitmap. Tests sign in and
 * seed users through TestSupport against the API started before each one, and reuse the jpeg, tap
 * and cropScreen helpers from FriendsJobsTest.
 */
package net.prilanor.tmate.friends;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import net.prilanor.tmate.R;
import net.prilanor.tmate.TestSupport;
import net.prilanor.tmate.api.ApiConstants;
import net.prilanor.tmate.api.models.SimpleUser;
import net.prilanor.tmate.models.User;
import net.prilanor.tmate.ui.activity.MainActivity;
import net.prilanor.tmate.ui.adapter.FriendsAdapter;
import net.prilanor.tmate.app.App;
import net.prilanor.tmate.util.FileUriUtil;
import net.prilanor.tmate.util.ImageRotationUtil;
import net.prilanor.tmate.util.PreferenceUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FriendsRulesTest {

    @Before
    public void setUp() {
        TestSupport.startApi();
    }

    /**
     * Builds the minimal SimpleUser the adapter needs, with id, name and friend status, without
     * asking the server; the status is the number the adapter maps to a label.
     */
    private static SimpleUser simple(User user, int status) {
        SimpleUser simple = new SimpleUser();
        simple.setId(user.getId());
        simple.setName(user.getName());
        simple.setFriendStatus(status);
        return simple;
    }

    private static String label(View row) {
        return ((TextView) row.findViewById(R.id.removeButton)).getText().toString();
    }

    /** True when a text view under the view shows the text. */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView) {
            return text.equals(((TextView) view).getText().toString());
        }
        // The instanceof check sits in the loop condition, so a view that is neither a TextView
        // nor a ViewGroup ends the loop at once and yields false.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Idles the main looper after setup, so work posted during start-up has run before the test
     * touches the screen.
     */
    private static MainActivity main() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void adapterLabelsFollowStatusAndRemovingEndsAtAdd() {
        final User me = TestSupport.signIn("Ad Me");
        User friend = TestSupport.newUser("Ad Friend"), gone = TestSupport.newUser("Ad Gone");
        TestSupport.post("sendFriendRequest", "token", friend.getToken(), "friend_id", me.getId());
        TestSupport.post("acceptFriendRequest", "token", me.getToken(), "id", friend.getId());
        MainActivity activity = main();
        final List<SimpleUser> removed = new ArrayList<>();
        // The callback collects removed users, so the test can see when, and for whom, the adapter
        // reports a removal.
        FriendsAdapter adapter = new FriendsAdapter(activity, new FriendsAdapter.FriendsAdapterCallback() {
            public void onFriendRemoved(SimpleUser user) {
                removed.add(user);
            }
        });
        SimpleUser pictured = simple(gone, 0);
        // Derives the picture URL from the API host by swapping the API path for the images path,
        // so the adapter has a real download to replace its placeholder.
        pictured.setImage(ApiConstants.HOST_URL.replace("manager/api/api_public/", "images/") + "football_pin.png");
        // Statuses 0 to 3 on one user cover each of the four labels; the fifth entry is me with
        // status 3, and the sixth carries a picture.
        List<SimpleUser> users = Arrays.asList(simple(gone, 0), simple(gone, 1), simple(gone, 2), simple(friend, 3), simple(me, 3), pictured);
        adapter.setUsers(users);
        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);
        // Status 0 reads Add friend, 1 Accept, 2 Cancel request and 3 Remove, even on my own row,
        // whose button is then hidden.
        String[] labels = {"Add friend", "Accept", "Cancel request", "Remove", "Remove"};
        for (int i = 0; i < labels.length; i++) {
            assertEquals(labels[i], label(adapter.getView(i, null, parent)));
        }
        assertEquals(View.INVISIBLE, adapter.getView(4, null, parent).findViewById(R.id.removeButton).getVisibility());
        // a recycled row takes the new user's label
        assertEquals("Add friend", label(adapter.getView(0, adapter.getView(3, null, parent), parent)));
        // and drops the picture of the user it showed before
        View pictureRow = adapter.getView(5, null, parent);
        // The download is asynchronous, so the test waits until the drawable no longer comes from
        // profile_empty.
        final ImageView picture = (ImageView) pictureRow.findViewById(R.id.image);
        TestSupport.waitFor("picture", new Callable<Boolean>() {
            public Boolean call() {
                return picture.getDrawable() != null && shadowOf(picture.getDrawable()).getCreatedFromResId() != R.drawable.profile_empty;
            }
        });
        // Rebinding that row to a user without a picture resets it to profile_empty, so a recycled
        // row does not keep the previous user's picture.
        adapter.getView(0, pictureRow, parent);
        assertEquals(R.drawable.profile_empty, shadowOf(picture.getDrawable()).getCreatedFromResId());

        // remove: the server drops the friendship, the row fades, then the owner hears and the label goes back to add
        final View row = adapter.getView(3, null, parent);
        // The row is added to the laid-out parent before the click. The removal reaches the
        // callback only after the row fades, so the test polls for it.
        parent.addView(row);
        row.findViewById(R.id.removeButton).performClick();
        TestSupport.waitFor("removed", new Callable<Boolean>() {
            public Boolean call() {
                return removed.size() == 1;
            }
        });
        assertEquals(friend.getId(), removed.get(0).getId());
        // The adapter changed that user's status itself, so rebinding the row shows Add friend.
        assertEquals("Add friend", label(adapter.getView(3, row, parent)));
        assertFalse(TestSupport.post("getUserFriends", "token", me.getToken()).contains("Ad Friend"));

        // the same tap on a stale "Remove" is refused by the server: its message shows, nothing moves
        users.get(3).setFriendStatus(3);
        adapter.getView(3, row, parent).findViewById(R.id.removeButton).performClick();
        TestSupport.waitFor("error dialog", new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null
                        && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "You are not friends with this user");
            }
        });
        assertEquals(1, removed.size());
    }

    @Test
    public void searchAsksServerAtTwoLettersFiltersLocallyAfterAndEmptyShowsFriends() {
        User me = TestSupport.signIn("Ws Me");
        User friend = TestSupport.newUser("Sq Friend");
        TestSupport.newUser("Sq Ann");
        TestSupport.newUser("Xx Sqa");
        // The request is sent but not accepted, yet the empty-search list shows Sq Friend, so that
        // list includes pending requests.
        TestSupport.post("sendFriendRequest", "token", friend.getToken(), "friend_id", me.getId());
        final MainActivity activity = main();
        activity.findViewById(R.id.friendsList).performClick();
        EditText search = waitRows(activity, 1);
        // One letter stays below the server search, so the list still holds only the friend.
        search.setText("s");
        waitRows(activity, 1);
        // At two letters the server is searched, and Sq Friend, Sq Ann and Xx Sqa give three rows.
        search.setText("Sq");
        waitRows(activity, 3);
        // Longer text filters the loaded results locally and at once, so the adapter already holds
        // only Sq Ann before any wait; the lower-case text still matches, so case is ignored.
        search.setText("sq a");
        GridView grid = (GridView) activity.findViewById(R.id.gridFriends);
        assertEquals("Sq Ann", ((SimpleUser) grid.getAdapter().getItem(0)).getName());
        waitRows(activity, 1);
        // Going back to two letters searches again and restores three rows; empty text then
        // returns to the friends list.
        search.setText("sq");
        waitRows(activity, 3);
        search.setText("");
        waitRows(activity, 1);
        assertEquals("Sq Friend", ((SimpleUser) grid.getAdapter().getItem(0)).getName());
    }

    /** Waits until the friends grid lists the number of users; returns the search box. */
    private static EditText waitRows(final MainActivity activity, final int rows) {
        // Counts adapter items rather than laid-out children, unlike FriendsJobsTest's grid
        // helper, so rows outside the visible area count too.
        TestSupport.waitFor(rows + " rows", new Callable<Boolean>() {
            public Boolean call() {
                GridView grid = (GridView) activity.findViewById(R.id.gridFriends);
                return grid != null && grid.getAdapter().getCount() == rows;
            }
        });
        return (EditText) activity.findViewById(R.id.search);
    }

    private static MainActivity profile() {
        MainActivity activity = main();
        // Opens the profile screen and idles, so the fragment transaction has committed before
        // fields are looked up.
        activity.findViewById(R.id.profile).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void profileValidationFocusesNameBeforeEmailAndServerRefusalKeepsStoredUser() {
        User me = TestSupport.signIn("Pv Me");
        User other = TestSupport.newUser("Pv Other");
        MainActivity activity = profile();
        EditText name = (EditText) activity.findViewById(R.id.username), email = (EditText) activity.findViewById(R.id.email);
        // With both fields wrong, focus goes to the name field, which is checked first, while the
        // email still gets its own error message.
        name.setText("");
        email.setText("nope");
        FriendsJobsTest.tap(activity.findViewById(R.id.updateProfile));
        assertTrue(name.hasFocus());
        assertEquals("Email address is not valid", email.getError().toString());
        // Once the name is valid, focus moves on to the email field.
        name.setText("Pv New");
        FriendsJobsTest.tap(activity.findViewById(R.id.updateProfile));
        assertTrue(email.hasFocus());

        // Another user's email passes the local checks but is refused by the server; the message
        // appears in a dialog, and both the stored user and the server keep the old name and
        // email.
        email.setText(other.getEmail());
        FriendsJobsTest.tap(activity.findViewById(R.id.updateProfile));
        TestSupport.waitFor("refusal", new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null
                        && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "This email is already registered");
            }
        });
        assertEquals("Pv Me", PreferenceUtil.getUser().getName());
        assertEquals(me.getEmail(), PreferenceUtil.getUser().getEmail());
        assertTrue(TestSupport.post("getUsersDetail", "token", me.getToken(), "user_id", me.getId()).contains("Pv Me"));
    }

    /** A gallery holding one picture with a file path, and one without. */
    public static class Gallery extends ContentProvider {
        /**
         * Static so the test can set it before the query, while Robolectric creates the provider
         * instance.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Returns a cursor with only the DATA column: a URI whose path ends in /1 gets one row
            // holding the path, and any other URI gets an empty cursor, so no file path can be
            // found for it.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            if (uri.getPath().endsWith("/1")) {
                cursor.addRow(new Object[]{path});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            throw new UnsupportedOperationException();
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            throw new UnsupportedOperationException();
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            throw new UnsupportedOperationException();
        }
    }

    @Test
    public void galleryPickGoesToCropByItsPathOrWarnsWithoutOne() throws Exception {
        TestSupport.signIn("Gp Me");
        // A real 30 by 30 JPEG in the cache, so the path the provider returns names an existing
        // file.
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpeg");
        FriendsJobsTest.jpeg(picked, 30, 30);
        Gallery.path = picked.getAbsolutePath();
        // Registers Gallery under the gallery.test authority, so the content URIs below resolve to
        // it.
        Robolectric.setupContentProvider(Gallery.class, "gallery.test");
        Uri withPath = Uri.parse("content://gallery.test/images/1"), without = Uri.parse("content://gallery.test/images/2");
        // FileUriUtil returns the provider's DATA value for a content URI, and the path of a file
        // URI as it is. It returns null when the provider gives no row or when the URI has another
        // scheme, such as http.
        assertEquals(picked.getAbsolutePath(), FileUriUtil.getPath(RuntimeEnvironment.getApplication(), withPath));
        assertNull(FileUriUtil.getPath(RuntimeEnvironment.getApplication(), without));
        assertEquals("/sdcard/a.jpg", FileUriUtil.getPath(RuntimeEnvironment.getApplication(), Uri.parse("file:///sdcard/a.jpg")));
        assertNull(FileUriUtil.getPath(RuntimeEnvironment.getApplication(), Uri.parse("http://host/a.jpg")));

        MainActivity activity = profile();
        final ShadowActivity shadow = shadowOf(activity);
        FriendsJobsTest.tap(activity.findViewById(R.id.profilePicture));
        Intent chooser = shadow.getNextStartedActivity();
        // A picked URI without a path is refused with a toast, and no crop screen starts.
        shadow.receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(without));
        assertEquals("Error while choosing the image", ShadowToast.getTextOfLatestToast());
        assertNull(shadow.peekNextStartedActivity());

        // With a path, the crop screen gets the picked URI as its data and the profile picture
        // file as its output; that file is not written before cropping.
        shadow.receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(withPath));
        Intent crop = FriendsJobsTest.cropScreen(shadow);
        assertEquals(withPath, crop.getData());
        assertEquals(Uri.fromFile(App.getProfilePictureFile()), crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        assertFalse(App.getProfilePictureFile().exists());
    }

    @Test
    public void cameraShotWhoseCropIsCancelledIsNotUploaded() throws Exception {
        User me = TestSupport.signIn("Cc Me");
        MainActivity activity = profile();
        ShadowActivity shadow = shadowOf(activity);
        FriendsJobsTest.tap(activity.findViewById(R.id.profilePicture));
        Intent chooser = shadow.getNextStartedActivity();
        // The camera's shot is already in the profile picture file, but cancelling the crop
        // discards it: the update that follows still succeeds, and the server's image stays null.
        FriendsJobsTest.jpeg(App.getProfilePictureFile(), 40, 20);
        shadow.receiveResult(chooser, Activity.RESULT_OK, null);
        shadow.receiveResult(FriendsJobsTest.cropScreen(shadow), Activity.RESULT_CANCELED, null);

        FriendsJobsTest.tap(activity.findViewById(R.id.updateProfile));
        TestSupport.waitFor("update", new Callable<Boolean>() {
            public Boolean call() {
                return "Profile updated".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertTrue(TestSupport.post("getUsersDetail", "token", me.getToken(), "user_id", me.getId()).contains("\"image\":null"));
    }

    private static Bitmap rotated(int width, int height, Integer orientation) throws Exception {
        // The file only carries the Exif orientation. The bitmap to turn is created separately at
        // the requested size, so the size of the result reflects the tag alone, and a null
        // orientation leaves the file untagged.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "r.jpeg");
        FriendsJobsTest.jpeg(file, 10, 10);
        if (orientation != null) {
            ExifInterface exif = new ExifInterface(file.getAbsolutePath());
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
            exif.saveAttributes();
        }
        return ImageRotationUtil.getRotatedBitmap(file.getAbsolutePath(), Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
    }

    @Test
    public void rotationTurnsByExifAndShrinksToThousand() throws Exception {
        // ROTATE_90 and ROTATE_270 turn 40 by 20 into 20 by 40, while ROTATE_180 and no tag keep
        // the width at 40.
        Bitmap bitmap = rotated(40, 20, ExifInterface.ORIENTATION_ROTATE_90);
        assertEquals(20, bitmap.getWidth());
        assertEquals(40, bitmap.getHeight());
        assertEquals(20, rotated(40, 20, ExifInterface.ORIENTATION_ROTATE_270).getWidth());
        assertEquals(40, rotated(40, 20, ExifInterface.ORIENTATION_ROTATE_180).getWidth());
        assertEquals(40, rotated(40, 20, null).getWidth());
        // 4000 by 3000 comes back as 1000 by 750: the longer side is brought down to 1000, and the
        // other side is scaled by the same quarter.
        bitmap = rotated(4000, 3000, ExifInterface.ORIENTATION_NORMAL);
        assertEquals(1000, bitmap.getWidth());
        assertEquals(750, bitmap.getHeight());
    }
}

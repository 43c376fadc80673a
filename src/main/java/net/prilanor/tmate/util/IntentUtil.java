package net.prilanor.tmate.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

import net.prilanor.tmate.R;
import net.prilanor.tmate.ui.activity.LoginActivity;
import net.prilanor.tmate.ui.activity.MainActivity;
import net.prilanor.tmate.ui.activity.MemberProfileActivity;
import net.prilanor.tmate.ui.activity.RegisterActivity;

/**
 * Starts the app's screens and outside apps, and holds the request codes their results come back
 * with.
 */
public class IntentUtil {

    public static final int CHOOSE_IMAGE_REQUEST_CODE = 101;
    public static final int REGISTER_REQUEST_CODE = 102;
    public static final int UPDATE_VERSION_REQUEST_CODE = 103;
    public static final int CHOOSE_LOCATION_REQUEST_CODE = 104;

    public static void startMainActivity(Activity activity) {
        activity.startActivity(new Intent(activity, MainActivity.class));
    }

    public static void startLoginActivity(Activity activity) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }

    /**
     * RegisterActivity returns RESULT_OK under REGISTER_REQUEST_CODE when the user signed up.
     */
    public static void startRegisterActivity(Activity activity) {
        activity.startActivityForResult(new Intent(activity, RegisterActivity.class), REGISTER_REQUEST_CODE);
    }

    /**
     * The member itself is read from RuntimeData; "is_friend" hides the add friend button.
     */
    public static void startMemberProfileActivity(Activity activity, boolean isFriend) {
        Intent intent = new Intent(activity, MemberProfileActivity.class);
        intent.putExtra("is_friend", isFriend);
        activity.startActivity(intent);
    }

    /**
     * Opens the app's store page for result under UPDATE_VERSION_REQUEST_CODE.
     */
    public static void startUpdateVersionActivity(Activity activity) {
        activity.startActivityForResult(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + activity.getPackageName())), UPDATE_VERSION_REQUEST_CODE);
    }

    public static void callNumber(Context context, String number) {
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
    }

    public static void sendEmail(Context context, String email) {
        context.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email)));
    }

    /**
     * A chooser of the gallery and every camera app; a camera writes its picture to outputUri and
     * returns no data.
     */
    public static Intent getChooseImageIntent(Context context, Uri outputUri) {
        List<Intent> cameraIntents = new ArrayList<>();
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        for (ResolveInfo res : context.getPackageManager().queryIntentActivities(captureIntent, 0)) {
            Intent intent = new Intent(captureIntent);
            intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            intent.setPackage(res.activityInfo.packageName);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
            cameraIntents.add(intent);
        }
        Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
        galleryIntent.setType("image/*");
        Intent chooserIntent = Intent.createChooser(galleryIntent, context.getString(R.string.select_source));
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[cameraIntents.size()]));
        return chooserIntent;
    }
}

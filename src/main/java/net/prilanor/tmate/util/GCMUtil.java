package net.prilanor.tmate.util;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

import net.prilanor.tmate.api.callback.SimpleAppHttpCallback;
import net.prilanor.tmate.api.models.BaseResponseModel;
import net.prilanor.tmate.api.requests.UpdatePushRequest;

/**
 * Push registration: the Play services check, the stored registration id and registering in the
 * background.
 */
public class GCMUtil {

    /** The GCM project number the app registers with. */
    public static final String SENDER_ID = "846321552019";
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    /**
     * False when Play services can't be used; a dialog offers the fix when there is one.
     */
    public static boolean checkPlayServices(Activity activity) {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, activity, PLAY_SERVICES_RESOLUTION_REQUEST).show();
            }
            return false;
        }
        return true;
    }

    /**
     * The stored id, or "" when none is stored (the push token's default is its key text) or it
     * was registered by another app version.
     */
    public static String getRegistrationId(Context context) {
        String id = PreferenceUtil.pushToken().get();
        if (id.equals("push_token") || PreferenceUtil.appVersion().get() != VersionUtil.getVersionCode(context)) {
            return "";
        }
        return id;
    }

    /**
     * Registers with GCM off the main thread, stores the id with the app version, then sends it
     * to the server from the main thread. A failed registration is retried on a later resume.
     */
    public static void registerInBackground(final Context context) {
        final Context appContext = context.getApplicationContext();
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                try {
                    return GoogleCloudMessaging.getInstance(appContext).register(SENDER_ID);
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            protected void onPostExecute(String id) {
                if (id != null) {
                    PreferenceUtil.pushToken().set(id);
                    PreferenceUtil.appVersion().set(VersionUtil.getVersionCode(appContext));
                    new UpdatePushRequest(new SimpleAppHttpCallback<BaseResponseModel>(null)).execute();
                }
            }
        }.execute();
    }
}

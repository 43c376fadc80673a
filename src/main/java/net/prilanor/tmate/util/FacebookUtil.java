package net.prilanor.tmate.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;
import android.util.Log;

import com.facebook.Session;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FacebookUtil {
    public static boolean isLoggedIn(Context context) {
        final Session session = obtainSession(context);
        // Counts as logged in only when a session exists and is open.
        return session != null && session.isOpened();
    }

    /**
     * obtainSession() obtains an active session object.
     * If no session is active, it tries to open one from the cache.
     *
     * @param context
     * @return the active session, or null if none could be obtained
     */
    public static Session obtainSession(Context context) {
        Session session = Session.getActiveSession();
        if (session == null) {
            // Let’s open a session from the cache
            session = Session.openActiveSessionFromCache(context);
        }
        return session;
    }

    /**
     * Returns the Base64 encoded SHA hash of the application's signature.
     *
     * @param context
     * @return the hash, or the error message if it could not be computed
     */
    public static String getMyHash(Context context) {
        String sKeyHash = "no hash";
        try {
            PackageInfo oPInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            // With several signatures, only the last hash is returned.
            for (Signature oSignature : oPInfo.signatures) {
                MessageDigest oMessageDigest = MessageDigest.getInstance("SHA");
                oMessageDigest.update(oSignature.toByteArray());
                sKeyHash = Base64.encodeToString(oMessageDigest.digest(), Base64.DEFAULT);
            }
        } catch (PackageManager.NameNotFoundException oException) {
            // On failure the exception message is returned in place of a hash, so callers cannot
            // tell it apart by type.
            sKeyHash = oException.getMessage();
        } catch (NoSuchAlgorithmException oException) {
            sKeyHash = oException.getMessage();
        }
        return sKeyHash;
    }

    public static void logMyHash(Context context) {
        Log.e("tag", "HASH " + getMyHash(context));
    }

    /**
     * Checks for the native Facebook app's package; a missing package means false.
     */
    public static boolean isFBInstalled(Context context) {
        boolean isFbInstalled = false;
        try {
            context.getPackageManager().
                    getApplicationInfo("com.facebook.katana", 0);
            isFbInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return isFbInstalled;
    }

    public static String makeImageUrl(Session session, long imageId) {
        // The access token ends up in the URL query string.
        return "https://graph.facebook.com/picture/" + imageId + "/?access_token=" + session.getAccessToken();
    }

    /**
     * Clears the cached token even when there is no active session, by creating a temporary
     * session and closing it.
     */
    public static void logOut(Context context) {
        final Session session = Session.getActiveSession();
        if (session != null) {
            if (!session.isClosed()) {
                session.closeAndClearTokenInformation();
            }
        } else {
            Session newSession = new Session(context);
            Session.setActiveSession(newSession);
            newSession.closeAndClearTokenInformation();
        }
    }
}

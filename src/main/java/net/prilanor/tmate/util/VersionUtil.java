package net.prilanor.tmate.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Compares versions with the installed app's versionCode.
 */
public class VersionUtil {

    /**
     * The installed versionCode, or 0 when the package cannot be read.
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * True when the server's version is newer than the installed one.
     */
    public static boolean isVersionOutDated(Context context, int serverVersion) {
        return serverVersion > getVersionCode(context);
    }
}

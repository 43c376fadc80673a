package com.galberex.commonslib.logger;

import android.util.Log;

/**
 * log util that can be switched off for release builds
 */
public class KLog {
    private static final String TAG = "KLog";
    private static boolean enabled = true;

    public static void setEnabled(boolean enabled) {
        KLog.enabled = enabled;
    }

    public static void e(String msg) {
        if (enabled) {
            Log.e(TAG, String.valueOf(msg));
        }
    }
}

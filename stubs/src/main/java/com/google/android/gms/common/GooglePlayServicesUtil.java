/*
 * Stand-in for Google Play services' availability check (can't be had here): the stand-ins are
 * part of the app, so they are always available and nothing can be installed or updated.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public class GooglePlayServicesUtil {

    public static int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }

    /** No error can be resolved by installing or updating anything here. */
    public static boolean isUserRecoverableError(int errorCode) {
        return false;
    }

    /** A dialog naming the error; requestCode is unused since nothing is started for a result. */
    public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity)
                .setMessage("Google Play services error " + errorCode)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}

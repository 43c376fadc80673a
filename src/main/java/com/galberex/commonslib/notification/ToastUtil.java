/*
 * Shows short or long toasts from literal text or a string resource id, always through the context
 * stored by CommonsCore.init; before init runs, that static context is still null.
 */
package com.galberex.commonslib.notification;

import android.widget.Toast;

import com.galberex.commonslib.CommonsCore;

/**
 * toast util
 */
public class ToastUtil {
    public static void showToast(String content) {
        Toast
            .makeText(CommonsCore.context, content, Toast.LENGTH_SHORT)
            .show();
    }

    /**
     * Same as the text overload but resolves the message from a string resource id.
     */
    public static void showToast(int contentResId) {
        Toast
                .makeText(CommonsCore.context, contentResId, Toast.LENGTH_SHORT)
                .show();
    }

    public static void showLongToast(String content) {
        Toast
                .makeText(CommonsCore.context, content, Toast.LENGTH_LONG)
                .show();
    }

    public static void showLongToast(int contentResId) {
        Toast
                .makeText(CommonsCore.context, contentResId, Toast.LENGTH_LONG)
                .show();
    }
}

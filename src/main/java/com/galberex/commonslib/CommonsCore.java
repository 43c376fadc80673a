/*
 * Keeps the application context from init in a static field for shared use.
 */
package com.galberex.commonslib;

import android.content.Context;

public class CommonsCore {

    public static Context context;

    public static void init(Context context) {
        CommonsCore.context = context.getApplicationContext();

    }
}

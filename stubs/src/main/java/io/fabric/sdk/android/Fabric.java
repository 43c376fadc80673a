/* Stand-in for Fabric (can't be had here): crash reports have nowhere to go here, so starting kits does nothing. */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    public static void with(Context context, Kit... kits) {
    }
}

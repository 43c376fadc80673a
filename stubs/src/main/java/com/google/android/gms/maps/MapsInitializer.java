/* Stand-in for Google Maps' MapsInitializer (can't be had here): the plain map view needs nothing loaded first. */
package com.google.android.gms.maps;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;

public final class MapsInitializer {

    public static int initialize(Context context) {
        return ConnectionResult.SUCCESS;
    }
}

/* Stand-in for Google Play services' PlaceBuffer (can't be had here): the places of one getPlaceById call. */
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataBuffer;

import java.util.List;

public final class PlaceBuffer extends DataBuffer<Place> {
    PlaceBuffer(List<Place> items, Status status) {
        super(items, status);
    }
}

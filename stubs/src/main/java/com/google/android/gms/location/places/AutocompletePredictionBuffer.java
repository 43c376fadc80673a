/* Stand-in for Google Play services' AutocompletePredictionBuffer (can't be had here): the predictions of one query. */
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataBuffer;

import java.util.List;

public final class AutocompletePredictionBuffer extends DataBuffer<AutocompletePrediction> {
    AutocompletePredictionBuffer(List<AutocompletePrediction> items, Status status) {
        super(items, status);
    }
}

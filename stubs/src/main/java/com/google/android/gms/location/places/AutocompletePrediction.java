/*
 * Stand-in for Google Play services' AutocompletePrediction (can't be had here): one address the
 * host's geocoder found; its place id is the address text, which getPlaceById geocodes again.
 */
package com.google.android.gms.location.places;

public final class AutocompletePrediction {
    private final String placeId;
    private final String description;

    AutocompletePrediction(String placeId, String description) {
        this.placeId = placeId;
        this.description = description;
    }

    public String getPlaceId() {
        return placeId;
    }

    public String getDescription() {
        return description;
    }
}

/*
 * Stand-in for Google Play services' GeoDataApi (can't be had here): predictions and place details
 * come from the host's android.location.Geocoder.getFromLocationName(String, int). A prediction's
 * place id is its address text. The geocoder takes no bias, so bounds and filter do not narrow
 * the search.
 */
package com.google.android.gms.location.places;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the Places API, which queries Google's servers, each result here is a blocking Geocoder
 * lookup run on the thread that awaits the result or sets its callback. An IOException from the
 * geocoder does not propagate; it becomes a failed Status that carries its message.
 */
public final class GeoDataApi {
    private static final int ERROR = 13;

    GeoDataApi() {
    }

    public PendingResult<AutocompletePredictionBuffer> getAutocompletePredictions(
            final GoogleApiClient client, final String query, LatLngBounds bounds, AutocompleteFilter filter) {
        return new PendingResult<AutocompletePredictionBuffer>() {
            @Override
            protected AutocompletePredictionBuffer compute() {
                List<AutocompletePrediction> predictions = new ArrayList<>();
                try {
                    for (Address address : geocode(client.getContext(), query, 5)) {
                        String text = describe(address);
                        predictions.add(new AutocompletePrediction(text, text));
                    }
                    return new AutocompletePredictionBuffer(predictions, Status.SUCCESS);
                } catch (IOException e) {
                    return new AutocompletePredictionBuffer(predictions, new Status(ERROR, e.getMessage()));
                }
            }
        };
    }

    /** Fails unless every id geocodes to a place. */
    public PendingResult<PlaceBuffer> getPlaceById(final GoogleApiClient client, final String... placeIds) {
        return new PendingResult<PlaceBuffer>() {
            @Override
            protected PlaceBuffer compute() {
                List<Place> places = new ArrayList<>();
                try {
                    for (String id : placeIds) {
                        List<Address> found = geocode(client.getContext(), id, 1);
                        if (found.isEmpty()) {
                            return new PlaceBuffer(places, new Status(ERROR, "No place " + id));
                        }
                        Address a = found.get(0);
                        String address = describe(a);
                        // The geocoder has no place names, so the name is the address's feature
                        // name, or the joined address text when that is null.
                        places.add(new Place(id, a.getFeatureName() != null ? a.getFeatureName() : address,
                                address, new LatLng(a.getLatitude(), a.getLongitude())));
                    }
                    return new PlaceBuffer(places, Status.SUCCESS);
                } catch (IOException e) {
                    return new PlaceBuffer(places, new Status(ERROR, e.getMessage()));
                }
            }
        };
    }

    /** The address lines joined by ", ", or the feature name when there are none. */
    private static String describe(Address address) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
            text.append(i > 0 ? ", " : "").append(address.getAddressLine(i));
        }
        return text.length() > 0 ? text.toString() : address.getFeatureName();
    }

    private static List<Address> geocode(Context context, String name, int max) throws IOException {
        return new Geocoder(context).getFromLocationName(name, max);
    }
}

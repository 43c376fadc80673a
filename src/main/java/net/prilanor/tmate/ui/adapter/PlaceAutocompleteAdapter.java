/*
 * Gets place predictions for typed text as the rows of an autocomplete list. Typing runs the
 * Filter, whose performFiltering calls getAutocomplete on a worker thread; that blocks on the
 * Places query and copies each prediction into a PlaceAutocomplete. publishResults then runs on
 * the UI thread and swaps resultList, which getCount and getItem read instead of ArrayAdapter's
 * own list. setBounds changes the bias used by later queries.
 */
package net.prilanor.tmate.ui.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.location.places.AutocompletePredictionBuffer;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Autocomplete adapter that asks the Places API for predictions of the typed text, biased to the
 * given bounds. Each row shows a prediction's description.
 */
public class PlaceAutocompleteAdapter extends ArrayAdapter<PlaceAutocompleteAdapter.PlaceAutocomplete>
        implements Filterable {

    /**
     * Null until the first non-empty result. It is replaced as a whole, never merged, each time a
     * query returns rows.
     */
    private List<PlaceAutocomplete> resultList;
    private GoogleApiClient googleApiClient;
    private LatLngBounds bounds;
    private AutocompleteFilter placeFilter;

    /**
     * ArrayAdapter inflates each row from resource and fills it with getItem(position).toString(),
     * which is the prediction's description.
     */
    public PlaceAutocompleteAdapter(Context context, int resource, GoogleApiClient googleApiClient,
                                    LatLngBounds bounds, AutocompleteFilter filter) {
        super(context, resource);
        this.googleApiClient = googleApiClient;
        this.bounds = bounds;
        this.placeFilter = filter;
    }

    /**
     * Sets the bounds the following queries are biased to.
     */
    public void setBounds(LatLngBounds bounds) {
        this.bounds = bounds;
    }

    @Override
    public int getCount() {
        // Counts resultList only; ArrayAdapter's own list is never filled, so its count would stay
        // 0.
        return resultList == null ? 0 : resultList.size();
    }

    @Override
    public PlaceAutocomplete getItem(int position) {
        return resultList.get(position);
    }

    @Override
    public Filter getFilter() {
        // Each call builds a new Filter around this adapter's fields.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // A null constraint, as for cleared text, sends no query and returns results with
                // count 0.
                if (constraint != null) {
                    List<PlaceAutocomplete> list = getAutocomplete(constraint);
                    // Null means the client was not connected or the query failed; count stays 0,
                    // the same as for no matches.
                    if (list != null) {
                        results.values = list;
                        results.count = list.size();
                    }
                }
                return results;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // With zero results resultList keeps the previous rows, and
                // notifyDataSetInvalidated tells the list view its data is no longer valid.
                if (results != null && results.count > 0) {
                    resultList = (List<PlaceAutocomplete>) results.values;
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };
    }

    /**
     * Runs on the filter's worker thread and waits up to 60 seconds for the predictions. Returns
     * null when the client is not connected or the query fails.
     */
    private List<PlaceAutocomplete> getAutocomplete(CharSequence constraint) {
        // No query is sent while the client is disconnected, so typing before connect yields no
        // rows.
        if (!googleApiClient.isConnected()) {
            return null;
        }
        // await blocks the current thread; this is allowed because performFiltering runs off the
        // main thread.
        AutocompletePredictionBuffer buffer = Places.GeoDataApi
                .getAutocompletePredictions(googleApiClient, constraint.toString(), bounds, placeFilter)
                .await(60, TimeUnit.SECONDS);
        // The buffer is released on this path too, before returning null.
        if (!buffer.getStatus().isSuccess()) {
            buffer.release();
            return null;
        }
        // Copies the id and description out of each prediction so the buffer can be released
        // before the list is returned.
        List<PlaceAutocomplete> list = new ArrayList<>(buffer.getCount());
        for (int i = 0; i < buffer.getCount(); i++) {
            AutocompletePrediction prediction = buffer.get(i);
            list.add(new PlaceAutocomplete(prediction.getPlaceId(), prediction.getDescription()));
        }
        buffer.release();
        return list;
    }

    /**
     * One prediction: the place id used for the details lookup and the text shown in the list.
     */
    public static class PlaceAutocomplete {
        public CharSequence placeId;
        public CharSequence description;

        PlaceAutocomplete(CharSequence placeId, CharSequence description) {
            this.placeId = placeId;
            this.description = description;
        }

        @Override
        public String toString() {
            // Gives the row text, and the text the autocomplete field puts in when a row is
            // picked, because Filter's default convertResultToString calls toString.
            return description.toString();
        }
    }
}

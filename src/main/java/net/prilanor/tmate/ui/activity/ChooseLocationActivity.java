/*
 * Lets the user pick a place on a map, either by tapping it or by choosing an autocomplete
 * suggestion, and returns it to the caller. A Google API client with location and place APIs is
 * built in onCreate. When it connects, the map listeners and the autocomplete adapter are set up
 * and the camera moves to the last known location. Tapping the map reverse-geocodes the point.
 * Choosing a suggestion fetches its place details. Both paths update selectedLatLng, which onOk
 * returns along with the search text. The MapView's lifecycle calls are forwarded from this
 * activity.
 */
package net.prilanor.tmate.ui.activity;

import android.app.ActionBar;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.PlaceBuffer;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.galberex.commonslib.notification.ToastUtil;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import net.prilanor.tmate.R;
import net.prilanor.tmate.ui.adapter.PlaceAutocompleteAdapter;
import net.prilanor.tmate.util.PreferenceUtil;

public class ChooseLocationActivity extends BaseActivity implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    private GoogleApiClient googleApiClient;
    /**
     * The map and mapview fields name the same R.id.map view. mapview is found by hand before
     * injection, so onCreate can forward lifecycle calls to it.
     */
    @InjectView(R.id.map)
    MapView map;
    MapView mapview;
    @InjectView(R.id.search)
    AutoCompleteTextView search;
    /**
     * Stays null until the first camera change, so the first autocomplete searches run without a
     * bounds bias.
     */
    private LatLngBounds bounds;
    /**
     * Assigned in initMap after the client connects, so it is null before then.
     */
    GoogleMap googleMap;
    private Location currentLocation;
    private PlaceAutocompleteAdapter searchAdapter;


    /**
     * Looks up the chosen suggestion's full details by place id. The camera and selection are
     * updated in the result callback.
     */
    private AdapterView.OnItemClickListener mAutocompleteClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            final PlaceAutocompleteAdapter.PlaceAutocomplete item = searchAdapter.getItem(position);
            final String placeId = String.valueOf(item.placeId);
            PendingResult<PlaceBuffer> placeResult = Places.GeoDataApi
                    .getPlaceById(googleApiClient, placeId);
            placeResult.setResultCallback(mUpdatePlaceDetailsCallback);
        }
    };
    private ResultCallback<PlaceBuffer> mUpdatePlaceDetailsCallback = new ResultCallback<PlaceBuffer>() {
        @Override
        public void onResult(PlaceBuffer places) {
            // The buffer is released on both paths. The first place is read before the release on
            // the success path.
            if (!places.getStatus().isSuccess()) {
                places.release();
                return;
            } else {
                // Get the Place object from the buffer.
                final Place place = places.get(0);
                // The map is cleared so only one pin shows, then the camera zooms to level 12 on
                // the chosen place.
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(place.getLatLng(), 12);
                googleMap.clear();
                googleMap.addMarker(new MarkerOptions()
                        .position(place.getLatLng())
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ball_pin)));
                googleMap.animateCamera(cameraUpdate);

                selectedLatLng = place.getLatLng();
                places.release();
            }
        }
    };
    /**
     * Null means there is no usable choice, and onOk then shows an error instead of returning.
     */
    private LatLng selectedLatLng;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the default layout set by BaseActivity.
        setContentView(R.layout.activity_choose_location);
        mapview = (MapView) findViewById(R.id.map);
        // MapView needs its own onCreate before use. The other lifecycle calls are forwarded
        // below.
        mapview.onCreate(savedInstanceState);

        // Injection must follow setContentView so the views exist.
        ButterKnife.inject(this);
        search.setOnItemClickListener(mAutocompleteClickListener);
        // The client is built after the search field is ready, because onConnected attaches the
        // adapter to it.
        buildGoogleApiClient();
    }

    @OnClick(R.id.ok)
    public void onOk() {

        if (selectedLatLng == null) {
            showTextDialog(getString(R.string.choose_valid_location));
        } else {

            Intent intent = new Intent();
            // The result holds the LatLng and the search box's current text. That text may differ
            // from the geocoded address if the user edited it.
            intent.putExtra("location", selectedLatLng);
            intent.putExtra("address", search.getText().toString());
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapview.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapview.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapview.onPause();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapview.onLowMemory();
    }


    private synchronized void buildGoogleApiClient() {

        // enableAutoManage ties the client's connection to this activity's lifecycle under client
        // id 0. Unresolved failures reach onConnectionFailed.
        googleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .addApi(Places.GEO_DATA_API)
                .enableAutoManage(this, 0, this)
                .build();
        googleApiClient.connect();
    }

    @Override
    public void onConnected(Bundle bundle) {

        if (googleApiClient != null) {
            // The map and adapter are set up only once the client is connected, since both depend
            // on it.
            initMap();
            searchAdapter = new PlaceAutocompleteAdapter(this, android.R.layout.simple_list_item_1,
                    googleApiClient, bounds, null);
            search.setAdapter(searchAdapter);

            // May return null when no recent fix exists. The camera is then left where it was.
            currentLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
            if (currentLocation != null && googleMap != null) {
                LatLng lastLatLng = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
                MapsInitializer.initialize(this);
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(lastLatLng, 12);
                googleMap.moveCamera(cameraUpdate);
            }
        }
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Only a toast is shown. The screen stays open without the map and search setup.
        ToastUtil.showToast(R.string.location_failed);
    }

    private void initMap() {
        googleMap = mapview.getMap();
        if (googleMap == null) return;
        googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(final LatLng latLng) {
                googleMap.clear();
                googleMap.addMarker(new MarkerOptions()
                        .position(latLng)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_pin)));
                // the earlier choice no longer stands while this point's address is looked up
                selectedLatLng = null;

                // Reverse geocoding is a network call, so it runs off the main thread. It decides
                // whether a tap counts as a selection. An empty address clears the choice, so onOk
                // refuses it.
                new AsyncTask<Void, Void, String>() {
                    @Override
                    protected String doInBackground(Void... params) {
                        return getAddress(latLng);
                    }

                    @Override
                    protected void onPostExecute(String address) {
                        search.setText(address);
                        if (!address.isEmpty()) {
                            selectedLatLng = latLng;
                        } else {
                            selectedLatLng = null;
                        }
                    }
                }.execute();
            }
        });
        if (googleMap != null) {
            googleMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
                @Override
                public void onCameraChange(CameraPosition cameraPosition) {

                    // Each camera move narrows autocomplete to the visible region.
                    ChooseLocationActivity.this.bounds = googleMap.getProjection()
                            .getVisibleRegion().latLngBounds;
                    searchAdapter.setBounds(bounds);
                }
            });
        }
    }

    @Override
    protected void onActionBarSet(ActionBar actionBar) {
        super.onActionBarSet(actionBar);
        // Shows the custom action bar layout with its title set to the location label.
        actionBar.setCustomView(R.layout.ab_custom);
        TextView title = (TextView) findViewById(R.id.title);
        title.setText(getString(R.string.location));
    }

    /**
     * Returns the first result's address lines joined by spaces, with a leading space. For
     * example, lines "A" and "B" give " A B ". With no result or an exception it returns "". A
     * result with no lines gives " ", which still counts as non-empty to the caller.
     */
    private String getAddress(LatLng latLng) {

        // Results use the app's saved language rather than the device default.
        Geocoder geocoder = new Geocoder(this, new Locale(PreferenceUtil.locale().get()));
        String addressString = "";
        try {
            List<Address> addresses = geocoder.getFromLocation(latLng.latitude,
                    latLng.longitude, 1);
            if (addresses != null && !addresses.isEmpty()) {
                Address returnedAddress = addresses.get(0);
                StringBuilder strReturnedAddress = new StringBuilder(" ");

                for (int i = 0; i <= returnedAddress.getMaxAddressLineIndex(); i++) {
                    strReturnedAddress.append(returnedAddress.getAddressLine(i)).append(" ");
                }
                addressString = strReturnedAddress.toString();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        return addressString;
    }
}

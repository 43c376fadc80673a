/*
 * Shows a map of sport venues around the user, lets them filter pins by game and search places,
 * and opens a details panel for a tapped pin. A location-only Play Services client started in
 * onCreate supplies the last known position, which centres the map and triggers loading venues
 * into the shared RuntimeData cache. populateMarkers then adds one marker per venue id once pin
 * images are ready, and togglePinsVisibility shows or hides them by the game chosen in the
 * spinner. Panning more than 30 km from the last load point fetches venues again, and every camera
 * move rebuilds the place autocomplete adapter for the visible region.
 */
package net.prilanor.tmate.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.Spinner;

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
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.galberex.commonslib.logger.KLog;
import com.galberex.commonslib.notification.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.prilanor.tmate.R;
import net.prilanor.tmate.api.callback.AppHttpCallback;
import net.prilanor.tmate.api.models.GetLocationsResponseModel;
import net.prilanor.tmate.api.requests.GetLocationRequest;
import net.prilanor.tmate.models.Game;
import net.prilanor.tmate.models.SportLocation;
import net.prilanor.tmate.ui.adapter.DecoratedSpinnerAdapter;
import net.prilanor.tmate.ui.adapter.GamesSpinnerAdapter;
import net.prilanor.tmate.ui.adapter.PlaceAutocompleteAdapter;
import net.prilanor.tmate.ui.view.FieldDetailsView;
import net.prilanor.tmate.util.MapPinsUtil;
import net.prilanor.tmate.util.RuntimeData;

public class MapFragment extends BaseFragment implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    /**
     * Built with only the LocationServices API; place lookups go through the main activity's
     * separate client instead.
     */
    private GoogleApiClient googleApiClient;
    private Location currentLocation;
    /**
     * Point of the last venue load; it stays null until onConnected has centred the map, and while
     * it is null, camera moves never trigger a reload.
     */
    private LatLng lastLatLng;
    /**
     * Maps a marker's position back to its venue for tap handling; keys are LatLng values, so two
     * venues at identical coordinates share one entry and the one put last wins.
     */
    private Map<LatLng, SportLocation> locationsMap = new HashMap<>();
    private Handler handler = new Handler();
    @InjectView(R.id.map)
    MapView map;
    /**
     * Assigned in initMap from the same R.id.map, so it refers to the same view as map; this field
     * is the one that receives the MapView lifecycle calls.
     */
    MapView mapview;
    @InjectView(R.id.gameSpinner)
    Spinner gameSpinner;
    @InjectView(R.id.ev2)
    Button ev2;
    @InjectView(R.id.lineSep)
    View lineSep;
    @InjectView(R.id.fieldDetailsView)
    FieldDetailsView fieldDetails;
    GoogleMap googleMap;
    /**
     * Id of the game selected in the spinner, or null when the selected item carries no Game tag;
     * it is passed to SportLocation.hasGame for every pin.
     */
    private String filter;
    /**
     * One marker per venue id; an id already present is never added again, which is what lets
     * repeated loads skip existing pins.
     */
    private Map<Integer, Marker> visibilityMap = new ArrayMap<>();
    @InjectView(R.id.search)
    AutoCompleteTextView search;
    private PlaceAutocompleteAdapter mAdapter;
    /**
     * Visible region at the last camera change, used to bias autocomplete results.
     */
    private LatLngBounds bounds;

    /**
     * Resolves the chosen suggestion to full place details asynchronously. mAdapter is only set on
     * the first camera change, so the search box has no suggestions before the map has moved.
     */
    private AdapterView.OnItemClickListener mAutocompleteClickListener
            = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            final PlaceAutocompleteAdapter.PlaceAutocomplete item = mAdapter.getItem(position);
            final String placeId = String.valueOf(item.placeId);
            PendingResult<PlaceBuffer> placeResult = Places.GeoDataApi
                    .getPlaceById(mainActivity.mGoogleApiClient, placeId);
            placeResult.setResultCallback(mUpdatePlaceDetailsCallback);
        }
    };

    private ResultCallback<PlaceBuffer> mUpdatePlaceDetailsCallback = new ResultCallback<PlaceBuffer>() {
        @Override
        public void onResult(PlaceBuffer places) {
            // The buffer is released on both paths; on failure the camera stays where it is.
            if (!places.getStatus().isSuccess()) {
                places.release();
                return;
            }
            // Only the first place in the buffer is used, centred at zoom 12.
            final Place place = places.get(0);
            final CameraUpdate center = CameraUpdateFactory.newLatLngZoom(place.getLatLng(), 12);

            googleMap.animateCamera(center);
            places.release();

        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Connecting starts here, before the view exists, so onConnected may run while googleMap
        // is still null; then nothing is centred, though onResume can still load pins if the
        // location was stored by then.
        buildGoogleApiClient();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_map, container, false);
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initMap(view, savedInstanceState);
        search.setOnItemClickListener(mAutocompleteClickListener);
        // Posted through the handler because games may not be loaded yet; the runnable keeps
        // polling until they are.
        handler.post(bindGameSpinnerRunnable);
        gameSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A selection made before any venues are cached is ignored, because
                // togglePinsVisibility iterates the cached list.
                if ( RuntimeData.getInstance().getLocations() != null ) {
                    Object tag = view.getTag();
                    if ( tag != null ) {
                        Game game = (Game) tag;
                        filter = game.getId();
                    } else {
                        filter = null;
                    }
                    togglePinsVisibility();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private synchronized void buildGoogleApiClient() {
        googleApiClient = new GoogleApiClient.Builder(getActivity())
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        googleApiClient.connect();
    }

    /**
     * Stores the last known location, which may be null, then centres at zoom 13 and loads pins
     * only while the fragment is attached and has its map. Setting lastLatLng here enables the
     * camera-distance reload.
     */
    @Override
    public void onConnected(Bundle connectionHint) {
        if (googleApiClient != null) {
            currentLocation = LocationServices.FusedLocationApi
                    .getLastLocation(googleApiClient);
            // Stored even when null; onResume and the first venue fetch read this shared copy
            // rather than currentLocation.
            RuntimeData.getInstance().setMyLocation(currentLocation);
            if (currentLocation != null) {

                LatLng currentLatLng = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
                if (isAdded() && googleMap != null) {
                    MapsInitializer.initialize(getActivity());
                    CameraUpdate center = CameraUpdateFactory.newLatLngZoom(currentLatLng, 13);
                    googleMap.moveCamera(center);
                    lastLatLng = currentLatLng;
                    getLocations();
                }
            }
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        ToastUtil.showToast(R.string.location_failed);
    }


    /**
     * Re-centres at zoom 12 rather than the 13 used on connect.
     */
    @Override
    public void onResume() {
        super.onResume();
        mapview.onResume();
        if ( currentLocation != null && googleMap != null ) {
            LatLng currentLatLng = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
            MapsInitializer.initialize(getActivity());
            CameraUpdate center =
                    CameraUpdateFactory.newLatLngZoom(currentLatLng, 12);
            googleMap.moveCamera(center);
        }
        // Uses the cached venue list if there is one, otherwise fetches around the stored
        // location.
        if ( googleMap != null && RuntimeData.getInstance().getMyLocation() != null ) {
            getLocations();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapview.onDestroy();
        KLog.e("On fucking destroy");
        // Disconnects only when connected; a client that is still connecting or has failed is left
        // as it is.
        if ( googleApiClient.isConnected() ) {
            googleApiClient.disconnect();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapview.onLowMemory();
    }

    @Override
    public int getTitleResId() {
        return R.string.home_screen;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // the markers go with the view's map
        visibilityMap.clear();
        // the spinner it fills goes with the view; onViewCreated starts it again
        handler.removeCallbacks(bindGameSpinnerRunnable);
        ButterKnife.reset(this);
    }

    @OnClick(R.id.addVenue)
    public void onAddVenue() {
        mainActivity.replaceFragment(AddVenueFragment.class);
    }

    private void initMap(View view, Bundle savedInstanceState) {
        // mapview must receive onCreate with the saved state before getMap is called, and the same
        // object gets onResume, onLowMemory and onDestroy later.
        mapview = (MapView) view.findViewById(R.id.map);

        mapview.onCreate(savedInstanceState);
        googleMap = mapview.getMap();

        // With no map available, neither listener is installed, so taps and camera moves do
        // nothing and populateMarkers returns early.
        if (googleMap != null) {
            googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {
                    // The panel content is replaced on every tap, but the slide-in runs only when
                    // the panel is INVISIBLE.
                    SportLocation sportLocation = locationsMap.get(marker.getPosition());
                    fieldDetails.set(sportLocation);
                    if (fieldDetails.getVisibility() == View.INVISIBLE) {
                        animateToAppearance();
                    }
                    return true;
                }
            });
            googleMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
                @Override
                public void onCameraChange(CameraPosition cameraPosition) {
                    if ( lastLatLng != null ) {
                        LatLng target = cameraPosition.target;
                        float[] results = new float[2];
                        // distanceBetween writes metres into results[0]. Distance is measured from
                        // the last load point, not from the previous frame, so small pans add up.
                        // After centring at A, a 20 km pan does nothing; a further 15 km pan in
                        // the same direction gives 35 km, which triggers addLocations and makes
                        // the new target the reference.
                        Location.distanceBetween(lastLatLng.latitude, lastLatLng.longitude, target.latitude, target.longitude, results);
                        if ( results[0] > 30000.0F ) {
                            lastLatLng = cameraPosition.target;
                            addLocations();
                        }
                    }
                    //for the autocomplete positioning
                    bounds = googleMap.getProjection().getVisibleRegion().latLngBounds;
                    // A new adapter is built on every camera change so suggestions follow the
                    // visible bounds; it uses the main activity's client.
                    mAdapter =
                            new PlaceAutocompleteAdapter(getActivity(), android.R.layout.simple_list_item_1,
                                    mainActivity.mGoogleApiClient, bounds, null);
                    try {
                        search.setAdapter(mAdapter);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        }
    }

    private void animateToAppearance() {
        fieldDetails.setVisibility(View.VISIBLE);
        AnimatorSet animatorSet = new AnimatorSet();
        // The panel starts one full height below its resting place and transparent, then slides up
        // and fades in over 180 ms; visibility is set first so the animation can be seen.
        ObjectAnimator slideIn = ObjectAnimator
                .ofFloat(fieldDetails, "translationY",
                        fieldDetails.getHeight(), 0);
        slideIn.setDuration(180);

        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(fieldDetails, "alpha", 0f, 1f);
        animatorSet.playTogether(slideIn, fadeIn);

        fadeIn.setDuration(180);
        animatorSet.setDuration(180);
        animatorSet.start();
    }

    /**
     * Also true during a slide-out, since the panel becomes INVISIBLE only when that animation
     * ends.
     */
    public boolean isFieldDetailsVisible() {
        return fieldDetails.getVisibility() == View.VISIBLE;
    }

    @OnClick(R.id.xButton)
    public void animateToDisappearance() {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator slideOut = ObjectAnimator
                .ofFloat(fieldDetails, "translationY",
                        0f, fieldDetails.getHeight());
        slideOut.setDuration(180);

        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(fieldDetails, "alpha", 1f, 0f);
        animatorSet.playTogether(slideOut, fadeOut);

        fadeOut.setDuration(180);

        animatorSet.setDuration(180);
        animatorSet.start();
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Hiding waits for the end so the fade and slide stay visible; until then the
                // panel still counts as VISIBLE.
                fieldDetails.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    private void getLocations() {
        // Fetches from the server only when nothing is cached; otherwise it reuses the cached
        // list, so an existing list is not refreshed by this method.
        if ( RuntimeData.getInstance().getLocations() == null ) {
            new GetLocationRequest(new AppHttpCallback<GetLocationsResponseModel>(null) {
                @Override
                public void onError(String errorMessage) {

                }

                @Override
                public void onSuccess(GetLocationsResponseModel getLocationsResponseModel) {
                    RuntimeData.getInstance().setLocations(getLocationsResponseModel.getLocations());
                    populateMarkers();
                }
            }, RuntimeData.getInstance().getMyLocation()).execute();
        } else {
            populateMarkers();
        }
    }

    /**
     * Always fetches around the camera target that triggered it, and replaces the cached list with
     * the new result. Markers already added stay on the map because visibilityMap still holds them.
     */
    private void addLocations() {
        // Copies currentLocation and overrides its coordinates; this relies on currentLocation
        // being non-null, which held when lastLatLng was first set in onConnected.
        Location target = new Location(currentLocation);
        target.setLatitude(lastLatLng.latitude);
        target.setLongitude(lastLatLng.longitude);
        new GetLocationRequest(new AppHttpCallback<GetLocationsResponseModel>(null) {
            @Override
            public void onError(String errorMessage) {

            }

            @Override
            public void onSuccess(GetLocationsResponseModel getLocationsResponseModel) {
                RuntimeData.getInstance().setLocations(getLocationsResponseModel.getLocations());
                populateMarkers();
            }
        }, target).execute();
    }

    /**
     * Pins are built only after MapPinsUtil reports its pin images are loaded; with no venues
     * near, there is nothing to load.
     */
    private void populateMarkers() {
        if ( googleMap != null && RuntimeData.getInstance().getLocations() != null ) {
            // The callback reads the cached list when the pins are ready, not when the request was
            // made, so a newer list stored in the meantime is the one drawn.
            MapPinsUtil.loadPins(new MapPinsUtil.PinLoadedCallBack() {
                @Override
                public void onPinsLoaded() {
                    loadPins(RuntimeData.getInstance().getLocations());
                }
            });
        }
    }

    private void loadPins(List<SportLocation> locations) {
        for (SportLocation sportLocation : locations) {
            loadPin(sportLocation);
        }
        togglePinsVisibility();
    }

    private void loadPin(SportLocation sportLocation) {
        // Skips a venue that already has a marker or whose pin image is not available; a skipped
        // venue can still be added by a later load.
        if ( visibilityMap.get(sportLocation.getId()) == null && MapPinsUtil.getPin(sportLocation.getPin()) != null ) {
            Marker marker = googleMap.addMarker(new MarkerOptions().position(sportLocation.getLatLng()).icon(BitmapDescriptorFactory.fromBitmap(MapPinsUtil.getPin(sportLocation.getPin()))));
            // Both maps are filled together, one keyed by position for taps and one by id for
            // visibility.
            locationsMap.put(marker.getPosition(), sportLocation);
            visibilityMap.put(sportLocation.getId(), marker);
        }
    }

    /**
     * Polls every 100 ms until RuntimeData has games, then sets the spinner adapter once;
     * removeCallbacks drops any duplicate posts still queued. If games exist but the spinner is
     * gone, it neither binds nor reposts.
     */
    private Runnable bindGameSpinnerRunnable = new Runnable() {
        @Override
        public void run() {
            if ( RuntimeData.getInstance().getGames() != null ) {
                if ( gameSpinner != null ) {
                    gameSpinner.setAdapter(new DecoratedSpinnerAdapter(new GamesSpinnerAdapter(), mainActivity, R.layout.adapter_game_spinner));
                    handler.removeCallbacks(this);
                }
            } else {
                handler.postDelayed(this, 100);
            }
        }
    };

    private void togglePinsVisibility() {
        // Walks only the currently cached venues, so a marker whose venue is absent from this list
        // keeps whatever visibility it last had; the cached list must be non-null.
        for (SportLocation sportLocation : RuntimeData.getInstance().getLocations()) {
            if ( visibilityMap.get(sportLocation.getId()) != null ) {
                if ( sportLocation.hasGame(filter) ) {
                    visibilityMap.get(sportLocation.getId()).setVisible(true);
                } else {
                    visibilityMap.get(sportLocation.getId()).setVisible(false);
                }
            }
        }
    }
}

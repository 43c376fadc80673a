/*
 * Stand-in for Google Maps' GoogleMap (can't be had here): a flat map drawn on its MapView with no
 * tiles. Markers are ImageViews on the MapView tagged with their Marker; a click on one reports
 * OnMarkerClickListener. The projection is linear around the camera target: at zoom z one dp
 * spans 360 / (256 * 2^z) degrees of latitude and of longitude. Camera moves, including a drag
 * on the view, report OnCameraChangeListener at once; a tap reports OnMapClickListener with the
 * point under it.
 */
package com.google.android.gms.maps;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.VisibleRegion;

public final class GoogleMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    private final MapView view;
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2);
    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;
    private OnCameraChangeListener cameraChangeListener;

    GoogleMap(MapView view) {
        this.view = view;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public Marker addMarker(MarkerOptions options) {
        ImageView pin = new ImageView(view.getContext());
        options.getIcon().applyTo(pin);
        final Marker marker = new Marker(pin, options.getPosition());
        pin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (markerClickListener != null) {
                    markerClickListener.onMarkerClick(marker);
                }
            }
        });
        view.addView(pin, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        placeMarkers();
        return marker;
    }

    /** Removes every marker. */
    public void clear() {
        for (int i = view.getChildCount() - 1; i >= 0; i--) {
            if (view.getChildAt(i).getTag() instanceof Marker) {
                view.removeViewAt(i);
            }
        }
    }

    public void moveCamera(CameraUpdate update) {
        setCamera(update.position);
        cameraChanged();
    }

    /** Moves at once: there is nothing drawn to animate. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public Projection getProjection() {
        return new Projection(new VisibleRegion(new LatLngBounds(
                fromScreen(0, view.getHeight()), fromScreen(view.getWidth(), 0))));
    }

    /** Degrees per pixel at the camera's zoom. */
    private double degreesPerPixel() {
        return 360 / (256 * view.getResources().getDisplayMetrics().density * Math.pow(2, camera.zoom));
    }

    private LatLng fromScreen(float x, float y) {
        double d = degreesPerPixel();
        return new LatLng(camera.target.latitude - (y - view.getHeight() / 2f) * d,
                camera.target.longitude + (x - view.getWidth() / 2f) * d);
    }

    private void setCamera(CameraPosition position) {
        camera = position;
        placeMarkers();
    }

    /** Puts each marker view's bottom centre on its position. */
    void placeMarkers() {
        double d = degreesPerPixel();
        for (int i = 0; i < view.getChildCount(); i++) {
            View pin = view.getChildAt(i);
            if (pin.getTag() instanceof Marker) {
                LatLng p = ((Marker) pin.getTag()).getPosition();
                pin.setTranslationX((float) (view.getWidth() / 2f
                        + (p.longitude - camera.target.longitude) / d - pin.getWidth() / 2f));
                pin.setTranslationY((float) (view.getHeight() / 2f
                        - (p.latitude - camera.target.latitude) / d - pin.getHeight()));
            }
        }
    }

    /** Shifts the camera so the map follows a drag of (dx, dy) pixels. */
    void panBy(float dx, float dy) {
        setCamera(new CameraPosition(fromScreen(view.getWidth() / 2f - dx, view.getHeight() / 2f - dy),
                camera.zoom));
    }

    void cameraChanged() {
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(camera);
        }
    }

    void tap(float x, float y) {
        if (mapClickListener != null) {
            mapClickListener.onMapClick(fromScreen(x, y));
        }
    }
}

/*
 * Stand-in for Google Maps' Marker (can't be had here): a pin shown as a small view on the
 * MapView; the view carries its Marker as its tag.
 */
package com.google.android.gms.maps.model;

import android.view.View;

public final class Marker {
    private final View view;
    private final LatLng position;

    public Marker(View view, LatLng position) {
        this.view = view;
        this.position = position;
        view.setTag(this);
    }

    public LatLng getPosition() {
        return position;
    }

    public void setVisible(boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}

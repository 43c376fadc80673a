/*
 * Stand-in for Google Maps' MapView (can't be had here): a plain FrameLayout holding its
 * GoogleMap's marker views. A tap reports the map click at its point; a drag pans the camera.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final int touchSlop;
    private GoogleMap map;
    private float lastX;
    private float lastY;
    private boolean dragging;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Creates the map; getMap returns null before. */
    public void onCreate(Bundle savedInstanceState) {
        map = new GoogleMap(this);
    }

    /** Nothing runs in the background of this plain view, so nothing resumes, pauses or frees. */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onLowMemory() {
    }

    public void onDestroy() {
        map.clear();
        map = null;
    }

    public GoogleMap getMap() {
        return map;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (map != null) {
            map.placeMarkers();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (map == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging || Math.hypot(event.getX() - lastX, event.getY() - lastY) > touchSlop) {
                    dragging = true;
                    map.panBy(event.getX() - lastX, event.getY() - lastY);
                } else {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    map.cameraChanged();
                } else {
                    map.tap(event.getX(), event.getY());
                }
                break;
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }
}

/*
 * Dims a view while a finger is down on it and restores it when the touch ends. Views can be
 * passed in directly, or every Button and ImageButton can be found by walking an activity's whole
 * window tree. Each affected view gets its own AlphaTouchListener, which records the view's alpha
 * when it is attached and switches between that value and the pressed alpha. Because a view holds
 * a single touch listener, this replaces any touch listener set on it before.
 */
package com.galberex.commonslib.util;

import android.app.Activity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

/**
 * implement alpha changing while pressed with less code
 */
public class AlphaChangingUtil {

    /**
     * Alpha used when none is given, so a fully opaque view drops from 1.0 to 0.8 while pressed.
     */
    private static final float PRESSED_ALPHA = 0.8f;

    /**
     * set the alpha change listener on the views
     * usage:AlphaChangingUtil.changeAlphaOnPress(mViewA);
     * @param views the views need to change alpha while pressed
     */
    public static void changeAlphaOnPress(float pressedAlpha, View... views){
        for(View view : views){
            view.setOnTouchListener(new AlphaTouchListener(view, pressedAlpha));
        }
    }

    public static void changeAlphaOnPress(View... views){
        changeAlphaOnPress(PRESSED_ALPHA, views);
    }

    /**
     * Walks from the decor view, so the buttons must already be inflated, for example after
     * setContentView.
     */
    public static void inject(Activity activity){
        ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();
        iterateViewGroup(rootView);
    }

    public static void iterateViewGroup(ViewGroup viewGroup){
        for(int i=0;i<viewGroup.getChildCount();i++){
            View view = viewGroup.getChildAt(i);
            // Nested groups are searched recursively; only views that are not groups are tested
            // for being buttons.
            if(view instanceof ViewGroup) {
                iterateViewGroup((ViewGroup) view);
            }else{
                if(view instanceof Button || view instanceof ImageButton) {
                    view.setOnTouchListener(new AlphaTouchListener(view, PRESSED_ALPHA));
                }
            }
        }
    }

    /**
     * implement OnTouchListener, change the view alpha while pressed
     */
    private static class AlphaTouchListener implements View.OnTouchListener{

        private float pressedAlpha;
        private float defaultAlpha;
        private View view;

        public AlphaTouchListener(View view, float pressedAlpha){
            this.view = view;
            this.pressedAlpha = pressedAlpha;
            // The alpha at attach time is what release restores, so an alpha change made elsewhere
            // afterwards is overwritten on the next touch end.
            this.defaultAlpha = view.getAlpha();
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Hidden views keep their alpha untouched.
            if(v.getVisibility() == View.INVISIBLE || v.getVisibility() == View.GONE){
                return false;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                {
                    Log.e("tag", "action down");
                    view.setAlpha(pressedAlpha);
                    break;
                }
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP: {
                    Log.e("tag", "action up");
                    view.setAlpha(defaultAlpha);
                    break;
                }
            }
            // Returning false leaves the event unconsumed, so the view's normal press and click
            // handling still runs.
            return false;
        }
    }
}

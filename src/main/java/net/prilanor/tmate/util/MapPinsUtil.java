/*
 * Downloads one pin image per distinct pin URL among the sport locations held by RuntimeData,
 * scales each to a square of the pin_size dimension and caches it by URL in a static map. loadPins
 * clears the cache, the counter and the flag, then starts loads through Universal Image Loader.
 * Every location adds one to pinsLoaded, either in a load callback or at once when its URL is
 * already in the map. When the count equals the number of locations, the flag is set and the
 * callback runs. getPin reads the cache afterwards.
 */
package net.prilanor.tmate.util;

import android.graphics.Bitmap;
import android.view.View;

import com.galberex.commonslib.CommonsCore;
import com.galberex.commonslib.logger.KLog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.prilanor.tmate.R;
import net.prilanor.tmate.models.SportLocation;

public class MapPinsUtil {

    /**
     * Keyed by pin URL. A null value marks a load that has started but produced no bitmap, or one
     * that failed, so getPin returns null for it.
     */
    private static Map<String, Bitmap> pinMap = new HashMap<>();
    /**
     * Counts locations handled in the current loadPins run, not images. It is reset at the start
     * of each run.
     */
    static int pinsLoaded = 0;
    public static boolean arePinsLoaded = false;

    public static void loadPins(final PinLoadedCallBack callBack) {
        pinsLoaded = 0;
        arePinsLoaded = false;
        pinMap.clear();
        final int pinSize = CommonsCore.context.getResources().getDimensionPixelSize(R.dimen.pin_size);
        final List<SportLocation> sportLocations = RuntimeData.getInstance().getLocations();
        for (final SportLocation sportLocation : sportLocations) {
            if (!pinMap.containsKey(sportLocation.getPin())) {


                ImageLoader.getInstance().loadImage(sportLocation.getPin(), new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {
                        KLog.e("on loading started " + sportLocation.getPin());
                        // Reserving the key sends a later location with the same URL to the else
                        // branch instead of starting another download, if this runs before that
                        // location is reached.
                        pinMap.put(sportLocation.getPin(), null);
                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {
                        pinsLoaded++;
                        if (pinsLoaded == sportLocations.size()) {
                            arePinsLoaded = true;
                            callBack.onPinsLoaded();
                        }
                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        pinsLoaded++;
                        if (bitmap != null) {
                            // Scaling ignores aspect ratio and uses no filtering. For example, a
                            // 64x80 source with pin_size 48 becomes 48x48.
                            pinMap.put(sportLocation.getPin(), Bitmap.createScaledBitmap(bitmap, pinSize, pinSize, false));
                        }
                        if (pinsLoaded == sportLocations.size()) {
                            arePinsLoaded = true;
                            callBack.onPinsLoaded();
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {
                        pinsLoaded++;
                        if (pinsLoaded == sportLocations.size()) {
                            arePinsLoaded = true;
                            callBack.onPinsLoaded();
                        }
                    }
                });


            } else {
                // The URL is already in the map, so this location counts at once with no callback.
                // Each location adds exactly one on whichever path it takes, so with three
                // locations the callback fires on the third increment.
                pinsLoaded++;
                if (pinsLoaded == sportLocations.size()) {
                    arePinsLoaded = true;
                    callBack.onPinsLoaded();
                }
            }

        }

    }

    public static Bitmap getPin(String pinUrl) {
        // Returns null for an unknown URL, a failed load or a load still in progress. Otherwise
        // the cached bitmap is passed through Bitmap.createBitmap rather than returned directly.
        return pinMap.get(pinUrl) != null ? Bitmap.createBitmap(pinMap.get(pinUrl)) : null;
    }


    public static interface PinLoadedCallBack {
        void onPinsLoaded();
    }

}

package net.prilanor.tmate.util;

import android.content.Context;
import android.location.LocationManager;
import android.text.TextUtils;
import android.widget.TextView;

/**
 * Small helpers shared by the screens.
 */
public class AppUtil {

    public static boolean isGpsEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Shows the text; an empty one leaves the (editable) view as it is.
     */
    public static void safeSetText(String text, TextView textView) {
        if (!TextUtils.isEmpty(text)) textView.setText(text);
    }
}

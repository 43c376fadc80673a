package net.prilanor.tmate.util;

import android.content.Context;
import android.location.LocationManager;
import android.text.TextUtils;
import android.view.View;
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
     * Shows the text, or hides the view when the text is empty.
     */
    public static void safeSetText(String text, TextView textView) {
        if (TextUtils.isEmpty(text)) textView.setVisibility(View.GONE);
        else textView.setText(text);
    }
}

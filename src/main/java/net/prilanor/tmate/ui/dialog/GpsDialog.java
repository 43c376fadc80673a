/*
 * Shows an alert saying GPS is off. OK opens the system location source settings, and cancel just
 * closes the alert.
 */
package net.prilanor.tmate.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;

import net.prilanor.tmate.R;

/**
 * Tells the user that GPS is off and offers to open the location settings.
 */
public class GpsDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(R.string.gps_disabled)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Started without a result request, so this dialog learns nothing of what
                        // the user changed there; the alert closes itself after the click.
                        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}

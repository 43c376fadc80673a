package net.prilanor.tmate.ui.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import net.prilanor.tmate.R;

/**
 * Modal "please wait" dialog shown while a request runs. At most one is shown per activity, found
 * by TAG; both calls allow state loss, so they are safe from request callbacks.
 */
public class ProgressDialogFragment extends DialogFragment {

    public static final String TAG = ProgressDialogFragment.class.getSimpleName();

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setCancelable(false);
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage(getString(R.string.please_wait));
        dialog.setIndeterminate(true);
        return dialog;
    }

    /**
     * Shows the dialog unless one is already shown in the activity.
     */
    public static void show(FragmentActivity activity) {
        FragmentManager manager = activity.getSupportFragmentManager();
        if (manager.findFragmentByTag(TAG) == null) {
            manager.beginTransaction().add(new ProgressDialogFragment(), TAG).commitAllowingStateLoss();
        }
    }

    /**
     * Dismisses the activity's dialog; does nothing when none is shown.
     */
    public static void dismiss(FragmentActivity activity) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(TAG);
        if (fragment != null && fragment.isAdded()) {
            ((DialogFragment) fragment).dismissAllowingStateLoss();
        }
    }
}

/*
 * Confirms logging out. Yes clears the stored user and token, opens the login screen, closes this
 * dialog, logs out of Facebook and finishes the host activity; no and the close button only close
 * the dialog.
 */
package net.prilanor.tmate.ui.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import net.prilanor.tmate.R;
import net.prilanor.tmate.ui.activity.MainActivity;
import net.prilanor.tmate.util.FacebookUtil;
import net.prilanor.tmate.util.IntentUtil;
import net.prilanor.tmate.util.PreferenceUtil;

public class LogOutDialog extends DialogFragment {

    public LogOutDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AnimatedDialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_logout, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @OnClick(R.id.yes)
    public void onYes() {
        // The cast assumes the host is a MainActivity; the reference is kept so finish() can still
        // run after dismiss().
        MainActivity mainActivity = (MainActivity) getActivity();
        PreferenceUtil.setUser(null);
        PreferenceUtil.token().set("");
        IntentUtil.startLoginActivity(mainActivity);
        dismiss();
        FacebookUtil.logOut(mainActivity);
        // Finishing last leaves the login activity started above as the screen the user sees.
        mainActivity.finish();
    }

    @OnClick(R.id.no)
    public void onNo() {
        dismiss();
    }

    @OnClick(R.id.closeButton)
    public void onClose() {
        dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }
}

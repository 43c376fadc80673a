/*
 * Asks the user to confirm joining an event. On yes it sends a join request; when that succeeds it
 * raises the event's joined count by one, writes it into the caller's counter view as
 * joined/total, shows a toast and closes. No and the close button only close. The event and the
 * counter view are shared with the caller rather than copied.
 */
package net.prilanor.tmate.ui.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.galberex.commonslib.notification.ToastUtil;

import net.prilanor.tmate.R;
import net.prilanor.tmate.api.callback.AppHttpCallback;
import net.prilanor.tmate.api.models.BaseResponseModel;
import net.prilanor.tmate.api.requests.JoinEventRequest;
import net.prilanor.tmate.models.Event;
import net.prilanor.tmate.ui.activity.MainActivity;

/**
 * Confirms joining an event; the event and the counter view are set only through show(), so the
 * dialog can't be rebuilt from saved state on its own and closes instead.
 */
public class JoinDialog extends DialogFragment {

    @InjectView(R.id.closeButton)
    ImageView closeButton;
    @InjectView(R.id.yes)
    Button yes;
    @InjectView(R.id.no)
    Button no;

    /**
     * Shared with the caller: onSuccess changes this Event object in place, so the caller's copy
     * shows the new joined count too.
     */
    private Event event;
    /**
     * A view owned by the caller's screen, not by this dialog's layout; it is written directly
     * after a successful join.
     */
    private TextView participantsTextView;

    public JoinDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AnimatedDialog);
        // a copy the system re-creates has no event or counter, so it closes
        if (event == null) dismiss();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_join, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @OnClick(R.id.yes)
    public void onYes() {
        // Captured when the tap happens and used later by onError; the cast assumes the host is a
        // MainActivity.
        final MainActivity mainActivity = (MainActivity) getActivity();
        ProgressDialogFragment.show(getActivity());
        new JoinEventRequest(event.getId(), new AppHttpCallback<BaseResponseModel>(getActivity()) {
            @Override
            public void onSuccess(BaseResponseModel baseResponseModel) {
                // Counts locally instead of reading the count back from the server. For example, 4
                // joined of 10 becomes 5 and the counter reads "5/10".
                int participants = event.getPeopleJoined();
                participants++;
                event.setPeopleJoined(participants);
                participantsTextView.setText(participants + "/" + event.getTotalPeople());
                ToastUtil.showLongToast(R.string.event_joined);
                JoinDialog.this.dismiss();
            }

            @Override
            public void onError(String errorMessage) {
                mainActivity.showTextDialog(errorMessage);
            }

        }).execute();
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

    public static void show(FragmentManager fragmentManager, Event event, TextView eventPeopleTextView) {
        JoinDialog dialog = new JoinDialog();
        dialog.event = event;
        dialog.participantsTextView = eventPeopleTextView;
        dialog.show(fragmentManager, JoinDialog.class.getSimpleName());
    }
}

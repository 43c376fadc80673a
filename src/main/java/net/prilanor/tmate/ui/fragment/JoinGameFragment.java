/*
 * Event detail screen whose action button joins the event and, once joined, leaves it. isJoined
 * holds that state only in this fragment and starts false. A successful join raises the joined
 * count of the shared active event, shows the messages and relabels the button; a successful leave
 * lowers the count and switches to MapFragment.
 */
package net.prilanor.tmate.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.galberex.commonslib.logger.KLog;
import com.galberex.commonslib.notification.ToastUtil;

import net.prilanor.tmate.R;
import net.prilanor.tmate.api.callback.AppHttpCallback;
import net.prilanor.tmate.api.models.BaseResponseModel;
import net.prilanor.tmate.api.requests.JoinEventRequest;
import net.prilanor.tmate.api.requests.LeaveGameRequest;
import net.prilanor.tmate.models.Event;
import net.prilanor.tmate.ui.dialog.ProgressDialogFragment;
import net.prilanor.tmate.util.RuntimeData;

public class JoinGameFragment extends BaseEventDetailsFragment {
    /**
     * Read once when the fragment is created and may be null, so every count update checks for
     * null first.
     */
    private Event activeEvent = RuntimeData.getInstance().getActiveEvent();
    private boolean isJoined = false;

    @Override
    public int getActionButtonResId() {
        return R.string.join;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Messages stay hidden until the user has joined.
        toggleMessages(false);
    }

    @Override
    public void doAction() {
        if (!isJoined) {
            ProgressDialogFragment.show(getActivity());

            // Takes the event id from the details held in RuntimeData, while leaving uses the
            // inherited eventDetailsResponse field.
            new JoinEventRequest(RuntimeData.getInstance().getEventDetailsResponse().getId(), new AppHttpCallback<BaseResponseModel>(getActivity()) {
                @Override
                public void onError(String errorMessage) {
                    mainActivity.showTextDialog(errorMessage);
                }

                @Override
                public void onSuccess(BaseResponseModel baseResponseModel) {
                    KLog.e("aciton event is null " + (activeEvent == null));
                    KLog.e("aciton event is null " + (activeEvent == null ? null : activeEvent.getPeopleJoined()));
                    if (activeEvent != null) {
                        int peopleJoined = activeEvent.getPeopleJoined();
                        // Pre-increment stores one more than before: 3 joined becomes 4.
                        activeEvent.setPeopleJoined(++peopleJoined);
                    }
                    ToastUtil.showLongToast(R.string.event_joined);
                    toggleMessages(true);
                    isJoined = true;
                    // From now on the same button sends a leave request, because isJoined was set
                    // just before.
                    leaveGame.setText(R.string.leave_game);
                }
            }).execute();
        } else {
            ProgressDialogFragment.show(mainActivity);
            new LeaveGameRequest(eventDetailsResponse.getId(), new AppHttpCallback<BaseResponseModel>(mainActivity) {
                @Override
                public void onError(String errorMessage) {
                    mainActivity.showTextDialog(errorMessage);
                }

                @Override
                public void onSuccess(BaseResponseModel baseResponseModel) {
                    if (activeEvent != null) {
                        int peopleJoined = activeEvent.getPeopleJoined();
                        // Pre-decrement stores one less: 4 joined becomes 3.
                        activeEvent.setPeopleJoined(--peopleJoined);
                    }
                    // Leaving switches to the map, so isJoined never needs resetting to false.
                    mainActivity.replaceFragment(MapFragment.class);
                }
            }).execute();
        }
    }
}

/*
 * Event details screen for a game the user has joined, whose action leaves it. doAction shows a
 * progress dialog and sends the leave request for the displayed event. On error it shows the
 * server message; on success it returns to the map and adjusts the cached schedule.
 */
package net.prilanor.tmate.ui.fragment;

import net.prilanor.tmate.R;
import net.prilanor.tmate.api.callback.AppHttpCallback;
import net.prilanor.tmate.api.models.BaseResponseModel;
import net.prilanor.tmate.api.requests.LeaveGameRequest;
import net.prilanor.tmate.models.Event;
import net.prilanor.tmate.models.EventHolder;
import net.prilanor.tmate.ui.dialog.ProgressDialogFragment;
import net.prilanor.tmate.util.RuntimeData;

public class MyGameFragment extends BaseEventDetailsFragment  {

    @Override
    public int getActionButtonResId() {
        return R.string.leave_game;
    }

    @Override
    public void doAction() {
        ProgressDialogFragment.show(mainActivity);
        new LeaveGameRequest(eventDetailsResponse.getId(), new AppHttpCallback<BaseResponseModel>(mainActivity) {
            @Override
            public void onError(String errorMessage) {
                mainActivity.showTextDialog(errorMessage);
            }

            @Override
            public void onSuccess(BaseResponseModel baseResponseModel) {

                mainActivity.replaceFragment(MapFragment.class);

                // Every event with a matching id in every holder is decremented, so an event
                // listed twice drops twice; for example, a count of 5 becomes 4 for each
                // occurrence. Nothing changes when no schedule is cached.
                if (RuntimeData.getInstance().getSchedule() != null) {
                    //update joined people count
                    for (EventHolder eventHolder : RuntimeData.getInstance().getSchedule().getEventHolders()) {
                        for (Event event : eventHolder.getEvents()) {
                            if (event.getId().equals(eventDetailsResponse.getId())) {
                                int peopleJoined = event.getPeopleJoined();
                                peopleJoined--;
                                event.setPeopleJoined(peopleJoined);
                            }
                        }
                    }
                }
            }
        }).execute();
    }
}

/*
 * Shows the user's own events in two columns, events they created and events they joined, with a
 * spinner that narrows both columns to one game. onResume calls getEvents, which fetches both
 * lists once and keeps them in fields that outlive the view. populateEvent inflates one row per
 * event and is reused by the first draw and by every spinner change. Each row opens the event's
 * game screen or its participant list through its own request. The view fields are bound in
 * onCreateView and cleared in onDestroyView, so callbacks that arrive later must check them.
 */
package net.prilanor.tmate.ui.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.galberex.commonslib.logger.KLog;

import java.util.List;

import net.prilanor.tmate.R;
import net.prilanor.tmate.api.callback.AppHttpCallback;
import net.prilanor.tmate.api.models.EventDetailsDataHolder;
import net.prilanor.tmate.api.models.EventDetailsResponse;
import net.prilanor.tmate.api.models.GetMyEventsResponseModel;
import net.prilanor.tmate.api.models.GetUsersByEventResponseModel;
import net.prilanor.tmate.api.requests.GetEventDetailsRequest;
import net.prilanor.tmate.api.requests.GetMyEventsRequest;
import net.prilanor.tmate.api.requests.GetUsersByEventRequest;
import net.prilanor.tmate.models.Event;
import net.prilanor.tmate.models.Game;
import net.prilanor.tmate.ui.adapter.DecoratedSpinnerAdapter;
import net.prilanor.tmate.ui.adapter.MyScheduleGameAdapter;
import net.prilanor.tmate.ui.dialog.ParticipantsDialog;
import net.prilanor.tmate.ui.dialog.ProgressDialogFragment;
import net.prilanor.tmate.util.RuntimeData;

public class MyScheduleFragment extends BaseFragment {

    /**
     * Kept from onCreateView because populateEvent runs later from callbacks that have no inflater
     * of their own.
     */
    private LayoutInflater inflater;

    @InjectView(R.id.content)
    LinearLayout content;
    @InjectView(R.id.createdParent)
    LinearLayout createdParent;
    @InjectView(R.id.joinedParent)
    LinearLayout joinedParent;
    @InjectView(R.id.gameSpinner)
    Spinner gameSpinner;
    /**
     * These lists are not view fields and survive onDestroyView; a non-null myEvents is what stops
     * getEvents from fetching again and what lets the spinner redraw.
     */
    private List<Event> myEvents;
    private List<Event> joinedEvents;
    Typeface alef;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_schedule, container, false);
        // Binding must come before anything touches content, createdParent, joinedParent or
        // gameSpinner, which are null until then.
        ButterKnife.inject(this, view);
        this.inflater = inflater;
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        alef = Typeface.createFromAsset(getActivity().getAssets(), "alef.ttf");
        // The spinner lists games through MyScheduleGameAdapter wrapped in DecoratedSpinnerAdapter
        // with this row layout.
        gameSpinner.setAdapter(new DecoratedSpinnerAdapter(new MyScheduleGameAdapter(), mainActivity, R.layout.adapter_my_chedule_spinner));
        gameSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Nothing is drawn until the first fetch has stored myEvents, and a null view is
                // ignored because the filter is read from the view's tag.
                if (myEvents != null && view != null) {
                    // Both columns are cleared first so a new choice replaces the rows rather than
                    // adding to them.
                    createdParent.removeAllViews();
                    joinedParent.removeAllViews();
                    // A null tag means "all games"; otherwise the tag is the selected Game
                    Object tag = view.getTag();
                    if (tag == null) {
                        for (Event event : myEvents) {
                            populateEvent(event, createdParent, null);
                        }
                        for (Event event : joinedEvents) {
                            populateEvent(event, joinedParent, null);
                        }
                    } else {
                        // With a selected game id of "3", an event whose game id is "5" is skipped
                        // by populateEvent and one whose id is "3" is drawn.
                        Game game = (Game) tag;
                        for (Event event : myEvents) {
                            populateEvent(event, createdParent, game.getId());
                        }
                        for (Event event : joinedEvents) {
                            populateEvent(event, joinedParent, game.getId());
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void getEvents() {
        // Only the first resume of this fragment instance fetches; onError leaves myEvents null,
        // so a failed fetch is tried again on the next resume.
        if (myEvents == null) {
            ProgressDialogFragment.show(mainActivity);
            new GetMyEventsRequest(new AppHttpCallback<GetMyEventsResponseModel>(mainActivity) {
                @Override
                public void onError(String errorMessage) {
                    mainActivity.showTextDialog(errorMessage);
                }

                @Override
                public void onSuccess(final GetMyEventsResponseModel getMyEventsResponseModel) {
                    // Stored before the null check below so that the data is kept even when the
                    // view is already gone.
                    myEvents = getMyEventsResponseModel.getMyEvents();
                    joinedEvents = getMyEventsResponseModel.getJoinedEvents();
                    // A screen left meanwhile has no columns; the spinner draws the stored lists
                    // when it opens again.
                    if (createdParent == null) return;
                    // The first draw is unfiltered, as if no game were chosen.
                    for (final Event event : getMyEventsResponseModel.getMyEvents()) {
                        populateEvent(event, createdParent, null);
                    }

                    for (final Event event : getMyEventsResponseModel.getJoinedEvents()) {
                        populateEvent(event, joinedParent, null);
                    }

                }
            }).execute();
        }
    }

    private void populateEvent(final Event event, ViewGroup parent, String gameId) {
        // A null gameId draws every event; otherwise only events whose game id is equal, and since
        // the comparison calls equals on gameId a null event game id is simply skipped.
        if (gameId == null || gameId.equals(event.getGameId())) {
            // Inflating against parent with attachToRoot false gives the row the parent's layout
            // params, and the explicit addView then attaches it.
            View eventRow = inflater.inflate(R.layout.view_my_schedule_event, parent, false);
            parent.addView(eventRow);
            KLog.e("adding view  " + event.getGameId() + " " + gameId + " ccc" + parent.getChildCount());
            eventRow.findViewById(R.id.goToGame).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProgressDialogFragment.show(mainActivity);
                    new GetEventDetailsRequest(event.getId(), new AppHttpCallback<EventDetailsDataHolder>(mainActivity) {
                        @Override
                        public void onError(String errorMessage) {
                            mainActivity.showTextDialog(errorMessage);
                        }

                        @Override
                        public void onSuccess(EventDetailsDataHolder eventDetailsDataHolder) {
                            EventDetailsResponse eventDetailsResponse = eventDetailsDataHolder.getEventDetailsResponse();
                            // The location, game name and id are taken from the tapped list event
                            // rather than from the details response, and are set before
                            // MyGameFragment is shown.
                            RuntimeData.getInstance().setEventDetailsResponse(eventDetailsResponse);
                            eventDetailsResponse.setLocationName(event.getLocationName());
                            eventDetailsResponse.setGameName(Game.getName(event.getGameId()));
                            eventDetailsResponse.setId(event.getId());
                            mainActivity.replaceFragment(MyGameFragment.class);
                        }
                    }).execute();
                }
            });
            TextView peopleJoined = (TextView) eventRow.findViewById(R.id.peopleJoinedd);
            // Shows joined over total, so 3 joined of 10 places reads "3/10".
            peopleJoined.setText(event.getPeopleJoined() + "/" + event.getTotalPeople());
            peopleJoined.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProgressDialogFragment.show(mainActivity);
                    new GetUsersByEventRequest(event.getId(), new AppHttpCallback<GetUsersByEventResponseModel>(mainActivity) {
                        @Override
                        public void onError(String errorMessage) {
                            mainActivity.showTextDialog(errorMessage);
                        }

                        @Override
                        public void onSuccess(GetUsersByEventResponseModel getUsersByEventResponseModel) {
                            ParticipantsDialog.show(getFragmentManager(), getUsersByEventResponseModel.getSimpleUsers());
                        }
                    }).execute();
                }
            });

            TextView dateText = (TextView) eventRow.findViewById(R.id.date);
            dateText.setText(event.getDate());

            TextView time = (TextView) eventRow.findViewById(R.id.time);
            time.setText(event.getTime());

            final TextView locationName = (TextView) eventRow.findViewById(R.id.locationName);
            locationName.setText(event.getLocationName());
        }
    }

    @Override
    public int getTitleResId() {
        return R.string.my_schedule;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views so that callbacks arriving after this point find createdParent
        // null.
        ButterKnife.reset(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // getEvents runs on every resume but only fetches while myEvents is null.
        getEvents();
    }
}

/*
 * Lists scheduled events grouped by date, with a strip of game icons that filters the list to one
 * game, and lets the user join an event or see who joined it. onCreateView draws the icons from
 * the games in RuntimeData and then calls getSchedule, which draws either the schedule cached in
 * RuntimeData or, when none is cached, the result of a request that it then caches.
 * populateSchedule builds the date lines, headers and event rows and is reused when an icon is
 * tapped, drawing from allHolders. Joining checks birthday, age range and free places before
 * joinEvent loads the event details and opens the join screen.
 */
package net.prilanor.tmate.ui.fragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.gc.materialdesign.widgets.Dialog;
import com.galberex.commonslib.logger.KLog;
import com.galberex.commonslib.notification.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import net.prilanor.tmate.R;
import net.prilanor.tmate.api.callback.AppHttpCallback;
import net.prilanor.tmate.api.models.EventDetailsDataHolder;
import net.prilanor.tmate.api.models.EventDetailsResponse;
import net.prilanor.tmate.api.models.GetEventsResponseModel;
import net.prilanor.tmate.api.models.GetUsersByEventResponseModel;
import net.prilanor.tmate.api.requests.GetEventDetailsRequest;
import net.prilanor.tmate.api.requests.GetEventsRequest;
import net.prilanor.tmate.api.requests.GetUsersByEventRequest;
import net.prilanor.tmate.models.Event;
import net.prilanor.tmate.models.EventHolder;
import net.prilanor.tmate.models.Game;
import net.prilanor.tmate.models.User;
import net.prilanor.tmate.ui.dialog.ParticipantsDialog;
import net.prilanor.tmate.ui.dialog.ProgressDialogFragment;
import net.prilanor.tmate.util.PreferenceUtil;
import net.prilanor.tmate.util.RuntimeData;

public class ScheduleFragment extends BaseFragment {

    private Typeface alef;
    private LayoutInflater inflater;

    @InjectView(R.id.newEvent)
    Button newEvent;
    @InjectView(R.id.content)
    LinearLayout content;
    @InjectView(R.id.gamesParent)
    LinearLayout gamesParent;
    /**
     * The icon currently highlighted; its background is reset when another icon is chosen.
     */
    private View selectedGameImage;
    /**
     * Unfiltered schedule kept for redrawing when a game icon is tapped.
     */
    private List<EventHolder> allHolders;
    /**
     * Holds the birthday prompt so textDialogClickListener can dismiss it before opening the
     * profile screen.
     */
    Dialog dialog;

    /**
     * Used only with the birthday prompt, and relies on dialog having been set when that prompt
     * was shown.
     */
    private View.OnClickListener textDialogClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dialog.dismiss();
            mainActivity.replaceFragment(MyProfileFragment.class);
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_schedule, container, false);
        alef = Typeface.createFromAsset(getActivity().getAssets(), "alef.ttf");
        // Binding and saving the inflater must both precede populateGames and getSchedule; with a
        // cached schedule, getSchedule draws at once through this.inflater and content.
        ButterKnife.inject(this, view);
        this.inflater = inflater;
        populateGames();
        getSchedule();
        KLog.e("schedule on create view");
        return view;
    }

    private void populateGames() {
        // With no games in RuntimeData the strip stays empty and the list is only ever shown
        // unfiltered.
        if (RuntimeData.getInstance().getGames() != null) {
            for (final Game game : RuntimeData.getInstance().getGames()) {
                final ImageView gameIcon = (ImageView) LayoutInflater.from(mainActivity).inflate(R.layout.imageview_game, gamesParent, false);
                gamesParent.addView(gameIcon);
                ImageLoader.getInstance().displayImage(game.getBlackImage(), gameIcon);
                gameIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only one icon is highlighted at a time: the previous one goes
                        // transparent before the tapped one turns pale blue.
                        if (selectedGameImage != null) {
                            selectedGameImage.setBackgroundColor(Color.TRANSPARENT);
                        }
                        selectedGameImage = v;
                        v.setBackgroundColor(getResources().getColor(R.color.pale_blue));
                        // Clearing content first makes the filtered list replace the current rows
                        // instead of being added after them.
                        content.removeAllViews();
                        // allHolders is null until the schedule is loaded; a game tapped before
                        // that point draws nothing.
                        if (allHolders != null) populateSchedule(allHolders, game.getId());
                    }
                });
            }
        }
    }

    @OnClick(R.id.newEvent)
    public void onNewEvent() {
        mainActivity.replaceFragment(CreateEventFragment.class);
    }

    @Override
    public int getTitleResId() {
        return R.string.schedule;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    private void getSchedule() {
        // The schedule is cached in the RuntimeData singleton, so a fetch happens only when no
        // cache exists; otherwise the cached holders are drawn at once.
        if (RuntimeData.getInstance().getSchedule() == null) {
            ProgressDialogFragment.show(mainActivity);
            new GetEventsRequest(new AppHttpCallback<GetEventsResponseModel>(mainActivity) {
                @Override
                public void onError(String errorMessage) {
                    mainActivity.showTextDialog(errorMessage);
                }

                @Override
                public void onSuccess(final GetEventsResponseModel getEventsResponseModel) {
                    // A screen left meanwhile has no content to draw into; the cached result is
                    // drawn when it opens again.
                    if (content != null) populateSchedule(getEventsResponseModel.getEventHolders(), null);
                    RuntimeData.getInstance().setSchedule(getEventsResponseModel);
                    allHolders = getEventsResponseModel.getEventHolders();
                }
            }).execute();
        } else {
            populateSchedule(RuntimeData.getInstance().getSchedule().getEventHolders(), null);
            allHolders = RuntimeData.getInstance().getSchedule().getEventHolders();
        }
    }

    private void populateSchedule(List<EventHolder> eventHolders, String gameId) {
        View header;
        TextView dateText;
        // Each holder adds a date line in the alef font and a header before its rows, so a date
        // whose events are all filtered out still shows its date and header with no rows.
        for (final EventHolder eventHolder : eventHolders) {
            dateText = (TextView) inflater.inflate(R.layout.view_date, content, false);
            dateText.setText(eventHolder.getEventDate());
            dateText.setTypeface(alef);
            content.addView(dateText);
            header = inflater.inflate(R.layout.view_event_holder_header, content, false);
            content.addView(header);
            for (final Event event : eventHolder.getEvents()) {
                // Same filter as the icon choice: a null gameId keeps every event, otherwise only
                // events with an equal game id.
                if (gameId == null || gameId.equals(event.getGameId())) {
                    View eventRow = inflater.inflate(R.layout.view_event, content, false);
                    TextView participants = (TextView) eventRow.findViewById(R.id.participants);
                    eventRow.findViewById(R.id.join).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            User user = PreferenceUtil.getUser();
                            // Age cannot be checked without a birthday, so the user is sent to
                            // their profile through textDialogClickListener.
                            if (TextUtils.isEmpty(user.getDob())) {
                                dialog = mainActivity.showTextDialog(mainActivity.getString(R.string.please_update_your_birthday), textDialogClickListener);
                            } else {
                                int age = user.getAge();
                                KLog.e("ages "+age+" "+event.getAgeStart()+" "+event.getAgeEnd());
                                // The age range is inclusive at both ends: with range 18-30, ages
                                // 18 and 30 may join while 17 and 31 get the age-range message.
                                if (age > event.getAgeEnd() || age < event.getAgeStart()) {
                                    String ageRangeMessage = mainActivity.getString(R.string.age_range) + " " + event.getAgeStart() + "-" + event.getAgeEnd();
                                    mainActivity.showTextDialog(ageRangeMessage);
                                } else {
                                    // Joining goes ahead only while places remain: 9 joined of 10
                                    // proceeds, 10 of 10 shows the full-event message.
                                    if (event.getPeopleJoined()< event.getTotalPeople()){
                                        joinEvent(event);
                                    }else{
                                        mainActivity.showTextDialog(getString(R.string.event_full));
                                    }

                                }
                            }

                        }
                    });
                    participants.setText(event.getPeopleJoined() + "/" + event.getTotalPeople());

                    TextView locationName = (TextView) eventRow.findViewById(R.id.locationName);
                    locationName.setText(event.getLocationName());
                    participants.setOnClickListener(new View.OnClickListener() {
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


                    TextView time = (TextView) eventRow.findViewById(R.id.time);
                    time.setText(event.getTime());
                    // The row is added to content only after its texts and listeners are set.
                    content.addView(eventRow);
                } else {
                    KLog.e("continue");
                }

            }
        }
    }

    private void joinEvent(final Event event) {
        ProgressDialogFragment.show(mainActivity);
        new GetEventDetailsRequest(event.getId(), new AppHttpCallback<EventDetailsDataHolder>(mainActivity) {
            @Override
            public void onError(String errorMessage) {
                // Errors here appear as a toast rather than the text dialog used by the other
                // requests.
                ToastUtil.showToast(errorMessage);
            }

            @Override
            public void onSuccess(EventDetailsDataHolder eventDetailsDataHolder) {
                EventDetailsResponse eventDetailsResponse = eventDetailsDataHolder.getEventDetailsResponse();
                RuntimeData.getInstance().setEventDetailsResponse(eventDetailsResponse);
                eventDetailsResponse.setLocationName(event.getLocationName());
                // The game name is looked up from the game id in the details response, while
                // location and id come from the tapped list event.
                eventDetailsResponse.setGameName(Game.getName(eventDetailsResponse.getGameId()));
                eventDetailsResponse.setId(event.getId());
                // The tapped event is stored as the active event, alongside its details, before
                // JoinGameFragment is shown.
                RuntimeData.getInstance().setActiveEvent(event);
                mainActivity.replaceFragment(JoinGameFragment.class);
            }
        }).execute();
    }
}

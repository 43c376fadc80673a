/*
 * Shows one sport location: its picture, name, address, water, light and roof flags, description,
 * turf and a row per scheduled event. Construction inflates the layout and binds the widgets, then
 * set fills them and rebuilds the event rows; set must come before a tap on ev2, since onNewEvent
 * hands over the location that set stored. Each event row handles joining, with birthday,
 * age-range and capacity checks shown as dialogs, and listing participants through a network
 * request. The MainActivity reached by casting the context owns every dialog and screen change.
 */
package net.prilanor.tmate.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.gc.materialdesign.widgets.Dialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import net.prilanor.tmate.R;
import net.prilanor.tmate.api.callback.AppHttpCallback;
import net.prilanor.tmate.api.models.GetUsersByEventResponseModel;
import net.prilanor.tmate.api.requests.GetUsersByEventRequest;
import net.prilanor.tmate.models.Event;
import net.prilanor.tmate.models.SportLocation;
import net.prilanor.tmate.models.User;
import net.prilanor.tmate.ui.activity.MainActivity;
import net.prilanor.tmate.ui.dialog.JoinDialog;
import net.prilanor.tmate.ui.dialog.ParticipantsDialog;
import net.prilanor.tmate.ui.dialog.ProgressDialogFragment;
import net.prilanor.tmate.ui.fragment.MyProfileFragment;
import net.prilanor.tmate.util.PreferenceUtil;

public class FieldDetailsView extends LinearLayout {
    @InjectView(R.id.xButton)
    TextView xButton;
    @InjectView(R.id.fieldName)
    TextView fieldName;
    @InjectView(R.id.fieldAddress)
    TextView fieldAddress;
    @InjectView(R.id.locationImage)
    ImageView locationImage;
    @InjectView(R.id.waterIndicator)
    ImageView waterIndicator;
    @InjectView(R.id.lightIndicator)
    ImageView lightIndicator;
    @InjectView(R.id.roofIndicator)
    ImageView roofIndicator;
    @InjectView(R.id.additionalInfo)
    TextView additionalInfo;
    @InjectView(R.id.infoText)
    TextView infoText;
    @InjectView(R.id.parent)
    LinearLayout parent;
    @InjectView(R.id.eventsParent)
    LinearLayout eventsParent;
    @InjectView(R.id.lineSep)
    View lineSep;
    @InjectView(R.id.turf)
    TextView turf;

    private MainActivity mainActivity;
    private DisplayImageOptions displayImageOptions;
    /**
     * Holds the birthday prompt shown from a join tap so dialogOkClickListener can dismiss that
     * same dialog; it is only set on that path.
     */
    Dialog dialog;

    /**
     * Used only by the birthday prompt: closes it, then replaces the current screen with
     * MyProfileFragment.
     */
    private View.OnClickListener dialogOkClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dialog.dismiss();
            mainActivity.replaceFragment(MyProfileFragment.class);
        }
    };
    private SportLocation sportLocation;
    @InjectView(R.id.ev2)
    Button ev2;

    public FieldDetailsView(Context context) {
        super(context);
        init();
    }

    public FieldDetailsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FieldDetailsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Every constructor ends here, so this view can only be built with a MainActivity as its
     * context; any other context fails the cast. The layout is inflated into this view before
     * ButterKnife.inject, because injection looks the ids up among the children that inflation
     * just added.
     */
    private void init() {
        mainActivity = (MainActivity) getContext();
        setOrientation(VERTICAL);
        inflate(getContext(), R.layout.view_field_details, this);
        ButterKnife.inject(this, this);

        // Shared by every image load in this view: disk caching, clearing the old picture before a
        // new load, and a default venue drawable when loading fails.
        displayImageOptions = new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .resetViewBeforeLoading(true)
                .showImageOnFail(R.drawable.venue_default)
                .build();
    }

    public void set(SportLocation sportLocation) {
        this.sportLocation = sportLocation;
        // A null or empty image address skips the loader and shows the launcher icon on a tinted
        // background; with an address the background is cleared so the loaded picture or its fail
        // drawable shows plainly.
        if (!TextUtils.isEmpty(sportLocation.getImage())) {
            locationImage.setBackgroundColor(Color.TRANSPARENT);
            ImageLoader.getInstance().displayImage(sportLocation.getImage(), locationImage, displayImageOptions);
        } else {
            locationImage.setBackgroundColor(getResources().getColor(R.color.transparent_blue));
            locationImage.setImageResource(R.mipmap.ic_launcher);
        }
        fieldName.setText(sportLocation.getName());
        fieldAddress.setText(sportLocation.getAddress());
        waterIndicator.setImageResource(sportLocation.hasWater() ? R.drawable.water_checked : R.drawable.water_unchecked);
        lightIndicator.setImageResource(sportLocation.hasLightning() ? R.drawable.light_checked : R.drawable.light_unchecked);
        roofIndicator.setImageResource(sportLocation.isIndoor() ? R.drawable.roof_checked : R.drawable.roof_unchecked);
        infoText.setText(sportLocation.getDescription());
        turf.setText(sportLocation.getTurf());
        populateSchedule(sportLocation.getEvents());
    }

    private void populateSchedule(List<Event> events) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Clears old rows first, so calling set again replaces the schedule instead of appending
        // to it; events must not be null, and an empty list leaves no rows.
        eventsParent.removeAllViews();
        for (final Event event : events) {
            // Inflating with eventsParent but without attaching gives the row that container's
            // layout params; the row is added explicitly at the end of the loop.
            LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.view_event, eventsParent, false);
            final TextView participants = (TextView) linearLayout.findViewById(R.id.participants);
            linearLayout.findViewById(R.id.join).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    User user = PreferenceUtil.getUser();
                    // A user with no birth date cannot be age-checked, so a prompt is shown
                    // instead and kept in dialog for the OK handler.
                    if (TextUtils.isEmpty(user.getDob())) {
                        dialog = mainActivity.showTextDialog(mainActivity.getString(R.string.please_update_your_birthday),
                                dialogOkClickListener);
                    } else {
                        int age = user.getAge();
                        // Both bounds are inclusive: with a range of 18 to 30, ages 18 and 30 pass
                        // while 17 and 31 get the range message.
                        if (age > event.getAgeEnd() || age < event.getAgeStart()) {
                            String ageRangeMessage = mainActivity.getString(R.string.age_range) + " "
                                    + event.getAgeStart() + "-" + event.getAgeEnd();
                            mainActivity.showTextDialog(ageRangeMessage);
                        } else {
                            // A free place is needed: at 9 of 10 the join dialog opens, at 10 of
                            // 10 the full message shows.
                            if (event.getPeopleJoined() < event.getTotalPeople()) {
                                JoinDialog.show(mainActivity.getSupportFragmentManager(), event, participants);
                            } else {
                                mainActivity.showTextDialog(mainActivity.getString(R.string.event_full));
                            }
                        }
                    }
                }
            });
            participants.setText(event.getPeopleJoined() + "/" + event.getTotalPeople());
            TextView locationName = (TextView) linearLayout.findViewById(R.id.locationName);
            locationName.setText(event.getLocationName());
            participants.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A progress dialog is shown before the request by event id starts; onError
                    // shows the message and onSuccess opens the list of participants.
                    ProgressDialogFragment.show(mainActivity);
                    new GetUsersByEventRequest(event.getId(), new AppHttpCallback<GetUsersByEventResponseModel>(mainActivity) {
                        @Override
                        public void onError(String errorMessage) {
                            mainActivity.showTextDialog(errorMessage);
                        }

                        @Override
                        public void onSuccess(GetUsersByEventResponseModel getUsersByEventResponseModel) {
                            ParticipantsDialog.show(mainActivity.getSupportFragmentManager(), getUsersByEventResponseModel.getSimpleUsers());
                        }
                    }).execute();
                }
            });
            TextView time = (TextView) linearLayout.findViewById(R.id.time);
            time.setText(event.getTime());
            eventsParent.addView(linearLayout);
        }
    }

    @OnClick(R.id.ev2)
    public void onNewEvent() {
        mainActivity.replaceWithNewEventFragment(sportLocation);
    }

}

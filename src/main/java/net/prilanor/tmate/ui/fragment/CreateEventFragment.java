/*
 * Form for creating an event: the user picks a date and time in picker dialogs, a game and a
 * location in choose dialogs, types age range, headcount and comments, then posts. Each picked
 * date or time is kept twice, as display text in a view and as a send-format string that goes into
 * the request. Game and location depend on each other: the location list comes from the chosen
 * game, and a new game clears the location unless setSportLocation fixed it, in which case the
 * game list comes from that location. postEvent runs validate, may save the values to
 * PreferenceUtil, sends an AddEventRequest, and on success can open a Facebook share dialog before
 * switching to MyScheduleFragment.
 */
package net.prilanor.tmate.ui.fragment;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.facebook.widget.FacebookDialog;
import com.galberex.commonslib.logger.KLog;
import com.galberex.commonslib.notification.ToastUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import net.prilanor.tmate.R;
import net.prilanor.tmate.api.callback.AppHttpCallback;
import net.prilanor.tmate.api.models.BaseResponseModel;
import net.prilanor.tmate.api.requests.AddEventRequest;
import net.prilanor.tmate.models.Game;
import net.prilanor.tmate.models.SportLocation;
import net.prilanor.tmate.ui.dialog.ChooseSingleGameDialog;
import net.prilanor.tmate.ui.dialog.ChooseSportLocationDialog;
import net.prilanor.tmate.ui.dialog.ProgressDialogFragment;
import net.prilanor.tmate.util.PreferenceUtil;
import net.prilanor.tmate.util.RuntimeData;

/**
 * Receives the choices from ChooseSingleGameDialog and ChooseSportLocationDialog through
 * onGameChosen and onLocationChosen.
 */
public class CreateEventFragment extends BaseFragment implements ChooseSingleGameDialog.ChooseSingleGameDialogCallback, ChooseSportLocationDialog.ChooseLocationDialogCallback {
    @InjectView(R.id.date)
    TextView date;
    @InjectView(R.id.time)
    TextView time;
    @InjectView(R.id.numberOfPeople)
    EditText numberOfPeople;
    @InjectView(R.id.information)
    EditText information;
    @InjectView(R.id.postOnFacebook)
    TextView postOnFacebook;
    @InjectView(R.id.postEvent)
    Button postEvent;
    @InjectView(R.id.arrowDown)
    ImageView arrowDown;
    @InjectView(R.id.rememberValues)
    TextView rememberValues;
    @InjectView(R.id.ageFrom)
    EditText ageFrom;
    @InjectView(R.id.ageTo)
    EditText ageTo;
    @InjectView(R.id.textViewGame)
    TextView textViewGame;
    @InjectView(R.id.textViewSportLocation)
    TextView sportLocationTextView;

    private Game game;
    private SportLocation sportLocation;
    /**
     * Set only by setSportLocation. While true, the location view ignores clicks, the game list
     * comes from that location, and neither a new game nor remembered values replace the location.
     */
    private boolean locationFixed = false;
    /**
     * Captured once in onCreateView and used only as the start value of both pickers; picks never
     * update it, so reopening a picker starts at the current date or time again, not at the last
     * choice.
     */
    private Calendar calendar;

    /**
     * Null until the user picks a date or time. Remembered values do not include them, so each new
     * form needs both picked again.
     */
    private String dateString;
    private String timeString;

    /**
     * The send formats go into the request, the spaced formats are shown to the user; a time of
     * 9:05 becomes "09:05" for sending and "09 | 05" on screen.
     */
    private DateFormat sendDateFormat = new SimpleDateFormat("dd/MM/yyyy");
    private DateFormat sendTimeFormat = new SimpleDateFormat("HH:mm");
    private DateFormat dateFormat = new SimpleDateFormat("dd | MM | yyyy");
    private DateFormat timeFormat = new SimpleDateFormat("HH | mm");

    /**
     * Call this before onCreateView so that the location name is shown. Remembered values fill
     * the rest of the form but leave this location in place.
     */
    public void setSportLocation(final SportLocation sportLocation) {
        this.sportLocation = sportLocation;
        locationFixed = true;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_create_event, container, false);
        ButterKnife.inject(this, view);

        calendar = Calendar.getInstance();

        date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KLog.e("on date clicked");
                new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // Only the date fields are set; the time of day stays as now but is not
                        // part of either date format. monthOfYear from the picker is zero-based,
                        // like Calendar.MONTH.
                        Calendar c = Calendar.getInstance();
                        c.set(Calendar.YEAR, year);
                        c.set(Calendar.MONTH, monthOfYear);
                        c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        dateString = sendDateFormat.format(c.getTime());

                        date.setText(dateFormat.format(c.getTime()));
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)
                ).show();
            }
        });

        time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The final true asks for a 24-hour clock, matching the HH pattern of both time
                // formats.
                new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        // Only hour and minute are set; the date fields keep today's values but
                        // are not formatted.
                        Calendar c = Calendar.getInstance();
                        c.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        c.set(Calendar.MINUTE, minute);
                        timeString = sendTimeFormat.format(c.getTime());
                        time.setText(timeFormat.format(c.getTime()));

                    }
                }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
            }
        });

        // Shows a location passed to setSportLocation before the view existed.
        if (sportLocation != null) {
            sportLocationTextView.setText(sportLocation.getName());
        }

        // Fills the form from stored values when the remember option was on at the last post. A
        // location set through setSportLocation stays.
        if (PreferenceUtil.remember().get()) {
            rememberValues.setSelected(true);
            // The headcount is stored as text and the ages as integers, so the ages are turned
            // back into text with "" +.
            numberOfPeople.setText(PreferenceUtil.numberOfPeople().get());
            ageFrom.setText("" + PreferenceUtil.ageFrom().get());
            ageTo.setText("" + PreferenceUtil.ageTo().get());
            information.setText(PreferenceUtil.eventComments().get());
            if (!locationFixed) sportLocation = PreferenceUtil.getLocation();
            // The game is replaced by the stored one even if the stored value is null.
            game = PreferenceUtil.getGame();
            if (game != null) {
                textViewGame.setText(game.getTitle());
            }
            if (sportLocation != null) {
                sportLocationTextView.setText(sportLocation.getName());
            }
        }

        return view;
    }

    @OnClick(R.id.textViewGame)
    public void onChooseGameClicked() {
        // A fixed location offers only its own games; otherwise every game held in RuntimeData is
        // offered.
        if (locationFixed) {
            ChooseSingleGameDialog.show(getFragmentManager(), sportLocation.getGames(), this);
        } else {
            ChooseSingleGameDialog.show(getFragmentManager(), RuntimeData.getInstance().getGames(), this);
        }
    }

    @OnClick(R.id.textViewSportLocation)
    public void onChooseLocationClicked() {
        // With a fixed location the click does nothing. Otherwise a game is needed first, since
        // the location list comes from game.getLocations().
        if (!locationFixed) {
            if (game == null) {
                ToastUtil.showToast(R.string.please_choose_game_first);
            } else {
                ChooseSportLocationDialog.show(getFragmentManager(), game.getLocations(), this);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super so the bound views are cleared once the base fragment has finished
        // tearing down its view.
        ButterKnife.reset(this);
    }

    @OnClick(R.id.postEvent)
    public void postEvent() {

        // Nothing is saved or sent unless validate passes.
        if (validate()) {
            // saving values
            if (rememberValues.isSelected()) {
                PreferenceUtil.numberOfPeople().set(numberOfPeople.getText().toString());
                // validate has already parsed both ages and checked that the lower bound is not
                // above the upper one.
                PreferenceUtil.ageFrom().set(Integer.valueOf(ageFrom.getText().toString()));
                PreferenceUtil.ageTo().set(Integer.valueOf(ageTo.getText().toString()));

                PreferenceUtil.eventComments().set(information.getText().toString());
                PreferenceUtil.setGame(game);
                PreferenceUtil.setLocation(sportLocation);
            }

            // Stored whether on or off, so switching remember off stops the next form from being
            // refilled; the values saved earlier stay in preferences.
            PreferenceUtil.remember().set(rememberValues.isSelected());

            // creating the request

            Bundle bundle = new Bundle();
            // game and sportLocation are not null here, because validate rejects a missing game, a
            // missing location and a location id of -1.
            bundle.putString("game_id", game.getId());
            bundle.putString("event_date", dateString);
            bundle.putString("event_time", timeString);
            bundle.putString("location_id", sportLocation.getId() + "");
            bundle.putString("description", information.getText().toString());
            // The server gets the remember flag as "1" or "0".
            bundle.putString("remember", rememberValues.isSelected() ? "1" : "0");
            bundle.putString("title", "title");
            bundle.putString("age_start", ageFrom.getText().toString());
            bundle.putString("age_end", ageTo.getText().toString());
            bundle.putString("total_people", numberOfPeople.getText().toString());

            ProgressDialogFragment.show(mainActivity);
            // read now: the form's views are gone if the user leaves it before the reply
            final boolean share = postOnFacebook.isSelected();

            new AddEventRequest(bundle, new AppHttpCallback<BaseResponseModel>(mainActivity) {
                @Override
                public void onError(String errorMessage) {
                    mainActivity.showTextDialog(errorMessage);
                }

                @Override
                public void onSuccess(BaseResponseModel baseResponseModel) {
                    ToastUtil.showToast(R.string.event_created);
                    // share was read when the post started, so the flag reflects the toggle at
                    // that moment even if the form's views are gone by now.
                    if (share) {
                        FacebookDialog shareDialog = new FacebookDialog.ShareDialogBuilder(mainActivity)
                                .setLink("https://play.google.com/store/apps/details?id=net.prilanor.tmate")
                                .setPicture("http://media-host.example/manager/modules/items/assets/uploads/app_logo.png")
                                .build();
                        shareDialog.present();
                    }
                    // Reached only on success; on error the dialog is shown and the user stays on
                    // the filled form.
                    mainActivity.replaceFragment(MyScheduleFragment.class);
                }
            }).execute();
        }
    }

    @Override
    public int getTitleResId() {
        return R.string.new_event;
    }

    @OnClick(R.id.postOnFacebook)
    public void onPost() {
        // The selected state is the flag itself: postEvent reads it at post time.
        postOnFacebook.setSelected(!postOnFacebook.isSelected());
    }

    @OnClick(R.id.rememberValues)
    public void onRemember() {
        // Toggled state is what postEvent uses to decide whether to save values and what it sends
        // as remember.
        rememberValues.setSelected(!rememberValues.isSelected());
    }

    /**
     * Checks every field instead of stopping at the first failure, so each empty field gets its
     * own error mark. focusView ends at the last failing field in check order (ageFrom, ageTo,
     * numberOfPeople, date, time): with ageFrom and date both empty, focus goes to date. Game and
     * location problems only show a toast and do not move focus.
     */
    private boolean validate() {
        boolean cancel = false;
        View focusView = null;

        if (ageFrom.getText().length() == 0) {
            cancel = true;
            focusView = ageFrom;
            ageFrom.setError(getString(R.string.this_field_is_required));
        }

        if (ageTo.getText().length() == 0) {
            cancel = true;
            focusView = ageTo;
            ageTo.setError(getString(R.string.this_field_is_required));
        }

        // Compared only when both ages are present; from 30 and to 18 cancels with a toast but
        // sets no field error or focus.
        if (ageFrom.getText().length() > 0 && ageTo.getText().length() > 0) {
            int from = Integer.valueOf(ageFrom.getText().toString());
            int to = Integer.valueOf(ageTo.getText().toString());
            if (from > to) {
                cancel = true;
                ToastUtil.showToast(R.string.validate_age);
            }
        }

        if (numberOfPeople.getText().length() == 0) {
            cancel = true;
            focusView = numberOfPeople;
            numberOfPeople.setError(getString(R.string.this_field_is_required));
        }

        // date and time are TextViews filled only by the pickers, so empty text means no pick has
        // been made.
        if (date.getText().length() == 0) {
            cancel = true;
            focusView = date;
            date.setError(getString(R.string.this_field_is_required));
        }

        if (time.getText().length() == 0) {
            cancel = true;
            focusView = time;
            time.setError(getString(R.string.this_field_is_required));
        }

        // Only one toast is shown: a missing game is reported first, and the location is checked
        // only once a game exists. A location id of -1 counts as no location.
        if (game == null) {
            ToastUtil.showLongToast(R.string.please_choose_game);
            cancel = true;
        } else if (sportLocation == null) {
            ToastUtil.showLongToast(R.string.please_choose_location);
            cancel = true;
        } else if (sportLocation.getId() == -1) {
            ToastUtil.showLongToast(R.string.please_choose_location);
            cancel = true;
        }

        if (focusView != null) {
            focusView.requestFocus();
        }

        return !cancel;
    }

    @Override
    public void onLocationChosen(SportLocation item) {
        // Changing the location leaves the chosen game as it is.
        sportLocation = item;
        sportLocationTextView.setText(sportLocation.getName());
    }

    @Override
    public void onGameChosen(Game item) {
        // Compares by reference: picking the same game object keeps the location, while any other
        // object, even one for the same game, clears a location that is not fixed, because it may
        // not belong to the new game.
        if (item != game) {
            game = item;
            textViewGame.setText(game.getTitle());
            if (!locationFixed) {
                sportLocation = null;
                sportLocationTextView.setText(R.string.location);
            }
        }
    }
}

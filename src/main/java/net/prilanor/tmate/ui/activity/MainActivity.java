/*
 * Hosts the app's main screen: a navigation drawer on the end side whose items swap fragments in
 * one container. Every fragment change goes through a back stack keyed by the fragment's class
 * name. On creation it seeds the shared RuntimeData games list from preferences and shows
 * MapFragment first. It then reacts to an optional "bundle" intent extra that can open
 * FriendsFragment or load one event into JoinGameFragment. It also starts background requests for
 * games, app version and schedule, whose callbacks write into RuntimeData and preferences.
 */
package net.prilanor.tmate.ui.activity;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.places.Places;
import com.galberex.commonslib.logger.KLog;
import com.galberex.commonslib.notification.ToastUtil;

import net.prilanor.tmate.R;
import net.prilanor.tmate.api.callback.AppHttpCallback;
import net.prilanor.tmate.api.callback.SimpleAppHttpCallback;
import net.prilanor.tmate.api.models.EventDetailsDataHolder;
import net.prilanor.tmate.api.models.EventDetailsResponse;
import net.prilanor.tmate.api.models.GetDataResponseModel;
import net.prilanor.tmate.api.models.GetEventsResponseModel;
import net.prilanor.tmate.api.models.GetLocationsResponseModel;
import net.prilanor.tmate.api.models.GetVersionResponseModel;
import net.prilanor.tmate.api.requests.GetDataRequest;
import net.prilanor.tmate.api.requests.GetEventDetailsRequest;
import net.prilanor.tmate.api.requests.GetEventsRequest;
import net.prilanor.tmate.api.requests.GetLocationRequest;
import net.prilanor.tmate.api.requests.GetVersionRequest;
import net.prilanor.tmate.models.Game;
import net.prilanor.tmate.models.SportLocation;
import net.prilanor.tmate.ui.dialog.GpsDialog;
import net.prilanor.tmate.ui.dialog.LogOutDialog;
import net.prilanor.tmate.ui.dialog.ProgressDialogFragment;
import net.prilanor.tmate.ui.fragment.AboutUsFragment;
import net.prilanor.tmate.ui.fragment.BaseFragment;
import net.prilanor.tmate.ui.fragment.CreateEventFragment;
import net.prilanor.tmate.ui.fragment.FriendsFragment;
import net.prilanor.tmate.ui.fragment.JoinGameFragment;
import net.prilanor.tmate.ui.fragment.MapFragment;
import net.prilanor.tmate.ui.fragment.MyGameFragment;
import net.prilanor.tmate.ui.fragment.MyProfileFragment;
import net.prilanor.tmate.ui.fragment.MyScheduleFragment;
import net.prilanor.tmate.ui.fragment.ScheduleFragment;
import net.prilanor.tmate.util.AppUtil;
import net.prilanor.tmate.util.GCMUtil;
import net.prilanor.tmate.util.IntentUtil;
import net.prilanor.tmate.util.PreferenceUtil;
import net.prilanor.tmate.util.RuntimeData;
import net.prilanor.tmate.util.VersionUtil;

public class MainActivity extends BaseActivity implements GoogleApiClient.OnConnectionFailedListener {

    /**
     * Built in onCreate with auto-management tied to this activity and the Places geo data API;
     * connection failures arrive in onConnectionFailed. It is public and is not read in this
     * class.
     */
    public GoogleApiClient mGoogleApiClient;

    @InjectView(R.id.drawer)
    DrawerLayout drawer;

    /**
     * Read by onBackPressed to decide whether back should first close the map's field details;
     * this class never assigns it.
     */
    public BaseFragment topFragment;

    /**
     * True from onSaveInstanceState until the fragments resume, when the back stack can't change.
     * A screen asked for meanwhile, such as an event whose details arrive while the app is in the
     * background, is kept here and shown on resume.
     */
    private boolean stateSaved;
    private Class<? extends BaseFragment> pendingFragment;
    private boolean pendingNoHistory;

    private InputMethodManager imm;
    private TextView title;

    private Handler handler = new Handler();
    /**
     * Counts taps on the hidden action bar view; resetClickCounterRunnable resets it to 0 five
     * seconds after the first tap of a series, posted through handler.
     */
    private int clickCounter = 0;
    private Runnable resetClickCounterRunnable = new Runnable() {
        @Override
        public void run() {
            clickCounter = 0;
        }
    };

    /**
     * Order matters: the layout and injection must exist before replaceFragment uses
     * R.id.container. MapFragment is pushed before the intent checks so it is always the bottom
     * back stack entry that onBackPressed relies on.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        ButterKnife.inject(this);

        // initialize games from the stored copy
        RuntimeData.getInstance().setGames(PreferenceUtil.getGames());

        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        // Becomes back stack entry 1; onBackPressed finishes the activity when only this entry is
        // left. A re-created activity gets its back stack back as it was.
        if (savedInstanceState == null) replaceFragment(MapFragment.class);

        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, 0, this)
                .addApi(Places.GEO_DATA_API)
                .build();

        // Intent extras are handled after the map is pushed, so a friends or event screen lands on
        // top of it; a re-created activity already holds the screen they opened.
        if (savedInstanceState == null) {
            checkFriends(getIntent());
            checkEvent(getIntent());
        }
        // The three requests run independently and may finish in any order; each writes its own
        // piece of shared state.
        getData();
        getVersion();
        getSchedule();
    }

    /**
     * Opens FriendsFragment when the "bundle" extra carries check_friends set to true; a missing
     * bundle or a false value does nothing.
     */
    private void checkFriends(Intent intent) {
        Bundle bundle = intent.getBundleExtra("bundle");
        if (bundle != null) {
            boolean checkFriends = bundle.getBoolean("check_friends", false);
            if (checkFriends) replaceFragment(FriendsFragment.class);
        }
    }

    /**
     * Loads the event named by event_id in the "bundle" extra. getEvent resolves the event's
     * location name from RuntimeData, so when no locations are cached they are fetched first and
     * getEvent runs from that callback. A missing or empty id does nothing.
     */
    private void checkEvent(Intent intent) {
        Bundle bundle = intent.getBundleExtra("bundle");
        if (bundle != null) {
            final String eventId = bundle.getString("event_id");
            if (!TextUtils.isEmpty(eventId)) {
                if (RuntimeData.getInstance().getLocations() == null) {
                    // getEvent is called only from onSuccess here, so if the location request
                    // fails the event is not loaded.
                    GetLocationRequest locationRequest = new GetLocationRequest(new SimpleAppHttpCallback<GetLocationsResponseModel>(null) {
                        @Override
                        public void onSuccess(GetLocationsResponseModel response) {
                            RuntimeData.getInstance().setLocations(response.getLocations());
                            getEvent(eventId);
                        }
                    }, null);
                    locationRequest.execute();
                } else getEvent(eventId);
            }
        }
    }

    /**
     * Runs when the already running activity receives a new intent; the same extras are checked,
     * but the data requests from onCreate are not repeated.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        checkFriends(intent);
        checkEvent(intent);
    }

    /**
     * Shows a progress dialog, fetches the event details and stores them in RuntimeData before
     * opening JoinGameFragment. The event is enriched with the location name looked up by its
     * location id, the game name from Game, and the requested id. On error only a toast is shown.
     */
    private void getEvent(final String eventId) {
        KLog.e("getting event " + eventId);
        ProgressDialogFragment.show(this);
        GetEventDetailsRequest getEventDetailsRequest = new GetEventDetailsRequest(eventId, new AppHttpCallback<EventDetailsDataHolder>(this) {
            @Override
            public void onError(String message) {
                ToastUtil.showToast(message);
            }

            @Override
            public void onSuccess(EventDetailsDataHolder eventDetailsDataHolder) {
                EventDetailsResponse event = eventDetailsDataHolder.getEventDetailsResponse();
                RuntimeData.getInstance().setEventDetailsResponse(event);
                // Needs RuntimeData locations to be loaded, which checkEvent ensures before
                // calling getEvent.
                event.setLocationName(RuntimeData.getInstance().getLocationName(Integer.valueOf(event.getLocationId())));
                event.setGameName(Game.getName(event.getGameId()));
                event.setId(eventId);

                // Uses the variant that always builds a fresh fragment, so an older
                // JoinGameFragment on the stack is not reused for a different event.
                replaceFragmentNoHistory(JoinGameFragment.class);
            }
        });
        getEventDetailsRequest.execute();
    }

    /**
     * title is assigned here from the custom action bar view, so setTitle works only after this
     * has run.
     */
    @Override
    protected void onActionBarSet(ActionBar actionBar) {
        super.onActionBarSet(actionBar);
        actionBar.setCustomView(R.layout.ab_map_custom);

        title = (TextView) findViewById(R.id.title);
        // five taps within five seconds on the hidden view switch the locale between "en" and "he"
        findViewById(R.id.hidden).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickCounter++;
                // The reset is scheduled only on the first tap, giving a five second window: five
                // taps inside it trigger the switch, while slower taps are zeroed when the
                // runnable fires.
                if (clickCounter == 1) handler.postDelayed(resetClickCounterRunnable, 5000);
                // Fires only on exactly the fifth tap; a sixth or later tap in the same window
                // does nothing until the counter is reset.
                if (clickCounter == 5) {
                    String locale;
                    // Any stored value other than "en" switches to "en", e.g. "he" becomes "en".
                    if (PreferenceUtil.locale().get().equals("en")) locale = "he";
                    else locale = "en";

                    PreferenceUtil.locale().set(locale);
                    changeToLocale(locale);
                    ToastUtil.showToast("Locale changed to " + locale);
                    setResult(RESULT_OK);
                }
            }
        });
        // The logo toggles the drawer, which is anchored on the end side.
        findViewById(R.id.logoButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawer.isDrawerOpen(GravityCompat.END)) closeDrawer();
                else drawer.openDrawer(GravityCompat.END);
            }
        });

    }

    @Override
    public void setTitle(int titleRes) {
        title.setText(titleRes);
    }

    /**
     * Shows the fragment of the given class, reusing an existing instance when there is one.
     * popBackStackImmediate with flag 0 pops down to the newest entry with that name and keeps it.
     * Example: with stack Map, Friends, Profile, asking for Friends pops Profile and stops. If
     * Friends is already on top, nothing is popped, but findFragmentByTag finds it, so nothing
     * happens. Only when neither finds it is a new instance created.
     */
    public void replaceFragment(Class<? extends BaseFragment> clazz) {
        if (stateSaved) {
            pendingFragment = clazz;
            pendingNoHistory = false;
            return;
        }
        String backStateName = clazz.getName();
        FragmentManager manager = getSupportFragmentManager();
        boolean fragmentPopped = manager.popBackStackImmediate(backStateName, 0);

        if (!fragmentPopped && manager.findFragmentByTag(backStateName) == null) {
            FragmentTransaction ft = manager.beginTransaction();
            try {
                // newInstance needs a public no-argument constructor; if it fails, the exception
                // is printed, the transaction is never committed and the screen stays as it was.
                BaseFragment baseFragment = clazz.newInstance();

                ft.replace(R.id.container, baseFragment, backStateName);
                // The back stack name and the tag are both the class name, which lets later calls
                // find this entry and pop back to it.
                ft.addToBackStack(backStateName);
                ft.commit();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Pops to any existing entry of this class, then always adds a new instance on top with the
     * same name, so the screen is rebuilt with current data. Example: stack Map, JoinGame, Friends
     * becomes Map, JoinGame, JoinGame, with the new instance showing.
     */
    public void replaceFragmentNoHistory(Class<? extends BaseFragment> clazz) {
        if (stateSaved) {
            pendingFragment = clazz;
            pendingNoHistory = true;
            return;
        }
        String backStateName = clazz.getName();
        FragmentManager manager = getSupportFragmentManager();
        manager.popBackStackImmediate(backStateName, 0);

        FragmentTransaction ft = manager.beginTransaction();
        try {
            BaseFragment baseFragment = clazz.newInstance();
            ft.replace(R.id.container, baseFragment, backStateName);
            ft.addToBackStack(backStateName);
            ft.commit();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same reuse rule as replaceFragment, but a new CreateEventFragment is given the chosen
     * location before it is shown. When an existing one is reused, sportLocation is not applied
     * and its earlier location stays.
     */
    public void replaceWithNewEventFragment(SportLocation sportLocation) {
        Class<CreateEventFragment> clazz = CreateEventFragment.class;
        String backStateName = clazz.getName();
        FragmentManager manager = getSupportFragmentManager();
        boolean fragmentPopped = manager.popBackStackImmediate(backStateName, 0);

        if (!fragmentPopped && manager.findFragmentByTag(backStateName) == null) {
            FragmentTransaction ft = manager.beginTransaction();
            try {
                CreateEventFragment fragment = clazz.newInstance();
                fragment.setSportLocation(sportLocation);

                ft.replace(R.id.container, fragment, backStateName);
                ft.addToBackStack(backStateName);
                ft.commit();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each drawer item swaps the fragment through replaceFragment and then closes the drawer.
     */
    @OnClick(R.id.mySchedule)
    public void onMySchedule() {
        replaceFragment(MyScheduleFragment.class);
        closeDrawer();
    }

    @OnClick(R.id.map)
    public void onMap() {
        replaceFragment(MapFragment.class);
        closeDrawer();
    }

    @OnClick(R.id.profile)
    public void onProfile() {
        replaceFragment(MyProfileFragment.class);
        closeDrawer();
    }

    @OnClick(R.id.contactUs)
    public void onAboutUs() {
        replaceFragment(AboutUsFragment.class);
        closeDrawer();
    }

    @OnClick(R.id.schedule)
    public void onSchedule() {
        replaceFragment(ScheduleFragment.class);
        closeDrawer();
    }

    @OnClick(R.id.game)
    public void onGame() {
        replaceFragment(MyGameFragment.class);
        closeDrawer();
    }

    @OnClick(R.id.friendsList)
    public void onFriends() {
        replaceFragment(FriendsFragment.class);
        closeDrawer();
    }

    /**
     * Log out only shows a confirmation dialog; the drawer is left open.
     */
    @OnClick(R.id.logOut)
    public void onLogout() {
        new LogOutDialog().show(getSupportFragmentManager(), LogOutDialog.class.getSimpleName());
    }

    /**
     * Uses Gravity.END, matching the GravityCompat.END side used when opening.
     */
    private void closeDrawer() {
        drawer.closeDrawer(Gravity.END);
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Toast.makeText(this, "Could not connect to Google API Client: Error " + connectionResult.getErrorCode(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Back first hides the map's field details if they are showing. When only the first entry is
     * left, the activity finishes instead of popping it, which would leave the container empty.
     * Otherwise the default handling pops one entry.
     */
    @Override
    public void onBackPressed() {
        if (topFragment instanceof MapFragment && ((MapFragment) topFragment).isFieldDetailsVisible())
            ((MapFragment) topFragment).animateToDisappearance();
        else if (getSupportFragmentManager().getBackStackEntryCount() == 1) finish();
        else super.onBackPressed();
    }

    /**
     * Runs on every resume: the GPS dialog is shown again each time GPS is off. Push registration
     * starts only when Play services are usable and no registration id is stored yet.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!AppUtil.isGpsEnabled(this))
            new GpsDialog().show(getSupportFragmentManager(), "ORKICA");

        if (GCMUtil.checkPlayServices(this) && GCMUtil.getRegistrationId(this).isEmpty()) {
            GCMUtil.registerInBackground(this);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        stateSaved = true;
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        stateSaved = false;
        if (pendingFragment != null) {
            Class<? extends BaseFragment> clazz = pendingFragment;
            pendingFragment = null;
            if (pendingNoHistory) replaceFragmentNoHistory(clazz);
            else replaceFragment(clazz);
        }
    }

    /**
     * When the update screen returns with its request code, the version is checked again, so an
     * app that is still outdated opens the update screen again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == IntentUtil.UPDATE_VERSION_REQUEST_CODE) getVersion();
    }

    /**
     * The view only supplies the window token, so any attached view of this window works.
     */
    public void closeKeyboard(View view) {
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Fetches the games list. On success it replaces both the in-memory list and the stored copy;
     * on error it reloads the stored copy, as onCreate did.
     */
    private void getData() {
        GetDataRequest getDataRequest = new GetDataRequest(new AppHttpCallback<GetDataResponseModel>(null) {
            @Override
            public void onError(String message) {
                RuntimeData.getInstance().setGames(PreferenceUtil.getGames());
            }

            @Override
            public void onSuccess(GetDataResponseModel getDataResponseModel) {
                RuntimeData.getInstance().setGames(getDataResponseModel.getDataResponseHolder().getGames());
                PreferenceUtil.setGames(getDataResponseModel.getDataResponseHolder().getGames());
                KLog.e("success " + getDataResponseModel.getDataResponseHolder().getGames().size());
            }
        });
        getDataRequest.execute();
    }


    /**
     * Compares the server version with the installed one and opens the update screen when it is
     * outdated; errors are ignored. onActivityResult repeats this check when that screen returns.
     */
    private void getVersion() {
        GetVersionRequest getVersionRequest = new GetVersionRequest(new AppHttpCallback<GetVersionResponseModel>(null) {
            @Override
            public void onError(String message) {
            }

            @Override
            public void onSuccess(GetVersionResponseModel getVersionResponseModel) {
                boolean outdated = VersionUtil.isVersionOutDated(MainActivity.this, getVersionResponseModel.getVersionDataHolder().getVersion());
                if (outdated)
                    IntentUtil.startUpdateVersionActivity(MainActivity.this);

            }
        });
        getVersionRequest.execute();
    }

    /**
     * Stores the whole events response in RuntimeData as the schedule; nothing in this class
     * displays it.
     */
    private void getSchedule() {
        GetEventsRequest request = new GetEventsRequest(new SimpleAppHttpCallback<GetEventsResponseModel>(null) {
            @Override
            public void onSuccess(GetEventsResponseModel getEventsResponseModel) {
                // Keeps whatever handling the base callback adds before storing the result.
                super.onSuccess(getEventsResponseModel);
                RuntimeData.getInstance().setSchedule(getEventsResponseModel);
            }
        });
        request.execute();
    }

}

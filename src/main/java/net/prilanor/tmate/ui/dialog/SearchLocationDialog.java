/*
 * Lets the user search for a sport location and pick one. Typing a first character into an empty
 * field asks the server for matches; later edits only filter that fetched list locally by
 * case-insensitive name, and clearing the field empties it. OK passes the adapter's selection to
 * the callback from show(), and cancel reports that nothing was chosen. show() makes the dialog
 * non-cancelable, so back presses and taps outside it do not close it.
 */
package net.prilanor.tmate.ui.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.galberex.commonslib.notification.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import net.prilanor.tmate.R;
import net.prilanor.tmate.api.callback.AppHttpCallback;
import net.prilanor.tmate.api.models.GetLocationsResponseModel;
import net.prilanor.tmate.api.requests.SearchLocationsRequest;
import net.prilanor.tmate.models.SportLocation;
import net.prilanor.tmate.ui.adapter.LocationsSearchAdapter;

public class SearchLocationDialog extends DialogFragment {

    @InjectView(R.id.closeButton)
    ImageView closeButton;
    @InjectView(R.id.search)
    EditText search;
    @InjectView(R.id.cancel)
    Button cancel;
    @InjectView(R.id.ok)
    Button ok;
    /**
     * Set only by show() before the dialog is created; onCancel and onOK call it without a null
     * check.
     */
    private SearchLocationDialogCallback callback;
    @InjectView(R.id.searchList)
    ListView searchList;
    /**
     * Holds the full result of the last server search. The response replaces it, clearing the
     * field empties it, and later characters filter it.
     */
    private List<SportLocation> sportLocations = new ArrayList<>();
    private List<SportLocation> filteredLocations = new ArrayList<>();
    /**
     * Text length seen on the previous edit; lets onSearch tell a first character typed into an
     * empty field apart from other one-character states.
     */
    private int previousLength = 0;
    private LocationsSearchAdapter adapter;

    public SearchLocationDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AnimatedDialog);
        // a copy the system re-creates has no callback to report to, so it closes
        if (callback == null) dismiss();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Resize mode shrinks the dialog's window when the keyboard opens, so the list and buttons
        // stay reachable.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        View view = inflater.inflate(R.layout.dialog_search_location, container, false);
        ButterKnife.inject(this, view);

        adapter = new LocationsSearchAdapter();
        searchList.setAdapter(adapter);
        return view;
    }

    @OnTextChanged(value = R.id.search, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onSearch(Editable s) {
        // Example: typing "t" into an empty field fetches matches for "t". Adding "e" filters that
        // result for names containing "te". Deleting back to "t" also filters, because
        // previousLength was 2. Only clearing the field and typing again starts a new request.
        if (s.length() == 0) {
            sportLocations.clear();
            adapter.setSportLocations(sportLocations);
        } else if (s.length() == 1 && previousLength == 0) {
            getSearchResults(s.toString());
        } else {
            // Rebuilds filteredLocations from sportLocations on each edit, so both narrowing and
            // widening work from the full fetched set.
            filteredLocations.clear();
            for (SportLocation sportLocation : sportLocations) {
                if (sportLocation.getName().toLowerCase().contains(s.toString().toLowerCase())) {
                    filteredLocations.add(sportLocation);
                }
                adapter.setSportLocations(filteredLocations);
            }
        }
        previousLength = s.length();
    }

    @OnClick(R.id.cancel)
    public void onCancel() {
        callback.onNothingChosen();
        dismiss();
    }

    @OnClick(R.id.ok)
    public void onOK() {
        // With no selection the dialog stays open and only shows a hint toast.
        if (adapter.getSelectedSportLocation() != null) {
            callback.onLocationChosen(adapter.getSelectedSportLocation());
            dismiss();
        } else {
            ToastUtil.showToast(R.string.please_choose_location);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    public static void show(FragmentManager fragmentManager, SearchLocationDialogCallback callback) {
        SearchLocationDialog dialog = new SearchLocationDialog();
        dialog.callback = callback;
        dialog.setCancelable(false);
        dialog.show(fragmentManager, SearchLocationDialog.class.getSimpleName());
    }

    private void getSearchResults(String criteria) {
        ProgressDialogFragment.show(getActivity());
        SearchLocationsRequest searchLocationsRequest = new SearchLocationsRequest(new AppHttpCallback<GetLocationsResponseModel>(getActivity()) {
            @Override
            public void onSuccess(GetLocationsResponseModel getLocationsResponseModel) {
                // The response list replaces the field instead of being copied into it, so later
                // filtering works on that list directly.
                sportLocations = getLocationsResponseModel.getLocations();
                adapter.setSportLocations(sportLocations);
                // Returns focus to the search field, so further typing goes on filtering.
                search.requestFocus();
            }

            @Override
            public void onError(String errorMessage) {
                ToastUtil.showToast(errorMessage);
            }
        }, criteria);
        searchLocationsRequest.execute();
    }

    public interface SearchLocationDialogCallback {
        public void onLocationChosen(SportLocation sportLocation);

        public void onNothingChosen();
    }
}

/*
 * Shows the user's friends in a grid and lets the search box switch it to user search results.
 * getFriends runs on view creation, storing the reply in friendsList and a copy in searchList.
 * Each text change reaches onSearch: empty text shows the friends again, exactly two characters
 * start a server search that replaces searchList, and longer text filters searchList locally by
 * name prefix. One adapter serves every case; setUsers swaps the list it shows. onFriendRemoved
 * drops a friend from friendsList by id.
 */
package net.prilanor.tmate.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnTextChanged;

import com.galberex.commonslib.notification.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import net.prilanor.tmate.R;
import net.prilanor.tmate.api.callback.AppHttpCallback;
import net.prilanor.tmate.api.models.GetUsersResponseModel;
import net.prilanor.tmate.api.models.SimpleUser;
import net.prilanor.tmate.api.requests.GetFriendsAndRequestRequest;
import net.prilanor.tmate.api.requests.SearchUsersRequest;
import net.prilanor.tmate.models.User;
import net.prilanor.tmate.ui.adapter.FriendsAdapter;
import net.prilanor.tmate.ui.dialog.ProgressDialogFragment;
import net.prilanor.tmate.util.PreferenceUtil;

public class FriendsFragment extends BaseFragment implements FriendsAdapter.FriendsAdapterCallback {

    @InjectView(R.id.gridFriends)
    GridView gridFriends;

    @InjectView(R.id.search)
    EditText search;

    private User user;
    private FriendsAdapter friendsAdapter;
    private List<SimpleUser> friendsList = new ArrayList<>();
    private List<SimpleUser> searchList = new ArrayList<>();
    private List<SimpleUser> searchFilteredList = new ArrayList<>();

    public FriendsFragment() {
        super();
        this.user = PreferenceUtil.getUser();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_friends_list, container, false);
        ButterKnife.inject(this, view);
        friendsAdapter = new FriendsAdapter(mainActivity, this);
        gridFriends.setAdapter(friendsAdapter);
        getFriends();
        return view;
    }

    @OnTextChanged(value = R.id.search, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onSearch(Editable s) {
        // Text of length one changes nothing and keeps the current list. Typing "an" queries the
        // server for "an"; typing on to "ann" filters those server results by the prefix "ann",
        // ignoring case. Deleting back to "an" queries the server again.
        if (s.length() == 0) {
            friendsAdapter.setUsers(friendsList);
        } else if (s.length() == 2) {
            //do the server search
            searchUsers(s.toString());
        } else if (s.length() > 2) {
            // search in the list
            searchFilteredList.clear();
            // Always filters the whole searchList, not the previous result, so deleting a
            // character from a longer query widens the matches again.
            for (SimpleUser simpleUser : searchList) {
                if (simpleUser.getName().toLowerCase().startsWith(s.toString().toLowerCase())) {
                    searchFilteredList.add(simpleUser);
                }
            }
            friendsAdapter.setUsers(searchFilteredList);
        }
    }

    @Override
    public int getTitleResId() {
        return R.string.friends;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    private void getFriends() {

        ProgressDialogFragment.show(mainActivity);

        //getting friends
        new GetFriendsAndRequestRequest(new AppHttpCallback<GetUsersResponseModel>(mainActivity) {
            @Override
            public void onError(String errorMessage) {
                mainActivity.showTextDialog(errorMessage);
            }

            @Override
            public void onSuccess(GetUsersResponseModel getUsersResponseModel) {
                // The reply replaces friendsList instead of being added to it, so a repeated load
                // holds no duplicates.
                friendsList = getUsersResponseModel.getSimpleUsers();
                // each load replaces the list that longer searches filter, so it holds each entry once
                searchList = new ArrayList<>(friendsList);
                friendsAdapter.setUsers(friendsList);
            }
        }).execute();
    }

    @Override
    public void onFriendRemoved(SimpleUser simpleUser) {
        // search our list for the id and remove it
        for (SimpleUser friend : friendsList) {
            // Matches by id, not by object, since the adapter may pass a different instance for
            // the same user.
            if (friend.getId().equals(simpleUser.getId())) {
                friendsList.remove(friend);
                // Stops at the first match, removing one entry and ending the loop before it could
                // iterate on after the list changed.
                break;
            }
        }

        friendsAdapter.notifyDataSetChanged();
    }

    private void searchUsers(final String filter) {
        ProgressDialogFragment.show(mainActivity);
        // Errors are shown as a toast here, not a dialog, so typing in the search box is not
        // interrupted by a dialog.
        new SearchUsersRequest(new AppHttpCallback<GetUsersResponseModel>(mainActivity) {
            @Override
            public void onError(String errorMessage) {
                ToastUtil.showToast(errorMessage);
            }

            @Override
            public void onSuccess(GetUsersResponseModel getUsersResponseModel) {
                // The results become the base that longer queries filter locally.
                searchList = getUsersResponseModel.getSimpleUsers();
                friendsAdapter.setUsers(searchList);
            }
        }, filter).execute();
    }
}

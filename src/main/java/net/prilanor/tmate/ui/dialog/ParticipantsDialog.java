/*
 * Shows a grid of event participants, each with a photo, a name and an add button. Tapping the
 * photo or name fetches that user's full details, stores them in RuntimeData and opens their
 * profile; tapping add sends a friend request. The participant list comes only from show(), and
 * the host activity is kept from onAttach so request callbacks can show errors on it.
 * FriendsAdapter reads the outer list directly, and each row keeps its ViewHolder in the row's
 * tag.
 */
package net.prilanor.tmate.ui.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.galberex.commonslib.notification.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.util.List;

import net.prilanor.tmate.R;
import net.prilanor.tmate.api.callback.AppHttpCallback;
import net.prilanor.tmate.api.models.BaseResponseModel;
import net.prilanor.tmate.api.models.RegisterResponseModel;
import net.prilanor.tmate.api.models.SimpleUser;
import net.prilanor.tmate.api.requests.GetUserDetailsRequest;
import net.prilanor.tmate.api.requests.SendFriendRequest;
import net.prilanor.tmate.app.App;
import net.prilanor.tmate.ui.activity.BaseActivity;
import net.prilanor.tmate.util.IntentUtil;
import net.prilanor.tmate.util.RuntimeData;

public class ParticipantsDialog extends DialogFragment {

    /**
     * Set only by show() and read by the adapter on every getCount and getView call; it is the
     * caller's list reference, not a copy.
     */
    private List<SimpleUser> simpleUsers;

    @InjectView(R.id.gridFriends)
    GridView list;
    /**
     * Set in onAttach; the cast there throws ClassCastException for any host that is not a
     * BaseActivity.
     */
    private BaseActivity baseActivity;

    public ParticipantsDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AnimatedDialog);
        // a copy the system re-creates has no participants, so it closes
        if (simpleUsers == null) dismiss();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_participants, container, false);
        ButterKnife.inject(this, view);
        // The adapter reads simpleUsers directly, so show() must set the list before the view is
        // created; a re-created copy without one gets no adapter and closes.
        if (simpleUsers != null) list.setAdapter(new FriendsAdapter());
        return view;
    }

    @OnClick(R.id.closeButton)
    public void onDismiss() {
        dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    public static void show(FragmentManager manager, List<SimpleUser> simpleUsers) {
        ParticipantsDialog dialog = new ParticipantsDialog();
        dialog.simpleUsers = simpleUsers;
        dialog.show(manager, ParticipantsDialog.class.getSimpleName());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        baseActivity = (BaseActivity) activity;
    }

    public class FriendsAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return simpleUsers.size();
        }

        @Override
        public SimpleUser getItem(int position) {
            return simpleUsers.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so item ids cannot tell rows apart; participants are
            // identified by position.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final SimpleUser simpleUser = getItem(position);
            ViewHolder holder;
            // A recycled row already carries its holder in its tag, so inflation and view lookup
            // happen only for new rows.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.adapter_participants, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Loads through a wrapper around the row's ImageView with the app's profile image
            // options, so a recycled row starts a new load for the participant it now shows.
            ImageAware imageAware = new ImageViewAware(holder.image);
            ImageLoader.getInstance().displayImage(simpleUser.getImage(), imageAware, App.displayProfileImageOptions);

            holder.name.setText(simpleUser.getName());
            // Both branches set visibility because a recycled row keeps the button state of the
            // last participant it showed. INVISIBLE keeps the button's space, so rows stay
            // aligned.
            if (simpleUser.hasRelation()) {
                holder.addButton.setVisibility(View.INVISIBLE);
            } else {
                holder.addButton.setVisibility(View.VISIBLE);
            }
            // Listeners are replaced on each bind, so a recycled row acts on the participant it
            // now shows.
            holder.image.setOnClickListener(new StartMemberProfileActivityClickListener(simpleUser));
            holder.name.setOnClickListener(new StartMemberProfileActivityClickListener(simpleUser));

            holder.addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the activity saved in onAttach for the progress dialog and the
                    // callback. Success only shows a toast, so the row's button is left as it was.
                    ProgressDialogFragment.show(baseActivity);
                    new SendFriendRequest(simpleUser.getId(), new AppHttpCallback<BaseResponseModel>(baseActivity) {
                        @Override
                        public void onSuccess(BaseResponseModel baseResponseModel) {
                            ToastUtil.showLongToast(R.string.friend_request_sent);
                        }

                        @Override
                        public void onError(String errorMessage) {
                            baseActivity.showTextDialog(errorMessage);
                        }
                    }).execute();
                }
            });
            return convertView;
        }

        /**
         * Caches the row's views once at creation, so getView does not look them up on every bind.
         */
        class ViewHolder {
            @InjectView(R.id.name)
            TextView name;
            @InjectView(R.id.image)
            ImageView image;
            @InjectView(R.id.addButton)
            Button addButton;

            ViewHolder(View view) {
                ButterKnife.inject(this, view);
            }
        }
    }

    /**
     * Opens a participant's profile in two steps: it fetches the user's full details, then passes
     * them to the profile screen through RuntimeData, because the intent helper receives only the
     * relation flag.
     */
    private class StartMemberProfileActivityClickListener implements View.OnClickListener {
        private SimpleUser simpleUser;

        public StartMemberProfileActivityClickListener(SimpleUser simpleUser) {
            this.simpleUser = simpleUser;
        }

        @Override
        public void onClick(View v) {
            ProgressDialogFragment.show(getActivity());
            new GetUserDetailsRequest(simpleUser.getId(), new AppHttpCallback<RegisterResponseModel>(getActivity()) {

                @Override
                public void onSuccess(RegisterResponseModel registerResponseModel) {
                    // Stored before the profile activity starts; that activity receives only
                    // whether a relation exists.
                    RuntimeData.getInstance().setFriend(registerResponseModel.getUser());
                    IntentUtil.startMemberProfileActivity(ParticipantsDialog.this.getActivity(), simpleUser.hasRelation());
                }

                @Override
                public void onError(String errorMessage) {
                    baseActivity.showTextDialog(errorMessage);
                }
            }).execute();
        }
    }
}

/*
 * Shows a grid of users, each with a name, an image and one action button whose label and
 * behaviour depend on the user's friend status. getView binds a row and sets two click handlers:
 * the row opens a profile, and the button calls sendFriendRequest, acceptFriend or removeFriend
 * according to the status at click time. Each of those shows a progress dialog and runs a request,
 * and on success it updates the SimpleUser's status and calls notifyDataSetChanged so the row
 * rebinds with the new label. The signed-in user, read once in the constructor, is compared by id
 * to hide the button on the user's own entry and to send clicks on it to MyProfileFragment.
 */
package net.prilanor.tmate.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.galberex.commonslib.notification.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.util.ArrayList;
import java.util.List;

import net.prilanor.tmate.R;
import net.prilanor.tmate.api.callback.AppHttpCallback;
import net.prilanor.tmate.api.models.BaseResponseModel;
import net.prilanor.tmate.api.models.RegisterResponseModel;
import net.prilanor.tmate.api.models.SimpleUser;
import net.prilanor.tmate.api.requests.AcceptFriendRequest;
import net.prilanor.tmate.api.requests.GetUserDetailsRequest;
import net.prilanor.tmate.api.requests.RemoveFriendRequest;
import net.prilanor.tmate.api.requests.SendFriendRequest;
import net.prilanor.tmate.models.User;
import net.prilanor.tmate.ui.activity.MainActivity;
import net.prilanor.tmate.ui.dialog.ProgressDialogFragment;
import net.prilanor.tmate.ui.fragment.MyProfileFragment;
import net.prilanor.tmate.util.IntentUtil;
import net.prilanor.tmate.util.PreferenceUtil;
import net.prilanor.tmate.util.RuntimeData;

public class FriendsAdapter extends BaseAdapter
{
    private MainActivity mainActivity;
    private List<SimpleUser> users = new ArrayList<SimpleUser>();
    /**
     * The signed-in user as stored when the adapter was built; later changes to the stored user
     * are not seen here.
     */
    private User user;
    /**
     * Told about each removal once the fade-out animation ends.
     */
    private FriendsAdapterCallback callback;

    public FriendsAdapter(MainActivity mainActivity,FriendsAdapterCallback callback)
    {
        this.mainActivity = mainActivity;
        this.user = PreferenceUtil.getUser();
        this.callback = callback;
    }

    public void setUsers(List<SimpleUser> users)
    {
        // Keeps the given list itself, so the status changes made by the request callbacks land on
        // the caller's SimpleUser objects.
        this.users = users;
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        return users.size();
    }

    @Override
    public SimpleUser getItem(int position)
    {
        return users.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Every row reports id 0, so rows are told apart by position only.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        final SimpleUser friend = getItem(position);
        final ViewHolder holder;
        // Rows are recycled: a new row inflates the layout and stores its ViewHolder as the tag,
        // and a reused row takes the holder back from the tag.
        if (convertView == null)
        {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_friends_grid, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        if (TextUtils.isEmpty(friend.getName()))
        {
            // INVISIBLE rather than GONE keeps the cell of an entry with an empty name in the
            // grid.
            convertView.setVisibility(View.INVISIBLE);
        } else
        {
            convertView.setVisibility(View.VISIBLE);
        }
        // A new listener is set on every bind because a recycled row may now show a different
        // user.
        convertView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Ids are compared with equals, so friend.getId() must not be null.
                if (friend.getId().equals(user.getId()))
                {
                    mainActivity.replaceFragment(MyProfileFragment.class);
                } else
                {
                    ProgressDialogFragment.show(mainActivity);
                    new GetUserDetailsRequest(friend.getId(), new AppHttpCallback<RegisterResponseModel>(mainActivity)
                    {
                        @Override
                        public void onError(String errorMessage)
                        {
                            mainActivity.showTextDialog(errorMessage);
                        }

                        @Override
                        public void onSuccess(RegisterResponseModel registerResponseModel)
                        {
                            // The full user is stored in RuntimeData before the profile activity
                            // starts, and hasRelation is passed along with it.
                            RuntimeData.getInstance().setFriend(registerResponseModel.getUser());
                            IntentUtil.startMemberProfileActivity(mainActivity,friend.hasRelation());
                        }
                    }).execute();
                }
            }
        });
        holder.name.setText(friend.getName());
        if (!TextUtils.isEmpty(friend.getImage()))
        {
            ImageViewAware imageViewAware = new ImageViewAware(holder.image);
            ImageLoader.getInstance().displayImage(friend.getImage(), imageViewAware);
        } else
        {
            // a recycled row drops the picture of the user it showed before
            ImageLoader.getInstance().cancelDisplayTask(holder.image);
            holder.image.setImageResource(R.drawable.profile_empty);
        }
        if (friend.getId().equals(user.getId()))
        {
            holder.removeButton.setVisibility(View.INVISIBLE);
        } else
        {
            holder.removeButton.setVisibility(View.VISIBLE);
        }
        // Status picks the button look: 2 shows cancel request in a red frame, 1 shows accept on
        // blue, 3 shows remove in a red frame, and any other value shows add friend on blue.
        // Sending sets 2, accepting sets 3 and removing sets 0, so a row can go 0 → 2 → 0 or 1 → 3
        // → 0.
        if (friend.getFriendStatus() == 2)
        {
            holder.removeButton.setBackgroundResource(R.drawable.shape_red_rounded_frame);
            holder.removeButton.setText(R.string.cancel_request);
            holder.removeButton.setTextColor(mainActivity.getResources().getColor(R.color.red_frame));
        } else if (friend.getFriendStatus() == 1)
        {
            holder.removeButton.setBackgroundResource(R.drawable.shape_blue_rounded);
            holder.removeButton.setText(R.string.accept);
            holder.removeButton.setTextColor(mainActivity.getResources().getColor(R.color.white));
        } else if (friend.getFriendStatus() == 3)
        {
            holder.removeButton.setBackgroundResource(R.drawable.shape_red_rounded_frame);
            holder.removeButton.setText(R.string.remove);
            holder.removeButton.setTextColor(mainActivity.getResources().getColor(R.color.red_frame));
        } else
        {
            holder.removeButton.setBackgroundResource(R.drawable.shape_blue_rounded);
            holder.removeButton.setText(R.string.add_friend);
            holder.removeButton.setTextColor(mainActivity.getResources().getColor(R.color.white));
        }
        holder.removeButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Status is read when the button is tapped, so the action matches the label last
                // bound; both 2 and 3 lead to removeFriend.
                if (friend.getFriendStatus() == 2)
                {
                    removeFriend(friend, holder);
                } else if (friend.getFriendStatus() == 1)
                {
                    acceptFriend(friend);
                } else if (friend.getFriendStatus() == 3)
                {
                    removeFriend(friend, holder);
                } else
                {
                    sendFriendRequest(friend);
                }
            }
        });
        return convertView;
    }

    private void sendFriendRequest(final SimpleUser simpleUser)
    {
        ProgressDialogFragment.show(mainActivity);
        new SendFriendRequest(simpleUser.getId(), new AppHttpCallback<BaseResponseModel>(mainActivity)
        {
            @Override
            public void onError(String errorMessage)
            {
                mainActivity.showTextDialog(errorMessage);
            }

            @Override
            public void onSuccess(BaseResponseModel baseResponseModel)
            {
                ToastUtil.showLongToast(R.string.friend_request_sent);
                // Updates the row locally to status 2, which shows cancel request, without
                // reloading the list.
                simpleUser.setFriendStatus(2);
                notifyDataSetChanged();
            }
        }).execute();
    }

    private void acceptFriend(final SimpleUser friend)
    {
        ProgressDialogFragment.show(mainActivity);
        new AcceptFriendRequest(friend.getId(), new AppHttpCallback<BaseResponseModel>(mainActivity)
        {

            @Override
            public void onError(String errorMessage)
            {
                mainActivity.showTextDialog(errorMessage);
            }

            @Override
            public void onSuccess(BaseResponseModel baseResponseModel)
            {
                // Status 3 makes the button show remove on the next bind.
                friend.setFriendStatus(3);
                notifyDataSetChanged();
            }
        }).execute();
    }

    /**
     * On success, fades the row out over 250 ms. Only when the fade ends does it notify the
     * callback, reset the status to 0 and rebind, and the callback runs before the status is
     * reset.
     */
    private void removeFriend(final SimpleUser friend, final ViewHolder holder)
    {
        ProgressDialogFragment.show(mainActivity);
        new RemoveFriendRequest(friend.getId(), new AppHttpCallback<BaseResponseModel>(mainActivity)
        {
            @Override
            public void onError(String errorMessage)
            {
                mainActivity.showTextDialog(errorMessage);
            }

            @Override
            public void onSuccess(BaseResponseModel baseResponseModel)
            {
                AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                alphaAnimation.setDuration(250);
                alphaAnimation.setAnimationListener(new Animation.AnimationListener()
                {
                    @Override
                    public void onAnimationStart(Animation animation)
                    {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation)
                    {
                        callback.onFriendRemoved(friend);
                        friend.setFriendStatus(0);
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation)
                    {

                    }
                });
                // holder.view is the whole row passed to the ViewHolder, so the entire cell fades.
                holder.view.startAnimation(alphaAnimation);
            }
        }).execute();
    }

    /**
     * Holds the row's bound views; view is kept so removeFriend can animate the whole row.
     */
    class ViewHolder
    {
        @InjectView(R.id.image)
        ImageView image;
        @InjectView(R.id.name)
        TextView name;
        @InjectView(R.id.removeButton)
        Button removeButton;
        View view;


        ViewHolder(View view)
        {
            this.view = view;
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Lets the adapter's owner react once a removal has finished animating.
     */
    public interface FriendsAdapterCallback
    {
        void onFriendRemoved(SimpleUser friend);
    }
}

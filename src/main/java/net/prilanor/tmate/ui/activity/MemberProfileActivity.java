/*
 * Shows the profile of the user stored in RuntimeData as the current friend and lets the viewer
 * call, email or send a friend request. That user must be placed in RuntimeData before this
 * activity starts; without one it shows an error toast and closes. Empty profile fields are hidden
 * rather than shown blank. The add friend button is hidden when the starting intent marks the user
 * as already a friend.
 */
package net.prilanor.tmate.ui.activity;

import android.app.ActionBar;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.galberex.commonslib.notification.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import net.prilanor.tmate.R;
import net.prilanor.tmate.api.callback.AppHttpCallback;
import net.prilanor.tmate.api.models.BaseResponseModel;
import net.prilanor.tmate.api.requests.SendFriendRequest;
import net.prilanor.tmate.models.User;
import net.prilanor.tmate.ui.dialog.ProgressDialogFragment;
import net.prilanor.tmate.util.IntentUtil;
import net.prilanor.tmate.util.RuntimeData;

public class MemberProfileActivity extends BaseActivity {

    @InjectView(R.id.username)
    TextView username;

    @InjectView(R.id.dateBirth)
    TextView dateBirth;

    @InjectView(R.id.phoneNumber)
    TextView phoneNumber;

    @InjectView(R.id.email)
    TextView email;

    @InjectView(R.id.hometown)
    TextView hometown;

    @InjectView(R.id.information)
    TextView information;

    @InjectView(R.id.profilePicture)
    ImageView profilePicture;

    @InjectView(R.id.addFriendButton)
    Button addFriendButton;

    /**
     * Set once in onCreate and read by the click handlers, which rely on it being non-null.
     */
    private User friend;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_profile);

        ButterKnife.inject(this);

        friend = RuntimeData.getInstance().getFriend();

        if (friend == null) {
            ToastUtil.showToast(R.string.http_error_message);
            finish();
        } else {
            ImageLoader.getInstance().displayImage(friend.getImage(), profilePicture);
            safeSetText(friend.getName(), username);
            safeSetText(friend.getDob(), dateBirth);
            safeSetText(friend.getPhone(), phoneNumber);
            safeSetText(friend.getEmail(), email);
            safeSetText(friend.getLocation(), hometown);
            safeSetText(friend.getAboutMe(), information);
            // INVISIBLE keeps the button's space in the layout; is_friend defaults to false, so
            // the button shows when the extra is absent.
            addFriendButton.setVisibility(getIntent().getBooleanExtra("is_friend", false) ? View.INVISIBLE : View.VISIBLE);

            // Puts the friend's name into the title view of the custom action bar layout set in
            // onActionBarSet.
            TextView title = ((TextView) findViewById(R.id.title));
            title.setText(friend.getName());
        }
    }

    /**
     * Dials the stored phone value; the length check skips the call when the view shows no text.
     */
    @OnClick(R.id.phoneNumber)
    public void onTelephone() {
        if (phoneNumber.getText().length() > 0)
            IntentUtil.callNumber(MemberProfileActivity.this, friend.getPhone());
    }

    /**
     * Uses the displayed text as the address; when the email is empty the view is gone, so it
     * cannot be tapped.
     */
    @OnClick(R.id.email)
    public void onEmail() {
        IntentUtil.sendEmail(MemberProfileActivity.this, email.getText().toString());
    }

    /**
     * Shows a progress dialog and sends the request by friend id; a failure appears in a text
     * dialog and success as a toast.
     */
    @OnClick(R.id.addFriendButton)
    public void sendFriendRequest() {
        ProgressDialogFragment.show(this);
        SendFriendRequest request = new SendFriendRequest(friend.getId(), new AppHttpCallback<BaseResponseModel>(this) {
            @Override
            public void onError(String message) {
                showTextDialog(message);
            }

            @Override
            public void onSuccess(BaseResponseModel baseResponseModel) {
                ToastUtil.showToast(R.string.friend_request_sent);
            }
        });
        request.execute();
    }

    @Override
    protected void onActionBarSet(ActionBar actionBar) {
        super.onActionBarSet(actionBar);
        actionBar.setCustomView(R.layout.ab_custom);
    }

    /**
     * Null or empty text hides the view with GONE, which also removes its space. Non-empty text is
     * set, but this method never makes a hidden view visible again.
     */
    private void safeSetText(String text, TextView textView) {
        if (TextUtils.isEmpty(text)) textView.setVisibility(View.GONE);
        else textView.setText(text);
    }
}

/*
 * Registers a user on the server from Facebook profile data and stores the resulting session.
 * handleFacebookLogin passes the activity result to the active Facebook session. Once that session
 * is open, it fetches the profile, builds the registration parameters and calls register. On
 * success, register saves the user and token, then calls the subclass's onRegistrationSuccess.
 */
package net.prilanor.tmate.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphUser;
import com.galberex.commonslib.notification.ToastUtil;

import net.prilanor.tmate.R;
import net.prilanor.tmate.api.callback.AppHttpCallback;
import net.prilanor.tmate.api.models.RegisterResponseModel;
import net.prilanor.tmate.api.requests.RegisterRequest;
import net.prilanor.tmate.ui.dialog.ProgressDialogFragment;
import net.prilanor.tmate.util.DateUtil;
import net.prilanor.tmate.util.PreferenceUtil;

public abstract class BaseRegistrationActivity extends BaseActivity {

    /**
     * Set only when the Facebook profile has a non-empty birthday. It holds the DateUtil-formatted
     * value that was also sent to the server.
     */
    protected String dob;
    /**
     * Profile picture address built from the Graph user id during Facebook login.
     */
    protected String fbImage;

    /**
     * Shows a progress dialog, then runs the request. An error goes to a text dialog. Success
     * shows a toast and persists the session.
     */
    public void register(Bundle params) {
        ProgressDialogFragment.show(this);
        new RegisterRequest(params, new AppHttpCallback<RegisterResponseModel>(this) {
            @Override
            public void onError(String error) {
                BaseRegistrationActivity.this.showTextDialog(error);
            }

            @Override
            public void onSuccess(RegisterResponseModel registerModel) {
                ToastUtil.showToast(R.string.registration_success);
                PreferenceUtil.setUser(registerModel.getUser());
                // The user and token are saved before the subclass hook runs, so the hook can rely
                // on them.
                PreferenceUtil.token().set(registerModel.getUser().getToken());
                BaseRegistrationActivity.this.onRegistrationSuccess();
            }
        }).execute();
    }

    protected void handleFacebookLogin(int requestCode, int resultCode, Intent data) {

        // The result must reach the active session before its state is read. This assumes a
        // session is already active.
        Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
        final Session session = Session.getActiveSession();

        if (session.isOpened()) {

            // Runs asynchronously. A null user ends the flow silently, with no dialog and no
            // registration.
            Request.newMeRequest(session, new Request.GraphUserCallback() {
                @Override
                public void onCompleted(GraphUser graphUser, Response response) {
                    if (graphUser != null) {
                        Bundle params = new Bundle();
                        params.putString("first_name", (String) graphUser.getProperty("first_name"));
                        params.putString("email", (String) graphUser.getProperty("email"));
                        params.putString("push_token", PreferenceUtil.pushToken().get());
                        // The server receives the flag values "1" for is_android and type as
                        // strings.
                        params.putString("is_android", "1");

                        params.putString("fb_id", graphUser.getId());
                        params.putString("type", "1");
                        if (!TextUtils.isEmpty(graphUser.getBirthday())) {
                            params.putString("dob", DateUtil.getFacebookBirthDayFormatted(graphUser.getBirthday()));
                            dob = params.getString("dob");

                        }
                        fbImage = "https://graph.facebook.com/" + graphUser.getId() + "/picture?type=large";
                        register(params);
                    }


                }
            }).executeAsync();
        }
    }

    /**
     * Called only after a successful registration, once the user and token are stored.
     */
    public abstract void onRegistrationSuccess();
}

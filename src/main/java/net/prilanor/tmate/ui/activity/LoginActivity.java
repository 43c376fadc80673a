/*
 * Runs the login screen: a user already saved in preferences is sent on to the main screen,
 * otherwise the username and password are checked for emptiness and posted with the push token in
 * a LoginRequest. A successful login and an OK result from the register screen both end in
 * onRegistrationSuccess, which merges non-empty fbImage and dob into the stored user before
 * opening the main screen and finishing. Facebook authorization results go to handleFacebookLogin
 * instead. onResume starts push registration when Play Services are available and no registration
 * id is stored, and a hidden view flips the app locale after five quick taps.
 */
package net.prilanor.tmate.ui.activity;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.facebook.Session;
import com.facebook.widget.LoginButton;
import com.galberex.commonslib.notification.ToastUtil;
import com.galberex.commonslib.util.AlphaChangingUtil;

import net.prilanor.tmate.R;
import net.prilanor.tmate.api.callback.AppHttpCallback;
import net.prilanor.tmate.api.models.RegisterResponseModel;
import net.prilanor.tmate.api.requests.LoginRequest;
import net.prilanor.tmate.models.User;
import net.prilanor.tmate.ui.dialog.ForgotPasswordDialog;
import net.prilanor.tmate.ui.dialog.ProgressDialogFragment;
import net.prilanor.tmate.util.GCMUtil;
import net.prilanor.tmate.util.IntentUtil;
import net.prilanor.tmate.util.PreferenceUtil;

public class LoginActivity extends BaseRegistrationActivity {

    @InjectView(R.id.username)
    EditText username;

    @InjectView(R.id.password)
    EditText password;

    @InjectView(R.id.registerButton)
    Button registerButton;

    @InjectView(R.id.loginButton)
    Button loginButton;

    @InjectView(R.id.facebookButton)
    LoginButton facebookButton;

    /**
     * Counts taps on the hidden view; resetClickCounterRunnable sets it back to 0 when the handler
     * runs it 5000 ms after the first tap of a round.
     */
    private int    clickCounter = 0;
    Handler handler     = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        User user = PreferenceUtil.getUser();
        if (user != null) {
            IntentUtil.startMainActivity(this);
            finish();
        }
        setContentView(R.layout.activity_login);
        ButterKnife.inject(this);
        // Replaces the LoginButton's own background and clears all four compound drawables, since
        // 0 means no drawable.
        facebookButton.setBackgroundResource(R.drawable.facebook_button);
        facebookButton.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                                                               0, 0);
        // The Facebook login asks for the email and public profile permissions.
        facebookButton.setReadPermissions("email", "public_profile");
        AlphaChangingUtil.changeAlphaOnPress(loginButton, registerButton);
    }

    @Override
    protected void onActionBarSet(ActionBar actionBar) {
        super.onActionBarSet(actionBar);
        actionBar.setCustomView(R.layout.ab_custom);
        TextView title = (TextView) findViewById(R.id.title);
        title.setText(getString(R.string.login));
        // Five taps on the hidden view within five seconds toggle the locale between English and Hebrew
        findViewById(R.id.hidden).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickCounter++;
                // Only the first tap of a round schedules the reset, so taps at 0, 1, 2, 3 and 4
                // seconds reach 5 before the reset at 5 seconds, while a fifth tap at 6 seconds
                // lands after the reset and counts as 1, starting a new round.
                if (clickCounter == 1) {
                    handler.postDelayed(resetClickCounterRunnable, 5000);
                }
                // The check is for exactly 5, so a sixth tap in the same round does not flip the
                // locale back.
                if (clickCounter == 5)  {
                    // Any stored value other than "en" switches to "en"; only "en" switches to
                    // "he".
                    String locale = PreferenceUtil.locale().get().equals("en") ? "he" : "en";
                    PreferenceUtil.locale().set(locale);
                    changeToLocale(locale);
                    ToastUtil.showToast("Locale changed to " + locale);
                    setResult(RESULT_OK);
                }
            }
        });
    }

    private Runnable resetClickCounterRunnable = new Runnable() {
        @Override
        public void run() {
            clickCounter = 0;
        }
    };

    @OnClick(R.id.loginButton)
    public  void onLogin() {
        // Nothing is sent and no progress dialog appears unless both fields are non-empty.
        if (validate()) {
            ProgressDialogFragment.show(this);
            Bundle bundle = new Bundle();
            bundle.putString("username", username.getText().toString());
            bundle.putString("password", password.getText().toString());
            bundle.putString("push_token", PreferenceUtil.pushToken().get());
            bundle.putString("is_android", "1");
            new LoginRequest(bundle, new AppHttpCallback<RegisterResponseModel>(this) {
                @Override
                public void onError(String errorMessage) {
                    showTextDialog(errorMessage);
                }

                @Override
                public void onSuccess(RegisterResponseModel registerResponseModel) {
                    ToastUtil.showToast(getString(R.string.welcome_user, registerResponseModel.getUser().getName()));
                    // The user must be stored before onRegistrationSuccess, because that method
                    // reads it back from preferences.
                    PreferenceUtil.setUser(registerResponseModel.getUser());
                    PreferenceUtil.token().set(registerResponseModel.getUser().getToken());
                    onRegistrationSuccess();
                }
            }).execute();
        }
    }

    @OnClick(R.id.registerButton)
    public  void onRegister() {
        IntentUtil.startRegisterActivity(this);
    }

    @OnClick(R.id.forgotPass)
    public  void onForgotPass() {
        ForgotPasswordDialog.show(getSupportFragmentManager());
    }

    /**
     * Password is checked before username, so when both are empty each field shows an error but
     * focus lands on username; text made only of spaces passes.
     */
    private boolean validate() {
        boolean success = true;
        View focusView = null;
        if (password.getText().length() == 0) {
            success = false;
            focusView = password;
            password.setError(getString(R.string.this_field_is_required));
        }
        if (username.getText().length() == 0) {
            success = false;
            focusView = username;
            username.setError(getString(R.string.this_field_is_required));
        }
        if (focusView != null) {
            focusView.requestFocus();
        }
        return success;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so an empty stored registration id leads to another background
        // registration attempt.
        if (GCMUtil.checkPlayServices(this)) {
            if (GCMUtil.getRegistrationId(this).isEmpty()) {
                GCMUtil.registerInBackground(this);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The register screen's result counts only when it is RESULT_OK; a Facebook result also
        // needs non-null data and an active session.
        if (resultCode == RESULT_OK && requestCode == IntentUtil.REGISTER_REQUEST_CODE) {
            onRegistrationSuccess();
        } else if (data != null && requestCode == Session.DEFAULT_AUTHORIZE_ACTIVITY_CODE && Session.getActiveSession() != null) {
            handleFacebookLogin(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRegistrationSuccess() {
        // Reads back the stored user, overlays fbImage and dob only when they are non-empty, and
        // saves it again before leaving.
        User user = PreferenceUtil.getUser();
        if ( !TextUtils.isEmpty(fbImage)) {
            user.setImage(fbImage);
        }

        if ( !TextUtils.isEmpty(dob)) {
            user.setDob(dob);
        }
        PreferenceUtil.setUser(user);
        IntentUtil.startMainActivity(this);
        finish();
    }

}

/*
 * Sign-up screen that collects name, email, passwords, birth date and consent to the terms, checks
 * them, and hands a parameter Bundle to the inherited register flow, with a Facebook login button
 * offered as well. onCreate binds the views and sets up the Facebook button and the terms toggle.
 * selectBirthDay fills birthDayString through a date picker, and onContinue builds the Bundle only
 * after validate passes. onRegistrationSuccess runs afterwards, merges extra fields into the
 * stored user and closes with RESULT_OK, while onActivityResult passes Facebook login results to
 * handleFacebookLogin.
 */
package net.prilanor.tmate.ui.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.facebook.Session;
import com.facebook.widget.LoginButton;
import com.galberex.commonslib.notification.ToastUtil;

import java.util.Calendar;

import net.prilanor.tmate.R;
import net.prilanor.tmate.models.User;
import net.prilanor.tmate.util.DateUtil;
import net.prilanor.tmate.util.PreferenceUtil;

public class RegisterActivity extends BaseRegistrationActivity {

    @InjectView(R.id.username)
    EditText username;
    @InjectView(R.id.password)
    EditText password;
    @InjectView(R.id.confirmPassword)
    EditText confirmPassword;
    @InjectView(R.id.email)
    EditText email;
    @InjectView(R.id.termsCheck)
    TextView termsCheck;
    @InjectView(R.id.continueButton)
    Button continueButton;
    @InjectView(R.id.toLoginButton)
    Button toLoginButton;
    @InjectView(R.id.facebookButton)
    LoginButton facebookButton;
    @InjectView(R.id.dateBirth)
    TextView dateBirth;
    /**
     * Captured once when the activity is created and only read to seed the picker. The listener
     * below uses its own Calendar, so each time the picker opens it starts at this creation-time
     * date rather than at the last date chosen.
     */
    Calendar calendar = Calendar.getInstance();
    /**
     * Set only by the date picker listener and sent as "dob" in the registration Bundle.
     */
    private String birthDayString;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Must run after setContentView so every annotated field above can be found in the
        // inflated layout.
        ButterKnife.inject(this);
        facebookButton.setReadPermissions("email", "public_profile");
        facebookButton.setBackgroundResource(R.drawable.facebook_button);
        // Clears all four compound drawables so only the background resource shows.
        facebookButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        termsCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected state serves as the terms checkbox; validate reads it back through
                // isSelected.
                v.setSelected(!v.isSelected());
            }
        });
    }

    @OnClick(R.id.dateBirth)
    public void selectBirthDay() {
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // A fresh Calendar keeps the current time of day, and only year, month and day are
                // replaced. monthOfYear is zero-based like Calendar.MONTH, so it is set directly.
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                birthDayString = DateUtil.formatBirthDay(calendar.getTime());
            // The visible text doubles as the "date chosen" flag that validate checks.
            dateBirth.setText( birthDayString);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    @Override
    protected void onActionBarSet(ActionBar actionBar) {
        super.onActionBarSet(actionBar);
        actionBar.setCustomView(R.layout.ab_custom);
        // Looked up only after the custom layout has been set on the action bar.
        TextView title = (TextView) findViewById(R.id.title);
        title.setText(getString(R.string.sign_up));
    }

    @OnClick(R.id.continueButton)
    public void onContinue() {
        // Nothing is sent unless every check in validate passes.
        if (validate()) {
            Bundle bundle = new Bundle();
            bundle.putString("email", this.email.getText().toString());
            // The username field is sent under the "first_name" key.
            bundle.putString("first_name", this.username.getText().toString());
            bundle.putString("password", this.password.getText().toString());
            bundle.putString("is_android", "1");
            bundle.putString("type", "0");
            bundle.putString("push_token", PreferenceUtil.pushToken().get());
            bundle.putString("dob", birthDayString);
            register(bundle);
        }
    }

    @OnClick(R.id.toLoginButton)
    public void onToLogin() {
        finish();
    }

    /**
     * Runs every check instead of stopping at the first failure, so all empty or invalid fields
     * show their error at once. Later checks overwrite focusView, so focus goes to the failing
     * field checked last: username, then password, then confirmPassword, then email. Example: if
     * email and username are both empty, both show errors and username gets focus. A missing birth
     * date or unaccepted terms only shows a toast and takes no focus.
     */
    private boolean validate() {
        boolean success = true;
        View focusView = null;
        if (dateBirth.getText().length() == 0) {
            ToastUtil.showToast(R.string.select_birthday);
            success = false;
        }
        if (this.email.getText().length() == 0) {
            success = false;
            focusView = this.email;
            this.email.setError(getString(R.string.this_field_is_required));
        } else if (!Patterns.EMAIL_ADDRESS.matcher(this.email.getText().toString()).matches()) {
            success = false;
            focusView = this.email;
            this.email.setError(getString(R.string.email_not_valid));
        }
        if (this.confirmPassword.getText().length() == 0) {
            success = false;
            focusView = this.confirmPassword;
            this.confirmPassword.setError(getString(R.string.this_field_is_required));
        } else if (!this.confirmPassword.getText().toString().equals(this.password.getText().toString())) {
            success = false;
            focusView = this.confirmPassword;
            this.confirmPassword.setError(getString(R.string.password_dont_match));
        }
        if (this.password.getText().length() == 0) {
            success = false;
            focusView = this.password;
            this.password.setError(getString(R.string.this_field_is_required));
        }
        if (this.username.getText().length() == 0) {
            success = false;
            focusView = this.username;
            this.username.setError(getString(R.string.this_field_is_required));
        }
        if (!this.termsCheck.isSelected()) {
            ToastUtil.showToast(R.string.agree_to_terms);
            success = false;
        }
        if (focusView != null) {
            focusView.requestFocus();
        }
        return success;
    }

    @Override
    public void onRegistrationSuccess() {
        // Reads the stored user and copies fbImage and dob onto it only when they are non-empty,
        // so existing values are not blanked. It then saves the user back before returning
        // RESULT_OK to the caller.
        User user = PreferenceUtil.getUser();
        if (!TextUtils.isEmpty(fbImage)) {
            user.setImage(fbImage);
        }
        if (!TextUtils.isEmpty(dob)) {
            user.setDob(dob);
        }
        PreferenceUtil.setUser(user);
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only Facebook login results with a non-null Intent and an active Session reach
        // handleFacebookLogin.
        if (data != null && requestCode == Session.DEFAULT_AUTHORIZE_ACTIVITY_CODE) {
            if (Session.getActiveSession() != null) {
                handleFacebookLogin(requestCode, resultCode, data);
            }
        }
    }
}

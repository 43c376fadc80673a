/*
 * Frameless animated dialog that asks for the account email and requests a password reset mail.
 * onReqPass checks the text against the platform email pattern. A non-matching value only sets an
 * error on the field, while a match shows a progress dialog and sends a ForgetPasswordRequest.
 * Errors appear in a text dialog of the host activity; success logs the status code, shows a long
 * toast and dismisses the dialog.
 */
package net.prilanor.tmate.ui.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.galberex.commonslib.logger.KLog;
import com.galberex.commonslib.notification.ToastUtil;

import net.prilanor.tmate.R;
import net.prilanor.tmate.api.callback.AppHttpCallback;
import net.prilanor.tmate.api.models.BaseResponseModel;
import net.prilanor.tmate.api.requests.ForgetPasswordRequest;
import net.prilanor.tmate.ui.activity.BaseActivity;

public class ForgotPasswordDialog extends DialogFragment {
	@InjectView(R.id.username)
	EditText username;
	@InjectView(R.id.reqPass)
	Button reqPass;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_FRAME, R.style.AnimatedDialog);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_forgot_password, container, false);
		ButterKnife.inject(this, view);

		return view;
	}

	@OnClick(R.id.reqPass)
	public void onReqPass() {
		// The host activity must be a BaseActivity or this cast throws. It is captured as final so
		// the callbacks can reach showTextDialog.
		final BaseActivity baseActivity = (BaseActivity) getActivity();
		// An empty field, or text without an @, fails this check, and then no request is sent.
		if (!Patterns.EMAIL_ADDRESS.matcher(username.getText().toString()).matches()) {
			username.setError(getString(R.string.email_not_valid));
		} else {
			ProgressDialogFragment.show(getActivity());
			new ForgetPasswordRequest(username.getText().toString(), new AppHttpCallback<BaseResponseModel>(baseActivity) {
				@Override
				public void onError(String errorMessage) {
					baseActivity.showTextDialog(errorMessage);
				}

				@Override
				public void onSuccess(BaseResponseModel baseResponseModel) {
					KLog.e("status code " + baseResponseModel.getStatusCode());
					ToastUtil.showLongToast(R.string.email_sent);
					ForgotPasswordDialog.this.dismiss();
				}
			}).execute();
		}
	}

	public static void show(FragmentManager fragmentManager) {
		ForgotPasswordDialog dialog = new ForgotPasswordDialog();
		dialog.show(fragmentManager, ForgotPasswordDialog.class.getSimpleName());
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Releases the bound views so they are not held after the view hierarchy is gone.
		ButterKnife.reset(this);
	}
}

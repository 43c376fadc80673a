/*
 * Frameless animated dialog where the user types a new password twice and submits it. onCreateView
 * inflates the layout and binds the fields, and onDestroyView releases them. onChangeButton runs
 * validate first, and only when it passes shows a progress dialog and sends a
 * ChangePasswordRequest. The response callback either toasts the error, or toasts success and
 * dismisses the dialog.
 */
package net.prilanor.tmate.ui.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.galberex.commonslib.notification.ToastUtil;

import net.prilanor.tmate.R;
import net.prilanor.tmate.api.callback.AppHttpCallback;
import net.prilanor.tmate.api.models.BaseResponseModel;
import net.prilanor.tmate.api.requests.ChangePasswordRequest;

public class ChangePasswordDialog extends DialogFragment {
	@InjectView(R.id.closeButton)
	ImageView closeButton;
	@InjectView(R.id.newPassword)
	EditText newPassword;
	@InjectView(R.id.confirmPassword)
	EditText confirmPassword;
	@InjectView(R.id.cancel)
	Button cancel;
	@InjectView(R.id.changeButton)
	Button changeButton;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_FRAME, R.style.AnimatedDialog);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_change_password, container, false);
		ButterKnife.inject(this, view);

		return view;
	}

	@OnClick(R.id.closeButton)
	public void close() {
		dismiss();
	}

	@OnClick(R.id.cancel)
	public void onCancel() {
		dismiss();
	}

	@OnClick(R.id.changeButton)
	public void onChangeButton() {
		if (validate()) {
			ProgressDialogFragment.show(getActivity());
			new ChangePasswordRequest(new AppHttpCallback<BaseResponseModel>(getActivity()) {
				@Override
				public void onError(String errorMessage) {
					ToastUtil.showToast(errorMessage);
				}

				@Override
				public void onSuccess(BaseResponseModel baseResponseModel) {
					ToastUtil.showToast(R.string.password_changed);
					ChangePasswordDialog.this.dismiss();
				}
			}, newPassword.getText().toString()).execute();
		}
	}

	public static void show(FragmentManager fragmentManager) {
		ChangePasswordDialog changePasswordDialog = new ChangePasswordDialog();
		// The simple class name is the fragment tag for the shown dialog.
		changePasswordDialog.show(fragmentManager, ChangePasswordDialog.class.getSimpleName());
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.reset(this);
	}

	/**
	 * Checks run confirm first, then new, so when both are empty both fields get the required
	 * error but focus ends on newPassword, the later assignment. Two empty fields compare equal,
	 * so that case gets no mismatch toast. The values 'abc' and 'abd' get only the mismatch toast
	 * and no focus change.
	 */
	private boolean validate() {
		View focusView = null;
		boolean success = true;
		if (confirmPassword.getText().length() == 0) {
			confirmPassword.setError(getString(R.string.this_field_is_required));
			success = false;
			focusView = confirmPassword;
		}

		if ((newPassword.getText().length() == 0)) {
			newPassword.setError(getString(R.string.this_field_is_required));
			success = false;
			focusView = newPassword;
		}

		if (!(newPassword.getText().toString().equals(confirmPassword.getText().toString()))) {
			success = false;
			ToastUtil.showToast(R.string.password_dont_match);
		}

		if (focusView != null) {
			focusView.requestFocus();
		}

		return success;
	}
}

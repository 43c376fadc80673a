/*
 * Binds the five views of ChangePasswordDialog. inject looks up each view by id in the source,
 * casts it into the dialog's matching field, and gives the close, cancel and change buttons a
 * DebouncingOnClickListener that forwards the click to close, onCancel or onChangeButton. reset
 * clears the same five fields, so the dialog holds no views once its view is destroyed.
 */
package net.prilanor.tmate.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.prilanor.tmate.R;

public class ChangePasswordDialog$$ViewInjector implements butterknife.ButterKnife.Injector<net.prilanor.tmate.ui.dialog.ChangePasswordDialog> {
	public void inject(ButterKnife.Finder finder, final net.prilanor.tmate.ui.dialog.ChangePasswordDialog target, Object source) {
		View view;
		// findRequiredView fails with this description when the id is absent, so the layout must
		// contain every one of these ids.
		view = finder.findRequiredView(source, R.id.closeButton, "field 'closeButton' and method 'close'");
		target.closeButton = (ImageView) view;
		view.setOnClickListener(
				new DebouncingOnClickListener() {
					@Override public void doClick(
							android.view.View p0
					) {
						target.close();
					}
				});
		view = finder.findRequiredView(source, R.id.newPassword, "field 'newPassword'");
		target.newPassword = (EditText) view;
		view = finder.findRequiredView(source, R.id.confirmPassword, "field 'confirmPassword'");
		target.confirmPassword = (EditText) view;
		view = finder.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onCancel'");
		target.cancel = (Button) view;
		view.setOnClickListener(
				new DebouncingOnClickListener() {
					@Override public void doClick(
							android.view.View p0
					) {
						target.onCancel();
					}
				});
		view = finder.findRequiredView(source, R.id.changeButton, "field 'changeButton' and method 'onChangeButton'");
		target.changeButton = (Button) view;
		view.setOnClickListener(
				new DebouncingOnClickListener() {
					@Override public void doClick(
							android.view.View p0
					) {
						target.onChangeButton();
					}
				});
	}

	public void reset(net.prilanor.tmate.ui.dialog.ChangePasswordDialog target) {
		target.closeButton = null;
		target.newPassword = null;
		target.confirmPassword = null;
		target.cancel = null;
		target.changeButton = null;
	}
}

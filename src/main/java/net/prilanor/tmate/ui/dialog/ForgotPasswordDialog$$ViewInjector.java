/*
 * Binds ForgotPasswordDialog's email field and request button. inject casts each required view
 * into its field and routes debounced button clicks to onReqPass, and reset nulls both fields once
 * the dialog's view is destroyed.
 */
package net.prilanor.tmate.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.prilanor.tmate.R;

public class ForgotPasswordDialog$$ViewInjector implements butterknife.ButterKnife.Injector<net.prilanor.tmate.ui.dialog.ForgotPasswordDialog> {
	public void inject(ButterKnife.Finder finder, final net.prilanor.tmate.ui.dialog.ForgotPasswordDialog target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.username, "field 'username'");
		target.username = (EditText) view;
		view = finder.findRequiredView(source, R.id.reqPass, "field 'reqPass' and method 'onReqPass'");
		target.reqPass = (Button) view;
		// DebouncingOnClickListener ignores taps that follow too closely on a previous one.
		view.setOnClickListener(
				new DebouncingOnClickListener() {
					@Override public void doClick(
							android.view.View p0
					) {
						target.onReqPass();
					}
				});
	}

	public void reset(net.prilanor.tmate.ui.dialog.ForgotPasswordDialog target) {
		target.username = null;
		target.reqPass = null;
	}
}

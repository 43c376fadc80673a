/*
 * Binds ChooseGameDialog's list view and OK button. inject casts each required view into its field
 * and routes debounced OK clicks to onOK, and reset sets both fields back to null when the
 * dialog's view is destroyed.
 */
package net.prilanor.tmate.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.prilanor.tmate.R;

public class ChooseGameDialog$$ViewInjector implements butterknife.ButterKnife.Injector<net.prilanor.tmate.ui.dialog.ChooseGameDialog> {
	public void inject(ButterKnife.Finder finder, final net.prilanor.tmate.ui.dialog.ChooseGameDialog target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.list, "field 'list'");
		target.list = (ListView) view;
		// A missing id makes findRequiredView fail with this description.
		view = finder.findRequiredView(source, R.id.ok, "field 'ok' and method 'onOK'");
		target.ok = (Button) view;
		view.setOnClickListener(
				new DebouncingOnClickListener() {
					@Override public void doClick(
							android.view.View p0
					) {
						target.onOK();
					}
				});
	}

	public void reset(net.prilanor.tmate.ui.dialog.ChooseGameDialog target) {
		target.list = null;
		target.ok = null;
	}
}

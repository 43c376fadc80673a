/*
 * Binds ChooseSingleGameDialog. The list view is cast into its field, and the close button, which
 * has no field, only receives a debounced listener that calls dismiss. reset therefore clears just
 * the list field.
 */
package net.prilanor.tmate.ui.dialog;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.prilanor.tmate.R;

public class ChooseSingleGameDialog$$ViewInjector implements butterknife.ButterKnife.Injector<net.prilanor.tmate.ui.dialog.ChooseSingleGameDialog> {
	public void inject(ButterKnife.Finder finder, final net.prilanor.tmate.ui.dialog.ChooseSingleGameDialog target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.list, "field 'list'");
		target.list = (ListView) view;
		// Looked up only to attach the listener; the reference is not stored.
		view = finder.findRequiredView(source, R.id.closeButton, "method 'dismiss'");
		view.setOnClickListener(
				new DebouncingOnClickListener() {
					@Override public void doClick(
							android.view.View p0
					) {
						target.dismiss();
					}
				});
	}

	public void reset(net.prilanor.tmate.ui.dialog.ChooseSingleGameDialog target) {
		target.list = null;
	}
}

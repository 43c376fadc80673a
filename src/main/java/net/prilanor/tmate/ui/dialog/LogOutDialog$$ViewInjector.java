/*
 * Sends taps on the log-out dialog's yes, no and close views to its handlers without storing any
 * of those views in fields, which is why reset has nothing to clear.
 */
package net.prilanor.tmate.ui.dialog;

import android.view.View;

import butterknife.ButterKnife;

public class LogOutDialog$$ViewInjector implements butterknife.ButterKnife.Injector<net.prilanor.tmate.ui.dialog.LogOutDialog> {
  public void inject(ButterKnife.Finder finder, final net.prilanor.tmate.ui.dialog.LogOutDialog target, Object source) {
    View view;
    // Each lookup throws, naming the quoted method, when the view is absent, so the layout must
    // contain all three views.
    view = finder.findRequiredView(source, 2131624053, "method 'onYes'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onYes();
        }
      });
    view = finder.findRequiredView(source, 2131624150, "method 'onNo'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onNo();
        }
      });
    view = finder.findRequiredView(source, 2131624051, "method 'onClose'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClose();
        }
      });
  }

  /**
   * Empty because no fields were bound; the listeners stay on the views until the views are
   * discarded.
   */
  public void reset(net.prilanor.tmate.ui.dialog.LogOutDialog target) {
  }
}

/*
 * Binds the join dialog's three views to its fields and sends each view's clicks to the matching
 * handler. reset clears the same three fields, so the dialog holds no views after its layout is
 * gone.
 */
package net.prilanor.tmate.ui.dialog;

import android.view.View;

import butterknife.ButterKnife;

public class JoinDialog$$ViewInjector implements butterknife.ButterKnife.Injector<net.prilanor.tmate.ui.dialog.JoinDialog> {
  public void inject(ButterKnife.Finder finder, final net.prilanor.tmate.ui.dialog.JoinDialog target, Object source) {
    View view;
    // findRequiredView throws with the quoted description if this view is absent, so the layout
    // must keep all three views.
    view = finder.findRequiredView(source, 2131624051, "field 'closeButton' and method 'onClose'");
    target.closeButton = (android.widget.ImageView) view;
    // The debouncing listener passes a tap on to onClose and drops rapid repeat taps.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClose();
        }
      });
    view = finder.findRequiredView(source, 2131624053, "field 'yes' and method 'onYes'");
    target.yes = (android.widget.Button) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onYes();
        }
      });
    view = finder.findRequiredView(source, 2131624150, "field 'no' and method 'onNo'");
    target.no = (android.widget.Button) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onNo();
        }
      });
  }

  public void reset(net.prilanor.tmate.ui.dialog.JoinDialog target) {
    target.closeButton = null;
    target.yes = null;
    target.no = null;
  }
}

/*
 * Binds the schedule screen's new-event button, content area and games strip into a
 * ScheduleFragment, wires the button to onNewEvent, and clears the references in reset.
 */
package net.prilanor.tmate.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.prilanor.tmate.R;

public class ScheduleFragment$$ViewInjector implements butterknife.ButterKnife.Injector<net.prilanor.tmate.ui.fragment.ScheduleFragment> {
  public void inject(ButterKnife.Finder finder, final net.prilanor.tmate.ui.fragment.ScheduleFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.newEvent, "field 'newEvent' and method 'onNewEvent'");
    target.newEvent = (Button) view;
    // DebouncingOnClickListener passes on only one click in a short window, so a quick double tap
    // does not open the create screen twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onNewEvent();
        }
      });
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.gamesParent, "field 'gamesParent'");
    target.gamesParent = (LinearLayout) view;
  }

  /**
   * Only the references are cleared; the click listener stays on the view.
   */
  public void reset(net.prilanor.tmate.ui.fragment.ScheduleFragment target) {
    target.newEvent = null;
    target.content = null;
    target.gamesParent = null;
  }
}

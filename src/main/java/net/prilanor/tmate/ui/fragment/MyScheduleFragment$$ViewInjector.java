/*
 * Binds the my-schedule screen's content area, its two event columns and its game spinner from an
 * inflated view into a MyScheduleFragment, and clears those references again in reset.
 */
package net.prilanor.tmate.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.ButterKnife;

import net.prilanor.tmate.R;

public class MyScheduleFragment$$ViewInjector implements butterknife.ButterKnife.Injector<net.prilanor.tmate.ui.fragment.MyScheduleFragment> {
  public void inject(ButterKnife.Finder finder, final net.prilanor.tmate.ui.fragment.MyScheduleFragment target, Object source) {
    View view;
    // findRequiredView throws with the quoted field description when the layout lacks the id, so
    // each of these four ids must exist in the layout.
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.createdParent, "field 'createdParent'");
    target.createdParent = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.joinedParent, "field 'joinedParent'");
    target.joinedParent = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.gameSpinner, "field 'gameSpinner'");
    target.gameSpinner = (Spinner) view;
  }

  /**
   * Nulling the fields lets the fragment test createdParent for null to tell that its view is
   * gone.
   */
  public void reset(net.prilanor.tmate.ui.fragment.MyScheduleFragment target) {
    target.content = null;
    target.createdParent = null;
    target.joinedParent = null;
    target.gameSpinner = null;
  }
}

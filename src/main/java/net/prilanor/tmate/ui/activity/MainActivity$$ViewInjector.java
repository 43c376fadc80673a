/*
 * Binds MainActivity's views when ButterKnife.inject runs: it stores the drawer in its field and
 * wires each drawer item's click to the matching handler method. findRequiredView fails with an
 * error naming the field or method when the id is missing, so every listed id must exist in
 * activity_main. Clicks go through DebouncingOnClickListener, which ignores further clicks until
 * the main thread has handled the current one, so a quick double tap does not run a fragment swap
 * twice.
 */
package net.prilanor.tmate.ui.activity;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.prilanor.tmate.R;

public class MainActivity$$ViewInjector implements butterknife.ButterKnife.Injector<net.prilanor.tmate.ui.activity.MainActivity> {
  public void inject(ButterKnife.Finder finder, final net.prilanor.tmate.ui.activity.MainActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.drawer, "field 'drawer'");
    target.drawer = (DrawerLayout) view;
    // Each drawer item id is bound to one handler; the description string is used only in the
    // error raised when the view is missing.
    view = finder.findRequiredView(source, R.id.mySchedule, "method 'onMySchedule'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onMySchedule();
        }
      });
    view = finder.findRequiredView(source, R.id.map, "method 'onMap'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onMap();
        }
      });
    view = finder.findRequiredView(source, R.id.profile, "method 'onProfile'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onProfile();
        }
      });
    view = finder.findRequiredView(source, R.id.contactUs, "method 'onAboutUs'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onAboutUs();
        }
      });
    view = finder.findRequiredView(source, R.id.schedule, "method 'onSchedule'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onSchedule();
        }
      });
    view = finder.findRequiredView(source, R.id.game, "method 'onGame'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onGame();
        }
      });
    view = finder.findRequiredView(source, R.id.friendsList, "method 'onFriends'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onFriends();
        }
      });
    view = finder.findRequiredView(source, R.id.logOut, "method 'onLogout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onLogout();
        }
      });
  }

  /**
   * Only the drawer field is cleared; the click listeners stay attached to their views.
   */
  public void reset(net.prilanor.tmate.ui.activity.MainActivity target) {
    target.drawer = null;
  }
}

/*
 * Binds MemberProfileActivity's eight injected views by id and attaches debounced click handlers
 * to the phone, email and add friend views. Each lookup uses findRequiredView, which fails with a
 * message naming the field and method when the layout lacks the id, so activity_member_profile
 * must contain all of them. A view that is both a field and a click target is assigned first and
 * then given its listener. The handlers therefore read fields that inject has already filled.
 */
package net.prilanor.tmate.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.prilanor.tmate.R;

public class MemberProfileActivity$$ViewInjector implements butterknife.ButterKnife.Injector<net.prilanor.tmate.ui.activity.MemberProfileActivity> {
  public void inject(ButterKnife.Finder finder, final net.prilanor.tmate.ui.activity.MemberProfileActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.username, "field 'username'");
    target.username = (TextView) view;
    view = finder.findRequiredView(source, R.id.dateBirth, "field 'dateBirth'");
    target.dateBirth = (TextView) view;
    view = finder.findRequiredView(source, R.id.phoneNumber, "field 'phoneNumber' and method 'onTelephone'");
    target.phoneNumber = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onTelephone();
        }
      });
    view = finder.findRequiredView(source, R.id.email, "field 'email' and method 'onEmail'");
    target.email = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onEmail();
        }
      });
    view = finder.findRequiredView(source, R.id.hometown, "field 'hometown'");
    target.hometown = (TextView) view;
    view = finder.findRequiredView(source, R.id.information, "field 'information'");
    target.information = (TextView) view;
    view = finder.findRequiredView(source, R.id.profilePicture, "field 'profilePicture'");
    target.profilePicture = (ImageView) view;
    view = finder.findRequiredView(source, R.id.addFriendButton, "field 'addFriendButton' and method 'sendFriendRequest'");
    target.addFriendButton = (Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.sendFriendRequest();
        }
      });
  }

  /**
   * Clears every injected field so the activity no longer holds the views; listeners already set
   * on them are left in place.
   */
  public void reset(net.prilanor.tmate.ui.activity.MemberProfileActivity target) {
    target.username = null;
    target.dateBirth = null;
    target.phoneNumber = null;
    target.email = null;
    target.hometown = null;
    target.information = null;
    target.profilePicture = null;
    target.addFriendButton = null;
  }
}

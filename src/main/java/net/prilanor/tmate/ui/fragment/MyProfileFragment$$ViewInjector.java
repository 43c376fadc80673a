/*
 * Binds the profile fragment's views to its fields and attaches its click handlers. inject looks
 * up each view by id in the given source, stores it on the target and attaches click listeners
 * that call the target's handler methods. reset nulls those same fields again. MyProfileFragment
 * calls inject when it creates its view and reset from onDestroyView, so the fields are usable
 * only between those two calls.
 */
package net.prilanor.tmate.ui.fragment;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.prilanor.tmate.R;

public class MyProfileFragment$$ViewInjector implements butterknife.ButterKnife.Injector<MyProfileFragment> {
  /**
   * Every lookup is a required one, so a layout missing any of these ids fails here with the
   * quoted description rather than leaving a null field to fail later.
   */
  public void inject(ButterKnife.Finder finder, final MyProfileFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.username, "field 'username'");
    target.username = (EditText) view;
    view = finder.findRequiredView(source, R.id.dateBirth, "field 'dateBirth' and method 'selectBirthDay'");
    target.dateBirth = (TextView) view;
    // A debouncing listener drops a second tap that arrives before the first has been handled, so
    // a quick double tap opens one date picker, not two.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.selectBirthDay();
        }
      });
    view = finder.findRequiredView(source, R.id.phoneNumber, "field 'phoneNumber'");
    target.phoneNumber = (EditText) view;
    view = finder.findRequiredView(source, R.id.email, "field 'email'");
    target.email = (EditText) view;
    view = finder.findRequiredView(source, R.id.hometown, "field 'hometown'");
    target.hometown = (AutoCompleteTextView) view;
    view = finder.findRequiredView(source, R.id.information, "field 'information'");
    target.information = (EditText) view;
    view = finder.findRequiredView(source, R.id.updateProfile, "field 'updateProfile' and method 'onUpdate'");
    target.updateProfile = (Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // Like the other debounced handlers, a double tap on the update button sends one
          // request.
          target.onUpdate();
        }
      });
    view = finder.findRequiredView(source, R.id.changePassword, "field 'changePassword' and method 'onChangePassword'");
    target.changePassword = (Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onChangePassword();
        }
      });
    view = finder.findRequiredView(source, R.id.profilePicture, "field 'profilePicture' and method 'onProfilePicture'");
    target.profilePicture = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onProfilePicture();
        }
      });
    view = finder.findRequiredView(source, R.id.profile, "field 'profile'");
    target.profile = (TextView) view;
    // logOut gets a click handler but no field, which is why reset has no entry for it.
    view = finder.findRequiredView(source, R.id.logOut, "method 'onLogOut'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onLogOut();
        }
      });
  }

  /**
   * Nulls the ten bound fields so the fragment keeps no references to a destroyed view; listeners
   * already set on the views are not removed here.
   */
  public void reset(MyProfileFragment target) {
    target.username = null;
    target.dateBirth = null;
    target.phoneNumber = null;
    target.email = null;
    target.hometown = null;
    target.information = null;
    target.updateProfile = null;
    target.changePassword = null;
    target.profilePicture = null;
    target.profile = null;
  }
}

/*
 * Binds the login screen's views to a LoginActivity: inject looks up each view by id through the
 * given Finder from the source and casts it into the matching field of the target. It also
 * attaches debounced click listeners that call the target's onRegister, onLogin and onForgotPass.
 * reset later clears the five view fields; the forgotPass view gets only a listener and no field,
 * so there is nothing of it to clear.
 */
package net.prilanor.tmate.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.widget.LoginButton;

import net.prilanor.tmate.R;

public class LoginActivity$$ViewInjector implements butterknife.ButterKnife.Injector<LoginActivity> {
  public void inject(ButterKnife.Finder finder, final LoginActivity target, Object source) {
    View view;
    // findRequiredView fails with the quoted description in its message when the id is absent, so
    // each of these ids must exist in the source's layout.
    view = finder.findRequiredView(source, R.id.username, "field 'username'");
    target.username = (EditText) view;
    view = finder.findRequiredView(source, R.id.password, "field 'password'");
    target.password = (EditText) view;
    view = finder.findRequiredView(source, R.id.registerButton, "field 'registerButton' and method 'onRegister'");
    target.registerButton = (Button) view;
    ((View)view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onRegister();
        }
      });
    view = finder.findRequiredView(source, R.id.loginButton, "field 'loginButton' and method 'onLogin'");
    target.loginButton = (Button) view;
    ((View)view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {

          target.onLogin();
        }
      });
    view = finder.findRequiredView(source, R.id.facebookButton, "field 'facebookButton'");
    target.facebookButton = (LoginButton) view;
    // Only a click listener is attached here; this view is not kept in any field of the target.
    view = finder.findRequiredView(source, R.id.forgotPass, "method 'onForgotPass'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onForgotPass();
        }
      });
  }

  /**
   * Only the field references are nulled; the click listeners set in inject stay on the views.
   */
  public void reset(LoginActivity target) {
    target.username = null;
    target.password = null;
    target.registerButton = null;
    target.loginButton = null;
    target.facebookButton = null;
  }
}

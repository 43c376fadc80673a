/*
 * Binds each annotated RegisterActivity field to the view with the matching id under source. It
 * also wires the continue, to-login and birth-date views to onContinue, onToLogin and
 * selectBirthDay. reset nulls the same fields so the activity no longer holds its views.
 */
package net.prilanor.tmate.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.widget.LoginButton;

import net.prilanor.tmate.R;

public class RegisterActivity$$ViewInjector implements butterknife.ButterKnife.Injector<net.prilanor.tmate.ui.activity.RegisterActivity>
{
  public void inject( final butterknife.ButterKnife.Finder finder, final net.prilanor.tmate.ui.activity.RegisterActivity target, Object source )
  {
    // findRequiredView fails when the id is missing, and the string names the field and method for
    // that failure message.
    final View view = finder.findRequiredView( source, R.id.username, "field 'username'" );
    target.username = (EditText) view;
    final View view1 = finder.findRequiredView( source, R.id.password, "field 'password'" );
    target.password = (EditText) view1;
    final View view2 = finder.findRequiredView( source, R.id.confirmPassword, "field 'confirmPassword'" );
    target.confirmPassword = (EditText) view2;
    final View view3 = finder.findRequiredView( source, R.id.email, "field 'email'" );
    target.email = (EditText) view3;
    final View view4 = finder.findRequiredView( source, R.id.termsCheck, "field 'termsCheck'" );
    target.termsCheck = (TextView) view4;
    final View view5 = finder.findRequiredView( source, R.id.continueButton, "field 'continueButton' and method 'onContinue'" );
    target.continueButton = (Button) view5;
    // ButterKnife's debouncing listener drops a click that arrives right after another, so a quick
    // double tap does not run onContinue twice.
    view5.setOnClickListener( new butterknife.internal.DebouncingOnClickListener()
    {
      public void doClick( android.view.View p0 )
      {
        target.onContinue();
      }
    } );
    final View view6 = finder.findRequiredView( source, R.id.toLoginButton, "field 'toLoginButton' and method 'onToLogin'" );
    target.toLoginButton = (Button) view6;
    view6.setOnClickListener( new butterknife.internal.DebouncingOnClickListener()
    {
      public void doClick( android.view.View p0 )
      {
        target.onToLogin();
      }
    } );
    // No click handler is attached here: termsCheck gets its listener in onCreate, and the
    // Facebook button handles its own clicks.
    final View view7 = finder.findRequiredView( source, R.id.facebookButton, "field 'facebookButton'" );
    target.facebookButton = (LoginButton) view7;
    final View view8 = finder.findRequiredView( source, R.id.dateBirth, "field 'dateBirth' and method 'selectBirthDay'" );
    target.dateBirth = (TextView) view8;
    view8.setOnClickListener( new butterknife.internal.DebouncingOnClickListener()
    {
      public void doClick( android.view.View p0 )
      {
        target.selectBirthDay();
      }
    } );
  }

  /**
   * Only the fields are cleared; the click listeners stay attached to the views.
   */
  public void reset( net.prilanor.tmate.ui.activity.RegisterActivity target )
  {
    target.username = null;
    target.password = null;
    target.confirmPassword = null;
    target.email = null;
    target.termsCheck = null;
    target.continueButton = null;
    target.toLoginButton = null;
    target.facebookButton = null;
    target.dateBirth = null;
  }
}

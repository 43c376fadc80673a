/*
 * Binds the about screen's views to an AboutUsFragment. inject finds the message field and the
 * send button in the source, stores them on the target and routes debounced send taps to onSend.
 * reset sets both fields back to null.
 */
package net.prilanor.tmate.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.prilanor.tmate.R;

public class AboutUsFragment$$ViewInjector implements butterknife.ButterKnife.Injector<AboutUsFragment> {
  public void inject(ButterKnife.Finder finder, final AboutUsFragment target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, so the layout must contain both views. The
    // description string names the field in that failure.
    view = finder.findRequiredView(source, R.id.message, "field 'message'");
    target.message = (EditText) view;
    view = finder.findRequiredView(source, R.id.sendButton, "field 'sendButton' and method 'onSend'");
    target.sendButton = (Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onSend();
        }
      });
  }

  /**
   * After this runs, the target's view fields are null until inject is called again.
   */
  public void reset(AboutUsFragment target) {
    target.message = null;
    target.sendButton = null;
  }
}

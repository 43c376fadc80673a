/*
 * Binds ChooseLocationActivity's map and search fields to their views and wires the OK button to
 * onOk. reset clears the two fields again.
 */
package net.prilanor.tmate.ui.activity;

import android.view.View;
import android.widget.AutoCompleteTextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.google.android.gms.maps.MapView;

import net.prilanor.tmate.R;

public class ChooseLocationActivity$$ViewInjector implements butterknife.ButterKnife.Injector<ChooseLocationActivity> {
  public void inject(ButterKnife.Finder finder, final ChooseLocationActivity target, Object source) {
    View view;
    // findRequiredView fails with the given description if the view is missing from the layout.
    view = finder.findRequiredView(source, R.id.map, "field 'map'");
    target.map = (MapView) view;
    view = finder.findRequiredView(source, R.id.search, "field 'search'");
    target.search = (AutoCompleteTextView) view;
    view = finder.findRequiredView(source, R.id.ok, "method 'onOk'");
    // The debouncing listener drops extra clicks that arrive in quick succession, so onOk is not
    // run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0
      ) {
        target.onOk();
      }
    });
  }

  /**
   * Only the field references are cleared. The OK button's listener stays attached to its view.
   */
  public void reset(ChooseLocationActivity target) {
    target.map = null;
    target.search = null;
  }
}

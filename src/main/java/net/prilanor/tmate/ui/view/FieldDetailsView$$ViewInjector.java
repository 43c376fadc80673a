/*
 * Binds the widgets of a FieldDetailsView to its fields and wires one click handler. inject
 * resolves each id against source through finder and casts the result to the field's type. reset
 * nulls the same fields so the target stops holding those views. inject has to run once the layout
 * holding these ids is in place, since every lookup is required.
 */
package net.prilanor.tmate.ui.view;

import android.view.View;

import butterknife.ButterKnife;

import net.prilanor.tmate.R;

public class FieldDetailsView$$ViewInjector implements butterknife.ButterKnife.Injector<net.prilanor.tmate.ui.view.FieldDetailsView> {
  public void inject(ButterKnife.Finder finder, final net.prilanor.tmate.ui.view.FieldDetailsView target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so binding stops
    // at the first missing id; a view of another widget type fails at the cast instead.
    view = finder.findRequiredView(source, R.id.xButton, "field 'xButton'");
    target.xButton = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.fieldName, "field 'fieldName'");
    target.fieldName = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.fieldAddress, "field 'fieldAddress'");
    target.fieldAddress = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.locationImage, "field 'locationImage'");
    target.locationImage = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.waterIndicator, "field 'waterIndicator'");
    target.waterIndicator = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.lightIndicator, "field 'lightIndicator'");
    target.lightIndicator = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.roofIndicator, "field 'roofIndicator'");
    target.roofIndicator = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.additionalInfo, "field 'additionalInfo'");
    target.additionalInfo = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.infoText, "field 'infoText'");
    target.infoText = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.parent, "field 'parent'");
    target.parent = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.eventsParent, "field 'eventsParent'");
    target.eventsParent = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.lineSep, "field 'lineSep'");
    // lineSep is kept as a plain View, so any widget type works for that id.
    target.lineSep = view;
    view = finder.findRequiredView(source, R.id.turf, "field 'turf'");
    target.turf = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.ev2, "field 'ev2' and method 'onNewEvent'");
    target.ev2 = (android.widget.Button) view;
    // The debouncing listener filters out taps that arrive in quick succession, so a fast double
    // tap on ev2 calls onNewEvent once rather than twice.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onNewEvent();
        }
      });
  }

  public void reset(net.prilanor.tmate.ui.view.FieldDetailsView target) {
    // Clears all fourteen fields set in inject, including ev2; the click listener stays attached
    // to the view itself.
    target.xButton = null;
    target.fieldName = null;
    target.fieldAddress = null;
    target.locationImage = null;
    target.waterIndicator = null;
    target.lightIndicator = null;
    target.roofIndicator = null;
    target.additionalInfo = null;
    target.infoText = null;
    target.parent = null;
    target.eventsParent = null;
    target.lineSep = null;
    target.turf = null;
    target.ev2 = null;
  }
}

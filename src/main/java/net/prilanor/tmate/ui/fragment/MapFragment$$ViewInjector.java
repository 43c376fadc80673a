/*
 * Connects MapFragment's annotated fields and click handlers to the views of its inflated layout.
 * inject looks up each id through the finder, which fails with the given description when a
 * required view is absent. It casts each view and stores it in the fragment's package-visible
 * field, then wires the addVenue and xButton views to onAddVenue and animateToDisappearance. reset
 * nulls the same six fields so the fragment drops its view references, and it is paired with
 * inject across the view's lifetime.
 */
package net.prilanor.tmate.ui.fragment;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.Spinner;

import butterknife.ButterKnife;

import com.google.android.gms.maps.MapView;

import net.prilanor.tmate.R;
import net.prilanor.tmate.ui.view.FieldDetailsView;

public class MapFragment$$ViewInjector implements butterknife.ButterKnife.Injector<MapFragment> {
    public void inject(ButterKnife.Finder finder, final MapFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.map, "field 'map'");
        target.map = (MapView) view;
        view = finder.findRequiredView(source, R.id.gameSpinner, "field 'gameSpinner'");
        target.gameSpinner = (Spinner) view;
        view = finder.findRequiredView(source, R.id.ev2, "field 'ev2'");
        target.ev2 = (Button) view;
        view = finder.findRequiredView(source, R.id.lineSep, "field 'lineSep'");
        target.lineSep = view;
        view = finder.findRequiredView(source, R.id.fieldDetailsView, "field 'fieldDetails'");
        target.fieldDetails = (FieldDetailsView) view;
        view = finder.findRequiredView(source, R.id.search, "field 'search'");
        target.search = (AutoCompleteTextView) view;
        view = finder.findRequiredView(source, R.id.addVenue, "method 'onAddVenue'");
        // The listener ignores the clicked view and simply forwards to the fragment method, so the
        // handler takes no parameters.
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.onAddVenue();
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.xButton, "method 'animateToDisappearance'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.animateToDisappearance();
                    }
                }
        );
    }

    /**
     * Only the fields are cleared; the click listeners set in inject stay attached to their views.
     */
    public void reset(MapFragment target) {
        target.map = null;
        target.gameSpinner = null;
        target.ev2 = null;
        target.lineSep = null;
        target.fieldDetails = null;
        target.search = null;
    }
}

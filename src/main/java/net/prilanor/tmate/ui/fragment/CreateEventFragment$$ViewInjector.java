/*
 * Binds each view of the create-event layout to its field on CreateEventFragment and routes clicks
 * on four of those views to the fragment's methods. inject looks up every id in the source through
 * the finder and casts the view to the field's type. reset clears the same fields again. The
 * fragment calls inject in onCreateView and reset in onDestroyView, so the fields hold views only
 * while the fragment's view exists.
 */
package net.prilanor.tmate.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.prilanor.tmate.R;

public class CreateEventFragment$$ViewInjector implements butterknife.ButterKnife.Injector<net.prilanor.tmate.ui.fragment.CreateEventFragment> {
  public void inject(ButterKnife.Finder finder, final net.prilanor.tmate.ui.fragment.CreateEventFragment target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the layout; the description string names
    // the field and method in that error.
    view = finder.findRequiredView(source, R.id.date, "field 'date'");
    target.date = (TextView) view;
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = (TextView) view;
    view = finder.findRequiredView(source, R.id.numberOfPeople, "field 'numberOfPeople'");
    target.numberOfPeople = (EditText) view;
    view = finder.findRequiredView(source, R.id.information, "field 'information'");
    target.information = (EditText) view;
    view = finder.findRequiredView(source, R.id.postOnFacebook, "field 'postOnFacebook' and method 'onPost'");
    target.postOnFacebook = (TextView) view;
    // DebouncingOnClickListener ignores a click that arrives before the previous debounced click
    // has been handled on the main thread, so a fast double tap on postEvent sends one request,
    // not two.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onPost();
        }
      });
    view = finder.findRequiredView(source, R.id.postEvent, "field 'postEvent' and method 'postEvent'");
    target.postEvent = (Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.postEvent();
        }
      });
    view = finder.findRequiredView(source, R.id.arrowDown, "field 'arrowDown'");
    target.arrowDown = (ImageView) view;
    view = finder.findRequiredView(source, R.id.rememberValues, "field 'rememberValues' and method 'onRemember'");
    target.rememberValues = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onRemember();
        }
      });
    view = finder.findRequiredView(source, R.id.ageFrom, "field 'ageFrom'");
    target.ageFrom = (EditText) view;
    view = finder.findRequiredView(source, R.id.ageTo, "field 'ageTo'");
    target.ageTo = (EditText) view;
    view = finder.findRequiredView(source, R.id.textViewGame, "field 'textViewGame' and method 'onChooseGameClicked'");
    target.textViewGame = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onChooseGameClicked();
        }
      });
    // The layout id and the field name differ here: the view textViewSportLocation is stored in
    // sportLocationTextView.
    view = finder.findRequiredView(source, R.id.textViewSportLocation, "field 'sportLocationTextView' and method 'onChooseLocationClicked'");
    target.sportLocationTextView = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onChooseLocationClicked();
        }
      });
  }

  /**
   * Nulls every field bound in inject so the fragment keeps no references to destroyed views; the
   * click listeners stay on the views themselves.
   */
  public void reset(net.prilanor.tmate.ui.fragment.CreateEventFragment target) {
    target.date = null;
    target.time = null;
    target.numberOfPeople = null;
    target.information = null;
    target.postOnFacebook = null;
    target.postEvent = null;
    target.arrowDown = null;
    target.rememberValues = null;
    target.ageFrom = null;
    target.ageTo = null;
    target.textViewGame = null;
    target.sportLocationTextView = null;
  }
}

/*
 * Wires the add-venue form into an AddVenueFragment. inject finds each of the thirteen views by id
 * in the source, casts it to its field's widget type and stores it on the target. The upload
 * button, the save button and the game view also get debounced click listeners that call
 * openImageIntent, saveLocation and onGameClicked. reset sets all thirteen fields back to null.
 */
package net.prilanor.tmate.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.prilanor.tmate.R;

public class AddVenueFragment$$ViewInjector implements butterknife.ButterKnife.Injector<AddVenueFragment> {
  public void inject(ButterKnife.Finder finder, final AddVenueFragment target, Object source) {
    View view;
    // Every lookup is required, so a layout missing any of these ids makes findRequiredView fail.
    // A view of the wrong class fails at the cast.
    view = finder.findRequiredView(source, R.id.profile, "field 'profile'");
    target.profile = (TextView) view;
    view = finder.findRequiredView(source, R.id.locationName, "field 'locationName'");
    target.locationName = (EditText) view;
    view = finder.findRequiredView(source, R.id.fullAddress, "field 'fullAddress'");
    target.fullAddress = (TextView) view;
    view = finder.findRequiredView(source, R.id.lightingCheck, "field 'lightingCheck'");
    target.lightingCheck = (TextView) view;
    view = finder.findRequiredView(source, R.id.waterCheck, "field 'waterCheck'");
    target.waterCheck = (TextView) view;
    view = finder.findRequiredView(source, R.id.uploadImage, "field 'uploadImage' and method 'openImageIntent'");
    target.uploadImage = (Button) view;
    // The listener goes on the view just stored, so tapping the upload button opens the image
    // chooser. DebouncingOnClickListener suppresses rapid repeat taps.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.openImageIntent();
        }
      });
    view = finder.findRequiredView(source, R.id.saveButton, "field 'saveButton' and method 'saveLocation'");
    target.saveButton = (Button) view;
    // Save taps go to saveLocation, which validates the form before sending anything.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.saveLocation();
        }
      });
    view = finder.findRequiredView(source, R.id.tennisSpinner, "field 'tennisSpinner'");
    target.tennisSpinner = (Spinner) view;
    view = finder.findRequiredView(source, R.id.indoorCheck, "field 'indoorCheck'");
    target.indoorCheck = (TextView) view;
    view = finder.findRequiredView(source, R.id.fieldImage, "field 'fieldImage'");
    target.fieldImage = (ImageView) view;
    // The game view is a TextView, yet it still takes taps, which open the game chooser.
    view = finder.findRequiredView(source, R.id.game, "field 'game' and method 'onGameClicked'");
    target.game = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onGameClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.information, "field 'information'");
    target.information = (EditText) view;
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = (ScrollView) view;
  }

  /**
   * Only the fields are cleared here. The anonymous listeners stay on their views and keep a
   * reference to the target for as long as those views exist.
   */
  public void reset(AddVenueFragment target) {
    target.profile = null;
    target.locationName = null;
    target.fullAddress = null;
    target.lightingCheck = null;
    target.waterCheck = null;
    target.uploadImage = null;
    target.saveButton = null;
    target.tennisSpinner = null;
    target.indoorCheck = null;
    target.fieldImage = null;
    target.game = null;
    target.information = null;
    target.scrollView = null;
  }
}

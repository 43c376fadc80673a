/*
 * Binds the location search dialog's close button, search field, cancel and OK buttons and result
 * list to its fields. It forwards text edits to onSearch and cancel and OK taps to their handlers;
 * reset clears all five fields.
 */
package net.prilanor.tmate.ui.dialog;

import android.view.View;

import butterknife.ButterKnife;

import net.prilanor.tmate.R;

public class SearchLocationDialog$$ViewInjector implements butterknife.ButterKnife.Injector<net.prilanor.tmate.ui.dialog.SearchLocationDialog> {
  public void inject(ButterKnife.Finder finder, final net.prilanor.tmate.ui.dialog.SearchLocationDialog target, Object source) {
    View view;
    // The close button is stored without a click listener; nothing in this binder reacts to taps
    // on it.
    view = finder.findRequiredView(source, 2131624051, "field 'closeButton'");
    target.closeButton = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, 2131624055, "field 'search' and method 'onSearch'");
    // Only afterTextChanged is forwarded, with the field's Editable, so onSearch sees the whole
    // text after each edit; the other two TextWatcher methods do nothing.
    target.search = (android.widget.EditText) view;
    ((android.widget.TextView) view).addTextChangedListener(
      new android.text.TextWatcher() {
        @Override
        public void onTextChanged(
          CharSequence p0,
          int p1,
          int p2,
          int p3
        ) {
        }
        @Override
        public void beforeTextChanged(
          CharSequence p0,
          int p1,
          int p2,
          int p3
        ) {
        }
        @Override
        public void afterTextChanged(
          android.text.Editable p0
        ) {
          target.onSearch(p0);        }
      });
    view = finder.findRequiredView(source, 2131624146, "field 'cancel' and method 'onCancel'");
    target.cancel = (android.widget.Button) view;
    // Cancel and OK use debouncing listeners, which drop rapid repeat taps so a handler that
    // dismisses the dialog does not run twice.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onCancel();
        }
      });
    view = finder.findRequiredView(source, 2131624056, "field 'ok' and method 'onOK'");
    target.ok = (android.widget.Button) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onOK();
        }
      });
    view = finder.findRequiredView(source, R.id.searchList, "field 'searchList'");
    target.searchList = (android.widget.ListView) view;
  }

  public void reset(net.prilanor.tmate.ui.dialog.SearchLocationDialog target) {
    target.closeButton = null;
    target.search = null;
    target.cancel = null;
    target.ok = null;
    target.searchList = null;
  }
}

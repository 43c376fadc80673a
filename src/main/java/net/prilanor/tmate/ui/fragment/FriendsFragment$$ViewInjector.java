package net.prilanor.tmate.ui.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.prilanor.tmate.R;

/**
 * Binds the views of FriendsFragment and sends every text change to onSearch after the edit is
 * applied.
 */
public class FriendsFragment$$ViewInjector implements butterknife.ButterKnife.Injector<net.prilanor.tmate.ui.fragment.FriendsFragment> {
  public void inject(ButterKnife.Finder finder, final net.prilanor.tmate.ui.fragment.FriendsFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gridFriends, "field 'gridFriends'");
    target.gridFriends = (GridView) view;
    view = finder.findRequiredView(source, R.id.search, "field 'search' and method 'onSearch'");
    target.search = (EditText) view;
    ((TextView) view).addTextChangedListener(
      new TextWatcher() {
        @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
        }
        @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        }
        // Only the after-change callback is used, so onSearch sees the final text.
        @Override public void afterTextChanged(Editable p0) {
          target.onSearch(p0);
        }
      });
  }

  /**
   * Drops the view references when the view is destroyed.
   */
  public void reset(net.prilanor.tmate.ui.fragment.FriendsFragment target) {
    target.gridFriends = null;
    target.search = null;
  }
}

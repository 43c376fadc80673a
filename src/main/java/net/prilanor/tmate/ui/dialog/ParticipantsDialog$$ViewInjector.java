/*
 * Binds the participants grid to the dialog's list field and sends close-button taps to onDismiss.
 * reset clears only the grid, the one view held in a field.
 */
package net.prilanor.tmate.ui.dialog;

import android.view.View;

import butterknife.ButterKnife;

import net.prilanor.tmate.R;

public class ParticipantsDialog$$ViewInjector implements butterknife.ButterKnife.Injector<net.prilanor.tmate.ui.dialog.ParticipantsDialog> {
  public void inject(ButterKnife.Finder finder, final net.prilanor.tmate.ui.dialog.ParticipantsDialog target, Object source) {
    View view;
    // Throws with the quoted description if the layout has no grid, so onCreateView's setAdapter
    // never gets a null list.
    view = finder.findRequiredView(source, R.id.gridFriends, "field 'list'");
    target.list = (android.widget.GridView) view;
    view = finder.findRequiredView(source, 2131624051, "method 'onDismiss'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onDismiss();
        }
      });
  }

  public void reset(net.prilanor.tmate.ui.dialog.ParticipantsDialog target) {
    target.list = null;
  }
}

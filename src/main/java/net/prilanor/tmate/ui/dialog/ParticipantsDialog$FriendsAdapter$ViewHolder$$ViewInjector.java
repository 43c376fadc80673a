/*
 * Fills a participant row holder with its name text, profile image and add button. reset clears
 * all three, so the holder no longer refers to row views.
 */
package net.prilanor.tmate.ui.dialog;

import android.view.View;

import butterknife.ButterKnife;

import net.prilanor.tmate.R;

public class ParticipantsDialog$FriendsAdapter$ViewHolder$$ViewInjector implements butterknife.ButterKnife.Injector<net.prilanor.tmate.ui.dialog.ParticipantsDialog.FriendsAdapter.ViewHolder> {
  public void inject(ButterKnife.Finder finder, final net.prilanor.tmate.ui.dialog.ParticipantsDialog.FriendsAdapter.ViewHolder target, Object source) {
    View view;
    // Each lookup searches the row view passed to the holder's constructor and throws with the
    // quoted text if the view is absent.
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.addButton, "field 'addButton'");
    target.addButton = (android.widget.Button) view;
  }

  public void reset(net.prilanor.tmate.ui.dialog.ParticipantsDialog.FriendsAdapter.ViewHolder target) {
    target.name = null;
    target.image = null;
    target.addButton = null;
  }
}

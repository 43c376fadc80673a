/*
 * Fills a FriendsAdapter.ViewHolder's name, image and removeButton from the views with matching
 * ids under source, and reset clears them again. It sets no listeners and never touches the
 * holder's view field, which the holder's constructor assigns itself.
 */
package net.prilanor.tmate.ui.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import net.prilanor.tmate.R;

public class FriendsAdapter$ViewHolder$$ViewInjector implements butterknife.ButterKnife.Injector<net.prilanor.tmate.ui.adapter.FriendsAdapter.ViewHolder>
{
  public void inject( butterknife.ButterKnife.Finder finder, final net.prilanor.tmate.ui.adapter.FriendsAdapter.ViewHolder target, Object source )
  {
    final View view = finder.findRequiredView( source, R.id.name, "field 'name'" );
    target.name = (TextView) view;
    final View view1 = finder.findRequiredView( source, R.id.image, "field 'image'" );
    target.image = (ImageView) view1;
    final View view2 = finder.findRequiredView( source, R.id.removeButton, "field 'removeButton'" );
    target.removeButton = (Button) view2;
  }

  public void reset( net.prilanor.tmate.ui.adapter.FriendsAdapter.ViewHolder target )
  {
    target.name = null;
    target.image = null;
    target.removeButton = null;
  }
}

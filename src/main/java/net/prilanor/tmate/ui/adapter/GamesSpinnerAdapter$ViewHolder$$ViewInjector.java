/*
 * Assigns a GamesSpinnerAdapter.ViewHolder's gameIndicator and gameName from the views with those
 * ids under source, and fails if either is missing. reset sets both back to null.
 */
package net.prilanor.tmate.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.prilanor.tmate.R;

public class GamesSpinnerAdapter$ViewHolder$$ViewInjector implements butterknife.ButterKnife.Injector<net.prilanor.tmate.ui.adapter.GamesSpinnerAdapter.ViewHolder>
{
  public void inject( butterknife.ButterKnife.Finder finder, final net.prilanor.tmate.ui.adapter.GamesSpinnerAdapter.ViewHolder target, Object source )
  {
    final View view = finder.findRequiredView( source, R.id.gameIndicator, "field 'gameIndicator'" );
    target.gameIndicator = (ImageView) view;
    final View view1 = finder.findRequiredView( source, R.id.gameName, "field 'gameName'" );
    target.gameName = (TextView) view1;
  }

  public void reset( net.prilanor.tmate.ui.adapter.GamesSpinnerAdapter.ViewHolder target )
  {
    target.gameIndicator = null;
    target.gameName = null;
  }
}

/*
 * Spinner adapter listing the games held in RuntimeData, each shown as a title plus an image that
 * ImageLoader fetches from the game's image value. Every getView call inflates and binds a new
 * view, using the nested ViewHolder only to find the two child views.
 */
package net.prilanor.tmate.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import net.prilanor.tmate.R;
import net.prilanor.tmate.models.Game;
import net.prilanor.tmate.util.RuntimeData;

public class GamesSpinnerAdapter extends BaseAdapter
{
    private List<Game> games;


    public GamesSpinnerAdapter()
    {
        // Reads the list once, so RuntimeData must already hold a non-null game list before
        // getCount is first called.
        games = RuntimeData.getInstance().getGames();
    }

    @Override
    public int getCount()
    {
        return games.size();
    }

    @Override
    public Game getItem(int position)
    {
        return games.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        Game game = getItem(position);
        // convertView is ignored, so every call inflates and binds a fresh view.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_game_spinner_image, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // The tag is the Game rather than the holder, so a caller can read the game straight off
        // the view.
        view.setTag(game);
        holder.gameName.setText(game.getTitle());
        ImageLoader.getInstance().displayImage(game.getImage(), holder.gameIndicator);
        return view;
    }

    static class ViewHolder
    {
        @InjectView(R.id.gameIndicator)
        ImageView gameIndicator;
        @InjectView(R.id.gameName)
        TextView gameName;

        ViewHolder(View view)
        {
            ButterKnife.inject(this, view);
        }
    }
}

package net.prilanor.tmate.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.prilanor.tmate.R;
import net.prilanor.tmate.models.Game;
import net.prilanor.tmate.util.RuntimeData;

/**
 * Spinner adapter for the schedule filter: one text row per game held in RuntimeData, each
 * tagged with its Game.
 */
public class MyScheduleGameAdapter extends BaseAdapter {

    private List<Game> games() {
        return RuntimeData.getInstance().getGames();
    }

    @Override
    public int getCount() {
        // No rows until the games have been loaded.
        return games() == null ? 0 : games().size();
    }

    @Override
    public Game getItem(int position) {
        return games().get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Game game = getItem(position);
        TextView textView = (TextView) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_spinner, parent, false);
        textView.setText(game.getTitle());
        textView.setTag(game);
        return textView;
    }
}

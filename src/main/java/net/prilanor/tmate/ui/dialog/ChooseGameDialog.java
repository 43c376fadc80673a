/*
 * Multi-select dialog over the games cached in RuntimeData. Tapping a list row toggles its game in
 * or out of a map keyed by game id, and the list is redrawn to show or hide a check mark. Pressing
 * OK dismisses the dialog and hands the chosen games to the callback from setCallback, which must
 * be set before OK is pressed.
 */
package net.prilanor.tmate.ui.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.prilanor.tmate.R;
import net.prilanor.tmate.models.Game;
import net.prilanor.tmate.util.RuntimeData;

public class ChooseGameDialog extends DialogFragment {

	public interface ChooseGameDialogCallback {
		void onGamesChosen(Collection<Game> chosenGames);
	}

	@InjectView(R.id.list)
	ListView list;
	@InjectView(R.id.ok)
	Button ok;

	private ChooseGameDialogCallback callback;
	private List<Game> games;
	/**
	 * Keyed by game id, so each id is stored at most once; the map's values are the selection
	 * passed on OK.
	 */
	private Map<String, Game> chosenGames;

	public ChooseGameDialog() {
		chosenGames = new HashMap<>();
	}

	public void setCallback(ChooseGameDialogCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AnimatedDialog);
		// A null cache becomes an empty list, so getCount returns 0 instead of failing.
		games = RuntimeData.getInstance().getGames();
		if (games == null) {
			games = new ArrayList<>();
		}
	}


	@OnClick(R.id.ok)
	public void onOK() {
		this.dismiss();
		// The selection has no defined order, since it comes from a HashMap.
		callback.onGamesChosen(chosenGames.values());
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.dialog_choose_game, container, false);
		ButterKnife.inject(this, view);

		list.setAdapter(new ChooseGameAdapter());

		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.reset(this);
	}

	private class ChooseGameAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return games.size();
		}

		@Override
		public Game getItem(final int position) {
			return games.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			final Game game = getItem(position);
			final TextView tv = (TextView) LayoutInflater.from(getActivity()).inflate(android.R.layout.simple_list_item_1, parent, false);
			tv.setText(game.getTitle());
			// Each row is inflated fresh and its check mark is recomputed from the map, so a
			// toggle followed by notifyDataSetChanged is all it takes to update the display.
			determineSelection(tv, chosenGames.containsKey(game.getId()));

			tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Toggle: a game tapped once is added, and tapped again is removed.
					if (chosenGames.containsKey(game.getId())) {
						chosenGames.remove(game.getId());
					} else {
						chosenGames.put(game.getId(), game);
					}

					ChooseGameAdapter.this.notifyDataSetChanged();
				}
			});

			return tv;
		}

		private void determineSelection(TextView view, boolean added) {
			if (added) {
				// Puts the check icon in the right-hand slot and leaves the other slots empty.
				view.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check, 0);
			} else {
				view.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			}
		}

	}
}

/*
 * Frameless animated dialog listing games for a single pick. The static show method sets the
 * callback and game list before the fragment is shown, and onCreateView binds the list to the
 * adapter held in a field. Tapping a row passes its game to the callback and dismisses the dialog,
 * while the close button dismisses without a choice.
 */
package net.prilanor.tmate.ui.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import java.util.List;

import net.prilanor.tmate.R;
import net.prilanor.tmate.models.Game;

public class ChooseSingleGameDialog extends DialogFragment {

	public interface ChooseSingleGameDialogCallback {
		void onGameChosen(Game chosenGame);
	}

	@InjectView(R.id.list)
	ListView list;

	private ChooseSingleGameDialogCallback callback;
	private List<Game> games;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AnimatedDialog);
	}

	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_choose_game_single, container, false);
		ButterKnife.inject(this, view);
		list.setAdapter(chooseGameAdapter);
		return view;
	}

	/**
	 * Overridden only so the close button binding has a method to call; it adds nothing to the
	 * base dismiss.
	 */
	@Override
	@OnClick(R.id.closeButton)
	public void dismiss() {
		super.dismiss();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.reset(this);
	}

	private BaseAdapter chooseGameAdapter = new BaseAdapter() {

		@Override
		public int getCount() {
			// A null game list shows as an empty list.
			return games != null ? games.size() : 0;
		}

		@Override
		public Game getItem(int position) {
			return games.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			final Game game = getItem(position);
			TextView textView = (TextView) LayoutInflater.from(parent.getContext()).inflate(
					R.layout.adapter_simple, parent, false);
			textView.setText(game.getTitle());
			textView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The callback runs before the dialog closes, and show must have set it first.
					callback.onGameChosen(game);
					dismiss();
				}
			});

			return textView;
		}
	};

	public static void show(FragmentManager manager, List<Game> games, ChooseSingleGameDialogCallback callback) {
		ChooseSingleGameDialog dialog = new ChooseSingleGameDialog();
		dialog.callback = callback;
		dialog.games = games;
		dialog.show(manager, ChooseSingleGameDialog.class.getSimpleName());
	}
}

/*
 * Shows a framed list of sport locations in a dialog. The static show method sets the list and the
 * callback as plain fields before showing, so they are set before onCreateView runs. Each row's
 * click listener first reports its location to the callback and then dismisses the dialog. The
 * close button only dismisses and reports nothing.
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

import java.util.List;

import net.prilanor.tmate.R;
import net.prilanor.tmate.models.SportLocation;

/**
 * Dialog that reports one tapped sport location to the callback and then closes.
 */
public class ChooseSportLocationDialog extends DialogFragment {

	public interface ChooseLocationDialogCallback {
		void onLocationChosen(SportLocation item);
	}

	/**
	 * Both fields are set only by show, never by a constructor or arguments.
	 */
	private ChooseLocationDialogCallback callback;
	private List<SportLocation> locations;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// No frame is drawn around the content, so the inflated layout, including its close
		// button, is the whole dialog.
		this.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AnimatedDialog);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout must contain a ListView with id list and a view with id closeButton.
		View view = inflater.inflate(R.layout.dialog_choose_game_single, container, false);
		((ListView) view.findViewById(R.id.list)).setAdapter(chooseLocationAdapter);
		view.findViewById(R.id.closeButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		return view;
	}

	/**
	 * The adapter is created along with the fragment and reads locations on each call, so the list
	 * show sets afterwards is still the one it sees.
	 */
	private BaseAdapter chooseLocationAdapter = new BaseAdapter() {

		@Override
		public int getCount() {
			// A null list shows an empty dialog.
			return locations != null ? locations.size() : 0;
		}

		@Override
		public SportLocation getItem(int position) {
			return locations.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			final SportLocation location = getItem(position);
			// convertView is ignored, so each row is inflated fresh.
			TextView textView = (TextView) LayoutInflater.from(parent.getContext()).inflate(
					R.layout.adapter_simple, parent, false);
			textView.setText(location.getName());
			textView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The callback runs while the dialog is still shown; the dialog is dismissed
					// after it returns.
					callback.onLocationChosen(location);
					dismiss();
				}
			});
			return textView;
		}
	};

	/**
	 * Sets the locations and callback as plain fields and shows the dialog.
	 */
	public static void show(FragmentManager manager, List<SportLocation> locations, ChooseLocationDialogCallback callback) {
		ChooseSportLocationDialog dialog = new ChooseSportLocationDialog();
		dialog.callback = callback;
		dialog.locations = locations;
		// The tag is the class's simple name.
		dialog.show(manager, ChooseSportLocationDialog.class.getSimpleName());
	}
}

/*
 * Provides the rows of a spinner for picking a sport location for a new event. The constructor
 * builds the list once: either the single given location or all cached RuntimeData locations,
 * sorted by distance from the device position, cut to at most ten, with a placeholder of id -1
 * inserted first. getView and getDropDownView both render from that list. A row with id -1 becomes
 * the search item layout, any other row shows the location name, and each view carries its
 * SportLocation as its tag.
 */
package net.prilanor.tmate.ui.adapter;

import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.prilanor.tmate.R;
import net.prilanor.tmate.models.SportLocation;
import net.prilanor.tmate.util.RuntimeData;

public class NewEventLocationSpinnerAdapter extends BaseAdapter {
	private Location myLocation;
	private Comparator<SportLocation> distanceComparator, nameComparator;

	private List<SportLocation> locations;

	public NewEventLocationSpinnerAdapter(SportLocation sportLocation) {
		myLocation = RuntimeData.getInstance().getMyLocation();

		// Turns each side's coordinates into a Location so distanceTo can measure meters from the
		// position read at construction.
		distanceComparator = new Comparator<SportLocation>() {
			@Override
			public int compare(SportLocation lhs, SportLocation rhs) {
				Location lhsLocation = new Location("");
				lhsLocation.setLatitude(lhs.getLatitude());
				lhsLocation.setLongitude(lhs.getLongitude());

				Location rhsLocation = new Location("");
				rhsLocation.setLatitude(rhs.getLatitude());
				rhsLocation.setLongitude(rhs.getLongitude());

				// Distances are in meters; with no known position every pair compares equal and the
				// order is left unchanged.
				return myLocation == null ? 0
						: Float.compare(myLocation.distanceTo(lhsLocation), myLocation.distanceTo(rhsLocation));
			}
		};

		nameComparator = new Comparator<SportLocation>() {
			@Override
			public int compare(SportLocation lhs, SportLocation rhs) {
				return lhs.getName().compareTo(rhs.getName());
			}
		};

		this.locations = new ArrayList<>();

		// A given location becomes the only entry; otherwise all cached locations are used, or
		// none if the cache is null.
		if (sportLocation != null) {
			this.locations.add(sportLocation);
		} else {
			if (RuntimeData.getInstance().getLocations() != null) {
				this.locations.addAll(RuntimeData.getInstance().getLocations());
			}
		}

		Collections.sort(locations, distanceComparator);
		// Keeps the nearest ten: 25 locations leave indices 0 to 9, while 4 locations are all
		// kept. The placeholder is added after this cut, so at most eleven rows appear.
		this.locations = this.locations.subList(0,
				locations.size() < 10 ? locations.size() : 10);

		// Placeholder entry (id -1) shown first, rendered as the search item
		SportLocation placeholderLocation = new SportLocation();
		placeholderLocation.setId(-1);

		this.locations.add(0, placeholderLocation);
	}

	@Override
	public int getCount() {
		return this.locations.size();
	}

	@Override
	public SportLocation getItem(int position) {
		return this.locations.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Always 0; callers identify rows by position or by the view tag.
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		SportLocation sportLocation = this.getItem(position);
		TextView textView;

		// The recycled view argument is ignored and a new view is inflated on each call;
		// getDropDownView repeats the same branching.
		if (sportLocation.getId() != -1) {
			textView = (TextView) LayoutInflater.from(parent.getContext()).inflate(
					R.layout.adapter_spinner, parent, false);
			textView.setText(sportLocation.getName());
			textView.setTag(sportLocation);

		} else {
			textView = (TextView) LayoutInflater.from(parent.getContext()).inflate(
					R.layout.search_item, parent, false);
			textView.setTag(sportLocation);
		}

		return textView;
	}

	@Override
	public View getDropDownView(int position, View view, ViewGroup parent) {
		SportLocation sportLocation = this.getItem(position);
		TextView textView;

		if (sportLocation.getId() != -1) {
			textView = (TextView) LayoutInflater.from(parent.getContext()).inflate(
					R.layout.adapter_spinner, parent, false);
			textView.setText(sportLocation.getName());
			textView.setTag(sportLocation);

		} else {
			textView = (TextView) LayoutInflater.from(parent.getContext()).inflate(
					R.layout.search_item, parent, false);
			textView.setTag(sportLocation);
		}

		return textView;
	}
}

/*
 * List adapter for sport locations with single selection. Tapping a row records its location as
 * selected and refreshes the list, and getView marks the selected row with a white check icon.
 * Selection is kept by object identity, so it survives rebinding but does not carry over to the
 * new objects passed to setSportLocations.
 */
package net.prilanor.tmate.ui.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.prilanor.tmate.R;
import net.prilanor.tmate.models.SportLocation;

public class LocationsSearchAdapter extends BaseAdapter
{

    private List<SportLocation> sportLocations = new ArrayList<SportLocation>();
    /**
     * Null until a row is tapped; setSportLocations does not reset it.
     */
    private SportLocation selectedSportLocation;

    public SportLocation getSelectedSportLocation()
    {
        return selectedSportLocation;
    }

    public void setSportLocations(List<SportLocation> sportLocations)
    {
        // Keeps the given list itself rather than a copy, and refreshes the rows at once.
        this.sportLocations = sportLocations;
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        return sportLocations.size();
    }

    @Override
    public SportLocation getItem(int position)
    {
        return sportLocations.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        VHolder holder;
        if (convertView == null)
        {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_spinner, parent, false);
            // The layout's root view must itself be a TextView, because it is cast directly.
            holder = new VHolder((TextView) convertView);
            convertView.setTag(holder);
        } else
        {
            holder = (VHolder) convertView.getTag();
        }
        final SportLocation sportLocation = getItem(position);
        holder.textView.setText(sportLocation.getName());
        holder.textView.setBackgroundColor(parent.getResources().getColor(R.color.search_blue));
        holder.textView.setTextColor(Color.WHITE);
        // The listener is replaced on every bind so a recycled row selects the location it now
        // shows.
        convertView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                selectedSportLocation = sportLocation;
                notifyDataSetChanged();
            }
        });
        // Reference comparison: an equal but different SportLocation object is not shown as
        // selected.
        if (sportLocation == selectedSportLocation)
        {
            holder.textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_white, 0);
        } else
        {
            // Setting the transparent icon replaces any white check left from an earlier bind of a
            // recycled row.
            holder.textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_transparent, 0);
        }
        return convertView;
    }

    class VHolder
    {
        TextView textView;

        public VHolder(TextView textView)
        {
            this.textView = textView;
            // Runs once per inflated row, since a VHolder is created only when convertView is
            // null.
            this.textView.setCompoundDrawablePadding(textView.getContext().getResources().getDimensionPixelSize(R.dimen.drawable_padding));
        }
    }
}

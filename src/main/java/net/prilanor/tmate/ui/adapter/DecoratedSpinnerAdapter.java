package net.prilanor.tmate.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Puts one "all" row, inflated from the given layout and left without a tag, before the rows of
 * the wrapped adapter. Callers tell the "all" row from the wrapped rows by its null tag.
 */
public class DecoratedSpinnerAdapter extends BaseAdapter {

    private BaseAdapter adapter;
    private Context context;
    private int layoutResId;

    public DecoratedSpinnerAdapter(BaseAdapter adapter, Context context, int layoutResId) {
        this.adapter = adapter;
        this.context = context;
        this.layoutResId = layoutResId;
    }

    @Override
    public int getCount() {
        return adapter.getCount() + 1;
    }

    /**
     * Null for the "all" row, otherwise the wrapped adapter's item.
     */
    @Override
    public Object getItem(int position) {
        return position == 0 ? null : adapter.getItem(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position == 0 ? -1 : adapter.getItemId(position - 1);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position == 0) {
            return LayoutInflater.from(context).inflate(layoutResId, parent, false);
        }
        // A Spinner allows one view type, so a recycled view may be the "all" row; the wrapped
        // adapter always builds its own.
        return adapter.getView(position - 1, null, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (position == 0) {
            return LayoutInflater.from(context).inflate(layoutResId, parent, false);
        }
        return adapter.getDropDownView(position - 1, null, parent);
    }
}

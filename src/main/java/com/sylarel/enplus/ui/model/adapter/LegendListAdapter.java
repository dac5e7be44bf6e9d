/*
 * Shows a generic item list as legend rows in a BaseAdapter-backed list; each row is bound by a
 * LegendViewHolder stored in the view's tag. On every getView the holder first has its colors
 * reset in editable mode. It then receives the current Filter listener and is bound to the item at
 * that position.
 */
package com.sylarel.enplus.ui.model.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.model.holder.LegendViewHolder;
import com.sylarel.enplus.ui.model.listener.Filter;

import java.util.ArrayList;
import java.util.List;

public class LegendListAdapter<T> extends BaseAdapter {
    boolean editable;

    private Context context;

    private List<T> items = new ArrayList<T>();

    private LayoutInflater inflater;

    private Filter listener;

    public LegendListAdapter(Context context, List<T> items, boolean editable) {
        this.editable = editable;
        this.context = context;
        this.items.clear();
        // The items are copied into this adapter's own list, so later changes to the caller's list
        // are not seen.
        this.items.addAll(items);
        inflater = LayoutInflater.from(this.context);
    }

    public void setListener(Filter listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        LegendViewHolder holder;
        if (v == null) {
            v = inflater.inflate(R.layout.item_legend_layout, null);
            holder = new LegendViewHolder<>(context, v);
            v.setTag(holder);
        } else {
            holder = (LegendViewHolder) v.getTag();
        }

        if (editable) {
            // Runs on every bind, not only on creation, so a recycled row starts from reset colors
            // each time.
            holder.resetColors();
        }
        // Set on each bind, so a listener given after rows exist still reaches recycled rows.
        holder.setClickListener(listener);
        holder.bind(items.get(position));

        return v;
    }
}

/*
 * Shows a generic item list as legend rows in a RecyclerView using LegendViewHolder. Holder setup
 * happens only once, in createLegendHolder: the color reset in editable mode and the Filter
 * listener. Binding then just hands the holder its item.
 */
package com.sylarel.enplus.ui.model.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.model.holder.LegendViewHolder;
import com.sylarel.enplus.ui.model.listener.Filter;

import java.util.ArrayList;
import java.util.List;

public class LegendRecyclerAdapter<T> extends RecyclerView.Adapter {
    boolean editable;

    private Context context;

    private List<T> items = new ArrayList<>();

    private LayoutInflater inflater;

    private Filter listener;

    public LegendRecyclerAdapter(Context context, List<T> items, boolean editable) {
        this.editable = editable;
        this.context = context;
        this.items.clear();
        // Copies the items, so later changes to the caller's list are not reflected here.
        this.items.addAll(items);
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * The listener is read only here. setListener must therefore be called before holders are
     * created, or existing holders keep the earlier listener, which may be null.
     */
    public LegendViewHolder createLegendHolder(ViewGroup parent, int viewType) {
        View convertView = inflater.inflate(R.layout.item_legend_layout, null);
        LegendViewHolder holder = new LegendViewHolder<>(context, convertView);
        if (editable) {
            holder.resetColors();
        }
        holder.setClickListener(listener);
        return holder;
    }

    public void bindLegendHolder(LegendViewHolder holder, int position) {
        // Binding only passes the item; colors and listener stay as they were set at creation.
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * Affects only holders created after this call.
     */
    public void setListener(Filter listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createLegendHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindLegendHolder((LegendViewHolder) holder, position);
    }
}

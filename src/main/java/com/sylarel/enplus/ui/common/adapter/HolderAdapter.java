package com.sylarel.enplus.ui.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sylarel.enplus.ui.common.selectperson.BaseHolder;

import java.util.List;

/**
 * A ListView adapter whose rows are {@link BaseHolder}s of one class: the holder makes the row's
 * views once and binds each item to them. The whole adapter can be switched off
 * ({@link #setEnabled(boolean)}): holders then show their rows as not selectable.
 */
public class HolderAdapter<T> extends BaseAdapter {

    private final Context context;
    private final List<T> items;
    private final Class<? extends BaseHolder> holderClass;
    private final LayoutInflater inflater;
    private boolean enabled = true;

    public HolderAdapter(Context context, List<T> items, Class<? extends BaseHolder> holderClass) {
        this.context = context;
        this.items = items;
        this.holderClass = holderClass;
        this.inflater = LayoutInflater.from(context);
    }

    /** Whether the rows may be selected. */
    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseHolder holder;
        View view = convertView;
        if (view == null || !(view.getTag() instanceof BaseHolder)) {
            try {
                holder = holderClass.newInstance();
            } catch (InstantiationException | IllegalAccessException e) {
                throw new IllegalStateException("holder needs a public no-argument constructor", e);
            }
            holder.setContext(context);
            holder.setAdapter(this);
            view = holder.createView(inflater);
            view.setTag(holder);
        } else {
            holder = (BaseHolder) view.getTag();
        }
        holder.setPosition(position);
        holder.bind(getItem(position));
        return view;
    }
}

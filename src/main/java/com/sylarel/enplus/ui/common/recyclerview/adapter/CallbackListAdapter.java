/*
 * Adapter that keeps a list only to count rows and hands holder creation, binding and view types
 * to a FootAdapterCallback. On each bind it also hooks the row view so that a tap reaches the
 * callback's onItemDismiss through ItemClickListener and a long press reaches onItemMove, both
 * with the position captured at that bind.
 */
package com.sylarel.enplus.ui.common.recyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.billy.android.swipe.SmartSwipeWrapper;
import com.sylarel.enplus.ui.common.recyclerview.selection.FootAdapterCallback;

import java.util.List;

public class CallbackListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<T> items;
    public Context context;

    FootAdapterCallback delegate;

    public CallbackListAdapter(Context context, List<T> items, FootAdapterCallback callback) {
        this.context = context;
        this.items = items;
        this.delegate = callback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null when no callback is set, so a delegate is required before the RecyclerView
        // asks for holders.
        RecyclerView.ViewHolder viewHolder = null;
        if (delegate != null) {
            viewHolder = delegate.createViewHolder(parent,viewType);

        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (delegate != null) {
            delegate.bindViewHolder(holder, position);
            View view;
            // A swipe-wrapped SwipeActionViewHolder gets its listeners on the view from swipeLayout.getView()
            // instead of on the wrapper itemView.
            if (holder instanceof SwipeActionViewHolder && holder.itemView instanceof SmartSwipeWrapper) {
                view = ((SwipeActionViewHolder)holder).swipeLayout.getView();
            }else {
                view =  holder.itemView;
            }
            // A fresh listener on each bind replaces the old one, so taps use the position from
            // the latest bind.
            view.setOnClickListener(new ItemClickListener(this,position));
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    delegate.onItemMove(position);
                    // Returning true consumes the long press, so it is not also delivered as a
                    // click.
                    return true;
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public int getItemViewType(int position) {
        // -1 is how the callback defers; then the RecyclerView default type of 0 is used.
        int t = -1;
        if (delegate != null) {
            t = delegate.getItemViewType(position);
        }
        if (t != -1) {
            return t;
        }
        return super.getItemViewType(position);
    }
}

/*
 * Callback contract for an adapter delegate: it creates, binds and types view holders, and
 * receives position-based move and dismiss notifications.
 */
package com.sylarel.enplus.ui.common.recyclerview.selection;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public interface FootAdapterCallback {

    RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType);

    void bindViewHolder(RecyclerView.ViewHolder holder, int position);

    int getItemViewType(int position);

    void onItemMove(int position);

    void onItemDismiss(int position);

}

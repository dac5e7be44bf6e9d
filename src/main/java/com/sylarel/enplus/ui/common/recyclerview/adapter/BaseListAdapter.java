/*
 * Backs a RecyclerView with a caller-supplied list: the count is the list size, and
 * onBindViewHolder fetches the item at the position and passes it to bindItem.
 */
package com.sylarel.enplus.ui.common.recyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.List;

public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

  public Context context;
  public List<T> items;

  public BaseListAdapter(Context context,List<T>items){
    this.context = context;
    this.items = items;
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    T item = items.get(position);
    bindItem(item,holder,position);
  }

  public abstract void bindItem(T item, RecyclerView.ViewHolder holder, int position);

  @Override public long getItemId(int position) {
    // The id equals the position, so it follows the slot rather than the item.
    return position;
  }

  @Override public int getItemCount() {
    return items.size();
  }
}

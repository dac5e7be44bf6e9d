/*
 * RecyclerView adapter listing NoReadBean items with the item_no_read layout. Display is delegated
 * to NoReadViewHolder.bind, and each bind attaches a new ItemClickListener that captures the bean
 * bound at that moment. The stored context is the activity passed in, which ItemClickListener uses
 * to start ThemeActivity.
 */
package com.sylarel.enplus.ui.company_circle.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.company_circle.bean.NoReadBean;
import com.sylarel.enplus.ui.company_circle.theme_holder.NoReadViewHolder;

import java.util.List;

public class NoReadAdapter extends RecyclerView.Adapter {
	List<NoReadBean> items;
	Context context;

	public NoReadAdapter(Activity activity, List<NoReadBean> items) {
		this.context = activity;
		this.items = items;
	}

	@Override
	public NoReadViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createItemHolder(parent, viewType);
	}

	public NoReadViewHolder createItemHolder(ViewGroup parent, int viewType) {
		View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_no_read, parent, false);
		NoReadViewHolder holder = new NoReadViewHolder(rootView);
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindItem((NoReadViewHolder)holder, position);
	}

	public void bindItem(NoReadViewHolder holder, int position) {
		// items must be non-null here; getItemCount returns 0 for a null list, so no bind happens
		// then.
		final NoReadBean bean = items.get(position);
		holder.bind(bean);
		// The captured bean, not the click-time position, decides which theme opens.
		holder.itemView.setOnClickListener(new ItemClickListener(this, bean));
	}

	@Override
	public int getItemCount() {
		return items == null ? 0 : items.size();
	}

}

/*
 * Holder for a filter row, used by both filter adapters. Its package-private fields let those
 * adapters bind the name and check icon directly.
 */
package com.sylarel.enplus.ui.trip.hotel.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;

public class HotelFilterViewHolder extends RecyclerView.ViewHolder{
	TextView nameText;
	ImageView selectIcon;
	/**
	 * Hides the inherited public itemView field with one that points to the same view.
	 */
	View itemView;

	public HotelFilterViewHolder(View itemView) {
		super(itemView);
		this.itemView = itemView;

		nameText = itemView.findViewById(R.id.item_hotel_filter_name_tv);
		selectIcon = itemView.findViewById(R.id.item_hotel_filter_select_iv);
	}
}

package com.sylarel.enplus.ui.attendance.view_holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;

/**
 * Row of the month picker: the month's text and a tick shown on the selected month.
 */
public class MonthSelectViewHolder extends RecyclerView.ViewHolder {

    public TextView monthTv;
    public ImageView selectIv;

    public MonthSelectViewHolder(View itemView) {
        super(itemView);
        monthTv = itemView.findViewById(R.id.month_select_tv);
        selectIv = itemView.findViewById(R.id.month_select_iv);
    }
}

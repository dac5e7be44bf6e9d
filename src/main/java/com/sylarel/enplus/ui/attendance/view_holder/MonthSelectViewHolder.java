package com.sylarel.enplus.ui.attendance.view_holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class MonthSelectViewHolder extends RecyclerView.ViewHolder {
    public MonthSelectViewHolder(View itemView) { super(itemView); }
}

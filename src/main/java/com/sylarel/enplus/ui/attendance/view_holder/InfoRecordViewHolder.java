package com.sylarel.enplus.ui.attendance.view_holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class InfoRecordViewHolder extends RecyclerView.ViewHolder {
    public InfoRecordViewHolder(View itemView) { super(itemView); }
}

package com.sylarel.enplus.ui.attendance.view_holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SignInArrangeViewHolder extends RecyclerView.ViewHolder {
    public SignInArrangeViewHolder(View itemView) { super(itemView); }
}

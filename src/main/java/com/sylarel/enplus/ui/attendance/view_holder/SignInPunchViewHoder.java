package com.sylarel.enplus.ui.attendance.view_holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SignInPunchViewHoder extends RecyclerView.ViewHolder {
    public SignInPunchViewHoder(View itemView) { super(itemView); }
}

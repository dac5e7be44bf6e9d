package com.sylarel.enplus.ui.common.customview.date_pick_wheel.listener;


// SKELETON
public interface OnDateSetListener {
}

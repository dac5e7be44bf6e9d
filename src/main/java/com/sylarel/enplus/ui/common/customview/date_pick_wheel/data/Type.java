package com.sylarel.enplus.ui.common.customview.date_pick_wheel.data;


// SKELETON
public enum Type {
}

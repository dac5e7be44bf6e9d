package com.sylarel.enplus.ui.common.customview.lockview.listener;


// SKELETON
public interface OnGestureLockListener {
}

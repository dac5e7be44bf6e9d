package com.sylarel.enplus.frame.pickerview.listener;


// SKELETON
public interface OnPickerSelectListener {
}

package com.sylarel.enplus.ui.common.customview.sweep_slide;


// SKELETON
public class BaseSweepAdapter<T> extends android.widget.BaseAdapter {
}

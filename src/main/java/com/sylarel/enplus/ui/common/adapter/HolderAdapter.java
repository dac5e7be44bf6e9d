package com.sylarel.enplus.ui.common.adapter;


// SKELETON
public class HolderAdapter<T> extends android.widget.BaseAdapter {
}

package com.sylarel.enplus.ui.common.customview.range_seek_bar;


// SKELETON
public class SeekBarState {
}

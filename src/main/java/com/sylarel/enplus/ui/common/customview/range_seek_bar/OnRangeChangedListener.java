/*
 * Callbacks for a RangeSeekBar: left and right values as they change, and when dragging of either
 * side starts and stops.
 */
package com.sylarel.enplus.ui.common.customview.range_seek_bar;

/**
 * 拖动 rangeSeekBar 时监听返回的变化值
 */
public interface OnRangeChangedListener {
    void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);
    void onStartTrackingTouch(RangeSeekBar view, boolean isLeft);
    void onStopTrackingTouch(RangeSeekBar view, boolean isLeft);
}

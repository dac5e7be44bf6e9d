package com.sylarel.enplus.ui.common.customview.range_seek_bar;

/**
 * Where one thumb of a {@link RangeSeekBar} stands: its value and the text shown above it.
 */
public class SeekBarState {

    public float value;
    public String indicatorText;

    @Override
    public String toString() {
        return "value:" + value + ", indicatorText:" + indicatorText;
    }
}

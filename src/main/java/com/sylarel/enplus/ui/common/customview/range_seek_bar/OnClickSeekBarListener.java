/*
 * Reports which side of a seek bar was clicked and its selected progress.
 */
package com.sylarel.enplus.ui.common.customview.range_seek_bar;

public interface OnClickSeekBarListener {
    void onClick(boolean isLeft, float selectProgress);
}

package com.sylarel.enplus.ui.common.customview.sweep_slide;

import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;

/**
 * What a sweep row reports to its list: taps, long presses and the action a sideways sweep
 * chose; and whether a sweep may start at all.
 */
public interface SweepMoveDelegate {

    /** Whether a row may be swept now (false keeps rows still, e.g. while selecting). */
    boolean canTryCapture();

    /** The row at this position was tapped. */
    void onItemClick(int position);

    /** The row at this position was pressed long. */
    void onItemLong(int position);

    /** A sweep of the row at this position chose this action. */
    void operationAction(SlideAction slideAction, int position);
}

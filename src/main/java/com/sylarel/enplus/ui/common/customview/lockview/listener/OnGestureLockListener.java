package com.sylarel.enplus.ui.common.customview.lockview.listener;

/**
 * Told how a gesture on a {@link com.sylarel.enplus.ui.common.customview.lockview.GestureLockView}
 * goes. A pattern is the string of the touched points' numbers ("0" to "8", row by row) in
 * touch order.
 */
public interface OnGestureLockListener {

    /** A finger went down on the first point. */
    void onStarted();

    /** A point was added; {@code progress} is the pattern so far. */
    void onProgress(String progress);

    /** The finger was lifted; {@code result} is the whole pattern. */
    void onComplete(String result);
}

package com.sylarel.enplus.ui.common.customview.lockview.listener;

/**
 * What a gesture lock view reports while a pattern is drawn. A pattern is the string of the
 * touched points' numbers in order, "1" top left to "9" bottom right (e.g. "1235789").
 */
public interface OnGestureLockListener {

    /** The finger touched the first point. */
    void onStarted();

    /** A point was added; the pattern so far. */
    void onProgress(String patternStr);

    /** The finger was lifted; the whole pattern. */
    void onComplete(String patternStr);
}

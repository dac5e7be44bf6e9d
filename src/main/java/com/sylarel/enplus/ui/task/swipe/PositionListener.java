/*
 * Callback interface that reports a single new integer position to its listener.
 */
package com.sylarel.enplus.ui.task.swipe;

public interface PositionListener {

    void onPositionChanged(int position);
}

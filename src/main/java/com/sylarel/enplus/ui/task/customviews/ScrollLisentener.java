/*
 * Callback that ScrollLinearLayout invokes once its Scroller reports the slide finished.
 */
package com.sylarel.enplus.ui.task.customviews;

public interface ScrollLisentener {
    void onFinished();
}

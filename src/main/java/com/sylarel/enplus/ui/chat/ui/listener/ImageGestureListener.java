/*
 * Callbacks for three image gestures: a confirmed single tap, a long press and a downward fling.
 */
package com.sylarel.enplus.ui.chat.ui.listener;

public interface ImageGestureListener {

    void onImageGestureSingleTapConfirmed();

    void onImageGestureLongPress();

    void onImageGestureFlingDown();
}

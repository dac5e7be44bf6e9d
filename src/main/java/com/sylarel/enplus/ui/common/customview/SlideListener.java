package com.sylarel.enplus.ui.common.customview;

/**
 * Told which way a list is being scrolled.
 */
public interface SlideListener {
    /**
     * @param direction true: the content moves up (towards the bottom of the list);
     *                  false: it moves down (towards the top)
     */
    void onSlide(boolean direction);
}

/*
 * On release, passes 1 or 0 to c depending on movement along the swipe axis, and compares B with
 * threshold only when that movement is exactly zero.
 */
package com.sylarel.enplus.frame.sweep;

import com.billy.android.swipe.b.h;

public class SwipeActionBehavior extends h {
    /**
     * Used only for the zero-movement case; SwipeActionView.setSwipeThreshold forwards new values
     * here.
     */
    private float threshold = 0.2f;

    /**
     * 松手时按滑动方向上的移动量和进度决定展开或关闭
     */
    @Override
    protected void b(float xMove, float yMove) {
        // Stays false for any r outside the four cases, so such values lead to c(0).
        boolean shouldOpen = false;
        // r 为滑动方向：1 向右，2 向左，4 向下，8 向上
        switch (r) {
            case 1:
                // Example: xMove 3 gives 1; xMove 0 with B 0.3 gives 1, since 0.3 > 0.2; xMove -2
                // gives 0 whatever B is.
                shouldOpen = xMove > 0 || (xMove == 0 && B > threshold);
                break;

            case 2:
                shouldOpen = xMove < 0 || (xMove == 0 && B > threshold);
                break;

            case 4:
                shouldOpen = yMove > 0 || (yMove == 0 && B > threshold);
                break;

            case 8:
                shouldOpen = yMove < 0 || (yMove == 0 && B > threshold);
                break;
        }
        c(shouldOpen ? 1 : 0);
    }



    public void setThreshold(float threshold) {
        this.threshold = threshold;
    }
}

/* Stand-in for SmartSwipe's StayConsumer: SmartSwipe is not served. */
package com.billy.android.swipe.b;

import com.billy.android.swipe.e;

/**
 * Moves nothing: a swipe far enough reports "opened" in its direction and is closed again at
 * once (for gestures like "swipe to the next record").
 */
public class d_2 extends e {

    @Override
    protected void b(float xMove, float yMove) {
        c(B > 0.2f ? 1 : 0);
    }

    @Override
    protected void onOpened() {
        ad();
    }
}

/* Stand-in for SmartSwipe's SwipeListener: SmartSwipe is not served. The method names are the
 * ones the app's (obfuscated) listeners implement. */
package com.billy.android.swipe.c;

import com.billy.android.swipe.SmartSwipeWrapper;
import com.billy.android.swipe.e;

/** Hears what a swipe consumer does. */
public interface b_2 {

    /** The consumer was attached to the wrapper. */
    void a(SmartSwipeWrapper wrapper, e consumer);

    /** The consumer was taken off the wrapper. */
    void b(SmartSwipeWrapper wrapper, e consumer);

    /** The swipe state changed (state: 0 idle, 1 dragging, 2 settling). */
    void a(SmartSwipeWrapper wrapper, e consumer, int state, int direction, float progress);

    /** A swipe in this direction began. */
    void b(SmartSwipeWrapper wrapper, e consumer, int direction);

    /** The swipe moved; progress 0 (closed) to 1 (open). */
    void a(SmartSwipeWrapper wrapper, e consumer, int direction, boolean settling, float progress);

    /** The finger left after a swipe. */
    void a(SmartSwipeWrapper wrapper, e consumer, int direction, float progress, float xVelocity, float yVelocity);

    /** The swipe in this direction came to rest open. */
    void a(SmartSwipeWrapper wrapper, e consumer, int direction);

    /** The swipe in this direction came to rest closed. */
    void c(SmartSwipeWrapper wrapper, e consumer, int direction);
}

/* Stand-in for SmartSwipe's SimpleSwipeListener: SmartSwipe is not served. */
package com.billy.android.swipe.c;

import com.billy.android.swipe.SmartSwipeWrapper;
import com.billy.android.swipe.e;

/** A {@link b_2} that does nothing; override what is needed. */
public abstract class a_2 implements b_2 {

    @Override
    public void a(SmartSwipeWrapper wrapper, e consumer) {
    }

    @Override
    public void b(SmartSwipeWrapper wrapper, e consumer) {
    }

    @Override
    public void a(SmartSwipeWrapper wrapper, e consumer, int state, int direction, float progress) {
    }

    @Override
    public void b(SmartSwipeWrapper wrapper, e consumer, int direction) {
    }

    @Override
    public void a(SmartSwipeWrapper wrapper, e consumer, int direction, boolean settling, float progress) {
    }

    @Override
    public void a(SmartSwipeWrapper wrapper, e consumer, int direction, float progress, float xVelocity, float yVelocity) {
    }

    @Override
    public void a(SmartSwipeWrapper wrapper, e consumer, int direction) {
    }

    @Override
    public void c(SmartSwipeWrapper wrapper, e consumer, int direction) {
    }
}

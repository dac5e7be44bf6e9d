/* Stand-in for SmartSwipe's SwipeConsumer: SmartSwipe is not served. The method names are the
 * ones the app's (obfuscated) calls use. This base consumer only follows the gesture (progress
 * 0 to 1 per direction) and tells its listeners; subclasses move views with it. */
package com.billy.android.swipe;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import com.billy.android.swipe.c.b_2;

import java.util.ArrayList;
import java.util.List;

/** Turns drags on its wrapper into swipes in the enabled directions. */
public abstract class e {

    public static final int DIRECTION_LEFT = 1;
    public static final int DIRECTION_RIGHT = 2;
    public static final int DIRECTION_TOP = 4;
    public static final int DIRECTION_BOTTOM = 8;

    private static final int SETTLE_DURATION = 200;

    protected SmartSwipeWrapper wrapper;
    /** The direction being swiped (0: none). */
    protected int r;
    /** Progress of the swipe: 0 closed, 1 open. */
    protected float B;
    /** The directions that may be swiped. */
    protected int enabledDirections;
    boolean opened;
    int direction;
    private final List<b_2> listeners = new ArrayList<>();
    private f group;
    private Interpolator interpolator = new DecelerateInterpolator();
    private ValueAnimator animator;

    void attach(SmartSwipeWrapper wrapper) {
        this.wrapper = wrapper;
        onAttached();
        for (b_2 listener : new ArrayList<>(listeners)) {
            listener.a(wrapper, this);
        }
    }

    /** Called when attached to its wrapper. */
    protected void onAttached() {
    }

    /** Enables swiping from the left edge (rightwards). */
    public e Q() {
        enabledDirections |= DIRECTION_LEFT;
        return this;
    }

    /** Enables swiping from the right edge (leftwards). */
    public e R() {
        enabledDirections |= DIRECTION_RIGHT;
        return this;
    }

    /** Disables swiping from the left edge. */
    public e X() {
        enabledDirections &= ~DIRECTION_LEFT;
        return this;
    }

    /** Disables swiping from the right edge. */
    public e Y() {
        enabledDirections &= ~DIRECTION_RIGHT;
        return this;
    }

    /** Enables both horizontal directions. */
    public e U() {
        enabledDirections |= DIRECTION_LEFT | DIRECTION_RIGHT;
        return this;
    }

    /** Adds the consumer to a group in which only one is open at a time. */
    public e a(f exclusiveGroup) {
        this.group = exclusiveGroup;
        exclusiveGroup.a(this);
        return this;
    }

    /** Adds a listener. */
    public e b(b_2 listener) {
        listeners.add(listener);
        return this;
    }

    /** The interpolator of the settle animation. */
    public e a(Interpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    /** Whether the swipe rests open. */
    public boolean aI() {
        return opened;
    }

    /** Opens in the first enabled direction, animated. */
    public void K() {
        int dir = firstEnabled();
        if (dir != 0) {
            r = dir;
            direction = dir;
            c(1);
        }
    }

    /** Closes, animated. */
    public void N() {
        if (r != 0 || B > 0) {
            c(0);
        }
    }

    /** Closes, animated (same as {@link #N()}). */
    public void O() {
        N();
    }

    /** Closes at once, without animation or callbacks. */
    public void ad() {
        if (animator != null) {
            animator.cancel();
        }
        B = 0;
        opened = false;
        onProgress(false);
        r = 0;
        direction = 0;
    }

    private int firstEnabled() {
        for (int dir : new int[]{DIRECTION_LEFT, DIRECTION_RIGHT, DIRECTION_TOP, DIRECTION_BOTTOM}) {
            if ((enabledDirections & dir) != 0) {
                return dir;
            }
        }
        return 0;
    }

    boolean isSettled() {
        return animator == null || !animator.isRunning();
    }

    /** A drag in this direction began: take it when the direction is enabled. */
    boolean tryCapture(int dir) {
        if (!canCapture(dir)) {
            return false;
        }
        if (opened) {
            return true;
        }
        r = dir;
        direction = dir;
        for (b_2 listener : new ArrayList<>(listeners)) {
            listener.b(wrapper, this, dir);
            listener.a(wrapper, this, 1, dir, B);
        }
        return true;
    }

    /** Whether a drag in this direction would be taken (an open swipe is taken back by a drag the other way). */
    boolean canCapture(int dir) {
        return isSettled() && (opened ? dir == opposite(r) : (enabledDirections & dir) != 0);
    }

    private static int opposite(int dir) {
        switch (dir) {
            case DIRECTION_LEFT:
                return DIRECTION_RIGHT;
            case DIRECTION_RIGHT:
                return DIRECTION_LEFT;
            case DIRECTION_TOP:
                return DIRECTION_BOTTOM;
            case DIRECTION_BOTTOM:
                return DIRECTION_TOP;
            default:
                return 0;
        }
    }

    /** The distance that means fully open. */
    protected int maxDistance() {
        if (wrapper == null) {
            return 1;
        }
        boolean horizontal = r == DIRECTION_LEFT || r == DIRECTION_RIGHT;
        return Math.max(1, horizontal ? wrapper.getWidth() : wrapper.getHeight());
    }

    /** The finger moved by (dx, dy) since it went down. */
    void onDrag(float dx, float dy) {
        if (r == 0) {
            return;
        }
        float distance;
        switch (r) {
            case DIRECTION_LEFT:
                distance = dx;
                break;
            case DIRECTION_RIGHT:
                distance = -dx;
                break;
            case DIRECTION_TOP:
                distance = dy;
                break;
            default:
                distance = -dy;
                break;
        }
        if (opened) {
            distance = maxDistance() + distance;
        }
        B = Math.max(0, Math.min(1, distance / maxDistance()));
        onProgress(false);
    }

    /** The finger left after moving by (dx, dy). */
    void onRelease(float dx, float dy) {
        for (b_2 listener : new ArrayList<>(listeners)) {
            listener.a(wrapper, this, r, B, dx, dy);
        }
        b(dx, dy);
    }

    /**
     * Decides on release whether the swipe opens: the base opens when more than a third of the
     * way is done. The arguments are the finger's movement.
     */
    protected void b(float xMove, float yMove) {
        c(B > 1f / 3 ? 1 : 0);
    }

    /** Settles open (1) or closed (0), animated, then tells the listeners. */
    protected void c(int open) {
        if (animator != null) {
            animator.cancel();
        }
        final boolean toOpen = open == 1;
        animator = ValueAnimator.ofFloat(B, toOpen ? 1f : 0f);
        animator.setDuration(SETTLE_DURATION);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                B = (float) animation.getAnimatedValue();
                onProgress(true);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    settled(toOpen);
                }
            }
        });
        animator.start();
    }

    private void settled(boolean toOpen) {
        int dir = r;
        opened = toOpen;
        for (b_2 listener : new ArrayList<>(listeners)) {
            listener.a(wrapper, this, 0, dir, B);
        }
        if (toOpen) {
            if (group != null) {
                group.onOpened(this);
            }
            for (b_2 listener : new ArrayList<>(listeners)) {
                listener.a(wrapper, this, dir);
            }
            onOpened();
        } else {
            r = 0;
            direction = 0;
            for (b_2 listener : new ArrayList<>(listeners)) {
                listener.c(wrapper, this, dir);
            }
        }
    }

    /** Called after the swipe came to rest open (and the listeners were told). */
    protected void onOpened() {
    }

    private void onProgress(boolean settling) {
        layoutProgress();
        for (b_2 listener : new ArrayList<>(listeners)) {
            listener.a(wrapper, this, r, settling, B);
        }
    }

    /** Moves the views for the current direction and progress; the base moves nothing. */
    protected void layoutProgress() {
    }
}

/* Stand-in for SmartSwipe's SmartSwipeWrapper: SmartSwipe is not served. It holds the wrapped
 * view and hands drag gestures to the attached consumers ({@link e}). */
package com.billy.android.swipe;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/** A FrameLayout around one content view; its consumers turn drags into swipes. */
public class SmartSwipeWrapper extends FrameLayout {

    private View contentView;
    private final List<e> consumers = new ArrayList<>();
    private final int touchSlop;
    private float downX;
    private float downY;
    private e capturing;

    public SmartSwipeWrapper(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    void setContentView(View view) {
        this.contentView = view;
        // a row that wraps its content keeps doing so; anything else fills the wrapper
        int height = view.getLayoutParams() != null && view.getLayoutParams().height == LayoutParams.WRAP_CONTENT
                ? LayoutParams.WRAP_CONTENT : LayoutParams.MATCH_PARENT;
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, height));
    }

    /** The wrapped view. */
    public View getContentView() {
        return contentView;
    }

    /** Attaches a consumer; returns it for further settings. */
    public <T extends e> T addConsumer(T consumer) {
        consumers.add(consumer);
        consumer.attach(this);
        return consumer;
    }

    public void removeConsumer(e consumer) {
        consumers.remove(consumer);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                capturing = null;
                View under = childAt(ev.getX(), ev.getY());
                for (e consumer : consumers) {
                    if (consumer.isSettled() && consumer.opened && (under == null || under == contentView)) {
                        // A tap on an open swipe's content closes it; its drawer takes its own taps.
                        capturing = consumer;
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                int direction = 0;
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    direction = dx > 0 ? e.DIRECTION_LEFT : e.DIRECTION_RIGHT;
                } else if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
                    direction = dy > 0 ? e.DIRECTION_TOP : e.DIRECTION_BOTTOM;
                }
                // as on Android, a wrapper inside under the finger that swipes this way keeps the drag
                if (direction != 0 && !innerTakes(this, downX, downY, direction)) {
                    for (e consumer : consumers) {
                        if (consumer.tryCapture(direction)) {
                            capturing = consumer;
                            getParent().requestDisallowInterceptTouchEvent(true);
                            return true;
                        }
                    }
                }
                break;
            default:
                break;
        }
        return false;
    }

    /** Whether a wrapper inside the group, under (x, y) of it, would take a drag in this direction. */
    private static boolean innerTakes(ViewGroup group, float x, float y, int direction) {
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            View child = group.getChildAt(i);
            float cx = x + group.getScrollX() - child.getLeft() - child.getTranslationX();
            float cy = y + group.getScrollY() - child.getTop() - child.getTranslationY();
            if (child.getVisibility() != VISIBLE || cx < 0 || cy < 0 || cx >= child.getWidth() || cy >= child.getHeight()) {
                continue;
            }
            if (child instanceof SmartSwipeWrapper) {
                for (e consumer : ((SmartSwipeWrapper) child).consumers) {
                    if (consumer.canCapture(direction)) {
                        return true;
                    }
                }
            }
            if (child instanceof ViewGroup && innerTakes((ViewGroup) child, cx, cy, direction)) {
                return true;
            }
        }
        return false;
    }

    /** The topmost shown child at (x, y) of the wrapper, where it lies now, or null. */
    private View childAt(float x, float y) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            float left = child.getLeft() + child.getTranslationX();
            float top = child.getTop() + child.getTranslationY();
            if (child.getVisibility() == VISIBLE && x >= left && x < left + child.getWidth()
                    && y >= top && y < top + child.getHeight()) {
                return child;
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (capturing == null) {
            return super.onTouchEvent(event);
        }
        float dx = event.getX() - downX;
        float dy = event.getY() - downY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                capturing.onDrag(dx, dy);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                e consumer = capturing;
                capturing = null;
                if (consumer.opened && Math.abs(dx) < touchSlop && Math.abs(dy) < touchSlop) {
                    consumer.N();
                } else {
                    consumer.onRelease(dx, dy);
                }
                return true;
            default:
                return true;
        }
    }
}

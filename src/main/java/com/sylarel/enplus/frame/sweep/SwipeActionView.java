/*
 * Adds a swipe consumer to a bound view that shows EnItemViewHolder's panel, forwards swipe
 * progress to the holder and passes the selected adapter item to the callback. bindView must run
 * first, because it creates the consumer, the behavior and the holder that setAdapter and
 * setSwipeThreshold rely on.
 */
package com.sylarel.enplus.frame.sweep;

import android.graphics.Color;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.billy.android.swipe.SmartSwipeWrapper;
import com.billy.android.swipe.e;

public class SwipeActionView<T> extends SwipeViewBase<T> {

    private SwipeActionBehavior behavior;
    private EnItemViewHolder itemHolder;

    @Override
    public boolean isSwipeEnabled() {
        return true;
    }

    @Override
    public void bindView(View view) {
        super.bindView(view);
        // The check on swipe keeps a repeated bindView on this instance from adding a second
        // consumer and holder.
        if (wrapper != null && swipe == null) {
            behavior = new SwipeActionBehavior();
            itemHolder = new EnItemViewHolder(context);
            // The panel view, the transparent background color and an AccelerateInterpolator are
            // handed to the consumer chain.
            swipe = wrapper.addConsumer(behavior).f(itemHolder.getRootView())
                    .s(getBackgroundColor()).a(new AccelerateInterpolator());
            swipe.b(new com.billy.android.swipe.c.b_2() {
                @Override
                public void a(SmartSwipeWrapper wrapper, e swipeConsumer, int direction, float moveDistance, float downX, float downY) {

                }

                @Override
                public void a(SmartSwipeWrapper wrapper, e swipeConsumer) {

                }

                @Override
                public void a(SmartSwipeWrapper wrapper, e swipeConsumer, int direction, boolean settling, float progress) {
                    if (itemHolder != null) {
                        itemHolder.onSwipe(wrapper, direction, settling, progress);
                    }
                }

                @Override
                public void a(SmartSwipeWrapper wrapper, e swipeConsumer, int direction, int threshold, float moveDistance) {

                }
                @Override
                public void c(SmartSwipeWrapper wrapper, e swipeConsumer, int direction) {

                }

                @Override
                public void a(SmartSwipeWrapper wrapper, e swipeConsumer, int direction) {
                    // 回调当前选中的动作
                    if (itemHolder != null && itemHolder.getSelectedIndex() != -1) {
                        T item;
                        // Direction 1 maps to left items, matching EnItemViewHolder, which draws
                        // left actions for direction 1. The adapter must be set by now because it
                        // is dereferenced here. The item may be null when the adapter finds no
                        // entry.
                        if (direction == 1) {
                            item = (T) adapter.getLeftItem(itemHolder.getSelectedIndex());
                        } else {
                            item = (T) adapter.getRightItem(itemHolder.getSelectedIndex());
                        }
                        if (callback != null && item != null) {
                            callback.accept(item);
                        }
                    }
                }

                @Override
                public void b(SmartSwipeWrapper wrapper, e swipeConsumer) {

                }

                @Override
                public void b(SmartSwipeWrapper wrapper, e swipeConsumer, int direction) {

                }

            });
        }
    }

    @Override
    public int getBackgroundColor() {
        return Color.TRANSPARENT;
    }

    @Override
    public void setAdapter(SwipeActionAdapter adapter) {
        // The base stores the adapter and calls swipe methods, so bindView must have run first;
        // the holder gets the adapter only if it exists.
        super.setAdapter(adapter);
        if (itemHolder != null) {
            itemHolder.setAdapter(adapter);
        }
    }

    public void setSwipeThreshold(float threshold) {
        // Has no effect before bindView, since the behavior is created there.
        if (behavior != null) {
            behavior.setThreshold(threshold);
        }
    }
}

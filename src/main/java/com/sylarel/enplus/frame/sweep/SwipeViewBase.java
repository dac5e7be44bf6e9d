/*
 * Holds the view, its swipe wrapper, the consumer, the adapter and the callback shared by swipe
 * views. Subclasses must set swipe in bindView, because setCallback, setAdapter, refresh,
 * resetSwipe and addSwipeListener all call it.
 */
package com.sylarel.enplus.frame.sweep;

import android.content.Context;
import android.view.View;

import com.billy.android.swipe.SmartSwipeWrapper;
import com.billy.android.swipe.b_2;
import com.billy.android.swipe.e;
import com.billy.android.swipe.f;

public abstract class SwipeViewBase<T> {
    protected e swipe;
    protected Context context;
    private View view;
    protected SmartSwipeWrapper wrapper;
    protected SwipeActionAdapter<T> adapter;
    protected SwipeActionCallback<T> callback;

    public abstract boolean isSwipeEnabled();

    public int getBackgroundColor() {
        // Black at alpha 0x2F; SwipeActionView overrides it with transparent.
        return 0x2F000000;
    }

    public void bindView(View view) {
        this.view = view;
        this.context = view.getContext();
        // Only the wrapper is obtained here; swipe stays null until a subclass creates it.
        this.wrapper = b_2.a(view);
    }

    public void setCallback(SwipeActionCallback<T> callback) {
        this.callback = callback;
        updateSwipeState();
    }

    public void addSwipeListener(f wrapperListener) {
        swipe.a(wrapperListener);
    }

    public void setAdapter(SwipeActionAdapter adapter) {
        this.adapter = adapter;
        resetSwipe();
        refresh();
    }

    /**
     * Each side is decided by its adapter count: Q or R when it has actions, X or Y when it is
     * empty. The adapter must be non-null.
     */
    public void refresh() {
        if (isSwipeEnabled()) {
            if (adapter.getLeftCount() > 0) {
                swipe.Q();
            } else {
                swipe.X();
            }
            if (adapter.getRightCount() > 0) {
                swipe.R();
            } else {
                swipe.Y();
            }
        } else {
            resetSwipe();
        }
    }

    public void resetSwipe() {
        swipe.ad();
    }

    public void updateSwipeState() {
        if (swipe.aI()) {
            swipe.N();
        }
    }

    public SmartSwipeWrapper getWrapper() {
        return wrapper;
    }

    public View getView() {
        return view;
    }

}

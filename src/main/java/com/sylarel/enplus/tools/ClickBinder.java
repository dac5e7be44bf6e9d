package com.sylarel.enplus.tools;

import android.annotation.SuppressLint;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Taps on one view: a single tap runs the click listener (unless the view's input takes the tap:
 * its condition says the input is clickable, i.e. being edited); a double tap or a long press runs
 * the "show full" listener (e.g. showing the whole text of a shortened field). Without a "show
 * full" listener a single tap runs at once.
 */
public class ClickBinder {

    /**
     * Decides at tap time whether the view's input is clickable (edited); the single tap counts
     * only when it is not.
     */
    public interface ClickCondition {
        boolean isClickable();
    }

    private final View view;
    private final ClickCondition condition;
    private View.OnClickListener clickListener;
    private View.OnClickListener doubleTapListener;

    public ClickBinder(View view) {
        this(view, (ClickCondition) null);
    }

    public ClickBinder(View view, final boolean clickable) {
        this(view, new ClickCondition() {
            @Override
            public boolean isClickable() {
                return clickable;
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    public ClickBinder(View view, ClickCondition condition) {
        this.view = view;
        this.condition = condition;
        final GestureDetector detector = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (doubleTapListener == null) {
                    performClick();
                    return true;
                }
                return false;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (doubleTapListener != null) {
                    performClick();
                    return true;
                }
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (doubleTapListener != null) {
                    doubleTapListener.onClick(ClickBinder.this.view);
                }
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (doubleTapListener != null) {
                    doubleTapListener.onClick(ClickBinder.this.view);
                    return true;
                }
                return false;
            }
        });
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return detector.onTouchEvent(event);
            }
        });
    }

    private void performClick() {
        if (clickListener != null && (condition == null || !condition.isClickable())) {
            clickListener.onClick(view);
        }
    }

    public ClickBinder setClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
        return this;
    }

    public ClickBinder setOnClickListener(View.OnClickListener listener) {
        return setClickListener(listener);
    }

    public ClickBinder bindClick(View.OnClickListener listener) {
        return setClickListener(listener);
    }

    public ClickBinder setDoubleTapListener(View.OnClickListener listener) {
        this.doubleTapListener = listener;
        return this;
    }

    public ClickBinder setShowFullListener(View.OnClickListener listener) {
        return setDoubleTapListener(listener);
    }

    public ClickBinder setOnShowFullListener(View.OnClickListener listener) {
        return setDoubleTapListener(listener);
    }

    public ClickBinder setLongClickListener(View.OnClickListener listener) {
        return setDoubleTapListener(listener);
    }

    public ClickBinder setDetailClickListener(View.OnClickListener listener) {
        return setDoubleTapListener(listener);
    }
}

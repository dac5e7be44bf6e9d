/*
 * Turns ListView scroll callbacks into load requests. When the list is scrolled to its first or
 * last row and no load is running, it shows that edge's spinner, switches to REFRESHING and calls
 * the OnRefreshListener. The caller must then call onRefreshComplete, which hides both spinners,
 * returns to RESET and records whether that edge may load again. A scroll listener set from
 * outside is kept aside and called before this logic, so callers can still watch scrolling.
 */
package com.sylarel.enplus.ui.chat.ui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;

/**
 * A list that loads more when scrolled to its start (older messages) or, in Mode.END or BOTH, to
 * its end. A spinner shows at that edge while loading.
 */
public class AutoRefreshListView extends ListView {

    public enum Mode {
        START, END, BOTH
    }

    /**
     * Asked for more items when the list reaches an edge that can load.
     */
    public interface OnRefreshListener {
        void onRefreshFromStart();

        void onRefreshFromEnd();
    }

    private enum State {
        REFRESHING, RESET
    }

    private Mode mode = Mode.START;
    /**
     * The edge of the load in progress; onRefreshComplete reads it to decide which flag to update
     * and whether to restore the scroll position.
     */
    private Mode currentMode = Mode.START;
    private State state = State.RESET;
    /**
     * Once a start load returns fewer items than asked for, this turns false and reaching the top
     * no longer starts loads; only onRefreshComplete changes it.
     */
    private boolean dataMayBeAtStart = true;
    private boolean dataMayBeAtEnd = true;
    private OnRefreshListener refreshListener;
    private ProgressBar startSpinner;
    private ProgressBar endSpinner;
    private OnScrollListener extraScrollListener;

    public AutoRefreshListView(Context context) {
        super(context);
        init(context);
    }

    public AutoRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AutoRefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        startSpinner = new ProgressBar(context);
        startSpinner.setVisibility(View.GONE);
        endSpinner = new ProgressBar(context);
        endSpinner.setVisibility(View.GONE);
        // Header and footer count in AbsListView positions, so firstVisibleItem 0 is this header
        // frame and totalItemCount includes both extra rows.
        addHeaderView(wrap(context, startSpinner), null, false);
        addFooterView(wrap(context, endSpinner), null, false);
        // Registers through super because the override below only stores the listener; registering
        // through it would leave the load logic unhooked.
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (extraScrollListener != null) {
                    extraScrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (extraScrollListener != null) {
                    extraScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
                // Allows one load at a time, and skips calls made before any rows are laid out.
                if (state != State.RESET || refreshListener == null || visibleItemCount == 0) {
                    return;
                }
                // Requires the list to overflow the screen. For example, 5 messages plus header
                // and footer make 7 rows; if all 7 are visible, no load starts.
                if (firstVisibleItem == 0 && dataMayBeAtStart && (mode == Mode.START || mode == Mode.BOTH)
                        && totalItemCount > visibleItemCount) {
                    startRefresh(Mode.START);
                } else if (firstVisibleItem + visibleItemCount >= totalItemCount && dataMayBeAtEnd
                        && (mode == Mode.END || mode == Mode.BOTH) && totalItemCount > visibleItemCount) {
                    startRefresh(Mode.END);
                }
            }
        });
    }

    private static View wrap(Context context, ProgressBar spinner) {
        android.widget.FrameLayout frame = new android.widget.FrameLayout(context);
        android.widget.FrameLayout.LayoutParams lp = new android.widget.FrameLayout.LayoutParams(
                android.widget.FrameLayout.LayoutParams.WRAP_CONTENT, android.widget.FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        frame.addView(spinner, lp);
        return frame;
    }

    /**
     * The spinner is shown before the listener runs, so a listener that calls onRefreshComplete at
     * once still ends with the spinner hidden.
     */
    private void startRefresh(Mode which) {
        onRefreshStart(which);
        if (which == Mode.START) {
            refreshListener.onRefreshFromStart();
        } else {
            refreshListener.onRefreshFromEnd();
        }
    }

    /**
     * Outside listeners go into a side slot that the internal listener calls first, so setting one
     * does not stop loading on scroll.
     */
    @Override
    public void setOnScrollListener(OnScrollListener l) {
        extraScrollListener = l;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    /** Shows the spinner at the given edge while items are loaded there. */
    public void onRefreshStart(Mode which) {
        state = State.REFRESHING;
        currentMode = which;
        (which == Mode.END ? endSpinner : startSpinner).setVisibility(View.VISIBLE);
    }

    /**
     * Loading is done: count items came where requestCount were asked for; fewer means that edge
     * has no more. needOffset keeps the rows that were on screen in place after items were put in
     * at the start.
     */
    public void onRefreshComplete(int count, int requestCount, boolean needOffset) {
        state = State.RESET;
        startSpinner.setVisibility(View.GONE);
        endSpinner.setVisibility(View.GONE);
        if (currentMode == Mode.START) {
            // For example, 20 asked and 20 returned keeps loading on; 7 returned switches it off.
            dataMayBeAtStart = count >= requestCount;
            if (needOffset && count > 0) {
                // The old first row now sits after the new items. With 20 items added and 1
                // header, position 21 is put at the top, so the rows on screen do not jump.
                setSelectionFromTop(count + getHeaderViewsCount(), 0);
            }
        } else {
            dataMayBeAtEnd = count >= requestCount;
        }
    }
}

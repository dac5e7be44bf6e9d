/*
 * Sets the list up for chat, with no automatic transcript scrolling and no dividers. Through
 * AutoRefreshListView's outside scroll-listener slot, it reports the start of each finger drag to
 * one OnListViewEventListener.
 */
package com.sylarel.enplus.ui.chat.ui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;

/**
 * The message list of a chat; tells the chat screen when the user starts scrolling it (the
 * input panel then folds away).
 */
public class MessageListView extends AutoRefreshListView {

    /**
     * Told when the user starts scrolling the list.
     */
    public interface OnListViewEventListener {
        void onListViewStartScroll();
    }

    private OnListViewEventListener listViewEventListener;

    public MessageListView(Context context) {
        super(context);
        init();
    }

    public MessageListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MessageListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setTranscriptMode(TRANSCRIPT_MODE_DISABLED);
        setDividerHeight(0);
        // This call goes to AutoRefreshListView's override, which keeps loading on scroll running.
        // A later outside call to setOnScrollListener replaces this listener and ends the drag
        // reports.
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only a finger drag counts; flings and scrolling from code do not report.
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL && listViewEventListener != null) {
                    listViewEventListener.onListViewStartScroll();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    public void setListViewEventListener(OnListViewEventListener listener) {
        this.listViewEventListener = listener;
    }
}

package com.sylarel.enplus.ui.chat.ui.tools;

import android.view.View;
import android.widget.ListView;

/**
 * ListView helpers for the chat lists.
 */
public class ListViewUtil {

    private ListViewUtil() {
    }

    public static void scrollToBottom(final ListView listView) {
        listView.post(new Runnable() {
            @Override
            public void run() {
                listView.setSelection(listView.getBottom());
                if (listView.getAdapter() != null && listView.getAdapter().getCount() > 0) {
                    listView.setSelection(listView.getAdapter().getCount() - 1);
                }
            }
        });
    }

    /**
     * Scrolls so that the row at position sits offset pixels below the top.
     */
    public static void scrollToPosition(final ListView listView, final int position, final int offset) {
        listView.post(new Runnable() {
            @Override
            public void run() {
                listView.setSelectionFromTop(position, offset);
            }
        });
    }

    /**
     * The view holder (the tag) of the row at the adapter index, or null when that row is not on
     * screen.
     */
    public static Object getViewHolderByIndex(ListView listView, int index) {
        int first = listView.getFirstVisiblePosition();
        int last = listView.getLastVisiblePosition();
        if (index < first || index > last) {
            return null;
        }
        View view = listView.getChildAt(index - first);
        return view == null ? null : view.getTag();
    }

    /**
     * True when the list's last row is (at least partly) on screen, or the list is empty.
     */
    public static boolean isLastMessageVisible(ListView listView) {
        if (listView == null || listView.getAdapter() == null || listView.getAdapter().getCount() == 0) {
            return true;
        }
        int lastIndex = listView.getAdapter().getCount() - 1;
        return listView.getLastVisiblePosition() >= lastIndex - listView.getFooterViewsCount();
    }
}

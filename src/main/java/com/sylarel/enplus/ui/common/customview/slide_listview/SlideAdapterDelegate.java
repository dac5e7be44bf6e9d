/*
 * Supplies the adapter's row count, view-type count, holder class per position and per-row
 * binding.
 */
package com.sylarel.enplus.ui.common.customview.slide_listview;

public interface SlideAdapterDelegate {
    Class<? extends SlideViewHolder> viewHolderAtPosition(int index);
    int getViewTypeCount();
    int getDataCount();
    void refreshView(int index, SlideViewHolder holder);
}

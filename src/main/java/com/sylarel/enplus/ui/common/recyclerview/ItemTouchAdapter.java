/*
 * Callbacks that DragSwipeCallback invokes: getDragFlags decides whether a holder may move (0
 * blocks it), and the others receive moves, swipe dismissals and gesture ends.
 */
package com.sylarel.enplus.ui.common.recyclerview;

import android.support.v7.widget.RecyclerView;

/**
 * 列表拖拽回调
 *
 */

public interface ItemTouchAdapter {

    void onItemDismiss(int position);

    void onItemMove(int fromPosition, int toPosition);

    void onItemClear(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);

    int getDragFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);
}

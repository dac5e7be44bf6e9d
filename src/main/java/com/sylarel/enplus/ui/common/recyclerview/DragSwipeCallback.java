/*
 * Turns ItemTouchHelper gestures into ItemTouchAdapter calls. The listener decides whether a
 * holder may move at all, this callback picks directions from the layout manager, and moves,
 * swipes and gesture ends are forwarded by adapter position. After enterEditMode, selected and
 * cleared holders are cast to MenuDataViewHolder to swap their background.
 */
package com.sylarel.enplus.ui.common.recyclerview;

import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.main.holder.menu.MenuDataViewHolder;

/**
 * 列表的侧滑、拖动回调
 *
 */
public class DragSwipeCallback extends ItemTouchHelper.Callback {
    private static final String TAG = "b";

    private final ItemTouchAdapter listener;

    /**
     * False until enterEditMode is called; nothing here sets it back, so the edit-mode backgrounds
     * stay on for this callback's lifetime.
     */
    private boolean editMode;

    public DragSwipeCallback(ItemTouchAdapter listener) {
        this.listener = listener;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags = listener.getDragFlags(recyclerView, viewHolder);

        // The listener's value only acts as an on/off switch: zero blocks both drag and swipe, and
        // any other value is replaced by the directions chosen below.
        if (dragFlags == 0) {
            return 0;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // GridLayoutManager extends LinearLayoutManager, so it must be tested first; grids drag in
        // all four directions and never swipe.
        if (layoutManager instanceof GridLayoutManager) {
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN
                    | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
        } else if (layoutManager instanceof LinearLayoutManager) {
            // Linear lists drag along their scroll axis and swipe across it: vertical lists drag
            // up/down and swipe left/right, and horizontal lists do the reverse.
            int orientation = ((LinearLayoutManager) layoutManager).getOrientation();

            int swipeFlags = 0;
            if (orientation == LinearLayoutManager.VERTICAL) {
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                swipeFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            } else if (orientation == LinearLayoutManager.HORIZONTAL) {
                dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                swipeFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            } else {
                dragFlags = 0;
            }

            return makeMovementFlags(dragFlags, swipeFlags);
        }

        // Any other layout manager, StaggeredGridLayoutManager included, allows no movement.
        return 0;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // A move is forwarded only between holders of the same view type, but true is returned
        // either way.
        if (source.getItemViewType() == target.getItemViewType()) {
            listener.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        }
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
        listener.onItemDismiss(viewHolder.getAdapterPosition());
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        listener.onItemClear(recyclerView, viewHolder);
        // Alpha and vertical scale go back to 1 after every drag or swipe ends, after the
        // listener's clear handler has run.
        viewHolder.itemView.setAlpha(1);  // 恢复透明度
        viewHolder.itemView.setScaleY(1);  // 恢复大小

        Log.e(TAG, "  clearView: " + editMode);
        // In edit mode every holder must be a MenuDataViewHolder; any other type throws
        // ClassCastException here and in onSelectedChanged.
        if (editMode) {// 编辑状态下清除背景
            MenuDataViewHolder vh = (MenuDataViewHolder) viewHolder;
            vh.contentBg.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // The drag background is set when a drag or swipe starts, before super records the
        // selection; clearView makes it transparent again.
        if (editMode && actionState != ItemTouchHelper.ACTION_STATE_IDLE) {// 编辑状态下设置拖动背景
            MenuDataViewHolder vh = (MenuDataViewHolder) viewHolder;
            vh.contentBg.setBackgroundResource(R.mipmap.a05_ydwk);
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    public void enterEditMode() {
        this.editMode = true;
    }

    /**
     * Swiping only happens where getMovementFlags returns swipe directions, which means linear
     * lists only.
     */
    @Override
    public boolean isItemViewSwipeEnabled() {
        // 滑动删除打开
        return true;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // 长按拖拽打开
        return true;
    }
}

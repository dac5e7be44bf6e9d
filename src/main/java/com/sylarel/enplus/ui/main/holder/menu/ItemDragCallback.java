/*
 * Drives drag-to-reorder and swipe-to-dismiss for a RecyclerView through ItemTouchHelper, and
 * passes each move, dismissal and release to the ItemTouchAdapter it wraps. The layout manager
 * sets the allowed directions. A grid can be dragged in all four directions and has no swipe. A
 * linear list is dragged along its orientation and swiped across it. After enableEditMode, the
 * selected row's background is swapped for a highlight and then made transparent on release. Both
 * steps cast the holder to MenuDataItemHolder, so edit mode needs that holder type.
 */
package com.sylarel.enplus.ui.main.holder.menu;

import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.recyclerview.DragSwipeCallback;
import com.sylarel.enplus.ui.common.recyclerview.ItemTouchAdapter;

public class ItemDragCallback extends ItemTouchHelper.Callback {

    private static final String TAG = DragSwipeCallback.class.getSimpleName();

    /**
     * Set only by enableEditMode and never reset. It gates the background changes in clearView and
     * onSelectedChanged.
     */
    private boolean editMode;

    private final ItemTouchAdapter adapter;

    public ItemDragCallback(ItemTouchAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // If the adapter returns zero, this holder can't move at all, so the layout checks are
        // skipped.
        int flags = adapter.getDragFlags(recyclerView, viewHolder);
        if (flags==0){
            return flags;
        }
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        //是否上下滑动
        boolean isVertical = false;
        //是否左右滑动
        boolean isHorizontal = false;
        // GridLayoutManager must be tested first because it extends LinearLayoutManager. Otherwise
        // a grid would get only one orientation.
        if (manager instanceof GridLayoutManager) {
            isVertical = isHorizontal = true;
        } else if (manager instanceof LinearLayoutManager) {
            int orientation =((LinearLayoutManager) manager).getOrientation();
            if (orientation == LinearLayoutManager.HORIZONTAL){
                //左右
                isHorizontal = true;
            }else if (orientation == LinearLayoutManager.VERTICAL){
                //上下
                isVertical = true;
            }
        }

        int dragFlags = 0;
        int swipeFlags = 0;
        if (isVertical) {
            //上、下
            dragFlags |= (ItemTouchHelper.UP | ItemTouchHelper.DOWN);
        }
        if (isHorizontal) {
            //左、右
            dragFlags |= (ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
        }
        // 线性列表的滑动删除方向与拖动方向垂直
        if (isVertical && !isHorizontal) {
            swipeFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        } else if (isHorizontal && !isVertical) {
            swipeFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        }
        // Example: a vertical LinearLayoutManager gives drag UP|DOWN and swipe LEFT|RIGHT. Any
        // other kind of manager gives zero for both.
        return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
        // Rows are only reordered among rows of the same view type. Returning false leaves the
        // dragged row where it is.
        if (srcHolder.getItemViewType() != targetHolder.getItemViewType()) {
            return false;
        }

        adapter.onItemMove(srcHolder.getAdapterPosition(), targetHolder.getAdapterPosition());
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        adapter.onItemDismiss(viewHolder.getAdapterPosition());
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        adapter.onItemClear(recyclerView, viewHolder);
        // A released row goes back to full opacity and normal height, whatever was applied to it
        // during the drag.
        viewHolder.itemView.setAlpha(1f);
        viewHolder.itemView.setScaleY(1f);
        Log.e(TAG, "  clearView: " + editMode);
        if(editMode){
            ((MenuDataItemHolder) viewHolder).contentBg.setBackgroundColor(Color.TRANSPARENT);
        }

    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        if(editMode) {
            // Only an active drag or swipe gets the highlight. ItemTouchHelper reports the idle
            // state with a null holder, and this check keeps that holder from being cast.
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                ((MenuDataItemHolder) viewHolder).contentBg.setBackgroundResource(R.mipmap.a05_ydwk);
            }
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    public void enableEditMode(){
        editMode = true;
    }
}

/*
 * Lets the user reorder the receivers of a 拟办 list in a RecyclerView by long-press dragging, while
 * locking entries whose data says they cannot be deleted. ItemTouchHelper asks getMovementFlags
 * which directions apply to a row, calls onMove as a drag crosses another row, and calls clearView
 * when the gesture ends. Each event it allows is passed, with adapter positions, to the
 * ItemTouchAdapter given to the constructor.
 */
package com.sylarel.enplus.ui.bill.pub;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.sylarel.enplus.ui.bill.bean.DestributeData;
import com.sylarel.enplus.ui.bill.holder.DestributeViewHolder;
import com.sylarel.enplus.ui.common.recyclerview.ItemTouchAdapter;

/**
 * 拟办接收人拖拽排序
 */

public class DestributeTouchCallback extends ItemTouchHelper.Callback {

    /**
     * Receives every move, dismiss and clear event; this class only decides whether each one is
     * allowed.
     */
    private final ItemTouchAdapter mAdapter;

    public DestributeTouchCallback(ItemTouchAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }


    /**
     * 确定那些方向的拖动和滑动行为可以触发
     * @param recyclerView
     * @param viewHolder
     * @return
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {

        // A row whose DestributeData reports isCanDelete() false gets no flags at all, so it
        // cannot be picked up; rows with null data or another holder type stay movable.
        if(viewHolder instanceof DestributeViewHolder){//判断是否可以删除
            DestributeData data = ((DestributeViewHolder) viewHolder).getData();
            if(data != null){
                if(!data.isCanDelete()){//不可删除
                    return 0;
                }
            }
        }

        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // GridLayoutManager is a subclass of LinearLayoutManager, so it must be tested first, or
        // grids would be limited to one axis.
        if (layoutManager instanceof GridLayoutManager) {
            final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            final int swipeFlags = 0;
            return makeMovementFlags(dragFlags, swipeFlags);
        } else if (layoutManager instanceof LinearLayoutManager) {
            final int linearLayoutManager = ((LinearLayoutManager)layoutManager).getOrientation();
            int dragFlags = 0;
            if (linearLayoutManager == LinearLayoutManager.HORIZONTAL) {
                dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            } else if (linearLayoutManager == LinearLayoutManager.VERTICAL) {
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            }
            // Swipe flags are zero in every branch, so rows move only by dragging.
            final int swipeFlags = 0;
            return makeMovementFlags(dragFlags, swipeFlags);
        } else {
            return 0;
        }
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Refusing when the target row is locked keeps a dragged row from taking a locked row's
        // position.
        if(target instanceof DestributeViewHolder){//判断是否可以删除
            DestributeData data = ((DestributeViewHolder) target).getData();
            if(data != null){
                if(!data.isCanDelete()){//不可删除
                    return false;
                }
            }
        }

        // The adapter gets both adapter positions before true is returned, and ItemTouchHelper
        // then treats the move as done.
        mAdapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    /**
     * 当用户滑动列表中的选项时，调用此方法。
     * @param viewHolder
     * @param i
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
        mAdapter.onItemDismiss(viewHolder.getAdapterPosition());
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Runs when the drag or swipe ends, so the adapter can react to the finished gesture.
        mAdapter.onItemClear(recyclerView, viewHolder);
    }
}

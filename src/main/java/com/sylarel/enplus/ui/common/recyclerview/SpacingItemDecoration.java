/*
 * Sets item offsets from a horizontal and a vertical spacing. Grid and staggered layouts split the
 * side spacing across columns in applyGridOffsets. Linear layouts get equal side offsets and
 * vertical gaps. includeEdge decides whether the outer edges also get spacing.
 */
package com.sylarel.enplus.ui.common.recyclerview;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * 自定义列表间距
 *
 */

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing = 0; // 水平方向的间距

    private int verticalSpacing = 0; // 垂直方向的间距

    private boolean includeEdge = false; // 是否处理边界

    /**
     * @param spacing  水平方向的间距
     * @param verticalSpacing  垂直方向的间距
     * @param includeEdge 是否处理边界
     */
    public SpacingItemDecoration(int spacing, int verticalSpacing, boolean includeEdge) {
        this.spacing = spacing;
        this.verticalSpacing = verticalSpacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        int position = parent.getChildAdapterPosition(view);

        if (parent.getLayoutManager() instanceof GridLayoutManager) {

            GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
            int spanCount = layoutManager.getSpanCount();       // 获取总列数
            // Taking the column from the position assumes every item fills exactly one span.
            int column = position % spanCount;                  // 当前元素所在的列数
            applyGridOffsets(outRect,position,column,spanCount);

        } else if (parent.getLayoutManager() instanceof StaggeredGridLayoutManager) {

            StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) parent.getLayoutManager();
            int spanCount = layoutManager.getSpanCount();       // 获取总列数
            // Staggered items take their real column from the span index in their layout params
            // instead.
            int column = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();    // 当前元素所在的列数
            applyGridOffsets(outRect,position,column,spanCount);

        } else if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            // Orientation is not checked: both sides always get the full spacing, and top and
            // bottom follow position even in horizontal lists.
            outRect.left = spacing;
            outRect.right = spacing;

            if (includeEdge) {
                // With includeEdge, only the first item gets a top offset and every item gets a
                // bottom offset, so neighbours end up verticalSpacing apart in both branches.
                if (position == 0) {
                    outRect.top = verticalSpacing;
                }
                outRect.bottom = verticalSpacing;

            } else {
                if (position > 0) {
                    outRect.top = verticalSpacing;
                }
            }
        }
    }

    /**
     * 为grid计算offsets
     * @param position 位置
     * @param column 当前列数
     * @param spanCount 总列数
     */
    private void applyGridOffsets(Rect outRect, int position, int column, int spanCount) {
        if (includeEdge) {// item的左右边处理
            // Example with spacing 30 and 3 columns: columns 0, 1 and 2 get left/right 30/10,
            // 20/20 and 10/30, so every gap and both outer edges are 30 and each item gives up 40.
            outRect.left = spacing * (spanCount - column) / spanCount;
            outRect.right = spacing * (column + 1) / spanCount;

            if (position < spanCount) {// 第一排的顶部边
                outRect.top = verticalSpacing;
            }
            outRect.bottom = verticalSpacing; // 每个item的底部边
        } else { // 只有中间处理，两侧item都没有左右边
            // Example with spacing 30 and 3 columns: left/right become 0/20, 10/10 and 20/0, so
            // inner gaps are 30, outer edges are 0 and each item gives up 20; integer division can
            // drop a pixel.
            outRect.left = spacing * column / spanCount;
            outRect.right = spacing * (spanCount - 1 - column) / spanCount;

            if (position >= spanCount) {
                outRect.top = verticalSpacing; // 其他item有顶部边
            }
        }
    }
}

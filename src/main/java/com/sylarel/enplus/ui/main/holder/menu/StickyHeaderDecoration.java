/*
 * Pins the current section title to the top of a RecyclerView by drawing a cached title row over
 * the list in onDrawOver. Rows tagged "rv_title" are added to holderCache as they appear and
 * marked non-recyclable. Each frame picks the nearest cached title at or above the first visible
 * row whose top has reached zero, plus the next visible title below it. When the next title comes
 * within one title height of the top, the pinned copy shifts up by the overlap, so the new title
 * pushes it out. Only clearCache removes entries from the cache.
 */
package com.sylarel.enplus.ui.main.holder.menu;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sylarel.enplus.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {

    /**
     * 固定在屏幕上的 title 的绘制 Rect
     */
    public Rect stickyRect = new Rect();

    private int stickyPosition;
    private int displayCount = 3;


    /**
     * 当前屏幕中固定在屏幕上的 title View
     */
    private View stickyView;

    /**
     * 所有的需要吸附的项的位置
     * 包括提前缓存的数据的 position  title 不在屏幕内 也会包含其中
     */
    List<Integer> stickyPositions = new ArrayList<>();
    /**
     * 用于查找当前应该吸附到顶部的 header 的位置
     * 只保存屏幕可见的 header 的位置
     */
    List<Integer> visibleHeaderPositions = new ArrayList<>();
    /**
     * 作为计算 title 偏移量保存 title 的 Rect
     */
    Rect tempRect = new Rect();
    /**
     * RecyclerView 当前子 View 的个数
     */
    int childCount;


    public void setDisplayCount(int count) {
        this.displayCount = count;

    }

    /**
     * 保存所有的吸附 item 的 ViewHolder
     */
    private Map<Integer, RecyclerView.ViewHolder> holderCache = new HashMap<>();

    public void clearCache() {
        holderCache.clear();
    }

    private boolean isStickyHeader(View itemView) {
        return "rv_title".equals(itemView.getTag(R.id.rv_title));
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        childCount = parent.getChildCount();
        cacheHeaders(parent);
        // Nothing can be pinned until at least one title has been seen.
        if (holderCache.size() < 1) {
            return;
        }

        stickyPositions.clear();
        visibleHeaderPositions.clear();

        // Holds every cached title position, including titles scrolled off screen, so a section
        // whose title is far above can still be pinned.
        stickyPositions = new ArrayList<>(holderCache.keySet());
        //按 position 排序，距离顶部的从最前面开始
        Collections.sort(stickyPositions, new Comparator<Integer>() {
            @Override
            public int compare(Integer cp1, Integer cp2) {
                return cp1.compareTo(cp2);
            }
        });

        // -1 means no title has reached the top yet.
        stickyPosition = -1;
        // 找到应该固定到顶部的 header
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // 判断第一个 item
            if (i == 0) {
                //遍历 headers 位置信息，找到应该吸附到顶部的 title 位置
                int size = stickyPositions.size() - 1;
                // Walks from the highest title position down, so the first hit is the nearest
                // title at or above the first visible row. Example: with titles at 0, 5 and 12 and
                // a first row of 7, title 5 is tried first and is pinned if its top is at or above
                // 0.
                for (int k = size; k >= 0; k--) {
                    if (position >= stickyPositions.get(k)) {
                        View itemView = getHeaderView(stickyPositions.get(k));
                        if (itemView != null) {
                            parent.getLayoutManager().getDecoratedBoundsWithMargins(itemView, tempRect);
                        }
                        //判断 title 是否已经到达顶部，吸附到顶部按顺序 title 的 top 值从 n 逐步趋向 0
                        if (tempRect.top <= 0) {
                            stickyPosition = stickyPositions.get(k);
                            break;
                        }
                    }
                }
                continue;
            }
            // Child 0 was handled above, so titles are collected only from the second visible row
            // down.
            if (isStickyHeader(child)) {
                // 控制当前屏幕可见的 sticky item 的个数，最多 8 个
                if (visibleHeaderPositions.size() < 8) {
                    visibleHeaderPositions.add(position);
                } else {
                    break;
                }
            }
        }
        if (stickyPosition == -1 && visibleHeaderPositions.size() < 1) {
            return;
        }

        int nextStickyPosition = -1;
        // 找到当前固定到顶部的 titleView
        if (stickyPosition == -1) {
            stickyPosition = visibleHeaderPositions.get(0);
            View shouTitle = getHeaderView(stickyPosition);
            if (shouTitle != null && shouTitle.getTop() >= 0) {
                // 即使第一个 title 已经到达顶部，但是此时仍然不应该绘制 header,直接 return
                return;
            }
            nextStickyPosition = visibleHeaderPositions.size() <= 1 ? -1 : visibleHeaderPositions.get(1);

        } else {
            nextStickyPosition = visibleHeaderPositions.size() <= 1 ? -1 : visibleHeaderPositions.get(1);
            if (visibleHeaderPositions.size() > 0) {
                View nextTitle = getHeaderView(visibleHeaderPositions.get(0));
                if (nextTitle != null) {
                    parent.getLayoutManager().getDecoratedBoundsWithMargins(nextTitle, tempRect);
                }
                // If the first visible title is still at or below the top, it is the next one to
                // push in. Otherwise it has passed the top and becomes the pinned title.
                if (tempRect.top >= 0) {
                    nextStickyPosition = visibleHeaderPositions.get(0);
                } else {
                    stickyPosition = visibleHeaderPositions.get(0);
                    nextStickyPosition = visibleHeaderPositions.size() <= 1 ? -1 : visibleHeaderPositions.get(1);
                }
            }
        }

        stickyView = getHeaderView(stickyPosition);
        if (stickyView != null) {
            //得到 title 顶部位置
            parent.getLayoutManager().getDecoratedBoundsWithMargins(stickyView, tempRect);
            //应用 margin 值，更新顶点位置
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) stickyView.getLayoutParams();
            tempRect.left = stickyView.getLeft() - lp.leftMargin;
            tempRect.top = stickyView.getTop() - lp.topMargin - tempRect.top;

            // 计算当前需要绘制的 title 的绘制 Rect 偏移量
            if (nextStickyPosition == -1) {
                stickyRect.top = Math.max(parent.getPaddingTop(), 0);
            } else {
                View nextTitle = getHeaderView(nextStickyPosition);
                int nt = nextTitle == null ? 0 : nextTitle.getTop();
                // This is how far the next title overlaps the pinned copy. Example: with a title
                // height of 40, padding 0 and a next-title top of 25, off is 15, so the copy is
                // drawn at -15 and rises with the next title.
                int off = stickyView.getMeasuredHeight() + parent.getPaddingTop() - nt;
                if (off > 0) {
                    stickyRect.top = Math.max(parent.getPaddingTop(), 0) - off;
                } else {
                    stickyRect.top = Math.max(parent.getPaddingTop(), 0);
                }
            }
            stickyRect.left = tempRect.left;
            stickyRect.right = stickyRect.left + stickyView.getMeasuredWidth();

            stickyRect.bottom = stickyRect.top + stickyView.getMeasuredHeight();
            // Translating the canvas puts the title view's 0,0 at stickyRect's top-left corner.
            // save and restore keep that shift from reaching later drawing.
            c.save();
            c.translate(stickyRect.left, stickyRect.top);
            if (getHeaderView(stickyPosition) != null) {
                getHeaderView(stickyPosition).draw(c);
            }
            c.restore();
        }
    }

    private void cacheHeaders(RecyclerView parent) {
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (isStickyHeader(child)) {
                RecyclerView.ViewHolder vh = parent.findViewHolderForAdapterPosition(position);
                if (vh != null) {
                    // A cached title is never reused for another position, so the pinned copy keeps
                    // showing its own title.
                    vh.setIsRecyclable(false);
                }
                // A null holder is still stored, so the position counts as a title but
                // getHeaderView returns null for it.
                holderCache.put(position, vh);

            }
        }
    }

    //得到对应位置缓存的 header View
    private View getHeaderView(int position) {
        RecyclerView.ViewHolder holder = getHeaderHolder(position);
        return holder != null ? holder.itemView : null;
    }

    private RecyclerView.ViewHolder getHeaderHolder(int position) {
        // Positions that were never cached return null.
        if (holderCache != null && holderCache.containsKey(position)) {
            return holderCache.get(position);
        }
        return null;
    }
}

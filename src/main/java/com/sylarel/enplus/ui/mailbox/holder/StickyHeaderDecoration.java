/*
 * Draws a pinned copy of the current section header over the top of a RecyclerView, and pushes it
 * upward as the next header scrolls into it. Header rows are recognised by the rv_title tag under
 * R.id.rv_title. On each draw pass their holders are collected, by adapter position, into a map
 * that persists between passes, and the pinned copy is drawn from those held views. The first
 * visible child decides which earlier header has reached the top. Later visible headers decide
 * whether the pinned one is replaced or pushed. clearHolders empties the map.
 */
package com.sylarel.enplus.ui.mailbox.holder;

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
     * Bounds of the last pinned header in RecyclerView coordinates, updated on each draw that pins
     * one.
     */
    public Rect stickyRect = new Rect();
    int visibleCount;
    private int stickyCount = 3;
    List<Integer> stickyPositions = new ArrayList<>();
    List<Integer> headerPositions = new ArrayList<>();
    Rect tmpRect = new Rect();
    private View stickyView;
    private int stickyPosition;
    /**
     * Header holders keyed by adapter position. Entries stay after their rows scroll away, so a
     * header that has left the screen can still be drawn pinned.
     */
    private Map<Integer, RecyclerView.ViewHolder> holders = new HashMap<>();

    public void setStickyCount(int stickyCount) {
        this.stickyCount = stickyCount;
    }

    public void clearHolders() {
        holders.clear();
    }

    private boolean isStickyHeader(View view) {
        Object sticky = view.getTag(R.id.rv_title);
        return "rv_title".equals(sticky);
    }

    @Override
    public void onDrawOver(Canvas c, final RecyclerView parent, RecyclerView.State state) {
        // visibleCount must be set before collectHolders, which loops over it.
        visibleCount = parent.getChildCount();
        collectHolders(parent);
        if (holders.size() < 1) {
            return;
        }
        stickyPositions.clear();
        headerPositions.clear();
        // Sorted ascending so that the backward scan below meets the nearest header at or above
        // the top row first.
        stickyPositions = new ArrayList<Integer>(holders.keySet());
        Collections.sort(stickyPositions, new Comparator<Integer>() {//从小到大排序

            @Override
            public int compare(Integer o1, Integer o2) {
                return o1.compareTo(o2);
            }
        });
        stickyPosition = -1;
        for (int i = 0; i < visibleCount; i++) {//从上到下遍历可见的view
            View view = parent.getChildAt(i);
            int visibleItemPosition = parent.getChildAdapterPosition(view);
            if (i == 0) {
                // For the top child, known headers are scanned from the largest position down, and
                // the first one at or above the top row whose decorated top is at or above the
                // screen top is pinned. Example: with headers at 0, 5 and 12 and top row 7,
                // position 12 is skipped and 5 is checked first.
                for (int m = stickyPositions.size() - 1; m >= 0; m--) {//stickyPositions队列从下到上遍历可见的itemView，形成的暂时队列
                    if (visibleItemPosition >= stickyPositions.get(m)) {//当前view条目position大于等于stickyPositions中的位置，说明haeder此刻被顶上去了，需要判断一下是否被顶到头了
                        View header = getItemView(stickyPositions.get(m));//获取当前条目itemView
                        if (header != null) {
                            parent.getLayoutManager().getDecoratedBoundsWithMargins(header, tmpRect);//获取itemView离上边缘的距离
                        }
                        if (tmpRect.top <= 0) {
                            stickyPosition = stickyPositions.get(m);
                            break;
                        }
                    }
                }
            } else {
                //把可见的header收集到一个headerPositions列表中，最多8个
                if (isStickyHeader(view)) {
                    // Only headers below the first child are gathered, in screen order, up to
                    // eight; the logic below uses just the first one or two.
                    if (headerPositions.size() < 8) {
                        headerPositions.add(visibleItemPosition);
                    } else {
                        break;
                    }
                }
            }
        }

        // With no header pinned from the top and none visible below, nothing is drawn.
        if (stickyPosition == -1 && headerPositions.size() < 1) {
            return;
        }
        int nextStickyRectTop;
        // No earlier header has reached the top, so the first visible header is the candidate. If
        // its top is still on screen, it draws normally and no overlay is needed.
        if (stickyPosition == -1) {//从下到上遍历到第一个itemView并不是固定的header
            stickyPosition = headerPositions.get(0);
            View header = getItemView(stickyPosition);
            if (header != null && header.getTop() >= 0) {//说明没有遮挡
                return;
            }
            if (headerPositions.size() <= 1) {//没有再可见的header被遮挡
                nextStickyRectTop = -1;
            } else {
                nextStickyRectTop = headerPositions.get(1);
            }
        } else {
            // A header is already pinned. If the next visible header still starts at or below the
            // top, it becomes the one that pushes. If it has slipped above the top, it takes over
            // as the pinned header, and the header after it pushes.
            if (headerPositions.size() < 1) {
                nextStickyRectTop = -1;
            } else {
                View header = getItemView(headerPositions.get(0));
                if (header != null) {
                    parent.getLayoutManager().getDecoratedBoundsWithMargins(header, tmpRect);
                }
                if (tmpRect.top >= 0) {//可以看到headerPositions中第一个header与屏幕顶部有一段距离
                    nextStickyRectTop = headerPositions.get(0);
                } else {//headerPositions中第一个header被stickyRect遮盖
                    stickyPosition = headerPositions.get(0);
                    if (headerPositions.size() <= 1) {
                        nextStickyRectTop = -1;
                    } else {
                        nextStickyRectTop = headerPositions.get(1);
                    }
                }
            }

        }
        // nextStickyRectTop holds an adapter position, or -1 when no following header should push
        // the pinned copy.
        stickyView = getItemView(stickyPosition);
        if (stickyView != null) {
            parent.getLayoutManager().getDecoratedBoundsWithMargins(stickyView, tmpRect);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) stickyView.getLayoutParams();
            tmpRect.left = stickyView.getLeft() - lp.leftMargin;
            tmpRect.top = stickyView.getTop() - lp.topMargin - tmpRect.top;
            //给stickyRect定位，下一个header顶上来时向上推移
            if (nextStickyRectTop == -1) {
                stickyRect.top = Math.max(parent.getPaddingTop(), 0);
            } else {
                View view = getItemView(nextStickyRectTop);
                int nextStickyRectItemTop = view != null ? view.getTop() : 0;
                // overLap is how far the next header has entered the pinned copy's space. For
                // example, a next top of 80, pinned height of 100 and padding of 0 give -20, so
                // the copy is drawn 20 pixels higher. A non-negative overlap leaves the copy at
                // the top padding.
                int overLap = nextStickyRectItemTop - (stickyView.getMeasuredHeight() + parent.getPaddingTop());
                if (overLap >= 0) {
                    stickyRect.top = Math.max(parent.getPaddingTop(), 0);
                } else {
                    stickyRect.top = Math.max(parent.getPaddingTop(), 0) + overLap;
                }
            }
            stickyRect.left = tmpRect.left;
            stickyRect.right = stickyRect.left + stickyView.getMeasuredWidth();
            stickyRect.bottom = stickyRect.top + stickyView.getMeasuredHeight();

            // The canvas is translated to the pinned rectangle and restored afterwards, so the
            // held item view draws there without moving the real view.
            c.save();
            c.translate(stickyRect.left, stickyRect.top);
            View drawView = getItemView(stickyPosition);//使用view进行移动
            if (drawView != null) {
                drawView.draw(c);
            }
            c.restore();
        }
    }

    private void collectHolders(RecyclerView parent) {
        for (int i = 0; i < visibleCount; i++) {
            View view = parent.getChildAt(i);
            int visibleItemPosition = parent.getChildAdapterPosition(view);
            if (isStickyHeader(view)) {
                RecyclerView.ViewHolder holder = parent.findViewHolderForAdapterPosition(visibleItemPosition);
                if (holder != null) {
                    // A kept header is never reused for another section, so the pinned copy keeps
                    // showing its own title.
                    holder.setIsRecyclable(false);
                }
                // The entry is stored even when the holder lookup returned null; getHolder then
                // yields null for that position, and callers skip using it.
                holders.put(visibleItemPosition, holder);
            }
        }
    }

    /**
     * Views come only from held holders, so a position that was never collected yields null.
     */
    private View getItemView(int position) {
        RecyclerView.ViewHolder holder = getHolder(position);
        return holder != null ? holder.itemView : null;
    }

    private RecyclerView.ViewHolder getHolder(int pos) {
        if (holders != null && holders.containsKey(pos)) {
            return holders.get(pos);
        }
        return null;
    }

}

/*
 * Draws a floating copy of the section title that has scrolled past the top of a RecyclerView. On
 * each onDrawOver, collectHeaders stores the view holders of children tagged as titles in
 * headerHolders, keyed by adapter position, and measures a pinned-state row as extra offset. The
 * decoration then picks the header that has crossed the top as sticky and the next visible header
 * that may push it up. The chosen holder's view is drawn onto the canvas at stickyRect.
 * findStickyViewAt hit-tests taps against the rect from the last frame. Stored holders persist
 * across frames until clearHeaders.
 */
package com.sylarel.enplus.ui.main.holder.home.base;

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
     * Emptied at the start of every frame and filled only when a header is drawn.
     */
    public Rect stickyRect = new Rect();//描述绘制的顶部悬浮view的位置
    private View stickyView;
    private int stickyPosition;
    private int spanCount = 3;//默认一行显示3列


    /**
     * Height plus bottom margin of the pinned-state row, reset each frame and added to the sticky
     * top so the floating title sits below that row.
     */
    int stickyOffset= 0;//悬浮栏下的偏移量
    int childCount;
    List<Integer> headerPositions = new ArrayList<>();
    List<Integer> visibleHeaderPositions = new ArrayList<>();//获取所有可见标题在view中的位置
    Rect tempRect = new Rect();

    /**
     * Kept across frames so a title that has scrolled out of view can still be drawn from its
     * stored holder.
     */
    private Map<Integer,RecyclerView.ViewHolder> headerHolders = new HashMap<>();

    public void setSpanCount(int spanCount){
        this.spanCount = spanCount;
    }

    /**
     * After this, only titles laid out in the next frame are known again.
     */
    public void clearHeaders(){
        headerHolders.clear();
    }


    //判断view是标题
    private boolean isTitleView(View view){
        return "rv_title".equals(view.getTag(R.id.rv_title));
    }

    //判断view是置顶的状态栏，其高度会计入悬浮的偏移量
    private boolean isPendStateView(View view){
        return "rv_pend_state".equals(view.getTag(R.id.rv_title));
    }

    //第2次绘制，绘制布局或其他在item上面的绘制
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        stickyOffset= 0;
        stickyRect.setEmpty();
        stickyView = null;
        childCount = parent.getChildCount();
        //找出所有有效的headers
        collectHeaders(parent);
        // Nothing is drawn until at least one title has been collected.
        if (headerHolders.size() < 1) {
            return;
        }
        //获取标题的位置，从小到大排列
        headerPositions.clear();
        visibleHeaderPositions.clear();

        headerPositions = new ArrayList<Integer>(headerHolders.keySet());
        Collections.sort(headerPositions, new Comparator<Integer>() {
            @Override
            public int compare(Integer lhs, Integer rhs) {
                return lhs.compareTo(rhs);
            }
        });

        //注意stickyPosition是滚动之后，达到顶部的那个header
        stickyPosition = -1;

        // For the first child, headers are searched from the highest position down for the first
        // one at or before that child whose bounds top is at or above zero. For example, with
        // headers at 0 and 5, a first child at position 7, and header 5's top at -40, header 5
        // becomes sticky. Titles among later children are gathered in layout order, at most 8.
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int adapterPosition = parent.getChildAdapterPosition(child);
            if (i == 0) {
                for (int j = headerPositions.size()-1; j >=0; j--) {
                    if (adapterPosition >= headerPositions.get(j)) {
                        View header = getHeaderView(headerPositions.get(j));
                        //tempRect这里表示当前应该的显示标题的位置
                        if (header != null) {
                            parent.getLayoutManager().getDecoratedBoundsWithMargins(header, tempRect);
                        }
                        if (tempRect.top <= 0) {
                            stickyPosition = headerPositions.get(j);
                            break;
                        }
                    }
                }
            } else if (isTitleView(child)) {
                //保存所有被布局的位置，最多8个
                if (visibleHeaderPositions.size() >= 8) {
                    break;
                }
                visibleHeaderPositions.add(adapterPosition);
            }
        }

        if (stickyPosition == -1 && visibleHeaderPositions.size() < 1) {
            return;
        }

        int nextHeaderPosition = -1;

        // When no stored header has crossed the top, the first visible title is tried. If its top
        // is still at or below zero it sits in place and nothing is drawn.
        if (stickyPosition == -1) {
            // 未找到悬浮的view
            stickyPosition =  visibleHeaderPositions.get(0);
            View header = getHeaderView(stickyPosition);
            // 第一个可见的header是否是悬浮的view，如果不是则不绘制
            if (header != null && header.getTop() >= 0) {
                return;
            }

            if (visibleHeaderPositions.size() > 1) {
                nextHeaderPosition = visibleHeaderPositions.get(1);
            }

        } else {
            //找到悬浮view
            if (visibleHeaderPositions.size() > 0) {
                View nextHeader = getHeaderView(visibleHeaderPositions.get(0));
                //如果下一个header，高于当前悬浮的header，则认为是下一个不同的分组
                if (nextHeader != null) {
                    parent.getLayoutManager().getDecoratedBoundsWithMargins(nextHeader, tempRect);

                }
                // If the first visible title has not yet crossed the top, the current sticky
                // header stays and that title may push it. Otherwise that title becomes sticky and
                // the title after it becomes the next one.
                if (tempRect.top >= 0) {
                    //如果下一个header top在悬浮view bottom之下，则显示下一个header并且不移动
                    nextHeaderPosition = visibleHeaderPositions.get(0);
                } else {
                    //如果当前悬浮的position不在第一个位置，且第一个可见header想要替换当前悬浮位置的header
                    //则将第一个可见Header替换掉当前悬浮的header.
                    stickyPosition = visibleHeaderPositions.get(0);
                    if (visibleHeaderPositions.size() > 1) {
                        nextHeaderPosition = visibleHeaderPositions.get(1);
                    }
                }
            }

        }
        // 获取悬浮的header
        stickyView = getHeaderView(stickyPosition);

        if (stickyView != null) {
            //悬浮状态的view的位置
            parent.getLayoutManager().getDecoratedBoundsWithMargins(stickyView, tempRect);

            //记录悬浮view的原始位置
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) stickyView.getLayoutParams();
            tempRect.left = stickyView.getLeft() - lp.leftMargin;

            //获取悬浮view与RecyclerView的偏移量
            tempRect.top = stickyView.getTop() - lp.topMargin - tempRect.top;

            if (nextHeaderPosition == -1) {
                //如果不存在nextHeader,就直接绘制在原始位置上，需要注意recyclerview的padding
                stickyRect.top = Math.max(parent.getPaddingTop(), 0) + stickyOffset;
            } else {
                //获得即将悬浮的header的top
                View nextHead = getHeaderView(nextHeaderPosition);
                int nextHeadTop = nextHead != null ? nextHead.getTop() : 0;
                //减去nextHeader的偏移量,得到是否移动了当前stickyView
                int offset = stickyView.getMeasuredHeight() + parent.getPaddingTop() + stickyOffset - nextHeadTop;

                if (offset > 0) {
                    //如果移动了当前stickyView，则将悬浮的stickyView向上推出对应的偏移量
                    stickyRect.top =  Math.max(parent.getPaddingTop(), 0) + stickyOffset - offset;
                } else {
                    //如果没有发生当前stickyView位置的交换，则直接绘制在原始位置上。
                    stickyRect.top = Math.max(parent.getPaddingTop(), 0) + stickyOffset;
                }
            }

            stickyRect.left = tempRect.left;
            stickyRect.right = stickyRect.left + stickyView.getMeasuredWidth();
            stickyRect.bottom = stickyRect.top + stickyView.getMeasuredHeight();

            // The canvas is translated so the header view, which draws from its own origin, lands
            // at stickyRect. Restoring afterwards keeps later drawing unshifted.
            c.save();//备份
            //主要移动画布，直接在目标位置直接drawStickyView
            c.translate(stickyRect.left, stickyRect.top);
            View head = getHeaderView(stickyPosition);
            if (head != null) {
                head.draw(c);
            }
            c.restore();//恢复画布
        }
    }

    /**
     * Each title holder is made non-recyclable. Removing it from headerHolders' values before
     * putting it keeps one holder under its current position only. For example, a holder seen at 3
     * and now at 9 moves from key 3 to key 9.
     */
    private void collectHeaders(RecyclerView parent) {
        for (int i = 0; i < childCount; i++) {

            View child = parent.getChildAt(i);
            int adapterPosition = parent.getChildAdapterPosition(child);

            if (isTitleView(child)){
                RecyclerView.ViewHolder holder = parent.findViewHolderForAdapterPosition(adapterPosition);
                if (holder != null) {
                    // A kept title is never reused for another row, so the floating copy keeps
                    // showing its own title.
                    holder.setIsRecyclable(false);
                }
                headerHolders.values().removeAll(Collections.singleton(holder));
                headerHolders.put(adapterPosition,holder);
            }
            //使悬浮的效果时，把置顶标题也一同做悬浮
            else if (isPendStateView(child)){
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
                // With several pinned-state rows laid out, the last one sets the offset.
                stickyOffset = child.getHeight()+layoutParams.bottomMargin;//组合高度
            }
        }


    }

    private View getHeaderView(int position) {
        RecyclerView.ViewHolder holder = getHeaderHolder(position);
        if (holder != null) {
            return holder.itemView;
        }
        return null;
    }

    private RecyclerView.ViewHolder getHeaderHolder(int position) {
        // Positions never collected give null, and callers then skip drawing or measuring.
        if (headerHolders != null && headerHolders.containsKey(position)){
            return headerHolders.get(position);
        }
        return null;
    }

    /**
     * This is a hit test for taps on the floating copy. stickyRect holds the last drawn bounds,
     * and is empty when the last frame drew nothing.
     */
    public View findStickyViewAt(int x, int y) {
        if (stickyRect.contains(x, y)) {
            return stickyView;
        }
        return null;
    }

}

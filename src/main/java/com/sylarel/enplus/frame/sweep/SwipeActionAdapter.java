/*
 * Base for the data behind swipe actions: counts, titles, icons and background colors for each
 * side. EnItemViewHolder reads them to draw the panel, and SwipeViewBase.refresh uses each side's
 * count to pick its branch.
 */
package com.sylarel.enplus.frame.sweep;

import java.util.List;

/**
 * 侧滑功能adapter基类
 */

public abstract class SwipeActionAdapter<T> {
    /**
     * Both lists may be null when the no-argument constructor is used; the setters replace the
     * stored list reference.
     */
    protected List<T> leftItems, rightItems;

    public SwipeActionAdapter() { }

    public void setLeftItems(List<T> leftItems) {
        this.leftItems = leftItems;
    }

    public void setRightItems(List<T> rightItems) {
        this.rightItems = rightItems;
    }

    public SwipeActionAdapter(List<T> leftItems, List<T> rightItems) {
        this.leftItems = leftItems;
        this.rightItems = rightItems;
    }

    public abstract T getLeftItem(int index);

    public abstract T getRightItem(int index);

    public abstract int getLeftCount();

    public abstract String getLeftTitle(int index);

    public abstract int getLeftIcon(int index);

    public abstract int getLeftBgColor(int index);


    public abstract int getRightCount();

    public abstract String getRightTitle(int index);

    public abstract int getRightIcon(int index);

    public abstract int getRightBgColor(int index);

}

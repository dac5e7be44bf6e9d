/*
 * Carries a scroll height and, for scrolling inside a tab, the tab parent's key and the item's
 * position. isTabParent tells the two cases apart by whether a key is present.
 */
package com.sylarel.enplus.frame.rx.rxBus.event;

import android.text.TextUtils;

/**
 * Description 单据滚动事件
 */

public class ModelScrollEvent {

    private int scrollHeight;

    /**
     * Tab的父控件key值，通过此key值来与父控件进行映射
     */
    private String tabParentKey;

    /**
     * Tab的item在parent中的position
     */
    private int tabItemPosition;

    public int getScrollHeight() {
        return scrollHeight;
    }

    public void setScrollHeight(int scrollHeight) {
        this.scrollHeight = scrollHeight;
    }

    public String getTabParentKey() {
        return tabParentKey;
    }

    public void setTabParentKey(String tabParentKey) {
        this.tabParentKey = tabParentKey;
    }

    public int getTabItemPosition() {
        return tabItemPosition;
    }

    public void setTabItemPosition(int tabItemPosition) {
        this.tabItemPosition = tabItemPosition;
    }

    /**
     * TextUtils.isEmpty is true for null and "", so an event built with only a height, or with an
     * empty key, reports false.
     */
    public boolean isTabParent(){
        return !TextUtils.isEmpty(tabParentKey);
    }

    /**
     * Here the key stays null and the position stays 0.
     */
    public ModelScrollEvent(int scrollHeight) {
        this.scrollHeight = scrollHeight;
    }

    public ModelScrollEvent(String tabParentKey, int tabItemPosition, int scrollHeight) {
        this.tabParentKey = tabParentKey;
        this.tabItemPosition = tabItemPosition;
        this.scrollHeight = scrollHeight;
    }
}

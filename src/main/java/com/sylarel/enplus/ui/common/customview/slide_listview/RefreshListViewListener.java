package com.sylarel.enplus.ui.common.customview.slide_listview;

/*
 * 自定义下拉刷新
 */

public interface RefreshListViewListener {

    /**
     * 下拉刷新
     */
    void onRefresh();

    /**
     * 上拉加载
     */
    void onLoad();
}

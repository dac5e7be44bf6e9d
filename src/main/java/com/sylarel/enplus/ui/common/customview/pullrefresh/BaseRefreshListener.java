/*
 * Callbacks that a pull-to-refresh view makes to refresh or load more data.
 */
package com.sylarel.enplus.ui.common.customview.pullrefresh;

public interface BaseRefreshListener {
    /**
     * 刷新
     */
    void refresh();
    /**
     * 加载
     */
    void loadMore();
}

/*
 * Default load-more style using the nim_simple_load_more layout with loading, failure and end
 * views, so its end state is shown and canLoadMore honours setEndReached.
 */
package com.sylarel.enplus.ui.common.recyclerview.loadmore;

import com.sylarel.enplus.R;

/**
 * 默认的加载更多样式
 *
 */
public final class SimpleLoadMoreStyle extends LoadMoreStyle {

    @Override
    public int getLayoutRes() {
        return R.layout.nim_simple_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getEndViewId() {
        return R.id.load_more_load_end_view;
    }
}

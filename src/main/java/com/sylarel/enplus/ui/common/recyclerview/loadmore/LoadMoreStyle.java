/*
 * Describes the load-more row at the end of a list: a subclass names the layout and the ids of its
 * loading, failure and optional end views. setState records one of four states, and applyTo shows
 * the matching view on a view holder and hides the others. setEndReached and canLoadMore track
 * whether more pages may be requested.
 */
package com.sylarel.enplus.ui.common.recyclerview.loadmore;

import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;

import com.sylarel.enplus.ui.common.recyclerview.holder.BaseViewHolder;

/**
 * Adapter的自动加载更多样式。
 *
 */
public abstract class LoadMoreStyle {

    /**
     * applyTo handles exactly these four values and does nothing for any other.
     */
    public static final int STATE_NONE = 1;
    public static final int STATE_LOADING = 2;
    public static final int STATE_FAILED = 3;
    public static final int STATE_END = 4;

    private int state = STATE_NONE;
    /**
     * Kept apart from state: setting STATE_END does not set this flag, and the flag does not
     * change state.
     */
    private boolean endReached = false;

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    // 应用状态
    public void applyTo(BaseViewHolder vh) {
        switch (state) {
            case STATE_NONE:
                // STATE_NONE leaves every view's visibility as the previous state left it.
                break;
            case STATE_LOADING:
                setLoadingVisible(vh, true);
                setFailVisible(vh, false);
                setEndVisible(vh, false);
                break;
            case STATE_FAILED:
                setLoadingVisible(vh, false);
                setFailVisible(vh, true);
                setEndVisible(vh, false);
                break;
            case STATE_END:
                setLoadingVisible(vh, false);
                setFailVisible(vh, false);
                setEndVisible(vh, true);
                break;
        }
    }

    private void setLoadingVisible(BaseViewHolder vh, boolean visible) {
        vh.setVisible(getLoadingViewId(), visible);
    }

    private void setFailVisible(BaseViewHolder vh, boolean visible) {
        vh.setVisible(getFailViewId(), visible);
    }

    private void setEndVisible(BaseViewHolder vh, boolean visible) {
        // Skipped for styles without an end view, so loading and failure views still toggle
        // normally.
        if (getEndViewId() == 0) return;
        vh.setVisible(getEndViewId(), visible);
    }

    // 设置是否已到末尾了
    public final void setEndReached(boolean endReached) {
        this.endReached = endReached;
    }

    /**
     * When getEndViewId() is 0 this returns true whatever setEndReached stored; otherwise it
     * returns the inverse of the stored flag.
     */
    public final boolean canLoadMore() {
        if (getEndViewId() == 0) {
            return true;
        } else {
            return !endReached;
        }
    }

    /**
     * Returns the stored flag as is, unlike canLoadMore, which ignores it for styles with no end
     * view.
     */
    @Deprecated
    public boolean isEndReached() {
        return endReached;
    }

    // 获取layout资源
    @LayoutRes
    public abstract int getLayoutRes();

    // loading_view
    @IdRes
    protected abstract int getLoadingViewId();

    // fail_view
    @IdRes
    protected abstract int getFailViewId();

    // end_view(0 means no end state)
    @IdRes
    protected abstract int getEndViewId();
}

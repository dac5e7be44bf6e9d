/*
 * Wraps a CallbackListAdapter in a WrapAdapter when it is set, then forwards header, footer and
 * empty-view calls to that wrapper. Each of those calls does nothing until
 * setAdapter(CallbackListAdapter) has run.
 */
package com.sylarel.enplus.ui.common.recyclerview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.sylarel.enplus.ui.common.recyclerview.adapter.CallbackListAdapter;
import com.sylarel.enplus.ui.common.recyclerview.adapter.WrapAdapter;

/*
*
* 支持addHeadView的列表控件
* */
public class WrapRecyclerView extends RecyclerView {

    private WrapAdapter wrapAdapter;

    public WrapRecyclerView(Context context) {
        super(context);
    }

    public WrapRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The inherited setAdapter(Adapter) is not overridden, so an adapter passed through it is not
     * wrapped, and wrapAdapter keeps its earlier value.
     */
    public void setAdapter(CallbackListAdapter adapter) {
        // Headers, footers and empty views go to whichever wrapper exists when they are added;
        // calling this again builds a new wrapper from the adapter alone.
        wrapAdapter = new WrapAdapter(adapter);
        super.setAdapter(wrapAdapter);
    }

    public void addHeaderView(View view) {
        // Calls made before setAdapter are dropped, not queued for later.
        if(wrapAdapter != null) {
            wrapAdapter.addHeaderView(view);
        }
    }

    public void addFooterView(View view) {
        if(wrapAdapter != null) {
            wrapAdapter.addFooterView(view);
        }
    }

    public void removeHeaderView(View view) {
        if(wrapAdapter != null) {
            wrapAdapter.removeHeaderView(view);
        }
    }

    public void removeFooterView(View view) {
        if(wrapAdapter != null) {
            wrapAdapter.removeFooterView(view);
        }
    }

    /** Shows this view in place of the rows (for example an error or empty-list view). */
    public void setEmptyView(View view) {
        if(wrapAdapter != null) {
            wrapAdapter.setEmptyView(view);
        }
    }

    /** Takes away the view set by setEmptyView, so the rows show again. */
    public void clearWrapView(){
        if(wrapAdapter != null) {
            wrapAdapter.removeEmptyView();
        }
    }

    /**
     * 获取适配器
     */
    public WrapAdapter getWrapAdapter(){
        // Null until setAdapter(CallbackListAdapter) has been called.
        return wrapAdapter;
    }
}

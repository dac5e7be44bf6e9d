/*
 * Binds and clears the three view fields of BillAssociatedDsActivity, as ButterKnife's Unbinder
 * contract requires. The constructor looks up each view in source by id and type, and unbind sets
 * the fields to null and drops the target.
 */
package com.sylarel.enplus.ui.bill.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.ClearableEditText;
import com.sylarel.enplus.ui.common.customview.ScrollListView;
import com.sylarel.enplus.ui.common.customview.pullrefresh.PullToRefreshLayout;

/**
 * Description : 关联数据页面
 */
public class BillAssociatedDsActivity_ViewBinding<T extends BillAssociatedDsActivity> implements Unbinder {

    protected T target;

    /**
     * The description string names the field in the error raised when a required view cannot be
     * found.
     */
    @UiThread
    public BillAssociatedDsActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.searchEdit = Utils.findRequiredViewAsType(source, R.id.common_search_edit, "field 'searchEdit'", ClearableEditText.class);
        target.listview = Utils.findRequiredViewAsType(source, R.id.bill_associated_ds_listview, "field 'listview'", ScrollListView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.list_refresh, "field 'refreshLayout'", PullToRefreshLayout.class);

    }

    /**
     * 资源解绑
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Because target is set to null at the end, a second call to unbind throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.searchEdit = null;
        target.listview = null;
        target.refreshLayout = null;
        this.target = null;
    }


}

/*
 * ButterKnife view binding for ListCommntFragment. The constructor finds each required view in the
 * inflated layout by id and stores it, cast, in the matching fragment field, and unbind sets those
 * fields back to null. Binding must happen after inflation, and unbind may run only once.
 */
package com.sylarel.enplus.ui.theme.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.DataErrorView;
import com.sylarel.enplus.ui.common.customview.circulardragmenu.OperaBtnView;
import com.sylarel.enplus.ui.common.customview.pullrefresh.PullToRefreshLayout;

public class ListCommntFragment_ViewBinding<T extends ListCommntFragment> implements Unbinder {

    protected T target;




    @UiThread
    public ListCommntFragment_ViewBinding(T target, View source) {
        this.target = target;
        // Each lookup is required, so a missing id or a view of the wrong class fails here instead
        // of leaving a null field.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", PullToRefreshLayout.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.theme_list_lv, "field 'listView'", ListView.class);
        target.dataErrorView = Utils.findRequiredViewAsType(source, R.id.data_error_layout, "field 'dataErrorView'", DataErrorView.class);
        target.tfFilterConditionRy = Utils.findRequiredViewAsType(source, R.id.tf_filter_condition_ry, "field 'tfFilterConditionRy'", RecyclerView.class);
        target.operationView = Utils.findRequiredViewAsType(source, R.id.operation_view, "field 'operationView'", OperaBtnView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws instead of clearing the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mRefreshLayout = null;
        target.listView = null;
        target.dataErrorView = null;
        target.tfFilterConditionRy = null;
        target.operationView = null;

        this.target = null;
    }
}

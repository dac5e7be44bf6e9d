/*
 * Binds the views of ModelSelectObjectListActivity by resource id and clears them again. The
 * constructor looks up seven views in the given source view and writes them straight into the
 * activity's fields. unbind sets those fields to null and drops the target, so it may run only
 * once per binding.
 */
package com.sylarel.enplus.ui.model.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.ClearableEditText;
import com.sylarel.enplus.ui.common.customview.pullrefresh.PullToRefreshLayout;

public class ModelSelectObjectListActivity_ViewBinding<T extends ModelSelectObjectListActivity> implements Unbinder {
    protected T target;

    @UiThread
    public ModelSelectObjectListActivity_ViewBinding(T target, View source) {
        this.target = target;
        // Each lookup names its field in the message, so a missing or wrongly typed view can be
        // traced to the field it was meant for.
        target.dataContentLayout = Utils.findRequiredViewAsType(source, R.id.data_content_layout, "field 'dataContentLayout'",
                LinearLayout.class);
        target.searchLayout = Utils.findRequiredViewAsType(source, R.id.model_object_search_layout, "field 'searchLayout'",
                LinearLayout.class);
        target.searchEdit = Utils.findRequiredViewAsType(source, R.id.common_search_edit, "field 'searchEdit'",
                ClearableEditText.class);
        target.objectLv = Utils.findRequiredViewAsType(source, R.id.model_object_lv, "field 'objectLv'", ListView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.model_object_refresh, "field 'refreshLayout'",
                PullToRefreshLayout.class);
        target.searchLv = Utils.findRequiredViewAsType(source, R.id.model_object_search_lv, "field 'searchLv'", ListView.class);
        target.searchRefreshLayout = Utils.findRequiredViewAsType(source, R.id.model_object_search_refresh,
                "field 'searchRefreshLayout'", PullToRefreshLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.dataContentLayout = null;
        target.searchLayout = null;
        target.searchEdit = null;
        target.objectLv = null;
        target.refreshLayout = null;
        target.searchLv = null;
        target.searchRefreshLayout = null;


        // Clearing the target is what makes any later unbind call fail at the check above.
        this.target = null;
    }
}

/*
 * Connects ModelObjectListFragment's view fields to the views found in the given root, and unbind
 * releases them. The constructor must run once per inflated view. unbind may be called only once,
 * because it clears target and a second call throws. It is the base binding, so subclasses call it
 * through super.
 */
package com.sylarel.enplus.ui.model.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.ClearableEditText;
import com.sylarel.enplus.ui.common.customview.circulardragmenu.OperaBtnView;
import com.sylarel.enplus.ui.common.customview.pullrefresh.PullToRefreshLayout;

public class ModelObjectListFragment_ViewBinding<T extends ModelObjectListFragment> implements Unbinder {
    /**
     * Holds the bound fragment until unbind; null afterwards marks the bindings as cleared.
     */
    protected T target;

    @UiThread
    public ModelObjectListFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup finds the view by id and casts it to the field's type; the string names the
        // field in the failure message.
        target.dataContentLayout = Utils.findRequiredViewAsType(source, R.id.data_content_layout, "field 'dataContentLayout'", LinearLayout.class);
        target.searchLayout = Utils.findRequiredViewAsType(source, R.id.model_object_search_layout, "field 'searchLayout'", LinearLayout.class);
        target.searchEdit = Utils.findRequiredViewAsType(source, R.id.common_search_edit, "field 'searchEdit'", ClearableEditText.class);
        target.objectLv = Utils.findRequiredViewAsType(source, R.id.model_object_lv, "field 'objectLv'", ListView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.model_object_refresh, "field 'refreshLayout'", PullToRefreshLayout.class);
        target.searchLv = Utils.findRequiredViewAsType(source, R.id.model_object_search_lv, "field 'searchLv'", ListView.class);
        target.searchRefreshLayout = Utils.findRequiredViewAsType(source, R.id.model_object_search_refresh, "field 'searchRefreshLayout'", PullToRefreshLayout.class);
        target.operaView = Utils.findRequiredViewAsType(source, R.id.model_operation_view, "field 'operaView'", OperaBtnView.class);

        // The filter-condition list is a RecyclerView, unlike the ListView lists above.
        target.tfFilterConditionRy = Utils.findRequiredViewAsType(source, R.id.tf_filter_condition_ry,"field 'tfFilterConditionRy'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind is refused, because target was cleared by the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.dataContentLayout = null;
        target.searchLayout = null;
        target.searchEdit = null;
        target.objectLv = null;
        target.refreshLayout = null;
        target.searchLv = null;
        target.searchRefreshLayout = null;
        target.operaView = null;


        target.tfFilterConditionRy = null;

        // Dropping the reference lets the fragment be released and marks these bindings as
        // cleared.
        this.target = null;
    }
}

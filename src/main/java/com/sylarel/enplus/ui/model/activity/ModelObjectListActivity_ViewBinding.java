/*
 * ButterKnife view binding for ModelObjectListActivity. The constructor looks up nine views by
 * layout id with their required types: the content and search layouts, the search edit box, two
 * ListViews each paired with a PullToRefreshLayout, the operation button view and the
 * filter-condition RecyclerView. unbind sets all nine fields back to null and drops the target. A
 * missing id or a wrong view type makes findRequiredViewAsType fail at construction, so the layout
 * must provide every one of these views.
 */
package com.sylarel.enplus.ui.model.activity;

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

public class ModelObjectListActivity_ViewBinding<T extends ModelObjectListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ModelObjectListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.dataContentLayout = Utils.findRequiredViewAsType(source, R.id.data_content_layout, "field 'dataContentLayout'", LinearLayout.class);
    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.model_object_search_layout, "field 'searchLayout'", LinearLayout.class);
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.common_search_edit, "field 'searchEdit'", ClearableEditText.class);
    // model_object_lv and model_object_refresh form the main list pair, while
    // model_object_search_lv and model_object_search_refresh form the search list pair.
    target.objectLv = Utils.findRequiredViewAsType(source, R.id.model_object_lv, "field 'objectLv'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.model_object_refresh, "field 'refreshLayout'", PullToRefreshLayout.class);
    target.searchLv = Utils.findRequiredViewAsType(source, R.id.model_object_search_lv, "field 'searchLv'", ListView.class);
    target.searchRefreshLayout = Utils.findRequiredViewAsType(source, R.id.model_object_search_refresh, "field 'searchRefreshLayout'", PullToRefreshLayout.class);
    target.operaView = Utils.findRequiredViewAsType(source, R.id.model_operation_view, "field 'operaView'", OperaBtnView.class);
    target.tfFilterConditionRy = Utils.findRequiredViewAsType(source, R.id.tf_filter_condition_ry, "field 'tfFilterConditionRy'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the first call already cleared target.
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

    // Clearing target last means any later unbind call reaches the check above and throws.
    this.target = null;
  }
}

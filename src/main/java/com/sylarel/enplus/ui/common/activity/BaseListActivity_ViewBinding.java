/*
 * Fills the base list activity's view fields from a root view and clears them again. The
 * constructor looks up each id as a required view of the declared type and assigns it to the
 * target's field, and unbind sets those same fields to null.
 */
package com.sylarel.enplus.ui.common.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.ClearableEditText;
import com.sylarel.enplus.ui.common.customview.pullrefresh.PullToRefreshLayout;

/**
 * Generic over the activity type so one binding serves any BaseListActivity subclass; target is
 * held until unbind.
 */
public class BaseListActivity_ViewBinding<T extends BaseListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BaseListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or has another view type, so the source
    // view must contain all thirteen ids with matching types.
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.base_list_top_layout, "field 'topLayout'", LinearLayout.class);
    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.base_list_search_layout, "field 'searchLayout'", LinearLayout.class);
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.common_search_edit, "field 'searchEdit'", ClearableEditText.class);
    target.contentLv = Utils.findRequiredViewAsType(source, R.id.base_list_content_lv, "field 'contentLv'", ListView.class);
    target.searchLv = Utils.findRequiredViewAsType(source, R.id.base_list_search_lv, "field 'searchLv'", ListView.class);
    target.topLayerLayout = Utils.findRequiredViewAsType(source, R.id.base_list_top_layer_layout, "field 'topLayerLayout'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.list_refresh, "field 'refreshLayout'", PullToRefreshLayout.class);
    target.searchRefreshLayout = Utils.findRequiredViewAsType(source, R.id.list_search, "field 'searchRefreshLayout'", PullToRefreshLayout.class);
    target.bottonLayout = Utils.findRequiredViewAsType(source, R.id.base_list_botton_layer_layout, "field 'bottonLayout'", LinearLayout.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.base_list_bottom_layout, "field 'bottomLayout'", LinearLayout.class);
    target.backIv = Utils.findRequiredViewAsType(source, R.id.landmark_back_iv, "field 'backIv'", ImageView.class);
    target.actionIv = Utils.findRequiredViewAsType(source, R.id.title_action_iv, "field 'actionIv'", ImageView.class);
    target.stopLayout = Utils.findRequiredViewAsType(source, R.id.base_list_stop_layout, "field 'stopLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is nulled at the end of the first unbind, so a second call throws
    // IllegalStateException.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this the activity's view fields are null, so its code must not use them once unbound.
    target.topLayout = null;
    target.searchLayout = null;
    target.searchEdit = null;
    target.contentLv = null;
    target.searchLv = null;
    target.topLayerLayout = null;
    target.refreshLayout = null;
    target.searchRefreshLayout = null;
    target.bottonLayout = null;
    target.bottomLayout = null;
    target.backIv = null;
    target.actionIv = null;
    target.stopLayout = null;

    this.target = null;
  }
}

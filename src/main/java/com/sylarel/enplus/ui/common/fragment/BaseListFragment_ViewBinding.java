/*
 * Connects the search, list, refresh and selection fields of a BaseListFragment to views in an
 * inflated layout, and releases them on unbind. Eight views are looked up as required, so building
 * the binding fails if any of their ids is absent. The bottom selection bar is fetched with plain
 * findViewById, so it stays null when the layout lacks it. unbind nulls all nine fields and then
 * the target, so calling it twice throws IllegalStateException.
 */
package com.sylarel.enplus.ui.common.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.ClearableEditText;
import com.sylarel.enplus.ui.common.customview.pullrefresh.PullToRefreshLayout;

public class BaseListFragment_ViewBinding<T extends BaseListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public BaseListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.base_list_search_layout, "field 'searchLayout'", LinearLayout.class);
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.common_search_edit, "field 'searchEdit'", ClearableEditText.class);
    target.contentLv = Utils.findRequiredViewAsType(source, R.id.base_list_content_lv, "field 'contentLv'", ListView.class);
    target.searchLv = Utils.findRequiredViewAsType(source, R.id.base_list_search_lv, "field 'searchLv'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.list_refresh, "field 'refreshLayout'", PullToRefreshLayout.class);
    target.searchRefreshLayout = Utils.findRequiredViewAsType(source, R.id.list_search, "field 'searchRefreshLayout'", PullToRefreshLayout.class);
    target.selectCircleIv = Utils.findRequiredViewAsType(source, R.id.select_circle_iv, "field 'selectCircleIv'", ImageView.class);
    target.tvSelectCount = Utils.findRequiredViewAsType(source, R.id.tv_select_count, "field 'tvSelectCount'", TextView.class);
    // No presence or type check happens here; BaseListFragment treats a null llBottomLayout as
    // having no selection bar.
    target.llBottomLayout = source.findViewById(R.id.ll_bottom_select);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.searchLayout = null;
    target.searchEdit = null;
    target.contentLv = null;
    target.searchLv = null;
    target.refreshLayout = null;
    target.searchRefreshLayout = null;
    target.selectCircleIv = null;
    target.tvSelectCount = null;
    target.llBottomLayout = null;

    // Dropping the target is what makes the already-cleared check fire on the next call.
    this.target = null;
  }
}

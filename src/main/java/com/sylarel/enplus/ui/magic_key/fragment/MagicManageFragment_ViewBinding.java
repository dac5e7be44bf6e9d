/*
 * ButterKnife view binding for MagicManageFragment: the constructor finds the operation view,
 * recycler view and refresh layout by id in the source view and assigns them to the fragment's
 * fields. unbind nulls those three fields and the target. Each lookup throws if its id is missing
 * or has the wrong type.
 */
package com.sylarel.enplus.ui.magic_key.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.circulardragmenu.OperaBtnView;
import com.sylarel.enplus.ui.common.customview.pullrefresh.PullToRefreshLayout;

public class MagicManageFragment_ViewBinding<T extends MagicManageFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MagicManageFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.operaView = Utils.findRequiredViewAsType(source, R.id.operation_view, "field 'operaView'", OperaBtnView.class);
    target.magicRecyclerView = Utils.findRequiredViewAsType(source, R.id.magic_list_content_lv, "field 'magicRecyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.list_refresh, "field 'refreshLayout'", PullToRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // After the first unbind target is null, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.operaView = null;
    target.magicRecyclerView = null;
    target.refreshLayout = null;

    this.target = null;
  }
}

/*
 * Looks up the three views of MyAuthorizeFragment in the source view by their layout ids and
 * stores them in the fragment's fields, failing through findRequiredViewAsType when a view is
 * absent or of another type. unbind reverses this by nulling the same fields.
 */
package com.sylarel.enplus.ui.more.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.DataErrorView;
import com.sylarel.enplus.ui.common.customview.pullrefresh.PullToRefreshLayout;

public class MyAuthorizeFragment_ViewBinding<T extends MyAuthorizeFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MyAuthorizeFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.meErrorView = Utils.findRequiredViewAsType(source, R.id.tome_data_error_layout, "field 'meErrorView'", DataErrorView.class);
    target.authorizeLoginTomeLv = Utils.findRequiredViewAsType(source, R.id.authorize_login_tome_lv, "field 'authorizeLoginTomeLv'", ListView.class);
    target.pullToRefresh = Utils.findRequiredViewAsType(source, R.id.tome_list_refresh, "field 'pullToRefresh'", PullToRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A binding can be released only once. A second unbind throws because target was cleared at
    // the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    

    target.meErrorView = null;
    target.authorizeLoginTomeLv = null;
    target.pullToRefresh = null;

    this.target = null;
  }
}

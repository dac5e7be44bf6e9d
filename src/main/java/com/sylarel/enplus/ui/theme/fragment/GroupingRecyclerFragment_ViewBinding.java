/*
 * Wires the three view fields of GroupingRecyclerFragment to views looked up by id in a source
 * view, and sets them back to null once in unbind.
 */
package com.sylarel.enplus.ui.theme.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.DataErrorView;
import com.sylarel.enplus.ui.common.customview.circulardragmenu.OperaBtnView;
import com.sylarel.enplus.ui.common.customview.slide_listview.SlideScrollView;

/**
 * Binds the three views of GroupingRecyclerFragment by resource id. The target fields therefore cannot be
 * private.
 */
public class GroupingRecyclerFragment_ViewBinding<T extends GroupingRecyclerFragment> implements Unbinder {
  /**
   * Holds the fragment until unbind; null afterwards means the bindings are cleared.
   */
  protected T target;

  @UiThread
  public GroupingRecyclerFragment_ViewBinding(T target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if an id is absent from source or the view has
    // another type; recyclerView is not assigned here.
    target.operationView = Utils.findRequiredViewAsType(source, R.id.operation_view, "field 'operationView'", OperaBtnView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.route_scroll, "field 'scrollView'", SlideScrollView.class);
    target.dataErrorView = Utils.findRequiredViewAsType(source, R.id.data_error_layout, "field 'dataErrorView'", DataErrorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.operationView = null;
    target.scrollView = null;
    target.dataErrorView = null;

    // Drops the reference so this binding no longer keeps the fragment alive.
    this.target = null;
  }
}

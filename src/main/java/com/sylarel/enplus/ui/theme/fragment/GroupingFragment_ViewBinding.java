/*
 * Wires the four view fields of GroupingFragment to views looked up by id in a given source view,
 * and sets them back to null in unbind. The constructor assigns them, and unbind may run only once
 * after that.
 */
package com.sylarel.enplus.ui.theme.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.DataErrorView;
import com.sylarel.enplus.ui.common.customview.circulardragmenu.OperaBtnView;
import com.sylarel.enplus.ui.common.customview.slide_listview.SlideScrollView;

/**
 * Binds four views of GroupingFragment by resource id, including mainLayout, which
 * GroupingRecyclerFragment does not have. The target fields cannot be private.
 */
public class GroupingFragment_ViewBinding<T extends GroupingFragment> implements Unbinder {
  /**
   * Holds the fragment until unbind; null afterwards marks the bindings as cleared.
   */
  protected T target;

  @UiThread
  public GroupingFragment_ViewBinding(T target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the id is missing from source or the view has
    // another type, so the layout must contain all four ids.
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.theme_group_main_layout, "field 'mainLayout'", LinearLayout.class);
    target.operationView = Utils.findRequiredViewAsType(source, R.id.operation_view, "field 'operationView'", OperaBtnView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.route_scroll, "field 'scrollView'", SlideScrollView.class);
    target.dataErrorView = Utils.findRequiredViewAsType(source, R.id.data_error_layout, "field 'dataErrorView'", DataErrorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mainLayout = null;
    target.operationView = null;
    target.scrollView = null;
    target.dataErrorView = null;

    // Drops the reference so the fragment is not kept alive by this binding.
    this.target = null;
  }
}

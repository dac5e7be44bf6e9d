/*
 * Binds three views of SublistDetailActivity with Butter Knife. The constructor finds each one by
 * id in source and assigns it to the target's field, and findRequiredViewAsType fails when a view
 * is missing or has another type. unbind sets those fields to null and drops the target.
 */
package com.sylarel.enplus.ui.model.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.bill.customview.BillSlideScrollView;

public class SublistDetailActivity_ViewBinding<T extends SublistDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SublistDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.model_root_layout, "field 'rootLayout'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.model_scroll, "field 'scrollView'", BillSlideScrollView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.base_title_root_layout, "field 'titleLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rootLayout = null;
    target.scrollView = null;
    target.titleLayout = null;

    this.target = null;
  }
}

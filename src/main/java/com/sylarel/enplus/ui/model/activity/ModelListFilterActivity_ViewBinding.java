/*
 * ButterKnife view binding for ModelListFilterActivity. The constructor fills five of the
 * activity's fields by looking up the layout ids with the required view types, and unbind sets
 * them back to null. findRequiredViewAsType fails when a view is missing or has another type, so
 * the layout must contain all five ids.
 */
package com.sylarel.enplus.ui.model.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class ModelListFilterActivity_ViewBinding<T extends ModelListFilterActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ModelListFilterActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'contentLayout'", LinearLayout.class);
    target.defaultLayout = Utils.findRequiredViewAsType(source, R.id.default_layout, "field 'defaultLayout'", LinearLayout.class);
    target.saveDefaultTv = Utils.findRequiredViewAsType(source, R.id.save_default, "field 'saveDefaultTv'", TextView.class);
    target.clearDataTv = Utils.findRequiredViewAsType(source, R.id.clear_data, "field 'clearDataTv'", TextView.class);
    target.ivDefault = Utils.findRequiredViewAsType(source, R.id.iv_default, "field 'ivDefault'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.contentLayout = null;
    target.defaultLayout = null;
    target.saveDefaultTv = null;
    target.clearDataTv = null;
    target.ivDefault = null;

    this.target = null;
  }
}

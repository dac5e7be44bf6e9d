/*
 * Assigns the view's two TextViews by id when built and nulls them in unbind. A second unbind
 * throws IllegalStateException because target is already null.
 */
package com.sylarel.enplus.ui.theme.customView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class ModelFilterSelectSolidView_ViewBinding<T extends ModelFilterSelectSolidView> implements Unbinder {
  protected T target;

  @UiThread
  public ModelFilterSelectSolidView_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or is not a TextView, naming the field in
    // the error.
    target.filterSelectTv = Utils.findRequiredViewAsType(source, R.id.filter_select_tv, "field 'filterSelectTv'", TextView.class);
    target.filterSelectEt = Utils.findRequiredViewAsType(source, R.id.filter_select_et, "field 'filterSelectEt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.filterSelectTv = null;
    target.filterSelectEt = null;

    this.target = null;
  }
}

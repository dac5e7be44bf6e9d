package com.sylarel.enplus.ui.trip.route.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

/**
 * Binds the single layout field (the detail container) of RouteCarOrderDetailFragment. No click
 * handlers are bound, so unbind only clears the field.
 */
public class RouteCarOrderDetailFragment_ViewBinding<T extends RouteCarOrderDetailFragment> implements Unbinder {
  protected T target;


  @UiThread
  public RouteCarOrderDetailFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mainLayout = Utils.findRequiredViewAsType(source,R.id.activity_car_detail_main_layout,"field 'mainLayout'", LinearLayout.class);

  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mainLayout = null;

    this.target = null;
  }
}

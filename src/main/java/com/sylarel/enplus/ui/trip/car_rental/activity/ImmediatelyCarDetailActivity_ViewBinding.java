/*
 * Connects ImmediatelyCarDetailActivity's map, content and text fields to views found by id in a
 * source view, and routes clicks on the safety and relocation images to the activity's OnClick.
 * The constructor must run on the UI thread once the layout exists. unbind reverses all of it
 * once: it removes both click listeners and nulls every bound field.
 */
package com.sylarel.enplus.ui.trip.car_rental.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.sylarel.enplus.R;

public class ImmediatelyCarDetailActivity_ViewBinding<T extends ImmediatelyCarDetailActivity> implements Unbinder {

  protected T target;

  /**
   * Kept only so unbind can detach the click listener set on this view; relocationView below plays
   * the same role for the second image.
   */
  private View safetyView;

  private View relocationView;

  @UiThread
  public ImmediatelyCarDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.imm_car_map_view, "field 'mMapView'", MapView.class);
    // One view serves both as a typed field and as a click source; a missing id makes the lookup
    // throw, and the message names both uses.
    view = Utils.findRequiredView(source, R.id.imm_car_safety_iv, "field 'safetyImg' and method 'OnClick'");
    target.safetyImg = Utils.castView(view, R.id.imm_car_safety_iv, "field 'safetyImg'", ImageView.class);
    safetyView = view;
    // Both listeners forward to the same OnClick, so that method must tell the two images apart by
    // the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imm_car_relocation_iv, "field 'relocationImg' and method 'OnClick'");
    target.relocationImg = Utils.castView(view, R.id.imm_car_relocation_iv, "field 'relocationImg'", ImageView.class);
    relocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.imm_car_content_layout, "field 'contentLayout'", LinearLayout.class);
    target.reStartCar = Utils.findRequiredViewAsType(source, R.id.restart_call_car_tv, "field 'reStartCar'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMapView = null;
    target.safetyImg = null;
    target.relocationImg = null;
    target.contentLayout = null;
    target.reStartCar = null;

    safetyView.setOnClickListener(null);
    safetyView = null;
    relocationView.setOnClickListener(null);
    relocationView = null;

    this.target = null;
  }
}

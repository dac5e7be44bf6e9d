/*
 * Connects PathMapActivity's mMapView field to the MapView with id imm_car_map_view in the source
 * view, failing if that view is missing or of another type. unbind clears both the field and the
 * held target.
 */
package com.sylarel.enplus.ui.magic_key.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.sylarel.enplus.R;

public class PathMapActivity_ViewBinding<T extends PathMapActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PathMapActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mMapView = Utils.findRequiredViewAsType(source, R.id.imm_car_map_view, "field 'mMapView'", MapView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMapView = null;

    this.target = null;
  }
}

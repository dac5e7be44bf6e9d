/*
 * Binds MessageMapActivity's map view field to the location_message_map_view view, and nulls it
 * again in unbind.
 */
package com.sylarel.enplus.ui.chat.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.amap.api.maps.MapView;

/**
 * Butter Knife binding for MessageMapActivity: fills its map view field.
 */
public class MessageMapActivity_ViewBinding<T extends MessageMapActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MessageMapActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Fails with the quoted description when the id is missing or is not an AMap MapView.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.location_message_map_view, "field 'mMapView'", MapView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMapView = null;

    this.target = null;
  }
}

/*
 * Finds the five sign-in views by id and stores them in the activity's fields; unbind sets them
 * back to null and can run only once.
 */
package com.sylarel.enplus.ui.model.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.sylarel.enplus.R;

public class ModelSignInActivity_ViewBinding<T extends ModelSignInActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ModelSignInActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is absent or the view has another
    // type.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.sign_map_view, "field 'mapView'", MapView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.sign_time_tv, "field 'timeTv'", TextView.class);
    target.locationTv = Utils.findRequiredViewAsType(source, R.id.sign_location_tv, "field 'locationTv'", TextView.class);
    target.remarkEt = Utils.findRequiredViewAsType(source, R.id.sign_remark_et, "field 'remarkEt'", EditText.class);
    target.attachmentRv = Utils.findRequiredViewAsType(source, R.id.sign_attachment_rv, "field 'attachmentRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null at the end, so a second unbind fails this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mapView = null;
    target.timeTv = null;
    target.locationTv = null;
    target.remarkEt = null;
    target.attachmentRv = null;

    this.target = null;
  }
}

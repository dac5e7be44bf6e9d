/*
 * Wires the three views of ModelImageView by id from the inflated layout, failing at once if any
 * is missing; unbind nulls them so the target stops holding those views.
 */
package com.sylarel.enplus.ui.model.modelviews;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class ModelImageView_ViewBinding<T extends ModelImageView> implements Unbinder {
  protected T target;

  @UiThread
  public ModelImageView_ViewBinding(T target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.model_field_title_tv, "field 'titleTv'", TextView.class);
    target.attachIv = Utils.findRequiredViewAsType(source, R.id.model_field_attach_iv, "field 'attachIv'", ImageView.class);
    target.plusIv = Utils.findRequiredViewAsType(source, R.id.model_field_plus_iv, "field 'plusIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTv = null;
    target.attachIv = null;
    target.plusIv = null;

    this.target = null;
  }
}

/*
 * Binds the two AnimAlertDialog fields from the source view by id, through
 * Utils.findRequiredViewAsType, which requires each view to be present and of the given type.
 * unbind nulls them again.
 */
package com.sylarel.enplus.ui.common.customview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class AnimAlertDialog_ViewBinding<T extends AnimAlertDialog> implements Unbinder {
  protected T target;

  @UiThread
  public AnimAlertDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.animIv = Utils.findRequiredViewAsType(source, R.id.dialog_anim_alert_iv, "field 'animIv'", ImageView.class);
    target.textTv = Utils.findRequiredViewAsType(source, R.id.dialog_anim_alert_tv, "field 'textTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.animIv = null;
    target.textTv = null;

    this.target = null;
  }
}

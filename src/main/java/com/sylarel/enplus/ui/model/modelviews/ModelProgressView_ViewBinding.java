/*
 * Binds a ModelProgressView's six view fields to the children of its layout by id, using
 * Utils.findRequiredViewAsType or Utils.findRequiredView for each one. No listeners are attached
 * here, so unbind only nulls the fields and the target, and a second unbind call throws
 * IllegalStateException.
 */
package com.sylarel.enplus.ui.model.modelviews;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class ModelProgressView_ViewBinding<T extends ModelProgressView> implements Unbinder {
  protected T target;

  @UiThread
  public ModelProgressView_ViewBinding(T target, View source) {
    this.target = target;

    target.progressKeyTv = Utils.findRequiredViewAsType(source, R.id.model_field_progress_key_tv, "field 'progressKeyTv'", TextView.class);
    target.progressValueTv = Utils.findRequiredViewAsType(source, R.id.model_field_progress_value, "field 'progressValueTv'", TextView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.model_field_progress_seekbar, "field 'seekBar'", SeekBar.class);
    target.planProgressKeyTv = Utils.findRequiredViewAsType(source, R.id.model_field_plan_progress_key, "field 'planProgressKeyTv'", TextView.class);
    target.statuTv = Utils.findRequiredViewAsType(source, R.id.model_field_plan_progress_statu, "field 'statuTv'", TextView.class);
    target.bottonLine = Utils.findRequiredView(source, R.id.model_field_bottom_line, "field 'bottonLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Nulling target below makes each binding single use; code on the progress view must not touch
    // these views after unbind, since they are then null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.progressKeyTv = null;
    target.progressValueTv = null;
    target.seekBar = null;
    target.planProgressKeyTv = null;
    target.statuTv = null;
    target.bottonLine = null;

    this.target = null;
  }
}

/*
 * Binds OperaProcessActivity's content layout, looked up as a required LinearLayout, and clears it
 * in unbind. unbind nulls both the field and the target, so a second call throws
 * IllegalStateException.
 */
package com.sylarel.enplus.ui.model.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class OperaProcessActivity_ViewBinding<T extends OperaProcessActivity> implements Unbinder {
  protected T target;

  @UiThread
  public OperaProcessActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.opera_process_content_layout, "field 'contentLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.contentLayout = null;

    this.target = null;
  }
}

/*
 * Assigns ZjPaySynDataActivity's ll_content field from the view with id ll_content under the given
 * root, and clears it in unbind(). Because unbind() nulls target, a second call throws
 * IllegalStateException.
 */
package com.sylarel.enplus.ui.model.activity.zjpay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class ZjPaySynDataActivity_ViewBinding<T extends ZjPaySynDataActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ZjPaySynDataActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The lookup is required: a missing view or one that is not a LinearLayout throws instead of
    // leaving the field null.
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_content = null;

    this.target = null;
  }
}

/*
 * Binds ModelMilePoView's tab layout field to the view with id mSlidingTabLayout found in the
 * source view; a missing view fails at construction. unbind clears the field and the stored
 * target.
 */
package com.sylarel.enplus.ui.model.modelviews;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class ModelMilePoView_ViewBinding<T extends ModelMilePoView> implements Unbinder {
  protected T target;

  @UiThread
  public ModelMilePoView_ViewBinding(T target, View source) {
    this.target = target;

    target.mSlidingTabLayout = Utils.findRequiredViewAsType(source, R.id.mSlidingTabLayout, "field 'mSlidingTabLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is cleared at the end of the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSlidingTabLayout = null;

    this.target = null;
  }
}

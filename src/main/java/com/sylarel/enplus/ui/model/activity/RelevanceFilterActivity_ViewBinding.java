/*
 * Butter Knife view binding for RelevanceFilterActivity: the constructor looks up the two required
 * layouts in the source view and assigns them to the activity's fields, and unbind clears them and
 * releases the target.
 */
package com.sylarel.enplus.ui.model.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class RelevanceFilterActivity_ViewBinding<T extends RelevanceFilterActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RelevanceFilterActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'contentLayout'", LinearLayout.class);
    target.defaultLayout = Utils.findRequiredViewAsType(source, R.id.default_layout, "field 'defaultLayout'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.contentLayout = null;
    target.defaultLayout = null;

    this.target = null;
  }
}

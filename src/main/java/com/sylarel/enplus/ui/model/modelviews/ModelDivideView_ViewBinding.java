/*
 * Assigns ModelDivideView's title and description text views from the layout by id, failing at
 * once if either is missing or is not a TextView. unbind nulls both fields and the target, and
 * throws if called a second time.
 */
package com.sylarel.enplus.ui.model.modelviews;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class ModelDivideView_ViewBinding<T extends ModelDivideView> implements Unbinder {
  protected T target;

  @UiThread
  public ModelDivideView_ViewBinding(T target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.model_divide_title_tv, "field 'titleTv'", TextView.class);
    target.descTv = Utils.findRequiredViewAsType(source, R.id.model_divide_desc_tv, "field 'descTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields drops the view's references to the layout's text views.
    target.titleTv = null;
    target.descTv = null;

    this.target = null;
  }
}

/*
 * Looks up the three text views of a TycProductDescActivity in a given source view, stores them in
 * its fields and clears them again on unbind. findRequiredViewAsType is given each field's name
 * for its error text, and unbind drops the target as well.
 */
package com.sylarel.enplus.ui.other.tianyancha.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class TycProductDescActivity_ViewBinding<T extends TycProductDescActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TycProductDescActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.product_info_desc_title_tv, "field 'titleTv'", TextView.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.product_info_desc_date_tv, "field 'dateTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.product_info_desc_content_tv, "field 'contentTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so a second call throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTv = null;
    target.dateTv = null;
    target.contentTv = null;

    this.target = null;
  }
}

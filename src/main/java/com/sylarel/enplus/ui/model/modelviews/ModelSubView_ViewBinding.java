/*
 * ButterKnife binding for ModelSubView. The constructor looks up five child views by id in the
 * inflated source and assigns them to the target's fields, and a missing or mistyped view throws.
 * unbind nulls those fields and drops the target.
 */
package com.sylarel.enplus.ui.model.modelviews;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.slide_listview.SlideListView;

public class ModelSubView_ViewBinding<T extends ModelSubView> implements Unbinder {
  protected T target;

  @UiThread
  public ModelSubView_ViewBinding(T target, View source) {
    this.target = target;

    target.keyTv = Utils.findRequiredViewAsType(source, R.id.model_releance_name_tv, "field 'keyTv'", TextView.class);
    target.numberTv = Utils.findRequiredViewAsType(source, R.id.model_releance_number_tv, "field 'numberTv'", TextView.class);
    target.addLayout = Utils.findRequiredViewAsType(source, R.id.model_releance_add_layout, "field 'addLayout'", LinearLayout.class);
    target.addImg = Utils.findRequiredViewAsType(source, R.id.model_releance_add_iv, "field 'addImg'", ImageView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.model_releance_listview, "field 'listView'", SlideListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.keyTv = null;
    target.numberTv = null;
    target.addLayout = null;
    target.addImg = null;
    target.listView = null;

    this.target = null;
  }
}

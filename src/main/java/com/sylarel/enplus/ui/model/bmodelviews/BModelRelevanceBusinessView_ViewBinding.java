/*
 * Connects a BModelRelevanceBusinessView's view fields to child views looked up by id in a given
 * root view, and later releases them. The constructor finds each required id in source and casts
 * it into the matching target field. unbind nulls that same set of fields and then the target
 * reference, so one binding can be unbound only once.
 */
package com.sylarel.enplus.ui.model.bmodelviews;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.ScrollListView;

public class BModelRelevanceBusinessView_ViewBinding<T extends BModelRelevanceBusinessView> implements Unbinder {
  protected T target;

  @UiThread
  public BModelRelevanceBusinessView_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view has another type; the quoted
    // field text only names the field in that error.
    target.listview = Utils.findRequiredViewAsType(source, R.id.model_releance_listview, "field 'listview'", ScrollListView.class);
    target.nameTxt = Utils.findRequiredViewAsType(source, R.id.model_releance_name_tv, "field 'nameTxt'", TextView.class);
    target.addLayout = Utils.findRequiredViewAsType(source, R.id.model_releance_add_layout, "field 'addLayout'", LinearLayout.class);
    target.addImg = Utils.findRequiredViewAsType(source, R.id.model_releance_add_iv, "field 'addImg'", ImageView.class);
    target.countTv = Utils.findRequiredViewAsType(source, R.id.model_field_value, "field 'countTv'", TextView.class);
    target.nameLayout = Utils.findRequiredViewAsType(source, R.id.model_releance_name_layout, "field 'nameLayout'", LinearLayout.class);
    target.statistics_tv = Utils.findRequiredViewAsType(source, R.id.statistics_tv, "field 'statistics_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A cleared target means unbind already ran, so a second call fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listview = null;
    target.nameTxt = null;
    target.addLayout = null;
    target.addImg = null;
    target.countTv = null;
    target.nameLayout = null;
    target.statistics_tv = null;

    this.target = null;
  }
}

/*
 * Binds ModelRelevanceBusinessView to its layout. The constructor looks up eight required views by
 * id, casts each to its expected type, and stores it in a field of the target. The view must
 * therefore have been inflated before this runs. unbind nulls the same eight fields and the stored
 * target, so it can run only once. No click listeners are attached here.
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
import com.sylarel.enplus.ui.common.customview.ScrollListView;

public class ModelRelevanceBusinessView_ViewBinding<T extends ModelRelevanceBusinessView> implements Unbinder {
  protected T target;

  @UiThread
  public ModelRelevanceBusinessView_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the source view or the view has the
    // wrong type; the quoted text names the field in that error.
    target.listview = Utils.findRequiredViewAsType(source, R.id.model_releance_listview, "field 'listview'", ScrollListView.class);
    target.nameTxt = Utils.findRequiredViewAsType(source, R.id.model_releance_name_tv, "field 'nameTxt'", TextView.class);
    target.addLayout = Utils.findRequiredViewAsType(source, R.id.model_releance_add_layout, "field 'addLayout'", LinearLayout.class);
    target.addImg = Utils.findRequiredViewAsType(source, R.id.model_releance_add_iv, "field 'addImg'", ImageView.class);
    // The count label is found through the shared id model_field_value, not an id specific to this
    // view.
    target.countTv = Utils.findRequiredViewAsType(source, R.id.model_field_value, "field 'countTv'", TextView.class);
    target.nameLayout = Utils.findRequiredViewAsType(source, R.id.model_releance_name_layout, "field 'nameLayout'", LinearLayout.class);
    target.model_releance_add = Utils.findRequiredViewAsType(source, R.id.model_releance_add, "field 'model_releance_add'", LinearLayout.class);
    target.statistics_tv = Utils.findRequiredViewAsType(source, R.id.statistics_tv, "field 'statistics_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listview = null;
    target.nameTxt = null;
    target.addLayout = null;
    target.addImg = null;
    target.countTv = null;
    target.nameLayout = null;
    target.model_releance_add = null;
    target.statistics_tv = null;

    // Clearing target makes any later unbind call throw, as checked above.
    this.target = null;
  }
}

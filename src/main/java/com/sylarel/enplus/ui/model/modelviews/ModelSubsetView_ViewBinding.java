/*
 * ButterKnife binding for ModelSubsetView. The constructor finds the subset's title row, arrow and
 * add-all icons, root layout, bottom line and add area by id and assigns them to the target. Any
 * missing or mistyped view throws during binding. unbind clears all eight fields and the target
 * reference.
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

public class ModelSubsetView_ViewBinding<T extends ModelSubsetView> implements Unbinder {
  protected T target;

  @UiThread
  public ModelSubsetView_ViewBinding(T target, View source) {
    this.target = target;

    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.model_subset_title_layout, "field 'titleLayout'", LinearLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.model_subset_title_tv, "field 'titleTv'", TextView.class);
    target.arrowIv = Utils.findRequiredViewAsType(source, R.id.model_subset_arrow_iv, "field 'arrowIv'", ImageView.class);
    target.addAllIv = Utils.findRequiredViewAsType(source, R.id.model_subset_add_all_iv, "field 'addAllIv'", ImageView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.model_subset_root_layout, "field 'rootLayout'", LinearLayout.class);
    // The bottom line is bound as a plain View, so any view type with this id is accepted.
    target.bottomLine = Utils.findRequiredView(source, R.id.model_subset_bottom_line, "field 'bottomLine'");
    target.subsetAddLayout = Utils.findRequiredViewAsType(source, R.id.model_subset_add_layout, "field 'subsetAddLayout'", LinearLayout.class);
    target.addTv = Utils.findRequiredViewAsType(source, R.id.model_subset_add_tv, "field 'addTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the target reference was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleLayout = null;
    target.titleTv = null;
    target.arrowIv = null;
    target.addAllIv = null;
    target.rootLayout = null;
    target.bottomLine = null;
    target.subsetAddLayout = null;
    target.addTv = null;

    this.target = null;
  }
}

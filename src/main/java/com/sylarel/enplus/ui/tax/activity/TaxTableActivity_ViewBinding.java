/*
 * ButterKnife binding for TaxTableActivity. The constructor looks up each view in source by id,
 * casts it to the field's type and stores it on the target. unbind later nulls each of those
 * fields and drops the target reference.
 */
package com.sylarel.enplus.ui.tax.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.SmartScrollView;

public class TaxTableActivity_ViewBinding<T extends TaxTableActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TaxTableActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field when the id is missing
    // from source, so the layout must contain all ten views.
    target.pathNameTv = Utils.findRequiredViewAsType(source, R.id.path_name_tv, "field 'pathNameTv'", TextView.class);
    target.moneyUnitTv = Utils.findRequiredViewAsType(source, R.id.monty_unit_tv, "field 'moneyUnitTv'", TextView.class);
    target.tableLayout = Utils.findRequiredViewAsType(source, R.id.tax_report_tab_layout, "field 'tableLayout'", FrameLayout.class);
    target.titleNameTv = Utils.findRequiredViewAsType(source, R.id.title_name_tv, "field 'titleNameTv'", TextView.class);
    target.filterIv = Utils.findRequiredViewAsType(source, R.id.title_filter_iv, "field 'filterIv'", ImageView.class);
    target.backIv = Utils.findRequiredViewAsType(source, R.id.title_back_iv, "field 'backIv'", ImageView.class);
    target.pathIcon = Utils.findRequiredViewAsType(source, R.id.path_arrow_iv, "field 'pathIcon'", ImageView.class);
    target.pathLayout = Utils.findRequiredViewAsType(source, R.id.path_layout, "field 'pathLayout'", LinearLayout.class);
    target.smartScrollView = Utils.findRequiredViewAsType(source, R.id.smartScrollView, "field 'smartScrollView'", SmartScrollView.class);
    target.tableNoDataLayout = Utils.findRequiredViewAsType(source, R.id.table_nodata_layout, "field 'tableNoDataLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, because the last step of the first
    // call clears it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields releases the view references held by the activity.
    target.pathNameTv = null;
    target.moneyUnitTv = null;
    target.tableLayout = null;
    target.titleNameTv = null;
    target.filterIv = null;
    target.backIv = null;
    target.pathIcon = null;
    target.pathLayout = null;
    target.smartScrollView = null;
    target.tableNoDataLayout = null;

    this.target = null;
  }
}

/*
 * Looks up three views by resource id in the given root view, stores them in fields of a
 * DetailReportActivity, and sets those fields back to null on unbind. Binding happens once, in the
 * constructor. A second unbind throws.
 */
package com.sylarel.enplus.ui.report_form.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.SmartScrollView;

public class DetailReportActivity_ViewBinding<T extends DetailReportActivity> implements Unbinder {
  protected T detailActivity;

  @UiThread
  public DetailReportActivity_ViewBinding(T detailActivity, View view) {
    this.detailActivity = detailActivity;

    // Each lookup is required. If the id is missing, or the view is not of the stated class,
    // binding fails with an exception that quotes this field string.
    detailActivity.smartScrollView = Utils.findRequiredViewAsType(view, R.id.custom_scrollview, "field 'smartScrollView'", SmartScrollView.class);
    detailActivity.containLayout = Utils.findRequiredViewAsType(view, R.id.custom_table_contain_layout, "field 'containLayout'", LinearLayout.class);
    detailActivity.tableNoDataLayout = Utils.findRequiredViewAsType(view, R.id.table_nodata_layout, "field 'tableNoDataLayout'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T detailActivity = this.detailActivity;
    if (detailActivity == null) throw new IllegalStateException("Bindings already cleared.");
    detailActivity.smartScrollView = null;
    detailActivity.containLayout = null;
    detailActivity.tableNoDataLayout = null;

    // The activity reference is dropped last, so the null check above can detect a repeated
    // unbind.
    this.detailActivity = null;
  }
}

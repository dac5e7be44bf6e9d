/*
 * Binds six views from the root view into fields of a FixChuanTouActivity: five LinearLayouts and
 * one SmartScrollView. All of them are set back to null on unbind. The constructor fills every
 * field at once. The shared activity reference then guards unbind. Clearing it makes any later
 * unbind call throw, instead of silently writing to a released activity.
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

public class FixChuanTouActivity_ViewBinding<T extends FixChuanTouActivity> implements Unbinder {
  protected T fixChuanTouActivity;

  @UiThread
  public FixChuanTouActivity_ViewBinding(T fixChuanTouActivity, View view) {
    this.fixChuanTouActivity = fixChuanTouActivity;

    // Every lookup here is required. A missing id, or a view of the wrong class, aborts binding
    // with an exception naming the quoted field.
    fixChuanTouActivity.chartLayout = Utils.findRequiredViewAsType(view, R.id.fix_chart_contant, "field 'chartLayout'", LinearLayout.class);
    fixChuanTouActivity.fixChartLayout = Utils.findRequiredViewAsType(view, R.id.fix_chart_layout, "field 'fixChartLayout'", LinearLayout.class);
    fixChuanTouActivity.tableLayout = Utils.findRequiredViewAsType(view, R.id.fix_report_contant, "field 'tableLayout'", LinearLayout.class);
    // This one is cast to the project's SmartScrollView rather than LinearLayout, so the view
    // under this id must be that class.
    fixChuanTouActivity.scrollView = Utils.findRequiredViewAsType(view, R.id.report_main_scroll, "field 'scrollView'", SmartScrollView.class);
    fixChuanTouActivity.mainLayout = Utils.findRequiredViewAsType(view, R.id.report_filter_main_layout, "field 'mainLayout'", LinearLayout.class);
    fixChuanTouActivity.tableNoDataLayout = Utils.findRequiredViewAsType(view, R.id.table_nodata_layout, "field 'tableNoDataLayout'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T fixChuanTouActivity = this.fixChuanTouActivity;
    if (fixChuanTouActivity == null) throw new IllegalStateException("Bindings already cleared.");
    fixChuanTouActivity.chartLayout = null;
    fixChuanTouActivity.fixChartLayout = null;
    fixChuanTouActivity.tableLayout = null;
    fixChuanTouActivity.scrollView = null;
    fixChuanTouActivity.mainLayout = null;
    fixChuanTouActivity.tableNoDataLayout = null;

    // Reset after the fields so that the null check above recognises a second call.
    this.fixChuanTouActivity = null;
  }
}

/*
 * Binds the eight view fields of FixReportctivity by their layout ids from a source view, and
 * clears them all on unbind.
 */
package com.sylarel.enplus.ui.report_form.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.SmartScrollView;

public class FixReportctivity_ViewBinding<T extends FixReportctivity> implements Unbinder {
  /**
   * Held until unbind, which nulls it to mark the bindings as cleared.
   */
  protected T target;

  @UiThread
  public FixReportctivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type.
    target.fixContantLayout = Utils.findRequiredViewAsType(source, R.id.fix_report_contant, "field 'fixContantLayout'", LinearLayout.class);
    target.chartLayout = Utils.findRequiredViewAsType(source, R.id.fix_chart_contant, "field 'chartLayout'", LinearLayout.class);
    target.fixChartLayout = Utils.findRequiredViewAsType(source, R.id.fix_chart_layout, "field 'fixChartLayout'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.report_main_scroll, "field 'scrollView'", SmartScrollView.class);
    target.pathLayout = Utils.findRequiredViewAsType(source, R.id.fix_report_path_layout, "field 'pathLayout'", LinearLayout.class);
    target.pathSv = Utils.findRequiredViewAsType(source, R.id.fix_report_path_sv, "field 'pathSv'", HorizontalScrollView.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.report_filter_main_layout, "field 'mainLayout'", LinearLayout.class);
    target.tableNoDataLayout = Utils.findRequiredViewAsType(source, R.id.table_nodata_layout, "field 'tableNoDataLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fixContantLayout = null;
    target.chartLayout = null;
    target.fixChartLayout = null;
    target.scrollView = null;
    target.pathLayout = null;
    target.pathSv = null;
    target.mainLayout = null;
    target.tableNoDataLayout = null;

    this.target = null;
  }
}

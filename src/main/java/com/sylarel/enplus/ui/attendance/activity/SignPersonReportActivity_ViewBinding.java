/*
 * Connects SignPersonReportActivity's annotated fields to views found by id in a source view and
 * routes the range layout's clicks to the activity's onClick. The constructor fills every field
 * and fails when a required view is missing or has the wrong type; unbind later nulls the same
 * fields and detaches the click listener, after which this binding cannot be used again.
 */
package com.sylarel.enplus.ui.attendance.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.DataErrorView;
import com.sylarel.enplus.ui.common.customview.viewpager.VerticalViewPager;

/**
 * Holds the activity from construction until unbind; a null value marks a binding that has already
 * been cleared.
 */
public class SignPersonReportActivity_ViewBinding<T extends SignPersonReportActivity> implements Unbinder {
  protected T target;

  private View rangeLayoutView;

  @UiThread
  public SignPersonReportActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", LinearLayout.class);
    target.rangeTv = Utils.findRequiredViewAsType(source, R.id.sign_person_report_range_time, "field 'rangeTv'", TextView.class);
    // The range layout is looked up once and kept in rangeLayoutView so that unbind can remove the
    // listener registered on it.
    rangeLayoutView = Utils.findRequiredView(source, R.id.sign_person_report_range_layout, "field 'rangeLayoutTv' and method 'onClick'");
    target.rangeLayoutTv = Utils.castView(rangeLayoutView, R.id.sign_person_report_range_layout, "field 'rangeLayoutTv'", RelativeLayout.class);
    // The debouncing listener drops rapid repeat clicks before forwarding to onClick, which then
    // also passes through the SingleClick aspect.
    rangeLayoutView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ychuqinTv = Utils.findRequiredViewAsType(source, R.id.sign_person_ychuqin_num, "field 'ychuqinTv'", TextView.class);
    target.chuqinTv = Utils.findRequiredViewAsType(source, R.id.sign_person_chuqin_num, "field 'chuqinTv'", TextView.class);
    target.ychuqinTxtTv = Utils.findRequiredViewAsType(source, R.id.sign_person_ychuqin_num_txt, "field 'ychuqinTxtTv'", TextView.class);
    target.chuqinTxtTv = Utils.findRequiredViewAsType(source, R.id.sign_person_chuqin_num_txt, "field 'chuqinTxtTv'", TextView.class);
    target.tableLayout = Utils.findRequiredViewAsType(source, R.id.sign_person_report_table_contant, "field 'tableLayout'", LinearLayout.class);
    target.scrllView = Utils.findRequiredViewAsType(source, R.id.sign_person_report_sv, "field 'scrllView'", VerticalViewPager.class);
    target.chartErrorLayout = Utils.findRequiredViewAsType(source, R.id.chart_error_layout, "field 'chartErrorLayout'", DataErrorView.class);
    target.tableErrorLayout = Utils.findRequiredViewAsType(source, R.id.table_error_layout, "field 'tableErrorLayout'", DataErrorView.class);
    target.chartLayout = Utils.findRequiredViewAsType(source, R.id.sign_person_chart, "field 'chartLayout'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rootLayout = null;
    target.rangeTv = null;
    target.rangeLayoutTv = null;
    target.ychuqinTv = null;
    target.chuqinTv = null;
    target.ychuqinTxtTv = null;
    target.chuqinTxtTv = null;
    target.tableLayout = null;
    target.scrllView = null;
    target.chartErrorLayout = null;
    target.tableErrorLayout = null;
    target.chartLayout = null;

    // Clearing the listener drops the anonymous listener's reference to the target activity.
    rangeLayoutView.setOnClickListener(null);
    rangeLayoutView = null;

    this.target = null;
  }
}

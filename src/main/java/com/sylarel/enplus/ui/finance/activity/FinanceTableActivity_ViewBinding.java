/*
 * Connects FinanceTableActivity to its layout: each annotated field is looked up by id and cast to
 * its type, and the back, cancel and filter icons get debouncing listeners that forward to the
 * activity's OnClick. unbind nulls the same fields and detaches those three listeners, and a
 * second call throws because target is already null.
 */
package com.sylarel.enplus.ui.finance.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.DataErrorView;
import com.sylarel.enplus.ui.common.customview.SmartScrollView;
import com.sylarel.enplus.ui.common.customview.viewpager.VerticalViewPager;

/**
 * 描述:	 FinanceTableActivity的视图绑定文件
 */
public class FinanceTableActivity_ViewBinding<T extends FinanceTableActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null marks the bindings as released.
   */
  protected T target;

  /**
   * The three click views are kept only so unbind can detach their listeners.
   */
  private View backView;

  private View cancelView;

  private View filterView;

  @UiThread
  public FinanceTableActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout, and the description text
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.title_cancel_iv, "field 'cancelIv' and method 'OnClick'");
    target.cancelIv = Utils.castView(view, R.id.title_cancel_iv, "field 'cancelIv'", ImageView.class);
    cancelView = view;
    // The debouncing listener drops rapid repeat taps before OnClick, whose single-click advice
    // filters again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.titleNameTv = Utils.findRequiredViewAsType(source, R.id.title_name_tv, "field 'titleNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_filter_iv, "field 'filterIv' and method 'OnClick'");
    target.filterIv = Utils.castView(view, R.id.title_filter_iv, "field 'filterIv'", ImageView.class);
    filterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.pathLayout = Utils.findRequiredViewAsType(source, R.id.finance_report_path_layout, "field 'pathLayout'", LinearLayout.class);
    target.verticalViewPager = Utils.findRequiredViewAsType(source, R.id.finance_report_sv, "field 'verticalViewPager'", VerticalViewPager.class);
    target.chartLayout = Utils.findRequiredViewAsType(source, R.id.finance_report_chart_layout, "field 'chartLayout'", FrameLayout.class);
    target.tableLayout = Utils.findRequiredViewAsType(source, R.id.finance_report_tab_layout, "field 'tableLayout'", FrameLayout.class);
    target.chartMainLayout = Utils.findRequiredViewAsType(source, R.id.finance_report_chart_main_layout, "field 'chartMainLayout'", LinearLayout.class);
    target.chartErrorView = Utils.findRequiredViewAsType(source, R.id.chart_data_error_layout, "field 'chartErrorView'", DataErrorView.class);
    target.smartScrollView = Utils.findRequiredViewAsType(source, R.id.smartScrollView, "field 'smartScrollView'", SmartScrollView.class);
    target.tableNoDataLayout = Utils.findRequiredViewAsType(source, R.id.table_nodata_layout, "field 'tableNoDataLayout'", LinearLayout.class);
    target.switchLayout = Utils.findRequiredViewAsType(source, R.id.report_change_chart_type_layout, "field 'switchLayout'", LinearLayout.class);
    target.line = Utils.findRequiredView(source, R.id.switch_line, "field 'line'");
    // The back icon has no field on the activity; it is bound only for its click listener.
    view = Utils.findRequiredView(source, R.id.title_back_iv, "method 'OnClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise touch views already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cancelIv = null;
    target.titleNameTv = null;
    target.filterIv = null;
    target.pathLayout = null;
    target.verticalViewPager = null;
    target.chartLayout = null;
    target.tableLayout = null;
    target.chartMainLayout = null;
    target.chartErrorView = null;
    target.smartScrollView = null;
    target.tableNoDataLayout = null;
    target.switchLayout = null;
    target.line = null;

    // Listeners are detached before the views are dropped so none can call back into the released
    // activity.
    cancelView.setOnClickListener(null);
    cancelView = null;
    filterView.setOnClickListener(null);
    filterView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}

/*
 * Connects AttendanceReportActivity's view fields and click handlers to its layout, and later
 * detaches them. The constructor looks up each id in source and stores the typed view in the
 * matching target field. Seven views get a debouncing listener that calls the single
 * target.OnClick(View), which must branch on the view id. Views that need both a field and a
 * listener are found once with findRequiredView, then cast with castView, and the untyped
 * reference is kept for unbind. unbind nulls every field, removes each listener and clears target,
 * so it works once per binding.
 */
package com.sylarel.enplus.ui.report_form.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.NoScrollGridView;
import com.sylarel.enplus.ui.common.customview.SmartScrollView;

public class AttendanceReportActivity_ViewBinding<T extends AttendanceReportActivity> implements Unbinder {
  /**
   * unbind sets this to null; a non-null value means the bindings are live.
   */
  protected T target;

  /**
   * This and the other click-view references are kept only so unbind can detach their listeners.
   */
  private View cancelImgView;

  private View filterView;

  private View moreView;

  private View typeView;

  private View contractsView;

  private View statisticalView;

  private View backView;

  /**
   * Must run on the UI thread; each lookup throws when the layout lacks the id or holds a view of
   * another type, and the quoted field name appears in the message.
   */
  @UiThread
  public AttendanceReportActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title_name_tv, "field 'title'", TextView.class);
    // Lookup and cast are split so the same view both fills cancelImg and receives the click
    // listener.
    cancelImgView = Utils.findRequiredView(source, R.id.title_cancel_iv, "field 'cancelImg' and method 'OnClick'");
    target.cancelImg = Utils.castView(cancelImgView, R.id.title_cancel_iv, "field 'cancelImg'", ImageView.class);
    // DebouncingOnClickListener ignores further clicks until its reset has been posted on the main
    // thread, so a rapid double tap reaches OnClick once.
    cancelImgView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.OnClick(source
        );
      }
    });
    filterView = Utils.findRequiredView(source, R.id.title_filter_iv, "field 'filterIV' and method 'OnClick'");
    target.filterIV = Utils.castView(filterView, R.id.title_filter_iv, "field 'filterIV'", TextView.class);
    filterView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.OnClick(source
        );
      }
    });
    target.pathLayout = Utils.findRequiredViewAsType(source, R.id.summary_report_path_layout, "field 'pathLayout'", LinearLayout.class);
    target.tableLayout = Utils.findRequiredViewAsType(source, R.id.custom_table_contain_layout, "field 'tableLayout'", LinearLayout.class);
    target.chartLayout = Utils.findRequiredViewAsType(source, R.id.summary_report_chart_layout, "field 'chartLayout'", FrameLayout.class);
    // The cast requires the layout to use NoScrollGridView, or a subclass of it, at this id;
    // otherwise binding throws.
    target.gridView = Utils.findRequiredViewAsType(source, R.id.attendance_report_gridview, "field 'gridView'", NoScrollGridView.class);
    target.chartMainLayout = Utils.findRequiredViewAsType(source, R.id.summary_report_chart_mainlayout, "field 'chartMainLayout'", LinearLayout.class);
    target.smartScrollView = Utils.findRequiredViewAsType(source, R.id.summary_report_tab_scrollview, "field 'smartScrollView'", SmartScrollView.class);
    moreView = Utils.findRequiredView(source, R.id.summary_report_chart_more, "field 'moreIv' and method 'OnClick'");
    target.moreIv = Utils.castView(moreView, R.id.summary_report_chart_more, "field 'moreIv'", ImageView.class);
    moreView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.OnClick(source
        );
      }
    });
    target.tableNoDataLayout = Utils.findRequiredViewAsType(source, R.id.table_nodata_layout, "field 'tableNoDataLayout'", LinearLayout.class);
    target.typeLayout = Utils.findRequiredViewAsType(source, R.id.summary_report_change_chart_type_layout, "field 'typeLayout'", LinearLayout.class);
    typeView = Utils.findRequiredView(source, R.id.summary_report_change_chart_type_iv, "field 'typeIv' and method 'OnClick'");
    target.typeIv = Utils.castView(typeView, R.id.summary_report_change_chart_type_iv, "field 'typeIv'", TextView.class);
    typeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.OnClick(source
        );
      }
    });
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.attendance_report_time, "field 'timeTv'", TextView.class);
    contractsView = Utils.findRequiredView(source, R.id.attendance_report_contracts_layout, "field 'contractsLayout' and method 'OnClick'");
    target.contractsLayout = Utils.castView(contractsView, R.id.attendance_report_contracts_layout, "field 'contractsLayout'", LinearLayout.class);
    contractsView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.OnClick(source
        );
      }
    });
    target.contractsIv = Utils.findRequiredViewAsType(source, R.id.attendance_report_contracts_iv, "field 'contractsIv'", ImageView.class);
    // Five numbered groups (no suffix, then 1 to 4) each bind a layout, a number TextView and a
    // name TextView, and their ids follow the same suffix pattern.
    target.blockLayout = Utils.findRequiredViewAsType(source, R.id.attendance_item_layout, "field 'blockLayout'", LinearLayout.class);
    target.blockNumTv = Utils.findRequiredViewAsType(source, R.id.attendance_item_dept_block_num, "field 'blockNumTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.attendance_item_dept_block, "field 'nameTv'", TextView.class);
    target.blockLayout1 = Utils.findRequiredViewAsType(source, R.id.attendance_item_layout1, "field 'blockLayout1'", LinearLayout.class);
    target.blockNumTv1 = Utils.findRequiredViewAsType(source, R.id.attendance_item_dept_block_num1, "field 'blockNumTv1'", TextView.class);
    target.nameTv1 = Utils.findRequiredViewAsType(source, R.id.attendance_item_dept_block1, "field 'nameTv1'", TextView.class);
    target.blockLayout2 = Utils.findRequiredViewAsType(source, R.id.attendance_item_layout2, "field 'blockLayout2'", LinearLayout.class);
    target.blockNumTv2 = Utils.findRequiredViewAsType(source, R.id.attendance_item_dept_block_num2, "field 'blockNumTv2'", TextView.class);
    target.nameTv2 = Utils.findRequiredViewAsType(source, R.id.attendance_item_dept_block2, "field 'nameTv2'", TextView.class);
    target.blockLayout3 = Utils.findRequiredViewAsType(source, R.id.attendance_item_layout3, "field 'blockLayout3'", LinearLayout.class);
    target.blockNumTv3 = Utils.findRequiredViewAsType(source, R.id.attendance_item_dept_block_num3, "field 'blockNumTv3'", TextView.class);
    target.nameTv3 = Utils.findRequiredViewAsType(source, R.id.attendance_item_dept_block3, "field 'nameTv3'", TextView.class);
    target.blockLayout4 = Utils.findRequiredViewAsType(source, R.id.attendance_item_layout4, "field 'blockLayout4'", LinearLayout.class);
    target.blockNumTv4 = Utils.findRequiredViewAsType(source, R.id.attendance_item_dept_block_num4, "field 'blockNumTv4'", TextView.class);
    target.nameTv4 = Utils.findRequiredViewAsType(source, R.id.attendance_item_dept_block4, "field 'nameTv4'", TextView.class);
    target.firstBlockLayout = Utils.findRequiredViewAsType(source, R.id.first_block_layout, "field 'firstBlockLayout'", LinearLayout.class);
    // summaryGridView is typed as a plain GridView, unlike gridView above.
    target.summaryGridView = Utils.findRequiredViewAsType(source, R.id.attendance_report_summary_gridview, "field 'summaryGridView'", GridView.class);
    target.summaryBlockLayout = Utils.findRequiredViewAsType(source, R.id.summary_block_layout, "field 'summaryBlockLayout'", LinearLayout.class);
    statisticalView = Utils.findRequiredView(source, R.id.summary_report_statistical_iv, "field 'statisticalTv' and method 'OnClick'");
    target.statisticalTv = Utils.castView(statisticalView, R.id.summary_report_statistical_iv, "field 'statisticalTv'", TextView.class);
    statisticalView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.OnClick(source
        );
      }
    });
    // The back icon has no field; only its listener is bound, so unbind can detach it through this
    // reference alone.
    backView = Utils.findRequiredView(source, R.id.title_back_iv, "method 'OnClick'");
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.OnClick(source
        );
      }
    });
  }

  @Override
  @CallSuper 
  public void unbind() {
    T target = this.target;
    // A second unbind throws IllegalStateException because the first one set target to null at its
    // end.
    if(target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.cancelImg = null;
    target.filterIV = null;
    target.pathLayout = null;
    target.tableLayout = null;
    target.chartLayout = null;
    target.gridView = null;
    target.chartMainLayout = null;
    target.smartScrollView = null;
    target.moreIv = null;
    target.tableNoDataLayout = null;
    target.typeLayout = null;
    target.typeIv = null;
    target.timeTv = null;
    target.contractsLayout = null;
    target.contractsIv = null;
    target.blockLayout = null;
    target.blockNumTv = null;
    target.nameTv = null;
    target.blockLayout1 = null;
    target.blockNumTv1 = null;
    target.nameTv1 = null;
    target.blockLayout2 = null;
    target.blockNumTv2 = null;
    target.nameTv2 = null;
    target.blockLayout3 = null;
    target.blockNumTv3 = null;
    target.nameTv3 = null;
    target.blockLayout4 = null;
    target.blockNumTv4 = null;
    target.nameTv4 = null;
    target.firstBlockLayout = null;
    target.summaryGridView = null;
    target.summaryBlockLayout = null;
    target.statisticalTv = null;

    // Each stored click view has its listener removed before the reference is dropped, so the
    // views stop holding listeners that capture the activity.
    cancelImgView.setOnClickListener(null);
    cancelImgView = null;
    filterView.setOnClickListener(null);
    filterView = null;
    moreView.setOnClickListener(null);
    moreView = null;
    typeView.setOnClickListener(null);
    typeView = null;
    contractsView.setOnClickListener(null);
    contractsView = null;
    statisticalView.setOnClickListener(null);
    statisticalView = null;
    backView.setOnClickListener(null);
    backView = null;

    // target is nulled last, which is what the check at the top of unbind reads as already
    // cleared.
    this.target = null;
  }
}

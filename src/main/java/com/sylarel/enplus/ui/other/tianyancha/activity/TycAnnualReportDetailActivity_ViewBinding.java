/*
 * Butter Knife view binding for TycAnnualReportDetailActivity. The constructor looks up each view
 * by resource id in the given root view and stores it in the matching field of the target
 * activity. It also attaches click listeners to ten title layouts, and every one of them forwards
 * the tap to target.onViewClicked. The binding keeps its own references to those ten clickable
 * views. That lets unbind() detach each listener, including the five whose views the activity
 * never stores. Create one instance per bound view tree on the main thread, and call unbind() once
 * when the views are finished with.
 */
package com.sylarel.enplus.ui.other.tianyancha.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.ScrollListView;

/**
 * Generic over T, so a subclass of TycAnnualReportDetailActivity can reuse these bindings, as long
 * as it keeps the same fields and the onViewClicked(View) method.
 */
public class TycAnnualReportDetailActivity_ViewBinding<T extends TycAnnualReportDetailActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind(). unbind() reads it as its "still bound" flag and
   * sets it to null as its last step.
   */
  protected T target;

  /**
   * The ten private View fields hold the title layouts that received click listeners. unbind()
   * uses them to remove those listeners, and it does not depend on the activity's own fields.
   */
  private View titleLayout9View;

  private View titleLayout10View;

  private View titleLayout1View;

  private View titleLayout2View;

  private View titleLayout8View;

  /**
   * Title layouts 3 through 7 are kept only here, because the activity has no field for them.
   * These references are the only way unbind() can reach those views to clear their listeners.
   */
  private View titleLayout3View;

  private View titleLayout4View;

  private View titleLayout5View;

  private View titleLayout6View;

  private View titleLayout7View;

  /**
   * Must run on the main thread, after the activity's content view exists, because every lookup
   * searches the passed view tree. Lookups run top to bottom. If one throws, the target keeps
   * every field assigned before the failure, and no listeners after that point are attached.
   */
  @UiThread
  public TycAnnualReportDetailActivity_ViewBinding(final T target, View view) {
    this.target = target;

    // findRequiredViewAsType finds the view by id and checks that it is a TextView. If the id is
    // absent or the class differs, it throws IllegalStateException. The quoted description, here
    // field 'nameTv', goes into that message so the failing field can be identified.
    target.nameTv = Utils.findRequiredViewAsType(view, R.id.annual_report_detail_name_tv, "field 'nameTv'", TextView.class);
    target.infoTv1 = Utils.findRequiredViewAsType(view, R.id.annual_report_detail_info_tv1, "field 'infoTv1'", TextView.class);
    target.infoTv2 = Utils.findRequiredViewAsType(view, R.id.annual_report_detail_info_tv2, "field 'infoTv2'", TextView.class);
    target.infoTv3 = Utils.findRequiredViewAsType(view, R.id.annual_report_detail_info_tv3, "field 'infoTv3'", TextView.class);
    target.infoTv4 = Utils.findRequiredViewAsType(view, R.id.annual_report_detail_info_tv4, "field 'infoTv4'", TextView.class);
    target.infoTv5 = Utils.findRequiredViewAsType(view, R.id.annual_report_detail_info_tv5, "field 'infoTv5'", TextView.class);
    target.infoTv6 = Utils.findRequiredViewAsType(view, R.id.annual_report_detail_info_tv6, "field 'infoTv6'", TextView.class);
    target.infoTv7 = Utils.findRequiredViewAsType(view, R.id.annual_report_detail_info_tv7, "field 'infoTv7'", TextView.class);
    target.infoTv8 = Utils.findRequiredViewAsType(view, R.id.annual_report_detail_info_tv8, "field 'infoTv8'", TextView.class);
    target.infoTv9 = Utils.findRequiredViewAsType(view, R.id.annual_report_detail_info_tv9, "field 'infoTv9'", TextView.class);
    target.infoTv10 = Utils.findRequiredViewAsType(view, R.id.annual_report_detail_info_tv10, "field 'infoTv10'", TextView.class);
    // The list views are bound as ScrollListView, not as a plain list class. So the layout element
    // with this id must be that custom type or a subclass, or the cast check fails.
    target.contentLv = Utils.findRequiredViewAsType(view, R.id.annual_report_detail_lv, "field 'contentLv'", ScrollListView.class);
    target.totalAssetsTv = Utils.findRequiredViewAsType(view, R.id.total_assets_tv, "field 'totalAssetsTv'", TextView.class);
    target.totalEquityTv = Utils.findRequiredViewAsType(view, R.id.total_equity_tv, "field 'totalEquityTv'", TextView.class);
    target.totalSalesTv = Utils.findRequiredViewAsType(view, R.id.total_sales_tv, "field 'totalSalesTv'", TextView.class);
    target.totalProfitTv = Utils.findRequiredViewAsType(view, R.id.total_profit_tv, "field 'totalProfitTv'", TextView.class);
    target.totalPrimebusProfitTv = Utils.findRequiredViewAsType(view, R.id.total_primebus_profit_tv, "field 'totalPrimebusProfitTv'", TextView.class);
    target.totalRetainedProfitTv = Utils.findRequiredViewAsType(view, R.id.total_retained_profit_tv, "field 'totalRetainedProfitTv'", TextView.class);
    target.totalTaxTv = Utils.findRequiredViewAsType(view, R.id.total_tax_tv, "field 'totalTaxTv'", TextView.class);
    target.totalLiabilityTv = Utils.findRequiredViewAsType(view, R.id.total_liability_tv, "field 'totalLiabilityTv'", TextView.class);
    target.outGuarenteeLv = Utils.findRequiredViewAsType(view, R.id.out_guarentee_lv, "field 'outGuarenteeLv'", ScrollListView.class);
    target.totalEndowmentInsuranceTv = Utils.findRequiredViewAsType(view, R.id.total_endowment_insurance_tv, "field 'totalEndowmentInsuranceTv'", TextView.class);
    target.totalMedicalInsuranceTv = Utils.findRequiredViewAsType(view, R.id.total_medical_insurance_tv, "field 'totalMedicalInsuranceTv'", TextView.class);
    target.totalMaternityInsuranceTv = Utils.findRequiredViewAsType(view, R.id.total_maternity_insurance_tv, "field 'totalMaternityInsuranceTv'", TextView.class);
    target.totalUnemploymentInsuranceTv = Utils.findRequiredViewAsType(view, R.id.total_unemployment_insurance_tv, "field 'totalUnemploymentInsuranceTv'", TextView.class);
    target.totalEmploymentInjuryInsuranceTv = Utils.findRequiredViewAsType(view, R.id.total_employment_injury_insurance_tv, "field 'totalEmploymentInjuryInsuranceTv'", TextView.class);
    target.companyMedicalInsuranceBaseAmount = Utils.findRequiredViewAsType(view, R.id.company_medical_insurance_base_amount, "field 'companyMedicalInsuranceBaseAmount'", TextView.class);
    target.companyMaternityInsuranceBaseAmount = Utils.findRequiredViewAsType(view, R.id.company_maternity_insurance_base_amount, "field 'companyMaternityInsuranceBaseAmount'", TextView.class);
    target.companyUnemploymentInsuranceBaseAmount = Utils.findRequiredViewAsType(view, R.id.company_unemployment_insurance_base_amount, "field 'companyUnemploymentInsuranceBaseAmount'", TextView.class);
    target.companyEndowmentInsuranceBase = Utils.findRequiredViewAsType(view, R.id.company_endowment_insurance_base, "field 'companyEndowmentInsuranceBase'", TextView.class);
    target.websiteLv = Utils.findRequiredViewAsType(view, R.id.website_lv, "field 'websiteLv'", ScrollListView.class);
    target.outBoundInvestLv = Utils.findRequiredViewAsType(view, R.id.out_bound_invest_lv, "field 'outBoundInvestLv'", ScrollListView.class);
    target.outChangeRecordLv = Utils.findRequiredViewAsType(view, R.id.out_change_record_lv, "field 'outChangeRecordLv'", ScrollListView.class);
    target.contentLayout1 = Utils.findRequiredViewAsType(view, R.id.annual_content_layout1, "field 'contentLayout1'", LinearLayout.class);
    target.contentLayout2 = Utils.findRequiredViewAsType(view, R.id.annual_content_layout2, "field 'contentLayout2'", LinearLayout.class);
    target.contentLayout3 = Utils.findRequiredViewAsType(view, R.id.annual_content_layout3, "field 'contentLayout3'", LinearLayout.class);
    target.contentLayout4 = Utils.findRequiredViewAsType(view, R.id.annual_content_layout4, "field 'contentLayout4'", LinearLayout.class);
    target.contentLayout5 = Utils.findRequiredViewAsType(view, R.id.annual_content_layout5, "field 'contentLayout5'", LinearLayout.class);
    target.contentLayout6 = Utils.findRequiredViewAsType(view, R.id.annual_content_layout6, "field 'contentLayout6'", LinearLayout.class);
    target.contentLayout7 = Utils.findRequiredViewAsType(view, R.id.annual_content_layout7, "field 'contentLayout7'", LinearLayout.class);
    // The nodata labels bind indices 1, 2, 4, 5 and 6. Each must exist in the layout under its id,
    // because every lookup here is required.
    target.nodataTv1 = Utils.findRequiredViewAsType(view, R.id.annual_nodata_tv1, "field 'nodataTv1'", TextView.class);
    target.nodataTv2 = Utils.findRequiredViewAsType(view, R.id.annual_nodata_tv2, "field 'nodataTv2'", TextView.class);
    target.nodataTv4 = Utils.findRequiredViewAsType(view, R.id.annual_nodata_tv4, "field 'nodataTv4'", TextView.class);
    target.nodataTv5 = Utils.findRequiredViewAsType(view, R.id.annual_nodata_tv5, "field 'nodataTv5'", TextView.class);
    target.nodataTv6 = Utils.findRequiredViewAsType(view, R.id.annual_nodata_tv6, "field 'nodataTv6'", TextView.class);
    target.arrowIv1 = Utils.findRequiredViewAsType(view, R.id.annual_arrow_iv1, "field 'arrowIv1'", ImageView.class);
    target.arrowIv2 = Utils.findRequiredViewAsType(view, R.id.annual_arrow_iv2, "field 'arrowIv2'", ImageView.class);
    target.arrowIv3 = Utils.findRequiredViewAsType(view, R.id.annual_arrow_iv3, "field 'arrowIv3'", ImageView.class);
    target.arrowIv4 = Utils.findRequiredViewAsType(view, R.id.annual_arrow_iv4, "field 'arrowIv4'", ImageView.class);
    target.arrowIv5 = Utils.findRequiredViewAsType(view, R.id.annual_arrow_iv5, "field 'arrowIv5'", ImageView.class);
    target.arrowIv6 = Utils.findRequiredViewAsType(view, R.id.annual_arrow_iv6, "field 'arrowIv6'", ImageView.class);
    target.arrowIv7 = Utils.findRequiredViewAsType(view, R.id.annual_arrow_iv7, "field 'arrowIv7'", ImageView.class);
    target.companyEndowmentActualInsuranceMoney = Utils.findRequiredViewAsType(view, R.id.company_endowment_actual_insurance_money, "field 'companyEndowmentActualInsuranceMoney'", TextView.class);
    target.companyUnemploymentActualInsuranceMoney = Utils.findRequiredViewAsType(view, R.id.company_unemployment_actual_insurance_money, "field 'companyUnemploymentActualInsuranceMoney'", TextView.class);
    target.companyMedicalActualInsuranceMoney = Utils.findRequiredViewAsType(view, R.id.company_medical_actual_insurance_money, "field 'companyMedicalActualInsuranceMoney'", TextView.class);
    target.companyInjuryActualInsuranceMoney = Utils.findRequiredViewAsType(view, R.id.company_injury_actual_insurance_money, "field 'companyInjuryActualInsuranceMoney'", TextView.class);
    target.companyMaternityActualInsuranceMoney = Utils.findRequiredViewAsType(view, R.id.company_maternity_actual_insurance_money, "field 'companyMaternityActualInsuranceMoney'", TextView.class);
    target.companyEndowmentInsuranceOweMoney = Utils.findRequiredViewAsType(view, R.id.company_endowment_insurance_owe_money, "field 'companyEndowmentInsuranceOweMoney'", TextView.class);
    target.companyUnemploymentInsuranceOweMoney = Utils.findRequiredViewAsType(view, R.id.company_unemployment_insurance_owe_money, "field 'companyUnemploymentInsuranceOweMoney'", TextView.class);
    target.companyMedicalInsuranceOweMoney = Utils.findRequiredViewAsType(view, R.id.company_medical_insurance_owe_money, "field 'companyMedicalInsuranceOweMoney'", TextView.class);
    target.companyInjuryInsuranceOweMoney = Utils.findRequiredViewAsType(view, R.id.company_injury_insurance_owe_money, "field 'companyInjuryInsuranceOweMoney'", TextView.class);
    target.companyMaternityInsuranceOweMoney = Utils.findRequiredViewAsType(view, R.id.company_maternity_insurance_owe_money, "field 'companyMaternityInsuranceOweMoney'", TextView.class);
    // From here the bindings use the annual prefix and index 8 and above. The same required-lookup
    // rules apply.
    target.annualContentLayout8 = Utils.findRequiredViewAsType(view, R.id.annual_content_layout8, "field 'annualContentLayout8'", LinearLayout.class);
    target.annualArrowIv9 = Utils.findRequiredViewAsType(view, R.id.annual_arrow_iv9, "field 'annualArrowIv9'", ImageView.class);
    // findRequiredView only finds the view without a type check. The description names both the
    // field and the method, so an error message reports both uses of this id.
    View titleView = Utils.findRequiredView(view, R.id.annual_title_layout9, "field 'annualTitleLayout9' and method 'onViewClicked'");
    // castView checks the view already found against LinearLayout and assigns it. It throws
    // IllegalStateException if the layout declares a different class under this id.
    target.annualTitleLayout9 = Utils.castView(titleView, R.id.annual_title_layout9, "field 'annualTitleLayout9'", LinearLayout.class);
    // Kept so unbind() can clear this listener even after the activity's annualTitleLayout9 field
    // has been nulled.
    titleLayout9View = titleView;
    // DebouncingOnClickListener ignores a repeat click that arrives before the main thread has run
    // its queued reset. A rapid double tap therefore reaches doClick only once.
    titleView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All ten title layouts call this same method with the view that was tapped. onViewClicked
        // can tell the sources apart only from that argument, for example its id. The anonymous
        // class captures target, so the listener holds a reference to the activity.
        target.onViewClicked(clickedView);
      }
    });
    // Reuses titleView for each title lookup below. Each binding copies the value into its own
    // field before titleView is reassigned.
    target.annualContentLayout9 = Utils.findRequiredViewAsType(view, R.id.annual_content_layout9, "field 'annualContentLayout9'", LinearLayout.class);
    target.annualArrowIv10 = Utils.findRequiredViewAsType(view, R.id.annual_arrow_iv10, "field 'annualArrowIv10'", ImageView.class);
    // Same find, cast, store and listen sequence as for title layout 9, here for title layout 10.
    titleView = Utils.findRequiredView(view, R.id.annual_title_layout10, "field 'annualTitleLayout10' and method 'onViewClicked'");
    target.annualTitleLayout10 = Utils.castView(titleView, R.id.annual_title_layout10, "field 'annualTitleLayout10'", LinearLayout.class);
    titleLayout10View = titleView;
    titleView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.annualContentLayout10 = Utils.findRequiredViewAsType(view, R.id.annual_content_layout10, "field 'annualContentLayout10'", LinearLayout.class);
    // Title layout 1 follows the same pattern. Its content layout is bound separately above as
    // contentLayout1.
    titleView = Utils.findRequiredView(view, R.id.annual_title_layout1, "field 'annualTitleLayout1' and method 'onViewClicked'");
    target.annualTitleLayout1 = Utils.castView(titleView, R.id.annual_title_layout1, "field 'annualTitleLayout1'", LinearLayout.class);
    titleLayout1View = titleView;
    titleView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Title layout 2 follows the same pattern and is stored on the activity as annualTitleLayout2.
    titleView = Utils.findRequiredView(view, R.id.annual_title_layout2, "field 'annualTitleLayout2' and method 'onViewClicked'");
    target.annualTitleLayout2 = Utils.castView(titleView, R.id.annual_title_layout2, "field 'annualTitleLayout2'", LinearLayout.class);
    titleLayout2View = titleView;
    titleView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // annualArrowIv8 is bound just before its title layout. Like every arrow here, the binding
    // only exposes it, and any change to it happens in the activity.
    target.annualArrowIv8 = Utils.findRequiredViewAsType(view, R.id.annual_arrow_iv8, "field 'annualArrowIv8'", ImageView.class);
    // Title layout 8 is the last one the activity also holds as a field. The remaining five are
    // bound for clicks only.
    titleView = Utils.findRequiredView(view, R.id.annual_title_layout8, "field 'annualTitleLayout8' and method 'onViewClicked'");
    target.annualTitleLayout8 = Utils.castView(titleView, R.id.annual_title_layout8, "field 'annualTitleLayout8'", LinearLayout.class);
    titleLayout8View = titleView;
    titleView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The description names only the method, because no activity field receives this view. No
    // castView call follows, so any View subclass with this id is accepted.
    titleView = Utils.findRequiredView(view, R.id.annual_title_layout3, "method 'onViewClicked'");
    titleLayout3View = titleView;
    titleView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Title layout 4 is bound for clicks only, and its reference lives solely in titleLayout4View.
    titleView = Utils.findRequiredView(view, R.id.annual_title_layout4, "method 'onViewClicked'");
    titleLayout4View = titleView;
    titleView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Title layout 5 is bound for clicks only, like layouts 3 and 4.
    titleView = Utils.findRequiredView(view, R.id.annual_title_layout5, "method 'onViewClicked'");
    titleLayout5View = titleView;
    titleView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Title layout 6 is bound for clicks only, and its listener is removed in unbind() through
    // titleLayout6View.
    titleView = Utils.findRequiredView(view, R.id.annual_title_layout6, "method 'onViewClicked'");
    titleLayout6View = titleView;
    titleView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Title layout 7 is the last binding. When the constructor finishes, every view field of the
    // target is set and all ten listeners are attached.
    titleView = Utils.findRequiredView(view, R.id.annual_title_layout7, "method 'onViewClicked'");
    titleLayout7View = titleView;
    titleView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Subclasses that override unbind must call this implementation, or the activity's fields and
   * the listeners stay in place. It must be called at most once per instance.
   */
  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets the method keep using the activity after this.target is cleared on the
    // last line.
    T target = this.target;
    // A second call finds target already null and fails here, before touching any view, instead of
    // quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each activity field drops the activity's references to the view tree. Code that
    // reads one of these fields after unbind() gets null, not a view whose tree is no longer
    // bound.
    target.nameTv = null;
    target.infoTv1 = null;
    target.infoTv2 = null;
    target.infoTv3 = null;
    target.infoTv4 = null;
    target.infoTv5 = null;
    target.infoTv6 = null;
    target.infoTv7 = null;
    target.infoTv8 = null;
    target.infoTv9 = null;
    target.infoTv10 = null;
    target.contentLv = null;
    target.totalAssetsTv = null;
    target.totalEquityTv = null;
    target.totalSalesTv = null;
    target.totalProfitTv = null;
    target.totalPrimebusProfitTv = null;
    target.totalRetainedProfitTv = null;
    target.totalTaxTv = null;
    target.totalLiabilityTv = null;
    target.outGuarenteeLv = null;
    target.totalEndowmentInsuranceTv = null;
    target.totalMedicalInsuranceTv = null;
    target.totalMaternityInsuranceTv = null;
    target.totalUnemploymentInsuranceTv = null;
    target.totalEmploymentInjuryInsuranceTv = null;
    target.companyMedicalInsuranceBaseAmount = null;
    target.companyMaternityInsuranceBaseAmount = null;
    target.companyUnemploymentInsuranceBaseAmount = null;
    target.companyEndowmentInsuranceBase = null;
    target.websiteLv = null;
    target.outBoundInvestLv = null;
    target.outChangeRecordLv = null;
    target.contentLayout1 = null;
    target.contentLayout2 = null;
    target.contentLayout3 = null;
    target.contentLayout4 = null;
    target.contentLayout5 = null;
    target.contentLayout6 = null;
    target.contentLayout7 = null;
    target.nodataTv1 = null;
    target.nodataTv2 = null;
    target.nodataTv4 = null;
    target.nodataTv5 = null;
    target.nodataTv6 = null;
    target.arrowIv1 = null;
    target.arrowIv2 = null;
    target.arrowIv3 = null;
    target.arrowIv4 = null;
    target.arrowIv5 = null;
    target.arrowIv6 = null;
    target.arrowIv7 = null;
    target.companyEndowmentActualInsuranceMoney = null;
    target.companyUnemploymentActualInsuranceMoney = null;
    target.companyMedicalActualInsuranceMoney = null;
    target.companyInjuryActualInsuranceMoney = null;
    target.companyMaternityActualInsuranceMoney = null;
    target.companyEndowmentInsuranceOweMoney = null;
    target.companyUnemploymentInsuranceOweMoney = null;
    target.companyMedicalInsuranceOweMoney = null;
    target.companyInjuryInsuranceOweMoney = null;
    target.companyMaternityInsuranceOweMoney = null;
    target.annualContentLayout8 = null;
    target.annualArrowIv9 = null;
    // Only title layouts 9, 10, 1, 2 and 8 are activity fields, so only these five are nulled on
    // the target. Layouts 3 to 7 are handled solely through the listener fields below.
    target.annualTitleLayout9 = null;
    target.annualContentLayout9 = null;
    target.annualArrowIv10 = null;
    target.annualTitleLayout10 = null;
    target.annualContentLayout10 = null;
    target.annualTitleLayout1 = null;
    target.annualTitleLayout2 = null;
    target.annualArrowIv8 = null;
    target.annualTitleLayout8 = null;

    // Each listener captures the activity, so removing it breaks the reference from the view back
    // to the activity. Each field is then nulled so this binding no longer holds the view. These
    // calls assume the constructor completed, because every field is dereferenced without a null
    // check.
    titleLayout9View.setOnClickListener(null);
    titleLayout9View = null;
    titleLayout10View.setOnClickListener(null);
    titleLayout10View = null;
    titleLayout1View.setOnClickListener(null);
    titleLayout1View = null;
    titleLayout2View.setOnClickListener(null);
    titleLayout2View = null;
    titleLayout8View.setOnClickListener(null);
    titleLayout8View = null;
    // Layouts 3 to 7 have no activity field, so these five references are the only way their
    // listeners get removed.
    titleLayout3View.setOnClickListener(null);
    titleLayout3View = null;
    titleLayout4View.setOnClickListener(null);
    titleLayout4View = null;
    titleLayout5View.setOnClickListener(null);
    titleLayout5View = null;
    titleLayout6View.setOnClickListener(null);
    titleLayout6View = null;
    titleLayout7View.setOnClickListener(null);
    titleLayout7View = null;

    // Clearing target marks this binding as spent, so a repeated unbind() call fails the check at
    // the top.
    this.target = null;
  }
}

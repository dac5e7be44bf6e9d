/*
 * Shows the detail screen for one company annual report that arrives in the launching Intent.
 * start packs the report and an optional title into extras, and initView reads them back. initView
 * writes the basic fields straight into text views, then calls one bind method per section. Each
 * bind method fills either plain text views or a ScrollListView backed by a BaseSweepAdapter. Each
 * list's delegate inner class reads the matching list field whenever it is asked for a count or a
 * row, so the fields and delegates share state. Ten collapsible sections toggle their content and
 * arrow icon in onViewClicked.
 */
package com.sylarel.enplus.ui.other.tianyancha.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.chat.ui.tools.StringUtil;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.customview.ScrollListView;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.BaseSweepAdapter;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepAdapterDelegate;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepMoveDelegate;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.other.tianyancha.bean.BaseInfoBean;
import com.sylarel.enplus.ui.other.tianyancha.bean.ChangeRecord;
import com.sylarel.enplus.ui.other.tianyancha.bean.ItemsBean;
import com.sylarel.enplus.ui.other.tianyancha.bean.OutGuaranteeInfo;
import com.sylarel.enplus.ui.other.tianyancha.bean.OutboundInvestment;
import com.sylarel.enplus.ui.other.tianyancha.bean.ReportSocialSecurityInfoBean;
import com.sylarel.enplus.ui.other.tianyancha.bean.ShareholderListBean;
import com.sylarel.enplus.ui.other.tianyancha.bean.WebInfo;
import com.sylarel.enplus.ui.other.tianyancha.holder.AnnualChangeRecordDetailHolder;
import com.sylarel.enplus.ui.other.tianyancha.holder.OutGuaranteeHolder;
import com.sylarel.enplus.ui.other.tianyancha.holder.OutboundInvestmentHolder;
import com.sylarel.enplus.ui.other.tianyancha.holder.ShareholderHolder;
import com.sylarel.enplus.ui.other.tianyancha.holder.WebsiteHolder;

import java.util.List;
import java.util.Map;

/**
 * Implements SweepMoveDelegate because four of the list adapters register this activity through
 * setSweepMoveDelegate(this); the website adapter built in bindWebsite is not registered.
 */
public class TycAnnualReportDetailActivity extends BaseActivity implements SweepMoveDelegate{

    /**
     * Header block: the company name, followed by the report's basic fields in infoTv1 to
     * infoTv10.
     */
    @BindView(R.id.annual_report_detail_name_tv)
    TextView nameTv ;

    @BindView(R.id.annual_report_detail_info_tv1)
    TextView infoTv1 ;
    @BindView(R.id.annual_report_detail_info_tv2)
    TextView infoTv2 ;
    @BindView(R.id.annual_report_detail_info_tv3)
    TextView infoTv3 ;
    @BindView(R.id.annual_report_detail_info_tv4)
    TextView infoTv4 ;
    /**
     * infoTv5 holds a yes/no text about websites and is filled by bindWebsite, not by the header
     * code in initView.
     */
    @BindView(R.id.annual_report_detail_info_tv5)
    TextView infoTv5 ;
    @BindView(R.id.annual_report_detail_info_tv6)
    TextView infoTv6 ;
    @BindView(R.id.annual_report_detail_info_tv7)
    TextView infoTv7 ;
    @BindView(R.id.annual_report_detail_info_tv8)
    TextView infoTv8 ;
    @BindView(R.id.annual_report_detail_info_tv9)
    TextView infoTv9 ;
    @BindView(R.id.annual_report_detail_info_tv10)
    TextView infoTv10 ;

    /**
     * Section 1 (websites): the title row toggles contentLayout1, and bindWebsite hides nodataTv1
     * and shows arrowIv1 only when the report has website rows.
     */
    @BindView(R.id.annual_title_layout1)
    LinearLayout annualTitleLayout1 ;
    @BindView(R.id.annual_arrow_iv1)
    ImageView arrowIv1 ;
    @BindView(R.id.annual_nodata_tv1)
    TextView nodataTv1 ;
    @BindView(R.id.annual_content_layout1)
    LinearLayout contentLayout1 ;
    @BindView(R.id.website_lv)
    ScrollListView websiteLv ;

    /**
     * Section 2 (shareholders): same pattern, with contentLv fed by the shareholder adapter from
     * bindShareholder.
     */
    @BindView(R.id.annual_title_layout2)
    LinearLayout annualTitleLayout2 ;
    @BindView(R.id.annual_arrow_iv2)
    ImageView arrowIv2 ;
    @BindView(R.id.annual_nodata_tv2)
    TextView nodataTv2 ;
    @BindView(R.id.annual_content_layout2)
    LinearLayout contentLayout2 ;
    @BindView(R.id.annual_report_detail_lv)
    ScrollListView contentLv ;

    /**
     * Section 3 (financial totals): this section has no title field and no no-data view, but its
     * title id is still in the onViewClicked list, so it collapses like the others.
     */
    @BindView(R.id.annual_arrow_iv3)
    ImageView arrowIv3 ;
    @BindView(R.id.annual_content_layout3)
    LinearLayout contentLayout3 ;
    @BindView(R.id.total_sales_tv)
    TextView totalSalesTv ;
    @BindView(R.id.total_equity_tv)
    TextView totalEquityTv ;
    @BindView(R.id.total_assets_tv)
    TextView totalAssetsTv ;
    @BindView(R.id.total_retained_profit_tv)
    TextView totalRetainedProfitTv ;
    @BindView(R.id.total_primebus_profit_tv)
    TextView totalPrimebusProfitTv ;
    @BindView(R.id.total_profit_tv)
    TextView totalProfitTv ;
    @BindView(R.id.total_tax_tv)
    TextView totalTaxTv ;
    @BindView(R.id.total_liability_tv)
    TextView totalLiabilityTv ;

    /**
     * Section 4 (outside guarantees): bindOutGuarantee switches nodataTv4 and arrowIv4 when rows
     * exist.
     */
    @BindView(R.id.annual_arrow_iv4)
    ImageView arrowIv4 ;
    @BindView(R.id.annual_nodata_tv4)
    TextView nodataTv4 ;
    @BindView(R.id.annual_content_layout4)
    LinearLayout contentLayout4 ;
    @BindView(R.id.out_guarentee_lv)
    ScrollListView outGuarenteeLv ;

    /**
     * Section 5 (outbound investments): bindOutboundInvestment switches nodataTv5 and arrowIv5
     * when rows exist.
     */
    @BindView(R.id.annual_arrow_iv5)
    ImageView arrowIv5 ;
    @BindView(R.id.annual_nodata_tv5)
    TextView nodataTv5 ;
    @BindView(R.id.annual_content_layout5)
    LinearLayout contentLayout5 ;
    @BindView(R.id.out_bound_invest_lv)
    ScrollListView outBoundInvestLv ;

    /**
     * Section 6 (change records): bindChangeRecord switches nodataTv6 and arrowIv6 when rows
     * exist.
     */
    @BindView(R.id.annual_arrow_iv6)
    ImageView arrowIv6 ;
    @BindView(R.id.annual_nodata_tv6)
    TextView nodataTv6 ;
    @BindView(R.id.annual_content_layout6)
    LinearLayout contentLayout6 ;
    @BindView(R.id.out_change_record_lv)
    ScrollListView outChangeRecordLv ;

    /**
     * Section 7 (social security): five totals, then per-insurance base, paid and owed amounts,
     * all filled by bindSocialSecurity.
     */
    @BindView(R.id.annual_arrow_iv7)
    ImageView arrowIv7 ;
    @BindView(R.id.annual_content_layout7)
    LinearLayout contentLayout7 ;
    @BindView(R.id.total_endowment_insurance_tv)
    TextView totalEndowmentInsuranceTv ;
    @BindView(R.id.total_unemployment_insurance_tv)
    TextView totalUnemploymentInsuranceTv ;
    @BindView(R.id.total_medical_insurance_tv)
    TextView totalMedicalInsuranceTv ;
    @BindView(R.id.total_maternity_insurance_tv)
    TextView totalMaternityInsuranceTv ;
    @BindView(R.id.total_employment_injury_insurance_tv)
    TextView totalEmploymentInjuryInsuranceTv ;
    @BindView(R.id.company_endowment_insurance_base)
    TextView companyEndowmentInsuranceBase ;
    @BindView(R.id.company_unemployment_insurance_base_amount)
    TextView companyUnemploymentInsuranceBaseAmount ;

    @BindView(R.id.company_medical_insurance_base_amount)
    TextView companyMedicalInsuranceBaseAmount ;

    @BindView(R.id.company_maternity_insurance_base_amount)
    TextView companyMaternityInsuranceBaseAmount ;

    @BindView(R.id.company_injury_actual_insurance_money)
    TextView companyInjuryActualInsuranceMoney ;

    @BindView(R.id.company_maternity_actual_insurance_money)
    TextView companyMaternityActualInsuranceMoney ;

    @BindView(R.id.company_medical_actual_insurance_money)
    TextView companyMedicalActualInsuranceMoney ;

    @BindView(R.id.company_unemployment_actual_insurance_money)
    TextView companyUnemploymentActualInsuranceMoney ;

    @BindView(R.id.company_endowment_actual_insurance_money)
    TextView companyEndowmentActualInsuranceMoney ;

    @BindView(R.id.company_injury_insurance_owe_money)
    TextView companyInjuryInsuranceOweMoney ;

    @BindView(R.id.company_maternity_insurance_owe_money)
    TextView companyMaternityInsuranceOweMoney ;

    @BindView(R.id.company_medical_insurance_owe_money)
    TextView companyMedicalInsuranceOweMoney ;

    @BindView(R.id.company_unemployment_insurance_owe_money)
    TextView companyUnemploymentInsuranceOweMoney ;

    @BindView(R.id.company_endowment_insurance_owe_money)
    TextView companyEndowmentInsuranceOweMoney ;

    /**
     * Sections 8 to 10 are only collapsed and expanded in onViewClicked; nothing in this class
     * writes their content.
     */
    @BindView(R.id.annual_title_layout8)
    LinearLayout annualTitleLayout8 ;
    @BindView(R.id.annual_arrow_iv8)
    ImageView annualArrowIv8 ;
    @BindView(R.id.annual_content_layout8)
    LinearLayout annualContentLayout8  ;

    @BindView(R.id.annual_title_layout9)
    LinearLayout annualTitleLayout9 ;
    @BindView(R.id.annual_arrow_iv9)
    ImageView annualArrowIv9 ;
    @BindView(R.id.annual_content_layout9)
    LinearLayout annualContentLayout9  ;

    @BindView(R.id.annual_title_layout10)
    LinearLayout annualTitleLayout10 ;
    @BindView(R.id.annual_arrow_iv10)
    ImageView annualArrowIv10 ;
    @BindView(R.id.annual_content_layout10)
    LinearLayout annualContentLayout10  ;

    /**
     * The bind methods assign these lists, and the delegate inner classes read them again on every
     * count and row request. The delegates read the fields rather than the list handed to the
     * adapter constructor, so reassigning a field changes what its delegate reports.
     */
    private List<ShareholderListBean> shareholderList ;
    private List<OutGuaranteeInfo> outGuaranteeList ;
    private BaseSweepAdapter outGuaranteeAdapter ;
    private List<OutboundInvestment> outboundInvestmentList ;
    private List<ChangeRecord> changeRecordList ;
    private List<WebInfo> webInfoList ;
    private Map<String, Object> extraData;
    private BaseSweepAdapter shareholderAdapter ;


    /**
     * The extra keys must match the ones initView reads. The report travels as a Parcelable extra,
     * which is how initView reads it back with getParcelableExtra. A null or empty title makes
     * initView fall back to its fixed default heading.
     */
    public static void start(BaseActivity activity,ItemsBean reportDetailInfo,String title){
        Intent intent = new Intent(activity,TycAnnualReportDetailActivity.class);
        intent.putExtra("extras_detail_data" , reportDetailInfo);
        intent.putExtra("extra_title" , title);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set through BaseActivity's setContentViewId; every @BindView field relies
        // on ids from this layout.
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_tyc_annual_report_detail);
    }

    @Override
    public void initView() {
        String title = getIntent().getStringExtra("extra_title");
        // Both null and "" fall back to the fixed default heading, so start(activity, info, "")
        // and start(activity, info, null) show the same title.
        if(title != null && !"".equals(title)){
            titlebar.setMainTitle(title);
        }else {
            titlebar.setMainTitle("企业年报");
        }
        // Precondition: the Intent carries a report whose base info is non-null, because both are
        // dereferenced directly below.
        ItemsBean reportDetailInfo = getIntent().getParcelableExtra("extras_detail_data");
        BaseInfoBean baseInfoBean = reportDetailInfo.getBaseInfo();

        nameTv.setText(baseInfoBean.getCompanyName());
        infoTv1.setText(baseInfoBean.getReportYear());
        infoTv2.setText(baseInfoBean.getCreditCode());
        infoTv3.setText(baseInfoBean.getManageState());
        infoTv4.setText(baseInfoBean.getEmployeeNum());
        // infoTv5 is skipped here because bindWebsite sets it from the website list.
        infoTv6.setText(baseInfoBean.getPhoneNumber());
        infoTv7.setText(baseInfoBean.getEmail());
        infoTv8.setText(baseInfoBean.getPostcode());
        infoTv9.setText(baseInfoBean.getPostalAddress());

        // Each bind method writes only its own section's views, so their order does not affect the
        // result; bindTotals takes the base info, while the others take the whole report.
        bindWebsite(reportDetailInfo);
        bindShareholder(reportDetailInfo);
        bindTotals(baseInfoBean);
        bindSocialSecurity(reportDetailInfo);
        bindOutGuarantee(reportDetailInfo) ;
        bindOutboundInvestment(reportDetailInfo);
        bindChangeRecord(reportDetailInfo);
    }

    /**
     * 社保信息
     * @param rpData
     */
    private void bindSocialSecurity(ItemsBean rpData) {

        // When the report has no social security block, the whole section keeps whatever text the
        // layout defines.
        ReportSocialSecurityInfoBean securityInfoBean =rpData.getReportSocialSecurityInfo();
        if (securityInfoBean != null) {

            // The five totals are set exactly as given, even when empty. The base, paid and owed
            // amounts below fall back to the company_choose_unpublicized string whenever
            // StringUtil.isEmpty reports the value as empty.
            totalEndowmentInsuranceTv.setText(securityInfoBean.getEndowmentInsurance());
            totalUnemploymentInsuranceTv.setText(securityInfoBean.getUnemploymentInsurance());
            totalMedicalInsuranceTv.setText(securityInfoBean.getMedicalInsurance());
            totalMaternityInsuranceTv.setText(securityInfoBean.getMaternityInsurance());
            totalEmploymentInjuryInsuranceTv.setText(securityInfoBean.getEmploymentInjuryInsurance());
            // Example: an endowment base of "" shows the unpublicized text, while "1200" is shown
            // unchanged as 1200.
            companyEndowmentInsuranceBase.setText(StringUtil.isEmpty(securityInfoBean.getEndowmentInsuranceBase()) ? getResources().getString(R.string.company_choose_unpublicized) : securityInfoBean.getEndowmentInsuranceBase());
            companyMaternityInsuranceBaseAmount.setText(StringUtil.isEmpty(securityInfoBean.getMaternityInsuranceBase()) ? getResources().getString(R.string.company_choose_unpublicized) : securityInfoBean.getMaternityInsuranceBase());
            companyMedicalInsuranceBaseAmount.setText(StringUtil.isEmpty(securityInfoBean.getMedicalInsuranceBase()) ? getResources().getString(R.string.company_choose_unpublicized) : securityInfoBean.getMedicalInsuranceBase());
            companyUnemploymentInsuranceBaseAmount.setText(StringUtil.isEmpty(securityInfoBean.getUnemploymentInsuranceBase()) ? getResources().getString(R.string.company_choose_unpublicized) : securityInfoBean.getUnemploymentInsuranceBase());

            // Paid amounts cover all five insurances, including employment injury, with the same
            // empty-value fallback.
            companyEndowmentActualInsuranceMoney.setText(StringUtil.isEmpty(securityInfoBean.getEndowmentInsurancePayAmount()) ? getResources().getString(R.string.company_choose_unpublicized) : securityInfoBean.getEndowmentInsurancePayAmount());
            companyMaternityActualInsuranceMoney.setText(StringUtil.isEmpty(securityInfoBean.getMaternityInsurancePayAmount()) ? getResources().getString(R.string.company_choose_unpublicized) : securityInfoBean.getMaternityInsurancePayAmount());
            companyMedicalActualInsuranceMoney.setText(StringUtil.isEmpty(securityInfoBean.getMedicalInsurancePayAmount()) ? getResources().getString(R.string.company_choose_unpublicized) : securityInfoBean.getMedicalInsurancePayAmount());
            companyUnemploymentActualInsuranceMoney.setText(StringUtil.isEmpty(securityInfoBean.getUnemploymentInsurancePayAmount()) ? getResources().getString(R.string.company_choose_unpublicized) : securityInfoBean.getUnemploymentInsurancePayAmount());
            companyInjuryActualInsuranceMoney.setText(StringUtil.isEmpty(securityInfoBean.getEmploymentInjuryInsurancePayAmount()) ? getResources().getString(R.string.company_choose_unpublicized) : securityInfoBean.getEmploymentInjuryInsurancePayAmount());

            // Owed amounts follow the same rule, so a blank owed value reads as unpublicized
            // rather than as an empty cell.
            companyEndowmentInsuranceOweMoney.setText(StringUtil.isEmpty(securityInfoBean.getEndowmentInsuranceOweAmount()) ? getResources().getString(R.string.company_choose_unpublicized) : securityInfoBean.getEndowmentInsuranceOweAmount());
            companyMaternityInsuranceOweMoney.setText(StringUtil.isEmpty(securityInfoBean.getMaternityInsuranceOweAmount()) ? getResources().getString(R.string.company_choose_unpublicized) : securityInfoBean.getMaternityInsuranceOweAmount());
            companyMedicalInsuranceOweMoney.setText(StringUtil.isEmpty(securityInfoBean.getMedicalInsuranceOweAmount()) ? getResources().getString(R.string.company_choose_unpublicized) : securityInfoBean.getMedicalInsuranceOweAmount());
            companyUnemploymentInsuranceOweMoney.setText(StringUtil.isEmpty(securityInfoBean.getUnemploymentInsuranceOweAmount()) ? getResources().getString(R.string.company_choose_unpublicized) : securityInfoBean.getUnemploymentInsuranceOweAmount());
            companyInjuryInsuranceOweMoney.setText(StringUtil.isEmpty(securityInfoBean.getEmploymentInjuryInsuranceOweAmount()) ? getResources().getString(R.string.company_choose_unpublicized) : securityInfoBean.getEmploymentInjuryInsuranceOweAmount());
        }
    }

    private void bindOutGuarantee(ItemsBean rpData) {
        // The adapter is created and attached even for a null or empty list; its delegate then
        // reports 0 rows. The adapter is kept in outGuaranteeAdapter, unlike the investment and
        // change-record adapters.
        outGuaranteeList = rpData.getOutGuaranteeInfoList() ;
        outGuaranteeAdapter = new BaseSweepAdapter(this,outGuaranteeList,new OutGuaranteeDelegate());
        outGuaranteeAdapter.setSweepMoveDelegate(this);
        outGuarenteeLv.setAdapter(outGuaranteeAdapter);

        // Only a non-empty list hides the no-data text and shows the arrow; otherwise both keep
        // their visibility from the layout.
        if (outGuaranteeList != null && outGuaranteeList.size() > 0) {
            nodataTv4.setVisibility(View.GONE);
            arrowIv4.setVisibility(View.VISIBLE);
        }
    }

    /**
     * There is a single view type: every row uses OutGuaranteeHolder, which is why
     * getViewTypeCount returns 1. The two must change together if a second holder class is ever
     * returned.
     */
    private class OutGuaranteeDelegate implements SweepAdapterDelegate {

        @Override
        public Class<? extends SweepViewHolder> viewHolderAtPosition(int position) {
            return OutGuaranteeHolder.class;
        }

        @Override
        public int getDataCount() {
            // A null list counts as 0 rows, so a report with no guarantees gives an empty list
            // view instead of a NullPointerException.
            if(outGuaranteeList == null){
                return 0 ;
            }
            return outGuaranteeList.size();
        }

        @Override
        public void refreshView(int position, SweepViewHolder holder) {
            // position is expected to be below getDataCount, which keeps get in bounds as long as
            // the list is not replaced in between.
            if (outGuaranteeList != null) {
                OutGuaranteeInfo info = outGuaranteeList.get(position) ;
                holder.refreshView(info);
            }
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }
    }

    private void bindOutboundInvestment(ItemsBean rpData) {
        outboundInvestmentList = rpData.getOutboundInvestmentList() ;
        // The adapter lives only in this local variable; after this the list view holds it.
        BaseSweepAdapter outBoundInvestAdapter = new BaseSweepAdapter(this,outboundInvestmentList,new OutboundInvestmentDelegate());
        outBoundInvestAdapter.setSweepMoveDelegate(this);
        outBoundInvestLv.setAdapter(outBoundInvestAdapter);

        // A non-empty list reveals the arrow and hides the no-data text; a null or empty list
        // leaves the layout's defaults.
        if (outboundInvestmentList != null && outboundInvestmentList.size() > 0) {
            nodataTv5.setVisibility(View.GONE);
            arrowIv5.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Works like OutGuaranteeDelegate but reads outboundInvestmentList and always uses
     * OutboundInvestmentHolder.
     */
    private class OutboundInvestmentDelegate implements SweepAdapterDelegate {

        @Override
        public Class<? extends SweepViewHolder> viewHolderAtPosition(int position) {
            return OutboundInvestmentHolder.class;
        }

        @Override
        public int getDataCount() {
            if(outboundInvestmentList == null){
                return 0 ;
            }
            return outboundInvestmentList.size();
        }

        @Override
        public void refreshView(int position, SweepViewHolder holder) {
            // The whole OutboundInvestment item goes to the holder, which does the per-row field
            // binding.
            if (outboundInvestmentList != null) {
                OutboundInvestment outboundInvestment = outboundInvestmentList.get(position) ;
                holder.refreshView(outboundInvestment);
            }
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }
    }

    private void bindChangeRecord(ItemsBean rpData) {
        changeRecordList = rpData.getChangeRecordList() ;
        // The change-record list feeds section 6 through AnnualChangeRecordDetailHolder rows.
        BaseSweepAdapter changeRecordAdapter = new BaseSweepAdapter(this,changeRecordList,new ChangeRecordDelegate());
        changeRecordAdapter.setSweepMoveDelegate(this);
        outChangeRecordLv.setAdapter(changeRecordAdapter);

        if (changeRecordList != null && changeRecordList.size() > 0) {
            nodataTv6.setVisibility(View.GONE);
            arrowIv6.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same contract as the other delegates: one holder class, one view type, and a null list
     * counts as zero rows.
     */
    private class ChangeRecordDelegate implements SweepAdapterDelegate {

        @Override
        public Class<? extends SweepViewHolder> viewHolderAtPosition(int position) {
            return AnnualChangeRecordDetailHolder.class;
        }

        @Override
        public int getDataCount() {
            if(changeRecordList == null){
                return 0 ;
            }
            return changeRecordList.size();
        }

        @Override
        public void refreshView(int position, SweepViewHolder holder) {
            // Passes the ChangeRecord at this position to the holder for display.
            if (changeRecordList != null) {
                ChangeRecord changeRecord = changeRecordList.get(position) ;
                holder.refreshView(changeRecord);
            }
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }
    }

    /**
     * The financial totals come from the base info and are set as given, without the unpublicized
     * fallback used for social security amounts.
     */
    private void bindTotals(BaseInfoBean baseInfoBean) {
        totalAssetsTv.setText(baseInfoBean.getTotalAssets());
        totalEquityTv.setText(baseInfoBean.getTotalEquity());
        totalSalesTv.setText(baseInfoBean.getTotalSales());
        totalProfitTv.setText(baseInfoBean.getTotalProfit());
        totalPrimebusProfitTv.setText(baseInfoBean.getPrimeBusProfit());
        totalRetainedProfitTv.setText(baseInfoBean.getRetainedProfit());
        totalTaxTv.setText(baseInfoBean.getTotalTax());
        totalLiabilityTv.setText(baseInfoBean.getTotalLiability());
    }

    /**
     * 股东数据
     */
    private void bindShareholder(ItemsBean rpData) {

        // The shareholder list drives section 2; the adapter is also kept in shareholderAdapter.
        shareholderList = rpData.getShareholderList() ;
        shareholderAdapter = new BaseSweepAdapter(this,shareholderList,new ShareholderDelegate());
        shareholderAdapter.setSweepMoveDelegate(this);
        contentLv.setAdapter(shareholderAdapter);

        // As in the other sections, only a non-empty list changes the no-data and arrow
        // visibility.
        if (shareholderList != null && shareholderList.size() > 0) {
            nodataTv2.setVisibility(View.GONE);
            arrowIv2.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Supplies ShareholderHolder for every row and reads shareholderList on each call, treating
     * null as zero rows.
     */
    class ShareholderDelegate implements SweepAdapterDelegate{

        @Override
        public Class<? extends SweepViewHolder> viewHolderAtPosition(int position) {

            return ShareholderHolder.class;
        }

        @Override
        public int getDataCount() {
            if(shareholderList == null){
                return 0;
            }
            return shareholderList.size();
        }

        @Override
        public void refreshView(int position, SweepViewHolder holder) {

            // The null guard matters only if refreshView is called while the list is null; the
            // count of 0 normally prevents that.
            if(shareholderList != null){
                ShareholderListBean shareholder = shareholderList.get(position);
                holder.refreshView(shareholder);
            }
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }
    }

    /**
     * 网站信息
     */
    private void bindWebsite(ItemsBean baseInfoBean) {
        webInfoList = baseInfoBean.getWebInfoList();

        // A null or empty list sets infoTv5 to "无", and any rows set it to "有". The adapter is
        // attached only in the non-empty case, so websiteLv gets no adapter when the report has no
        // websites.
        if (webInfoList == null || webInfoList.size() == 0) {
            infoTv5.setText("无");
        } else {
            infoTv5.setText("有");

            // Unlike the other four list adapters, this one is not given
            // setSweepMoveDelegate(this).
            BaseSweepAdapter websiteAdapter = new BaseSweepAdapter(this, webInfoList, new WebsiteDelegate());
            websiteLv.setAdapter(websiteAdapter);
        }

        //如果有网站数据
        if (webInfoList != null && webInfoList.size() > 0) {
            // This repeats the non-empty test from above and applies the same no-data/arrow switch
            // that every other list section uses.
            nodataTv1.setVisibility(View.GONE);
            arrowIv1.setVisibility(View.VISIBLE);
        }
    }

    /**
     * One holder class, WebsiteHolder, for every row; the count is 0 when webInfoList is null.
     */
    private class WebsiteDelegate implements SweepAdapterDelegate {

        @Override
        public Class<? extends SweepViewHolder> viewHolderAtPosition(int position) {
            return WebsiteHolder.class;
        }

        @Override
        public int getDataCount() {
            if(webInfoList == null){
                return 0 ;
            }
            return webInfoList.size();
        }

        @Override
        public void refreshView(int position, SweepViewHolder holder) {
            if (webInfoList != null) {
                WebInfo webInfo = webInfoList.get(position) ;
                holder.refreshView(webInfo);
            }
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }
    }

    /**
     * Listens on all ten title rows. Titles 3 to 7 have no bound field, but ButterKnife still
     * attaches the listener by id.
     */
    @OnClick({R.id.annual_title_layout1, R.id.annual_title_layout2,
            R.id.annual_title_layout3, R.id.annual_title_layout4,
            R.id.annual_title_layout5,R.id.annual_title_layout6
            ,R.id.annual_title_layout7,R.id.annual_title_layout8
            ,R.id.annual_title_layout9,R.id.annual_title_layout10})
    public void onViewClicked(View view) {
        // Each case flips one section. A VISIBLE content layout becomes GONE and its arrow gets
        // a00_04_xx; any other state (GONE or INVISIBLE) becomes VISIBLE and the arrow gets
        // a00_04_xs. Example: tapping title 4 while contentLayout4 is GONE shows the layout and
        // sets arrowIv4 to a00_04_xs, and a second tap reverses both. Only the content visibility
        // is checked, never the arrow's current image.
        switch (view.getId()) {
            case R.id.annual_title_layout1:
                if(contentLayout1.getVisibility() == View.VISIBLE){
                    contentLayout1.setVisibility(View.GONE);
                    arrowIv1.setImageResource(R.mipmap.a00_04_xx);
                } else {
                    contentLayout1.setVisibility(View.VISIBLE);
                    arrowIv1.setImageResource(R.mipmap.a00_04_xs);
                }
                break;
            case R.id.annual_title_layout2: //股东及出资信息
                if(contentLayout2.getVisibility() == View.VISIBLE){
                    contentLayout2.setVisibility(View.GONE);
                    arrowIv2.setImageResource(R.mipmap.a00_04_xx);
                } else {
                    contentLayout2.setVisibility(View.VISIBLE);
                    arrowIv2.setImageResource(R.mipmap.a00_04_xs);
                }
                break;
            case R.id.annual_title_layout3:
                if(contentLayout3.getVisibility() == View.VISIBLE){
                    contentLayout3.setVisibility(View.GONE);
                    arrowIv3.setImageResource(R.mipmap.a00_04_xx);
                } else {
                    contentLayout3.setVisibility(View.VISIBLE);
                    arrowIv3.setImageResource(R.mipmap.a00_04_xs);
                }
                break;
            // The arrow image changes here even while arrowIv4 is still hidden because the section
            // has no rows.
            case R.id.annual_title_layout4: //对外担保信息
                if(contentLayout4.getVisibility() == View.VISIBLE){
                    contentLayout4.setVisibility(View.GONE);
                    arrowIv4.setImageResource(R.mipmap.a00_04_xx);
                } else {
                    contentLayout4.setVisibility(View.VISIBLE);
                    arrowIv4.setImageResource(R.mipmap.a00_04_xs);
                }
                break;
            case R.id.annual_title_layout5: //对外投资信息
                if(contentLayout5.getVisibility() == View.VISIBLE){
                    contentLayout5.setVisibility(View.GONE);
                    arrowIv5.setImageResource(R.mipmap.a00_04_xx);
                } else {
                    contentLayout5.setVisibility(View.VISIBLE);
                    arrowIv5.setImageResource(R.mipmap.a00_04_xs);
                }
                break;
            case R.id.annual_title_layout6: //变更记录
                if(contentLayout6.getVisibility() == View.VISIBLE){
                    contentLayout6.setVisibility(View.GONE);
                    arrowIv6.setImageResource(R.mipmap.a00_04_xx);
                } else {
                    contentLayout6.setVisibility(View.VISIBLE);
                    arrowIv6.setImageResource(R.mipmap.a00_04_xs);
                }
                break;
            case R.id.annual_title_layout7:
                if(contentLayout7.getVisibility() == View.VISIBLE){
                    contentLayout7.setVisibility(View.GONE);
                    arrowIv7.setImageResource(R.mipmap.a00_04_xx);
                } else {
                    contentLayout7.setVisibility(View.VISIBLE);
                    arrowIv7.setImageResource(R.mipmap.a00_04_xs);
                }
                break;
            // Sections 8 to 10 use the annual-prefixed fields but follow the same toggle rule.
            case R.id.annual_title_layout8:
                if(annualContentLayout8.getVisibility() == View.VISIBLE){
                    annualContentLayout8.setVisibility(View.GONE);
                    annualArrowIv8.setImageResource(R.mipmap.a00_04_xx);
                } else {
                    annualContentLayout8.setVisibility(View.VISIBLE);
                    annualArrowIv8.setImageResource(R.mipmap.a00_04_xs);
                }
                break;
            case R.id.annual_title_layout9:
                if(annualContentLayout9.getVisibility() == View.VISIBLE){
                    annualContentLayout9.setVisibility(View.GONE);
                    annualArrowIv9.setImageResource(R.mipmap.a00_04_xx);
                } else {
                    annualContentLayout9.setVisibility(View.VISIBLE);
                    annualArrowIv9.setImageResource(R.mipmap.a00_04_xs);
                }
                break;

            case R.id.annual_title_layout10:
                if(annualContentLayout10.getVisibility() == View.VISIBLE){
                    annualContentLayout10.setVisibility(View.GONE);
                    annualArrowIv10.setImageResource(R.mipmap.a00_04_xx);
                } else {
                    annualContentLayout10.setVisibility(View.VISIBLE);
                    annualArrowIv10.setImageResource(R.mipmap.a00_04_xs);
                }
                break;

            // Clicks from any other id fall through and change nothing.
            default:
        }
    }


    /**
     * Row taps and long presses that reach this delegate have no effect on this screen.
     */
    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void onItemLong(int position) {

    }

    /**
     * Returns true unconditionally, so each of the four adapters registered with this activity
     * gets the same answer.
     */
    @Override
    public boolean canTryCapture() {
        return true;
    }

    /**
     * Slide actions on any row leave the screen's state unchanged.
     */
    @Override
    public void operationAction(SlideAction slidAction, int postion) {

    }
}

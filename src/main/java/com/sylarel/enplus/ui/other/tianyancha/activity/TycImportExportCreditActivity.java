/*
 * Shows the import/export credit record of one entity, whose id comes in through the launching
 * intent. initData sends a request carrying requestFlag and the JSON from buildParams. On success,
 * bindCreditData reveals the page and hands the result map to fillData. fillData fills eleven
 * base-info text views and builds two list adapters, one for credit ratings and one for sanctions.
 * The inner delegates and the click handler read the same two list fields that fillData assigns.
 * Tapping a header collapses or expands its section, and the title-bar retry button reloads with
 * flag "0".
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
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.customview.ScrollListView;
import com.sylarel.enplus.ui.common.customview.sweep_slide.BaseSweepAdapter;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepAdapterDelegate;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.main.pub.LoadDialogType;
import com.sylarel.enplus.ui.other.tianyancha.bean.TycIECreditData;
import com.sylarel.enplus.ui.other.tianyancha.helper.ValueFormatter;
import com.sylarel.enplus.ui.other.tianyancha.holder.ImportExportCreditRatingViewHolder;
import com.sylarel.enplus.ui.other.tianyancha.holder.ImportExportSanctionViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 进出口信用
 *
 */
public class TycImportExportCreditActivity extends BaseActivity {

    @BindView(R.id.root_layout)
    LinearLayout rootLayout;
    @BindView(R.id.date_tv)
    TextView dateTv;
    @BindView(R.id.import_export_credit_info_tv1)
    TextView infoTv1;
    @BindView(R.id.import_export_credit_info_tv2)
    TextView infoTv2;
    @BindView(R.id.import_export_credit_info_tv3)
    TextView infoTv3;
    @BindView(R.id.import_export_credit_info_tv4)
    TextView infoTv4;
    @BindView(R.id.import_export_credit_info_tv5)
    TextView infoTv5;
    @BindView(R.id.import_export_credit_info_tv6)
    TextView infoTv6;
    @BindView(R.id.import_export_credit_info_tv7)
    TextView infoTv7;
    @BindView(R.id.import_export_credit_info_tv8)
    TextView infoTv8;
    @BindView(R.id.import_export_credit_info_tv9)
    TextView infoTv9;
    @BindView(R.id.import_export_credit_info_tv10)
    TextView infoTv10;
    @BindView(R.id.import_export_credit_info_tv11)
    TextView infoTv11;
    @BindView(R.id.import_export_credit_content_layout)
    LinearLayout contentLayout;
    @BindView(R.id.import_export_credit_info_tv12)
    TextView infoTv12;
    @BindView(R.id.import_export_credit_info_tv13)
    TextView infoTv13;
    @BindView(R.id.import_export_credit_info_lv1)
    ScrollListView lv1;
    @BindView(R.id.import_export_credit_info_lv2)
    ScrollListView lv2;
    @BindView(R.id.import_export_credit_top_iv)
    ImageView topIv;
    @BindView(R.id.import_export_credit_info_iv12)
    ImageView infoIv12;
    @BindView(R.id.import_export_credit_info_iv13)
    ImageView infoIv13;
    @BindView(R.id.import_export_credit_info_layout12)
    LinearLayout infoLayout12;
    @BindView(R.id.import_export_credit_info_layout13)
    LinearLayout infoLayout13;
    @BindView(R.id.import_export_credit_info_content_layout12)
    LinearLayout infoContent12;
    @BindView(R.id.import_export_credit_info_content_layout13)
    LinearLayout infoContent13;
    private String requestFlag = "1";  //请求标记 标题栏按钮触发的重新请求为 0，其余为 1

    private String extraId;

    private String extraName;

    /**
     * Null until fillData assigns it, and still null if the response lacks the key; every reader
     * below checks for null first.
     */
    private List<Map<String, Object>> creditRatingList;  //信用评级信息
    private List<Map<String, Object>> sanctionList;  //信用处罚信息

    /**
     * A new adapter is built on every fillData call; neither adapter is reused across loads.
     */
    protected BaseSweepAdapter creditRatingAdapter;
    protected BaseSweepAdapter sanctionAdapter;


    /**
     * 启动此Activity
     */
    public static void start(BaseActivity activity, String id){
        // Only "extra_id" is put here, so a launch through this method leaves "extra_name" absent.
        Intent intent = new Intent(activity, TycImportExportCreditActivity.class);
        intent.putExtra("extra_id", id);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_tyc_import_export_credit);
    }

    @Override
    public void initView() {
        titlebar.setMainTitle("进出口信用");
        // When the activity is opened through start(), extraName is null, and buildParams then
        // sends a null name.
        extraId = getIntent().getStringExtra("extra_id");
        extraName = getIntent().getStringExtra("extra_name");
    }


    @Override
    public void initData() {
        super.initData();
        showLoadDialog(LoadDialogType.LOAD);
        // The "436" code and the current requestFlag are read at call time. This is what lets
        // RetryClickListener switch the flag only around this call.
        ApiManager.getInstance().requestTycData("436", requestFlag, buildParams())
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<TycIECreditData>() {
                    @Override
                    public void onSuccess(TycIECreditData tycIECreditData) {
                        bindCreditData( tycIECreditData );
                    }

                    @Override
                    public void onFailed(int resultCode, String throwable) {
                        // Both failure paths hide the whole page but leave the title-bar retry
                        // action and dataErrorView as they were.
                        rootLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(int erroCode, Throwable throwable) {
                        rootLayout.setVisibility(View.GONE);
                    }
                },2));
    }

    private void bindCreditData(TycIECreditData data){
        if(data != null){
            dataErrorView.hide();
            rootLayout.setVisibility(View.VISIBLE);
            // The retry action is attached only after a successful, non-null response, so a first
            // load that fails offers no title-bar retry.
            titlebar.setAction1("a00_01_yc_zccy", new RetryClickListener());
            fillData(data.getTycResult());
        }else{
            rootLayout.setVisibility(View.GONE);
            // No fields are filled in this branch; the error view takes the retry warning code
            // instead.
            dataErrorView.setRetryWarn(1006);
        }
    }

    /**
     * 给控件赋值显示
     */
    private void fillData( Map<String, Object> data ){
        // A null result map leaves every view with whatever text it already had.
        if( data == null ){
            return ;
        }
        if( data.containsKey("baseInfo") ){
            // The instanceof check guards the raw cast below; a non-map "baseInfo" skips all
            // eleven fields.
            if( data.get( "baseInfo" ) instanceof Map ){
                try {
                    Map baseInfo = (Map) data.get("baseInfo");
                    // Each value passes through ValueFormatter.valueOrDash, so a missing key still
                    // gives the view a formatted value rather than null.
                    infoTv1.setText(ValueFormatter.valueOrDash(baseInfo.get("crCode")));
                    infoTv2.setText(ValueFormatter.valueOrDash(baseInfo.get("recordDate")));
                    infoTv3.setText(ValueFormatter.valueOrDash(baseInfo.get("customsRegisteredAddress")));
                    infoTv4.setText(ValueFormatter.valueOrDash(baseInfo.get("administrativeDivision")));
                    infoTv5.setText(ValueFormatter.valueOrDash(baseInfo.get("economicDivision")));
                    infoTv6.setText(ValueFormatter.valueOrDash(baseInfo.get("managementCategory")));
                    infoTv7.setText(ValueFormatter.valueOrDash(baseInfo.get("specialTradeArea")));
                    infoTv8.setText(ValueFormatter.valueOrDash(baseInfo.get("industryCategory")));
                    infoTv9.setText(ValueFormatter.valueOrDash(baseInfo.get("validityDate")));
                    infoTv10.setText(ValueFormatter.valueOrDash(baseInfo.get("status")));
                    infoTv11.setText(ValueFormatter.valueOrDash(baseInfo.get("annualReport")));
                }catch (Exception e){
                }
            }
        }

        // The catch swallows any exception. Fields set before the failure keep their new text, and
        // the other list block still runs.
        try {
            // The cast is unchecked. A value that is not a List throws ClassCastException here,
            // which skips the adapter swap and leaves the previous adapter in place.
            creditRatingList = (List<Map<String, Object>>) data.get("creditRating");
            // A null list is allowed, because the delegate then reports zero rows.
            creditRatingAdapter = new BaseSweepAdapter<>(this, creditRatingList, new CreditRatingAdapterDelegate());
            lv1.setAdapter(creditRatingAdapter);
            // With at least one rating, the placeholder text is hidden and the expand indicator is
            // shown. That indicator is what onViewClicked toggles.
            if( creditRatingList != null && creditRatingList.size() > 0 ){
                infoTv12.setVisibility(View.GONE);
                infoIv12.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }
        try {
            // Same steps as the rating block, applied to the "sanction" list and lv2.
            sanctionList = (List<Map<String, Object>>) data.get("sanction");
            sanctionAdapter = new BaseSweepAdapter<>(this, sanctionList, new SanctionAdapterDelegate());
            lv2.setAdapter(sanctionAdapter);
            if( sanctionList != null && sanctionList.size() > 0 ){
                infoTv13.setVisibility(View.GONE);
                infoIv13.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }
    }


    /**
     * Three click targets share this handler. The top header always toggles, but the two list
     * sections toggle only when their list holds at least one entry.
     */
    @OnClick({R.id.import_export_credit_top_layout, R.id.import_export_credit_info_layout12, R.id.import_export_credit_info_layout13})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.import_export_credit_top_layout:
                // The visibility of contentLayout is the only state for this toggle; the arrow
                // icon is set to match each time.
                if( contentLayout.getVisibility() == View.VISIBLE ){
                    contentLayout.setVisibility(View.GONE);
                    topIv.setImageResource(R.mipmap.a00_04_xx);
                }else{
                    contentLayout.setVisibility(View.VISIBLE);
                    topIv.setImageResource(R.mipmap.a00_04_xs);
                }
                break;
            case R.id.import_export_credit_info_layout12:
                // With an empty or null list the tap does nothing, so the section never opens onto
                // an empty list.
                if( creditRatingList != null && creditRatingList.size() > 0 ){
                    if( infoContent12.getVisibility() == View.VISIBLE ){
                        infoContent12.setVisibility(View.GONE);
                        infoIv12.setImageResource(R.mipmap.a00_04_xx);
                    }else{
                        infoContent12.setVisibility(View.VISIBLE);
                        infoIv12.setImageResource(R.mipmap.a00_04_xs);
                    }
                }
                break;
            case R.id.import_export_credit_info_layout13:
                if( sanctionList != null && sanctionList.size() > 0 ){
                    if( infoContent13.getVisibility() == View.VISIBLE ){
                        infoContent13.setVisibility(View.GONE);
                        infoIv13.setImageResource(R.mipmap.a00_04_xx);
                    }else{
                        infoContent13.setVisibility(View.VISIBLE);
                        infoIv13.setImageResource(R.mipmap.a00_04_xs);
                    }
                }
                break;
        }
    }

    /**
     * Reads the activity's creditRatingList field on every call, so it always sees the list
     * fillData last assigned.
     */
    class CreditRatingAdapterDelegate implements SweepAdapterDelegate{
        @Override
        public Class<? extends SweepViewHolder> viewHolderAtPosition(int i) {
            return ImportExportCreditRatingViewHolder.class;
        }

        @Override
        public int getDataCount() {
            // Returning 0 for a null list lets the adapter render nothing instead of failing.
            if( creditRatingList == null ){
                return 0;
            }else{
                return creditRatingList.size();
            }
        }

        @Override
        public void refreshView(int i, SweepViewHolder sweepViewHolder) {
            if( creditRatingList != null ){
                // Expects i to be below getDataCount(); each row map goes straight to the holder's
                // refreshView.
                sweepViewHolder.refreshView( creditRatingList.get(i) );
            }
        }

        @Override
        public int getViewTypeCount() {
            // A single row layout, matching the one holder class returned above.
            return 1;
        }
    }

    /**
     * Same as CreditRatingAdapterDelegate, but reads sanctionList and uses the sanction row
     * holder.
     */
    class SanctionAdapterDelegate implements SweepAdapterDelegate{
        @Override
        public Class<? extends SweepViewHolder> viewHolderAtPosition(int i) {
            return ImportExportSanctionViewHolder.class;
        }

        @Override
        public int getDataCount() {
            if( sanctionList == null ){
                return 0;
            }else{
                return sanctionList.size();
            }
        }

        @Override
        public void refreshView(int i, SweepViewHolder sweepViewHolder) {
            if( sanctionList != null ){
                sweepViewHolder.refreshView( sanctionList.get(i) );
            }
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }
    }


    /**
     * 标题栏按钮点击后以标记 0 重新请求数据
     */
    class RetryClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            // initData reads requestFlag synchronously while building the request, so "0" applies
            // only to this reload. Setting it back to "1" afterwards makes later loads use the
            // normal flag.
            requestFlag = "0";
            initData();
            requestFlag = "1";
        }
    }

    private String buildParams() {
        Map<String, Object> param = new HashMap<>();
        // The id goes through valueOrDash while the name goes in raw, so a null name is passed to
        // JsonUtils as null.
        param.put("id", ValueFormatter.valueOrDash(extraId));
        param.put("name", extraName);
        return JsonUtils.toJson(param);
    }

}

/*
 * Shows one company's credit-check details. initView reads the name, extra data and interface id
 * from the launching Intent. initData sends them, together with a JSON body holding the name, to
 * the form service and stores a non-null response in companyInfo. bindCompanyInfo then fills the
 * header, contact and registration text views, the staff list and the classify list from that
 * stored object. Taps on the contact fields dial the number, open the website, send mail or
 * geocode the address onto a map. Classify items route on using the id taken from the response,
 * and the title-bar action re-runs the query with refreshFlag set to "0" for that one request.
 */
package com.sylarel.enplus.ui.other.tianyancha.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.ModelDetailRefreshEvent;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.FileOpenUtils;
import com.sylarel.enplus.tools.ImageLoader;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.NumberUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.tools.ToastUtils;
import com.sylarel.enplus.ui.chat.ui.activity.MessageMapActivity;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.activity.WebActivity;
import com.sylarel.enplus.ui.common.customview.ScrollListView;
import com.sylarel.enplus.ui.common.customview.sweep_slide.BaseSweepAdapter;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepAdapterDelegate;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.common.util.StatusColorUtils;
import com.sylarel.enplus.ui.main.pub.LoadDialogType;
import com.sylarel.enplus.ui.other.tianyancha.adapter.EnterClassifyAdapter;
import com.sylarel.enplus.ui.other.tianyancha.bean.CompanyTotalBean;
import com.sylarel.enplus.ui.other.tianyancha.bean.EnterClassifyBean;
import com.sylarel.enplus.ui.other.tianyancha.bean.EnterItemBean;
import com.sylarel.enplus.ui.other.tianyancha.customview.TycInvoiceDialog;
import com.sylarel.enplus.ui.other.tianyancha.holder.CompanyUserHolder;
import com.sylarel.enplus.ui.other.tianyancha.callback.EnterItemListener;
import com.sylarel.enplus.ui.other.tianyancha.helper.ValueFormatter;
import com.sylarel.enplus.ui.other.tianyancha.helper.ActivityRouter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 天眼查-企业征信-企业详情信息
 */

public class TycCompanyInfoActivity extends BaseActivity implements EnterItemListener {
    @BindView(R.id.company_info_root_layout)
    LinearLayout rootLayout; //主布局
    @BindView(R.id.company_info_logo_iv)
    ImageView logoIv;   //公司logo
    @BindView(R.id.company_info_name_tv)
    TextView nameTv;    //名称
    @BindView(R.id.company_info_date_tv)
    TextView dateTv;    //时间
    @BindView(R.id.company_info_type_tv)
    TextView typeTv;    //当前状态
    @BindView(R.id.company_info_score_tv)
    TextView scoreTv;   //分数
    @BindView(R.id.company_info_phone_tv)
    TextView phoneTv;   //联系电话
    @BindView(R.id.company_info_url_tv)
    TextView urlTv; //官网
    @BindView(R.id.company_info_email_tv)
    TextView emailTv;   //邮箱
    @BindView(R.id.company_info_address_tv)
    TextView addressTv; //联系地址
    /**
     * infoTv1 to infoTv15 are filled in bindCompanyInfo, each from one fixed response key; the
     * date keys pass through ValueFormatter.formatDate and the staff count through formatNumber.
     */
    @BindView(R.id.company_info_info_tv1)
    TextView infoTv1;   //工商信息开始
    @BindView(R.id.company_info_info_tv2)
    TextView infoTv2;
    @BindView(R.id.company_info_info_tv3)
    TextView infoTv3;
    @BindView(R.id.company_info_info_tv4)
    TextView infoTv4;
    @BindView(R.id.company_info_info_tv5)
    TextView infoTv5;
    @BindView(R.id.company_info_info_tv6)
    TextView infoTv6;
    @BindView(R.id.company_info_info_tv7)
    TextView infoTv7;
    @BindView(R.id.company_info_info_tv8)
    TextView infoTv8;
    @BindView(R.id.company_info_info_tv9)
    TextView infoTv9;
    @BindView(R.id.company_info_info_tv10)
    TextView infoTv10;
    @BindView(R.id.company_info_info_tv11)
    TextView infoTv11;
    @BindView(R.id.company_info_info_tv12)
    TextView infoTv12;
    @BindView(R.id.company_info_info_tv13)
    TextView infoTv13;
    @BindView(R.id.company_info_info_tv14)
    TextView infoTv14;
    @BindView(R.id.company_info_info_tv15)
    TextView infoTv15; //工商信息结束
    @BindView(R.id.company_info_user_lv)
    ScrollListView userLv; //企业人员列表
    @BindView(R.id.company_info_enter_rv)
    RecyclerView enterRv;   //分类列表

    @BindView(R.id.company_info_invoice_title)
    TextView companyInvoiceTv; //开票信息



    private String companyName; //企业名称 - 参数
    /**
     * Filled from the response's "id" value in bindCompanyInfo. It stays null until a load
     * succeeds, and onItemClick passes whatever it holds at that moment.
     */
    private String companyId;   //id
    private String extraData; //附加数据 - 参数
    private String interfaceId; //接口id - 参数
    /**
     * Set only in the success handler. bindCompanyInfo and onClick read it without a null check,
     * so both rely on a response having been stored.
     */
    private CompanyTotalBean companyInfo; //企业信息

    /**
     * Both lists come from companyInfo on each successful load. StaffSweepDelegate treats a null
     * staffList as zero rows.
     */
    private List<Map<String, Object>> staffList;
    private List<EnterClassifyBean> classifyList;

    private BaseSweepAdapter userAdapter;
    private EnterClassifyAdapter enterAdapter;

    /**
     * initData reads this value at the moment it builds the request, so the retry listener's
     * temporary "0" reaches that single request only.
     */
    private String refreshFlag = "1";//刷新标识，重新查询时临时置为0

    /**
     * Stores the three values under "extra_name", "extra_data" and "interfaceId", the same keys
     * initView reads back; renaming a key here needs the same change there.
     */
    public static void start(BaseActivity activity, String name, String extraData, String id) {
        Intent intent = new Intent(activity, TycCompanyInfoActivity.class);
        intent.putExtra("extra_name", name);
        intent.putExtra("extra_data", extraData);
        intent.putExtra("interfaceId", id);
        activity.startActivity(intent);
    }

    /**
     * Same extras as start, plus FLAG_ACTIVITY_NEW_TASK, which Android requires when an activity
     * is started from a non-Activity context.
     */
    public static void startFromContext(Context mContext, String name, String extraData, String id) {
        Intent intent = new Intent(mContext, TycCompanyInfoActivity.class);
        intent.putExtra("extra_name", name);
        intent.putExtra("extra_data", extraData);
        intent.putExtra("interfaceId", id);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_tyc_company_info);
    }

    @Override
    public void initView() {
        titlebar.setMainTitle("企业征信信息结果");
        // getStringExtra returns null for a missing key, so an Intent that lacks an extra leaves
        // the matching field null.
        companyName = getIntent().getStringExtra("extra_name");
        extraData = getIntent().getStringExtra("extra_data");
        interfaceId = getIntent().getStringExtra("interfaceId");
    }

    @Override
    public void initData() {
        super.initData();
        // The loading dialog appears before the request goes out. The call passes a fixed "365",
        // the current refreshFlag, the interface id, the extra data and the JSON from
        // buildRequestParams, and BaseDataTransformer unwraps the reply into a CompanyTotalBean.
        showLoadDialog(LoadDialogType.LOAD);
        ApiManager.getFormService().getTianyanchaData( "365", refreshFlag, interfaceId, extraData, buildRequestParams())
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<CompanyTotalBean>() {
                    @Override
                    public void onSuccess(CompanyTotalBean data) {
                        handleCompanyData(data);
                    }

                    // A null body counts as an error: the content is hidden and the error view
                    // shows retry warning 1006. Otherwise the retry action is added, the bean and
                    // its lists are cached, the views are bound, and only then is the event
                    // posted.
                    public void handleCompanyData(CompanyTotalBean companyTotalBean) {
                        dataErrorView.hide();
                        if (companyTotalBean != null) {
                            rootLayout.setVisibility(View.VISIBLE);
                            titlebar.setAction1("a00_01_yc_zccy", new RetryClickListener());
                            companyInfo = companyTotalBean;
                            staffList = companyInfo.getStaffList();
                            classifyList = companyInfo.getClassifyData();  //获取分类数据
                            bindCompanyInfo();

                            //发送模型详情刷新事件
                            if(!StrUtils.isEmpty(companyTotalBean.getBusinessId())){
                                // Posted only when the response carries a non-empty business id,
                                // so RxBus subscribers to ModelDetailRefreshEvent can refresh for
                                // that id.
                                ModelDetailRefreshEvent event = new ModelDetailRefreshEvent();
                                event.setBusinessId(companyTotalBean.getBusinessId());
                                RxBus.getInstance().post(event);
                            }
                        } else {
                            dataErrorView.setRetryWarn(1006);
                            rootLayout.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailed(int errCode, String errMsg) {
                        // Both failure callbacks only hide the content; unlike the null-body case,
                        // they leave dataErrorView untouched here.
                        rootLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(int errType, Throwable throwable) {
                        rootLayout.setVisibility(View.GONE);
                    }
                }, 2));
    }

    //设置基本信息
    private void bindCompanyInfo() {
        // Kept for onItemClick, which passes it on to the classify pages.
        companyId = companyInfo.getResultValue("id");
        //logo
        ImageLoader.loadTextAvatar(this, companyInfo.getResultValue("logo"), companyName, logoIv);
        //名称
        nameTv.setText(companyName);
        //分数
        try{
            // percentileScore is divided by 100 before formatting. For example, "8523" becomes
            // 85.23 and the string "85.23" goes to ValueFormatter.formatNumber. If parsing or
            // formatting throws, scoreTv keeps its previous text.
            double score = NumberUtils.toDouble(companyInfo.getResultValue("percentileScore")) / 100.0;
            scoreTv.setText(ValueFormatter.formatNumber("" + score));
        }catch (Exception e){
            // 评分无法解析时不显示
        }
        //登记状态
        String statusText = companyInfo.getResultValue("regStatus");
        typeTv.setText(statusText);
        // The colour resource is chosen from the same raw status text that is displayed, so the
        // text and its colour always match.
        typeTv.setTextColor(getResources().getColor(StatusColorUtils.getStatusColor(statusText)));
        //时间
        dateTv.setText("更新时间：" + ValueFormatter.formatDate(companyInfo.getResultValue("updatetime")));
        //联系信息
        phoneTv.setText(companyInfo.getResultValue("phoneNumber"));
        emailTv.setText(companyInfo.getResultValue("email"));
        addressTv.setText(companyInfo.getResultValue("regLocation"));
        // The "websiteList" value is shown unchanged here and also passed unchanged to WebActivity
        // when the field is tapped.
        urlTv.setText(companyInfo.getResultValue("websiteList"));
        //工商信息
        infoTv1.setText(companyInfo.getResultValue("legalPersonName"));
        infoTv2.setText(ValueFormatter.formatDate(companyInfo.getResultValue("estiblishTime")));
        infoTv3.setText(companyInfo.getResultValue("companyOrgType"));
        infoTv4.setText(companyInfo.getResultValue("tags"));
        infoTv5.setText(companyInfo.getResultValue("base"));
        infoTv6.setText(companyInfo.getResultValue("regInstitute"));
        infoTv7.setText(ValueFormatter.formatDate(companyInfo.getResultValue("approvedTime")));
        infoTv8.setText(companyInfo.getResultValue("regNumber"));
        infoTv9.setText(companyInfo.getResultValue("industry"));
        infoTv10.setText(ValueFormatter.formatNumber(companyInfo.getResultValue("socialStaffNum")));
        infoTv11.setText(companyInfo.getResultValue("staffNumRange"));
        // The validity period is shown as two formatted dates joined by "至", start first and end
        // second.
        infoTv12.setText(ValueFormatter.formatDate(companyInfo.getResultValue("fromTime")) + "至"
                + ValueFormatter.formatDate(companyInfo.getResultValue("toTime")));
        infoTv13.setText(companyInfo.getResultValue("property3"));
        infoTv14.setText(companyInfo.getResultValue("alias"));
        infoTv15.setText(companyInfo.getResultValue("businessScope"));
        //企业人员信息
        userAdapter = new BaseSweepAdapter<Map<String, Object>>(this, staffList, new StaffSweepDelegate());
        userLv.setAdapter(userAdapter);
        // The layout manager is set before the adapter.
        enterRv.setLayoutManager(new LinearLayoutManager(this));
        enterAdapter = new EnterClassifyAdapter(this, classifyList, this);
        enterRv.setAdapter(enterAdapter);
    }

    //企业人员信息
    class StaffSweepDelegate implements SweepAdapterDelegate {
        @Override
        public int getViewTypeCount() {
            return 1;
        }

        @Override
        public Class<? extends SweepViewHolder> viewHolderAtPosition(int position) {
            return CompanyUserHolder.class;
        }

        @Override
        public int getDataCount() {
            // A null list gives 0 rows, so no refreshView call reaches the list.
            return staffList == null ? 0 : staffList.size();
        }

        @Override
        public void refreshView(int position, SweepViewHolder mSweepVH) {
            if (staffList != null) {
                mSweepVH.refreshView(staffList.get(position));
            }
        }
    }

    //分类条目点击
    @Override
    public void onItemClick(EnterItemBean bean) {
        // Only items flagged isPower route on, passing the item's code together with companyId and
        // companyName. Any other item shows the no-permission toast.
        if (bean.isPower()) {
            ActivityRouter.openByCode(this, bean.getOnlyCode(), companyId, companyName);
        } else {
            showToast("没有查验权限，请联系管理员");
        }
    }

    /**
     * Every branch reads values from companyInfo. The SingleClick aspect and the binding's
     * debouncing listener both sit in front of this method.
     */
    @SingleClick
    @OnClick({R.id.company_info_phone_tv, R.id.company_info_url_tv, R.id.company_info_email_tv, R.id.company_info_address_tv,R.id.company_info_invoice_title})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.company_info_phone_tv: //电话
                FileOpenUtils.callPhone(this, companyInfo.getResultValue("phoneNumber"));
                break;
            case R.id.company_info_url_tv: //官网
                WebActivity.start(this, companyInfo.getResultValue("websiteList"));
                break;
            case R.id.company_info_email_tv: //邮箱
                FileOpenUtils.sendEmail(this, companyInfo.getResultValue("email"));
                break;
            case R.id.company_info_address_tv: //地址
                locateAddress(companyInfo.getResultValue("regLocation"));
                break;
            case R.id.company_info_invoice_title:  //开票信息
                // TycInvoiceDialog receives the array in a fixed order: name, tax number, phone,
                // registered location.
                String[] info={ companyName,
                        companyInfo.getResultValue("taxNumber"),
                        companyInfo.getResultValue("phoneNumber"),
                        companyInfo.getResultValue("regLocation")};
                new TycInvoiceDialog(this,info).show();
                break;
        }
    }

    //拼装请求参数
    private String buildRequestParams() {
        // The body holds only the "name" key, which JsonUtils serialises; a null companyName is
        // stored as a null value.
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("name", companyName);
        return JsonUtils.toJson(requestMap);
    }


    //点击触发跳转到地图展示
    private void locateAddress(String address) {
        try {
            // The search runs asynchronously, so the outcome arrives later in the listener below,
            // not as a return value.
            GeocodeSearch geocoderSearch = new GeocodeSearch(this);
            geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                @Override
                public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                }

                @Override
                public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
                    // The map opens only for result code 1000 with a non-empty address list, and
                    // it uses the first match. Every other outcome shows the "地址转换失败" toast.
                    if (i == 1000) {
                        if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null &&
                                !geocodeResult.getGeocodeAddressList().isEmpty()) {
                            GeocodeAddress geocodeAddress = geocodeResult.getGeocodeAddressList().get(0);
                            double latitude = geocodeAddress.getLatLonPoint().getLatitude();
                            double longitude = geocodeAddress.getLatLonPoint().getLongitude();
                            // MessageMapActivity.start takes the longitude before the latitude.
                            MessageMapActivity.start(TycCompanyInfoActivity.this, longitude, latitude, address);
                        } else {
                            ToastUtils.showShort("地址转换失败");
                        }
                    } else {
                        ToastUtils.showShort("地址转换失败");
                    }
                }
            });
            // GeocodeQuery's second argument is the city; the full address is passed for both
            // arguments.
            GeocodeQuery query = new GeocodeQuery(address, address);
            // Any exception thrown while creating or starting the search is swallowed, so the user
            // sees no message in that case.
            geocoderSearch.getFromLocationNameAsyn(query);
        } catch (Exception e) {
            // 地址解析异常时忽略
        }
    }

    /**
     * 标题栏重新查询按钮
     */
    class RetryClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // initData reads the flag while it builds its request, so that request carries "0".
            // Restoring "1" right after keeps later loads on the normal value.
            refreshFlag = "0";
            initData();
            refreshFlag = "1";
        }
    }
}

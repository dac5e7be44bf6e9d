/*
 * Shows one invoice's details read-only and offers the actions that the invoice's state allows.
 * initView reads the invoice id from the launching intent and subscribes to list-refresh events.
 * initData needs that id: it zips the invoice request with the permission request on an io thread
 * and records hasPower before the bean reaches the main thread. showInvoice stores invoiceBean,
 * binds the common fields, switches sections by classify code and rebuilds the operation buttons.
 * Taps go through onSelectOpera; a delete or a non-empty check result posts refresh events, and
 * those also reload this page while its subscription lives.
 */
package com.sylarel.enplus.ui.invoice.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.InvoiceListRefreshEvent;
import com.sylarel.enplus.frame.rx.rxBus.event.MainRefreshEvent;
import com.sylarel.enplus.frame.rx.rxBus.event.PageFinishEvent;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.tools.ToastUtils;
import com.sylarel.enplus.tools.DecimalUtils;
import com.sylarel.enplus.tools.ImageLoader;
import com.sylarel.enplus.ui.bill.customview.BillSlideScrollView;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.activity.PreviewImageUI;
import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.common.customview.MutilEditText;
import com.sylarel.enplus.ui.common.customview.circulardragmenu.OperaBtnView;
import com.sylarel.enplus.ui.common.customview.operabtn.OnOperaBtnSelectDelegate;
import com.sylarel.enplus.ui.common.customview.operabtn.OperaBtnBean;
import com.sylarel.enplus.ui.common.customview.operabtn.OperaProcessBtn;
import com.sylarel.enplus.ui.common.customview.operabtn.OperaType;
import com.sylarel.enplus.ui.common.media.StateColorMapper;
import com.sylarel.enplus.ui.invoice.bean.InvoiceBean;
import com.sylarel.enplus.ui.invoice.bean.InvoiceCheckResultBean;
import com.sylarel.enplus.ui.invoice.bean.InvoicePower;
import com.sylarel.enplus.ui.invoice.pub.ChargeAgainstHelper;
import com.sylarel.enplus.ui.invoice.pub.InvoicePermission;
import com.sylarel.enplus.ui.invoice.pub.ReimburseHelper;
import com.sylarel.enplus.ui.main.pub.LoadDialogType.LoadingTip;
import com.sylarel.enplus.ui.main.pub.MainMenuConstants.HomeMenuType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 *  发票查看页
 */

public class InvoiceInfoActivity extends BaseActivity implements OnOperaBtnSelectDelegate {

    // 发票侧边滚动视图
    @BindView(value = R.id.invoice_result_scrollview)
    BillSlideScrollView scrollView;
    // 审核结果
    @BindView(value = R.id.invoice_result_status)
    TextView invoiceStatusTv;
    // 发票类型
    @BindView(value = R.id.invoice_result_type)
    TextView resultType;
    // 发票金额
    @BindView(value = R.id.invoice_money_value)
    TextView invoiceMoney;
    // 发票号码
    @BindView(value = R.id.invoice_number_value)
    TextView invoiceNumber;
    // 发票号码标题文字
    @BindView(value = R.id.invoice_number_title)
    TextView invoiceNumTitle;
    // 发票代码
    @BindView(value = R.id.invoice_code_value)
    TextView invoiceCode;
    // 发票代码布局
    @BindView(value = R.id.invoice_code_layout)
    LinearLayout mLayoutInvoiceCode;
    // 发票日期
    @BindView(value = R.id.invoice_date_value)
    TextView invoiceDate;
    // 发票日期图标
    @BindView(value = R.id.invoice_date_iv)
    ImageView invoiceDateIv;
    // 不含税金额
    @BindView(value = R.id.invoice_notax_value)
    TextView invoiceNotax;
    // 查验码
    @BindView(value = R.id.invoice_check_value)
    TextView invoiceCheck;
    // 费用类型布局
    @BindView(value = R.id.invoice_charge_layout)
    LinearLayout chargeLayout;
    // 费用类型
    @BindView(value = R.id.invoice_charge_value_suffix)
    TextView chargeTypeTv;
    // 费用类型右箭头
    @BindView(value = R.id.invoice_charge_value_arrow_iv)
    ImageView arrowIv;
    // 发票备注
    @BindView(value = R.id.invoice_remark_value_edit)
    MutilEditText remarkEdit;
    // 附件预览
    @BindView(value = R.id.attachment_iv)
    ImageView attachmentIv;
    // 查验状态
    @BindView(value = R.id.invoice_check_status_value)
    TextView invoiceCheckStatus;
    // 附件图标
    @BindView(value = R.id.invoice_attachment_img)
    ImageView attachmentIcon;
    // 附件顶部布局
    @BindView(value = R.id.invoice_attachment_top_layout)
    LinearLayout attachmentTopLayout;
    // 属性
    @BindView(value = R.id.invoice_attribute_value_suffix)
    TextView attributeTv;
    // 属性右箭头
    @BindView(value = R.id.invoice_attribute_value_arrow_iv)
    ImageView attributeIv;
    //查验状态布局
    @BindView(value = R.id.invoice_check_status_layout)
    LinearLayout checkStatusLayout;

    //税额
    @BindView(value = R.id.invoice_tax_value)
    TextView invoiceTax;

    /**
     * Filled from getGoods only for classify code "20", the only case that makes its lay_invoi_sh
     * section visible.
     */
    @BindView(value = R.id.goods_name_value)//商品名称
            TextView goods_name_value;
    @BindView(value = R.id.sh_name_value)//商户名称
            TextView sh_name_value;
    /**
     * Its label is rewritten only for codes "11" and "10"; the other travel codes keep the text
     * from the layout.
     */
    @BindView(value = R.id.traffic_car_tv)//车次 飞机的航班号 火车的车次
            TextView mTrafficCarTv;
    /**
     * Made visible for all seven travel codes, after the flight and train branches, and holds
     * getTrainNumber.
     */
    @BindView(value = R.id.traffic_car_layout)//车次布局
            LinearLayout mLayoutTrafficCar;
    @BindView(value = R.id.traffic_car_value)//车次value
            TextView mTrafficCarValue;
    @BindView(value = R.id.start_site_layout)//发站布局
            LinearLayout mLayourStart;
    @BindView(value = R.id.start_site_value_tv)//发站value
            TextView mStartValue;
    @BindView(value = R.id.send_site_layout)//到站布局
            LinearLayout mLayourSend;
    @BindView(value = R.id.send_site_value)//到站value
            TextView mSendValue;
    @BindView(value = R.id.seats_layout)//座位等级布局
            LinearLayout mLayourSeats;
    @BindView(value = R.id.seats_value)//座位等级value
            TextView mSeatsValue;
    @BindView(value = R.id.passengers_name_layout)//乘客姓名布局
            LinearLayout mLayourPassengersName;
    @BindView(value = R.id.passengers_name_value_tv)//乘客姓名value
            TextView mPassengersNameValue;
    @BindView(value = R.id.id_numbers_layout)//身份证号码布局
            LinearLayout mLayourIdNumbers;
    @BindView(value = R.id.id_numbers_value)//身份证号码value
            TextView mIdNumbersValue;
    @BindView(value = R.id.building_costs_layout)//机建费布局
            LinearLayout mLayourBuildingCosts;
    @BindView(value = R.id.building_costs_value)//机建费value
            TextView mBuildingCostsValue;
    @BindView(value = R.id.fuel_costs_layout)//燃油费布局
            LinearLayout mLayoutFuelCosts;
    @BindView(value = R.id.fuel_costs_value)//燃油费value
            TextView mFuelCostsValue;
    @BindView(value = R.id.fare_price_layout)//票价布局
            LinearLayout mLayoutFarePrice;
    @BindView(value = R.id.fare_price_value)//票价value
            TextView mFarePriceValue;
    /**
     * Relabelled only in the code "11" branch.
     */
    @BindView(value = R.id.other_costs_tv)//其他费用tv
            TextView mOtherCostsTv;
    @BindView(value = R.id.other_costs_layout)//其他费用布局
            LinearLayout mLayoutOtherCosts;
    @BindView(value = R.id.other_costs_value)//其他费用value
            TextView mOtherCostsValue;
    @BindView(value = R.id.invoice_tax_layout)
            LinearLayout mLayoutInvoiceTax;
    @BindView(value = R.id.invoice_notax_layout)
            LinearLayout mLayoutInvoiceNotax;
    @BindView(value = R.id.invoice_number_layout)
            LinearLayout mLayoutInvoiceNumber;
    /**
     * Shown together with the buyer and seller rows only for classify codes "0", "2", "13", "14"
     * and "51", and hidden for every other code.
     */
    @BindView(value = R.id.invoice_check_layout)
            LinearLayout mLayoutInvoicecCheck;
    /**
     * Shown for codes "10" and "11". Both codes also hide the invoice number row, so the ticket
     * number takes its place.
     */
    @BindView(value = R.id.ticket_number_layout)
            LinearLayout mLayoutTicketnumber;
    @BindView(value = R.id.ticket_number_value)
            TextView ticketNumberValue;
    //医疗
    @BindView(value = R.id.lay_invoi_yl)
            LinearLayout lay_invoi_yl;
    /**
     * The fields under lay_invoi_yl are filled only for code "19"; yl_name_value reuses
     * getPassenger.
     */
    @BindView(value = R.id.yl_jg_value)
            TextView yl_jg_value;
    @BindView(value = R.id.yl_name_value)
            TextView yl_name_value;
    @BindView(value = R.id.yl_yb_value)
            TextView yl_yb_value;
    @BindView(value = R.id.yl_kh_value)
            TextView yl_kh_value;

    //商户
    @BindView(value = R.id.lay_invoi_sh)
    LinearLayout lay_invoi_sh;

    @BindView(value = R.id.invoice_buy_layout)
            LinearLayout buyLayout;
    @BindView(value = R.id.invoice_sell_layout)
            LinearLayout sellLayout;
    /**
     * Purchaser and seller names are set for every invoice, but their rows are visible only for
     * the codes listed at mLayoutInvoicecCheck.
     */
    @BindView(value = R.id.invoice_buy_value)
            TextView buyValueTv;
    @BindView(value = R.id.invoice_sell_value)
            TextView sellValueTv;

        // 操作按钮试图
    @BindView(value = R.id.invoice_operation_view)
    OperaBtnView operaView;

    /**
     * Refilled from scratch by refreshOperaButtons on each load and handed to
     * operaView.switchData.
     */
    private List<OperaBtnBean> operaBtnList = new ArrayList<>();
    /**
     * Set in a runnable posted to operaView, because getHeight returns zero until the view has
     * been laid out.
     */
    private int operaViewHeight;// 操作按钮试图的高度
    private int delayMillis = 300;

    // 动画
    private Animation showAnimation = null; // 出现动画
    private Animation hideAnimation = null; // 消失动画
    // 发票id
    private String invoiceId;
    // 详情数据
    private InvoiceBean invoiceBean;
    // 是否有查验权限
    private boolean hasPower;

    /**
     * The id travels under the extra key "extra_invoice_id", which initView reads back, so both
     * places must use the same key. The value is used as the invoice id for every request on this
     * page.
     */
    public static void start(Context context, String billId){
        Intent intent = new Intent(context,InvoiceInfoActivity.class);
        intent.putExtra("extra_invoice_id",billId);
        context.startActivity(intent);
    }

    /**
     * Built in onCreate with this activity. Used by both the reimburse button and the tap on the
     * type row.
     */
    private ReimburseHelper reimburseHelper;
    /**
     * Built in onCreate and used only by the charge-against button, after the permission check.
     */
    private ChargeAgainstHelper chargeAgainstHelper;
    /**
     * Kept so onDestroy can unsubscribe. The subscriber is an inner class that holds this activity
     * and calls initData on every event.
     */
    private Subscription refreshSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_invoice_identify_result);

        // The helpers are created here, before any tap or button selection can reach them.
        reimburseHelper = new ReimburseHelper(this);
        chargeAgainstHelper = new ChargeAgainstHelper(this);
    }

    @Override
    public void initView() {
        titlebar.setMainTitleRes(R.string.invoice_detail);

        // Can be null if the activity was started without the extra. Every request below passes
        // this value unchanged.
        invoiceId = this.getIntent().getStringExtra("extra_invoice_id");

        // Subscribed here rather than in initData, so reloads triggered by events do not stack
        // further subscriptions.
        subscribeRefreshEvents();
    }

    private void subscribeRefreshEvents() {
        // The raw Action1 receives an Object, hence the cast. Every InvoiceListRefreshEvent
        // reloads the details, including the ones this page posts itself after a check or a
        // delete.
        refreshSubscription = RxBus.getInstance().toObservable(InvoiceListRefreshEvent.class)
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        onRefreshEvent((InvoiceListRefreshEvent) o);
                    }

                    public void onRefreshEvent(InvoiceListRefreshEvent event){
                        initData();
                    }

                });
    }

    @Override
    public void initData() {
        // The dialog is closed in either onCompleted or onError, so both ends of the zipped stream
        // dismiss it.
        showLoadDialog(LoadingTip.LOAD);

        // zip emits one value only after both requests have answered. If either request errors, no
        // value is emitted and onError runs.
        Observable.zip(ApiManager.getConfigService().getInvoice(invoiceId),
                ApiManager.getConfigService().getInvoicePower(), new Func2<BaseData<InvoiceBean>, BaseData<InvoicePower>, InvoiceBean>() {
                    @Override
                    public InvoiceBean call(BaseData<InvoiceBean> invoiceData, BaseData<InvoicePower> powerData) {
                        return combineBaseData(invoiceData, powerData);
                    }

                    // Returns null when the invoice response is not successful; showInvoice turns
                    // that null into the retry view. A failed or empty permission response leaves
                    // hasPower as it was, which is false on the first load. For example, invoice
                    // success with permission failure returns the bean, and the check button stays
                    // hidden. hasPower is written here on the io thread, before
                    // refreshOperaButtons reads it on the main thread.
                    public InvoiceBean combineBaseData(BaseData<InvoiceBean> invoiceData, BaseData<InvoicePower> powerData){
                        InvoiceBean result = null;
                        if (invoiceData.isSuccess()){
                            if (powerData.isSuccess() && powerData.getRspData()!= null){
                                hasPower = powerData.getRspData().hasPower();
                            }
                            result = invoiceData.getRspData();
                        }
                        return result;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                        closeLoadDialog();
                    }

                    // Hides both the details and the buttons and shows the throwable's message in
                    // the error view. Values bound by an earlier successful load remain in their
                    // hidden views.
                    @Override
                    public void onError(Throwable e) {
                        closeLoadDialog();
                        if (scrollView != null){
                            scrollView.setVisibility(View.GONE);
                        }
                        if (operaView != null){
                            operaView.setVisibility(View.GONE);
                        }
                        if (dataErrorView != null){
                            dataErrorView.setNoData(e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        // A null from combineBaseData reaches showInvoice unchanged.
                        showInvoice((InvoiceBean) o);
                    }

                    public void showInvoice(InvoiceBean bean){
                        if (bean != null){
                            if (dataErrorView != null){
                                dataErrorView.hide();
                            }
                            if (scrollView != null){
                                scrollView.setVisibility(View.VISIBLE);
                            }
                            if (operaView != null){
                                operaView.setVisibility(View.VISIBLE);
                            }
                            // invoiceBean is stored before the finishing check, so the click and
                            // button handlers see the latest bean even when binding is skipped.
                            invoiceBean = bean;

                            // Skips binding when the activity is closing, for example when a
                            // reload started just before finish returns late.
                            if (isFinishing()) return;

                            bindInvoiceDetails();

                            // The buttons depend on both invoiceBean and hasPower, so they are
                            // rebuilt only after both are known.
                            refreshOperaButtons();
                        } else {
                            // Reached when the invoice response was not successful. Unlike
                            // onError, this shows a retry warning instead of an error message.
                            if (dataErrorView != null){
                                dataErrorView.setRetryWarn(1006);
                            }
                            if (scrollView != null){
                                scrollView.setVisibility(View.GONE);
                            }
                            if (operaView != null){
                                operaView.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    /**
     * Writes the fields shared by all invoice types and then calls updateTypeSpecificViews, which
     * can overwrite some of them, such as the amount for code "10". Needs a non-null invoiceBean.
     * The remark editor is locked and the charge-type arrow hidden because this page only displays
     * the invoice.
     */
    private void bindInvoiceDetails(){
        invoiceMoney.setText(DecimalUtils.formatAmount(invoiceBean.getPriceTaxTotal()));
        resultType.setText(invoiceBean.getInvoiceClassifyName());
        invoiceStatusTv.setText(invoiceBean.getExpenseStatusName());
        // The colour is looked up from the status name itself, so equal names always get equal
        // colours. The check status below uses the same mapper.
        invoiceStatusTv.setTextColor(getResources().getColor(StateColorMapper.getStateColor(invoiceBean.getExpenseStatusName())));
        invoiceStatusTv.setBackground(invoiceBean.getStatusBg(this));
        //发票号码
        invoiceNumber.setText(invoiceBean.getInvoiceNumber());
        //发票代码
        invoiceCode.setText(invoiceBean.getInvoiceCode());
        //开票日期
        invoiceDate.setText(invoiceBean.getInvoiceDate());
        //不含税金额
        invoiceNotax.setText(DecimalUtils.formatAmount(invoiceBean.getNoContainTaxAmount()));
        //税额
        invoiceTax.setText(TextUtils.isEmpty(invoiceBean.getTaxValue()) ? "0.00" : invoiceBean.getTaxValue());
        //校验码
        invoiceCheck.setText(invoiceBean.getCheckNumber6());
        //校验状态
        invoiceCheckStatus.setText(invoiceBean.getCheckStatusName());
        invoiceCheckStatus.setTextColor(getResources().getColor(StateColorMapper.getStateColor(invoiceBean.getCheckStatusName())));
        //费用类型
        chargeTypeTv.setText(invoiceBean.getCostClassifyName());
        //remark
        remarkEdit.setText(invoiceBean.getRemark());
        remarkEdit.setCanEdit(false);
        arrowIv.setVisibility(View.GONE);

        //发票图片
        if (invoiceBean.isHasAttachment()){
            attachmentTopLayout.setVisibility(View.VISIBLE);

            // Only the first entry of getFiles is shown, read as a map. If that map is null or has
            // no "url" key, the default picture resource itself is passed as the image source.
            Map<String,String> map = (Map)invoiceBean.getFiles().get(0);
            Object urlStr = R.mipmap.default_no_picture;
            ImageView imageView = attachmentIcon;
            if (map != null && map.containsKey("url")) {
                String str = StrUtils.toStr(map.get("url"));
                // A value that starts with the external storage path or with "http" is used as it
                // is. Any other value is treated as relative and prefixed with the session's
                // attachment base url; for example "a/b.jpg" becomes that base followed by
                // "a/b.jpg". Both branches load into attachmentIcon.
                if (str.startsWith(Environment.getExternalStorageDirectory()+"") || str.startsWith("http")){
                    urlStr = str;
                    imageView = attachmentIcon;
                } else {
                    urlStr = UserSession.getUserInfo().getAttachmentImgUrl() + str;
                    imageView = attachmentIcon;
                }
            }
            // The default picture also serves as the placeholder while the image loads.
            ImageLoader.loadImageWithPlaceholder(this, urlStr, R.mipmap.default_no_picture, imageView);

        } else {
            // With no attachment, the whole attachment block is hidden.
            attachmentTopLayout.setVisibility(View.GONE);
        }


        // 购买方
        buyValueTv.setText(invoiceBean.getPurchaserName());
        //销售方
        sellValueTv.setText(invoiceBean.getSellerName());

        //属性
        String attribute = invoiceBean.getInvoiceAttribute();
        // Only "102" and "101" set the label. Any other value leaves the text that attributeTv
        // already had, including text from an earlier load.
        if ("102".equals(attribute)){
            attributeTv.setText("支出");
        } else if ("101".equals(attribute)){
            attributeTv.setText("收入");
        }

        /**
         *根据类型显示不同的标签
         */
        updateTypeSpecificViews(invoiceBean);
    }

    /**
     * 更新字段布局
     */
    private void updateTypeSpecificViews(InvoiceBean invoiceBean){
        // Seven classify codes share the travel rows: start and end station, passenger, id card,
        // fare and other costs. Rows here are only ever shown or hidden, never reset. A row shown
        // by one load therefore stays shown if a later reload brings another code, and codes that
        // are not named keep the layout's defaults.
        if("10".equals(invoiceBean.getInvoiceClassify()) || "11".equals(invoiceBean.getInvoiceClassify()) ||  //10火车，11机票
                 "12".equals(invoiceBean.getInvoiceClassify()) ||  //12  其它
                "120".equals(invoiceBean.getInvoiceClassify()) || "121".equals(invoiceBean.getInvoiceClassify()) ||
                "122".equals(invoiceBean.getInvoiceClassify()) || "123".equals(invoiceBean.getInvoiceClassify())){
            mLayourStart.setVisibility(View.VISIBLE);
            mStartValue.setText(invoiceBean.getStatrtStation());
            mLayourSend.setVisibility(View.VISIBLE);
            mSendValue.setText(invoiceBean.getEndStation());
            mLayourPassengersName.setVisibility(View.VISIBLE);
            mPassengersNameValue.setText(invoiceBean.getPassenger());
            mLayourIdNumbers.setVisibility(View.VISIBLE);
            mIdNumbersValue.setText(invoiceBean.getPassengerIdCard());
            mLayoutFarePrice.setVisibility(View.VISIBLE);
            mFarePriceValue.setText(DecimalUtils.formatPrice(invoiceBean.getTicketPrice()));
            mLayoutOtherCosts.setVisibility(View.VISIBLE);
            mOtherCostsValue.setText(DecimalUtils.formatPrice(invoiceBean.getOtherPrice()));
            // For "11", seats, airport cost, fuel cost and ticket number are shown. The traffic
            // label becomes the flight wording, and the invoice number and code rows are hidden.
            if("11".equals(invoiceBean.getInvoiceClassify())){//机票
                mLayourSeats.setVisibility(View.VISIBLE);
                mLayourBuildingCosts.setVisibility(View.VISIBLE);
                mLayoutFuelCosts.setVisibility(View.VISIBLE);
                mLayoutTicketnumber.setVisibility(View.VISIBLE);
                mBuildingCostsValue.setText(DecimalUtils.formatPrice(invoiceBean.getAirportPrice()));
                mOtherCostsTv.setText("其他费用");
                mTrafficCarTv.setText("航班班次");
                mFuelCostsValue.setText(DecimalUtils.formatPrice(invoiceBean.getFuelPrice()));
                mLayoutInvoiceNumber.setVisibility(View.GONE);
                ticketNumberValue.setText(invoiceBean.getTicketNo());
                mSeatsValue.setText(invoiceBean.getCabins());
                mLayoutInvoiceCode.setVisibility(View.GONE);
            }else if("10".equals(invoiceBean.getInvoiceClassify())){//火车
                mTrafficCarTv.setText("车  次");
                mLayourSeats.setVisibility(View.VISIBLE);
                mLayoutTicketnumber.setVisibility(View.VISIBLE);
                mLayoutInvoiceNumber.setVisibility(View.GONE);
                ticketNumberValue.setText(invoiceBean.getTicketNo());
                mSeatsValue.setText(invoiceBean.getCabins());
                // For "10", the amount set by bindInvoiceDetails is replaced with the formatted
                // ticket price. This line reads the field this.invoiceBean while the rest of the
                // method reads the parameter; called from bindInvoiceDetails, both are the same
                // object.
                invoiceMoney.setText(DecimalUtils.formatPrice(this.invoiceBean.getTicketPrice()));
                mLayoutInvoiceCode.setVisibility(View.GONE);
            }
            // Runs for all seven travel codes, after the flight or train branch has finished.
            mLayoutTrafficCar.setVisibility(View.VISIBLE);
            mTrafficCarValue.setText(invoiceBean.getTrainNumber());
        }else if("15".equals(invoiceBean.getInvoiceClassify()) || "16".equals(invoiceBean.getInvoiceClassify()) ||
                "18".equals(invoiceBean.getInvoiceClassify())){//住宿、餐饮、通信
        }else if("17".equals(invoiceBean.getInvoiceClassify())){//交通 定额发票
            // Code "17" only hides the invoice code row; codes "15", "16" and "18" change nothing
            // in this chain.
            mLayoutInvoiceCode.setVisibility(View.GONE);
        }else if("19".equals(invoiceBean.getInvoiceClassify())){

            // Code "19" hides the code row, shows the lay_invoi_yl section, reuses getPassenger
            // for the name and retitles the invoice number.
            mLayoutInvoiceCode.setVisibility(View.GONE);
            lay_invoi_yl.setVisibility(View.VISIBLE);
            yl_jg_value.setText(invoiceBean.getMedicalOrgType());
            yl_name_value.setText(invoiceBean.getPassenger());
            yl_yb_value.setText(invoiceBean.getMedicalType());
            yl_kh_value.setText(invoiceBean.getSocialNumber());
            invoiceNumTitle.setText(getString(R.string.invoice_number_sp));
        }else if("20".equals(invoiceBean.getInvoiceClassify())){
            // Code "20" hides the code row, shows the lay_invoi_sh section with shop and goods,
            // and also retitles the invoice number.
            mLayoutInvoiceCode.setVisibility(View.GONE);
            lay_invoi_sh.setVisibility(View.VISIBLE);

            sh_name_value.setText(invoiceBean.getShop());
            goods_name_value.setText(invoiceBean.getGoods());
            invoiceNumTitle.setText(getString(R.string.invoice_number_yl));

        }

        //显示购买方
        if("0".equals(invoiceBean.getInvoiceClassify())||"2".equals(invoiceBean.getInvoiceClassify())||
                "13".equals(invoiceBean.getInvoiceClassify())||"14".equals(invoiceBean.getInvoiceClassify()) || "51".equals(invoiceBean.getInvoiceClassify())){
            // This check is separate from the chain above, so it runs for every invoice. The
            // check, buyer and seller rows become visible only for these five codes.
            mLayoutInvoicecCheck.setVisibility(View.VISIBLE);
                 buyLayout.setVisibility(View.VISIBLE);
                 sellLayout.setVisibility(View.VISIBLE);
        }else{
            mLayoutInvoicecCheck.setVisibility(View.GONE);
            buyLayout.setVisibility(View.GONE);
            sellLayout.setVisibility(View.GONE);
        }
    }
    /**
     * All three branches read invoiceBean, which stays null until the first successful load.
     */
    @SingleClick
    @OnClick(value = {R.id.attachment_iv, R.id.invoice_type_result_layout,R.id.invoice_check_status_layout})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.attachment_iv:
                List<String> fileUrlAry = new ArrayList<String>();
                // The preview receives the first file's "code" value, not its url, as the only
                // entry of a list. The list is passed as the Serializable "data" extra, with
                // "look" set to true.
                Map<String,String> map = (Map)invoiceBean.getFiles().get(0);
                fileUrlAry.add(StrUtils.toStr( map.get("code")));

                Intent intent = new Intent();
                intent.setClass(InvoiceInfoActivity.this, PreviewImageUI.class);
                intent.putExtra("data", (Serializable)fileUrlAry);
                intent.putExtra("look", true);
                startActivity(intent);
                break;
            case R.id.invoice_type_result_layout:
                // The type row opens the reimburse view only for invoices that are used, in use or
                // charged against. Taps in any other state do nothing.
                if (invoiceBean.isUsed() || invoiceBean.isUseing() || invoiceBean.isChargeAgainst()){
                    reimburseHelper.skipReimburseModel(invoiceBean.getId());
                }
                break;
            case R.id.invoice_check_status_layout:
                // Only check status "3", "4" or "5" opens the check result page; taps with any
                // other status are ignored.
                if ("3".equals(invoiceBean.getCheckStatus()) || "4".equals(invoiceBean.getCheckStatus()) || "5".equals(invoiceBean.getCheckStatus())){
                    InvoiceCheckResultActivity.start(this, this.invoiceId);
                }
                break;
        }

    }

    /**
     * Builds the buttons from invoiceBean's state and hasPower, in the order they are added.
     * Unused adds edit and reimburse; unsubmitted or unused adds delete; used adds charge-against;
     * a checkable tax invoice with permission adds check. For example, an unused tax invoice that
     * can be checked, with permission, gets edit, reimburse, delete and check.
     */
    protected void refreshOperaButtons(){
        operaView.setVisibility(View.VISIBLE);

        // Both the view and the list are cleared first because this runs on every reload and would
        // otherwise append the same buttons again.
        operaView.clearData();
        operaBtnList.clear();

        if (invoiceBean.isUnUsed()){
            OperaBtnBean opera = new OperaBtnBean();
            opera.setOperaType(OperaType.EDIT);
            opera.setIcon("2");
            opera.setBtnName(getString(R.string.edit));
            operaBtnList.add(opera);

            opera = new OperaBtnBean();
            opera.setOperaType(OperaType.REIMBURSE);
            opera.setIcon("101");
            opera.setBtnName(getString(R.string.business_process));
            operaBtnList.add(opera);
        }
        if (invoiceBean.isUnSubmit() || invoiceBean.isUnUsed()){
            OperaBtnBean opera = new OperaBtnBean();
            opera.setOperaType(OperaType.DELETE);
            opera.setIcon("10");
            opera.setBtnName(getString(R.string.delete));
            operaBtnList.add(opera);
        }
        if (invoiceBean.isUsed()){
            OperaBtnBean opera = new OperaBtnBean();
            opera.setOperaType(OperaType.CHARGE_AGAINST);
            // Unlike the other buttons, charge-against sets a button key instead of an icon.
            opera.setBtnKey(OperaProcessBtn.CHARGE_AGAINST.getKey());
            opera.setBtnName(getString(R.string.charge_against));
            operaBtnList.add(opera);
        }

        // The check-status row follows the same outer condition as the check button, so without
        // permission it stays hidden even when a check status exists.
        if (invoiceBean.isTaxInvoice() && hasPower){
            if (invoiceBean.isCanCheck()){
                //没有查验
                OperaBtnBean opera = new OperaBtnBean();
                opera.setIcon("102");
                opera.setOperaType(OperaType.CHECK);
                opera.setBtnName(getString(R.string.check_invoice));
                operaBtnList.add(opera);
            }

            checkStatusLayout.setVisibility(View.VISIBLE);
        } else {
            checkStatusLayout.setVisibility(View.GONE);
        }

        operaView.switchData(operaBtnList, this);
        // Posting defers the read until after the view has laid out the new buttons, so the stored
        // height matches the current list.
        operaView.post(new Runnable() {
            @Override
            public void run() {
                operaViewHeight = operaView.getHeight();
            }
        });
    }

    /**
     * Reimburse and charge-against first ask InvoicePermission and show a toast when it refuses.
     * Delete and check start their requests directly. Edit opens the identify page with 2 and the
     * current bean.
     */
    @Override
    public void onSelectOpera(OperaBtnBean operaBtnBean) {
        switch (operaBtnBean.getOperaType()){
            case DELETE:
                requestDelete();
                break;
            case EDIT:
                InvoiceIdentifyResultActivity.launch(this, 2, invoiceBean);
                break;
            case CHECK:
                requestCheck();
                break;
            case REIMBURSE:
                if (InvoicePermission.getInstance().hasPermission()){
                    reimburseHelper.reimburseInvoice(invoiceBean.getId());
                } else {
                    ToastUtils.showShort(getString(R.string.invoice_no_reimbur));
                }
                break;
            case CHARGE_AGAINST:
                if (InvoicePermission.getInstance().hasPermission()){
                    chargeAgainstHelper.chargeAgainstInvoice(invoiceBean.getId());
                } else {
                    ToastUtils.showShort(getString(R.string.invoice_charge_against));
                }
                break;
        }
    }

    // 查验
    private void requestCheck(){
        // Sends the check request for this page's id. onSuccess receives the result and passes it
        // on as a list; the failure callbacks here do nothing.
        showLoadDialog(LoadingTip.PROCESS);
        ApiManager.getConfigService().checkInvoices(invoiceId)
                .compose(new BaseDataTransformer<List<InvoiceCheckResultBean>>())
                .subscribe(getSubscriber(new ApiCallback() {
                    @Override
                    public void onFailed(int errorCode, String msg) {
                    }

                    @Override
                    public void onError(int errorCode, Throwable e) {
                    }

                    @Override
                    public void onSuccess(Object resultData) {
                        handleCheckResult((List)resultData);
                    }

                    public void handleCheckResult(List<InvoiceCheckResultBean> resultBeanList){
                        // A null or empty list is ignored. Otherwise the result page opens and
                        // refresh events are posted; through this page's own subscription they
                        // reload the details, so the new check status shows on return.
                        if (resultBeanList != null && resultBeanList.size() > 0){
                            InvoiceCheckResultActivity.start(InvoiceInfoActivity.this, invoiceId);
                            sendRefreshEvents();
                        }
                    }
                }));
    }

    // 删除
    private void requestDelete(){
        // On success, refresh events are posted before finish so that listeners learn of the
        // deletion; finish then also posts its PageFinishEvent.
        showLoadDialog(LoadingTip.DELETE);
        ApiManager.getConfigService().deleteInvoice(invoiceId)
                .compose(new BaseDataTransformer<Boolean>())
                .subscribe(getSubscriber(new ApiCallback() {
                    @Override
                    public void onFailed(int errorCode, String msg) {
                    }

                    @Override
                    public void onError(int errorCode, Throwable e) {
                    }

                    @Override
                    public void onSuccess(Object resultData) {
                        sendRefreshEvents();
                        finish();
                    }
                }));
    }

    /**
     * Posts the invoice list refresh, which this page also listens to, and then a main refresh
     * tagged with the invoice menu type.
     */
    private void sendRefreshEvents(){
        RxBus.getInstance().post(new InvoiceListRefreshEvent());
        RxBus.getInstance().post(new MainRefreshEvent(HomeMenuType.MY_INVOICE));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The isUnsubscribed test avoids unsubscribing a subscription that has already ended.
        if (refreshSubscription != null && !refreshSubscription.isUnsubscribed()){
            refreshSubscription.unsubscribe();
        }
    }

    @Override
    public void finish() {
        RxBus.getInstance().post(new PageFinishEvent(InvoiceInfoActivity.class.getSimpleName()));
        super.finish();
    }
}

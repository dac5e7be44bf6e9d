/*
 * Lets the user enter a new invoice by hand, or edit or delete an existing one, and saves it to
 * the server. launch packs a type flag and an optional InvoiceBean into the intent, and onCreate
 * reads them before the layout is set. initView then applies edit locks, fills fields from the
 * bean and attaches focus listeners. When the amount fields lose focus, a message goes to
 * calcHandler, which calls the tax-calculation service; its answer fills the tax, no-tax,
 * attribute and cost-class fields. The confirm button validates and submits through saveInvoices,
 * and the submitAfterCalc flag holds that submit until a pending calculation answers. The invoice
 * classify code picked in a picker activity decides which field groups are shown and which ones
 * validation requires.
 */
package com.sylarel.enplus.ui.invoice.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.InvoiceListRefreshEvent;
import com.sylarel.enplus.frame.rx.rxBus.event.MainRefreshEvent;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.DecimalUtils;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.bill.customview.BillSlideScrollView;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.customview.MutilEditText;
import com.sylarel.enplus.ui.common.customview.PromptDialog;
import com.sylarel.enplus.ui.common.customview.UpdateEditText;
import com.sylarel.enplus.ui.common.customview.circulardragmenu.OperaBtnView;
import com.sylarel.enplus.ui.common.customview.date_pick_wheel.DateScrollerDialog;
import com.sylarel.enplus.ui.common.customview.date_pick_wheel.data.Type;
import com.sylarel.enplus.ui.common.customview.date_pick_wheel.listener.OnDateSetListener;
import com.sylarel.enplus.ui.common.customview.operabtn.OnOperaBtnSelectDelegate;
import com.sylarel.enplus.ui.common.customview.operabtn.OperaBtnBean;
import com.sylarel.enplus.ui.common.customview.operabtn.OperaType;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectDialog;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectListener;
import com.sylarel.enplus.ui.invoice.bean.InvoiceBean;
import com.sylarel.enplus.ui.invoice.bean.InvoiceClassifyBean;
import com.sylarel.enplus.ui.invoice.bean.TaxBean;
import com.sylarel.enplus.ui.invoice.bean.UserByUserName;
import com.sylarel.enplus.ui.invoice.customviews.InvoiceAttachmentView;
import com.sylarel.enplus.ui.main.pub.LoadDialogType;
import com.sylarel.enplus.ui.main.pub.MainMenuConstants.HomeMenuType;
import com.sylarel.enplus.ui.model.activity.datasource.ModelComDsActivity;
import com.sylarel.enplus.ui.model.bean.ModelIntent;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Handles clicks for the title confirm action and the picker rows, receives the date from
 * DateScrollerDialog, and acts as the delegate for the operation buttons shown when editing.
 */
public class InvoiceIdentifyResultActivity extends BaseActivity implements View.OnClickListener, OnDateSetListener, OnOperaBtnSelectDelegate{

    /**
     * The message code shared by every calcHandler send. Each sender in this class removes pending
     * messages with this code before sending, so a burst of focus changes still leads to one
     * calculation request.
     */
    public static int calcMessageWhat = 1;
    /**
     * Clicking this row opens the date picker. It is disabled when an edited invoice has check
     * status 2 or 3.
     */
    @BindView(R.id.invoice_date_layout)
    LinearLayout invoiceDateLayout;
    /**
     * Holds the date as yyyy-MM-dd after a pick. validateInput and requestTaxCalculation read the
     * date back from this label.
     */
    @BindView(R.id.invoice_date_value_suffix)
    TextView invoiceDateTv;

    /**
     * Required for some classify codes; for codes 1, 2 and 3 its length must be 10 or 12.
     */
    @BindView(R.id.invoice_code_value_edit)
    UpdateEditText invoiceCodeEditTv;

    @BindView(R.id.invoice_number_title)
    TextView invoiceNumTitle;

    /**
     * Required for most classify codes; for codes 1, 2 and 3 it must be exactly 8 characters.
     */
    @BindView(R.id.invoice_number_value_edit)
    UpdateEditText invoiceNumberEditTv;

    /**
     * The tax-inclusive total. AmountFocusListener may start a recalculation when it loses focus,
     * and CostSumFocusListener overwrites it with the sum of the fare parts.
     */
    @BindView(R.id.invoice_money_value_edit)
    UpdateEditText invoiceMoneyEditTv;

    /**
     * Filled from the server's computed tax in handleTaxBean and sent on submit as "taxAmount".
     */
    @BindView(R.id.invoice_tax_value_edit)
    UpdateEditText invoiceTaxEdit;

    /**
     * Disabled in every mode. Its text comes from the bean or from handleTaxBean as total minus
     * tax, and validateInput requires it to be non-empty.
     */
    @BindView(R.id.invoice_notax_value_edit)
    UpdateEditText invoiceNotaxEditTv;

    @BindView(R.id.invoice_check_value_edit)
    UpdateEditText invoiceCheckEditTv;

    /**
     * Shows the cost class name, set from the bean, from the 8001 picker result, or from the tax
     * result.
     */
    @BindView(R.id.invoice_charge_value_suffix)
    TextView invoceChargeTv;

    @BindView(R.id.invoice_type_layout)
    LinearLayout invoiceTypeLayout;

    @BindView(R.id.invoice_type_value_suffix)
    TextView invoiceTypeTv;

    /**
     * A touch on this scroll view clears focus from the amount field, which runs
     * AmountFocusListener.
     */
    @BindView(R.id.invoice_scrollview)
    BillSlideScrollView invoiceScrollview;
    /** 行程单  **/
    @BindView(R.id.start_site_layout)
    LinearLayout mLayoutStart;
    @BindView(R.id.send_site_layout)
    LinearLayout mLayoutSend;
    /**
     * This and the arrival site are required for the travel codes 10, 11, 12 and 120 to 123.
     */
    @BindView(R.id.start_site_edit)
    UpdateEditText mStartSiteEdit;
    @BindView(R.id.send_site_edit)
    UpdateEditText mSendSiteEdit;
    //证件号码
    @BindView(R.id.layout_id_numbers)
    LinearLayout mLayoutIdNumbers;
    @BindView(R.id.card_edit)
    UpdateEditText mCardEdit;
    //姓名
    @BindView(R.id.layout_name)
    LinearLayout mLayoutName;
    @BindView(R.id.name_edit)
    UpdateEditText mNameEdit;
    /**
     * The ticket number is required only for codes 10 and 11.
     */
    @BindView(R.id.ticket_number_edit)
    UpdateEditText mTicketNumberEdit;
    @BindView(R.id.traffic_type_layout)
    LinearLayout mLayoutTrafficType;
    /**
     * Holds the flight or train number; validateInput picks its empty-field message by classify
     * code.
     */
    @BindView(R.id.traffic_type_edit)
    UpdateEditText mTrafficTypeEdit;
    /** 舱位 **/
    @BindView(R.id.seats_layout)
    LinearLayout mLayoutSeate;
    /**
     * Shows only the seat label; the value sent as "cabin" is the code in cabinClass.
     */
    @BindView(R.id.seats_suffix)
    TextView mSeatsSuffix;
    /**
     * One of the four cost fields that CostSumFocusListener adds into the total.
     */
    @BindView(R.id.fare_price_edits)
    UpdateEditText mFarePriceEdit;
    /** 其他  **/
    @BindView(R.id.layout_other_costs)
    LinearLayout mLayoutOtherCosts;
    @BindView(R.id.layout_building_costs)
    LinearLayout mLayoutBuildingCosts;
    @BindView(R.id.building_costs_edits)
    UpdateEditText mBuildingCostsEdit;
    @BindView(R.id.invoice_code_layout)
    LinearLayout mLayoutCodeInvoice;
    @BindView(R.id.invoice_number_layout)
    LinearLayout mLayoutInvoiceNumber;

    @BindView(R.id.layout_fare)
    LinearLayout mLayoutFare;
    @BindView(R.id.layout_fuel_costs)
    LinearLayout mLayoutFuelCosts;
    @BindView(R.id.layout_ticket_number)
    LinearLayout mLayoutTicketNumber;

    /**
     * The marker views below are shown or hidden per classify code by updateFieldsByClassify and
     * showInvoiceBaseLayout.
     */
    @BindView(R.id.invoice_date_tv)
    TextView dateTipsIv;
    @BindView(R.id.invoice_code_tv)
    TextView codeTipsIv;
    @BindView(R.id.invoice_number_tv)
    TextView numberTipsIv;
    @BindView(R.id.invoice_type_tv)
    TextView typeTipsIv;
    @BindView(R.id.invoice_money_tv)
    TextView moneyTipsIv;
    @BindView(R.id.invoice_check_tv)
    TextView checkTipsIv;

    @BindView(R.id.invoice_notax_layout)
    LinearLayout mLayoutInvoiceNotax;
    @BindView(R.id.invoice_tax_layout)
    LinearLayout mLayoutInvoiceTax;

    @BindView(R.id.invoice_date_tag_img)
    ImageView invoiceDateArrow;
    @BindView(R.id.invoice_type_arrow)
    ImageView invoiceTypeArrow;
    @BindView(R.id.traffic_car)
    TextView mTrafficCarTv;
    @BindView(R.id.other_costs_tv)
    TextView otherCostsTv;

    /**
     * Free-text remark, sent as "remark" in both the calculation and the save request.
     */
    @BindView(R.id.invoice_remark_value_edit)
    MutilEditText invoiceRemarkValueEdit;

    @BindView(R.id.invoice_attachment_top_layout)
    LinearLayout attachmentTopLayout;
    /**
     * Its getSubmitDataStr JSON is required by validateInput and is sent as "files".
     */
    @BindView(R.id.invoice_attachment_view)
    InvoiceAttachmentView attachmentView;

    /**
     * Filled only in edit mode, with at most a delete button.
     */
    @BindView(R.id.invoice_operation_view)
    OperaBtnView operaView;

    /**
     * Holds "收入" or "支出". submitInvoice sends 101 for "收入" and 102 for any other text.
     */
    @BindView(R.id.invoice_attribute_value_suffix)
    TextView attributeTv;
    @BindView(R.id.invoice_attribute_value_arrow_iv)
    ImageView attributeIv;

    /**
     * The buyer and seller rows are shown only for classify codes 0, 2, 13, 14 and 51.
     */
    @BindView(R.id.invoice_buy_layout)
    LinearLayout buyLayout;
    @BindView(R.id.invoice_buy_value)
    UpdateEditText buyValueTv;
    @BindView(R.id.invoice_buy_line)
    View buyLine;

    @BindView(R.id.invoice_sell_layout)
    LinearLayout sellLayout;
    @BindView(R.id.invoice_sell_value)
    UpdateEditText sellValueTv;
    @BindView(R.id.invoice_sell_line)
    View sellLine;
    /**
     * Shown only for classify code 19.
     */
    @BindView(R.id.lay_invoi_yl)
    LinearLayout lay_invoi_yl; //医疗发票
    /**
     * Shown only for classify code 20.
     */
    @BindView(R.id.lay_invoi_sh)
    LinearLayout lay_invoi_sh; //商户发票
    /**
     * 医疗发票字段
     */
    //医疗机构类型
    @BindView(R.id.yl_jg_value)
    UpdateEditText yl_jg_value;
    //医疗依据
    @BindView(R.id.yl_yb_value)
    UpdateEditText yl_yb_value;
    //名称
    @BindView(R.id.yl_name_value)
    UpdateEditText yl_name_value;
    //社会保障卡号
    @BindView(R.id.yl_kh_value)
    UpdateEditText yl_kh_value;
    //商户名称
    @BindView(R.id.sh_name_value)
    UpdateEditText sh_name_value;
    //商品名称
    @BindView(R.id.goods_name_value)
    UpdateEditText goods_name_value;

    /**
     * The fuel field is required only for code 11 and is summed into the total.
     */
    @BindView(R.id.fuel_costs_edits)
    UpdateEditText fuelCostsEdit;
    @BindView(R.id.other_costs_edits)
    UpdateEditText otherCostsEdit;


    /**
     * 3153600000000 ms divided by 86400000 ms per day is 36500 days, which is 100 years of 365
     * days back from now.
     */
    private static final long MIN_DATE_SPAN = 3153600000000L;
    /**
     * 630720000000 ms divided by 86400000 ms per day is 7300 days, which is 20 years of 365 days
     * ahead of now.
     */
    private static final long MAX_DATE_SPAN = 630720000000L;

    /**
     * Only 0 and 2 are tested here. 0 presets classify code "0"; 2 turns on edit locks and
     * operation buttons and makes submitType "1". Any other value behaves as a new invoice with no
     * preset type.
     */
    private int invoiceType; //发票类型，2 为修改
    private InvoiceBean invoiceBean;  //传递的发票数据
    /**
     * Sent as "id" and stays null for a new invoice, since it is set only from a bean.
     */
    private String invoiceId;

    /**
     * These fields are captured from the screen by validateInput. submitInvoice and
     * requestTaxCalculation send the captured values, so they are as fresh as the last validation
     * run.
     */
    private String invoiceDate;
    private String invoiceCode;
    private String invoiceNumber = "";
    private String noTaxAmountText;
    private String checkCode;

    /**
     * The request code under which onActivityResult reads the "extra_cabin_class" string.
     */
    private final int cabinRequestCode = 1005;

    private List<Map<String, String>> fieldMap;
    /**
     * The central type code. It is set for type 0 in initView, from the bean in fillInvoiceData,
     * or from the 8002 picker result, and it drives visibility, validation and both requests.
     */
    private String invoiceClassifyCode; //invoiceClassify
    /**
     * Comes from the bean or the 8001 picker and is sent as "costClassify" unless taxCostClassify
     * replaces it.
     */
    private String costClassifyId;


    /**
     * Filled by initOperaButtons and handed to operaView.
     */
    private List<OperaBtnBean> operaBtnList = new ArrayList<>();

    /**
     * Passed to attachmentView.setData; nothing in this class changes it.
     */
    private boolean attachmentEditable = true;
    /**
     * A seat code "1" to "12" from the dialogs, the bean's cabin value, or the string returned
     * under cabinRequestCode; it is sent as "cabin".
     */
    private String cabinClass = null;
    private String cstaxCode;

    /**
     * Seeded from the bean's no-tax amount in loadIntentData. It is reset to 0 on a type change
     * and updated to total minus tax after each calculation.
     */
    double noTaxAmount;
    /**
     * Tax-inclusive amount last accepted by AmountFocusListener. It starts at the bean's total, or
     * 0 without one, so leaving an invoice's total as it was does not count as a change.
     */
    double priceTaxTotal;
    /**
     * Stays "" until a tax calculation returns a cost class.
     */
    private String taxCostClassify = "";

    /**
     * A static description of onClick, used to build the join point that each click hands to
     * SingleClickAspect.
     */
    private static JoinPoint.StaticPart onClickStaticPart;

    /**
     * Runs once from the static initializer, so the static part exists before any instance can
     * receive a click.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("InvoiceIdentifyResultActivity.java", InvoiceIdentifyResultActivity.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.invoice.activity.InvoiceIdentifyResultActivity", "android.view.View", "view", "", "void"), 459);
    }

    static {
        initJoinPoints();
    }

    /**
     * 启动手动录入页面（手工录入）
     * @param context
     * @param type
     */
    public static void launch(Context context, int type){
        // Passes a null bean, so no data extra is added and loadIntentData leaves invoiceBean
        // null.
        launch(context, type, null);
    }

    /**
     * 启动手动录入页面（手工录入/修改发票）
     * @param context
     * @param type 发票类型，2 为修改
     */
    public static void launch(Context context, int type, InvoiceBean bean){
        Bundle bundle = new Bundle();
        bundle.putInt("extra_invoice_type", type);
        if(bean != null){
            bundle.putSerializable("extra_invoice_data", bean);
        }
        Intent intent = new Intent(context, InvoiceIdentifyResultActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // loadIntentData runs before setContentViewId, so invoiceType, invoiceBean and the two
        // amounts are ready for the view setup that follows.
        super.onCreate(savedInstanceState);

        loadIntentData();

        setContentViewId(R.layout.activity_invoice_detail);
    }

    /**
     * 加载intent发过来的数据
     */
    private void loadIntentData(){
        Intent intent = getIntent();
        // Without extras, invoiceType stays 0 and invoiceBean stays null, so the screen opens as a
        // new invoice preset to type code "0".
        if(intent != null && intent.getExtras() != null){
            Bundle bundle = intent.getExtras();
            invoiceType = bundle.getInt("extra_invoice_type", 0);
            invoiceBean = ((InvoiceBean) bundle.getSerializable("extra_invoice_data"));
            if(invoiceBean != null){
                invoiceId = invoiceBean.getId();
                // The no-tax amount is parsed only when present. A non-numeric string would throw here.
                Object noContainTax = invoiceBean.getNoContainTaxAmount();
                if(noContainTax != null && !TextUtils.isEmpty(noContainTax.toString())){
                    noTaxAmount = Double.valueOf(noContainTax.toString());
                }
                // A non-numeric total here would throw from Double.valueOf.
                if(!TextUtils.isEmpty(invoiceBean.getPriceTaxTotal())){
                    priceTaxTotal = Double.valueOf(invoiceBean.getPriceTaxTotal());
                }
            }
        }
    }
    @Override
    public void initView() {
        // Action 1 uses this activity as its listener, so its clicks go through onClick to the
        // base_title_action_layout1 case.
        titlebar.setMainTitle(getString(R.string.manual_add));
        titlebar.setAction1("a00_01_yc_qd", this);

        // The preset for a new invoice. If a bean is present, fillInvoiceData later replaces the
        // type text and code.
        if (invoiceType == 0) {
            invoiceTypeTv.setText("增值税专用发票");
            invoiceClassifyCode = "0";
            attachmentView.setVisibility(View.VISIBLE);
            buyLayout.setVisibility(View.VISIBLE);
            buyLine.setVisibility(View.VISIBLE);
            sellLayout.setVisibility(View.VISIBLE);
            sellLine.setVisibility(View.VISIBLE);
            attributeIv.setVisibility(View.VISIBLE);
        }
        // When the name field loses focus with text in it, the server is asked for that user's ID
        // number and mCardEdit is filled from the answer.
        mNameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    String s = mNameEdit.getText().toString().toString();
                    if (!TextUtils.isEmpty(s)) {
                        fetchUserIdCard(mNameEdit.getText().toString().toString());
                    }
                }
            }
        });

        // Edit locks come first, then field values and per-type visibility; the focus listeners
        // are attached last.
        applyEditStateByStatus();
        fillInvoiceData();
        bindFocusListeners();

        // Operation buttons, which means the delete action, exist only when editing.
        if (invoiceType == 2) {
            initOperaButtons();
        }
    }

    /**
     * Triggers a tax recalculation when the tax-inclusive amount field loses focus. It only does
     * so if the total actually changed and the stored no-tax amount is still unset (0) or matches
     * the field. Otherwise any pending submit-after-calc runs at once.
     */
    private class AmountFocusListener implements View.OnFocusChangeListener {
        @Override
        public void onFocusChange(View view, boolean focus) {
            // Work starts only on focus loss; gaining focus does nothing.
            if (focus) {
                return;
            }
            // The value named tax is read from the no-tax field and compared with noTaxAmount to
            // detect a no-tax figure that is out of step.
            String taxData = StrUtils.toPlainAmount(invoiceNotaxEditTv.getText().toString());
            // A blank field counts as 0; the thousands separators the filled amounts show
            // (1,500.00) and the fullwidth yen sign are stripped before parsing. Any other
            // non-numeric text makes Double.valueOf throw.
            double tax = Double.valueOf((TextUtils.isEmpty(taxData) ? "0" : taxData).replace("\uffe5", ""));
            String totalData = StrUtils.toPlainAmount(invoiceMoneyEditTv.getText().toString());
            double total = Double.valueOf((TextUtils.isEmpty(totalData) ? "0" : totalData).replace("\uffe5", ""));
            // For example, with a stored total of 100 and noTaxAmount 88.5, changing the total to
            // 120 while the no-tax field still reads 88.50 queues a calculation. If the field
            // reads anything else, nothing is queued.
            if (InvoiceIdentifyResultActivity.this.priceTaxTotal != total
                    && (InvoiceIdentifyResultActivity.this.noTaxAmount == 0.0d || InvoiceIdentifyResultActivity.this.noTaxAmount == tax)) {
                // The new total is stored before sending, so a later focus loss with the same
                // total queues nothing. requestTaxCalculation also sends this stored value.
                InvoiceIdentifyResultActivity.this.priceTaxTotal = total;
                InvoiceIdentifyResultActivity.this.calcHandler.removeMessages(InvoiceIdentifyResultActivity.calcMessageWhat);
                calcHandler.sendEmptyMessage(InvoiceIdentifyResultActivity.calcMessageWhat);
                return;
            }
            // Reached when no calculation was queued, so the deferred submit runs at once,
            // provided validation passes.
            if (submitAfterCalc){
                submitAfterCalc = false;
                if(validateInput()){
                    submitInvoice();
                }
            }
        }
    }

    /**
     * On focus loss of any fare-part field, adds the non-empty fare, building, fuel and other
     * costs into the total and queues a calculation every time, without the change check that
     * AmountFocusListener uses.
     */
    private class CostSumFocusListener implements View.OnFocusChangeListener {
        @Override
        public void onFocusChange(View view, boolean focus) {
            if (focus) {
                return;
            }
            // The float literal widens to the double 0.0.
            double sum = 0.0f;
            if (!TextUtils.isEmpty(mFarePriceEdit.getText())) {
                // For example, fare 500, building 50, fuel empty and other 10 give 560.0, because
                // empty fields are skipped.
                sum = DecimalUtils.addObject(sum, (Object) mFarePriceEdit.getText().toString().trim());
            }
             if (!TextUtils.isEmpty(mBuildingCostsEdit.getText())) {
                sum = DecimalUtils.addObject(sum, (Object) mBuildingCostsEdit.getText().toString().trim());
            }
             if (!TextUtils.isEmpty(fuelCostsEdit.getText())) {
                sum = DecimalUtils.addObject(sum, (Object) fuelCostsEdit.getText().toString().trim());
            }
             if (!TextUtils.isEmpty(otherCostsEdit.getText())) {
                sum = DecimalUtils.addObject(sum, (Object) otherCostsEdit.getText().toString().trim());
            }
            // The text is written with Double's string form, for example "560.0", not the
            // formatted money text the bean fill uses.
            invoiceMoneyEditTv.setText(sum + "");
            // Setting the stored total directly means a later AmountFocusListener pass with the
            // same value sees no change.
            priceTaxTotal = sum;
            calcHandler.removeMessages(InvoiceIdentifyResultActivity.calcMessageWhat);
            calcHandler.sendEmptyMessage(InvoiceIdentifyResultActivity.calcMessageWhat);
        }
    }

    /**
     * Each field gets its own listener instance. The listeners keep no state of their own and work
     * on the activity's fields.
     */
    private void bindFocusListeners() {
        invoiceMoneyEditTv.setOnFocusChangeListener(new AmountFocusListener());
        mFarePriceEdit.setOnFocusChangeListener(new CostSumFocusListener());
        otherCostsEdit.setOnFocusChangeListener(new CostSumFocusListener());
        mBuildingCostsEdit.setOnFocusChangeListener(new CostSumFocusListener());
        fuelCostsEdit.setOnFocusChangeListener(new CostSumFocusListener());

        // Returning false lets the scroll view still handle the touch after focus is cleared.
        invoiceScrollview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                invoiceMoneyEditTv.clearFocus();
                return false;
            }
        });
    }

    /**
     * 根据发票的状态确定能否编辑发票信息
     */
    private void applyEditStateByStatus(){
        // Disabled in every mode because its value is derived from total minus tax.
        invoiceNotaxEditTv.setEnabled(false); //不含税金额不能编辑
        // These rules apply only when editing an existing bean. A new invoice keeps the visibility
        // set in initView.
        if(invoiceType == 2 && invoiceBean != null){
            //修改发票
            if("2".equals(invoiceBean.getCheckStatus()) || "3".equals(invoiceBean.getCheckStatus())){
                //校验状态为 2 或 3 时不可编辑
                invoiceTypeLayout.setEnabled(false);
                invoiceCodeEditTv.setEnabled(false);
                invoiceNumberEditTv.setEnabled(false);
                invoiceDateLayout.setEnabled(false);
                invoiceTaxEdit.setEnabled(false);
                invoiceMoneyEditTv.setEnabled(false);
                invoiceCheckEditTv.setEnabled(false);

                mStartSiteEdit.setEnabled(false);
                mSendSiteEdit.setEnabled(false);
                mTicketNumberEdit.setEnabled(false);
                mTrafficTypeEdit.setEnabled(false);
                mSeatsSuffix.setEnabled(false);
                mNameEdit.setEnabled(false);
                mFarePriceEdit.setEnabled(false);

                invoiceTypeArrow.setVisibility(View.GONE);
                invoiceDateArrow.setVisibility(View.GONE);

                // The attribute, cost class and remark rows are not disabled here, so they stay
                // changeable on a locked invoice.
                attributeIv.setVisibility(View.VISIBLE);
            }
            // The same code set that the 8002 result handler uses to show buyer and seller.
            if ((invoiceBean != null) && ("0".equals(invoiceBean.getInvoiceClassify()) || "2".equals(invoiceBean.getInvoiceClassify()) || "13".equals(invoiceBean.getInvoiceClassify()) || "14".equals(invoiceBean.getInvoiceClassify()) || "51".equals(invoiceBean.getInvoiceClassify()))) {
                //按发票类型显示购买方、销售方
                buyLayout.setVisibility(View.VISIBLE);
                sellLayout.setVisibility(View.VISIBLE);
                buyLine.setVisibility(View.VISIBLE);
                sellLine.setVisibility(View.VISIBLE);
            } else {
                buyLayout.setVisibility(View.GONE);
                sellLayout.setVisibility(View.GONE);
                buyLine.setVisibility(View.GONE);
                sellLine.setVisibility(View.GONE);
            }
        }
    }

    /**
     * With a bean, copies its values into the form and sets per-type visibility. Without one, it
     * only sets up an empty, editable attachment list.
     */
    private void fillInvoiceData() {
        if (invoiceBean != null) {
            //填充值
             invoiceMoneyEditTv.setText(DecimalUtils.formatMoney(invoiceBean.getPriceTaxTotal())); //金额
            invoiceNotaxEditTv.setText(DecimalUtils.formatMoney(invoiceBean.getNoContainTaxAmount())); //无税金额
            invoiceNotaxEditTv.setFocusable(false); //不可编辑
            invoiceNotaxEditTv.setFocusableInTouchMode(false);  //不可编辑

            // Replaced further down by the bean's formatted no-tax amount, which is the value the
            // field keeps.
            invoiceNotaxEditTv.setText("0.00");

            // Runs before the field values are set. For codes 19 and 20 it also fills the medical
            // or merchant fields from the bean.
            updateFieldsByClassify(invoiceBean.getInvoiceClassify());

            // cabinClass takes the bean's cabin value while the seat label shows getCabins, and
            // "cabin" is sent from cabinClass unless a seat is picked again.
            cabinClass = invoiceBean.getCabin();
            Log.e("========","======mCabinClass=="+cabinClass);
            mStartSiteEdit.setText(invoiceBean.getStatrtStation());
            mSendSiteEdit.setText(invoiceBean.getEndStation());
            mTicketNumberEdit.setText(invoiceBean.getTicketNo());
            mTrafficTypeEdit.setText(invoiceBean.getTrainNumber());
            mSeatsSuffix.setText(invoiceBean.getCabins());
            mNameEdit.setText(invoiceBean.getPassenger());
            mFarePriceEdit.setText(DecimalUtils.formatMoney(invoiceBean.getTicketPrice()));

            invoiceTypeTv.setText(invoiceBean.getInvoiceClassifyName()); // 发票类型
            invoiceCodeEditTv.setText(invoiceBean.getInvoiceCode()); //发票代码
            invoiceNumberEditTv.setText(invoiceBean.getInvoiceNumber()); //发票号码
            invoiceDateTv.setText(invoiceBean.getInvoiceDate()); //开票日期

            //不含税金额
            invoiceNotaxEditTv.setText(DecimalUtils.formatMoney(invoiceBean.getNoContainTaxAmount()));
            invoiceTaxEdit.setText(invoiceBean.getTaxValue()); //税额
            invoiceCheckEditTv.setText(invoiceBean.getCheckNumber6()); //发票校验码
            mCardEdit.setText(invoiceBean.getPassengerIdCard());
            fuelCostsEdit.setText(invoiceBean.getFuelPrice()); //燃油附加费
            invoceChargeTv.setText(invoiceBean.getCostClassifyName()); //费用类型
            costClassifyId = invoiceBean.getCostClassify();

            invoiceRemarkValueEdit.setText(invoiceBean.getRemark()); //发票备注
            invoiceRemarkValueEdit.setText(invoiceBean.getRemark()); //发票备注
            invoiceClassifyCode = invoiceBean.getInvoiceClassify();
            mBuildingCostsEdit.setText(invoiceBean.getAirportPrice()); //机场建设费
            otherCostsEdit.setText(invoiceBean.getOtherPrice()); //其他费用
            // A single image URL goes to the attachment view as a one-item list under request code
            // 1011. Otherwise the bean's file list and long-click flag are used.
            if (!TextUtils.isEmpty(invoiceBean.getImageUrl())) {
                List<String> urlList = new ArrayList<>();
                urlList.add(invoiceBean.getImageUrl());
                attachmentView.onAttachActivityResult(this, 1011, null, urlList);
            } else {
                 attachmentView.setData(this, invoiceBean.getFiles(), attachmentEditable, invoiceBean.isLongClick());
            }

            buyValueTv.setText(invoiceBean.getPurchaserName());
            sellValueTv.setText(invoiceBean.getSellerName());
            // Only 101 and 102 set a label. Any other value leaves the text empty, and
            // validateInput then asks for an attribute.
            String attribute = invoiceBean.getInvoiceAttribute();
            if("102".equals(attribute)){
                attributeTv.setText("支出");
            }else if("101".equals(attribute)){
                attributeTv.setText("收入");
            }
            // Returning here keeps the empty-list setup below for the no-bean case only.
            return;
        }
        attachmentView.setData(this, null, attachmentEditable, true);
    }

    /**
     * Dispatches a click by view id. onClick does not call it directly; it builds a join point and
     * hands it to SingleClickAspect.
     */
    static final void handleClickAction(InvoiceIdentifyResultActivity invoiceIdentifyResultActivity, View view, JoinPoint jp) {
        switch (view.getId()) {
            case R.id.base_title_action_layout1:
                // When the amount field is focused, its value has not yet been turned into tax and
                // no-tax amounts. Clearing focus fires AmountFocusListener, which may queue the
                // calculation; the submit then happens from the calc callback, or from the
                // listener at once when no calculation is needed, rather than here.
                if (invoiceIdentifyResultActivity.invoiceMoneyEditTv.hasFocus()) {
                    //金额在编辑状态，先计算税额再提交
                    invoiceIdentifyResultActivity.submitAfterCalc = true;
                    invoiceIdentifyResultActivity.invoiceMoneyEditTv.clearFocus();
                    return;
                }else if(invoiceIdentifyResultActivity.validateInput()){
                    invoiceIdentifyResultActivity.submitInvoice();
                    return;
                }else {return;}

            case R.id.invoice_attribute_layout:
                invoiceIdentifyResultActivity.showAttributeDialog();
                return;
            case R.id.invoice_charge_layout:
                invoiceIdentifyResultActivity.chooseCostClassify();
                return;
            case R.id.invoice_date_layout:
                invoiceIdentifyResultActivity.showDatePicker();
                return;
            case R.id.invoice_type_layout:
                invoiceIdentifyResultActivity.chooseInvoiceType();
                return;
            // The seat dialog depends on type. Code 11 offers cabin grades (codes 9 to 12), code
            // 10 offers seat types (codes 1 to 8), and other codes do nothing.
            case R.id.seats_layout:
                if ("11".equals(invoiceIdentifyResultActivity.invoiceClassifyCode)) {
                    invoiceIdentifyResultActivity.showSeatGradeDialog();
                    return;
                } else if ("10".equals(invoiceIdentifyResultActivity.invoiceClassifyCode)) {
                    invoiceIdentifyResultActivity.showSeatTypeDialog();
                    return;
                } else {
                    return;
                }
            default:
                return;
        }
    }


    /**
     * ButterKnife binds the five picker rows here, and the title action passes this activity as
     * its listener.
     */
    @Override
    @SingleClick
    @OnClick({R.id.invoice_type_layout, R.id.invoice_date_layout, R.id.invoice_charge_layout, R.id.seats_layout, R.id.invoice_attribute_layout})
    public void onClick(View view) {
        try {
            //点击交给 SingleClick 切面处理
            JoinPoint makeJP = Factory.makeJP(onClickStaticPart, this, this, view);
            SingleClickAspect aspectOf = SingleClickAspect.aspectOf();
            // Wraps the activity, view and join point in InvoiceIdentifyResultClosure and links it
            // into the ProceedingJoinPoint passed to the aspect.
            ProceedingJoinPoint arountJoinPoint = new InvoiceIdentifyResultClosure(new Object[]{this, view, makeJP}).linkClosureAndJoinPoint(69648);

            aspectOf.arountJoinPoint(arountJoinPoint);
        } catch (Throwable throwable) {
            // Any Throwable from the aspect is rethrown unchanged and unchecked through
            // sneakyThrow.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * 显示发票属性
     */
    private void showAttributeDialog(){
        // Position 0 sets "收入" and position 1 sets "支出". The label text itself is what
        // submitInvoice maps to 101 or 102.
        SingleSelectDialog singleSelectDialog = new SingleSelectDialog(this, "收入", "支出");
        singleSelectDialog.setSelectListener(new SingleSelectListener() {
            @Override
            public void onDialogSelect(int position, String data) {
                switch (position) {
                    case 0:
                        attributeTv.setText("收入");
                        break;
                    case 1:
                        attributeTv.setText("支出");
                        break;
                }
            }
        });
        singleSelectDialog.show();
    }

    /**
     * 显示座位等级
     */
    private void showSeatGradeDialog() {
        // Positions 0 to 3 map to seat codes 9 to 12; for example, the third entry gives "11".
        SingleSelectDialog singleSelectDialog = new SingleSelectDialog(this, "头等舱", "公务舱", "经济舱", "特价舱");
        singleSelectDialog.setSelectListener(new SingleSelectListener() {
            @Override
            public void onDialogSelect(int position, String data) {
                switch (position) {
                    case 0:
                        showSeatType("9");
                        break;
                    case 1:
                        showSeatType("10");
                        break;
                    case 2:
                        showSeatType("11");
                        break;
                    case 3:
                        showSeatType("12");
                        break;
                }
            }
        });
        singleSelectDialog.show();
    }

    /**
     * 显示座位类型
     */
    private void showSeatTypeDialog() {
        // Each position maps to the seat code position plus one; for example, position 5 gives
        // "6".
        SingleSelectDialog singleSelectDialog = new SingleSelectDialog(this, "无座", "硬座", "软座", "硬卧", "软卧", "二等座", "一等座", "商务座");
        singleSelectDialog.setSelectListener(new SingleSelectListener() {
            @Override
            public void onDialogSelect(int position, String data) {
                switch (position) {
                    case 0:
                        showSeatType("1");
                        break;
                    case 1:
                        showSeatType("2");
                        break;
                    case 2:
                        showSeatType("3");
                        break;
                    case 3:
                        showSeatType("4");
                        break;
                    case 4:
                        showSeatType("5");
                        break;
                    case 5:
                        showSeatType("6");
                        break;
                    case 6:
                        showSeatType("7");
                        break;
                    case 7:
                        showSeatType("8");
                        break;
                }
            }
        });
        singleSelectDialog.show();
    }

    /**
     * @param status
     * 舱位类出转换  1-无座，2-硬座，3-软座，4-硬卧，5-软卧，6-二等座，7-一等座，8-商务座，9-头等舱，10-公务舱，11-经济舱，12-特价舱
     */
    private void showSeatType(String status) {
        // The code is stored first. A code outside "1" to "12" still replaces cabinClass but
        // leaves the label unchanged.
        cabinClass = status;
        switch (status) {
            case "1": //无座
                mSeatsSuffix.setText("无座");
                break;
            case "2": //硬座
                mSeatsSuffix.setText("硬座");
                break;
            case "3": //软座
                mSeatsSuffix.setText("软座");
                break;
            case "4": //硬卧
                mSeatsSuffix.setText("硬卧");
                break;
            case "5": //软卧
                mSeatsSuffix.setText("软卧");
                break;
            case "6": //二等座
                mSeatsSuffix.setText("二等座");
                break;
            case "7": //一等座
                mSeatsSuffix.setText("一等座");
                break;
            case "8": //商务座
                mSeatsSuffix.setText("商务座");
                break;
            case "9": //头等舱
                mSeatsSuffix.setText("头等舱");
                break;
            case "10": //公务舱
                mSeatsSuffix.setText("公务舱");
                break;
            case "11": //经济舱
                mSeatsSuffix.setText("经济舱");
                break;
            case "12": //特价舱
                mSeatsSuffix.setText("特价舱");
                break;
        }
    }

    /**
     * 选择费用分类
     */
    private void chooseCostClassify(){
        // The list request shows loadDialog, and its success handler opens the cost class picker.
        loadDialog.show();
        ApiManager.getConfigService().getInvoiceClassifyList("999999999", "mainTopArea", "1", "true")
                .compose(new BaseDataTransformer<List<InvoiceClassifyBean>>())
                .subscribe(getSubscriber(new ApiCallback<List<InvoiceClassifyBean>>() {
                    @Override
                    public void onSuccess(List<InvoiceClassifyBean> model) {
                        handleClassifyList(model);
                    }

                    @Override
                    public void onError(int errType, Throwable e) {
                    }

                    @Override
                    public void onFailed(int errType, String detailMessage) {
                    }
                }));
    }

    /**
     * 处理费用分类，分类ID不为空时跳转费用分类页面
     * @param list
     */
    private void handleClassifyList(List<InvoiceClassifyBean> list){
        // A null list opens nothing.
        if(list == null){
            return;
        }
        // Each entry flagged as an area with a non-empty id starts one picker under request code
        // 8001, preselected with costClassifyId; onActivityResult handles the choice.
        for (InvoiceClassifyBean bean: list) {
            if(bean.isInvoiceClassifyArea()){
                String classifyId = bean.getInvoiceClassifyId();
                if(!TextUtils.isEmpty(classifyId)){
                    ModelIntent intent = new ModelIntent();
                    intent.setFieldName("发票分类");
                    intent.putItemMap("objectTypeId", classifyId);
                    ModelComDsActivity.start(this, intent, costClassifyId, 8001);
                }
            }
        }

    }

    /**
     * 验证输入数据有效性，提交前
     *
     * @return
     */
    private boolean validateInput() {
        // Checks run in a fixed order, and the first failure shows a toast and returns false. On
        // the way, it captures the date, code, number, no-tax text and check code that
        // submitInvoice sends, and a failure stops the captures that come after it.
        String msg = null;

        String json = attachmentView.getSubmitDataStr();
        //校验附件
        if(TextUtils.isEmpty(json) || "[]".equals(json)){
            msg = "请选择发票附件";
            showToast(msg);
            return false;
        }

        //校验发票类型
        if(TextUtils.isEmpty(invoiceClassifyCode)){
            msg = "请选择发票类型";
            showToast(msg);
            return false;
        }

        //校验发票日期
        invoiceDate = invoiceDateTv.getText().toString().trim();
        if(TextUtils.isEmpty(invoiceDate)){ //开票日期
            msg = "请选择日期";
            showToast(msg);
            return false;
        }

        //以下类型校验发票代码
        invoiceCode = invoiceCodeEditTv.getText().toString().trim();
        // The code is required for these types. For codes 1, 2 and 3, "1234567890" (10 characters)
        // passes, while an 11-character code fails.
        if (    ("51".equals(invoiceClassifyCode))  ||
                ("0".equals(invoiceClassifyCode)) ||
                ("1".equals(invoiceClassifyCode))  ||
                ("2".equals(invoiceClassifyCode)) ||
                ("3".equals(invoiceClassifyCode))   ||
                ("13".equals(invoiceClassifyCode))  ||
                ("14".equals(invoiceClassifyCode)) ){
            if (TextUtils.isEmpty(invoiceCode)) {
                showToast("请输入发票代码");
                return false;
            } else if(("1".equals(invoiceClassifyCode) ||
                    "2".equals(invoiceClassifyCode) ||
                    "3".equals(invoiceClassifyCode))
                    && invoiceCode.length() != 10 && invoiceCode.length() != 12){
                //发票代码长度须为10位或12位
                showToast(getString( R.string.input_correct_invoice_code));
                return false;
            }

        }

        //校验发票号码
        invoiceNumber = invoiceNumberEditTv.getText().toString().trim();
        // Codes 19 and 20 require the number under a different message, since their number row has
        // its own title.
        if(("19".equals(invoiceClassifyCode) || "20".equals(invoiceClassifyCode)) && TextUtils.isEmpty(invoiceNumber)){
            msg = "请输入票据单号";
            showToast(msg);
            return false;
        }
        // For codes 1, 2 and 3 the number must be exactly 8 characters, so "1234567" fails.
        if( ("51".equals(invoiceClassifyCode))
                || ("0".equals(invoiceClassifyCode))
                || ("1".equals(invoiceClassifyCode))
                || ("2".equals(invoiceClassifyCode))
                || ("3".equals(invoiceClassifyCode))
                || ("13".equals(invoiceClassifyCode))
                || ("15".equals(invoiceClassifyCode))
                || ("16".equals(invoiceClassifyCode))
                || ("17".equals(invoiceClassifyCode))
                || ("18".equals(invoiceClassifyCode))
                || ("14".equals(invoiceClassifyCode))){
            if (TextUtils.isEmpty(invoiceNumber)) {
                msg= "请输入发票号码";
                showToast(msg);
                return false;
            } else if(("1".equals(invoiceClassifyCode) ||
                    "2".equals(invoiceClassifyCode) ||
                    "3".equals(invoiceClassifyCode)) && invoiceNumber.length() != 8){
                showToast(getString( R.string.input_correct_invoice_number));
                return false;
            }
        }

        // Travel types require sites, trip number, passenger name, ID number and fare. The ticket
        // number is checked only for 10 and 11, and fuel only for 11.
        if (("12".equals(invoiceClassifyCode)) //行程单
                || ("120".equals(invoiceClassifyCode))
                || ("121".equals(invoiceClassifyCode))
                || ("122".equals(invoiceClassifyCode))
                || ("123".equals(invoiceClassifyCode))
                || ("11".equals(invoiceClassifyCode)) //飞机
                || ("10".equals(invoiceClassifyCode))) { //火车

            if (TextUtils.isEmpty(mStartSiteEdit.getText().toString().trim())) {
                showToast("请输入始发站点");
                return false;
            }
            if (TextUtils.isEmpty(mSendSiteEdit.getText().toString().trim())) {
                showToast("请输入到达站点");
                return false;
            }
            if (("11".equals(invoiceClassifyCode)) || ("10".equals(invoiceClassifyCode))) {
                if (TextUtils.isEmpty(mTicketNumberEdit.getText().toString().trim())) {
                    showToast("请输入客票号码");
                    return false;
                }
            }
            if (TextUtils.isEmpty(mTrafficTypeEdit.getText().toString().trim())) {
                if ("11".equals(invoiceClassifyCode)) {
                    msg = "请输入航班班次";
                }else if ("10".equals(invoiceClassifyCode)){
                    msg = "请输入车次";
                }else {
                    msg = "请输入车/船次";
                }
                showToast(msg);
                return false;
            }
            if (TextUtils.isEmpty(mNameEdit.getText().toString().trim())) {
                showToast("请输入乘客姓名");
                return false;
            }
            if (TextUtils.isEmpty(mCardEdit.getText().toString().trim())) {
                showToast("请输入证件号码");
                return false;
            }
            if (TextUtils.isEmpty(mFarePriceEdit.getText().toString().trim())) {
                showToast("请输入票价");
                return false;
            }
            if ("11".equals(invoiceClassifyCode)) {
                if (TextUtils.isEmpty(fuelCostsEdit.getText().toString())) {
                    showToast("请输入燃油费用");
                    return false;
                }
            }

        }

        //验证不含税金额
        noTaxAmountText = StrUtils.toPlainAmount(invoiceNotaxEditTv.getText().toString().trim());
        if (TextUtils.isEmpty(noTaxAmountText)) {
            msg = "请输入不含税金额";
            showToast(msg);
            return false;

        }

        //校验码
        checkCode = invoiceCheckEditTv.getText().toString().trim();

        //校验发票属性
        if (TextUtils.isEmpty(attributeTv.getText())) {
            msg = "请选择发票属性";
            showToast(msg);
            return false;
        }

        return true;
    }

    /**
     * 提交发票
     */
    private void submitInvoice(){
        // Sends one map built from the field texts and from the values validateInput captured. It
        // relies on validateInput having just succeeded.
        String files = attachmentView.getSubmitDataStr();
        // This local shadows the stored total; the text is turned into a plain amount before
        // sending.
        String priceTaxTotal = StrUtils.toPlainAmount(invoiceMoneyEditTv.getText().toString().trim());   //含税金额

        String remark = invoiceRemarkValueEdit.getText().toString().trim(); //备注

        String statrtStation = mStartSiteEdit.getText().toString().trim();
        String endStation = mSendSiteEdit.getText().toString().trim();
        String trainNumber = mTrafficTypeEdit.getText().toString().trim();

        String ticketNo = mTicketNumberEdit.getText().toString().trim();
        String passenger = mNameEdit.getText().toString().trim();
        String passengerIdCard = mCardEdit.getText().toString().trim();
        String ticketPrice = StrUtils.toPlainAmount(mFarePriceEdit.getText().toString().trim());

        String otherPrice = otherCostsEdit.getText().toString().trim();
        String airportPrice = mBuildingCostsEdit.getText().toString().trim();
        String fuelPrice = fuelCostsEdit.getText().toString().trim();
        //医疗、商户发票的字段
        String medicalOrgType = yl_jg_value.getText().toString().trim();
        String medicalType = yl_yb_value.getText().toString().trim();
        String medical_name = yl_name_value.getText().toString().trim();
        String socialNumber = yl_kh_value.getText().toString().trim();
        // For type 19, the medical name field replaces the passenger name.
        if ("19".equals(invoiceClassifyCode)) {
            passenger = medical_name;
        }

        String shop = sh_name_value.getText().toString().trim();
        String goods = goods_name_value.getText().toString().trim();

        String taxAmount =  invoiceTaxEdit.getText().toString().trim(); //税额

        showLoadDialog(LoadDialogType.PROCESS);
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", invoiceId); //发票id
        // Sent as the constant "1" on every save.
        map.put("entranceType", "1");
        map.put("invoiceCode", invoiceCode); //发票代码
        map.put("invoiceNumber", invoiceNumber); //发票号码
        map.put("invoiceDate", invoiceDate); //开票日期
        map.put("noContainTaxAmount", noTaxAmountText); //不含税金额
        map.put("priceTaxTotal", priceTaxTotal); //含税金额
        map.put("invoiceClassify", invoiceClassifyCode); //发票类型

        map.put("checkNumber6", checkCode); //校验码
        map.put("costClassify", costClassifyId); //费用分类id

        map.put("files", files); //发票附件列表

        map.put("statrtStation", statrtStation);
        map.put("endStation", endStation);
        map.put("trainNumber", trainNumber);
        map.put("cabin", cabinClass);
        map.put("passenger", passenger);
        map.put("ticketNo", ticketNo);
        map.put("passengerIdCard", passengerIdCard);
        map.put("ticketPrice", ticketPrice);
        map.put("otherPrice", otherPrice);
        map.put("airportPrice", airportPrice);
        map.put("fuelPrice", fuelPrice);

        map.put("remark", remark);
        map.put("taxAmount", taxAmount);

        map.put("medicalOrgType", medicalOrgType); // 医疗机构类型
        map.put("medicalType", medicalType); //  医疗依据
        map.put("goods", goods); //商品名称
        map.put("shop", shop); //商户
        map.put("socialNumber", socialNumber); // 社会保障卡号
        //发票上的编号/交易单号
        map.put("orderNo", invoiceNumber);
        map.put("billNumber", invoiceNumber);
        // Sent as an Integer. Only the exact text "收入" gives 101; "支出", or any other text, gives
        // 102.
        map.put("invoiceAttribute", "收入".equals(attributeTv.getText().toString()) ? 101 : 102);
        // Buyer and seller keys are left out of the map when their fields are empty.
        if (!TextUtils.isEmpty(buyValueTv.getText())) {
            map.put("purchaserName", buyValueTv.getText().toString().trim()); //发票购买方
        }
        if (!TextUtils.isEmpty(sellValueTv.getText())) {
            map.put("sellerName", sellValueTv.getText().toString().trim()); //发票销售方
        }
        //费用分类，使用税额计算返回的值
        if (!TextUtils.isEmpty(taxCostClassify)) {
            map.put("costClassify", taxCostClassify);
        }

        List<Map<String, Object>> requestList = new ArrayList<>();
        requestList.add(map);

        // "1" for an edit (type 2) and "0" for every other type.
        String submitType = "1";
        if(invoiceType == 2){
            //修改传1 添加传0
            submitType = "1";
        }else{
            submitType = "0";
        }
        String json = JsonUtils.listToJson(requestList);
        ApiManager.getConfigService().saveInvoices(submitType, json)
                .compose(new BaseDataTransformer<ArrayList<Map<String, Object>>>())
                .subscribe(getSubscriber(new ApiCallback<ArrayList<Map<String, Object>>>() {
                    @Override
                    public void onSuccess(ArrayList<Map<String, Object>> model) {
                        handleSubmitResult(model);
                    }

                    @Override
                    public void onError(int errType, Throwable e) {
                    }

                    @Override
                    public void onFailed(int errType, String detailMessage) {
                    }
                }));
    }

    /**
     * 提交发票回调
     * @param origin
     */
    private void handleSubmitResult(ArrayList<Map<String, Object>> origin){
        // Refresh events are posted before the success prompt. The server result itself is not
        // read.
        notifyInvoiceRefresh();
        promptDialog.successActivity(LoadDialogType.PROCESS.getSuccessMessage(), new PromptDialog.PromptDismissListener() {
            @Override
            public void onDismiss() {
                // A new invoice opens the invoice list with FLAG_ACTIVITY_CLEAR_TOP when the
                // prompt closes; an edit leaves the screen as it is.
                if(invoiceType != 2){
                    //新增
                    MyInvoiceListActivty.start(InvoiceIdentifyResultActivity.this, Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
            }
        });
    }

    protected void initOperaButtons() {
        operaView.clearData();

        // The delete button is added only when the bean is unsubmitted or unused. Otherwise
        // operaView is loaded with whatever the list already holds.
        if(invoiceBean != null &&  (invoiceBean.isUnSubmit() || invoiceBean.isUnUsed())){
            OperaBtnBean btnBean = null;

            btnBean = new OperaBtnBean();
            btnBean.setIcon("10");
            btnBean.setOperaType(OperaType.DELETE);
            btnBean.setBtnName(getString(R.string.delete));
            operaBtnList.add(btnBean);
        }

        operaView.loadView(operaBtnList, this);
    }

    @Override
    public void onSelectOpera(OperaBtnBean bean) {
        // Only DELETE is acted on, and only when there is a bean to delete.
        switch (bean.getOperaType()){
            case DELETE:
                if(invoiceBean != null){
                    deleteInvoice();
                }
                break;
            default:
                break;

        }
    }

    /**
     * 删除发票
     */
    private void deleteInvoice(){
        // Deletes by the bean's id; success refreshes the lists and closes the screen.
        showLoadDialog(LoadDialogType.DELETE);
        ApiManager.getConfigService().deleteInvoice(invoiceBean.getId())
                .compose(new BaseDataTransformer<String>())
                .subscribe(getSubscriber(new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String model) {
                        handle(model);
                    }

                    @Override
                    public void onError(int errType, Throwable e) {
                    }

                    @Override
                    public void onFailed(int errType, String detailMessage) {
                    }
                }));
    }

    /**
     * 处理删除发票结果
     * @param origin
     */
    private void handle(String origin){
        // The server string is ignored. Refresh events go out before the activity finishes.
        notifyInvoiceRefresh();
        finish();
    }

    /**
     * 选择消费日期
     */
    public void showDatePicker() {
        // The range runs from 36500 days before now to 7300 days after, with the current time
        // preselected.
        long curTimeSpan = System.currentTimeMillis();
        //时间范围
        long minDateSpan = System.currentTimeMillis() - MIN_DATE_SPAN;  //前100年
        long maxDateSpan = System.currentTimeMillis() + MAX_DATE_SPAN;  //后20年
        DateScrollerDialog.Builder builder = new DateScrollerDialog.Builder()
                .setType(Type.MONTH_DAY_HOUR_MIN)
                .setMinMilliseconds(minDateSpan)
                .setMaxMilliseconds(maxDateSpan)
                .setCurMilliseconds(curTimeSpan)
                .setCallback(InvoiceIdentifyResultActivity.this);
        builder.setType(Type.YEAR_MONTH_DAY);
        DateScrollerDialog dialog = builder.build();
        if (dialog != null && !dialog.isAdded()) {
            // The result arrives in onDateSet, because this activity is the builder's callback.
            dialog.show(getSupportFragmentManager(), "year_month_day");
        }
    }

    @Override
    public void onDateSet(DateScrollerDialog timePickerView, long millseconds) {
        // Only the date label and invoiceDate change; no tax recalculation is queued.
        invoiceDate = DateUtils.formatMillis(millseconds, "yyyy-MM-dd");
        invoiceDateTv.setText(invoiceDate);
    }

    /**
     * 选择发票类型
     */
    private void chooseInvoiceType() {
        // Opens the shared picker with object type "INVOICETYPENO", preselected with the current
        // code; the choice returns under request code 8002.
        ModelIntent intent = new ModelIntent();
        intent.setFieldName(getString(R.string.invoice_type));
        intent.putItemMap("objectTypeId", "INVOICETYPENO");
        ModelComDsActivity.start(this, intent, invoiceClassifyCode, 8002);
    }

    /**
     * 根据发票类型分类，变更有关的字段隐藏/展示
     * @param start 发票类型
     */
    private void updateFieldsByClassify(String start) {
        // A null or empty code leaves every row as it is.
        if (TextUtils.isEmpty(start)) {
            return;
        }
        // Train (10) and plane (11) show the travel rows and hide the code and number rows.
        // validateInput does not require code or number for these two codes.
        if (("10".equals(start)) //火车票
                || ("11".equals(start))) { //飞机票

            mLayoutStart.setVisibility(View.VISIBLE);
            mLayoutSeate.setVisibility(View.VISIBLE);       //舱位
            mLayoutFare.setVisibility(View.VISIBLE);        //票价
            mLayoutOtherCosts.setVisibility(View.VISIBLE); //其他费用
            mLayoutIdNumbers.setVisibility(View.VISIBLE);

            mLayoutName.setVisibility(View.VISIBLE);
            mLayoutSend.setVisibility(View.VISIBLE);
            mLayoutTicketNumber.setVisibility(View.VISIBLE);
            mLayoutTrafficType.setVisibility(View.VISIBLE);
            // Only plane tickets show airport building and fuel costs and use the flight label.
            if ("11".equals(start)) {
                mTrafficCarTv.setText("航班班次");
                otherCostsTv.setText("其他费用");
                mLayoutBuildingCosts.setVisibility(View.VISIBLE); //机场建设费
                mLayoutFuelCosts.setVisibility(View.VISIBLE);     //燃油附加费
            }else {
                mLayoutBuildingCosts.setVisibility(View.GONE); //机场建设费
                mLayoutFuelCosts.setVisibility(View.GONE);     //燃油附加费
                mTrafficCarTv.setText("车     次");
            }

            mLayoutInvoiceNumber.setVisibility(View.GONE);
            mLayoutCodeInvoice.setVisibility(View.GONE);

            lay_invoi_yl.setVisibility(View.GONE); //医疗发票
            lay_invoi_sh.setVisibility(View.GONE); //商户发票

        } else if (("120".equals(start)) //行程单
                || ("122".equals(start))
                || ("121".equals(start))
                || ("12".equals(start))

                || ("123".equals(start))) {
            mTrafficCarTv.setText("车 / 船 次");
            otherCostsTv.setText("其它费用");
            mLayoutStart.setVisibility(View.VISIBLE);  //始发站点
            mLayoutSend.setVisibility(View.VISIBLE);   //到达站点
            mLayoutTrafficType.setVisibility(View.VISIBLE);    //车次
            mLayoutName.setVisibility(View.VISIBLE);   //乘客姓名
            mLayoutOtherCosts.setVisibility(View.VISIBLE); //其他费用
            mLayoutIdNumbers.setVisibility(View.VISIBLE);  //证件号码
            mLayoutFare.setVisibility(View.VISIBLE);  //票价
            mLayoutTicketNumber.setVisibility(View.GONE); //客票号码
            mLayoutBuildingCosts.setVisibility(View.GONE); //机场建设费
            mLayoutSeate.setVisibility(View.GONE);    //座位等级
            mLayoutFuelCosts.setVisibility(View.GONE);     //燃油附加费
            mLayoutInvoiceNumber.setVisibility(View.VISIBLE);
            mLayoutCodeInvoice.setVisibility(View.VISIBLE);
            numberTipsIv.setVisibility(View.GONE);
            codeTipsIv.setVisibility(View.GONE);

            lay_invoi_yl.setVisibility(View.GONE); //医疗发票
            lay_invoi_sh.setVisibility(View.GONE); //商户发票

        } else if(("19".equals(start))){ //医疗费发票
            lay_invoi_yl.setVisibility(View.VISIBLE); //医疗发票
            lay_invoi_sh.setVisibility(View.GONE); //商户发票


            // Resets to the plain layout, then hides the code row, since type 19 needs only the
            // number.
            showInvoiceBaseLayout();
            mLayoutCodeInvoice.setVisibility(View.GONE);
            invoiceNumTitle.setText(getString(R.string.invoice_number_sp));

            if (invoiceBean != null) {

                yl_jg_value.setText(invoiceBean.getMedicalOrgType()); // 医疗机构类型
                yl_name_value.setText(invoiceBean.getPassenger());
                yl_yb_value.setText(invoiceBean.getMedicalType()); //  医疗依据
                yl_kh_value.setText(invoiceBean.getSocialNumber()); // 社会保障卡号

            }

        }else if(("20".equals(start))){ //商户发票
            lay_invoi_sh.setVisibility(View.VISIBLE); //商户发票
            lay_invoi_yl.setVisibility(View.GONE); //医疗发票


            // The same reset as type 19, with the merchant section and its own number title
            // instead.
            showInvoiceBaseLayout();
            mLayoutCodeInvoice.setVisibility(View.GONE);
            invoiceNumTitle.setText(getString(R.string.invoice_number_yl));

            if (invoiceBean != null) {

                sh_name_value.setText(invoiceBean.getShop());
                goods_name_value.setText(invoiceBean.getGoods());
            }

        }else if(start.equals("18")){
            codeTipsIv.setVisibility(View.GONE);
        }else if(start.equals("17")){
            mLayoutCodeInvoice.setVisibility(View.GONE);
        }else if(start.equals("16")){
            codeTipsIv.setVisibility(View.GONE);
        }else if(start.equals("15")){
            codeTipsIv.setVisibility(View.GONE);
        }else { //非行程单
            lay_invoi_sh.setVisibility(View.GONE);
            lay_invoi_yl.setVisibility(View.GONE);

            // The plain layout first sets the check marker to INVISIBLE, and codes 51, 3 and 2
            // then show it again.
            showInvoiceBaseLayout();

            if("51".equals(start) || "3".equals(start) || "2".equals(start) ){
                checkTipsIv.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 展示普通发票的基本信息
     */
    private void showInvoiceBaseLayout(){
        // Hides all travel rows and shows the no-tax, number and code rows with their markers.
        // INVISIBLE keeps the check marker's space in the layout.
        numberTipsIv.setVisibility(View.VISIBLE);
        codeTipsIv.setVisibility(View.VISIBLE);

        mLayoutStart.setVisibility(View.GONE);   //行程单始发站点
        mLayoutSend.setVisibility(View.GONE);   //行程单到达站点
        mLayoutSeate.setVisibility(View.GONE);       //舱位
        mLayoutFare.setVisibility(View.GONE);        //票价
        mLayoutBuildingCosts.setVisibility(View.GONE); //机场建设费
        mLayoutOtherCosts.setVisibility(View.GONE); //其他费用
        mLayoutIdNumbers.setVisibility(View.GONE);  //证件号码
        mLayoutName.setVisibility(View.GONE);   //乘客姓名
        mLayoutTicketNumber.setVisibility(View.GONE); //客票号码
        mLayoutFuelCosts.setVisibility(View.GONE);     //燃油附加费
        mLayoutTrafficType.setVisibility(View.GONE);    //车次
        checkTipsIv.setVisibility(View.INVISIBLE);

        mLayoutInvoiceNotax.setVisibility(View.VISIBLE);
        mLayoutInvoiceNumber.setVisibility(View.VISIBLE);
        mLayoutCodeInvoice.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Only RESULT_OK results are handled; a cancelled picker changes nothing.
        if(resultCode == RESULT_OK){
            switch (requestCode){
                // Attachment picks under 1001 and 1002 go to the attachment view with the returned
                // intent.
                case 1001:
                case 1002:
                    attachmentView.onAttachActivityResult(this, requestCode, intent, null);
                    break;
            /*座位等级*/
                case cabinRequestCode:{
                    cabinClass = intent.getStringExtra("extra_cabin_class");
                    mSeatsSuffix.setText(cabinClass);
                    break;
                }
                // Takes the first selected item's name and id. A result with no item clears both
                // the id and the label.
                case 8001: { //费用分类
                    ModelIntent modelIntent = (ModelIntent) intent.getSerializableExtra("model_intent");
                    if(modelIntent != null && modelIntent.isHasItemObj()){
                        List<Map<String, Object>> listObj = (List<Map<String, Object>>) modelIntent.getItemObj();
                        if(listObj != null && listObj.size() > 0){
                            String categoryData = (String) listObj.get(0).get("name");
                            costClassifyId= (String) listObj.get(0).get("id");
                            invoceChargeTv.setText(categoryData);
                        }
                    } else {
                        costClassifyId = "";
                        invoceChargeTv.setText("");
                    }
                    break;
                }
                case 8002: { //发票类型
                    ModelIntent modelIntent = (ModelIntent) intent.getSerializableExtra("model_intent");
                    if(modelIntent != null && modelIntent.isHasItemObj()){
                        List<Map<String, Object>> listObj = (List<Map<String, Object>>) modelIntent.getItemObj();
                        if(listObj != null && listObj.size() > 0){
                            // Resetting noTaxAmount to 0 lets AmountFocusListener's condition pass
                            // on the next change of total.
                            noTaxAmount = 0.0f;
                            String invoiceTypeData = (String) listObj.get(0).get("name");
                            invoiceClassifyCode = (String) listObj.get(0).get("id");
                            invoiceTypeTv.setText(invoiceTypeData);
                            //切换票据类型之后，更换对应的掩藏字段
                            updateFieldsByClassify(invoiceClassifyCode);
                            invoiceCodeEditTv.setText("");
                            invoiceNumberEditTv.setText("");
                            invoiceNotaxEditTv.setText("");
                            invoiceMoneyEditTv.setFocusable(true);
                            invoiceMoneyEditTv.setFocusableInTouchMode(true);
                            invoiceMoneyEditTv.setText("");
                            invoiceMoneyEditTv.setHint("请输入");
                            // Travel fields and the cost class are cleared only when switching to
                            // 10, 11 or 12, not to codes 120 to 123.
                            if(("10".equals(invoiceClassifyCode)) || ("11".equals(invoiceClassifyCode)) || ("12".equals(invoiceClassifyCode))){
                                mFarePriceEdit.setHint(getResources().getString(R.string.please_input));
                                fuelCostsEdit.setText("");
                                mFarePriceEdit.setText("");
                                mStartSiteEdit.setText("");
                                mSendSiteEdit.setText("");
                                mTicketNumberEdit.setText("");
                                mTrafficTypeEdit.setText("");
                                mSeatsSuffix.setText("");
                                mNameEdit.setText("");
                                mCardEdit.setText("");
                                otherCostsEdit.setText("");
                                invoceChargeTv.setText("请选择"); //费用类型
                                cabinClass = null;
                                costClassifyId = null;
                            }

                            if("0".equals(invoiceClassifyCode) || "2".equals(invoiceClassifyCode) || "13".equals(invoiceClassifyCode) || "14".equals(invoiceClassifyCode)|| "51".equals(invoiceClassifyCode)){
                                buyLayout.setVisibility(View.VISIBLE);
                                sellLayout.setVisibility(View.VISIBLE);
                                buyLine.setVisibility(View.VISIBLE);
                                sellLine.setVisibility(View.VISIBLE);
                            }else {
                                buyLayout.setVisibility(View.GONE);
                                sellLayout.setVisibility(View.GONE);
                                buyLine.setVisibility(View.GONE);
                                sellLine.setVisibility(View.GONE);
                            }
                        }

                        // Queued whenever the result carries items, even when the item list turns
                        // out empty.
                        calcHandler.removeMessages(calcMessageWhat); //发票类型改变后重新计算税额
                        calcHandler.sendEmptyMessage(calcMessageWhat);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Posts two events on RxBus: one for the invoice list, and one for the main screen's
     * my-invoice menu.
     */
    private void notifyInvoiceRefresh() {
        RxBus.getInstance().post(new InvoiceListRefreshEvent());
        RxBus.getInstance().post(new MainRefreshEvent(HomeMenuType.MY_INVOICE));
    }

    //根据姓名获取证件号码
    private void fetchUserIdCard(String name) {
        // The answer is handled in handleUserInfo, which fills the ID number field.
        ApiManager.getConfigService().getUserByUserName(name)
                .compose(new BaseDataTransformer<UserByUserName>())
                .subscribe(getSubscriber(new ApiCallback<UserByUserName>() {
                    @Override
                    public void onSuccess(UserByUserName model) {
                        handleUserInfo(model);
                    }

                    @Override
                    public void onError(int errType, Throwable e) {
                    }

                    @Override
                    public void onFailed(int errType, String detailMessage) {
                    }
                }, 0, false));



    }

    //数据处理
    private void handleUserInfo(UserByUserName ongoing) {
        // Writes the returned ID number into the card field, replacing any typed value.
        mCardEdit.setText(ongoing.getIdcardNo());
    }

    /**
     * Removes the MediaStore image rows whose DATA column equals the path, then deletes the file
     * itself.
     */
    private void deleteImageFile(String path) {
        File file = new File(path);
        ContentResolver contentResolver = getContentResolver();
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        contentResolver.delete(uri, MediaStore.Images.Media.DATA + "=?", new String[]{path});
        file.delete();
    }

    /**
     * Set when the title confirm button is pressed while the amount field still has focus. The
     * submit is then postponed until the tax calculation answers, whether it succeeds or fails. It
     * is also cleared, and the submit run at once, when a focus loss triggers no calculation.
     */
    private boolean submitAfterCalc = false;

    /**
     * Created without a Looper argument while the activity is built, so it is tied to that
     * thread's looper and handles messages on it.
     */
    Handler calcHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == calcMessageWhat) {
                // Drops any duplicate message still queued, so one pass sends a single calculation
                // request.
                removeMessages(calcMessageWhat);
                requestTaxCalculation();        //税额计算
            }
        }
    };

    /**
     * Shows loadDialog, sends the classify code, date, amounts and every other form field to
     * calculateTax, and hands the answer to handleTaxBean. Failure and error both close the dialog
     * and run any deferred submit.
     */
    private void requestTaxCalculation(){

        loadDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("invoiceClassify", invoiceClassifyCode); //类型
        params.put("invoiceDate", invoiceDateTv.getText().toString().trim());  //日期
        // The "noContainTaxAmount" key carries the stored tax-inclusive total as a double string,
        // for example "560.0". "priceTaxTotal" below carries the raw text of the amount field.
        params.put("noContainTaxAmount", priceTaxTotal + "");      //含税金额
        String files = attachmentView.getSubmitDataStr();


        String remark = invoiceRemarkValueEdit.getText().toString().trim(); //备注

        String statrtStation = mStartSiteEdit.getText().toString().trim();
        String endStation = mSendSiteEdit.getText().toString().trim();
        String trainNumber = mTrafficTypeEdit.getText().toString().trim();

        String ticketNo = mTicketNumberEdit.getText().toString().trim();
        String passenger = mNameEdit.getText().toString().trim();
        String passengerIdCard = mCardEdit.getText().toString().trim();
        String ticketPrice = StrUtils.toPlainAmount(mFarePriceEdit.getText().toString().trim());

        String otherPrice = otherCostsEdit.getText().toString().trim();
        String airportPrice = mBuildingCostsEdit.getText().toString().trim();
        String fuelPrice = fuelCostsEdit.getText().toString().trim();

        //医疗、商户发票的字段
        String medicalOrgType = yl_jg_value.getText().toString().trim();
        String medicalType = yl_yb_value.getText().toString().trim();
        String medical_name = yl_name_value.getText().toString().trim();
        String socialNumber = yl_kh_value.getText().toString().trim();
        // For type 19, the value of yl_name_value is sent as the passenger.
        if ("19".equals(invoiceClassifyCode)) {
            passenger = medical_name;
        }

        String shop = sh_name_value.getText().toString().trim();
        String goods = goods_name_value.getText().toString().trim();

        params.put("id", invoiceId);
        // These are the values captured by the last validateInput run; before any run, the code
        // and check code are null and the number is "".
        params.put("invoiceCode", invoiceCode); //发票代码
        params.put("invoiceNumber", invoiceNumber); //发票号码
        params.put("invoiceClassify", invoiceClassifyCode); //发票类型

        params.put("checkNumber6", checkCode); //校验码
        params.put("costClassify", costClassifyId); //费用分类id

        params.put("statrtStation", statrtStation);
        params.put("endStation", endStation);
        params.put("trainNumber", trainNumber);
        params.put("cabin", cabinClass);
        params.put("passenger", passenger);
        params.put("ticketNo", ticketNo);
        params.put("passengerIdCard", passengerIdCard);
        params.put("ticketPrice", ticketPrice);
        params.put("otherPrice", otherPrice);
        params.put("airportPrice", airportPrice);
        params.put("fuelPrice", fuelPrice);

        params.put("remark", remark);

        params.put("medicalOrgType", medicalOrgType); // 医疗机构类型
        params.put("medicalType", medicalType); //  医疗依据
        params.put("goods", goods); //商品名称
        params.put("shop", shop); //商户
        params.put("socialNumber", socialNumber); // 社会保障卡号
        //发票上的编号/交易单号
        params.put("orderNo", invoiceNumber);
        params.put("billNumber", invoiceNumber);
        // The raw text is sent without toPlainAmount, so any separators or currency sign shown in
        // the field stay in it.
        params.put("priceTaxTotal", invoiceMoneyEditTv.getText().toString());

        String json = JsonUtils.mapToJson(params);
        ApiManager.getConfigService().calculateTax(json)
                .compose(new BaseDataTransformer<TaxBean>())
                .subscribe(getSubscriber(new ApiCallback<TaxBean>() {
                    @Override
                    public void onSuccess(TaxBean model) {
                        handleTaxBean(model);
                    }

                    @Override
                    public void onFailed(int errType, String detailMessage) {
                        loadDialog.dismiss();
                        if (submitAfterCalc) {
                            submitAfterCalc = false;
                            if(validateInput()){
                                submitInvoice();
                            }
                        }
                    }

                    @Override
                    public void onError(int errType, Throwable e) {
                        loadDialog.dismiss();
                        if (submitAfterCalc) {
                            submitAfterCalc = false;
                            if(validateInput()){
                                submitInvoice();
                            }
                        }
                    }
                }, 0, false));
    }

    private void handleTaxBean(TaxBean bean) {
        // A null result changes nothing on screen and runs no deferred submit.
        loadDialog.dismiss();
        if (bean != null) {
            // Kept separately from costClassifyId. submitInvoice overwrites the "costClassify"
            // entry with this value when it is non-empty, so the server-computed class is sent.
            taxCostClassify = bean.getCostClassify();
            String taxValue = bean.getTaxAmount();

            // An empty tax falls back to the bean's tax amount when editing, or to "0" otherwise.
            if(TextUtils.isEmpty(taxValue)){
                if(invoiceBean != null){
                    taxValue = invoiceBean.getTaxAmount();
                }else{
                    taxValue = "0";
                }

            }
            invoiceTaxEdit.setText(taxValue); //后台计算出来的税额

            //用总额减去税额赋值给不含税金额
            double tax = Double.valueOf(taxValue.replace("\uffe5", ""));
            // Uses the stored total from the last focus listener, not the text currently in the
            // amount field.
            double price = priceTaxTotal - tax;
            noTaxAmount = price;
            DecimalFormat df = new DecimalFormat("#.00");
            String priceNo1 = df.format(price);
            // The "#.00" pattern drops a zero integer part, so 0.5 formats as ".50" and becomes
            // "0.50".
            if (priceNo1.startsWith(".")) {
                priceNo1 = "0" + priceNo1;
            }
            invoiceNotaxEditTv.setText(priceNo1);

            String attribute = bean.getInvoiceAttribute();
            if("102".equals(attribute)){
                attributeTv.setText("支出");
            }else if("101".equals(attribute)){
                attributeTv.setText("收入");
            }

            // Only the name is shown here; the matching id is the taxCostClassify sent on submit.
            invoceChargeTv.setText(bean.getCostClassifyName()); //费用类型

            // The deferred submit runs after the no-tax field and attribute are filled, because
            // validateInput requires them to be non-empty.
            if (submitAfterCalc) {
                submitAfterCalc = false;
                if(validateInput()){
                    submitInvoice();
                }
            }


        }
    }

    /**
     * The cast to T is unchecked and erased at runtime, so any Throwable, checked ones included,
     * passes through unwrapped. The RuntimeException return type lets the caller write throw
     * sneakyThrow(t).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}

/*
 * Shows one invoice's OCR recognition result and details, and the operations allowed on it.
 * Arguments supply the invoice, the OCR record, an invoice id and a type. The first load runs
 * once, from whichever of setUserVisibleHint or onCreateView finds the fragment both visible and
 * with bound views. For type "1", refreshHandler calls loadOcrRecords every four seconds until a
 * response ends polling. A fully successful result then gets the template header if needed and
 * hands over to openBusinessModel, which starts the business-model detail screen and finishes the
 * host activity.
 */
package com.sylarel.enplus.ui.main.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.InvoiceListRefreshEvent;
import com.sylarel.enplus.frame.rx.rxBus.event.MainRefreshEvent;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.pub.session.DataStore;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.DecimalUtils;
import com.sylarel.enplus.tools.ImageLoader;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.activity.PreviewBigImageUI;
import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.common.bean.BasePage;
import com.sylarel.enplus.ui.common.customview.DataErrorView;
import com.sylarel.enplus.ui.common.customview.MutilEditText;
import com.sylarel.enplus.ui.common.customview.circulardragmenu.OperaBtnView;
import com.sylarel.enplus.ui.common.customview.operabtn.OnOperaBtnSelectDelegate;
import com.sylarel.enplus.ui.common.customview.operabtn.OperaBtnBean;
import com.sylarel.enplus.ui.common.customview.operabtn.OperaProcessBtn;
import com.sylarel.enplus.ui.common.customview.operabtn.OperaType;
import com.sylarel.enplus.ui.common.fragment.BaseFragment;
import com.sylarel.enplus.ui.common.media.StateColorMapper;
import com.sylarel.enplus.ui.invoice.activity.InvoiceCheckResultActivity;
import com.sylarel.enplus.ui.invoice.activity.InvoiceIdentifyResultActivity;
import com.sylarel.enplus.ui.invoice.bean.InvoiceBean;
import com.sylarel.enplus.ui.invoice.bean.InvoiceCheckResultBean;
import com.sylarel.enplus.ui.invoice.bean.InvoicePower;
import com.sylarel.enplus.ui.invoice.bean.OcrInvoiceBean;
import com.sylarel.enplus.ui.invoice.pub.ChargeAgainstHelper;
import com.sylarel.enplus.ui.invoice.pub.ReimburseHelper;
import com.sylarel.enplus.ui.main.pub.LoadDialogType.LoadingTip;
import com.sylarel.enplus.ui.main.pub.MainMenuConstants.HomeMenuType;
import com.sylarel.enplus.ui.model.activity.BusinessModelActivity;
import com.sylarel.enplus.ui.model.bean.ModelActIntent;
import com.sylarel.enplus.ui.model.bean.ObjectHeaderBean;
import com.sylarel.enplus.ui.model.pub.ModelType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * Implements OnOperaBtnSelectDelegate because setupOperaButtons passes this fragment to
 * operaView.loadView, and taps on the built buttons then arrive in onSelectOpera.
 */
public class OcrInvoiceDetailFragment extends BaseFragment implements OnOperaBtnSelectDelegate {
    //ButterKnife
    @BindView(R.id.invoice_operation_view)
    OperaBtnView operaView;
    @BindView(R.id.invoice_buy_layout)
    LinearLayout invoice_buy_layout;
    @BindView(R.id.invoice_serr_layout)
    LinearLayout invoice_serr_layout;
    @BindView(R.id.invoice_buy_value)
    TextView invoice_buy_value;
    @BindView(R.id.invoice_serr_value)
    TextView invoice_serr_value;
    @BindView(R.id.invoice_im_head)
    ImageView invoice_im_head;
    @BindView(R.id.invoice_result_status)
    TextView checkState;
    @BindView(R.id.invoice_check_status_layout)
    LinearLayout invoice_check_status_layout;
    @BindView(R.id.invoice_check_status_value)
    TextView invoiceCheckStatus;
    @BindView(R.id.invoice_check_value)
    TextView invoiceCheck;
    @BindView(R.id.invoice_result_type)
    TextView resultType;
    @BindView(R.id.invoice_money_value)
    TextView invoiceMoney;
    /**
     * Set by bindInvoiceData only when the OCR record has an attachment whose first file carries a
     * code; onClick prefers it over invoiceBean's image URL.
     */
    private String attachmentImageUrl;
    /**
     * Starts false and is assigned only in loadInvoiceDetail's combiner, and only when the power
     * request succeeds with data; otherwise the previous value stays. It gates the check button
     * and the check-status row in setupOperaButtons.
     */
    private boolean hasPower;
    @BindView(R.id.invoice_notax_value)
    TextView invoiceNotax;
    @BindView(R.id.invoice_tax_value)
    TextView invoiceTax;
    @BindView(R.id.invoice_code_value)
    TextView invoiceCode;
    @BindView(R.id.invoice_number_value)
    TextView invoiceNumber;
    @BindView(R.id.invoice_date_value)
    TextView invoiceDate;
    @BindView(R.id.invoice_attribute_value)
    TextView invoice_attribute_value;
    @BindView(R.id.invoice_charge_value)
    TextView invoice_charge_value;
    @BindView(R.id.invoice_remark_value_edit)
    MutilEditText remarkEdit;
    @BindView(R.id.data_error_layout)
    DataErrorView dataErrorView;
    @BindView(R.id.invoice_content_null)
    LinearLayout invoice_content_null;
    @BindView(R.id.invoice_content_body)
    LinearLayout invoice_im_body;
    @BindView(R.id.refresh_tv)
    TextView mRefreshTv;
    @BindView(R.id.refresh_iv)
    ImageView mRefreshIv;
    @BindView(R.id.start_site_value_tv)
    TextView mStartValue;
    @BindView(R.id.send_site_value)
    TextView mSendValue;
    @BindView(R.id.ticket_number_value)
    TextView mTicketNumberValue;
    @BindView(R.id.traffic_car_value)
    TextView mTrafficCarValue;
    @BindView(R.id.traffic_car_tv)
    TextView mTrafficCarTv;
    @BindView(R.id.seats_value)
    TextView mSeatsValue;
    @BindView(R.id.passengers_name_value_tv)
    TextView mPassengersNameValue;
    @BindView(R.id.id_numbers_value)
    TextView mIdNumbersValue;
    @BindView(R.id.fare_price_value)
    TextView mFarePriceValue;
    @BindView(R.id.other_costs_value)
    TextView mOtherCostsValue;
    @BindView(R.id.other_costs_tv)
    TextView mOtherCostsTv;
    @BindView(R.id.fuel_costs_value)
    TextView mFuelCostsValue;
    @BindView(R.id.building_costs_value)
    TextView mBuildingCostsValue;
    @BindView(R.id.start_site_layout)
    LinearLayout mLayourStart;
    @BindView(R.id.send_site_layout)
    LinearLayout mLayourSend;
    @BindView(R.id.passengers_name_layout)
    LinearLayout mLayourPassengersName;
    @BindView(R.id.id_numbers_layout)
    LinearLayout mLayourIdNumbers;
    @BindView(R.id.seats_layout)
    LinearLayout mLayourSeats;
    @BindView(R.id.building_costs_layout)
    LinearLayout mLayourBuildingCosts;
    @BindView(R.id.traffic_car_layout)
    LinearLayout mLayoutTrafficCar;
    @BindView(R.id.fare_price_layout)
    LinearLayout mLayoutFarePrice;
    @BindView(R.id.invoice_check_layout)
    LinearLayout mLayoutInvoicecCheck;
    @BindView(R.id.invoice_notax_layout)
    LinearLayout mLayoutInvoiceNotax;
    @BindView(R.id.invoice_code_layout)
    LinearLayout mLayoutInvoiceCode;
    @BindView(R.id.invoice_number_layout)
    LinearLayout mLayoutInvoiceNumber;
    @BindView(R.id.fuel_costs_layout)
    LinearLayout mLayoutFuelCosts;
    @BindView(R.id.other_costs_layout)
    LinearLayout mLayoutOtherCosts;
    @BindView(R.id.ticket_number_layout)
    LinearLayout mLayoutTicketnumber;
    @BindView(R.id.err_ocr_tv)
    TextView err_ocr_tv;

    /**
     * Captured in onAttach and used as the context for the image preview dialog.
     */
    private Activity hostActivity;
    private String invoiceId;
    /**
     * Read from the arguments and replaced by loadInvoiceDetail's result; its fields fill the
     * success view, and its id drives delete, check, reimburse and charge-against.
     */
    private InvoiceBean invoiceBean;
    private ReimburseHelper reimburseHelper;
    private ChargeAgainstHelper chargeAgainstHelper;
    /**
     * Created on the first image tap and reused by every later preview.
     */
    private PreviewBigImageUI imagePreviewDialog;
    private View rootView;
    /**
     * Copied from ocrInvoice at the first load; together with invoiceId it selects the OCR batch
     * that loadOcrRecords polls.
     */
    private String imageId;
    private String invoiceType;
    /**
     * Starts from the arguments; each poll response replaces it with the first returned record.
     * While it is null, handleMessage neither polls nor reschedules, so polling ends.
     */
    private OcrInvoiceBean ocrInvoice;
    /**
     * Column header of the fixed OCR template; openBusinessModel dereferences it, so it must be
     * loaded first.
     */
    private ObjectHeaderBean objectHeader;
    /**
     * Reused across calls to setupOperaButtons instead of being reallocated.
     */
    private List<OperaBtnBean> operaBtnList = new ArrayList<>();
    //Handler
    private Handler refreshHandler = new Handler() {
        // Each poll issues the request and then queues the next poll 4 s later. A response that
        // ends polling removes that already queued message. Once onDestroy nulls the field, no
        // further poll is queued.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == ocrRefreshMsg) {
                if (ocrInvoice != null) {
                    loadOcrRecords();
                    if (refreshHandler != null) {
                        refreshHandler.sendEmptyMessageDelayed(ocrRefreshMsg, refreshDelayMs);
                    }
                }
            }
        }
    };
    /**
     * Taken from mRefreshIv's background only in the recognizing state, where that background is
     * the animation set just before.
     */
    private AnimationDrawable refreshAnimation;
    /**
     * Makes the first load run once, even though both setUserVisibleHint and onCreateView can
     * trigger it.
     */
    boolean dataLoaded = false;
    /**
     * Remembers the last visibility hint, so onCreateView can do the first load when the hint
     * arrived before the views were bound.
     */
    boolean userVisible = false;
    boolean pendingLoad = false;
    /**
     * The message code that identifies poll messages; removeMessages uses it to cancel a pending
     * poll.
     */
    private static int ocrRefreshMsg = 100;
    /**
     * 4 000 ms, so a record still recognizing is re-fetched every four seconds.
     */
    private static int refreshDelayMs = 1000 * 4;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        hostActivity = getActivity();
    }

    @Override
    public void initView() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        // operaView is non-null only after ButterKnife.bind in onCreateView, so a hint that
        // arrives earlier is left for onCreateView. Unlike that path, this one does not prefetch
        // the header; handlePage then loads it with isOpen true when recognition succeeds.
        if (isVisibleToUser && !dataLoaded && operaView != null) {
            dataLoaded = true;
            if (ocrInvoice != null) {
                imageId = ocrInvoice.getImageId();
            }
            if (invoiceType != null && invoiceType.equals("1")) {//类型为1时启动轮询
                refreshHandler.sendEmptyMessage(ocrRefreshMsg);
            }
            bindInvoiceData();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_ocr_invoice_detail, container, false);
        pendingLoad = false;
        // getArguments() is dereferenced directly, so the fragment must be created with an
        // arguments Bundle; the four keys read here are the fragment's whole input.
        invoiceBean = (InvoiceBean) getArguments().getSerializable("extra_invoice_data");
        ocrInvoice = (OcrInvoiceBean) getArguments().getSerializable("extra_invoice_data_ocr");
        invoiceId = getArguments().getString("extra_invoice_id");
        invoiceType = getArguments().getString("extra_invoice_type");
        // Binding must precede bindInvoiceData below, because that method writes into the bound
        // views.
        ButterKnife.bind(this, rootView);
        // Covers the case where setUserVisibleHint(true) ran before the views existed and
        // therefore skipped the load.
        if (userVisible && !dataLoaded) {
            dataLoaded = true;
            if (ocrInvoice != null) {
                imageId = ocrInvoice.getImageId();
            }
            if (invoiceType != null && invoiceType.equals("1")) {//类型为1时启动轮询
                refreshHandler.sendEmptyMessage(ocrRefreshMsg);
            }
            bindInvoiceData();
            // Prefetches the template header without opening it, so a later successful poll can
            // call openBusinessModel at once.
            loadObjectHeader(false);
        }

        return rootView;
    }

    /**
     * Needs a non-null invoiceBean for its id. zip emits only after both the invoice and the power
     * request have answered, so hasPower is set before handleInvoice rebuilds the buttons.
     */
    public void loadInvoiceDetail() {
        Observable.zip(ApiManager.getConfigService().getInvoice(invoiceBean.getId()), ApiManager.getConfigService().getInvoicePower(), new Func2<BaseData<InvoiceBean>, BaseData<InvoicePower>, InvoiceBean>() {
            @Override
            public InvoiceBean call(BaseData<InvoiceBean> o, BaseData<InvoicePower> o2) {
                return combineData(o, o2);
            }

            // Returns null when the invoice request failed, whatever the power result; a failed
            // power request only leaves hasPower unchanged.
            private InvoiceBean combineData(BaseData<InvoiceBean> invoice, BaseData<InvoicePower> power) {
                InvoiceBean invoiceBean = null;
                if (invoice.isSuccess()) {
                    if (power.isSuccess() && power.getRspData() != null) {
                        hasPower = power.getRspData().hasPower();
                    }
                    invoiceBean = invoice.getRspData();
                }
                return invoiceBean;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<InvoiceBean>() {
            @Override
            public void onCompleted() {
                closeLoadDialog();
            }

            @Override
            public void onError(Throwable e) {
                // Any stream error hides the operation menu. Unlike onCompleted, this path does
                // not call closeLoadDialog.
                operaView.setVisibility(View.GONE);
            }

            @Override
            public void onNext(InvoiceBean invoiceBean) {
                handleInvoice(invoiceBean);
            }

            // A null bean comes from combineData when the invoice request failed; the menu is
            // hidden and the previous invoiceBean is kept.
            private void handleInvoice(InvoiceBean bean) {
                if (bean != null) {
                    invoiceBean = bean;
                    bindInvoiceData();
                    operaView.setVisibility(View.VISIBLE);
                    setupOperaButtons();
                } else {
                    operaView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * The outcome depends on ocrInvoice.getStatus(): 2 shows the waiting animation, 1 shows the
     * failure panel, and any other value shows invoiceBean's details and rebuilds the menu. A null
     * ocrInvoice shows the no-data view.
     */
    public void bindInvoiceData() {
        if (ocrInvoice != null) {

            if (ocrInvoice.isHasAttachment()) {
                // Only the first file of the attachment list is used. It is read as a string map
                // and needs a "code" entry.
                Map<String, String> fileMap = (Map<String, String>) ocrInvoice.getFiles().get(0);
                if (fileMap != null && fileMap.containsKey("code")) {
                    String attachmentCode = StrUtils.toStr(fileMap.get("code"));
                    // A code that already starts with the external storage path or with "http" is
                    // used as it is: a local file or a full URL.
                    if (attachmentCode.startsWith(Environment.getExternalStorageDirectory() + "") || attachmentCode.startsWith("http")) {
                        attachmentImageUrl = attachmentCode;
                        ImageLoader.loadPlaceholderImage(getActivity(), attachmentImageUrl, R.mipmap.default_no_picture, invoice_im_head);
                    } else {
                        // Any other code is treated as relative and prefixed with the signed-in
                        // user's attachment image base URL.
                        attachmentImageUrl = UserSession.getUserInfo().getAttachmentImgUrl() + attachmentCode;
                        ImageLoader.loadPlaceholderImage(getActivity(), attachmentImageUrl, R.mipmap.default_no_picture, invoice_im_head);
                    }
                } else {
                    // Without a code, the default picture serves as both the image and the
                    // placeholder, and attachmentImageUrl stays unchanged.
                    ImageLoader.loadImageWithPlaceholder(getActivity(), R.mipmap.default_no_picture, R.mipmap.default_no_picture, invoice_im_head);
                }
            } else {
                // Without an attachment, the thumbnail comes from the OCR record, although onClick
                // previews invoiceBean's image URL in this case.
                String imageUrl = ocrInvoice.getImageUrl();
                ImageLoader.loadPlaceholderImage(getActivity(), imageUrl, R.mipmap.default_no_picture, invoice_im_head);
            }

            // Set before the status branch so the recognizing branch can cast the background to
            // AnimationDrawable; the failure branch replaces it with a static icon.
            mRefreshIv.setBackgroundResource(R.drawable.refresh_anim);
            if (ocrInvoice.getStatus() == 2) {
                //识别中
                invoice_content_null.setVisibility(View.VISIBLE);
                mRefreshIv.setVisibility(View.VISIBLE);
                invoice_im_body.setVisibility(View.GONE);
                refreshAnimation = (AnimationDrawable) mRefreshIv.getBackground();
                refreshAnimation.start();
            } else if (ocrInvoice.getStatus() == 1) {
                //失败
                invoice_content_null.setVisibility(View.VISIBLE);
                invoice_im_body.setVisibility(View.GONE);
                mRefreshIv.setVisibility(View.VISIBLE);
                err_ocr_tv.setVisibility(View.GONE);
                mRefreshTv.setText(R.string.ocr_err);
                mRefreshTv.setTextColor(getResources().getColor(R.color.color_red_ccfa3c55));
                // The record's own reason is shown unless it is empty or the generic "识别失败" text;
                // otherwise invoiceBean's reason is tried, but only when invoiceBean is actually
                // an OcrInvoiceBean.
                if (!TextUtils.isEmpty(ocrInvoice.getFailReason()) && !"识别失败".equals(ocrInvoice.getFailReason())) {
                    err_ocr_tv.setText(ocrInvoice.getFailReason());
                    err_ocr_tv.setVisibility(View.VISIBLE);
                } else {
                    if (invoiceBean instanceof OcrInvoiceBean && !TextUtils.isEmpty(((OcrInvoiceBean) invoiceBean).getFailReason()) && !"识别失败".equals(((OcrInvoiceBean) invoiceBean).getFailReason())) {
                        err_ocr_tv.setText(((OcrInvoiceBean) invoiceBean).getFailReason());
                        err_ocr_tv.setVisibility(View.VISIBLE);
                    } else {
                        err_ocr_tv.setVisibility(View.GONE);
                    }
                }
                mRefreshIv.setBackgroundResource(R.mipmap.notice_rebook_icon);
            } else {
                //成功
                invoice_content_null.setVisibility(View.GONE);
                invoice_im_body.setVisibility(View.VISIBLE);
                dataErrorView.hide();
                dataErrorView.setVisibility(View.GONE);

                // The success branch dereferences invoiceBean throughout, so it must be non-null
                // whenever the status is neither 1 nor 2.
                invoiceMoney.setText(DecimalUtils.formatMoneyString(invoiceBean.getPriceTaxTotal()));
                invoiceTax.setText(DecimalUtils.formatMoneyString(invoiceBean.getTaxAmount()));

                // Classifies "10" and "11" show the trip rows and hide the check code, invoice
                // code and invoice number rows.
                if ("10".equals(invoiceBean.getInvoiceClassify()) || "11".equals(invoiceBean.getInvoiceClassify())) {
                    //	行程信息
                    mLayourStart.setVisibility(View.VISIBLE);
                    mLayourSend.setVisibility(View.VISIBLE);
                    mLayoutTicketnumber.setVisibility(View.VISIBLE);
                    mLayoutTrafficCar.setVisibility(View.VISIBLE);
                    mLayourPassengersName.setVisibility(View.VISIBLE);
                    mLayourIdNumbers.setVisibility(View.VISIBLE);
                    mLayourSeats.setVisibility(View.VISIBLE);
                    mLayoutFarePrice.setVisibility(View.VISIBLE);
                    mLayoutOtherCosts.setVisibility(View.VISIBLE);

                    mStartValue.setText(invoiceBean.getStatrtStation());
                    mSendValue.setText(invoiceBean.getEndStation());
                    mTicketNumberValue.setText(invoiceBean.getTicketNo());

                    // "11" relabels the rows and adds airport and fuel costs. "10" replaces the
                    // amount set above with the ticket price: a price-tax total of 120 and a
                    // ticket price of 100 display as 100.00.
                    if ("11".equals(invoiceBean.getInvoiceClassify())) {
                        mTrafficCarTv.setText("航空班次");
                        mOtherCostsTv.setText("其他费用");
                        mLayourBuildingCosts.setVisibility(View.VISIBLE);
                        mLayoutFuelCosts.setVisibility(View.VISIBLE);
                        mBuildingCostsValue.setText(invoiceBean.getAirportPrice());
                        mFuelCostsValue.setText(invoiceBean.getFuelPrice());
                    } else {
                        invoiceMoney.setText(DecimalUtils.toTwoDecimalString(invoiceBean.getTicketPrice()));
                    }

                    mTrafficCarValue.setText(invoiceBean.getTrainNumber());
                    mSeatsValue.setText(invoiceBean.getCabins());
                    mPassengersNameValue.setText(invoiceBean.getPassenger());
                    mIdNumbersValue.setText(invoiceBean.getPassengerIdCard());

                    //	隐藏校验码、发票代码、发票号码三项
                    mLayoutInvoicecCheck.setVisibility(View.GONE);
                    mLayoutInvoiceCode.setVisibility(View.GONE);
                    mLayoutInvoiceNumber.setVisibility(View.GONE);
                }
                // Classifies "10", "11" and "12" hide the amount-without-tax row, even though its
                // value is still written below.
                if ("10".equals(invoiceBean.getInvoiceClassify())
                        || "11".equals(invoiceBean.getInvoiceClassify())
                        || "12".equals(invoiceBean.getInvoiceClassify())) {
                    //	不含税金额
                    mLayoutInvoiceNotax.setVisibility(View.GONE);
                }
                resultType.setText(invoiceBean.getInvoiceClassifyName());
                invoiceNumber.setText(invoiceBean.getInvoiceNumber());
                invoiceCode.setText(invoiceBean.getInvoiceCode());
                invoiceDate.setText(invoiceBean.getInvoiceDate());
                invoiceNotax.setText(DecimalUtils.formatMoneyString(invoiceBean.getNoContainTaxAmount()));
                invoiceCheck.setText(invoiceBean.getCheckNumber6());

                mFarePriceValue.setText(DecimalUtils.toTwoDecimalString(invoiceBean.getTicketPrice()));
                mOtherCostsValue.setText(DecimalUtils.toTwoDecimalString(invoiceBean.getOtherPrice()));

                checkState.setText(invoiceBean.getExpenseStatusName());
                checkState.setTextColor(getResources().getColor(StateColorMapper.getStateColor(invoiceBean.getExpenseStatusName())));
                checkState.setBackground(invoiceBean.getStatusBg(getActivity()));
                invoiceCheckStatus.setText(invoiceBean.getCheckStatusName());
                invoiceCheckStatus.setTextColor(getResources().getColor(StateColorMapper.getStateColor(invoiceBean.getCheckStatusName())));

                remarkEdit.setText(invoiceBean.getRemark());
                remarkEdit.setCanEdit(false);

                // Only "101" and "102" map to a label; any other attribute leaves the view's
                // current text.
                String invoiceAttribute = invoiceBean.getInvoiceAttribute();
                if ("101".equals(invoiceAttribute)) {
                    invoice_attribute_value.setText("收入");
                } else if ("102".equals(invoiceAttribute)) {
                    invoice_attribute_value.setText("支出");
                }
                invoice_charge_value.setText(invoiceBean.getCostClassifyName());

                // The buyer and seller rows are shown only for classifies "0", "2", "13", "14" and
                // "51".
                if ("0".equals(invoiceBean.getInvoiceClassify()) || "2".equals(invoiceBean.getInvoiceClassify()) || "13".equals(invoiceBean.getInvoiceClassify()) ||
                        "14".equals(invoiceBean.getInvoiceClassify()) || "51".equals(invoiceBean.getInvoiceClassify())) {
                    invoice_buy_layout.setVisibility(View.VISIBLE);
                    invoice_serr_layout.setVisibility(View.VISIBLE);
                    invoice_buy_value.setText(invoiceBean.getPurchaserName());
                    invoice_serr_value.setText(invoiceBean.getSellerName());
                }

                // Buttons are rebuilt only in the success state; the waiting and failure states
                // leave the menu as it was.
                setupOperaButtons();
            }
        } else {
            // A null OCR record hides the operation menu and shows the no-data view instead of any
            // invoice fields.
            operaView.setVisibility(View.GONE);
            dataErrorView.setNodata();
            dataErrorView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示大图
     */
    @SingleClick
    @OnClick(R.id.invoice_im_head)
    public void onClick(View view) {
        // Guards the shared click handler; only the invoice image opens the preview.
        if (view.getId() != R.id.invoice_im_head) {
            return;
        }
        // The attachment URL wins when set; otherwise a null invoiceBean cancels the preview.
        String imageUrl;
        if (!StrUtils.isEmpty(attachmentImageUrl)) {
            imageUrl = attachmentImageUrl;
        } else {
            if (invoiceBean == null) {
                return;
            }
            imageUrl = invoiceBean.getImageUrl();
        }
        showImagePreview(imageUrl);
    }

    /**
     * The preview always shows exactly one image, anchored on the invoice thumbnail.
     */
    private void showImagePreview(String imageUrl) {
        List<ImageView> clickImages = new ArrayList<>();
        clickImages.add(invoice_im_head);
        List<String> imageUrls = new ArrayList<>();
        imageUrls.add(imageUrl);
        // The first tap constructs the dialog. Later taps call show(), setChat(false), showImages
        // and the dismiss listener in the same order on the same instance.
        if (imagePreviewDialog == null) {
            imagePreviewDialog = new PreviewBigImageUI(hostActivity);
            imagePreviewDialog.show();
            imagePreviewDialog.setChat(false);
            imagePreviewDialog.showImages(invoice_im_head, clickImages, imageUrls);
            imagePreviewDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    imagePreviewDialog.dismiss();
                }
            });
        } else {
            imagePreviewDialog.show();
            imagePreviewDialog.setChat(false);
            imagePreviewDialog.showImages(invoice_im_head, clickImages, imageUrls);
            imagePreviewDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    imagePreviewDialog.dismiss();
                }
            });
        }
    }

    /**
     * Queries the OCR batch for invoiceId and imageId. The callbacks decide whether polling stops,
     * an error is shown or the detail screen opens.
     */
    private void loadOcrRecords() {
        ApiManager.getConfigService().getOcrBatchByImage(invoiceId, imageId)
                .compose(new BaseDataTransformer<BasePage<ArrayList<OcrInvoiceBean>>>())
                .subscribe(getSubscriber(new ApiCallback<BasePage<ArrayList<OcrInvoiceBean>>>() {
                    @Override
                    public void onSuccess(BasePage<ArrayList<OcrInvoiceBean>> o) {
                        handlePage(o);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        // A failed or erroring request stops polling at once, and the view keeps
                        // its current state.
                        Log.i("OCR_ERR", msg);
                        refreshHandler.removeMessages(ocrRefreshMsg);
                    }

                    @Override
                    public void onError(int code, Throwable e) {
                        Log.i("OCR_ERR", "--->" + code);
                        refreshHandler.removeMessages(ocrRefreshMsg);
                    }

                    // A null or empty page returns without touching the handler, so polling
                    // continues.
                    private void handlePage(BasePage<ArrayList<OcrInvoiceBean>> invoicePage) {
                        ArrayList<OcrInvoiceBean> invoiceList = invoicePage != null ? invoicePage.getRecords() : null;
                        if (invoicePage == null || invoiceList == null || invoiceList.size() <= 0) {
                            if (invoiceList == null || invoiceList.size() <= 0 || invoiceList.get(0) == null || invoiceList.get(0).getStatus() != 1)
                                return;
                            //识别失败
                            refreshHandler.removeMessages(ocrRefreshMsg);
                            showOcrError(invoiceList);
                            return;
                        }
                        // 全部识别结束后停止轮询
                        boolean OCR_ALL_FINISH = true;
                        for (OcrInvoiceBean bean : invoiceList) {
                            if (bean.getStatus() == 2) {
                                OCR_ALL_FINISH = false;
                                break;
                            }
                        }
                        if (OCR_ALL_FINISH) {
                            refreshHandler.removeMessages(ocrRefreshMsg);
                        }
                        // Only the first record drives the view. Success requires its status 0 and
                        // its first invoice-info status 0.
                        ocrInvoice = invoiceList.get(0);
                        //识别成功后打开业务模板详情
                        if (ocrInvoice != null && ocrInvoice.getStatus() == 0 && ocrInvoice.getInvoiceInfoList() != null && ocrInvoice.getInvoiceInfoList().size() > 0
                                && ocrInvoice.getInvoiceInfoList().get(0).getStatus() == 0) {
                            // The success path resets the shared list and position, so
                            // openBusinessModel always receives one map at index 0.
                            extraDataList.clear();
                            currentPosition = 0;
                            Map<String, Object> dataMap = new HashMap<>();
                            if (ocrInvoice.getInvoiceInfoList() != null && ocrInvoice.getInvoiceInfoList().size() > 0) {
                                // Inside the loop, ocrInvoice is the loop element and shadows the
                                // field. Each entry with invoice info overwrites "id", so the last
                                // one wins.
                                for (OcrInvoiceBean ocrInvoice : ocrInvoice.getInvoiceInfoList()) {
                                    if (ocrInvoice.getInvoiceInfo() != null)
                                        dataMap.put("id", ocrInvoice.getInvoiceInfo().getId());
                                }
                            }
                            extraDataList.add(dataMap);
                            // Opens immediately when the header was prefetched; otherwise it
                            // fetches the header and opens from its callback.
                            if (objectHeader == null) {
                                loadObjectHeader(true);
                            } else {
                                openBusinessModel();
                            }
                            return;
                        }
                        // A first record still at status 2 keeps polling and changes nothing on
                        // screen.
                        if (ocrInvoice.getStatus() == 2) {
                            return;
                        }
                        // Any other outcome counts as failure: for example, status 0 with a first
                        // invoice-info status of 1 stops polling and shows the error.
                        refreshHandler.removeMessages(ocrRefreshMsg);
                        showOcrError(invoiceList);
                    }
                }, 0));
    }

    /**
     * Does nothing for a null or empty list; otherwise it switches to the failure panel with the
     * retry icon.
     */
    private void showOcrError(ArrayList<OcrInvoiceBean> invoiceList) {
        if (invoiceList != null && invoiceList.size() != 0) {
            invoice_im_body.setVisibility(View.GONE);
            invoice_content_null.setVisibility(View.VISIBLE);
            mRefreshIv.setVisibility(View.VISIBLE);
            mRefreshTv.setTag("");
            mRefreshTv.setTextColor(getResources().getColor(R.color.color_red_ccfa3c55));
            mRefreshTv.setText(R.string.ocr_err);
            mRefreshIv.setBackgroundResource(R.mipmap.notice_rebook_icon);
            String failReason = invoiceList.get(0).getFailReason();

            // The first invoice-info's reason takes priority, and an empty one falls back to the
            // record's reason: info "" with record "blurred" shows "blurred".
            if (invoiceList.get(0).getInvoiceInfoList() != null && invoiceList.get(0).getInvoiceInfoList().size() > 0) {
                failReason = invoiceList.get(0).getInvoiceInfoList().get(0).getFailReason();
                if (TextUtils.isEmpty(failReason)) {
                    failReason = invoiceList.get(0).getFailReason();
                }
            }

            // The generic "识别失败" text and empty reasons are hidden instead of being repeated under
            // the failure title.
            if (!TextUtils.isEmpty(failReason) && !"识别失败".equals(failReason)) {
                err_ocr_tv.setText(failReason);
                err_ocr_tv.setVisibility(View.VISIBLE);
            } else {
                err_ocr_tv.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling the handler stops rescheduling in handleMessage. Messages already queued are
        // removed first, and loadOcrRecords callbacks still use refreshHandler directly.
        refreshHandler.removeMessages(ocrRefreshMsg);
        refreshHandler = null;
    }

    /**
     * Rebuilds the operation menu from invoiceBean's state. operaBtnList is a field; loadView
     * keeps that same list, so operaView.clearData() empties it and each call starts afresh.
     */
    protected void setupOperaButtons() {
        operaView.setVisibility(View.VISIBLE);
        operaView.clearData();

        // An unused invoice gets edit, reimburse and delete. The list order is edit, reimburse,
        // delete, charge-against, check; an unused tax invoice with power and canCheck therefore
        // shows four buttons.
        if (invoiceBean.isUnUsed()) {
            OperaBtnBean editBtn = new OperaBtnBean();
            editBtn.setOperaType(OperaType.EDIT);
            editBtn.setIcon("2");
            editBtn.setBtnName(getString(R.string.edit));
            operaBtnList.add(editBtn);

            OperaBtnBean reimburseBtn = new OperaBtnBean();
            reimburseBtn.setOperaType(OperaType.REIMBURSE);
            reimburseBtn.setIcon("101");
            reimburseBtn.setBtnName(getString(R.string.business_process));
            operaBtnList.add(reimburseBtn);
        }

        // Delete is also offered for an unsubmitted invoice, which gets no edit or reimburse.
        if (invoiceBean.isUnSubmit() || invoiceBean.isUnUsed()) {
            OperaBtnBean deleteBtn = new OperaBtnBean();
            deleteBtn.setOperaType(OperaType.DELETE);
            deleteBtn.setIcon("10");
            deleteBtn.setBtnName(getString(R.string.delete));
            operaBtnList.add(deleteBtn);
        }

        // Charge-against is identified by a button key instead of an icon code.
        if (invoiceBean.isUsed()) {
            OperaBtnBean chargeAgainstBtn = new OperaBtnBean();
            chargeAgainstBtn.setOperaType(OperaType.CHARGE_AGAINST);
            chargeAgainstBtn.setBtnKey(OperaProcessBtn.CHARGE_AGAINST.getKey());
            chargeAgainstBtn.setBtnName(getString(R.string.charge_against));
            operaBtnList.add(chargeAgainstBtn);
        }

        // Both the check button and the check-status row need a tax invoice and hasPower. The row
        // is shown even when isCanCheck is false and no button is added.
        if (invoiceBean.isTaxInvoice() && hasPower) {
            if (invoiceBean.isCanCheck()) {
                OperaBtnBean checkBtn = new OperaBtnBean();
                checkBtn.setIcon("102");
                checkBtn.setOperaType(OperaType.CHECK);
                checkBtn.setBtnName(getString(R.string.check_invoice));
                operaBtnList.add(checkBtn);
            }
            invoice_check_status_layout.setVisibility(View.VISIBLE);
        } else {
            invoice_check_status_layout.setVisibility(View.GONE);
        }
        // The operation view is handed this fragment as its selection delegate.
        operaView.loadView(operaBtnList, this);
    }

    @Override
    public void onSelectOpera(OperaBtnBean bean) {
        // Each branch acts on the current invoiceBean's id or object at the moment of the tap.
        switch (bean.getOperaType()) {
            case CHARGE_AGAINST:
                // Helpers are created on first use and reused for later taps.
                if (chargeAgainstHelper == null) {
                    chargeAgainstHelper = new ChargeAgainstHelper(getBaseActivity());
                }
                chargeAgainstHelper.chargeAgainstInvoice(invoiceBean.getId());
                break;
            case EDIT:
                InvoiceIdentifyResultActivity.launch(getActivity(), 2, invoiceBean);
                break;
            case DELETE:
                deleteInvoice();
                break;
            case REIMBURSE:
                if (reimburseHelper == null) {
                    reimburseHelper = new ReimburseHelper(getBaseActivity());
                }
                reimburseHelper.reimburseInvoice(invoiceBean.getId());
                break;
            case CHECK:
                checkInvoice();
                break;
            default:
                break;
        }
    }

    /**
     * On success it refreshes the list and home screens and closes the host activity. The failure
     * callbacks take no action here.
     */
    private void deleteInvoice() {
        getBaseActivity().showLoadDialog(LoadingTip.DELETE);
        ApiManager.getConfigService().deleteInvoice(invoiceBean.getId())
                .compose(new BaseDataTransformer<Object>())
                .subscribe(getSubscriber(new ApiCallback<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        // Events are posted before finish() so the list and home screens refresh
                        // the removed invoice.
                        postRefreshEvents();
                        getActivity().finish();
                    }

                    @Override
                    public void onError(int code, Throwable e) {
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                    }
                }));
    }

    private void checkInvoice() {
        getBaseActivity().showLoadDialog(LoadingTip.PROCESS);
        ApiManager.getConfigService().checkInvoices(invoiceBean.getId())
                .compose(new BaseDataTransformer<List<InvoiceCheckResultBean>>())
                .subscribe(getSubscriber(new ApiCallback<List<InvoiceCheckResultBean>>() {
                    @Override
                    public void onSuccess(List<InvoiceCheckResultBean> checkResult) {
                        handleResult(checkResult);
                    }

                    @Override
                    public void onError(int code, Throwable e) {
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                    }

                    // The result screen opens only when at least one check result came back; an
                    // empty list leaves the screen unchanged.
                    private void handleResult(List<InvoiceCheckResultBean> checkResult) {
                        if (checkResult != null && checkResult.size() > 0) {
                            InvoiceCheckResultActivity.start(getContext(), invoiceBean.getId());
                            postRefreshEvents();
                        }
                    }
                }));
    }

    /**
     * Notifies the invoice list and the home screen's my-invoice entry that the data changed.
     */
    private void postRefreshEvents() {
        RxBus.getInstance().post(new InvoiceListRefreshEvent());
        RxBus.getInstance().post(new MainRefreshEvent(HomeMenuType.MY_INVOICE));
    }

    /**
     * Filled by handlePage with one map holding the recognized invoice id. It is handed to the
     * detail screen through DataStore.
     */
    List<Map<String, Object>> extraDataList = new ArrayList<>();
    /**
     * This class sets it only to 0, so openBusinessModel reads the first map.
     */
    int currentPosition = 0;

    /**
     * Expects objectHeader to be loaded; both callers ensure this first. It ends by finishing the
     * host activity.
     */
    private void openBusinessModel() {
        if (extraDataList != null) {
            // An empty list, or a position past its end, opens nothing.
            if (extraDataList.size() <= currentPosition)
                return;
            Map<String, Object> dataMap = extraDataList.get(currentPosition);
            // The template id must equal the literal in loadObjectHeader, so the header and the
            // detail screen describe the same template.
            ModelActIntent actIntent = new ModelActIntent.Builder()
                    .setTemplateId("180824142656336672")//OCR发票识别模板Id 写死 ID
                    .setDataId(String.valueOf(dataMap.get("id")))
                    .setModelType(ModelType.DETAIL)
                    .build();

            // The list is stored under a key built from the same id, so the detail screen can look
            // it up from its data id.
            DataStore.getInstance().put("extra_data" + StrUtils.toStr(dataMap.get("id")), extraDataList);
            actIntent.setCurrPosition(currentPosition);

            if (objectHeader.isHasAddBtn()) {
                actIntent.putParamsValue("add_btn", objectHeader.getAddBtn());
            }

            // A header type of "4" switches the business type off for the detail screen.
            if ("4".equals(objectHeader.getType()))
                actIntent.setBusinessType(false);

            BusinessModelActivity.start(getActivity(), actIntent);
            getActivity().finish();
        }
    }

    /**
     * Fetches the column header for the fixed OCR template. With isOpen true it opens the detail
     * screen on success; a failed request leaves objectHeader null and opens nothing.
     */
    private void loadObjectHeader(boolean isOpen) {
        ApiManager.getReportService().listColumns("180824142656336672", null, "")
                .compose(new BaseDataTransformer<ObjectHeaderBean>())
                .subscribe(((BaseActivity) getActivity()).getSubscriber(new ApiCallback<ObjectHeaderBean>() {
                    @Override
                    public void onError(int code, Throwable e) {
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                    }

                    @Override
                    public void onSuccess(ObjectHeaderBean objectHeaderBean) {
                        handleHeader(objectHeaderBean);
                    }

                    private void handleHeader(ObjectHeaderBean objectHeaderBean) {
                        // A null header is ignored. Otherwise the column list is prepared before
                        // any open, so the detail screen gets a ready header.
                        if (objectHeaderBean != null) {
                            objectHeader = objectHeaderBean;
                            if (objectHeader.isHasColList()) {
                                objectHeader.initColList();
                            }
                            if (isOpen) {
                                openBusinessModel();
                            }
                        }
                    }
                }, 2, false));

    }
}

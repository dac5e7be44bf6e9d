/*
 * Shows one car-rental order node. It fetches the order detail for the id and parent id given in
 * the launch intent, then inflates one of two content layouts depending on whether the approval
 * section is shown. It fills route, price, driver, sharing and change-history views from the
 * returned order and flow data. Flow buttons are dispatched through onSelectOpera to submit,
 * approve, reject, add-sign, transfer, end or recall requests, each sent through runOperation and
 * finished by refreshAfterOperation. Picker screens report back through onActivityResult by
 * request code and feed those same requests, while the bottom action button, the rate/complain bar
 * and the share icon drive cancelling, rebooking, rating, complaining and sharing.
 */
package com.sylarel.enplus.ui.trip.car_rental.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.DrawerLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.HighlightOptions;
import com.app.hubert.guide.model.RelativeGuide;
import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.MainRefreshEvent;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.DecimalUtils;
import com.sylarel.enplus.tools.FileOpenUtils;
import com.sylarel.enplus.tools.GuideUtils;
import com.sylarel.enplus.tools.ImageLoader;
import com.sylarel.enplus.tools.PreferenceUtils;
import com.sylarel.enplus.tools.ScreenUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.bill.activity.AddSignOldActivity;
import com.sylarel.enplus.ui.bill.activity.BillDestributeActivity;
import com.sylarel.enplus.ui.bill.adapter.BillProcessAdapter;
import com.sylarel.enplus.ui.bill.bean.BillNoticeBean;
import com.sylarel.enplus.ui.bill.bean.BillProcessBean;
import com.sylarel.enplus.ui.bill.bean.RejectNoteBean;
import com.sylarel.enplus.ui.bill.customview.AddSingDialog;
import com.sylarel.enplus.ui.bill.customview.BillSlideScrollView;
import com.sylarel.enplus.ui.bill.customview.RejectDialog;
import com.sylarel.enplus.ui.bill.holder.BillApproveView;
import com.sylarel.enplus.ui.bill.holder.BillFreeApproveView;
import com.sylarel.enplus.ui.bill.holder.BillNoticeView;
import com.sylarel.enplus.ui.bill.pub.AddSignType;
import com.sylarel.enplus.ui.bill.pub.BillOperaAction;
import com.sylarel.enplus.ui.chat.ui.activity.ContactsActivity;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.activity.SelectPersonUI;
import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.common.bean.PersonBean;
import com.sylarel.enplus.ui.common.bean.SelectPersonOptions;
import com.sylarel.enplus.ui.common.bean.SelectPersonType;
import com.sylarel.enplus.ui.common.customview.BaseCommonDialog;
import com.sylarel.enplus.ui.common.customview.ComAlertDialog;
import com.sylarel.enplus.ui.common.customview.ScrollListView;
import com.sylarel.enplus.ui.common.customview.TwoButtonBottonView;
import com.sylarel.enplus.ui.common.customview.circulardragmenu.OperaBtnView;
import com.sylarel.enplus.ui.common.customview.operabtn.OnOperaBtnSelectDelegate;
import com.sylarel.enplus.ui.common.customview.operabtn.OperaBtnBean;
import com.sylarel.enplus.ui.common.customview.operabtn.OperaProcessBtn;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectDialog;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectListener;
import com.sylarel.enplus.ui.common.media.StateColorMapper;
import com.sylarel.enplus.ui.company_circle.widget.span.ColorClickableSpan;
import com.sylarel.enplus.ui.main.pub.LoadDialogType.LoadingTip;
import com.sylarel.enplus.ui.main.pub.MainMenuConstants.HomeMenuType;
import com.sylarel.enplus.ui.trip.car_rental.bean.CarOrderDetailBean;
import com.sylarel.enplus.ui.trip.car_rental.bean.FlowInfo;
import com.sylarel.enplus.ui.trip.car_rental.bean.OrderInfo;
import com.sylarel.enplus.ui.trip.car_rental.bean.RequestInfoBean;
import com.sylarel.enplus.ui.trip.route.activity.CarComplainActivity;
import com.sylarel.enplus.ui.trip.route.activity.CarComplainDetailActivity;
import com.sylarel.enplus.ui.trip.route.adapter.CarPriceAdapter;
import com.sylarel.enplus.ui.trip.route.adapter.ChangeInfoAdapter;
import com.sylarel.enplus.ui.trip.route.bean.CarPriceBean;
import com.sylarel.enplus.ui.trip.route.bean.ChangeInfosBean;
import com.sylarel.enplus.ui.trip.route.customview.CarJudgementDialog;
import com.sylarel.enplus.ui.trip.route.customview.OverView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * 用车详情
 */
public class CarOrderDetailActivity extends BaseActivity implements View.OnClickListener, AddSingDialog.AddSignListener, RejectDialog.RejectListener, TwoButtonBottonView.TwoButtonOnClickListener, OperaBtnView.GuideListener, OnOperaBtnSelectDelegate, CarJudgementDialog.ResultCallback {

    /**
     * Launches the screen with the order id under the extra "id" and the parent id under "pId".
     * initView reads both back under the same keys and loadOrderDetail sends them as the query
     * pair, so any caller must use exactly these key names.
     */
    public static void start(Context context, String id, String pId) {
        Intent intent = new Intent(context, CarOrderDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("pId", pId);
        context.startActivity(intent);
    }

    /**
     * Both ids are read from the launch intent in initView and passed unchanged to the detail
     * query.
     */
    private String parentId;
    private String orderId;
    /**
     * Order part of the detail response, set in fillOrderInfo. Click handlers and request builders
     * read it without a null check, so they rely on the detail load having succeeded first.
     */
    private OrderInfo orderInfo;
    /**
     * Whole detail response from the last successful query. Its workflow info and order info
     * decide the layout variant, the visible buttons and the arguments of every flow request.
     */
    CarOrderDetailBean detailBean;
    private BillApproveView approveView;
    private BillProcessAdapter processAdapter;
    private BillFreeApproveView freeApproveView;
    private BillNoticeView noticeView;
    private LayoutInflater inflater;
    /**
     * Fare rows from the price-detail request. While this is null, a tap on the price row fetches
     * them; once it is set, the tap only toggles the list.
     */
    List<CarPriceBean> priceList;
    CarPriceAdapter priceAdapter;

    /**
     * Request code for the complaint form. onActivityResult matches the literal 1001 to update the
     * complaint flag when that form returns OK.
     */
    private final int requestCode = 1001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_car_detail);
        // Kept for fillOrderInfo, which inflates the order content only after the detail response
        // arrives, long after onCreate.
        inflater = LayoutInflater.from(this);
    }

    @Override
    public void initView() {
        // loadOrderDetail, started from initData, sends these two values as the query key.
        orderId = getIntent().getStringExtra("id");
        parentId = getIntent().getStringExtra("pId");

        titlebar.initBackButton();
        // These views belong to the activity layout itself. The order views are different:
        // bindOrderViews looks them up later inside the inflated content.
        rightBackLayout = findViewById(R.id.layout_right_back);
        processListView = findViewById(R.id.right_listview);
        rightLayout = findViewById(R.id.right);
        mainLayout = findViewById(R.id.activity_car_detail_main_layout);
        drawerLayout = findViewById(R.id.drawerlayout);
        noDataLayout = findViewById(R.id.data_nodata_layout);
        titleMainText = findView(R.id.base_title_maintitle_txt);
        titleBackLayout = findViewById(R.id.base_title_back_layout);

        // The base title reads node detail, while the inflated content sets its own inner title to
        // car detail in fillOrderInfo.
        titleMainText.setText("节点详情");
        titleBackLayout.setOnClickListener(this);
        rightBackLayout.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        // The detail query is the single entry point for filling the screen; everything else is
        // built inside its success callback.
        loadOrderDetail();
    }

    /**
     * Requests the detail behind a loading dialog. Failure, error and a null body all lock the
     * process drawer closed and show the empty layout with a retry warning. A non-null body hides
     * those views and hands off to fillOrderInfo.
     */
    private void loadOrderDetail() {
        showLoadDialog(LoadingTip.LOAD);
        ApiManager.getOrgService()
                .queryCarOrderDetail(orderId, parentId)
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<CarOrderDetailBean>() {
                    @Override
                    public void onFailed(final int eCode, final String errorMsg) {
                        // Locking the drawer closed stops the empty process list from being swiped
                        // open when no workflow data arrived.
                        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                        noDataLayout.setVisibility(View.VISIBLE);
                        dataErrorView.setRetryWarn(eCode);
                    }

                    @Override
                    public void onError(int eCode, Throwable e) {
                        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                        noDataLayout.setVisibility(View.VISIBLE);
                        dataErrorView.setRetryWarn(eCode);
                    }

                    @Override
                    public void onSuccess(CarOrderDetailBean data) {
                        // A successful call can still carry no body. That case reuses the failure
                        // presentation, with warning code 1006.
                        if (data != null) {
                            noDataLayout.setVisibility(View.GONE);
                            dataErrorView.hide();
                            // Stored before fillOrderInfo runs, because that method and the later
                            // handlers read detailBean rather than the callback argument.
                            detailBean = data;
                            fillOrderInfo();
                        } else {
                            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                            noDataLayout.setVisibility(View.VISIBLE);
                            dataErrorView.setRetryWarn(1006);
                        }
                    }
                }, 2));
    }

    /**
     * The view fields below are assigned in bindOrderViews from whichever content layout was
     * inflated, or in initView for the activity-level ones, and stay null until then.
     */
    private LinearLayout backLayout, rootLayout, shareIconLayout;
    private TextView titleText, dateText, weekText, statusText, goText, timeText, arrivalText, priceText, passengerText, complaintText, evaluationText;
    private TextView driverNameText, driverCarTypeText, driverCarNoText, orderIdText;
    private TextView reservationDateText, reservationStatusText, reservationReasonText, reservationTypeText;
    private ImageView driverAvatarView, priceIcon, callIcon, locationIcon, changeInfoTitleIcon;
    private LinearLayout carInfoLayout, approveLayout, reservationInfoLayout, didiOperationLayout, serviceLayout, orderLayout;
    private LinearLayout shareLayout, priceLayout, priceDetailLayout, rightBackLayout;
    private BillSlideScrollView slideScrollView;
    private TwoButtonBottonView twoButtonView;
    private TextView sharePersonText, servicePhoneText;
    private ListView priceDetailListView;
    private ScrollView contentScrollView;
    private ListView processListView;
    private RelativeLayout rightLayout, changeInfoTitleLayout,standMemoLayout;
    private ScrollListView changeInfoListView;
    private LinearLayout mainLayout;
    private DrawerLayout drawerLayout;
    /**
     * Set true when a process-list request fails or errors, and reset to false after a success.
     * While true, opening the drawer or pressing the process button requests the list again;
     * otherwise opening the drawer only scrolls the loaded list to its pending step.
     */
    private boolean processLoaded = false;
    //审批
    private OperaBtnView operaBtnView;
    private Button didiOperationBtn;
    private LinearLayout noDataLayout;

    private TextView titleMainText;
    private LinearLayout titleBackLayout;

    private TextView standMemoText, standMemoLabel;

    /**
     * Looks up every order view inside the given content root and routes its click targets to
     * onClick. Both layout variants are bound through here, so every id that receives a listener
     * below must exist in the inflated layout, since a null lookup would throw on
     * setOnClickListener.
     */
    private void bindOrderViews(View rootNode) {

        backLayout = rootNode.findViewById(R.id.layout_back);
        rootLayout = rootNode.findViewById(R.id.layout_root);
        titleText = rootNode.findViewById(R.id.tv_title);
        shareIconLayout = rootNode.findViewById(R.id.layout_share);
        dateText = rootNode.findViewById(R.id.tv_date);
        weekText = rootNode.findViewById(R.id.tv_week);
        statusText = rootNode.findViewById(R.id.tv_status);
        goText = rootNode.findViewById(R.id.tv_go);
        timeText = rootNode.findViewById(R.id.tv_time);
        arrivalText = rootNode.findViewById(R.id.tv_arrival);
        priceText = rootNode.findViewById(R.id.tv_price);
        priceLayout = rootNode.findViewById(R.id.layout_price);
        passengerText = rootNode.findViewById(R.id.tv_passenger);

        driverAvatarView = rootNode.findViewById(R.id.iv_driver_head);
        driverNameText = rootNode.findViewById(R.id.tv_driver_name);
        driverCarNoText = rootNode.findViewById(R.id.tv_driver_carno);
        driverCarTypeText = rootNode.findViewById(R.id.tv_driver_cartype);
        callIcon = rootNode.findViewById(R.id.iv_call);
        locationIcon = rootNode.findViewById(R.id.iv_location);
        carInfoLayout = rootNode.findViewById(R.id.layout_car_info);
        standMemoLabel = rootNode.findViewById(R.id.tv_label_stand_memo);
        standMemoText = rootNode.findViewById(R.id.tv_stand_memo);
        standMemoLayout = rootNode.findViewById(R.id.layout_stand_memo);


        approveLayout = rootNode.findViewById(R.id.layout_approve);
        operaBtnView = rootNode.findViewById(R.id.operation_view);

        reservationDateText = rootNode.findViewById(R.id.tv_reservation_date);
        reservationStatusText = rootNode.findViewById(R.id.tv_reservation_status);
        reservationReasonText = rootNode.findViewById(R.id.tv_reservation_reason);
        reservationTypeText = rootNode.findViewById(R.id.tv_reservation_type);
        reservationInfoLayout = rootNode.findViewById(R.id.layout_reservation_info);

        didiOperationLayout = rootNode.findViewById(R.id.layout_didi_operation);
        didiOperationBtn = rootNode.findViewById(R.id.btn_didi_operation);

        shareLayout = rootNode.findViewById(R.id.layout_route_node_share);
        sharePersonText = rootNode.findViewById(R.id.tv_share_person);

        slideScrollView = rootNode.findViewById(R.id.observable_sv);

        priceIcon = rootNode.findViewById(R.id.iv_price);
        priceDetailListView = rootNode.findViewById(R.id.lv_price_detail);
        priceDetailLayout = rootNode.findViewById(R.id.layout_price_detail);

        servicePhoneText = rootNode.findViewById(R.id.tv_service_phone);
        orderLayout = rootNode.findViewById(R.id.tv_order_layout);
        orderIdText = rootNode.findViewById(R.id.tv_order_id);
        twoButtonView = rootNode.findViewById(R.id.layout_car_operation_btn);
        contentScrollView = rootNode.findViewById(R.id.car_content_scroll);
        changeInfoTitleLayout = rootNode.findViewById(R.id.change_info_title_layout);
        changeInfoListView = rootNode.findViewById(R.id.change_info_content_lv);
        changeInfoTitleIcon = rootNode.findViewById(R.id.change_info_title_iv);

        serviceLayout = rootNode.findViewById(R.id.layout_service);
        evaluationText = rootNode.findViewById(R.id.tv_evaluation);
        evaluationText.setOnClickListener(this);
        complaintText = rootNode.findViewById(R.id.tv_complaint);
        complaintText.setOnClickListener(this);

        priceLayout.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        shareIconLayout.setOnClickListener(this);
        locationIcon.setOnClickListener(this);
        callIcon.setOnClickListener(this);

        didiOperationBtn.setOnClickListener(this);
        changeInfoTitleLayout.setOnClickListener(this);

    }

    /**
     * Workflow part of the detail. fillOrderInfo calls processBtnPowerData on it before any
     * display flag or button list is read.
     */
    private FlowInfo wfInfo;

    /**
     * Builds the whole order view from detailBean in a fixed order. It picks, inflates and binds a
     * layout, fills the route and price, and chooses the bottom action by status for the creator.
     * It then adds driver info and synthetic change entries, and finally the approval views, flow
     * buttons, drawer and change list. Each later step depends on the views bound in the first.
     */
    private void fillOrderInfo() {
        wfInfo = detailBean.getWfInfo();
        // Runs first so that the display flags and the button list read below reflect the computed
        // button permissions.
        wfInfo.processBtnPowerData();

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Row color handed to ChangeInfoAdapter at the end: it stays 0 when the approval layout is
        // absent and becomes color_84 when it is present.
        int freeApproveColor = 0;
        // 加载
        if (wfInfo.isDisplayApprove()) {
            View approveView = inflater.inflate(R.layout.activity_car_detail_contain_approve_layout, null);
            approveView.setLayoutParams(params);
            bindOrderViews(approveView);
            mainLayout.addView(approveView);

            freeApproveColor = R.color.color_84;
        } else {
            View detailView = inflater.inflate(R.layout.activity_car_detail_contain_layout, null);
            detailView.setLayoutParams(params);
            bindOrderViews(detailView);
            mainLayout.addView(detailView);
        }
        titleText.setText("用车详情");

        orderInfo = detailBean.getOrderInfo();
        rootLayout.setVisibility(View.VISIBLE);
        String status = orderInfo.getStatus();

        // The departure time is parsed once and reused for the MM月dd日 date, the weekday and the
        // HH:mm time.
        Date date = DateUtils.parseDate(orderInfo.getDepartureTime());
        dateText.setText(DateUtils.formatDate(date, "MM月dd日"));
        weekText.setText(DateUtils.getChineseWeekday(date));
        statusText.setText(BillOperaAction.getNodeStatusCh(status));
        // The background is chosen from the displayed Chinese status text, so it follows whatever
        // getNodeStatusCh returns for this status code.
        statusText.setBackground(ResourceUtils.getBackgroundDrawable(this, StateColorMapper.getStateBackground(statusText.getText().toString())));
        goText.setText(orderInfo.getStartName());
        timeText.setText(DateUtils.formatDate(date, "HH:mm"));
        arrivalText.setText(orderInfo.getEndName());
        priceText.setText(DecimalUtils.formatMoney(orderInfo.getTotalAmount()));
        // The price arrow stays only for status 004 with a car type other than "1". That is the
        // same condition under which a tap on the price row opens the fare breakdown in onClick.
        if (!"004".equals(orderInfo.getStatus()) || "1".equals(orderInfo.getCarType())) {
            priceIcon.setVisibility(View.GONE);
        }
        passengerText.setText(orderInfo.getPassengerName());

        String standardMemo = orderInfo.getStandardMemo();

        // The memo row keeps its layout default unless a non-empty memo arrives.
        if (!TextUtils.isEmpty(standardMemo)) {
            standMemoLayout.setVisibility(View.VISIBLE);
            standMemoText.setText(standardMemo);
        }

        // The order number row is made visible for any value other than the literal empty string.
        if (!"".equals(orderInfo.getOrderId())) {
            orderLayout.setVisibility(View.VISIBLE);
            orderIdText.setText(orderInfo.getOrderId());
        }

        // The bottom action button is set up only for the order's creator. Its label later decides
        // what onClick does: 取消用车 cancels, 投诉 opens a complaint, and any other label rebooks.
        // Statuses not listed here hide the button.
        if (orderInfo.isCreatePerson()) {

            if (status.equals("002")) {
                didiOperationBtn.setText("取消用车");
                // For status 002 without an order id, the cancel button stays visible but
                // disabled.
                if (!detailBean.getOrderInfo().isHasOrderId()) {
                    didiOperationBtn.setEnabled(false);
                }
                // The content scroll height is the main layout's measured height minus 130dp,
                // leaving room for the bottom button. For example, a 1800px main layout at 3x
                // density gives 1800 - 390 = 1410px.
                int height = mainLayout.getMeasuredHeight() - ScreenUtils.dpToPx(130);
                contentScrollView.getLayoutParams().height = height;

            } else if (status.equals("003")) {
                didiOperationBtn.setText("取消用车");
                int height = mainLayout.getMeasuredHeight() - ScreenUtils.dpToPx(130);
                contentScrollView.getLayoutParams().height = height;

            } else if (status.equals("001")) {
                //预定失败
                didiOperationBtn.setText("再次预约");
                int height = mainLayout.getMeasuredHeight() - ScreenUtils.dpToPx(130);
                contentScrollView.getLayoutParams().height = height;

            } else if (status.equals("015")) {
                didiOperationBtn.setText("投诉");
                int height = mainLayout.getMeasuredHeight() - ScreenUtils.dpToPx(130);
                contentScrollView.getLayoutParams().height = height;

            } else if (status.equals("004")) {

                // A finished order (004) swaps the single button for the rate and complain pair,
                // whose taps arrive in leftOnClickAction and rightOnClickAction.
                didiOperationBtn.setVisibility(View.GONE);
                twoButtonView.setVisibility(View.VISIBLE);
                twoButtonView.setButtonText("评价", "投诉");
                twoButtonView.setListener(this);
                int height = mainLayout.getMeasuredHeight() - ScreenUtils.dpToPx(130);
                contentScrollView.getLayoutParams().height = height;

            } else {
                didiOperationBtn.setVisibility(View.GONE);
            }
        } else {

            didiOperationBtn.setVisibility(View.GONE);
        }


        // Driver details are shown for statuses 003, 004 and 015.
        if (status.equals("003") || status.equals("004") || status.equals("015")) {
            fillDriverInfo();
        }

        // A booking failure (001) gets a synthetic change entry holding the fail time, the fail
        // reason, a 失败事由 title and change status 010. It is appended to the order's change list,
        // or to a new list when none came back.
        if (status.equals("001")) {
            //预定失败
            ChangeInfosBean changeInfosBean = new ChangeInfosBean();
            changeInfosBean.setCreateTime(orderInfo.getFailTime());
            changeInfosBean.setChangeResult(orderInfo.getFailReason());
            changeInfosBean.setChangeResultTitle("失败事由:");
            changeInfosBean.setChangeStatus("010");
            List<ChangeInfosBean> changeInfosBeanList = orderInfo.getChangeInfos();
            if (changeInfosBeanList == null) {
                changeInfosBeanList = new ArrayList<>();
            }
            changeInfosBeanList.add(changeInfosBean);
            orderInfo.setChangeInfos(changeInfosBeanList);
        } else if (status.equals("006") && !TextUtils.isEmpty(orderInfo.getFailReason())) {
            // Status 006 adds a similar entry with change status 011, but only when a fail reason
            // exists, and it puts the reason in the change-reason field instead.
            ChangeInfosBean changeInfosBean = new ChangeInfosBean();
            changeInfosBean.setCreateTime(orderInfo.getFailTime());
            changeInfosBean.setChangeReason(orderInfo.getFailReason());
            changeInfosBean.setChangeStatus("011");
            List<ChangeInfosBean> changeInfosBeanList = orderInfo.getChangeInfos();
            if (changeInfosBeanList == null) {
                changeInfosBeanList = new ArrayList<>();
            }
            changeInfosBeanList.add(changeInfosBean);
            orderInfo.setChangeInfos(changeInfosBeanList);
        } else {

            // The reservation block is hidden for every status that gets no synthetic entry.
            reservationInfoLayout.setVisibility(View.GONE);
        }

        if (orderInfo.isDisplayShareIcon()) {

            shareIconLayout.setVisibility(View.VISIBLE);
        }

        // The share row follows hasSharePerson and is set explicitly in both branches, so it never
        // keeps a stale state from the layout.
        if (orderInfo.hasSharePerson()) {

            shareLayout.setVisibility(View.VISIBLE);
            sharePersonText.setText(orderInfo.getSharePersonStr());
        } else {
            shareLayout.setVisibility(View.GONE);
        }

        // The free approval picker is built only for status 004. applyStyle is applied to it when
        // the regular approval section is not shown.
        if (wfInfo.isDisplayFreeApprove()) {

            if (status.equals("004")) {
                freeApproveView = new BillFreeApproveView(this, wfInfo.getCustomList(), wfInfo.isEditFreeFlow(), false);
                if (!wfInfo.isDisplayApprove()) {
                    freeApproveView.applyStyle();
                }

                approveLayout.addView(freeApproveView);
            }

        }

        // The approval comment view is added after the free approval view, so when both flags are
        // on they sit in approveLayout in that order.
        if (wfInfo.isDisplayApprove()) {
            approveView = new BillApproveView(this);
            approveLayout.addView(approveView);
        }

        // Flow buttons and drawer setup read wfInfo and orderInfo, so they must come after both
        // are assigned above.
        setupOperaBtn();

        setupDrawer();

        // The change list is read after the synthetic entries are appended, so a failed booking
        // with no server history still shows one entry.
        if (orderInfo.getChangeInfos() != null && orderInfo.getChangeInfos().size() > 0) {

            changeInfoTitleLayout.setVisibility(View.VISIBLE);
            changeInfoListView.setVisibility(View.VISIBLE);
            ChangeInfoAdapter adapter = new ChangeInfoAdapter(this, orderInfo.getChangeInfos(), freeApproveColor);
            changeInfoListView.setAdapter(adapter);

        } else {

            changeInfoTitleLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The drawer is locked closed when the flow has no process or is not a flow. Otherwise it is
     * unlocked and the process list is fetched right away.
     */
    private void setupDrawer() {
        if (!detailBean.getWfInfo().hasProcess() || !detailBean.getWfInfo().isFlow()) {

            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        } else {

            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            loadProcessList();

        }
        // The listener is added whether or not the drawer is locked. Each opening either retries a
        // failed load or scrolls the existing list to its pending step.
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                if (processLoaded) {
                    loadProcessList();
                } else {
                    // An adapter exists only after a successful non-empty load, so an empty or
                    // missing result leaves nothing to scroll.
                    if (processAdapter != null) {

                        processAdapter.scrollToPending(processListView);
                    }

                }
            }

        });
    }

    /**
     * Fills the driver card. ImageLoader receives a default car image resource along with the
     * driver's avatar address.
     */
    private void fillDriverInfo() {
        carInfoLayout.setVisibility(View.VISIBLE);
        ImageLoader.loadImage(this, orderInfo.getDriverAvatar(), R.mipmap.a00_03_yongchemoren, driverAvatarView);
        driverNameText.setText(orderInfo.getDriverName());
        // An empty plate string hides the plate text; any other value is shown.
        if ("".equals(orderInfo.getDriverCard())) {
            driverCarNoText.setVisibility(View.GONE);
        } else {
            driverCarNoText.setText(orderInfo.getDriverCard());
        }

        // The car text is level, type and optional color joined by hyphens. For example, level X,
        // type Y and color white give X-Y-white, and an empty color gives X-Y.
        StringBuilder builder = new StringBuilder();
        builder.append(orderInfo.getRequireLevelStr()).append("-").append(orderInfo.getDriverCarType());
        if (!"".equals(orderInfo.getDriverCarColor())) {
            builder.append("-").append(orderInfo.getDriverCarColor());
        }
        driverCarTypeText.setText(builder.toString());

        // The live location icon appears only for status 003 or 015 with car type "0". Tapping it
        // opens ImmediatelyCarDetailActivity with the order's coordinates.
        if (("003".equals(orderInfo.getStatus()) || "015".equals(orderInfo.getStatus())) && "0".equals(orderInfo.getCarType())) {
            locationIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fetches the approval flow steps for the order's main id into the drawer list. Failure and
     * error only set processLoaded, so the next drawer opening or process button press retries.
     */
    private void loadProcessList() {
        ApiManager.getApprovalService()
                .queryFlowDetail(detailBean.getOrderInfo().getMainId(), null)
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<List<BillProcessBean>>() {
                    @Override
                    public void onFailed(int eCode, String errorMsg) {
                        processLoaded = true;
                    }

                    @Override
                    public void onError(int eCode, Throwable e) {
                        processLoaded = true;
                    }

                    @Override
                    public void onSuccess(List<BillProcessBean> data) {
                        closeLoadDialog();
                        if (data != null && data.size() != 0) {
                            // Each successful non-empty load replaces any earlier adapter; an
                            // empty list keeps whatever adapter was set before.
                            processAdapter = new BillProcessAdapter(CarOrderDetailActivity.this, data, detailBean.getOrderInfo().getMainId(), wfInfo.getBillStatus());
                            processListView.setAdapter(processAdapter);
                            // processLoaded is true here only when this request was a retry after
                            // a failed load, started from the drawer or the process button. The
                            // first load from setupDrawer therefore does not scroll.
                            if (processLoaded) {
                                processAdapter.scrollToPending(processListView);
                            }
                        }
                        processLoaded = false;
                    }
                }, 0));
    }

    /**
     * 审批按钮
     */
    private void setupOperaBtn() {
        // The flow button view is made visible for every loaded order. The guide listener lets it
        // trigger the first-use guide through guideAction.
        operaBtnView.setVisibility(View.VISIBLE);
        operaBtnView.setGuideListener(this);
        // The server's button list may be null. When the order allows deletion, a local entry with
        // key del is added, creating the list first if needed.
        List<OperaBtnBean> operaBtnBeanList = detailBean.getWfInfo().getBtnList();
        if (orderInfo.isShowDelect()) {

            if (operaBtnBeanList == null) {
                operaBtnBeanList = new ArrayList<>();
            }
            OperaBtnBean operaBtnBean = new OperaBtnBean();
            operaBtnBean.setBtnKey("del");
            operaBtnBean.setBtnName("删除");
            operaBtnBean.setIcon("a06_fc_b_zuof");
            operaBtnBeanList.add(operaBtnBean);
        }
        operaBtnView.loadView(operaBtnBeanList, this);
        // The height is read in a posted runnable because it is only known after the view has been
        // laid out.
        operaBtnView.post(new Runnable() {
            @Override
            public void run() {
                operaBtnHeight = operaBtnView.getHeight();
            }
        });
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        // Routes every registered click. Apart from the back and drawer-close cases, each one
        // reads orderInfo or the bound order views, which exist only after a successful load.
        switch (v.getId()) {

            case R.id.layout_back:
            case R.id.base_title_back_layout:
                finish();
                break;
            case R.id.iv_call:
                // An empty driver phone skips dialing.
                String phone = orderInfo.getDriverPhone();
                if (!phone.equals("")) {
                    FileOpenUtils.callPhone(this, phone);
                }
                break;
            case R.id.iv_location:
                // These map keys are what ImmediatelyCarDetailActivity.start receives. The order's
                // flat, flng, tlat and tlng values are passed under their own names.
                Map<String, Object> params = new HashMap<>();
                params.put("orderId", orderInfo.getOrderId());
                params.put("id", orderInfo.getId());
                params.put("city", orderInfo.getCity());
                params.put("cityName", orderInfo.getCityName());
                params.put("phone", orderInfo.getPassengerPhone());
                params.put("flat", orderInfo.getFlat());
                params.put("flng", orderInfo.getFlng());
                params.put("tlat", orderInfo.getTlat());
                params.put("tlng", orderInfo.getTlng());
                ImmediatelyCarDetailActivity.start(this, params);
                break;
            case R.id.layout_price:
                //用车完成：004
                if ("004".equals(orderInfo.getStatus())) {
                    if ("1".equals(orderInfo.getCarType())) {
                        return;
                    } else {

                        if (priceList == null) {
                            loadPriceDetail();
                        } else {
                            if (priceDetailLayout.isShown()) {
                                priceDetailLayout.setVisibility(View.GONE);
                                priceIcon.setImageResource(R.mipmap.a00_04_xxx);
                            } else {
                                priceDetailLayout.setVisibility(View.VISIBLE);
                                priceIcon.setImageResource(R.mipmap.a00_04_xsx);
                            }
                        }
                    }
                }
                break;
            case R.id.btn_didi_operation:
                // The action is chosen from the label that fillOrderInfo set on the button, so
                // those label strings and these comparisons must stay identical.
                String operationStr = didiOperationBtn.getText().toString();
                if (operationStr.equals("取消用车")) {
                    showCancelCarDialog();
                } else if (operationStr.equals("投诉")) {
                    openComplaint();
                } else {
                    reBookCar();
                }

                break;
            case R.id.change_info_title_layout:
                // Toggles the change list and swaps its arrow icon to match.
                if (!changeInfoListView.isShown()) {
                    changeInfoListView.setVisibility(View.VISIBLE);
                    changeInfoTitleIcon.setImageResource(R.mipmap.a00_04_xx);
                } else {
                    changeInfoListView.setVisibility(View.GONE);
                    changeInfoTitleIcon.setImageResource(R.mipmap.a00_04_xyd);
                }
                break;
            case R.id.layout_share: {
                // Share picker with two choices. Index 0 picks colleagues on SelectPersonUI under
                // request 1005, which onActivityResult turns into a tripShare call. The other
                // choice opens ContactsActivity under request 1006 with an order summary as
                // params, for a single-person share.
                SingleSelectDialog customListDialog = new SingleSelectDialog(this, "数据共享", "沟通共享");
                customListDialog.setSelectListener(new SingleSelectListener() {
                    @Override
                    public void onDialogSelect(int type, String select) {
                        if (type == 0) {
                            // The current user's id is filtered out of the selectable people.
                            SelectPersonOptions option = new SelectPersonOptions.Builder()
                                    .setSelectType(SelectPersonType.TRIP_SHARE)
                                    .setTitle("选择共享人")
                                    .setFilterSelect(UserSession.getInstance().getUserId())
                                    .build();
                            SelectPersonUI.start(CarOrderDetailActivity.this, option, 1005);
                        } else {
                            OrderInfo bookInfoBean = detailBean.getOrderInfo();
                            Map<String, Object> params = new HashMap<>();
                            params.put("shareType", "2");
                            params.put("id", bookInfoBean.getId());
                            params.put("nodeType", bookInfoBean.getTripNodeType());
                            params.put("name", "用车");
                            params.put("realtimeCar", "1");
                            params.put("tenantId", bookInfoBean.getTenantId());
                            params.put("status", bookInfoBean.getStatus());
                            params.put("statusName", BillOperaAction.getNodeStatusCh(detailBean.getOrderInfo().getStatus()));
                            SelectPersonOptions option = new SelectPersonOptions.Builder()
                                    .setSelectType(SelectPersonType.SELECT_SHARE_PERSON)
                                    .setTitle("选择共享人")
                                    .isSingleSelect(true)
                                    .isShowExitContacts(true)
                                    .setParams(params)
                                    .setFilterSelect(UserSession.getInstance().getUserId())
                                    .build();
                            ContactsActivity.start(CarOrderDetailActivity.this, option, 1006);
                        }
                    }
                });
                customListDialog.show();
            }
            break;
            case R.id.tv_evaluation:
                showEvaluateDialog();
                break;
            case R.id.tv_complaint:
                openComplaint();
                break;
            case R.id.layout_right_back:
                // Close control inside the drawer panel.
                drawerLayout.closeDrawer(Gravity.RIGHT);
                break;
        }
    }

    /**
     * When the order already has a rating, the stored comment is fetched first and handed to the
     * dialog. Otherwise the dialog opens with null data. A submitted rating comes back through
     * onConfirm.
     */
    private void showEvaluateDialog() {
        if (orderInfo.isHasJudgement()) {
            loadDialog.show();
            ApiManager.getOrgService()
                    .queryCommentInfo(orderInfo.getOrderId(), orderInfo.getId())
                    .compose(new BaseDataTransformer<>())
                    .subscribe(getSubscriber(new ApiCallback<Map<String, String>>() {
                        @Override
                        public void onFailed(int eCode, String errorMsg) {

                        }

                        @Override
                        public void onError(int eCode, Throwable e) {

                        }

                        @Override
                        public void onSuccess(Map<String, String> data) {
                            CarJudgementDialog judgementDialog = new CarJudgementDialog(CarOrderDetailActivity.this, data);
                            judgementDialog.setResultCallback(CarOrderDetailActivity.this);
                            judgementDialog.show();
                        }
                    }));
        } else {

            CarJudgementDialog judgementDialog = new CarJudgementDialog(CarOrderDetailActivity.this, null);
            judgementDialog.setResultCallback(CarOrderDetailActivity.this);
            judgementDialog.show();
        }
    }

    /**
     * An existing complaint opens its detail screen. Otherwise the complaint form opens for a
     * result under requestCode 1001.
     */
    private void openComplaint() {
        if (orderInfo.isHasComplain()) {
            CarComplainDetailActivity.start(CarOrderDetailActivity.this, orderInfo.getOrderId(), orderInfo.getId());
        } else {
            CarComplainActivity.start(CarOrderDetailActivity.this, orderInfo.getOrderId(), orderInfo.getId(), requestCode);
        }
    }

    /**
     * Fetches fare rows by order id and trip id. A null or empty list leaves the breakdown hidden
     * and priceList null, so the next tap asks again.
     */
    private void loadPriceDetail() {
        loadDialog.show();
        ApiManager.getOrgService()
                .getOrderDetailInfo(orderInfo.getOrderId(), orderInfo.getTripId())
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<List<CarPriceBean>>() {
                    @Override
                    public void onFailed(int eCode, String errorMsg) {

                    }

                    @Override
                    public void onError(int eCode, Throwable e) {

                    }

                    @Override
                    public void onSuccess(List<CarPriceBean> data) {
                        if (data == null) return;
                        if (data.isEmpty()) return;
                        priceDetailLayout.setVisibility(View.VISIBLE);
                        priceIcon.setImageResource(R.mipmap.a00_04_xsx);
                        priceList = data;

                        // The row text color follows the layout variant: Z12 with the approval
                        // section, Z17 without it.
                        if (wfInfo.isDisplayApprove()) {
                            priceAdapter = new CarPriceAdapter(CarOrderDetailActivity.this, priceList, R.color.Z12);
                        } else {
                            priceAdapter = new CarPriceAdapter(CarOrderDetailActivity.this, priceList, R.color.Z17);
                        }

                        priceDetailListView.setAdapter(priceAdapter);

                        // Builds a feedback line with a clickable phone number. LinkMovementMethod
                        // is set so that taps on the text reach the span.
                        SpannableStringBuilder builder = new SpannableStringBuilder();

                        String phoneStr = "400-000-0000";
                        builder.append("※若您的车费有误，可拨打")
                                .append(buildPhoneSpan(phoneStr)).append("进行反馈");

                        servicePhoneText.setMovementMethod(LinkMovementMethod.getInstance());
                        servicePhoneText.setText(builder);
                    }
                }));
    }

    /**
     * Wraps the whole number in a blue PhoneClickSpan. SPAN_EXCLUSIVE_EXCLUSIVE keeps text
     * inserted at either edge out of the clickable range.
     */
    @NonNull
    private SpannableString buildPhoneSpan(String string) {
        SpannableString string2 = new SpannableString(string);
        string2.setSpan(new PhoneClickSpan(this, getResources().getColor(R.color.blue), string), 0, string2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return string2;
    }

    /**
     * Clickable span that dials its stored number through FileOpenUtils when tapped.
     */
    private class PhoneClickSpan extends ColorClickableSpan {

        private final CarOrderDetailActivity activity;
        private final String phone;

        PhoneClickSpan(CarOrderDetailActivity activity, int color, String phone) {
            super(color);
            this.activity = activity;
            this.phone = phone;
        }

        @SingleClick
        @Override
        public void onClick(View widget) {
            FileOpenUtils.callPhone(activity, phone);
        }
    }

    /**
     * 审批按钮点击处理
     */
    @Override
    public void onSelectOpera(OperaBtnBean btnBean) {
        // Dispatches a flow button by its process type. Submit and approve send at once; reject
        // and rebut open the reject dialog; add-sign, transfer and circulate pick people first;
        // end and recall ask for confirmation first; the process button opens the drawer.
        switch (btnBean.getProcessBtn()) {
            case SUBMIT: //提交
                submitOperation();
                break;
            case APPROVE: //同意
                approveOperation();
                break;
            case REJECT:
            case REBUT: //驳回
                showRejectDialog(btnBean.getBtnName(), btnBean.getProcessBtn());
                break;
            case ADDSIGN: //加签
                AddSingDialog singDialog = new AddSingDialog(this);
                singDialog.setAddSignListener(this);
                singDialog.show();
                break;
            // Transfer and circulate open the same picker under the same request code 5002. Only
            // the isFirst extra tells them apart, and onActivityResult reads it back with default
            // true.
            case DESTRIBUTE: {//转单
                Intent intent = new Intent();
                intent.putExtra("pid", detailBean.getWfInfo().getpId());
                intent.putExtra("isFirst", true);
                goActivityForResult(BillDestributeActivity.class, intent, 5002);
            }
            break;
            case DESTRONITETO: {//传阅

                Intent intent = new Intent();
                intent.putExtra("pid", detailBean.getWfInfo().getpId());
                intent.putExtra("isFirst", false);
                goActivityForResult(BillDestributeActivity.class, intent, 5002);
            }
            break;
            case END: //结束
            case RECALL: //收回
                showConfirmDialog(btnBean.getProcessBtn());
                break;
            case PROCESS: {//流程图

                // Retries the process list only after a failed load, then opens the drawer either
                // way.
                if (processLoaded) {
                    loadProcessList();
                }
                drawerLayout.openDrawer(Gravity.RIGHT);
            }
            break;
            default:
                break;
        }
    }

    /**
     * 提交操作处理
     */
    private void submitOperation() {
        // Notice and free-approval JSON are included only when their sections are shown, and each
        // getter returns null while its view is missing.
        String noticeJson = wfInfo.isDisplayNotify() ? getNoticeUploadData() : null;
        String freeApproveJson = wfInfo.isDisplayFreeApprove() ? getCustomListJson() : null;
        runOperation(ApiManager.getOrgService()
                .carAgainSubmit(orderInfo.getMainId(), wfInfo.getpId(), freeApproveJson, noticeJson, null, null));
    }

    /**
     * 审批操作处理
     */
    private void approveOperation() {
        String noticeJson = wfInfo.isDisplayNotify() ? getNoticeUploadData() : null;
        String freeApproveJson = wfInfo.isDisplayFreeApprove() ? getCustomListJson() : null;
        // The approval comment carries the signature URL picked under request 10012, or null if no
        // signature was picked.
        String approveJson = getApproveData(fileUrl);
        runOperation(ApiManager.getOrgService()
                .carAgree(orderInfo.getMainId(), wfInfo.getpId(), freeApproveJson, noticeJson, approveJson, null, null));
    }

    /**
     * 驳回操作处理
     */
    @Override
    public void onReject(String nodeId, String userId, String comment) {
        // The reason typed in the dialog is the approval comment; the car reject request has no
        // field for the node picked there.
        String noticeJson = wfInfo.isDisplayNotify() ? getNoticeUploadData() : null;
        // Like the notice JSON above, free-approval JSON is sent only when that section is
        // displayed.
        String freeApproveJson = wfInfo.isDisplayFreeApprove() ? getCustomListJson() : null;
        runOperation(ApiManager.getOrgService()
                .carReject(orderInfo.getMainId(), wfInfo.getpId(), freeApproveJson, noticeJson, comment, null, null));
    }

    /**
     * 显示结束/收回提示框
     */
    private void showConfirmDialog(final OperaProcessBtn processBtn) {
        // Confirmation for END and RECALL. The request is sent from cancelDialogAction;
        // sureDialogAction is empty.
        BaseCommonDialog dialog = new BaseCommonDialog(this);
        dialog.show();
        dialog.canceledOnTouchOutside(true);
        dialog.setCancelListener(null, false);
        dialog.setSureListener(null, false);
        dialog.setContentColorAndSize(getResources().getColor(R.color.Z12), 15f);
        // Title and content strings depend on whether the button is END; any other value gets the
        // recall texts.
        dialog.showTitleWithoutLine(getString(OperaProcessBtn.END == processBtn ? R.string.confirm_end : R.string.confirm_callback));
        dialog.setText(getString(OperaProcessBtn.END == processBtn ? R.string.confirm_content_end : R.string.confirm_content_callback),
                getString(R.string.picker_cancel), getString(R.string.picker_sure));
        dialog.setCommonDialogListener(new BaseCommonDialog.CommonDialogListener() {
            @Override
            public void sureDialogAction(Object obj) {

            }

            @Override
            public void cancelDialogAction(Object obj) {
                // The observable stays null for any button other than END or RECALL, and
                // runOperation skips a null observable.
                Observable<BaseData<Map<String, Object>>> observable = null;
                switch (processBtn) {
                    case END:
                        observable = ApiManager.getOrgService()
                                .carStop(orderInfo.getMainId(), wfInfo.getpId(), null, null);
                        break;
                    case RECALL:
                        observable = ApiManager.getOrgService()
                                .carTakeBack(orderInfo.getMainId(), wfInfo.getpId());
                        break;
                }
                runOperation(observable);
            }
        });
    }

    /**
     * Cancel prompt. The sure listener only dismisses, while the cancel listener dismisses and
     * starts the first cancel request with confirm false and an empty reason.
     */
    private void showCancelCarDialog() {
        final ComAlertDialog confirmDialog = new ComAlertDialog(this);
        confirmDialog.show();
        confirmDialog.setText("是否取消用车", "否", "是");
        confirmDialog.setSureListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                confirmDialog.dismiss();
                cancelOrder(false, "");
            }
        });
    }

    /**
     * 驳回原因填写
     */
    private void showRejectDialog(final String btnName, final OperaProcessBtn processBtn) {
        // Rebut buttons and reference flows get the dialog without a node list. Otherwise the
        // rejectable nodes are fetched first, and the dialog opens only if that request succeeds.
        if (processBtn == OperaProcessBtn.REBUT || wfInfo.isReference()) {
            RejectDialog dialog = new RejectDialog(this, null, btnName);
            dialog.setRejectListener(this);
            dialog.show();
        } else {
            showLoadDialog(LoadingTip.LOAD);
            ApiManager.getApprovalService().getFlowNodeInfo(orderInfo.getMainId(), wfInfo.getNodeId(), wfInfo.getpId())
                    .compose(new BaseDataTransformer<>())
                    .subscribe(getSubscriber(new ApiCallback<List<RejectNoteBean>>() {
                        @Override
                        public void onError(int eCode, Throwable e) {

                        }

                        @Override
                        public void onFailed(int eCode, String errorMsg) {

                        }

                        @Override
                        public void onSuccess(List<RejectNoteBean> data) {
                            RejectDialog dialog = new RejectDialog(CarOrderDetailActivity.this, data, btnName);
                            dialog.setRejectListener(CarOrderDetailActivity.this);
                            dialog.show();
                        }
                    }));
        }
    }

    /**
     * 共享人员
     */
    protected void shareOrder(String orderId, String personId) {
        // Shares the trip with the given person ids under share type 003 and shows a success
        // prompt; failure and error handlers do nothing here.
        loadDialog.showDialog("正在共享...");
        ApiManager.getOrgService().tripShare(orderId, "003", personId)
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<String>() {
                    @Override
                    public void onFailed(int eCode, String errorMsg) {

                    }

                    @Override
                    public void onError(int eCode, Throwable e) {

                    }

                    @Override
                    public void onSuccess(String data) {
                        promptDialog.success("共享成功");
                    }
                }));
    }

    /**
     * Two-step cancel. The first call sends confirm false. If the reply holds a cost, the reason
     * dialog collects a cause and calls again with confirm true. Otherwise a count of "0" reports
     * failure, and any other count is treated as cancelled and refreshes.
     */
    private void cancelOrder(boolean confirm, String cause) {
        showLoadDialog(LoadingTip.PROCESS);
        ApiManager.getOrgService()
                .getOrderCanelInfo(orderInfo.getOrderId(), orderInfo.getPassengerPhone(), confirm, orderInfo.getId(), cause)
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<Map<String, Object>>() {
                    @Override
                    public void onFailed(int eCode, String errorMsg) {
                        System.out.print(errorMsg);
                    }

                    @Override
                    public void onError(int eCode, Throwable e) {
                        System.out.print("msg");
                    }

                    @Override
                    public void onSuccess(Map<String, Object> data) {
                        // count is read before the cost check but is only consulted when the reply
                        // has no cost key.
                        String count = StrUtils.valueOf(data.get("count"));
                        if (data.containsKey("cost")) {
                            String cost = StrUtils.valueOf(data.get("cost"));
                            showCancelReasonDialog(cost);
                        } else if ("0".equals(count)) {
                            showToast("取消失败");
                        } else {
                            refreshAfterOperation();
                        }
                    }
                }));
    }

    /**
     * Collects the cancel reason in an OverView and shows the fee warning. cancelDialogAction
     * passes the entered text on to the confirming cancel call.
     */
    private void showCancelReasonDialog(String cost) {
        BaseCommonDialog reasonDialog = new BaseCommonDialog(this);
        reasonDialog.show();
        reasonDialog.showTitle("取消事由");
        reasonDialog.setText("取消事由", "取消", "确定");
        final OverView cancelCauseView = new OverView(this, "取消事由");
        reasonDialog.showSpecialLayout(cancelCauseView);
        reasonDialog.setSureListener(null, false);
        reasonDialog.setCancelListener(cancelCauseView, true);
        // The fee text is 本单需支付￥cost元取消费用 with the ￥cost part in orange. For cost 15, the span
        // runs from index 5 to 8 and covers ￥15.
        String str = "￥" + cost;
        SpannableStringBuilder builder = new SpannableStringBuilder("本单需支付" + str + "元取消费用");
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#ff7a21")), "本单需支付".length(), ("本单需支付" + str).length(), Spanned.SPAN_MARK_POINT);
        reasonDialog.showDownWain(builder);
        reasonDialog.setCommonDialogListener(new BaseCommonDialog.CommonDialogListener() {
            @Override
            public void sureDialogAction(Object obj) {

            }

            @Override
            public void cancelDialogAction(Object obj) {
                cancelOrder(true, StrUtils.valueOf(obj));
            }
        });
    }

    /**
     * 再次预约
     */
    private void reBookCar() {
        // Asks the server for a rebooking request built from this order and opens the rental form
        // with it; on failure nothing opens.
        loadDialog.show();
        ApiManager.getOrgService()
                .reappointByCondition(orderInfo.getId(), orderInfo.getTenantId())
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<RequestInfoBean>() {
                    @Override
                    public void onFailed(int eCode, String errorMsg) {

                    }

                    @Override
                    public void onError(int eCode, Throwable e) {

                    }

                    @Override
                    public void onSuccess(RequestInfoBean data) {

                        CarRentalActivity.start(CarOrderDetailActivity.this, null, data);
                    }
                }));
    }

    /**
     * 加签确认
     */
    @Override
    public void onAddSign(String actor) {
        SelectPersonOptions options;

        // The value actor allows several parallel approvers; any other value, including null,
        // picks a single following approver. The chosen mode is kept in addSignType, and the
        // picker returns under request 5001.
        if (actor != null && "actor".equals(actor)) { // 添加并行审核人
            options = new SelectPersonOptions.Builder().build();
            addSignType = AddSignType.ACTOR;
        } else {// 后续审核人
            options = new SelectPersonOptions.Builder().isSingleSelect(true).build();
            addSignType = AddSignType.MAKER;
        }
        AddSignOldActivity.start(this, detailBean.getOrderInfo().getId(), addSignType, options, 5001);
    }

    //加签方式
    private AddSignType addSignType;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Non-OK results go straight to the base class. OK results are handled by request code
        // here and then also passed to the base class.
        if (resultCode != RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        switch (requestCode) {
            case 10011: { // 自定义审核人返回
                // Custom approvers picked for the free approval section are added to that view.
                List<PersonBean> personBeens = (List<PersonBean>) data.getSerializableExtra("extra_select_person");
                freeApproveView.addPersons(personBeens);
                break;
            }
            case 10012: { // 选择签名结束
                // Signature picked: the local path is shown in the approval view, the URL is kept
                // for getApproveData, and the flow buttons are made visible again if hidden.
                filePath = data.getStringExtra("path");
                fileUrl = data.getStringExtra("url");
                approveView.showSignPic(filePath);
                if (!operaBtnView.isShown()) {
                    operaBtnView.setVisibility(View.VISIBLE);
                }
                break;
            }

            case 10013: { //选择通知人结束
                List<PersonBean> beans = (List<PersonBean>) data.getSerializableExtra("extra_select_person");
                noticeShareTo(beans);
                break;
            }
            case 1005: {
                List<PersonBean> list = (List<PersonBean>) data.getSerializableExtra("extra_select_person");
                if (list != null && list.size() > 0) {
                    // Joins the picked ids with commas and no trailing comma; for example, ids a,
                    // b and c give a,b,c.
                    StringBuilder personIds = new StringBuilder();
                    for (int i = 0; i < list.size(); i++) {
                        personIds.append(list.get(i).getId());
                        if (i != list.size() - 1) {
                            personIds.append(",");
                        }
                    }
                    shareOrder(orderInfo.getId(), personIds.toString());
                }
                break;
            }
            case 5001: {//加签选人
                String pidData = data.getStringExtra("data");
                // Add-sign is sent only when the picker returned non-empty data, together with the
                // current approval comment and signature URL.
                if (pidData != null && !"".equals(pidData)) {
                    String approveJson = getApproveData(fileUrl);
                    runOperation(ApiManager.getOrgService()
                            .carSign(orderInfo.getMainId(), wfInfo.getpId(), pidData, approveJson));
                }
                break;
            }
            case 5002: {//转单/传阅选人
                String pidData = data.getStringExtra("data");
                boolean isFirst = data.getBooleanExtra("isFirst", true);
                if (isFirst) {
                    submitDistributeFirst(pidData);
                } else {
                    submitDistributeNext(pidData);
                }
                break;
            }

            // After the complaint form finishes, the local complaint flag is set to "0".
            case 1001:
                orderInfo.setComplaintFlag("0");
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    //签名图片地址
    private String filePath, fileUrl;

    /**
     * First-level transfer sends the picked data with the approval comment to carPropose.
     * submitDistributeNext instead sends it with the notice JSON to proposeAgain.
     */
    private void submitDistributeFirst(String data) {
        String approveJson = getApproveData(fileUrl);
        runOperation(ApiManager.getOrgService()
                .carPropose(orderInfo.getMainId(), wfInfo.getpId(), data, approveJson));
    }

    private void submitDistributeNext(String data) {
        String noticeJson = wfInfo.isDisplayNotify() ? getNoticeUploadData() : null;
        runOperation(ApiManager.getApprovalService()
                .proposeAgain(wfInfo.getpId(), data, noticeJson));
    }

    /**
     * 添加通知人
     */
    public void noticeShareTo(List<PersonBean> personBeens) {
        // Converts the picked people into notice entries of type file and adds them. Does nothing
        // while noticeView is null.
        if (noticeView != null) {
            List<BillNoticeBean> list = new ArrayList<>();
            for (PersonBean per : personBeens) {
                BillNoticeBean bean = new BillNoticeBean("file");
                bean.setId(per.getId());
                bean.setName(per.getName());
                bean.setUserLogo(per.getUserLogo());
                list.add(bean);
            }
            noticeView.addNotices(list);
        }
    }

    /**
     * 自定义审核人JSON文本
     */
    public String getCustomListJson() {
        // Returns null when no free approval view was built, which happens whenever the status is
        // not 004.
        if (freeApproveView != null)
            return freeApproveView.getCustomListJsonStr();
        else
            return null;
    }

    /**
     * 通知人上传数据
     */
    public String getNoticeUploadData() {

        if (noticeView != null)
            return noticeView.getUploadData();
        else
            return null;
    }

    /**
     * 获取提交的审核意见(可以带签名)
     */
    public String getApproveData(String approveImgUrl) {
        // Returns an empty string rather than null when no approval view was added.
        if (approveView != null) {
            return approveView.getApproveMemo(approveImgUrl);
        }
        return "";
    }

    /**
     * 执行操作
     */
    private void runOperation(Observable observable) {
        // Shared sender for flow actions. A null observable is ignored; otherwise a processing
        // dialog is shown and success triggers refreshAfterOperation. Failure and error handlers
        // are empty here.
        if (observable != null) {
            showLoadDialog(LoadingTip.PROCESS);
            observable.compose(new BaseDataTransformer<>())
                    .subscribe(getSubscriber(new ApiCallback<Map<String, Object>>() {
                        @Override
                        public void onFailed(int eCode, String errorMsg) {

                        }

                        @Override
                        public void onError(int eCode, Throwable e) {

                        }

                        @Override
                        public void onSuccess(Map<String, Object> data) {
                            refreshAfterOperation();
                        }
                    }));
        }
    }

    @Override
    public void onBackPressed() {
        // Back first collapses an expanded button menu, then closes an open drawer, and leaves the
        // screen only when neither applies. The null checks cover a back press before the detail
        // has loaded.
        if (operaBtnView != null && operaBtnView.isExpanded()) {
            operaBtnView.closeOperaMenu();
        } else if (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout.closeDrawer(Gravity.RIGHT);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 操作结束后刷新
     */
    private void refreshAfterOperation() {

        // Tells the trip order, notice, pending bill and trip booking lists to reload, then shows
        // the processing success prompt.
        RxBus.getInstance().post(new MainRefreshEvent(
                HomeMenuType.TRIP_ORDER,
                HomeMenuType.NOTICES,
                HomeMenuType.BILL_PEND,
                HomeMenuType.TRIP_BOOK
        ));
        promptDialog.successActivity(LoadingTip.PROCESS.getSuccessMessage());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onConfirm(int quality, String content, String labels) {
        loadDialog.show();
        ApiManager.getOrgService()
                .commentSubmit(orderInfo.getOrderId(), orderInfo.getId(), quality, content, labels)
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<Object>() {
                    @Override
                    public void onFailed(int eCode, String errorMsg) {

                    }

                    @Override
                    public void onError(int eCode, Throwable e) {

                    }

                    @Override
                    public void onSuccess(Object data) {
                        showToast("评价成功");
                        orderInfo.setCommentFlag("0");
                    }
                }));
    }

    /**
     * Height of the flow button view, captured after layout in setupOperaBtn.
     */
    private int operaBtnHeight;


    @Override
    public void guideAction(View view) {
        // The guide runs only while the flow buttons are visible, and the shown mark is stored
        // before it is displayed.
        if (operaBtnView.getVisibility() == View.VISIBLE) {

            PreferenceUtils.markShown("bill_operate_guide");
            showGuideView(view);
        }
    }

    /**
     * 显示引导页面
     */
    public void showGuideView(View view) {

        new HighlightOptions.Builder()
                .setRelativeGuide(new RelativeGuide(R.layout.view_guide_arc_menu, Gravity.TOP) {
                }).build();

        // 引导页设置，关闭后显示侧滑引导
        NewbieGuide.with(this)
                .setLabel("billActivity")
                .alwaysShow(true)
                .setOnGuideChangedListener(new OnGuideChangedListener() {
                    @Override
                    public void onShowed(Controller controller) {
                    }

                    @Override
                    public void onRemoved(Controller controller) {
                        showSideGuide();
                    }
                })
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(view, HighLight.Shape.CIRCLE)
                        .setLayoutRes(R.layout.view_guide_arc_menu, new int[]{})
                        .setEverywhereCancelable(true))
                .show();
        GuideUtils.fetchGuideConfig("bill_operate_guide");
    }

    /**
     * Single-page guide for the left-swipe gesture, shown on each call because alwaysShow is set.
     */
    public void showSideGuide() {
        NewbieGuide.with(this)
                .setLabel("billSide")
                .alwaysShow(true)
                .addGuidePage(GuidePage.newInstance()
                        .setLayoutRes(R.layout.view_guide_left_slide, new int[]{})
                        .setEverywhereCancelable(true))
                .show();
    }

    /**
     * The left and right buttons of the finished-order bar map to rating and complaint, the same
     * paths as the evaluation and complaint texts.
     */
    @Override
    public void leftOnClickAction() {
        showEvaluateDialog();
    }

    @Override
    public void rightOnClickAction() {
        openComplaint();
    }
}

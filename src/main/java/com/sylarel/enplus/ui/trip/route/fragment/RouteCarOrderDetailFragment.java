/*
 * Shows one car-trip order inside the trip route screen and runs its approval workflow actions.
 * onCreate passes the argument map to loadTrip. onRouteLoaded parses the first JSON result into
 * orderDetail, and bindOrderDetail inflates one of two detail layouts and fills the order, driver,
 * change history, approval views, operation buttons and process drawer. Taps reach onClick,
 * onSelectOpera and the dialog callbacks, which call ApiManager services; workflow requests go
 * through executeRequest to refreshAfterAction. Picker and signature screens report back through
 * onActivityResult, keyed by request code. orderDetail, orderInfo and flowInfo are shared state
 * set during binding, and most handlers assume binding has already run.
 */
package com.sylarel.enplus.ui.trip.route.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.HighlightOptions;
import com.app.hubert.guide.model.RelativeGuide;
import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.MainRefreshEvent;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.DecimalUtils;
import com.sylarel.enplus.tools.FileOpenUtils;
import com.sylarel.enplus.tools.GuideUtils;
import com.sylarel.enplus.tools.ImageLoader;
import com.sylarel.enplus.tools.JsonUtils;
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
import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.common.bean.PersonBean;
import com.sylarel.enplus.ui.common.bean.SelectPersonOptions;
import com.sylarel.enplus.ui.common.customview.BaseCommonDialog;
import com.sylarel.enplus.ui.common.customview.ComAlertDialog;
import com.sylarel.enplus.ui.common.customview.ScrollListView;
import com.sylarel.enplus.ui.common.customview.TwoButtonBottonView;
import com.sylarel.enplus.ui.common.customview.circulardragmenu.OperaBtnView;
import com.sylarel.enplus.ui.common.customview.operabtn.OnOperaBtnSelectDelegate;
import com.sylarel.enplus.ui.common.customview.operabtn.OperaBtnBean;
import com.sylarel.enplus.ui.common.customview.operabtn.OperaProcessBtn;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectDialog;
import com.sylarel.enplus.ui.common.media.StateColorMapper;
import com.sylarel.enplus.ui.main.pub.LoadDialogType.LoadingTip;
import com.sylarel.enplus.ui.main.pub.MainMenuConstants.HomeMenuType;
import com.sylarel.enplus.ui.trip.car_rental.activity.CarRentalActivity;
import com.sylarel.enplus.ui.trip.car_rental.activity.ImmediatelyCarDetailActivity;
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
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * 行程中用车详情
 */
public class RouteCarOrderDetailFragment extends RouteBaseFragment implements View.OnClickListener, AddSingDialog.AddSignListener,
        RejectDialog.RejectListener, TwoButtonBottonView.TwoButtonOnClickListener, OperaBtnView.GuideListener,
        OnOperaBtnSelectDelegate, CarJudgementDialog.ResultCallback  {

    /**
     * Bound by ButterKnife from the outer layout; bindOrderDetail adds the inflated detail view
     * into it, and its measured height is the base for the content scroll height.
     */
    @BindView(R.id.activity_car_detail_main_layout)
    LinearLayout mainLayout;

    private LinearLayout shareLayout;
    private RelativeLayout titleLayout;
    private LinearLayout backLayout;
    private LinearLayout rootLayout;
    private TextView titleText;
    private TextView dateText;
    private TextView weekText;
    private TextView statusText;
    private TextView goText;
    private TextView timeText;
    private TextView arrivalText;
    private TextView priceText;
    private LinearLayout priceLayout;
    private TextView passengerText;
    private RelativeLayout standMemoLayout;
    private TextView standMemoText;
    private TextView standMemoLabelText;

    private ImageView driverHeadImage;
    private TextView driverNameText;
    private TextView driverCarnoText;
    private TextView driverCartypeText;
    private ImageView callImage;
    private ImageView locationImage;
    private LinearLayout carInfoLayout;
    private LinearLayout approveLayout;
    private BillSlideScrollView slideScrollView;

    private TwoButtonBottonView bottomButtons;
    private ScrollView contentScroll;
    private RelativeLayout changeInfoTitleLayout;
    private ScrollListView changeInfoListView;
    private ImageView changeInfoTitleImage;

    private BillApproveView approveView;
    private BillFreeApproveView freeApproveView;
    private BillNoticeView noticeView;
    private com.sylarel.enplus.ui.bill.adapter.BillProcessAdapter processAdapter;
    private OperaBtnView operationView;

    private String sharePath;
    private String shareUrl;

    private LinearLayout priceDetailLayout;
    private TextView servicePhoneText;
    private LinearLayout orderLayout;
    private TextView orderIdText;
    private TextView complaintText;
    private String tempTitle;
    private String tempContent;
    private LinearLayout tabLayout;
    private LinearLayout ticketLayout;

    private ListView priceDetailListView;
    private ImageView priceImage;
    private AddSignType addSignType;
    private LinearLayout serviceLayout;
    private TextView evaluationText;
    private Button didiOperationButton;
    private LinearLayout didiOperationLayout;
    private TextView sharePersonText;
    private LinearLayout routeNodeShareLayout;
    private TextView reservationTypeText;
    private TextView reservationReasonText;
    private TextView reservationStatusText;
    private TextView reservationDateText;
    private LinearLayout reservationInfoLayout;
    /**
     * True after a process list request fails; opening the drawer or the PROCESS action then
     * retries, and showProcessList sets it back to false after any successful response.
     */
    private boolean pendingLoad =false;
    /**
     * Saved in onCreateView for bindOrderDetail, which inflates the detail layout only after data
     * arrives, so onCreateView must run before the order is bound.
     */
    private LayoutInflater inflater;
    /**
     * Height of the operation view, taken in a posted runnable because getHeight returns 0 before
     * the view is laid out.
     */
    private int operaButtonHeight;
    private ListView processListView;

    /**
     * Request code for the complaint form; the matching case in onActivityResult marks the order
     * as complained when the form returns RESULT_OK.
     */
    private final int complaintRequestCode = 1001;

    private DrawerLayout drawerLayout;
    private LinearLayout bottomLayout;

    private TextView tipText;


    /**
     * The params map is stored as a Serializable under "data", and onCreate reads it back with the
     * same key; the cast throws ClassCastException at runtime if the given Map implementation is
     * not Serializable.
     */
    public static RouteCarOrderDetailFragment newInstance(Map<String, String> params) {
        RouteCarOrderDetailFragment fragment = new RouteCarOrderDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", (Serializable) params);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is set only through newInstance, so a fragment created another way has null
        // arguments here. The single map is wrapped in a one-element list because loadTrip takes a
        // list of route parameter maps.
        Map<String, String> params = (Map<String, String>) getArguments().getSerializable("data");
        List<Map<String, String>> routes = new ArrayList<>();
        routes.add(params);
        loadTrip(routes);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's own layout params are dropped; the detail
        // layout is added into mainLayout later, once the data is back. The right drawer holds
        // the process list.
        View view = inflater.inflate(R.layout.activity_car_detail, null);
        this.inflater = inflater;
        // Binds the @BindView fields, such as mainLayout, from the outer layout only; views inside
        // the detail layout are looked up later in initViews.
        ButterKnife.bind(this, view);
        drawerLayout = view.findViewById(R.id.drawerlayout);
        processListView = view.findViewById(R.id.right_listview);
        // The drawer's close button is the only click target wired before data arrives; onClick
        // handles it in the layout_right_back case.
        view.findViewById(R.id.layout_right_back).setOnClickListener(this);
        return view;
    }

    @Override
    public void initView() {
    }

    /**
     * Looks up every view of the freshly inflated detail layout; these fields stay null until it
     * runs, so binding and onClick both depend on it. Both layout variants must define each id
     * that receives a click listener here, because findViewById returns null for a missing id and
     * the setOnClickListener call would then throw.
     */
    private void initViews(View view) {
        titleLayout = view.findViewById(R.id.car_title_layout);
        backLayout = view.findViewById(R.id.layout_back);
        rootLayout = view.findViewById(R.id.layout_root);
        titleText = view.findViewById(R.id.tv_title);
        shareLayout = view.findViewById(R.id.layout_share);
        dateText = view.findViewById(R.id.tv_date);
        weekText = view.findViewById(R.id.tv_week);
        statusText = view.findViewById(R.id.tv_status);
        goText = view.findViewById(R.id.tv_go);
        timeText = view.findViewById(R.id.tv_time);
        arrivalText = view.findViewById(R.id.tv_arrival);
        priceText = view.findViewById(R.id.tv_price);
        priceLayout = view.findViewById(R.id.layout_price);
        passengerText = view.findViewById(R.id.tv_passenger);
        driverHeadImage = view.findViewById(R.id.iv_driver_head);
        driverNameText = view.findViewById(R.id.tv_driver_name);
        driverCarnoText = view.findViewById(R.id.tv_driver_carno);
        driverCartypeText = view.findViewById(R.id.tv_driver_cartype);
        callImage = view.findViewById(R.id.iv_call);
        locationImage = view.findViewById(R.id.iv_location);
        carInfoLayout = view.findViewById(R.id.layout_car_info);
        standMemoLabelText = view.findViewById(R.id.tv_label_stand_memo);
        standMemoText = view.findViewById(R.id.tv_stand_memo);
        standMemoLayout = view.findViewById(R.id.layout_stand_memo);
        approveLayout = view.findViewById(R.id.layout_approve);
        operationView = view.findViewById(R.id.operation_view);
        reservationDateText = view.findViewById(R.id.tv_reservation_date);
        reservationStatusText = view.findViewById(R.id.tv_reservation_status);
        reservationReasonText = view.findViewById(R.id.tv_reservation_reason);
        reservationTypeText = view.findViewById(R.id.tv_reservation_type);
        reservationInfoLayout = view.findViewById(R.id.layout_reservation_info);
        didiOperationLayout = view.findViewById(R.id.layout_didi_operation);
        didiOperationButton = view.findViewById(R.id.btn_didi_operation);
        routeNodeShareLayout = view.findViewById(R.id.layout_route_node_share);
        sharePersonText = view.findViewById(R.id.tv_share_person);
        slideScrollView = view.findViewById(R.id.observable_sv);
        priceImage = view.findViewById(R.id.iv_price);
        priceDetailListView = view.findViewById(R.id.lv_price_detail);
        priceDetailLayout = view.findViewById(R.id.layout_price_detail);
        servicePhoneText = view.findViewById(R.id.tv_service_phone);
        orderLayout = view.findViewById(R.id.tv_order_layout);
        orderIdText = view.findViewById(R.id.tv_order_id);
        bottomButtons = view.findViewById(R.id.layout_car_operation_btn);
        contentScroll = view.findViewById(R.id.car_content_scroll);
        changeInfoTitleLayout = view.findViewById(R.id.change_info_title_layout);
        changeInfoListView = view.findViewById(R.id.change_info_content_lv);
        changeInfoTitleImage = view.findViewById(R.id.change_info_title_iv);
        serviceLayout = view.findViewById(R.id.layout_service);
        evaluationText = view.findViewById(R.id.tv_evaluation);
        evaluationText.setOnClickListener(this);
        complaintText = view.findViewById(R.id.tv_complaint);
        complaintText.setOnClickListener(this);
        priceLayout.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        locationImage.setOnClickListener(this);
        callImage.setOnClickListener(this);
        didiOperationButton.setOnClickListener(this);
        changeInfoTitleLayout.setOnClickListener(this);

        // The detail layout's own title bar is always hidden in this fragment.
        titleLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onRouteLoaded(List<JsonObject> jsonRoute) {
        // Only the first JSON object is parsed. A null or empty list adds no detail view and
        // leaves orderInfo null, so canShare returns false.
        if (jsonRoute != null && !jsonRoute.isEmpty()) {
            orderDetail = JsonUtils.fromJson(jsonRoute.get(0).toString(), CarOrderDetailBean.class);
            bindOrderDetail();
        }
    }
    /**
     * Package-private so ShareOptionListener can read the order; null until onRouteLoaded gets a
     * non-empty result.
     */
    CarOrderDetailBean orderDetail;

    /**
     * Workflow data taken from orderDetail in bindOrderDetail; it chooses the layout variant and
     * decides which sections and data the approval requests send.
     */
    private FlowInfo flowInfo;
    private OrderInfo orderInfo;

    /**
     * Needs inflater and mainLayout from onCreateView. The steps run in order: inflate and look up
     * the views, fill the header and price, set the creator's action button, fill the driver and
     * change history, add the approval views, then load the operation buttons and the drawer. Each
     * call adds a new detail view to mainLayout.
     */
    private void bindOrderDetail() {

        flowInfo = orderDetail.getWfInfo();
        // Called on flowInfo before any of its display flags or button data are read below.
        flowInfo.processBtnPowerData();

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        View detailView ;
        // Stays 0 in the layout without approval; it is passed to ChangeInfoAdapter at the end of
        // this method.
        int processColor = 0 ;
        // The approval variant is used when the flow shows the approval view. Both branches run
        // initViews on the new view before any view field is touched.
        if (flowInfo.isDisplayApprove()) {
            processColor = R.color.color_84 ;
            detailView = inflater.inflate(R.layout.activity_car_detail_contain_approve_layout, null);
            detailView.setLayoutParams(layoutParams);
            initViews(detailView);
            mainLayout.addView(detailView);
        } else {
            detailView = inflater.inflate(R.layout.activity_car_detail_contain_layout, null);
            detailView.setLayoutParams(layoutParams);
            initViews(detailView);
            mainLayout.addView(detailView);
        }


        titleText.setText("用车详情");

        orderInfo = orderDetail.getOrderInfo();
        rootLayout.setVisibility(View.VISIBLE);
        String status = orderInfo.getStatus();

        String departureTime = orderInfo.getDepartureTime();

        Date time = DateUtils.parseDate(departureTime);
        dateText.setText(DateUtils.formatDate(time, "MM月dd日"));
        weekText.setText(DateUtils.getChineseWeekday(time));
        statusText.setText(BillOperaAction.getNodeStatusCh(status));
        // The background is chosen from the displayed status text, not the raw code, so it follows
        // whatever getNodeStatusCh returns for that code.
        statusText.setBackground(ResourceUtils.getDrawable(getContext(), StateColorMapper.getStateBackground(statusText.getText().toString())));
        goText.setText(orderInfo.getStartName());
        timeText.setText(DateUtils.formatDate(time, "HH:mm"));
        arrivalText.setText(orderInfo.getEndName());
        priceText.setText(DecimalUtils.formatMoneyString(orderInfo.getTotalAmount()));
        // The price arrow stays visible only when the status is "004" and carType is not "1". For
        // example, "004" with carType "0" keeps it, and "003" hides it. onClick's layout_price
        // case applies the same rule.
        if (!"004".equals(orderInfo.getStatus()) || "1".equals(orderInfo.getCarType())) {
            priceImage.setVisibility(View.GONE);
        }
        passengerText.setText(orderInfo.getPassengerName());
        String standardMemo = orderInfo.getStandardMemo();
        if (!TextUtils.isEmpty(standardMemo)) {
            standMemoLayout.setVisibility(View.VISIBLE);
            standMemoText.setText(standardMemo);
        }

        // Only a non-empty id shows the order row; for an empty id the layout's own visibility is
        // kept.
        if(!"".equals(orderInfo.getOrderId())) {
            orderLayout.setVisibility(View.VISIBLE);
            orderIdText.setText(orderInfo.getOrderId());
        }

        // Only the creator gets the single action button. The text set here is what onClick later
        // compares to choose between cancelling, complaining and rebooking.
        if (orderInfo.isCreatePerson()) {
            // 创建人
            int height;
            if (status.equals("002")) {
                didiOperationButton.setText("取消用车");
                // For status "002" without an order id, the cancel button stays visible but
                // disabled.
                if (!orderDetail.getOrderInfo().isHasOrderId()) {
                    didiOperationButton.setEnabled(false);
                }
                // Shrinks the scroll area to leave room at the bottom. For example, a mainLayout
                // measured at 1920 px with dpToPx(130) returning 390 gives 1530 px. The value is
                // mainLayout's last measurement at the time of binding.
                height = mainLayout.getMeasuredHeight() - ScreenUtils.dpToPx(130.0F);
                contentScroll.getLayoutParams().height = height;
            } else if (status.equals("003")) {
                didiOperationButton.setText("取消用车");
                height = mainLayout.getMeasuredHeight() - ScreenUtils.dpToPx(130.0F);
                contentScroll.getLayoutParams().height = height;
            } else if (status.equals("001")) { // 预定失败
                didiOperationButton.setText("再次预约");
                height = mainLayout.getMeasuredHeight() - ScreenUtils.dpToPx(130.0F);
                contentScroll.getLayoutParams().height = height;
            } else if (status.equals("015")) {
                didiOperationButton.setText("投诉");
                height = mainLayout.getMeasuredHeight() - ScreenUtils.dpToPx(130.0F);
                contentScroll.getLayoutParams().height = height;
            } else if (status.equals("004")) { // 已结束
                // Status "004" swaps the single button for the two-button bar. Its left and right
                // taps arrive in leftOnClickAction and rightOnClickAction.
                didiOperationButton.setVisibility(View.GONE);
                bottomButtons.setVisibility(View.VISIBLE);
                bottomButtons.setButtonText("评价", "投诉");
                bottomButtons.setListener(this);
                height = mainLayout.getMeasuredHeight() - ScreenUtils.dpToPx(130.0F);
                contentScroll.getLayoutParams().height = height;
            } else {
                didiOperationButton.setVisibility(View.GONE);
            }
        } else {
            didiOperationButton.setVisibility(View.GONE);
        }

        // Driver details are filled only for statuses "003", "004" and "015".
        if (status.equals("003") || status.equals("004") || status.equals("015")) {
            // 展示司机信息
            bindDriverInfo();
        }

        // For "001" a made-up history entry with change status "010" is appended. It carries the
        // fail time, and the fail reason as its result under a title. An existing list from the
        // order is reused, so the entry is added to that same list.
        if (status.equals("001")) {
            ChangeInfosBean changeInfosBean = new ChangeInfosBean();
            changeInfosBean.setCreateTime(orderInfo.getFailTime());
            changeInfosBean.setChangeResult(orderInfo.getFailReason());
            changeInfosBean.setChangeResultTitle("失败事由:");
            changeInfosBean.setChangeStatus("010");
            List<ChangeInfosBean> infoList = orderInfo.getChangeInfos();
            if (null == infoList) {
                infoList = new ArrayList<>();
            }
            infoList.add(changeInfosBean);
            orderInfo.setChangeInfos(infoList);
        } else if (status.equals("006") && !TextUtils.isEmpty(orderInfo.getFailReason())) {
            ChangeInfosBean changeInfosBean = new ChangeInfosBean();
            changeInfosBean.setCreateTime(orderInfo.getFailTime());
            changeInfosBean.setChangeReason(orderInfo.getFailReason());
            changeInfosBean.setChangeStatus("011");
            List<ChangeInfosBean> infoList = orderInfo.getChangeInfos();
            if (null == infoList) {
                infoList = new ArrayList<>();
            }
            infoList.add(changeInfosBean);
            orderInfo.setChangeInfos(infoList);
        } else {
            // Every other status, including "006" without a reason, hides the reservation block;
            // for "001" and "006" with a reason the layout's visibility is kept.
            reservationInfoLayout.setVisibility(View.GONE);
        }
        if (orderInfo.isDisplayShareIcon()) {
            shareLayout.setVisibility(View.VISIBLE);
        }
        if (orderInfo.hasSharePerson()) {
            routeNodeShareLayout.setVisibility(View.VISIBLE);
            sharePersonText.setText(orderInfo.getSharePersonStr());
        } else {
            routeNodeShareLayout.setVisibility(View.GONE);
        }
        // The free approval view is added only for status "004". applyStyle runs only when the
        // plain layout without approval is shown.
        if (flowInfo.isDisplayFreeApprove() && status.equals("004")) {
            freeApproveView = new BillFreeApproveView(getBaseActivity(), flowInfo.getCustomList(), flowInfo.isEditFreeFlow(), false);
            if (!flowInfo.isDisplayApprove()) {
                freeApproveView.applyStyle();
            }
            approveLayout.addView(freeApproveView);
        }

        // approveView exists only in the approval variant; getApproveSignData and the signature
        // result (10012) use it.
        if (flowInfo.isDisplayApprove()) {
            approveView = new BillApproveView(getBaseActivity());
            approveLayout.addView(approveView);
        }

        // 操作按钮显示
        initOperaButtons();
        initDrawer();
        // This runs after the entries above were appended, so status "001" always shows the
        // history list, even when the server sent no entries.
        if (orderInfo.getChangeInfos() != null && orderInfo.getChangeInfos().size() > 0) {
            changeInfoTitleLayout.setVisibility(View.VISIBLE);
            changeInfoListView.setVisibility(View.VISIBLE);
            ChangeInfoAdapter adapter = new ChangeInfoAdapter(getContext(), orderInfo.getChangeInfos(), processColor);
            changeInfoListView.setAdapter(adapter);
        } else {
            changeInfoTitleLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Returns false before any order is bound, since orderInfo is still null.
     */
    public boolean canShare() {
        return null != orderInfo && orderInfo.isDisplayShareIcon();
    }

    /**
     * Users can swipe the drawer open only when the flow has a process and is a flow, and in that
     * case the list loads at once. Otherwise the drawer is locked closed, but openDrawer from the
     * PROCESS action can still open it, because the lock only limits user gestures.
     */
    private void initDrawer() {
        if (orderDetail.getWfInfo().hasProcess() && orderDetail.getWfInfo().isFlow()) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED); // 解锁
            loadProcessList();
        } else {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED); // 锁定关闭
        }
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // A failed earlier load is retried each time the drawer opens; after a success the
                // list only scrolls to the pending step.
                if (pendingLoad) {
                    loadProcessList();
                } else {
                    if (null != processAdapter)
                        processAdapter.scrollToPending(processListView);
                }
            }
        });
    }


    /**
     * Fills the driver card, using a default image resource when there is no avatar. The car line
     * joins level, type and, if present, color with "-". For example, level "A", type "B" and an
     * empty color give "A-B".
     */
    private void bindDriverInfo() {
        carInfoLayout.setVisibility(View.VISIBLE);
        ImageLoader.loadImageClearTag(getBaseActivity(), orderInfo.getDriverAvatar(), R.mipmap.a00_03_yongchemoren, driverHeadImage);
        driverNameText.setText(orderInfo.getDriverName());
        if ("".equals(orderInfo.getDriverCard())) {
            driverCarnoText.setVisibility(View.GONE);
        } else {
            driverCarnoText.setText(orderInfo.getDriverCard());
        }
        StringBuilder buffer = new StringBuilder();
        buffer.append(orderInfo.getRequireLevelStr()).append("-").append(orderInfo.getDriverCarType());
        if (!"".equals(orderInfo.getDriverCarColor()))
            buffer.append("-").append(orderInfo.getDriverCarColor());
        driverCartypeText.setText(buffer.toString());

        // The live location icon appears only for statuses "003" or "015" with carType "0".
        if (("003".equals(orderInfo.getStatus()) || "015".equals(orderInfo.getStatus())) && "0".equals(orderInfo.getCarType())) {
            locationImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fetches the approval steps for the order's main id. Failure and error only set pendingLoad,
     * so the drawer or the PROCESS action retries later.
     */
    private void loadProcessList() {
        ApiManager.getApprovalService()
                .queryFlowDetail(orderDetail.getOrderInfo().getMainId(), null)
                .compose(new BaseDataTransformer<List<BillProcessBean>>())
                .subscribe(getSubscriber(new ApiCallback<List<BillProcessBean>>() {

                    @Override
                    public void onSuccess(List<BillProcessBean> processBeanList) {
                        showProcessList(processBeanList);
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        pendingLoad= true;
                    }

                    @Override
                    public void onError(int code, Throwable error) {
                        pendingLoad= true;
                    }

                }, 0));
    }

    /**
     * Sets pendingLoad to false after any success, even an empty one; only a non-empty list
     * replaces the adapter. When this success is a retry, pendingLoad is still true here, so the
     * list scrolls to the pending step at once, because on a retry the drawer listener loaded
     * instead of scrolling.
     */
    private void showProcessList(List<BillProcessBean> processBeanList) {

        closeLoadDialog();
        if (null != processBeanList && processBeanList.size() != 0) {
            processAdapter = new BillProcessAdapter(getContext(), processBeanList,orderDetail.getOrderInfo().getMainId(), flowInfo.getBillStatus()) ;
            processListView.setAdapter(processAdapter);
            if(pendingLoad) {
                processAdapter.scrollToPending(processListView);
            }
        }
        pendingLoad= false;

    }

    /**
     * Loads the workflow buttons into the operation view with this fragment as delegate, so taps
     * arrive in onSelectOpera and the guide request in guideAction. When the order may be deleted,
     * a "del" button is appended to the workflow's own list if one exists, or to a new list
     * otherwise.
     */
    private void initOperaButtons() {
        operationView.setVisibility(View.VISIBLE);
        operationView.setGuideListener(this);

        List<OperaBtnBean> operaBtnBeans = orderDetail.getWfInfo().getBtnList();
        if (orderInfo.isShowDelect()) {
            if(operaBtnBeans == null) {
                operaBtnBeans = new ArrayList<>() ;
            }
            OperaBtnBean btnBean = new OperaBtnBean();
            btnBean.setBtnKey("del");
            btnBean.setBtnName("删除");
            btnBean.setIcon("a06_fc_b_zuof");
            operaBtnBeans.add(btnBean);
        }
        operationView.loadView(operaBtnBeans, this);

        // getHeight returns 0 until the view is laid out, so the height is read in a posted
        // runnable that runs later on the UI thread.
        operationView.post(new Runnable() {
            @Override
            public void run() {
                operaButtonHeight = operationView.getHeight();
            }
        });
    }

    /**
     * One handler for every wired view. The view fields exist only after initViews, and orderInfo
     * only after binding.
     */
    @Override
    @SingleClick
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_share:
                // The chosen option is handled by ShareOptionListener, which needs orderDetail to
                // be bound already.
                SingleSelectDialog dialog = new SingleSelectDialog(getBaseActivity(), "数据共享", "沟通共享");
                dialog.setSelectListener(new ShareOptionListener(this));
                dialog.show();
                break;
            case R.id.iv_location:
                // Passes the order ids, city, passenger phone and the four coordinate values to
                // the live detail screen.
                Map<String, Object> mapLocation = new HashMap<>();
                mapLocation.put("orderId", orderInfo.getOrderId());
                mapLocation.put("id", orderInfo.getId());
                mapLocation.put("city", orderInfo.getCity());
                mapLocation.put("cityName", orderInfo.getCityName());
                mapLocation.put("phone", orderInfo.getPassengerPhone());
                mapLocation.put("flat", orderInfo.getFlat());
                mapLocation.put("flng", orderInfo.getFlng());
                mapLocation.put("tlat", orderInfo.getTlat());
                mapLocation.put("tlng", orderInfo.getTlng());
                ImmediatelyCarDetailActivity.start(getBaseActivity(), mapLocation);
                break;
            case R.id.iv_call:
                String number = orderInfo.getDriverPhone();
                // An empty driver phone does nothing.
                if (!number.equals("")) {
                    FileOpenUtils.callPhone(getBaseActivity(), number);
                }
                break;
            case R.id.btn_didi_operation:
                // The action depends on the text bindOrderDetail set; any text other than the two
                // compared here leads to rebooking.
                String buttonStatus = didiOperationButton.getText().toString();
                if (buttonStatus.equals("取消用车")) {
                    showCancelCarDialog();
                } else if (buttonStatus.equals("投诉")) {
                    openComplain();
                } else {
                    // 再次预约
                    rebookCar();
                }
                break;
            case R.id.tv_evaluation:
                showEvaluateDialog();
                break;
            case R.id.tv_complaint:
                openComplain();
                break;
            case R.id.layout_price:
                // Same rule as the arrow in bindOrderDetail: only status "004" reacts, and carType
                // "1" returns early.
                if ("004".equals(orderInfo.getStatus())) {
                    if ("1".equals(orderInfo.getCarType())) {
                        return;
                    }
                    // priceList stays null until a non-empty price response arrives, so a failed
                    // or empty load is retried on the next tap; after that, taps only toggle the
                    // section and its arrow image.
                    if (null == priceList) {
                        loadCarPrice();
                    } else {
                        if (priceDetailLayout.isShown()) {
                            priceDetailLayout.setVisibility(View.GONE);
                            priceImage.setImageResource(R.mipmap.a00_04_xxx);
                        } else {
                            priceDetailLayout.setVisibility(View.VISIBLE);
                            priceImage.setImageResource(R.mipmap.a00_04_xsx);
                        }
                    }
                }
                break;
            case R.id.change_info_title_layout:
                // Toggles the change history list and swaps the header arrow image to match.
                if (changeInfoListView.isShown()) {
                    changeInfoListView.setVisibility(View.GONE);
                    changeInfoTitleImage.setImageResource(R.mipmap.a00_04_xyd);
                } else {
                    changeInfoListView.setVisibility(View.VISIBLE);
                    changeInfoTitleImage.setImageResource(R.mipmap.a00_04_xx);
                }
                break;
            case R.id.layout_right_back:
                drawerLayout.closeDrawer(Gravity.RIGHT);
                break;
            default:
                break;
        }
    }

    /**
     * When a judgement already exists, the saved comment is fetched and shown in the dialog;
     * otherwise an empty dialog opens with null params. In both cases the result arrives in
     * onConfirm.
     */
    private void showEvaluateDialog() {
        if (orderInfo.isHasJudgement()) {
            loadDialog.show();
            ApiManager.getOrgService().queryCommentInfo(orderInfo.getOrderId(), orderInfo.getId())
                    .compose(new BaseDataTransformer<Map<String, String>>())
                    .subscribe(getSubscriber(new ApiCallback<Map<String, String>>() {
                        @Override
                        public void onSuccess(Map<String, String> map) {
                            showJudgementDialog(map);
                        }

                        @Override
                        public void onFailed(int code, String message) {

                        }

                        @Override
                        public void onError(int code, Throwable error) {

                        }
                    }));
        } else {
            CarJudgementDialog dialog = new CarJudgementDialog(getContext(), null);
            dialog.setResultCallback(this);
            dialog.show();
        }
    }

    private void showJudgementDialog(Map<String, String> params) {
        CarJudgementDialog dialog = new CarJudgementDialog(getContext(), params);
        dialog.setResultCallback(this);
        dialog.show();
    }

    private void openComplain() {
        if (orderInfo.isHasComplain()) {
            // 已投诉，查看
            CarComplainDetailActivity.start(getBaseActivity(), orderInfo.getOrderId(), orderInfo.getId());
        } else {
            // 未投诉，提交投诉
            CarComplainActivity.start(getBaseActivity(), orderInfo.getOrderId(), orderInfo.getId(), complaintRequestCode);
        }
    }

    /**
     * Cached price rows; null means they are not loaded yet, and the price tap uses that to decide
     * between loading and toggling.
     */
    List<CarPriceBean> priceList;
    CarPriceAdapter priceAdapter;

    /**
     * Requests the price rows by order id and trip id; on failure nothing is cached.
     */
    private void loadCarPrice() {
        loadDialog.show();
        ApiManager.getOrgService().getOrderDetailInfo(orderInfo.getOrderId(), orderInfo.getTripId())
                .compose(new BaseDataTransformer<List<CarPriceBean>>())
                .subscribe(getSubscriber(new ApiCallback<List<CarPriceBean>>() {
                    @Override
                    public void onSuccess(List<CarPriceBean> carPriceBeen) {
                        showCarPrice(carPriceBeen);
                    }

                    @Override
                    public void onFailed(int code, String message) {}

                    @Override
                    public void onError(int code, Throwable error) {}
                }));
    }

    /**
     * A null or empty response returns early, leaving the section hidden and priceList null. The
     * adapter color depends on which layout variant is shown.
     */
    private void showCarPrice(List<CarPriceBean> carPriceBeen) {
        if (null == carPriceBeen || carPriceBeen.isEmpty()) {
            return;
        }
        priceDetailLayout.setVisibility(View.VISIBLE);
        priceImage.setImageResource(R.mipmap.a00_04_xsx);

        priceList = carPriceBeen;
        if (!flowInfo.isDisplayApprove()) {
            priceAdapter = new CarPriceAdapter(getContext(), priceList, R.color.Z17);
        } else {
            priceAdapter = new CarPriceAdapter(getContext(), priceList, R.color.Z12);
        }
        priceDetailListView.setAdapter(priceAdapter);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("※若您的车费有误，可拨打")
                .append(createPhoneSpan("400-000-0000"))
                .append("进行反馈");
        // LinkMovementMethod lets the ClickableSpan in this text receive taps; without it the
        // number would not respond to touch.
        servicePhoneText.setMovementMethod(LinkMovementMethod.getInstance());
        servicePhoneText.setText(builder);
    }

    @NonNull
    private SpannableString createPhoneSpan(String phone) {
        int color = getResources().getColor(R.color.blue);
        SpannableString phoneSpan = new SpannableString(phone);
        PhoneClickableSpan clickableSpan = new PhoneClickableSpan(this, color, phone);
        // The span covers the whole number, from 0 to its length, for example 12 for a
        // 12-character number. SPAN_EXCLUSIVE_EXCLUSIVE keeps the text appended after it in the
        // builder outside the span.
        phoneSpan.setSpan(clickableSpan, 0, phoneSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return phoneSpan;
    }

    /**
     * Dispatches the workflow buttons. SUBMIT and APPROVE send at once through executeRequest.
     * Reject and rebut finish in onReject, add-sign in onAddSign and result 5001, and both
     * distribute actions in result 5002. Button types not listed here do nothing.
     */
    @Override
    public void onSelectOpera(OperaBtnBean operaBtnBean) {

        Intent intent ;
        switch (operaBtnBean.getProcessBtn()) {
            case SUBMIT :
                submitProcess();
                break ;
            case APPROVE :
                approveProcess();
                break ;
            case REJECT:
            case REBUT:
                showRejectDialog(operaBtnBean.getBtnName(), operaBtnBean.getProcessBtn());
                break ;
            case RECALL :
                showConfirmDialog(OperaProcessBtn.RECALL);
                break ;
            case END :
                showConfirmDialog(OperaProcessBtn.END);
                break ;
            case DESTRIBUTE :
                // Both distribute actions use request code 5002 and differ only in the isFirst
                // extra, which onActivityResult reads back to choose distributeFirst or
                // distributeNext.
                intent = new Intent();
                intent.putExtra("pid" ,orderDetail.getWfInfo().getpId());
                intent.putExtra("isFirst" ,true);
                goActivityForResult(BillDestributeActivity.class ,intent ,5002);
                break ;
            case DESTRONITETO :
                intent = new Intent();
                intent.putExtra("pid" ,orderDetail.getWfInfo().getpId());
                intent.putExtra("isFirst" ,false);
                goActivityForResult(BillDestributeActivity.class ,intent ,5002);
                break ;
            case ADDSIGN :
                AddSingDialog addSingDialog = new AddSingDialog(getBaseActivity()) ;
                addSingDialog.setListener(this);
                addSingDialog.show();
                break ;
            case PROCESS :
                if(pendingLoad) { // 数据加载失败
                    loadProcessList();
                }
                // The drawer opens at once, even while a retry is running; the list appears when
                // the response arrives.
                drawerLayout.openDrawer(Gravity.RIGHT);
                break ;
        }

    }

    /**
     * Confirms a recall or an end. The request is sent from cancelDialogAction, while
     * sureDialogAction does nothing. Any other type leaves observable null, which executeRequest
     * ignores.
     */
    private void showConfirmDialog(final OperaProcessBtn type) {

        final BaseCommonDialog cardialog = new BaseCommonDialog(getBaseActivity());
        cardialog.show();
        cardialog.canceledOnTouchOutside(true);
        cardialog.setCancelListener(null, false);
        cardialog.setSureListener(null, false);
        cardialog.setContentColorAndSize(getResources().getColor(R.color.Z12), 15.0F);
        // END selects the end title and content strings; every other type gets the recall strings.
        cardialog.showTitleWithoutLine(getString(type == OperaProcessBtn.END ? R.string.confirm_end : R.string.confirm_callback));
        cardialog.setText(getString(type == OperaProcessBtn.END ? R.string.confirm_content_end : R.string.confirm_content_callback),
                getString(R.string.picker_cancel), getString(R.string.picker_sure));
        cardialog.setCommonDialogListener(new BaseCommonDialog.CommonDialogListener() {

            @Override
            public void sureDialogAction(Object obj) {
                // nothing
            }

            @Override
            public void cancelDialogAction(Object obj) {
                Observable<BaseData<Map<String, Object>>> observable = null;
                switch (type) {
                    case RECALL:
                        observable = ApiManager.getOrgService().carTakeBack(orderInfo.getMainId(), flowInfo.getpId());
                        break;
                    case END:
                        observable = ApiManager.getOrgService().carStop(orderInfo.getMainId(), flowInfo.getpId(), null, null);
                        break;
                }
                executeRequest(observable);
            }
        });
    }

    /**
     * The cancel listener dismisses the dialog and calls cancelCar without force and with an empty
     * reason; the sure listener only dismisses.
     */
    private void showCancelCarDialog() {
        final ComAlertDialog dialog = new ComAlertDialog(getBaseActivity());
        dialog.show();
        dialog.setText("是否取消用车", "否", "是");
        dialog.setSureListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                cancelCar(false, "");
            }
        });
    }

    /**
     * Node options are fetched only for REJECT on a flow that is not a reference flow. REBUT, or a
     * reference flow, opens the dialog with no notes. Either way, the reason typed in the dialog
     * arrives in onReject.
     */
    private void showRejectDialog(final String title, OperaProcessBtn type) {

        if(!(type == OperaProcessBtn.REBUT || flowInfo.isReference())) {
            loadDialog.show();
            ApiManager.getApprovalService().getFlowNodeInfo(orderInfo.getMainId(), flowInfo.getNodeId(), flowInfo.getpId())
                    .compose(new BaseDataTransformer<List<RejectNoteBean>>())
                    .subscribe(getSubscriber(new ApiCallback<List<RejectNoteBean>>() {
                        @Override
                        public void onSuccess(List<RejectNoteBean> rejectNoteBeanList) {
                            showRejectNotes(rejectNoteBeanList, title);
                        }

                        @Override
                        public void onFailed(int code, String message) {

                        }

                        @Override
                        public void onError(int code, Throwable error) {

                        }
                    }));
        } else {
            RejectDialog dialog = new RejectDialog(getBaseActivity(), null, title) ;
            dialog.setListener(this);
            dialog.show();
        }
    }

    private void showRejectNotes(List<RejectNoteBean> rejectNoteBeanList, String title) {
        final RejectDialog dialog = new RejectDialog(getContext(), rejectNoteBeanList, title);
        dialog.setListener(this);
        dialog.show();
    }

    /**
     * Called from result 1005 with comma-separated person ids. A success shows a prompt; failure
     * callbacks are empty here.
     */
    protected void shareOrder(String orderId, final String personId) {
        loadDialog.showDialog("正在共享...");
        ApiManager.getOrgService().tripShare(orderId, "003", personId).
                compose(new BaseDataTransformer<String>())
                .subscribe(getSubscriber(new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        showShareSuccess(s);
                    }

                    @Override
                    public void onFailed(int i, String s) {

                    }

                    @Override
                    public void onError(int i, Throwable throwable) {

                    }
                }));
    }

    private void showShareSuccess(String shareTitle) {
        getBaseActivity().getPromptDialog().success("共享成功");
    }

    /**
     * First called without force and with an empty reason. If the server answers with a cost,
     * showCancelCostDialog calls it again with force true and the typed reason.
     */
    private void cancelCar(boolean force, String cancelReason) {
        loadDialog.show();
        ApiManager.getOrgService().getOrderCanelInfo(orderInfo.getOrderId(), orderInfo.getPassengerPhone(), force, orderInfo.getId(), cancelReason)
                .compose(new BaseDataTransformer<Map<String, Object>>())
                .subscribe(getSubscriber(new ApiCallback<Map<String, Object>>() {
                    @Override
                    public void onSuccess(Map<String, Object> map) {
                        handleCancelResult(map);
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        System.out.print(message);
                    }

                    @Override
                    public void onError(int code, Throwable error) {
                        System.out.print("msg");
                    }
                }));
    }


    /**
     * A "cost" key takes precedence over "count". Without it, a count of "0" shows a failure toast
     * and any other count refreshes. For example, {"count":"1"} refreshes, while
     * {"count":"1","cost":"5"} asks about the fee first.
     */
    private void handleCancelResult(Map<String, Object> params) {
        String result = StrUtils.safeString(params.get("count"));
        if (params.containsKey("cost")) {
            String cost = StrUtils.safeString(params.get("cost"));
            showCancelCostDialog(cost);
        } else {
            if ("0".equals(result)) {
                showToast("取消失败");
            } else {
                refreshAfterAction();
            }
        }
    }

    private void showCancelCostDialog(String cost) {
        final BaseCommonDialog cardialog = new BaseCommonDialog(getBaseActivity());
        cardialog.show();
        cardialog.showTitle("取消事由");
        cardialog.setText("取消事由", "取消", "确定");
        OverView overView = new OverView(getBaseActivity(),"取消事由");
        cardialog.showSpecialLayout(overView);
        cardialog.setSureListener(null, false);
        cardialog.setCancelListener(overView, true);
        // For cost "12.5" the text reads 本单需支付￥12.5元取消费用. The orange span runs from index 5 to 10,
        // covering only ￥12.5.
        String cost_t = "￥" + cost;
        SpannableStringBuilder builder = new SpannableStringBuilder("本单需支付" + cost_t + "元取消费用");
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#ff7a21")), "本单需支付".length(), ("本单需支付" + cost_t).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        cardialog.showDownWain(builder);
        cardialog.setCommonDialogListener(new BaseCommonDialog.CommonDialogListener() {

            @Override
            public void sureDialogAction(Object obj) {

            }

            @Override
            public void cancelDialogAction(Object obj) {
                // The object the dialog hands back becomes the reason string, and the cancel is
                // sent again with force true.
                String cancelReason = StrUtils.safeString(obj);
                cancelCar(true, cancelReason);
            }
        });
    }

    /**
     * Asks the server for a new booking request built from this order's id and tenant, then opens
     * the car rental screen with it.
     */
    private void rebookCar() {
        loadDialog.show();
        ApiManager.getOrgService().reappointByCondition(orderInfo.getId(), orderInfo.getTenantId())
                .compose(new BaseDataTransformer<RequestInfoBean>())
                .subscribe(getSubscriber(new ApiCallback<RequestInfoBean>() {
                    @Override
                    public void onSuccess(RequestInfoBean requestInfoBean) {
                        openCarRental(requestInfoBean);
                    }

                    @Override
                    public void onFailed(int code, String message) {

                    }

                    @Override
                    public void onError(int code, Throwable error) {

                    }
                }));
    }

    private void openCarRental(RequestInfoBean requestInfoBean) {
        CarRentalActivity.start(getContext(), null, requestInfoBean);
    }

    /**
     * Notice and free-approval data are sent only when the flow shows those sections, and null
     * otherwise.
     */
    private void submitProcess() {
        // 提交
        String notice = flowInfo.isDisplayNotify() ? getNoticeJson() : null ;
        String freeApproveData = flowInfo.isDisplayFreeApprove() ? getFreeApproveJson() : null ;
        executeRequest(ApiManager.getOrgService().carAgainSubmit(orderInfo.getMainId(), flowInfo.getpId(), freeApproveData, notice, null, null));

    }

    /**
     * Also sends the signature memo built with shareUrl. shareUrl stays null until the signature
     * result (10012) arrives, and the memo is "" when there is no approve view.
     */
    private void approveProcess() {
        // 审批通过
        String notice = flowInfo.isDisplayNotify() ? getNoticeJson() : null ;
        String freeApproveData = flowInfo.isDisplayFreeApprove() ? getFreeApproveJson() : null ;
        String sign = getApproveSignData(shareUrl) ;

        executeRequest(ApiManager.getOrgService().carAgree(orderInfo.getMainId(), flowInfo.getpId(), freeApproveData, notice, sign, null, null));

    }

    /**
     * RejectDialog calls this for both REJECT and REBUT. It uses the same notice and free-approval
     * rules as approval, but sends no signature.
     */
    @Override
    public void onReject(String nodeId, String userId, String comment) {

        // The reason typed in the reject dialog is the approval comment.
        String notice = flowInfo.isDisplayNotify() ? getNoticeJson() : null ;
        String freeApproveData = flowInfo.isDisplayFreeApprove() ? getFreeApproveJson() : null ;
        executeRequest(ApiManager.getOrgService().carReject(orderInfo.getMainId(), flowInfo.getpId(), freeApproveData, notice, comment, null, null));

    }


    /**
     * Takes the person ids from result 5002 when isFirst is true and sends them together with the
     * signature memo.
     */
    private void distributeFirst(String signData) {

        String sign = getApproveSignData(shareUrl) ;

        executeRequest(ApiManager.getOrgService().carPropose(orderInfo.getMainId(), flowInfo.getpId(), signData, sign));

    }

    /**
     * For later distributions, only the ids and notice data go to the approval service; no
     * signature is sent.
     */
    private void distributeNext(String passPersonIds) {

        String notifyPerson = flowInfo.isDisplayNotify() ? getNoticeJson() : null ;

        executeRequest(ApiManager.getApprovalService().proposeAgain(flowInfo.getpId(), passPersonIds, notifyPerson));
    }

    /**
     * "actor" gives a multi-select picker and ACTOR; any other value, null included, gives a
     * single-select picker and MAKER. The picker returns with request 5001, where onActivityResult
     * sends carSign.
     */
    @Override
    public void onAddSign(String addsignType) {
        SelectPersonOptions options;
        if (null != addsignType && "actor".equals(addsignType)) {
            options = new SelectPersonOptions.Builder().build();
            addSignType = AddSignType.ACTOR;
        } else {
            options = new SelectPersonOptions.Builder().isSingleSelect(true).build();
            addSignType = AddSignType.MAKER;
        }
        AddSignOldActivity.start(getBaseActivity(), orderDetail.getOrderInfo().getId(), addSignType, options, 5001);
    }

    @Override
    protected boolean isContactShareMode() {
        return false;
    }


    @Override
    protected void onSharePersonsSelected() {
        // Sends share type "003", the same code shareOrder uses, together with the base class's
        // selectedPersonIds.
        shareTrip(orderInfo.getId(),"003", selectedPersonIds); // 分享
    }


    /**
     * Uses the same keys as ShareOptionListener's contact map, but takes the tenant id from the
     * activity and a status name from the three-argument getNodeStatusCh that includes the
     * approval pass flag.
     */
    @Override
    protected Map<String, String> buildShareParams() {
        Map<String, String> shareParams = new HashMap<>();
        shareParams.put("shareType", "2");
        shareParams.put("id", orderInfo.getId()); // 用车 Id
        shareParams.put("nodeType", orderInfo.getTripNodeType());
        shareParams.put("name", "用车");
        shareParams.put("realtimeCar", "1");
        shareParams.put("tenantId", getBaseActivity().getTenantId());
        String status =  BillOperaAction.getNodeStatusCh("", orderInfo.getApprovalPassFlag(), orderInfo.getStatus()) ;
        shareParams.put("statusName", status);
        // When the display name is 审批中, the status code "1000" replaces the order's own status.
        if("审批中".equals(status)) {
            shareParams.put("status", "1000") ;
        } else {
            shareParams.put("status", orderInfo.getStatus()) ;
        }

        return shareParams;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Cases 5001 and 5002 check data for null, since a cancelled picker may return no
        // intent.
        switch (requestCode) {
            case 5001: {
                if (data == null) break;
                String personIds = data.getStringExtra("data");
                // A missing or empty id string sends no request.
                if (personIds != null && !"".equals(personIds)) {
                    String sign = getApproveSignData(shareUrl) ;
                    executeRequest(ApiManager.getOrgService().carSign(orderInfo.getMainId(), flowInfo.getpId(), personIds, sign));
                }
            }
            break;
            case 5002: {
                if (data == null) break;
                String personIds = data.getStringExtra("data");
                // isFirst defaults to true when the extra is absent, so distributeFirst runs.
                boolean isFirst = data.getBooleanExtra("isFirst", true);
                if (isFirst) {
                    distributeFirst(personIds);
                } else {
                    distributeNext(personIds);
                }
            }
            break;
            // Signature result: the path is shown in approveView, and the url is kept in shareUrl
            // for later sign data. The operation menu is made visible again if it was hidden.
            case 10012:
                sharePath = data.getStringExtra("path");
                shareUrl = data.getStringExtra("url");
                approveView.showSignPic(sharePath);
                if (!operationView.isShown())
                    operationView.setVisibility(View.VISIBLE);
                break;
            case 10013:
                // The picked persons become notice entries through loadTripsByParams.
                List<PersonBean> finalPersonId = (List<PersonBean>) data.getSerializableExtra("extra_select_person");
                loadTripsByParams(finalPersonId);
                break;
            case 10011: {
                // The picked persons join the free approval view, which exists only when it was
                // added during binding.
                List<PersonBean> list = (List<PersonBean>) data.getSerializableExtra("extra_select_person");
                freeApproveView.addPersons(list);
                break ;
            }
            case 1005: {
                List<PersonBean> list = (List<PersonBean>) data.getSerializableExtra("extra_select_person");
                if (null != list && list.size() > 0) {
                    // Joins the ids with commas and skips the separator after the last one. For
                    // example, ids a, b and c become "a,b,c".
                    StringBuilder personIds = new StringBuilder();
                    for (int i = 0; i < list.size(); i++) {
                        personIds.append(list.get(i).getId());
                        if (i != list.size() - 1) {
                            personIds.append(",");
                        }
                    }
                    shareOrder(orderInfo.getId(), personIds.toString());
                }
            }
            break;
            case complaintRequestCode:
                // The complaint form was submitted, so the order is marked as complained locally
                // and the next tap opens the details.
                if (resultCode == Activity.RESULT_OK)
                    orderInfo.setComplaintFlag("0"); // 更新投诉状态
                break;
            default:
                break;
        }
    }

    /**
     * Turns each picked person into a notice entry of type "file" and does nothing when there is
     * no notice view.
     */
    public void loadTripsByParams(List<PersonBean> finalPersonId) {
        if(null == noticeView) {
            return ;
        }
        List<BillNoticeBean> noticeBeans = new ArrayList<>();
        for (PersonBean personBean : finalPersonId) {
            BillNoticeBean bean = new BillNoticeBean("file");
            bean.setId(personBean.getId());
            bean.setName(personBean.getName());
            bean.setUserLogo(personBean.getUserLogo());
            noticeBeans.add(bean);
        }
        noticeView.addNotices(noticeBeans);
    }

    /**
     * Returns null when no free approval view was added, so callers send null for that field.
     */
    public String getFreeApproveJson() {
        if(freeApproveView != null) {
            return freeApproveView.getCustomListJsonStr() ;
        }
        return null ;
    }

    /**
     * Returns null when no notice view exists, so callers send null notice data.
     */
    public String getNoticeJson() {
        if(noticeView != null) {
            return noticeView.getUploadData() ;
        }
        return null ;
    }


    /**
     * Returns an empty string, not null, when there is no approve view.
     */
    public String getApproveSignData(String shareUrl) {
        if(approveView != null) {
            return approveView.getApproveMemo(shareUrl) ;
        }
        return "" ;
    }

    /**
     * Shared path for workflow actions: a null observable is ignored, otherwise the loading dialog
     * is shown and a success refreshes. The failure callbacks are empty here.
     */
    private void executeRequest(Observable<BaseData<Map<String, Object>>> observable) {
        if(observable != null) {
            loadDialog.show();
            observable.compose(new BaseDataTransformer<Map<String, Object>>())
                    .subscribe(getSubscriber(new ApiCallback<Map<String, Object>>() {
                        @Override
                        public void onSuccess(Map<String, Object> map) {
                            onRequestSuccess(map);
                        }

                        @Override
                        public void onFailed(int code, String message) {}

                        @Override
                        public void onError(int code, Throwable error) {}
                    }));
        }
    }

    /**
     * The response map is not read; any success just triggers the refresh.
     */
    public void onRequestSuccess(Map<String, Object> stringStringMap) {
        refreshAfterAction();
    }

    /**
     * Posts one refresh event that names four home menu types, then shows the process success
     * message through the activity's prompt dialog.
     */
    private void refreshAfterAction() {
        RxBus.getInstance().post(new MainRefreshEvent(HomeMenuType.TRIP_ORDER, HomeMenuType.NOTICES, HomeMenuType.BILL_PEND, HomeMenuType.TRIP_BOOK));
        getBaseActivity().getPromptDialog().successActivity(LoadingTip.PROCESS.getSuccessMessage());
    }

    //  评价结果回调
    @Override
    public void onConfirm(int star, String tag, String judgement) {
        // Sends the star count, tag and text. On success the local comment flag is set to "0".
        loadDialog.show();
        ApiManager.getOrgService().commentSubmit(orderInfo.getOrderId(), orderInfo.getId(), star, tag, judgement)
                .compose(new BaseDataTransformer<Object>())
                .subscribe(getSubscriber(new ApiCallback<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        showToast("评价成功");
                        orderInfo.setCommentFlag("0");
                    }

                    @Override
                    public void onFailed(int code, String message) {

                    }

                    @Override
                    public void onError(int code, Throwable error) {

                    }
                }));
    }

    /**
     * Shows the guide only while the operation view is visible, and records the guide key as shown
     * before showing it.
     */
    @Override
    public void guideAction(View view) {

        if(operationView.getVisibility() == View.VISIBLE) {
            PreferenceUtils.markGuideShown("bill_operate_guide");
            showGuide(view);
        }

    }

    public void showGuide(View btn) {

        // built but not attached to the guide page
        new HighlightOptions.Builder()
                .setRelativeGuide(new RelativeGuide(R.layout.view_guide_arc_menu, Gravity.TOP) {})
                .build();
        // The first page circles the given button. Its removal starts showSideGuide, so the two
        // guides run one after the other.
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
                        .addHighLight(btn, HighLight.Shape.CIRCLE)
                        .setLayoutRes(R.layout.view_guide_arc_menu, new int[0])
                        .setEverywhereCancelable(true)
                )
                .show();
        GuideUtils.fetchGuideConfig("bill_operate_guide")  ;

    }


    public void showSideGuide() {
        NewbieGuide.with(this)
                .setLabel("billSide")
                .alwaysShow(true)
                .addGuidePage(GuidePage.newInstance()
                        .setLayoutRes(R.layout.view_guide_left_slide, new int[0])
                        .setEverywhereCancelable(true)
                ).show();

    }

    /**
     * Left button of the status "004" bar, the first label given to setButtonText.
     */
    @Override
    public void leftOnClickAction() {
        showEvaluateDialog();
    }

    /**
     * Right button of the same bar; it opens or shows the complaint.
     */
    @Override
    public void rightOnClickAction() {
        openComplain();
    }


}

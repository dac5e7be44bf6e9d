/*
 * Shows one trip itinerary with its dated nodes, trip reason, date range, change dates and
 * amounts. It lets the creator edit and submit the itinerary, book or move nodes, claim
 * reimbursement, and run approval actions on the linked bill or business model. The intent's route
 * id flows through loadRouteDetail into handleRouteDetail, which stores routeBean and then builds
 * the node list and every header view from it. User actions call ApiManager services. Most then
 * reload the detail or open another screen, and child screens report back through
 * onActivityResult, keyed by request code. routeId, routeBean, goDate/backDate, hasModel with
 * modelInfo or billInfo, and the captured node fields are shared by all these paths; routeTag
 * marks an itinerary that has not been saved yet.
 */
package com.sylarel.enplus.ui.trip.route.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.HighlightOptions;
import com.app.hubert.guide.model.RelativeGuide;
import com.sylarel.enplus.R;
import com.sylarel.enplus.base.ActivityStack;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.MainRefreshEvent;
import com.sylarel.enplus.frame.rx.rxBus.event.RouteListRefreshEvent;
import com.sylarel.enplus.frame.rx.rxBus.event.RouteRefreshEvent;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.DecimalUtils;
import com.sylarel.enplus.tools.GuideUtils;
import com.sylarel.enplus.tools.LogUtils;
import com.sylarel.enplus.tools.PreferenceUtils;
import com.sylarel.enplus.tools.ScreenUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.tools.ToastUtils;
import com.sylarel.enplus.ui.bill.activity.AddSignActivity;
import com.sylarel.enplus.ui.bill.activity.AddSignSelectActivity;
import com.sylarel.enplus.ui.bill.activity.BillActivity;
import com.sylarel.enplus.ui.bill.activity.BillDestributeActivity;
import com.sylarel.enplus.ui.bill.activity.BillProcessActivity;
import com.sylarel.enplus.ui.bill.bean.BillInfoData;
import com.sylarel.enplus.ui.bill.bean.RejectNoteBean;
import com.sylarel.enplus.ui.bill.customview.RejectDialog;
import com.sylarel.enplus.ui.bill.pub.BillType;
import com.sylarel.enplus.ui.bill.pub.TripType;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.activity.CalendarUI;
import com.sylarel.enplus.ui.common.bean.PersonBean;
import com.sylarel.enplus.ui.common.bean.SelectPersonOptions;
import com.sylarel.enplus.ui.common.bean.SelectPersonType;
import com.sylarel.enplus.ui.common.customview.BaseCommonDialog;
import com.sylarel.enplus.ui.common.customview.LoginAlertDialog;
import com.sylarel.enplus.ui.common.customview.MutilEditText;
import com.sylarel.enplus.ui.common.customview.ObservableLinearLayout;
import com.sylarel.enplus.ui.common.customview.PromptDialog;
import com.sylarel.enplus.ui.common.customview.ScrollListView;
import com.sylarel.enplus.ui.common.customview.TripDialog;
import com.sylarel.enplus.ui.common.customview.circulardragmenu.OperaBtnView;
import com.sylarel.enplus.ui.common.customview.operabtn.OnOperaBtnSelectDelegate;
import com.sylarel.enplus.ui.common.customview.operabtn.OperaBtnBean;
import com.sylarel.enplus.ui.common.customview.operabtn.OperaProcessBtn;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectDialog;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectListener;
import com.sylarel.enplus.ui.common.customview.slide_listview.SlideScrollView;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.BaseSweepAdapter;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepAdapterDelegate;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepMoveDelegate;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.main.pub.LoadDialogType.LoadingTip;
import com.sylarel.enplus.ui.main.pub.MainMenuConstants.HomeMenuType;
import com.sylarel.enplus.ui.model.activity.BusinessModelActivity;
import com.sylarel.enplus.ui.model.bean.ModelActIntent;
import com.sylarel.enplus.ui.model.bean.ModelInfoBean;
import com.sylarel.enplus.ui.model.pub.ModelType;
import com.sylarel.enplus.ui.model.tools.ModelAddSignUtils;
import com.sylarel.enplus.ui.trip.airplane.activity.AirplaneBookActivity;
import com.sylarel.enplus.ui.trip.airplane.activity.AirplaneRebookActivity;
import com.sylarel.enplus.ui.trip.airplane.bean.PassengerBean;
import com.sylarel.enplus.ui.trip.airplane.pub.RebookCommonAction;
import com.sylarel.enplus.ui.trip.car_rental.activity.CarRentalActivity;
import com.sylarel.enplus.ui.trip.hotel.activity.HotelBookActivity;
import com.sylarel.enplus.ui.trip.hotel.activity.HotelRebookActivity;
import com.sylarel.enplus.ui.trip.route.adapter.RouteDelayAdapter;
import com.sylarel.enplus.ui.trip.route.bean.NodeType;
import com.sylarel.enplus.ui.trip.route.bean.RouteBean;
import com.sylarel.enplus.ui.trip.route.bean.RouteListBean;
import com.sylarel.enplus.ui.trip.route.bean.RouteLocalBean;
import com.sylarel.enplus.ui.trip.route.bean.SharePersonBean;
import com.sylarel.enplus.ui.trip.route.bean.SupplyRouteBean;
import com.sylarel.enplus.ui.trip.route.utils.TripDateUtils;
import com.sylarel.enplus.ui.trip.route.customview.BudgetDialog;
import com.sylarel.enplus.ui.trip.route.customview.MoveMenuView;
import com.sylarel.enplus.ui.trip.route.customview.OverView;
import com.sylarel.enplus.ui.trip.route.holder.AirplaneRouteHolder;
import com.sylarel.enplus.ui.trip.route.holder.CarRouteHolder;
import com.sylarel.enplus.ui.trip.route.holder.RouteHotelHolder;
import com.sylarel.enplus.ui.trip.route.holder.RouteSupplyAirHolder;
import com.sylarel.enplus.ui.trip.route.holder.RouteSupplyCarHolder;
import com.sylarel.enplus.ui.trip.route.holder.RouteSupplyHotelHolder;
import com.sylarel.enplus.ui.trip.route.holder.RouteSupplyOtherHolder;
import com.sylarel.enplus.ui.trip.route.holder.RouteSupplyTrainHolder;
import com.sylarel.enplus.ui.trip.route.request.TripOrderParams;
import com.sylarel.enplus.ui.trip.supplement.activity.SupplementActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;

/**
 * 行程单
 */
public class BillRouteActivity extends BaseActivity implements View.OnClickListener, RejectDialog.RejectListener, TripDialog.TripEnterDelegate,
        OperaBtnView.GuideListener, OnOperaBtnSelectDelegate, SweepMoveDelegate, RebookCommonAction.RebookCallback, BudgetDialog.SelectListener, MoveMenuView.TripMoveClickListener {

    @Override
    @SingleClick
    @OnClick({R.id.route_date_layout, R.id.route_applyid_img, R.id.route_expenseid_img, R.id.iv_pull_up,
            R.id.route_change_date_tag_layout, R.id.route_change_date_more_layout})
    public void onClick(View v) {
        final BaseActivity activity = BillRouteActivity.this;
        switch (v.getId()) {
            case R.id.route_applyid_img:
                //申请单
                if (routeBean.isHasModel()) {

                    // If ActivityStack reports a BusinessModelActivity as the previous activity,
                    // that instance is finished first, so the new detail replaces it instead of
                    // stacking a second copy on top of this screen.
                    if (ActivityStack.getInstance().isPreviousActivityOf(BusinessModelActivity.class)) {
                        BusinessModelActivity businessModelActivity = (BusinessModelActivity) ActivityStack.getInstance().findActivity(BusinessModelActivity.class);
                        businessModelActivity.finish();
                    }
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("tripId", routeId);
                    BusinessModelActivity.start(activity, new ModelActIntent.Builder()
                            .setDataId(routeBean.getBusinessKey())
                            .setParams(params)
                            .setModelType(ModelType.DETAIL).build());
                    return;
                } else if (routeBean.isBindApplyBill()) {
                    // Same rule for BillActivity. A bill screen reported as the previous activity
                    // is closed before the bill detail is opened again.
                    if (ActivityStack.getInstance().isPreviousActivityOf(BillActivity.class)) {
                        BillActivity billActivity = (BillActivity) ActivityStack.getInstance().findActivity(BillActivity.class);
                        billActivity.finish();
                    }
                    BillActivity.startDetail(activity, routeBean.getBusinessKey());
                    return;
                }
                break;
            case R.id.route_expenseid_img:
                //报销单
                if (routeBean.isHasModel()) {

                    if (ActivityStack.getInstance().isPreviousActivityOf(BusinessModelActivity.class)) {
                        BusinessModelActivity businessModelActivity = (BusinessModelActivity) ActivityStack.getInstance().findActivity(BusinessModelActivity.class);
                        businessModelActivity.finish();
                    }
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("tripId", routeId);
                    BusinessModelActivity.start(activity, new ModelActIntent.Builder()
                            .setDataId(routeBean.getExpenseId())
                            .setParams(params)
                            .setModelType(ModelType.DETAIL).build());
                    return;
                } else if (routeBean.isBindExpenseBill()) {

                    if (ActivityStack.getInstance().isPreviousActivityOf(BillActivity.class)) {
                        BillActivity billActivity = (BillActivity) ActivityStack.getInstance().findActivity(BillActivity.class);
                        billActivity.finish();
                    }
                    BillActivity.startDetail(activity, routeBean.getExpenseId());
                    return;
                }
                break;
            // Title action 1 is the share action. refreshRouteView shows it only when routeId is a
            // real saved id, not routeTag.
            case R.id.base_title_action_layout1:
                SingleSelectDialog shareDialog = new SingleSelectDialog(activity, "数据共享", "沟通共享");
                shareDialog.setSelectListener(new SingleSelectListener() {
                    @Override
                    public void onDialogSelect(int position, String data) {
                    }
                });
                shareDialog.show();
                break;
            // Title action 2 is either submit or reimburse, depending on the icon refreshRouteView
            // set. It submits when no route is loaded yet, when the route allows submission, or
            // after the user has picked new change dates. Otherwise it goes to the reimbursement
            // path.
            case R.id.base_title_action_layout2:
                if (routeBean == null || routeBean.isDisplaySubmitBtn() || changeDateSubmitted) {
                    String str = memoEdit.getText().toString();
                    // An empty trip reason stops submission with a toast. Only the exact empty
                    // string is rejected, so a reason made only of spaces passes.
                    if ("".equals(str)) {
                        showToast("请输入行程事由");
                        return;
                    }
                    // isTripDelay is checked against the current change-date text, or "" when that
                    // text is empty. When the trip counts as delayed and tripCause is not "2", a
                    // dialog collects the change reason and calls saveRoute itself, so this path
                    // returns without saving.
                    if (routeBean != null && routeBean.isTripDelay(TextUtils.isEmpty(changeDateTv.getText()) ? "" : changeDateTv.getText().toString()) && !"2".equals(tripCause)) {
                        //行程期间变更事由
                        showDelayReasonDialog();
                        return;
                    }
                    // A route with any past node cannot be submitted. The user must delete those
                    // nodes first.
                    if (routeBean != null && routeBean.isHavePastRouteItem()) {
                        showToast("行程单存在已过期的行程节点，请先删除。");
                    } else {
                        saveRoute(str, "");
                    }
                } else {
                    // Reimbursement runs only when routeBean allows it. supplyAmount is normalised
                    // to a two-decimal string from the edit text before showConfirmDialog displays
                    // it and submitSupplyAmount sends it.
                    if (routeBean == null || !routeBean.isShowReimburse()) {
                        return;
                    }
                    supplyAmount = DecimalUtils.toTwoDecimalString(supplyPriceEt.getText().toString());
                    showConfirmDialog();
                }
                break;
            case R.id.route_date_layout:
                // Opens the date picker. A null routeBean means a new route, so the calendar gets
                // no bounds. An editable route bounds it by getMinDate and getMaxDate. A read-only
                // route opens no calendar. Both paths return with dateRequestCode.
                if (routeBean == null) {
                    // EMPAY_ROUTE
                    CalendarUI.launchTrip(activity, null, null, dateRequestCode);
                    return;
                }

                if (routeBean != null && routeBean.isEditView()) {
                    Date min = DateUtils.parseDateWithPattern(routeBean.getMinDate(), "yyyy-MM-dd");
                    Date max = DateUtils.parseDateWithPattern(routeBean.getMaxDate(), "yyyy-MM-dd");
                    CalendarUI.launchTrip(activity, min, max, dateRequestCode);
                    return;
                }

                routeBean.hasDelayList();
                break;

            case R.id.route_change_date_tag_layout:
                // changeDateTv holds "start/end" in yyyy-MM-dd form, written by refreshRouteView
                // or by the changeDateRequestCode result. Index 1 therefore needs the slash to be
                // present. The calendar receives that range, the two bounds from
                // getChangeTimeInterval, and the main date text.
                String dates[] = changeDateTv.getText().toString().split("/");
                String changeTimes[] = routeBean.getChangeTimeInterval();
                CalendarUI.launchTripWithDates(activity, DateUtils.parseDateWithPattern(dates[0], "yyyy-MM-dd"),
                        DateUtils.parseDateWithPattern(dates[1], "yyyy-MM-dd"),
                        changeTimes[0], changeTimes[1],
                        dateTxt.getText().toString(),
                        changeDateRequestCode);
                break;

            case R.id.iv_pull_up:
                // The pull-up icon toggles the price detail. A second tap while the dialog is
                // showing only dismisses it. A new dialog is built only when the route has no
                // share persons.
                if (priceDetailDialog != null && priceDetailDialog.isShowing()) {
                    priceDetailDialog.dismiss();
                    return;
                }

                if (!routeBean.hasSharePerson()) {
                    showPriceDetailDialog();
                }

                break;
            case R.id.route_change_date_more_layout:
                showDelayListDialog();
                break;
        }
    }

    /**
     * Called from TripDialog when a booking type is chosen. The route id travels as "rid" for the
     * air and hotel screens and is passed directly to the car and supplement screens. TRAIN opens
     * nothing.
     */
    @Override
    public void onEnterTrip(TripType type) {
        Intent intent = new Intent();
        intent.putExtra("rid", routeId);

        switch (type) {
            case AIR:
                goActivity(AirplaneBookActivity.class, intent);
                break;
            case TRAIN:
                break;

            case HOTEL:
                goActivity(HotelBookActivity.class, intent);
                break;

            case CAR:
                CarRentalActivity.start(this, routeId, null);
                break;
            case OTHER:
                SupplyRouteBean bean = new SupplyRouteBean();
                bean.setTripId(routeId);
                SupplementActivity.start(this, bean);
                break;
        }
    }

    /**
     * Intent extra name for the route id. It must match the literal "id" that start() writes.
     */
    private final static String idKey = "id";
    /**
     * Sentinel route id for an itinerary that has not been saved. It is replaced by "" before any
     * save or submit call and by the server id once refreshRouteView runs.
     */
    public final static String routeTag = "EMPAY_ROUTE";

    /**
     * Request codes for the select-route, date and change-date screens. onActivityResult also
     * switches on literal codes (1005, 5001, 5002, 6005, 6006, 6019, 6020, 1006). The two instance
     * finals are constant variables, so Java accepts them as case labels.
     */
    private final static int selectRouteRequestCode = 10002;
    private final int dateRequestCode = 10001;
    private final int changeDateRequestCode = 10003;

    @BindView(R.id.route_root_layout)
    LinearLayout rootLayout;
    @BindView(R.id.route_id_layout)
    LinearLayout idLayout;
    @BindView(R.id.route_id_txt)
    TextView idTxt;
    @BindView(R.id.route_change_date_layout)
    LinearLayout changeDateLayout;
    @BindView(R.id.route_change_date_txt)
    TextView changeDateTv;
    @BindView(R.id.route_change_date_iv)
    ImageView changeDateListIv;
    @BindView(R.id.route_applyid_img)
    ImageView applyIdImg;
    @BindView(R.id.route_expenseid_img)
    ImageView expenseIdImg;
    @BindView(R.id.route_listview)
    ScrollListView listview;
    @BindView(R.id.route_date_layout)
    LinearLayout dateLayout;
    @BindView(R.id.route_date_txt)
    TextView dateTxt;
    @BindView(R.id.route_move_view)
    MoveMenuView moveView;
    @BindView(R.id.route_memo_edit)
    MutilEditText memoEdit;
    @BindView(R.id.route_price_txt)
    TextView priceTxt;
    @BindView(R.id.route_price_tag)
    TextView priceTagTv;
    @BindView(R.id.route_scroll)
    SlideScrollView scroll;
    @BindView(R.id.route_price_name)
    TextView priceNameTv;
    @BindView(R.id.route_price_supply)
    EditText supplyPriceEt;
    @BindView(R.id.layout_route_share)
    LinearLayout layoutShare;
    @BindView(R.id.tv_share_person)
    TextView tvShare;
    @BindView(R.id.route_date_tag_img)
    ImageView dateTagImg;
    @BindView(R.id.operation_view)
    OperaBtnView operaView;
    @BindView(R.id.route_change_date_tag_img)
    ImageView changeDateIv;
    @BindView(R.id.iv_pull_up)
    ImageView pullupIv;
    @BindView(R.id.message_fragment_container)
    ObservableLinearLayout containerLayout;

    /**
     * The node acted on in operationAction. It is kept in a field because onRebookFailed reads it
     * later, from an asynchronous callback.
     */
    private RouteLocalBean selectedNode;

    /**
     * targetDetailId comes from the select-route result. selectedRouteId comes from a BudgetDialog
     * single selection.
     */
    private String targetDetailId, selectedRouteId;
    /**
     * The current route id. The refresh event, refreshRouteView, a node transfer and
     * submitRouteDirect can each change it. initialRouteId keeps the launch value so
     * hasUnsavedChanges can tell whether a different route was loaded.
     */
    String routeId;
    private String initialRouteId;

    RouteBean routeBean;
    private BaseSweepAdapter nodeAdapter;

    /**
     * Main trip range behind dateTxt. It is set to today and tomorrow for a new route, widened to
     * cover the server's trip dates on load, and replaced by a valid date pick.
     */
    private Date goDate, backDate;

    /**
     * Set once the user picks change dates. It lets title action 2 submit even when routeBean does
     * not show the submit button.
     */
    private boolean changeDateSubmitted;
    /**
     * Chooses between the model services and the bill services in onSelectOpera, onReject and the
     * recall/end handlers. refreshRouteView sets it only when the trip status is "001".
     */
    private boolean hasModel;
    private BillInfoData billInfo;
    private ModelInfoBean modelInfo;
    /**
     * Button labels captured when the user picks add-sign or distribute. They are sent later, with
     * the result of the child screen.
     */
    private String addSignBtnName;
    private String destributeBtnName;

    private Dialog confirmDialog;
    /**
     * Two-decimal subsidy string. onClick, showPriceDetailDialog and computeTotalAmount all
     * rewrite it from the edit text, and submitSupplyAmount sends whatever it last held.
     */
    private String supplyAmount;

    private Dialog delayListDialog;
    private Dialog priceDetailDialog;
    /**
     * Captured from the node in the move action (10005). The select-route result hands them to
     * transferNodeData.
     */
    private String totalAmount, nodeId, nodeType;
    /**
     * Company config values loaded by loadTripPlanOptions. They stay null until that request
     * succeeds.
     */
    private String tripCause, tripMust;

    /**
     * Flag passed to transferNodeData. It starts as "1", and the invalid-node dialog sets it to
     * "1" or "0" depending on which callback fires.
     */
    private String changeDateFlag = "1";

    /**
     * RxBus subscription for route refresh events. It is released in onDestroy.
     */
    private Subscription routeRefreshSubscription;

    /**
     * 启动方法
     *
     * @param routeId 行程ID
     */
    public static void start(Context context, String routeId) {
        // Puts the id under "id", which initView reads through idKey.
        Intent intent = new Intent(context, BillRouteActivity.class);
        intent.putExtra("id", routeId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_route);
    }

    @Override
    public void initView() {
        titlebar.setMainTitle("行程单");
        // Reads the route id, records it as the initial id, and subscribes to refresh events
        // before initData decides between a new route and a server load.
        routeId = getIntent().getStringExtra(idKey);
        initialRouteId = routeId;
        moveView.setTripMoveClickDelegate(this);
        subscribeRouteRefresh();
    }

    @Override
    public void initData() {
        super.initData();

        // A routeTag id opens an empty new itinerary. The id row is hidden and the dates default
        // to today and the next day. Submit is shown at once, and the only operation is a local
        // booking button.
        if (routeId != null && routeTag.equals(routeId)) {
            idLayout.setVisibility(View.GONE);
            rootLayout.setVisibility(View.VISIBLE);
            goDate = new Date();
            backDate = DateUtils.getNextDay(goDate);
            String goDateStr = DateUtils.formatDate(goDate, "yyyy-MM-dd");
            String backDateStr = DateUtils.formatDate(backDate, "yyyy-MM-dd");

            dateTxt.setText(goDateStr + "/" + backDateStr);

            // 新建时默认可提交，标题栏显示提交按钮
            titlebar.setAction2("a00_01_yc_tijiao",this);

            List<OperaBtnBean> data = new ArrayList<>();
            OperaBtnBean bean = new OperaBtnBean();
            bean.setBtnKey("local_add");
            bean.setBtnName("预订");
            bean.setIcon("");
            data.add(bean);
            operaView.loadView(data, this);
        } else {
            loadRouteDetail(routeId);
        }
        // Trip-plan options load in both cases. If the request fails, tripCause and tripMust stay
        // null, which the delay check in onClick and showDelayReasonDialog treat as neither value
        // being "2".
        loadTripPlanOptions();
    }

    private void loadTripPlanOptions(){
        // Both config keys are requested in one comma-separated call. The result map is read back
        // by these keys in handleTripOptions.
        ApiManager.getOrgService().queryComConfig("TRIPPLAN_CAUSE,TRIPPLAN_MUST")
                .compose(new BaseDataTransformer<Map<String, String>>())
                .subscribe(getSubscriber(new ApiCallback<Map<String,String>>() {

                    @Override
                    public void onSuccess(Map<String, String> data) {
                        handleTripOptions(data);
                    }

                    @Override
                    public void onFailed(int errCode, String message) {

                    }

                    @Override
                    public void onError(int errCode, Throwable e) {

                    }
                }));
    }

    /**
     * A null or empty map leaves both options untouched. Otherwise each key present in the map
     * sets its field.
     */
    private void handleTripOptions(Map<String,String> data){
        if(data == null || data.isEmpty()){
            return;
        }

        tripCause = data.get("TRIPPLAN_CAUSE");
        tripMust = data.get("TRIPPLAN_MUST");
    }

    //订阅行程刷新
    private void subscribeRouteRefresh() {
        // A RouteRefreshEvent that carries an id switches this screen to that route, reloads it,
        // and finishes every activity above this one, so the user lands back here. Events without
        // an id are ignored.
        routeRefreshSubscription = RxBus.getInstance().toObservable(RouteRefreshEvent.class)
                .subscribe(new Action1<RouteRefreshEvent>() {
                    @Override
                    public void call(RouteRefreshEvent routeRefreshEvent) {
                        if (routeRefreshEvent.getRouteId() != null) {
                            routeId = routeRefreshEvent.getRouteId();
                            loadRouteDetail(routeId);
                            ActivityStack.getInstance().finishActivitiesAbove(BillRouteActivity.class);
                        }
                    }
                });
    }

    /**
     * Skips the request once the activity is destroyed. This method is also reached from RxBus
     * events and dialog callbacks that can fire late. On failure the root layout is still shown,
     * with the retry view set to the error code.
     */
    private void loadRouteDetail(String routeId) {
        if (isDestroyed()) {
            return;
        }
        showLoadDialog(LoadingTip.LOAD);
        ApiManager.getOrgService().queryTripDetail(routeId)
                .compose(new BaseDataTransformer<RouteBean>())
                .subscribe(getSubscriber(new ApiCallback<RouteBean>() {

                    @Override
                    public void onSuccess(RouteBean data) {
                        handleRouteDetail(data);
                    }

                    @Override
                    public void onFailed(int errCode, String message) {
                        rootLayout.setVisibility(View.VISIBLE);
                        dataErrorView.setRetryWarn(errCode);
                    }

                    @Override
                    public void onError(int errCode, Throwable e) {
                        rootLayout.setVisibility(View.VISIBLE);
                        dataErrorView.setRetryWarn(errCode);
                    }
                }, 2));
    }

    /**
     * Order matters here. routeBean is stored and its initData runs before setupNodeList and
     * refreshRouteView, which both read the prepared node list and flags. A null body shows retry
     * code 1006.
     */
    private void handleRouteDetail(RouteBean routeBean) {
        if (routeBean != null) {
            dataErrorView.hide();
            this.routeBean = routeBean;
            setNextTenantId(routeBean.getTenantId());
            rootLayout.setVisibility(View.VISIBLE);
            this.routeBean.initData();
            setupNodeList();
            refreshRouteView();
        } else {
            dataErrorView.setRetryWarn(1006);
        }
    }

    /**
     * A new adapter is built on every load. It reads nodes through NodeAdapterDelegate, which
     * always queries the current routeBean, and sends swipe actions to operationAction.
     */
    private void setupNodeList() {
        nodeAdapter = new BaseSweepAdapter<>(this, routeBean.getNodeList(),
                new NodeAdapterDelegate());
        nodeAdapter.setSweepMoveDelegate(this);
        listview.setAdapter(nodeAdapter);
    }

    /**
     * Rebuilds every header view, the title actions and the operation buttons from routeBean.
     * Views are only ever shown here and never hidden again, so a later reload keeps icons that an
     * earlier load had shown.
     */
    private void refreshRouteView() {

        if (idLayout.getVisibility() == View.GONE) {
            idLayout.setVisibility(View.VISIBLE);
        }
        // After this point routeId is the server id, so a saved new route no longer equals
        // routeTag.
        routeId = routeBean.getId();
        idTxt.setText(routeBean.getTripNo());

        if (routeBean.isBindApplyBill()) {
            applyIdImg.setVisibility(View.VISIBLE);
        }
        if (routeBean.isBindExpenseBill()) {
            expenseIdImg.setVisibility(View.VISIBLE);
        }

        // Editable routes show the raw reason, or keep the typed text when the reason is empty.
        // Read-only routes show getTripReasonStr instead. The cursor is moved to the end of the
        // text in either case.
        if (routeBean.isEditView()) {
            memoEdit.setMinLines(3);
            memoEdit.setMaxLines(5);
            if (!"".equals(routeBean.getTripReason())) {
                memoEdit.setText(routeBean.getTripReason());
                memoEdit.setSelection(routeBean.getTripReason().length());
            }
        } else {
            memoEdit.setText(routeBean.getTripReasonStr());
            memoEdit.setSelection(routeBean.getTripReasonStr().length());
        }

        LogUtils.debug("tripStartDate : " + goDate + " tripEndDate : " + backDate);
        // On the first load the server range is taken as is. Later loads only widen the current
        // range. For example, a range of day 5 to day 7 and server trip dates of day 3 to day 6
        // become day 3 to day 7.
        if(goDate == null && backDate == null){
            goDate = DateUtils.parseDateWithPattern(routeBean.getTripStartDate(),"yyyy-MM-dd");
            backDate = DateUtils.parseDateWithPattern(routeBean.getTripEndDate(),"yyyy-MM-dd");
        }else{
            Date tripStartDate = DateUtils.parseDateWithPattern(routeBean.getTripStartDate(),"yyyy-MM-dd");
            Date tripEndDate = DateUtils.parseDateWithPattern(routeBean.getTripEndDate(),"yyyy-MM-dd");

            if(goDate.compareTo(tripStartDate) > 0){
                goDate = tripStartDate;
            }
            if(backDate.compareTo(tripEndDate) < 0){
                backDate = tripEndDate;
            }
        }

        dateTxt.setText(DateUtils.formatDate(goDate, "yyyy-MM-dd") + "/" + DateUtils.formatDate(backDate, "yyyy-MM-dd"));

        // The change-date row appears only when the route allows it. The list icon beside it shows
        // when delay records exist.
        if (routeBean.isShowChangeDate()) {
            changeDateTv.setText(routeBean.getChangeDateStr());
            if (routeBean.hasDelayList()) {
                changeDateListIv.setVisibility(View.VISIBLE);
            } else {
                changeDateListIv.setVisibility(View.GONE);
            }
            changeDateLayout.setVisibility(View.VISIBLE);
        } else {
            changeDateLayout.setVisibility(View.GONE);
        }

        // Supply mode swaps the read-only price for the editable subsidy field. The pull-up detail
        // is offered only when nobody shares the trip.
        if (routeBean.isShowSupply()) {
            priceNameTv.setText("补助金额");
            priceTagTv.setVisibility(View.GONE);
            priceTxt.setVisibility(View.GONE);
            supplyPriceEt.setVisibility(View.VISIBLE);

            if (!routeBean.hasSharePerson()) {
                pullupIv.setVisibility(View.VISIBLE);
            }

            // The subsidy can be edited only by the creator, and only when the route marks the
            // supply as editable.
            if (!routeBean.isCreatePerson() || !routeBean.isSupplyEdited()) {
                //不可编辑
                supplyPriceEt.setEnabled(false);
            }
        } else {
            priceTxt.setText(DecimalUtils.formatMoneyString(routeBean.getTripTotalAmountStr()));
        }

        // The subsidy text is filled even when the field is hidden. That keeps the later reads of
        // supplyPriceEt in computeTotalAmount and the dialogs consistent.
        supplyPriceEt.setText(routeBean.getSubsidyAmountStr());

        if (!routeBean.isEditView()) {
            memoEdit.setCanEdit(false);
            dateTagImg.setVisibility(View.GONE);
        }

        //修改标题栏操作
        boolean hasTitleAction = false;
        // Title action 2 shows submit for the creator when allowed. The reimburse check below runs
        // second, so when both apply the reimburse icon is the one left on the action. The action
        // is hidden only when neither applies.
        if (routeBean.isCreatePerson() && routeBean.isDisplaySubmitBtn()) {
            //标题栏显示提交
            titlebar.setAction2("a00_01_yc_tijiao",this);
            hasTitleAction = true;
        } else {
            titlebar.goneAction2();
        }
        if (routeBean.isCreatePerson() && routeBean.isShowReimburse()) {
            titlebar.setAction2("a00_01_yc_bx",this);
        } else {
            if (!hasTitleAction) {
                titlebar.goneAction2();
            }
        }

        // Sharing is offered only for a saved route.
        if (routeId != null && !routeTag.equals(routeId)) {
            titlebar.setAction1("a00_01_yc_fx",this);
        } else {
            titlebar.hideAction1();
        }


        // Builds the operation menu. The creator's local book, end and delete buttons come first,
        // then the model or bill approval buttons. Without a book button the floating move view is
        // hidden.
        List<OperaBtnBean> data = new ArrayList<>();

        if (routeBean.isCreatePerson() && routeBean.isDisplayBookBtn()) {
            OperaBtnBean bean = new OperaBtnBean();
            bean.setBtnKey(OperaProcessBtn.LOCAL_ADD.getKey());
            bean.setBtnName("预订");
            bean.setIcon("");
            data.add(bean);
        } else {
            moveView.setVisibility(View.GONE);
        }

        if (routeBean.isCreatePerson() && routeBean.isDisplayEndBtn()) {
            OperaBtnBean bean = new OperaBtnBean();
            bean.setBtnKey(OperaProcessBtn.LOCAL_END.getKey());
            bean.setBtnName("结束");
            bean.setIcon("a06_fc_b_zhz");
            data.add(bean);
        }

        if (routeBean.isCreatePerson() && routeBean.isDisplayDelectBtn()) {
            OperaBtnBean bean = new OperaBtnBean();
            bean.setBtnKey(OperaProcessBtn.DELETE.getKey());
            bean.setBtnName("删除");
            bean.setIcon("a06_fc_b_zuof");
            data.add(bean);
        }

        // Approval buttons and hasModel are set only for status "001". A model takes precedence
        // over a bill. The operation view becomes visible and registers the guide listener only
        // when the matching info object is present.
        if ("001".equals(routeBean.getTripStatus())) {
            if (routeBean.isHasModel()) {
                hasModel = true;
                modelInfo = routeBean.getMdInfo();

                if (modelInfo != null) {
                    operaView.setVisibility(View.VISIBLE);
                    operaView.setGuideListener(this);
                    List<OperaBtnBean> btnList = routeBean.getMdInfo().getBtnList();
                    if (btnList != null && !btnList.isEmpty()) {
                        data.addAll(btnList);
                    }
                }
            } else if (routeBean.isHasBill()) {
                hasModel = false;
                billInfo = routeBean.getBillInfo();

                if (billInfo != null) {
                    operaView.setVisibility(View.VISIBLE);
                    operaView.setGuideListener(this);
                    List<OperaBtnBean> btnList = routeBean.getBillInfo().getBtnList();
                    if (btnList != null && !btnList.isEmpty()) {
                        data.addAll(btnList);
                    }
                }
            }
        }

        // loadView is called even with an empty list, so the menu always reflects the latest load.
        operaView.loadView(data, this);

        // Joins the share persons' names with "、" between "由" and "共享". For two people A and B the
        // text is "由A、B共享".
        if (routeBean.hasSharePerson()) {
            layoutShare.setVisibility(View.VISIBLE);
            StringBuilder builder = new StringBuilder();
            builder.append("由");
            for (int i = 0; i < routeBean.getShareUserList().size(); i++) {
                builder.append(((SharePersonBean) routeBean.getShareUserList().get(i)).getName());
                if (i != routeBean.getShareUserList().size() - 1) {
                    builder.append("、");
                }
            }
            builder.append("共享");
            tvShare.setText(builder.toString());
        } else {
            layoutShare.setVisibility(View.GONE);
        }
    }

    /**
     * Every result other than RESULT_OK is ignored. activityName is reused as a scratch string for
     * toast text and for form data.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK != resultCode) {
            return;
        }

        String activityName;
        switch (requestCode) {
            case dateRequestCode:
                long goTime = data.getLongExtra("goDate", 0);
                Date pickedGoDate = new Date(goTime);
                long backTime = data.getLongExtra("backDate", 0);
                Date pickedBackDate = new Date(backTime);
                String goDateStr = DateUtils.formatDate(pickedGoDate, "yyyy-MM-dd");
                String backDateStr = DateUtils.formatDate(pickedBackDate, "yyyy-MM-dd");
                // The picked range must overlap the server trip. The start may not be after the
                // trip end, and the end may not be before the trip start. Zero-padded yyyy-MM-dd
                // strings sort in date order, so compareTo on the strings matches comparing the
                // dates. Without a routeBean any pick is accepted.
                if (routeBean != null) {
                    String tripStartDateStr = routeBean.getTripStartDate();
                    String tripEndDateStr = routeBean.getTripEndDate();

                    if(goDateStr.compareTo(tripEndDateStr) > 0){
                        activityName = "行程开始日期请选择"+tripEndDateStr+"及之前的日期";
                        showToast(activityName);
                        return;
                    }else if(backDateStr.compareTo(tripStartDateStr) < 0){
                        activityName = "行程结束日期请选择"+tripStartDateStr+"及之后的日期";
                        showToast(activityName);
                        return;
                    }
                }

                // The fields change only after validation passes, so a rejected pick leaves the
                // earlier dates and text in place.
                goDate = pickedGoDate;
                backDate = pickedBackDate;
                dateTxt.setText(goDateStr + "/" + backDateStr);
                break;
            // Person-picker result. The ids are comma-joined for tripShare, so ids a, b and c
            // become "a,b,c". An empty or missing list shares nothing.
            case 1005:
                List<PersonBean> persons = (List<PersonBean>) data.getSerializableExtra("extra_select_person");
                if (persons != null && persons.size() > 0) {
                    StringBuilder builder = new StringBuilder();
                    for (int i = 0; i < persons.size(); i++) {
                        builder.append(persons.get(i).getId());
                        if (i != persons.size() - 1) {
                            builder.append(",");
                        }
                    }
                    shareRoute(builder.toString());
                }
                break;
            // Moves the node captured by action 10005 to the chosen route, passing changeDateFlag.
            // On success it loads the target route, and through refreshRouteView that route's id
            // becomes routeId.
            case selectRouteRequestCode:
                final RouteListBean selected = (RouteListBean) data.getParcelableExtra("bean");
                targetDetailId = data.getStringExtra("targetDetailId");
                ApiManager.getOrgService().transferNodeData(
                        routeId,
                        nodeType,
                        nodeId,
                        selected.getId(),
                        changeDateFlag
                ).compose(new BaseDataTransformer<Map<String, String>>())
                        .subscribe(getSubscriber(new ApiCallback<Map<String, String>>() {
                            @Override
                            public void onSuccess(Map<String, String> data) {
                                showToast("转移成功");
                                loadRouteDetail(selected.getId());
                            }

                            @Override
                            public void onError(int errCode, Throwable e) {

                            }

                            @Override
                            public void onFailed(int errCode, String message) {

                            }
                        }));
                break;
            // Bill add-sign data returned by AddSignActivity, which case 6020 launches with this
            // code.
            case 5001:
                activityName = data.getStringExtra("data");
                submitBillData(activityName);
                break;
            // The bill distribute screen finished, so the screen refreshes as after any approval
            // operation.
            case 5002:
                refreshAfterOperation();
                break;
            // Model add-sign data returned by AddSignActivity, which case 6019 launches with this
            // code.
            case 6005:
                activityName = data.getStringExtra("data");
                submitModelData(activityName);
                break;
            // Model distribute result. isFirst defaults to true when absent. True sends propose
            // with the distribute button name; false sends proposeAgain. goDistribute passes the
            // inverse of its own argument, so DESTRIBUTE leads to propose and DESTRONITETO to
            // proposeAgain.
            case 6006:
                activityName = data.getStringExtra("data");
                boolean isFirst = data.getBooleanExtra("isFirst", true);
                Observable observable;
                if (isFirst) {
                    observable = ApiManager.getReportService().propose(modelInfo.getMainId(), modelInfo.getpId(), activityName,
                        destributeBtnName, modelInfo.getTemplateId(), modelInfo.getVersion(), null, null, null);
                } else {
                    observable = ApiManager.getApprovalService().proposeAgain(modelInfo.getpId(), activityName,
                            null);
                }
                subscribeOperation(observable);
                break;
            // Model add-sign person result. When the add-sign button accepts only participants or
            // only a decider, the people are turned into form data and signed at once. Otherwise
            // AddSignActivity collects more detail and comes back as 6005.
            case 6019:
                OperaBtnBean bean = modelInfo.getOperaBtnByKey(OperaProcessBtn.ADDSIGN.getKey());
                List<PersonBean> beans = (List<PersonBean>) data.getSerializableExtra("data");
                if (bean.onlyParticipant() || bean.onlyDecision()) {
                    activityName = ModelAddSignUtils.getAddSignSubmitData(beans);
                    submitModelData(activityName);
                    return;
                }
                AddSignActivity.start(this, modelInfo.getpId(), modelInfo.getMainId(),
                        bean, beans, 6005);
                break;
            // The bill counterpart of 6019. The direct path calls submitBillData, and the detailed
            // path comes back as 5001.
            case 6020:
                OperaBtnBean bean1 = billInfo.getOperaBtnByKey(OperaProcessBtn.ADDSIGN.getKey());
                List<PersonBean> personBeans = (List<PersonBean>) data.getSerializableExtra("data");
                if (bean1.onlyParticipant() || bean1.onlyDecision()) {
                    activityName = ModelAddSignUtils.getAddSignSubmitData(personBeans);
                    submitBillData(activityName);
                    return;
                }
                AddSignActivity.start(this, billInfo.getpId(), billInfo.getId(),
                        bean1, personBeans, 5001);
                break;
            // Stores the picked change range as "start/end" and sets changeDateSubmitted. Title
            // action 2 is switched to submit so the new change dates can be sent.
            case changeDateRequestCode:
                long goChangeDate = data.getLongExtra("goDate", 0);
                long backChangeDate = data.getLongExtra("backDate", 0);
                String goChangeStr = DateUtils.formatMillis(goChangeDate, "yyyy-MM-dd");
                String backChangeStr = DateUtils.formatMillis(backChangeDate, "yyyy-MM-dd");
                changeDateTv.setText(goChangeStr + "/" + backChangeStr);
                changeDateSubmitted = true;
                titlebar.setAction2("a00_01_yc_tijiao",this);
                break;
            case 1006:
                showToast("分享成功");
                break;
        }
    }

    /**
     * Signs the model process with the add-sign button name recorded in onSelectOpera. The result
     * goes through subscribeOperation.
     */
    private void submitModelData(String formData) {
        Observable observable = ApiManager.getReportService().sign(modelInfo.getMainId(), modelInfo.getpId(), formData,
                addSignBtnName, modelInfo.getTemplateId(), modelInfo.getVersion(), null, null);
        subscribeOperation(observable);
    }

    //提交加签 传createId
    private void submitBillData(String formData) {
        // Null or empty form data sends nothing.
        if (formData == null || "".equals(formData)) {
            return;
        }
        Observable observable = ApiManager.getApprovalService().submitSingleSign(formData, null,
                billInfo.getId(), billInfo.getNodeId(), billInfo.getTaskId(),
                "", billInfo.getProcessDefinitionId(), billInfo.getCreateId(),
                billInfo.getExecutionId(), billInfo.getTaskName(), billInfo.getpId(), null);
        subscribeOperation(observable);
    }

    /**
     * Shares the route with the comma-joined person ids and the fixed code "099". Success shows a
     * prompt; failures are handled only by the shared subscriber.
     */
    private void shareRoute(String ids) {
        loadDialog.showDialog("正在共享...");
        ApiManager.getOrgService().tripShare(routeId, "099", ids)
                .compose(new BaseDataTransformer<String>())
                .subscribe(getSubscriber(new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        handleResult(data);
                    }

                    @Override
                    public void onFailed(int errCode, String message) {

                    }

                    @Override
                    public void onError(int errCode, Throwable e) {

                    }

                    private void handleResult(String data) {
                        promptDialog.success("共享成功");
                    }
                }));
    }

    /**
     * Every node is turned into its detail map, so the detail screen can page through all nodes
     * starting at the tapped position.
     */
    @Override
    public void onItemClick(int position) {
        List<RouteLocalBean> list = routeBean.getNodeList();
        ArrayList<Map<String, String>> beanList = new ArrayList<>();
        for (RouteLocalBean bean : list) {
            beanList.add(bean.getNodeDetailMap());
        }
        RouteDetailActivity.startWithPosition(this, beanList, position);
    }

    /**
     * A long press collects the nodes whose date equals the pressed node's date. Sorting opens
     * only when that day has more than one node.
     */
    @Override
    public void onItemLong(int position) {
        List<RouteLocalBean> list = routeBean.getNodeList();
        RouteLocalBean cur = list.get(position);
        ArrayList<RouteLocalBean> sortList = new ArrayList<>();
        for (RouteLocalBean bean : list) {
            if (cur.getDate().equals(bean.getDate())) {
                sortList.add(bean);
            }
        }
        if (sortList.size() > 1) {
            RouteSortActivity.start(this, sortList, routeBean.getApprovalPassFlag(), routeBean.getTripStatus(),
                    routeId);
        }
    }

    /**
     * Runs a swipe action on a node. Branches that open a screen return early. The others assign
     * both observable and subscriber, which lets the shared subscribe at the end compile and run.
     * An unknown action code returns.
     */
    @Override
    public void operationAction(SlideAction action, int position) {
        selectedNode = routeBean.getRouteLocalBean(position);
        Observable observable;
        Subscriber subscriber;
        switch (action.getAction()) {
            // Deletes the node by id and node type within this route. Success reloads the route
            // and asks the home trip-order view to refresh.
            case 10001:
                observable = ApiManager.getOrgService().deleteTripNode(selectedNode.getValue("id"),
                        selectedNode.getValue("tripNodeType"),
                        routeId)
                        .compose(new BaseDataTransformer<String>());
                subscriber = getSubscriber(new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        handleResult(data);
                    }

                    public void handleResult(String data) {
                        promptDialog.success();
                        loadRouteDetail(routeId);
                        //更新Home行程
                        RxBus.getInstance().post(new MainRefreshEvent(HomeMenuType.TRIP_ORDER));
                    }

                    @Override
                    public void onFailed(int errCode, String message) {

                    }

                    @Override
                    public void onError(int errCode, Throwable e) {

                    }
                });
                break;
            // Edits the node in SupplementActivity. Every node type except SUPPLE_OTHER also gets
            // setUserList(true).
            case 10002: {
                SupplyRouteBean supplyRouteBean = TripOrderParams.toSupplyRouteBean(selectedNode, null);
                if (NodeType.SUPPLE_OTHER != supplyRouteBean.getNodeType()) {
                    supplyRouteBean.setUserList(true);
                }
                SupplementActivity.start(this, supplyRouteBean);
                return;
            }
            // Cancels the node. The route is reloaded only after the success prompt is dismissed.
            case 10004:
                observable = ApiManager.getOrgService().cancelTripNode(selectedNode.getValue("id"),
                        selectedNode.getValue("tripNodeType"))
                        .compose(new BaseDataTransformer<String>());
                subscriber = getSubscriber(new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        handleResult(data);
                    }

                    public void handleResult(String data) {

                        promptDialog.success("操作成功", new PromptDialog.PromptDismissListener() {
                            @Override
                            public void onDismiss() {
                                loadRouteDetail(routeId);
                            }
                        });
                    }

                    @Override
                    public void onFailed(int errCode, String message) {

                    }

                    @Override
                    public void onError(int errCode, Throwable e) {

                    }
                });
                break;
            // Starts a node move. The node id, type and amount are stored first, because the
            // select-route result reads them later. queryRelationBillDetail then decides the path.
            case 10005:
                nodeId = StrUtils.toStr((Object) selectedNode.getValue("id"));
                nodeType = StrUtils.toStr((Object) selectedNode.getValue("tripNodeType"));
                totalAmount = StrUtils.toStr((Object) selectedNode.getValue("totalAmount"));
                observable = ApiManager.getOrgService().queryRelationBillDetail(routeId, totalAmount).compose(new BaseDataTransformer<Map<String,List<Map<String,String>>>>());
                subscriber = getSubscriber(new ApiCallback<Map<String,List<Map<String,String>>>>() {
                    @Override
                    public void onSuccess(Map<String, List<Map<String, String>>> data) {
                        handleResult(data);
                    }

                    public void handleResult(Map<String,List<Map<String,String>>> data) {
                        // With no related bill data, a route in status "005" whose other nodes are
                        // all invalid asks whether to delete the route. Otherwise the route picker
                        // opens with the node amount. Non-null data goes through goSelectRoute,
                        // which applies the same check.
                        if(data == null){
                            if(routeBean.isInvalidAllNode(BillRouteActivity.this.nodeId) && routeBean.getTripStatus().equals("005")){
                                //当前行程单已不存在有效节点
                                showInvalidNodeDialog();
                            }else{
                                Intent intent = new Intent();
                                intent.setClass(BillRouteActivity.this, SelectRouteActivity.class);
                                intent.putExtra("tripId", routeId);
                                intent.putExtra("itemMoney", totalAmount);
                                startActivityForResult(intent,selectRouteRequestCode);
                            }
                        }else{
                            goSelectRoute();
                        }

                    }

                    @Override
                    public void onFailed(int errCode, String message) {

                    }

                    @Override
                    public void onError(int errCode, Throwable e) {

                    }
                });
                break;
            // Rebooking. AIR maps to book type "000" and HOTEL to "001"; other types send "". The
            // load dialog shown here is dismissed in both rebook callbacks.
            case 10006: {
                //改签
                loadDialog.show();
                String bookType = "";
                if(selectedNode.getType() == NodeType.AIR){
                    bookType = "000";
                }else if(selectedNode.getType() == NodeType.HOTEL){
                    bookType = "001";
                }

                final String currentNodeId = selectedNode.getValue("id");
                RebookCommonAction rebookCommonAction = new RebookCommonAction(this);
                rebookCommonAction.setCallback(this);
                rebookCommonAction.requestRebook(currentNodeId, bookType);
                return;
            }
            default:
                return;
        }

        // Reached only from the delete-node and cancel-node cases.
        observable.subscribe(subscriber);
    }

    //改签订单
    @Override
    public void onRebookSucceeded(Map<String, Object> data,String bookType,String flag) {
        // On success the rebooking screen opens with the server data, the route id and the flag. A
        // book type other than "000" or "001" opens nothing.
        if(loadDialog!=null && loadDialog.isShowing()){
            loadDialog.dismiss();
        }

        if ("000".equals(bookType)) {
            // 航班
            AirplaneRebookActivity.launch(this, data, this.routeId, flag);
        } else if ("001".equals(bookType)) {
            //酒店
            HotelRebookActivity.start(this, data,this.routeId,flag);
        }
    }

    /**
     * When rebooking is refused, a fresh booking screen opens instead, prefilled from the selected
     * node. Flights take passenger fields and the flight route; hotels take guest fields and the
     * city and stay dates. The person id fills both id and userId.
     */
    @Override
    public void onRebookFailed(String bookType) {
        if(loadDialog!=null && loadDialog.isShowing()){
            loadDialog.dismiss();
        }

        //改签失败的时候，带选中项数据进去。
        PassengerBean bean = new PassengerBean();
        if("000".equals(bookType)){
            // 航班
            bean.setMobile(selectedNode.getValue("passengerMobile"));
            bean.setName(selectedNode.getValue("passengerName"));
            bean.setId(selectedNode.getValue("passengerId"));
            bean.setUserId(selectedNode.getValue("passengerId"));

            AirplaneBookActivity.launchWithData(this, selectedNode.getValue("takeoffTime"), selectedNode.getValue("depCityCh"), selectedNode.getValue("arrCityCh"), selectedNode.getValue("classType"), bean);
        }else if("001".equals(bookType)){
            //酒店
            bean.setMobile(selectedNode.getValue("stayMobile"));
            bean.setName(selectedNode.getValue("stayName"));
            bean.setId(selectedNode.getValue("stayId"));
            bean.setUserId(selectedNode.getValue("stayId"));

            HotelBookActivity.startWithParams(this, selectedNode.getValue("enCityCode"), selectedNode.getValue("arrivalDate"), selectedNode.getValue("departureDate"),bean);
        }
    }

    /**
     * Both answers open the route picker. They differ only in changeDateFlag: "1" from
     * sureDialogAction and "0" from cancelDialogAction. The node amount is not passed on this
     * path.
     */
    private void showInvalidNodeDialog(){
        BaseCommonDialog baseCommonDialog = new BaseCommonDialog(this);
        baseCommonDialog.show();
        baseCommonDialog.canceledOnTouchOutside(false);
        baseCommonDialog.showUpWain("提示");
        baseCommonDialog.setText("行程单已不存在有效节点，移动结束后是否删除行程?","否","是");
        baseCommonDialog.setSureListener(null, false);
        baseCommonDialog.setCancelListener(null, false);
        baseCommonDialog.setCommonDialogListener(new BaseCommonDialog.CommonDialogListener() {
            @Override
            public void sureDialogAction(Object id) {
                changeDateFlag = "1";
                Intent intent = new Intent();
                intent.setClass(BillRouteActivity.this, SelectRouteActivity.class);
                intent.putExtra("tripId", routeId);
                startActivityForResult(intent,selectRouteRequestCode);
            }

            @Override
            public void cancelDialogAction(Object options) {
                changeDateFlag = "0";
                Intent intent = new Intent();
                intent.setClass(BillRouteActivity.this, SelectRouteActivity.class);
                intent.putExtra("tripId", routeId);
                startActivityForResult(intent,selectRouteRequestCode);
            }
        });
    }

    /**
     * Collects the change reason in an OverView. The boolean given to setCancelListener is false
     * only when tripMust is "2". cancelDialogAction saves, using the option value turned into a
     * string as saveRoute's second argument.
     */
    private void showDelayReasonDialog(){
        BaseCommonDialog baseCommonDialog = new BaseCommonDialog(this);
        baseCommonDialog.show();
        baseCommonDialog.showTitle("行程期间变更事由");
        baseCommonDialog.setText("行程期间变更事由","取消","确定");
        OverView overView = new OverView(this,"行程期间变更事由");
        baseCommonDialog.showSpecialLayout(overView);
        baseCommonDialog.setSureListener(null, false);
        baseCommonDialog.setCancelListener(overView, "2".equals(tripMust) ? false : true);
        baseCommonDialog.setCommonDialogListener(new BaseCommonDialog.CommonDialogListener() {
            @Override
            public void sureDialogAction(Object id) {

            }

            @Override
            public void cancelDialogAction(Object options) {
                //点击确定后提交
                String str = memoEdit.getText().toString();
                saveRoute(str, StrUtils.toStr(options));
            }
        });
    }

    /**
     * Lists the route's delay reasons in a centered dialog. The dialog is kept in delayListDialog.
     */
    private void showDelayListDialog() {

        delayListDialog = new Dialog(this, R.style.RouteDelayDialog);
        View view = getLayoutInflater().inflate(R.layout.dialog_route_delay_list, null);
        ListView delayLv = view.findViewById(R.id.delay_listview);
        delayLv.setAdapter(new RouteDelayAdapter(this, routeBean.getDelayReason()));
        showDialogCentered(delayListDialog, view);
    }

    /**
     * Bottom-aligned, full-width breakdown of days and amounts. It is kept in priceDetailDialog so
     * the pull-up icon can dismiss it.
     */
    private void showPriceDetailDialog() {

        priceDetailDialog = new Dialog(this, R.style.BaseDialog);

        View view = getLayoutInflater().inflate(R.layout.dialog_route_price_detail, null);
        TextView startTimeTv = view.findViewById(R.id.tv_start_time);
        TextView endTimeTv = view.findViewById(R.id.tv_end_time);
        TextView dayTv = view.findViewById(R.id.tv_days);
        TextView allTv = view.findViewById(R.id.tv_price_all);
        TextView companyTv = view.findViewById(R.id.tv_price_company);
        TextView canTv = view.findViewById(R.id.tv_price_can);
        TextView supplyTv = view.findViewById(R.id.tv_price_reimburse);
        //弹出框
        Window dialogWindow = priceDetailDialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.CommonDialogWindow);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER);

        priceDetailDialog.getWindow().setAttributes(lp);
        priceDetailDialog.setContentView(view,new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth(), ViewGroup.LayoutParams.MATCH_PARENT) );
        priceDetailDialog.setCanceledOnTouchOutside(true);

        priceDetailDialog.show();

        //间隔时间
        String startTimeStr = routeBean.getActualStartDate();
        String endTimeStr = routeBean.getActualEndDate();

        startTimeTv.setText(startTimeStr);
        endTimeTv.setText(endTimeStr);

        Date startT = DateUtils.parseDateWithPattern(startTimeStr,"yyyy-MM-dd");
        Date endT = DateUtils.parseDateWithPattern(endTimeStr,"yyyy-MM-dd");
        // daysBetween is increased by one only when the two date strings differ. If it returns 3
        // for two different dates, "总共4天" is shown; equal dates keep its result unchanged.
        int days = TripDateUtils.daysBetween(startT, endT);
        if(!startTimeStr.equals(endTimeStr)){
            days +=1;
        }
        dayTv.setText("总共" + days + "天");
        allTv.setText("¥" + routeBean.getTripTotalAmountStr());
        companyTv.setText(routeBean.getHasBalanceStr());

        // When the subsidy can be edited, the reimbursable amount is recomputed from the current
        // edit text. Otherwise the server's expense amount is shown. supplyAmount is then
        // refreshed for display.
        if (routeBean.isSupplyEdited()) {
            canTv.setText(DecimalUtils.formatTwoDecimals(computeTotalAmount()));
        } else {
            canTv.setText(routeBean.getExpenseAmountStr());
        }

        supplyAmount = DecimalUtils.toTwoDecimalString(supplyPriceEt.getText().toString());
        supplyTv.setText(supplyAmount);
    }

    /**
     * Same figures as the price detail, plus a warning row when isInvalidAllNode reports invalid
     * nodes. Confirming sends the subsidy and opens the expense claim.
     */
    private void showConfirmDialog() {
        confirmDialog = new Dialog(this, R.style.BaseDialog);
        View view = getLayoutInflater().inflate(R.layout.dialog_route_comfirm, null);

        TextView startTimeTv = view.findViewById(R.id.tv_start_time);
        TextView endTimeTv = view.findViewById(R.id.tv_end_time);
        TextView dayTv = view.findViewById(R.id.tv_days);
        TextView allTv = view.findViewById(R.id.tv_price_all);
        TextView companyTv = view.findViewById(R.id.tv_price_company);
        TextView canTv = view.findViewById(R.id.tv_price_can);
        TextView supplyTv = view.findViewById(R.id.tv_price_supply);
        TextView invalidTxt = view.findViewById(R.id.confirm_invalid_txt);
        View invalidLine = view.findViewById(R.id.confirm_invalid_line);
        Button cancelBtn = view.findViewById(R.id.btn_cancel);
        Button submitBtn = view.findViewById(R.id.btn_submit);

        showDialogCentered(confirmDialog, view);

        //存在失效节点。
        if(routeBean.isInvalidAllNode()){
            // The invalid-node text and its divider are shown together.
            invalidTxt.setVisibility(View.VISIBLE);
            invalidLine.setVisibility(View.VISIBLE);
        }

        //间隔时间
        String startTimeStr = routeBean.getActualStartDate();
        String endTimeStr = routeBean.getActualEndDate();

        startTimeTv.setText(startTimeStr);
        endTimeTv.setText(endTimeStr);

        Date startT = DateUtils.parseDateWithPattern(startTimeStr, "yyyy-MM-dd");
        Date endT = DateUtils.parseDateWithPattern(endTimeStr, "yyyy-MM-dd");
        int days = TripDateUtils.daysBetween(startT, endT);
        if(!startTimeStr.equals(endTimeStr)){
            days +=1;
        }

        dayTv.setText("总共" + days + "天");
        allTv.setText("¥" + routeBean.getTripTotalAmountStr());
        companyTv.setText(routeBean.getHasBalanceStr());

        if (routeBean.isSupplyEdited()) {
            canTv.setText(DecimalUtils.formatTwoDecimals(computeTotalAmount()));
        } else {
            canTv.setText(routeBean.getExpenseAmountStr());
        }
        supplyTv.setText(DecimalUtils.formatMoneyString(supplyAmount));

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (confirmDialog != null && confirmDialog.isShowing()) {
                    confirmDialog.dismiss();
                }

            }
        });

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A negative parsed subsidy does nothing, so the dialog stays open. Zero or more
                // starts the update chain.
                if (Double.valueOf(DecimalUtils.toDoubleOrZero(supplyAmount)) >= 0) {
                    submitSupplyAmount();
                }
            }
        });
    }

    /**
     * Shared dialog setup: common window animation, centered gravity, closable by touching
     * outside, then shown.
     */
    private void showDialogCentered(Dialog dialog, View view) {

        //弹出框
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.CommonDialogWindow);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        dialogWindow.setGravity(Gravity.CENTER);

        dialog.getWindow().setAttributes(lp);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * First checks the range for overlap with other trips, then submits. The date sent for the
     * check is the change range when change dates are shown, else the delay range when either
     * delay date is set, else goDate/backDate. The changeDateFlag parameter hides the field of the
     * same name.
     */
    private void saveRoute(String tripReason, String changeDateFlag) {

        String goTime = "";
        String backTime = "";
        if (routeBean != null) {
            if (routeBean.isShowChangeDate()) {
                String dates[] = changeDateTv.getText().toString().split("/");
                goTime = dates[0];
                backTime = dates[1];
            } else if (!TextUtils.isEmpty(routeBean.getDelayStartDate()) || !TextUtils.isEmpty(routeBean.getDelayEndData())) {
                goTime = routeBean.getDelayStartDate();
                backTime = routeBean.getDelayEndData();
            } else {
                goTime = DateUtils.formatDate(goDate, "yyyy-MM-dd");
                backTime = DateUtils.formatDate(backDate, "yyyy-MM-dd");
            }

        } else {
            goTime = DateUtils.formatDate(goDate, "yyyy-MM-dd");
            backTime = DateUtils.formatDate(backDate, "yyyy-MM-dd");
        }

        showLoadDialog(LoadingTip.PROCESS);

        // A routeTag id is cleared to "" before any request, so a new route is created on the
        // server. From here on routeId no longer equals routeTag.
        if (routeId != null && routeTag.equals(routeId)) {
            routeId = "";
        }

        ApiManager.getOrgService().checkRepeatTripDate(routeId, goTime, backTime)
                .compose(new BaseDataTransformer<Map<String, String>>())
                .subscribe(getSubscriber(new ApiCallback<Map<String, String>>() {
                    @Override
                    public void onSuccess(Map<String, String> data) {
                        handleResult(data);
                    }

                    @Override
                    public void onFailed(int errCode, String message) {

                    }

                    @Override
                    public void onError(int errCode, Throwable e) {

                    }

                    // When result is "0" and ifRepeat is not "0", an alert shows repeatText and
                    // stops. When result is "0" with ifRepeat "0" and a non-empty repeatText, the
                    // user must confirm. Any other result submits directly.
                    private void handleResult(Map<String, String> map) {
                        String result = map.get("result");
                        if ("0".equals(result)) {
                            String ifRepeat = map.get("ifRepeat");
                            String repeatText = map.get("repeatText");
                            if (!"0".equals(ifRepeat)) {
                                new LoginAlertDialog(BillRouteActivity.this, new LoginAlertDialog.ConfirmListener() {
                                    @Override
                                    public void onConfirm() {

                                    }
                                }).showDialog(repeatText);
                            } else if (!TextUtils.isEmpty(repeatText)) {
                                showRepeatConfirmDialog(repeatText, tripReason, changeDateFlag);
                            } else {
                                submitRouteDirect(tripReason, changeDateFlag);
                            }
                        } else {
                            submitRouteDirect(tripReason, changeDateFlag);
                        }
                    }
                }));
    }

    /**
     * sureDialogAction only dismisses. cancelDialogAction is the callback that submits.
     */
    private void showRepeatConfirmDialog(String repeatText, final String tripReason, final String changeDateFlag) {

        final BaseCommonDialog baseCommonDialog = new BaseCommonDialog(this);

        baseCommonDialog.show();
        baseCommonDialog.canceledOnTouchOutside(false);
        baseCommonDialog.setText(repeatText, "取消","确定");
        baseCommonDialog.setCancelListener(null, false);
        baseCommonDialog.setSureListener(null, false);

        baseCommonDialog.setCommonDialogListener(new BaseCommonDialog.CommonDialogListener() {
            @Override
            public void sureDialogAction(Object id) {
                baseCommonDialog.dismiss();
            }

            @Override
            public void cancelDialogAction(Object options) {
                submitRouteDirect(tripReason, changeDateFlag);
            }
        });
    }

    /**
     * Main dates always come from goDate/backDate. The change pair comes from the change-date text
     * when it is shown, otherwise from the delay dates, and both stay "" when no route is loaded.
     */
    private void submitRouteDirect(String tripReason, String changeDateFlag) {
        String goTime = DateUtils.formatDate(goDate, "yyyy-MM-dd");
        String backTime = DateUtils.formatDate(backDate, "yyyy-MM-dd");

        showLoadDialog(LoadingTip.PROCESS);

        String changeStartTime = "";
        String changeEndTime = "";
        if (routeBean != null) {
            if (routeBean.isShowChangeDate()) {
                String dates[] = changeDateTv.getText().toString().split("/");
                changeStartTime = dates[0];
                changeEndTime = dates[1];
            } else {
                changeStartTime = routeBean.getDelayStartDate();
                changeEndTime = routeBean.getDelayEndData();
            }
        }

        if (routeId != null && routeTag.equals(routeId)) {
            routeId = "";
        }

        ApiManager.getOrgService().submitTrip(routeId, goTime, backTime, changeStartTime, changeEndTime, tripReason, changeDateFlag).
                compose(new BaseDataTransformer<Map<String, Object>>()).
                subscribe(getSubscriber(new ApiCallback<Map<String, Object>>() {
                    @Override
                    public void onSuccess(Map<String, Object> data) {
                        handleResult(data);
                    }

                    @Override
                    public void onFailed(int errCode, String message) {

                    }

                    @Override
                    public void onError(int errCode, Throwable e) {

                    }

                    // Refreshes the home trip list and the route list first, so they update
                    // whichever screen follows.
                    private void handleResult(Map<String, Object> result) {

                        RxBus.getInstance().post(new MainRefreshEvent(HomeMenuType.TRIP_LIST, true));
                        RxBus.getInstance().post(new RouteListRefreshEvent());

                        // When an error text comes back it is toasted, and businessKey is blanked,
                        // so the model then opens as a new form instead of an edit.
                        String errorText = StrUtils.toStr(result.get("errorText"));
                        if (!TextUtils.isEmpty(errorText)) {
                            ToastUtils.show(StrUtils.toStr(result.get("errorText")));
                            //如果有提示则businessKey置为空
                            result.put("businessKey", "");
                        }

                        // A route created by this submit takes its id from the result. Without
                        // that id the model parameters below would carry an empty tripId.
                        if (routeId == null || "".equals(routeId)) {
                            routeId = StrUtils.toStr(result.get("id"));
                        }
                        String formId = StrUtils.toStr(result.get("formId"));
                        StrUtils.toStr(result.get("approvalPassFlag"));
                        String businessKey = StrUtils.toStr(result.get("businessKey"));
                        String hasMoreDetail = StrUtils.toStr(result.get("hasMoreDetail"));
                        String jumpBus = StrUtils.toStr(result.get("jumpBus"));
                        // jumpBus "001" overrides everything else and only shows the success page.
                        if("001".equals(jumpBus)){
                            promptDialog.successActivity();
                            return;
                        }

                        // 提交成功不弹出“操作成功”页面，直接进入模型或单据
                        if ("000".equals(hasMoreDetail)) {
                            // When hasMoreDetail is "000", or formId is non-empty, the form
                            // template opens. It opens as NEW without a businessKey and as EDIT
                            // with one, always passing tripId. With neither, the success page is
                            // shown.
                            HashMap<String, Object> params = new HashMap<>();
                            params.put("tripId", routeId);
                            ModelActIntent data = TextUtils.isEmpty(businessKey) ?
                                    new ModelActIntent.Builder().setTemplateId(formId)
                                            .setParams(params).setModelType(ModelType.NEW).build() :
                                    new ModelActIntent.Builder().setTemplateId(formId).setDataId(businessKey)
                                            .setParams(params).setModelType(ModelType.EDIT).build();
                            BusinessModelActivity.start(BillRouteActivity.this, data);
                        } else if (!"".equals(formId)) {
                            HashMap<String, Object> params = new HashMap<>();
                            params.put("tripId", routeId);
                            ModelActIntent data = TextUtils.isEmpty(businessKey) ?
                                    new ModelActIntent.Builder().setTemplateId(formId)
                                            .setParams(params).setModelType(ModelType.NEW).build() :
                                    new ModelActIntent.Builder().setTemplateId(formId).setDataId(businessKey)
                                            .setParams(params).setModelType(ModelType.EDIT).build();
                            BusinessModelActivity.start(BillRouteActivity.this, data);
                        } else {
                            promptDialog.successActivity();
                        }

                    }
                }));
    }

    /**
     * Reimbursable amount is the trip total minus the balance already held, plus the subsidy. For
     * example 1000 - 300 + 150 gives 850. It also refreshes supplyAmount from the edit text as a
     * side effect.
     */
    private double computeTotalAmount() {
        supplyAmount = DecimalUtils.toTwoDecimalString(supplyPriceEt.getText().toString());
        double tripAmount = DecimalUtils.toDoubleOrZero(routeBean.getTripTotalAmount());
        double hasAllowanceAmount = DecimalUtils.toDoubleOrZero(routeBean.getHasBalance());
        double supplyAmount2 = DecimalUtils.toDoubleOrZero(supplyAmount);
        tripAmount = DecimalUtils.subtract2(tripAmount, hasAllowanceAmount);
        return DecimalUtils.add2(tripAmount, supplyAmount2);
    }

    /**
     * First step of the reimbursement chain. The subsidy is saved, then confirmSupplyAmount runs
     * tripExpense, and only after that succeeds does openExpenseBill run.
     */
    private void submitSupplyAmount() {
        ApiManager.getOrgService().updateSubsidyAmount(routeId, supplyAmount)
                .compose(new BaseDataTransformer<String>())
                .subscribe(getSubscriber(new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        handleResult(data);
                    }

                    private void handleResult(String data) {
                        confirmSupplyAmount();
                    }

                    @Override
                    public void onFailed(int errCode, String message) {

                    }

                    @Override
                    public void onError(int errCode, Throwable e) {

                    }
                }));
    }

    /**
     * After tripExpense succeeds, the confirm dialog is closed before the expense claim opens.
     */
    private void confirmSupplyAmount() {
        ApiManager.getOrgService().tripExpense(routeId)
                .compose(new BaseDataTransformer<String>())
                .subscribe(getSubscriber(new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        handleResult(data);
                    }

                    private void handleResult(String data) {
                        dismissDialog(confirmDialog);

                        openExpenseBill();
                    }

                    @Override
                    public void onFailed(int errCode, String message) {

                    }

                    @Override
                    public void onError(int errCode, Throwable e) {

                    }
                }));
    }

    /**
     * Model routes without an expense open a new model with tripType "1". If businessTempId is
     * set, the template is tripExpenseTempId; when that is empty the route is reloaded instead.
     * Without a businessTempId the template is expenseFormId. An existing expense opens in EDIT.
     * Bill routes create or open the bill. The route list is refreshed in every case.
     */
    private void openExpenseBill() {
        String expenseId = routeBean.getExpenseId();
        if (routeBean.isHasModel()) {
            if (expenseId == null || expenseId.equals("")) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("tripId", routeId);
                params.put("tripType","1");
                if(!TextUtils.isEmpty(routeBean.getBusinessTempId())){
                    if(!TextUtils.isEmpty(routeBean.getTripExpenseTempId())){
                        BusinessModelActivity.start(this, new ModelActIntent.Builder()
                                .setTemplateId(routeBean.getTripExpenseTempId())
                                .setParams(params)
                                .setModelType(ModelType.NEW).build());
                    }else{
                        loadRouteDetail(routeId);
                    }
                }else{
                    BusinessModelActivity.start(this, new ModelActIntent.Builder()
                            .setTemplateId(routeBean.getExpenseFormId())
                            .setParams(params)
                            .setModelType(ModelType.NEW).build());
                }

            } else {
                HashMap<String, Object> params = new HashMap<>();
                params.put("tripId", routeId);
                BusinessModelActivity.start(this, new ModelActIntent.Builder()
                        .setDataId(expenseId)
                        .setParams(params)
                        .setModelType(ModelType.EDIT).build());
            }
        } else {
            if (expenseId == null || expenseId.equals("")) {
                Intent intent = new Intent();
                intent.putExtra("type", BillType.CREATE);
                intent.putExtra("formid", routeBean.getExpenseFormId());
                intent.putExtra("rid", routeId);
                intent.putExtra("applyid", routeBean.getBusinessKey());
                intent.putExtra("trip_total_amount", routeBean.getBillTotalAmountStr());
                // The amount is a double concatenated to a string, so 850 is sent as "850.0".
                intent.putExtra("trip_expense_amount", "" + computeTotalAmount());
                goActivity(BillActivity.class, intent);
            } else {
                BillActivity.startDetail(this, expenseId);
            }
        }

        RxBus.getInstance().post(new RouteListRefreshEvent());
    }

    /**
     * Returns false after showing the save prompt and true when leaving may proceed, so callers
     * stop only on false. A new route that already has notes is saved straight away, and its
     * success callback finishes the screen.
     */
    private boolean hasUnsavedChanges() {
        if (initialRouteId != null && routeTag.equals(initialRouteId)) {
            if (routeBean != null && routeBean.hasNoteList()) {
                saveRouteInfo();
            } else {
                // A new route without notes prompts when any reason was typed or the dates differ
                // from today/tomorrow recomputed now. The comparison is against the current day,
                // not the launch day.
                String memoInitial = !TextUtils.isEmpty(memoEdit.getText()) ? memoEdit.getText().toString() : null;
                String dateInitial = !TextUtils.isEmpty(dateTxt.getText()) ? dateTxt.getText().toString() : null;
                Date defaultGoDate = new Date();
                Date defaultBackDate = DateUtils.getNextDay(defaultGoDate);
                String goDateStr = DateUtils.formatDate(defaultGoDate, "yyyy-MM-dd");
                String backDateStr = DateUtils.formatDate(defaultBackDate, "yyyy-MM-dd");
                String dateChange = goDateStr + "/" + backDateStr;
                if (memoInitial != null || !dateChange.equals(dateInitial)) {
                    showSaveConfirmDialog();
                    return false;
                }
            }
        } else {
            // An editable saved route prompts when the reason text, the date text or the loaded
            // route id differs from the server values or the launch id.
            if (routeBean != null && routeBean.isEditView()) {
                String memo = memoEdit.getText().toString();
                String date = dateTxt.getText().toString();
                if (!memo.equals(routeBean.getTripReason()) || !date.equals(routeBean.getTripDateArea())
                        || !initialRouteId.equals(routeId)) {
                    showSaveConfirmDialog();
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Saves the reason and the main dates, with delay dates as the change pair. A routeTag or null
     * id is sent as "", and this method leaves routeId unchanged.
     */
    private void saveRouteInfo() {
        String goTime = DateUtils.formatDate(goDate, "yyyy-MM-dd");
        String backTime = DateUtils.formatDate(backDate, "yyyy-MM-dd");
        String tripReason = memoEdit.getText().toString();
        String changeGoTime = "";
        String changeBackTime = "";
        if (routeBean != null) {
            changeGoTime = routeBean.getDelayStartDate();
            changeBackTime = routeBean.getDelayEndData();
        }

        showLoadDialog(LoadingTip.PROCESS);

        String tempId = routeId;
        if (routeId == null || routeTag.equals(routeId)) {
            tempId = "";
        }

        ApiManager.getOrgService().saveTrip(tempId, goTime, backTime, changeGoTime, changeBackTime, tripReason, "")
                .compose(new BaseDataTransformer<String>())
                .subscribe(getSubscriber(new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        handleResult(data);
                    }

                    // Closes this screen and refreshes the route list and home menus. When routeId
                    // is a real id it is set as the subtitle on HomeMenuType.TRIP_LIST before
                    // posting.
                    public void handleResult(String result) {
                        ActivityStack.getInstance().finishActivity(BillRouteActivity.this);
                        RxBus.getInstance().post(new RouteListRefreshEvent());
                        HomeMenuType menuType = HomeMenuType.TRIP_LIST;
                        if (!routeTag.equals(routeId)) {
                            menuType.setSubtitle(routeId);
                        }
                        RxBus.getInstance().post(new MainRefreshEvent(menuType,false));
                        RxBus.getInstance().post(new MainRefreshEvent(HomeMenuType.TRIP_ORDER, HomeMenuType.NOTICES, HomeMenuType.TRIP_BOOK));
                    }

                    @Override
                    public void onFailed(int errCode, String message) {

                    }

                    @Override
                    public void onError(int errCode, Throwable e) {

                    }
                }));
    }

    /**
     * sureDialogAction leaves without saving. cancelDialogAction saves, and the save callback
     * closes the screen.
     */
    private void showSaveConfirmDialog() {

        final BaseCommonDialog baseCommonDialog = new BaseCommonDialog(this);

        baseCommonDialog.show();
        baseCommonDialog.canceledOnTouchOutside(false);
        baseCommonDialog.setText("是否保存当前行程信息", "否","是");
        baseCommonDialog.setCancelListener(null, false);
        baseCommonDialog.setSureListener(null, false);

        baseCommonDialog.setCommonDialogListener(new BaseCommonDialog.CommonDialogListener() {
            @Override
            public void sureDialogAction(Object id) {
                finish();
            }

            @Override
            public void cancelDialogAction(Object options) {
                saveRouteInfo();
            }
        });
    }

    /**
     * Dismisses the dialog only if it exists and is showing, so a null or already hidden dialog is
     * safe to pass.
     */
    private void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onMultiSelect(Map<String, String> map) {
    }

    /**
     * A BudgetDialog pick records the route id, then follows the same invalid-node check as a node
     * move.
     */
    @Override
    public void onSingleSelect(Map<String, String> data) {
        selectedRouteId = StrUtils.toStr((Object) data.get("id"));
        goSelectRoute();
    }

    /**
     * Reads nodeId from the last move action. A route in status "005" whose other nodes are all
     * invalid asks about deletion first; otherwise the picker opens with the node amount.
     */
    private void goSelectRoute(){

        if(routeBean.isInvalidAllNode(this.nodeId) && routeBean.getTripStatus().equals("005")){
            //当前行程单已不存在有效节点
            showInvalidNodeDialog();
        }else{
            Intent intent = new Intent();
            intent.setClass(this, SelectRouteActivity.class);
            intent.putExtra("tripId", routeId);
            intent.putExtra("itemMoney", totalAmount);
            startActivityForResult(intent,selectRouteRequestCode);
        }
    }

    /**
     * Local buttons are handled first and return. Approval buttons then branch on hasModel. Cases
     * that only open a screen leave observable null, which subscribeOperation skips, while server
     * calls are sent through it at the end.
     */
    @Override
    public void onSelectOpera(OperaBtnBean bean) {

        //本地按钮操作
        if (bean.getProcessBtn() == OperaProcessBtn.LOCAL_ADD) {
            //增加预订，弹出行程
            final TripDialog tripDialog = new TripDialog(this);
            tripDialog.setTripDelegate(this);
            tripDialog.show();
            return;
        }else if(bean.getProcessBtn() == OperaProcessBtn.DELETE){
            showDeleteConfirmDialog();
            return;
        }else if(bean.getProcessBtn() == OperaProcessBtn.LOCAL_END){
            endRoute();
            return;
        }

        Observable observable = null;
        String id, status;
        OperaProcessBtn processBtn;
        if (!hasModel) {
            //处理的单据的操作
            Intent intent = null;
            switch (bean.getProcessBtn()) {
                case SUBMIT:
                    // Bill submit and approve call the approval service with billInfo ids. The
                    // approve call passes "同意" as its fixed opinion.
                    observable = ApiManager.getApprovalService().addBillData(billInfo.getFormId(),
                            billInfo.getId(), billInfo.getTripId(), null,
                            "001", null, null,
                            billInfo.getBillStatus(), null, null, null,
                            null, null, null, null,
                            billInfo.getSubmitIdMap(), null, null, null, null, null);
                    break;
                case APPROVE:
                    observable = ApiManager.getApprovalService().approveBill(billInfo.getId(), billInfo.getFormId(),
                            billInfo.getpId(), null, "001", "同意", null, null, null);
                    break;
                case REJECT:
                case REBUT:
                    showBillRejectDialog(bean.getBtnName(), bean.getProcessBtn());
                    return;
                // Bill add-sign opens the person picker. A decision-only button allows a single
                // person without auto-selection. The result returns as 6020.
                case ADDSIGN:
                    SelectPersonOptions.Builder opts = new SelectPersonOptions.Builder()
                            .setSelectType(SelectPersonType.BILL_ADDSIGN).isShowBottomSelectLayout(false)
                            .isDisplayAddSign(true);
                    //只能选择决策人
                    if (bean.onlyDecision()) {
                        opts.isSingleSelect(true);
                        opts.isSingleAuto(false);
                    }
                    AddSignSelectActivity.launch(BillRouteActivity.this, billInfo.getpId(), billInfo.getId(), null,
                            bean, opts.build(), 6020);
                    break;
                case PROCESS:
                    id = billInfo.getId();
                    status = billInfo.getBillStatus();
                    BillProcessActivity.start(BillRouteActivity.this, id, status);
                    break;
                // Both distribute buttons open BillDestributeActivity with the same bill data. The
                // second also passes isFirst false. Either result returns as 5002, which refreshes
                // the screen.
                case DESTRIBUTE:
                    intent = new Intent();
                    intent.putExtra("mid", billInfo.getId());
                    intent.putExtra("fid", billInfo.getFormId());
                    intent.putExtra("pid", billInfo.getpId());
                    intent.putExtra("appData", billInfo.getAppDataStr());
                    intent.putExtra("isNeedRequest", true);
                    intent.putExtra("notice", billInfo.getSubmitNoticeStr());
                    goActivityForResult(BillDestributeActivity.class, intent, 5002);
                    return;
                case DESTRONITETO:
                    intent = new Intent();
                    intent.putExtra("mid", billInfo.getId());
                    intent.putExtra("fid", billInfo.getFormId());
                    intent.putExtra("pid", billInfo.getpId());
                    intent.putExtra("appData", billInfo.getAppDataStr());
                    intent.putExtra("isNeedRequest", true);
                    intent.putExtra("isFirst", false);
                    intent.putExtra("notice", billInfo.getSubmitNoticeStr());
                    goActivityForResult(BillDestributeActivity.class, intent, 5002);
                    return;
                case RECALL:
                    processBtn = OperaProcessBtn.RECALL;
                    showRecallOrEndDialog(processBtn);
                    return;
                case END:
                    processBtn = OperaProcessBtn.END;
                    showRecallOrEndDialog(processBtn);
                    return;
            }
        } else {
            //模型审批的操作
            if (bean.getProcessBtn() == OperaProcessBtn.NOKNOW) {
                return;
            }
            // Model operations use modelInfo ids. A NOKNOW button is ignored before this switch.
            // Submit and approve both call agree, but only approve passes the button name.
            switch (bean.getProcessBtn()) {
                case SUBMIT:
                    observable = ApiManager.getReportService().agree(modelInfo.getMainId(), modelInfo.getpId(), null,
                            null, null, null, null, null, null, null, null);
                    break;
                case APPROVE:
                    observable = ApiManager.getReportService().agree(modelInfo.getMainId(), modelInfo.getpId(), null,
                            null, bean.getBtnName(), null, null, null, null, null, null);
                    break;
                case REJECT:
                case REBUT:
                    showRejectDialog(bean.getBtnName(), bean.getProcessBtn());
                    return;
                // The add-sign label is stored for submitModelData. The picker result returns as
                // 6019.
                case ADDSIGN:
                    addSignBtnName = bean.getBtnName();
                    SelectPersonOptions.Builder options = new SelectPersonOptions.Builder()
                            .setSelectType(SelectPersonType.BILL_ADDSIGN).isShowBottomSelectLayout(false)
                            .isDisplayAddSign(true);
                    if (bean.onlyDecision()) {
                        options.isSingleSelect(true);
                        options.isSingleAuto(false);
                    }
                    AddSignSelectActivity.launch(BillRouteActivity.this, modelInfo.getpId(), modelInfo.getMainId(), null,
                            bean, options.build(), 6019);
                    break;
                case PROCESS:
                    id = modelInfo.getMainId();
                    status = modelInfo.getBillStatus();
                    BillProcessActivity.start(BillRouteActivity.this, id, status);
                    break;
                case DISAGREE:
                    observable = ApiManager.getReportService().disagree(modelInfo.getMainId(), modelInfo.getpId(),
                            null, null, bean.getBtnName(), null, null, null, null, bean.getBtnName());
                    break;
                // Stores the distribute label for the 6006 propose call before opening the
                // distribute screen.
                case DESTRIBUTE:
                    destributeBtnName = bean.getBtnName();
                    goDistribute(false);
                    return;
                case DESTRONITETO:
                    destributeBtnName = bean.getBtnName();
                    goDistribute(true);
                    return;
                case RECALL:
                    processBtn = OperaProcessBtn.RECALL;
                    showRecallOrEndDialog(processBtn);
                    return;
                case END:
                    processBtn = OperaProcessBtn.END;
                    showRecallOrEndDialog(processBtn);
                    return;
            }
        }

        subscribeOperation(observable);
    }

    /**
     * The confirmation text depends on whether the trip status is "000". cancelDialogAction
     * performs the delete and sureDialogAction only dismisses.
     */
    private void showDeleteConfirmDialog(){
        final BaseCommonDialog baseCommonDialog = new BaseCommonDialog(this);

        baseCommonDialog.show();
        baseCommonDialog.canceledOnTouchOutside(false);
        baseCommonDialog.setText("000".equals(routeBean.getTripStatus()) ? "您确认删除该行程单及行程单下的行程节点吗？":"确定删除该行程单吗？", "取消","确定");
        baseCommonDialog.setCancelListener(null, false);
        baseCommonDialog.setSureListener(null, false);

        baseCommonDialog.setCommonDialogListener(new BaseCommonDialog.CommonDialogListener() {
            @Override
            public void sureDialogAction(Object id) {
                baseCommonDialog.dismiss();
            }

            @Override
            public void cancelDialogAction(Object options) {
                deleteRoute();
            }
        });
    }

    /**
     * Deletes the whole route. Success refreshes the home trip list and the route list, then
     * closes the screen.
     */
    private void deleteRoute(){
        ApiManager.getOrgService().deleteTrip(routeBean.getId()).
                compose(new BaseDataTransformer<String>()).
                subscribe(getSubscriber(new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        handleResult(data);
                    }

                    @Override
                    public void onFailed(int errCode, String message) {

                    }

                    @Override
                    public void onError(int errCode, Throwable e) {

                    }

                    private void handleResult(String data) {
                        promptDialog.success("删除成功");
                        RxBus.getInstance().post(new MainRefreshEvent(HomeMenuType.TRIP_LIST, true));
                        RxBus.getInstance().post(new RouteListRefreshEvent());
                        finish();
                    }
                }, 1));
    }

    /**
     * Ends the route, then refreshes the same lists and closes the screen, as a delete does.
     */
    private void endRoute(){

        ApiManager.getOrgService().endTrip(routeBean.getId()).
                compose(new BaseDataTransformer<Map<String, Object>>()).
                subscribe(getSubscriber(new ApiCallback<Map<String, Object>>() {
                    @Override
                    public void onSuccess(Map<String, Object> data) {
                        handleResult(data);
                    }

                    @Override
                    public void onFailed(int errCode, String message) {

                    }

                    @Override
                    public void onError(int errCode, Throwable e) {

                    }

                    private void handleResult(Map<String, Object> result) {
                        promptDialog.success("结束成功");
                        RxBus.getInstance().post(new MainRefreshEvent(HomeMenuType.TRIP_LIST, true));
                        RxBus.getInstance().post(new RouteListRefreshEvent());
                        finish();
                    }
                }, 1));
    }

    /**
     * For REJECT on a model that is not a reference, the flow nodes are fetched first so the
     * dialog can offer targets. REBUT, and any reference model, opens the dialog with no list.
     */
    private void showRejectDialog(String btnName, OperaProcessBtn processBtn) {

        if (processBtn != OperaProcessBtn.REBUT && !modelInfo.isReference()) {
            showLoadDialog(LoadingTip.LOAD);
            ApiManager.getApprovalService().getFlowNodeInfo(modelInfo.getMainId(), modelInfo.getNodeId(),
                    modelInfo.getpId())
                    .compose(new BaseDataTransformer<List<RejectNoteBean>>())
                    .subscribe(getSubscriber(new ApiCallback<List<RejectNoteBean>>() {
                        @Override
                        public void onSuccess(List<RejectNoteBean> data) {
                            handleRejectNotes(data);
                        }

                        private void handleRejectNotes(List<RejectNoteBean> data) {
                            RejectDialog rejectDialog = new RejectDialog(BillRouteActivity.this, data, btnName);
                            rejectDialog.setRejectListener(BillRouteActivity.this);
                            rejectDialog.show();
                        }

                        @Override
                        public void onFailed(int errCode, String message) {

                        }

                        @Override
                        public void onError(int errCode, Throwable e) {

                        }
                    }));
        } else {
            RejectDialog rejectDialog = new RejectDialog(BillRouteActivity.this, null, btnName);
            rejectDialog.setRejectListener(BillRouteActivity.this);
            rejectDialog.show();
        }
    }

    /**
     * The isFirst extra is the inverse of the argument. DESTRIBUTE passes false, so the screen
     * gets true.
     */
    private void goDistribute(boolean isFirst) {
        Intent intent = new Intent();
        intent.putExtra("pid", modelInfo.getpId());
        intent.putExtra("isFirst", !isFirst);
        goActivityForResult(BillDestributeActivity.class, intent, 6006);
    }

    /**
     * The title and text choose the END strings, or the recall strings for any other button.
     * cancelDialogAction runs the chosen action through the model or bill variant according to
     * hasModel.
     */
    private void showRecallOrEndDialog(final OperaProcessBtn processBtn) {

        final BaseCommonDialog baseCommonDialog = new BaseCommonDialog(this);

        baseCommonDialog.show();
        baseCommonDialog.canceledOnTouchOutside(true);
        baseCommonDialog.setCancelListener(null, false);
        baseCommonDialog.setSureListener(null, false);
        baseCommonDialog.setContentColorAndSize(getResources().getColor(R.color.Z13),15);

        baseCommonDialog.showTitleWithoutLine(getString(OperaProcessBtn.END == processBtn ?
                R.string.confirm_end : R.string.confirm_callback));
        baseCommonDialog.setText(getString(OperaProcessBtn.END == processBtn ?
                        R.string.confirm_content_end : R.string.confirm_content_callback),
                getString(R.string.picker_cancel), getString(R.string.picker_sure));

        baseCommonDialog.setCommonDialogListener(new BaseCommonDialog.CommonDialogListener() {
            @Override
            public void sureDialogAction(Object id) {
            }

            @Override
            public void cancelDialogAction(Object options) {

                // 弹出对话框后选中确定
                switch (processBtn) {
                    case RECALL:
                        if (hasModel) {
                            recallModel();
                        } else {
                            recallBill();
                        }
                        break;
                    case END:
                        if (hasModel) {
                            endModelProcess();
                        } else {
                            endBillProcess();
                        }
                        break;
                }
            }
        });
    }

    /**
     * Stops the model process with modelInfo's process, node, instance and assignee ids.
     */
    private void endModelProcess() {
        Observable observable = ApiManager.getApprovalService().stopProcess(modelInfo.getProcessDefinitionId(), modelInfo.getMainId(), modelInfo.getNodeId(),
                modelInfo.getProcessInstanceId(), modelInfo.getpId(), modelInfo.getAssignee(), null, null, null);
        subscribeOperation(observable);
    }

    private void recallModel() {
        Observable observable = ApiManager.getReportService().takeBack(modelInfo.getMainId(), modelInfo.getpId(),
                modelInfo.getTemplateId(), modelInfo.getVersion(), null, null);
        subscribeOperation(observable);
    }

    /**
     * Stops the bill process using routeBean's businessKey as the bill id, together with the bill
     * info's process ids.
     */
    private void endBillProcess() {
        Observable observable = ApiManager.getApprovalService().stopProcess(routeBean.getBillInfo().getProcessDefinitionId(), routeBean.getBusinessKey(), routeBean.getBillInfo().getNodeId(),
                routeBean.getBillInfo().getProcessInstanceId(), routeBean.getBillInfo().getpId(), routeBean.getBillInfo().getAssignee(), null, null, null);
        subscribeOperation(observable);
    }

    /**
     * Recalls the bill with its process definition, task, business key, user and process ids.
     */
    private void recallBill() {
        Observable observable = ApiManager.getApprovalService().tackBackBill(routeBean.getBillInfo().getProcessDefinitionId(),
                routeBean.getBillInfo().getTaskId(), routeBean.getBusinessKey(), routeBean.getBillInfo().getUserId(),
                routeBean.getBillInfo().getpId(), null);
        subscribeOperation(observable);
    }

    /**
     * Runs only while the operation view is visible. The preference flag is written before the
     * guide is shown.
     */
    @Override
    public void guideAction(View target) {
        if (operaView.getVisibility() == View.VISIBLE) {
            PreferenceUtils.putFlag("bill_operate_guide");
            showGuideView(target);
        }
    }

    /**
     * The bill counterpart of showRejectDialog. Targets are fetched with routeBean's businessKey
     * and the bill info's node and process ids.
     */
    private void showBillRejectDialog(String btnName, OperaProcessBtn processBtn) {

        if (processBtn != OperaProcessBtn.REBUT && !routeBean.getBillInfo().isReference()) {
            showLoadDialog(LoadingTip.LOAD);
            ApiManager.getApprovalService().getFlowNodeInfo(routeBean.getBusinessKey(), routeBean.getBillInfo().getNodeId(),
                    routeBean.getBillInfo().getpId())
                    .compose(new BaseDataTransformer<List<RejectNoteBean>>())
                    .subscribe(getSubscriber(new ApiCallback<List<RejectNoteBean>>() {
                        @Override
                        public void onSuccess(List<RejectNoteBean> data) {
                            handleRejectNotes(data);
                        }

                        private void handleRejectNotes(List<RejectNoteBean> data) {
                            RejectDialog rejectDialog = new RejectDialog(BillRouteActivity.this, data, btnName);
                            rejectDialog.setRejectListener(BillRouteActivity.this);
                            rejectDialog.show();
                        }

                        @Override
                        public void onFailed(int errCode, String message) {

                        }

                        @Override
                        public void onError(int errCode, Throwable e) {

                        }
                    }));
        } else {
            RejectDialog rejectDialog = new RejectDialog(BillRouteActivity.this, null, btnName);
            rejectDialog.setRejectListener(BillRouteActivity.this);
            rejectDialog.show();
        }
    }

    /**
     * Sends the rejection through the model service with only the opinion text, or through the
     * bill service with the chosen target and its name.
     */
    @Override
    public void onReject(String rejectTarget, String rejectTargetName, String fromstr) {
        Observable observable = hasModel ?
                ApiManager.getReportService().reject(modelInfo.getMainId(), modelInfo.getpId(), null,
                        null, fromstr, null, null, null, null, null, null, null, null) :
                ApiManager.getApprovalService().rejectBill(routeBean.getBusinessKey(), routeBean.getBillInfo().getFormId(), routeBean.getBillInfo().getpId(),
                        fromstr, null, "001", rejectTarget, rejectTargetName, routeBean.getBillInfo().getAppData(), null, null);
        subscribeOperation(observable);
    }

    /**
     * Refreshes the home menus and the route list. Once the success prompt is dismissed, the
     * operation view is cleared and hidden and the route reloaded, so buttons come back only as
     * refreshRouteView rebuilds them.
     */
    private void refreshAfterOperation() {
        HomeMenuType menuType = HomeMenuType.TRIP_LIST;
        if (!routeTag.equals(routeId)) {
            menuType.setSubtitle(routeId);
        }
        RxBus.getInstance().post(new MainRefreshEvent(menuType));
        RxBus.getInstance().post(new MainRefreshEvent(HomeMenuType.TRIP_ORDER, HomeMenuType.NOTICES, HomeMenuType.TRIP_BOOK));
        RxBus.getInstance().post(new RouteListRefreshEvent());
        promptDialog.success("操作成功", new PromptDialog.PromptDismissListener() {
            @Override
            public void onDismiss() {
                operaView.setVisibility(View.GONE);
                operaView.clearData();
                loadRouteDetail(routeId);
            }
        });
    }

    /**
     * Null observables, from screen-only actions, are skipped. Any success refreshes the screen
     * through refreshAfterOperation.
     */
    private void subscribeOperation(Observable observable) {
        if (observable != null) {
            showLoadDialog(LoadingTip.PROCESS);
            observable.compose(new BaseDataTransformer<>())
                    .subscribe(getSubscriber(new ApiCallback<Map<String, Object>>() {
                        @Override
                        public void onSuccess(Map<String, Object> data) {
                            handleResult(data);
                        }

                        @Override
                        public void onFailed(int errCode, String message) {

                        }

                        @Override
                        public void onError(int errCode, Throwable e) {

                        }

                        private void handleResult(Map<String, Object> result) {
                            refreshAfterOperation();
                        }
                    }));
        }
    }

    /**
     * Always asks the route list to refresh. Returns true exactly when hasUnsavedChanges showed
     * the save prompt.
     */
    @Override
    public boolean finishActivity() {
        notifyRouteListRefresh();
        return !hasUnsavedChanges();
    }

    /**
     * 行程信息发生变更通知行程列表界面刷新
     */
    private void notifyRouteListRefresh(){
        // The event is posted only when a RouteListActivity is in the activity stack.
        if(ActivityStack.getInstance().findActivity(RouteListActivity.class)!=null){
            RxBus.getInstance().post(new RouteListRefreshEvent());
        }
    }

    /**
     * Goes back only when hasUnsavedChanges lets it. Otherwise the save prompt that method opened
     * stays on screen.
     */
    @Override
    public void onBackPressed() {
        if (hasUnsavedChanges()) {
            super.onBackPressed();
        }
    }

    /**
     * Releases the RxBus subscription so later refresh events no longer reach this destroyed
     * screen.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (routeRefreshSubscription != null && !routeRefreshSubscription.isUnsubscribed()) {
            routeRefreshSubscription.unsubscribe();
        }
    }

    /**
     * Shows the circular highlight on the target. When the user removes it, the side-slide guide
     * follows through showSideGuide. GuideUtils is then asked for the config of the same guide
     * key.
     */
    public void showGuideView(View target) {
        new HighlightOptions.Builder()
                .setRelativeGuide(new RelativeGuide(R.layout.view_guide_arc_menu, Gravity.TOP) {})
                .build();
        NewbieGuide.with(this)
                .setLabel("billActivity")
                .alwaysShow(true)
                .setOnGuideChangedListener(new OnGuideChangedListener() {
                    @Override
                    public void onRemoved(Controller controller) {
                        showSideGuide();
                    }

                    @Override
                    public void onShowed(Controller controller) {
                    }
                })
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(target, HighLight.Shape.CIRCLE)
                        .setLayoutRes(R.layout.view_guide_arc_menu)
                        .setEverywhereCancelable(true))
                .show();
        GuideUtils.fetchGuideConfig("bill_operate_guide");
    }

    /**
     * Second guide page, shown after the first is removed. It uses the left-slide layout and can
     * be cancelled anywhere.
     */
    public void showSideGuide() {
        NewbieGuide.with(this)
                .setLabel("billSide")
                .alwaysShow(true)
                .addGuidePage(GuidePage.newInstance()
                        .setLayoutRes(R.layout.view_guide_left_slide)
                        .setEverywhereCancelable(true))
                .show();
    }

    private void noOperation() {
    }

    /**
     * Feeds the sweep list from the current routeBean on every call, so a reload only needs a new
     * adapter built on the new bean.
     */
    class NodeAdapterDelegate implements SweepAdapterDelegate {

        /**
         * Eight view types, one for each holder class that viewHolderAtPosition can return.
         */
        @Override
        public int getViewTypeCount() {
            return 8;
        }

        /**
         * Maps node types to holders. SUPPLE_OTHER, any unmatched type and a null node all use
         * RouteSupplyOtherHolder.
         */
        @Override
        public Class<? extends SweepViewHolder> viewHolderAtPosition(int position) {
            RouteLocalBean node = routeBean.getNodeByPosition(position);
            if (node != null) {
                switch (node.getType()) {
                    case AIR:
                        return AirplaneRouteHolder.class;
                    case HOTEL:
                        return RouteHotelHolder.class;
                    case CAR:
                        return CarRouteHolder.class;
                    case SUPPLE_AIR:
                        return RouteSupplyAirHolder.class;
                    case SUPPLE_HOTEL:
                        return RouteSupplyHotelHolder.class;
                    case SUPPLE_CAR:
                        return RouteSupplyCarHolder.class;
                    case SUPPLE_TRAIN:
                        return RouteSupplyTrainHolder.class;
                    case SUPPLE_OTHER:
                        break;
                }
            }
            return RouteSupplyOtherHolder.class;
        }

        @Override
        public int getDataCount() {
            return routeBean.getNodeListSize();
        }

        /**
         * pageStatus is "001" when the viewer is not the creator or the trip is shared, otherwise
         * "000". Each holder also receives the previous position's node, trip status and approval
         * flag.
         */
        @Override
        public void refreshView(int position, SweepViewHolder viewHolder) {
            String pageStatus = "000";
            if (!routeBean.isCreatePerson() || routeBean.hasSharePerson()) {
                pageStatus = "001";
            }
            viewHolder.refreshView(routeBean.getNodeByPosition(position), routeBean.getNodeByPosition(position - 1),
                    routeBean.getTripStatus(), routeBean.getApprovalPassFlag(), pageStatus);
        }
    }

    /**
     * The floating move view opens the same booking type dialog as the local book button.
     */
    @Override
    @SingleClick
    public void tripMoveClick(View view){
        final TripDialog tripDialog = new TripDialog(this);
        tripDialog.setTripDelegate(this);
        tripDialog.show();
    }

    /**
     * Always returns true for this screen.
     */
    @Override
    public boolean canTryCapture() {
        return true;
    }
}

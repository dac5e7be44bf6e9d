/*
 * Shows a flight booking confirmation screen for a one-way or round trip, lets the user manage up
 * to three passengers, and submits the order into a trip route. The flight and cabin selection
 * arrives as a parcelable in initView, and initData fills the flight panels, preloads one
 * passenger and prices the order. The passenger list is the shared state: the picker result,
 * swipe-to-delete and RxBus edits all change it, and refreshPrice rebuilds the total and fare rows
 * after add or delete. Submitting runs buildPassengerJson, then a flight check, then an
 * over-standard check, an optional reason dialog, and finally either a direct route save or a
 * choice between linking an existing route and creating a new one.
 */
package com.sylarel.enplus.ui.trip.airplane.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.ActivityStack;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.RouteRefreshEvent;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.DecimalUtils;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.tools.ToastUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.bean.SelectPersonOptions;
import com.sylarel.enplus.ui.common.bean.SelectPersonType;
import com.sylarel.enplus.ui.common.customview.BaseCommonDialog;
import com.sylarel.enplus.ui.common.customview.ScrollListView;
import com.sylarel.enplus.ui.common.customview.slide_listview.SlideScrollView;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.BaseSweepAdapter;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepAdapterDelegate;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepMoveDelegate;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.main.bean.UserInfo;
import com.sylarel.enplus.ui.main.pub.LoadDialogType;
import com.sylarel.enplus.ui.trip.airplane.adapter.TicketPriceAdapter;
import com.sylarel.enplus.ui.trip.airplane.bean.AgeGroupEnum;
import com.sylarel.enplus.ui.trip.airplane.bean.CabinBean;
import com.sylarel.enplus.ui.trip.airplane.bean.FilghtIntent;
import com.sylarel.enplus.ui.trip.airplane.bean.FilghtType;
import com.sylarel.enplus.ui.trip.airplane.bean.FlightListBean;
import com.sylarel.enplus.ui.trip.airplane.bean.FlightOverProofBean;
import com.sylarel.enplus.ui.trip.airplane.bean.OverProofPerson;
import com.sylarel.enplus.ui.trip.airplane.bean.PassengerBean;
import com.sylarel.enplus.ui.trip.airplane.bean.TicketInfoBean;
import com.sylarel.enplus.ui.trip.airplane.bean.TicketPriceBean;
import com.sylarel.enplus.ui.trip.airplane.bean.TicketRuleBean;
import com.sylarel.enplus.ui.trip.airplane.passenger.PassengerCountViewHolder;
import com.sylarel.enplus.ui.trip.hotel.activity.TripPersonSelectActivity;
import com.sylarel.enplus.ui.trip.route.activity.BillRouteActivity;
import com.sylarel.enplus.ui.trip.route.activity.RelevanceRouteActivity;
import com.sylarel.enplus.ui.trip.route.bean.NodeType;
import com.sylarel.enplus.ui.trip.route.customview.OverView;
import com.sylarel.enplus.ui.trip.route.customview.RelevanceRouteDialog;
import com.sylarel.enplus.ui.trip.route.request.TripOrderParams;
import com.sylarel.enplus.ui.trip.route.utils.TripDateUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 机票确认订单页面
 */
public class AirplaneConfirmActivity extends BaseActivity implements SweepMoveDelegate, RelevanceRouteDialog.ClickListener {

    /**
     * Outer scroll container of the page; the bound views below are grouped into outbound panel,
     * return panel and passenger and price area, and are filled only by the fill and refresh
     * methods of this class.
     */
    @BindView(value = R.id.flight_info_scroll)
    SlideScrollView scrollView;                 //整体内容ScrollView
    // ****************** 去程信息 ************************
    // 去程航班信息
    @BindView(value = R.id.flight_info_logo_img)
    ImageView logoImg;
    @BindView(value = R.id.flight_info_name_txt)
    TextView nameTxt;
    @BindView(value = R.id.flight_info_date_txt)
    TextView dateTxt;
    @BindView(value = R.id.flight_info_week_txt)
    TextView weekTxt;
    @BindView(value = R.id.flight_info_tag_img)
    ImageView tagImg;
    //去程起飞机场信息
    @BindView(value = R.id.flight_info_gocity_txt)
    TextView gocityTxt;
    @BindView(value = R.id.flight_info_gotime_txt)
    TextView gotimeTxt;
    @BindView(value = R.id.flight_info_goport_txt)
    TextView goportTxt;
    @BindView(value = R.id.flight_info_content)
    LinearLayout contentLayout;
    // 去程降落机场信息
    @BindView(value = R.id.flight_info_backcity_txt)
    TextView backcityTxt;
    @BindView(value = R.id.flight_info_backtime_txt)
    TextView backtimeTxt;
    @BindView(value = R.id.flight_info_backport_txt)
    TextView backportTxt;
    // 去程中间部分
    @BindView(value = R.id.flight_info_duration_txt)
    TextView durationTxt;
    @BindView(value = R.id.flight_info_go_icon)
    ImageView goArrowIcon;
    @BindView(value = R.id.flight_info_go_more_than_a_day)
    TextView goMoreThanAdayTxt;
    @BindView(value = R.id.airplane_go_stopcity_tv)
    TextView goStopCityTxt;
    // ****************** /end/ *****************************
    // ****************** 回程信息 *******************************
    @BindView(value = R.id.airplane_confirm_backinfo_layout)
    LinearLayout backInfoLayout;
    // 回程航班信息
    @BindView(value = R.id.flight_info_back_name_txt)
    TextView backNameTxt;
    @BindView(value = R.id.flight_info_back_date_txt)
    TextView backDateTxt;
    @BindView(value = R.id.flight_info_back_week_txt)
    TextView backWeekTxt;
    @BindView(value = R.id.flight_info_back_logo_img)
    ImageView backLogoImg;
    //回程起飞机场信息
    @BindView(value = R.id.flight_info_back_gocity_txt)
    TextView backGocityTxt;
    @BindView(value = R.id.flight_info_back_gotime_txt)
    TextView backGotimeTxt;
    @BindView(value = R.id.flight_info_back_goport_txt)
    TextView backGoportTxt;
    // 回程降落机场信息
    @BindView(value = R.id.flight_info_back_backcity_txt)
    TextView backBackcityTxt;
    @BindView(value = R.id.flight_info_back_backtime_txt)
    TextView backBacktimeTxt;
    @BindView(value = R.id.flight_info_back_backport_txt)
    TextView backBackportTxt;
    // 回程中间部分
    @BindView(value = R.id.flight_info_back_duration_txt)
    TextView backDurationTxt;
    @BindView(value = R.id.flight_info_back_icon)
    ImageView backArrowIcon;
    @BindView(value = R.id.flight_info_back_more_than_a_day)
    TextView backMoreThanAdayTxt;
    @BindView(value = R.id.airplane_back_stopcity_tv)
    TextView backStopCityTxt;
    // ****************** /end/ *********************************
    // ****************** 乘机人和费用明细 *********************************
    @BindView(value = R.id.airplane_confirm_listview)
    ScrollListView listview;            //乘机人信息列表
    /**
     * Hidden by refreshPrice once three passengers are chosen, matching the picker's maximum of
     * three.
     */
    @BindView(value = R.id.airplane_confirm_add_img)
    ImageView addImg;                   //添加乘机人Img
    @BindView(value = R.id.airplane_confirm_price_layout)
    LinearLayout priceLayout;           //费用明细Layout
    @BindView(value = R.id.airplane_confirm_price_txt)
    TextView priceTxt;                  //费用金额
    @BindView(value = R.id.airplane_confirm_price_tag_img)
    ImageView priceTagImg;              //详情标识
    /**
     * Expandable fare breakdown; its visibility is toggled by tapping the price layout, and its
     * rows come from buildTicketPrices.
     */
    @BindView(value = R.id.airplane_confirm_ticket_price_layout)
    LinearLayout ticketPriceLayout;     //机票价格层
    @BindView(value = R.id.airplane_confirm_ticket_price_lv)
    ScrollListView ticketPriceLv;       //机票价格列表
    // ****************** /end/ *****************************

    @BindView(value = R.id.airplane_confirm_rule_txt)
    TextView ruleTxt;                   //退改签规则
    @BindView(value = R.id.airplane_confirm_sure_btn)
    Button sureBtn;

    /**
     * Passengers on this order; created in the constructor so it is never null, and changed in
     * place by the picker result, swipe delete and RxBus edits, since the swipe adapter reads this
     * same list.
     */
    private ArrayList<PassengerBean> passengers;
    /**
     * Renders the passengers list through PassengerSweepDelegate; it must be notified after every
     * change to the list.
     */
    private BaseSweepAdapter sweepAdapter;

    /**
     * Flight, cabin, dates, trip type and route id chosen on earlier screens, read from the "data"
     * extra; nearly every method dereferences it.
     */
    private FilghtIntent flightIntent;

    /**
     * Kept so onDestroy can stop the RxBus passenger listener when the screen goes away.
     */
    private Subscription passengerSubscription;
    /**
     * One parameter map per passenger per leg, built by buildPassengerJson and edited in place by
     * applyStandardMemo before being serialized again.
     */
    private List<Map<String, String>> passengerInfoList;    //需要上送的参数
    /**
     * Serialized passengerInfoList sent to the flight check, the over-standard check, the route
     * save and the route-link screen; it must be rebuilt whenever passengerInfoList changes.
     */
    private String passengerJson;

    /**
     * Request code for the passenger picker; onActivityResult matches the same value 10001 as a
     * literal.
     */
    private final int requestCode = 10001;

    public AirplaneConfirmActivity(){
        passengers = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the layout for the base activity, which binds the views and calls initView and
        // initData.
        setContentViewId(R.layout.activity_airplane_confirm);
    }

    @Override
    protected void onDestroy() {
        // Null when initView never ran, so it is checked before unsubscribing.
        if (passengerSubscription != null) {
            passengerSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public void initView() {
        titlebar.setMainTitle("机票预订");
        // Must be read before initData, which uses flightIntent to fill the panels and price the
        // order.
        flightIntent = getIntent().getParcelableExtra("data");

        // 监听乘机人信息的修改
        subscribePassengerUpdates();
    }

    /**
     * Listens for edited PassengerBean events and copies name, id type, id number, birthday and
     * mobile onto each listed passenger whose userId matches; no list position or count changes,
     * and unmatched events are ignored.
     */
    private void subscribePassengerUpdates() {
        passengerSubscription = RxBus.getInstance().toObservable(PassengerBean.class).subscribe(new Action1<PassengerBean>() {
            @Override
            public void call(PassengerBean passengerBean) {
                updatePassenger(passengerBean);
            }

            public void updatePassenger(PassengerBean bean){
                int size = passengers.size();

                for(int i=0;i < size;i++){
                    // Compares by userId, so an event whose userId is null throws here; every
                    // matching entry is updated, not only the first.
                    if(bean.getUserId().equals(passengers.get(i).getUserId())){
                        passengers.get(i).setName(bean.getName());
                        passengers.get(i).setIdType(bean.getIdType());
                        passengers.get(i).setIdNumber(bean.getIdNumber());
                        passengers.get(i).setBirthDay(bean.getBirthDay());
                        passengers.get(i).setMobile(bean.getMobile());
                    }
                }

            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        if (flightIntent != null) {
            // Round trip fills both panels; one-way hides the return panel and fills only the
            // outbound one.
            if (flightIntent.getType() == FilghtType.SINGLE) {      // 单程只显示去程信息
                backInfoLayout.setVisibility(View.GONE);
                fillGoFlightInfo();
            } else { // 往返
                fillGoFlightInfo();
                fillBackFlightInfo();
            }
        }

        // Prefers the passenger handed over by the previous screen; without one, the logged-in
        // user becomes the default passenger.
        PassengerBean passengerBean = flightIntent.getDefaultPersonBean();

        if (passengerBean == null) {
            passengerBean = createSelfPassenger();
        }

        // The checked passenger is preloaded only when 12 or older on the outbound date.
        if(passengerBean.getAge(flightIntent.getGoDate()) >= 12){
            passengers.add(passengerBean);
        }

        // The adapter holds the same passengers list, so later in-place changes show up after
        // notifyDataSetChanged.
        sweepAdapter = new BaseSweepAdapter(this, passengers, new PassengerSweepDelegate());
        sweepAdapter.setSweepMoveDelegate(this);
        listview.setAdapter(sweepAdapter);

        // Prices the preloaded passenger and sets the add icon visibility for the initial count.
        refreshPrice();
    }

    @SingleClick(except = {R.id.airplane_confirm_add_img, R.id.airplane_confirm_sure_btn, R.id.airplane_confirm_price_layout})
    @OnClick(value = {R.id.airplane_confirm_rule_txt, R.id.airplane_confirm_add_img, R.id.airplane_confirm_sure_btn, R.id.airplane_confirm_price_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.airplane_confirm_rule_txt:        //退改签规则
                showRefundRules();
                break;

            case R.id.airplane_confirm_price_layout:    // 机票价格详情
                // Toggles the fare breakdown and swaps the arrow icon to match its new state.
                if (ticketPriceLayout.getVisibility() == View.VISIBLE) {
                    ticketPriceLayout.setVisibility(View.GONE);
                    priceTagImg.setBackgroundResource(R.mipmap.a00_04_xxx);
                } else {
                    ticketPriceLayout.setVisibility(View.VISIBLE);
                    priceTagImg.setBackgroundResource(R.mipmap.a00_04_xsx);
                }
                break;

            case R.id.airplane_confirm_add_img:         // 添加乘机人
                openPassengerSelect();
                break;

            case R.id.airplane_confirm_sure_btn:        // 确认按钮
                // Submission needs at least one passenger; the list is empty when the preloaded
                // person was under 12 or everyone was removed.
                if(passengers == null || passengers.isEmpty()){
                    showToast("请选择乘机人");
                    return;
                }

                // Builds passengerInfoList and passengerJson first, because the flight check and
                // every later step read those fields rather than take them as arguments.
                buildPassengerJson();
                onOrderVerified(passengerJson);

                break;
        }
    }

    // 打开选择人界面
    private void openPassengerSelect() {
        // Picker allows at most three people, excludes ids already chosen through getPassengerIds,
        // and passes the outbound date, which the picker receives as a parameter.
        SelectPersonOptions options = new SelectPersonOptions.Builder()
                .setTitle("添加乘机人").isDisplayMobile(true)
                .setSelectType(SelectPersonType.AIRPOT_SELECT)
                .setMaxSelectNum(3)
                .setFilterSelect(getPassengerIds())
                .setParams(1001).setParams1(flightIntent.getGoDate()).isShowPost(true).build();

        // Sends the current list so the picker can show it; the picked list replaces it in
        // onActivityResult.
        TripPersonSelectActivity.startForResult(this, options, passengers, requestCode);
    }

    // 构建乘机人json信息
    private void buildPassengerJson(){
        // A fresh list each time, so resubmitting never carries memos or flags from an earlier
        // attempt.
        passengerInfoList = new ArrayList<>();
        Map<String,String> goParams = null;
        Map<String,String> backParams = null;

        for(PassengerBean passenger : passengers){
            // Each passenger gets a "go" map, followed by a "back" map on round trips; with two
            // round-trip passengers the list holds go A, back A, go B, back B.
            goParams = TripOrderParams.buildFlightOrderParams(flightIntent,"go",passenger);

            if(flightIntent.getType() == FilghtType.GOBACK){
                backParams = TripOrderParams.buildFlightOrderParams(flightIntent,"back",passenger);
            }

            passengerInfoList.add(goParams);
            if(backParams != null){
                passengerInfoList.add(backParams);
            }

        }
        passengerJson = JsonUtils.toJson(passengerInfoList);

    }

    // 添加超标事由
    private void applyStandardMemo(List<String> standardFlags,String memo){
        String passengerId;
        String flightNoString;
        for(Map<String,String> map : passengerInfoList){
            passengerId = map.get("passengerId");
            flightNoString = map.get("flightNo");
            for(String flag : standardFlags){
                // split(",")[1] throws if a flag has no comma; the flags built by
                // collectExcessPersons always contain one.
                String flightNo = flag.split(",")[1];
                String passengerId1 = flag.split(",")[0];
                if(passengerId != null && flightNoString != null && passengerId1 != null && flightNo != null){
                    if(passengerId.equals(passengerId1) && flightNoString.equals(flightNo)){
                        map.put("standardMemo",memo);
                        map.put("standardFlag","001");      //超标情况1 标识存在超标原因
                    }

                }
            }
        }

        // Reserializes so the route save or link step sends the added memos.
        passengerJson = JsonUtils.toJson(passengerInfoList);
    }

    // 查看退改签规则
    private void showRefundRules(){
        // Builds one rule query per leg from the chosen flight and cabin, tagged voyage type "1"
        // for outbound and "2" for return, and asks the server for refund and change rules.
        List<TicketInfoBean> ticketInfoBeanList = new ArrayList<>();
        TicketInfoBean goInfoBean = new TicketInfoBean();

        goInfoBean.setCarrier(flightIntent.getGoFlight().getCarrier());
        goInfoBean.setFlightNo(flightIntent.getGoFlight().getFlightNo());
        goInfoBean.setCabin(flightIntent.getGoCabin().getSeatCode());
        goInfoBean.setDepAirport(flightIntent.getGoFlight().getDepAirport());
        goInfoBean.setArrAirport(flightIntent.getGoFlight().getArrAirport());
        goInfoBean.setTakeoffTime(flightIntent.getGoFlight().getTakeoffTime());
        goInfoBean.setTicketParPrice(flightIntent.getGoCabin().getTicketPrice());
        goInfoBean.setPolicySource(flightIntent.getGoCabin().getPolicySource());
        goInfoBean.setVoyageType("1");

        ticketInfoBeanList.add(goInfoBean);

        if(flightIntent.getType() == FilghtType.GOBACK ){

            TicketInfoBean backInfoBean = new TicketInfoBean();
            backInfoBean.setCarrier(flightIntent.getBackFlight().getCarrier());
            backInfoBean.setFlightNo(flightIntent.getBackFlight().getFlightNo());
            backInfoBean.setCabin(flightIntent.getBackCabin().getSeatCode());
            backInfoBean.setDepAirport(flightIntent.getBackFlight().getDepAirport());
            backInfoBean.setArrAirport(flightIntent.getBackFlight().getArrAirport());
            backInfoBean.setTakeoffTime(flightIntent.getBackFlight().getTakeoffTime());
            backInfoBean.setTicketParPrice(flightIntent.getBackCabin().getTicketPrice());
            backInfoBean.setPolicySource(flightIntent.getBackCabin().getPolicySource());
            backInfoBean.setVoyageType("2");
            ticketInfoBeanList.add(backInfoBean);

        }

        loadDialog.show();
        String jsonStr = JsonUtils.toJson(ticketInfoBeanList);
        ApiManager.getOrgService().getTicketRuleApp(jsonStr).compose(new BaseDataTransformer<List<TicketRuleBean>>()).subscribe(getSubscriber(new ApiCallback<List<TicketRuleBean>>() {
            @Override
            public void onSuccess(List<TicketRuleBean> rules) {
                // An empty reply ends here without opening the rules screen.
                if(rules == null || rules.isEmpty()){
                    return;
                }
                if(flightIntent.getType() == FilghtType.SINGLE){
                    loadDialog.dismiss();
                    RefundRulesActivity.start(AirplaneConfirmActivity.this,rules.get(0),null,flightIntent,null);
                }else if(flightIntent.getType() == FilghtType.GOBACK){
                    TicketRuleBean goRule;
                    TicketRuleBean backRule;
                    // The reply order is not trusted: if the first rule has voyage type "1" it is
                    // the outbound rule, otherwise the two are swapped. A round-trip reply needs
                    // two rules, or get(1) throws.
                    if("1".equals(rules.get(0).getVoyageType())){
                        goRule = rules.get(0);
                        backRule = rules.get(1);
                    }else{
                        goRule = rules.get(1);
                        backRule = rules.get(0);
                    }

                    RefundRulesActivity.start(AirplaneConfirmActivity.this,goRule,null,flightIntent,backRule);
                }
            }

            @Override
            public void onFailed(int code, String message) {

            }

            @Override
            public void onError(int code, Throwable message) {

            }
        }));
    }

    // 提交行程信息
    private void submitRoute(){
        String rId = flightIntent.getRouteId();

        // "EMPAY_ROUTE" is sent as a null route id, so the save runs as if no route were set.
        if ("EMPAY_ROUTE".equals(rId)) {
            rId = null;
        }

        showLoadDialog(LoadDialogType.PROCESS);
        ApiManager.getOrgService().saveTripNode(rId, passengerJson).compose(new BaseDataTransformer<Map<String,Object>>()).subscribe(getSubscriber(new ApiCallback<Map<String, Object>>() {
            @Override
            public void onSuccess(Map<String, Object> data) {
                closeLoadDialog();
                if(data != null){
                    // The server returns the saved route id under "id"; it is used both for the
                    // refresh event and the new route screen.
                    String routeId = StrUtils.toStr(data.get("id"));
                    // 主动进行返回操作，关闭上一级页面
                    ActivityStack.getInstance().finishFirstActivityOf(AirplaneBookActivity.class);
                    ActivityStack.getInstance().finishFirstActivityOf(FlightListActivity.class);
                    ActivityStack.getInstance().finishFirstActivityOf(CabinListActivity.class);

                    // With a route id the route screen that is already open is told to reload
                    // through RxBus; without one, the route screen is opened for the new id.
                    if(flightIntent.isHasRouteId()){
                        RxBus.getInstance().post(new RouteRefreshEvent(routeId));
                    }else{
                        //打开单据行程界面
                        BillRouteActivity.start(AirplaneConfirmActivity.this,routeId);

                    }

                    finish();
                }else{
                    promptDialog.fail();
                }

            }

            @Override
            public void onFailed(int code, String message) {

            }

            @Override
            public void onError(int code, Throwable message) {

            }
        }));
    }

    // 超标校验
    private void onOrderVerified(String params){
        //检测状态
        loadDialog.showDialog("正在校验...");
        ApiManager.getOrgService().checkFlightNoByPassgener(params).compose(new BaseDataTransformer<String>()).subscribe(getSubscriber(new ApiCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // Uses the passengerJson field, which equals params here since both come from the
                // same buildPassengerJson call.
                checkOverProof(passengerJson,"000","000");
            }

            @Override
            public void onFailed(int code, String message) {
                closeLoadDialog();

            }

            @Override
            public void onError(int code, Throwable message) {
                closeLoadDialog();

            }
        }));
    }

    // 请求校验是否超标
    public void checkOverProof(String passengerInfo, String authCodeGo, String authCodeBack) {
        //验证超标
        ApiManager.getOrgService().checkFlightOverProof(passengerInfo,authCodeGo,authCodeBack).compose(new BaseDataTransformer<List<FlightOverProofBean>>()).subscribe(getSubscriber(new ApiCallback<List<FlightOverProofBean>>() {
            @Override
            public void onSuccess(List<FlightOverProofBean> data) {
                // An empty reply stops the flow without proceeding to route binding.
                if(data == null || data.size() == 0){
                    return;
                }

                boolean excess = false;     // 是否超标
                // Stops at the first item flagged "000". With standardMode "000" the user must
                // choose another ticket; any other mode opens the reason dialog for everyone
                // flagged across all items.
                for (FlightOverProofBean overProofBean : data) {
                    String isExcess = overProofBean.getIsExcess();
                    String standardMode = overProofBean.getStandardMode();
                    // Calls equals on the returned value, so a null isExcess or standardMode from
                    // the server would throw.
                    if (isExcess.equals("000")) { // 超标了
                        excess = true;
                        if (standardMode.equals("000")) { //超标无需填写事由
                            showToast("已超标，请重新选择机票");
                        } else {
                            List<String> overProofPersonList = collectExcessPersons(data);
                            showOverProofDialog(overProofPersonList);
                        }
                        break;
                    }
                }

                if(!excess){ // 不超标 允许提交到行程信息
                    bindRouteOrSubmit();
                }
            }

            @Override
            public void onFailed(int code, String message) {

            }

            @Override
            public void onError(int code, Throwable message) {

            }
        }));
    }

    // 查找超标人
    private List<String> collectExcessPersons(List<FlightOverProofBean> data) {
        List<String> overProofPersonList = new ArrayList<>();
        for (FlightOverProofBean overProofBean : data) {
            List<OverProofPerson> mList = overProofBean.getPerson();
            for (OverProofPerson person : mList) {
                String isExcess = person.getIsExcess();
                String standardMode = person.getStandardMode();
                if (isExcess.equals("000") && standardMode.equals("001")) {   // 000 超标了  001是有超标事由
                    overProofPersonList.add(person.getId() + "," + overProofBean.getFlightNo());
                }
            }
        }
        return overProofPersonList;
    }

    /**
     * Common last step before saving: with a route id it saves directly, otherwise the dialog
     * calls back onExistClick or onCreateClick.
     */
    private void bindRouteOrSubmit() {
        if (flightIntent.isHasRouteId()) { // 有行程号直接提交行程信息
            submitRoute();
        } else { // 无行程号 则先提示关联行程或新建行程弹框
            RelevanceRouteDialog relevance = new RelevanceRouteDialog(this);
            relevance.setListener(this);
            relevance.show();
        }
    }

    // 显示超标事由选择框
    private void showOverProofDialog(final List<String> overProofPersonList) {
        // Shown before setting title, text and custom layout, in that order; the OverView inside
        // collects the reason text.
        final BaseCommonDialog dialog = new BaseCommonDialog(this);
        dialog.show();
        dialog.showTitle("超标事由");
        dialog.setText("超标事由", "取消", "确定");
        OverView overView = new OverView(AirplaneConfirmActivity.this, "超标事由");
        dialog.showSpecialLayout(overView);
        // The dialog listener wires the reason input to cancelDialogAction, which validates the
        // text and continues submission.
        dialog.setSureListener(null, false);
        dialog.setCancelListener(overView, true);
        dialog.setCommonDialogListener(new BaseCommonDialog.CommonDialogListener() {
            @Override
            public void cancelDialogAction(Object object) {
                // Null becomes an empty string, so a blank reason is rejected with a toast and the
                // dialog flow does not continue.
                String text = StrUtils.toNonNullStr(object);
                if("".equals(text)){
                    ToastUtils.show("请输入超标事由");
                }else if(text.length() > 100){
                    ToastUtils.show("输入文字超过100");
                }else{
                    // Memos must be applied before binding because submitRoute and the route link
                    // screen both read passengerJson.
                    applyStandardMemo(overProofPersonList, text);
                    bindRouteOrSubmit();
                }

            }

            @Override
            public void sureDialogAction(Object object) {

            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelling the picker leaves the current passenger list unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 10001:     // 添加人回来
                // Replaces the list in place rather than assigning a new one, since the adapter
                // holds this list; a null extra leaves it empty.
                passengers.clear();

                ArrayList<PassengerBean> passengerBeans = data.getParcelableArrayListExtra("data");

                if (passengerBeans != null) {
                    passengers.addAll(passengerBeans);
                }

                sweepAdapter.notifyDataSetChanged();
                refreshPrice();
                break;
        }
    }

    // 关联已存在行程
    @Override
    public void onExistClick() {
        // Passes the finished passengerJson, with any reasons, to the screen that attaches this
        // node to an existing route.
        RelevanceRouteActivity.start(this,passengerJson, NodeType.AIR);
    }

    // 创建新行程
    @Override
    public void onCreateClick() {
        // Creating a new route is a save with the intent's route id.
        submitRoute();
    }


    // 填充去程Layout的信息
    private void fillGoFlightInfo() {
        FlightListBean bean = flightIntent.getGoFlight();
        if (bean != null) {
            nameTxt.setText(bean.getCarrierName() + bean.getFlightNo());
            dateTxt.setText(DateUtils.formatDate(flightIntent.getGoDate(), "MM月dd日"));
            weekTxt.setText(DateUtils.getChineseWeekday(flightIntent.getGoDate()));
            //去程起飞机场信息
            gocityTxt.setText(bean.getDepCityCh());
            gotimeTxt.setText(bean.getTakeoffTimeStr());
            goportTxt.setText(bean.getDepAirportCh() + bean.getFromTerminal());
            // 去程降落机场信息
            backcityTxt.setText(bean.getArrCityCh()); //"降落机场的城市中文名";
            backtimeTxt.setText(bean.getArriveTimeStr());
            backportTxt.setText(bean.getArrAirportCh() + bean.getArrTerminal());
            // 去程中间部分
            String duration = TripDateUtils.formatDuration(bean.getArriveTime(), bean.getTakeoffTime());
            durationTxt.setText(duration);//"飞行时间"
            logoImg.setImageResource(ResourceUtils.getImageResId(this, bean.getIconStr()));
            // 起飞和降落跨天提醒
            if (DateUtils.daysBetween(bean.getTakeoffTime(), bean.getArriveTime()) > 0) {
                goMoreThanAdayTxt.setVisibility(View.VISIBLE);
            }
            // 经停信息
            if (!"".equals(bean.getStopCityCh())) {
                goStopCityTxt.setText("经停 " + bean.getStopCityCh());
                goStopCityTxt.setVisibility(View.VISIBLE);
            } else {
                goStopCityTxt.setVisibility(View.GONE);
            }

            // 单程时隐藏标签部分
            if(flightIntent.getType() == FilghtType.SINGLE){
                tagImg.setVisibility(View.GONE);
            }

        }
    }

    // 填充回程Layout的信息
    private void fillBackFlightInfo() {
        FlightListBean bean = flightIntent.getBackFlight();
        if (bean != null) {
            // 回程航班信息
            backNameTxt.setText(bean.getCarrierName() + bean.getFlightNo());
            backDateTxt.setText(DateUtils.formatDate(flightIntent.getBackDate(), "MM月dd日"));
            backWeekTxt.setText(DateUtils.getChineseWeekday(flightIntent.getBackDate()));
            //回程起飞机场信息
            backGocityTxt.setText(bean.getDepCityCh());
            backGotimeTxt.setText(bean.getTakeoffTimeStr());
            backGoportTxt.setText(bean.getDepAirportCh() + bean.getFromTerminal());
            // 回程降落机场信息
            backBackcityTxt.setText(bean.getArrCityCh()); //"降落机场的城市中文名";
            backBacktimeTxt.setText(bean.getArriveTimeStr());
            backBackportTxt.setText(bean.getArrAirportCh() + bean.getArrTerminal());
            // 回程中间部分
            String duration = TripDateUtils.formatDuration(bean.getArriveTime(), bean.getTakeoffTime());
            backDurationTxt.setText(duration);//"飞行时间"
            backLogoImg.setImageResource(ResourceUtils.getImageResId(this, bean.getIconStr()));
            // 起飞和降落跨天提醒
            if (DateUtils.daysBetween(bean.getTakeoffDateStr(), bean.getArriveTime()) > 0) {
                backMoreThanAdayTxt.setVisibility(View.VISIBLE);
            }
            // 经停信息
            if (!"".equals(bean.getStopCityCh())) {
                backStopCityTxt.setText("经停 " + bean.getStopCityCh());
                backStopCityTxt.setVisibility(View.VISIBLE);
            } else {
                backStopCityTxt.setVisibility(View.GONE);
            }

        }
    }

    // 刷新费用明细
    private void refreshPrice() {
        /**
         * 需注意机票价格单独处理(往返不同行程机票属性不同)
         */
        Double ticketPrice = 0d;
        CabinBean goCabinBean = flightIntent.getGoCabin();
        if (goCabinBean != null) {
            // Each cabin computes its own total for the passenger list; a one-way trip has no
            // return cabin and adds nothing.
            ticketPrice = DecimalUtils.add2(ticketPrice, goCabinBean.getTotalPrice(flightIntent.getGoDate(), passengers));
        }
        CabinBean backCabinBean = flightIntent.getBackCabin();
        if (backCabinBean != null) {
            ticketPrice = DecimalUtils.add2(ticketPrice, backCabinBean.getTotalPrice(flightIntent.getBackDate(), passengers));
        }
        // Only the display is rounded to an integer; ticketPrice keeps the decimal sum from add2.
        priceTxt.setText(DecimalUtils.formatAsInteger(ticketPrice + ""));

        // 每种价格都应该分开显示
        buildTicketPrices(goCabinBean, backCabinBean);

        // 选择的乘机人是否大于等于3个， 那不能再显示添加乘机人图标了
        if(passengers.size() >= 3){
            addImg.setVisibility(View.GONE);
        }else{
            addImg.setVisibility(View.VISIBLE);
        }
    }

    // 根据Cabin创建 TicketPriceBean
    private void buildTicketPrices(CabinBean go, CabinBean back) {
        List<TicketPriceBean> ticketPrices = new ArrayList<>();
        if (go != null) {
            TicketPriceBean goAdultPrice = null;
            TicketPriceBean goChildPrice = null;
            TicketPriceBean goBabyPrice = null;
            List<TicketPriceBean> goPrices = new ArrayList<>();
            for (PassengerBean passenger : passengers) {
                // Age group is computed on each leg's own date, so a passenger turning 12 between
                // departure and return may get a child row outbound and an adult row on return.
                AgeGroupEnum ageGroup = AgeGroupEnum.getAgeGroup(passenger.getAge(flightIntent.getGoDate()));
                switch (ageGroup) {
                    case ADULT:
                        if (goAdultPrice == null) {
                            // goPrices.isEmpty() is true only for the first row of a leg, so only
                            // that row shows the leg label; with an adult then a child, the adult
                            // row is labelled and the child row is not.
                            goAdultPrice = createTicketPrice(go, AgeGroupEnum.ADULT, goPrices.isEmpty(),true);
                            goPrices.add(goAdultPrice);
                        } else {
                            // A later passenger of the same group reuses the existing row instead
                            // of adding another.
                            goAdultPrice.setTicketNum(1);
                        }
                        break;

                    case CHILD:
                        if (goChildPrice == null) {
                            goChildPrice = createTicketPrice(go, AgeGroupEnum.CHILD, goPrices.isEmpty(),true);
                            goPrices.add(goChildPrice);
                        } else {
                            goChildPrice.setTicketNum(1);
                        }
                        break;

                    case BABY:
                        if (goBabyPrice == null) {
                            goBabyPrice = createTicketPrice(go, AgeGroupEnum.BABY, goPrices.isEmpty(),true);
                            goPrices.add(goBabyPrice);
                        } else {
                            goBabyPrice.setTicketNum(1);
                        }
                        break;
                }
            }
            ticketPrices.addAll(goPrices);
        }

        if (back != null) {
            TicketPriceBean backAdultPrice = null;
            TicketPriceBean backChildPrice = null;
            TicketPriceBean backBabyPrice = null;
            List<TicketPriceBean> backPrices = new ArrayList<>();
            for (PassengerBean passenger : passengers) {
                AgeGroupEnum ageGroup = AgeGroupEnum.getAgeGroup(passenger.getAge(flightIntent.getBackDate()));
                switch (ageGroup) {
                    case ADULT:
                        if (backAdultPrice == null) {
                            // Return rows are built the same way with isGo false, giving them the
                            // return label.
                            backAdultPrice = createTicketPrice(back, AgeGroupEnum.ADULT, backPrices.isEmpty(), false);
                            backPrices.add(backAdultPrice);
                        } else {
                            backAdultPrice.setTicketNum(1);
                        }
                        break;

                    case CHILD:
                        if (backChildPrice == null) {
                            backChildPrice = createTicketPrice(back, AgeGroupEnum.CHILD, backPrices.isEmpty(), false);
                            backPrices.add(backChildPrice);
                        } else {
                            backChildPrice.setTicketNum(1);
                        }
                        break;

                    case BABY:
                        if (backBabyPrice == null) {
                            backBabyPrice = createTicketPrice(back, AgeGroupEnum.BABY, backPrices.isEmpty(), false);
                            backPrices.add(backBabyPrice);
                        } else {
                            backBabyPrice.setTicketNum(1);
                        }
                        break;
                }
            }
            ticketPrices.addAll(backPrices);
        }

        // A new adapter replaces the old one on each refresh, so the breakdown always matches the
        // current list.
        TicketPriceAdapter adapter = new TicketPriceAdapter(this, ticketPrices);
        ticketPriceLv.setAdapter(adapter);
    }

    // 创建机票价格信息
    private TicketPriceBean createTicketPrice(CabinBean cabinBean, AgeGroupEnum passengerAgeGroup, boolean visible,boolean isGo) {
        TicketPriceBean priceBean = new TicketPriceBean();
        priceBean.setCabinType(cabinBean.getClassTypeCh());
        priceBean.setGoBackVisible(visible);
        priceBean.setGoBackFlag(isGo ? "去:\t" : "返:\t");
        switch (passengerAgeGroup) {
            case ADULT:
                priceBean.setTicketPrice(cabinBean.getTicketPrice());
                priceBean.setSalePrice(cabinBean.getSalePrice());
                // The adult fee is fee plus tax, each read as zero when missing or not numeric;
                // fee "50" and tax "60" add up to 110.
                priceBean.setTicketFee("" + DecimalUtils.add2(DecimalUtils.toDoubleOrZero(cabinBean.getFee()), DecimalUtils.toDoubleOrZero(cabinBean.getTax())));
                priceBean.setTicketType("成人票");
                break;
            case CHILD:
                // Child and baby rows use one cabin price for both ticket and sale price and show
                // no fee.
                priceBean.setTicketPrice(cabinBean.getChildPrice() + "");
                priceBean.setSalePrice(cabinBean.getChildPrice() + "");
                priceBean.setTicketFee("0.0");
                priceBean.setTicketType("儿童票");
                break;
            case BABY:
                priceBean.setTicketPrice(cabinBean.getBabyPrice() + "");
                priceBean.setSalePrice(cabinBean.getBabyPrice() + "");
                priceBean.setTicketFee("0.0");
                priceBean.setTicketType("婴儿票");
                break;
        }
        priceBean.setTicketNum(1);
        return priceBean;
    }

    // 获取选择人的标识字符串
    private String getPassengerIds() {
        if(passengers == null || passengers.isEmpty()){
            return "";
        }
        StringBuffer stringBuffer = new StringBuffer();
        for(PassengerBean bean : passengers){
            stringBuffer.append("".equals(stringBuffer.toString()) ? bean.getUserId() : "," + bean.getUserId());
        }
        return stringBuffer.toString();
    }

    /**
     * Builds a passenger from the session user, with flag "000"; with no session user it returns
     * an empty bean that has no fields set.
     */
    private PassengerBean createSelfPassenger() {
        UserInfo userBean = UserSession.getUserInfoOrDefault();
        PassengerBean passengerBean = new PassengerBean();

        if(userBean != null){
            passengerBean.setUserId(userBean.getUserId());
            passengerBean.setIdType(userBean.getIdcardType());
            passengerBean.setIdNumber(userBean.getIdcardNo());
            passengerBean.setBirthDay(userBean.getBirthday());
            passengerBean.setName(userBean.getName());
            passengerBean.setMobile(userBean.getMobileNo());
            passengerBean.setUserLogo(userBean.getUserLogo());
            passengerBean.setFlag("000");
        }

        return passengerBean;
    }

    // SweepMoveDelegate Implements
    @Override
    public void onItemClick(int position) {
        openPassengerSelect();
    }

    @Override
    public void operationAction(SlideAction action, int position) {
        passengers.remove(position);
        sweepAdapter.notifyDataSetChanged();
        refreshPrice();
    }

    @Override
    public void onItemLong(int position) {

    }

    @Override
    public boolean canTryCapture() {
        // Always allows the swipe gesture on rows.
        return true;
    }

    /**
     * Lets the swipe adapter read passengers directly; each row is a PassengerCountViewHolder,
     * which also gets the total count.
     */
    class PassengerSweepDelegate implements SweepAdapterDelegate{

        @Override
        public Class<? extends SweepViewHolder> viewHolderAtPosition(int position) {
            return PassengerCountViewHolder.class;
        }

        @Override
        public int getDataCount() {
            return passengers == null ? 0 : passengers.size();
        }

        @Override
        public void refreshView(int position, SweepViewHolder sweepViewHolder) {
            sweepViewHolder.refreshView(passengers.get(position),getDataCount());
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }
    }
}

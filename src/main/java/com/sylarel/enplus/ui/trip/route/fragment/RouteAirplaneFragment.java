/*
 * Displays one flight-ticket node of a trip and runs the ticket actions offered on it. The node
 * arrives as a string map in the fragment arguments. onCreate passes it to the inherited loadTrip,
 * and onRouteLoaded turns the first returned JSON object into routeBean and fills the views from
 * it in renderRouteInfo. routeBean is the state every later tap and server callback reads, so
 * those paths assume it has been loaded. Refund and change both go through the memo screen, and
 * its result in onActivityResult picks submitRefund or checkRebuyAvailable by request code. The
 * rebook button, the rules link and the delete entry each call the server directly and react in
 * their own callbacks.
 */
package com.sylarel.enplus.ui.trip.route.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.ActivityStack;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.MainRefreshEvent;
import com.sylarel.enplus.frame.rx.rxBus.event.RouteRefreshEvent;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.DecimalUtils;
import com.sylarel.enplus.tools.ImageLoader;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.ServerUrls;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.bill.pub.BillOperaAction;
import com.sylarel.enplus.ui.common.customview.TwoButtonBottonView;
import com.sylarel.enplus.ui.common.customview.circulardragmenu.OperaBtnView;
import com.sylarel.enplus.ui.common.customview.operabtn.OnOperaBtnSelectDelegate;
import com.sylarel.enplus.ui.common.customview.operabtn.OperaBtnBean;
import com.sylarel.enplus.ui.common.customview.operabtn.OperaProcessBtn;
import com.sylarel.enplus.ui.common.media.StateColorMapper;
import com.sylarel.enplus.ui.main.pub.MainMenuConstants.HomeMenuType;
import com.sylarel.enplus.ui.trip.airplane.activity.AirplaneBookActivity;
import com.sylarel.enplus.ui.trip.airplane.activity.AirplaneRebookActivity;
import com.sylarel.enplus.ui.trip.airplane.activity.RefundRulesActivity;
import com.sylarel.enplus.ui.trip.airplane.bean.PassengerBean;
import com.sylarel.enplus.ui.trip.airplane.bean.TicketInfoBean;
import com.sylarel.enplus.ui.trip.airplane.bean.TicketRuleBean;
import com.sylarel.enplus.ui.trip.airplane.pub.RebookCommonAction;
import com.sylarel.enplus.ui.trip.route.activity.BillRouteActivity;
import com.sylarel.enplus.ui.trip.route.activity.OrderListActivity;
import com.sylarel.enplus.ui.trip.route.activity.TransformAndRefundMemoActivity;
import com.sylarel.enplus.ui.trip.route.adapter.ChangeInfoAdapter;
import com.sylarel.enplus.ui.trip.route.bean.AirplaneRouteBean;
import com.sylarel.enplus.ui.trip.route.utils.TripDateUtils;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own listener for the two-button bar, the operation view's delete entry and the
 * rebook request, so all of those callbacks share routeBean and loadDialog with the rest of the
 * class.
 */
public class RouteAirplaneFragment extends RouteBaseFragment implements TwoButtonBottonView.TwoButtonOnClickListener, OnOperaBtnSelectDelegate, RebookCommonAction.RebookCallback {

    @BindView(R.id.odernumber_icon)
    ImageView odernumberIcon;
    @BindView(R.id.order_layout)
    LinearLayout orderIdLayout;
    @BindView(R.id.layout_route_node_share)
    LinearLayout layoutShare;
    @BindView(R.id.tv_share_person)
    TextView tvShare;
    @BindView(R.id.tv_share_person_tag)
    TextView shareTag;
    @BindView(R.id.tv_order_id)
    TextView tvOrderId;
    @BindView(R.id.tv_airplane_flight)
    TextView tvFlight;
    @BindView(R.id.tv_airplane_date)
    TextView tvDate;
    @BindView(R.id.tv_airplane_week)
    TextView tvWeek;
    @BindView(R.id.tv_city_go)
    TextView tvCityGo;
    @BindView(R.id.tv_city_arrival)
    TextView tvCityArrival;
    @BindView(R.id.tv_time_go)
    TextView tvTimeGo;
    @BindView(R.id.tv_time_arrival)
    TextView tvTimeArrival;
    @BindView(R.id.tv_airplane_go)
    TextView tvAirplaneGo;
    @BindView(R.id.tv_airplane_arrival)
    TextView tvAirplaneArrival;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_passenger)
    TextView tvPassenger;
    @BindView(R.id.tv_id_card)
    TextView tvIdCard;
    @BindView(R.id.tv_rules)
    TextView tvChangeRule;
    @BindView(R.id.tv_cabin)
    TextView tvCabin;
    @BindView(R.id.btn_refund)
    Button btnRefund;
    @BindView(R.id.btn_rebuy)
    Button btnRebuy;
    @BindView(R.id.airplane_rebook_btn)
    Button rebookBtn;
    @BindView(R.id.operation_view)
    OperaBtnView operaBtnView;
    @BindView(R.id.tv_more_price_layout)
    LinearLayout ticketPriceLayout;
    @BindView(R.id.airplane_duration_txt)
    TextView durationTxt;
    @BindView(R.id.more_than_a_day_txt)
    TextView moreThanADayTxt;
    @BindView(R.id.cabin_type_tv)
    TextView cabinNameTv;
    @BindView(R.id.cabin_ticket_price_tv)
    TextView ticketPriceTv;

    @BindView(R.id.layout_price_title_flag)
    TextView priceFlagTv;
    @BindView(R.id.layout_price_title_tv)
    TextView priceTitleTv;
    @BindView(R.id.layout_over_proof)
    RelativeLayout layoutOverProof;
    @BindView(R.id.tv_overtime_reason)
    TextView tvOvertime;
    @BindView(R.id.route_airplane_contant)
    LinearLayout contentLayout;
    @BindView(R.id.layout_ticket_operation)
    LinearLayout operationLayout;
    @BindView(R.id.airplane_stopcity_tv)
    TextView stopCityTxt;
    @BindView(R.id.change_info_title_layout)
    RelativeLayout changeInfoTitleLayout;
    @BindView(R.id.arrow_right_flight_icon)
    ImageView arrowIcon;
    @BindView(R.id.change_info_title_name)
    TextView changeTitleName;
    @BindView(R.id.change_info_content_lv)
    ListView changeInfoContentLv;
    @BindView(R.id.tv_img)
    ImageView morePriceImg;
    @BindView(R.id.order_number)
    TextView orderNumber;
    @BindView(R.id.route_airplane_ticket_price_flag)
    TextView ticketFlagTv;
    @BindView(R.id.airplane_card_icon)
    ImageView cardIcon;
    @BindView(R.id.air_order_icon)
    ImageView orderIcon;
    @BindView(R.id.airplane_person_icon)
    ImageView personIcon;
    @BindView(R.id.airplane_memo_iv)
    ImageView memoIcon;
    @BindView(R.id.tv_airplane_status)
    TextView tvStatus;
    @BindView(R.id.route_airplane_changeAmount_title_txt)
    TextView changeAmountTitleTxt;
    @BindView(R.id.route_airplane_changeAmount_txt)
    TextView changeAmountTxt;
    @BindView(R.id.route_airplane_refundAmount_title)
    TextView refundTitleTv;
    @BindView(R.id.route_airplane_refundAmount_txt)
    TextView refundAmountTxt;
    @BindView(R.id.route_airplane_changeAmount_price_flag)
    TextView changePriceFalg;
    @BindView(R.id.route_airplane_refundAmount_price_flag)
    TextView refundPriceFlag;
    @BindView(R.id.layout_ticket_operation_btn)
    TwoButtonBottonView buttonBottonView;
    @BindView(R.id.route_airplane_dot)
    TextView dotTxt;
    @BindView(R.id.route_airplane_changeAmount_layout)
    LinearLayout changeAmountLayout;
    @BindView(R.id.route_airplane_refundAmount_layout)
    LinearLayout refundAmountLayout;
    @BindView(R.id.route_airplane_ticket_price_txt)
    TextView ticketPriceTxt;
    @BindView(R.id.change_info_line_view)
    View lineView;
    @BindView(R.id.change_info_title_iv)
    ImageView changeInfoTitleIv;
    @BindView(R.id.space_view)
    View spaceView;

    @BindView(R.id.iv_airplane_logo)
    ImageView ivLogo;

    /**
     * Null until onRouteLoaded receives a non-empty list. renderRouteInfo, the click handlers, the
     * share methods and the server callbacks all dereference it, and only isTicketActive checks it
     * for null first.
     */
    private AirplaneRouteBean routeBean;
    /**
     * The two request codes must differ, because onActivityResult uses them alone to tell a refund
     * result from a change result coming back from the same memo screen.
     */
    private static final int REQUEST_CODE_REBUY = 10001;
    private static final int REQUEST_CODE_REFUND = 10002;

    /**
     * Bundle key used by both newInstance and onCreate; the map is found again only because both
     * sides use this one constant.
     */
    private static final String EXTRA_AIRPLANE_ROUTE_BEAN = "extra_airplane_route_bean";
    /**
     * The cast throws a ClassCastException unless the given map implements Serializable (HashMap
     * does). The map is stored as the fragment arguments, so it is still there when the framework
     * recreates the fragment.
     */
    public static RouteAirplaneFragment newInstance(Map<String, String> airplaneRouteBean) {
        RouteAirplaneFragment routeAirplaneFragment = new RouteAirplaneFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_AIRPLANE_ROUTE_BEAN, (Serializable) airplaneRouteBean);
        routeAirplaneFragment.setArguments(bundle);
        return routeAirplaneFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments exist only when the fragment was built through newInstance; a fragment made
        // with the bare constructor has nothing to read here.
        Serializable serializable = getArguments().getSerializable(EXTRA_AIRPLANE_ROUTE_BEAN);

        // The inherited loadTrip takes a list, so the single map is wrapped in a one-element list.
        List<Map<String, String>> listArray = new ArrayList<>();
        listArray.add((Map<String, String>) serializable);
        loadTrip(listArray);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout params do not come from the
        // container. ButterKnife.bind has to run before any bound view is touched.
        View root = inflater.inflate(R.layout.fragment_route_airplane, (ViewGroup) null);
        ButterKnife.bind(this, root);

        return root;
    }

    @Override
    protected void onRouteLoaded(List<JsonObject> routeData) {
        // A null or empty result returns without setting routeBean or rendering, so earlier values
        // stay on screen.
        if (routeData == null || routeData.isEmpty()) {
            return;
        }

        // Only the first element is used; any further objects in routeData are ignored.
        routeBean = JsonUtils.toBean(routeData.get(0), AirplaneRouteBean.class);
        renderRouteInfo();
    }

    @Override
    public void initView() {

    }

    /**
     * Needs routeBean to be set and the views bound by onCreateView. Each section reads one group
     * of bean fields and either fills texts or sets visibility. Sections that only ever make a
     * view visible, or only ever hide it, rely on the layout's initial state for the other case.
     */
    public void renderRouteInfo() {
        // 超标说明
        if(routeBean.isStandardFlag()){
            layoutOverProof.setVisibility(View.VISIBLE);
            tvOvertime.setText(routeBean.getStandardMemo());
        }else{
            layoutOverProof.setVisibility(View.GONE);
        }
        // 改签信息
        if (routeBean.getChangeInfos()!=null&&routeBean.getChangeInfos().size()>0){
            // The adapter gets the change list and a 0 argument. When the list is null or empty,
            // only the title row is hidden and the list view keeps whatever visibility it already
            // had.
            changeInfoTitleLayout.setVisibility(View.VISIBLE);
            changeInfoContentLv.setVisibility(View.VISIBLE);
            changeInfoContentLv.setAdapter(new ChangeInfoAdapter(getContext(), routeBean.getChangeInfos(), 0));
        }else {
            changeInfoTitleLayout.setVisibility(View.GONE);
        }
        // 退票改签
        if(routeBean.isShowRebuy()){
            // The left label is refund and the right one is change, matching leftOnClickAction and
            // rightOnClickAction, which open the memo screen for those two cases.
            buttonBottonView.setVisibility(View.VISIBLE);
            buttonBottonView.setButtonText("退票", "改签");
            buttonBottonView.setListener(this);
        }else{
            buttonBottonView.setVisibility(View.GONE);
        }

        // 航班机票改签按钮
        if (routeBean.isShowRebook() & !routeBean.isReBuy()) {
            // Both flags are evaluated with the non-short-circuit &. The button shows only when
            // rebook is allowed and the ticket is not itself a rebuy.
            rebookBtn.setVisibility(View.VISIBLE);
        } else {
            rebookBtn.setVisibility(View.GONE);
        }

        // The logo path from the bean is relative. It is appended to the configured image URL
        // before loading.
        ImageLoader.loadImage(getContext(), ServerUrls.getImageUrl()+routeBean.getLogoStr(), ivLogo);
        // Carrier name and flight number are joined with no separator between them.
        tvFlight.setText(routeBean.getCarrierCh()
                + routeBean.getFlightNo()); //航班号
        // Both the date and the weekday come from the arrival date, not from the takeoff time. The
        // weekday parser expects the yyyy-MM-dd form.
        String arrivelDate = DateUtils.formatDateString(routeBean.getArrivalDate(), "MM月dd日"); //日期
        tvDate.setText(arrivelDate);
        tvWeek.setText(DateUtils.getWeek(routeBean.getArrivalDate(), "yyyy-MM-dd")); //星期

        tvStatus.setText(BillOperaAction.getNodeStatusCh(routeBean.getTripStatus(),routeBean.getApprovalPassFlag(),routeBean.getStatus())); //状态
        // The background is chosen from the text just set on tvStatus, so it follows the label
        // getNodeStatusCh returned rather than the raw status code.
        tvStatus.setBackground(ResourceUtils.getDrawable(getContext(), StateColorMapper.getStateBackground(StrUtils.valueOf(tvStatus.getText()))));

        tvCityGo.setText(routeBean.getDepCityCh()); // 起飞城市
        tvCityArrival.setText( routeBean.getArrCityCh()); //到达城市
        // Takeoff and arrival are parsed as full timestamps and reduced to HH:mm. A day change is
        // shown separately through moreThanADayTxt.
        String takeoffTime = DateUtils.formatDate(DateUtils.parseDate(routeBean.getTakeoffTime()), "HH:mm");
        tvTimeGo.setText(takeoffTime);  // 起飞时分
        String arriveTime = DateUtils.formatDate(DateUtils.parseDate(routeBean.getArriveTime()), "HH:mm");
        tvTimeArrival.setText(arriveTime); // 到达时分
        // A null or empty terminal appends an empty string, so no literal null text reaches the
        // view. A terminal that is present is appended directly after the airport name.
        tvAirplaneGo.setText(routeBean.getDepAirportCh()           //起飞机场
                + (TextUtils.isEmpty(routeBean.getFromTerminal()) ? "" : routeBean.getFromTerminal()));
        tvAirplaneArrival.setText(routeBean.getArrAirportCh()  //到达机场
                + (TextUtils.isEmpty(routeBean.getArrTerminal()) ? "" : routeBean.getArrTerminal())); //到达机场航号楼
        // The price is formatted with "2" as the second argument, the same as the sale and other
        // prices below.
        tvPrice.setText(DecimalUtils.formatPrice(routeBean.getTotalAmount(), "2"));
        // An empty trip id hides the whole order row. orderNumber further down is set from the
        // same id in every case.
        if (!TextUtils.isEmpty(routeBean.getTripId())) {
            tvOrderId.setText(routeBean.getTripId());
        } else {
            orderIdLayout.setVisibility(View.GONE);
        }
        String name = routeBean.getPassengerName();
        tvPassenger.setText(name);
        // Only an id type of exactly "000" uses the ID-card mask. Every other type, including
        // null, goes through the general id-number mask.
        if ("000".equals(routeBean.getIdType())){
            tvIdCard.setText(StrUtils.maskIdCard(routeBean.getIdNumber()));
        }else{
            tvIdCard.setText(StrUtils.maskIdNumber(routeBean.getIdNumber()));
        }
        tvCabin.setText(routeBean.getClassTypeCh());
        // Any positive day count between takeoff and arrival shows the extra-day marker. Zero or a
        // negative count leaves the marker as inflated.
        int day = DateUtils.getDaysBetween(routeBean.getTakeoffTime(), routeBean.getArriveTime());
        if (day > 0) {
            moreThanADayTxt.setVisibility(View.VISIBLE);
        }
       //共享人
        if(routeBean.hasSharePerson()){
            // Puts the sharer names between the prefix and the suffix, separated by "、" with none
            // after the last. For names A, B and C the text becomes "由A、B、C共享", and a single name
            // B gives "由B共享".
            layoutShare.setVisibility(View.VISIBLE);
            StringBuilder sb = new StringBuilder();
            sb.append("由");
            for(int i=0; i<routeBean.getShareUserList().size(); i++){
                sb.append(routeBean.getShareUserList().get(i).getName());
                if(i!=routeBean.getShareUserList().size()-1) sb.append("、");
            }
            sb.append("共享");
            tvShare.setText(sb.toString());
        }else{
            layoutShare.setVisibility(View.GONE);
        }

        orderNumber.setText(routeBean.getTripId());//订单号
        ticketPriceTxt.setText(DecimalUtils.formatPrice(routeBean.getSalePrice(),"2"));
        // A non-zero change fee is shown with formatAmount. With a zero fee there are two cases.
        // If the endorse flag is "001", the dot, the title and the layout are all hidden.
        // Otherwise the same block is reused: its title becomes "机建燃油" and it shows getOtherPrice
        // through formatPrice.
        if (routeBean.getChangeAmount() != 0){  // 改签费用
            changeAmountTxt.setText(DecimalUtils.formatAmount(routeBean.getChangeAmount(),"2"));
        } else {
            if ("001".equals(routeBean.getEndorseFlag())){
                dotTxt.setVisibility(View.GONE);
                changeAmountTitleTxt.setVisibility(View.GONE);
                changeAmountLayout.setVisibility(View.GONE);
            }else {
                changeAmountTitleTxt.setText("机建燃油");
                changeAmountTxt.setText(DecimalUtils.formatPrice(routeBean.getOtherPrice(), "2"));
            }
        }

        // The refund amount block is made visible only for status "008" or "017"; for any other
        // status it keeps its layout default.
        if ("008".equals(routeBean.getStatus()) || "017".equals(routeBean.getStatus())){
            refundAmountTxt.setText(DecimalUtils.formatAmount(routeBean.getRefundAmount(), "2"));
            refundAmountLayout.setVisibility(View.VISIBLE);
        }

        // 删除操作按钮
        if (routeBean.isShowDelect()) {
            // The delete entry is loaded into the operation view only when the bean allows it. A
            // selection comes back through onSelectOpera with this fragment as delegate.
            List<OperaBtnBean> operaList = new ArrayList<>();
            OperaBtnBean operaBtnBean = new OperaBtnBean();
            operaBtnBean.setBtnKey("del");
            operaBtnBean.setBtnName("删除");
            operaBtnBean.setIcon("a06_fc_b_zuof");
            operaList.add(operaBtnBean);
            operaBtnView.loadView(operaList, this);
        }
        // Only an exactly empty string hides the stop row. Any other value is shown after the "经停
        // " prefix.
        if ("".equals(routeBean.getStopCityCh())){
            stopCityTxt.setVisibility(View.GONE);
        } else {
            stopCityTxt.setText("经停 " + routeBean.getStopCityCh());
            stopCityTxt.setVisibility(View.VISIBLE);
        }
        // formatDuration receives the arrival time first and the takeoff time second.
        durationTxt.setText(TripDateUtils.formatDuration(routeBean.getArriveTime(), routeBean.getTakeoffTime())); //航班时间

    }

    @Override
    protected boolean isContactShareMode() {
        // Returning false tells the base share flow that this node does not use contact-share
        // mode.
        return false;
    }

    @Override
    protected void onSharePersonsSelected() {
        // selectedPersonIds is inherited from the base class and is sent along with this node's id
        // and a fixed "000" argument.
        shareTrip(routeBean.getId(), "000", selectedPersonIds);
    }

    /**
     * The status sent follows the displayed label, not only the raw code. When getNodeStatusCh
     * yields "审批中", status is replaced with "1000"; otherwise the bean's own status is passed. Two
     * beans with the same raw status can therefore send different values.
     */
    @Override
    protected Map<String, String> buildShareParams() {
        Map<String, String> params = new HashMap<>();
        params.put("shareType", "2");
        params.put("id", routeBean.getId());
        params.put("nodeType", routeBean.getTripNodeType());
        params.put("name", "机票");
        params.put("tenantId", routeBean.getTenantId());
        String statusCh = BillOperaAction.getNodeStatusCh(routeBean.getTripStatus(),routeBean.getApprovalPassFlag(),routeBean.getStatus());
        params.put("statusName", statusCh);
        if("审批中".equals(statusCh)){
            params.put("status", "1000");
        }else{
            params.put("status", routeBean.getStatus());
        }
        return params;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * The SingleClick except list names every bound id apart from tv_rules. onClick then
     * dispatches on the view id, and each case runs on its own.
     */
    @SingleClick(except = { R.id.btn_rebuy, R.id.btn_refund, R.id.change_info_title_layout, R.id.layout_price,
            R.id.airplane_rebook_btn, R.id.tv_order_id })
    @OnClick(value = { R.id.tv_rules, R.id.btn_rebuy, R.id.btn_refund, R.id.change_info_title_layout, R.id.layout_price,
            R.id.airplane_rebook_btn, R.id.tv_order_id })
    public void onClick(View view) {
        switch (view.getId()) {
            // 航班重新预订
            case R.id.airplane_rebook_btn:
                // The loader opened here is closed in onRebookSucceeded or in onRebookFailed,
                // whichever one RebookCommonAction calls back.
                if (loadDialog != null) {
                    loadDialog.show();
                }
                RebookCommonAction rebookCommonAction = new RebookCommonAction(getActivity());
                rebookCommonAction.setCallback(this);
                rebookCommonAction.requestRebook(routeBean.getId(), "000");
                break;
            case R.id.change_info_title_layout:  // 改签信息
                // isShown is true only when the list and all its ancestors are visible. Collapsing
                // hides the list and its divider and swaps the arrow icon; expanding reverses all
                // three.
                if (changeInfoContentLv.isShown()){
                    changeInfoContentLv.setVisibility(View.GONE);
                    lineView.setVisibility(View.GONE);
                    changeInfoTitleIv.setImageResource(R.mipmap.a00_04_xyd);
                } else {
                    changeInfoContentLv.setVisibility(View.VISIBLE);
                    lineView.setVisibility(View.VISIBLE);
                    changeInfoTitleIv.setImageResource(R.mipmap.a00_04_xx);
                }
                break;
            case R.id.btn_refund:
                // Works like the two-button bar: false asks the memo screen for a refund and true
                // for a change. The result returns to onActivityResult with the matching request
                // code.
                TransformAndRefundMemoActivity.startForResult(this, false, REQUEST_CODE_REFUND);
                break;
            case R.id.btn_rebuy: // 改签
                TransformAndRefundMemoActivity.startForResult(this, true, REQUEST_CODE_REBUY);
                break;
            case R.id.layout_price: // 票据价格
                // Toggles the extra price rows and flips the arrow drawable to match the new
                // state.
                if (ticketPriceLayout.getVisibility() == View.VISIBLE){
                    ticketPriceLayout.setVisibility(View.GONE);
                    morePriceImg.setBackgroundResource(R.mipmap.a00_04_xxx);
                } else {
                    ticketPriceLayout.setVisibility(View.VISIBLE);
                    morePriceImg.setBackgroundResource(R.mipmap.a00_04_xsx);
                }
                break;
            case R.id.tv_order_id:
                // If a BillRouteActivity is already on the activity stack, its initData is run
                // again; otherwise a new one is started for this trip id. In both cases the
                // hosting activity is then finished.
                BillRouteActivity instance = (BillRouteActivity) ActivityStack.getInstance().findActivity(BillRouteActivity.class);
                if (instance != null) {
                    instance.initData();
                } else {
                    BillRouteActivity.start(getBaseActivity(), routeBean.getTripId());
                }
                getBaseActivity().finish();
                break;
            case R.id.tv_rules:
                showRefundRules();
                break;
        }

    }

    /**
     * Sends one ticket description, built from routeBean with voyage type "1", to the rule service
     * and opens the rules screen. The ticket price is turned into text with + "".
     */
    public void showRefundRules() {
        TicketInfoBean refundTicketInfo = new TicketInfoBean();
        refundTicketInfo.setCarrier(routeBean.getAirCode());
        refundTicketInfo.setFlightNo(routeBean.getFlightNo());
        refundTicketInfo.setCabin(routeBean.getCabin());
        refundTicketInfo.setDepAirport(routeBean.getDepAirport());
        refundTicketInfo.setArrAirport(routeBean.getArrAirport());
        refundTicketInfo.setTakeoffTime(routeBean.getTakeoffTime());
        refundTicketInfo.setTicketParPrice(routeBean.getTicketPrice() + "");
        refundTicketInfo.setPolicySource(routeBean.getPolicySource());
        refundTicketInfo.setVoyageType("1");

        List<TicketInfoBean> bookTickets = new ArrayList<>();
        bookTickets.add(refundTicketInfo);
        // Shown without a null check, unlike the rebook path. onSuccess dismisses it before
        // looking at the list, so it also closes when no rules come back.
        loadDialog.show();
        ApiManager.getOrgService().getTicketRuleApp(JsonUtils.toJson(bookTickets))
                .compose(new BaseDataTransformer<List<TicketRuleBean>>())
                .subscribe(getSubscriber(new ApiCallback<List<TicketRuleBean>>() {
                    @Override
                    public void onSuccess(List<TicketRuleBean> data) {
                        loadDialog.dismiss();
                        // Only the first rule is passed on; an empty list opens nothing.
                        if (data == null || data.isEmpty()) {
                            return;
                        }
                        TicketRuleBean rule = data.get(0);
                        // The three trailing arguments are passed as null.
                        RefundRulesActivity.start(RouteAirplaneFragment.this.getActivity(), rule, null, null, null);
                    }

                    @Override
                    public void onError(int code, Throwable e) {

                    }

                    @Override
                    public void onFailed(int code, String message) {

                    }
                }));

    }

    /**
     * Shows the change-reason dialog. Confirm closes the dialog first and then shows a prompt for
     * a reason if the text box is empty. Cancel, or a tap outside the dialog, just closes it.
     */
    private void showRebuyDialog() {
        final Dialog dialog = new Dialog(getActivity(), R.style.BaseDialog);
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_flight_rebuy, null);
        LinearLayout cancelLayout = view.findViewById(R.id.rebuy_dialog_cancel_layout);
        LinearLayout sureLayout = view.findViewById(R.id.rebuy_dialog_sure_layout);
        final EditText contentEdit = view.findViewById(R.id.rebuy_dialog_content_edit);

        showCenteredDialog(dialog, view);
        cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissDialog(dialog);
            }
        });
        sureLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog(dialog);
                if ("".equals(contentEdit.getText().toString())) {
                    showToast("请输入改签事由");
                }
            }
        });
    }

    /**
     * Same structure as showRebuyDialog, using the refund layout, its ids and the refund prompt.
     */
    private void showRefundDialog() {
        final Dialog dialog = new Dialog(getActivity(), R.style.BaseDialog);
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_flight_refund, null);
        LinearLayout cancelLayout = view.findViewById(R.id.refund_dialog_cancel_layout);
        LinearLayout sureLayout = view.findViewById(R.id.refund_dialog_sure_layout);
        final EditText contentEdit = view.findViewById(R.id.refund_dialog_content_edit);

        showCenteredDialog(dialog, view);
        cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissDialog(dialog);
            }
        });
        sureLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog(dialog);
                if ("".equals(contentEdit.getText().toString())) {
                    showToast("请输入退票事由");
                }
            }
        });
    }

    /**
     * Sets the animation style and centre gravity on the dialog window before the content is set
     * and the dialog is shown. setGravity changes the window's attributes, which are then written
     * back.
     */
    private void showCenteredDialog(Dialog dialog, View view) {
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.CommonDialogWindow);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        dialog.getWindow().setAttributes(layoutParams);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void dismissDialog(Dialog dialog) {
        // Dismisses only a dialog that exists and is showing, so a second call or a call on a
        // closed dialog does nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Asks the server whether this ticket can be changed. It sends the flight details from
     * routeBean plus the reason text and reasonId from the memo screen; a positive reply opens the
     * booking screen with the bean attached.
     */
    private void checkRebuyAvailable(String reason, String reasonId) {
        loadDialog.showDialog("正在检测是否可改签");
        ApiManager.getOrgService().validateIsChange(routeBean.getId(),
                routeBean.getAirCode(), routeBean.getFlightNo(), routeBean.getCabin(), routeBean.getDepAirport(),
                routeBean.getArrAirport(), routeBean.getTakeoffTime(), routeBean.getTicketPrice() + "",
                reason, routeBean.getTripId(), reasonId)
                .compose(new BaseDataTransformer<Map<String, Object>>())
                .subscribe(getSubscriber(new ApiCallback<Map<String, Object>>() {
                    @Override
                    public void onSuccess(Map<String, Object> data) {
                        onCheckResult(data);
                    }

                    @Override
                    public void onError(int code, Throwable e) {

                    }

                    @Override
                    public void onFailed(int code, String message) {

                    }

                    public void onCheckResult(Map<String, Object> result) {
                        // closeLoadDialog runs before the branches, so the loader closes whether
                        // the change is allowed or not.
                        closeLoadDialog();
                        if (result != null) {
                            // The flag is compared as text, so only a value whose string form is
                            // exactly "true" passes. This local reasonId comes from the server
                            // reply, shadows the method parameter, and is the value sent on to the
                            // booking screen.
                            String flag = StrUtils.valueOf(result.get("flag"));
                            String reasonId = StrUtils.valueOf(result.get("reasonId"));
                            if ("true".equals(flag)) {
                                Intent intent = new Intent();
                                // The whole route bean travels under the "rebuy" key, so the
                                // booking screen receives every field of the current ticket.
                                intent.putExtra("rebuy", routeBean);
                                intent.putExtra("reasonId", reasonId);
                                goActivity(AirplaneBookActivity.class, intent);
                            }else {
                                // A non-true flag and a null reply show the same message.
                                showToast("不可改签");
                            }
                        }else {
                            showToast("不可改签");
                        }
                    }
                }));
    }

    /**
     * Submits the refund with the reason id and text. On success it closes the loader, confirms to
     * the user, and posts a MainRefreshEvent for the trip booking menu.
     */
    private void submitRefund(String reason, String reasonId) {
        loadDialog.showDialog("正在退票...");
        ApiManager.getOrgService().applyReturnTicketApp(routeBean.getId(), reasonId, reason)
                .compose(new BaseDataTransformer<String>())
                .subscribe(getSubscriber(new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        onRefundSubmitted(data);
                    }

                    @Override
                    public void onError(int code, Throwable e) {

                    }

                    @Override
                    public void onFailed(int code, String message) {

                    }

                    public void onRefundSubmitted(String result) {
                        closeLoadDialog();
                        showToast("退票申请已提交");
                        RxBus.getInstance().post(new MainRefreshEvent(HomeMenuType.TRIP_BOOK));
                    }
                }));
    }

    /**
     * True only when a bean has loaded and its status is anything other than "000"; before
     * onRouteLoaded it returns false.
     */
    public boolean isTicketActive() {
        return routeBean != null && !"000".equals(routeBean.getStatus());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled. The memo text becomes the reason, and isAccordOrNo (true when
        // absent) maps true to "000" and false to "001". For example, a refund result with
        // isAccordOrNo false leads to submitRefund(memo, "001").
        if (resultCode == Activity.RESULT_OK) {
            String reason = data.getStringExtra("memo");
            String reasonId = data.getBooleanExtra("isAccordOrNo", true) ? "000" : "001";
            if (requestCode == REQUEST_CODE_REFUND) {
                submitRefund(reason, reasonId);
            } else if (requestCode == REQUEST_CODE_REBUY) {
                checkRebuyAvailable(reason, reasonId);
            }
        }
        // super runs for every result, after this fragment's own handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRebookSucceeded(Map<String, Object> data, String status, String tripId) {
        // Closes the rebook loader only if it is still showing. It then opens the rebook screen
        // with the reply data, this node's trip id and the trip id passed to the callback.
        if(loadDialog != null && loadDialog.isShowing()) loadDialog.dismiss();
        AirplaneRebookActivity.launch(getActivity(), data, routeBean.getTripId(), tripId);
    }

    @Override
    public void onRebookFailed(String status) {
        // When rebook fails, the user is sent to a new booking prefilled with the takeoff time,
        // both cities, the class type and a passenger built from the bean. The passenger id is
        // used as both id and user id.
        if(loadDialog != null && loadDialog.isShowing()) loadDialog.dismiss();
        PassengerBean item = new PassengerBean();
        item.setMobile(routeBean.getPassengerMobile());
        item.setName(routeBean.getPassengerName());
        item.setId(routeBean.getPassengerId());
        item.setUserId(routeBean.getPassengerId());
        AirplaneBookActivity.launchWithData(getActivity(), routeBean.getTakeoffTime(), routeBean.getDepCityCh(), routeBean.getArrCityCh(), routeBean.getClassType(), item);
    }

    /**
     * Left bar button: refund through the memo screen, the same path as btn_refund.
     */
    @Override
    public void leftOnClickAction() {
        TransformAndRefundMemoActivity.startForResult(this, false, REQUEST_CODE_REFUND);

    }

    /**
     * Right bar button: change through the memo screen, the same path as btn_rebuy.
     */
    @Override
    public void rightOnClickAction() {
        TransformAndRefundMemoActivity.startForResult(this, true, REQUEST_CODE_REBUY);

    }

    /**
     * Reacts only to the DELETE process button; any other selection does nothing.
     */
    @Override
    public void onSelectOpera(OperaBtnBean item) {
        // 删除操作
        if (item.getProcessBtn() == OperaProcessBtn.DELETE) {
            // Deletes the node with a fixed "000" argument. On success it shows a confirmation and
            // posts refresh events for the trip order menu and for this trip's route. It then
            // reloads an OrderListActivity if one is on the stack and finishes the host activity.
            ApiManager.getOrgService().deleteTripNode(routeBean.getId(), "000", routeBean.getTripId())
                    .compose(new BaseDataTransformer<String>())
                    .subscribe(getSubscriber(new ApiCallback<String>() {
                        @Override
                        public void onSuccess(String data) {
                            onDeleteSucceeded(data);
                        }

                        @Override
                        public void onError(int code, Throwable e) {

                        }

                        @Override
                        public void onFailed(int code, String message) {

                        }

                        public void onDeleteSucceeded(String data) {
                            getBaseActivity().promptDialog.success("删除成功");
                            RxBus.getInstance().post(new MainRefreshEvent(HomeMenuType.TRIP_ORDER));
                            RxBus.getInstance().post(new RouteRefreshEvent(routeBean.getTripId()));
                            OrderListActivity instance = (OrderListActivity) ActivityStack.getInstance().findActivity(OrderListActivity.class);
                            if (instance != null) {
                                instance.reload();
                            }
                            getBaseActivity().finish();
                        }
                    }));
        }
    }
}

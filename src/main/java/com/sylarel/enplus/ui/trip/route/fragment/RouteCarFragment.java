/*
 * Shows one car-ride node of a trip detail screen and runs its actions. onCreate passes the map
 * from the arguments to the inherited loadTrip. onRouteLoaded then parses the first JSON object
 * into routeBean, and bindRouteInfo fills the views and picks which buttons show from routeBean's
 * status strings. Clicks and dialog callbacks read routeBean again to send cancel, price-detail,
 * comment, rebook and delete requests through ApiManager. Most of these requests show loadDialog
 * first. Their results open other activities, or post RxBus refresh events and finish the host
 * activity. routeBean is shared state: it is null until the first load binds, and every handler
 * reads it without a null check.
 */
package com.sylarel.enplus.ui.trip.route.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.sylarel.enplus.tools.DecimalUtils;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.FileOpenUtils;
import com.sylarel.enplus.tools.ImageLoader;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.bill.pub.BillOperaAction;
import com.sylarel.enplus.ui.common.customview.BaseCommonDialog;
import com.sylarel.enplus.ui.common.customview.TwoButtonBottonView;
import com.sylarel.enplus.ui.common.customview.circulardragmenu.OperaBtnView;
import com.sylarel.enplus.ui.common.customview.operabtn.OnOperaBtnSelectDelegate;
import com.sylarel.enplus.ui.common.customview.operabtn.OperaBtnBean;
import com.sylarel.enplus.ui.common.customview.operabtn.OperaProcessBtn;
import com.sylarel.enplus.ui.common.media.StateColorMapper;
import com.sylarel.enplus.ui.company_circle.widget.span.ColorClickableSpan;
import com.sylarel.enplus.ui.main.pub.MainMenuConstants.HomeMenuType;
import com.sylarel.enplus.ui.trip.car_rental.activity.CarRentalActivity;
import com.sylarel.enplus.ui.trip.car_rental.activity.ImmediatelyCarDetailActivity;
import com.sylarel.enplus.ui.trip.car_rental.bean.RequestInfoBean;
import com.sylarel.enplus.ui.trip.route.activity.BillRouteActivity;
import com.sylarel.enplus.ui.trip.route.activity.CarComplainActivity;
import com.sylarel.enplus.ui.trip.route.activity.CarComplainDetailActivity;
import com.sylarel.enplus.ui.trip.route.activity.OrderListActivity;
import com.sylarel.enplus.ui.trip.route.adapter.CarPriceAdapter;
import com.sylarel.enplus.ui.trip.route.adapter.ChangeInfoAdapter;
import com.sylarel.enplus.ui.trip.route.bean.CarPriceBean;
import com.sylarel.enplus.ui.trip.route.bean.CarRouteBean;
import com.sylarel.enplus.ui.trip.route.bean.ChangeInfosBean;
import com.sylarel.enplus.ui.trip.route.bean.SharePersonBean;
import com.sylarel.enplus.ui.trip.route.customview.CarJudgementDialog;
import com.sylarel.enplus.ui.trip.route.customview.OverView;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 行程详情-用车行程节点
 */
public class RouteCarFragment extends RouteBaseFragment
        implements TwoButtonBottonView.TwoButtonOnClickListener,OnOperaBtnSelectDelegate,CarJudgementDialog.ResultCallback {
    /**
     * The fields below are filled by ButterKnife.bind in onCreateView and are null before that
     * call; bindRouteInfo and the click handlers rely on them.
     */
    @BindView(R.id.tv_didi_date)
    TextView tvDate;
    @BindView(R.id.tv_didi_week)
    TextView tvWeek;
    @BindView(R.id.tv_didi_status)
    TextView tvStatus;
    @BindView(R.id.tv_didi_go)
    TextView tvGo;
    @BindView(R.id.tv_didi_time)
    TextView tvTime;
    @BindView(R.id.tv_didi_arrival)
    TextView tvArrival;
    /**
     * Filled with the node's total amount, formatted by DecimalUtils.formatMoneyString.
     */
    @BindView(R.id.tv_didi_price)
    TextView tvPrice;//价格
    @BindView(R.id.layout_service)
    LinearLayout serviceLayout;//服务电话
    @BindView(R.id.tv_service_phone)
    TextView tvServicePhone;
    /**
     * Arrow next to the price. It is hidden unless status is "004" and carType is not "1". The
     * price click swaps it between two icons as the detail list opens and closes.
     */
    @BindView(R.id.iv_didi_price_iv)
    ImageView ivDidiPrice;
    /**
     * Shown only after loadPriceDetail returns a non-empty list; later price clicks toggle it.
     */
    @BindView(R.id.layout_price_detail)
    LinearLayout layoutPriceDetail;//费用详情
    @BindView(R.id.lv_price_detail)
    ListView lvPriceDetail;
    @BindView(R.id.tv_flight_layout)
    LinearLayout flightLayout;//航班
    @BindView(R.id.arrow_right_flight_icon)
    ImageView flightIcon;
    @BindView(R.id.tv_flight_no)
    TextView tvFlightNo;
    @BindView(R.id.tv_passenger_icon)
    ImageView passengerIcon;
    @BindView(R.id.tv_passenger)
    TextView tvPassenger;
    @BindView(R.id.layout_stand_memo)
    RelativeLayout layoutStandMemo;  // 标准备注
    @BindView(R.id.tv_stand_memo)
    TextView tvStandMemo;
    @BindView(R.id.airplane_memo_iv)
    ImageView memoIv;
    @BindView(R.id.tv_order_layout)
    LinearLayout orderLayout;//订单号
    @BindView(R.id.odernumber_icon)
    ImageView odernumberIcon;
    @BindView(R.id.tv_order_id)
    TextView orderIdTv;
    @BindView(R.id.layout_didi_price_flag)
    TextView priceTagTv;//费用标签
    @BindView(R.id.layout_didi_price_title)
    TextView priceTitleTv;//费用标题
    @BindView(R.id.user_info_tv)
    TextView userInfoTv;
    @BindView(R.id.user_info_icon)
    ImageView userInfoIcon;
    @BindView(R.id.order_number)
    TextView orderNumber;//订单号
    @BindView(R.id.space_view)
    View spaceView;
    @BindView(R.id.layout_route_node_share)
    LinearLayout layoutShare;//共享
    @BindView(R.id.tv_share_person)
    TextView tvShare;
    @BindView(R.id.tv_share_person_flag)
    TextView shareFlag;
    @BindView(R.id.view_line1)
    View line1;
    @BindView(R.id.view_line2)
    View line2;
    @BindView(R.id.view_line3)
    View line3;
    @BindView(R.id.view_line4)
    View line4;
    @BindView(R.id.view_line5)
    View line5;
    @BindView(R.id.view_line6)
    View line6;
    @BindView(R.id.view_line7)
    View line7;
    @BindView(R.id.view_line8)
    View line8;
    @BindView(R.id.view_line9)
    View line9;
    /**
     * The text set on this button in bindRouteInfo also serves as state: onClick compares it with
     * the same literals to choose cancel, complaint or rebook.
     */
    @BindView(R.id.btn_didi_operation)
    Button mButton;//操作按钮 (取消、再次预约、投诉)
    /**
     * Two-button bar that replaces mButton for the creator when status is "004" and carType is not
     * "1". Its left action evaluates and its right action opens a complaint.
     */
    @BindView(R.id.layout_car_operation_btn)
    TwoButtonBottonView buttonBottonView;
    @BindView(R.id.layout_car_info)
    LinearLayout layoutCarInfo;//司机信息
    @BindView(R.id.iv_driver_head)
    ImageView ivDriverHead;
    @BindView(R.id.tv_driver_name)
    TextView tvDriverName;
    @BindView(R.id.tv_driver_carno)
    TextView tvDriverCarno;
    @BindView(R.id.tv_driver_cartype)
    TextView tvDriverCartype;
    @BindView(R.id.iv_call)
    ImageView ivCall;
    @BindView(R.id.iv_location)
    ImageView ivLocation;
    @BindView(R.id.tv_complaint)
    TextView complaintTv;
    @BindView(R.id.tv_evaluation)
    TextView evaluationTv;
    @BindView(R.id.layout_reservation_info)
    LinearLayout layoutReservationInfo;//预约信息
    @BindView(R.id.tv_reservation_date)
    TextView tvReservationDate;
    @BindView(R.id.tv_reservation_type)
    TextView tvReservationType;
    @BindView(R.id.tv_reservation_status)
    TextView tvReservationStatus;
    @BindView(R.id.tv_reservation_reason)
    TextView tvReservationReason;
    @BindView(R.id.change_info_title_iv)
    ImageView changeInfoTitleIv;
    @BindView(R.id.change_info_title_layout)
    RelativeLayout changeInfoTitleLayout;
    @BindView(R.id.change_info_line_view)
    View lineView;
    @BindView(R.id.change_info_content_lv)
    ListView changeInfoContentLv;
    @BindView(R.id.route_car_change_title)
    TextView changeTitleTv;
    @BindView(R.id.route_car_change_retitle)
    TextView changeRetitleTv;

    /**
     * Gets a single delete option from bindRouteInfo when routeBean.isShowDelect() is true; the
     * selection comes back through onSelectOpera.
     */
    @BindView(R.id.operation_view)
    OperaBtnView operaBtnView;//删除按钮

    @BindView(R.id.tv_didi_arrival_name)
    TextView arrivalNameTv;
    @BindView(R.id.route_car_name)
    TextView nameTv;
    @BindView(R.id.tv_didi_go_name)
    TextView goNameTv;

    /**
     * Stays null until a price-detail response with at least one item arrives. A null value makes
     * the next price click fetch again, and a set value makes the click only toggle the list.
     */
    List<CarPriceBean> priceList;

    /**
     * Created with priceList each time a non-empty price response is bound.
     */
    CarPriceAdapter priceAdapter;

    /**
     * Parsed node data. Null until onRouteLoaded gets a non-empty list; every handler below
     * dereferences it directly.
     */
    private CarRouteBean routeBean;
    /**
     * Passed to CarComplainActivity and matched in onActivityResult. It is a final int with a
     * constant initializer, which makes it a constant expression Java accepts as a switch case
     * label.
     */
    private final int complaintRequestCode = 1001;

    /**
     * @param param map数据
     */
    public static RouteCarFragment newInstance(Map<String, String> param) {
        // The map is stored with a cast to Serializable, so the caller must pass a Serializable
        // implementation such as HashMap. Any other map fails the cast with ClassCastException.
        RouteCarFragment fragment = new RouteCarFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", (Serializable) param);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // loadTrip takes a list, so the single node map is wrapped in a one-element list;
        // onRouteLoaded later reads only index 0.
        Map<String, String> routeData = (Map<String, String>)getArguments().getSerializable("data");
        List<Map<String, String>> routeDataList = new ArrayList<>();
        routeDataList.add(routeData);
        loadTrip(routeDataList);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout_* attributes are not resolved against
        // the container.
        View view = inflater.inflate(R.layout.fragment_route_car, null);
        // The views must be bound here before bindRouteInfo runs, because that method writes to
        // nearly every bound field.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initView() {
    }

    @Override
    protected void onRouteLoaded(List<JsonObject> jsons) {
        // A null or empty result returns without binding. On the first load routeBean stays null
        // and the views keep their layout defaults.
        if (jsons == null || jsons.isEmpty()) {
            return;
        }
        // Only the first JSON object is used; any further objects in the list are ignored.
        routeBean = JsonUtils.fromJson(jsons.get(0).toString(), CarRouteBean.class);
        bindRouteInfo();
    }

    /**
     * Writes routeBean into the views. status is compared with status.equals, so it must be
     * non-null or this method throws NullPointerException. Status also selects the action buttons,
     * whether the driver card shows, and which synthesized entry is added to the change list.
     */
    private void bindRouteInfo() {
        String status = routeBean.getStatus();
        String tripStatus = routeBean.getTripStatus();
        //日期
        Date date = DateUtils.parseDate(routeBean.getDepartureTime());
        tvDate.setText(DateUtils.formatDate(date, "MM月dd日"));
        tvWeek.setText(DateUtils.getChineseWeekday(date));
        // The label comes from trip status, approval flag and status together. The background is
        // then looked up from the label text, so label and color always match.
        String statusStr = BillOperaAction.getNodeStatusCh(routeBean.getTripStatus(),routeBean.getApprovalPassFlag(),status);
        tvStatus.setText(statusStr);
        tvStatus.setBackground(ResourceUtils.loadDrawable(getContext(), StateColorMapper.getStateBackground(StrUtils.safeString(tvStatus.getText()))));
        //起点
        tvGo.setText(routeBean.getStartName());
        tvTime.setText(DateUtils.formatDate(date, "HH:mm"));
        //终点
        tvArrival.setText(routeBean.getEndName());
        tvPrice.setText(DecimalUtils.formatMoneyString(routeBean.getTotalAmount()));
        // The same test guards the price click in onClick. For example, status "004" with carType
        // "0" keeps the arrow, while status "004" with carType "1" hides it.
        if (!"004".equals(routeBean.getStatus()) || "1".equals(routeBean.getCarType())) {
            ivDidiPrice.setVisibility(View.GONE);
        }
        //订单编号
        orderNumber.setText(routeBean.getTripId());
        //航班
        String flightNo = routeBean.getFlightNo();
        String flightAddress = routeBean.getFlightAddress();
        // The flight row needs both a flight number and an address with at least two
        // comma-separated parts. For example, number "X1" and address "A,B" show "X1 A→B"; any
        // parts after the second are ignored.
        if (!TextUtils.isEmpty(flightNo) && !TextUtils.isEmpty(flightAddress)) {
            String[] addressList = flightAddress.split(",");
            if (addressList != null && addressList.length >= 2) {
                flightLayout.setVisibility(View.VISIBLE);
                tvFlightNo.setText(routeBean.getFlightNo() + " " + addressList[0] + "→" + addressList[1]);
            }
        }
        // The order row is hidden only when orderId equals the empty string exactly. A null
        // orderId fails "".equals and still shows the row.
        if (!"".equals(routeBean.getOrderId())) {
            orderLayout.setVisibility(View.VISIBLE);
            orderIdTv.setText(routeBean.getOrderId());
        }
        tvPassenger.setText(routeBean.getPassengerName());
        String standardMemo = routeBean.getStandardMemo();
        if(!TextUtils.isEmpty(standardMemo)){
            layoutStandMemo.setVisibility(View.VISIBLE);
            tvStandMemo.setText(standardMemo);
        }
        // Only the creator gets an action button. Status "002" with tripStatus empty or "002" to
        // "005" gives cancel, "003" gives cancel, "001" gives rebook, "015" gives complaint, and
        // "004" gives the two-button bar. Every other combination hides the button. For example,
        // status "002" with tripStatus "006" matches none of the branches and hides it.
        if (routeBean.isCreatePerson()) {
            if (status.equals("002") && (TextUtils.isEmpty(tripStatus) || "002".equals(tripStatus) || "003".equals(tripStatus) ||"004".equals(tripStatus) || "005".equals(tripStatus))) {// 显示取消用车按钮
                mButton.setText("取消用车");
                // Without an order id the cancel button stays visible but disabled, because
                // cancelOrder sends routeBean.getOrderId() to the server.
                if (!routeBean.isHasOrderId())
                    mButton.setEnabled(false);
            } else if (status.equals("003")) {
                mButton.setText("取消用车");
            } else if (status.equals("001")) {
                mButton.setText("再次预约");
            } else if(status.equals("015")){
                mButton.setText("投诉");
            } else if (status.equals("004") && !"1".equals(routeBean.getCarType())) {
                mButton.setVisibility(View.GONE);
                buttonBottonView.setVisibility(View.VISIBLE);
                buttonBottonView.setButtonText("评价", "投诉");
                buttonBottonView.setListener(this);
            } else {
                mButton.setVisibility(View.GONE);
            }
        } else {
            mButton.setVisibility(View.GONE);
        }
        //司机信息
        if (status.equals("003") || status.equals("004") || status.equals("015")) {
            bindDriverInfo();
        }
        //变更信息
        if (status.equals("001")) {
            ChangeInfosBean changeInfosBean = new ChangeInfosBean();
            changeInfosBean.setCreateTime(routeBean.getFailTime());
            changeInfosBean.setChangeResult(routeBean.getFailReason());
            changeInfosBean.setChangeResultTitle("失败事由:");
            changeInfosBean.setChangeStatus("010");
            List<ChangeInfosBean> changeInfosBeanList = routeBean.getChangeInfos();
            if (changeInfosBeanList == null) {
                changeInfosBeanList = new ArrayList<ChangeInfosBean>();
            }
            changeInfosBeanList.add(changeInfosBean);
            routeBean.setChangeInfos(changeInfosBeanList);
        } else if (status.equals("006") && !TextUtils.isEmpty(routeBean.getFailReason())) {
            ChangeInfosBean changeInfosBean = new ChangeInfosBean();
            changeInfosBean.setCreateTime(routeBean.getFailTime());
            changeInfosBean.setChangeReason(routeBean.getFailReason());
            changeInfosBean.setChangeStatus("011");
            List<ChangeInfosBean> changeInfosBeanList = routeBean.getChangeInfos();
            if (changeInfosBeanList == null) {
                changeInfosBeanList = new ArrayList<ChangeInfosBean>();
            }
            changeInfosBeanList.add(changeInfosBean);
            routeBean.setChangeInfos(changeInfosBeanList);
        }
        //预约信息
        layoutReservationInfo.setVisibility(View.GONE);

        // 共享信息
        if(routeBean.hasSharePerson()){
            layoutShare.setVisibility(View.VISIBLE);
            StringBuilder sb = new StringBuilder();
            sb.append("由");
            for (int i = 0; i < routeBean.getShareUserList().size(); i++) {
                // The element is cast to SharePersonBean, so every entry of getShareUserList()
                // must be that type or this throws ClassCastException.
                sb.append(((SharePersonBean) routeBean.getShareUserList().get(i)).getName());
                if (i != routeBean.getShareUserList().size() - 1) {
                    sb.append("、");
                }
            }
            sb.append("共享");

            tvShare.setText(sb.toString());
        } else {
            layoutShare.setVisibility(View.GONE);
        }

        // 变更信息
        if (routeBean.getChangeInfos() != null && routeBean.getChangeInfos().size() > 0) {
            changeInfoTitleLayout.setVisibility(View.VISIBLE);
            changeInfoContentLv.setVisibility(View.VISIBLE);
            ChangeInfoAdapter infoAdapter = new ChangeInfoAdapter(getContext(), routeBean.getChangeInfos(), 0);
            changeInfoContentLv.setAdapter(infoAdapter);
        } else {
            changeInfoTitleLayout.setVisibility(View.GONE);
        }

        // 添加删除按钮
        if(routeBean.isShowDelect()){
            List<OperaBtnBean> datas = new ArrayList<OperaBtnBean>();
            OperaBtnBean operaDelete = new OperaBtnBean();
            operaDelete.setBtnKey("del");
            operaDelete.setBtnName("删除");
            operaDelete.setIcon("a06_fc_b_zuof");
            datas.add(operaDelete);
            operaBtnView.loadView(datas, this);
        }
    }


    /**
     * Fills the driver card. The avatar falls back to the default image, and the plate is hidden
     * only when driverCard is exactly "". The type line is level-type plus "-color" when the color
     * is non-empty, so level "A", type "B" and color "C" give "A-B-C", and an empty color gives
     * "A-B".
     */
    private void bindDriverInfo() {
        layoutCarInfo.setVisibility(View.VISIBLE);
        ImageLoader.loadImageClearTag(getContext(), routeBean.getDriverAvatar(), R.mipmap.a00_03_yongchemoren, ivDriverHead);
        tvDriverName.setText(routeBean.getDriverName());
        if ("".equals(routeBean.getDriverCard())) {
            tvDriverCarno.setVisibility(View.GONE);
        } else {
            tvDriverCarno.setText(routeBean.getDriverCard());
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(routeBean.getRequireLevelStr());
        stringBuilder.append("-");
        stringBuilder.append(routeBean.getDriverCarType());
        if (!"".equals(routeBean.getDriverCarColor())) {
            stringBuilder.append("-");
            stringBuilder.append(routeBean.getDriverCarColor());
        }
        tvDriverCartype.setText(stringBuilder.toString());
        // The location icon shows only for status "003" or "015", and only when both type and
        // carType are "0"; for status "004" it stays hidden.
        if ((("003").equals(routeBean.getStatus()) || "015".equals(routeBean.getStatus())) && "0".equals(routeBean.getType()) && "0".equals(routeBean.getCarType())) {
            ivLocation.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Ids in except are left out of the SingleClick handling, so of the ids bound below only
     * iv_call and iv_location remain under it.
     */
    @SingleClick(except = {R.id.btn_didi_operation,R.id.layout_didi_price,R.id.change_info_title_layout,R.id.order_number,R.id.tv_complaint,R.id.tv_evaluation})
    @OnClick({R.id.btn_didi_operation,R.id.layout_didi_price,R.id.change_info_title_layout,R.id.iv_call, R.id.iv_location,R.id.order_number,R.id.tv_complaint,R.id.tv_evaluation})
    public void onClick(View v) {
        // Each case reads routeBean, so a click before the node loads would throw
        // NullPointerException.
        switch (v.getId()){
            case R.id.btn_didi_operation:
                // 取消用车
                if(mButton.getText().toString().equals("取消用车")){
                    showCancelDialog();
                    return;
                }
                String btnStr = StrUtils.safeString(mButton.getText());
                if ("投诉".equals(btnStr)) {
                    openComplaint();
                } else {
                    // 再次预约
                    openCarRental();
                }
                break;
            case R.id.layout_didi_price:  // 费用详情
                // Same guard that hid the arrow, so clicks are ignored exactly when the arrow is
                // gone.
                if (!"004".equals(routeBean.getStatus()) || "1".equals(routeBean.getCarType())) {
                    return;
                }
                // The first click fetches the detail, and bindPriceList shows it with the open
                // icon. Later clicks only toggle, and isShown also returns false when an ancestor
                // view is hidden.
                if (priceList == null) {
                    loadPriceDetail();
                } else {
                    if (layoutPriceDetail.isShown()) {
                        layoutPriceDetail.setVisibility(View.GONE);
                        ivDidiPrice.setImageResource(R.mipmap.a00_04_xxx);
                    } else {
                        layoutPriceDetail.setVisibility(View.VISIBLE);
                        ivDidiPrice.setImageResource(R.mipmap.a00_04_xsx);
                    }
                }
                break;
            // Toggles the change list together with its divider and swaps the title arrow between
            // the two icons.
            case R.id.change_info_title_layout:
                if (changeInfoContentLv.isShown()) {
                    changeInfoContentLv.setVisibility(View.GONE);
                    lineView.setVisibility(View.GONE);
                    changeInfoTitleIv.setImageResource(R.mipmap.a00_04_xyd);
                } else {
                    changeInfoContentLv.setVisibility(View.VISIBLE);
                    lineView.setVisibility(View.VISIBLE);
                    changeInfoTitleIv.setImageResource(R.mipmap.a00_04_xx);
                }
                break;
            case R.id.iv_call:
                // driverPhone must be non-null, because equals is called on it; an empty string
                // skips dialing.
                String phone= routeBean.getDriverPhone();
                if(!phone.equals(""))
                    FileOpenUtils.dialPhone(getActivity(),phone);
                break;
            case R.id.iv_location:
                // Passes order id, node id, city, the passenger phone and the from/to coordinates
                // (flat, flng, tlat, tlng) to the live ride screen.
                HashMap<String, Object> data=new HashMap<>();
                data.put("orderId",routeBean.getOrderId());
                data.put("id",routeBean.getId());
                data.put("city",routeBean.getCity());
                data.put("cityName",routeBean.getCityName());
                data.put("phone",routeBean.getPassengerPhone());
                data.put("flat",routeBean.getFlat());
                data.put("flng",routeBean.getFlng());
                data.put("tlat",routeBean.getTlat());
                data.put("tlng",routeBean.getTlng());
                ImmediatelyCarDetailActivity.start(getContext(),data);
                break;
            case R.id.order_number:
                // If a BillRouteActivity is already on the stack, it reloads through initData;
                // otherwise a new one starts for this trip. In both cases the current activity
                // finishes.
                BillRouteActivity billRouteActivity = (BillRouteActivity) ActivityStack.getInstance().findActivity(BillRouteActivity.class);
                if(null!=billRouteActivity){
                    billRouteActivity.initData();
                }else{
                    BillRouteActivity.start(getBaseActivity(), routeBean.getTripId());
                }
                getBaseActivity().finish();
                break;
            case R.id.tv_complaint:
                openComplaint();
                break;
            case R.id.tv_evaluation:
                showEvaluateDialog();
                break;
        }
    }

    /**
     * An already-judged node first fetches its saved comment and shows it in the dialog. Otherwise
     * an empty dialog opens at once. If the fetch fails, no dialog appears.
     */
    private void showEvaluateDialog() {
        if (routeBean.isHasJudgement()) {  // 已评价
            loadDialog.show();
            ApiManager.getOrgService().queryCommentInfo(routeBean.getOrderId(), routeBean.getId())
                    .compose(new BaseDataTransformer<Map<String, String>>())
                    .subscribe(getSubscriber(new ApiCallback<Map<String, String>>() {
                        @Override
                        public void onSuccess(Map<String, String> data) {
                            showJudgementDialog(data);
                        }

                        @Override
                        public void onFailed(int code, String msg) {

                        }

                        @Override
                        public void onError(int code, Throwable throwable) {

                        }
                    }));
        } else {
            showJudgementDialog(null);
        }
    }

    private void showJudgementDialog(Map<String, String> data) {
        // A null map opens the dialog for a new rating. A submitted rating returns through
        // onConfirm, because this fragment is the ResultCallback.
        CarJudgementDialog carJudgementDialog = new CarJudgementDialog(getContext(), data);
        carJudgementDialog.setResultCallback(this);
        carJudgementDialog.show();
    }

    /**
     * An existing complaint opens its detail screen. A new complaint starts with
     * complaintRequestCode so that onActivityResult can record the outcome.
     */
    private void openComplaint() {
        if (routeBean.isHasComplain()) {
            CarComplainDetailActivity.start(getActivity(), routeBean.getOrderId(), routeBean.getId());
        } else {
            CarComplainActivity.start(getActivity(), routeBean.getOrderId(), routeBean.getId(), complaintRequestCode);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK is read through the activity instance but is the static Activity constant;
        // results with any other code, or for other request codes, change nothing.
        if (resultCode == getActivity().RESULT_OK) {
            switch (requestCode) {
                case complaintRequestCode:
                    // Updates complaintFlag on the local bean only, without reloading the node
                    // from the server.
                    routeBean.setComplaintFlag("0");
                    break;
            }
        }
    }

    /**
     * Asks "是否取消用车" with "否" and "是". The dialog's cancel action, not its sure action, starts
     * cancelOrder with checkCost false and no reason. Touches outside the dialog do not dismiss
     * it.
     */
    private void showCancelDialog() {
        BaseCommonDialog cancelDialog = new BaseCommonDialog(getContext());
        cancelDialog.show();
        cancelDialog.canceledOnTouchOutside(false);
        cancelDialog.setText("是否取消用车", "否", "是");
        cancelDialog.setCancelListener(null, false);
        cancelDialog.setSureListener(null, false);
        cancelDialog.setCommonDialogListener(new BaseCommonDialog.CommonDialogListener() {
            @Override
            public void cancelDialogAction(Object cancel) {
                cancelOrder(false, "");
            }

            @Override
            public void sureDialogAction(Object cancel) {
            }
        });
    }

    /**
     * Cancellation takes up to two passes. The first sends checkCost false. If the server answers
     * with a cost, showCancelFeeDialog collects a reason and calls this again with checkCost true.
     * Failures are silent.
     */
    private void cancelOrder(boolean checkCost, String reason) {
        loadDialog.showDialog("正在取消...");
        ApiManager.getOrgService().getOrderCanelInfo(routeBean.getOrderId(), routeBean.getPassengerPhone(),checkCost, routeBean.getId(), reason)
                .compose(new BaseDataTransformer<Map<String, Object>>())
                .subscribe(getSubscriber(new ApiCallback<Map<String, Object>>() {
                    @Override
                    public void onSuccess(Map<String, Object> data) {
                        handleCancelResult(data);
                    }

                    @Override
                    public void onFailed(int code, String msg) {

                    }

                    @Override
                    public void onError(int code, Throwable throwable) {

                    }
                }));
    }

    /**
     * A "cost" key wins over everything, so {"cost":"12.5","count":"1"} still opens the fee
     * dialog. Without cost, count "0" shows the failure prompt. Any other count, including a
     * missing one, posts the refresh events and shows success.
     */
    private void handleCancelResult(Map<String, Object> result) {
        String count = StrUtils.safeString(result.get("count"));
        if (result.containsKey("cost")) {
            showCancelFeeDialog(StrUtils.safeString(result.get("cost")));
        } else if (count.equals("0")) {
            getBaseActivity().getPromptDialog().fail();
        } else {
            // Refreshes this trip's detail and the trip order, notice and trip-book sections of
            // the home screen before the success prompt.
            RxBus.getInstance().post(new RouteRefreshEvent(routeBean.getTripId()));
            RxBus.getInstance().post(new MainRefreshEvent(HomeMenuType.TRIP_ORDER, HomeMenuType.NOTICES, HomeMenuType.TRIP_BOOK));
            getBaseActivity().getPromptDialog().successActivity();
        }
    }

    /**
     * Shows the fee and a reason input. The OverView is passed to the cancel listener, and
     * cancelDialogAction turns the callback's argument into the reason string for the second
     * cancelOrder pass.
     */
    private void showCancelFeeDialog(String cost) {
        BaseCommonDialog cancelDialog = new BaseCommonDialog(getContext());
        cancelDialog.show();
        cancelDialog.showTitle("取消事由");
        cancelDialog.setText("取消事由", "取消", "确定");
        OverView overView = new OverView(getContext(), "取消事由");
        cancelDialog.showSpecialLayout(overView);
        cancelDialog.setSureListener(null, false);
        cancelDialog.setCancelListener(overView, true);

        String moneyStr = "￥" + cost;
        SpannableStringBuilder builder = new SpannableStringBuilder("本单需支付" + moneyStr + "元取消费用");
        ForegroundColorSpan orangeSpan = new ForegroundColorSpan(Color.parseColor("#ff7a21"));
        // The span runs from the end of the "本单需支付" prefix to the end of the amount. For cost
        // "12.5" the prefix has length 5 and "￥12.5" has length 5, so characters 5 to 10 turn
        // orange.
        builder.setSpan(orangeSpan, "本单需支付".length(), ("本单需支付" + moneyStr).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        cancelDialog.showDownWain(builder);
        cancelDialog.setCommonDialogListener(new BaseCommonDialog.CommonDialogListener() {
            @Override
            public void cancelDialogAction(Object cancel) {
                cancelOrder(true, StrUtils.safeString(cancel));
            }

            @Override
            public void sureDialogAction(Object cancel) {
            }
        });
    }

    /**
     * Fetches the request info for this node and tenant, then opens CarRentalActivity with it;
     * failures are only printed to standard output.
     */
    private void openCarRental() {
        // 获取用车申请单并传参跳转到CarRentalActivity
        loadDialog.show();
        ApiManager.getOrgService().reappointByCondition(routeBean.getId(), routeBean.getTenantId())
                .compose(new BaseDataTransformer<RequestInfoBean>())
                .subscribe(getSubscriber(new ApiCallback<RequestInfoBean>() {
                    @Override
                    public void onSuccess(RequestInfoBean data) {
                        openRental(data);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        System.out.print(msg);
                    }

                    @Override
                    public void onError(int code, Throwable throwable) {
                        System.out.print(throwable.toString());
                    }
                }));
    }

    /**
     * Passes the trip id along with the fetched request info.
     */
    private void openRental(RequestInfoBean data) {
        CarRentalActivity.start(getContext(), routeBean.getTripId(), data);
    }

    /**
     * Called only from the price click while priceList is null; the list is kept only on a
     * non-empty success.
     */
    private void loadPriceDetail() {
        loadDialog.show();
        ApiManager.getOrgService().getOrderDetailInfo(routeBean.getOrderId(), routeBean.getTripId())
                .compose(new BaseDataTransformer<List<CarPriceBean>>())
                .subscribe(getSubscriber(new ApiCallback<List<CarPriceBean>>() {
                    @Override
                    public void onSuccess(List<CarPriceBean> data) {
                        bindPriceList(data);
                    }

                    // An empty or null response returns before priceList is set, so the next price
                    // click requests again.
                    private void bindPriceList(List<CarPriceBean> data) {
                        if (data == null || data.isEmpty()) {
                            return;
                        }
                        layoutPriceDetail.setVisibility(View.VISIBLE);
                        ivDidiPrice.setImageResource(R.mipmap.a00_04_xsx);
                        priceList = data;
                        priceAdapter = new CarPriceAdapter(getContext(), priceList, R.color.Z17);
                        lvPriceDetail.setAdapter(priceAdapter);
                        // The service number is wrapped by onRebookFailed into a clickable span;
                        // LinkMovementMethod is required for the TextView to pass taps to that
                        // span.
                        String servicePhoneStr = "400-000-0000";
                        SpannableStringBuilder builder = new SpannableStringBuilder();
                        builder.append("※若您的车费有误，可拨打").append(onRebookFailed(servicePhoneStr)).append("进行反馈");
                        tvServicePhone.setMovementMethod(LinkMovementMethod.getInstance());
                        tvServicePhone.setText(builder);
                    }

                    @Override
                    public void onFailed(int code, String msg) {

                    }

                    @Override
                    public void onError(int code, Throwable throwable) {

                    }
                }));
    }

    @NonNull
    private SpannableString onRebookFailed(final String servicePhest) {
        SpannableString spannableString = new SpannableString(servicePhest);
        ColorClickableSpan clickableSpan = new ColorClickableSpan(getResources().getColor(R.color.blue)) {
            @Override
            @SingleClick
            public void onClick(View widget) {
                FileOpenUtils.dialPhone(RouteCarFragment.this.getContext(), servicePhest);
            }
        };
        spannableString.setSpan(clickableSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * False before the node has loaded and when status is "000"; true for every other loaded
     * status.
     */
    public boolean hasValidStatus(){
        return routeBean!=null&&!"000".equals(routeBean.getStatus());
    }

    @Override
    protected void onSharePersonsSelected() {
        // Sends the node id, the same node type code "003" that deleteTripNode uses, and the
        // inherited selectedPersonIds.
        shareTrip(routeBean.getId(),"003", selectedPersonIds);
    }

    @Override
    protected boolean isContactShareMode() {
        // Returns false, which the base class reads when sharing this node.
        return false;
    }

    @Override
    protected Map<String, String> buildShareParams() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("shareType", "2");
        map.put("id", routeBean.getId());
        map.put("nodeType", routeBean.getTripNodeType());//节点类型
        map.put("name", "用车");
        if("0".equals(routeBean.getType())){
            map.put("realtimeCar","1");
        }
        map.put("tenantId", routeBean.getTenantId());
        String nodeStatusCh = BillOperaAction.getNodeStatusCh(routeBean.getTripStatus(),routeBean.getApprovalPassFlag(),routeBean.getStatus());
        map.put("statusName",nodeStatusCh);
        if ("审批中".equals(nodeStatusCh)) {
            map.put("status","1000");
        }else{
            map.put("status", routeBean.getStatus());
        }
        return map;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /*************************评价***********************/
    @Override
    public void onConfirm(int score,String serviceAtti, String remark) {
        loadDialog.show();
        ApiManager.getOrgService().commentSubmit(routeBean.getOrderId(), routeBean.getId(), score, serviceAtti, remark)
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        showToast("评价成功");
                        routeBean.setCommentFlag("0");  // 成功后修改节点的commentFlag值
                    }

                    @Override
                    public void onFailed(int code, String msg) {

                    }

                    @Override
                    public void onError(int code, Throwable throwable) {

                    }
                }));
    }

    /*************************两个按钮的单击事件***********************/
    @Override
    public void leftOnClickAction() {
        showEvaluateDialog();
    }

    @Override
    public void rightOnClickAction() {
        openComplaint();
    }
    /************节点操作**********/
    @Override
    public void onSelectOpera(OperaBtnBean btnBean) {
        // 删除本节点
        if(btnBean.getProcessBtn() == OperaProcessBtn.DELETE){
            ApiManager.getOrgService().deleteTripNode(routeBean.getId(),"003",routeBean.getTripId())
                    .compose(new BaseDataTransformer<String>())
                    .subscribe(getSubscriber(new ApiCallback<String>() {
                        @Override
                        public void onSuccess(String data) {
                            handleDeleteResult(data);
                        }

                        @Override
                        public void onFailed(int code, String msg) {
                        }

                        @Override
                        public void onError(int code, Throwable throwable) {
                        }
                    }));
        }
    }
    /**
     * Shows a success prompt, refreshes the home trip-order section and this trip, reloads an open
     * OrderListActivity if one is on the stack, then finishes the host activity.
     */
    private void handleDeleteResult(String data) {
        getBaseActivity().promptDialog.success("删除成功");
        RxBus.getInstance().post(new MainRefreshEvent(HomeMenuType.TRIP_ORDER));
        RxBus.getInstance().post(new RouteRefreshEvent(routeBean.getTripId()));
        OrderListActivity orderListActivity = (OrderListActivity)ActivityStack.getInstance().findActivity(OrderListActivity.class);
        if(null!=orderListActivity){
            orderListActivity.reload();
        }
        getBaseActivity().finish();
    }
}

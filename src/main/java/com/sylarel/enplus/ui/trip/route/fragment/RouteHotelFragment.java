/*
 * Shows one hotel stay from a trip and the actions on it. onCreate hands the argument map to
 * loadTrip, and onRouteLoaded parses the first returned JSON object into routeBean. bindRouteInfo
 * then fills the ButterKnife-bound views, so it depends on onCreateView having bound them first.
 * Click handlers read the shared routeBean to start rebooking, open the hotel map, book a car
 * after a location-permission round trip, dial the hotel, go back to the trip route, or delete the
 * node. The rebook callbacks open either the rebook screen or a fresh booking for the same guest
 * and dates.
 */
package com.sylarel.enplus.ui.trip.route.fragment;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.text.TextUtils;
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

import com.amap.api.location.AMapLocation;
import com.sylarel.enplus.R;
import com.sylarel.enplus.base.ActivityStack;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.MainRefreshEvent;
import com.sylarel.enplus.frame.rx.rxBus.event.RouteRefreshEvent;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.frame.zxing.dialog.PermissionDialogHelper;
import com.sylarel.enplus.pub.permission.PermissionHelper;
import com.sylarel.enplus.pub.permission.annotation.PermissionDenied;
import com.sylarel.enplus.pub.permission.annotation.PermissionGranted;
import com.sylarel.enplus.pub.permission.annotation.PermissionNeverAsk;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.DecimalUtils;
import com.sylarel.enplus.tools.LocationTools;
import com.sylarel.enplus.tools.NumberUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.tools.FileOpenUtils;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.LogUtils;
import com.sylarel.enplus.ui.bill.pub.BillOperaAction;
import com.sylarel.enplus.ui.bill.pub.TripType;
import com.sylarel.enplus.ui.common.bean.TripDialogBean;
import com.sylarel.enplus.ui.common.customview.BaseCommonDialog;
import com.sylarel.enplus.ui.common.customview.circulardragmenu.OperaBtnView;
import com.sylarel.enplus.ui.common.customview.operabtn.OnOperaBtnSelectDelegate;
import com.sylarel.enplus.ui.common.customview.operabtn.OperaBtnBean;
import com.sylarel.enplus.ui.common.customview.operabtn.OperaProcessBtn;
import com.sylarel.enplus.ui.common.media.StateColorMapper;
import com.sylarel.enplus.ui.main.pub.MainMenuConstants.HomeMenuType;
import com.sylarel.enplus.ui.trip.airplane.bean.PassengerBean;
import com.sylarel.enplus.ui.trip.airplane.pub.RebookCommonAction;
import com.sylarel.enplus.ui.trip.car_rental.activity.CarRentalActivity;
import com.sylarel.enplus.ui.trip.car_rental.bean.RequestInfoBean;
import com.sylarel.enplus.ui.trip.hotel.activity.HotelBookActivity;
import com.sylarel.enplus.ui.trip.hotel.activity.HotelMapActivity;
import com.sylarel.enplus.ui.trip.hotel.activity.HotelRebookActivity;
import com.sylarel.enplus.ui.trip.hotel.bean.HotelBean;
import com.sylarel.enplus.ui.trip.route.activity.BillRouteActivity;
import com.sylarel.enplus.ui.trip.route.activity.OrderListActivity;
import com.sylarel.enplus.ui.trip.route.adapter.ChangeInfoAdapter;
import com.sylarel.enplus.ui.trip.route.bean.HotelRouteBean;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 行程 酒店信息界面
 */

public class RouteHotelFragment extends RouteBaseFragment implements OnOperaBtnSelectDelegate, RebookCommonAction.RebookCallback {

    /**
     * Argument key under which newInstance stores the node's parameter map and onCreate reads it
     * back.
     */
    private static final String EXTRA_HOTEL_ROUTE_BEAN = "extra_hotel_route_bean";
    @BindView(R.id.route_hotel_node_status_txt)
    TextView statusTxt;

    @BindView(R.id.route_hotel_node_name_txt)
    TextView hotelNameTxt;

    @BindView(R.id.trip_id)
    TextView tripTv;

    @BindView(R.id.route_hotel_node_arrival_date_title)
    TextView arrivalTitle;

    @BindView(R.id.route_hotel_node_duration_txt)
    TextView durationTxt;

    @BindView(R.id.route_hotel_node_departure_week_txt)
    TextView departureWeekTxt;

    @BindView(R.id.route_hotel_node_arrival_date_txt)
    TextView arrivalDateTxt;

    @BindView(R.id.route_hotel_node_arrival_week_txt)
    TextView arrivalWeekTxt;

    @BindView(R.id.route_hotel_node_departure_date_title)
    TextView departureTitle;

    @BindView(R.id.route_hotel_node_departure_date_txt)
    TextView departureDateTxt;

    @BindView(R.id.route_hotel_node_totalmoney_title_tag)
    TextView totalMoneyTitleTag;

    @BindView(R.id.route_hotel_node_totalmoney_title)
    TextView totalMoneyTitle;

    @BindView(R.id.route_hotel_node_price_txt)
    TextView priceTxt;

    @BindView(R.id.route_hotel_node_address_icon)
    ImageView addressIcon;

    @BindView(R.id.route_hotel_node_address_txt)
    TextView addressTxt;

    @BindView(R.id.route_hotel_node_person_icon)
    ImageView personIcon;

    @BindView(R.id.route_hotel_node_person_txt)
    TextView personTxt;

    @BindView(R.id.route_hotel_node_phone_icon)
    ImageView phoneIcon;

    @BindView(R.id.route_hotel_node_phone_txt)
    TextView phoneTxt;

    @BindView(R.id.route_hotel_node_room_icon)
    ImageView roomIcon;

    @BindView(R.id.route_hotel_node_room_type_txt)
    TextView roomTypeTxt;

    @BindView(R.id.route_hotel_node_latest_arrive_time_icon)
    ImageView arriveIcon;

    @BindView(R.id.route_hotel_node_latest_arrive_time_txt)
    TextView latestArriveTimeTxt;

    @BindView(R.id.route_hotel_node_car_icon)
    ImageView carIcon;

    @BindView(R.id.change_info_content_lv)
    ListView changeInfoContentLv;

    @BindView(R.id.change_info_title_iv)
    ImageView changeInfoTitleIv;

    @BindView(R.id.change_info_title_layout)
    RelativeLayout changeInfoTitleLayout;

    @BindView(R.id.operation_view)
    OperaBtnView operaBtnView;

    @BindView(R.id.hotel_rebook_btn)
    Button rebookBtn;

    @BindView(R.id.change_info_line_view)
    View lineView;

    @BindView(R.id.airplane_memo_iv)
    ImageView memoIcon;
    @BindView(R.id.tv_share_person_tag)
    TextView sharePersonTag;
    @BindView(R.id.change_info_title_name)
    TextView changeInfoTv;
    @BindView(R.id.route_hotel_node_memo_txt)
    TextView memoTxt;
    @BindView(R.id.route_hotel_contant)
    LinearLayout contentLayout;
    @BindView(R.id.route_hotel_node_standard_layout)
    RelativeLayout standardLayout;
    /**
     * Request code linking requestLocationPermission to the three annotated permission handlers
     * below; it is a constant expression, which the annotations require.
     */
    private final int locationRequestCode = 10008;

    /**
     * Stays null until onRouteLoaded parses a non-empty response. The trip_layout branch and
     * hasValidStatus check for null; the other handlers assume a loaded bean.
     */
    private HotelRouteBean routeBean;
    /**
     * Created lazily on the first denied or never-ask result, then reused for both dialogs.
     */
    private PermissionDialogHelper permissionDialog;


    @BindView(R.id.order_number)
    TextView orderNumber;
    @BindView(R.id.odernumber_icon)
    ImageView odernumberIcon;
    @BindView(R.id.layout_order)
    LinearLayout mLayoutOrder;
    @BindView(R.id.layout_route_node_share)
    LinearLayout layoutShare;
    @BindView(R.id.tv_share_person)
    TextView tvShare;

    /**
     * The map is cast to Serializable for the Bundle, so callers must pass an implementation that
     * is Serializable, such as HashMap, or the cast throws.
     */
    public static RouteHotelFragment newInstance(Map<String, String> dataMap) {

        RouteHotelFragment routeHotelFragment = new RouteHotelFragment();
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_HOTEL_ROUTE_BEAN, (Serializable) dataMap);

        routeHotelFragment.setArguments(args);

        return routeHotelFragment;
    }

    @Override
    public void initView() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The single argument map is wrapped in a one-element list because loadTrip takes a list
        // of node parameter maps.
        Map<String, String> map = (Map<String, String>) getArguments().getSerializable(EXTRA_HOTEL_ROUTE_BEAN);
        List<Map<String, String>> list = new ArrayList<>();
        list.add(map);
        loadTrip(list);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_route_hotel, null);
        // Binds every @BindView field and @OnClick method in this class to the inflated layout;
        // bindRouteInfo and the click handlers need this.
        ButterKnife.bind(this, layout);
        return layout;
    }

    @Override
    protected void onRouteLoaded(List<JsonObject> response) {
        // A null or empty response leaves routeBean and the views unchanged. Only the first
        // element is parsed, since this screen shows a single hotel node.
        if (response != null && !response.isEmpty()) {
            routeBean =  JsonUtils.fromJson(response.get(0).toString(), HotelRouteBean.class);
            bindRouteInfo();
        }
    }


    private void bindRouteInfo() {
        // Only the flag value "001" shows the standard memo block; any other value hides it.
        if (routeBean.getStandardFlag().equals("001")) {
            standardLayout.setVisibility(View.VISIBLE);
            memoTxt.setText(routeBean.getStandardMemo());
        } else {
            standardLayout.setVisibility(View.GONE);
        }
        LogUtils.log(routeBean.toString());
        hotelNameTxt.setText(routeBean.getHotelName());
        // 节点状态
        statusTxt.setText(BillOperaAction.getNodeStatusCh(routeBean.getTripStatus(), routeBean.getApprovalPassFlag(), routeBean.getStatus()));
        // The badge background is looked up from the status label just written, so the colour
        // mapping is keyed on the displayed Chinese text, not on raw status codes.
        statusTxt.setBackground(ResourceUtils.getDrawable(getContext(), StateColorMapper.getStateBackground(StrUtils.asString(statusTxt.getText()))));

        // 入住日期
        String checkInDate = DateUtils.formatDate(routeBean.getArrivalDate(), "MM月dd日");
        arrivalDateTxt.setText(checkInDate);
        // The week name is computed from the raw date with pattern "yyyy-MM-dd", so the server
        // date is expected in that form. The visible date above is reformatted to month and day.
        String arrivalWeek = DateUtils.getWeek(routeBean.getArrivalDate(), "yyyy-MM-dd");
        arrivalWeekTxt.setText(arrivalWeek);

        // 退房日期
        String departureDate = DateUtils.formatDate(routeBean.getDepartureDate(), "MM月dd日");
        departureDateTxt.setText(departureDate);
        String departureWeek = DateUtils.getWeek(routeBean.getDepartureDate(), "yyyy-MM-dd");
        departureWeekTxt.setText(departureWeek);

        // Nights are shown as the day count plus a suffix, for example totalDays 3 gives "3晚".
        durationTxt.setText(routeBean.getTotalDays() + "晚");
//        订单号
        if (!TextUtils.isEmpty(routeBean.getOrderId())){
            mLayoutOrder.setVisibility(View.VISIBLE);
            orderNumber.setText(routeBean.getOrderId());
        }else {
            mLayoutOrder.setVisibility(View.GONE);
        }

        tripTv.setText(routeBean.getTripId());

        // 费用
        priceTxt.setText(DecimalUtils.formatAmount(routeBean.getTotalAmount()));
        addressTxt.setText(routeBean.getAddress());
        personTxt.setText(routeBean.getStayName());
        phoneTxt.setText(routeBean.getPhone());
        roomTypeTxt.setText(routeBean.getRoomTypeName());
        latestArriveTimeTxt.setText(routeBean.getLatestArrivalTime());

        //变更信息
        if (routeBean.getChangeInfos() != null && routeBean.getChangeInfos().size() > 0) {
            changeInfoTitleLayout.setVisibility(View.VISIBLE);
            changeInfoContentLv.setVisibility(View.VISIBLE);
            ChangeInfoAdapter changeInfoAdapter = new ChangeInfoAdapter(getContext(), routeBean.getChangeInfos(), 0);
            changeInfoContentLv.setAdapter(changeInfoAdapter);
        } else {
            changeInfoTitleLayout.setVisibility(View.GONE);
        }

        //共享信息
        if (routeBean.hasSharePerson()) {
            layoutShare.setVisibility(View.VISIBLE);
            StringBuilder sb = new StringBuilder();
            sb.append("由");
            for (int i = 0; i < routeBean.getShareUserList().size(); i++) {
                sb.append(routeBean.getShareUserList().get(i).getName());
                if (i != routeBean.getShareUserList().size() - 1) {
                    sb.append("、");
                }
            }
            sb.append("共享");
            tvShare.setText(sb.toString());
        } else {
            layoutShare.setVisibility(View.GONE);
        }

        //城市是否支持约车
        if (routeBean.isShowCarEntrance()) {
            carIcon.setVisibility(View.VISIBLE);
        } else {
            carIcon.setVisibility(View.GONE);
        }
        if (routeBean.isShowRebook()) {
            rebookBtn.setVisibility(View.VISIBLE);
        } else {
            rebookBtn.setVisibility(View.GONE);
        }
        // The operation menu is loaded only when deletion is allowed, with one delete entry.
        // Selections come back through onSelectOpera.
        if (routeBean.isShowDelect()) {
            List<OperaBtnBean> operaBtnList = new ArrayList<>();
            OperaBtnBean btnBean = new OperaBtnBean();
            btnBean.setBtnKey("del");
            btnBean.setBtnName("删除");
            btnBean.setIcon("a06_fc_b_zuof");
            operaBtnList.add(btnBean);
            operaBtnView.loadView(operaBtnList, this);
        }


    }

    @SingleClick(except = {R.id.route_hotel_node_car_icon, R.id.hotel_rebook_btn, R.id.trip_layout})
    @OnClick({R.id.hotel_rebook_btn, R.id.route_hotel_node_address_layout, R.id.route_hotel_node_car_icon,
            R.id.route_hotel_node_phone_txt,R.id.trip_layout})
    public void onClick(View view) {
        switch (view.getId()) {
              //改签
            case R.id.hotel_rebook_btn:
                // The loading dialog shown here is dismissed in onRebookSucceeded or
                // onRebookFailed, whichever the rebook request calls back.
                if (loadDialog != null) {
                    loadDialog.show();
                }
                RebookCommonAction rebookAction = new RebookCommonAction(getActivity());
                rebookAction.setCallback(this);
                // Uses the same "001" node code that shareTrip and deleteTripNode receive for this
                // hotel node.
                rebookAction.requestRebook(routeBean.getId(), "001");
                break;
            case R.id.route_hotel_node_address_layout:   //酒店位置
                HotelMapActivity.start(getActivity(), buildHotelBean());
                break;
            case R.id.route_hotel_node_car_icon:        //酒店用车
                // Car booking needs two checks in order. The session must contain a trip entry of
                // type CAR, and the hotel city must be an appointed city. Only then is location
                // permission requested; each failed check shows its own toast.
                boolean containsCarFlag = false;
                List<TripDialogBean> list = UserSession.getTripDialogList();
                if (list != null && !list.isEmpty()) {
                    for (TripDialogBean bean : list) {
                        if (bean.getTripType() == TripType.CAR) {
                            containsCarFlag = true;
                            break;
                        }
                    }
                }
                if (containsCarFlag) {
                    if (routeBean.isAppointCity()) {
                        requestLocationPermission();
                    } else {
                        showToast("酒店所在城市暂不支持用车功能");
                    }
                } else {
                    showToast("当前未启用资源，无法直接打车，请联系企业管理员。");
                }
                break;
            case R.id.route_hotel_node_phone_txt:   //点击酒店电话
                FileOpenUtils.callPhone(getActivity(), routeBean.getPhone());
                break;
            case R.id.trip_layout:
                // If a BillRouteActivity is already on the stack it is refreshed; otherwise a new
                // one is started for this trip. The host activity then finishes. When none exists
                // and routeBean is null, the break skips finish, so the screen stays open.
                BillRouteActivity billRouteActivity = (BillRouteActivity) ActivityStack.getInstance().findActivity(BillRouteActivity.class);
                if (billRouteActivity != null) {
                    billRouteActivity.initData();
                } else if (routeBean == null) {
                    break;
                } else {
                    BillRouteActivity.start(getBaseActivity(), routeBean.getTripId());
                }
                getBaseActivity().finish();
                break;
        }
    }

    /**
     * Builds the minimal bean HotelMapActivity needs from the route's name, address and
     * coordinates.
     */
    private HotelBean buildHotelBean() {
        HotelBean hotelBean = new HotelBean();
        hotelBean.setName(routeBean.getHotelName());
        hotelBean.setAddress(routeBean.getAddress());
        // Empty coordinate strings are skipped and left unset on the bean. Any other value, null
        // included, is passed through NumberUtils.zeroPadding.
        if (!"".equals(routeBean.getBaiduLat())) {
            hotelBean.setBaiduLat(NumberUtils.zeroPadding(routeBean.getBaiduLat()));
        }
        if (!"".equals(routeBean.getBaiduLon())) {
            hotelBean.setBaiduLon(NumberUtils.zeroPadding(routeBean.getBaiduLon()));
        }

        return hotelBean;
    }

    /**
     * Starts the car rental screen once a location attempt finishes. carInfo is the route's own
     * RequestInfoBean, so the fields set here are written onto routeBean's object.
     */
    private void requestLocation() {
        loadDialog.showDialog("正在定位...");
        final RequestInfoBean carInfo = routeBean.getCarInfo();
        new LocationTools(getActivity()).startLocation(new LocationTools.LocationCallback() {
            @Override
            public void onLocationSuccess(AMapLocation amapLocation) {
                closeLoadDialog();

                // On success the start point is filled from the device fix, with latitude and
                // longitude turned into strings by concatenation.
                carInfo.setFlat("" + amapLocation.getLatitude());
                carInfo.setFlng("" + amapLocation.getLongitude());
                carInfo.setStartAddress(amapLocation.getAddress());
                carInfo.setStartName(amapLocation.getAddress());
                carInfo.setCityName(amapLocation.getCity());

                // Shared nodes start car rental with a null trip id; only unshared nodes link the
                // car order to this trip.
                if (routeBean.hasSharePerson()) {
                    CarRentalActivity.start(getActivity(), null, carInfo);
                } else {
                    CarRentalActivity.start(getActivity(), routeBean.getTripId(), carInfo);
                }
            }

            @Override
            public void onLocationFailed() {
                // On failure the screen still opens, with carInfo lacking the device start point,
                // so the user can enter it by hand.
                closeLoadDialog();
                if (routeBean.hasSharePerson()) {
                    CarRentalActivity.start(getActivity(), null, carInfo);
                } else {
                    CarRentalActivity.start(getActivity(), routeBean.getTripId(), carInfo);
                }
            }
        });

    }

    @Override
    protected void onSharePersonsSelected() {
        // selectedPersonIds is inherited state, filled before this callback runs; "001" is the
        // same node code used for rebooking and deletion.
        shareTrip(routeBean.getId(), "001", selectedPersonIds);
    }

    @Override
    protected Map<String, String> buildShareParams() {
        Map<String, String> params = new HashMap<>();
        // Parameters for sharing this node. Status is recomputed with the same BillOperaAction
        // call that labels the status badge, so the shared label matches the screen.
        params.put("shareType", "2");
        params.put("id", routeBean.getId());
        params.put("nodeType", routeBean.getTripNodeType());
        params.put("name", "酒店");
        params.put("tenantId", routeBean.getTenantId());

        String statusName = BillOperaAction.getNodeStatusCh(routeBean.getTripStatus(), routeBean.getApprovalPassFlag(), routeBean.getStatus());
        params.put("statusName", statusName);
        // While the node is "审批中", the raw status is replaced by "1000"; in every other state the
        // bean's own status is sent.
        if ("审批中".equals(statusName)) {
            params.put("status", "1000");
        } else {
            params.put("status", routeBean.getStatus());
        }

        return params;
    }

    @Override
    protected boolean isContactShareMode() {
        // Returns false, so sharing from this node uses the non-contact mode.
        return false;
    }
      //判断是否为存在状态
    public boolean hasValidStatus() {
        //删除的字段 routeBean.getStatus) 等于000
        if (routeBean != null && !"000".equals(routeBean.getStatus())) {
            // True only when a route has loaded and its status is not "000"; before loading, and
            // for "000", it returns false.
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Tapping the change-info title flips the list and divider between shown and hidden, and swaps
     * the arrow icon to match.
     */
    @OnClick(R.id.change_info_title_layout)
    public void onViewClicked() {
        if (changeInfoContentLv.isShown()) {
            changeInfoContentLv.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
            changeInfoTitleIv.setImageResource(R.mipmap.a00_04_xyd);
        } else {
            changeInfoContentLv.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
            changeInfoTitleIv.setImageResource(R.mipmap.a00_04_xx);
        }

    }

    //改签返回数据：预订请求的参数，原单据的ID，新单据的id
    @Override
    public void onRebookSucceeded(Map<String, Object> bookRequestParams, String orderNumberFormID, String tripNodeNew) {
        // Closes the dialog shown by the rebook click, if it is still showing.
        if (loadDialog != null && loadDialog.isShowing()) {
            loadDialog.dismiss();
        }
        // Opens the rebook screen with the booking parameters, this trip id and the id of the
        // newly created node.
        HotelRebookActivity.start(getActivity(), bookRequestParams, routeBean.getTripId(), tripNodeNew);
    }

    @Override
    public void onRebookFailed(String msg) {
        // On a rebook failure the dialog is closed the same way as on success.
        if (loadDialog != null && loadDialog.isShowing()) {
            loadDialog.dismiss();
        }
        // Falls back to a fresh hotel search prefilled with this stay's city, check-in and
        // check-out dates and guest. The stay id fills both id and userId of the passenger.
        PassengerBean passengerBean = new PassengerBean();
        passengerBean.setMobile(routeBean.getStayMobile());
        passengerBean.setName(routeBean.getStayName());
        passengerBean.setId(routeBean.getStayId());
        passengerBean.setUserId(routeBean.getStayId());
        HotelBookActivity.startWithParams(getActivity(), routeBean.getEnCityCode(), routeBean.getArrivalDate(), routeBean.getDepartureDate(), passengerBean);
    }


    private void requestLocationPermission() {
        // Asks for fine and coarse location under locationRequestCode. The result comes back
        // through onRequestPermissionsResult to the annotated handlers.
        PermissionHelper.from(this).setRequestCode(locationRequestCode)
                .setPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .requestPermissions();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards every permission result to PermissionHelper, which routes it by request code to
        // the @PermissionGranted, @PermissionDenied or @PermissionNeverAsk method.
        PermissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionGranted(requestCode = locationRequestCode)
    public void onLocationGranted() {
        // With permission granted, locating starts and then leads on to the car rental screen.
        requestLocation();
    }

    @PermissionDenied(requestCode = locationRequestCode)
    public void onLocationRationale() {
        if (permissionDialog == null) {
            permissionDialog = new PermissionDialogHelper();
        }
        // The confirm button asks for permission again; cancel does nothing.
        permissionDialog.show(getActivity(), getString(R.string.per_location_not_open_t), new BaseCommonDialog.CommonDialogListener() {
            @Override
            public void sureDialogAction(Object object) {
                requestLocationPermission();
            }

            @Override
            public void cancelDialogAction(Object object) {
            }
        });
        // requestLocation runs right after the dialog is shown, so the car flow continues whether
        // or not the user retries.
        requestLocation();
    }

    @PermissionNeverAsk(requestCode = locationRequestCode)
    public void onLocationNeverAsk() {
        if (permissionDialog == null) {
            permissionDialog = new PermissionDialogHelper();
        }
        // Confirming this dialog opens this app's details page in settings.
        permissionDialog.show(getActivity(), getString(R.string.per_location_not_open), new BaseCommonDialog.CommonDialogListener() {
            @Override
            public void sureDialogAction(Object object) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", getActivity().getPackageName(), null));
                startActivity(intent);
            }

            @Override
            public void cancelDialogAction(Object object) {
            }
        });
        // As in the denied case, locating starts at once, so car rental still opens without
        // waiting for the settings page.
        requestLocation();
    }

    @Override
    public void onSelectOpera(OperaBtnBean operaBtnBean) {
        // Only the DELETE process button triggers the request; other selections are ignored.
        if (operaBtnBean.getProcessBtn() == OperaProcessBtn.DELETE) {
            ApiManager.getOrgService().deleteTripNode(routeBean.getId(), "001", routeBean.getTripId())
                    .compose(new BaseDataTransformer<String>())
                    .subscribe(getSubscriber(new ApiCallback<String>() {
                        @Override
                        public void onSuccess(String response) {
                            // After a successful delete: show a prompt, post refresh events for
                            // the home trip-order menu and this trip's route, reload any open
                            // OrderListActivity, then finish the host activity.
                            getBaseActivity().promptDialog.success("删除成功");
                            RxBus.getInstance().post(new MainRefreshEvent(HomeMenuType.TRIP_ORDER));
                            RxBus.getInstance().post(new RouteRefreshEvent(routeBean.getTripId()));
                            //刷新行程订单页面状态
                            OrderListActivity orderListActivity = (OrderListActivity) ActivityStack.getInstance().findActivity(OrderListActivity.class);
                            if (orderListActivity!=null ){
                                orderListActivity.reload();
                            }

                            getBaseActivity().finish();

                        }

                        // Error and failure results have empty handlers, so the screen stays open
                        // with no message.
                        @Override
                        public void onError(int errorStatus, Throwable e) {

                        }

                        @Override
                        public void onFailed(int errorStatus, String msg) {

                        }
                    }));
        }
    }
}

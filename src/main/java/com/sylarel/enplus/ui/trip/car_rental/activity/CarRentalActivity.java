/*
 * Books a car in one of three modes held in rentalMode: a ride with an immediate or later start
 * (DIDI_CAR), an airport pickup (HUOLI_PICK_UP) and an airport drop-off (HUOLI_DROP_OFF). Each
 * mode keeps its own addresses, city and time, and rentalMode decides which set the map, the
 * price, validation and the request builders read. Setup fills these fields from an incoming
 * RequestInfoBean or the logged-in user and asks for location permission, which leads to initMap.
 * From then on, map moves, address and flight results, time choices and car-level choices all end
 * in refreshMapAndPrice, which draws the route and fetches a price. Confirming runs validateOrder,
 * then buildRequest, hands the data to CarBookHolder, and can continue through the over-standard,
 * trip-relation and approval-flow checks to submitOrder or submitRoute. An RxBus subscription
 * opens the driver screen once a driver takes the submitted order.
 */
package com.sylarel.enplus.ui.trip.car_rental.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.sylarel.enplus.R;
import com.sylarel.enplus.base.ActivityStack;
import com.sylarel.enplus.base.BaseApplication;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.DriverReceiveOrderEvent;
import com.sylarel.enplus.frame.rx.rxBus.event.RouteRefreshEvent;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.frame.zxing.dialog.PermissionDialogHelper;
import com.sylarel.enplus.pub.permission.PermissionHelper;
import com.sylarel.enplus.pub.permission.annotation.PermissionDenied;
import com.sylarel.enplus.pub.permission.annotation.PermissionGranted;
import com.sylarel.enplus.pub.permission.annotation.PermissionNeverAsk;
import com.sylarel.enplus.pub.db.HuoliAirportBeanDao;
import com.sylarel.enplus.pub.db.manager.CityDataManager;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.tools.ToastUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.activity.WebActivity;
import com.sylarel.enplus.ui.common.bean.CityBean;
import com.sylarel.enplus.ui.common.bean.CityType;
import com.sylarel.enplus.ui.common.customview.BaseCommonDialog;
import com.sylarel.enplus.ui.common.customview.date_pick_wheel.DateScrollerDialog;
import com.sylarel.enplus.ui.common.customview.date_pick_wheel.data.Type;
import com.sylarel.enplus.ui.common.customview.date_pick_wheel.listener.OnDateSetListener;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectDialog;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectListener;
import com.sylarel.enplus.ui.main.bean.UserInfo;
import com.sylarel.enplus.ui.main.pub.LoadDialogType;
import com.sylarel.enplus.ui.trip.airplane.bean.PassengerBean;
import com.sylarel.enplus.ui.trip.car_rental.CarRouteOverlay;
import com.sylarel.enplus.ui.trip.car_rental.bean.AddressBean;
import com.sylarel.enplus.ui.trip.car_rental.bean.FlightInfoBean;
import com.sylarel.enplus.ui.trip.car_rental.bean.HuoliAirportBean;
import com.sylarel.enplus.ui.trip.car_rental.bean.PriceCouponInfo;
import com.sylarel.enplus.ui.trip.car_rental.bean.RequestInfoBean;
import com.sylarel.enplus.ui.trip.car_rental.holder.CarBookHolder;
import com.sylarel.enplus.ui.trip.car_rental.widget.CarPriceView;
import com.sylarel.enplus.ui.trip.car_rental.widget.HuoliCarTimeDialog;
import com.sylarel.enplus.ui.trip.car_rental.widget.ImmediatelyUseCarDialog;
import com.sylarel.enplus.ui.trip.car_rental.widget.TimeWheelDialog;
import com.sylarel.enplus.ui.trip.route.activity.BillRouteActivity;
import com.sylarel.enplus.ui.trip.route.activity.RelevanceRouteActivity;
import com.sylarel.enplus.ui.trip.route.bean.RelationRouteBean;
import com.sylarel.enplus.ui.trip.route.bean.SafetyConvoyBean;
import com.sylarel.enplus.ui.trip.route.customview.OverView;
import com.sylarel.enplus.ui.trip.route.customview.RelevanceRouteDialog;
import com.sylarel.enplus.ui.trip.route.utils.TripDateUtils;
import com.sylarel.enplus.ui.trip.route.request.TripOrderParams;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;


import rx.Subscription;
import rx.functions.Action1;

/**
 * Registers itself both as the map camera listener and as the geocoder listener, so camera moves
 * and geocode results come back here and are written into whichever address field the current
 * rentalMode maps to the map center.
 */
public class CarRentalActivity extends BaseActivity implements AMap.OnCameraChangeListener, GeocodeSearch.OnGeocodeSearchListener {

    /**
     * Lower bound offered by the date scroller: 100 years of 365 days, or 3,153,600,000,000 ms.
     * The 100L literal makes the product long arithmetic; in int it would overflow.
     */
    private static final long MAX_PAST_MILLIS = 100L * 365 * 24 * 60 * 60 * 1000;
    /**
     * Upper bound offered by the date scroller: 20 years of 365 days, or 630,720,000,000 ms, added
     * to the current time.
     */
    private static final long MAX_FUTURE_MILLIS = 20L * 365 * 24 * 60 * 60 * 1000;
    /**
     * In pickup mode this is the departure point. It is filled either from the map center through
     * reverse geocoding or from the terminal that geocodeAirport resolves.
     */
    private AddressBean pickupAddress;                // 接送机用车接机时默认选址 !=null && 表示已选址
    private AddressBean pickupArrivalAddress;          // 接送机用车接机时用户自动选择目的地址
    private AddressBean dropoffDepartAddress;          // 接送机用车送机时用户自动选择出发地址
    /**
     * In drop-off mode the map center and the terminal geocode land here, because the drop-off
     * layout puts the terminal hint on the arrival field.
     */
    private AddressBean dropoffArrivalAddress;         // 接送机用车送机时默认选址
    private PassengerBean passenger;           // 乘车人
    private AMap aMap;
    private GeocodeSearch geocodeSearch;                // 地址搜索
    private Marker locationMarker;                      // 标志图标
    private String routeId;                             // 行程id
    /**
     * Last successful price result. Null means there is no valid estimate: requestPrice sets it to
     * null when inputs are missing, and validateOrder then refuses to submit. queryPrice shows it
     * again without a network call when it carries a price detail.
     */
    private PriceCouponInfo priceInfo;         // 价格和优惠券信息
    /**
     * Serialized form of requestParams. buildRequest writes it, the over-standard dialog rewrites
     * it, and submitRoute and the trip-relation screens send it.
     */
    private String requestJson;					// 用车请求
    private RequestInfoBean requestInfo;						// 接收来的用车请求信息
    /**
     * Subscription created in onCreate and released in onDestroy, so driver events stop reaching a
     * destroyed screen.
     */
    private Subscription orderSubscription;	 	// 接单信息
    /**
     * Stays null until submitOrder stores the server id. The driver-event handler compares
     * incoming events against it.
     */
    private String didiCarId;					// 提交发车请求返回的id
    private FlightInfoBean pickupFlight;	    	// 接机航班信息
    private FlightInfoBean dropoffFlight;		    // 送机航班信息
    private HuoliAirportBean pickupAirport;		// 接机城市对应的机场
    private HuoliAirportBean dropoffAirport;    	// 送机城市对应的机场
    /**
     * The four text fields below cache what the flight and time views showed for each airport
     * mode, so setRentalMode can put the text back after a switch.
     */
    private String pickupFlightText;   	// 已选接机航班
    private String dropoffFlightText;   // 已选送机航班
    private String pickupTimeText;				// 已选接机时间
    private String dropoffTimeText; 			// 已选送机时间
    /**
     * Always holds a single map built by buildRequest. The over-standard dialog edits element 0 in
     * place.
     */
    private List<Map<String,String>> requestParams;	// 用车请求
    private CarBookHolder bookHolder; 		// 用车预订处理

    @BindView(R.id.car_rental_didi_layout)
    RelativeLayout didiLayout;
    @BindView(R.id.car_rental_huoli_layout)
    LinearLayout huoliLayout;
    @BindView(R.id.car_rental_address_layout)
    LinearLayout addressLayout;
    @BindView(R.id.car_rental_flight_info_tv)
    TextView filghtInfoTv;
    @BindView(R.id.car_rental_flight_number_tv)
    TextView filghtNumberTv;
    @BindView(R.id.car_rental_huoli_depart_time_tv)
    TextView huoliTimeTv;
    @BindView(R.id.car_rental_destination_address_tv)
    TextView arrivalPlaceTv;
    @BindView(R.id.car_rental_depart_address_tv)
    TextView departurePlaceTv;
    @BindView(R.id.car_rental_confirm_btn)
    Button confirmBtn;
    @BindView(R.id.car_rental_expandable_layout)
    LinearLayout expandableLayout;
    @BindView(R.id.car_rental_switch_didi_btn)
    TextView switchDidiBtn;
    @BindView(R.id.car_rental_driver_receiving_order_tv)
    TextView receivingOrderTv;
    @BindView(R.id.car_rental_switch_huoli_btn)
    TextView switchHuoliBtn;
    @BindView(R.id.car_rental_airport_pickup_tv)
    TextView airportPickupTv;
    @BindView(R.id.car_rental_airport_drop_off_tv)
    TextView airportDropOffTv;
    @BindView(R.id.car_rental_expand_iv)
    ImageView expandIv;
    @BindView(R.id.car_rental_huoli_expand_iv)
    ImageView huoliExpandIv;
    @BindView(R.id.imm_car_safety_iv)
    ImageView immCarSafetyIv;
    @BindView(R.id.car_rental_map_view)
    MapView mMapView;
    @BindView(R.id.car_rental_price_tv)
    TextView priceTv;
    @BindView(R.id.car_rental_depart_time_tv)
    TextView departTimeTv;
    @BindView(R.id.car_rental_car_type_tv)
    TextView carTypeTv;
    @BindView(R.id.car_rental_passenger_tv)
    TextView passengerTv;
    @BindView(R.id.car_rental_relocation_iv)
    ImageView relocationIv;
    PermissionDialogHelper permissionHelper;

    /**
     * City of the DIDI_CAR departure, looked up by name. It stays null when the lookup finds no
     * match, and validateOrder blocks DIDI_CAR orders while it is null.
     */
    CityBean didiCity;

    private CityBean pickupCity;                      // 接机用车时用户选择城市
    private CityBean dropoffCity;                     // 送机用车时用户选择城市
    private ImmediatelyUseCarDialog immediateCarDialog;   // 即时用车提示框
    private RelevanceRouteDialog relevanceDialog;         // 关联行程提示框
    private TimeWheelDialog timeWheelDialog;              // 滚轮时间选择弹框
    private AddressBean departAddress;			 // 出发地址信息
    private AddressBean arriveAddress; 			 // 到达地址信息

    /**
     * These request codes are final fields with literal initializers, so they are compile-time
     * constants and can be used as case labels in onActivityResult.
     */
    private final int requestCodeRoute = 10001;  // 请求关联行程（10001）
    private final int requestCodeDepart = 10002; 				// 请求出发地址（10002）
    private final int requestCodeArrive = 10003;				 // 请求到达地址(10003)
    private final int requestCodePassenger = 10004;		 // 请求乘车人信息(10004)
    private final int requestCodeFlight = 10005;		    	 // 请求航班信息(10005)
    /**
     * Cache of safety-convoy entries, filled once by showSafetyCenter. It is passed to the book
     * holder and to the immediate order detail screen.
     */
    List<SafetyConvoyBean> safetyConvoyList = new ArrayList<>();  // 安全管理车队列表

    /**
     * Only DIDI_CAR changes this. The time wheel sets it, and an incoming request clears it when
     * its time is more than 30 minutes away today, or tomorrow, or the day after.
     */
    private boolean isNowDeparture = true;				 // 现在出发
    private Date departDate = new Date();						  // 出发时间
    private Date pickupDate = new Date();							 // 接机时间
    private Date dropoffDate = new Date();						 // 送机时间
    /**
     * The default of 15 matches the initial "飞机抵达后15分钟" text. updateFlightTime adds this many
     * minutes to the planned arrival.
     */
    private int pickupDelayMinutes = 15;		 // 接机延时
    /**
     * updateFlightTime subtracts this many hours from the planned departure to get the drop-off
     * time.
     */
    private int dropoffAdvanceHours = 3;		 // 送机提前
    private Bundle savedState;
    /**
     * Level codes are mapped to labels by the code below: "100" 舒适, "200" 豪华, "400" 商务, "600" 快车.
     * Airport modes never keep "600"; resetCarLevelIfNeeded turns it into "100".
     */
    String carLevel = "100";			// 车辆类型

    private CityType didiCityType = CityType.CAR_DIDI;
    private CityType huoliCityType = CityType.CAR_HUQ;

    /**
     * Starts as DIDI_CAR. Because setRentalMode returns early when the mode does not change,
     * initView selects the DIDI_CAR controls directly.
     */
    private RentalMode rentalMode = RentalMode.DIDI_CAR; // 用车方式
    private boolean orderReceived = false;

    /**
     * Sent as the departure-type argument of both price requests and of buildRequestMap. Only the
     * time wheel changes it: "0" for now, "1" for a chosen time.
     */
    private String departureType = "0";//是否为现在出发
    public enum RentalMode {
        DIDI_CAR, // 滴滴用车
        HUOLI_PICK_UP, // 接机用车
        HUOLI_DROP_OFF // 送机用车
    }

    /**
     * The two extra keys must match the ones readIntent reads. The request info is passed as a
     * Parcelable.
     */
    public static void start(Context context, String routeId, RequestInfoBean requestInfo) {
        Intent intent = new Intent(context, CarRentalActivity.class);
        intent.putExtra("extra_route_id", routeId);
        intent.putExtra("extra_request_info", requestInfo);
        context.startActivity(intent);
    }

    /**
     * Leaves routeId and requestInfo null when there is no intent, and initData then takes the
     * default branch.
     */
    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            routeId = intent.getStringExtra("extra_route_id");
            requestInfo = intent.getParcelableExtra("extra_request_info");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept because mMapView.onCreate runs later, inside initMap after the permission result,
        // and still needs this bundle.
        savedState = savedInstanceState;
        readIntent();
        setContentViewId(R.layout.activity_car_rental);

        // Every DriverReceiveOrderEvent is checked here. If the driver location screen is already
        // on top, or the event's car id is not the one this screen submitted, nothing happens.
        // Otherwise the driver screen opens and this screen closes.
        orderSubscription = RxBus.getInstance().toObservable(DriverReceiveOrderEvent.class).subscribe(new Action1() {

            @Override
            public void call(Object o) {
                handleDriverOrder((DriverReceiveOrderEvent) o);
            }

            public void handleDriverOrder(DriverReceiveOrderEvent event) {
                // 已在司机位置界面
                if (ActivityStack.getInstance().getTopActivity() instanceof DriverLocationActivity) {
                    return;
                }
                // Before submitOrder stores an id, didiCarId is null and equals returns false, so
                // events from other orders are dropped.
                if (!event.getDiDiCarId().equals(didiCarId)) return;
                DriverLocationActivity.start(CarRentalActivity.this, event.getDiDiOrderId(), event.getDiDiCarId(), event.getTenantId());
                finish(); // 关闭当前界面
            }
        });
    }

    @Override
    public void initView() {
        titlebar.setMainTitle("用车");
        // Puts the mode tabs into the state that matches the initial DIDI_CAR mode, with the
        // pickup tab chosen in advance for when the airport tab is opened.
        switchDidiBtn.setSelected(true);
        airportPickupTv.setSelected(true);
        departurePlaceTv.setHint("飞机抵达航站楼名称");
    }

    @Override
    public void initData() {
        super.initData();
        // Async config lookup whose result only touches huoliCityType.
        loadCarConfig();
        // 默认现在出发
        departTimeTv.setText("现在");

        if (requestInfo != null) { // 携带用车请求信息进入
            // This local value shadows the field of the same name; the DIDI_CAR branch copies it
            // into this.departDate explicitly.
            Date departDate = DateUtils.parseDateWithPattern(requestInfo.getDepartureTime(),"yyyy-MM-dd HH:mm:ss");
            AddressBean startAddress = new AddressBean();
            startAddress.setAddress(requestInfo.getStartAddress());
            startAddress.setDisplayname(requestInfo.getStartName());
            // Empty coordinate strings are skipped, because Double.valueOf throws
            // NumberFormatException on them. The address then keeps whatever default coordinates
            // the bean has.
            if (!"".equals(requestInfo.getFlat())) startAddress.setLat(Double.valueOf(requestInfo.getFlat()));
            if (!"".equals(requestInfo.getFlng())) startAddress.setLng(Double.valueOf(requestInfo.getFlng()));
            startAddress.setCity(requestInfo.getCityName());
            AddressBean endAddress = new AddressBean();
            endAddress.setAddress(requestInfo.getEndAddress());
            endAddress.setDisplayname(requestInfo.getEndName());
            if (!"".equals(requestInfo.getTlat())) endAddress.setLat(Double.valueOf(requestInfo.getTlat()));
            if (!"".equals(requestInfo.getTlng())) endAddress.setLng(Double.valueOf(requestInfo.getTlng()));
            endAddress.setCity(requestInfo.getCity());

            carLevel = requestInfo.getRequireLevel();
            // Any unknown level falls back to "600" with the 快车 label, so carLevel always holds
            // one of the four codes handled elsewhere.
            switch (carLevel) {
                case "100":
                    carTypeTv.setText("舒适");
                    break;
                case "200":
                    carTypeTv.setText("豪华");
                    break;
                case "400":
                    carTypeTv.setText("商务");
                    break;
                case "600":
                    carTypeTv.setText("快车");
                    break;
                default:
                    carLevel = "600";
                    carTypeTv.setText("快车");
                    break;
            }
            // Car type "0" fills the DIDI_CAR fields and "1" fills one of the airport modes,
            // chosen by prodType. Any other value leaves the mode fields untouched.
            if ("0".equals(requestInfo.getCarType())) {		// 滴滴用车
                this.departDate = departDate;
                // Minutes from now until the requested time. For example, a start 45 minutes ahead
                // gives 2,700,000 ms / 60,000 = 45, which is more than 30, so a same-day request
                // becomes a scheduled one.
                long deltaTime = (departDate.getTime() - System.currentTimeMillis()) / (1000 * 60); // 分钟
                if ((DateUtils.isToday(departDate) && deltaTime > 30) || DateUtils.isTomorrow(departDate) || DateUtils.isDayAfterTomorrow(departDate)) {
                    isNowDeparture = false;
                    this.departDate = departDate;
                    String departTimeText = TripDateUtils.formatDayLabel(this.departDate) + "\t" + DateUtils.formatDate(this.departDate,"HH:mm");
                    departTimeTv.setText(departTimeText);
                }
                //滴滴城市验证
                if (startAddress != null && !"".equals(startAddress.getCity())) {
                    didiCity = CityDataManager.getInstance().getCityByName(didiCityType,startAddress.getCity());
                }else{
                    didiCity = CityDataManager.getInstance().getCityByName(didiCityType,endAddress.getCity());
                }
                departAddress = startAddress;
                arriveAddress = endAddress;
                departurePlaceTv.setText(departAddress != null ? departAddress.getDisplayname() : "");
                arrivalPlaceTv.setText(arriveAddress != null ? arriveAddress.getDisplayname() : "");
            } else if ("1".equals(requestInfo.getCarType())) {		// 接送机用车
                // prodType "1" fills the pickup fields and "2" the drop-off fields. setRentalMode
                // is called last so the values assigned here are displayed and priced.
                if("1".equals(requestInfo.getProdType())){
                    pickupDate = departDate;
                    huoliTimeTv.setText(DateUtils.formatDate(pickupDate,"yyyy-MM-dd HH:mm"));
                    pickupCity = CityDataManager.getInstance().getCityByName(huoliCityType,requestInfo.getCity());
                    pickupAddress = startAddress;
                    pickupArrivalAddress = endAddress;
                    setRentalMode(RentalMode.HUOLI_PICK_UP);
                } else if("2".equals(requestInfo.getProdType())){
                    dropoffDate = departDate;
                    huoliTimeTv.setText(DateUtils.formatDate(dropoffDate,"yyyy-MM-dd HH:mm"));
                    dropoffCity = CityDataManager.getInstance().getCityByName(huoliCityType,requestInfo.getCity());
                    // The incoming end address becomes the drop-off departure and the start
                    // address becomes the drop-off arrival.
                    dropoffDepartAddress = endAddress;
                    dropoffArrivalAddress = startAddress;
                    setRentalMode(RentalMode.HUOLI_DROP_OFF);
                }
            }
            // 乘车人
            passenger = new PassengerBean();
            passenger.setName(requestInfo.getPassengerName());
            passenger.setId(requestInfo.getPassengerId());
            passenger.setMobile(requestInfo.getPassengerPhone());
        } else {
            huoliTimeTv.setText("飞机抵达后15分钟");
            // 乘车人：默认当前登录用户
            passenger = buildPassengerFromUser();
        }
        // Both branches assign passenger, so it is non-null here; it may still have no name.
        passengerTv.setText(passenger.getName());
        // Both the granted and the denied results call initMap, so the map is set up either way.
        requestLocationPermission();
        // Prices whatever the mode already holds. With no addresses or city, requestPrice just
        // clears the price area.
        refreshMapAndPrice();
    }

    /**
     * Copies the session user into a passenger bean. When no user info comes back, the bean is
     * returned empty.
     */
    private PassengerBean buildPassengerFromUser() {
        PassengerBean passengerBean = new PassengerBean();
        UserInfo userInfo = UserSession.getUserInfoOrDefault();
        if(userInfo != null){
            passengerBean.setUserId(userInfo.getUserId());
            passengerBean.setIdType(userInfo.getIdcardType());
            passengerBean.setIdNumber(userInfo.getIdcardNo());
            passengerBean.setName(userInfo.getName());
            passengerBean.setMobile(userInfo.getMobileNo());
            passengerBean.setUserLogo(userInfo.getUserLogo());
            passengerBean.setFlag("000");
        }
        return passengerBean;
    }


    //  ========================== 地图相关设置 start ===============================

    private void initMap() {
        // The MapView must be given the activity lifecycle, starting with onCreate and the saved
        // bundle. onResume, onPause and onDestroy forward the rest.
        mMapView.onCreate(savedState);// 此方法必须重写
        aMap = mMapView.getMap();
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
        // On any exception in this block, the remaining wiring is skipped silently.
        try {
            // 地理编码搜索
            geocodeSearch = new GeocodeSearch(this);
            geocodeSearch.setOnGeocodeSearchListener(this);
            aMap.setOnCameraChangeListener(this);
            // Without an incoming request the map follows the device location. With one, location
            // is turned off so the camera stays on the addresses taken from the request.
            if (requestInfo == null) {
                startLocating();
            } else {
                MyLocationStyle myLocationStyle = new MyLocationStyle();
                myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_SHOW);
                aMap.setMyLocationStyle(myLocationStyle);
                aMap.setMyLocationEnabled(false);
            }
            uiSettings.setMyLocationButtonEnabled(false);
        } catch (Exception e) {
        }
    }

    /**
     * 开始定位
     */
    private void startLocating() {
        // Continuous locating with a 2000 ms interval. It is called again from the relocation
        // button to re-center on the device.
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
        myLocationStyle.interval(2000);
        // The custom location icon is applied only while fewer than two markers are on screen.
        if (aMap.getMapScreenMarkers().size() < 2) {
            myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.a08_02_qid));
        }
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
    }

    /**
     * 移动地图视角
     *
     * @param latLng 地图视角即将移动到的地址坐标
     */
    private void moveCameraTo(LatLng latLng) {
        // Re-attaches the camera listener that drawRoute removes, so later drags once more
        // reverse-geocode the map center.
        aMap.setOnCameraChangeListener(this);
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 15, 0, 0));
        aMap.moveCamera(cameraUpdate);
    }

    /**
     * 地图中心位置改变变化监听
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // The first on-screen marker is adopted once as the center pin, and from then on it
        // follows every camera move.
        if (locationMarker == null) {
            List<Marker> mapScreenMarkers = aMap.getMapScreenMarkers();
            if (mapScreenMarkers != null && mapScreenMarkers.size() > 0) {
                locationMarker = mapScreenMarkers.get(0);
            }
        }
        if (locationMarker != null) {
            locationMarker.setPosition(cameraPosition.target);
        }
    }

    /**
     * When a camera move settles, the center point is reverse-geocoded within a 200 m radius. The
     * result arrives in onRegeocodeSearched.
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        //获取目标点的经纬度
        LatLonPoint latLonPoint = new LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude);
        //200米
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
        //  根据经纬度值异步获取目标点信息
        geocodeSearch.getFromLocationAsyn(query);
    }

    /**
     * 地图中心位置获取对应地址信息
     *
     * @param regeocodeResult
     * @param resultCode
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int resultCode) {
        // A result is used only when the call succeeded and a formatted address exists. The
        // display name is the first AOI name when there is one, otherwise the simplified formatted
        // address.
        if (resultCode == AMapException.CODE_AMAP_SUCCESS
                && regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
            RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
            LatLonPoint latLonPoint = regeocodeResult.getRegeocodeQuery().getPoint();
            AddressBean addressBean = new AddressBean();
            addressBean.setDisplayname(!regeocodeAddress.getAois().isEmpty() ? regeocodeAddress.getAois().get(0).getAoiName() : StrUtils.simplifyAddress(regeocodeAddress.getFormatAddress()));
            addressBean.setCity(regeocodeAddress.getCity());
            addressBean.setLng(latLonPoint.getLongitude());
            addressBean.setLat(latLonPoint.getLatitude());
            addressBean.setAddress(regeocodeAddress.getFormatAddress());
            // The map center stands for a different field in each mode: the departure in DIDI_CAR,
            // which also re-resolves didiCity from the new city name; the departure in pickup; the
            // arrival in drop-off.
            if (rentalMode == RentalMode.DIDI_CAR) {
                this.departAddress = addressBean;
                didiCity =  CityDataManager.getInstance().getCityByName(didiCityType,departAddress.getCity());
                departurePlaceTv.setText(this.departAddress.getDisplayname());
            } else if (rentalMode == RentalMode.HUOLI_PICK_UP) {
                this.pickupAddress = addressBean;
                departurePlaceTv.setText(this.pickupAddress.getDisplayname());
            } else if (rentalMode == RentalMode.HUOLI_DROP_OFF) {
                this.dropoffArrivalAddress = addressBean;
                arrivalPlaceTv.setText(this.dropoffArrivalAddress.getDisplayname());
            }
            // Re-prices with the new address. When both ends are set this also draws the route,
            // which detaches the camera listener until moveCameraTo runs again.
            refreshMapAndPrice();
        } else {
            showToast("获取地址失败");
        }
    }

    /**
     * 根据地址获取对应的经纬度坐标
     *
     * @param geocodeResult
     * @param resultCode
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int resultCode) {
        // Result of a geocodeAirport query. The first match is reverse-geocoded so that
        // onRegeocodeSearched stores it in the mode's terminal field, and the camera is moved onto
        // it.
        if (resultCode == AMapException.CODE_AMAP_SUCCESS
                && geocodeResult != null && geocodeResult.getGeocodeAddressList() != null && !geocodeResult.getGeocodeAddressList().isEmpty()) {
            GeocodeAddress geocodeAddress = geocodeResult.getGeocodeAddressList().get(0);
            LatLng latLng = new LatLng(geocodeAddress.getLatLonPoint().getLatitude(), geocodeAddress.getLatLonPoint().getLongitude());
            LatLonPoint latLonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
            RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
            geocodeSearch.getFromLocationAsyn(query);
            moveCameraTo(latLng);
        } else {
            showToast("获取地址失败");
        }
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mMapView != null)
            mMapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mMapView != null)
            mMapView.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mMapView != null)
            mMapView.onDestroy();
        // Stops driver-order events once the screen is gone, so the handler cannot start
        // activities from a destroyed context.
        if (orderSubscription != null && !orderSubscription.isUnsubscribed()) {
            orderSubscription.unsubscribe();
        }
    }
    //  ========================== 地图相关设置 end ===============================


    //  ========================== 触发事件 start ===============================
    @OnClick({R.id.car_rental_switch_didi_btn, R.id.car_rental_switch_huoli_btn,
            R.id.car_rental_airport_pickup_tv, R.id.car_rental_airport_drop_off_tv,
            R.id.car_rental_didi_layout, R.id.car_rental_huoli_depart_time_tv, R.id.car_rental_flight_layout,
            R.id.car_rental_depart_address_tv, R.id.car_rental_destination_address_tv, R.id.car_rental_relocation_iv,
            R.id.car_rental_car_type_layout, R.id.car_rental_passenger_layout, R.id.car_rental_price_layout,
            R.id.car_rental_expand_iv, R.id.car_rental_huoli_expand_iv, R.id.car_rental_confirm_btn,
             R.id.imm_car_safety_iv})
    public void onViewClicked(View view) {
        // After a scheduled order has been sent with no approval flow, orderReceived is true and
        // every button on this screen does nothing.
        if(orderReceived) return;
        switch (view.getId()) {
            case R.id.car_rental_switch_didi_btn:
                setRentalMode(RentalMode.DIDI_CAR);
                break;
            case R.id.car_rental_switch_huoli_btn:
                // Switching to the airport tab restores whichever airport sub-mode is currently
                // selected.
                setRentalMode(airportPickupTv.isSelected() ? RentalMode.HUOLI_PICK_UP : RentalMode.HUOLI_DROP_OFF);
                break;
            case R.id.car_rental_airport_pickup_tv:
                airportPickupTv.setSelected(true);
                airportDropOffTv.setSelected(false);
                setRentalMode(RentalMode.HUOLI_PICK_UP);
                break;
            case R.id.car_rental_airport_drop_off_tv:
                airportPickupTv.setSelected(false);
                airportDropOffTv.setSelected(true);
                setRentalMode(RentalMode.HUOLI_DROP_OFF);
                break;
            case R.id.car_rental_flight_layout:
            {
                Date date;
                // Flight selection exists only in the airport modes; the mode's current time is
                // passed as the initial date. In DIDI_CAR the click is ignored.
                if (rentalMode == RentalMode.HUOLI_PICK_UP) {
                    date = pickupDate;
                } else if (rentalMode == RentalMode.HUOLI_DROP_OFF) {
                    date = dropoffDate;
                } else {
                    return;
                }
                FlightInfoActivity.start(this, date, requestCodeFlight, "extra_flight_info");
            }
            break;
            case R.id.car_rental_huoli_depart_time_tv:
                showTimePicker();
                break;
            case R.id.car_rental_didi_layout:
                showTimeWheel();
                break;
            case R.id.car_rental_depart_address_tv://出发地点
                // The address picker gets the mode's city and city type, and the request code
                // tells onActivityResult which end to fill.
                if (rentalMode == RentalMode.HUOLI_PICK_UP) {
                    GetAddressActivity.start(this, "001", pickupCity, huoliCityType, requestCodeDepart);
                } else if (rentalMode == RentalMode.HUOLI_DROP_OFF) {
                    GetAddressActivity.start(this, "001", dropoffCity, huoliCityType, requestCodeDepart);
                } else if (rentalMode == RentalMode.DIDI_CAR) {
                    GetAddressActivity.start(this, "001", didiCity, didiCityType, requestCodeDepart);
                }
                break;
            case R.id.car_rental_destination_address_tv://到达地点
                if (rentalMode == RentalMode.HUOLI_PICK_UP) {
                    GetAddressActivity.start(this, "001", pickupCity, huoliCityType, requestCodeArrive);
                } else if (rentalMode == RentalMode.HUOLI_DROP_OFF) {
                    GetAddressActivity.start(this, "001", dropoffCity, huoliCityType, requestCodeArrive);
                } else if (rentalMode == RentalMode.DIDI_CAR) {
                    GetAddressActivity.start(this, "001", didiCity, didiCityType, requestCodeArrive);
                }
                break;
            case R.id.car_rental_relocation_iv: // 定位
                startLocating();
                break;
            case R.id.car_rental_car_type_layout: // 用车类型
                showCarLevelDialog();
                break;
            case R.id.car_rental_passenger_layout: // 乘车人
            {
                // The current passenger is passed along so the picker can show it as selected.
                if (passenger != null) {
                    Intent intent = new Intent();
                    intent.putExtra("selectPassenger", passenger);
                    goActivityForResult(TaxiPassengerActivity.class, intent, requestCodePassenger);
                } else {
                    goActivityForResult(TaxiPassengerActivity.class, requestCodePassenger);
                }
            }
            break;
            case R.id.car_rental_expand_iv:
                // The two expand buttons toggle the same address layout; each updates only its own
                // arrow icon.
                if (addressLayout.isShown()) {
                    addressLayout.setVisibility(View.GONE);
                    expandIv.setImageResource(R.mipmap.a00_04_xs);
                } else {
                    addressLayout.setVisibility(View.VISIBLE);
                    expandIv.setImageResource(R.mipmap.a00_04_xx);
                }
                break;
            case R.id.car_rental_huoli_expand_iv:
                if (addressLayout.isShown()) {
                    addressLayout.setVisibility(View.GONE);
                    huoliExpandIv.setImageResource(R.mipmap.a00_04_xs);
                } else {
                    addressLayout.setVisibility(View.VISIBLE);
                    huoliExpandIv.setImageResource(R.mipmap.a00_04_xx);
                }
                break;
            case R.id.car_rental_price_layout:
            {
                AddressBean departureAddress;
                AddressBean arrivalAddress;
                Date time;
                // Picks the mode's addresses and time for the price detail dialog. In practice one
                // of the three branches always matches.
                if (rentalMode == RentalMode.DIDI_CAR) {
                    departureAddress = departAddress;
                    arrivalAddress = arriveAddress;
                    time = departDate;
                } else if (rentalMode == RentalMode.HUOLI_PICK_UP) {
                    departureAddress = pickupAddress;
                    arrivalAddress = pickupArrivalAddress;
                    time = pickupDate;
                } else if (rentalMode == RentalMode.HUOLI_DROP_OFF) {
                    departureAddress = dropoffDepartAddress;
                    arrivalAddress = dropoffArrivalAddress;
                    time = dropoffDate;
                } else {
                    return;
                }
                queryPrice(departureAddress, arrivalAddress, time);
            }
            break;
            case R.id.car_rental_confirm_btn:		 // 确认提交
                // Nothing is sent unless validation passes. buildRequest must run before the
                // holder is filled, because setBookData reads requestJson and requestParams.
                if (validateOrder()) {
                    buildRequest();
                    bookHolder = CarBookHolder.getInstance();
                    bookHolder.setActivity(this);
                    // The extra JSON is built with empty over-standard fields, so it carries no
                    // standard flag or memo at this point.
                    bookHolder.setBookData(requestJson,requestParams,routeId,isNowDeparture,rentalMode, JsonUtils.mapToJson(buildRequestMap("","")));
                    bookHolder.setTripInfo(departAddress,arriveAddress,didiCity,safetyConvoyList, passenger);
                    // bookHolder is set just above, and checkOverStandard depends on it.
                    checkOverStandard(requestJson,"003","003");
                }
                break;
            case R.id.imm_car_safety_iv:// 安全中心
                showSafetyCenter();
                break;
        }
    }

    /**
     * Queries the passenger phone's service status. Status "1" opens the banH5Url page. Otherwise,
     * if either the record or the video permission status is "0", the recordAuthorize page opens;
     * if neither is "0", the flow goes on to the over-standard check. Failures and errors do
     * nothing here.
     */
    private void openAuthWeb(){
        loadDialog.show();
        ApiManager.getOrgService().queryPassengerPhoneStatus(passenger.getMobile())
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<Map<String,String>>() {
                    @Override
                    public void onSuccess(Map<String,String> hieFlow) {
                        handleAuthResult(hieFlow);
                    }

                    public void handleAuthResult(Map<String,String> hieFlow) {
                        if(hieFlow != null && !hieFlow.isEmpty()){
                            // 是否开通服务
                            if("1".equals(hieFlow.get("status"))){
                                // 开通直接打开H5页面
                                String ban = hieFlow.get("banH5Url");
                                WebActivity.start(CarRentalActivity.this,ban,bookHolder);
                            }else{
                                // 录音、录像授权状态，0为未授权
                                String reportAuthStatus = hieFlow.get("recordPermissionStatus");
                                String videoAuthStatus = hieFlow.get("videoPermissionStatus");
                                if("0".equals(reportAuthStatus) || "0".equals(videoAuthStatus)){
                                    String reportly = StrUtils.toSafeString(hieFlow.get("recordAuthorize"));
                                    WebActivity.start(CarRentalActivity.this,reportly,bookHolder);
                                }else{
                                    checkOverStandard(requestJson,"003","003");
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailed(int code, String error) {

                    }

                    @Override
                    public void onError(int code, Throwable throwable) {

                    }
                }));
    }

    /**
     * Fetches the convoy list only while the cache is empty and keeps a non-empty result. Later
     * taps reuse the cache. The lookup uses didiCity's code whatever the mode is.
     */
    private void showSafetyCenter() {
        if (safetyConvoyList.isEmpty()) {
            ApiManager.getOrgService().getSafetyConvoy(didiCity.getCityCode(), passenger.getMobile(), "").compose(new BaseDataTransformer<>())
                    .subscribe(getSubscriber(new ApiCallback<List<SafetyConvoyBean>>() {
                        @Override
                        public void onSuccess(List<SafetyConvoyBean> beanList) {
                            handleSafetyBeans(beanList);
                        }

                        public void handleSafetyBeans(List<SafetyConvoyBean> beanList) {
                            if (beanList == null || beanList.isEmpty()) return;
                            safetyConvoyList.addAll(beanList);
                            openSafetyLinks(beanList);
                        }

                        @Override
                        public void onFailed(int code, String error) {

                        }

                        @Override
                        public void onError(int code, Throwable throwable) {

                        }
                    }));
        } else {
            openSafetyLinks(safetyConvoyList);
        }
    }

    /**
     * Opens a web page for each entry whose type is "safety_center", so several matching entries
     * open several pages.
     */
    private void openSafetyLinks(List<SafetyConvoyBean> beanList) {
        for (SafetyConvoyBean bean : beanList) {
            if ("safety_center".equals(bean.getType())) {
                WebActivity.startWithState(this, bean.getUrl(), "", "");
            }
        }
    }

    /**
     * Delegates to the holder. It must only be called after the confirm branch has created and
     * filled bookHolder.
     */
    public void checkOverStandard(String json,String flowOldCode,String flowOldDesc) {
        bookHolder.checkOverStandard(json,flowOldCode,flowOldDesc);
    }

    /**
     * 显示超标事由弹窗 *
     */
    private void showOverStandardDialog() {
        // The input is read in cancelDialogAction, the listener that setCancelListener wires to
        // the OverView. The reason must be non-empty and at most 100 characters; for example, 101
        // characters are rejected with a toast.
        BaseCommonDialog baseCommonDialog = new BaseCommonDialog(this);
        baseCommonDialog.show();
        baseCommonDialog.showTitle("超标事由");
        baseCommonDialog.setText("超标事由", "取消", "确定");
        OverView overView = new OverView(this, "超标事由");
        baseCommonDialog.showSpecialLayout(overView);
        baseCommonDialog.setSureListener(null, false);
        baseCommonDialog.setCancelListener(overView, true);
        baseCommonDialog.setCommonDialogListener(new BaseCommonDialog.CommonDialogListener() {
            @Override
            public void cancelDialogAction(Object object) {
                String str = StrUtils.objectToString(object);
                if ("".equals(str)) {
                    ToastUtils.showShort("请输入超标事由");
                    return;
                }
                if (str.length() > 100) {
                    ToastUtils.showShort("输入文字超过100");
                    return;
                }
                // Writes the memo and flag "001" into the single request map and re-serializes
                // requestJson, so the next submission carries them.
                String standardFlag = "001";
                if (requestParams != null && !requestParams.isEmpty()) {
                    Map<String, String> map = requestParams.get(0);
                    map.put("standardMemo", str);
                    map.put("standardFlag", standardFlag);
                    requestJson = JsonUtils.toJson(requestParams);
                }
                // With a routeId the node is saved into that trip directly. Otherwise
                // trip-relation checking decides the path.
                if (!TextUtils.isEmpty(routeId)) {
                    submitRoute();
                } else {
                    checkAndSubmit(standardFlag, str);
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
        // Cancelled or failed pickers change nothing.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            // The departure result goes to departAddress in DIDI_CAR, to dropoffDepartAddress in
            // drop-off and to pickupAddress otherwise. Each write is followed by a re-price.
            case requestCodeDepart:
                if (rentalMode == RentalMode.DIDI_CAR) {
                    departAddress = data.getParcelableExtra("extra_address");
                    departurePlaceTv.setText(departAddress.getDisplayname());
                } else if (rentalMode == RentalMode.HUOLI_DROP_OFF) {
                    dropoffDepartAddress = data.getParcelableExtra("extra_address");
                    departurePlaceTv.setText(dropoffDepartAddress.getDisplayname());
                } else {
                    pickupAddress = data.getParcelableExtra("extra_address");
                    departurePlaceTv.setText(pickupAddress.getDisplayname());
                }
                refreshMapAndPrice();
                break;
            case requestCodeArrive:
                if (rentalMode == RentalMode.DIDI_CAR) {
                    arriveAddress = data.getParcelableExtra("extra_address");
                    arrivalPlaceTv.setText(arriveAddress.getDisplayname());
                } else if (rentalMode == RentalMode.HUOLI_PICK_UP) {
                    pickupArrivalAddress = data.getParcelableExtra("extra_address");
                    arrivalPlaceTv.setText(pickupArrivalAddress.getDisplayname());
                } else {
                    dropoffArrivalAddress = data.getParcelableExtra("extra_address");
                    arrivalPlaceTv.setText(dropoffArrivalAddress.getDisplayname());
                }
                refreshMapAndPrice();
                break;
            case requestCodePassenger:// 乘车人
                // Replaces the passenger with the picker's choice and updates only its name on
                // screen.
                passenger  = data.getParcelableExtra("extra_passenger");
                passengerTv.setText(passenger.getName());
                break;
            case requestCodeFlight:// 航班信息
                // Flight results go through onFlightSelected, which resets the mode's airport
                // addresses before geocoding the new terminal.
                FlightInfoBean flightInfoBean = data.getParcelableExtra("extra_flight_info");
                onFlightSelected(flightInfoBean);
        }
    }
    //  ========================== 触发事件 end ===============================

    //  ========================== 时间设置 start ===============================

    /**
     * 滚轮时间选择
     */
    private void showTimeWheel() {
        // Created once. The start date is applied only at creation, so later openings show the
        // dialog's own last state rather than departDate.
        if (timeWheelDialog == null) {
            timeWheelDialog = new TimeWheelDialog(this);
            if (departDate != null) timeWheelDialog.setDate(departDate);
            timeWheelDialog.setListener(new TimeSelectListener());
        }
        timeWheelDialog.show();
    }

    class TimeSelectListener implements TimeWheelDialog.WheelTimeListener {
        @Override
        public void onTimeSelected(boolean isNow, Date date) {
            // The selected instant replaces departDate in both cases. departureType follows isNow:
            // "0" for now, "1" for a chosen time.
            isNowDeparture = isNow;
            departDate = date;
            if (isNowDeparture) {
                departTimeTv.setText("现在");
                departureType = "0";
            } else {
                departureType = "1";
                String departTimeText = TripDateUtils.formatDayLabel(departDate) + "\t" + DateUtils.formatDate(departDate,"HH:mm");
                departTimeTv.setText(departTimeText);
            }
            // A new time can change the estimate, so the price is requested again.
            refreshMapAndPrice();
        }
    }

    /**
     * 年月日选择器
     */
    public void showTimePicker() {
        // Pickup mode offers an offset after landing. Every other mode opens a full date scroller
        // that starts from the time already shown.
        if (rentalMode == RentalMode.HUOLI_PICK_UP) {
            HuoliCarTimeDialog dialog = new HuoliCarTimeDialog(this);
            dialog.setAfterArrival(rentalMode == RentalMode.HUOLI_PICK_UP);
            dialog.setListener(new HuoliCarTimeDialog.HuoliTimeListener() {
                @Override
                public void onTimeConfirmed(boolean isAfterArrival, int minutes) {
                    // isAfterArrival true stores minutes into pickupDelayMinutes; otherwise the
                    // value is stored in dropoffAdvanceHours. updateFlightTime then recomputes the
                    // date and the label from the flight's planned time.
                    if (isAfterArrival) {
                        pickupDelayMinutes = minutes;
                    } else {
                        dropoffAdvanceHours = minutes;
                    }
                    updateFlightTime();
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else {
            // With empty text the picker starts at the current time. Otherwise the shown text is
            // parsed back with the same pattern DateSetHandler writes.
            long selectedMillis = TextUtils.isEmpty(huoliTimeTv.getText()) ? System.currentTimeMillis() : DateUtils.parseDateWithPattern(huoliTimeTv.getText().toString(), "yyyy-MM-dd HH:mm").getTime();
            long minMillis = System.currentTimeMillis() - MAX_PAST_MILLIS;
            long maxMillis = System.currentTimeMillis() + MAX_FUTURE_MILLIS;
            DateScrollerDialog.Builder builder = new DateScrollerDialog.Builder()
                    .setType(Type.MONTH_DAY_HOUR_MIN)
                    .setMinMilliseconds(minMillis)
                    .setMaxMilliseconds(maxMillis)
                    .setCurMilliseconds(selectedMillis)
                    .setCallback(new DateSetHandler());
            builder.setType(Type.MONTH_DAY_HOUR_MIN)
                    .setDisplayTitleYear(true);
            DateScrollerDialog dateScrollerDialog = builder.build();
            // Nothing is shown if the builder returns no dialog. The isAdded check keeps the same
            // fragment from being shown twice.
            if (dateScrollerDialog == null) return;
            if (!dateScrollerDialog.isAdded()) dateScrollerDialog.show(getSupportFragmentManager(), "year_month_day");
        }
    }

    /**
     * 选择接送机时间的监听
     */
    class DateSetHandler implements OnDateSetListener {
        @Override
        public void onDateSet(DateScrollerDialog dialog, long millseconds) {
            // Only the label is updated here. dropoffDate is neither parsed nor recalculated from
            // the choice.
            String timeText = DateUtils.formatMillis(millseconds, "yyyy-MM-dd HH:mm");
            huoliTimeTv.setText(timeText);
        }
    }

    //  ========================== 时间设置 end ===============================

    //  ========================== 航站楼 start ===============================

    /**
     * 重置车辆类型
     * 飞机用车重置为舒适
     */
    private void resetCarLevelIfNeeded() {
        // Only level "600" is touched. The airport level list does not offer it, so outside
        // DIDI_CAR it becomes "100" (舒适); in DIDI_CAR it is kept.
        if ("600".equals(carLevel)) {
            if (rentalMode == RentalMode.DIDI_CAR) {
                carLevel = "600";
                carTypeTv.setText("快车");
            } else {
                carLevel = "100";
                carTypeTv.setText("舒适");
            }
        }
    }

    /**
     * 设置用车方式
     *
     * @param mode
     */
    private void setRentalMode(RentalMode mode) {
        // Re-selecting the current mode is ignored, so fields and the map are not reset. On a real
        // change the address texts are cleared, the price area collapses, and the new mode's saved
        // texts, hints and addresses are restored.
        if(mode == rentalMode) return;
        rentalMode = mode;
        addressLayout.setVisibility(View.VISIBLE);// 展开地址
        departurePlaceTv.setText("");
        arrivalPlaceTv.setText("");
        expandableLayout.setVisibility(View.GONE);// 折叠价格信息
        if (rentalMode == RentalMode.DIDI_CAR) {
            resetCarLevelIfNeeded();
            switchDidiBtn.setSelected(true);
            switchHuoliBtn.setSelected(false);
            didiLayout.setVisibility(View.VISIBLE);
            huoliLayout.setVisibility(View.GONE);
            departurePlaceTv.setText(departAddress != null ? departAddress.getDisplayname() : "");
            arrivalPlaceTv.setText(arriveAddress != null ? arriveAddress.getDisplayname() : "");
            refreshMapAndPrice();
        } else {
            resetCarLevelIfNeeded();
            switchDidiBtn.setSelected(false);
            switchHuoliBtn.setSelected(true);
            didiLayout.setVisibility(View.GONE);
            huoliLayout.setVisibility(View.VISIBLE);
            if (rentalMode == RentalMode.HUOLI_PICK_UP) {
                departurePlaceTv.setHint("飞机抵达航站楼名称");
                arrivalPlaceTv.setHint("您要去哪儿");
                if (pickupFlight != null) filghtNumberTv.setText(pickupFlight.getFlightNo());
                filghtInfoTv.setText(pickupFlightText);
                huoliTimeTv.setText(TextUtils.isEmpty(pickupTimeText) ? "飞机抵达后15分钟" : pickupTimeText);
                departurePlaceTv.setText(pickupAddress != null ? pickupAddress.getDisplayname() : "");
                arrivalPlaceTv.setText(pickupArrivalAddress != null ? pickupArrivalAddress.getDisplayname() : "");
                // When the destination is still empty but a flight is known, the terminal is
                // geocoded again; its reverse-geocode result ends in a re-price. Otherwise
                // re-pricing happens directly.
                if (pickupArrivalAddress == null && pickupFlight != null) {
                    geocodeAirport(rentalMode,pickupAirport,pickupFlight,pickupCity);
                } else {
                    refreshMapAndPrice();
                }
            } else {
                departurePlaceTv.setHint("您的出发地");
                arrivalPlaceTv.setHint("飞机出发航站楼名称");
                if (dropoffFlight != null) filghtNumberTv.setText(dropoffFlight.getFlightNo());
                filghtInfoTv.setText(dropoffFlightText);
                // In drop-off mode the cached text is shown as is, even when it is null.
                huoliTimeTv.setText(dropoffTimeText);
                departurePlaceTv.setText(dropoffDepartAddress != null ? dropoffDepartAddress.getDisplayname() : "");
                arrivalPlaceTv.setText(dropoffArrivalAddress != null ? dropoffArrivalAddress.getDisplayname() : "");
                if (dropoffDepartAddress == null && dropoffFlight != null) {
                    geocodeAirport(rentalMode,dropoffAirport,dropoffFlight,dropoffCity);
                } else {
                    refreshMapAndPrice();
                }
            }
        }
    }

    /**
     * 接送机地址查询
     * @param rentalMode
     * @param airport
     * @param flight
     * @param city
     */
    private void geocodeAirport(RentalMode rentalMode,HuoliAirportBean airport,FlightInfoBean flight,CityBean city){
        // Builds a place query from the airport name, the flight's terminal and "航站楼". For
        // example, name "A" with terminal "T2" gives "AT2航站楼". Pickup uses the arrival terminal
        // getter, drop-off the departure terminal getter.
        if(airport == null) return;
        if(flight == null) return;

        StringBuilder airportName = new StringBuilder();
        if(airport != null){
            airportName.append(airport.getAriPortName());
        }
        if(rentalMode == RentalMode.HUOLI_PICK_UP){ // 查询到达航站楼地址
            String flightTerminal = flight.getFlightTerminal();
            if (!TextUtils.isEmpty(flightTerminal)) {
                airportName.append(flightTerminal);
                airportName.append("航站楼");
            }
            // A null city searches with an empty city name. For the one city name checked below,
            // another city name is used for the query instead.
            String cityName = city == null ? "" : city.getEnCityName();
            // 根据机场城市名查找
            if(cityName.equals("西安")){
                cityName = "咸阳";
            }
            GeocodeQuery query = new GeocodeQuery(airportName.toString(), cityName);
            // The result comes back asynchronously in onGeocodeSearched, which moves the map and
            // fills the mode's terminal address.
            geocodeSearch.getFromLocationNameAsyn(query);
        } else if (rentalMode == RentalMode.HUOLI_DROP_OFF) {
            String flightHTerminal = flight.getFlightHTerminal();
            if (!TextUtils.isEmpty(flightHTerminal)) {
                airportName.append(flightHTerminal);
                airportName.append("航站楼");
            }
            String cityName = city == null ? "" : city.getEnCityName();
            if(cityName.equals("西安")){
                cityName = "咸阳";
            }
            GeocodeQuery query = new GeocodeQuery(airportName.toString(), cityName);
            geocodeSearch.getFromLocationNameAsyn(query);
        }
    }
    //  ========================== 航站楼 end ===============================


    private void loadCarConfig() {
        // When the config value is "001", huoliCityType is set to CAR_HUQ. Any other value, an
        // empty result or a failure leaves it as it was.
        ApiManager.getOrgService().queryCarComconfig().compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<Map<String,String>>() {
                    @Override
                    public void onSuccess(Map<String,String> result) {
                        handleCarConfig(result);
                    }

                    public void handleCarConfig(Map<String,String> result) {
                        if(result == null || result.isEmpty()){
                            return;
                        }
                        String carConifg = StrUtils.toSafeString(result.get("carConfig"));
                        if("001".equals(carConifg)){
                            huoliCityType = CityType.CAR_HUQ;
                        }
                    }

                    @Override
                    public void onFailed(int code, String error) {

                    }

                    @Override
                    public void onError(int code, Throwable throwable) {

                    }
                }));
    }


    //  ========================== 车辆类型 start ===============================

    private void showCarLevelDialog() {
        // DIDI_CAR offers four levels including 快车 ("600"); the airport modes offer three.
        // Positions map to codes as in the cases, and each choice re-prices.
        if (rentalMode == RentalMode.DIDI_CAR) {
            SingleSelectDialog dialog = new SingleSelectDialog(this, "快车", "舒适", "商务", "豪华");
            dialog.setSelectListener(new SingleSelectListener() {
                @Override
                public void onDialogSelect(int position, String content) {
                    switch (position) {
                        case 0:
                            carLevel = "600";
                            carTypeTv.setText("快车");
                            break;
                        case 1:
                            carLevel = "100";
                            carTypeTv.setText("舒适");
                            break;
                        case 2:
                            carLevel = "400";
                            carTypeTv.setText("商务");
                            break;
                        case 3:
                            carLevel = "200";
                            carTypeTv.setText("豪华");
                            break;
                    }
                    refreshMapAndPrice();
                }

            });
            dialog.show();
        } else {
            SingleSelectDialog dialog = new SingleSelectDialog(this, "舒适", "商务", "豪华");
            dialog.setSelectListener(new SingleSelectListener() {
                @Override
                public void onDialogSelect(int position, String content) {
                    switch (position) {
                        case 0:
                            carLevel = "100";
                            carTypeTv.setText("舒适");
                            break;
                        case 1:
                            carLevel = "400";
                            carTypeTv.setText("商务");
                            break;
                        case 2:
                            carLevel = "200";
                            carTypeTv.setText("豪华");
                            break;
                    }
                    refreshMapAndPrice();
                }
            });
            dialog.show();
        }
    }
    //  ========================== 车辆类型 end ===============================

    private void queryPrice(AddressBean departAddress, AddressBean arriveAddress, Date date) {
        // If a priced estimate with details is already held, it is shown without a request.
        // Otherwise a request is made, sending "301" as the product type for level "600" and "201"
        // for every other level.
        if (priceInfo == null || priceInfo.getPriceDetail() == null) {
            loadDialog.show();
            ApiManager.getOrgService().getPriceCouponInfo("11000005633", departAddress.getLat(), departAddress.getLng(), arriveAddress.getLat(), arriveAddress.getLng(), "soso", carLevel, carLevel.equals("600") ? "301" : "201", String.valueOf(didiCity.getCityCode()), departureType, DateUtils.formatDate(date, "yyyy-MM-dd HH:mm:ss"), null, null)
                    .compose(new BaseDataTransformer<>())
                    .subscribe(getSubscriber(new ApiCallback<PriceCouponInfo>() {
                        @Override
                        public void onSuccess(PriceCouponInfo price) {
                            handlePriceDetail(price);
                        }

                        public void handlePriceDetail(PriceCouponInfo price) {
                            if (price == null) return;
                            final BaseCommonDialog baseCommonDialog = new BaseCommonDialog(CarRentalActivity.this);
                            baseCommonDialog.show();
                            baseCommonDialog.hideOperaBtn();
                            CarPriceView carPriceView = new CarPriceView(CarRentalActivity.this);
                            baseCommonDialog.showSpecialLayout(carPriceView);
                            // The total price is copied into the detail object before binding, so
                            // the price view shows it with the breakdown.
                            price.getPriceDetail().setPrice(price.getPrice());
                            carPriceView.setPriceDetail(price.getPriceDetail());
                            carPriceView.closeIv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    baseCommonDialog.dismiss();
                                }
                            });
                        }

                        @Override
                        public void onFailed(int code, String error) {

                        }

                        @Override
                        public void onError(int code, Throwable throwable) {

                        }
                    }));
        } else {
            final BaseCommonDialog baseCommonDialog = new BaseCommonDialog(CarRentalActivity.this);
            baseCommonDialog.show();
            baseCommonDialog.hideOperaBtn();
            CarPriceView carPriceView = new CarPriceView(CarRentalActivity.this);
            baseCommonDialog.showSpecialLayout(carPriceView);
            priceInfo.getPriceDetail().setPrice(priceInfo.getPrice());
            carPriceView.setPriceDetail(priceInfo.getPriceDetail());
            carPriceView.closeIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    baseCommonDialog.dismiss();
                }
            });
        }
    }

    /**
     * 显示即时用车提示框
     *
     * @param standardFlag 超标标识
     * @param standardMemo 超标事由
     */
    private void showImmediateDialog(final String standardFlag, final String standardMemo) {
        // Created once and reused; its listener keeps the standard flag and memo given on the
        // first call. Not relevant continues to the approval-flow check; relevant opens the
        // relation list in mode "0" and closes this screen.
        if (immediateCarDialog == null) {
            immediateCarDialog = new ImmediatelyUseCarDialog(this);
            immediateCarDialog.setListener(new ImmediatelyUseCarDialog.UseCarChoiceListener() {
                @Override
                public void onNotRelevant() {
                    checkFlowAndSubmit(standardFlag, standardMemo);
                }

                @Override
                public void onRelevant() {
                    RelevanceRouteActivity.startForCar(CarRentalActivity.this, requestJson, "0");
                    finish();
                }
            });
        }
        immediateCarDialog.show();
    }

    /**
     * 显示关联弹窗 *
     */
    private void showRelevanceDialog() {
        // Choosing an existing trip opens the relation list in mode "1" and closes this screen.
        // Creating a new one saves this car request as a new trip node.
        if (relevanceDialog == null) {
            relevanceDialog = new RelevanceRouteDialog(this);
            relevanceDialog.setListener(new RelevanceRouteDialog.ClickListener() {
                @Override
                public void onExistClick() {
                    RelevanceRouteActivity.startForCar(CarRentalActivity.this, requestJson, "1");
                    finish();
                }

                @Override
                public void onCreateClick() {
                    submitRoute();
                }
            });
        }
        relevanceDialog.show();
    }

    /**
     * 构建用车参数
     */
    private void buildRequest() {
        // The order flag is "0" only for a DIDI_CAR ride starting now; every airport order and
        // every scheduled ride sends "1".
        String flag = "1";
        if (isNowDeparture && rentalMode == RentalMode.DIDI_CAR) { // 滴滴且是现在出发才标识，否则一律为预订用车
            flag = "0";
        }
        // productType  301快车、201其他（舒适等）
        String productType = carLevel.equals("600") ? "301" : "201";

        // 更新参数集
        requestParams = new ArrayList<>();
        // 参数集
        CityBean city = null;
        // The per-mode address, city and time picks mirror refreshMapAndPrice, so the request
        // prices and books the same points.
        AddressBean departure = null;
        AddressBean arrival = null;
        Date time = null;
        if (rentalMode == RentalMode.DIDI_CAR) {
            city = didiCity;
            departure = departAddress;
            arrival = arriveAddress;
            time = departDate;
        } else if (rentalMode == RentalMode.HUOLI_PICK_UP) {
            city = pickupCity;
            departure = pickupAddress;
            arrival = pickupArrivalAddress;
            time = pickupDate;
        } else {
            city = dropoffCity;
            departure = dropoffDepartAddress;
            arrival = dropoffArrivalAddress;
            time = dropoffDate;
        }
        // A routeId of "EMPAY_ROUTE" or an empty one is sent as an empty trip id. The drop-off
        // flight is used in drop-off mode; every other mode passes pickupFlight, which may be
        // null.
        Map<String, String> map = TripOrderParams.buildCarParams(flag, productType, passenger, city,
                departure, carLevel, priceInfo.getDynamicMd5(), priceInfo.getPrice(), arrival, time,
                "EMPAY_ROUTE".equals(routeId) || TextUtils.isEmpty(routeId) ? "" : routeId,
                rentalMode, rentalMode == RentalMode.HUOLI_DROP_OFF ? dropoffFlight : pickupFlight, priceInfo != null ? priceInfo.getPriceDetail() : null);
        requestParams.add(map);
        // requestParams always ends up with one element, and requestJson is its JSON array.
        requestJson = JsonUtils.toJson(requestParams);
    }

    /**
     * Same selection as buildRequest, but departureType is passed as the first argument instead of
     * the computed flag, and the over-standard fields are added. For example, in pickup mode with
     * departureType "0", buildRequest sends "1" while this sends "0".
     */
    private Map<String, String> buildRequestMap(String standardFlag,String standardMemo) {
        // productType  301快车、201其他（舒适等）
        String productType = carLevel.equals("600") ? "301" : "201";

        // 参数集
        CityBean city = null;
        AddressBean departure = null;
        AddressBean arrival = null;
        Date time = null;
        if (rentalMode == RentalMode.DIDI_CAR) {
            city = didiCity;
            departure = departAddress;
            arrival = arriveAddress;
            time = departDate;
        } else if (rentalMode == RentalMode.HUOLI_PICK_UP) {
            city = pickupCity;
            departure = pickupAddress;
            arrival = pickupArrivalAddress;
            time = pickupDate;
        } else {
            city = dropoffCity;
            departure = dropoffDepartAddress;
            arrival = dropoffArrivalAddress;
            time = dropoffDate;
        }
        Map<String, String> map = TripOrderParams.buildCarParams(departureType, productType, passenger, city,
                departure, carLevel, priceInfo.getDynamicMd5(), priceInfo.getPrice(), arrival, time,
                "EMPAY_ROUTE".equals(routeId) || TextUtils.isEmpty(routeId) ? "" : routeId,
                rentalMode, rentalMode == RentalMode.HUOLI_DROP_OFF ? dropoffFlight : pickupFlight, priceInfo != null ? priceInfo.getPriceDetail() : null);
        // Blank inputs become empty strings, so both keys are always present in the map.
        map.put("standardFlag",!TextUtils.isEmpty(standardFlag) ? standardFlag : "");
        map.put("standardMemo",!TextUtils.isEmpty(standardMemo) ? standardMemo : "");
        return map;
    }

    /**
     * 提交用车请求
     */
    private void submitOrder(String standardFlag, String standardMemo,boolean isHieFlow) {
        // Sends a standalone order built from current state with the given over-standard data.
        // isHieFlow comes from checkFlowAndSubmit and decides which screen follows a scheduled
        // order.
        loadDialog.show();
        ApiManager.getOrgService().saveWithoutTripNode(JsonUtils.toJson(buildRequestMap(standardFlag,standardMemo))) // 包含超标信息及行程信息
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<Map<String, Object>>() {
                    @Override
                    public void onSuccess(Map<String, Object> result) {
                        handleOrderResult(result);
                    }

                    public void handleOrderResult(Map<String, Object> map) {
                        if (map != null) {
                            // The id is stored before any branch so the RxBus handler can match
                            // the driver event even when no screen change happens here.
                            didiCarId = StrUtils.toSafeString(map.get("id"));
                            // Server error numbers "20051" and "20052" open the page given in
                            // errDescH5 instead of continuing.
                            if ("20051".equals(map.get("dderrorNo")) || "20052".equals(map.get("dderrorNo"))) {
                                WebActivity.start(CarRentalActivity.this, StrUtils.toSafeString(map.get("errDescH5")));
                            } else {
                                // A ride starting now gets the coordinates, city, safety list and
                                // phone added to the result map and goes to the immediate order
                                // detail screen.
                                if (isNowDeparture) {
                                    // 跳转订单详情
                                    map.put("flat", "" + departAddress.getLat());
                                    map.put("flng", "" + departAddress.getLng());
                                    map.put("tlat", "" + arriveAddress.getLat());
                                    map.put("tlng", "" + arriveAddress.getLng());
                                    map.put("city", didiCity.getCityCode());
                                    map.put("cityName", didiCity.getCityName());
                                    map.put("safetyBeans", safetyConvoyList);
                                    map.put("phone", passenger.getMobile());
                                    ImmediatelyCarDetailActivity.start(CarRentalActivity.this, map);
                                    finish();
                                } else {
                                    // A scheduled order with no approval flow stays on this
                                    // screen: clicks are locked and the waiting-for-driver text is
                                    // shown.
                                    if(!isHieFlow){ // 没有流程
                                        orderReceived = true;
                                        receivingOrderTv.setVisibility(View.VISIBLE);
                                    }else{
                                        CarOrderDetailActivity.start(CarRentalActivity.this, didiCarId, "");
                                        finish();
                                    }
                                }
                            }
                        } else {
                            showToast("发送用车请求失败");
                        }
                    }

                    @Override
                    public void onFailed(int code, String error) {

                    }

                    @Override
                    public void onError(int code, Throwable throwable) {

                    }
                }));
    }

    /**
     * 根据是否满足关联条件显示关联弹窗
     *
     * @param standardFlag 超标标识
     * @param standardMemo 超标事由
     */
    private void checkAndSubmit(final String standardFlag, final String standardMemo) {
        // Asks for existing trips of the matching kind ("0" now, "1" scheduled). Existing trips
        // lead to a choice dialog. With none, a DIDI_CAR ride starting now goes straight to
        // submission, and every other case saves a new trip node.
        loadDialog.show();
        // 0:关联现在用车行程 1:关联预订用车行程
        ApiManager.getOrgService().queryTripForRelation(isNowDeparture ? "0" : "1")
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<List<RelationRouteBean>>() {
                    @Override
                    public void onSuccess(List<RelationRouteBean> relationRouteBeans) {
                        handleRelevance(relationRouteBeans);
                    }

                    public void handleRelevance(List<RelationRouteBean> relationRouteBeans) {
                        if (relationRouteBeans != null && !relationRouteBeans.isEmpty()) {
                            if (isNowDeparture && rentalMode == RentalMode.DIDI_CAR) {
                                showImmediateDialog(standardFlag, standardMemo);
                            } else {
                                showRelevanceDialog();
                            }
                        } else {
                            if (isNowDeparture && rentalMode == RentalMode.DIDI_CAR) {
                                checkFlowAndSubmit(standardFlag, standardMemo);
                            } else {
                                submitRoute();
                            }
                        }
                    }

                    @Override
                    public void onFailed(int code, String error) {

                    }

                    @Override
                    public void onError(int code, Throwable throwable) {

                    }
                }));
    }

    /**
     * 提交用车请求
     *
     * @param standardFlag 超标标识
     * @param standardMemo 理由
     */
    private void checkFlowAndSubmit(final String standardFlag, final String standardMemo) {
        // Reads whether an approval flow applies before submitting. For example, hasFlow "000"
        // gives true because "000" ends with "000", while "001" gives false.
        loadDialog.show();
        ApiManager.getOrgService().queryCarHasFlow()
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<Map<String,String>>() {
                    @Override
                    public void onSuccess(Map<String,String> result) {
                        handleFlowResult(result);
                    }

                    public void handleFlowResult(Map<String,String> flow) {// hasFlow为000时表示有流程
                        submitOrder(standardFlag, standardMemo,"000".endsWith(flow.get("hasFlow")));
                    }

                    @Override
                    public void onFailed(int code, String error) {

                    }

                    @Override
                    public void onError(int code, Throwable throwable) {

                    }
                }));
    }

    /**
     * 提交行程
     */
    private void submitRoute() {
        // Saves requestJson as a trip node; "EMPAY_ROUTE" becomes an empty route id.
        showLoadDialog(LoadDialogType.PROCESS);
        String routeIdToPass = "EMPAY_ROUTE".equals(routeId) ? "" : routeId;
        ApiManager.getOrgService().saveTripNode(routeIdToPass, requestJson)
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<Map<String, Object>>() {
                    @Override
                    public void onSuccess(Map<String, Object> map) {
                        handleRouteResult(map);
                    }
                    public void handleRouteResult(Map<String, Object> map) {
                        if (map != null) {
                            // This local id shadows the field, so the check below reads the field
                            // through CarRentalActivity.this.
                            String routeId = StrUtils.toSafeString(map.get("id"));
                            // When this screen was opened for an existing trip and the trip bill
                            // screen is directly below it, that screen is refreshed through RxBus.
                            // Otherwise the bill screen opens for the returned id. This screen
                            // closes either way.
                            if(CarRentalActivity.this.routeId != null
                                    && !CarRentalActivity.this.routeId.equals("")
                                    && ActivityStack.getInstance().isPreviousActivityOf(BillRouteActivity.class)) {
                                RxBus.getInstance().post(new RouteRefreshEvent(routeId));
                            } else {
                                BillRouteActivity.start(CarRentalActivity.this, routeId);
                            }
                            finish();
                        } else {
                            promptDialog.fail();
                        }
                    }

                    @Override
                    public void onFailed(int code, String error) {

                    }

                    @Override
                    public void onError(int code, Throwable throwable) {

                    }
                }));
    }

    /**
     * 验证预订用车请求信息
     *
     * @return 是否验证成功，true 验证成功
     */
    private boolean validateOrder() {
        // Only the first failing check of the current mode is reported, as a toast. Checks run in
        // the order written; for example, a missing flight hides a missing address.
        String error = "";
        if (rentalMode == RentalMode.DIDI_CAR) {
            if (didiCity == null) {
                // A null didiCity yields the past-time message when the chosen time has already
                // passed, otherwise a city-availability message whose wording depends on whether
                // level "600" is selected.
                if (departDate.getTime() < System.currentTimeMillis()) {
                    error = "您的用车时间早于当前时间，请重新输入。";
                } else {
                    error = "600".equals(carLevel) ? "当前城市未开通快车" : "当前城市仅开通快车";
                }
            } else if (departAddress == null) {
                error = "请选择出发地点";
            } else if (arriveAddress == null) {
                error = "请选择目的地";
            } else if (priceInfo == null) {
                error = "价格预估失败，无法预约用车";
            }
        } else if (rentalMode == RentalMode.HUOLI_PICK_UP) {
            if (pickupFlight == null) {
                error = "请选择航班";
            } else if (pickupDate.getTime() < System.currentTimeMillis()){
                error = "您输入的航班时间已过时，请重新输入。";
            } else if (pickupAddress == null) {
                error = "获取到达机场地址失败";
            } else if (pickupArrivalAddress == null) {
                error = "请选择目的地地址";
            } else if (pickupCity == null) {
                error = "600".equals(carLevel) ? "当前城市未开通快车" : "当前城市仅开通快车";
            } else if (priceInfo == null) {
                error = "价格预估失败，无法预约用车";
            }
        } else if (rentalMode == RentalMode.HUOLI_DROP_OFF) {
            if (dropoffFlight == null) {
                error = "请选择航班";
            } else if (dropoffDate.getTime() < System.currentTimeMillis()){
                error = "您的用车时间早于当前时间，请重新输入。";
            } else if (dropoffDepartAddress == null) {
                error = "请选择出发地址";
            } else if (dropoffArrivalAddress == null) {
                error = "获取出发机场地址失败";
            } else if (dropoffCity == null) {
                error = "600".equals(carLevel) ? "当前城市未开通快车" : "当前城市仅开通快车";
            } else if (priceInfo == null) {
                error = "价格预估失败，无法预约用车";
            }
        }
        if (TextUtils.isEmpty(error)) {
            return true;
        } else {
            showToast(error);
            return false;
        }
    }

    //  ========================== 航班信息 start ===============================

    /**
     * 航班选择结果回调
     */
    private void onFlightSelected(FlightInfoBean data) {
        // Picking a flight clears the mode's city and both addresses, finds the airport by the
        // flight's airport code, then resolves the city and geocodes the terminal. Without a
        // matching airport a toast is shown and the fields stay empty.
        if (data == null) return;
        if (rentalMode == RentalMode.HUOLI_PICK_UP) {
            pickupFlight = data;
            pickupCity = null;
            pickupArrivalAddress = null;
            pickupAddress = null;
            departurePlaceTv.setText("");
            arrivalPlaceTv.setText("");
            pickupAirport = queryAirport();
            if (pickupAirport == null) {
                showToast("抱歉，该城市暂未开通接送机服务");
            } else {
                pickupCity = CityDataManager.getInstance().getCityByName(huoliCityType,pickupAirport.getCityName());
                geocodeAirport(rentalMode,pickupAirport,pickupFlight,pickupCity);
            }
        } else if (rentalMode == RentalMode.HUOLI_DROP_OFF) {
            dropoffFlight = data;
            dropoffCity = null;
            dropoffArrivalAddress = null;
            dropoffDepartAddress = null;
            departurePlaceTv.setText("");
            arrivalPlaceTv.setText("");
            dropoffAirport = queryAirport();
            if (dropoffAirport == null) {
                showToast("抱歉，该城市暂未开通接送机服务");
            } else {
                dropoffCity = CityDataManager.getInstance().getCityByName(huoliCityType,dropoffAirport.getCityName());
                geocodeAirport(rentalMode,dropoffAirport,dropoffFlight,dropoffCity);
            }
        }
        // Runs in every case, so the labels and dates follow the new flight even when no airport
        // was found; updateFlightText still returns early without an airport.
        updateFlightText();
        updateFlightTime();
    }

    /**
     * Pickup time is the planned arrival plus pickupDelayMinutes; drop-off time is the planned
     * departure minus dropoffAdvanceHours. Without a flight the current time is the base.
     */
    private void updateFlightTime() {
        if (rentalMode == RentalMode.HUOLI_PICK_UP) {
            Date arrTime;
            arrTime = pickupFlight == null ? DateUtils.now() : DateUtils.parseDateWithPattern(pickupFlight.getFlightArrtimePlan(), "yyyy-MM-dd HH:mm:ss");
            // Example: arrival at 14:00 with the default 15 minutes adds 15 × 60 × 1000 = 900,000
            // ms, giving 14:15. The 1000L literal keeps the product in long arithmetic.
            pickupDate = new Date(arrTime.getTime() + (pickupDelayMinutes * 60 * 1000L));
            pickupTimeText = "飞机抵达后" + pickupDelayMinutes + "分钟";
            huoliTimeTv.setText(pickupTimeText);
        } else if (rentalMode == RentalMode.HUOLI_DROP_OFF) {
            Date departTime;
            departTime = dropoffFlight == null ? DateUtils.now() : DateUtils.parseDateWithPattern(dropoffFlight.getFlightDeptimePlan(), "yyyy-MM-dd HH:mm:ss");
            // Example: departure at 18:00 with the default 3 hours subtracts 3 × 3,600,000 =
            // 10,800,000 ms, giving 15:00.
            dropoffDate = new Date(departTime.getTime() - (dropoffAdvanceHours * 60 * 60 * 1000L));
            dropoffTimeText = DateUtils.formatDate(dropoffDate,"yyyy-MM-dd HH:mm");
            huoliTimeTv.setText(dropoffTimeText);
        }
    }

    /**
     * Fills the airport table from the bundled asset the first time, when the table is empty. It
     * then matches the AriPortSzm column against the flight's arrival code for pickup or departure
     * code for drop-off. greenDAO's unique() returns null when nothing matches and throws when
     * more than one row matches.
     */
    private HuoliAirportBean queryAirport() {
        HuoliAirportBeanDao dao = BaseApplication.getDaoSession().getHuoliAirportBeanDao();
        if (dao.count() == 0) { // 无缓存预加载
            String json = JsonUtils.readAssetFile(BaseApplication.getContext(), "huoli_airport");
            java.lang.reflect.Type type = new TypeToken<ArrayList<HuoliAirportBean>>() {
            }.getType();
            List<HuoliAirportBean> list = new Gson().fromJson(json, type);
            // All rows are inserted in one transaction, so a failure does not leave a partly
            // filled table that would skip seeding next time.
            dao.insertInTx((ArrayList<HuoliAirportBean>) list);
        }
        if (rentalMode == RentalMode.HUOLI_PICK_UP) {
            if (pickupFlight == null) return null;
            return dao.queryBuilder().where(HuoliAirportBeanDao.Properties.AriPortSzm.eq(pickupFlight.getFlightArrcode())).unique();
        } else if (rentalMode == RentalMode.HUOLI_DROP_OFF) {
            if (dropoffFlight == null) return null;
            return dao.queryBuilder().where(HuoliAirportBeanDao.Properties.AriPortSzm.eq(dropoffFlight.getFlightDepcode())).unique();
        }
        return null;
    }

    /**
     * 修改航班文字
     */
    private void updateFlightText() {
        // Builds text such as "MM月dd日 HH:mm 到达 <airport><terminal>航站楼" ("起飞" for drop-off) and
        // caches it for setRentalMode. It returns early, keeping the old text, when the flight or
        // the airport is missing.
        StringBuilder text = new StringBuilder();
        if (rentalMode == RentalMode.HUOLI_PICK_UP) {
            if (pickupFlight == null) return;
            if (pickupAirport == null) return;
            text.append(DateUtils.convertDateList(pickupFlight.getFlightArrtimePlan(), "MM月dd日 HH:mm"))
                    .append(" 到达 ");
            if (pickupAirport != null) {
                text.append(pickupAirport.getAriPortName());
            }
            text.append(pickupFlight.getFlightTerminal() + "航站楼");
            pickupFlightText = text.toString();
            filghtNumberTv.setText(pickupFlight.getFlightNo());
            filghtInfoTv.setText(pickupFlightText);
        } else if (rentalMode == RentalMode.HUOLI_DROP_OFF) {
            if (dropoffFlight == null) return;
            if (dropoffAirport == null) return;
            text.append(DateUtils.convertDateList(dropoffFlight.getFlightDeptimePlan(), "MM月dd日 HH:mm"))
                    .append(" 起飞 ");
            if (dropoffAirport != null) {
                text.append(dropoffAirport.getAriPortName());
            }
            text.append(dropoffFlight.getFlightHTerminal() + "航站楼");
            dropoffFlightText = text.toString();
            filghtNumberTv.setText(dropoffFlight.getFlightNo());
            filghtInfoTv.setText(dropoffFlightText);
        }
    }

    //  ========================== 航班信息 end ===============================

    private void refreshMapAndPrice() {
        AddressBean departure = null;
        AddressBean arrival = null;
        CityBean city = null;
        Date time = null;
        if (rentalMode == RentalMode.DIDI_CAR) {
            if (departAddress != null && arriveAddress != null) {
                drawRoute(departAddress, arriveAddress);
            } else if (departAddress != null) {
                moveCameraTo(new LatLng(departAddress.getLat(), departAddress.getLng()));
            }
            departure = departAddress;
            arrival = arriveAddress;
            city = didiCity;
            time = departDate;
        } else if (rentalMode == RentalMode.HUOLI_PICK_UP) {
            if (pickupAddress != null && pickupArrivalAddress != null) {
                drawRoute(pickupAddress, pickupArrivalAddress);
            } else if (pickupAddress != null) {
                moveCameraTo(new LatLng(pickupAddress.getLat(), pickupAddress.getLng()));
            }
            departure = pickupAddress;
            arrival = pickupArrivalAddress;
            city = pickupCity;
            time = pickupDate;
        } else {
            if (dropoffDepartAddress != null && dropoffArrivalAddress != null) {
                drawRoute(dropoffDepartAddress, dropoffArrivalAddress);
            } else if (dropoffArrivalAddress != null) {
                moveCameraTo(new LatLng(dropoffArrivalAddress.getLat(), dropoffArrivalAddress.getLng()));
            }
            departure = dropoffDepartAddress;
            arrival = dropoffArrivalAddress;
            city = dropoffCity;
            time = dropoffDate;
        }
        requestPrice(departure, arrival, city, time);
    }

    /**
     * 请求价格信息
     *
     * @param departure 出发地址
     * @param arrival   到达地址
     * @param city      用车城市
     * @param time      用车时间
     */
    private void requestPrice(AddressBean departure, AddressBean arrival, CityBean city, Date time) {
        // Any missing input clears the estimate: priceInfo becomes null, the price reads "0.0" and
        // the details collapse, which also makes validateOrder refuse to submit.
        if (city == null || departure == null || arrival == null) {
            priceInfo = null;
            priceTv.setText("0.0");
            expandableLayout.setVisibility(View.GONE);
            return;
        }
        String flightType = null;
        String flightNo = null;
        // Airport modes send flight type "1" (pickup) or "2" (drop-off). In the flightNo slot they
        // send the airport code, the arrival code for pickup and the departure code for drop-off.
        // DIDI_CAR sends null for both.
        if (rentalMode == RentalMode.HUOLI_PICK_UP) {
            flightType = "1";
            flightNo = pickupFlight.getFlightArrcode();
        } else if (rentalMode == RentalMode.HUOLI_DROP_OFF) {
            flightType = "2";
            flightNo = dropoffFlight.getFlightDepcode();
        }
        loadDialog.show();
        ApiManager.getOrgService().getPriceCouponInfo("11000005633", departure.getLat(), departure.getLng(), arrival.getLat(), arrival.getLng(), "soso", carLevel, carLevel.equals("600") ? "301" : "201", String.valueOf(city.getCityCode()), departureType,
                DateUtils.formatDate(time, "yyyy-MM-dd HH:mm:ss"), flightType, flightNo)
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<PriceCouponInfo>() {
                    @Override
                    public void onSuccess(PriceCouponInfo price) {
                        handlePrice(price);
                    }

                    public void handlePrice(PriceCouponInfo price) {
                        // A successful estimate is stored and the details open. The button reads
                        // "开始用车" only for a DIDI_CAR ride starting now, and "预约用车" otherwise.
                        priceInfo = price;
                        if (rentalMode == RentalMode.DIDI_CAR) {
                            expandIv.setVisibility(View.VISIBLE);
                            expandIv.setImageResource(addressLayout.isShown() ? R.mipmap.a00_04_xx : R.mipmap.a00_04_xs);
                            confirmBtn.setText(isNowDeparture ? "开始用车" : "预约用车");
                        } else {
                            huoliExpandIv.setVisibility(View.VISIBLE);
                            huoliExpandIv.setImageResource(addressLayout.isShown() ? R.mipmap.a00_04_xx : R.mipmap.a00_04_xs);
                            confirmBtn.setText("预约用车");
                        }
                        expandableLayout.setVisibility(View.VISIBLE);
                        priceTv.setText(price.getPrice());
                    }

                    @Override
                    public void onFailed(int code, String error) {

                    }

                    @Override
                    public void onError(int code, Throwable throwable) {

                    }
                }));
    }

    /**
     * 根据起点、终点坐标规划驾车路线
     *
     * @param start
     * @param end
     */
    private void drawRoute(AddressBean start, AddressBean end) {
        // The camera listener is removed first, so the route's zoom-to-fit does not end in
        // onCameraChangeFinish and replace the chosen address with the reverse-geocoded center.
        // moveCameraTo attaches it again.
        if (aMap != null) {
            aMap.setOnCameraChangeListener(null);
        }
        LatLonPoint startPoint = new LatLonPoint(start.getLat(), start.getLng());
        LatLonPoint endPoint = new LatLonPoint(end.getLat(), end.getLng());
        try {
            RouteSearch routeSearch = new RouteSearch(this);
            routeSearch.setRouteSearchListener(new DriveRouteListener());
            RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);// 起点、终点
            // Plain default driving strategy, with no waypoints or avoid areas. The result arrives
            // in DriveRouteListener.
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, RouteSearch.DrivingDefault, null,null, "");
            routeSearch.calculateDriveRouteAsyn(query);
        } catch (Exception e) {
        }
    }

    /**
     * Only drive results are handled. The first path is drawn without node icons and the map zooms
     * to fit both ends.
     */
    class DriveRouteListener implements RouteSearch.OnRouteSearchListener {
        @Override
        public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {
            if (i == AMapException.CODE_AMAP_SUCCESS && driveRouteResult != null && driveRouteResult.getPaths() != null && driveRouteResult.getPaths().size() > 0) {
                DrivePath drivePath = driveRouteResult.getPaths().get(0);
                CarRouteOverlay drivingRouteOverlay = new CarRouteOverlay(CarRentalActivity.this, aMap, drivePath, driveRouteResult.getStartPos(), driveRouteResult.getTargetPos(), null);
                drivingRouteOverlay.setNodeIconVisible(false);
                drivingRouteOverlay.removeFromMap();
                drivingRouteOverlay.addToMap(0);
                drivingRouteOverlay.zoomToSpan();
            }
        }

        @Override
        public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

        }

        @Override
        public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

        }

        @Override
        public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

        }
    }

    //  ========================== 位置权限申请 start ===============================


    /**
     * 请求定位权限
     */
    private void requestLocationPermission() {
        // Asks for fine and coarse location. The result is routed by requestCodeLocation to the
        // annotated methods below.
        PermissionHelper.from(this).setRequestCode(requestCodeLocation)
                .setPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .requestPermissions();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the system result to the helper, which calls the method annotated with the
        // matching request code and outcome.
        PermissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionGranted(requestCode = requestCodeLocation)
    public void onLocationGranted() {
        initMap();
    }

    /**
     * On denial a dialog offers to ask again, and the map is still initialised without location.
     */
    @PermissionDenied(requestCode = requestCodeLocation)
    public void onLocationRationale() {
        if (permissionHelper == null) {
            permissionHelper = new PermissionDialogHelper();
        }
        permissionHelper.showDialog(this, getString(R.string.per_location_not_open_t), new BaseCommonDialog.CommonDialogListener() {
            @Override
            public void sureDialogAction(Object object) {
                requestLocationPermission();
            }

            @Override
            public void cancelDialogAction(Object object) {

            }
        });
        initMap();
    }

    /**
     * When the user has blocked further prompts, the dialog's confirm opens this app's system
     * settings page. The map is set up anyway.
     */
    @PermissionNeverAsk(requestCode = requestCodeLocation)
    public void onLocationDenied() {
        if (permissionHelper == null) {
            permissionHelper = new PermissionDialogHelper();
        }
        permissionHelper.showDialog(this, getString(R.string.per_location_not_open), new BaseCommonDialog.CommonDialogListener() {
            @Override
            public void sureDialogAction(Object object) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", getPackageName(), null));
                startActivity(intent);
            }

            @Override
            public void cancelDialogAction(Object object) {

            }
        });
        initMap();
    }

    /**
     * A final field with a literal initializer is a compile-time constant, which the permission
     * annotations above need as their requestCode value.
     */
    private final int requestCodeLocation = 10008;

    //  ========================== 位置权限申请 end ===============================
}

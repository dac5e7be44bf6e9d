/*
 * Tracks a live car-hailing order on a map and in a bottom panel. The trip data comes from the
 * intent extras, and the order detail is then polled from the server. Each poll result is handed
 * to messageHandler on the main thread, which sets the title, redraws markers or a driving route
 * for the order status, and swaps the status fragment. One timer polls every 12 s and slows to
 * every 5 min once the trip is in use or used. A second timer redraws the waiting-time label on
 * the start marker each second. The map is only created after the location permission request is
 * answered, whatever the answer.
 */
package com.sylarel.enplus.ui.trip.car_rental.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.sylarel.enplus.R;
import com.sylarel.enplus.base.ActivityStack;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.frame.zxing.dialog.PermissionDialogHelper;
import com.sylarel.enplus.pub.permission.PermissionHelper;
import com.sylarel.enplus.pub.permission.annotation.PermissionDenied;
import com.sylarel.enplus.pub.permission.annotation.PermissionGranted;
import com.sylarel.enplus.pub.permission.annotation.PermissionNeverAsk;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.KeyboardUtil;
import com.sylarel.enplus.tools.NumberUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.activity.WebActivity;
import com.sylarel.enplus.ui.common.customview.BaseCommonDialog;
import com.sylarel.enplus.ui.trip.car_rental.CarRouteOverlay;
import com.sylarel.enplus.ui.trip.car_rental.bean.CarStatus;
import com.sylarel.enplus.ui.trip.car_rental.fragment.CarRentalBaseFragment;
import com.sylarel.enplus.ui.trip.car_rental.fragment.DriveInFragment;
import com.sylarel.enplus.ui.trip.car_rental.fragment.PaidFragment;
import com.sylarel.enplus.ui.trip.car_rental.fragment.QueueFragment;
import com.sylarel.enplus.ui.trip.car_rental.fragment.WaitComeFragment;
import com.sylarel.enplus.ui.trip.route.bean.CarRouteBean;
import com.sylarel.enplus.ui.trip.route.bean.SafetyConvoyBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class ImmediatelyCarDetailActivity extends BaseActivity implements AMap.OnCameraChangeListener {

    @BindView(R.id.imm_car_relocation_iv)
    ImageView relocationImg;
    @BindView(R.id.restart_call_car_tv)
    TextView reStartCar;
    @BindView(R.id.imm_car_safety_iv)
    ImageView safetyImg;
    @BindView(R.id.imm_car_map_view)
    MapView mMapView;
    @BindView(R.id.imm_car_content_layout)
    LinearLayout contentLayout;

    private AMap aMap;
    private WaitComeFragment waitComeFragment;
    private DriveInFragment driveInFragment;
    private PaidFragment paidFragment;
    private QueueFragment queueFragment;
    private CarRentalBaseFragment currentFragment;
    /**
     * Kept because MapView.onCreate is deferred to initMap, which waits for the location
     * permission answer.
     */
    private Bundle savedInstanceState;
    private CarRouteBean routeBean;
    private LayoutInflater inflater;

    /**
     * Last non-null status seen. updateStatus compares each new response against it to set
     * needRedraw, and resets it to null for status 006 with sub-status 6104.
     */
    private CarStatus currentStatus;
    /**
     * True only for the response in which the status changed, so drawMarkers clears the map once
     * per change rather than on every poll.
     */
    private boolean needRedraw;
    /**
     * Start marker whose icon timeIconTask redraws each second; stays null until drawMarkers first
     * runs with a map present.
     */
    private Marker carMarker;
    /**
     * Reference point for the waiting-time label, set when polling is scheduled in initView.
     */
    private Date startTime;
    /**
     * pollTimer drives loadCarInfo and refreshTimer drives timeIconTask. A cancelled Timer accepts
     * no new tasks, which is why updateStatus builds a fresh pollTimer when it changes the
     * interval.
     */
    private Timer refreshTimer,pollTimer;

    private Map<String, Object> carInfo;
    private String orderId, carId, startLat, startLng,cityName,emergencyHelpUrl;
    /**
     * Lets updateStatus switch to slow polling only once.
     */
    private boolean isFirstLoad = true;
    List<SafetyConvoyBean> safetyBeans = new ArrayList<>();

    PermissionDialogHelper dialogHelper;

    /**
     * The map travels as a Serializable extra, so the passed instance must be serializable at
     * runtime (a HashMap is); any other Map makes the cast throw ClassCastException. Readers use
     * the keys orderId, id, flat, flng, tlat, tlng, city, phone and safetyBeans.
     */
    public static void start(Context from, Map<String, Object> carInfo) {
        Intent intent = new Intent(from, ImmediatelyCarDetailActivity.class);
        intent.putExtra("extra_car_info", (Serializable) carInfo);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedInstanceState = savedInstanceState;
        setContentViewId(R.layout.activity_immediately_car_detail);

    }

    @Override
    public void initView() {
        carInfo = (Map<String, Object>) getIntent().getSerializableExtra("extra_car_info");
        orderId = StrUtils.valueOf(carInfo.get("orderId"));
        carId = StrUtils.valueOf(carInfo.get("id"));
        startLat = StrUtils.valueOf(carInfo.get("flat"));
        startLng = StrUtils.valueOf(carInfo.get("flng"));
        cityName = StrUtils.valueOf(carInfo.get("city"));
        // Extras may lack this list, leaving safetyBeans null; the branch below then fetches it
        // from the server.
        safetyBeans = (List<SafetyConvoyBean>) carInfo.get("safetyBeans");

        inflater = LayoutInflater.from(this);
        // Before any poll has succeeded, or while the order is BOOKING, back closes only this
        // screen. In any other status it also closes the first CarRentalActivity on the stack.
        titlebar.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (routeBean == null) {
                    finish();
                    return;
                }
                CarStatus status = CarStatus.TypeOfCode(routeBean.getStatus());
                if (status != CarStatus.BOOKING){
                    finish();
                    ActivityStack.getInstance().finishFirstActivityOf(CarRentalActivity.class);
                }else {
                    finish();
                }


            }
        });

        refreshTimer = new Timer();
        pollTimer = new Timer();


        // No map exists yet; initMap runs from whichever permission callback fires, so markers and
        // routes wait for that answer.
        requestLocationPermission();

        // First load happens right away instead of waiting 15 s for the timer.
        loadCarInfo();

        //获取安心架构地址
        if (safetyBeans == null || safetyBeans.isEmpty()) {
            loadSafetyBeans();
        }else {
            // With the list from the extras, the emergency URL is read straight from it; if
            // several entries are typed emergency_help, the last one wins.
            for (SafetyConvoyBean bean : safetyBeans){
                if ("emergency_help".equals(bean.getType())){
                    emergencyHelpUrl = bean.getUrl();
                }
            }
        }


        //定时更新，先轮询后5分钟一次
        pollTimer.schedule(createRefreshTask(), 15000, 12000);
        // Polls start 15000 ms after scheduling and repeat every 12000 ms until updateStatus first
        // sees USENG or USED, which replaces them with a 300000 ms (5 min) schedule. The waiting
        // label refreshes every 1000 ms from this start time.
        startTime = new Date();
        refreshTimer.schedule(timeIconTask, 1000, 1000);
    }


    /**
     * 默认测试数据
     */
    private void initDefaultCarInfo() {
        if (carInfo == null) {
            carInfo = new HashMap<>();
            carInfo.put("orderId", "20190403145324543");
            carInfo.put("flng", "112.9523863890");
            carInfo.put("flat", "28.2255714952");
            carInfo.put("tlng", "112.9258890662");
            carInfo.put("tlat", "28.2243853796");
        }
    }
    private void initMockRoute(){
        routeBean = new CarRouteBean();
        routeBean.setFlat("28.2255714952");
        routeBean.setFlng("112.9523863890");

        routeBean.setTlat("28.2243853796");
        routeBean.setTlng("112.9258890662");

        routeBean.setClat("28.2243853796");
        routeBean.setClng("112.9258890662");

        routeBean.setStatus("003");

        updateStatus(routeBean);
    }
    /**
     * A TimerTask can be scheduled only once, so every schedule of pollTimer needs a new instance
     * from here.
     */
    private TimerTask createRefreshTask() {
        return new TimerTask() {
            @Override
            public void run() {
                loadCarInfo();
            }
        };
    }
    /**
     * Runs on the UI thread for the first call and on pollTimer's thread afterwards. The success
     * path therefore only stores the bean and posts message 0; all view work happens in
     * messageHandler. The query uses the current orderId, which a CHANGPAI response can replace.
     * Failures and errors are ignored, and the next tick retries.
     */
    private void loadCarInfo() {
        ApiManager.getOrgService().getCarOrderDetailInfo(orderId, startLat, startLng).compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<CarRouteBean>() {
                    @Override
                    public void onSuccess(CarRouteBean carRouteBean) {
                        if (carRouteBean != null) {
                            routeBean = carRouteBean;
                            // Attached on every response. A safety list that arrives after this
                            // poll reaches routeBean on the next one.
                            routeBean.setId(StrUtils.valueOf(carInfo.get("id")));
                            routeBean.setEmergencyHelpUrl(emergencyHelpUrl);
                            messageHandler.sendEmptyMessage(0);
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {

                    }

                    @Override
                    public void onError(int code, Throwable e) {

                    }
                }, 0));

    }

    /**
     * Chooses map drawing and restart-button visibility from the status. Status 006 with
     * sub-status 6104 counts as no status: currentStatus becomes null and only the button is
     * hidden. Example: a first BOOKING response moves currentStatus from null to BOOKING and sets
     * needRedraw, so the map is cleared. A second BOOKING response sets it false, and new markers
     * are added over the old ones.
     */
    private void updateStatus(CarRouteBean bean) {
        CarStatus status;
        if ("006".equals(bean.getStatus()) && "6104".equals(bean.getSubStatus())){
            status = null;
        }else {
            status = CarStatus.TypeOfCode(bean.getStatus());
        }

        if (status == null) {
            currentStatus = null;
        } else if (currentStatus != status) {
            currentStatus = status;
            needRedraw = true;
        } else needRedraw = false;

        // Pickup-to-destination markers come from the extras, not from the response.
        if (status == CarStatus.BOOKING) {
            reStartCar.setVisibility(View.GONE);
            if (carInfo != null) {
                drawMarkers(new LatLng(NumberUtils.toDouble(StrUtils.valueOf(carInfo.get("flat"))), NumberUtils.toDouble(StrUtils.valueOf(carInfo.get("flng")))), new LatLng(NumberUtils.toDouble(StrUtils.valueOf(carInfo.get("tlat"))), NumberUtils.toDouble(StrUtils.valueOf(carInfo.get("tlng")))));
            }
        } else if (status == CarStatus.BOOKED) {
            reStartCar.setVisibility(View.GONE);
            // planRoute clears the map itself, so route states do not depend on needRedraw. Type 1
            // is driver to pickup.
            planRoute(1);
        } else if (status == CarStatus.USENG) {
            reStartCar.setVisibility(View.GONE);
            // Type 2 is driver to destination. On first reaching this state or USED, the
            // waiting-label timer stops for good and polling drops to every 5 minutes.
            planRoute(2);
            if (isFirstLoad) {
                refreshTimer.cancel();
                pollTimer.cancel();
                pollTimer = new Timer();
                pollTimer.schedule(createRefreshTask(), 300000, 300000);
                isFirstLoad = false;
            }
        } else if (status == CarStatus.USED) {
            reStartCar.setVisibility(View.GONE);
            // Type 3 is pickup to destination.
            planRoute(3);
            if (isFirstLoad) {
                refreshTimer.cancel();
                pollTimer.cancel();
                pollTimer = new Timer();
                pollTimer.schedule(createRefreshTask(), 300000, 300000);
                isFirstLoad = false;
            }
        } else if (status == CarStatus.CHANGPAI){
            // Later polls query the order id this response carries. Markers use the response's
            // coordinates, and the restart button is shown.
            orderId = routeBean.getOrderId();
            reStartCar.setVisibility(View.VISIBLE);
            LatLng plng = new LatLng(NumberUtils.toDouble(routeBean.getTlat()), NumberUtils.toDouble(routeBean.getTlng()));
            drawMarkers(new LatLng(NumberUtils.toDouble(routeBean.getFlat()), NumberUtils.toDouble(routeBean.getFlng())), plng);
        } else {
            reStartCar.setVisibility(View.GONE);
        }
    }

    /**
     * Runs after updateStatus and chooses the bottom panel. BOOKING and CHANGPAI share the queue
     * panel. The 006/6104 case leaves the current panel and screen as they are. Any status outside
     * the five handled ones opens CarOrderDetailActivity for carId and closes this screen and the
     * first CarRentalActivity.
     */
    private void showStatusFragment(CarRouteBean bean) {
        contentLayout.setVisibility(View.VISIBLE);

        CarStatus status;
        boolean canceled = false;
        if ("006".equals(bean.getStatus()) && "6104".equals(bean.getSubStatus())){
            canceled = true;
            status = null;
        }else {
            status = CarStatus.TypeOfCode(bean.getStatus());
        }

        if (status == CarStatus.BOOKING) {
            showQueueFragment();
        } else if (status == CarStatus.BOOKED) {
            showWaitComeFragment();
        } else if (status == CarStatus.USENG) {
            showDriveInFragment();
        } else if (status == CarStatus.USED) {
            showPaidFragment();
        } else if (status == CarStatus.CHANGPAI) {
            showQueueFragment();
        } else if (!canceled){
            CarOrderDetailActivity.start(this,carId,"");
            finish();
            ActivityStack.getInstance().finishFirstActivityOf(CarRentalActivity.class);
        }
    }

    /**
     * Runs every second on refreshTimer's thread until updateStatus or onDestroy cancels it.
     * DateUtils.formatDuration turns the span between now and startTime into the number drawn into
     * carMarker's label.
     */
    TimerTask timeIconTask = new TimerTask() {
        @Override
        public void run() {
            String timeText = DateUtils.formatDuration(new Date(), startTime);
            if (carMarker != null) carMarker.setIcon(BitmapDescriptorFactory.fromBitmap(createOverlayBitmap(timeText)));
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        if (mMapView != null) {
            // MapView needs the activity lifecycle forwarded; mMapView is bound by ButterKnife,
            // and the null check covers the time before binding.
            mMapView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mMapView != null) {
            mMapView.onPause();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        // Stops further polls and label updates. Timer.cancel may be called again on a timer
        // updateStatus already cancelled.
        refreshTimer.cancel();
        pollTimer.cancel();
    }

    /**
     * Called from the granted, denied and never-ask handlers. The zoom of 15 holds until a drawing
     * fits the camera. With extras present, it draws pickup to destination and shows the queue
     * panel, which does nothing until a poll has set routeBean.
     */
    private void initMap() {
        // The saved bundle kept from onCreate is handed over only now, and getMap follows it.
        mMapView.onCreate(savedInstanceState);
        aMap = mMapView.getMap();
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15f));
        aMap.setOnCameraChangeListener(this);

        if (carInfo == null) {
            enableLocation();
        } else {
            drawMarkers(new LatLng(NumberUtils.toDouble(StrUtils.valueOf(carInfo.get("flat"))), NumberUtils.toDouble(StrUtils.valueOf(carInfo.get("flng")))), new LatLng(NumberUtils.toDouble(StrUtils.valueOf(carInfo.get("tlat"))), NumberUtils.toDouble(StrUtils.valueOf(carInfo.get("tlng")))));
            showQueueFragment();
        }
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
    }


    /**
     * Every call adds a new start marker and a new end marker. Old markers are removed only when
     * needRedraw is set, and carMarker always points to the newest start marker, which is the one
     * the timer updates. The camera fits both points with 50 px padding. Before initMap (the
     * location permission still unanswered) nothing is drawn; initMap draws the trip then.
     */
    private void drawMarkers(LatLng startLatLng, LatLng endLatLng) {
        if (aMap == null) return;
        if (needRedraw) {
            aMap.clear();
        }
        //起点
        MarkerOptions startOptions = new MarkerOptions();
        startOptions.position(startLatLng);
        startOptions.title("").snippet("");
        startOptions.icon(BitmapDescriptorFactory.fromBitmap(createOverlayBitmap("")));
        startOptions.visible(true);
        carMarker = aMap.addMarker(startOptions);

        //终点
        MarkerOptions endOptions = new MarkerOptions();
        endOptions.position(endLatLng);
        endOptions.title("").snippet("");
        endOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.a08_02_zhongd));
        endOptions.visible(true);
        Marker endMarker = aMap.addMarker(endOptions);

        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(carMarker.getPosition());
        builder.include(endMarker.getPosition());
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 50));
    }

    /**
     * Inflates the overlay layout, writes the waiting text around the given value and renders the
     * view to a Bitmap through KeyboardUtil.viewToBitmap. drawMarkers passes an empty string, so
     * the label shows no number until the first timer tick.
     */
    private Bitmap createOverlayBitmap(String minute) {
        View view = inflater.inflate(R.layout.item_search_car_overlay, null);
        TextView nameTv = view.findViewById(R.id.hotel_overlay_name_tv);
        TextView priceTv = view.findViewById(R.id.hotel_overlay_price_tv);

        ImageView bg = view.findViewById(R.id.hotel_overlay_icon);
        bg.setImageResource(R.mipmap.a08_02_qid);

        nameTv.setText("已等待" + minute + "分钟");
        priceTv.setText("正在为您寻找车辆");

        return KeyboardUtil.viewToBitmap(view);
    }


    /**
     * 设置一些amap的属性
     */
    private void enableLocation() {
        // Also run by the relocation button. LOCATION_TYPE_LOCATE locates and moves the camera to
        // the fix, with 2000 ms between fixes. The pickup icon is used for the own-location dot
        // only when the map currently shows no markers.
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
        myLocationStyle.interval(2000);
        if (aMap.getMapScreenMarkers().size()<1){
            myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.a08_02_qid));
        }
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.setMyLocationEnabled(true);
    }

    /**
     * 移动到指定位置
     *
     * @param position
     */
    private void moveCamera(LatLng position) {
        aMap.setOnCameraChangeListener(this);
        CameraUpdate update = CameraUpdateFactory.newCameraPosition(new CameraPosition(position, 15, 0, 0));
        aMap.moveCamera(update);
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
    }

    /**
     * Clears every marker and overlay, then starts an asynchronous driving search;
     * DriveRouteListener draws the result later.
     */
    private void planRoute(int searchType) {
        if (aMap != null) aMap.clear();
        LatLonPoint fromP = null;
        LatLonPoint toP = null;

        if (searchType == 1) {
            // A driver coordinate equal to exactly "0" falls back to the extras' tlat/tlng, each
            // axis checked on its own. Example: dlat "0" and dlng "112.93" take the latitude from
            // the extras and keep longitude 112.93.
            fromP = new LatLonPoint(NumberUtils.toDouble("0".equals(routeBean.getDlat()) ? StrUtils.valueOf(carInfo.get("tlat")) : routeBean.getDlat()), NumberUtils.toDouble("0".equals(routeBean.getDlng()) ? StrUtils.valueOf(carInfo.get("tlng")) : routeBean.getDlng()));
            toP = new LatLonPoint(NumberUtils.toDouble(routeBean.getFlat()), NumberUtils.toDouble(routeBean.getFlng()));
        } else if (searchType == 2) {
            fromP = new LatLonPoint(NumberUtils.toDouble(routeBean.getDlat()), NumberUtils.toDouble(routeBean.getDlng()));
            toP = new LatLonPoint(NumberUtils.toDouble(routeBean.getTlat()), NumberUtils.toDouble(routeBean.getTlng()));
        } else if (searchType == 3) {
            fromP = new LatLonPoint(NumberUtils.toDouble(routeBean.getFlat()), NumberUtils.toDouble(routeBean.getFlng()));
            toP = new LatLonPoint(NumberUtils.toDouble(routeBean.getTlat()), NumberUtils.toDouble(routeBean.getTlng()));
        }

        try {
            RouteSearch routeSearch = new RouteSearch(this);
            routeSearch.setRouteSearchListener(new DriveRouteListener(searchType));

            RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(fromP, toP);
            // Strategy 0, with no waypoints, avoided areas or avoided road. If building or
            // starting the search throws, nothing is drawn and the map stays cleared.
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 0, null, null, "");
            routeSearch.calculateDriveRouteAsyn(query);
        } catch (Exception e) {
        }

    }

    /**
     * 路线规划结果监听
     */
    class DriveRouteListener implements RouteSearch.OnRouteSearchListener {
        /**
         * Which planRoute case started the search; it picks the overlay's route type.
         */
        int searchType;

        public DriveRouteListener(int searchType) {
            this.searchType = searchType;
        }

        @Override
        public void onBusRouteSearched(BusRouteResult result, int errorCode) {

        }

        @Override
        public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
            // Only a successful search with at least one path is drawn, and only its first path.
            if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
                if (result != null && result.getPaths() != null) {
                    if (result.getPaths().size() > 0) {
                        DrivePath drivePath = result.getPaths().get(0);
                        CarRouteOverlay drivingRouteOverlay = new CarRouteOverlay(ImmediatelyCarDetailActivity.this, aMap, drivePath, result.getStartPos(), result.getTargetPos(), null);
                        drivingRouteOverlay.setNodeIconVisible(false);
                        // Duration is in seconds. For example, 754 gives 754/60 = 12 and 754%60 =
                        // 34, which is shown as "12分34秒".
                        drivingRouteOverlay.setDurationText(drivePath.getDuration() / 60 + "分" + drivePath.getDuration() % 60 + "秒");   // 耗时, 单位秒

                        drivingRouteOverlay.setInflater(inflater);
                        drivingRouteOverlay.removeFromMap();

                        // Route type 3 for the pickup-to-destination leg, and 5 for both driver
                        // legs.
                        if (searchType == 3) {
                            drivingRouteOverlay.setRouteType(3);
                        } else {
                            drivingRouteOverlay.setRouteType(5);
                        }
                        drivingRouteOverlay.addToMap();
                    }
                }
            }
        }

        @Override
        public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {

        }

        @Override
        public void onRideRouteSearched(RideRouteResult result, int errorCode) {

        }
    }

    /**
     * Each panel is created once, bound to the content layout and reused. Every poll hands it the
     * latest routeBean, and currentFragment records it so activity results can be forwarded.
     */
    private void showDriveInFragment() {
        if (routeBean != null) {
            if (driveInFragment == null) {
                driveInFragment = new DriveInFragment();
                driveInFragment.setContainerId(R.id.imm_car_content_layout);
            }
            driveInFragment.setRouteBean(routeBean);
            currentFragment = driveInFragment;
            switchContent(driveInFragment);
        }
    }

    private void showPaidFragment() {
        if (routeBean != null) {
            if (paidFragment == null) {
                paidFragment = new PaidFragment();
                paidFragment.setContainerId(R.id.imm_car_content_layout);
            }
            paidFragment.setRouteBean(routeBean);
            currentFragment = paidFragment;
            switchContent(paidFragment);
        }
    }

    private void showQueueFragment() {
        if (routeBean != null) {
            if (queueFragment == null) {
                queueFragment = new QueueFragment();
                queueFragment.setContainerId(R.id.imm_car_content_layout);
            }
            queueFragment.setRouteBean(routeBean);
            currentFragment = queueFragment;
            switchContent(queueFragment);
        }
    }

    private void showWaitComeFragment() {
        if (routeBean != null) {
            if (waitComeFragment == null) {
                waitComeFragment = new WaitComeFragment();
                waitComeFragment.setContainerId(R.id.imm_car_content_layout);
            }
            waitComeFragment.setRouteBean(routeBean);
            currentFragment = waitComeFragment;
            switchContent(waitComeFragment);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 9001 reaches the panel on screen.
        if (requestCode == 9001 && currentFragment != null) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Its initializer is a constant expression, so it can serve as the request code in the
     * permission annotations below.
     */
    private final int locationRequestCode = 10008;
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // PermissionHelper receives the result; the handlers below are annotated with
        // locationRequestCode.
        PermissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @OnClick({R.id.imm_car_relocation_iv, R.id.imm_car_safety_iv})
    @SingleClick
    public void OnClick(View v) {
        // Relocation re-runs enableLocation, and the safety icon opens the safety-center pages
        // from whatever list is loaded.
        switch (v.getId()) {
            case R.id.imm_car_relocation_iv:
                enableLocation();
                break;
            case R.id.imm_car_safety_iv:
                openSafetyCenter(safetyBeans);
                break;
        }
    }

    /**
     * Appends the server list to safetyBeans, creating the list when the extras gave none, and
     * takes the last emergency_help URL. That URL reaches routeBean only through the next
     * loadCarInfo. Empty, failed or errored responses change nothing. The phone number comes from
     * the extras.
     */
    private void loadSafetyBeans() {
        if (safetyBeans == null || safetyBeans.isEmpty()){
            ApiManager.getOrgService().getSafetyConvoy(cityName,StrUtils.valueOf(carInfo.get("phone")),orderId)
                    .compose(new BaseDataTransformer<>())
                    .subscribe(this.<List<SafetyConvoyBean>>getSubscriber(new ApiCallback<List<SafetyConvoyBean>>() {
                        @Override
                        public void onSuccess(List<SafetyConvoyBean> list) {
                            if (list != null && !list.isEmpty()){
                                if (safetyBeans == null) {
                                    safetyBeans = new ArrayList<SafetyConvoyBean>();
                                }
                                safetyBeans.addAll(list);

                                for (SafetyConvoyBean bean : safetyBeans){
                                    if ("emergency_help".equals(bean.getType())){
                                        emergencyHelpUrl = bean.getUrl();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailed(int code, String message) {

                        }

                        @Override
                        public void onError(int code, Throwable e) {

                        }
                    }));
        }
    }

    /**
     * Opens a WebActivity for every entry typed safety_center, passing orderId and the current
     * status, which is "" before the first successful poll. A null or empty list opens nothing.
     */
    private void openSafetyCenter(List<SafetyConvoyBean> list){
        if (list != null && !list.isEmpty()){
            for (SafetyConvoyBean bean : list){
                if ("safety_center".equals(bean.getType())){
                    String state = "";
                    if (routeBean != null){
                        state = routeBean.getStatus();
                    }
                    WebActivity.startWithState(this,bean.getUrl(),orderId,state);

                }
            }
        }
    }

    /**
     * 获取位置权限
     */
    private void requestLocationPermission() {
        PermissionHelper mPermissionHelper = PermissionHelper.from(this);
        // Fine and coarse location share one request code, so a single callback below answers
        // both.
        mPermissionHelper.setRequestCode(locationRequestCode).setPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION).requestPermissions();
    }

    @PermissionGranted(requestCode = locationRequestCode)
    public void onLocationGranted() {
        initMap();
    }

    /**
     * Offers to ask again through a dialog, but creates the map at once, so the trip still shows
     * without location.
     */
    @PermissionDenied(requestCode = locationRequestCode)
    public void onLocationDenied() {
        if (dialogHelper ==null){
            dialogHelper = new PermissionDialogHelper();
        }
        dialogHelper.showDialog(this, getString(R.string.per_location_not_open_t), new BaseCommonDialog.CommonDialogListener() {
            @Override
            public void sureDialogAction(Object obj) {
                requestLocationPermission();
            }

            @Override
            public void cancelDialogAction(Object obj) {

            }
        });
        initMap();
    }

    /**
     * Offers the app's system settings page, since the system will not prompt again, and still
     * creates the map.
     */
    @PermissionNeverAsk(requestCode = locationRequestCode)
    public void onLocationNeverAsk() {
        if (dialogHelper ==null){
            dialogHelper = new PermissionDialogHelper();
        }
        dialogHelper.showDialog(this, getString(R.string.per_location_not_open), new BaseCommonDialog.CommonDialogListener() {
            @Override
            public void sureDialogAction(Object obj) {
                //跳到设置
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", getPackageName(), null));
                startActivity(intent);
            }

            @Override
            public void cancelDialogAction(Object obj) {

            }
        });
        initMap();
    }


    /**
     * Built with the no-argument constructor while the activity is constructed, so it handles
     * messages on the main thread. Message 0 from loadCarInfo updates title, map and panel in that
     * order, and showStatusFragment may close the screen at the end.
     */
    Handler messageHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what==0){
                titlebar.setMainTitle(routeBean.getStatusCN());
                updateStatus(routeBean);
                showStatusFragment(routeBean);
            }
        }
    };
}

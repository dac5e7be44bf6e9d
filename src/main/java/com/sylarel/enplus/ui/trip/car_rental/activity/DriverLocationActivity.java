/*
 * Shows the passenger a map with the driver's route while they wait to be picked up. initData
 * starts a location-permission request, and the granted, denied and never-ask handlers each end in
 * requestLocation. requestLocation centres the map on the device, then asks the server for the
 * driver's position for the order, route and tenant passed to start. If that succeeds, an
 * asynchronous drive-route search draws the driver-to-passenger route and an arrival-time text; if
 * it fails, only the current position is marked. Every outcome starts refreshHandler, whose
 * handleMessage only posts itself again every 15 seconds until onDestroy removes the message.
 */
package com.sylarel.enplus.ui.trip.car_rental.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.frame.zxing.dialog.PermissionDialogHelper;
import com.sylarel.enplus.pub.permission.PermissionHelper;
import com.sylarel.enplus.pub.permission.annotation.PermissionDenied;
import com.sylarel.enplus.pub.permission.annotation.PermissionGranted;
import com.sylarel.enplus.pub.permission.annotation.PermissionNeverAsk;
import com.sylarel.enplus.tools.LocationTools;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.customview.BaseCommonDialog;
import com.sylarel.enplus.ui.trip.car_rental.CarRentalUtils;
import com.sylarel.enplus.ui.trip.car_rental.CarRouteOverlay;
import com.sylarel.enplus.ui.trip.car_rental.bean.DriverInfoBean;

/**
 * 查看司机位置
 */

public class DriverLocationActivity extends BaseActivity {

    /**
     * onCreate calls mapView.onCreate right after setContentViewId returns, so this field must
     * already be bound by then.
     */
    @BindView(R.id.driver_location_map_view)
    MapView mapView;
    @BindView(R.id.driver_location_time_tv)
    TextView timeTv;

    /**
     * Taken from mapView in initView and null before that. drawDriverRoute checks it for null, but
     * the location callback uses it directly.
     */
    private AMap map;

    /**
     * These are read from the intent by readIntentExtras and passed unchanged to getOrderDriver.
     * Any of them is null if the activity was started without the matching extra.
     */
    private String orderId;
    private String routeId;
    private String tenantId;

    /**
     * This request code links the permission request to the three annotated handlers below. It can
     * appear in those annotations because a final field with a constant initializer is a
     * compile-time constant.
     */
    private final int locationRequestCode = 10008;

    /**
     * Created by the first denied or never-ask callback and reused by later ones.
     */
    private PermissionDialogHelper dialogHelper;

    // 每15秒重新发送一次消息
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Removing any pending what=0 message before posting again means at most one message
            // is ever queued. This holds even though every requestLocation outcome also calls
            // sendEmptyMessage(0).
            refreshHandler.removeMessages(0);
            refreshHandler.sendEmptyMessageDelayed(0, 15 * 1000);
        }
    };

    /**
     * The three extras use the same keys that readIntentExtras reads back. Changing a key in one
     * place means changing it in both.
     */
    public static void start(Context context, String orderId, String routeId, String tenantId) {
        Intent intent = new Intent(context, DriverLocationActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("routeId", routeId);
        intent.putExtra("tenantId", tenantId);
        context.startActivity(intent);
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        orderId = intent.getStringExtra("orderId");
        routeId = intent.getStringExtra("routeId");
        tenantId = intent.getStringExtra("tenantId");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are read before the layout is set. The MapView must receive savedInstanceState in
        // onCreate before any other MapView lifecycle call is forwarded to it.
        super.onCreate(savedInstanceState);
        readIntentExtras();
        setContentViewId(R.layout.activity_driver_location);
        mapView.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
        }
        // Removing the message ends the 15-second loop. Otherwise the anonymous Handler, which
        // holds the activity, would keep posting after destroy.
        refreshHandler.removeMessages(0);
    }

    @Override
    public void initView() {
        titlebar.setMainTitle("等待接驾");
        map = mapView.getMap();
        UiSettings uiSettings = map.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        map.moveCamera(CameraUpdateFactory.zoomTo(15.f));
    }

    @Override
    public void initData() {
        super.initData();
        requestLocationPermission();
    }

    /**
     * Called from all three permission outcomes, including denial and never-ask, so it runs
     * whether or not permission was granted.
     */
    private void requestLocation() {
        // The loading dialog is shown here and dismissed once the location or driver lookup ends.
        loadDialog.show();
        new LocationTools(this).startLocation(new LocationTools.LocationCallback() {
            @Override
            public void onLocationSuccess(final AMapLocation location) {
                // CameraPosition(target, zoom 15, tilt 0, bearing 0) keeps the zoom from initView
                // while centring on the device's position.
                CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(location.getLatitude(), location.getLongitude()), 15, 0, 0));
                map.moveCamera(cameraUpdate);
                // Declared final so all three API callbacks can use it, either as the route's end
                // point or as the fallback marker.
                final LatLonPoint currentPoint = new LatLonPoint(location.getLatitude(), location.getLongitude());
                // Fetches the driver record for this order. The result reaches the ApiCallback
                // below through getSubscriber.
                ApiManager.getOrgService().getOrderDriver(
                        orderId, routeId, tenantId
                ).compose(new BaseDataTransformer<DriverInfoBean>())
                        .subscribe(getSubscriber(new ApiCallback<DriverInfoBean>() {
                            @Override
                            public void onSuccess(DriverInfoBean result) {
                                // The driver's coordinates are the route start and the device
                                // position is the route end, so the route drawn runs from driver
                                // to passenger.
                                LatLonPoint driverPoint = new LatLonPoint(result.getDlat(), result.getDlng());
                                drawDriverRoute(driverPoint, currentPoint);
                                // Success and both failure paths all start the 15-second handler
                                // loop. A repeat call only replaces the pending message.
                                refreshHandler.sendEmptyMessage(0);
                            }

                            @Override
                            public void onFailed(int code, String error) {
                                // Without driver data, the map only marks the user's position and
                                // timeTv is left as it was.
                                showCurrentLocation(currentPoint);
                                refreshHandler.sendEmptyMessage(0);
                            }

                            @Override
                            public void onError(int code, Throwable t) {
                                showCurrentLocation(currentPoint);
                                refreshHandler.sendEmptyMessage(0);
                            }
                        }));
            }

            @Override
            public void onLocationFailed() {
                // On this path the dialog is dismissed here, and the camera stays at the default
                // set in initView.
                loadDialog.dismiss();
                refreshHandler.sendEmptyMessage(0);
            }
        });
    }

    /**
     * 显示当前定位地址
     */
    private void showCurrentLocation(LatLonPoint latLonPoint) {
        // changeLatLng keeps the current zoom. Nothing clears the map on this path, so the marker
        // is added to whatever is already drawn.
        LatLng latLng = new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
        map.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
        map.addMarker(new MarkerOptions().position(latLng).title("当前位置").snippet("DefaultMarker"));
    }

    /**
     * 绘制司机定位路线
     */
    private void drawDriverRoute(LatLonPoint fromPoint, LatLonPoint toPoint) {
        // Removes earlier markers and overlays before drawing. The new route appears only later,
        // when the asynchronous search calls DriverRouteSearchListener.
        if (map != null) {
            map.clear();
        }

        // Any exception while building or starting the search is swallowed, which leaves the map
        // cleared with no route and no arrival text.
        try {
            RouteSearch routeSearch = new RouteSearch(this);
            routeSearch.setRouteSearchListener(new DriverRouteSearchListener());
            RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(fromPoint, toPoint);
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(
                    fromAndTo, 0, null, null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
            routeSearch.calculateDriveRouteAsyn(query);
        } catch (Exception e) {
        }
    }

    // 司机路线搜索
    class DriverRouteSearchListener implements RouteSearch.OnRouteSearchListener {

        @Override
        public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

        }

        @Override
        public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {
            // AMap reports a successful search as code 1000. Any other code, or an empty path
            // list, leaves the map cleared and timeTv unchanged.
            if (i != 1000) return;
            if (driveRouteResult != null && driveRouteResult.getPaths() != null && driveRouteResult.getPaths().size() > 0) {
                // Only the first path is used.
                DrivePath drivePath = driveRouteResult.getPaths().get(0);
                timeTv.setVisibility(View.VISIBLE);
                // The path length in metres is cut to an int before CarRentalUtils turns it into a
                // time phrase. For example, 2345.6 m is passed as 2345.
                String distance = CarRentalUtils.getArriveTimeText((int) drivePath.getDistance());
                timeTv.setText("司机预计" + distance +"之后到达，请耐心等待");
                CarRouteOverlay carRouteOverlay;
                carRouteOverlay = new CarRouteOverlay(DriverLocationActivity.this, map,
                        drivePath, driveRouteResult.getStartPos(), driveRouteResult.getTargetPos(), null);
                // The overlay hides its node icons and is removed before addToMap(0) adds it.
                // zoomToSpan then fits the camera to the route, replacing the zoom-15 centring.
                carRouteOverlay.setNodeIconVisible(false);
                carRouteOverlay.removeFromMap();
                carRouteOverlay.addToMap(0);
                carRouteOverlay.zoomToSpan();
            }
        }

        @Override
        public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

        }

        @Override
        public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

        }
    }

    private void requestLocationPermission() {
        // Requests fine and coarse location together under locationRequestCode. The outcome comes
        // back through onRequestPermissionsResult.
        PermissionHelper.from(this)
                .setRequestCode(locationRequestCode)
                .setPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION)
                .requestPermissions();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The result is passed to PermissionHelper along with this activity, and the annotated
        // handlers below are reached through that call.
        PermissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionGranted(requestCode = locationRequestCode)
    public void onLocationPermissionGranted() {
        requestLocation();
    }

    @PermissionDenied(requestCode = locationRequestCode)
    public void onLocationPermissionDenied() {
        // Shows a prompt whose sure button asks for permission again. Location is attempted at
        // once, without waiting for the user's choice.
        if (dialogHelper == null) {
            dialogHelper = new PermissionDialogHelper();
        }
        dialogHelper.showDialog(this, getString(R.string.per_location_not_open_t), new BaseCommonDialog.CommonDialogListener() {
            @Override
            public void sureDialogAction(Object caller) {
                requestLocationPermission();
            }

            @Override
            public void cancelDialogAction(Object caller) {

            }
        });
        requestLocation();
    }

    /**
     * When the user chose never to ask again, sure opens this app's details page in settings. A
     * location attempt is made regardless of the choice.
     */
    @PermissionNeverAsk(requestCode = locationRequestCode)
    public void onLocationPermissionNeverAskAgain() {
        if (dialogHelper == null) {
            dialogHelper = new PermissionDialogHelper();
        }
        dialogHelper.showDialog(this, getString(R.string.per_location_not_open), new BaseCommonDialog.CommonDialogListener() {
            @Override
            public void sureDialogAction(Object caller) {
                // Opens the system details page for this package, where the user can turn the
                // permission on by hand.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", getPackageName(), null));
                startActivity(intent);
            }

            @Override
            public void cancelDialogAction(Object caller) {

            }
        });
        requestLocation();
    }
}

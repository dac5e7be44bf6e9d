/*
 * Lets the user pick a location by panning the map. While the camera moves, the first marker found
 * on screen is kept at the map centre. When a move ends, that centre is stored and
 * reverse-geocoded into a formatted address. The Send action returns the latitude, longitude and
 * last address to the caller through the result intent. The saved-state bundle from onCreate is
 * kept so that initMapData can pass it to MapView.onCreate, and the MapView follows the activity's
 * resume, pause and destroy.
 */
package com.sylarel.enplus.ui.chat.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.activity.BaseActivity;

import java.util.List;

/**
 * 位置共享
 * 一个maker，然后不断移动底图，让marker始终在视图中显示。当地图停止的时候，获取到经纬度，然后逆地理编码获取地址信息
 */

public class LocationActivity extends BaseActivity implements AMap.OnCameraChangeListener, GeocodeSearch.OnGeocodeSearchListener {

    //=================================本地变量===================================
    private Bundle bundle;
    /**
     * Obtained from mMapView in initMapData.
     */
    private AMap aMap;
    /**
     * Holds the last reverse-geocoded address. It is null before any lookup succeeds, and null
     * again after a lookup that fails.
     */
    private String address;
    /**
     * Holds the camera at the end of the most recent move. It stays null until the first move
     * finishes.
     */
    private CameraPosition cameraPosition;
    /**
     * Found lazily in onCameraChange as the first marker visible on screen, then reused for every
     * later move.
     */
    private Marker departMarker;
    /**
     * Created inside initMapData's try block. Its results arrive in onRegeocodeSearched.
     */
    private GeocodeSearch mGeocodeSearch;

    //=================================控件=======================================
    @BindView(R.id.chat_map_view)
    MapView mMapView;

    /** 启动入口 */
    public static void start(Activity activity, int requestCode) {
        // The result returns to requestCode with the extras "lat", "lon" and "address".
        Intent intent = new Intent(activity, LocationActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so initMapData can hand the saved state to MapView.onCreate.
        this.bundle = savedInstanceState;
        setContentViewId(R.layout.activity_location);
    }

    @Override
    public void initView() {
        titlebar.setMainTitle("位置共享");
        titlebar.setAction1WithTitle("a00_01_yc_qd", "发送", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // cameraPosition is only set once a camera move has finished. Sending before that
                // does nothing, and the address may still be null if no lookup has succeeded.
                if (cameraPosition == null) {
                    return;
                }
                // Sends the map centre as it stood at the end of the last move, as double extras.
                intent.putExtra("lat", cameraPosition.target.latitude);
                intent.putExtra("lon", cameraPosition.target.longitude);
                intent.putExtra("address", address);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });

        initMapData();
    }

    /** 初始化地图数据 */
    private void initMapData() {
        mMapView.onCreate(bundle);
        aMap = mMapView.getMap();
        aMap.getUiSettings().setZoomControlsEnabled(false);
        // Starts the camera at zoom level 15.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15));

        // From here on, each camera move drives onCameraChange and onCameraChangeFinish. Any
        // exception thrown during geocoder or location setup is caught and ignored.
        aMap.setOnCameraChangeListener(this); //监听拖动地图的时候，去改变marker的位置
        try {
            //指定逆地理编码搜索--去拿到地址
            mGeocodeSearch = new GeocodeSearch(this);
            mGeocodeSearch.setOnGeocodeSearchListener(this);
           //设置定位蓝点
            locationMyself();
            aMap.getUiSettings().setMyLocationButtonEnabled(false);//取消右上角自带的定位按钮
        } catch (Exception e) {}
    }

    /** 设置定位蓝点 */
    private void locationMyself() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(1);
        //设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒
        myLocationStyle.interval(2000);
        //设置自定义定位蓝点图标
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_gcoding));
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.setMyLocationEnabled(true);
    }

    //---------------- 生命周期方法 start -------------------------
    // 地图同步生命周期
    @Override
    protected void onResume() {
        super.onResume();
        if (mMapView != null) {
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
    }
    //---------------------end---------------------------------------

    //--------------------- marker 偏移 start-------------------------
    // 地图拖动监听器
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // A marker may not be on screen yet, so the lookup is retried on each camera change until
        // one is found.
        if(departMarker == null){
            /**取用户可视范围内的第一个marker*/
            List<Marker> geoMarker = aMap.getMapScreenMarkers();
            if (geoMarker != null && geoMarker.size() > 0) {
                departMarker = geoMarker.get(0);
            }
        }
        if(departMarker != null){
            /**移动的时候一直设置departMarker的位置*/
            departMarker.setPosition(cameraPosition.target);
        }
    }
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        /**移动屏幕结束逆地理编码，获取详细地址信息*/
        this.cameraPosition = cameraPosition;
        LatLonPoint latLonPoint = new LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude);
        // Reverse-geocodes the centre with radius 200 and coordinate type "autonavi". The answer
        // arrives asynchronously in onRegeocodeSearched.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, "autonavi");
        mGeocodeSearch.getFromLocationAsyn(query);
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        // 1000 is the success code checked here. On any other code, or a missing formatted
        // address, the address is cleared rather than kept from an earlier position.
        address = null;
        if (1000 == i) {
            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                    && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                address = regeocodeResult.getRegeocodeAddress().getFormatAddress();
            }
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }
    //--------------------- marker 偏移 end-------------------------
}

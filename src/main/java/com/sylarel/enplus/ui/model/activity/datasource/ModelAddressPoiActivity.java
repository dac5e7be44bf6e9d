/*
 * Lets the user pick an address on an AMap map and returns it to the caller in a ModelIntent
 * result. initView reads the intent extras and asks for location permission. Each permission
 * outcome calls initMap, which registers this activity as the map's location source so that
 * activate starts the location client. The first location fix picks the starting point: the passed
 * poiTip, the device position, or a geocoded keyword. After that, moveMarker and searchPoisAround
 * drive an asynchronous POI search, and its results fill either the nearby list or the keyword
 * list depending on inSearchMode. Picking a list item or the current-address row copies that place
 * into modelIntent, sets RESULT_OK and finishes.
 */
package com.sylarel.enplus.ui.model.activity.datasource;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.fence.GeoFence;
import com.amap.api.fence.GeoFenceListener;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.zxing.dialog.PermissionDialogHelper;
import com.sylarel.enplus.pub.permission.annotation.PermissionDenied;
import com.sylarel.enplus.pub.permission.annotation.PermissionGranted;
import com.sylarel.enplus.pub.permission.annotation.PermissionNeverAsk;
import com.sylarel.enplus.pub.permission.PermissionHelper;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.customview.BaseCommonDialog;
import com.sylarel.enplus.ui.common.customview.ClearableEditText;
import com.sylarel.enplus.ui.common.recyclerview.DividerItemDecoration;
import com.sylarel.enplus.ui.model.adapter.AddressPoiAdapter;
import com.sylarel.enplus.ui.model.bean.ModelIntent;
import com.sylarel.enplus.ui.model.tools.AddressViewUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.Subscription;
import rx.subjects.PublishSubject;

/**
 * One instance receives the callbacks from the map, the location client, the geocoder, the fence
 * API and both adapters, so all of them share the fields below.
 */
public class ModelAddressPoiActivity extends BaseActivity implements View.OnClickListener,GeoFenceListener, AMapLocationListener,
        AMap.OnCameraChangeListener,
        AMap.OnMapClickListener, LocationSource, GeocodeSearch.OnGeocodeSearchListener,PoiSearch.OnPoiSearchListener, AddressPoiAdapter.OnPoiClickListener {
    @BindView(R.id.model_address_poi_map_view)
    MapView mMapView;
    @BindView(R.id.model_address_poi_rv)
    RecyclerView recyclerView;

    @BindView(R.id.item_address_logo_iv)
    ImageView logoIv;
    @BindView(R.id.item_address_display_name_tv)
    TextView currNameTv;
    @BindView(R.id.item_address_address_tv)
    TextView currAddressTv;

    @BindView(R.id.model_address_poi_search_rv)
    RecyclerView searchRv;
    @BindView(R.id.get_address_key_word_et)
    ClearableEditText searchKeyEt;

    @BindView(R.id.get_address_back_layout)
    LinearLayout backLayout;
    @BindView(R.id.model_current_address_layout)
    RelativeLayout currLayout;
    @BindView(R.id.model_address_relocation_iv)
    ImageView locatIv;

    /**
     * Kept from onCreate because mMapView.onCreate runs later, in initView, and still needs the
     * restored bundle.
     */
    private Bundle savedState;
    /**
     * Together with cityName, this decides on the first fix whether the start point comes from
     * geocoding or from the device position.
     */
    private String keyword;


    private String cityName;
    /**
     * When present, its point is the start position and its district picks the city used for every
     * search.
     */
    private Tip poiTip;
    /**
     * Holds the last tapped map point.
     */
    private LatLng target = null;
    /**
     * Set on every location callback, including failed ones. The current-address row returns its
     * fields.
     */
    private AMapLocation lastLocation;

    /**
     * Nearby results. onPoiSearched appends to this list, so the callers must clear it before each
     * new query.
     */
    private List<PoiItem> poiItems;
    private AddressPoiAdapter adapter;

    /**
     * Keyword results, shown in searchRv while inSearchMode is true. They are appended and cleared
     * in the same way as poiItems.
     */
    private List<PoiItem> searchPoiItems;
    private AddressPoiAdapter searchAdapter;

    /**
     * Nothing here changes this value, so each query requests the same page.
     */
    private int pageNum = 0;
    /**
     * Goes up by one per query. Each query's listener keeps its own number, and a response is only
     * used if that number is still the latest.
     */
    private int poiSearchSeq = 0;
    private OnLocationChangedListener locationListener;
    private AMap aMap;
    private Marker marker;
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    private ModelIntent modelIntent;
    private GeocodeSearch geocodeSearch;

    private PublishSubject<String> keywordSubject;
    private Subscription keywordSubscription;

    private boolean pendingFirstPoiMove = false;
    /**
     * A relocate tap sets this. The next successful fix clears it, recentres the map and refreshes
     * the list.
     */
    private boolean relocating = false;
    /**
     * When false, the next debounced keyword is skipped and the flag is set back to true.
     */
    private boolean searchEnabled = true;
    /**
     * Sends POI results to the keyword list instead of the nearby list. A debounced keyword sets
     * it, and empty text clears it.
     */
    private boolean inSearchMode = false;
    /**
     * The first fix decides the start point. In the branch with neither city nor keyword, a failed
     * fix sets this back to true.
     */
    private boolean firstLocation = true;


    /*------------- map ------------*/

    private BitmapDescriptor centerIcon = BitmapDescriptorFactory.fromResource(
            R.mipmap.a08_02_zjdd);
    private BitmapDescriptor defaultMarkerIcon = BitmapDescriptorFactory.defaultMarker(0);
    /**
     * Built in initView. The first moveMarker call adds a marker from it.
     */
    private MarkerOptions markerOptions = null;
    private List<Marker> markers = new ArrayList<Marker>();

    /**
     * Replaced by the fence list when fence creation succeeds.
     */
    List<GeoFence> geoFences = new ArrayList<GeoFence>();
    /**
     * Zoom used when moveMarker recentres the map. onCameraChangeFinish also compares against it
     * to decide whether to recentre.
     */
    private float zoomLevel = 17;

    /**
     * Links the permission request to the annotated handlers below. It must be a constant because
     * it is used inside their annotations.
     */
    private final int locationRequestCode = 10008;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bundle may be null on a fresh start, and MapView.onCreate accepts that.
        this.savedState = savedInstanceState;
        setContentViewId(R.layout.activity_model_address_poi_layout);
    }

    /**
     * Copies the caller's extras into fields. Any missing extra becomes null, and the later code
     * checks each of these fields for null.
     */
    private void readIntentExtras(){
        Intent intent = getIntent();
        poiTip = intent.getParcelableExtra("poiaddress");
        cityName = intent.getStringExtra("cityName");
        keyword = intent.getStringExtra("keyword");
        modelIntent = (ModelIntent) intent.getSerializableExtra("model_intent");
    }

    @Override
    public void initView() {
        titlebar.hideTitleBar();
        // The MapView lifecycle starts here, and this must happen before getMap is called in
        // initMap.
        mMapView.onCreate(savedState);
        logoIv.setVisibility(View.GONE);
        // The marker can be dragged and uses the custom centre icon.
        markerOptions = new MarkerOptions().draggable(true);
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.a08_02_zjdd));

        // The extras are read before the permission request because the permission handlers lead
        // to location fixes whose handling reads poiTip, cityName and keyword.
        readIntentExtras();
        requestLocationPermission();

        LinearLayoutManager llm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(llm);
        recyclerView.addItemDecoration(new DividerItemDecoration(this));

        LinearLayoutManager searchLm = new LinearLayoutManager(this);
        searchRv.setLayoutManager(searchLm);
        searchRv.addItemDecoration(new DividerItemDecoration(this));


        // The watcher cleans the text and pushes non-empty input into keywordSubject.
        searchKeyEt.addTextChangedListener(new SearchTextWatcher());


        keywordSubject = PublishSubject.create();
        // Only input left unchanged for 500 ms reaches the handler. For example, typing "abc"
        // quickly gives one search for "abc", not three. The handler runs on the main thread
        // because it touches views.
        keywordSubscription = keywordSubject.debounce(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<String>() {
                    @Override
                    public void call(String o) {
                        if (searchEnabled) {
                            inSearchMode = true;
                            searchRv.setVisibility(View.VISIBLE);
                            // Old keyword results are cleared first because onPoiSearched appends.
                            if(searchPoiItems != null && !searchPoiItems.isEmpty()) searchPoiItems.clear();
                            if(searchAdapter != null) searchAdapter.notifyDataSetChanged();
                            // The city comes from cityName when there is no tip, or from the tip's
                            // district when there is one.
                            String name = poiTip == null ? cityName : AddressViewUtils.getInstance().getCityNameByAddress(poiTip.getDistrict()); //地区的名字
                            // Passing 0,0 as the coordinates means no bound is set, so the keyword
                            // is searched across the whole city.
                            searchPoi(o, name, 0, 0);//默认获取当前地区的地址搜索
                        } else {
                            // The skipped keyword turns searching back on for the next one.
                            searchEnabled = true;
                        }
                    }
                })
                .subscribe();
    }


    /**
     * Called from every permission outcome, including denial. It must run before any location fix,
     * because moveMarker uses aMap.
     */
    private void initMap() {
        aMap = mMapView.getMap();
        aMap.getUiSettings().setRotateGesturesEnabled(false);
        // This matches zoomLevel, so the first camera callback counts as being at the target zoom.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.setOnCameraChangeListener(this);
        aMap.setOnMapClickListener(this);
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮
        setupMyLocation();
    }

    /**
     * 显示自定义定位小蓝点
     */
    private void setupMyLocation() {
        // 自定义系统定位小蓝点
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(1);
        // Asks for a location refresh every 2000 ms.
        myLocationStyle.interval(2000);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
        // Turning on the location layer makes the map call activate. The relocate tap calls this
        // method again.
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
    }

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
        // deactivate destroys the location client and sets it to null, so the next activate call
        // builds a new one.
        deactivate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        // The client may already be null after onPause.
        if (locationClient != null) {
            locationClient.onDestroy();
        }
        // Ends the debounced keyword stream so that no late keyword touches destroyed views.
        if (keywordSubscription != null) keywordSubscription.unsubscribe();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map view saves its own state into the same bundle that onCreate later receives.
        mMapView.onSaveInstanceState(outState);
    }


//---------------------------- poi search ------------------------

    /**
     * 查询父页面poi
     *
     * @param keyWord  关键字
     * @param cityName 城市名称或者区域名称
     * @param Lat      latLonPoint 纬度
     * @param Lng      lon 经度 （附近搜索）
     */
    public void searchPoi(String keyWord, String cityName, double Lat, double Lng) {
        // An empty keyword falls back to the city name. searchPoisAround passes "", so a nearby
        // search uses the city name as its keyword inside the bound.
        if (TextUtils.isEmpty(keyWord)) keyWord = cityName;
        // 第一个参数表示搜索字符串，
        // 第二个参数表示poi搜索类型，二者选填其一，选用POITYPE_SEARCH_TYPE_SEARCH时可以在第三个参数中指定预设值
        //cityName 表示搜索城市，通过搜索接口可获得该结果
        PoiSearch.Query query = new PoiSearch.Query(keyWord, "", cityName);
        // Each response holds at most 20 items.
        query.setPageSize(20);// 设置每页最多返回多少条poiitem
        query.setPageNum(pageNum);//设置查第一页
        try {
            PoiSearch poiSearch = new PoiSearch(this, query);
            // The listener captures this query's number. A later query raises poiSearchSeq, which
            // makes this listener ignore its own response.
            final int seq = ++poiSearchSeq;
            poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResult poiResult, int i) {
                    // For example, query 1 is sent and then query 2. If the response to query 1
                    // arrives after query 2 was sent, 1 does not equal 2 and that response is
                    // dropped.
                    if (seq == poiSearchSeq) ModelAddressPoiActivity.this.onPoiSearched(poiResult, i);
                }

                @Override
                public void onPoiItemSearched(PoiItem poiItem, int i) {
                }
            });
            // A bound is set only when both coordinates are non-zero. It is a 5000 m circle around
            // the point, and the true flag asks for results sorted by distance.
            if (Lat != 0 && Lng != 0) {
                poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(Lat, Lng), 5000, true));
            }
            poiSearch.searchPOIAsyn();// 异步搜索
        } catch (Exception e) {
        }
    }

    /**
     * 位置更新显示
     * pendingFirstPoiMove 时把marker移动到搜索到的第一个poi
     *
     * @param poiResult poi结果
     * @param i         错误码
     */
    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        // Results are appended, not replaced. The callers clear the matching list first, and
        // only the response to the latest query reaches here.
        if (poiResult == null) return;
        if (pendingFirstPoiMove && poiResult.getPois() != null && !poiResult.getPois().isEmpty()) {
            pendingFirstPoiMove = false;
            LatLng target = new LatLng(poiResult.getPois().get(0).getLatLonPoint().getLatitude(),
                    poiResult.getPois().get(0).getLatLonPoint().getLongitude());
            moveMarker(target, true);
        }
        // The list is chosen by inSearchMode at the time the response arrives, not when the
        // request was sent.
        if (inSearchMode) {
            if (searchPoiItems == null) searchPoiItems = new ArrayList<>();
            searchPoiItems.addAll(poiResult.getPois());
            if (searchAdapter == null) {
                // The adapter is created on the first result, with a flag that separates the
                // keyword list from the nearby list. Later results reuse it.
                searchAdapter = new AddressPoiAdapter(this, searchPoiItems, true);
                searchAdapter.setOnPoiClickListener(this);
                searchRv.setAdapter(searchAdapter);
            } else {
                searchAdapter.setData(searchPoiItems);
                searchAdapter.notifyDataSetChanged();
            }
        } else {
            if (poiItems == null) poiItems = new ArrayList<>();
            poiItems.addAll(poiResult.getPois());
            if (adapter == null) {
                adapter = new AddressPoiAdapter(this, poiItems, false);
                adapter.setOnPoiClickListener(this);
                recyclerView.setAdapter(adapter);
            } else {
                adapter.setData(poiItems);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {
    }




//---------------------- location ------------------------

    @Override
    public void activate(OnLocationChangedListener listener) {
        // Stored so that successful fixes can be passed to the map's blue location dot.
        locationListener = listener;
        try {
            // A client is only built while none exists, so repeated activate calls do not start a
            // second one.
            if (locationClient == null) {
                locationClient = new AMapLocationClient(this);
                locationOption = new AMapLocationClientOption();
                locationClient.setLocationListener(this);
                locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                locationClient.setLocationOption(locationOption);
                locationClient.startLocation();
            }
        } catch (Exception e) {
            e.toString();
        }
    }

    @Override
    public void deactivate() {
        // Clearing the listener stops fixes from reaching the blue dot, and setting the client to
        // null lets activate create a new one.
        locationListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    /**
     * Adds the marker on the first call and moves it on later calls. With moveCamera true, the map
     * is recentred on the point at zoomLevel.
     */
    private void moveMarker(LatLng target, boolean moveCamera) {
        if (marker == null) {
            marker = aMap.addMarker(markerOptions);
        }
        marker.setPosition(target);
        markers.add(marker);
        if(moveCamera){
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(target, zoomLevel)); // 设置中心点
        }
    }

    /**
     * poi 定位 或者地图移动 搜索当前位置的详细地点
     *
     * @param target
     */
    private void searchPoisAround(LatLng target) {
        // Only the list for the current mode is cleared, because onPoiSearched fills that list by
        // appending.
        if(!inSearchMode){
            if(poiItems != null && !poiItems.isEmpty())poiItems.clear();
            if(adapter != null) adapter.notifyDataSetChanged();
        }else{
            if(searchPoiItems != null && !searchPoiItems.isEmpty()) searchPoiItems.clear();
            if(searchAdapter != null) searchAdapter.notifyDataSetChanged();
        }
        // Uses the same city rule as the keyword search.
        String name = poiTip == null ? cityName : AddressViewUtils.getInstance().getCityNameByAddress(poiTip.getDistrict());
        // The empty keyword plus these coordinates make a search of the 5000 m area around the
        // target.
        searchPoi("", name, target.latitude, target.longitude);
    }

    /*
    * 定位结果回调
    * */
    @Override
    public void onLocationChanged(AMapLocation location) {
        // Stored before any check, so it can hold a fix that failed.
        lastLocation = location;
        // Runs once, for the first fix. The start point comes from poiTip first, then from the
        // device position if there is no city and no keyword, and otherwise from geocoding the
        // keyword.
        if(firstLocation){
            firstLocation = false;
            // Only a fix without errors is passed to the blue dot.
            if (locationListener != null && location != null) {
                if (location != null) {
                    if (location.getErrorCode() == 0) {
                        locationListener.onLocationChanged(location);
                    }
                }
            }
            if(poiTip != null){
                LatLng target = new LatLng(poiTip.getPoint().getLatitude(), poiTip.getPoint().getLongitude());
                moveMarker(target, true);
                searchPoisAround(target);
            }else{
                // With no city and no keyword, the fix itself becomes the start point.
                if(TextUtils.isEmpty(cityName) && TextUtils.isEmpty(keyword)){
                    // A missing or failed fix is skipped, and the next fix is treated as the first.
                    if (location == null || location.getErrorCode() != 0) { firstLocation = true; return; }
                    // Takes the city from the fix so that later keyword searches are limited to
                    // it.
                    if (cityName == null || !cityName.equals(location.getCity())) cityName = location.getCity();//根据当前位置设置城市名字 便于根据关键字搜索
                    LatLng target = new LatLng(location.getLatitude(), location.getLongitude());
                    moveMarker(target, true);
                    searchPoisAround(target);
                }else{
                    //根据关键字搜索
                    if(TextUtils.isEmpty(cityName)) cityName = location.getCity();
                    // A city from the caller is kept. The fix's city is only used when none was
                    // given. The marker moves once the geocode result arrives.
                    geocodeKeyword();
                }
            }
            // After the first fix, later fixes only act when relocating is set.
            return;
        }
        // A relocate tap sets this flag. The next successful fix recentres the marker and
        // refreshes the nearby list once.
        if(relocating){
            // A failed fix leaves relocating set, so the next fix tries again.
            if (location == null || location.getErrorCode() != 0) return;
            relocating = false;
            if (locationListener != null && location != null) {
                if (location != null) {
                    if (location.getErrorCode() == 0) {
                        locationListener.onLocationChanged(location);
                    }
                }
            }
           // The city follows the device, so keyword searches after a relocation use the new city.
           if (cityName == null || !cityName.equals(location.getCity())) cityName = location.getCity();//根据当前位置设置城市名字 便于根据关键字搜索
                LatLng target = new LatLng(location.getLatitude(), location.getLongitude());
                moveMarker(target, true);
              searchPoisAround(target);
        }
    }

//----------------------- geo search -----------------------------

    /*
    * 根据关键字和城市名称进行地理编码
    * */

    public void geocodeKeyword(){
        try {
            // The result comes back through onGeocodeSearched on this activity.
            geocodeSearch = new GeocodeSearch(this);
            geocodeSearch.setOnGeocodeSearchListener(this);
            // The keyword is looked up within cityName, which may be the caller's city or the one
            // taken from the first fix.
            GeocodeQuery geo = new GeocodeQuery(keyword, cityName);
            geocodeSearch.getFromLocationNameAsyn(geo);
        }catch (Exception e){

        }
    }

    /*
* 根据名字 ，获取地址经纬度
* */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
        // The first address becomes the start point. An empty or missing result leaves the map
        // where it is.
        if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null &&
                !geocodeResult.getGeocodeAddressList().isEmpty()) {
            GeocodeAddress address = geocodeResult.getGeocodeAddressList().get(0);
            LatLng target = new LatLng(address.getLatLonPoint().getLatitude(), address.getLatLonPoint().getLongitude());
            moveMarker(target, true);
          searchPoisAround(target);
        }
    }
    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

    }



//----------------------- listener
    /*
    * 地图点击
    * */
    @Override
    public void onMapClick(LatLng latLng) {
        // A tap moves the marker, recentres the map and refreshes the nearby list.
        target = latLng;
        moveMarker(target, true);
        searchPoisAround(target);
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // While the map moves, the marker follows the camera centre.
        if (marker != null) {
            marker.setPosition(cameraPosition.target);
        }
    }

    /*
    * 地图移动后 marker的位置回到地图中心点
    * */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        if (marker != null) {
            marker.setPosition(cameraPosition.target);
        }
        // The map is only recentred when the zoom equals zoomLevel. For example, after a pinch to
        // zoom 15, moveCamera stays false, so the user's zoom is not reset to 17.
        boolean moveCamera = false;
        if (cameraPosition.zoom == zoomLevel) {
            moveCamera = true;
        }
        moveMarker(cameraPosition.target, moveCamera);
        // Every finished camera move starts a new nearby search around the centre.
        searchPoisAround(cameraPosition.target);
    }

    @OnClick({R.id.get_address_back_layout,R.id.model_current_address_layout,R.id.model_address_relocation_iv})
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.get_address_back_layout:
                finish();
                break;
            case R.id.model_address_relocation_iv:
                // The flag is set before the location layer is enabled again, so the next
                // successful fix is treated as the relocation.
                relocating = true;
                setupMyLocation();
                break;
            case R.id.model_current_address_layout:
                // Returns the device's last fix as the chosen address.
                Intent retIntent = new Intent();
                if(modelIntent != null) {
                    // lastLocation is set only after a location callback. If this is tapped before
                    // any fix, the tap is ignored.
                    if (lastLocation == null) break;
                    modelIntent.putItemMap("provinceName", lastLocation.getProvince());
                    modelIntent.putItemMap("cityName", lastLocation.getCity());
                    modelIntent.putItemMap("adName", lastLocation.getDistrict());
                    modelIntent.putItemMap("snippet", lastLocation.getStreet());
                    modelIntent.putItemMap("title", lastLocation.getAoiName());//名字
                    modelIntent.putItemMap("lon", lastLocation.getLongitude());//经度
                    modelIntent.putItemMap("lat",lastLocation.getLatitude());//纬度
                    retIntent.putExtra("model_intent", modelIntent);
                }
                // Without a modelIntent, the result is RESULT_OK with an empty intent.
                setResult(RESULT_OK, retIntent);
                finish();
                break;
        }
    }


    /**
     * Both fine and coarse location are requested. PermissionHelper reports the outcome to the
     * handler annotated with this request code.
     */
    private void requestLocationPermission(){
        PermissionHelper.with(ModelAddressPoiActivity.this)
                .requestCode(locationRequestCode)
                .permissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION")
                .request();
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the system result to PermissionHelper, which calls the granted, denied or
        // never-ask handler below.
        PermissionHelper.onRequestPermissionsResult(ModelAddressPoiActivity.this,requestCode,permissions,grantResults);
    }

    @PermissionGranted(requestCode = locationRequestCode)
    public void onLocationPermissionGranted(){
        initMap();
    }

    @PermissionDenied(requestCode = locationRequestCode)
    public void onLocationPermissionDenied(){
        // The dialog helper is created once and reused across repeated denials.
        if(permissionDialog == null){
            permissionDialog = new PermissionDialogHelper();
        }
        permissionDialog.show(this, getString(R.string.per_location_not_open_t), new BaseCommonDialog.CommonDialogListener() {
            @Override
            public void sureDialogAction(Object param) {
                // Confirming the dialog asks for the permissions again, which can lead back to one
                // of these handlers.
                requestLocationPermission();
            }

            @Override
            public void cancelDialogAction(Object param) {
            }
        });
        // The map is set up even without permission.
        initMap();
    }

    @PermissionNeverAsk(requestCode = locationRequestCode)
    public void onLocationPermissionNeverAsk(){
        if(permissionDialog == null){
            permissionDialog = new PermissionDialogHelper();
        }
        permissionDialog.show(this,getString(R.string.per_location_not_open), new BaseCommonDialog.CommonDialogListener() {
            @Override
            public void sureDialogAction(Object param) {
                // Opens this app's system settings page so the user can grant location there.
                Intent localIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                        Uri.fromParts("package", getPackageName(), null));
                startActivity(localIntent);
            }

            @Override
            public void cancelDialogAction(Object param) {
            }
        });
        initMap();
    }
    PermissionDialogHelper permissionDialog;


//---------------------- listener


    @Override
    public void onPoiClick(PoiItem item){
        // Returns the tapped item. Latitude and longitude are only added when the item has a
        // point.
        Intent retIntent = new Intent();
        if(modelIntent != null) {
            modelIntent.putItemMap("provinceName", item.getProvinceName());
            modelIntent.putItemMap("cityName", item.getCityName());
            modelIntent.putItemMap("adName", item.getAdName());
            modelIntent.putItemMap("snippet", item.getSnippet());
            modelIntent.putItemMap("title", item.getTitle());
            if (item.getLatLonPoint() != null) {
                modelIntent.putItemMap("lon", item.getLatLonPoint().getLongitude());
                modelIntent.putItemMap("lat", item.getLatLonPoint().getLatitude());
            }
            retIntent.putExtra("model_intent", modelIntent);
        }
        setResult(RESULT_OK,retIntent);
        finish();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    /**
     * Cleans the typed text and decides whether to leave search mode or send the text to the
     * debounced search.
     */
    class SearchTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Editing s here makes Android call this watcher again with the cleaned text.
            if(!StrUtils.isValidText(s.toString())){
                StrUtils.removeInvalidChars(s);
            }
            // Empty text hides the keyword list and leaves search mode, so later results go back
            // to the nearby list.
            if(TextUtils.isEmpty(s.toString())) {
                searchRv.setVisibility(View.GONE);//空时隐藏
                inSearchMode = false;
                hideKeyboard();
            } else {
                // Non-empty text goes to the debounced stream rather than starting a search
                // straight away.
                if (keywordSubject != null) keywordSubject.onNext(s.toString());
            }
        }
    }

    /*
  * 地理围栏 回调
  * */
    @Override
    public void onGeoFenceCreateFinished(List<GeoFence> list, int errorCode, String s) {
        // On success the message carries the text with what 0. Otherwise it carries the error code
        // in arg1 with what 1.
        Message msg = Message.obtain();
        if(errorCode == GeoFence.ADDGEOFENCE_SUCCESS){
            geoFences = list;
            msg.obj = s;
            msg.what = 0;
        }else{
            msg.arg1 = errorCode;
            msg.what = 1;
        }
    }


}

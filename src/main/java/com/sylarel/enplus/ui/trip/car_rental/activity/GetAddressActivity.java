/*
 * Lets the user pick an address for a car trip and returns it to the caller as an AddressBean. The
 * address comes either from saved landmarks for the current city or from a keyword POI search
 * through the AMap PoiSearch API. The city comes from the start extras; without one, the device is
 * located after a location-permission request, falling back to the last-used city or a fixed
 * default, and the city picker can replace it. Typed keywords pass a 500 ms debounce into
 * refreshSearch, which clears the list and starts from the first page; onPoiSearched appends each
 * page, and pulling up loads the next one. A chosen search result flagged as a location landmark
 * is saved to history before the screen finishes with RESULT_OK.
 */
package com.sylarel.enplus.ui.trip.car_rental.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.frame.zxing.dialog.PermissionDialogHelper;
import com.sylarel.enplus.pub.permission.PermissionHelper;
import com.sylarel.enplus.pub.permission.annotation.PermissionDenied;
import com.sylarel.enplus.pub.permission.annotation.PermissionGranted;
import com.sylarel.enplus.pub.permission.annotation.PermissionNeverAsk;
import com.sylarel.enplus.pub.db.manager.CityDataManager;
import com.sylarel.enplus.tools.LocationTools;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.activity.SelectCityUI;
import com.sylarel.enplus.ui.common.bean.CityBean;
import com.sylarel.enplus.ui.common.bean.CityType;
import com.sylarel.enplus.ui.common.customview.BaseCommonDialog;
import com.sylarel.enplus.ui.common.customview.ClearableEditText;
import com.sylarel.enplus.ui.common.customview.pullrefresh.view.PullRefreshFoot;
import com.sylarel.enplus.ui.common.customview.pullrefresh.view.PullRefreshHeader;
import com.sylarel.enplus.ui.common.recyclerview.DividerItemDecoration;
import com.sylarel.enplus.ui.trip.car_rental.adapter.AddressAdapter;
import com.sylarel.enplus.ui.trip.car_rental.bean.AddressBean;
import com.sylarel.enplus.ui.trip.hotel.adapter.LandmarkAdapter;
import com.sylarel.enplus.ui.trip.hotel.bean.LandmarkBean;
import com.sylarel.enplus.ui.trip.hotel.bean.LandmarkDataManager;
import com.sylarel.enplus.ui.common.customview.pullrefresh.BaseRefreshListener;
import com.sylarel.enplus.ui.common.customview.pullrefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * 类描述：异步获取地址
 */
public class GetAddressActivity extends BaseActivity implements PoiSearch.OnPoiSearchListener, AddressAdapter.AddressClickListener, LandmarkAdapter.LandmarkClickListener {
    /**
     * Extra name under which the chosen AddressBean is returned, whether it came from a search
     * result or from a history landmark.
     */
    public static final String extraAddressKey = "extra_address";
    @BindView(R.id.get_address_city_tv)
    TextView cityTv;
    @BindView(R.id.get_address_key_word_et)
    ClearableEditText keyWordEt;
    @BindView(R.id.list_refresh)
    PullToRefreshLayout refreshLayout;
    @BindView(R.id.get_address_content_rv)
    RecyclerView contentRv;
    @BindView(R.id.get_address_history_layout)
    LinearLayout historyLayout;
    @BindView(R.id.get_address_history_rv)
    RecyclerView historyRv;
    @BindView(R.id.get_address_back_layout)
    LinearLayout backLayout;
    @BindView(R.id.get_address_back_img)
    ImageView backImg;
    @BindView(R.id.activity_flight_content)
    LinearLayout contentLayout;
    @BindView(R.id.get_address_search_layout)
    LinearLayout searchLayout;

    /**
     * Request code for SelectCityUI. Being a compile-time constant, it can serve as a case label
     * in onActivityResult.
     */
    public final int cityRequestCode = 1001;

    /**
     * city travels as a Parcelable and cityType as a Serializable. A null city makes initData
     * locate the device instead.
     */
    public static void start(Activity activity,String func, CityBean city, CityType cityType, int requestCode) {
        Intent intent = new Intent(activity, GetAddressActivity.class);
        intent.putExtra("address_type",func);
        intent.putExtra("city", city);
        intent.putExtra("type", cityType);
        activity.startActivityForResult(intent, requestCode);
    }

    // 地址类型
    private String addressType;
    //搜索关键字
    private String keyword;
    //默认搜索第一页的数据
    private int pageNum;
    //当前关键字的城市
    private CityBean city;
    /**
     * Passed to SelectCityUI and to every CityDataManager lookup, so cities are resolved within
     * this category.
     */
    private CityType cityType;
    /**
     * Fetched lazily, and only by fallbackCity.
     */
    private CityDataManager cityManager;
    /**
     * Backing list shared with addressAdapter. onPoiSearched appends to it and refreshSearch
     * clears it, each followed by notifyDataSetChanged.
     */
    List<AddressBean> addressList = new LinkedList<AddressBean>();
    AddressAdapter addressAdapter;
    PermissionDialogHelper dialogHelper;
    private LandmarkAdapter historyAdapter;
    /**
     * Debounced keyword pipeline built in initView and released in onDestroy.
     */
    private Subscription keywordSubscription;

    private void readIntentExtras() {
        Intent intent = getIntent();
        addressType = intent.getStringExtra("address_type");
        city = (CityBean) intent.getParcelableExtra("city");
        cityType = (CityType) intent.getSerializableExtra("type");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntentExtras();
        setContentViewId(R.layout.activity_get_address);
    }

    @Override
    protected void onDestroy() {
        // Ends the debounced pipeline so refreshSearch does not run after the screen is destroyed.
        if (keywordSubscription != null) {
            keywordSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public void initView() {
        titlebar.hideTitleBar();

        // The adapter is created once over addressList, so later updates change that list in place
        // instead of replacing the adapter.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        contentRv.setLayoutManager(layoutManager);
        contentRv.addItemDecoration(new DividerItemDecoration(this));
        addressAdapter = new AddressAdapter(this, addressList);
        addressAdapter.setListener(this);
        contentRv.setAdapter(addressAdapter);

        // With a 500 ms debounce, typing h, ho, hot in quick succession produces a single search
        // for hot. Handling happens on the main thread, because refreshSearch touches the adapter
        // and the views.
        keywordSubscription = keywordSubject.debounce(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<String>() {
                    @Override
                    public void call(String keyword) {
                        onKeywordChanged(keyword);
                    }

                    // Stores the keyword in the activity field, where searchPois and loadMore read
                    // it, then restarts the search.
                    private void onKeywordChanged(String keyword) {
                        GetAddressActivity.this.keyword = keyword;
                        refreshSearch();
                    }
                })
                .subscribe();
        keyWordEt.addTextChangedListener(new TextWatcher() {
            @Override

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Strips characters StrUtils rejects and puts the cursor at the end; changing the
                // Editable re-enters this callback with the cleaned text.
                if (!StrUtils.isValidInput(editable.toString())) {
                    StrUtils.removeInvalidChars(editable);
                    keyWordEt.setSelection(editable.length());
                }
                // Every edit is emitted, including an empty field, which refreshSearch turns into
                // the history view.
                keywordSubject.onNext(editable.toString());
            }
        });
        refreshLayout.setHeaderView(new PullRefreshHeader(this));
        refreshLayout.setFooterView(new PullRefreshFoot(this));
        // Only loadMore does anything; a pull-down refresh does nothing.
        refreshLayout.setRefreshListener(new LoadMoreRefreshListener());
    }

    /**
     * A null or empty history hides the history panel and leaves contentRv's visibility unchanged;
     * otherwise the history panel replaces the search list.
     */
    private void showHistory(List<LandmarkBean> historyList){
        if (historyList == null || historyList.isEmpty()){
            historyLayout.setVisibility(View.GONE);
            return;
        }
        historyLayout.setVisibility(View.VISIBLE);
        contentRv.setVisibility(View.GONE);
        // The layout manager and divider decoration are set up once, on the first call.
        historyRv.setLayoutFrozen(false);
        if (historyRv.getLayoutManager() == null) {
            historyRv.setLayoutManager(new LinearLayoutManager(this));
            historyRv.addItemDecoration(new DividerItemDecoration(this));
        }
        // A fresh adapter is built on each call, given an empty keyword.
        historyAdapter = new LandmarkAdapter(historyList,this);
        historyAdapter.setKeyword("");
        historyRv.setAdapter(historyAdapter);
    }

    @SingleClick
    @OnClick({R.id.get_address_city_tv, R.id.get_address_back_layout,R.id.get_address_close_page_iv})
    public void onViewClicked(View view) {
        // Back and close both finish with no result set. The city label opens the picker, whose
        // answer arrives in onActivityResult.
        switch (view.getId()) {
            case R.id.get_address_city_tv:
                SelectCityUI.start(this, cityType, cityRequestCode);
                break;
            case R.id.get_address_back_layout:
                finish();
                break;
            case R.id.get_address_close_page_iv:
                finish();
                break;
        }

    }

    @Override
    public void initData() {
        super.initData();
        // A city from the extras labels the screen by its English name. That label text is also
        // the city argument of every POI query in searchPois.
        if (city != null) {
            cityTv.setText(city.getEnCityName());
            // History is looked up by the English city name, the same key onAddressClick saves
            // under.
            List<LandmarkBean> historyList = LandmarkDataManager.getCarLandmarkByCity(city.getEnCityName());
            showHistory(historyList);
        } else {
            // 开始定位，定位后选择城市
            requestLocationPermission();
        }
    }

    /**
     * Shows the loading dialog, which is closed on every path. An empty city name and a failed fix
     * both end in fallbackCity; a found city has its name put on the label, and its saved history
     * is shown.
     */
    private void locateCity(){
        loadDialog.show();
        LocationTools locationTools = new LocationTools(this);
        locationTools.startLocation(new LocationTools.LocationCallback() {
            @Override
            public void onLocationSuccess(AMapLocation location) {
                closeLoadDialog();
                if (location.getCity() != null && !"".equals(location.getCity())) {
                    // A city name with no stored entry falls back to a default city.
                    city = CityDataManager.getInstance().getCityByName(cityType,location.getCity());
                    if (city == null) {
                        fallbackCity();
                        return;
                    }
                    cityTv.setText(city.getCityName());
                    List<LandmarkBean> historyList = LandmarkDataManager.getCarLandmarkByCity(city.getEnCityName());
                    showHistory(historyList);
                }else {
                    fallbackCity();
                }
            }

            @Override
            public void onLocationFailed() {
                showToast("获取定位城市失败");
                closeLoadDialog();
                fallbackCity();
            }
        });
    }

    /**
     * Tries the last-used city for cityType first, then a fixed default name. If neither resolves
     * it throws RuntimeException, so when it returns city is non-null.
     */
    private void fallbackCity(){
        if (cityManager == null){
            cityManager = CityDataManager.getInstance();
        }
        city = cityManager.getCityByLast(cityType);
        if (city == null){
            city = cityManager.getCityByName(cityType,"北京");
        }
        if (city == null){
            throw new RuntimeException("city can not be null !");
        }
        cityTv.setText(city.getEnCityName());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick from the city picker is handled. Its extra_city replaces city,
        // relabels the screen and reloads that city's history; a cancelled picker changes nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case cityRequestCode:
                    city = (CityBean) data.getParcelableExtra("extra_city");
                    cityTv.setText(city.getEnCityName());
                    List<LandmarkBean> historyList = LandmarkDataManager.getCarLandmarkByCity(city.getEnCityName());
                    showHistory(historyList);
                    break;
            }
        }
    }

    /**
     * Feeds typed text to the pipeline built in initView.
     */
    private PublishSubject<String> keywordSubject = PublishSubject.create();


    @Override
    public void onAddressClick(AddressBean address) {
        // 存入历史地址的数据库
        if (address.isLocationLandmark()){
            // Only results flagged as location landmarks are saved, typed car and stamped with the
            // current time; the city is set only when one is known.
            LandmarkBean landmark = new LandmarkBean();
            landmark.setName(address.getDisplayname());
            landmark.setAddress(address.getAddress());
            // Coordinates are stored as strings by concatenation, so a latitude of 39.9 becomes
            // "39.9".
            landmark.setLat(address.getLat()+"");
            landmark.setLon(address.getLng()+"");
            landmark.setDistrict(address.getArea());
            landmark.setAddOrUpdateTime(System.currentTimeMillis());
            if (city != null){
                landmark.setCity(city.getEnCityName());
            }
            landmark.setType("car");
            LandmarkDataManager.saveLandmark(landmark);
        }
        Intent intent = new Intent();
        intent.putExtra(extraAddressKey, address);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onLandmarkSelected(LandmarkBean landmark) {
        // Rebuilds an AddressBean from the saved landmark, turning its string coordinates back
        // into doubles, and returns it without saving it again.
        AddressBean address = new AddressBean();
        address.setCity(landmark.getCity());
        address.setLat(landmark.getDoubleLat());
        address.setLng(landmark.getDoubleLon());
        address.setDisplayname(landmark.getName());
        address.setAddress(landmark.getAddress());
        address.setArea(landmark.getDistrict());
        Intent intent = new Intent();
        intent.putExtra(extraAddressKey, address);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Results are appended to addressList; the list is cleared when a new keyword is searched.
     * An empty page only ends the load-more spinner.
     */
    @Override
    public void onPoiSearched(PoiResult poiResult, int idx) {
        // A null result is handled like an empty page.
        List<PoiItem> pois = poiResult == null ? null : poiResult.getPois();
        List<AddressBean> list = new ArrayList<AddressBean>();
        AddressBean bean = null;
        // Each POI maps its title to the display name, its snippet to the address and its area
        // name to area. Any results shown hide the history panel.
        if (pois != null && pois.size() > 0) {
            for (PoiItem poiItem : pois) {
                bean = new AddressBean();
                bean.setDisplayname(poiItem.getTitle());
                bean.setAddress(poiItem.getSnippet());
                bean.setCity(poiItem.getCityName());
                bean.setArea(poiItem.getAdName());
                LatLonPoint latlonPoint = poiItem.getLatLonPoint();
                bean.setLat(latlonPoint.getLatitude());
                bean.setLng(latlonPoint.getLongitude());
                addressList.add(bean);
            }
            addressAdapter.notifyDataSetChanged();
            contentRv.setVisibility(View.VISIBLE);
            historyLayout.setVisibility(View.GONE);
        }
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int idx) {

    }

    private void refreshSearch() {
        // An empty keyword, for example after clearing the field, shows the city's history instead
        // of searching and leaves pageNum and addressList untouched.
        if (TextUtils.isEmpty(keyword)){
            List<LandmarkBean> historyList = LandmarkDataManager.getCarLandmarkByCity(city.getEnCityName());
            showHistory(historyList);
            return;
        }
        // A new keyword restarts at page 0 with an emptied list, notified before the query so old
        // rows disappear at once.
        pageNum = 0;
        addressList.clear();
        addressAdapter.notifyDataSetChanged();
        searchPois();
    }

    /**
     * 根据POI搜索
     */
    public void searchPois() {

        // The query takes the keyword, an empty category and the label text as the city, with 20
        // results per page at the current pageNum.
        PoiSearch.Query query = new PoiSearch.Query(keyword, "", cityTv.getText().toString());
        query.setPageSize(20);
        query.setPageNum(pageNum);
        try {
            PoiSearch poiSearch = new PoiSearch(this, query);
            poiSearch.setOnPoiSearchListener(this);
            // Returns at once; results arrive later in onPoiSearched on this activity.
            poiSearch.searchPOIAsyn();
        } catch (Exception e) {

        }
    }

    /**
     * Connects the pull layout's gestures to paging.
     */
    class LoadMoreRefreshListener implements BaseRefreshListener {
        @Override
        public void refresh() {
        }

        @Override
        public void loadMore() {
            // Moves to the next page; a new keyword starts again from the first page.
            pageNum++;
            searchPois();
        }
    }


    /***
     *
     ****************************************************权限****************************************************************************************************************************************
     *
     */

    private final int permissionRequestCode = 10008;

    /**
     * Asks for fine and coarse location together under permissionRequestCode, the same code the
     * three annotated handlers below carry.
     */
    private void requestLocationPermission() {
        PermissionHelper.from(this)
                .setRequestCode(permissionRequestCode)
                .setPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .requestPermissions();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the system's answer, together with this activity, to PermissionHelper.
        PermissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * With permission granted, the device city is located.
     */
    @PermissionGranted(requestCode = permissionRequestCode)
    public void locateWithPermission() {
        locateCity();
    }

    /**
     * On denial, a dialog offers to ask again, and locateCity still runs at once; its failure path
     * ends in fallbackCity.
     */
    @PermissionDenied(requestCode = permissionRequestCode)
    public void onLocationPermissionDenied() {
        if (dialogHelper == null) {
            dialogHelper = new PermissionDialogHelper();
        }

        dialogHelper.showPermissionDialog(this, getString(R.string.per_location_not_open_t), new BaseCommonDialog.CommonDialogListener() {
            @Override
            public void sureDialogAction(Object object) {
                requestLocationPermission();
            }

            @Override
            public void cancelDialogAction(Object object) {

            }
        });
        locateCity();
    }

    /**
     * When the system will no longer prompt, the dialog's confirm leads to settings instead of a
     * new request; as on denial, locateCity still runs at once.
     */
    @PermissionNeverAsk(requestCode = permissionRequestCode)
    public void onLocationPermissionNeverAsk() {
        if (dialogHelper == null) {
            dialogHelper = new PermissionDialogHelper();
        }

        dialogHelper.showPermissionDialog(this, getString(R.string.per_location_not_open), new BaseCommonDialog.CommonDialogListener() {
            @Override
            public void sureDialogAction(Object object) {
                // Opens this app's details page in settings so the user can turn the permission on
                // by hand.
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                        Uri.fromParts("package", getPackageName(), null));
                startActivity(intent);
            }

            @Override
            public void cancelDialogAction(Object object) {

            }
        });
        locateCity();
    }
}

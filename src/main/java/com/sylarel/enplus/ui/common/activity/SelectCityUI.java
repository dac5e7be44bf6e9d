/*
 * Lets the user pick a city for a given CityType and hands it back to the caller through
 * setResult. initView reads the type (plus a comparison city for the two air types) and loads
 * history, hot and full city lists from CityDataManager. It then builds a header of history and
 * hot grids above an alphabetical list driven by a side letter bar. Typing pushes text into a
 * debounced subject that swaps the list for search results. A location-permission request ends
 * setup, and each permission outcome calls locateCurrentCity to put the session or located city at
 * the front of the history grid. Each click listener here ends in selectCity, which saves a
 * history record and finishes with RESULT_OK.
 */
package com.sylarel.enplus.ui.common.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.zxing.dialog.PermissionDialogHelper;
import com.sylarel.enplus.pub.db.manager.CityDataManager;
import com.sylarel.enplus.pub.permission.PermissionHelper;
import com.sylarel.enplus.pub.permission.annotation.PermissionDenied;
import com.sylarel.enplus.pub.permission.annotation.PermissionGranted;
import com.sylarel.enplus.pub.permission.annotation.PermissionNeverAsk;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.LocationTools;
import com.sylarel.enplus.tools.NumberUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.bean.CityBean;
import com.sylarel.enplus.ui.common.bean.CityHistoryBean;
import com.sylarel.enplus.ui.common.bean.CityType;
import com.sylarel.enplus.ui.common.cityadapter.CityListAdapter;
import com.sylarel.enplus.ui.common.cityadapter.HotCityAdapter;
import com.sylarel.enplus.ui.common.cityadapter.SearchResultAdapter;
import com.sylarel.enplus.ui.common.cityadapter.SimpleCityAdapter;
import com.sylarel.enplus.ui.common.customview.BaseCommonDialog;
import com.sylarel.enplus.ui.common.customview.SideLetterBar;
import com.sylarel.enplus.ui.more.view.EditTextWithDel;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * 选择城市界面
 */
public class SelectCityUI extends BaseActivity {
    private static final String TAG = SelectPersonUI.class.getSimpleName();

    private static final String EXTRA_SELECT_CITY_TYPE = "extra_type";
    /**
     * Read only when the type is AIR_BACK or AIR_GO; selectCity refuses any city whose EnCityCode
     * equals this city's.
     */
    private static final String EXTRA_COMPARE_CITY = "compare_city";
    /**
     * Key under which the chosen CityBean is returned to the caller in the result Intent.
     */
    private static final String EXTRA_RESULT_CITY = "extra_city";

    private LinearLayout titleLayout;

    private ImageView backView;

    private ListView allCityList;
    private ListView searchResultList;

    private LinearLayout headerLayout;

    private SideLetterBar letterBar;

    private EditTextWithDel searchEdit;

    private ViewGroup emptyView;

    private LinearLayout historyLayout;
    private GridView historyGrid;
    private LinearLayout hotLayout;
    private GridView hotGrid;

    private HotCityAdapter historyAdapter;
    private SimpleCityAdapter hotAdapter;

    private CityListAdapter allCityAdapter;
    private SearchResultAdapter searchAdapter;

    private List<CityBean> hotCities;
    private List<CityBean> historyCities;
    private List<CityBean> allCities;

    private CityType cityType;
    private CityDataManager cityDataManager;

    private CityBean compareCity;

    /**
     * Each text edit is pushed here; initData subscribes with a 500 ms debounce so only the text
     * left after a pause is searched.
     */
    private PublishSubject<String> searchSubject = PublishSubject.create();

    /**
     * The value passed as resultCode is used as the request code, so it is what the caller's
     * onActivityResult receives as requestCode.
     */
    public static void start(Activity from, CityType cityType, int resultCode) {
        Intent intent = new Intent(from, SelectCityUI.class);
        intent.putExtra(EXTRA_SELECT_CITY_TYPE, cityType);
        from.startActivityForResult(intent, resultCode);
    }

    /**
     * Same as start, but also passes the city the selection must differ from.
     */
    public static void startWithCompare(Activity from, CityType cityType, CityBean compareCity, int resultCode) {
        Intent intent = new Intent(from, SelectCityUI.class);
        intent.putExtra(EXTRA_SELECT_CITY_TYPE, cityType);
        intent.putExtra(EXTRA_COMPARE_CITY, compareCity);
        from.startActivityForResult(intent, resultCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_city_list);
    }

    @Override
    public void initView() {
        // cityType has to be read before loadCityData, because every CityDataManager query and the
        // saved history record are keyed by it.
        cityType = (CityType) getIntent().getSerializableExtra(EXTRA_SELECT_CITY_TYPE);
        if (cityType == CityType.AIR_BACK || cityType == CityType.AIR_GO) {
            compareCity = getIntent().getParcelableExtra(EXTRA_COMPARE_CITY);
        }
        // Must run before the header is built, since the empty checks and setAdapter calls below
        // use the lists and adapters it creates.
        loadCityData();

        titlebar.hideTitleBar();

        headerLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_city_picker_header, null);
        historyLayout = headerLayout.findViewById(R.id.history_city_layout);
        // With no history the section is hidden and historyGrid and historyAdapter stay null;
        // addToHistory later builds them when it sees the section GONE.
        if (historyCities == null || historyCities.isEmpty()) {
            historyLayout.setVisibility(View.GONE);
        } else {
            historyGrid = headerLayout.findViewById(R.id.gridview_history_city);
            historyAdapter = new HotCityAdapter(this, historyCities);
            historyGrid.setAdapter(historyAdapter);
            historyGrid.setOnItemClickListener(new HistoryCityClickListener());
        }
        hotLayout = headerLayout.findViewById(R.id.hot_city_layout);
        if (hotCities == null || hotCities.isEmpty()) {
            hotLayout.setVisibility(View.GONE);
        } else {
            hotGrid = headerLayout.findViewById(R.id.gridview_hot_city);
            hotAdapter = new SimpleCityAdapter(this, hotCities);
            hotGrid.setAdapter(hotAdapter);
            hotGrid.setOnItemClickListener(new HotCityClickListener());
        }
        titleLayout = findViewById(R.id.title_layout);
        backView = findViewById(R.id.back_iv);
        allCityList = findViewById(R.id.listview_all_city);
        // The header is added before setAdapter, which older ListView versions require; it also
        // shifts every list position by one, which LetterChangeListener corrects for.
        allCityList.addHeaderView(headerLayout);
        allCityList.setAdapter(allCityAdapter);

        TextView overlay = findViewById(R.id.tv_letter_overlay);
        letterBar = findViewById(R.id.side_letter_bar);
        letterBar.setOverlay(overlay);
        letterBar.setOnLetterChangedListener(new LetterChangeListener());

        searchEdit = findViewById(R.id.common_search_edit);
        searchEdit.addTextChangedListener(searchWatcher);
        emptyView = findViewById(R.id.empty_view);
        searchResultList = findViewById(R.id.listview_search_result);
        searchResultList.setAdapter(searchAdapter);
        searchResultList.setOnItemClickListener(new SearchResultClickListener());

        // Requested last because every permission callback reaches addToHistory, which uses
        // headerLayout and historyLayout assigned above.
        requestLocationPermission();
    }

    @Override
    public void initData() {
        // Filtering runs on an io thread and results are delivered on the main thread so
        // onSearchTextChanged can touch views; typing three characters within 500 ms yields one
        // search for the full text.
        super.initData();
        //过滤搜索输入
        searchSubject.debounce(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        onSearchTextChanged(s);
                    }
                })
                .subscribe();
    }

    /**
     * 初始化相应城市数据
     */
    private void loadCityData() {
        cityDataManager = CityDataManager.getInstance();
        historyCities = cityDataManager.getHistoryCities(cityType);
        hotCities = cityDataManager.getHotCities(cityType);
        allCities = cityDataManager.getCities(cityType);
        allCityAdapter = new CityListAdapter(this, allCities);
        allCityAdapter.setOnCitySelectListener(new CityListAdapter.OnCitySelectListener() {
            @Override
            public void onCitySelected(CityBean city) {
                selectCity(city);
            }

            @Override
            public void onLocateClick() {
                // The adapter is put into state code 111 before location starts; the callback then
                // replaces it with 666 on failure, or with 666 or 888 via showLocatedCity.
                allCityAdapter.setSelected(111, null);
                new LocationTools(SelectCityUI.this).startLocation(new LocationTools.LocationCallback() {
                    @Override
                    public void onLocationSuccess(AMapLocation aMapLocation) {
                        showLocatedCity(aMapLocation);
                    }

                    @Override
                    public void onLocationFailed() {
                        allCityAdapter.setSelected(666, null);
                    }
                });
            }
        });
        // Starts with no data; setCities fills it on the first search that finds something.
        searchAdapter = new SearchResultAdapter(this, null);
    }

    /**
     * 定位当前城市并添加至历史城市
     */
    private void locateCurrentCity() {
        // A city stored in the session wins and no location request is made; findCityByName may
        // return null, which addToHistory ignores.
        if (UserSession.getCurrentCity() != null) {
            addToHistory(findCityByName(UserSession.getCurrentCity().getCityName()));
        } else {
            new LocationTools(this).startLocation(new LocationTools.LocationCallback() {
                @Override
                public void onLocationSuccess(AMapLocation aMapLocation) {
                    // Unlike showLocatedCity, the raw city name is matched here without
                    // trimLocationName.
                    String city = aMapLocation.getCity();
                    CityBean locatedCity = findCityByName(city);
                    addToHistory(locatedCity);
                }

                @Override
                public void onLocationFailed() {
                }
            });
        }
    }

    /**
     * 选中定位城市
     */
    private void showLocatedCity(AMapLocation aMapLocation) {
        // For example city "杭州市" with district "西湖区" becomes "杭州", which then matches a list entry
        // by containment.
        String cityName = trimLocationName(aMapLocation.getCity(), aMapLocation.getDistrict());
        CityBean locatedCity = findCityByName(cityName);
        // No matching city sets the failure state and stops before the 888 call.
        if (locatedCity == null) {
            allCityAdapter.setSelected(666, null);
            return;
        }
        allCityAdapter.setSelected(888, locatedCity);
    }

    /**
     * @param searchContent 搜索内容改变
     */
    private void onSearchTextChanged(String searchContent) {
        // Empty text restores the alphabetical list and letter bar and hides both search views.
        if (TextUtils.isEmpty(searchContent)) {
            emptyView.setVisibility(View.GONE);
            searchResultList.setVisibility(View.GONE);
            allCityList.setVisibility(View.VISIBLE);
            letterBar.setVisibility(View.VISIBLE);
            return;
        }
        searchResultList.setVisibility(View.VISIBLE);
        allCityList.setVisibility(View.GONE);
        letterBar.setVisibility(View.GONE);

        List<CityBean> result = searchCities(searchContent);
        // searchCities returns an empty list rather than null, so a miss shows emptyView; the
        // adapter keeps its previous results, hidden.
        if (result == null || result.size() == 0) {
            searchResultList.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
            searchAdapter.setCities(result);
        }
    }

    /**
     * @return 搜索结果
     */
    private List<CityBean> searchCities(String searchContent) {
        List<CityBean> result = new LinkedList<>();
        // Case-sensitive substring match on the display name only, preserving the order of
        // allCities.
        for (CityBean city : allCities) {
            if (city.getCityName().contains(searchContent)) {
                result.add(city);
            }
        }
        return result;
    }

    /**
     * 添加定位城市到历史城市
     * 避免重复
     */
    private void addToHistory(CityBean city) {
        // Removes any entry with the same name first so the city appears once, and marks the
        // shared CityBean from allCities as a located city.
        if (city == null) return;
        removeHistoryCity(city.getCityName());
        city.setLocation(true);
        //添加到第一位
        historyCities.add(0, city);
        // Caps history at 8 by dropping index 1, so the city just inserted at 0 survives: with
        // A..H and new X the list becomes X,A..H, then X,B..H.
        if (historyCities.size() > 8) {
            //移除第二位，排除已经定位过的
            historyCities.remove(1);
        }

        // A hidden section means history was empty in initView, so its grid and adapter were never
        // created and must be built now before showing it.
        if (historyLayout.getVisibility() == View.GONE) {
            historyGrid = headerLayout.findViewById(R.id.gridview_history_city);
            historyAdapter = new HotCityAdapter(this, historyCities);
            historyGrid.setAdapter(historyAdapter);
            historyGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    selectCity(historyAdapter.getCity(position));
                }
            });
            historyLayout.setVisibility(View.VISIBLE);
        } else {
            if (historyAdapter != null) {
                historyAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 移除历史中已存在的定位城市，避免重复
     */
    private boolean removeHistoryCity(String city) {
        // Returns right after the first remove, so the loop never continues over the modified
        // list; only the first matching name is removed, and city must be non-null.
        for (CityBean cityBean : historyCities) {
            if (city.equals(cityBean.getCityName())) {
                return historyCities.remove(cityBean);
            }
        }
        return false;
    }

    /**
     * CityBean转CityHistoryBean
     * 用于保存历史城市
     */
    private void selectCity(CityBean city) {
        // The check uses EnCityCode; a match shows a toast and keeps the screen open without
        // saving or returning anything.
        if (compareCity != null && compareCity.getEnCityCode().equals(city.getEnCityCode())) {
            //已选中城市对比，相同则提示，不相同的才可以选上
            showToast("机票往返城市不能相同");
            return;
        }
        CityHistoryBean cityHistoryBean = new CityHistoryBean();
        // The record stores the id converted by NumberUtils, partner and city codes, and the
        // current time in milliseconds as a string, saved per cityType.
        cityHistoryBean.setId(NumberUtils.toNumber(city.getId()));
        cityHistoryBean.setPartnerCode(city.getPartnerCode());
        cityHistoryBean.setCityCode(city.getCityCode());
        cityHistoryBean.setCreateTime(System.currentTimeMillis() + "");
        cityDataManager.setHistoryCity(cityHistoryBean, cityType);

        Intent data = new Intent();
        data.putExtra(EXTRA_RESULT_CITY, city);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * 获取用于匹配的城市名
     * 若区是"***县"则返回"***"
     * 否则返回去掉最后一个字的市名
     * @param city
     * @param district
     */
    private String trimLocationName(final String city, final String district) {
        // A district containing 县 yields the district minus its last character ("长兴县" gives "长兴");
        // otherwise the city minus its last character. city must be non-empty on that path.
        if (district.contains("县")) {//判断是否为县
            return district.substring(0, district.length() - 1);
        }
        return city.substring(0, city.length() - 1);
    }

    private CityBean findCityByName(String cityName) {
        for (CityBean city : allCities) {
            // Returns the first city in allCities whose English or display name occurs inside
            // cityName, so list order decides between overlapping names.
            if (cityName.contains(city.getEnCityName())) {
                return city;
            } else if (cityName.contains(city.getCityName())) {
                return city;
            }
        }
        return null;
    }

    public void onBack(View v) {
        finish();
    }

    TextWatcher searchWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Invalid characters are stripped in place and the cursor moved to the end before the
            // remaining text is published to the search subject.
            if (!StrUtils.isValidInput(s.toString())) {
                StrUtils.filterInput(s);
                searchEdit.setSelection(s.length());
            }
            searchSubject.onNext(s.toString());
        }
    };

    class LetterChangeListener implements SideLetterBar.OnLetterChangedListener {

        @Override
        public void onLetterChanged(String letter) {
            // The adapter position counts only cities; the increment skips the header view added
            // in initView.
            int position = allCityAdapter.getPositionForLetter(letter);
            position++;
            allCityList.setSelection(position);
        }
    }

    class SearchResultClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            selectCity(searchAdapter.getCity(position));
        }
    }

    class HistoryCityClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            selectCity(historyAdapter.getCity(position));
        }
    }

    class HotCityClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            selectCity(hotAdapter.getCity(position));
        }
    }


    /****************************************************************************************************
     **************************************************权限申请****************************************
     *
     ***************************************************************************************************/

    PermissionDialogHelper dialog;
    /**
     * Links the request below to the three annotated callbacks through their requestCode values.
     */
    private final int permissionRequestCode = 10008;

    private void requestLocationPermission(){
        PermissionHelper.with(this)
                .requestCode(permissionRequestCode)
                .permissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .request();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the system result to PermissionHelper, whose annotated handlers below are keyed
        // by permissionRequestCode.
        PermissionHelper.onRequestPermissionsResult(this,requestCode,permissions,grantResults);
    }

    @PermissionGranted(requestCode = permissionRequestCode)
    public void onLocationPermissionGranted(){
        locateCurrentCity();
    }

    @PermissionDenied(requestCode = permissionRequestCode)
    public void onLocationPermissionDenied(){
        // One dialog helper is created lazily and reused by the denied and never-ask paths.
        if (dialog==null){
            dialog = new PermissionDialogHelper();
        }
        dialog.showDialog(this,getString(R.string.per_location_not_open_t), new BaseCommonDialog.CommonDialogListener() {
            @Override
            public void sureDialogAction(Object data) {
                // Confirming simply asks for the permission again, which can lead back to one of
                // these callbacks.
                requestLocationPermission();
            }

            @Override
            public void cancelDialogAction(Object data) {
            }
        });

        // Runs even without permission, so a city stored in the session still reaches the history
        // grid; a location attempt may just fail.
        locateCurrentCity();
    }

    @PermissionNeverAsk(requestCode = permissionRequestCode)
    public void onLocationPermissionNeverAsk(){
        if (dialog==null){
            dialog = new PermissionDialogHelper();
        }
        dialog.showDialog(this,getString(R.string.per_location_not_open), new BaseCommonDialog.CommonDialogListener() {
            @Override
            public void sureDialogAction(Object data) {
                // Opens this app's system details page, where the user can grant the permission by
                // hand.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", getPackageName(), null));
                startActivity(intent);
            }

            @Override
            public void cancelDialogAction(Object data) {
            }
        });
        locateCurrentCity();
    }

}

/*
 * Edits and displays an address field made of a province/city/district region plus a free-text
 * detail line and optional coordinates. The region can come from a three-level picker fed by
 * AddressViewUtils lists, from an AMap input tip chosen under the detail box, or from a map POI
 * screen whose result returns through onModelIntentResult. Each of these paths writes the id
 * fields and rewrites the region text in cityValueTv. getMapValue rebuilds the stored map from
 * that text plus the id fields, and isDirty compares it with the map captured when the value was
 * first set. In read-only mode the car icon instead starts a ride request: locate the user,
 * geocode the destination, then open CarRentalActivity.
 */
package com.sylarel.enplus.ui.model.bmodelviews;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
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
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.pickerview.builder.OptionsPickerBuilder;
import com.sylarel.enplus.frame.pickerview.listener.OnPickerSelectListener;
import com.sylarel.enplus.frame.pickerview.view.OptionsPickerView;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.AdressScrollEvent;
import com.sylarel.enplus.frame.rx.rxBus.event.CheckFixEvent;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.LocationService;
import com.sylarel.enplus.tools.LocationTools;
import com.sylarel.enplus.tools.ScreenUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.tools.ToastUtils;
import com.sylarel.enplus.ui.bill.pub.TripType;
import com.sylarel.enplus.ui.common.bean.TripDialogBean;
import com.sylarel.enplus.ui.common.customview.MutilEditText;
import com.sylarel.enplus.ui.common.recyclerview.DividerItemDecoration;
import com.sylarel.enplus.ui.main.bean.UserInfo;
import com.sylarel.enplus.ui.main.pub.LoadDialogType;
import com.sylarel.enplus.ui.model.activity.ModelActivity;
import com.sylarel.enplus.ui.model.activity.datasource.ModelAddressPoiActivity;
import com.sylarel.enplus.ui.model.adapter.AddressTipAdapter;
import com.sylarel.enplus.ui.model.bean.AddressCityBean;
import com.sylarel.enplus.ui.model.bean.BViewContainer;
import com.sylarel.enplus.ui.model.bean.CheckInfo;
import com.sylarel.enplus.ui.model.bean.ModelFieldBean;
import com.sylarel.enplus.ui.model.bean.ModelIntent;
import com.sylarel.enplus.ui.model.bean.SubmitBusinessData;
import com.sylarel.enplus.ui.model.listener.ModelDataProvider;
import com.sylarel.enplus.ui.model.pub.AddressJsonTools;
import com.sylarel.enplus.ui.model.pub.ModelType;
import com.sylarel.enplus.ui.model.tools.AddressViewUtils;
import com.sylarel.enplus.ui.trip.car_rental.activity.CarRentalActivity;
import com.sylarel.enplus.ui.trip.car_rental.bean.RequestInfoBean;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * Implements the AMap geocode, input-tip and POI listener interfaces itself, so every async search
 * started here reports back into this instance on its callback methods.
 */
public class BModelAddressView extends BaseBModelView implements GeocodeSearch.OnGeocodeSearchListener, Inputtips.InputtipsListener, PoiSearch.OnPoiSearchListener, AddressTipAdapter.OnTipClickListener{

    @BindView(R.id.model_field_city_tv)
    TextView cityTv;
    @BindView(R.id.model_field_city_value_tv)
    TextView cityValueTv;
    @BindView(R.id.model_field_address_et)
    MutilEditText addressEt;
    @BindView(R.id.model_address_detail_ll)
    LinearLayout detailLl;
    @BindView(R.id.model_field_star_tv)
    TextView starTv1;
    @BindView(R.id.model_field_star_tv2)
    TextView starTv2;
    @BindView(R.id.model_field_address_car_icon)
    ImageView carImg;
    @BindView(R.id.poi_address_content_layout)
    LinearLayout recyLayout;
    @BindView(R.id.poi_address_content_rv)
    RecyclerView recyclerView;
    @BindView(R.id.model_field_city_tag_iv)
    ImageView tagIv;

    /**
     * Host activity cached from the container; used to launch the POI screen, the rental screen
     * and to build the tip adapter and POI search.
     */
    private Activity activity;

    /**
     * Picker data for the region levels: level two is indexed by province position, level three by
     * province then city position.
     */
    private List<AddressCityBean> options1Items;
    /**
     * Replaced with an empty list by registerEventListener when the field has no city level, which
     * makes getCityValue build a shorter picker and leave cityId null.
     */
    private List<List<AddressCityBean>> options2Items;
    /**
     * Also used as the readiness signal for bindFieldViews, which waits until this is non-null
     * before opening the picker.
     */
    private List<List<List<AddressCityBean>>> options3Items;

    //省id,城市id，区/县id
    private String provinceId, cityId, districtId;
    //省，城市，区/县，详细地址
    private String provinceName = "", cityName = "", districtName = "", detailAddress = "";
    /**
     * Coordinates kept as strings; set from the bound data, a chosen tip or the POI screen, and
     * cleared by a picker selection and by each tip result batch.
     */
    private String lon, lat;
    /**
     * -1 means "not resolved yet"; applyControlVisible only searches for a level still at -1, and
     * initStarViews turns any remaining -1 into 0 before the picker opens.
     */
    private int provinceIndex = -1, cityIndex = -1, districtIndex = -1;
    /**
     * The text watcher is attached only on the first focus gain, so setText calls made before the
     * user ever focuses the box never reach the input-tip search.
     */
    private boolean firstFocus = true;
    /**
     * Page index handed to the POI query built in searchPoi.
     */
    private int poiPageNum = 0;
    /**
     * Baseline for isDirty, captured from the map given to setAddressValue when isInit is true.
     */
    private Map<String, String> savedValueMap;
    /**
     * When true the next debounced text runs a tip query; when false that one emission is
     * swallowed and the flag reset, so text written by code does not trigger a search.
     */
    private boolean suppressInput = true;

    /**
     * searchCityName biases tip queries and is passed to the POI screen; searchDistrictName is the
     * fallback POI keyword when the detail box is empty.
     */
    private String searchCityName = "", searchDistrictName = "";
    private final static int REQUEST_POI = 101;
    /**
     * Last fix delivered by LocationService; stays null until its callback fires, and
     * initStarViews uses it only to prefill empty region names.
     */
    private AMapLocation location ;

    private List<Tip> tipList;
    private AddressTipAdapter tipAdapter;
    private PublishSubject<String> inputSubject;
    private GeocodeSearch geocodeSearch;
    private RequestInfoBean requestInfo;

    /**
     * Last tip the user tapped; once set, the car icon passes it to the POI screen instead of a
     * keyword.
     */
    private Tip selectedTip;
    /**
     * Screen Y of the detail box at its last focus change, reused by onGetInputtips to decide
     * whether to post the scroll event.
     */
    private int addressScreenY;
    private boolean addressFocused;
    /**
     * Pixel height reserved for the car icon row in the scroll threshold; for example, with
     * dp2px(100) = 300 the event fires when less than 1200 px remain below the box.
     */
    private int carIconOffset = ScreenUtils.dp2px(100);


    public BModelAddressView(BViewContainer container, ModelDataProvider dataProvider) {
        super(container, dataProvider);

        activity = container.getActivity();

    }


    /**
     * Reports a change only in provinceId, cityId, districtId or address; names and coordinates
     * are not compared. For example, saved {provinceId "500", address "A"} against current
     * {provinceId "500", address "B"} returns true.
     */
    @Override
    public boolean isDirty() {
        Map<String ,String > currentValueMap = getMapValue();
        // Both missing means nothing was bound and nothing entered; exactly one missing counts as
        // a change in the two checks below.
        if (savedValueMap==null&&currentValueMap==null) {
            return false;
        }
        else {
            if (savedValueMap==null) {
                return true;
            }
            if (currentValueMap==null) {
                return true;
            }
            String savedProvince = StrUtils.toStringSafe(savedValueMap.get("provinceId"));
            String savedCity = StrUtils.toStringSafe(savedValueMap.get("cityId"));
            String savedDistrict = StrUtils.toStringSafe(savedValueMap.get("districtId"));
            String savedAddress = StrUtils.toStringSafe(savedValueMap.get("address"));

            String valueProvince = StrUtils.toStringSafe(currentValueMap.get("provinceId"));
            String valueCity = StrUtils.toStringSafe(currentValueMap.get("cityId"));
            String valueDistrict = StrUtils.toStringSafe(currentValueMap.get("districtId"));
            String valueAddress = StrUtils.toStringSafe(currentValueMap.get("address"));

            if (!savedProvince.equals(valueProvince) || !savedCity.equals(valueCity) || !savedDistrict.equals(valueDistrict)) {
                return true;
            }
            else {
                if (!savedAddress.equals(valueAddress)) {
                    return true;
                }
            }
            return false;
        }
    }

    @Override
    public void initView() {
        // The detail-address row exists only when the field bean asks for it; getMapValue and
        // loadCheckInfo still read addressEt either way.
        detailLl.setVisibility(container.getFieldBean().hasDetailAddress() ? View.VISIBLE : View.GONE);
        // Detail screens only show the value, so location, tip search and focus handling are wired
        // up only for editable model types.
        if (container.getModelType() != ModelType.DETAIL && container.getModelType() != ModelType.DETAIL_SUB) {
            getAddress();
            updateVisibility();

            // debounce lets through only the last text after 500 ms of quiet; typing "ab" then
            // "abc" within that window produces a single query for "abc".
            inputSubject = PublishSubject.create();
            inputSubject.debounce(500, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(new Action1() {
                        @Override
                        public void call(Object o) {
                            searchTips((String) o);
                        }
                        public void searchTips(String newText){
                            // A false flag means the text came from applyTip or the POI result;
                            // the query is skipped and the flag restored for the user's next edit.
                            if (suppressInput) {
                                recyLayout.setVisibility(View.VISIBLE);

                                // Clearing here pairs with onGetInputtips, which appends the new
                                // batch to tipList instead of replacing it.
                                if (tipList!=null&&!tipList.isEmpty()) {
                                    tipList.clear();
                                }
                                // setCityLimit(false) lets results outside searchCityName appear;
                                // the city only ranks them, and an empty city name leaves the
                                // query nationwide.
                                InputtipsQuery inputquery = new InputtipsQuery(newText, searchCityName);
                                inputquery.setCityLimit(false);
                                Inputtips inputTips = new Inputtips( container.getActivity(), inputquery);
                                inputTips.setInputtipsListener(BModelAddressView.this);
                                inputTips.requestInputtipsAsyn();//请求
                            }
                            else {
                                suppressInput=true;
                            }
                        }
                    })
                    .subscribe();




            addressEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Measured on every focus change so addressScreenY is current when tips arrive
                    // later.
                    int[] location = new int[2];
                    v.getLocationOnScreen(location);
                    addressScreenY = location[1];
                    // Posts the scroll event only when focus is gained, tips are already listed
                    // and the box sits low on screen; the UserSession background flag records that
                    // state and is reset otherwise.
                    if (hasFocus&&tipList!=null&&tipList.size()!=0&&
                            ScreenUtils.getScreenHeight()-location[1]<carIconOffset+900){
                        //提示列表大概100dp；其他item显示3条大约900dp
                        UserSession.setBackground(true);
                        RxBus.getInstance().post(new AdressScrollEvent(150));
                    }else {
                        UserSession.setBackground(false);
                    }

                    addressFocused =hasFocus;
                    // This else branch runs on focus loss and on every focus gain after the first,
                    // so the tip list is emptied and hidden in both cases.
                    if (hasFocus&&firstFocus) {
                        addressEt.addTextChangedListener(new AddressTextWatcher());
                        firstFocus = false;
                    }
                    else {
                        if (tipList!=null&&!tipList.isEmpty()) {
                            tipList.clear();
                        }
                          recyLayout.setVisibility(View.GONE);
                    }
                }
            });
        }

        // The recycler is prepared in every model type because onGetInputtips may attach the
        // adapter later.
        LinearLayoutManager manager =new LinearLayoutManager(container.getActivity());
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new DividerItemDecoration(container.getActivity()));


        // Any change to the region text, by picker, tip, POI result or clear, refreshes the tag
        // icon state through applyControlNotNull.
        cityValueTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                applyControlNotNull();
            }
        });

    }


    /**
     * 获取高德地图的定位信息
     */
    private void updateVisibility() {
        // Asynchronous: location is filled only when the callback arrives, so code reading it must
        // allow null.
        LocationService.getInstance().startLocation(container.getActivity(),new LocationService.LocationCallback() {
            @Override
            public void onLocationResult(AMapLocation loc) {
                location = loc;
            }
        });
    }

    /**
     * Reads the cached region lists; if any level is missing and the host is a ModelActivity, asks
     * AddressJsonTools to load them and reads again in loadEnd.
     */
    private void getAddress(){
        options1Items = AddressViewUtils.getInstance().getOptions1Items();
        options2Items = AddressViewUtils.getInstance().getOptions2Items();
        options3Items = AddressViewUtils.getInstance().getOptions3Items();
        registerEventListener();
        // registerEventListener has already replaced options2Items and options3Items with empty
        // lists when those levels are disabled, so the null check then depends mainly on the
        // province list.
        if ((options1Items == null || options2Items == null || options3Items == null)&&container.getActivity() instanceof ModelActivity) {
            AddressJsonTools.get().getCityData(new AddressJsonTools.IListener() {
                @Override
                public void loadEnd() {
                    options1Items = AddressViewUtils.getInstance().getOptions1Items();
                    options2Items = AddressViewUtils.getInstance().getOptions2Items();
                    options3Items = AddressViewUtils.getInstance().getOptions3Items();
                    registerEventListener();
                }
            });
        }
    }

    /**
     * Builds the region lists on a background thread and then re-reads them into the fields; the
     * field writes happen on that thread.
     */
    private void getLocalCity(){
        new Thread(){
            @Override
            public void run() {
                super.run();
                AddressViewUtils.getInstance().getCityListToJson();
                registerEventListener();
            }
        }.start();
    }


    /**
     * Chooses which levels the picker uses from the field bean: a disabled level becomes an empty
     * list rather than null.
     */
    private void registerEventListener(){
        options1Items = AddressViewUtils.getInstance().getOptions1Items();
        options2Items = container.getFieldBean().hasCityAddress() ? AddressViewUtils.getInstance().getOptions2Items() : new ArrayList<>();
        options3Items = container.getFieldBean().hasDistrictAddress() ? AddressViewUtils.getInstance().getOptions3Items() : new ArrayList<>();
    }

    /**
     * Sets the label and binds the initial data as the isDirty baseline.
     */
    @Override
    protected void initListeners() {
        cityTv.setText(container.getFieldBean().getAppFieldName());
        setAddressValue(container.getDataObj(), true);
    }

    @Override
    public Object getValueByKey(String key) {
        return null;
    }

    @Override
    public void setViewValue(Object dataObj) {
        setAddressValue(dataObj, false);
    }

    /**
     * Accepts only map instances; any other type, including null, leaves the view untouched and
     * sets no baseline.
     */
    public void setAddressValue(Object dataObject, boolean isInit) {
        if (dataObject instanceof LinkedTreeMap || dataObject instanceof LinkedHashMap || dataObject instanceof HashMap) {

            Map objectMap = (Map) dataObject;
            // An empty map changes no text or fields, but with isInit it still becomes the
            // baseline.
            if (!objectMap.isEmpty()) {
                provinceName = StrUtils.toStringSafe(objectMap.get("provinceName"));
                provinceId = StrUtils.toStringSafe(objectMap.get("provinceId"));
                // Levels the field does not use are blanked even when the data carries them, so
                // disabled levels never reach the display.
                if (container.getFieldBean().hasCityAddress()) {
                    cityName = StrUtils.toStringSafe(objectMap.get("cityName"));
                    cityId = StrUtils.toStringSafe(objectMap.get("cityId"));
                }
                else {
                    cityName = "";
                    cityId = null;
                }
                if (container.getFieldBean().hasDistrictAddress()) {
                    districtName = StrUtils.toStringSafe(objectMap.get("districtName"));
                    districtId = StrUtils.toStringSafe(objectMap.get("districtId"));
                }
                else {
                    districtName = "";
                    districtId = null;
                }
                detailAddress = container.getFieldBean().hasDetailAddress() ? StrUtils.toStringSafe(objectMap.get("address")) : "";
                lon = StrUtils.toStringSafe(objectMap.get("lon"));
                lat = StrUtils.toStringSafe(objectMap.get("lat"));

                // Names are joined with single spaces, e.g. "A", "B", "C" gives "A B C";
                // getMapValue later splits this text on spaces to recover the names.
                StringBuilder stringBuilder = new StringBuilder();
                if (!StrUtils.isEmpty(provinceName)) {
                    stringBuilder.append(provinceName);
                }
                if (!StrUtils.isEmpty(cityName)) {
                    stringBuilder.append(" " + cityName);
                }
                if (!StrUtils.isEmpty(districtName)) {
                    stringBuilder.append(" " + districtName);
                }

                cityValueTv.setText(stringBuilder.toString());
                addressEt.setText(StrUtils.toStringSafe(detailAddress));
                refreshCarIcon();
            }
            if (isInit) {
                // The map object itself is kept as the baseline and compared later in isDirty.
                savedValueMap = objectMap;
            }
        }
    }

    /**
     * 维持小车图标状态（不可编辑时，地址完整且用户存在打车资源则显示）
     */
    protected void refreshCarIcon() {
        // Only ever makes the icon visible; initData hides it for read-only fields before calling
        // this, so it reappears only when all four parts are non-empty and a CAR trip type exists.
        if (!container.isEditRight() && !"".equals(provinceName) && !"".equals(cityName) && !"".equals(districtName) && !"".equals(detailAddress)) {
            List<TripDialogBean> tripTypeList = UserSession.getTripDialogList();
            if (tripTypeList != null && tripTypeList.size() > 0) {
                for (TripDialogBean tripDialogBean : tripTypeList) {
                    if (TripType.CAR == tripDialogBean.getTripType()) {
                        carImg.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    @Override
    public void onModelIntentResult(int requestCode, ModelIntent modelIntent) {
        super.onModelIntentResult(requestCode, modelIntent);
        //地图选取地址
        if (requestCode==REQUEST_POI) {
            String province = StrUtils.toStringSafe(modelIntent.getItemMapValue("provinceName"));
            String city = StrUtils.toStringSafe(modelIntent.getItemMapValue("cityName"));
            // The district is read from the "adName" key.
            String district = StrUtils.toStringSafe(modelIntent.getItemMapValue("adName"));

            // Coordinates are taken before the id lookup, so they stay set even when the lookup
            // below fails and the region text is left unchanged.
            lon = StrUtils.toStringSafe(modelIntent.getItemMapValue("lon"));
            lat = StrUtils.toStringSafe(modelIntent.getItemMapValue("lat"));

            // An empty result means the three names match no known region; in that case ids,
            // region text and detail text keep their previous values.
            String idString = AddressViewUtils.getInstance().getIdByCN(province, city, district);
            if (TextUtils.isEmpty(idString)) {
                return;
            }
            runCalculation(idString);
            cityValueTv.setText(province+" "+city+" "+district);

            // The detail text concatenates adName, snippet and title with no separators, e.g. "D",
            // "Road 5", "Tower" gives "DRoad 5Tower".
            StringBuffer buffer = new StringBuffer();
            buffer.append(StrUtils.toStringSafe(modelIntent.getItemMapValue("adName")))
                  .append(StrUtils.toStringSafe(modelIntent.getItemMapValue("snippet")))
                  .append(StrUtils.toStringSafe(modelIntent.getItemMapValue("title")));
            String detail = buffer.toString();

            addressEt.setText(detail);
            addressEt.setSelection(detail.length());
            // The watcher exists only after first focus; suppressing without it would swallow the
            // user's first real edit instead.
            if (!firstFocus) {
                suppressInput=false;
            }

        }
    }

    /**
     * Splits a comma-separated id triple; "500,501" sets provinceId "500" and cityId "501" while
     * districtId keeps its earlier value.
     */
    private void runCalculation(String idString){
        String[] ids = idString.split(",");
        if (ids.length > 0) {
            provinceId = ids[0];
        }
        if (ids.length > 1) {
            cityId = ids[1];
        }
        if (ids.length > 2) {
            districtId = ids[2];
        }
    }

    @Override
    public CheckInfo loadCheckInfo(int checkSceneType) {
        if ((checkSceneType == 2 || checkSceneType == 4) && this.isNotNullRequired()) {
            ModelFieldBean myFieldBean = container.getFieldBean();
            String tabName0 = "";
            // When the field sits on a tab, the message gets a prefix naming that tab, found by
            // matching the field's tab uuid against the tab field's "id" entries; the last match
            // wins.
            if (!TextUtils.isEmpty(myFieldBean.getTabField()) && !TextUtils.isEmpty(myFieldBean.getTabUuid())) {
                ModelFieldBean tabFieldBean = modelContext.getModelBean().getFieldBeanByKey(myFieldBean.getTabField());
                if (tabFieldBean != null && tabFieldBean.getShowContent()!= null) {
                    List<Map<String,Object>> tabContent = tabFieldBean.getShowContent();
                    for (int i=0;i<tabContent.size();i++) {
                        Map<String,Object> tabMap = tabContent.get(i);
                        String tabName = (String) tabMap.get("name");
                        String uuid = (String) tabMap.get("id");
                        if (uuid!=null && uuid.equals(myFieldBean.getTabUuid())) {
                            tabName0 = "【" + tabName + "】中";
                        }
                    }
                }
            }
            if(TextUtils.isEmpty(cityValueTv.getText())){
                return this.createCheckInfo(tabName0+"请选择城市");
            }else if(TextUtils.isEmpty(addressEt.getText())&&container.getFieldBean().hasDetailAddress()){
                return this.createCheckInfo(tabName0+"请填写详细地址");
            }
        }
        // checkInfo is the inherited field; when it holds an error, a CheckFixEvent tagged with
        // the activity's hash code is posted before an empty CheckInfo is returned.
        if (checkInfo != null) {
            if (checkInfo.isError()) {
                RxBus.getInstance().post(new CheckFixEvent(null, container.getActivity().hashCode()));
            }
        }
        return new CheckInfo();
    }


    @Override
    public boolean checkValid() {
        return false;
    }

    @Override
    public Map<String, Object> getValueMap(int operateType) {
        if(TextUtils.isEmpty(addressEt.getText())&&provinceId==null){
            return null;
        }else {
            Map<String,Object> map = new HashMap<>();
            map.put(container.getFieldBean().getField(),getMapValue());
            return map;
        }
    }

    @Override
    public SubmitBusinessData getSubmitBusinessData() {
        return new SubmitBusinessData();
    }

    // json格式地址信息 {"provinceId":"500","cityId":"","districtId":"","address":"ddfdfdsd"}
    private Map<String,String> getMapValue() {
        // Same emptiness rule as getValueMap, so the two return null together.
        if (TextUtils.isEmpty(addressEt.getText())&&provinceId==null){
            return null;
        }
        //拼前端地址显示
        Map<String,String > addressMap = new HashMap<>();
        // Names come from the displayed text, not the name fields: "A B C" gives provinceName A,
        // cityName B, districtName C, and tokens past the third are ignored.
        if(!TextUtils.isEmpty(cityValueTv.getText())){
            String[] str=cityValueTv.getText().toString().split(" ");
            if (str!=null) {
                for (int i = 0; i < str.length; i++) {
                    if(i==0) {
                        addressMap.put("provinceName", str[0]);
                    } else if(i==1) {
                        addressMap.put("cityName", str[1]);
                    } else if(i==2) {
                        addressMap.put("districtName", str[2]);
                    }
                }
            }
        }
        // Ids are always written, possibly as null, so a missing level appears as a null entry
        // rather than an absent key.
        addressMap.put("provinceId",provinceId);
        addressMap.put("cityId",cityId);
        addressMap.put("districtId",districtId);
        if (!TextUtils.isEmpty(addressEt.getText())) {
            addressMap.put("address",addressEt.getText().toString());
        }
        // Coordinates are written only as a pair; a single empty value drops both.
        if (!TextUtils.isEmpty(lat)&&!TextUtils.isEmpty(lon)) {
            addressMap.put("lat",lat);
            addressMap.put("lon",lon);
        }

        return addressMap;
    }


    /**
     * 外部传值的处理
     * @param value
     */
    @Override
    public void setMappingValue(Object value) {
        super.setMappingValue(value);
        setAddressValue(value, true);
    }

    /**
     * 地址信息不完整时设值
     * @param value
     */
    public void setValueIfNeeded(Object value) {
        if (container.isEditRight()) {
            Map<String,String> map = getMapValue();
            if (map == null) {
                map = new HashMap<>();
            }
            String province = StrUtils.toStringSafe(map.get("provinceId"));
            String city = StrUtils.toStringSafe(map.get("cityId"));
            String district = StrUtils.toStringSafe(map.get("districtId"));
            String address = StrUtils.toStringSafe(map.get("address"));
            if ("".equals(province)||"".equals(city)||"".equals(district)||"".equals(address)){
                setAddressValue(value, false);
            }
        }
    }


    @Override
    public int getResourcesId() {
        return R.layout.view_model_field_address;
    }

    @Override
    public String getMainTextValue() {
        return null;
    }

    /**
     * 清空地址字段
     */
    @Override
    public void onRefresh() {
        cityValueTv.setText("");
        addressEt.setText("");

        cityId = null;
        provinceId =null;
        districtId =null;
        provinceName = "";
        cityName = "";
        districtName = "";
        detailAddress = "";
    }

    @OnClick({R.id.model_field_city_layout, R.id.model_field_address_car_icon})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.model_field_city_layout:
                // The picker opens only for editable fields; bindFieldViews first waits for the
                // region lists.
                if (container.isEditRight()) {
                    bindFieldViews();
                }
                break;
            case R.id.model_field_address_car_icon:
                // Editable fields use the icon to open the map POI screen; read-only fields use it
                // to start a ride.
                if (container.isEditRight()) {
                    ModelIntent modelIntent = getBaseIntent();
                    Intent intent = new Intent(activity, ModelAddressPoiActivity.class);
                    // A tapped tip takes precedence; otherwise the keyword is the detail text,
                    // falling back to the district name, and a city is added only when
                    // searchCityName is set.
                    if (selectedTip!=null) {
                        intent.putExtra("poiaddress",selectedTip);
                    }else {
                        String searchObject;
                        if (searchCityName == null || "".equals(searchCityName)) {
                            searchObject = TextUtils.isEmpty(addressEt.getText()) ? searchDistrictName : addressEt.getText().toString();
                        }else {
                            intent.putExtra("cityName",searchCityName);
                            searchObject = TextUtils.isEmpty(addressEt.getText()) ? searchDistrictName : addressEt.getText().toString();
                        }
                        intent.putExtra("keyword",searchObject);
                    }
                    intent.putExtra("model_intent", modelIntent);
                    activity.startActivityForResult(intent,REQUEST_POI);
                }else {
                    List<TripDialogBean> list = UserSession.getTripDialogList();
                    // A ride can start only if the user's trip list contains a CAR entry;
                    // otherwise a toast points the user to the enterprise administrator.
                    boolean isAppTrip  = false; //判断当前用户是否存在启用资源，如果存在，那么启动打车功能
                    if (list!=null&&!list.isEmpty()) {
                        for (TripDialogBean data : list) {
                            if (data.getTripType() == TripType.CAR) {
                                isAppTrip = true;
                                break;
                            }
                        }
                    }
                    if (isAppTrip) {
                        getLocationCity();
                    }else {
                        container.getActivity().showToast("当前未启用资源，无法直接打车，请联系企业管理员。");
                    }
                }
                break;
        }
    }

    /**
     * Shows a loading dialog, fills the passenger from the session user and sets the destination
     * to region text plus detail text joined without a separator, then locates the user.
     */
    private void getLocationCity(){
        container.getActivity().getLoadDialog().showDialog("正在定位...");
        requestInfo = new RequestInfoBean();
        UserInfo userInfo = UserSession.getUserInfoOrDefault();
        requestInfo.setPassengerName(userInfo.getName());
        requestInfo.setPassengerPhone(userInfo.getMobileNo());
        requestInfo.setPassengerId(userInfo.getId());

        StringBuilder builder = new StringBuilder();
        builder.append(StrUtils.toStringSafe(cityValueTv.getText().toString()));
        builder.append(StrUtils.toStringSafe(addressEt.getText().toString()));

        requestInfo.setEndAddress(builder.toString());
        requestInfo.setEndName(builder.toString());

        // The request city comes from cityName, which is filled from bound data or from the
        // location prefill, not from the picker.
        requestInfo.setCity(cityName);
        requestInfo.setCarType("0");
        LocationTools locationTools = new LocationTools(activity);
        locationTools.locate(new LocationTools.LocationCallback() {
            @Override
            public void onLocationSuccess(AMapLocation location) {
                container.getActivity().closeLoadDialog();
                requestInfo.setFlat(""+location.getLatitude());
                requestInfo.setFlng(""+location.getLongitude());
                requestInfo.setStartAddress(location.getAddress());
                requestInfo.setStartName(location.getAddress());
                requestInfo.setCityName(location.getCity());
                geocodeAddress(builder.toString());
            }

            @Override
            public void onLocationFailed() {
                container.getActivity().closeLoadDialog();
                // 定位失败时也进入资源确认页面，手动输入出发地
                CarRentalActivity.start(activity,null,requestInfo);
            }
        });


    }

    /**
     * Results arrive in onGeocodeSearched; an exception while building the search is caught with
     * no action, and no callback follows in that case.
     */
    public void geocodeAddress(String field) {
        try {
            geocodeSearch = new GeocodeSearch(container.getActivity());
            geocodeSearch.setOnGeocodeSearchListener(this);
            // The address string is passed as the query name and the field's city as the city argument.
            GeocodeQuery query = new GeocodeQuery(field, cityName);
            geocodeSearch.getFromLocationNameAsyn(query);
        }catch (Exception e){}

    }


    /**
     * 等待城市数据加载完成后弹出选择器
     */
    private void bindFieldViews() {
        container.getActivity().showLoadDialog(LoadDialogType.LOAD);
        new Thread(){
            @Override
            public void run() {
                super.run();
                boolean flag = true;
                while (flag){
                    if (options3Items != null) {
                        container.getActivity().getLoadDialog().dismiss();
                        uiHandler.sendEmptyMessage(0);
                        flag = false;
                    }
                }
            }
        }.start();
    }


    /**
     * Builds the region picker; the selection callback is the only place the picker changes ids,
     * names for search and the region text.
     */
    private void getCityValue(){

        // Chosen positions index the lists directly, e.g. options (2, 0, 3) read
        // options2Items[2][0] and options3Items[2][0][3].
        OptionsPickerView pvOptions = new  OptionsPickerBuilder(container.getActivity(), new OnPickerSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                provinceIndex = options1;
                cityIndex = options2;
                districtIndex = options3;

                String proviceName = options1Items.get(options1).getEnCityName();

                provinceId = options1Items.get(options1).getEnCityCode();
                searchCityName = "";
                searchDistrictName = "";
                // Lower ids are cleared first so a level with no list stays null instead of
                // keeping an earlier choice.
                cityId = null;
                districtId = null;
                if (options2Items!= null&&options2Items.size()>0) {
                    searchCityName = options2Items.get(options1).get(options2).getEnCityName();
                    cityId = options2Items.get(options1).get(options2).getEnCityCode();
                }

                if (options3Items!= null&&options3Items.size()>0) {
                    searchDistrictName = options3Items.get(options1).get(options2).get(options3).getEnCityName();
                    districtId = options3Items.get(options1).get(options2).get(options3).getEnCityCode();
                }

                // Old coordinates no longer match the newly chosen region, so they are dropped.
                lon="";
                lat="";


                StringBuffer buffer = new StringBuffer();
                if (!StrUtils.isEmpty(proviceName)) {
                    buffer.append(proviceName);
                }
                // searchCityName and searchDistrictName are cleared above, so a level whose list
                // is empty adds nothing to the text.
                if (!StrUtils.isEmpty(searchCityName)) {
                    buffer.append(" " + searchCityName);
                }
                if (!StrUtils.isEmpty(searchDistrictName)) {
                    buffer.append(" " + searchDistrictName);
                }

                cityValueTv.setText(buffer.toString());

            }
        }).setTitleText("所在地区")
                .setSubCalSize(14)
                .setTitleBgColor(Color.WHITE)
                .setSubmitColor(0xFF677EA3)
                .setCancelColor(0xFF677EA3)
                .setTitleColor(0xFF677EA3)
                .setSelectOptions(1,1,1)
                .build();

        /*多级联动*/
        if (options1Items != null&&options1Items.size()>0&& options2Items!=null&&options2Items.size()>0&&options3Items!=null&&options3Items.size()>0){
            // Picker depth follows which lists are non-empty: three levels, then two, then
            // provinces only; saved indices are restored, with -1 treated as 0.
            pvOptions.setPicker(options1Items, options2Items, options3Items);
            pvOptions.setSelectOptions(provinceIndex == -1 ? 0 : provinceIndex,
                    cityIndex == -1 ? 0 : cityIndex,
                    districtIndex == -1 ? 0 : districtIndex);
        }
        else if(options1Items != null&&options1Items.size()>0&& options2Items!=null&&options2Items.size()>0){
            pvOptions.setPicker(options1Items, options2Items);
            pvOptions.setSelectOptions(provinceIndex == -1 ? 0 : provinceIndex,
                    cityIndex == -1 ? 0 : cityIndex);
        }
        else if(options1Items != null&&options1Items.size()>0){
            pvOptions.setPicker(options1Items);
            pvOptions.setSelectOptions(provinceIndex == -1 ? 0 : provinceIndex);

        }
        pvOptions.show();

    }

    /**
     * Created without an explicit Looper, so it runs messages on the thread that built this view;
     * message 0 prepares indices and then opens the picker.
     */
    Handler uiHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    initStarViews();
                    getCityValue();
                    break;
            }


        }
    };


    /**
     * Must run before getCityValue so the picker opens on the stored or located region: names fall
     * back to the last location when no province is known.
     */
    private void initStarViews(){
        if (StrUtils.isEmpty(provinceName) && location != null) {
            provinceName = location.getProvince();
            cityName = location.getCity();
            districtName = location.getDistrict();
        }

        applyControlVisible();

        provinceIndex = provinceIndex==-1? 0 :provinceIndex;
        cityIndex = cityIndex==-1? 0 :cityIndex;
        districtIndex = districtIndex==-1? 0 :districtIndex;
    }

    /**
     * Resolves picker positions by matching stored names against getEnCityName level by level,
     * filling only levels still at -1 and returning at the first district match; e.g. province at
     * index 3 and city at index 2 set provinceIndex 3 and cityIndex 2.
     */
    private void applyControlVisible() {
        if (!StrUtils.isEmpty(provinceName) && provinceIndex==-1 && options1Items!=null&&options1Items.size()>0) {
            for (int i = 0; i<options1Items.size();i++) {
                AddressCityBean cityBean = options1Items.get(i);
                if (cityBean!=null && provinceName.equals(cityBean.getEnCityName())) {
                    provinceIndex = i;

                    if (!StrUtils.isEmpty(cityName) && cityIndex==-1 && options2Items!= null&&options2Items.size()>0) {
                        List<AddressCityBean> list = options2Items.get(i);
                        if (list!=null && list.size()>0) {
                            for (int j=0; j<list.size(); j++) {
                                AddressCityBean city = list.get(j);
                                if (city!=null && cityName.equals(city.getEnCityName())) {
                                    cityIndex = j;

                                    if (!StrUtils.isEmpty(districtName) && districtIndex==-1 && options3Items!= null&&options3Items.size()>0) {
                                        List<AddressCityBean> lists = options3Items.get(i).get(j);
                                        if (lists!=null && lists.size()>0) {
                                            for (int k=0;k<lists.size();k++) {
                                                AddressCityBean cityBean1 = lists.get(k);
                                                if (cityBean1!=null && districtName.equals(cityBean1.getEnCityName())) {
                                                    districtIndex =k;
                                                    return;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }


    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
        container.getActivity().closeLoadDialog();
        if(rCode==1000 && result!=null && result.getGeocodeAddressList() != null
                && result.getGeocodeAddressList().size() > 0) {
            GeocodeAddress address = result.getGeocodeAddressList().get(0);
            requestInfo.setTlat(""+address.getLatLonPoint().getLatitude());
            requestInfo.setTlng(""+address.getLatLonPoint().getLongitude());
        }else {
            ToastUtils.showToast("地址转经伟度失败");
        }
        //进入选择页
        CarRentalActivity.start(activity,null, requestInfo);
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {

    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {

    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    public void onGetInputtips(List<Tip> list, int i) {
        if (tipList==null) {
            tipList = new ArrayList<>();
        }
        tipList.addAll(list);
        if (tipList.isEmpty()) {
            recyLayout.setVisibility(View.GONE);
        }else {
            // 跟随键盘
            if (!UserSession.isBackground()&&ScreenUtils.getScreenHeight()-addressScreenY<carIconOffset+900){
                UserSession.setBackground(true);
                RxBus.getInstance().post(new AdressScrollEvent(150));
            }else {
                UserSession.setBackground(false);
            }
        }
        if (tipAdapter == null) {
            tipAdapter = new AddressTipAdapter(activity,tipList, true);
            tipAdapter.setOnTipClickListener(this);
            recyclerView.setAdapter(tipAdapter);
        }else {

            tipAdapter.setData(tipList);
            tipAdapter.notifyDataSetChanged();
        }
        // New suggestions invalidate coordinates from an earlier tip; applyTip sets them again
        // when a tip with a point is chosen.
        lat = "";
        lon = "";
    }

    /**
     * Requests 20 results per page for the keyword in the given city with an empty type filter;
     * results go to onPoiSearched, and exceptions while building the search are caught with no
     * action.
     */
    public void searchPoi(String poiKeyWord,String city,double lat,double lon){
        PoiSearch.Query query = new PoiSearch.Query(poiKeyWord, "", city);
        query.setPageSize(20);
        query.setPageNum(poiPageNum);
        try {
            PoiSearch poiSearch = new PoiSearch(activity, query);
            poiSearch.setOnPoiSearchListener(this);
            poiSearch.searchPOIAsyn();
        } catch (Exception e) {}
    }


    @Override
    public void onTipClick(Tip tip) {
     applyTip(tip);
    }

    /**
     * Hides the list and remembers the tip, then maps the tip's district text to an id triple;
     * without a match only selectedTip changes.
     */
    private void applyTip(Tip tip){
        recyLayout.setVisibility(View.GONE);
        if (tip != null) {
            selectedTip  = tip;
            String idString = AddressViewUtils.getInstance().getIdByCN(tip.getDistrict());
            if (TextUtils.isEmpty(idString)) {
                return;
            }
            // The tip's district text also supplies the city used for later tip queries and the
            // POI screen.
            searchCityName = AddressViewUtils.getInstance().getCityNameByAddress(tip.getDistrict());
            runCalculation(idString);
            cityValueTv.setText(AddressViewUtils.getInstance().getNameByCN(tip.getDistrict()));
            String address = tip.getAddress();
            addressEt.setText(address);
            // Setting text here triggers the watcher, so suppressInput is cleared below to skip
            // the tip query that text would cause.
            addressEt.setSelection(address.length());
            if (tip.getPoint()!= null) {
                lat = tip.getPoint().getLatitude() + "";
                lon = tip.getPoint().getLongitude() + "";
            }
            suppressInput=false;

        }
    }


    /**
     * Attached once on first focus; forwards each edit to the debounced subject after trimming
     * text that StrUtils.isLegalText rejects.
     */
    class AddressTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!StrUtils.isLegalText(s.toString())) {
                // Trimming changes the Editable, so the cursor is moved to the end to keep it
                // within the shortened text.
                StrUtils.trimEditable(s);
                addressEt.setSelection(s.length());
            }
            if (inputSubject!=null) {
                inputSubject.onNext(s.toString());
            }

        }

    }


    //城市选择框右侧图标
    private void applyControlNotNull() {
        if (container.isEditRight()) {
            if (cityValueTv != null) {
                String value = cityValueTv.getText().toString();
                tagIv.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(value)) {
                    tagIv.setImageResource(R.mipmap.a00_04_xyd1);
                    tagIv.setOnClickListener(null);
                } else {
                    tagIv.setImageResource(R.mipmap.a00_04_qux);
                    tagIv.setOnClickListener(new ClearClickListener());
                }
            }
        }
        else {
            tagIv.setVisibility(View.GONE);
        }
    }

    /**
     * 输入框清空按钮监听
     */
    class ClearClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            onRefresh();
        }
    }

    /**
     * Sets editability, required marks and hints; for read-only fields the car icon is hidden
     * first so refreshCarIcon decides whether it reappears.
     */
    @Override
    public void initData() {
        if (!container.isEditRight()) {
            addressEt.setCanEdit(false);
        }
        else {
            addressEt.setCanEdit(true);
        }

        if (container.isEditRight()) {
            updateStarVisibility();

            // Both star marks appear only for required editable fields.
            if (isNotNullRequired()) {
                starTv1.setVisibility(View.VISIBLE);
                starTv2.setVisibility(View.VISIBLE);
            }
            cityValueTv.setHint("请选择");
            addressEt.setHint("请输入");
        }
        else {
            carImg.setVisibility(View.GONE);
        }
        applyControlNotNull();
        refreshCarIcon();
    }

    /**
     * Sizes the car icon as 15 dp for editable fields (map picker) or 30 dp for read-only ones
     * (ride) with matching images, and makes it visible; initData calls it only for editable
     * fields.
     */
    protected void updateStarVisibility() {
        LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) carImg.getLayoutParams();

        llp.width = ScreenUtils.dp2px(container.isEditRight() ? 15 : 30);
        llp.height = ScreenUtils.dp2px(container.isEditRight() ? 15 : 30);
        carImg.setBackgroundResource(container.isEditRight() ? R.mipmap.a14_ditukj : R.mipmap.a08_04_qiehuanyc);
        carImg.setVisibility(View.VISIBLE);
    }
}

/*
 * Hotel search screen: it settles on a city, a check-in/check-out date pair and an optional
 * landmark, then hands them to HotelListActivity. initData fills the city from intent extras or
 * the session; if neither gives one, it asks for location permission, and the granted, denied and
 * never-ask handlers all lead into locateCurrentCity. initData also sets default dates from extras
 * or from today. The city, calendar and landmark pickers return through onActivityResult, which
 * updates the same fields and labels that searchHotels later reads. Wherever a city is needed,
 * selectedCity wins over currentCity, which wins over lastCity. The floating menu opens a
 * TripDialog, and its choice switches to another booking screen that carries the same trip request
 * id.
 */
package com.sylarel.enplus.ui.trip.hotel.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.frame.zxing.dialog.PermissionDialogHelper;
import com.sylarel.enplus.pub.permission.PermissionHelper;
import com.sylarel.enplus.pub.permission.annotation.PermissionDenied;
import com.sylarel.enplus.pub.permission.annotation.PermissionGranted;
import com.sylarel.enplus.pub.permission.annotation.PermissionNeverAsk;
import com.sylarel.enplus.pub.db.manager.CityDataManager;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.LocationTools;
import com.sylarel.enplus.ui.bill.pub.TripType;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.activity.CalendarUI;
import com.sylarel.enplus.ui.common.activity.SelectCityUI;
import com.sylarel.enplus.ui.common.bean.CalendarConfig;
import com.sylarel.enplus.ui.common.bean.CityBean;
import com.sylarel.enplus.ui.common.bean.CityType;
import com.sylarel.enplus.ui.common.customview.BaseCommonDialog;
import com.sylarel.enplus.ui.common.customview.TripDialog;
import com.sylarel.enplus.ui.trip.airplane.activity.AirplaneBookActivity;
import com.sylarel.enplus.ui.trip.airplane.bean.PassengerBean;
import com.sylarel.enplus.ui.trip.car_rental.activity.CarRentalActivity;
import com.sylarel.enplus.ui.trip.hotel.bean.LandmarkBean;
import com.sylarel.enplus.ui.trip.route.customview.MoveMenuView;
import com.sylarel.enplus.ui.trip.route.utils.TripDateUtils;
import com.sylarel.enplus.ui.trip.supplement.activity.SupplementActivity;

import java.util.Date;

public class HotelBookActivity extends BaseActivity implements TripDialog.TripEnterDelegate, MoveMenuView.TripMoveClickListener {

    @BindView(R.id.reserve_hotel_city_name_tv)
    TextView checkInCityTv;
    @BindView(R.id.reserve_hotel_check_in_date_tv)
    TextView checkInDateTv;
    @BindView(R.id.reserve_hotel_check_in_week_tv)
    TextView checkInWeekTv;
    @BindView(R.id.reserve_hotel_nights_number_tv)
    TextView nightsNumberTv;
    @BindView(R.id.reserve_hotel_check_in_layout)
    LinearLayout checkInLayout;
    @BindView(R.id.reserve_hotel_check_out_date_tv)
    TextView checkOutDateTv;
    @BindView(R.id.reserve_hotel_check_out_week_tv)
    TextView checkOutWeekTv;
    @BindView(R.id.reserve_hotel_check_out_layout)
    LinearLayout checkOutLayout;
    @BindView(R.id.reserve_hotel_landmark_tv)
    TextView landmarkTv;
    @BindView(R.id.reserve_hotel_search_btn)
    Button searchBtn;
    @BindView(R.id.reserve_hotel_move_view)
    MoveMenuView moveView;
    @BindView(R.id.iv_relocation)
    ImageView ivRelocation;
    @BindView(R.id.progress_location)
    ProgressBar progressLocation;

    /**
     * Read from the "rid" extra in initView. Neither start method shown sets it, so it stays null
     * unless the caller adds it. It is forwarded to the hotel list and to the other booking
     * screens.
     */
    private String tripRequestId; // 行程单号
    /**
     * These request codes are final with literal values, which makes them constant expressions.
     * The switch in onActivityResult and the permission annotations need that, so dropping final
     * would stop the class compiling.
     */
    private final int citySelectRequestCode = 1001;
    private final int calendarRequestCode = 1002;
    private final int landmarkRequestCode = 1003;

    /**
     * currentCity is also filled from the enCityCode extra or the session, not only by locating.
     * Wherever a city is used, these three slots are tried in the order selectedCity, currentCity,
     * lastCity.
     */
    private CityBean currentCity; // 定位到的城市
    private CityBean selectedCity; // 用户选择的城市
    private CityBean lastCity; // 最近使用的城市

    /**
     * Both dates are set in initData and replaced together by the calendar result; searchHotels
     * only proceeds when check-out is strictly later than check-in.
     */
    private Date checkInDate;
    private Date checkOutDate;
    private CalendarConfig calendarConfig;

    /**
     * Landmark for the next search. It is cleared after a search starts and when the city changes,
     * so it never carries over to another city.
     */
    private LandmarkBean landmark;

    PermissionDialogHelper permissionDialog;
    private boolean isFirstLocate = true;//第一次定位
    private final int locationPermissionRequestCode = 10008; // 定位权限请求id

    /**
     * Taken from the defaultPersonBean extra and passed unchanged to HotelListActivity.
     */
    private PassengerBean defaultPerson; //用户选中的出行人

    /**
     * Opens with no extras, so the city comes from the session or from locating, and the dates
     * default to today and the day after.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, HotelBookActivity.class);
        context.startActivity(intent);
    }

    /**
     * initData reads these extras: enCityCode is looked up as a hotel city, and fromData is
     * compared as text with today's date in yyyy-MM-dd form, so both dates should be in that
     * format.
     */
    public static void startWithParams(Context context, String enCode, String checkInDate, String checkOutDate, PassengerBean defaultPersonBean) {
        Intent intent = new Intent(context, HotelBookActivity.class);
        intent.putExtra("enCityCode", enCode);
        intent.putExtra("fromData", checkInDate);
        intent.putExtra("toData", checkOutDate);
        intent.putExtra("defaultPersonBean", defaultPersonBean);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_hotel_book);
    }

    @Override
    public void initView() {
        titlebar.setMainTitle("酒店预订");
        tripRequestId = getIntent().getStringExtra("rid");
    }

    @Override
    public void initData() {
        super.initData();
        defaultPerson = getIntent().getParcelableExtra("defaultPersonBean");
        //city region
        String cityCodeStr = getIntent().getStringExtra("enCityCode");
        // With no code passed, the session's city is used; location is requested only when that is
        // also missing.
        if (TextUtils.isEmpty(cityCodeStr)) { // 如果没有传入城市值，定位当前城市
            if (UserSession.getCurrentCity() == null) { // 定位暂无结果，开始请求定位权限
                requestLocationPermission();
            } else {
                currentCity = UserSession.getCurrentCity();
                checkInCityTv.setText(currentCity.getEnCityName());
            }
        } else {
            // A passed code that matches no hotel city is handled like a missing one, by
            // requesting location.
            currentCity = CityDataManager.getInstance().getCityByEnCode(CityType.HOTEL, cityCodeStr);
            if (currentCity == null) { // 如果当前城市没有查询到定位结果，定位城市
                requestLocationPermission();
            } else {
                checkInCityTv.setText(currentCity.getEnCityName());
            }
        }


        //date region
        calendarConfig = new CalendarConfig();
        calendarConfig.setHotelType();
        calendarConfig.setMonthCount(3);
        calendarConfig.setSelectType(CalendarConfig.SelectType.MULTI);
        //check in
        boolean isFuture = false;
        String fromDateStr = getIntent().getStringExtra("fromData");
        String curDateStr = DateUtils.formatNow("yyyy-MM-dd");
        // Both strings are yyyy-MM-dd with zero-padded fields, so text order matches date order
        // (month "09" sorts before "10"). Today itself counts as valid. An empty or past date is
        // blanked so that check-in falls back to now.
        if (!TextUtils.isEmpty(fromDateStr) && curDateStr.compareTo(fromDateStr) <= 0) { // 判断入住日期不小于当前日期
            isFuture = true;
        } else {
            fromDateStr = "";
        }
        checkInDate = TextUtils.isEmpty(fromDateStr) ? DateUtils.now() : DateUtils.parseDateOrNow(fromDateStr);
        checkInDateTv.setText(DateUtils.formatDate(checkInDate, "MM月dd日"));
        checkInWeekTv.setText(TripDateUtils.formatDayLabel(checkInDate) + "入住");
        calendarConfig.setSelectStartDate(checkInDate);
        //check out
        String toDateStr = getIntent().getStringExtra("toData");
        // The passed check-out date is only kept when check-in was kept. Otherwise it becomes
        // the day after check-in, so the default stay is one night.
        checkOutDate = TextUtils.isEmpty(toDateStr) || !isFuture ? DateUtils.getNextDay(checkInDate) : DateUtils.parseDateOrNow(toDateStr);
        checkOutDateTv.setText(DateUtils.formatDate(checkOutDate, "MM月dd日"));
        checkOutWeekTv.setText(TripDateUtils.formatDayLabel(checkOutDate) + "离店");
        calendarConfig.setSelectEndDate(checkOutDate);
        // nights
        int nights = TripDateUtils.daysBetween(checkInDate, checkOutDate);
        nightsNumberTv.setText("共" + nights + "晚");

        moveView.setTripMoveClickDelegate(this);

        // 当前位置定位
        ivRelocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestLocationPermission();
            }
        });
    }

    /**
     * 定位当前城市
     */
    private void locateCurrentCity() {
        // Only the first locate replaces the city label with a loading text. Later attempts, from
        // the relocate icon or a retried permission, keep the label and show the progress bar,
        // which both callbacks hide.
        if (isFirstLocate){
            checkInCityTv.setText("正在定位中...");
            isFirstLocate=false;
        }else{
            progressLocation.setVisibility(View.VISIBLE);
        }
        LocationTools locationTools = new LocationTools(this);
        locationTools.startLocation(new LocationTools.LocationCallback() {
            @Override
            public void onLocationSuccess(AMapLocation loc) {
                progressLocation.setVisibility(View.GONE);
                // 匹配定位城市
                currentCity = CityDataManager.getInstance().getCityByName(CityType.HOTEL, loc.getCity());
                if (currentCity != null) {
                    checkInCityTv.setText(currentCity.getEnCityName());
                } else {
                    lastCity = CityDataManager.getInstance().getCityByLast(CityType.HOTEL);
                    if (lastCity == null) {
                        //没有最近使用过的城市
                        checkInCityTv.setText("");
                    } else {
                        checkInCityTv.setText(lastCity.getEnCityName()); // 匹配定位城市失败，选取最近使用的城市
                    }
                }

                // Clearing selectedCity lets currentCity, or lastCity when nothing matched, become
                // the city used by searches and landmark picking again.
                if (selectedCity != null){
                    //如果已选择其他城市：
                    selectedCity = null;
                }
            }

            @Override
            public void onLocationFailed() {
                // Failure leaves currentCity and selectedCity as they were and only changes the
                // label.
                progressLocation.setVisibility(View.GONE);
                lastCity = CityDataManager.getInstance().getCityByLast(CityType.HOTEL);
                if (lastCity != null) {
                    checkInCityTv.setText(lastCity.getEnCityName()); // 定位失败，选取最近使用的城市
                } else {
                    checkInCityTv.setText("");
                }
            }
        });
    }

    @SingleClick
    @OnClick({R.id.rl_hotel_city_choose, R.id.reserve_date_layout, R.id.reserve_hotel_landmark_tv, R.id.reserve_hotel_search_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_hotel_city_choose:
                // select city
                SelectCityUI.start(this, CityType.HOTEL, citySelectRequestCode);
                break;

            case R.id.reserve_date_layout:
                // select date
                CalendarUI.launchHotel(this, checkInDate, checkOutDate, TripDateUtils.normalizeTravelDate(checkInDate), calendarRequestCode);
                break;

            // Uses the same city order as searchHotels. The landmark list needs a city name, so
            // with no city at all it toasts and returns.
            case R.id.reserve_hotel_landmark_tv: {
                // select landmark 选取地标
                CityBean city; // 当前有效的城市
                if (selectedCity != null) {
                    city = selectedCity;
                } else if (currentCity != null) {
                    city = currentCity;
                } else if (lastCity != null) {
                    city = lastCity;
                } else {
                    showToast("请选择城市");
                    return;
                }
                LandmarkActivity.start(this, city.getEnCityName(), null, null, landmarkRequestCode);
            }
            break;

            case R.id.reserve_hotel_search_btn:
                // search
                searchHotels();
                break;
        }
    }

    /**
     * Checks run in order, and the first one that fails shows its toast; only the success branch
     * returns early. Example: both dates set but all three city slots null gives "请选择酒店所在城市".
     */
    private void searchHotels() {
        String message;
        CityBean cityBean; // 当前有效的城市

        boolean isCurrentCity = false; // 选定城市是否为定位查询到的城市(含切换后重新定位结果)
        if (this.checkInDate == null) {
            message = "请选择入店日期";
        } else if (this.checkOutDate == null) {
            message = "请选择离店日期";
        } else if ((cityBean = selectedCity != null ? selectedCity : currentCity != null ? currentCity : lastCity) == null) {
            message = "请选择酒店所在城市";
        } else if (this.checkOutDate.getTime() > this.checkInDate.getTime()) {
            // The cities are compared by English name, so a picked city with the same name as the
            // located one still counts as current.
            isCurrentCity = currentCity != null && currentCity.getEnCityName().equals(cityBean.getEnCityName());
            HotelListActivity.start(this, cityBean, isCurrentCity, landmark, checkInDate, checkOutDate, tripRequestId, defaultPerson);
            // 清除地标
            landmark = null;
            landmarkTv.setText("");
            return;
        } else {
            message = "离店日期必须大于入住日期";
        }
        showToast(message);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves all state unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case citySelectRequestCode:
                CityBean selectCity = data.getParcelableExtra("extra_city");
                // Picking the city already shown returns before anything changes, so the current
                // landmark is kept.
                if ((checkInCityTv.getText().equals(selectCity.getEnCityName()))) {
                    return;
                }
                selectedCity = selectCity;
                checkInCityTv.setText(selectedCity.getEnCityName());
                // 清除地标
                landmark = null;
                landmarkTv.setText("");
                break;
            case calendarRequestCode:
                // check in date
                long fromTime = data.getLongExtra("goDate", 0);
                checkInDate = new Date(fromTime);
                calendarConfig.setSelectStartDate(checkInDate);
                checkInDateTv.setText(DateUtils.formatDate(checkInDate, "MM月dd日"));
                checkInWeekTv.setText(TripDateUtils.formatDayLabel(checkInDate) + "入住");
                // check out date
                long toTime = data.getLongExtra("backDate", 0);
                checkOutDate = new Date(toTime);
                calendarConfig.setSelectEndDate(checkOutDate);
                checkOutDateTv.setText(DateUtils.formatDate(checkOutDate, "MM月dd日"));
                checkOutWeekTv.setText(TripDateUtils.formatDayLabel(checkOutDate) + "离店");
                // nights
                int nights = TripDateUtils.daysBetween(checkInDate, checkOutDate);
                nightsNumberTv.setText("共" + nights + "晚");
                break;
            case landmarkRequestCode:
                // landmark
                landmark = data.getParcelableExtra(LandmarkActivity.landmarkExtraKey);
                landmarkTv.setText(landmark.getName());
                // search directly
                searchHotels();
                break;
        }
    }

    /**
     * Each branch that navigates passes rid along and finishes this screen, so Back does not
     * return here. HOTEL does nothing because this is already the hotel screen.
     */
    @Override
    public void onEnterTrip(TripType type) {
        Intent intent = new Intent();
        intent.putExtra("rid", tripRequestId);
        switch (type) {
            case AIR:
                goActivity(AirplaneBookActivity.class, intent);
                finish();
                break;

            case TRAIN:
                break;

            case HOTEL:
                break;

            case CAR:
                goActivity(CarRentalActivity.class, intent);
                finish();
                break;

            case OTHER:
                goActivity(SupplementActivity.class, intent);
                finish();
                break;
        }
    }

    @SingleClick
    @Override
    public void tripMoveClick(View view) {
        TripDialog dialog = new TripDialog(this);
        // This activity is the delegate, so the user's choice comes back into onEnterTrip.
        dialog.setTripDelegate(this);
        dialog.show();
    }

    /**
     * 定位权限
     */
    private void requestLocationPermission() {
        // Fine and coarse location are requested under one code, and the outcome arrives through
        // onRequestPermissionsResult.
        PermissionHelper.from(this)
                .setRequestCode(locationPermissionRequestCode)
                .setPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .requestPermissions();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarding is what lets the helper reach the annotated handlers below, which all carry
        // locationPermissionRequestCode.
        PermissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionGranted(requestCode = locationPermissionRequestCode)
    public void onLocationPermissionGranted() {
        locateCurrentCity();
    }

    @PermissionDenied(requestCode = locationPermissionRequestCode)
    public void onLocationPermissionDenied() {
        // One dialog helper is created lazily and shared with the never-ask handler. Confirming
        // retries the request, and locating starts in any case, so the label is filled by
        // whichever callback the location attempt ends in.
        if (permissionDialog == null) {
            permissionDialog = new PermissionDialogHelper();
        }
        permissionDialog.showDialog(HotelBookActivity.this, getString(R.string.per_location_not_open_t),
                new BaseCommonDialog.CommonDialogListener() {
                    @Override
                    public void sureDialogAction(Object o) {
                        requestLocationPermission();
                    }

                    @Override
                    public void cancelDialogAction(Object o) {
                    }
                });
        //定位当前城市
        locateCurrentCity();
    }

    @PermissionNeverAsk(requestCode = locationPermissionRequestCode)
    public void onLocationPermissionNeverAsk() {
        if (permissionDialog == null) {
            permissionDialog = new PermissionDialogHelper();
        }
        // The system no longer shows the prompt, so confirming opens this app's details page in
        // system settings instead.
        permissionDialog.showDialog(HotelBookActivity.this, getString(R.string.per_location_not_open),
                new BaseCommonDialog.CommonDialogListener() {
                    @Override
                    public void sureDialogAction(Object o) {
                        // 跳转系统设置
                        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                                Uri.fromParts("package", getPackageName(), null));
                        startActivity(intent);
                    }

                    @Override
                    public void cancelDialogAction(Object o) {
                    }
                });
        //定位当前城市
        locateCurrentCity();
    }
}

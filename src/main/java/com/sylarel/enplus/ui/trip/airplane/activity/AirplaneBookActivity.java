/*
 * Builds the flight search form: the user picks one-way or round trip, dates through the calendar
 * screen, departure and arrival cities through the city picker, and a cabin class, then searches.
 * Every choice is gathered in flightIntent, which is sent as the "data" extra to the flight list
 * screen. When the launch intent carries REBUY_EXTRA, the page runs in rebuy mode instead: cities
 * are locked, only the date can change, and the search opens FlightChangeListActivity. loadPrices
 * fetches a price map for the current city codes, and the calendar screen receives it. initView
 * must set the dates and cities before the first price request.
 */
package com.sylarel.enplus.ui.trip.airplane.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.pub.db.manager.CityDataManager;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.ui.bill.pub.TripType;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.activity.CalendarUI;
import com.sylarel.enplus.ui.common.activity.SelectCityUI;
import com.sylarel.enplus.ui.common.bean.CalendarConfig;
import com.sylarel.enplus.ui.common.bean.CityBean;
import com.sylarel.enplus.ui.common.bean.CityType;
import com.sylarel.enplus.ui.common.customview.TripDialog;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectDialog;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectListener;
import com.sylarel.enplus.ui.trip.airplane.bean.FilghtIntent;
import com.sylarel.enplus.ui.trip.airplane.bean.FilghtType;
import com.sylarel.enplus.ui.trip.airplane.bean.PassengerBean;
import com.sylarel.enplus.ui.trip.car_rental.activity.CarRentalActivity;
import com.sylarel.enplus.ui.trip.hotel.activity.HotelBookActivity;
import com.sylarel.enplus.ui.trip.route.bean.AirplaneRouteBean;
import com.sylarel.enplus.ui.trip.route.customview.MoveMenuView;
import com.sylarel.enplus.ui.trip.route.utils.TripDateUtils;
import com.sylarel.enplus.ui.trip.supplement.activity.SupplementActivity;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 功能描述：机票预订
 */

public class AirplaneBookActivity extends BaseActivity implements TripDialog.TripEnterDelegate, MoveMenuView.TripMoveClickListener {

    /**
     * Key of the Parcelable AirplaneRouteBean extra. initView reads it, and its data drives the
     * rebuy branch, in which the city fields are disabled and the search goes to
     * FlightChangeListActivity.
     */
    public static final String REBUY_EXTRA = "rebuy"; //改签的数据

    @BindView(R.id.airplane_book_single_txt)
    TextView singleTxt; //单程

    @BindView(R.id.airplane_book_single_date_layout)
    LinearLayout singleDateLayout; //单程的日期

    @BindView(R.id.airplane_book_single_date_txt)
    TextView singleDateTxt; //单程的日期

    @BindView(R.id.airplane_book_single_week_txt)
    TextView singleWeekTxt; //单程的日期

    @BindView(R.id.airplane_book_goback_txt)
    TextView gobackTxt; //往返

    @BindView(R.id.airplane_book_goback_date_layout)
    LinearLayout gobackDateLayout; //往返的日期

    @BindView(R.id.airplane_book_goway_layout)
    LinearLayout gowayLayout;

    @BindView(R.id.airplane_book_goback_go_week_txt)
    TextView gobackGoWeekTxt; //往返的日期

    @BindView(R.id.airplane_book_goback_go_date_txt)
    TextView gobackGoDateTxt; //往返的日期

    @BindView(R.id.airplane_book_goback_back_week_txt)
    TextView gobackBackWeekTxt; //往返的日期

    @BindView(R.id.airplane_book_goback_back_date_txt)
    TextView gobackBackDateTxt; //往返的日期

    @BindView(R.id.airplane_book_go_city_txt)
    TextView goCityTxt; //去程城市

    @BindView(R.id.airplane_book_back_city_txt)
    TextView backCityTxt; //返程城市

    @BindView(R.id.airplane_book_icon_img)
    ImageView iconImg; //图片切换

    @BindView(R.id.airplane_book_icon_innr_img)
    ImageView airInIcon; //图片切换

    @BindView(R.id.airplane_book_sure_btn)
    Button sureBtn; //搜索按钮

    @BindView(R.id.airplane_book_move_view)
    MoveMenuView moveView; //菜单

    @BindView(R.id.airplane_book_berth_txt)
    TextView cabinClassTv; // 舱等-公商务、头等、不限

    @BindView(R.id.airplane_book_berth_layout)
    LinearLayout berthLayout; // 舱等

    /**
     * These request codes come back through onActivityResult, whose switch picks a handler by
     * them. They are constant ints so they can serve as case labels, and they must stay distinct
     * from one another.
     */
    private final int calendarRequestCode = 10001;
    private final int goCityRequestCode = 10002;
    private final int backCityRequestCode = 10003;
    /**
     * Collects the trip type, dates, cities, berth, route id and price map. The search button
     * hands this one object on as the "data" extra.
     */
    private FilghtIntent flightIntent = new FilghtIntent();
    /**
     * The one-way date and the round-trip pair are stored apart, so each tab restores its own
     * dates when selected. A calendar result updates both sets so the tabs stay in step.
     */
    private Date singleDate,goBackGoDate,goBackBackDate;
    /**
     * Mirror the cities shown on screen. Each is passed to the city picker when the other end is
     * being chosen. After a swap they are re-read from flightIntent.
     */
    private CityBean goCity,backCity;
    /**
     * Codes sent to the price request. They follow the cities of the route shown.
     */
    private String goCityCode = "PEK",backCityCode = "PVG";
    private String tripId;// 行程id
    private String reasonId;// 原因id
    /**
     * Holds the last non-empty price result, and the calendar screen receives it. updatePriceMap
     * replaces the reference, and a failed request clears it.
     */
    private Map<String,String> priceMap = new HashMap<>();


    /**
     * Starts with no extras, so initView takes the new-booking path: today's date and the
     * last-used or default cities.
     */
    public static void launch(Context context){
        Intent intent = new Intent(context,AirplaneBookActivity.class);
        context.startActivity(intent);
    }

    /**
     * initView and initCities read these extras back. startDate is stored under the key
     * "startData". It is compared as a string against the current "yyyy-MM-dd HH:mm:ss" time, so
     * it should use that format.
     */
    public static void launchWithData(Context context,String startDate,String fromCity,String toCity,
                                      String cabinType, PassengerBean defaultPersonBean){
        Intent intent = new Intent(context, AirplaneBookActivity.class);
        intent.putExtra("startData",startDate);
        intent.putExtra("fromCity",fromCity);
        intent.putExtra("toCity",toCity);
        intent.putExtra("cabinType",cabinType);
        intent.putExtra("defaultPersonBean",defaultPersonBean);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout id goes to the base class helper rather than straight to setContentView.
        setContentViewId(R.layout.activity_airplane_book);
    }



    @Override
    public void initView() {


        // Extras are read in a fixed order: rebuy data, default passenger and reason id. The rebuy
        // check below then picks between the two flows.
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra(REBUY_EXTRA)){ // 航班改签进入
            AirplaneRouteBean routeBean = intent.getParcelableExtra(REBUY_EXTRA);
            flightIntent.setRebuyFlightData(routeBean);
        } if (intent != null && intent.hasExtra("defaultPersonBean")){
            PassengerBean defaultPersonBean = (PassengerBean) intent.getParcelableExtra("defaultPersonBean");
            flightIntent.setDefaultPersonBean(defaultPersonBean);
        }
        if (intent.hasExtra("reasonId")) {
            reasonId = intent.getStringExtra("reasonId");

        }
        // Rebuy page: the trip-type tabs are hidden, the city texts and the swap icon are
        // disabled, and the date stays selectable. The type is forced to SINGLE, so only a one-way
        // search can be made.
        if (flightIntent.isRebuy()){ //单程的改签预订页
            gowayLayout.setVisibility(View.GONE);
            titlebar.setMainTitle("机票改签");
            goCityTxt.setEnabled(false);
            backCityTxt.setEnabled(false);
            singleDateLayout.setEnabled(true);
            iconImg.setClickable(false);
            goCityTxt.setText(flightIntent.getRebuyFlightData().getDepCityCh());
            backCityTxt.setText(flightIntent.getRebuyFlightData().getArrCityCh());
            String startData = flightIntent.getRebuyFlightData().getTakeoffTime();
            singleDate = DateUtils.parseDate(startData);
            flightIntent.setGoDate(singleDate);
            // Rebuy shows the date as yyyy-MM-dd, while the new-booking flow uses the "MM月dd日"
            // pattern.
            startData = DateUtils.convertFormat(startData,"yyyy-MM-dd");
            singleDateTxt.setText(startData);
            singleWeekTxt.setText(TripDateUtils.formatDayLabel(singleDate));
            // tripId must be set before updateRouteCities, because that method copies tripId into
            // flightIntent as the route id.
            tripId = flightIntent.getRebuyFlightData().getTripId();
            updateRouteCities(flightIntent.getRebuyFlightData().getGoCity(),flightIntent.getRebuyFlightData().getBackCity());
            flightIntent.setType(FilghtType.SINGLE);
        }else {// 新建行程添加

            // A new booking starts on the one-way tab.
            updateTripTabBackground(true);
            titlebar.setMainTitle("机票预订");
            String strDate = getIntent().getStringExtra("startData");
            String currentDate = DateUtils.formatNow("yyyy-MM-dd HH:mm:ss");
            // This is a plain lexicographic string comparison. A missing start date, or one that
            // sorts before the current timestamp, is cleared, and today is used instead. A
            // date-only string for today is a prefix of the current timestamp, so it sorts lower
            // and is cleared as well.
            if (TextUtils.isEmpty(strDate) || currentDate.compareTo(strDate) > 0){ // 如果出发时间不合法，清空
                strDate = "";
            }
            Calendar calendar = new GregorianCalendar();
            // The one-way date and the round-trip go date start equal, so switching tabs keeps the
            // same departure day.
            if (TextUtils.isEmpty(strDate)){ // 当前默认的日期
                calendar.setTime(new Date());
                Date date = calendar.getTime();
                singleDateTxt.setText(DateUtils.formatDate(date,"MM月dd日"));
                singleDate = date;
                gobackGoDateTxt.setText(DateUtils.formatDate(date,"MM月dd日"));
                goBackGoDate = date;
            }else {
                // The parsed start date seeds both tabs, and calendar keeps it so the return date
                // can be derived from it below.
                calendar.setTime(DateUtils.parseDateOrNow(strDate));
                Date date = calendar.getTime();
                singleDateTxt.setText(DateUtils.formatDate(date,"MM月dd日"));
                singleDate = date;
                gobackGoDateTxt.setText(DateUtils.formatDate(date,"MM月dd日"));
                goBackGoDate = date;
                singleWeekTxt.setText(TripDateUtils.formatDayLabel(singleDate));
            }

            // The berth label is changed only when a cabin type was passed. Otherwise the layout's
            // default text stays.
            String cabinType = getIntent().getStringExtra("cabinType"); // 默认舱等
            if (!TextUtils.isEmpty(cabinType)){
                setCabinType(cabinType);
            }

            singleTxt.setSelected(true);
            gobackTxt.setSelected(false);

            // The route id comes from the "rid" extra. It has to be read before initCities, which
            // calls updateRouteCities.
            tripId = getIntent().getStringExtra("rid");
            initCities();
            // calendar still holds the go date, so the default return date is the next day. A go
            // date on day D gives a back date of D+1.
            calendar.add(Calendar.DATE,1);
            Date back = calendar.getTime();
            gobackBackDateTxt.setText(DateUtils.formatDate(back,"MM月dd日"));
            goBackBackDate = back;
            // The trip menu listener is registered only for new bookings. In rebuy mode,
            // tripMoveClick is never wired from this view.
            moveView.setTripMoveClickDelegate(this);
        }

        // Runs in both flows, with the codes of the cities shown.
        if (flightIntent.getGoCity() != null && flightIntent.getBackCity() != null){
            // These lines copy the codes of the cities that are actually shown, replacing the
            // field defaults before the first request.
            goCityCode = flightIntent.getGoCity().getCityCode();
            backCityCode = flightIntent.getBackCity().getCityCode();
        }
        // The first price request runs only after the city codes above are settled.
        loadPrices();
    }

    /**
     * A cabin type of "000" selects the economy label, and any other non-empty value selects
     * business/first. The "不限" option is set only through the dialog.
     */
    private void setCabinType(String cabinType){
        if ("000".equals(cabinType)){
            cabinClassTv.setText("经济舱");
            flightIntent.setBerth("经济舱");
        }else{
            cabinClassTv.setText("公务/头等舱");
            flightIntent.setBerth("公务/头等舱");
        }
    }


    /**
     * One tab gets its image background and the other turns transparent. The callers set the
     * selected state themselves.
     */
    private void updateTripTabBackground(boolean isSingle) {
        if (isSingle){
            singleTxt.setBackgroundResource(R.mipmap.singe_icon);
            gobackTxt.setBackgroundColor(getResources().getColor(R.color.transparent));
        }else {
            singleTxt.setBackgroundColor(getResources().getColor(R.color.transparent));
            gobackTxt.setBackgroundResource(R.mipmap.goback_icon);
        }
    }

    /**
     * Each end of the route is resolved the same way: a passed city name is looked up first.
     * Without one, the last-used city of that CityType is taken, and if there is none, a fixed
     * default name is looked up.
     */
    private void initCities() {
        String fromCity = getIntent().getStringExtra("fromCity");
        if (TextUtils.isEmpty(fromCity)){
            goCity = CityDataManager.getInstance().getCityByLast(CityType.AIR_GO);
            if (goCity == null){
                goCity  = CityDataManager.getInstance().getCityByName(CityType.AIR_GO,"北京");
            }
        }else { //有传入城市
            goCity = CityDataManager.getInstance().getCityByName(CityType.AIR_GO,fromCity);
        }

        String toCity = getIntent().getStringExtra("toCity");
        if (TextUtils.isEmpty(toCity)){
            backCity = CityDataManager.getInstance().getCityByLast(CityType.AIR_BACK);
            if (backCity == null){
                backCity = CityDataManager.getInstance().getCityByName(CityType.AIR_BACK,"上海");
            }
        }else {
            backCity = CityDataManager.getInstance().getCityByName(CityType.AIR_BACK,toCity);
        }
        // The cities are stored in flightIntent before the labels are set. initView reads them
        // back from there to fill goCityCode and backCityCode.
        updateRouteCities(goCity,backCity);
        goCityTxt.setText(goCity.getCityName());
        backCityTxt.setText(backCity.getCityName());
    }



    /**
     * Each call also rewrites the route id from the current tripId, so tripId must already be
     * assigned.
     */
    private void updateRouteCities(CityBean goCity, CityBean backCity) {
        flightIntent.setRouteId(tripId); // 行程id
        flightIntent.setGoCity(goCity); //出发城市对象
        flightIntent.setBackCity(backCity); //到达城市对象
    }

    @SingleClick
    @OnClick({R.id.airplane_book_single_txt,R.id.airplane_book_single_date_layout,
            R.id.airplane_book_goback_txt,R.id.airplane_book_icon_frame,R.id.airplane_book_icon_img,
            R.id.airplane_book_go_city_txt,R.id.airplane_book_back_city_txt,
            R.id.airplane_book_goback_date_layout,
            R.id.airplane_book_sure_btn,R.id.airplane_book_icon_innr_img,
            R.id.airplane_book_berth_layout})
    public void onClick(View v) {
        Map<String,String> priceMaps;
        Date goData,backData;
        CalendarConfig.SelectType selectType;
        switch (v.getId()) {
            case R.id.airplane_book_single_txt: //单程
                // Selecting one-way pushes the stored one-way date into flightIntent. The back
                // date is left as it is, and the search sets the dates again anyway.
                flightIntent.setType(FilghtType.SINGLE);
                flightIntent.setGoDate(singleDate);
                singleDateLayout.setVisibility(View.VISIBLE);
                gobackDateLayout.setVisibility(View.GONE);
                singleTxt.setSelected(true);
                gobackTxt.setSelected(false);
                updateTripTabBackground(true);
                break;

            case R.id.airplane_book_goback_txt: //来回
                // Selecting round trip pushes both stored round-trip dates into flightIntent.
                flightIntent.setType(FilghtType.GOBACK);
                flightIntent.setGoDate(goBackGoDate);
                flightIntent.setBackDate(goBackBackDate);
                singleDateLayout.setVisibility(View.GONE);
                gobackDateLayout.setVisibility(View.VISIBLE);
                singleTxt.setSelected(false);
                gobackTxt.setSelected(true);
                updateTripTabBackground(false);
                break;
            case R.id.airplane_book_single_date_layout: //单程日期选择
            case R.id.airplane_book_goback_date_layout: //来回日期的选择

                // Both date layouts open the calendar with the current price map and
                // flightIntent's dates. MULTI lets the round-trip layout pick a pair, while the
                // one-way layout picks a single day. The result returns under calendarRequestCode.
                priceMaps = priceMap;
                goData = flightIntent.getGoDate();
                backData = flightIntent.getBackDate();
                if (v.getId() == R.id.airplane_book_goback_date_layout){
                    selectType = CalendarConfig.SelectType.MULTI;
                }else {
                    selectType = CalendarConfig.SelectType.SINGLE;
                }
                CalendarUI.launchWithPriceMap(AirplaneBookActivity.this,priceMaps,
                        goData, backData, null, null,
                        selectType, calendarRequestCode);
                break;
            case R.id.airplane_book_go_city_txt: //去程城市
                // The picker receives the opposite city for comparison. The result comes back
                // under goCityRequestCode, or backCityRequestCode for the arrival city.
                SelectCityUI.startWithCompare(AirplaneBookActivity.this, CityType.AIR_GO, backCity, goCityRequestCode);
                break;
            case R.id.airplane_book_back_city_txt: //返程城市
                SelectCityUI.startWithCompare(AirplaneBookActivity.this, CityType.AIR_BACK, goCity, backCityRequestCode);
                break;
            case R.id.airplane_book_sure_btn: //机票搜索按钮

                // The dates are re-synced from the per-tab fields at search time, because the tab
                // switches and calendar results may have left others in flightIntent. Rebuy always
                // uses singleDate.
                if (flightIntent.isRebuy()){
                    flightIntent.setGoDate(singleDate);
                }else if (!flightIntent.isSingleType()){
                    flightIntent.setGoDate(goBackGoDate);
                    flightIntent.setBackDate(goBackBackDate);
                }else {
                    flightIntent.setGoDate(singleDate);
                }
                Class<?> c;
                Intent intent = new Intent();
                intent.putExtra("data",flightIntent);
                // Only the rebuy search adds reasonId and targets the change list. A normal search
                // opens FlightListActivity with the same "data" extra.
                if (flightIntent.isRebuy()){//改签机票预定页
                    intent.putExtra("reasonId",reasonId);
                    c = FlightChangeListActivity.class;
                }else {
                    c = FlightListActivity.class;
                }
                goActivity(c,intent);
                break;
            // All three icon ids trigger the same swap.
            case R.id.airplane_book_icon_frame: //点击旋转
            case R.id.airplane_book_icon_innr_img: //点击旋转
            case R.id.airplane_book_icon_img: //点击旋转
                swapCities();
                break;
            case R.id.airplane_book_berth_layout:
                showCabinDialog();
                break;
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, so cancelling a picker leaves the state
        // untouched.
        if (resultCode == RESULT_OK){
            switch (requestCode){
                case calendarRequestCode: //日历界面
                    // A "go" result means one day was picked, passed as milliseconds under "date".
                    // The round-trip pair is reset to match: go becomes the picked day, back the
                    // day after, and flightIntent's back date is cleared.
                    if ("go".equals(data.getStringExtra("type"))){ // 单程
                        long goTime = data.getLongExtra("date",0);
                        Date date = new Date(goTime);
                        singleDate = date;
                        flightIntent.setGoDate(date);
                        flightIntent.setBackDate(null);
                        singleDateTxt.setText(DateUtils.formatDate(date,"MM月dd日"));
                        singleWeekTxt.setText(TripDateUtils.formatDayLabel(date));
                        goBackGoDate = singleDate;
                        gobackGoDateTxt.setText(DateUtils.formatDate(singleDate,"MM月dd日"));
                        gobackGoWeekTxt.setText(TripDateUtils.formatDayLabel(singleDate));
                        Calendar calendar = new GregorianCalendar();
                        calendar.setTime(date);
                        calendar.add(Calendar.DATE,1);
                        Date back = calendar.getTime();
                        gobackBackDateTxt.setText(DateUtils.formatDate(back,"MM月dd日"));
                        gobackBackWeekTxt.setText(TripDateUtils.formatDayLabel(back));
                        goBackBackDate = back;
                    }else { // 往返
                        // A round-trip result sets the go date on both tabs. Switching to one-way
                        // afterwards therefore keeps the chosen departure day.
                        long goDate = data.getLongExtra("goDate",0);
                        Date goTime = new Date(goDate);
                        goBackGoDate = goTime;
                        singleDate = goBackGoDate;
                        flightIntent.setGoDate(goBackGoDate);
                        gobackGoDateTxt.setText(DateUtils.formatDate(goBackGoDate,"MM月dd日"));
                        gobackGoWeekTxt.setText(TripDateUtils.formatDayLabel(goBackGoDate));
                        singleDateTxt.setText(DateUtils.formatDate(goBackGoDate,"MM月dd日"));
                        singleWeekTxt.setText(TripDateUtils.formatDayLabel(goBackGoDate));
                        long backDate = data.getLongExtra("backDate",0);
                        Date backTime = new Date(backDate);
                        goBackBackDate = backTime;
                        flightIntent.setBackDate(goBackBackDate);
                        gobackBackDateTxt.setText(DateUtils.formatDate(goBackBackDate,"MM月dd日"));
                        gobackBackWeekTxt.setText(TripDateUtils.formatDayLabel(goBackBackDate));
                    }
                    break;

                case goCityRequestCode: //去程城市
                    CityBean fromCity = data.getParcelableExtra("extra_city");
                    if (fromCity == null){
                        return;
                    }
                    // A departure whose code equals the current arrival code is rejected with a
                    // toast. The early return leaves the city, the labels and the prices
                    // unchanged.
                    if (flightIntent.getBackCity().getCityCode().equals(fromCity.getCityCode())){
                        showToast("机票往返城市不能相同");
                        return;
                    }
                    this.goCity = fromCity;
                    goCityTxt.setText(goCity.getCityName());
                    flightIntent.setGoCity(goCity);
                    // Prices are fetched with goCityCode and backCityCode. These follow the
                    // cities shown, so a request is sent only when the code really changes.
                    if (!goCityCode.equals(goCity.getCityCode())){
                        goCityCode = goCity.getCityCode();
                        loadPrices();
                    }
                    break;

                case backCityRequestCode: //back
                    CityBean backCity = data.getParcelableExtra("extra_city");

                    if (backCity == null){
                        return;
                    }
                    // The same rule applies to the arrival: it may not equal the departure code.
                    if (flightIntent.getGoCity().getCityCode().equals(backCity.getCityCode().toUpperCase())){
                        showToast("机票往返城市不能相同");
                        return;
                    }
                    this.backCity = backCity;
                    backCityTxt.setText(this.backCity.getCityName());
                    flightIntent.setBackCity(this.backCity);
                    // Prices are re-requested only when the arrival code actually differs from the
                    // one last used.
                    if (!backCityCode.equals(backCity.getCityCode())){
                        backCityCode = backCity.getCityCode();
                        loadPrices();
                    }
                    break;
            }
        }
    }

    /**
     * This is called from TripDialog. AIR and TRAIN do nothing here. Hotel, car and other open
     * their booking screen with the same "rid" and finish this page, so it does not remain
     * underneath.
     */
    @Override
    public void onEnterTrip(TripType type) {
        Intent intent = new Intent();
        intent.putExtra("rid",tripId);
        switch (type){
            case AIR: // 机票
            case TRAIN: //火车票
                break;
            case HOTEL:
                goActivity(HotelBookActivity.class,intent);
                finish();
                break;
            case CAR: // 租车
                goActivity(CarRentalActivity.class,intent);
                finish();
                break;
            case OTHER: // 补充项
                goActivity(SupplementActivity.class,intent);
                finish();
                break;
        }
    }

    @SingleClick
    @Override // 行程菜单
    public void tripMoveClick(View v) {
        TripDialog dialog = new TripDialog(this);
        dialog.setTripDelegate(AirplaneBookActivity.this);
        dialog.show();
    }

    /**
     * The data is swapped first: flightIntent's cities and the two codes are exchanged, and prices
     * are reloaded at once. The labels change only when the slide animation ends.
     */
    private void swapCities() {
        flightIntent.changeGoBack();
        String code = goCityCode;
        goCityCode = backCityCode;
        backCityCode = code;
        loadPrices();

        // The screen x positions of both labels give the slide distance. With the go label at
        // x=100 and the back label at x=400, moveW is 300, so the go text slides right by 300 and
        // the back text slides left by 300.
        int[] lc1 = new int[2];
        goCityTxt.getLocationOnScreen(lc1);
        int tx1 = lc1[0];

        int[] lc2 = new int[2];
        backCityTxt.getLocationOnScreen(lc2);
        int tx2 = lc2[0];

        float moveW = tx2 - tx1;
        TranslateAnimation t1 = new TranslateAnimation(0,moveW,0,0);
        t1.setDuration(500);
        t1.setFillAfter(true);
        goCityTxt.startAnimation(t1);
        float backMoveX = tx1 - tx2;
        TranslateAnimation t2 = new TranslateAnimation(0, backMoveX,0,0);
        t2.setDuration(500);
        t2.setFillAfter(true);
        backCityTxt.startAnimation(t2);

        TranslateAnimation t3 = new TranslateAnimation(moveW,0,0,0);
        t3.setDuration(500);
        t3.setFillAfter(true);
        TranslateAnimation t4 = new TranslateAnimation(backMoveX,0,0,0);
        t4.setDuration(500);
        t4.setFillAfter(true);

        // The icon turns 180° about its centre and stays there through fillAfter. Each swap
        // rotates it again from 0 to 180.
        RotateAnimation ra = new RotateAnimation(0f,180f,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        ra.setDuration(500);
        ra.setFillAfter(true);
        iconImg.startAnimation(ra);
        t2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The swapped cities are re-read from flightIntent and shown. Clearing the
                // animations then snaps both labels back to their places, now holding each other's
                // names.
                goCity = flightIntent.getGoCity();
                backCity = flightIntent.getBackCity();
                goCityTxt.setText(goCity.getCityName());
                backCityTxt.setText(backCity.getCityName());
                goCityTxt.clearAnimation();
                backCityTxt.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void showCabinDialog() {
        // The positions follow the order of the labels given here, and each stores the same text
        // in flightIntent as the berth.
        SingleSelectDialog singleSelectDialog = new SingleSelectDialog(this,"不限","经济舱","公务/头等舱");
        singleSelectDialog.setSelectListener(new SingleSelectListener() {
            @Override
            public void onDialogSelect(int position, String text) {
                switch (position){
                    case 0:
                        cabinClassTv.setText("不限");
                        flightIntent.setBerth("不限");
                        break;
                    case 1:
                        cabinClassTv.setText("经济舱");
                        flightIntent.setBerth("经济舱");
                        break;
                    case 2:
                        cabinClassTv.setText("公务/头等舱");
                        flightIntent.setBerth("公务/头等舱");
                        break;
                }
            }
        });
        singleSelectDialog.show();
    }

    private void loadPrices() {

        // Requests the price calendar for the current pair of codes. Each call runs on its own,
        // and its result replaces priceMap only when it is not empty.
        ApiManager.getOrgService().getPriceCalendarData(goCityCode,backCityCode)
                .compose(new BaseDataTransformer())
                .subscribe(getSubscriber(new ApiCallback() {
            @Override
            public void onSuccess(Object model) {

                // model is cast unchecked to a string map. The transformer is relied on to deliver
                // that type.
                updatePriceMap((Map<String,String>)model);
            }

            @Override
            public void onFailed(int errorId, String errorMsg) {
                // A failed request or an error clears the map, so the calendar shows no prices
                // instead of those of the previous route.
                priceMap.clear();
            }

            @Override
            public void onError(int errorId, Throwable error) {
                priceMap.clear();
            }


            public void updatePriceMap(Map<String,String> map) {
                // A null or empty response keeps the previous map. A non-empty one becomes
                // priceMap and is also stored in flightIntent for the next screens.
                if (map != null && map.size() > 0){
                    if (priceMap != null){
                        priceMap.clear();
                    }
                    priceMap = map;
                    flightIntent.setPriceMapData(priceMap);
                }
            }
        }));

    }
}

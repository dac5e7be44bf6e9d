/*
 * Builds a CalendarConfig in one of several static launch methods, passes it in the intent, and
 * returns the picked date or date range to the caller through the activity result. On creation the
 * activity reads the config back, and initView titles the screen and adds a CalendarPickerView
 * built from it. Each layout change scrolls to the month of the selected start date. The picker
 * calls back here: a single pick finishes at once, while a range pick first only retitles the
 * screen for the second date and finishes on the second callback, optionally after checks against
 * bounds passed as extras.
 */
package com.sylarel.enplus.ui.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.ToastUtils;
import com.sylarel.enplus.ui.common.bean.CalendarConfig;
import com.sylarel.enplus.ui.common.bean.CalendarConfig.SelectType;
import com.sylarel.enplus.ui.common.customview.CalendarPickerView;

import java.util.Calendar;
import java.util.Date;
import java.util.Map;

/**
 * des 选择日历窗口
 */
public class CalendarUI extends BaseActivity implements CalendarPickerView.OnDateSelectListener {

    private static final String EXTRA_CALENDAR_CONFIG = "extra_calendar_config";
    private static final String EXTRA_CALENDAR_BILL = "extra_calendar_bill";

    /**
     * 选择类型 单选/多选
     */
    private static SelectType selectType;

    private ScrollView scrollView;
    private LinearLayout monthLayout;
    private CalendarPickerView pickerView;

    /**
     * Filled in onCreate before the layout is set; initView, scrollToCurrentMonth and
     * onMultiSelect all read it without a null check.
     */
    private CalendarConfig config;

    /**
     * 带价格显示
     * 可选起止时间默认为当前到下一年
     * 显示起始时间为当天
     * 单选和多选
     */
    public static void launchWithPriceMap(Activity activity, Map<String,String> priceMap, Date selectedDay, Date selectEndDate, Date selStartDate, Date selEndDate,
                                          SelectType type, int resCode){
        selectType = type;
        CalendarConfig config = new CalendarConfig();
        config.setMonthCount(13);
        config.setSelectType(type);
        config.setSelectStartDate(selectedDay);
        config.setPriceMapData(priceMap);

        // The end date is kept only for range selection; in single mode selectEndDate is ignored.
        if (type == SelectType.MULTI){
            config.setSelectEndDate(selectEndDate);
        }
        config.setAirType();
        // Null bounds fall back to today and DateUtils.getNextYear(), so null arguments still
        // yield a selectable window starting today.
        config.setOptionalStartDate(null == selStartDate ? new Date() : selStartDate);
        config.setOptionalEndDate(null == selEndDate ? DateUtils.getNextYear() : selEndDate);
        config.setDisplayStartDate(new Date());
        Intent intent = new Intent(activity, CalendarUI.class);
        intent.putExtra(EXTRA_CALENDAR_CONFIG, config);
        activity.startActivityForResult(intent,resCode);

    }

    /**
     * 可选截止时间为当前
     * 显示起始时间为12个月前的月初
     * 单选和多选
     */
    public static void launchWithDisplayRange(Activity activity, Date selectedDay, Date selectEndDate, Date selStartDate, Date selEndDate,
                                          SelectType type, int resCode){
        CalendarConfig config = new CalendarConfig();
        config.setMonthCount(13);
        config.setSelectType(type);
        config.setSelectStartDate(selectedDay);
        if (type == SelectType.MULTI){
            config.setSelectEndDate(selectEndDate);
        }
        // Caps the selectable range at the moment of launch; no optional start date is set here.
        config.setOptionalEndDate(new Date());

        Calendar calendar=Calendar.getInstance();
        // 取得12个月前时间
        calendar.add(Calendar.MONTH, -12);
        // 设为当月第一天
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // Example: launched on 20 May 2024, the display starts on 1 May 2023, and 13 months run
        // through May 2024.
        config.setDisplayStartDate(calendar.getTime());
        Intent intent = new Intent(activity, CalendarUI.class);
        intent.putExtra(EXTRA_CALENDAR_CONFIG, config);
        activity.startActivityForResult(intent,resCode);

    }

    /**
     * 酒店日期选择  4个月
     * 可选截止时间为90天后
     * 显示起始时间为当天
     */
    public static void launchHotel(Activity activity, Date selectStartDate, Date selectEndDate,Date start,int resCode) {
        CalendarConfig config = new CalendarConfig();
        // Shows four months starting today; the selectable window runs from the caller's start
        // date to 90 days from now.
        config.setMonthCount(4);
        config.setSelectType(selectType.MULTI);
        config.setSelectStartDate(selectStartDate);
        config.setSelectEndDate(selectEndDate);

        config.setHotelType();

        config.setOptionalStartDate(start);
        config.setOptionalEndDate(DateUtils.addDays(new Date(),90));
        config.setDisplayStartDate(new Date());

        Intent intent = new Intent(activity, CalendarUI.class);
        intent.putExtra(EXTRA_CALENDAR_CONFIG, config);
        activity.startActivityForResult(intent,resCode);
    }

    /**
     * 酒店日期选择 25个月，从Fragment打开
     */
    public static void launchHotelFromFragment(Fragment fragment, Date selectStartDate, Date selectEndDate, int requestCode){
        CalendarConfig config = new CalendarConfig();
        // Twenty-five months starting 12 months back leave the current month in the middle, with
        // 12 months on each side; no selectable bounds are set.
        config.setMonthCount(25);
        config.setSelectType(SelectType.MULTI);
        config.setSelectStartDate(selectStartDate);
        config.setSelectEndDate(selectEndDate);
        config.setHotelType();

        config.setDisplayStartDate(DateUtils.addMonths(new Date(), -12));

        Intent intent = new Intent(fragment.getContext(), CalendarUI.class);
        intent.putExtra(EXTRA_CALENDAR_CONFIG, config);
        fragment.startActivityForResult(intent,requestCode);

    }

    /**
     * 行程选择日历窗口 13个月
     * 显示起始时间为6个月前
     */
    public static void launchTrip(Activity activity, Date selectStartDate, Date selectEndDate,int requestCode) {
        CalendarConfig config = new CalendarConfig();
        // Thirteen months starting six months back put the current month seventh, with six months
        // on either side.
        config.setMonthCount(13);
        config.setSelectType(selectType.MULTI);
        config.setSelectStartDate(selectStartDate);
        config.setSelectEndDate(selectEndDate);

        config.setTripType();

        config.setDisplayStartDate(DateUtils.addMonths(new Date(), -6));

        Intent intent = new Intent(activity, CalendarUI.class);
        intent.putExtra(EXTRA_CALENDAR_CONFIG, config);
        activity.startActivityForResult(intent,requestCode);
    }

    /**
     * 行程选择日历窗口
     * 显示起始时间为6个月前
     * 针对能修改行程时间限制
     */
    public static void launchTripWithDates(Activity activity, Date selectStartDate, Date selectEndDate,
                                           String minDate,String maxDate,String routeDate,int requestCode) {
        CalendarConfig config = new CalendarConfig();
        config.setMonthCount(13);
        config.setSelectType(selectType.MULTI);
        config.setSelectStartDate(selectStartDate);
        config.setSelectEndDate(selectEndDate);
        config.setTripType();
        config.setDisplayStartDate(DateUtils.addMonths(new Date(), -6));
        Intent intent = new Intent(activity, CalendarUI.class);
        intent.putExtra(EXTRA_CALENDAR_CONFIG, config);
        // Only this launcher puts these three extras, and only onMultiSelect reads them, so ranges
        // from the other launchers skip the bound checks.
        intent.putExtra("minDate", minDate);
        intent.putExtra("maxDate", maxDate);
        intent.putExtra("routeDate", routeDate);
        activity.startActivityForResult(intent,requestCode);
    }

    /**
     * 单选 25个月，从Fragment打开
     */
    public static void launchSingleFromFragment(Fragment fragment, Date selectStartDate, Date selectEndDate, int requestCode){
        CalendarConfig config = new CalendarConfig();
        config.setMonthCount(25);
        config.setSelectType(SelectType.SINGLE);
        config.setSelectStartDate(selectStartDate);
        config.setSelectEndDate(selectEndDate);
        config.setDisplayStartDate(DateUtils.addMonths(new Date(), -12));

        Intent intent = new Intent(fragment.getContext(), CalendarUI.class);
        intent.putExtra(EXTRA_CALENDAR_CONFIG, config);
        fragment.startActivityForResult(intent,requestCode);

    }

    private void loadConfig() {
        // Cast back from the serialized extra that each launcher puts under this key.
        config = (CalendarConfig) getIntent().getSerializableExtra(EXTRA_CALENDAR_CONFIG);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded before the layout is set, since initView and the later callbacks read config.
        loadConfig();
        setContentViewId(R.layout.activity_select_calendar);
    }

    /**
     * The title is chosen by enter type: a single-select "air" picker gets a departure title, a
     * "trip" picker a trip title, and any other the config's go-date label with 日期 appended.
     */
    @Override
    public void initView() {
        // The select type is read from the config carried by the intent;
        // getEnterType() must be non-null or equals throws.
        if (SelectType.SINGLE.equals(config.getSelectType()) && config.getEnterType().equals("air")){
            titlebar.setMainTitle("出发日期");
        }else if (config.getEnterType().equals("trip")) {
            titlebar.setMainTitle("行程日期");
        }else {
            titlebar.setMainTitle(config.getGoDateTxtStr() + "日期");
        }

        scrollView = findViewById(R.id.select_calendar_scroll);
        monthLayout = findViewById(R.id.select_calendar_month_layout);
        pickerView = new CalendarPickerView(this, config);
        monthLayout.addView(pickerView);
        pickerView.setOnDateSelectListener(this);

        // Fires on every layout change of the month container, so the scroll position is reapplied
        // each time the months are laid out again, not only once.
        monthLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                scrollToCurrentMonth();
            }
        });
    }

    /**
     * Counts whole months from the display start to the selected start date (or now) and scrolls
     * by the summed heights of that many picker children, taking each child as one month in order.
     * Example: a display start in March 2023 and a selected start in January 2024 give 12·1 + (0 −
     * 2) = 10, so children 0 to 9 are summed and the eleventh month lands at the top.
     */
    private void scrollToCurrentMonth() {
        Date from = config.getDisplayStartDate();
        Date current = (config.getSelectStartDate() == null ? DateUtils.now() : config.getSelectStartDate());

        Calendar calendarFrom = Calendar.getInstance();
        calendarFrom.setTime(from);

        Calendar calendarCurrent = Calendar.getInstance();
        calendarCurrent.setTime(current);

        int monthDis = 0;
        monthDis += 12 * (calendarCurrent.get(Calendar.YEAR) - calendarFrom.get(Calendar.YEAR));
        monthDis += calendarCurrent.get(Calendar.MONTH) - calendarFrom.get(Calendar.MONTH);
        // An offset at or past the child count would index a missing view, and an offset of zero
        // or less needs no scroll, so both cases return without scrolling.
        if (monthDis >= pickerView.getChildCount()) {
            return;
        }
        if (monthDis <= 0) {
            return;
        }

        int scrollY = 0;
        for (int i = 0; i < monthDis; i++) {
            scrollY += pickerView.getChildAt(i).getHeight();
        }

        scrollView.scrollTo(0, scrollY);
    }

    /**
     * 单选
     */
    @Override
    public void OnSingleSelect(Date date) {
        // Returns the date as epoch milliseconds under "date", with type "go".
        Intent dateIntent = new Intent();
        dateIntent.putExtra("date", date.getTime());
        dateIntent.putExtra("type", "go");
        setResult(RESULT_OK, dateIntent);
        finish();
    }

    /**
     * 多选
     */
    @Override
    public void onMultiSelect(String type, Date start, Date end) {
        // A "go" callback is the first tap of a range: only the title changes, to the return-date
        // label, and the activity stays open for the second tap.
        if ("go".equals(type)) {
            titlebar.setMainTitle(config.getBackDateTxtStr() + "日期");
        } else {
            if (getIntent().hasExtra("minDate") && getIntent().hasExtra("maxDate")){
                String minDate = getIntent().getStringExtra("minDate");
                String maxDate = getIntent().getStringExtra("maxDate");
                // routeDate is split on "/" into the current trip's start and end, which are used
                // to reject an unchanged range.
                String[] routeDates = getIntent().getStringExtra("routeDate").split("/");
                // Dates are compared as yyyy-MM-dd strings, whose lexical order matches date order
                // when the extras use the same format. Example: a start of 2024-05-03 against a
                // minDate of 2024-05-01 compares greater and is rejected, because the range must
                // begin on or before minDate.
                String startDate = DateUtils.formatDate(start,"yyyy-MM-dd");
                String endDate = DateUtils.formatDate(end,"yyyy-MM-dd");

                if (!TextUtils.isEmpty(minDate) && startDate.compareTo(minDate) > 0){
                    ToastUtils.showToast("选择的开始时间不能大于节点最小时间");
                    return;
                }
                // Likewise, the range must end on or after maxDate.
                if (!TextUtils.isEmpty(maxDate) && endDate.compareTo(maxDate) < 0){
                    ToastUtils.showToast("选择的结束时间不能小于节点最大时间");
                    return;
                }
                if (startDate.equals(routeDates[0]) && endDate.equals(routeDates[1])){
                    ToastUtils.showToast("变更时间不可等于行程期间");
                    return;
                }
            }

            // Any non-"go" type that passes the checks returns both ends as epoch milliseconds
            // with type "goback"; a failed check only shows a toast and leaves the activity open
            // for another pick.
            Intent dateIntent = new Intent();
            dateIntent.putExtra("goDate", start.getTime());
            dateIntent.putExtra("backDate", end.getTime());
            dateIntent.putExtra("type", "goback");
            setResult(RESULT_OK, dateIntent);
            finish();
        }
    }
}

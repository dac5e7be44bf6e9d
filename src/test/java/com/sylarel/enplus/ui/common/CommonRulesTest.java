/*
 * Robolectric tests that drive the shared screens the way a user would and check what they hand
 * back: the calendar picker, the person picker, the city picker with its tables, sweep rows, the
 * big-picture viewer and an outside link. Each test starts a logged-in app through AppDriver,
 * launches a screen from the main activity, and reads its result intent, toasts or dialogs. The
 * default time zone is shared state: setUp sets it to GMT+8 and tearDown puts the earlier one
 * back, and dayStart, addDays and CalendarDays all compute days in whatever zone is current. Where
 * the screens expose no public hook, private members are reached by reflection: the calendar's
 * config, month cell sizes and onDown, and the picker's selection. Sweep rows are driven by
 * synthetic MotionEvents and settled frame by frame.
 */
package com.sylarel.enplus.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sylarel.enplus.AppDriver;
import com.sylarel.enplus.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sylarel.enplus.base.BaseApplication;
import com.sylarel.enplus.pub.db.CityBeanDao;
import com.sylarel.enplus.pub.db.LoginRecordBeanDao;
import com.sylarel.enplus.pub.db.manager.CityDataManager;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.ui.common.activity.CalendarUI;
import com.sylarel.enplus.ui.common.activity.PreviewBigImageUI;
import com.sylarel.enplus.ui.common.activity.SelectCityUI;
import com.sylarel.enplus.ui.common.activity.SelectPersonUI;
import com.sylarel.enplus.ui.common.activity.ThirdLaunchActivity;
import com.sylarel.enplus.ui.common.bean.CalendarConfig;
import com.sylarel.enplus.ui.common.bean.CityBean;
import com.sylarel.enplus.ui.common.bean.CityHistoryBean;
import com.sylarel.enplus.ui.common.bean.CityType;
import com.sylarel.enplus.ui.common.bean.PersonBean;
import com.sylarel.enplus.ui.common.bean.SelectPersonOptions;
import com.sylarel.enplus.ui.common.bean.SelectPersonType;
import com.sylarel.enplus.ui.common.customview.CalendarDateView;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.ComEditAction;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.BaseSweepAdapter;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepMoveDelegate;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepView;
import com.sylarel.enplus.ui.main.activity.LoginActivity;
import com.sylarel.enplus.ui.main.activity.MainActivity;
import com.sylarel.enplus.ui.main.bean.LoginRecordBean;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The rules the shared pickers and views rest on: date ranges, person selection, the city
 * picker, sweep actions, the big-picture viewer's chat mode, outside links without a session,
 * and the local tables (greenDAO) they read.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CommonRulesTest {

    /**
     * A fixed offset with no daylight saving, so it stands for the same 24-hour day all year.
     * format uses it even when a test has moved the default zone.
     */
    private static final TimeZone CHINA = TimeZone.getTimeZone("GMT+08:00");
    /**
     * Captured in setUp before any change, so tearDown restores the JVM's own zone even after a
     * test has set a second zone of its own.
     */
    private TimeZone zone;

    @Before
    public void setUp() {
        // the calendar and the days the tests pick are in the device's zone, which is China's for
        // the app's users
        zone = TimeZone.getDefault();
        // This must come before any activity starts or any Calendar is made, because
        // Calendar.getInstance reads the default zone at that moment.
        TimeZone.setDefault(CHINA);
    }

    @After
    public void tearDown() {
        // Without this, later tests in the same JVM would run in GMT+8 or in a Pacific zone left
        // by the zone test.
        TimeZone.setDefault(zone);
    }

    // ------------------------------------------------------------------ date picking

    /**
     * A hotel stay: the first tap picks check-in and relabels the title for check-out, a tap on
     * an earlier day starts the range again, and the check-out tap hands both dates back.
     */
    @Test
    public void hotelDatesPickARange() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        Date today = dayStart(new Date());
        // The stay range opens at today, with request code 7; the null arguments are left unset.
        CalendarUI.launchHotel(main, null, null, today, 7);
        CalendarUI calendar = AppDriver.followTo(CalendarUI.class);
        assertEquals("入住日期", title(calendar));
        // Built only after the screen is up, since the helper lays out and draws the month views
        // it taps.
        CalendarDays days = new CalendarDays(calendar);

        // The first tap, on today+5, becomes check-in, and the title switches to the check-out
        // label.
        days.tap(addDays(today, 5));
        assertEquals("离店日期", title(calendar));
        // today+3 comes before the check-in, so it replaces the check-in instead of closing the
        // range, and the screen stays open.
        days.tap(addDays(today, 3));
        assertFalse(calendar.isFinishing());
        // This closes the range as today+3 to today+6; the earlier today+5 is gone from the
        // result.
        days.tap(addDays(today, 6));
        assertTrue(calendar.isFinishing());
        Intent result = shadowOf(calendar).getResultIntent();
        assertEquals("goback", result.getStringExtra("type"));
        // The returned millis go through dayStart so only the calendar day, in the default zone,
        // is compared. A missing extra would read as 0, the epoch day, and fail.
        assertEquals(addDays(today, 3).getTime(), dayStart(new Date(result.getLongExtra("goDate", 0))).getTime());
        assertEquals(addDays(today, 6).getTime(), dayStart(new Date(result.getLongExtra("backDate", 0))).getTime());
    }

    /**
     * On a phone set to a zone whose date differs from China's at this hour (Kiritimati, east
     * of China, from 10:00 to 16:00 UTC; Honolulu, west of it, otherwise), the tapped days are
     * the days handed back.
     */
    @Test
    public void hotelDatesPickedOutsideChinaAreTheTappedDays() throws Exception {
        // The UTC hour picks a zone whose date differs from China's right now. At 12:00 UTC China
        // is at 20:00 and Kiritimati (UTC+14) at 02:00 the next day. At 20:00 UTC China is at
        // 04:00 the next day and Honolulu (UTC-10) at 10:00 the same day.
        int utcHour = java.time.ZonedDateTime.now(java.time.ZoneOffset.UTC).getHour();
        TimeZone.setDefault(TimeZone.getTimeZone(utcHour >= 10 && utcHour < 16 ? "Pacific/Kiritimati" : "Pacific/Honolulu"));
        MainActivity main = AppDriver.startLoggedIn();
        // Computed after the zone switch, so today is the phone's local day, not China's.
        Date today = dayStart(new Date());
        CalendarUI.launchHotel(main, null, null, today, 7);
        CalendarUI calendar = AppDriver.followTo(CalendarUI.class);
        CalendarDays days = new CalendarDays(calendar);

        days.tap(addDays(today, 3));
        days.tap(addDays(today, 6));
        assertTrue(calendar.isFinishing());
        Intent result = shadowOf(calendar).getResultIntent();
        assertEquals(addDays(today, 3).getTime(), dayStart(new Date(result.getLongExtra("goDate", 0))).getTime());
        assertEquals(addDays(today, 6).getTime(), dayStart(new Date(result.getLongExtra("backDate", 0))).getTime());
    }

    /** A tap on a blank cell before a month's 1st picks no day (of the month before). */
    @Test
    public void blankCellBeforeAMonthPicksNoDay() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        CalendarUI.launchHotel(main, null, null, dayStart(new Date()), 7);
        CalendarUI calendar = AppDriver.followTo(CalendarUI.class);
        CalendarDays days = new CalendarDays(calendar);

        // If the blank cell picked a day, the title would have moved on to the check-out label.
        days.tapBlankBeforeFirst();
        assertEquals("入住日期", title(calendar));
    }

    /** A flight's departure day: one tap picks it, days outside the bookable span are ignored. */
    @Test
    public void flightDayIsPickedWithinTheBookableSpan() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        Date today = dayStart(new Date());
        // The bookable span runs from today+2 to today+20 with single selection; 9 is the request
        // code.
        CalendarUI.launchWithPriceMap(main, null, null, null, addDays(today, 2), addDays(today, 20),
                CalendarConfig.SelectType.SINGLE, 9);
        CalendarUI calendar = AppDriver.followTo(CalendarUI.class);
        assertEquals("出发日期", title(calendar));
        CalendarDays days = new CalendarDays(calendar);

        // today+1 falls before the span and today+21 after it; both taps are ignored, so the
        // screen is still open at the check below.
        days.tap(addDays(today, 1));
        days.tap(addDays(today, 21));
        assertFalse(calendar.isFinishing());
        // The span's last day is bookable, so the upper bound is inclusive.
        days.tap(addDays(today, 20));
        assertTrue(calendar.isFinishing());
        Intent result = shadowOf(calendar).getResultIntent();
        assertEquals("go", result.getStringExtra("type"));
        assertEquals(addDays(today, 20).getTime(), dayStart(new Date(result.getLongExtra("date", 0))).getTime());
    }

    /**
     * Changing a trip's dates: the new range must cover the dates its legs already use and may
     * not equal the present one.
     */
    @Test
    public void tripDatesMustCoverTheLegsAndChange() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        Date today = dayStart(new Date());
        // The legs' earliest and latest dates are yyyy-MM-dd strings in China's zone. They are
        // passed as the min, the max and a "min/max" pair.
        String min = format(addDays(today, 10));
        String max = format(addDays(today, 12));
        // The trip currently runs today+10 to today+12, the same span its legs use.
        CalendarUI.launchTripWithDates(main, addDays(today, 10), addDays(today, 12), min, max,
                min + "/" + max, 8);
        CalendarUI calendar = AppDriver.followTo(CalendarUI.class);
        assertEquals("行程日期", title(calendar));
        CalendarDays days = new CalendarDays(calendar);

        // Each pair of taps is read as a fresh start and end: a refused range leaves no start
        // behind, or the next pair would be read differently. Here the start, today+11, is later
        // than the legs' earliest day.
        days.tap(addDays(today, 11));
        days.tap(addDays(today, 13));
        assertEquals("选择的开始时间不能大于节点最小时间", ShadowToast.getTextOfLatestToast());
        // The end, today+11, is earlier than the legs' latest day, today+12.
        days.tap(addDays(today, 9));
        days.tap(addDays(today, 11));
        assertEquals("选择的结束时间不能小于节点最大时间", ShadowToast.getTextOfLatestToast());
        // The range covers the legs exactly but equals the present trip, so it is refused as no
        // change.
        days.tap(addDays(today, 10));
        days.tap(addDays(today, 12));
        assertEquals("变更时间不可等于行程期间", ShadowToast.getTextOfLatestToast());
        assertFalse(calendar.isFinishing());
        // today+9 to today+12 covers the legs and differs from the present range, so the screen
        // closes.
        days.tap(addDays(today, 9));
        days.tap(addDays(today, 12));
        assertTrue(calendar.isFinishing());
        assertEquals(addDays(today, 9).getTime(),
                dayStart(new Date(shadowOf(calendar).getResultIntent().getLongExtra("goDate", 0))).getTime());
    }

    // ------------------------------------------------------------------ person selection

    /**
     * The org tree from the stand-in: a department opens its people, the caller's filtered ids
     * are left out, "select all" takes the rest, a tap unselects one, and the picked people come
     * back.
     */
    @Test
    public void personPickerWalksTheTreeAndReturnsThePicked() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        SelectPersonOptions options = new SelectPersonOptions.Builder()
                .setTitle("通知人")
                .setSelectType(SelectPersonType.BILL_NOTICES)
                .setFilterSelect("u10001")
                .build();
        // The builder's options give the screen title, the bill-notice selection type and one id
        // to leave out of every list; 5 is the request code.
        SelectPersonUI.start(main, options, 5);
        SelectPersonUI picker = AppDriver.followTo(SelectPersonUI.class);
        ListView list = picker.findViewById(R.id.select_person_content_lv);
        // The tree loads asynchronously, so the test waits for the three top-level rows before any
        // tap.
        AppDriver.waitFor("the top level", () -> list.getAdapter().getCount() == 3);
        assertEquals("通知人", ((TextView) picker.findViewById(R.id.title_title_txt)).getText().toString());
        // A department row opens its people as the next level of the same list.
        row(list, "财务部");
        AppDriver.waitFor("the department's people", () -> names(list).contains("王强"));
        // Exactly two people are shown, in this order; the filtered id u10001 does not appear.
        assertEquals("[王强, 赵敏]", names(list).toString());

        // The bottom "select all" takes every person on the open level, which here is the two
        // shown.
        picker.findViewById(R.id.ll_bottom_select).performClick();
        assertEquals(2, selected(picker).size());
        // A tap on a selected person toggles that person off, leaving only the first.
        row(list, "赵敏");
        List<PersonBean> picked = selected(picker);
        assertEquals(1, picked.size());
        assertEquals("王强", picked.get(0).getName());

        // Confirming returns the selection under the extra_select_person key; the one id left is
        // u10003.
        picker.findViewById(R.id.title_sure_iv).performClick();
        assertTrue(picker.isFinishing());
        // The extra is Serializable, so the cast to a typed list is unchecked.
        List<PersonBean> back = (List<PersonBean>) shadowOf(picker).getResultIntent().getSerializableExtra("extra_select_person");
        assertEquals(1, back.size());
        assertEquals("u10003", back.get(0).getId());
    }

    /** The bottom count is the whole selection, also when a level holding part of it opens again. */
    @Test
    public void personPickerCountsPicksAcrossDepartments() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        SelectPersonOptions options = new SelectPersonOptions.Builder()
                .setTitle("通知人")
                .setSelectType(SelectPersonType.BILL_NOTICES)
                .build();
        SelectPersonUI.start(main, options, 5);
        SelectPersonUI picker = AppDriver.followTo(SelectPersonUI.class);
        ListView list = picker.findViewById(R.id.select_person_content_lv);
        // The count text is trimmed before comparing, so padding in the view does not matter.
        TextView count = picker.findViewById(R.id.tv_select_count);
        AppDriver.waitFor("the top level", () -> names(list).contains("人事部"));
        row(list, "人事部");
        AppDriver.waitFor("人事部's people", () -> names(list).contains("李娜"));
        row(list, "李娜");
        // Back goes up one level of the tree in the same activity, not out of the picker.
        picker.findViewById(R.id.title_back_iv).performClick();
        AppDriver.waitFor("the top level", () -> names(list).contains("财务部"));
        row(list, "财务部");
        AppDriver.waitFor("财务部's people", () -> names(list).contains("王强"));
        row(list, "王强");
        // One pick from each department gives 2, so the count spans levels rather than the open
        // one.
        assertEquals("2", count.getText().toString().trim());
        picker.findViewById(R.id.title_back_iv).performClick();
        AppDriver.waitFor("the top level", () -> names(list).contains("人事部"));
        row(list, "人事部");
        AppDriver.waitFor("人事部's people", () -> names(list).contains("李娜"));
        // Reopening the first department must not reset or recount the total from that level
        // alone.
        assertEquals("2", count.getText().toString().trim());
    }

    /**
     * Adding an approver who is already on the approval asks first: "否" keeps the picker open,
     * "是" hands the person back.
     */
    @Test
    public void approverAlreadyOnTheApprovalIsConfirmed() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        // The params map ids of people already on the approval to their names; the picker checks a
        // pick against it.
        Map<String, Object> onApproval = new HashMap<>();
        onApproval.put("u10002", "李娜");
        // Single select without auto means a tap only marks the person, and the confirm button
        // must be pressed.
        SelectPersonOptions options = new SelectPersonOptions.Builder()
                .setTitle("选择审批人")
                .setSelectType(SelectPersonType.BILL_APPROVE)
                .isSingleSelect(true)
                .isSingleAuto(false)
                .setParams(onApproval)
                .build();
        SelectPersonUI.start(main, options, 6);
        SelectPersonUI picker = AppDriver.followTo(SelectPersonUI.class);
        ListView list = picker.findViewById(R.id.select_person_content_lv);
        AppDriver.waitFor("the top level", () -> names(list).contains("人事部"));
        row(list, "人事部");
        AppDriver.waitFor("the department's people", () -> names(list).contains("李娜"));
        row(list, "李娜");
        picker.findViewById(R.id.title_sure_iv).performClick();
        // whatShows is the failure message, so a missing dialog reports what the screen shows
        // instead.
        assertNotNull(AppDriver.whatShows(), dialogView("李娜已参与审批，是否继续添加？"));
        dialogView("否").performClick();
        assertFalse(picker.isFinishing());
        // Lets the first dialog finish closing, so ShadowDialog's latest dialog is the new one
        // after the next confirm.
        AppDriver.idle(100);
        picker.findViewById(R.id.title_sure_iv).performClick();
        dialogView("是").performClick();
        assertTrue(picker.isFinishing());
        List<PersonBean> back = (List<PersonBean>) shadowOf(picker).getResultIntent().getSerializableExtra("extra_select_person");
        assertEquals("u10002", back.get(0).getId());
    }

    // ------------------------------------------------------------------ city picker and tables

    /**
     * The flight city picker: a search narrows the list, the other leg's city is refused, a
     * chosen city comes back and heads the history the next time.
     */
    @Test
    public void cityPickerSearchesRefusesTheOtherLegAndKeepsHistory() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        // Beijing, looked up in the outbound table, is the other leg's city that the return picker
        // must refuse.
        CityBean beijing = CityDataManager.getInstance().getCityByEnCode(CityType.AIR_GO, "BJS");
        // The return-leg picker is opened with that city to compare against; 3 is the request
        // code.
        SelectCityUI.startWithCompare(main, CityType.AIR_BACK, beijing, 3);
        SelectCityUI picker = AppDriver.followTo(SelectCityUI.class);
        ListView all = picker.findViewById(R.id.listview_all_city);
        assertTrue(all.getAdapter().getCount() > 20);
        ((TextView) picker.findViewById(R.id.common_search_edit)).setText("京");
        // Idling lets the search run and post its result before the list is read.
        AppDriver.idle(600);
        ListView found = picker.findViewById(R.id.listview_search_result);
        AppDriver.waitFor("the search result", () -> found.getVisibility() == View.VISIBLE && found.getAdapter().getCount() > 0);
        CityBean first = (CityBean) found.getAdapter().getItem(0);
        assertEquals("北京", first.getCityName());
        // Laid out first so the result rows have positions for clickItem.
        CommonDriver.layout(found);
        CommonDriver.clickItem(found, 0);
        // Picking the same city as the other leg shows this toast and keeps the picker open.
        assertEquals("机票往返城市不能相同", ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());

        ((TextView) picker.findViewById(R.id.common_search_edit)).setText("上海");
        AppDriver.idle(600);
        // The wait is for the first row to become the new city, so a click does not land on the
        // stale result.
        AppDriver.waitFor("上海", () -> "上海".equals(((CityBean) found.getAdapter().getItem(0)).getCityName()));
        CommonDriver.clickItem(found, 0);
        assertTrue(picker.isFinishing());
        CityBean back = shadowOf(picker).getResultIntent().getParcelableExtra("extra_city");
        assertEquals("SHA", back.getEnCityCode());
        // The chosen city heads the return leg's history and is also its last city.
        assertEquals("上海", CityDataManager.getInstance().getHistoryCities(CityType.AIR_BACK).get(0).getCityName());
        assertEquals("上海", CityDataManager.getInstance().getCityByLast(CityType.AIR_BACK).getCityName());
    }

    /** A search that finds no city after one that did hides the earlier result rows. */
    @Test
    public void cityPickerSearchWithoutMatchesHidesTheEarlierResult() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        // No compare city, so any result may be picked.
        SelectCityUI.startWithCompare(main, CityType.AIR_BACK, null, 3);
        SelectCityUI picker = AppDriver.followTo(SelectCityUI.class);
        TextView search = picker.findViewById(R.id.common_search_edit);
        ListView found = picker.findViewById(R.id.listview_search_result);
        search.setText("京");
        AppDriver.idle(600);
        AppDriver.waitFor("the search result", () -> found.getVisibility() == View.VISIBLE && found.getAdapter().getCount() > 0);
        search.setText("火星");
        // A search with no match shows the empty view and hides the result list instead of leaving
        // the earlier rows on screen.
        AppDriver.waitFor("the empty view", () -> picker.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, found.getVisibility());
    }

    /**
     * The city seed (assets/en_city) as the city manager reads it, a city's and a login record's
     * way through their tables.
     */
    @Test
    public void tablesHoldTheCitySeedCitiesAndLoginRecords() throws Exception {
        AppDriver.startLoggedIn();
        // The asset is parsed by the same Gson type the manager uses, to count the expected cities
        // independently.
        List<CityBean> seed = new Gson().fromJson(JsonUtils.getAssetsJson(AppDriver.app(), "en_city"),
                new TypeToken<List<CityBean>>() { }.getType());
        int flightCities = 0;
        for (CityBean city : seed) {
            // Cities with partner code P01 are the flight cities, so their count must equal the
            // outbound table's size.
            flightCities += "P01".equals(city.getPartnerCode()) ? 1 : 0;
        }
        List<CityBean> flights = CityDataManager.getInstance().getCities(CityType.AIR_GO);
        assertEquals(flightCities, flights.size());
        // Consecutive pairs check that firstPy never decreases, so the list is sorted by it.
        for (int i = 1; i < flights.size(); i++) {
            assertTrue(flights.get(i - 1).getFirstPy().compareTo(flights.get(i).getFirstPy()) <= 0);
        }
        assertEquals("上海", CityDataManager.getInstance().getCityByEnCode(CityType.AIR_GO, "SHA").getCityName());
        assertTrue(CityDataManager.getInstance().getHotCities(CityType.AIR_GO).size() > 0);
        // An unknown code gives null rather than an exception or a placeholder city.
        assertNull(CityDataManager.getInstance().getCityByEnCode(CityType.AIR_GO, "XXX"));

        CityBeanDao cities = BaseApplication.getDaoSession().getCityBeanDao();
        // A city with a string id and a partner code other than P01, built from JSON so the fields
        // go through the same Gson mapping as the seed.
        CityBean city = new Gson().fromJson("{\"id\":\"9001\",\"cityCode\":\"ZZZ\",\"partnerCode\":\"H02\","
                + "\"enCityCode\":\"ZZZ\",\"enCityName\":\"测试城\",\"cityName\":\"测试城\",\"firstPy\":\"C\",\"isHot\":\"1\"}", CityBean.class);
        cities.insert(city);
        // unique() expects at most one row with this code, so ZZZ must be new to the table.
        CityBean loaded = cities.queryBuilder().where(CityBeanDao.Properties.EnCityCode.eq("ZZZ")).unique();
        assertEquals("测试城", loaded.getCityName());
        assertEquals("H02", loaded.getPartnerCode());
        assertEquals("9001", loaded.getId());

        LoginRecordBeanDao records = BaseApplication.getDaoSession().getLoginRecordBeanDao();
        // The account is the record's key, and the login in startLoggedIn must already have
        // written it.
        LoginRecordBean mine = records.load(AppDriver.ACCOUNT);
        assertNotNull("the login wrote no record", mine);
        // Another account, saved 1000 ms before the logged-in one.
        records.insertOrReplace(new LoginRecordBean("13900000000", "Abc123456", mine.getLastLoginTime() - 1000, ""));
        // The same key as the logged-in record, so this replaces it instead of adding a row: the
        // count stays 2, with the new password.
        records.insertOrReplace(new LoginRecordBean(AppDriver.ACCOUNT, "new", mine.getLastLoginTime() + 1000, "logo"));
        // Newest first, so the record with the later time leads.
        List<LoginRecordBean> recent = records.queryBuilder().orderDesc(LoginRecordBeanDao.Properties.LastLoginTime).list();
        assertEquals(2, recent.size());
        assertEquals(AppDriver.ACCOUNT, recent.get(0).getAccount());
        assertEquals("new", recent.get(0).getPassword());
        // The older record is removed, leaving only the logged-in account's.
        records.delete(recent.get(1));
        assertEquals(1, records.count());
    }

    // ------------------------------------------------------------------ sweep rows

    /**
     * A sweep row with two actions a side: a short sweep springs back without an action, one
     * past a ninth of the width let go slides out and runs the side's first action, one dragged
     * past a third to the edge runs the second; nothing moves while the list refuses sweeps, and
     * a tap is a tap.
     */
    @Test
    public void sweepRowsRunTheirActions() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        final List<String> calls = new ArrayList<>();
        // A one-element array lets the anonymous delegate read a flag the test changes later.
        final boolean[] capture = {true};
        FrameLayout host = new FrameLayout(main);
        // The person row layout inflates to a SweepView; it is hosted in a FrameLayout set as
        // content so it gets a real width and layout.
        SweepView row = (SweepView) main.getLayoutInflater().inflate(R.layout.item_select_person_user, host, false);
        host.addView(row);
        main.setContentView(host);
        AppDriver.idle(100);
        // Four actions are added in this order. A sweep to the right runs DELETE, the first, and a
        // long sweep to the left runs STOP, the last.
        row.addOperaAction(new ComEditAction(ComEditAction.DELETE), new ComEditAction(ComEditAction.COPY),
                new ComEditAction(ComEditAction.EDIT), new ComEditAction(ComEditAction.STOP));
        // The position given here is the one every delegate call reports, shown as the trailing 4.
        row.setPositon(4);
        row.setMoveDelegate(new SweepMoveDelegate() {
            @Override
            public boolean canTryCapture() {
                // While this returns false the row may not take the drag, so no sweep starts.
                return capture[0];
            }

            @Override
            public void onItemClick(int position) {
                calls.add("click " + position);
            }

            @Override
            public void onItemLong(int position) {
                calls.add("long " + position);
            }

            @Override
            public void operationAction(SlideAction action, int position) {
                calls.add(action.getOperaTxtStr() + " " + position);
            }
        });
        // Thresholds are fractions of the screen width. With 1080 px, width/11 is 98 px (under a
        // ninth, 120) and width/4 is 270 px (between a ninth and a third, 360).
        int width = main.getResources().getDisplayMetrics().widthPixels;
        // The content child's left edge is the row's slide offset: 0 means closed.
        View content = row.getChildAt(0);

        // A sweep under a ninth of the width springs back with no action.
        sweep(row, 10, 10 + width / 11);
        assertTrue(calls.toString(), calls.isEmpty());
        assertEquals(0, content.getLeft());

        // A quarter-width sweep, let go, slides out and runs DELETE for position 4.
        sweep(row, 10, 10 + width / 4);
        assertEquals(new ComEditAction(ComEditAction.DELETE).getOperaTxtStr() + " 4", String.join(",", calls));
        // The row stays slid out after an action, so it is laid back before the next sweep.
        reset(row, calls);

        // From the right edge almost to the left edge, well past a third, this runs STOP.
        sweep(row, width - 5, 5);
        assertEquals(new ComEditAction(ComEditAction.STOP).getOperaTxtStr() + " 4", String.join(",", calls));
        reset(row, calls);

        capture[0] = false;
        // Even a half-width sweep does nothing while capture is refused, and the content stays at
        // 0.
        sweep(row, 10, 10 + width / 2);
        assertTrue(calls.toString(), calls.isEmpty());
        assertEquals(0, content.getLeft());

        // A short down and up with no movement counts as a click, not a sweep or a long press.
        tap(row, width / 2);
        assertEquals("click 4", String.join(",", calls));
    }

    /**
     * Lays a swept-out row back (as the list's refresh does) and waits out its 700 ms guard. The
     * guard reads System.currentTimeMillis, which in app code is the real clock (Robolectric fakes
     * it only in framework code), so this wait is a real one.
     */
    private static void reset(SweepView row, List<String> calls) throws InterruptedException {
        // Measuring at the current size and laying out again is what puts the content child back
        // at 0.
        row.requestLayout();
        row.measure(View.MeasureSpec.makeMeasureSpec(row.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(row.getHeight(), View.MeasureSpec.EXACTLY));
        row.layout(row.getLeft(), row.getTop(), row.getRight(), row.getBottom());
        assertEquals(0, row.getChildAt(0).getLeft());
        calls.clear();
        // The wait is longer than the 700 ms guard, so the next sweep is not ignored.
        Thread.sleep(800);
    }

    // ------------------------------------------------------------------ viewer and outside links

    /** In chat the big-picture viewer offers send/share/save on a long press; elsewhere not. */
    @Test
    public void bigPictureLongPressOffersOptionsOnlyInChat() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        // The picture file's path serves both as the single image url and as the long-pressed
        // path.
        String path = CommonDriver.picture("chat.png").getPath();
        List<String> urls = new ArrayList<>();
        urls.add(path);
        ImageView thumb = new ImageView(main);
        List<ImageView> thumbs = new ArrayList<>();
        thumbs.add(thumb);

        PreviewBigImageUI plain = new PreviewBigImageUI(main);
        plain.show();
        // The viewer is shown with one thumbnail and one url, at index 0.
        plain.showImages(thumb, thumbs, urls);
        plain.onPictureLongPress(thumb, path, 0);
        // Without chat mode, a long press opens no new dialog, so the latest one is still the
        // viewer itself.
        assertTrue(ShadowDialog.getLatestDialog() == plain);
        plain.dismiss();

        PreviewBigImageUI chat = new PreviewBigImageUI(main);
        chat.show();
        chat.showImages(thumb, thumbs, urls);
        // Chat mode is set after the images are shown, and the long press then opens the options
        // dialog.
        chat.setChat(true);
        chat.onPictureLongPress(thumb, path, 0);
        // Lets the options dialog show before its rows are searched.
        AppDriver.idle(100);
        assertNotNull(AppDriver.whatShows(), dialogView("发送给朋友"));
        assertNotNull(dialogView("共享至公司圈"));
        assertNotNull(dialogView("保存图片"));
    }

    /** An outside link without a logged-in user goes to the login screen. */
    @Test
    public void outsideLinkWithoutASessionGoesToLogin() throws Exception {
        // The app has a server address but no logged-in user.
        AppDriver.pointAppAtServer();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("enplus://open?page=notice"));
        // The link is aimed at this activity by class name, so no intent resolution is involved.
        link.setClassName(AppDriver.app(), ThirdLaunchActivity.class.getName());
        ThirdLaunchActivity launch = AppDriver.launch(ThirdLaunchActivity.class, link);
        // The launch activity finishes at once and starts login in its place.
        assertTrue(launch.isFinishing());
        Intent next = AppDriver.nextStarted();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // No launch_uri is passed to login, so the link is not carried along.
        assertNull(next.getStringExtra("launch_uri"));
    }

    // ------------------------------------------------------------------ helpers

    private static String title(android.support.v7.app.AppCompatActivity activity) {
        // Reads the main title from the action bar's custom view; an activity without a support
        // action bar or custom view would throw here.
        return ((TextView) activity.getSupportActionBar().getCustomView().findViewById(R.id.base_title_maintitle_txt))
                .getText().toString();
    }

    /** The day cells of a calendar screen, tapped where a finger would. */
    static class CalendarDays {
        /**
         * Month views in layout order. tap assumes index 0 is the display start's month and that
         * each later index is one month on.
         */
        private final List<CalendarDateView> months = new ArrayList<>();
        private final Date displayStart;

        CalendarDays(CalendarUI calendar) throws Exception {
            View root = calendar.findViewById(R.id.select_calendar_month_layout);
            // Laid out first so the month views have sizes.
            CommonDriver.layout(root);
            collect(root);
            // Each month is drawn once into a 1080×1920 bitmap before any tap, so it is in the
            // state a shown screen would be; tapCell then reads its cell sizes.
            android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(1080, 1920, android.graphics.Bitmap.Config.ARGB_8888);
            for (CalendarDateView month : months) {
                month.draw(new android.graphics.Canvas(bitmap));
            }
            // The config field is private, so its display start date is read by reflection.
            Field config = CalendarUI.class.getDeclaredField("config");
            config.setAccessible(true);
            displayStart = ((CalendarConfig) config.get(calendar)).getDisplayStartDate();
        }

        /**
         * Walks depth first, collecting month views in child order.
         */
        private void collect(View view) {
            if (view instanceof CalendarDateView) {
                months.add((CalendarDateView) view);
            } else if (view instanceof android.view.ViewGroup) {
                android.view.ViewGroup group = (android.view.ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    collect(group.getChildAt(i));
                }
            }
        }

        void tap(Date day) throws Exception {
            Calendar from = Calendar.getInstance();
            from.setTime(displayStart);
            Calendar to = Calendar.getInstance();
            to.setTime(day);
            // The month index is a count of months from the display start. With a December start
            // and a day in the next February: 12*1 + 1 - 11 = 2.
            int index = 12 * (to.get(Calendar.YEAR) - from.get(Calendar.YEAR)) + to.get(Calendar.MONTH) - from.get(Calendar.MONTH);
            CalendarDateView month = months.get(index);
            to.set(Calendar.DAY_OF_MONTH, 1);
            // The weekday of the 1st, from 0 for Sunday to 6 for Saturday, is the number of blank
            // cells that lead the grid.
            int startDayWeek = to.get(Calendar.DAY_OF_WEEK) - 1;
            to.setTime(day);
            // The day's 1-based place in a Sunday-first grid. With a 1st on Wednesday (3 blanks),
            // the 10th is cell 13, so row 12/7 = 1 and column 12%7 + 1 = 6.
            int cell = to.get(Calendar.DAY_OF_MONTH) + startDayWeek;
            tapCell(month, (cell - 1) / 7, (cell - 1) % 7 + 1);
        }

        /** Taps the blank cell just before the 1st of the first later month not starting on a Sunday. */
        void tapBlankBeforeFirst() throws Exception {
            // Starts at the display start month's 1st and always moves at least one month on.
            Calendar first = Calendar.getInstance();
            first.setTime(displayStart);
            first.set(Calendar.DAY_OF_MONTH, 1);
            int index = 0;
            do {
                first.add(Calendar.MONTH, 1);
                index++;
            } while (first.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY);
            // The column just left of the 1st. A 1st on Tuesday (DAY_OF_WEEK 3) sits in column 3,
            // so column 2 in row 0 is the blank Monday.
            tapCell(months.get(index), 0, first.get(Calendar.DAY_OF_WEEK) - 1);
        }

        /** Taps the cell in this row (from 0) and column (from 1). */
        private void tapCell(CalendarDateView month, int row, int col) throws Exception {
            int cellW = intField(month, "mCellW");
            int cellH = intField(month, "mCellH");
            // The centre of the cell. With 150-px cells, column 6 gives x = 5.5*150 = 825 and row
            // 1 gives y = 1.5*cell height.
            float x = (col - 0.5f) * cellW;
            float y = (row + 0.5f) * cellH;
            // what the view's confirmed single tap runs: the cell under the finger, if pickable
            long now = SystemClock.uptimeMillis();
            // Calling the private handler directly needs just one ACTION_DOWN event and bypasses
            // gesture timing.
            java.lang.reflect.Method confirmedTap = CalendarDateView.class.getDeclaredMethod("onDown", MotionEvent.class);
            confirmedTap.setAccessible(true);
            confirmedTap.invoke(month, MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
            // Lets work posted by the tap, such as a title change or finish, run before the next
            // check.
            AppDriver.idle(100);
        }
    }

    private static int intField(Object target, String name) throws Exception {
        // Looks only at fields declared on the object's own class, not on its superclasses, and
        // getInt needs an int field.
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.getInt(target);
    }

    /**
     * Midnight in the current default zone, so the same Date maps to a different instant after a
     * zone switch.
     */
    private static Date dayStart(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    private static Date addDays(Date date, int days) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Adding to DAY_OF_MONTH rolls over month and year ends: the 30th of a 31-day month plus 3
        // is the 2nd of the next month.
        c.add(Calendar.DAY_OF_MONTH, days);
        return c.getTime();
    }

    private static String format(Date date) {
        // A new formatter per call, pinned to China's zone whatever the default is.
        java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd");
        f.setTimeZone(CHINA);
        return f.format(date);
    }

    /** The names of the rows a person list shows. */
    private static List<String> names(ListView list) {
        List<String> out = new ArrayList<>();
        // Every item is cast to PersonBean, departments included, and so is read by its name.
        BaseSweepAdapter<?> adapter = (BaseSweepAdapter<?>) list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            out.add(((PersonBean) adapter.getItem(i)).getName());
        }
        return out;
    }

    /** Taps the row of this name (as the row's sweep view reports a tap). */
    private static void row(ListView list, String name) {
        BaseSweepAdapter<?> adapter = (BaseSweepAdapter<?>) list.getAdapter();
        // indexOf takes the first match, so names must be unique on the open level.
        int position = names(list).indexOf(name);
        assertTrue(name + " not in " + names(list), position >= 0);
        // The delegate's click is called directly with the position, the same call a tapped sweep
        // row makes.
        adapter.getSweepMoveDelegate().onItemClick(position);
    }

    private static List<PersonBean> selected(SelectPersonUI picker) throws Exception {
        // getSelectPerson is declared on the picker's direct superclass and is not public, hence
        // the reflection.
        java.lang.reflect.Method method = picker.getClass().getSuperclass().getDeclaredMethod("getSelectPerson");
        method.setAccessible(true);
        return (List<PersonBean>) method.invoke(picker);
    }

    private static View dialogView(String text) {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // A missing or closed dialog gives null, so callers' assertNotNull fails or their click
        // throws.
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        View view = AppDriver.findText(dialog.getWindow().getDecorView(), text);
        // Climbs to the nearest clickable ancestor so performClick hits the control wrapping the
        // text. If none is clickable, it returns the topmost view reached.
        while (view != null && !view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** A finger sweeping the row sideways from x to toX in small steps. */
    private static void sweep(View row, float x, float toX) {
        long now = SystemClock.uptimeMillis();
        float y = 20;
        row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Twenty moves 10 ms apart, each a twentieth of the distance: from 10 to 280 px that is
        // 13.5 px a step.
        int steps = 20;
        for (int i = 1; i <= steps; i++) {
            row.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 10, MotionEvent.ACTION_MOVE, x + (toX - x) * i / steps, y, 0));
        }
        // The finger lifts 10 ms after the last move, at the end point.
        row.dispatchTouchEvent(MotionEvent.obtain(now, now + steps * 10 + 10, MotionEvent.ACTION_UP, toX, y, 0));
        // the frames of the row's settling after the finger lifts
        for (int frame = 0; frame < 60; frame++) {
            AppDriver.idle(16);
            // Each call advances the row's settling by one step, so sixty 16-ms frames, about a
            // second, let it come to rest.
            row.computeScroll();
        }
        AppDriver.idle(50);
    }

    private static void tap(View row, float x) {
        long now = SystemClock.uptimeMillis();
        // Down and up at one point 40 ms apart, with no move between, so it reads as a tap.
        row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 20, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, x, 20, 0));
        // Gives the click time to be delivered before the caller checks the calls.
        AppDriver.idle(400);
    }
}

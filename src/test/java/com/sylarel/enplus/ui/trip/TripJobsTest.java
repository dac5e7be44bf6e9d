package com.sylarel.enplus.ui.trip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sylarel.enplus.AppDriver;
import com.sylarel.enplus.R;
import com.sylarel.enplus.stubserver.RecordStore;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepView;
import com.sylarel.enplus.ui.main.activity.MainActivity;
import com.sylarel.enplus.ui.main.bean.MainMenuClassifyBean;
import com.sylarel.enplus.ui.main.bean.MainMenuDataBean;
import com.sylarel.enplus.ui.main.voice.MainMenuJumper;
import com.sylarel.enplus.ui.trip.airplane.activity.AddPassengerActivity;
import com.sylarel.enplus.ui.trip.airplane.activity.CabinChangeActivity;
import com.sylarel.enplus.ui.trip.airplane.activity.FlightChangeInfoActivity;
import com.sylarel.enplus.ui.trip.airplane.activity.FlightChangeListActivity;
import com.sylarel.enplus.ui.trip.hotel.activity.AbnormalRemindActivity;
import com.sylarel.enplus.ui.trip.hotel.activity.TripPersonSelectActivity;
import com.sylarel.enplus.ui.trip.airplane.activity.AirplaneBookActivity;
import com.sylarel.enplus.ui.trip.airplane.activity.AirplaneConfirmActivity;
import com.sylarel.enplus.ui.trip.airplane.activity.CabinListActivity;
import com.sylarel.enplus.ui.trip.airplane.activity.FlightListActivity;
import com.sylarel.enplus.ui.trip.hotel.activity.HotelBookActivity;
import com.sylarel.enplus.ui.trip.hotel.activity.HotelConfirmActivity;
import com.sylarel.enplus.ui.trip.hotel.activity.HotelListActivity;
import com.sylarel.enplus.ui.trip.hotel.activity.HotelMapActivity;
import com.sylarel.enplus.ui.trip.hotel.fragment.HotelListFragment;
import com.sylarel.enplus.ui.trip.hotel.fragment.HotelMapListFragment;
import com.sylarel.enplus.ui.trip.hotel.activity.RoomListActivity;
import com.sylarel.enplus.ui.trip.route.activity.BillRouteActivity;
import com.sylarel.enplus.ui.trip.route.activity.RouteDetailActivity;
import com.sylarel.enplus.ui.trip.supplement.activity.SupplementActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Travel, each from the start after login, the way a user reaches it.
 */
@RunWith(RobolectricTestRunner.class)
public class TripJobsTest {

    /** Lets the screens finish their pending frames, so the next test's fresh start finds none. */
    @After
    public void settle() {
        AppDriver.idle(500);
    }

    /** Menu 001 -> 机票 -> search -> a flight -> a cabin -> confirm -> a new trip. */
    @Test
    public void job117_bookFlight() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        AirplaneBookActivity book = (AirplaneBookActivity) openTripMenu(main, "机票");
        assertTrue(AppDriver.texts(book.getWindow().getDecorView()).contains("北京"));
        book.findViewById(R.id.airplane_book_sure_btn).performClick();
        FlightListActivity flights = AppDriver.followTo(FlightListActivity.class);
        ListView flightList = flights.findViewById(R.id.flight_list_lv);
        AppDriver.waitFor("the flights", () -> flightList.getAdapter() != null && flightList.getAdapter().getCount() > 0);
        assertTrue(AppDriver.texts(flightList).toString(), AppDriver.texts(flightList).contains("中国国际航空CA1501 | 330 (中)"));
        AppDriver.touch(flights, flights.findViewById(R.id.flight_list_date_icon));   // the mark beside the date
        AppDriver.follow("the calendar").finish();
        // 筛选: an airline's row (its name, its tick) taken where it shows; the list keeps its flights
        AppDriver.tapText(flights, "筛选");
        AppDriver.waitFor("the filter", () -> dialogText("航空公司") != null);
        touchInDialog("航空公司");
        View airline = touchInDialog("中国国际航空");
        assertTrue("the airline's row is " + airline.getHeight() + "px high", airline.getHeight() >= 44 * flights.getResources().getDisplayMetrics().density);
        touchInDialog("确定");
        AppDriver.waitFor("Air China's flight only", () -> flightList.getAdapter().getCount() == 1);
        assertTrue(AppDriver.texts(flightList).toString(), AppDriver.texts(flightList).contains("中国国际航空CA1501 | 330 (中)"));
        clickItem(flightList, 0);
        CabinListActivity cabins = AppDriver.followTo(CabinListActivity.class);
        ListView cabinList = cabins.findViewById(R.id.airplane_price_lv);
        AppDriver.waitFor("the cabins", () -> cabinList.getAdapter() != null && cabinList.getAdapter().getCount() > 0);
        clickChild(cabinList, 0, R.id.airplane_price_refund_tv);   // the cabin's refund and change rules, labelled
        Activity rules = AppDriver.follow("the rules");
        waitForText(rules, "62.00");
        assertTrue(AppDriver.texts(rules.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("退票", "改签", "签转", "备注")));
        rules.finish();
        // the economy full fare
        clickChild(cabinList, 0, R.id.airplane_price_cabin_confirm_tv);
        AirplaneConfirmActivity confirm = AppDriver.followTo(AirplaneConfirmActivity.class);
        AppDriver.idle(500);
        AppDriver.touch(confirm, confirm.findViewById(R.id.airplane_confirm_price_layout));   // 订单总额: the fares, each labelled
        assertTrue(AppDriver.texts(confirm.findViewById(R.id.airplane_confirm_ticket_price_lv)).containsAll(
                java.util.Arrays.asList("成人票", "票价", "机建燃油")));
        confirm.findViewById(R.id.airplane_confirm_sure_btn).performClick();
        AppDriver.waitFor("the trip choice", () -> dialogText("新建行程") != null);
        dialogText("新建行程").performClick();
        BillRouteActivity route = AppDriver.followTo(BillRouteActivity.class);
        AppDriver.idle(500);
        JsonObject leg = latest("trip_nodes");
        assertEquals("CA1501", RecordStore.text(leg, "flightNo"));
        assertEquals("张伟", RecordStore.text(leg, "passengerName"));
        JsonObject trip = latest("trip_trips");
        assertEquals(RecordStore.text(trip, "id"), RecordStore.text(leg, "tripId"));
        AppDriver.waitFor("the trip number", () -> AppDriver.texts(route.getWindow().getDecorView())
                .contains(RecordStore.text(trip, "tripNo")));

        // the booking shows in my trips (menu 005) and my orders (menu 015), and opens in detail
        Activity trips = AppDriver.openMenu(main, "005");
        waitForText(trips, RecordStore.text(trip, "tripNo"));
        assertTrue("my trips' title bar fills the screen", trips.findViewById(R.id.base_title_root_layout).getHeight() < 200);
        Activity orders = AppDriver.openMenu(main, "015");
        String summary = "北京-上海 CA1501 " + RecordStore.text(leg, "takeoffTime").substring(0, 10);
        waitForText(orders, summary);
        tapRow(orders.findViewById(R.id.base_list_content_lv), 0);
        RouteDetailActivity detail = AppDriver.followTo(RouteDetailActivity.class);
        waitForText(detail, "中国国际航空CA1501");
        assertTrue(AppDriver.texts(detail.getWindow().getDecorView()).contains("张伟"));
    }

    /**
     * A round trip (full fare out, discount cabin back) shows on the confirmation each
     * leg's own refund and change rules: the return leg's discount cabin may not be endorsed.
     */
    @Test
    public void job117_roundTripRules() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        AirplaneBookActivity book = (AirplaneBookActivity) openTripMenu(main, "机票");
        AppDriver.touch(book, book.findViewById(R.id.airplane_book_goback_txt));   // 往返
        AppDriver.idle(100);
        book.findViewById(R.id.airplane_book_sure_btn).performClick();
        FlightListActivity flights = AppDriver.followTo(FlightListActivity.class);
        ListView flightList = flights.findViewById(R.id.flight_list_lv);
        AppDriver.waitFor("the flights", () -> flightList.getAdapter() != null && flightList.getAdapter().getCount() > 0);
        clickItem(flightList, 0);
        CabinListActivity goCabins = AppDriver.followTo(CabinListActivity.class);
        ListView goCabinList = goCabins.findViewById(R.id.airplane_price_lv);
        AppDriver.waitFor("the cabins", () -> goCabinList.getAdapter() != null && goCabinList.getAdapter().getCount() > 1);
        clickChild(goCabinList, 0, R.id.airplane_price_cabin_confirm_tv);   // the full fare
        returnResult(flights, goCabins);
        clickItem(flightList, 1);   // the first return flight, under the outbound one
        CabinListActivity backCabins = AppDriver.followTo(CabinListActivity.class);
        ListView backCabinList = backCabins.findViewById(R.id.airplane_price_lv);
        AppDriver.waitFor("the cabins", () -> backCabinList.getAdapter() != null && backCabinList.getAdapter().getCount() > 1);
        clickChild(backCabinList, 1, R.id.airplane_price_cabin_confirm_tv);   // the discount cabin
        AirplaneConfirmActivity confirm = AppDriver.followTo(AirplaneConfirmActivity.class);
        AppDriver.idle(500);
        confirm.findViewById(R.id.airplane_confirm_rule_txt).performClick();   // 退改签规则
        Activity rules = AppDriver.follow("the rules");
        waitForText(rules, "允许签转");
        assertEquals("允许签转", ((TextView) rules.findViewById(R.id.flight_change_is_allow_sign_txt)).getText().toString());
        assertEquals("不允许签转", ((TextView) rules.findViewById(R.id.flight_change_back_is_allow_sign_txt)).getText().toString());
        rules.finish();
        AppDriver.answered();
    }

    /**
     * Menu 001 -> 酒店 -> (position found, city picked) -> search -> a hotel -> a room's
     * rate plan -> submit -> a new trip, shown in my orders and opening in the trip-leg detail.
     */
    @Test
    public void job120_bookHotel() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        AppDriver.locateAt(39.9087, 116.4596);
        HotelBookActivity book = (HotelBookActivity) openTripMenu(main, "酒店");
        AppDriver.idle(1500);
        book.findViewById(R.id.rl_hotel_city_choose).performClick();
        pickCity(book, "北京");
        waitForText(book, "北京");
        book.findViewById(R.id.reserve_hotel_search_btn).performClick();
        HotelListActivity hotels = AppDriver.followTo(HotelListActivity.class);
        waitForText(hotels, "如家精选酒店(北京西站店)");
        // the hotels on the map (the list's map mark), and back to the list from the map's own mark
        AppDriver.touch(hotels, page(hotels, HotelListFragment.class).findViewById(R.id.hotel_list_switch_iv));
        View map = page(hotels, HotelMapListFragment.class);
        AppDriver.waitFor("the hotels on the map", () -> ((com.amap.api.maps.MapView) map.findViewById(R.id.hotel_list_map_view))
                .getMap().getMapScreenMarkers().size() > 0);
        AppDriver.waitFor("the map turned in", () -> turnedIn(hotels, map));
        AppDriver.touch(hotels, map.findViewById(R.id.hotel_list_switch_iv));
        AppDriver.waitFor("the list again", () -> turnedIn(hotels, page(hotels, HotelListFragment.class)));
        AppDriver.tapText(hotels, "如家精选酒店(北京西站店)");
        RoomListActivity rooms = AppDriver.followTo(RoomListActivity.class);
        waitForText(rooms, "标准大床房");
        // the address: the hotel on the map, and its navigation mark offering the installed map app
        android.content.pm.PackageInfo amap = new android.content.pm.PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        amap.applicationInfo = new android.content.pm.ApplicationInfo();
        amap.applicationInfo.packageName = amap.packageName;
        shadowOf(rooms.getPackageManager()).installPackage(amap);
        AppDriver.touch(rooms, rooms.findViewById(R.id.room_list_hotel_address_tv));
        HotelMapActivity hotelMap = AppDriver.followTo(HotelMapActivity.class);
        waitForText(hotelMap, "如家精选酒店(北京西站店)");
        AppDriver.touch(hotelMap, hotelMap.findViewById(R.id.hotel_map_location));
        AppDriver.waitFor("the map apps", () -> dialogText("高德地图") != null);
        touchInDialog("高德地图");
        android.content.Intent navigation = AppDriver.nextStarted();
        assertTrue(String.valueOf(navigation), navigation != null && String.valueOf(navigation.getData()).startsWith("androidamap://route"));
        hotelMap.finish();
        AppDriver.tapText(rooms, "详情");   // the hotel's introduction and facilities
        Activity info = AppDriver.follow("the hotel's details");
        waitForText(info, "如家精选酒店(北京西站店)，交通便利，适合商务出行。");
        info.finish();
        AppDriver.tapText(rooms, "标准大床房");
        AppDriver.idle(300);
        AppDriver.tapText(rooms, "预订");
        HotelConfirmActivity confirm = AppDriver.followTo(HotelConfirmActivity.class);
        waitForText(confirm, "张伟");
        assertTrue("the room count shows", AppDriver.texts(confirm.getWindow().getDecorView()).contains("1间"));
        confirm.findViewById(R.id.hotel_confirm_sure_btn).performClick();
        AppDriver.waitFor("the trip choice", () -> dialogText("新建行程") != null);
        dialogText("新建行程").performClick();
        AppDriver.followTo(BillRouteActivity.class);
        JsonObject leg = latest("trip_nodes");
        assertEquals("如家精选酒店(北京西站店)", RecordStore.text(leg, "hotelName"));
        assertEquals("张伟", RecordStore.text(leg, "stayName"));

        Activity orders = AppDriver.openMenu(main, "015");
        String summary = "北京 如家精选酒店(北京西站店) " + RecordStore.text(leg, "arrivalDate");
        waitForText(orders, summary);
        tapRow(orders.findViewById(R.id.base_list_content_lv), 0);
        RouteDetailActivity detail = AppDriver.followTo(RouteDetailActivity.class);
        waitForText(detail, "如家精选酒店(北京西站店)");
    }

    /**
     * A ticketed flight of an approved trip is refunded from its detail (my orders ->
     * 退票 -> reason); the stand-in keeps it refunded less the refund fee.
     */
    @Test
    public void job118_refundTicket() throws Exception {
        String[] ids = seedTrip("003", "011", "退票测试");
        MainActivity main = AppDriver.startLoggedIn();
        RouteDetailActivity detail = openOrder(main, "北京-上海 CA1501 " + tomorrow());
        tapOnOpenedOrder(detail, "退票");
        Activity memo = AppDriver.follow("the refund reason");
        ((EditText) memo.findViewById(R.id.transform_and_refund_memo_et)).setText("行程取消");
        AppDriver.tapText(memo, "确定");
        returnResult(detail, memo);
        AppDriver.waitFor("the refund", () -> "008".equals(RecordStore.text(record("trip_nodes", ids[1]), "status")));
        // a full-fare ticket refunded more than 2 hours before take-off pays 5%
        assertEquals("62.00", RecordStore.text(record("trip_nodes", ids[1]), "refundAmount"));
        // the leg's detail tells the refund (改签信息): the reason beside its label, the fee
        RouteDetailActivity refunded = openOrder(main, "北京-上海 CA1501 " + tomorrow());
        waitForText(refunded, "退票成功");
        int[] label = new int[2];
        int[] reason = new int[2];
        AppDriver.findText(refunded.getWindow().getDecorView(), "退票事由：").getLocationInWindow(label);
        AppDriver.findText(refunded.getWindow().getDecorView(), "行程取消").getLocationInWindow(reason);
        assertEquals("the reason beside its label", label[1], reason[1]);
        assertTrue(AppDriver.texts(refunded.getWindow().getDecorView()).contains("处理结果：退票费62.00元"));
    }

    /**
     * A ticketed flight is changed to another flight of the same day (改签 -> reason ->
     * the route's flights -> a cabin -> confirm): the old ticket shows changed, the new one
     * ticketed and endorsed from it.
     */
    @Test
    public void job118_changeTicket() throws Exception {
        dropEarlierChanges();
        String[] ids = seedTrip("003", "011", "改签测试");
        MainActivity main = AppDriver.startLoggedIn();
        RouteDetailActivity detail = openOrder(main, "北京-上海 CA1501 " + tomorrow());
        tapOnOpenedOrder(detail, "改签");
        Activity memo = AppDriver.follow("the change reason");
        ((EditText) memo.findViewById(R.id.transform_and_refund_memo_et)).setText("会议改期");
        AppDriver.tapText(memo, "确定");
        returnResult(detail, memo);
        AirplaneBookActivity book = AppDriver.followTo(AirplaneBookActivity.class);
        waitForText(book, "机票改签");
        book.findViewById(R.id.airplane_book_sure_btn).performClick();
        FlightChangeListActivity flights = AppDriver.followTo(FlightChangeListActivity.class);
        ListView list = flights.findViewById(R.id.flight_list_lv);
        AppDriver.waitFor("the flights to change to", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        clickItem(list, 0);
        CabinChangeActivity cabins = AppDriver.followTo(CabinChangeActivity.class);
        ListView cabinList = cabins.findViewById(R.id.airplane_price_lv);
        AppDriver.waitFor("the cabins", () -> cabinList.getAdapter() != null && cabinList.getAdapter().getCount() > 0);
        clickChild(cabinList, 0, R.id.airplane_price_cabin_confirm_tv);
        FlightChangeInfoActivity info = AppDriver.followTo(FlightChangeInfoActivity.class);
        AppDriver.idle(500);
        info.findViewById(R.id.btn_submit).performClick();
        AppDriver.waitFor("the change", () -> "010".equals(RecordStore.text(record("trip_nodes", ids[1]), "status")));
        JsonObject changed = latest("trip_nodes");
        assertEquals("011", RecordStore.text(changed, "status"));
        assertEquals(ids[1], RecordStore.text(changed, "fromEndorsePlane"));
        assertEquals("MU5102", RecordStore.text(changed, "flightNo"));
    }

    /**
     * A new trip plan from my trips' "+" (dates, reason) is submitted for approval: the
     * stand-in keeps it in approval with a bill pending for the approver, who is notified.
     */
    @Test
    public void job125_submitTripPlan() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        Activity trips = AppDriver.openMenu(main, "005");
        trips.findViewById(R.id.base_title_action_layout1).performClick();
        BillRouteActivity plan = AppDriver.followTo(BillRouteActivity.class);
        AppDriver.idle(300);
        assertTrue("a new plan totals 0.00", AppDriver.texts(plan.getWindow().getDecorView()).contains("0.00"));
        ((EditText) plan.findViewById(R.id.route_memo_edit)).setText("上海客户拜访计划");
        plan.findViewById(R.id.base_title_action_layout2).performClick();
        // another trip of these days (an earlier booking) is told; the user submits anyway
        AppDriver.waitFor("the submitted plan", () -> {
            if (dialogText("确定") != null && AppDriver.whatShows().contains("日期重叠")) {
                dialogText("确定").performClick();
            }
            return !AppDriver.server().getStore().collection("trip_trips").isEmpty()
                    && "上海客户拜访计划".equals(RecordStore.text(latest("trip_trips"), "tripReason"));
        });
        JsonObject trip = latest("trip_trips");
        assertEquals("001", RecordStore.text(trip, "tripStatus"));
        JsonObject bill = record("bill_bills", RecordStore.text(trip, "billId"));
        assertEquals("002", RecordStore.text(bill, "billStatus"));
        assertTrue(bill.getAsJsonArray("assignees").toString().contains("u10002"));
        JsonObject notice = latest("main_notices");
        assertEquals("u10002", RecordStore.text(notice, "userId"));
        assertEquals(RecordStore.text(trip, "id"), RecordStore.text(notice, "businessKey"));
    }

    /** The approver 李娜's notices (我的通知), the plan's 行程审批 among them. */
    private static Activity approverNotices() throws Exception {
        MainActivity main = loginAs("13900000000");
        Activity notices = AppDriver.openMenu(main, "012");
        waitForText(notices, "行程审批");
        return notices;
    }

    /** Opens the plan from its notice, its approval buttons shown. */
    private static BillRouteActivity openPlan(Activity notices) throws Exception {
        tapRowWithText(notices.findViewById(R.id.base_list_content_lv), "行程审批");
        BillRouteActivity route = AppDriver.followTo(BillRouteActivity.class);
        AppDriver.waitFor("the approval buttons", () -> route.findViewById(R.id.operation_view).getVisibility() == View.VISIBLE);
        return route;
    }

    /**
     * The approver opens the submitted plan from his notice (010) and agrees: the trip is
     * approved and its flight ticketed.
     */
    @Test
    public void job125_approveTripPlan() throws Exception {
        String[] ids = seedTrip("000", "000", "审批测试");
        submitAsStandIn(ids[0]);
        Activity notices = approverNotices();
        BillRouteActivity route = openPlan(notices);
        chooseOpera(route, "同意");
        AppDriver.waitFor("the approval", () -> "003".equals(RecordStore.text(record("bill_bills",
                RecordStore.text(record("trip_trips", ids[0]), "billId")), "billStatus")));
        // opened again, the plan shows approved and its flight ticketed
        tapRowWithText(notices.findViewById(R.id.base_list_content_lv), "行程审批");
        BillRouteActivity again = AppDriver.followTo(BillRouteActivity.class);
        waitForText(again, "已出票");
        assertEquals("003", RecordStore.text(record("trip_trips", ids[0]), "tripStatus"));
        String dates = RecordStore.text(record("trip_trips", ids[0]), "tripStartDate") + "/" + RecordStore.text(record("trip_trips", ids[0]), "tripEndDate");
        assertEquals("出差日期 and 改期日期", 2, java.util.Collections.frequency(AppDriver.texts(again.getWindow().getDecorView()), dates));
    }

    /**
     * The approver opens the submitted plan from his notice (010) and rejects it (驳回) to
     * its proposer with a reason: the bill is back with the proposer, the reason in its flow, and
     * the plan, opened again, waits for him (002); he is told (010).
     */
    @Test
    public void job125_rejectTripPlan() throws Exception {
        String[] ids = seedTrip("000", "000", "驳回测试");
        submitAsStandIn(ids[0]);
        Activity notices = approverNotices();
        BillRouteActivity route = openPlan(notices);
        chooseOpera(route, "驳回");
        rejectTo("发起人(张伟)", "行程日期需调整");
        String billId = RecordStore.text(record("trip_trips", ids[0]), "billId");
        AppDriver.waitFor("the reject", () -> "001".equals(RecordStore.text(record("bill_bills", billId), "billStatus")));
        com.google.gson.JsonArray flow = record("bill_bills", billId).getAsJsonArray("records");
        assertEquals("行程日期需调整", RecordStore.text(flow.get(flow.size() - 1).getAsJsonObject(), "approvalComment"));
        tapRowWithText(notices.findViewById(R.id.base_list_content_lv), "行程审批");
        BillRouteActivity again = AppDriver.followTo(BillRouteActivity.class);
        waitForText(again, RecordStore.text(record("trip_trips", ids[0]), "tripNo"));
        assertEquals("002", RecordStore.text(record("trip_trips", ids[0]), "tripStatus"));
        JsonObject told = latest("main_notices");   // the proposer is told
        assertEquals("u10001", RecordStore.text(told, "userId"));
        assertEquals("010", RecordStore.text(told, "type"));
        assertEquals(ids[0], RecordStore.text(told, "businessKey"));
    }

    /**
     * On his approved plan 张伟 takes new dates in 改期日期 and submits them with the reason
     * for the change: the plan, opened again, shows and keeps them. Swept to 移动 toward another
     * plan of his that takes up two budget lines, its leg offers them in 预算占用, each row's name
     * and amount under their labels, and the sheet's close mark closes it.
     */
    @Test
    public void job125_changeApprovedPlanDates() throws Exception {
        String[] ids = seedTrip("003", "011", "改期测试");
        MainActivity main = AppDriver.startLoggedIn();
        BillRouteActivity route = openTripDetail(main, ids[0]);
        waitForText(route, "改期日期");
        AppDriver.touch(route, route.findViewById(R.id.route_change_date_tag_img));   // the mark beside 改期日期
        Activity calendar = AppDriver.follow("the calendar");
        java.util.TimeZone zone = java.util.TimeZone.getDefault();
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("GMT+08:00"));   // the user's zone, the calendar's, while days are picked
        String dates;
        try {
            java.util.Calendar day = java.util.Calendar.getInstance();   // the plan's first day to two days later
            day.setTime(new java.text.SimpleDateFormat("yyyy-MM-dd").parse(RecordStore.text(record("trip_trips", ids[0]), "tripStartDate")));
            dates = String.format("%tF/", day);
            touchDay(calendar, day);
            day.add(java.util.Calendar.DATE, 2);
            touchDay(calendar, day);
            dates += String.format("%tF", day);
            returnResult(route, calendar);
            waitForText(route, dates);
        } finally {
            java.util.TimeZone.setDefault(zone);
        }
        AppDriver.touch(route, route.findViewById(R.id.base_title_action_layout2));
        AppDriver.waitFor("the change reason", () -> dialogText("行程期间变更事由") != null);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_over_proof_et)).setText("客户会议延后两天");
        AppDriver.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        AppDriver.waitFor("the kept change", () -> {
            if (dialogText("确定") != null && AppDriver.whatShows().contains("日期重叠")) {
                AppDriver.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");   // another trip of these days is told; submitted anyway
            }
            return route.isFinishing();
        });
        BillRouteActivity again = openTripDetail(main, ids[0]);
        waitForText(again, dates);
        assertEquals("003", RecordStore.text(record("trip_trips", ids[0]), "tripStatus"));
        assertEquals(dates.split("/")[1], RecordStore.text(record("trip_trips", ids[0]), "delayEndDate"));
        AppDriver.touch(again, again.findViewById(R.id.route_change_date_iv));   // the mark of the change list
        AppDriver.waitFor("the change list", () -> {
            Dialog changes = ShadowDialog.getLatestDialog();
            layOutLists(changes.getWindow().getDecorView());
            return AppDriver.texts(changes.getWindow().getDecorView()).toString().contains("客户会议延后两天");
        });
        // the flight moved (移动) into another plan of his that takes up two budget lines: 预算占用 offers them
        String[] other = seedTrip("000", "000", "预算占用测试");
        synchronized (AppDriver.server().getStore()) {
            record("trip_trips", other[0]).add("budgetRows", new com.google.gson.JsonParser().parse(
                    "[{\"id\": \"bd_1\", \"budgetName\": \"差旅费预算\", \"amount\": \"3000.00\"},"
                    + " {\"id\": \"bd_2\", \"budgetName\": \"市场推广预算\", \"amount\": \"1200.00\"}]"));
        }
        ShadowDialog.getLatestDialog().dismiss();
        android.widget.ScrollView plan = again.findViewById(R.id.route_scroll);
        plan.scrollTo(0, plan.getChildAt(0).getHeight());
        AppDriver.idle(100);
        View leg = AppDriver.findText(again.getWindow().getDecorView(), "已出票");
        while (!(leg instanceof SweepView)) {
            leg = (View) leg.getParent();
        }
        sweep(leg, leg.getWidth() - 5, 5);   // swept all the way left: 移动
        Activity plans = AppDriver.follow("the plans to move into");
        waitForText(plans, "预算占用测试");
        tapRowWithText(plans.findViewById(R.id.route_list_listview), "预算占用测试");
        AppDriver.waitFor("预算占用", () -> dialogText("预算占用") != null);
        Dialog budget = ShadowDialog.getLatestDialog();
        View sheet = budget.getWindow().getDecorView();
        AppDriver.idle(100);
        for (String[] line : new String[][]{{"差旅费预算", "3000.00"}, {"市场推广预算", "1200.00"}}) {
            View name = AppDriver.findText(sheet, line[0]);
            android.view.ViewGroup row = (android.view.ViewGroup) name.getParent();
            assertTrue(line[0] + " shows", name.getGlobalVisibleRect(new android.graphics.Rect()));
            assertEquals(java.util.Arrays.asList("预算：", line[0], "金额：", line[1]), AppDriver.texts(row));
            assertTrue("a 44dp row", row.getHeight() >= 44 * sheet.getResources().getDisplayMetrics().density);
        }
        AppDriver.touch(budget.findViewById(R.id.activity_budget_icon));   // its close mark
        assertTrue("the sheet closed", !budget.isShowing());
    }

    /**
     * On a new trip plan the user takes other dates (three to five days on) and a reason,
     * goes back and answers 是 to 是否保存当前行程信息: the plan is kept with the dates he took.
     */
    @Test
    public void job125_newPlanKeptWithPickedDates() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        Activity trips = AppDriver.openMenu(main, "005");
        trips.findViewById(R.id.base_title_action_layout1).performClick();
        BillRouteActivity plan = AppDriver.followTo(BillRouteActivity.class);
        AppDriver.idle(300);
        ((EditText) plan.findViewById(R.id.route_memo_edit)).setText("改日期保存测试");
        java.util.TimeZone zone = java.util.TimeZone.getDefault();
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("GMT+08:00"));   // the user's zone, the calendar's
        try {
            AppDriver.touch(plan, plan.findViewById(R.id.route_date_layout));
            Activity calendar = AppDriver.follow("the calendar");
            java.util.Calendar day = java.util.Calendar.getInstance();
            day.add(java.util.Calendar.DATE, 3);
            String start = String.format("%tF", day);
            touchDay(calendar, day);
            day.add(java.util.Calendar.DATE, 2);
            touchDay(calendar, day);
            String end = String.format("%tF", day);
            returnResult(plan, calendar);
            waitForText(plan, start + "/" + end);
            plan.onBackPressed();
            AppDriver.waitFor("the save question", () -> dialogText("是否保存当前行程信息") != null);
            AppDriver.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "是");
            AppDriver.waitFor("the kept plan", () -> !AppDriver.server().getStore().collection("trip_trips").isEmpty()
                    && "改日期保存测试".equals(RecordStore.text(latest("trip_trips"), "tripReason")));
            assertEquals(start, RecordStore.text(latest("trip_trips"), "tripStartDate"));
            assertEquals(end, RecordStore.text(latest("trip_trips"), "tripEndDate"));
            AppDriver.answered();
        } finally {
            java.util.TimeZone.setDefault(zone);
        }
    }

    /** A finger sweeping the row sideways from x to toX in small steps. */
    static void sweep(View row, float x, float toX) {
        long now = android.os.SystemClock.uptimeMillis();
        float y = 20;
        row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 20; i++) {
            row.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 10, MotionEvent.ACTION_MOVE, x + (toX - x) * i / 20, y, 0));
        }
        row.dispatchTouchEvent(MotionEvent.obtain(now, now + 220, MotionEvent.ACTION_UP, toX, y, 0));
        for (int frame = 0; frame < 60; frame++) {   // the row settling after the finger lifts
            AppDriver.idle(16);
            row.computeScroll();
        }
        AppDriver.idle(50);
    }

    /**
     * In my trips an unsubmitted trip is opened and deleted (删除 -> 确定); an approved trip
     * whose legs are done is ended (结束). My orders list the user's bookings.
     */
    @Test
    public void job126_deleteAndEndTrips() throws Exception {
        String[] open = seedTrip("000", "000", "删除测试");
        String[] running = seedTrip("003", "004", "结束测试");
        MainActivity main = AppDriver.startLoggedIn();
        Activity trips = AppDriver.openMenu(main, "005");
        waitForText(trips, RecordStore.text(record("trip_trips", open[0]), "tripNo"));
        tapRowWithText(trips.findViewById(R.id.base_list_content_lv), RecordStore.text(record("trip_trips", open[0]), "tripNo"));
        BillRouteActivity route = AppDriver.followTo(BillRouteActivity.class);
        AppDriver.waitFor("the trip's buttons", () -> route.findViewById(R.id.operation_view).getVisibility() == View.VISIBLE);
        // on this small screen the plan scrolls its first leg's status up clear of the floating "+"
        android.widget.ScrollView plan = route.findViewById(R.id.route_scroll);
        plan.scrollTo(0, plan.getChildAt(0).getHeight());   // to its end
        AppDriver.idle(100);
        android.graphics.Rect status = new android.graphics.Rect();
        android.graphics.Rect plus = new android.graphics.Rect();
        assertTrue(AppDriver.findText(route.getWindow().getDecorView(), "未提交").getGlobalVisibleRect(status));
        assertTrue(route.findViewById(R.id.route_move_img).getGlobalVisibleRect(plus));
        assertTrue(status + " under the + at " + plus, status.bottom <= plus.top);
        chooseOpera(route, "删除");
        AppDriver.waitFor("the delete confirmation", () -> dialogText("确定") != null);
        dialogText("确定").performClick();
        AppDriver.waitFor("the deleted trip", () -> record("trip_trips", open[0]) == null);
        assertEquals(null, record("trip_nodes", open[1]));

        BillRouteActivity second = openTripDetail(main, running[0]);
        AppDriver.waitFor("the trip's buttons", () -> second.findViewById(R.id.operation_view).getVisibility() == View.VISIBLE);
        chooseOpera(second, "结束");
        AppDriver.waitFor("the ended trip", () -> "005".equals(RecordStore.text(record("trip_trips", running[0]), "tripStatus")));
        AppDriver.answered();   // the trip's page closes and the trips behind it reload
    }

    /**
     * A trip leg's detail opens from my orders and is shared with a colleague (share ->
     * 数据共享 -> a person); the colleague is named on the leg and notified. A hotel leg, searched
     * for with the finished ride (国贸-北京南站) beside it, shows its hotel; the ride's page shows
     * its state and details.
     */
    @Test
    public void job127_legDetailAndShare() throws Exception {
        String[] ids = seedTrip("003", "011", "共享测试");
        seedHotelLeg(ids[0], "北京南站亚朵酒店", "北京");
        MainActivity main = AppDriver.startLoggedIn();
        Activity orders = AppDriver.openMenu(main, "015");
        EditText search = orders.findViewById(R.id.common_search_edit);
        search.setText("北京南站");
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        ListView results = orders.findViewById(R.id.base_list_search_lv);
        String hotel = "北京 北京南站亚朵酒店 " + tomorrow();
        AppDriver.waitFor(hotel, () -> { layOutLists(results); return AppDriver.texts(results).contains(hotel); });
        tapRowWithText(results, hotel);
        RouteDetailActivity legs = AppDriver.followTo(RouteDetailActivity.class);
        waitForText(legs, "北京南站亚朵酒店");
        AppDriver.screen(legs, "job127_hotel");
        View name = AppDriver.findText(legs.getWindow().getDecorView(), "北京南站亚朵酒店");
        assertTrue("the hotel pushed off the page", name.getHeight() > 0);   // laid out on the page, not squeezed away
        View guest = AppDriver.findText(legs.getWindow().getDecorView(), "入住人");   // the guest beside its label
        assertEquals("张伟", String.valueOf(((android.widget.TextView) ((android.view.ViewGroup) guest.getParent()).getChildAt(2)).getText()));
        ViewPager pager = legs.findViewById(R.id.content_vp);
        int last = pager.getAdapter().getCount() - 1;
        pager.setCurrentItem(last);   // swiped on to the ride, the oldest order found
        Fragment ride = legs.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.content_vp + ":" + last);
        for (String shown : new String[]{"已使用", "国贸", "北京南站", "张伟", "36.50"}) {
            AppDriver.waitFor(shown + " on the ride", () -> AppDriver.texts(ride.getView()).contains(shown));
        }
        RouteDetailActivity detail = openOrder(main, "北京-上海 CA1501 " + tomorrow());
        waitForText(detail, "已出票");
        assertTrue(AppDriver.texts(detail.getWindow().getDecorView()).contains("首都国际机场T3"));
        detail.findViewById(R.id.title_sure_iv).performClick();
        AppDriver.waitFor("the share choice", () -> dialogText("数据共享") != null);
        dialogText("数据共享").performClick();
        Activity people = AppDriver.follow("the colleague picker");
        ((EditText) people.findViewById(R.id.select_person_search_edit)).setText("李娜");
        ListView found = people.findViewById(R.id.select_person_search_lv);
        AppDriver.waitFor("李娜 found", () -> found.getAdapter() != null && found.getAdapter().getCount() > 0);
        tapRowWithText(people.findViewById(R.id.select_person_search_lv), "李娜");
        AppDriver.idle(300);
        people.findViewById(R.id.title_sure_tv).performClick();
        returnResult(detail, people);
        AppDriver.waitFor("the share", () -> RecordStore.text(record("trip_nodes", ids[1]), "shareUserIds").contains("u10002"));
        AppDriver.answered();
    }

    /**
     * A hotel stay recorded by hand (补录, in 上海) is opened again from its trip (swept
     * right: 编辑) while the phone is in Beijing, and saved unchanged: it keeps its city.
     */
    @Test
    public void job124_editedHotelLegKeepsItsCity() throws Exception {
        String[] ids = seedTrip("000", "000", "补录编辑测试");
        JsonObject stay = new JsonObject();
        String[][] fields = {{"tripNodeType", "002"}, {"type", "001"}, {"supplyType", "001"}, {"tripId", ids[0]},
                {"createId", "u10001"}, {"tenantId", "t100"}, {"status", "000"}, {"approvalPassFlag", "000"},
                {"userId", "u10001"}, {"name", "锦江之星"}, {"arrivalDate", tomorrow()}, {"departureDate", tomorrow()},
                {"tripDate", tomorrow()}, {"totalDays", "1"}, {"startCity", "上海"}, {"arrivalCity", "上海"},
                {"startCityCode", "H02002"}, {"arrivalCityCode", "H02002"}, {"startEnCityCode", "SHA"},
                {"arrivalEnCityCode", "SHA"}, {"totalAmount", "300"}, {"explain", "客户拜访住宿"}, {"standardFlag", "000"}};
        for (String[] f : fields) {
            stay.addProperty(f[0], f[1]);
        }
        synchronized (AppDriver.server().getStore()) {
            AppDriver.server().getStore().save("trip_nodes", stay);
        }
        String legId = RecordStore.text(stay, "id");
        AppDriver.locateAt(39.9087, 116.4596);   // the phone is in Beijing
        MainActivity main = AppDriver.startLoggedIn();
        BillRouteActivity route = openTripDetail(main, ids[0]);
        waitForText(route, "锦江之星");
        View leg = AppDriver.findText(route.getWindow().getDecorView(), "锦江之星");
        while (!(leg instanceof SweepView)) {
            leg = (View) leg.getParent();
        }
        sweep(leg, 5, leg.getWidth() - 5);   // swept all the way right: 编辑
        SupplementActivity edit = AppDriver.followTo(SupplementActivity.class);
        AppDriver.waitFor("the stay to edit", () -> edit.findViewById(R.id.hotel_supplement_hotel_name_et) != null
                && "锦江之星".equals(String.valueOf(((EditText) edit.findViewById(R.id.hotel_supplement_hotel_name_et)).getText())));
        AppDriver.idle(1000);   // time for a position fix
        edit.findViewById(R.id.base_title_action_layout1).performClick();
        AppDriver.waitFor("the saved stay", edit::isFinishing);
        assertEquals("上海", RecordStore.text(record("trip_nodes", legId), "arrivalCity"));
        AppDriver.answered();
    }

    /** An abnormal-itinerary notice (046) opens the reminder with its link. */
    @Test
    public void job128_abnormalReminder() throws Exception {
        String[] ids = seedTrip("003", "011", "异常测试");
        // a hotel in a city the trip's flights don't reach makes the itinerary abnormal
        seedHotelLeg(ids[0], "广州白云宾馆", "广州");
        MainActivity main = AppDriver.startLoggedIn();
        Activity notices = AppDriver.openMenu(main, "012");
        waitForText(notices, "行程异常提醒");
        tapRowWithText(notices.findViewById(R.id.base_list_content_lv), "行程异常提醒");
        Activity remind = AppDriver.followTo(AbnormalRemindActivity.class);
        String shown = String.join("", AppDriver.texts(remind.getWindow().getDecorView()));
        assertTrue(shown, shown.contains(RecordStore.text(record("trip_trips", ids[0]), "tripNo")));
    }

    /** A short abnormal-itinerary reminder: the screen opens and shows the whole notice. */
    @Test
    public void job128_shortAbnormalReminder() throws Exception {
        RecordStore store = AppDriver.server().getStore();
        JsonObject notice = new JsonObject();
        synchronized (store) {
            String now = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
            notice.addProperty("userId", "u10001");
            notice.addProperty("type", "046");
            notice.addProperty("businessType", "046");
            notice.addProperty("name", "行程变更提醒");
            notice.addProperty("message", "行程有变，请留意。");
            notice.addProperty("readFlag", "000");
            notice.addProperty("sender", "差旅服务");
            notice.addProperty("tenantId", RecordStore.text(store.find("users", "userId", "u10001"), "tenantId"));
            notice.addProperty("createTime", now);
            notice.addProperty("modifyTime", now);
            store.save("main_notices", notice);
        }
        MainActivity main = AppDriver.startLoggedIn();
        Activity notices = AppDriver.openMenu(main, "012");
        waitForText(notices, "行程有变，请留意。");
        tapRowWithText(notices.findViewById(R.id.base_list_content_lv), "行程有变，请留意。");
        Activity remind = AppDriver.followTo(AbnormalRemindActivity.class);
        waitForText(remind, "行程有变，请留意。");
        AppDriver.answered();
        store.delete("main_notices", java.util.Collections.singletonList(RecordStore.text(notice, "id")));
    }

    /**
     * On the flight confirmation the passenger picker lists the user's passengers; a new
     * passenger is added (name, ID card, phone) and kept by the stand-in, and found by search.
     */
    @Test
    public void job119_addPassenger() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        AirplaneBookActivity book = (AirplaneBookActivity) openTripMenu(main, "机票");
        book.findViewById(R.id.airplane_book_sure_btn).performClick();
        FlightListActivity flights = AppDriver.followTo(FlightListActivity.class);
        ListView flightList = flights.findViewById(R.id.flight_list_lv);
        AppDriver.waitFor("the flights", () -> flightList.getAdapter() != null && flightList.getAdapter().getCount() > 0);
        clickItem(flightList, 2);
        CabinListActivity cabins = AppDriver.followTo(CabinListActivity.class);
        ListView cabinList = cabins.findViewById(R.id.airplane_price_lv);
        AppDriver.waitFor("the cabins", () -> cabinList.getAdapter() != null && cabinList.getAdapter().getCount() > 0);
        clickChild(cabinList, 0, R.id.airplane_price_cabin_confirm_tv);
        AirplaneConfirmActivity confirm = AppDriver.followTo(AirplaneConfirmActivity.class);
        confirm.findViewById(R.id.airplane_confirm_add_img).performClick();
        TripPersonSelectActivity select = AppDriver.followTo(TripPersonSelectActivity.class);
        waitForText(select, "王芳");
        // search among the user's passengers
        ((EditText) select.findViewById(R.id.select_person_search_edit)).setText("李");
        ListView found = select.findViewById(R.id.select_person_search_lv);
        AppDriver.waitFor("李娜 found", () -> found.getAdapter() != null && found.getAdapter().getCount() == 1
                && AppDriver.findText(found.getAdapter().getView(0, null, found), "李娜") != null);
        AppDriver.touch(select, select.findViewById(R.id.iv_add_person));   // the + beside the search
        AddPassengerActivity add = AppDriver.followTo(AddPassengerActivity.class);
        ((EditText) add.findViewById(R.id.add_passenger_name_edit)).setText("赵强");
        ((EditText) add.findViewById(R.id.add_passenger_number_edit)).setText("11010519850612003X");
        ((EditText) add.findViewById(R.id.add_passenger_phone_edit)).setText("13600000001");
        add.findViewById(R.id.base_title_action_layout1).performClick();
        AppDriver.waitFor("the new passenger", () -> "赵强".equals(RecordStore.text(latest("trip_contacts"), "name")));
        // the new passenger ends the choice and joins the booking
        returnResult(select, add);
        returnResult(confirm, select);
        waitForText(confirm, "赵强");
    }

    // ------------------------------------------------------------------ helpers

    /** In the city picker the caller opened: types the name and taps the first result. */
    static void pickCity(Activity caller, String name) throws Exception {
        Activity picker = AppDriver.follow("the city picker");
        ((EditText) picker.findViewById(R.id.common_search_edit)).setText(name);
        ListView results = picker.findViewById(R.id.listview_search_result);
        AppDriver.waitFor("the city " + name, () -> results.getAdapter() != null && results.getAdapter().getCount() > 0);
        clickItem(results, 0);
        returnResult(caller, picker);
    }

    /**
     * Hands the result of a screen the caller started for a result back to the caller, under the
     * request that started it (requests for other screens, e.g. a permission asked meanwhile, are
     * passed over).
     */
    static void returnResult(Activity caller, Activity finished) throws Exception {
        AppDriver.waitFor(finished.getClass().getSimpleName() + " to finish", finished::isFinishing);
        ShadowActivity.IntentForResult started;
        do {
            started = shadowOf(caller).getNextStartedActivityForResult();
        } while (started != null && (started.intent.getComponent() == null
                || !finished.getClass().getName().equals(started.intent.getComponent().getClassName())));
        assertNotNull("nothing started for a result", started);
        shadowOf(caller).receiveResult(started.intent, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        AppDriver.idle(100);
    }

    /** Opens menu 001 (新建出行) as its tap does and picks the entry with this text. */
    static Activity openTripMenu(Activity from, String entry) throws Exception {
        for (MainMenuClassifyBean classify : AppDriver.menus()) {
            for (MainMenuDataBean item : classify.getDataList()) {
                if ("001".equals(item.getCode())) {
                    MainMenuJumper.openMenuData(from, item);
                    AppDriver.idle(300);
                    View view = dialogText(entry);
                    assertNotNull("no " + entry + " in the trip dialog", view);
                    view.performClick();
                    return AppDriver.follow(entry);
                }
            }
        }
        throw new AssertionError("no menu 001");
    }

    /** Touches the latest dialog's view showing this text where it shows, as a finger does; returns the view touched. */
    static View touchInDialog(String text) {
        View view = dialogText(text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" in the dialog");
        }
        android.graphics.Rect shown = new android.graphics.Rect();
        if (!view.isShown() || !view.getGlobalVisibleRect(shown) || shown.isEmpty()) {
            throw new AssertionError("\"" + text + "\" does not show: " + shown);
        }
        long t = android.os.SystemClock.uptimeMillis();
        View root = view.getRootView();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, shown.exactCenterX(), shown.exactCenterY(), 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, shown.exactCenterX(), shown.exactCenterY(), 0));
        AppDriver.idle(300);
        return view;
    }

    /** Whether the pager's page has come in (to the screen's left edge); the pager slides on a frame each time, as each drawing of the screen moves it. */
    static boolean turnedIn(Activity activity, View page) {
        ((View) page.getParent()).computeScroll();
        int[] at = new int[2];
        page.getLocationInWindow(at);
        return at[0] == 0;
    }

    /** The page (view) of the activity's fragment of this class. */
    static View page(android.support.v4.app.FragmentActivity activity, Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The view showing this text in the latest showing dialog, or null. */
    static View dialogText(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        View view = AppDriver.findText(dialog.getWindow().getDecorView(), text);
        while (view != null && !view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        return view;
    }

    static void clickItem(AdapterView<?> list, int position) {
        ListAdapter adapter = (ListAdapter) list.getAdapter();
        View item = adapter.getView(position, null, list);
        list.performItemClick(item, position, adapter.getItemId(position));
    }

    /** Taps a view inside a list row (laid out first so the row is attached). */
    static void clickChild(ListView list, int position, int childId) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 4000);
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        assertNotNull("no row " + position, row);
        row.findViewById(childId).performClick();
    }

    /** Taps a list row the way a finger does: a sweep row reports a single tap, others a click. */
    static void tapRow(ListView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 4000);
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        assertNotNull("no row " + position, row);
        View sweep = row.findViewById(R.id.item_sweep);
        if (list.getOnItemClickListener() != null) {
            list.performItemClick(row, position, list.getAdapter().getItemId(position));
        } else if (sweep instanceof SweepView) {
            ((SweepView) sweep).onSingleTapUp(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        } else {
            row.performClick();
        }
    }

    /** Waits until the screen shows this text; on time-out tells what it shows. */
    static void waitForText(Activity activity, String text) throws Exception {
        try {
            AppDriver.waitFor("\"" + text + "\"", () -> {
                layOutLists(activity.getWindow().getDecorView());
                return AppDriver.texts(activity.getWindow().getDecorView()).contains(text);
            });
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + "; " + activity.getClass().getSimpleName() + " shows "
                    + AppDriver.texts(activity.getWindow().getDecorView()));
        }
    }


    /** Touches the day's cell where CalendarUI draws it: in its month's grid (under the month's title), Sunday first. */
    static void touchDay(Activity calendar, java.util.Calendar day) {
        View grid = ((android.view.ViewGroup) AppDriver.findText(calendar.getWindow().getDecorView(),
                day.get(java.util.Calendar.YEAR) + "年" + (day.get(java.util.Calendar.MONTH) + 1) + "月").getParent()).getChildAt(1);
        grid.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(grid.getWidth(), grid.getHeight(),
                android.graphics.Bitmap.Config.ARGB_8888)));   // shown (drawn) first, as on a device: drawing lays out the days
        java.util.Calendar first = (java.util.Calendar) day.clone();
        first.set(java.util.Calendar.DATE, 1);
        int cell = first.get(java.util.Calendar.DAY_OF_WEEK) - 2 + day.get(java.util.Calendar.DATE);
        int rows = (first.get(java.util.Calendar.DAY_OF_WEEK) - 1 + first.getActualMaximum(java.util.Calendar.DATE) + 6) / 7;
        AppDriver.touch(calendar, grid, (cell % 7 + 0.5f) * grid.getWidth() / 7, (cell / 7 + 0.5f) * grid.getHeight() / rows);
    }

    static String tomorrow() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.CHINA)
                .format(new java.util.Date(System.currentTimeMillis() + 24L * 3600 * 1000));
    }

    /**
     * Puts a trip of the seed user with one flight (CA1501 tomorrow) into the stand-in, as the
     * booking and its approval leave them; answers {tripId, legId}.
     */
    static String[] seedTrip(String tripStatus, String legStatus, String reason) throws Exception {
        RecordStore store = AppDriver.server().getStore();
        synchronized (store) {
            String now = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.CHINA).format(new java.util.Date());
            JsonObject trip = new JsonObject();
            trip.addProperty("tripNo", "TRT" + store.newId());
            trip.addProperty("createId", "u10001");
            trip.addProperty("createName", "张伟");
            trip.addProperty("tenantId", "t100");
            trip.addProperty("tripStatus", tripStatus);
            trip.addProperty("approvalPassFlag", "000".equals(tripStatus) ? "000" : "001");
            trip.addProperty("tripReason", reason);
            trip.addProperty("tripStartDate", tomorrow());
            trip.addProperty("tripEndDate", tomorrow());
            trip.addProperty("tripTotalAmount", "1290.00");
            trip.addProperty("summary", "北京-上海 CA1501");
            trip.addProperty("createTime", now);
            store.save("trip_trips", trip);
            JsonObject leg = new JsonObject();
            String[][] fields = {{"tripNodeType", "000"}, {"tripId", RecordStore.text(trip, "id")}, {"createId", "u10001"},
                    {"tenantId", "t100"}, {"status", legStatus}, {"approvalPassFlag", "000".equals(tripStatus) ? "000" : "001"},
                    {"passengerId", "u10001"}, {"passengerName", "张伟"}, {"passengerMobile", "13800000000"},
                    {"idType", "000"}, {"idNumber", "110101198001011234"}, {"flightNo", "CA1501"}, {"airCode", "CA"},
                    {"carrierCh", "中国国际航空"}, {"crrierCh", "中国国际航空"}, {"depCityCh", "北京"}, {"arrCityCh", "上海"},
                    {"depAirport", "BJS"}, {"arrAirport", "SHA"}, {"depEnCityCode", "BJS"}, {"arrEnCityCode", "SHA"},
                    {"depAirportCh", "首都国际机场"}, {"arrAirportCh", "虹桥国际机场"}, {"fromTerminal", "T3"},
                    {"arrTerminal", "T2"}, {"takeoffTime", tomorrow() + " 08:00:00"}, {"arriveTime", tomorrow() + " 10:15:00"},
                    {"arrivalDate", tomorrow()}, {"classType", "000"}, {"cabin", "Y"}, {"ticketPrice", "1240.00"},
                    {"salePrice", "1240.00"}, {"buildFee", "50.00"}, {"fuelFee", "0.00"}, {"totalAmount", "1290.00"},
                    {"standardFlag", "000"}, {"endorseFlag", "000"}, {"refundFlag", "000"}, {"policySource", "1"},
                    {"tripDate", tomorrow()}, {"createTime", now}};
            for (String[] f : fields) {
                leg.addProperty(f[0], f[1]);
            }
            store.save("trip_nodes", leg);
            return new String[]{RecordStore.text(trip, "id"), RecordStore.text(leg, "id")};
        }
    }

    /**
     * Takes out the tickets an earlier run of job118_changeTicket in this JVM changed to (surefire
     * reruns a failed test once, against the same stand-in store): the passenger would still hold
     * MU5102 that day, and the stand-in's duplicate-flight check would refuse the change.
     */
    static void dropEarlierChanges() throws Exception {
        RecordStore store = AppDriver.server().getStore();
        synchronized (store) {
            List<String> changed = new ArrayList<>();
            for (JsonObject node : store.collection("trip_nodes")) {
                JsonObject trip = store.find("trip_trips", "id", RecordStore.text(node, "tripId"));
                if (trip != null && "改签测试".equals(RecordStore.text(trip, "tripReason"))
                        && !RecordStore.text(node, "fromEndorsePlane").isEmpty()) {
                    changed.add(RecordStore.text(node, "id"));
                }
            }
            store.delete("trip_nodes", changed);
        }
    }

    /** Adds a hotel stay to a seeded trip through the stand-in, as a booking would. */
    static void seedHotelLeg(String tripId, String hotelName, String city) throws Exception {
        com.google.gson.JsonArray legs = new com.google.gson.JsonArray();
        JsonObject leg = new JsonObject();
        leg.addProperty("tripNodeType", "001");
        leg.addProperty("hotelCode", "H2002");
        leg.addProperty("hotelName", hotelName);
        leg.addProperty("cityName", city);
        leg.addProperty("arrivalDate", tomorrow());
        leg.addProperty("departureDate", tomorrow());
        leg.addProperty("stayId", "u10001");
        leg.addProperty("stayName", "张伟");
        leg.addProperty("totalAmount", "299");
        legs.add(leg);
        java.util.Map<String, String> params = new java.util.HashMap<>();
        params.put("id", tripId);
        params.put("addTripNodeList", legs.toString());
        new com.sylarel.enplus.stubserver.TripHandlers.SaveLegs().run(new JsonObject(), params,
                AppDriver.server().getStore().find("users", "userId", "u10001"), AppDriver.server().getStore());
    }

    /** Sends a seeded trip for approval the way submitTrip.app does. */
    static void submitAsStandIn(String tripId) throws Exception {
        java.util.Map<String, String> params = new java.util.HashMap<>();
        params.put("id", tripId);
        new com.sylarel.enplus.stubserver.TripHandlers.SubmitTrip().run(new JsonObject(), params,
                AppDriver.server().getStore().find("users", "userId", "u10001"), AppDriver.server().getStore());
    }

    /** From the start, logged in with another seed account. */
    static MainActivity loginAs(String account) throws Exception {
        com.sylarel.enplus.ui.main.activity.LoginActivity login = AppDriver.startToLogin();
        AppDriver.typeLogin(login, account, AppDriver.PASSWORD);
        return AppDriver.pastUnlockSet(AppDriver.follow("the screen after login"));
    }

    /** My orders (menu 015) -> the order showing this text -> its detail. */
    static RouteDetailActivity openOrder(Activity main, String summary) throws Exception {
        Activity orders = AppDriver.openMenu(main, "015");
        waitForText(orders, summary);
        tapRowWithText(orders.findViewById(R.id.base_list_content_lv), summary);
        return AppDriver.followTo(RouteDetailActivity.class);
    }

    /**
     * Taps this text on the page of the order the detail opened on, once it shows: the pager also
     * keeps the pages of the orders beside it, which may show the same button.
     */
    static void tapOnOpenedOrder(RouteDetailActivity detail, String text) throws Exception {
        ViewPager pager = detail.findViewById(R.id.content_vp);
        Fragment page = detail.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + pager.getId() + ":" + pager.getCurrentItem());
        AppDriver.waitFor("\"" + text + "\" on the order", () -> AppDriver.findText(page.getView(), text) != null);
        AppDriver.tapText(page.getView(), text);
    }

    /** My trips (menu 005) -> the trip with this id. */
    static BillRouteActivity openTripDetail(Activity main, String tripId) throws Exception {
        String tripNo = RecordStore.text(record("trip_trips", tripId), "tripNo");
        Activity trips = AppDriver.openMenu(main, "005");
        waitForText(trips, tripNo);
        tapRowWithText(trips.findViewById(R.id.base_list_content_lv), tripNo);
        return AppDriver.followTo(BillRouteActivity.class);
    }

    /** Lays every list of the screen out tall enough to hold all its rows, as a long screen would. */
    static void layOutLists(View view) {
        if (view instanceof ListView && view.getVisibility() == View.VISIBLE && ((ListView) view).getAdapter() != null) {
            ListView list = (ListView) view;
            list.measure(View.MeasureSpec.makeMeasureSpec(Math.max(list.getWidth(), 1080), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
            list.layout(list.getLeft(), list.getTop(), list.getLeft() + list.getMeasuredWidth(), list.getTop() + 20000);
            return;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                layOutLists(g.getChildAt(i));
            }
        }
    }

    /**
     * Chooses an operation of the screen's operation button (operation_view): with several, a tap
     * on its centre (the container's last child, kept on top) fans them out; then the operation
     * showing this name is tapped.
     */
    static void chooseOpera(Activity activity, String name) throws Exception {
        View menu = activity.findViewById(R.id.operation_view);
        if (AppDriver.findText(menu, name) == null) {
            android.view.ViewGroup container = menu.findViewById(R.id.opera_menu_content);
            container.getChildAt(container.getChildCount() - 1).performClick();
            AppDriver.waitFor("the operation " + name, () -> AppDriver.findText(menu, name) != null);
        }
        AppDriver.tapText(menu, name);
    }

    /** In the reject dialog, once it offers this node: picks it, types the reason and confirms. */
    static void rejectTo(String node, String reason) throws Exception {
        AppDriver.waitFor("the reject dialog", () -> dialogText(node) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        tapRowWithText(dialog.findViewById(R.id.reject_dialog_note_lv), node);
        ((EditText) dialog.findViewById(R.id.reject_dialog_comment_et)).setText(reason);
        dialogText("确定").performClick();
    }

    /** Taps the row of the list that shows this text. */
    static void tapRowWithText(ListView list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 20000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppDriver.findText(list.getChildAt(i), text) != null) {
                tapRow(list, list.getFirstVisiblePosition() + i);
                return;
            }
        }
        throw new AssertionError("no row showing " + text + ": " + AppDriver.texts(list));
    }

    /** The stand-in's record of the collection with this id, or null. */
    static JsonObject record(String collection, String id) throws Exception {
        RecordStore store = AppDriver.server().getStore();
        synchronized (store) {
            return store.find(collection, "id", id);
        }
    }

    /** The stand-in's newest record of the collection. */
    static JsonObject latest(String collection) throws Exception {
        List<JsonObject> records;
        synchronized (AppDriver.server().getStore()) {
            records = new ArrayList<>(AppDriver.server().getStore().collection(collection));
        }
        assertTrue("no record in " + collection, !records.isEmpty());
        return records.get(0);
    }
}

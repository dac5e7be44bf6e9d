package com.sylarel.enplus.ui.trip;

import static com.sylarel.enplus.ui.trip.TripJobsTest.chooseOpera;
import static com.sylarel.enplus.ui.trip.TripJobsTest.dialogText;
import static com.sylarel.enplus.ui.trip.TripJobsTest.latest;
import static com.sylarel.enplus.ui.trip.TripJobsTest.openTripMenu;
import static com.sylarel.enplus.ui.trip.TripJobsTest.returnResult;
import static com.sylarel.enplus.ui.trip.TripJobsTest.loginAs;
import static com.sylarel.enplus.ui.trip.TripJobsTest.record;
import static com.sylarel.enplus.ui.trip.TripJobsTest.tapRowWithText;
import static com.sylarel.enplus.ui.trip.TripJobsTest.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sylarel.enplus.AppDriver;
import com.sylarel.enplus.R;
import com.sylarel.enplus.stubserver.RecordStore;
import com.sylarel.enplus.stubserver.TripHandlers;
import com.sylarel.enplus.ui.common.activity.CalendarUI;
import com.sylarel.enplus.ui.main.activity.MainActivity;
import com.sylarel.enplus.ui.trip.route.activity.BillRouteActivity;
import com.sylarel.enplus.ui.trip.route.activity.RouteDetailActivity;
import com.sylarel.enplus.ui.trip.supplement.activity.SupplementActivity;
import com.sylarel.enplus.ui.trip.car_rental.activity.CarOrderDetailActivity;
import com.sylarel.enplus.ui.trip.car_rental.activity.CarRentalActivity;
import com.sylarel.enplus.ui.trip.car_rental.activity.FlightInfoActivity;
import com.sylarel.enplus.ui.trip.car_rental.activity.ImmediatelyCarDetailActivity;
import com.sylarel.enplus.ui.trip.car_rental.activity.TaxiPassengerActivity;
import com.sylarel.enplus.ui.trip.route.activity.CarComplainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Cars and supplementary legs, from the start after login.
 */
@RunWith(RobolectricTestRunner.class)
public class TripCarTest {

    @After
    public void settle() {
        AppDriver.idle(500);
    }

    /**
     * Menu 001 -> 用车 -> 打车 -> the address search (left once by its close mark)
     * -> the start and the destination found by name ->
     * the estimated fare -> 开始用车: the ride is ordered (kept by the stand-in) and its follow-up
     * screen shows the driver who took it and the safety mark opening the safety centre; the
     * passenger cancels it there (取消用车), the screen
     * closes and the ride, opened from 我的行程, reads 已取消.
     */
    @Test
    public void job121_122_orderCarNowAndFollowIt() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        AppDriver.locateAt(39.9087, 116.4596);
        CarRentalActivity car = (CarRentalActivity) openTripMenu(main, "用车");
        AppDriver.idle(500);
        car.findViewById(R.id.car_rental_switch_didi_btn).performClick();
        AppDriver.idle(300);
        car.findViewById(R.id.car_rental_depart_address_tv).performClick();
        Activity closed = AppDriver.follow("the address search");   // its close mark leaves it
        AppDriver.touch(closed, closed.findViewById(R.id.get_address_close_page_iv));
        org.junit.Assert.assertTrue(closed.isFinishing());
        car.findViewById(R.id.car_rental_depart_address_tv).performClick();
        pickAddress(car, "国贸");
        AppDriver.idle(300);
        car.findViewById(R.id.car_rental_destination_address_tv).performClick();
        pickAddress(car, "首都国际机场");
        TextView price = car.findViewById(R.id.car_rental_price_tv);
        AppDriver.waitFor("the fare", () -> price.getText().length() > 0 && !"0.0".equals(price.getText().toString()));
        Button confirm = car.findViewById(R.id.car_rental_confirm_btn);
        assertEquals("开始用车", confirm.getText().toString());
        confirm.performClick();
        // with trips of the user open, the ride is not joined to one
        final Intent[] next = new Intent[1];
        AppDriver.waitFor("the ride's screen", () -> {
            if (dialogText("不关联") != null) {
                dialogText("不关联").performClick();
            }
            next[0] = AppDriver.nextStarted();
            return next[0] != null;
        });
        assertEquals(ImmediatelyCarDetailActivity.class.getName(), next[0].getComponent().getClassName());
        JsonObject ride = latest("trip_nodes");
        assertEquals("003", RecordStore.text(ride, "tripNodeType"));
        assertEquals("国贸", RecordStore.text(ride, "startName"));
        assertEquals("首都国际机场", RecordStore.text(ride, "endName"));
        ActivityController<ImmediatelyCarDetailActivity> controller = Robolectric.buildActivity(ImmediatelyCarDetailActivity.class, next[0]).setup();
        try {
            ImmediatelyCarDetailActivity detail = controller.get();
            // the first look at the ride finds it taken by a driver, who shows on the screen
            String rideId = RecordStore.text(ride, "id");
            AppDriver.waitFor("a driver", () -> !RecordStore.text(record("trip_nodes", rideId), "driverName").isEmpty());
            waitForText(detail, RecordStore.text(record("trip_nodes", rideId), "driverName"));
            // the safety mark on the map opens the safety centre's page
            AppDriver.touch(detail, detail.findViewById(R.id.imm_car_safety_iv));
            Intent safety = AppDriver.nextStarted();
            assertEquals("https://m.sylarel.cn/safety/center", safety.getStringExtra("extra_url"));
            AppDriver.tapText(detail, "取消用车");
            AppDriver.waitFor("the cancel question", () -> dialogText("是") != null);
            dialogText("是").performClick();
            AppDriver.waitFor("the cancelled ride", () -> "006".equals(RecordStore.text(record("trip_nodes", rideId), "status")));
            // the follow screen tells 处理成功 and closes; the ride, opened from 我的行程, is cancelled
            AppDriver.waitFor("the follow screen closed", detail::isFinishing);
        } finally {
            controller.pause().stop().destroy();
        }
        String summary = "国贸-首都国际机场 " + RecordStore.text(ride, "departureTime").substring(0, 10);
        Activity orders = AppDriver.openMenu(main, "015");
        waitForText(orders, summary);
        tapRowWithText(orders.findViewById(R.id.base_list_content_lv), summary);   // the newest first
        CarOrderDetailActivity cancelled = AppDriver.followTo(CarOrderDetailActivity.class);
        assertEquals(RecordStore.text(ride, "id"), cancelled.getIntent().getStringExtra("id"));
        waitForText(cancelled, "已取消");
    }

    /**
     * A ride taken by a driver (国贸 -> 首都国际机场), opened from 我的行程; its map mark is
     * tapped as the ride changes car (016), the location permission not yet answered: the follow
     * screen shows the change before its map is up.
     */
    @Test
    public void job122_rideChangingCarBeforeMapIsUp() throws Exception {
        String legId = seedRide("003");
        CarOrderDetailActivity detail = openOwnCarOrder();   // location not granted
        AppDriver.waitFor("the map mark", () -> detail.findViewById(R.id.iv_location) != null
                && detail.findViewById(R.id.iv_location).getVisibility() == View.VISIBLE);
        synchronized (AppDriver.server().getStore()) {
            record("trip_nodes", legId).addProperty("status", "016");
        }
        View mark = detail.findViewById(R.id.iv_location);   // beside the driver, shown with the page scrolled up
        android.widget.ScrollView page = (android.widget.ScrollView) detail.findViewById(R.id.layout_car_info).getParent().getParent();
        page.scrollTo(0, page.getChildAt(0).getHeight());
        AppDriver.idle(300);
        Intent next = null;
        for (int i = 0; i < 3 && next == null; i++) {
            AppDriver.touch(detail, mark);   // a first open's guides each take a touch first
            next = AppDriver.nextStarted();
        }
        assertEquals(ImmediatelyCarDetailActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<ImmediatelyCarDetailActivity> controller = Robolectric.buildActivity(ImmediatelyCarDetailActivity.class, next).setup();
        try {
            View change = controller.get().findViewById(R.id.restart_call_car_tv);
            AppDriver.waitFor("the change shown", () -> change.getVisibility() == View.VISIBLE);
            AppDriver.answered();
        } finally {
            controller.pause().stop().destroy();
        }
    }

    /**
     * Airport pickup: menu 001 -> 用车 (on 打车) -> 接机 (the screen on 接送机) -> 航班 ->
     * tomorrow, the flight looked up by its number -> the arrival airport fills the start -> the
     * destination -> 预约用车 -> 新建行程: the pickup is kept in a new trip with its flight, due 15 minutes after landing.
     */
    @Test
    public void job121_airportPickupByFlight() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        AppDriver.locateAt(39.9087, 116.4596);
        CarRentalActivity car = (CarRentalActivity) openTripMenu(main, "用车");
        AppDriver.idle(500);
        org.junit.Assert.assertTrue(car.findViewById(R.id.car_rental_switch_didi_btn).isSelected());   // it opens on 打车
        AppDriver.tapText(car, "接机");   // straight away: the screen switches to 接送机
        AppDriver.idle(300);
        org.junit.Assert.assertTrue(car.findViewById(R.id.car_rental_switch_huoli_btn).isSelected());
        assertEquals(View.GONE, car.findViewById(R.id.car_rental_didi_layout).getVisibility());
        pickFlight(car, "MU5101");
        // the arrival airport (PEK) is found in the airport list and geocoded into the start
        TextView start = car.findViewById(R.id.car_rental_depart_address_tv);
        AppDriver.waitFor("the airport as the start", () -> "首都国际机场".equals(start.getText().toString()));
        assertEquals("MU5101", ((TextView) car.findViewById(R.id.car_rental_flight_number_tv)).getText().toString());
        String info = ((TextView) car.findViewById(R.id.car_rental_flight_info_tv)).getText().toString();
        org.junit.Assert.assertTrue(info, info.endsWith("11:20 到达 北京首都国际机场T3航站楼"));
        car.findViewById(R.id.car_rental_destination_address_tv).performClick();
        pickAddress(car, "国贸");
        JsonObject pickup = bookInNewTrip(car);
        assertEquals("003", RecordStore.text(pickup, "tripNodeType"));
        assertEquals("1", RecordStore.text(pickup, "carType"));
        assertEquals("1", RecordStore.text(pickup, "prodType"));
        assertEquals("MU5101", RecordStore.text(pickup, "flightNo"));
        assertEquals("PEK", RecordStore.text(pickup, "depotCode"));
        assertEquals("首都国际机场", RecordStore.text(pickup, "startName"));
        assertEquals("国贸", RecordStore.text(pickup, "endName"));
        assertEquals(TripJobsTest.tomorrow() + " 11:35:00", RecordStore.text(pickup, "departureTime"));
    }

    /**
     * Airport drop-off: menu 001 -> 用车 -> 接送机 (送机) -> 航班 -> tomorrow, MU5102 (from
     * PEK T3 at 11:30) -> the departure airport fills the destination -> 乘车人 (its contacts mark
     * opens the phone's contact picker) -> the start -> 预约用车 ->
     * 新建行程: the drop-off is kept with its own flight and airport, due 3 hours before take-off.
     */
    @Test
    public void job121_airportDropOffByFlight() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        AppDriver.locateAt(39.9087, 116.4596);
        CarRentalActivity car = (CarRentalActivity) openTripMenu(main, "用车");
        AppDriver.idle(500);
        car.findViewById(R.id.car_rental_airport_drop_off_tv).performClick();
        AppDriver.idle(300);
        pickFlight(car, "MU5102");
        TextView end = car.findViewById(R.id.car_rental_destination_address_tv);
        AppDriver.waitFor("the airport as the destination", () -> "首都国际机场".equals(end.getText().toString()));
        String info = ((TextView) car.findViewById(R.id.car_rental_flight_info_tv)).getText().toString();
        org.junit.Assert.assertTrue(info, info.endsWith("11:30 起飞 北京首都国际机场T3航站楼"));
        // 乘车人: the passenger page's mark beside the mobile picks from the phone's contacts
        org.robolectric.Shadows.shadowOf(AppDriver.app()).grantPermissions(android.Manifest.permission.READ_CONTACTS);
        car.findViewById(R.id.car_rental_passenger_layout).performClick();
        TaxiPassengerActivity passengers = AppDriver.followTo(TaxiPassengerActivity.class);
        AppDriver.touch(passengers, passengers.findViewById(R.id.taxi_passenger_linkman_iv));
        Intent pick = AppDriver.nextStarted();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("vnd.android.cursor.dir/phone", pick.getType());
        passengers.finish();
        car.findViewById(R.id.car_rental_depart_address_tv).performClick();
        pickAddress(car, "国贸");
        JsonObject dropOff = bookInNewTrip(car);
        assertEquals("003", RecordStore.text(dropOff, "tripNodeType"));
        assertEquals("2", RecordStore.text(dropOff, "prodType"));
        assertEquals("MU5102", RecordStore.text(dropOff, "flightNo"));
        assertEquals("PEK", RecordStore.text(dropOff, "depotCode"));
        assertEquals("SHA", RecordStore.text(dropOff, "arrCode"));
        assertEquals("国贸", RecordStore.text(dropOff, "startName"));
        assertEquals("首都国际机场", RecordStore.text(dropOff, "endName"));
        assertEquals(TripJobsTest.tomorrow() + " 08:30:00", RecordStore.text(dropOff, "departureTime"));
    }

    /**
     * In the address search a second keyword (国贸, then 首都国际机场) shows only its own
     * hits, not the first keyword's ahead of them.
     */
    @Test
    public void job121_newKeywordReplacesAddressHits() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        AppDriver.locateAt(39.9087, 116.4596);
        CarRentalActivity car = (CarRentalActivity) openTripMenu(main, "用车");
        AppDriver.idle(500);
        car.findViewById(R.id.car_rental_depart_address_tv).performClick();
        Activity search = AppDriver.follow("the address search");
        EditText keyword = search.findViewById(R.id.get_address_key_word_et);
        RecyclerView found = search.findViewById(R.id.get_address_content_rv);
        keyword.setText("国贸");
        AppDriver.waitFor("国贸 found", () -> found.getAdapter().getItemCount() > 0);
        keyword.setText("首都国际机场");
        AppDriver.waitFor("only 首都国际机场 found", () -> {
            if (found.getAdapter().getItemCount() != 1) {
                return false;
            }
            RecyclerView.ViewHolder row = found.getAdapter().createViewHolder(found, found.getAdapter().getItemViewType(0));
            found.getAdapter().bindViewHolder(row, 0);
            return "首都国际机场".equals(((TextView) row.itemView.findViewById(R.id.item_address_display_name_tv)).getText().toString());
        });
        search.finish();
        AppDriver.answered();
    }

    /** From the car screen in an airport mode: looks the flight up by its number for tomorrow and takes it. */
    static void pickFlight(CarRentalActivity car, String flightNo) throws Exception {
        car.findViewById(R.id.car_rental_flight_layout).performClick();
        FlightInfoActivity flights = AppDriver.followTo(FlightInfoActivity.class);
        flights.findViewById(R.id.flight_info_time_tv).performClick();
        AppDriver.idle(300);
        android.app.Dialog days = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        tapRecyclerRow(days.findViewById(R.id.flight_dialog_content_rv), 1); // tomorrow
        ((EditText) flights.findViewById(R.id.flight_info_search_et)).setText(flightNo);
        RecyclerView found = flights.findViewById(R.id.flight_info_content_rv);
        AppDriver.waitFor(flightNo + " found", () -> found.getAdapter() != null && found.getAdapter().getItemCount() > 0);
        assertEquals(1, found.getAdapter().getItemCount());
        tapRecyclerRow(found, 0);
        returnResult(car, flights);
    }

    /**
     * Once the fare is in: 预约用车 -> 新建行程 (the user has trips open, so the app asks where the
     * booking goes); the trip opens, and the ride's page from it names the rider. Answers the leg the stand-in kept.
     */
    static JsonObject bookInNewTrip(CarRentalActivity car) throws Exception {
        TextView price = car.findViewById(R.id.car_rental_price_tv);
        AppDriver.waitFor("the fare", () -> price.getText().length() > 0 && !"0.0".equals(price.getText().toString()));
        Button confirm = car.findViewById(R.id.car_rental_confirm_btn);
        assertEquals("预约用车", confirm.getText().toString());
        int saves = java.util.Collections.frequency(AppDriver.server().getRequestPaths(), "saveTripNode.app");
        confirm.performClick();
        AppDriver.waitFor("the new trip", () -> {
            if (dialogText("新建行程") != null) {
                dialogText("新建行程").performClick();
            }
            return java.util.Collections.frequency(AppDriver.server().getRequestPaths(), "saveTripNode.app") > saves;
        });
        BillRouteActivity route = AppDriver.followTo(BillRouteActivity.class);
        JsonObject leg = latest("trip_nodes");
        waitForText(route, RecordStore.text(record("trip_trips", RecordStore.text(leg, "tripId")), "tripNo"));
        tapLeg(route, "国贸");   // the ride's page in the trip
        RouteDetailActivity page = AppDriver.followTo(RouteDetailActivity.class);
        waitForText(page, "乘车人");
        View rider = AppDriver.findText(page.getWindow().getDecorView(), "乘车人");   // beside its label
        TextView name = (TextView) ((android.view.ViewGroup) rider.getParent()).getChildAt(3);
        AppDriver.waitFor("the rider 张伟", () -> "张伟".equals(String.valueOf(name.getText())));
        return leg;
    }

    /** A finger tap on the trip plan's leg row showing this text (the row takes its own touches). */
    static void tapLeg(Activity route, String text) {
        View row = AppDriver.findText(route.getWindow().getDecorView(), text);
        while (!(row instanceof com.sylarel.enplus.ui.common.customview.sweep_slide.SweepView)) {
            row = (View) row.getParent();
        }
        long t = android.os.SystemClock.uptimeMillis();
        row.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
        row.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, 5, 5, 0));
        AppDriver.idle(300);
    }

    /** Lays a RecyclerView out and taps the row at this position. */
    static void tapRecyclerRow(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        org.junit.Assert.assertNotNull("no row " + position, row);
        row.itemView.performClick();
        AppDriver.idle(100);
    }

    /**
     * Menu 001 -> 补录行程 -> 其他 -> a day, the amount and what it was for -> 确定 ->
     * (within the travel standard) 新建行程: the self-booked leg is kept in a new trip, which opens.
     */
    @Test
    public void job124_recordSupplementaryLeg() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        SupplementActivity supplement = (SupplementActivity) openTripMenu(main, "补录行程");
        AppDriver.idle(300);
        supplement.findViewById(R.id.supplement_other_iv).performClick();
        AppDriver.idle(300);
        supplement.findViewById(R.id.other_supplement_date_tv).performClick();
        CalendarUI calendar = AppDriver.followTo(CalendarUI.class);
        // the calendar reports the day tapped
        calendar.OnSingleSelect(new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.CHINA).parse(TripJobsTest.tomorrow()));
        returnResult(supplement, calendar);
        waitForText(supplement, TripJobsTest.tomorrow());
        ((EditText) supplement.findViewById(R.id.other_supplement_amount_et)).setText("120.50");
        ((EditText) supplement.findViewById(R.id.other_supplement_explain_et)).setText("客户会议场地费");
        supplement.findViewById(R.id.base_title_action_layout1).performClick();
        AppDriver.waitFor("the trip choice", () -> dialogText("新建行程") != null);
        dialogText("新建行程").performClick();
        BillRouteActivity route = AppDriver.followTo(BillRouteActivity.class);
        JsonObject leg = latest("trip_nodes");
        assertEquals("002", RecordStore.text(leg, "tripNodeType"));
        assertEquals("004", RecordStore.text(leg, "type"));
        assertEquals("客户会议场地费", RecordStore.text(leg, "explain"));
        assertEquals(TripJobsTest.tomorrow(), RecordStore.text(leg, "arrivalDate"));
        assertEquals("120.50", RecordStore.text(leg, "totalAmount"));
        JsonObject trip = record("trip_trips", RecordStore.text(leg, "tripId"));
        waitForText(route, RecordStore.text(trip, "tripNo"));
        tapLeg(route, "客户会议场地费");   // the leg's own page
        RouteDetailActivity page = AppDriver.followTo(RouteDetailActivity.class);
        waitForText(page, "120.50");
        View memo = AppDriver.findText(page.getWindow().getDecorView(), "说明");   // what it was for, beside its label
        assertEquals("客户会议场地费", String.valueOf(((TextView) ((android.view.ViewGroup) memo.getParent()).getChildAt(1)).getText()));
    }

    /**
     * A supplementary leg over the travel standard: 补录行程 -> 机票 (CA1501 in 公务舱, above the seed user's
     * economy standard; the flight check answers per flight) and 酒店 (two nights for 1200, above
     * 500 a night; the other legs' check answers one result) -> 确定: each asks for the reason
     * (超标事由) and keeps the leg, in a new trip, marked over the standard with that reason.
     */
    @Test
    public void job124_legsOverTheStandardNeedAReason() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        java.util.Date tomorrow = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.CHINA).parse(TripJobsTest.tomorrow());
        SupplementActivity supplement = (SupplementActivity) openTripMenu(main, "补录行程");
        AppDriver.idle(300);
        supplement.findViewById(R.id.supplement_air_ticket_iv).performClick();
        AppDriver.idle(300);
        ((EditText) supplement.findViewById(R.id.air_ticket_supplement_flight_no_et)).setText("CA1501");
        supplement.findViewById(R.id.air_ticket_supplement_cabin_class_tv).performClick();
        AppDriver.idle(300);
        dialogText("公务舱").performClick();
        supplement.findViewById(R.id.air_ticket_supplement_departure_date_tv).performClick();
        CalendarUI calendar = AppDriver.followTo(CalendarUI.class);
        calendar.OnSingleSelect(tomorrow);
        returnResult(supplement, calendar);
        supplement.findViewById(R.id.air_ticket_supplement_departure_city_tv).performClick();
        TripJobsTest.pickCity(supplement, "北京");
        supplement.findViewById(R.id.air_ticket_supplement_arrival_city_tv).performClick();
        TripJobsTest.pickCity(supplement, "上海");
        ((EditText) supplement.findViewById(R.id.air_ticket_supplement_amount_et)).setText("5200");
        ((EditText) supplement.findViewById(R.id.air_ticket_supplement_explain_et)).setText("北京到上海见客户");
        JsonObject flight = saveWithReason(supplement, "经济舱已售完");
        assertEquals("000", RecordStore.text(flight, "type"));
        assertEquals("CA1501", RecordStore.text(flight, "code"));
        assertEquals("001", RecordStore.text(flight, "classType"));
        assertEquals("北京", RecordStore.text(flight, "startCity"));
        assertEquals("上海", RecordStore.text(flight, "arrivalCity"));

        supplement = (SupplementActivity) openTripMenu(main, "补录行程");
        AppDriver.idle(300);
        supplement.findViewById(R.id.supplement_hotel_iv).performClick();
        AppDriver.idle(300);
        ((EditText) supplement.findViewById(R.id.hotel_supplement_hotel_name_et)).setText("如家酒店");
        supplement.findViewById(R.id.hotel_supplement_arrival_date_tv).performClick();
        calendar = AppDriver.followTo(CalendarUI.class);
        calendar.onMultiSelect("back", tomorrow, new java.util.Date(tomorrow.getTime() + 2 * 24L * 3600 * 1000));
        returnResult(supplement, calendar);
        supplement.findViewById(R.id.hotel_supplement_check_in_city_tv).performClick();
        TripJobsTest.pickCity(supplement, "上海");
        ((EditText) supplement.findViewById(R.id.hotel_supplement_amount_et)).setText("1200");
        ((EditText) supplement.findViewById(R.id.hotel_supplement_explain_et)).setText("会展期间住宿");
        JsonObject hotel = saveWithReason(supplement, "会展期间房价上涨");
        assertEquals("001", RecordStore.text(hotel, "type"));
        assertEquals("如家酒店", RecordStore.text(hotel, "name"));
        assertEquals(TripJobsTest.tomorrow(), RecordStore.text(hotel, "arrivalDate"));
        assertEquals("2", RecordStore.text(hotel, "totalDays"));
        assertEquals("上海", RecordStore.text(hotel, "arrivalCity"));
    }

    /**
     * 确定 on a filled supplement over the standard: the reason is asked for, typed and confirmed,
     * then 新建行程; the new trip opens and shows the leg. Answers the leg the stand-in kept.
     */
    static JsonObject saveWithReason(SupplementActivity supplement, String reason) throws Exception {
        supplement.findViewById(R.id.base_title_action_layout1).performClick();
        AppDriver.waitFor("the reason asked", () -> dialogText("确定") != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_over_proof_et) != null);
        ((EditText) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_over_proof_et)).setText(reason);
        dialogText("确定").performClick();
        AppDriver.waitFor("the trip choice", () -> dialogText("新建行程") != null);
        dialogText("新建行程").performClick();
        BillRouteActivity route = AppDriver.followTo(BillRouteActivity.class);
        JsonObject leg = latest("trip_nodes");
        assertEquals("002", RecordStore.text(leg, "tripNodeType"));
        assertEquals("001", RecordStore.text(leg, "standardFlag"));
        assertEquals(reason, RecordStore.text(leg, "standardMemo"));
        waitForText(route, RecordStore.text(record("trip_trips", RecordStore.text(leg, "tripId")), "tripNo"));
        tapLeg(route, RecordStore.text(leg, "000".equals(RecordStore.text(leg, "type")) ? "code" : "name"));   // the leg's page
        RouteDetailActivity page = AppDriver.followTo(RouteDetailActivity.class);
        waitForText(page, reason);
        org.junit.Assert.assertTrue(AppDriver.texts(page.getWindow().getDecorView()).contains("张伟"));   // its traveller
        return leg;
    }

    /** In the address search the caller opened: types the name and takes the first place found. */
    static void pickAddress(Activity caller, String name) throws Exception {
        Activity search = AppDriver.follow("the address search");
        ((EditText) search.findViewById(R.id.get_address_key_word_et)).setText(name);
        RecyclerView found = search.findViewById(R.id.get_address_content_rv);
        AppDriver.waitFor(name + " found", () -> found.getAdapter() != null && found.getAdapter().getItemCount() > 0);
        RecyclerView.ViewHolder row = found.getAdapter().createViewHolder(found, found.getAdapter().getItemViewType(0));
        found.getAdapter().bindViewHolder(row, 0);
        row.itemView.performClick();
        returnResult(caller, search);
    }

    /**
     * A car booked for tomorrow waits for approval; the approver opens it from his notice
     * (003, 用车审批) and agrees: the stand-in books the car.
     */
    @Test
    public void job123_approveCarOrder() throws Exception {
        String legId = seedCarOrder();
        assertEquals("002", RecordStore.text(record("trip_nodes", legId), "flowStatus")); // in approval
        CarOrderDetailActivity detail = openAsApprover();
        AppDriver.touchMenuItem(detail, R.id.operation_view, "同意");   // where it shows on the open menu
        AppDriver.waitFor("the approval", () -> "003".equals(RecordStore.text(record("trip_nodes", legId), "flowStatus")));
        assertEquals("002", RecordStore.text(record("trip_nodes", legId), "status"));
    }

    /**
     * The approver opens a car order waiting for approval from his notice (用车审批) and
     * rejects it (驳回) to its proposer with a reason, kept as its comment: the order is back with
     * the proposer, who is told (014) and opens it from that notice unsubmitted (未提交), and submits
     * it again (提交): the approver's notice names its route.
     */
    @Test
    public void job123_rejectCarOrder() throws Exception {
        String legId = seedCarOrder();
        CarOrderDetailActivity detail = openAsApprover();
        AppDriver.touchMenuItem(detail, R.id.operation_view, "驳回");   // where it shows on the open menu
        TripJobsTest.rejectTo("发起人(张伟)", "行程取消，无需用车");
        AppDriver.waitFor("the reject", () -> "001".equals(RecordStore.text(record("trip_nodes", legId), "flowStatus")));
        assertEquals("行程取消，无需用车", RecordStore.text(record("trip_nodes", legId), "approvalComment"));   // the reason typed
        JsonObject told = latest("main_notices");
        assertEquals("u10001", RecordStore.text(told, "userId"));
        assertEquals("014", RecordStore.text(told, "type"));
        assertEquals(legId, RecordStore.text(told, "businessKey"));
        // the proposer opens it from his notice: back with him unsubmitted, to submit again or stop
        Activity notices = AppDriver.openMenu(AppDriver.startLoggedIn(), "012");
        waitForText(notices, "您的用车申请被驳回");
        tapRowWithText(notices.findViewById(R.id.base_list_content_lv), "您的用车申请被驳回");
        CarOrderDetailActivity mine = AppDriver.followTo(CarOrderDetailActivity.class);
        waitForText(mine, "未提交");
        // submitted again: the approver is told its route, as at the first submission
        AppDriver.waitFor("the proposer's buttons", () -> mine.findViewById(R.id.operation_view).getVisibility() == View.VISIBLE);
        chooseOpera(mine, "提交");
        AppDriver.waitFor("the order sent again", () -> "002".equals(RecordStore.text(record("trip_nodes", legId), "flowStatus")));
        assertEquals("张伟提交了用车申请：国贸-首都国际机场", RecordStore.text(latest("main_notices"), "message"));
    }

    /** The proposer opens the seeded car order from 我的行程 (menu 015). */
    private static CarOrderDetailActivity openOwnCarOrder() throws Exception {
        Activity orders = AppDriver.openMenu(AppDriver.startLoggedIn(), "015");
        String summary = "国贸-首都国际机场 " + TripJobsTest.tomorrow();
        waitForText(orders, summary);
        tapRowWithText(orders.findViewById(R.id.base_list_content_lv), summary);   // the newest first
        return AppDriver.followTo(CarOrderDetailActivity.class);
    }

    /** The approver 李娜 opens the car order from her notice (用车审批), its buttons shown. */
    private static CarOrderDetailActivity openAsApprover() throws Exception {
        MainActivity main = loginAs("13900000000");
        Activity notices = AppDriver.openMenu(main, "012");
        waitForText(notices, "用车审批");
        tapRowWithText(notices.findViewById(R.id.base_list_content_lv), "用车审批");
        CarOrderDetailActivity detail = AppDriver.followTo(CarOrderDetailActivity.class);
        waitForText(detail, "首都国际机场");
        AppDriver.waitFor("the approval buttons", () -> detail.findViewById(R.id.operation_view) != null
                && detail.findViewById(R.id.operation_view).getVisibility() == View.VISIBLE);
        return detail;
    }

    /**
     * The seeded finished ride (国贸 -> 北京南站, 已使用) opens from 我的行程 (menu 015) with
     * the driver's call mark (dials him), 评价 and 投诉: the passenger rates it (four stars, a tag,
     * a comment) and complains about it (司机服务, 绕路); the stand-in keeps both.
     */
    @Test
    public void job123_rateAndComplainFinishedRide() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        Activity orders = AppDriver.openMenu(main, "015");
        // searched for, as the orders booked since may fill the first page
        EditText search = orders.findViewById(R.id.common_search_edit);
        search.setText("北京南站");
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        ListView found = orders.findViewById(R.id.base_list_search_lv);   // the first page may show it too
        AppDriver.waitFor("the rides found", () -> found.getAdapter() != null && found.getAdapter().getCount() > 0);
        tapRowWithText(found, "国贸-北京南站 2026-12-01");
        CarOrderDetailActivity detail = AppDriver.followTo(CarOrderDetailActivity.class);
        waitForText(detail, "评价");
        // the call mark beside the driver, shown with the page scrolled up, dials him
        View call = detail.findViewById(R.id.iv_call);
        android.widget.ScrollView page = (android.widget.ScrollView) detail.findViewById(R.id.layout_car_info).getParent().getParent();
        page.scrollTo(0, page.getChildAt(0).getHeight());
        AppDriver.idle(300);
        AppDriver.touch(detail, call);
        assertEquals("tel:13511112222", AppDriver.nextStarted().getDataString());
        AppDriver.tapText(detail, "评价");
        AppDriver.waitFor("the rating", () -> dialogText("确定") != null);
        android.app.Dialog rating = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((EditText) rating.findViewById(R.id.car_judgement_memo_et)).setText("准时到达");
        AppDriver.touch(rating.findViewById(R.id.car_judgement_star_iv4));   // four of the five stars
        assertEquals("比较满意，仍可改善", ((TextView) rating.findViewById(R.id.car_judgement_star_warn_tv)).getText().toString());
        AppDriver.touch(dialogText("人车不符"));   // a tag of a lower rating
        AppDriver.touch(dialogText("确定"));
        AppDriver.waitFor("the rating kept", () -> "0".equals(RecordStore.text(record("trip_nodes", "tn9001"), "commentFlag")));
        assertEquals("4", RecordStore.text(record("trip_nodes", "tn9001"), "commentLevel"));
        assertEquals("人车不符,", RecordStore.text(record("trip_nodes", "tn9001"), "commentQuick"));
        assertEquals("准时到达", RecordStore.text(record("trip_nodes", "tn9001"), "commentText"));

        AppDriver.tapText(detail, "投诉");
        CarComplainActivity complain = AppDriver.followTo(CarComplainActivity.class);
        waitForText(complain, "绕路");
        tapListRow(complain.findViewById(R.id.car_complain_lv), "绕路");
        complain.findViewById(R.id.base_title_action_layout1).performClick();
        AppDriver.waitFor("the complaint kept", () -> "0".equals(RecordStore.text(record("trip_nodes", "tn9001"), "complaintFlag")));
        assertEquals("绕路", RecordStore.text(record("trip_nodes", "tn9001"), "complaint_typeText"));
        assertEquals("司机服务", RecordStore.text(record("trip_nodes", "tn9001"), "complaint_parentText"));
    }

    /**
     * The finished ride (国贸 -> 北京南站), not complained about, is a page of the leg
     * details opened on a hotel of the same search; its 投诉 opens the form, which the passenger
     * leaves by back without sending: 投诉 opens the form again, not the details of a complaint.
     */
    @Test
    public void job123_complaintLeftUnsentOpensFormAgain() throws Exception {
        synchronized (AppDriver.server().getStore()) {
            record("trip_nodes", "tn9001").remove("complaintFlag");
        }
        String[] ids = TripJobsTest.seedTrip("003", "011", "投诉返回测试");
        TripJobsTest.seedHotelLeg(ids[0], "北京南站如家酒店", "北京");
        MainActivity main = AppDriver.startLoggedIn();
        Activity orders = AppDriver.openMenu(main, "015");
        EditText search = orders.findViewById(R.id.common_search_edit);
        search.setText("北京南站");
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        ListView results = orders.findViewById(R.id.base_list_search_lv);
        String hotel = "北京 北京南站如家酒店 " + TripJobsTest.tomorrow();
        AppDriver.waitFor(hotel, () -> { TripJobsTest.layOutLists(results); return AppDriver.texts(results).contains(hotel); });
        tapRowWithText(results, hotel);
        RouteDetailActivity legs = AppDriver.followTo(RouteDetailActivity.class);
        waitForText(legs, "北京南站如家酒店");
        android.support.v4.view.ViewPager pager = legs.findViewById(R.id.content_vp);
        int last = pager.getAdapter().getCount() - 1;
        pager.setCurrentItem(last);   // swiped on to the ride, the oldest order found
        android.support.v4.app.Fragment ride = legs.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.content_vp + ":" + last);
        AppDriver.waitFor("投诉 on the ride", () -> ride.getView() != null && AppDriver.texts(ride.getView()).contains("国贸")
                && AppDriver.findText(ride.getView(), "投诉") != null);
        AppDriver.tapText(ride.getView(), "投诉");
        CarComplainActivity complain = AppDriver.followTo(CarComplainActivity.class);
        waitForText(complain, "绕路");
        complain.onBackPressed();   // left without sending
        returnResult(legs, complain);
        AppDriver.tapText(ride.getView(), "投诉");
        Intent[] next = new Intent[1];
        AppDriver.waitFor("the next screen", () -> (next[0] = AppDriver.nextStarted()) != null);
        assertEquals(CarComplainActivity.class.getName(), next[0].getComponent().getClassName());
        AppDriver.answered();
    }

    /**
     * The proposer opens his car order, still waiting for approval, from 我的行程 (menu 015): his
     * only button is 收回, so the detail is laid out without the approval panel, and shows the
     * day, the time, the start and end and the price.
     */
    @Test
    public void job123_proposerOpensPendingCarOrder() throws Exception {
        String legId = seedCarOrder();
        CarOrderDetailActivity detail = openOwnCarOrder();
        assertEquals(legId, detail.getIntent().getStringExtra("id"));
        java.util.Date day = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.CHINA).parse(TripJobsTest.tomorrow());
        waitForText(detail, new java.text.SimpleDateFormat("MM月dd日", java.util.Locale.CHINA).format(day));
        for (String shown : new String[]{"09:00", "国贸", "首都国际机场", "98.00"}) {
            waitForText(detail, shown);
        }
        View root = detail.getWindow().getDecorView();   // the passenger beside its label
        assertSame(AppDriver.findText(root, "乘车人").getParent(), AppDriver.findText(root, "张伟").getParent());
    }

    /**
     * A ride for tomorrow 09:00 that failed to book (001), opened from 我的行程: 再次预约 opens
     * 用车 filled from it, and its time wheel opens on that time: 确定 keeps it.
     */
    @Test
    public void job123_rebookKeepsTimeInWheel() throws Exception {
        seedRide("001");
        AppDriver.locateAt(39.9087, 116.4596);
        CarOrderDetailActivity detail = openOwnCarOrder();
        waitForText(detail, "再次预约");
        AppDriver.tapText(detail, "再次预约");
        CarRentalActivity car = AppDriver.followTo(CarRentalActivity.class);
        TextView time = car.findViewById(R.id.car_rental_depart_time_tv);
        String booked = time.getText().toString();
        org.junit.Assert.assertTrue(booked, booked.endsWith("09:00"));
        AppDriver.touch(car, time);
        AppDriver.waitFor("the time wheel", () -> dialogText("确定") != null);
        dialogText("确定").performClick();
        assertEquals(booked, time.getText().toString());
        AppDriver.answered();
    }

    /** Taps the laid-out row of the list (an expandable list's group or child too) showing this text. */
    static void tapListRow(android.widget.ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppDriver.findText(list.getChildAt(i), text) != null) {
                int position = list.getFirstVisiblePosition() + i;
                list.performItemClick(list.getChildAt(i), position, list.getItemIdAtPosition(position));
                return;
            }
        }
        throw new AssertionError("no row showing " + text + ": " + AppDriver.texts(list));
    }

    /** The seeded car order as a ride called at once (carType 0), in this status. */
    private static String seedRide(String status) throws Exception {
        String legId = seedCarOrder();
        synchronized (AppDriver.server().getStore()) {
            record("trip_nodes", legId).addProperty("status", status);
            record("trip_nodes", legId).addProperty("carType", "0");
        }
        return legId;
    }

    /** A car for tomorrow 09:00 (国贸 -> 首都国际机场) ordered by the seed user, as saveWithoutTripNode.app keeps it. */
    static String seedCarOrder() throws Exception {
        JsonObject leg = new JsonObject();
        String[][] fields = {{"tripNodeType", "003"}, {"departureTime", TripJobsTest.tomorrow() + " 09:00:00"},
                {"startName", "国贸"}, {"startAddress", "建国门外大街1号"}, {"flat", "39.908722"}, {"flng", "116.460544"},
                {"endName", "首都国际机场"}, {"endAddress", "首都机场路"}, {"tlat", "40.080111"}, {"tlng", "116.603039"},
                {"city", "BJS"}, {"cityName", "北京"}, {"requireLevel", "600"}, {"passengerId", "u10001"},
                {"passengerName", "张伟"}, {"passengerPhone", "13800000000"}, {"totalAmount", "98.00"}};
        for (String[] f : fields) {
            leg.addProperty(f[0], f[1]);
        }
        java.util.Map<String, String> params = new java.util.HashMap<>();
        params.put("addTripNode", leg.toString());
        JsonObject out = (JsonObject) new TripHandlers.SaveWithoutTrip().run(new JsonObject(), params,
                AppDriver.server().getStore().find("users", "userId", "u10001"), AppDriver.server().getStore());
        return RecordStore.text(out, "id");
    }
}

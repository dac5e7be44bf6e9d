package com.sylarel.enplus.ui.trip;

import static com.sylarel.enplus.ui.trip.TripJobsTest.chooseOpera;
import static com.sylarel.enplus.ui.trip.TripJobsTest.loginAs;
import static com.sylarel.enplus.ui.trip.TripJobsTest.record;
import static com.sylarel.enplus.ui.trip.TripJobsTest.tapRowWithText;
import static com.sylarel.enplus.ui.trip.TripJobsTest.waitForText;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.google.gson.JsonObject;
import com.sylarel.enplus.AppDriver;
import com.sylarel.enplus.R;
import com.sylarel.enplus.stubserver.RecordStore;
import com.sylarel.enplus.stubserver.TripHandlers;
import com.sylarel.enplus.ui.main.activity.MainActivity;
import com.sylarel.enplus.ui.trip.car_rental.activity.CarOrderDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Jobs 121-124 (cars and supplementary legs), from the start after login: now job 123.
 */
@RunWith(RobolectricTestRunner.class)
public class TripCarTest {

    @After
    public void settle() {
        AppDriver.idle(500);
    }

    /**
     * Job 123: a car booked for tomorrow waits for approval; the approver opens it from his notice
     * (003, 用车审批) and agrees: the stand-in books the car.
     */
    @Test
    public void job123_approveCarOrder() throws Exception {
        String legId = seedCarOrder();
        assertEquals("002", RecordStore.text(record("trip_nodes", legId), "flowStatus")); // in approval
        MainActivity main = loginAs("13900000000");
        Activity notices = AppDriver.openMenu(main, "012");
        waitForText(notices, "用车审批");
        tapRowWithText(notices.findViewById(R.id.base_list_content_lv), "用车审批");
        CarOrderDetailActivity detail = AppDriver.followTo(CarOrderDetailActivity.class);
        waitForText(detail, "首都国际机场");
        AppDriver.waitFor("the approval buttons", () -> detail.findViewById(R.id.operation_view) != null
                && detail.findViewById(R.id.operation_view).getVisibility() == View.VISIBLE);
        chooseOpera(detail, "同意");
        AppDriver.waitFor("the approval", () -> "003".equals(RecordStore.text(record("trip_nodes", legId), "flowStatus")));
        assertEquals("002", RecordStore.text(record("trip_nodes", legId), "status"));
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

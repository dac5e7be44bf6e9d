package com.sylarel.enplus.ui.vacation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.sylarel.enplus.AppDriver;
import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.main.activity.MainActivity;
import com.sylarel.enplus.ui.model.activity.BusinessModelActivity;
import com.sylarel.enplus.ui.model.bean.ModelActIntent;
import com.sylarel.enplus.ui.model.pub.ModelType;
import com.sylarel.enplus.ui.more.MoreDriver;
import com.sylarel.enplus.ui.vacation.activity.HrInformationActivity;
import com.sylarel.enplus.ui.vacation.activity.MyVacationActivity;
import com.sylarel.enplus.ui.vacation.activity.OverTimeActivity;
import com.sylarel.enplus.ui.vacation.activity.VacationDetailActivity;
import com.sylarel.enplus.ui.vacation.activity.VacationRecordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The HR jobs (16, 17) from menu 018, the way a user reaches them after login. */
@RunWith(RobolectricTestRunner.class)
public class VacationJobsTest {

    private static String screenText(Activity activity) {
        return AppDriver.texts(activity.getWindow().getDecorView()).toString();
    }

    /** Taps a row of the list as a user does (not within the half second that drops double taps). */
    private static void tapRow(ListView list, int position) throws InterruptedException {
        Thread.sleep(600);
        AppDriver.idle(600);
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
    }

    /**
     * 人事信息 -> 假期: each leave type with its balance (granted less taken, in days and
     * hours of the type's day length), a type's changes, and the leave records.
     */
    @Test
    public void leaveBalancesDetailsAndRecords() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        final Activity hr = AppDriver.openMenu(main, "018");
        assertEquals(HrInformationActivity.class, hr.getClass());
        AppDriver.waitFor("the leave settings", () -> AppDriver.server().getRequestPaths().contains("queryTenantHolidaySet.app"));
        AppDriver.idle(300);
        tapRow((ListView) hr.findViewById(R.id.my_vacation_list_lv), 0);
        final MyVacationActivity vacation = AppDriver.followTo(MyVacationActivity.class);
        // 年假 80h granted, 12h taken, 8h a day: 8d4h; 调休 12h less 4h: 1d
        AppDriver.waitFor("the balances", () -> screenText(vacation).contains("8d4h") && screenText(vacation).contains("1d"));
        assertTrue(screenText(vacation), screenText(vacation).matches(".*年假, 8d4h.*调休, 1d.*"));

        tapRow((ListView) vacation.findViewById(R.id.my_vacation_list_lv), 0);
        final VacationDetailActivity detail = AppDriver.followTo(VacationDetailActivity.class);
        AppDriver.waitFor("the annual leave changes", () -> ((ListView) detail.findViewById(R.id.vacation_detail_lv)).getCount() == 2);
        assertTrue(screenText(detail).contains("年假"));
        detail.finish();

        Thread.sleep(600);
        vacation.findViewById(R.id.base_title_action_layout1).performClick();
        final VacationRecordActivity records = AppDriver.followTo(VacationRecordActivity.class);
        AppDriver.waitFor("the leave records", () -> screenText(records).contains("家中有事") && screenText(records).contains("调休半天"));
    }

    /** A leave record that came without its hours lists with the others, not a crash. */
    @Test
    public void leaveRecordWithoutHoursIsListed() throws Exception {
        JsonObject noHours = MoreDriver.record("vac_details", "id", "vd4").deepCopy();
        noHours.addProperty("id", "vd6");
        noHours.addProperty("remark", "外出办事");
        noHours.remove("vacHours");
        AppDriver.server().getStore().save("vac_details", noHours);
        try {
            openHrRow(0);
            final MyVacationActivity vacation = AppDriver.followTo(MyVacationActivity.class);
            AppDriver.waitFor("the balances", () -> screenText(vacation).contains("8d4h"));
            Thread.sleep(600);
            vacation.findViewById(R.id.base_title_action_layout1).performClick();
            final VacationRecordActivity records = AppDriver.followTo(VacationRecordActivity.class);
            AppDriver.waitFor("the leave records", () -> screenText(records).contains("外出办事") && screenText(records).contains("家中有事"));
            AppDriver.answered();
        } finally {
            AppDriver.server().getStore().delete("vac_details", java.util.Collections.singletonList("vd6"));
        }
    }

    /** 人事信息 -> 加班: the overtime records; a record opens its overtime form. */
    @Test
    public void overtimeRecordsOpenTheirForm() throws Exception {
        openHrRow(1);
        final OverTimeActivity overtime = AppDriver.followTo(OverTimeActivity.class);
        // 12h at the comp-leave day length of 8h: 1d4h
        AppDriver.waitFor("the overtime records", () -> screenText(overtime).contains("休息日加班")
                && screenText(overtime).contains("1d4h") && screenText(overtime).contains("工作日加班"));
        ListView list = overtime.findViewById(R.id.base_list_content_lv);
        Thread.sleep(600);
        AppDriver.idle(600);
        clickable(list.getChildAt(0)).performClick();
        Intent form = AppDriver.nextStarted();
        assertEquals(BusinessModelActivity.class.getName(), form.getComponent().getClassName());
        ModelActIntent actIntent = (ModelActIntent) form.getSerializableExtra("extra_act_intent");
        assertEquals("mr_ot_2", actIntent.getDataId());
        assertEquals(ModelType.DETAIL, actIntent.getType());
        // the form opens with the record's fields (its template found from the record)
        final BusinessModelActivity record = AppDriver.launch(BusinessModelActivity.class, form);
        AppDriver.waitFor("the overtime form", () -> screenText(record).contains("JB20260612002"));
        assertTrue(screenText(record), screenText(record).contains("工作日加班") && screenText(record).contains("加班说明"));
        assertTrue(!screenText(record).contains("单据不存在"));
    }

    /** 加班 when the comp-leave setting has no day length: each record shows its hours. */
    @Test
    public void overtimeWithoutDayLengthShowsHours() throws Exception {
        JsonObject noDayLength = MoreDriver.record("vac_sets", "id", "vs2").deepCopy();
        noDayLength.addProperty("conTime", "");
        AppDriver.server().getStore().save("vac_sets", noDayLength);
        try {
            openHrRow(1);
            final OverTimeActivity overtime = AppDriver.followTo(OverTimeActivity.class);
            AppDriver.waitFor("the overtime records", () -> screenText(overtime).contains("休息日加班") && screenText(overtime).contains("工作日加班"));
            assertTrue(screenText(overtime), screenText(overtime).contains("12h") && screenText(overtime).contains("3h"));
            AppDriver.answered();
        } finally {
            noDayLength.addProperty("conTime", "8");
            AppDriver.server().getStore().save("vac_sets", noDayLength);
        }
    }

    /** 人事信息 from the logged-in main screen; taps its row. */
    private static void openHrRow(int row) throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        final Activity hr = AppDriver.openMenu(main, "018");
        AppDriver.waitFor("the leave settings", () -> AppDriver.server().getRequestPaths().contains("queryTenantHolidaySet.app"));
        AppDriver.idle(300);
        tapRow((ListView) hr.findViewById(R.id.my_vacation_list_lv), row);
    }

    /** The row's view that takes the tap. */
    private static android.view.View clickable(android.view.View row) {
        if (row.hasOnClickListeners() || !(row instanceof android.view.ViewGroup)) {
            return row;
        }
        android.view.ViewGroup g = (android.view.ViewGroup) row;
        for (int i = 0; i < g.getChildCount(); i++) {
            android.view.View v = clickable(g.getChildAt(i));
            if (v.hasOnClickListeners()) {
                return v;
            }
        }
        return row;
    }
}

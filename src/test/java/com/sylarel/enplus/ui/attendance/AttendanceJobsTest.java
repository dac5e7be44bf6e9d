/*
 * Runs the attendance screens end to end under Robolectric: each test logs in through AppDriver,
 * sets the device with AttendanceDevice (permissions, a GPS fix, the connected Wi-Fi), reaches a
 * screen by menu code or by taps, and checks both the screen's texts and what the server's
 * RecordStore holds. punchesToday, punchesOf and makeUpsFor read store collections under the
 * store's monitor; added compares against a snapshot, so each test takes its snapshot before the
 * tap that sends a punch. tap and the photo-tile helpers wait past the half-second double-tap
 * window first. One test changes the seed strategy in the store and sets it back in a finally
 * block.
 */
package com.sylarel.enplus.ui.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sylarel.enplus.AppDriver;
import com.sylarel.enplus.R;
import com.sylarel.enplus.stubserver.RecordStore;
import com.sylarel.enplus.ui.attendance.activity.SignDetailActivity;
import com.sylarel.enplus.frame.calendarview.CalendarView;
import com.sylarel.enplus.ui.attendance.activity.SignHistoryActivity;
import com.sylarel.enplus.ui.attendance.activity.SignInActivity;
import com.sylarel.enplus.ui.attendance.activity.SignListActivity;
import com.sylarel.enplus.ui.attendance.activity.SignPersonReportActivity;
import com.sylarel.enplus.ui.attendance.activity.SignRecordDetailActivity;
import com.sylarel.enplus.ui.attendance.activity.SignRelevanceActivity;
import com.sylarel.enplus.ui.common.customview.charting.charts.PieChart;
import com.sylarel.enplus.ui.common.customview.charting.highlight.Highlight;
import com.sylarel.enplus.ui.common.customview.charting.interfaces.datasets.IPieDataSet;
import com.sylarel.enplus.ui.main.activity.MainActivity;
import com.sylarel.enplus.ui.model.activity.BusinessModelActivity;
import com.sylarel.enplus.ui.model.bean.ModelActIntent;
import com.sylarel.enplus.ui.model.modelviews.ModelAttrRelevanceView;
import com.sylarel.enplus.ui.report_form.activity.ReportCommonDsActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The attendance jobs (11-15), each from the start after login the way a user reaches it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AttendanceJobsTest {

    /**
     * The seed account's user id, used to filter punches and to build the expected attendance
     * record id.
     */
    private static final String USER = "u10001";

    /** The seed user's punches of today in the stand-in. */
    private static List<JsonObject> punchesToday() throws Exception {
        // Matches workDate in the same yyyy-MM-dd form, taken from the default time zone's today.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        List<JsonObject> out = new ArrayList<>();
        RecordStore store = AppDriver.server().getStore();
        // Iterates under the store's monitor, the same lock the other readers here take, so the
        // collection is not walked while locked code changes it.
        synchronized (store) {
            for (JsonObject p : store.collection("att_records")) {
                if (USER.equals(RecordStore.text(p, "userId")) && today.equals(RecordStore.text(p, "workDate"))) {
                    out.add(p);
                }
            }
        }
        return out;
    }

    /** The punch of today that is not among the earlier ones. */
    private static JsonObject added(List<JsonObject> earlier) throws Exception {
        // contains uses JsonObject.equals, which compares content, so the first punch of today
        // absent from the snapshot is returned; with none, the test fails with "no new punch".
        for (JsonObject p : punchesToday()) {
            if (!earlier.contains(p)) {
                return p;
            }
        }
        throw new AssertionError("no new punch");
    }

    private static String screenText(Activity activity) {
        // The list's toString joins every text of the window, so callers can test a substring
        // across the whole screen.
        return AppDriver.texts(activity.getWindow().getDecorView()).toString();
    }

    /** Menu 006, a punch at the office Wi-Fi; then a legwork punch that needs a photo. */
    @Test
    public void signInWithLocationWifiAndPhoto() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        AttendanceDevice.grantLocation();
        AttendanceDevice.at(AttendanceDevice.OFFICE);
        AttendanceDevice.wifi(AttendanceDevice.OFFICE_WIFI, AttendanceDevice.OFFICE_MAC);
        // Menu code 006 opens the sign-in screen; the cast fails if any other activity comes back.
        final SignInActivity sign = (SignInActivity) AppDriver.openMenu(main, "006");
        // Both waits come before the snapshot, so the punch is sent only once the work times and
        // the office Wi-Fi show.
        AppDriver.waitFor("today's work times", () -> screenText(sign).contains("上班"));
        AppDriver.waitFor("the office Wi-Fi", () -> screenText(sign).contains("已连接 " + AttendanceDevice.OFFICE_WIFI));
        final List<JsonObject> before = punchesToday();

        tap(sign.findViewById(R.id.sign_in_layout));
        AppDriver.waitFor("the punch stored", () -> punchesToday().size() == before.size() + 1);
        JsonObject punch = added(before);
        // The stored punch carries the Wi-Fi name and MAC set on the device and the office
        // latitude within 1e-5.
        assertEquals(AttendanceDevice.OFFICE_MAC, RecordStore.text(punch, "mac"));
        assertEquals(AttendanceDevice.OFFICE_WIFI, RecordStore.text(punch, "wifiName"));
        assertEquals("2", RecordStore.text(punch, "recordType"));
        assertEquals(39.908722, Double.parseDouble(RecordStore.text(punch, "lat")), 1e-5);
        // For a recordTime shaped yyyy-MM-dd HH:mm:ss, indices 11 to 15 are HH:mm, the form the
        // list shows.
        final String hhmm = RecordStore.text(punch, "recordTime").substring(11, 16);
        AppDriver.waitFor("the punch listed", () -> screenText(sign).contains(hhmm));
        AppDriver.screen(sign, "att-11-signed");

        // Field work at the legwork point, whose rule asks for a photo: the detail screen opens
        AttendanceDevice.wifi(null, null);
        AttendanceDevice.at(AttendanceDevice.LEGWORK);
        tap(sign.findViewById(R.id.sign_in_layout));
        final SignDetailActivity detail = AppDriver.followTo(SignDetailActivity.class);
        AppDriver.idle(500);
        RecyclerView photos = detail.findViewById(R.id.sign_detail_attachment_rv);
        // Without the camera permission the tile adds no photo, so submitting shows the
        // missing-picture toast and stores nothing.
        tapPhotoTile(detail, photos);
        assertEquals("请添加考勤图片", submitAndToast(detail));

        AttendanceDevice.grantCamera();
        tapPhotoTile(detail, photos);
        tapInDialog("拍照");
        AttendanceDevice.cameraAnswers(detail);
        // The grid counts the add tile as an item, so two items means one photo.
        AppDriver.waitFor("the photo uploaded", () -> photos.getAdapter().getItemCount() == 2);

        final List<JsonObject> beforePhoto = punchesToday();
        tap(detail.findViewById(R.id.sign_detail_process_btn));
        AppDriver.waitFor("the legwork punch stored", () -> punchesToday().size() == beforePhoto.size() + 1);
        JsonObject legwork = added(beforePhoto);
        assertEquals("0", RecordStore.text(legwork, "isLegWork"));
        assertEquals(1, legwork.getAsJsonArray("attachment").size());
        // The attachment's url holds the uploaded file's code, which must be non-empty.
        String fileCode = RecordStore.text(legwork.getAsJsonArray("attachment").get(0).getAsJsonObject(), "url");
        assertTrue(fileCode.length() > 0);

        // The group's strategy asks every punch for a picture: at the office without its Wi-Fi (no
        // legwork rule matches) the punch opens 考勤说明, whose add tile takes a photo by camera and
        // one from the album; the punch is stored with both
        JsonObject strategy = AppDriver.server().getStore().find("att_config", "userId", USER).getAsJsonArray("attModel")
                .get(0).getAsJsonObject().getAsJsonArray("strategy").get(0).getAsJsonObject();
        // Changes the config object held in the store in place, so later reads of att_config see
        // pictures required; the finally block restores "1" even when an assertion fails.
        strategy.addProperty("isPicture", "0");
        try {
            AttendanceDevice.at(AttendanceDevice.OFFICE);
            final SignInActivity again = (SignInActivity) AppDriver.openMenu(main, "006");
            AppDriver.waitFor("today's work times", () -> screenText(again).contains("上班"));
            tap(again.findViewById(R.id.sign_in_layout));
            final SignRelevanceActivity explain = AppDriver.followTo(SignRelevanceActivity.class);
            AppDriver.idle(500);
            // Clears earlier toasts so the latest one comes from this submit.
            ShadowToast.reset();
            tap(explain.findViewById(R.id.base_title_action_layout1));
            assertEquals("请添加考勤图片", ShadowToast.getTextOfLatestToast());

            final RecyclerView pictures = explain.findViewById(R.id.sign_relevance_attachment_rv);
            touchAddTile(explain, pictures);
            tapInDialog("拍照");
            AttendanceDevice.cameraAnswers(explain);
            AppDriver.waitFor("the photo uploaded", () -> pictures.getAdapter().getItemCount() == 2);
            touchAddTile(explain, pictures);
            tapInDialog("相册");
            // The album tap starts SelectImageActivity; its result is delivered by hand below with
            // the picked path under the "data" extra.
            Intent album = AppDriver.nextStarted();
            assertEquals(com.sylarel.enplus.ui.common.activity.SelectImageActivity.class.getName(), album.getComponent().getClassName());
            File picked = new File(AppDriver.app().getFilesDir(), "visit.jpg");
            Bitmap picture = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
            picture.eraseColor(Color.rgb(220, 150, 40));
            try (OutputStream out = new FileOutputStream(picked)) {
                picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            ArrayList<String> chosen = new ArrayList<>();
            chosen.add(picked.getAbsolutePath());
            shadowOf(explain).receiveResult(album, Activity.RESULT_OK, new Intent().putStringArrayListExtra("data", chosen));
            // Three items: two photos plus the add tile.
            AppDriver.waitFor("the album's photo uploaded", () -> pictures.getAdapter().getItemCount() == 3);
            // Waits until both cells show a loaded bitmap rather than the placeholder.
            AppDriver.waitFor("both photos shown", () -> photoShown(pictures, 0) && photoShown(pictures, 1));
            AppDriver.screen(explain, "att-11-explain-photos");

            final List<JsonObject> beforeExplained = punchesToday();
            tap(explain.findViewById(R.id.base_title_action_layout1));
            AppDriver.waitFor("the punch with its pictures stored", () -> punchesToday().size() == beforeExplained.size() + 1);
            JsonObject explained = added(beforeExplained);
            assertEquals("0", RecordStore.text(explained, "isPicture"));
            assertEquals(2, explained.getAsJsonArray("attachment").size());
            // Each attachment's code must name a record in the files collection, i.e. an upload
            // really happened.
            for (int i = 0; i < 2; i++) {
                String code = RecordStore.text(explained.getAsJsonArray("attachment").get(i).getAsJsonObject(), "url");
                assertNotNull("not uploaded: " + code, AppDriver.server().getStore().find("files", "id", code));
            }
        } finally {
            strategy.addProperty("isPicture", "1");
        }
    }

    /**
     * The home's attendance widget shows today's shift and sign-ins, signs in with one
     * tap (the punch is stored with the device's position and Wi-Fi) and then shows that punch.
     */
    @Test
    public void oneTapSignInFromTheHomeWidget() throws Exception {
        final MainActivity main = AppDriver.startLoggedIn();
        AttendanceDevice.grantLocation();
        AttendanceDevice.at(AttendanceDevice.OFFICE);
        AttendanceDevice.wifi(AttendanceDevice.OFFICE_WIFI, AttendanceDevice.OFFICE_MAC);
        // The widget may not be built yet, so its view is checked for null before isShown.
        AppDriver.waitFor("the attendance widget", () -> main.findViewById(R.id.main_view_sign_in_iv) != null
                && main.findViewById(R.id.main_view_sign_in_iv).isShown());
        assertTrue("the sign button has no size", main.findViewById(R.id.main_view_sign_in_iv).getWidth() > 0);
        // the widget shows today's shift and how often the user has signed in today
        AppDriver.waitFor("today's shift on the widget", () -> screenText(main).contains("弹性班  09:00-18:00"));
        // The widget's count before the tap, so the later wait expects exactly one more.
        final int shown = signInCount(main);
        final List<JsonObject> before = punchesToday();

        tap(main.findViewById(R.id.main_view_sign_in_iv));
        AppDriver.waitFor("the punch stored", () -> punchesToday().size() == before.size() + 1);
        JsonObject punch = added(before);
        assertEquals(AttendanceDevice.OFFICE_WIFI, RecordStore.text(punch, "wifiName"));
        assertEquals(39.908722, Double.parseDouble(RecordStore.text(punch, "lat")), 1e-5);
        assertEquals(AttendanceDevice.OFFICE_MAC, RecordStore.text(punch, "mac"));
        AppDriver.waitFor("the punch on the widget", () -> signInCount(main) == shown + 1);
        List<String> widget = AppDriver.texts(main.getWindow().getDecorView());
        // The widget's own texts must include the new punch's HH:mm and its address name as whole
        // entries.
        assertTrue(widget.toString(), widget.contains(RecordStore.text(punch, "recordTime").substring(11, 16)));
        assertTrue(widget.toString(), widget.contains(RecordStore.text(punch, "addrName")));
    }

    /** The count of the home widget's "已签到N次", 0 while it shows none. */
    private static int signInCount(Activity main) {
        for (String text : AppDriver.texts(main.getWindow().getDecorView())) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("已签到(\\d+)次").matcher(text);
            if (m.matches()) {
                return Integer.parseInt(m.group(1));
            }
        }
        return 0;
    }

    /**
     * Where the attendance group asks for an explanation (李娜's: a remark, and the
     * related project), a punch opens the explanation screen; it is not sent without the remark;
     * the project is picked from the stand-in's list, and the punch is stored with both.
     */
    @Test
    public void signRecordWithItsExplanation() throws Exception {
        com.sylarel.enplus.ui.main.activity.LoginActivity login = AppDriver.startToLogin();
        // The second seed account; its punches are read under user id u10002.
        AppDriver.typeLogin(login, "13900000000", AppDriver.PASSWORD);
        MainActivity main = AppDriver.pastUnlockSet(AppDriver.follow("the screen after login"));
        AttendanceDevice.grantLocation();
        AttendanceDevice.at(AttendanceDevice.OFFICE);
        AttendanceDevice.wifi(AttendanceDevice.OFFICE_WIFI, AttendanceDevice.OFFICE_MAC);
        final SignInActivity sign = (SignInActivity) AppDriver.openMenu(main, "006");
        AppDriver.waitFor("today's work times", () -> screenText(sign).contains("上班"));
        // Count taken before the tap so the refused submit can be shown to store nothing.
        final int before = punchesOf("u10002").size();

        tap(sign.findViewById(R.id.sign_in_layout));
        final SignRelevanceActivity explain = AppDriver.followTo(SignRelevanceActivity.class);
        AppDriver.waitFor("the relation row", () -> screenText(explain).contains("关联项目")
                && screenText(explain).contains("未填写"));
        // the address line keeps a line's height (its location mark at 16dp, not the image's own size)
        assertTrue(explain.findViewById(R.id.sign_relevance_address_tv).getHeight()
                < 24 * explain.getResources().getDisplayMetrics().density);
        ShadowToast.reset();
        tap(explain.findViewById(R.id.base_title_action_layout1));
        assertEquals("请添加考勤备注", ShadowToast.getTextOfLatestToast());
        // The missing remark stopped the send: the count is unchanged.
        assertEquals(before, punchesOf("u10002").size());

        // the related project is picked from the stand-in's projects
        tapRow(explain.getWindow().getDecorView(), "未填写");
        final ReportCommonDsActivity picker = AppDriver.followTo(ReportCommonDsActivity.class);
        AppDriver.waitFor("the projects", () -> screenText(picker).contains("华北区客户回访"));
        ListView projects = picker.findViewById(R.id.bill_common_ds_listview);
        View row = AppDriver.findText(projects, "华北区客户回访");
        // Climbs to the ListView's direct child, the view getPositionForView expects.
        while (row.getParent() != projects) {
            row = (View) row.getParent();
        }
        int position = projects.getPositionForView(row);
        projects.performItemClick(row, position, projects.getItemIdAtPosition(position));
        tap(picker.findViewById(R.id.title_sure_tv));
        assertTrue(picker.isFinishing());
        // Robolectric does not pass the picker's result back on its own, so it is handed over with
        // the picker's starting intent, the one the request was recorded with.
        shadowOf(explain).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(),
                shadowOf(picker).getResultIntent());
        AppDriver.waitFor("the project in the relation row", () -> screenText(explain).contains("华北区客户回访"));

        // photos, optional here, taken with the camera from the add tile; the second is taken off by its mark
        AttendanceDevice.grantCamera();
        final RecyclerView pictures = explain.findViewById(R.id.sign_relevance_attachment_rv);
        // After i photos the grid holds i + 1 items, the add tile included.
        for (int i = 1; i <= 3; i++) {
            touchAddTile(explain, pictures);
            tapInDialog("拍照");
            AttendanceDevice.cameraAnswers(explain);
            final int shown = i + 1;
            AppDriver.waitFor("the photo uploaded", () -> pictures.getAdapter().getItemCount() == shown);
        }
        List<JsonObject> uploads = AppDriver.server().getStore().collection("files");   // latest first
        // With the newest upload first, index 2 is the first photo and index 0 the third.
        String first = RecordStore.text(uploads.get(2), "id");
        String third = RecordStore.text(uploads.get(0), "id");
        // The long click shows the cells' delete marks; the touch on the second cell's mark
        // removes that photo.
        pictures.getChildAt(1).performLongClick();
        AppDriver.idle(300);
        AppDriver.touch(explain, pictures.getChildAt(1).findViewById(R.id.theme_photo_delete_iv));
        // Three items left: the first and third photos plus the add tile.
        assertEquals(3, pictures.getAdapter().getItemCount());

        ((android.widget.EditText) explain.findViewById(R.id.sign_relevance_remark_et)).setText("到客户现场沟通");
        tap(explain.findViewById(R.id.base_title_action_layout1));
        AppDriver.waitFor("the punch stored", () -> punchesOf("u10002").size() == before + 1);
        // The first entry is taken as the newest, following the store's latest-first order.
        JsonObject punch = punchesOf("u10002").get(0);
        assertEquals("到客户现场沟通", RecordStore.text(punch, "remark"));
        assertEquals(2, punch.getAsJsonArray("attachment").size());
        // The attachments keep grid order with the removed second photo gone.
        assertEquals(first, RecordStore.text(punch.getAsJsonArray("attachment").get(0).getAsJsonObject(), "url"));
        assertEquals(third, RecordStore.text(punch.getAsJsonArray("attachment").get(1).getAsJsonObject(), "url"));
        assertEquals(AttendanceDevice.OFFICE_WIFI, RecordStore.text(punch, "wifiName"));
        assertEquals(1, punch.getAsJsonArray("relations").size());
        JsonObject relation = punch.getAsJsonArray("relations").get(0).getAsJsonObject();
        assertEquals("ot_project", RecordStore.text(relation, "objectTypeId"));
        assertEquals("prj02", RecordStore.text(relation, "dataId"));
        assertEquals("华北区客户回访", RecordStore.text(relation, "dataName"));
    }

    /** Taps the clickable row that holds the text. */
    private static void tapRow(View root, String text) throws InterruptedException {
        View view = AppDriver.findText(root, text);
        assertNotNull("no \"" + text + "\" in " + AppDriver.texts(root), view);
        // Climbs to the first clickable ancestor; the decor view's parent is not a View, which
        // ends the climb.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        tap(view);
    }

    /** The user's punches of today in the stand-in, latest first. */
    private static List<JsonObject> punchesOf(String userId) throws Exception {
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        List<JsonObject> out = new ArrayList<>();
        RecordStore store = AppDriver.server().getStore();
        synchronized (store) {
            for (JsonObject p : store.collection("att_records")) {
                if (userId.equals(RecordStore.text(p, "userId")) && today.equals(RecordStore.text(p, "workDate"))) {
                    out.add(p);
                }
            }
        }
        return out;
    }

    /**
     * A punch shows in the sign history (the sign screen's calendar); a past day without
     * punches is 旷工, and tapping it starts the make-up application (the configured form, new,
     * linked to that work time). The form's record row opens that record's detail; the
     * submitted make-up is stored with the record's id.
     */
    @Test
    public void signHistoryShowsThePunchAndStartsAMakeUp() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        AttendanceDevice.grantLocation();
        AttendanceDevice.at(AttendanceDevice.OFFICE);
        AttendanceDevice.wifi(AttendanceDevice.OFFICE_WIFI, AttendanceDevice.OFFICE_MAC);
        final SignInActivity sign = (SignInActivity) AppDriver.openMenu(main, "006");
        AppDriver.waitFor("today's work times", () -> screenText(sign).contains("上班"));
        final List<JsonObject> before = punchesToday();
        tap(sign.findViewById(R.id.sign_in_layout));
        AppDriver.waitFor("the punch stored", () -> punchesToday().size() == before.size() + 1);
        final String hhmm = RecordStore.text(added(before), "recordTime").substring(11, 16);

        tap(sign.findViewById(R.id.sign_in_calender_layout));
        final SignHistoryActivity history = AppDriver.followTo(SignHistoryActivity.class);
        AppDriver.waitFor("the punch in the history", () -> screenText(history).contains(hhmm));
        AppDriver.screen(history, "att-13-history");

        // two days back: a run that crosses midnight has punched yesterday
        Calendar pastDay = Calendar.getInstance();
        pastDay.add(Calendar.DAY_OF_MONTH, -2);
        // Two days back is a past work day with no punch, so its first work time shows 旷工.
        tapDay(history, pastDay);
        // the first work time's own row, not a row of the day shown before that the list still holds
        AppDriver.waitFor("the past day's work times", () -> history.findViewById(R.id.info_record_head_layout) != null
                && AppDriver.texts(history.findViewById(R.id.info_record_head_layout)).contains("旷工"));
        View head = history.findViewById(R.id.info_record_head_layout);
        tap(head);
        // The tap only records the started intent; the form is launched from it explicitly below.
        Intent makeUp = AppDriver.nextStarted();
        assertEquals(BusinessModelActivity.class.getName(), makeUp.getComponent().getClassName());
        ModelActIntent form = (ModelActIntent) makeUp.getSerializableExtra("extra_act_intent");
        assertEquals("mt_att_makeup", form.getTemplateId());
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(pastDay.getTime());
        // The record id form the server uses, e.g. att_u10001_ followed by the day and _1 for the
        // first work time.
        final String recordId = "att_" + USER + "_" + day + "_1";
        assertEquals(recordId, form.getParamsKeyStr("attrId"));

        // The make-up form shows the work time's record at its top; the row opens that record
        final BusinessModelActivity apply = AppDriver.launch(BusinessModelActivity.class, makeUp);
        AppDriver.waitFor("the make-up form", () -> screenText(apply).contains("补卡事由"));
        ModelAttrRelevanceView row = find(apply.getWindow().getDecorView(), ModelAttrRelevanceView.class);
        assertNotNull("no record row", row);
        // Index 0 in its parent puts the record row at the form's top.
        assertEquals(0, ((ViewGroup) row.getParent()).indexOfChild(row));
        TextView rowText = row.findViewById(R.id.model_attrid_tv);
        assertEquals(recordId, rowText.getText().toString());
        tap(rowText);
        final SignRecordDetailActivity record = AppDriver.followTo(SignRecordDetailActivity.class);
        final TextView name = record.findViewById(R.id.activity_sign_record_name_content);
        AppDriver.waitFor("the record's detail", () -> "张伟".equals(name.getText().toString()));
        assertEquals("财务部", ((TextView) record.findViewById(R.id.activity_sign_record_edpt_content)).getText().toString());
        assertEquals("旷工", ((TextView) record.findViewById(R.id.activity_sign_record_state_content)).getText().toString());
        assertEquals(day + " 09:00:00",
                ((TextView) record.findViewById(R.id.activity_sign_record_echo_time_content)).getText().toString());
        AppDriver.screen(record, "att-13-record");
        // Closes the detail so the form is in front again for typing and submitting.
        record.finish();

        // Submitted, the make-up is stored with its link to the record
        com.sylarel.enplus.ui.model.ModelJobsTest.type(apply, "补卡事由", "忘记打卡");
        final int earlier = makeUpsFor(recordId).size();
        tap(apply.findViewById(R.id.base_title_action_layout2));   // 提交
        AppDriver.waitFor("the make-up stored", () -> makeUpsFor(recordId).size() == earlier + 1);
        // The first entry is taken as the newest submitted make-up.
        JsonObject stored = makeUpsFor(recordId).get(0);
        assertEquals("忘记打卡", RecordStore.text(stored, "title"));
        assertEquals("u10001", RecordStore.text(stored, "assignee"));   // at its approval node
    }

    /** Paged back a year, the sign history shows that month of last year, not today's. */
    @Test
    public void signHistoryPagedBackToLastYearsMonth() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        AttendanceDevice.grantLocation();
        AttendanceDevice.at(AttendanceDevice.OFFICE);
        final SignInActivity sign = (SignInActivity) AppDriver.openMenu(main, "006");
        AppDriver.waitFor("today's work times", () -> screenText(sign).contains("上班"));
        tap(sign.findViewById(R.id.sign_in_calender_layout));
        final SignHistoryActivity history = AppDriver.followTo(SignHistoryActivity.class);
        // Twelve taps on the previous-month arrow land on the current month of last year, shown as
        // yyyy年MM月.
        for (int i = 0; i < 12; i++) {
            tap(history.findViewById(R.id.sign_history_previous_month_iv));
        }
        Calendar lastYear = Calendar.getInstance();
        lastYear.add(Calendar.YEAR, -1);
        assertEquals(new SimpleDateFormat("yyyy年MM月", Locale.CHINA).format(lastYear.getTime()),
                ((TextView) history.findViewById(R.id.sign_history_month_tv)).getText().toString());
    }

    /** The make-up applications in the stand-in that name this attendance record, newest first. */
    private static List<JsonObject> makeUpsFor(String recordId) throws Exception {
        List<JsonObject> out = new ArrayList<>();
        RecordStore store = AppDriver.server().getStore();
        synchronized (store) {
            for (JsonObject r : store.collection("model_records")) {
                // A make-up matches by its template and by the record id it was linked to.
                if ("mt_att_makeup".equals(RecordStore.text(r, "templateId")) && recordId.equals(RecordStore.text(r, "attRecordId"))) {
                    out.add(r);
                }
            }
        }
        return out;
    }

    /**
     * The sign screen's statistics icon opens the totals of the attendance cycle (a pie of
     * the statuses the stand-in counts from the punches); its 正常 slice lists those work times.
     */
    @Test
    public void statisticsOfTheCycleListTheNormalPunches() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        AttendanceDevice.grantLocation();
        AttendanceDevice.at(AttendanceDevice.OFFICE);
        AttendanceDevice.wifi(AttendanceDevice.OFFICE_WIFI, AttendanceDevice.OFFICE_MAC);
        final SignInActivity sign = (SignInActivity) AppDriver.openMenu(main, "006");
        AppDriver.waitFor("today's work times", () -> screenText(sign).contains("上班"));
        final List<JsonObject> before = punchesToday();
        tap(sign.findViewById(R.id.sign_in_layout));
        AppDriver.waitFor("the punch stored", () -> punchesToday().size() == before.size() + 1);
        final String hhmm = RecordStore.text(added(before), "recordTime").substring(11, 16);

        // The title's icon on the sign screen opens the person report.
        tap(sign.findViewById(R.id.title_sure_iv));
        final SignPersonReportActivity report = AppDriver.followTo(SignPersonReportActivity.class);
        AppDriver.waitFor("the chart", () -> report.findViewById(R.id.sign_person_chart).getVisibility() == View.VISIBLE
                && find(report.getWindow().getDecorView(), PieChart.class) != null);
        // the seed's cycle runs from the 26th to the 25th of the next month
        assertTrue(screenText(report), screenText(report).matches(".*\\d{4}-\\d{2}-26 到 \\d{4}-\\d{2}-\\d{2}.*"));
        PieChart chart = find(report.getWindow().getDecorView(), PieChart.class);
        IPieDataSet slices = chart.getData().getDataSet();
        int normal = -1;
        // No break: with several 正常 labels, the last index wins; -1 remains when none exists.
        for (int i = 0; i < slices.getEntryCount(); i++) {
            if ("正常".equals(slices.getEntryForIndex(i).getLabel())) {
                normal = i;
            }
        }
        assertTrue("no 正常 slice", normal >= 0);
        // At least one normal work time, the punch just made.
        assertTrue(slices.getEntryForIndex(normal).getY() >= 1);
        // Passing true makes the chart call its selection listener as a touch would, which starts
        // the list of those work times.
        chart.highlightValue(new Highlight(normal, slices.getEntryForIndex(normal).getY(), 0, normal), true);
        final Activity list = AppDriver.follow("the normal work times");
        assertEquals(SignListActivity.class, list.getClass());
        AppDriver.waitFor("today's punch listed", () -> screenText(list).contains(hhmm) && screenText(list).contains("正常"));
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return (T) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the day in the history's month grid (weeks from Sunday), turning back a month when needed. */
    private static void tapDay(SignHistoryActivity history, Calendar day) throws Exception {
        // Grid start is the Sunday on or before the 1st of the current month.
        Calendar first = Calendar.getInstance();
        first.set(Calendar.DAY_OF_MONTH, 1);
        Calendar gridStart = (Calendar) first.clone();
        gridStart.add(Calendar.DAY_OF_MONTH, -(gridStart.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY));
        // A day before that Sunday is in the previous month's grid: the arrow is tapped and the
        // grid start is recomputed from that month's 1st.
        if (day.before(gridStart)) {
            tap(history.findViewById(R.id.sign_history_previous_month_iv));
            first.add(Calendar.MONTH, -1);
            gridStart = (Calendar) first.clone();
            gridStart.add(Calendar.DAY_OF_MONTH, -(gridStart.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY));
        }
        // Days from grid start, using noon of each day so a daylight-saving hour is absorbed by
        // the rounding.
        int index = (int) Math.round((startOfDay(day) - startOfDay(gridStart)) / 86400000.0);
        // Rows the month needs: e.g. a 31-day month whose 1st is a Wednesday (offset 3) needs
        // ceil(34 / 7) = 5.
        int rows = (int) Math.ceil((first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY
                + first.getActualMaximum(Calendar.DAY_OF_MONTH)) / 7.0);
        CalendarView calendar = history.findViewById(R.id.calendarView);
        View month = ((ViewGroup) calendar.getChildAt(1)).getChildAt(0);
        // Centre of the day's cell: column index % 7, row index / 7, over the month view's size.
        float x = (index % 7 + 0.5f) * month.getWidth() / 7f;
        float y = (index / 7 + 0.5f) * month.getHeight() / (float) rows;
        long t = android.os.SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart, as a finger tap.
        month.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        month.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppDriver.idle(300);
    }

    private static long startOfDay(Calendar c) {
        // Despite its name it returns noon of the day, which keeps the day difference safe from
        // hour shifts.
        Calendar d = (Calendar) c.clone();
        d.set(Calendar.HOUR_OF_DAY, 12);
        d.set(Calendar.MINUTE, 0);
        d.set(Calendar.SECOND, 0);
        d.set(Calendar.MILLISECOND, 0);
        return d.getTimeInMillis();
    }

    /** Taps the view as a user does: not within the half second that drops double taps. */
    static void tap(View view) throws InterruptedException {
        // Real time passes the half-second double-tap window, then the main looper runs pending
        // work before the click.
        Thread.sleep(600);
        AppDriver.idle(600);
        view.performClick();
    }

    private static void tapPhotoTile(Activity activity, RecyclerView photos) throws InterruptedException {
        Thread.sleep(600);   // taps closer together are dropped as double taps
        AppDriver.idle(600);
        // Measures and lays the grid out at 480 px wide so its cells, the add tile last, exist as
        // children.
        photos.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        photos.layout(0, 0, 480, photos.getMeasuredHeight());
        photos.getChildAt(photos.getChildCount() - 1).performClick();
        AppDriver.idle(300);
    }

    /** Touches the photo grid's add tile (its last cell) where it shows. */
    private static void touchAddTile(Activity activity, RecyclerView photos) throws InterruptedException {
        Thread.sleep(600);   // taps closer together are dropped as double taps
        AppDriver.idle(600);
        AppDriver.touch(activity, photos.getChildAt(photos.getChildCount() - 1));
    }

    /** Whether the grid's cell shows its downloaded photo (not the placeholder). */
    private static boolean photoShown(RecyclerView photos, int position) {
        // A cell counts as shown when it holds a BitmapDrawable not created from the placeholder
        // resource.
        android.widget.ImageView photo = photos.getChildAt(position).findViewById(R.id.theme_photo_iv);
        return photo.getDrawable() instanceof android.graphics.drawable.BitmapDrawable
                && shadowOf(photo.getDrawable()).getCreatedFromResId() != R.mipmap.default_no_picture;
    }

    /**
     * Clicks without the double-tap wait and returns the latest toast's text, null when none
     * appeared.
     */
    private static String submitAndToast(Activity detail) {
        ShadowToast.reset();
        detail.findViewById(R.id.sign_detail_process_btn).performClick();
        AppDriver.idle(300);
        return ShadowToast.getTextOfLatestToast();
    }

    private static void tapInDialog(String text) {
        // Taps the text in the most recent dialog; the test fails when no dialog has been shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        AppDriver.tapText(dialog.getWindow().getDecorView(), text);
        AppDriver.idle(300);
    }
}

package com.sylarel.enplus.ui.model;

import static com.sylarel.enplus.ui.model.ModelJobsTest.root;
import static com.sylarel.enplus.ui.model.ModelJobsTest.waitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.sylarel.enplus.AppDriver;
import com.sylarel.enplus.R;
import com.sylarel.enplus.stubserver.RecordStore;
import com.sylarel.enplus.ui.main.activity.MainActivity;
import com.sylarel.enplus.ui.model.activity.AddCollectionActivity;
import com.sylarel.enplus.ui.model.activity.BaseDataModelActivity;
import com.sylarel.enplus.ui.model.activity.BaseDataModelDetailActivity;
import com.sylarel.enplus.ui.model.activity.BusinessModelActivity;
import com.sylarel.enplus.ui.model.activity.CollectionListActivity;
import com.sylarel.enplus.ui.model.activity.ModelBoardActivity;
import com.sylarel.enplus.ui.model.activity.ModelClassifyActivity;
import com.sylarel.enplus.ui.model.activity.ModelGroupSettingActivity;
import com.sylarel.enplus.ui.model.activity.ModelListActivity;
import com.sylarel.enplus.ui.model.activity.ModelObjectClassifyActivity;
import com.sylarel.enplus.ui.model.modelviews.ModelAttachmentView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * More jobs of the business records (ui/model), each from the start after login: the categories
 * and their common group, base data, related records and the other record fields.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class ModelMoreJobsTest {

    @org.junit.Rule
    public org.junit.rules.TestName testName = new org.junit.rules.TestName();

    /** A fresh event bus per test, as in ModelJobsTest (screens of earlier tests stay subscribed). */
    @org.junit.Before
    public void freshEventBus() throws Exception {
        System.out.println("TEST " + testName.getMethodName());
        java.lang.reflect.Field subject = com.sylarel.enplus.frame.rx.rxBus.RxBus.class.getDeclaredField("subject");
        subject.setAccessible(true);
        subject.set(com.sylarel.enplus.frame.rx.rxBus.RxBus.getInstance(),
                new rx.subjects.SerializedSubject<>(rx.subjects.PublishSubject.create()));
    }

    /** The group item showing this text lies below the screen's title bar, not under it. */
    static void assertBelowTitleBar(android.app.Activity a, String text) {
        int[] item = new int[2];
        int[] title = new int[2];
        AppDriver.findText(root(a), text).getLocationInWindow(item);
        View bar = a.findViewById(R.id.base_title_root_layout);
        bar.getLocationInWindow(title);
        assertEquals(text + " at y " + item[1] + ", title bar to " + (title[1] + bar.getHeight()),
                true, item[1] >= title[1] + bar.getHeight());
    }

    static boolean signedIn() throws Exception {
        return !AppDriver.server().getStore().collection("model_signins").isEmpty();
    }

    /** The "是" of the dialog asking whether to sign in without a location, when it shows. */
    static View noLocationQuestion() {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()
                || AppDriver.findText(dialog.getWindow().getDecorView(), "获取定位失败，是否继续签到？") == null) {
            return null;
        }
        return AppDriver.findText(dialog.getWindow().getDecorView(), "是");
    }

    /** The user's saved common items of one kind (saveCommonData.app), or null. */
    static JsonObject commonData(String type) throws Exception {
        for (JsonObject o : AppDriver.server().getStore().collection("common_data")) {
            if (type.equals(RecordStore.text(o, "type"))) {
                return o;
            }
        }
        return null;
    }

    /**
     * The categories (menu 004) show the common group above the categories; a category
     * opens its templates and a template its records; the group settings add a template to the
     * common group, which the stand-in keeps.
     */
    @Test
    public void browseCategoriesAndSetCommonGroup() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        ModelClassifyActivity classify = (ModelClassifyActivity) AppDriver.openMenu(main, "004");
        waitText(classify, "客户管理");
        System.out.println("CLASSIFY " + AppDriver.texts(root(classify)));
        assertNotNull(AppDriver.findText(root(classify), "常用"));
        assertNotNull(AppDriver.findText(root(classify), "业务分类"));
        assertNotNull(AppDriver.findText(root(classify), "出差申请"));   // a common template
        assertBelowTitleBar(classify, "出差申请");

        AppDriver.tapText(classify, "客户管理");
        ModelObjectClassifyActivity objects = AppDriver.followTo(ModelObjectClassifyActivity.class);
        waitText(objects, "客户档案");
        AppDriver.tapText(objects, "客户档案");
        ModelListActivity list = AppDriver.followTo(ModelListActivity.class);
        waitText(list, "新建");

        classify.findViewById(R.id.base_title_action_layout1).performClick();   // 编辑常用
        ModelGroupSettingActivity settings = AppDriver.followTo(ModelGroupSettingActivity.class);
        waitText(settings, "客户档案");
        assertBelowTitleBar(settings, "客户档案");
        AppDriver.tapText(settings, "客户档案");
        settings.findViewById(R.id.base_title_action_layout1).performClick();   // 确定
        AppDriver.waitFor("the common group saved", () -> commonData("2") != null);
        String refIds = commonData("2").get("refIds").toString();
        assertEquals(true, refIds.contains("mt_customer"));
        assertEquals(true, refIds.contains("mt_trip"));
    }

    /**
     * Base data (a supplier) from its category: a new one is saved and shows in the list
     * (base data takes no approval); a saved one opens in the base-data form, and a trip record's
     * supplier field opens that supplier's base-data detail.
     */
    @Test
    public void createAndOpenBaseData() throws Exception {
        // a rerun starts without the supplier an earlier attempt stored
        JsonObject earlier = AppDriver.server().getStore().find("model_records", "name", "西部电子元件厂");
        if (earlier != null) {
            AppDriver.server().getStore().delete("model_records", java.util.Collections.singletonList(RecordStore.text(earlier, "id")));
        }
        MainActivity main = AppDriver.startLoggedIn();
        ModelClassifyActivity classify = (ModelClassifyActivity) AppDriver.openMenu(main, "004");
        waitText(classify, "客户管理");
        AppDriver.tapText(classify, "客户管理");
        ModelObjectClassifyActivity objects = AppDriver.followTo(ModelObjectClassifyActivity.class);
        waitText(objects, "供应商档案");
        AppDriver.tapText(objects, "供应商档案");
        ModelListActivity list = AppDriver.followTo(ModelListActivity.class);
        waitText(list, "华南物流有限公司");

        AppDriver.tapText(list, "新建");
        BaseDataModelActivity form = AppDriver.followTo(BaseDataModelActivity.class);
        waitText(form, "供应商名称");
        System.out.println("BASEDATA FORM " + AppDriver.texts(root(form)));
        ModelJobsTest.type(form, "供应商名称", "西部电子元件厂");
        ModelJobsTest.type(form, "联系人", "赵敏");
        form.findViewById(R.id.base_title_action_layout2).performClick();   // 提交
        AppDriver.waitFor("the supplier in the list", () -> AppDriver.findText(root(list), "西部电子元件厂") != null);
        JsonObject saved = AppDriver.server().getStore().find("model_records", "name", "西部电子元件厂");
        assertEquals("mt_supplier", RecordStore.text(saved, "templateId"));
        assertEquals("赵敏", RecordStore.text(saved, "contact"));
        assertEquals("003", RecordStore.text(saved, "billStatus"));   // 已审批

        ModelJobsTest.tapRow(list, "华南物流有限公司", false);
        BaseDataModelActivity detail = AppDriver.followTo(BaseDataModelActivity.class);
        waitText(detail, "华南物流有限公司");
        int[] at = new int[2];
        AppDriver.findText(root(detail), "陈刚").getLocationInWindow(at);
        assertTrue("联系人 beside its label on screen, x " + at[0], at[0] > 0 && at[0] < root(detail).getWidth());

        // a record's base-data field (a trip's supplier) opens that supplier's base-data detail
        BusinessModelActivity trip = ModelJobsTest.openRecord(ModelJobsTest.openTripList(main), "深圳供应商考察");
        touchSweepRow(trip, "华南物流有限公司");
        BaseDataModelDetailActivity supplier = AppDriver.followTo(BaseDataModelDetailActivity.class);
        waitText(supplier, "陈刚");
        assertNotNull(AppDriver.findText(root(supplier), "华南物流有限公司"));
    }

    /**
     * An event's sign-in field: the user signs in at the event from its record, the
     * stand-in keeps the sign-in, the field shows it as signed, and the sign-in records list it.
     */
    @Test
    public void signInAtAnEvent() throws Exception {
        BusinessModelActivity event = openEvent();
        System.out.println("EVENT FORM " + AppDriver.texts(root(event)));

        org.robolectric.Shadows.shadowOf(event.getApplication()).grantPermissions(
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        event.findViewById(R.id.sign_in_layout).performClick();
        AppDriver.waitFor("the sign-in or the no-location question", () -> signedIn() || noLocationQuestion() != null);
        if (!signedIn()) {
            // no location fix here: the user signs in without one (是 = go on)
            View no = noLocationQuestion();
            while (!no.isClickable()) {
                no = (View) no.getParent();
            }
            no.performClick();
        }
        AppDriver.waitFor("the sign-in kept", () -> !AppDriver.server().getStore().collection("model_signins").isEmpty());
        JsonObject signIn = AppDriver.server().getStore().collection("model_signins").get(0);
        assertEquals("mr_e1", RecordStore.text(signIn, "mainId"));
        assertEquals("u10001", RecordStore.text(signIn, "createId"));
        AppDriver.waitFor("shown as signed", () -> event.findViewById(R.id.signed_tv).getVisibility() == View.VISIBLE);

        event.findViewById(R.id.title_layout).performClick();
        android.app.Activity records = AppDriver.follow("the sign-in records");
        waitText(records, RecordStore.text(signIn, "singinTime").substring(11, 16));   // its time, HH:mm
    }

    /** The events (with a sign-in field), listed from 业务中心 > 行政办公 > 客户交流活动 after login. */
    private static ModelListActivity openEvents() throws Exception {
        ModelClassifyActivity classify = (ModelClassifyActivity) AppDriver.openMenu(AppDriver.startLoggedIn(), "004");
        waitText(classify, "行政办公");
        AppDriver.tapText(classify, "行政办公");
        ModelObjectClassifyActivity objects = AppDriver.followTo(ModelObjectClassifyActivity.class);
        waitText(objects, "客户交流活动");
        AppDriver.tapText(objects, "客户交流活动");
        return AppDriver.followTo(ModelListActivity.class);
    }

    /** The event 季度客户交流会, opened from the events' list. */
    private static BusinessModelActivity openEvent() throws Exception {
        BusinessModelActivity event = ModelJobsTest.openRecord(openEvents(), "季度客户交流会");
        waitText(event, "现场签到");
        return event;
    }

    /**
     * A sign-in kept with its place, opened from the event's sign-in records, shows that
     * place on a phone that gets no location fix of its own.
     */
    @Test
    public void aSignInOpensWithItsPlace() throws Exception {
        JsonObject kept = new JsonObject();
        kept.addProperty("templateId", "mt_event");
        kept.addProperty("mainId", "mr_e1");
        kept.addProperty("createId", "u10001");
        kept.addProperty("createName", "张伟");
        kept.addProperty("singinTime", "2025-12-05 09:47:00");
        kept.addProperty("address", "上海市浦东新区世纪大道100号");
        kept.addProperty("lon", "121.5");
        kept.addProperty("lat", "31.2");
        kept.addProperty("remark", "");
        kept.add("attachment", new com.google.gson.JsonArray());
        AppDriver.server().getStore().save("model_signins", kept);
        BusinessModelActivity event = openEvent();
        event.findViewById(R.id.title_layout).performClick();
        android.app.Activity records = AppDriver.follow("the sign-in records");
        waitText(records, "09:47");
        com.sylarel.enplus.tools.ClickFilter.reset();
        AppDriver.touch(records, AppDriver.findText(root(records), "09:47"));   // its row
        android.app.Activity signIn = AppDriver.followTo(com.sylarel.enplus.ui.model.activity.ModelSignInActivity.class);
        AppDriver.waitFor("its place", () -> AppDriver.findText(root(signIn), "上海市浦东新区世纪大道100号") != null);
    }

    /**
     * A category with a board (经营分析) opens its board; the index card counts the trip
     * records by state, as the stand-in computes it from the records.
     */
    @Test
    public void viewABoard() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        ModelClassifyActivity classify = (ModelClassifyActivity) AppDriver.openMenu(main, "004");
        waitText(classify, "经营分析");
        AppDriver.tapText(classify, "经营分析");
        ModelBoardActivity board = AppDriver.followTo(ModelBoardActivity.class);
        waitText(board, "审批中");
        assertNotNull(AppDriver.findText(root(board), "出差申请状态"));
        assertNotNull(AppDriver.findText(root(board), "已审批"));
        int inFlow = 0;
        for (JsonObject r : AppDriver.server().getStore().collection("model_records")) {
            if ("mt_trip".equals(RecordStore.text(r, "templateId")) && "审批中".equals(RecordStore.text(r, "billStatusName"))) {
                inFlow++;
            }
        }
        java.util.List<String> texts = AppDriver.texts(root(board));
        assertEquals(String.valueOf(inFlow), texts.get(texts.indexOf("审批中") + 1));   // the card's value
        View label = AppDriver.findText(root(board), "审批中");
        View value = ((android.view.ViewGroup) label.getParent()).getChildAt(1);
        assertTrue("the value apart from its label", value.getLeft() > label.getRight());
    }

    /**
     * A photo from the album is attached to a new record: it is uploaded, and the
     * submitted record keeps the uploaded file's code in its attachment field; a file template
     * picked for the report field is kept in that field.
     */
    @Test
    public void attachAPhotoToARecord() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        ModelListActivity list = ModelJobsTest.openTripList(main);
        AppDriver.tapText(list, "新建");
        BusinessModelActivity form = AppDriver.followTo(BusinessModelActivity.class);
        waitText(form, "附件");
        ModelAttachmentView attachments = find(root(form), ModelAttachmentView.class);
        // files other tests of the run uploaded stay in the stand-in: this test's is the new one
        java.util.Set<String> before = new java.util.HashSet<>();
        for (JsonObject f : files()) {
            before.add(RecordStore.text(f, "id"));
        }
        attachments.addImg();                       // the "+" cell of its pictures
        AppDriver.waitFor("the add options", () -> ShadowDialog.getLatestDialog() != null
                && AppDriver.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "相册") != null);
        View album = AppDriver.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "相册");
        while (!album.isClickable()) {
            album = (View) album.getParent();
        }
        album.performClick();
        android.content.Intent picker = org.robolectric.Shadows.shadowOf(form).getNextStartedActivityForResult().intent;
        assertNotNull(picker);

        // the album answers with a photo
        java.io.File photo = new java.io.File(form.getCacheDir(), "trip_ticket.png");
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(android.graphics.Color.BLUE);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        java.util.ArrayList<String> paths = new java.util.ArrayList<>();
        paths.add(photo.getPath());
        org.robolectric.Shadows.shadowOf(form).receiveResult(picker, android.app.Activity.RESULT_OK,
                new android.content.Intent().putExtra("data", paths));
        AppDriver.waitFor("the photo uploaded", () -> uploadedSince(before) != null);
        String code = RecordStore.text(uploadedSince(before), "id");
        AppDriver.idle(500);

        // a field made from file templates (出差报告): its picker lists the template's files, each
        // with its size and date apart under the name; the one touched is ticked and, confirmed,
        // attached to the field
        View report = AppDriver.findText(root(form), "出差报告");
        while (!(report instanceof ModelAttachmentView)) {
            report = (View) report.getParent();
        }
        ((ModelAttachmentView) report).addImg();
        android.app.Activity templates = AppDriver.followTo(com.sylarel.enplus.ui.model.activity.ModelSelectTemplateActivity.class);
        waitText(templates, "出差报告模板.docx");
        View size = AppDriver.findText(root(templates), "25KB"), date = AppDriver.findText(root(templates), "2025-11-20");
        assertEquals(size.getParent(), date.getParent());   // one line, the size before the date
        assertTrue(size.getRight() + " " + date.getLeft(), size.getRight() < date.getLeft());
        View row = AppDriver.findText(root(templates), "出差报告模板.docx");
        while (!(row.getParent() instanceof android.widget.AdapterView)) {
            row = (View) row.getParent();
        }
        AppDriver.touch(templates, row);
        AppDriver.touch(templates, templates.findViewById(R.id.base_title_action_layout1));   // 确认
        org.robolectric.Shadows.shadowOf(form).receiveResult(org.robolectric.Shadows.shadowOf(form).getNextStartedActivityForResult().intent,
                org.robolectric.Shadows.shadowOf(templates).getResultCode(), org.robolectric.Shadows.shadowOf(templates).getResultIntent());
        waitText(form, "出差报告模板.docx");

        ModelJobsTest.type(form, "出差事由", "展会物料采购");
        form.findViewById(R.id.base_title_action_layout2).performClick();   // 提交
        AppDriver.waitFor("the record saved", () -> ModelJobsTest.recordTitled("展会物料采购") != null);
        String files = String.valueOf(ModelJobsTest.recordTitled("展会物料采购").get("files"));
        assertEquals("files: " + files, true, files.contains(code));
        String reportFile = String.valueOf(ModelJobsTest.recordTitled("展会物料采购").get("reportFile"));
        assertTrue("reportFile: " + reportFile, reportFile.contains("mf1"));
    }

    /**
     * The room-booking menu opens the resources' chart of today: each room with its
     * available time (the stand-in's rooms). Its "+" opens the booking form: the room is picked,
     * the time dragged on the time axis (08:00-10:00) and the booking submitted; the stand-in keeps
     * it, and the room's ring shows it: a tap on the ring at 09:00 opens the booking. The calendar
     * view's 下一月 moves its month.
     */
    @Test
    public void bookARoomAndSeeItOnTheRing() throws Exception {
        dropRecordsTitled("季度预算评审");   // left by an earlier try in this run
        MainActivity main = AppDriver.startLoggedIn();
        android.app.Activity resources = AppDriver.openMenu(main, "mt_room");
        assertEquals(com.sylarel.enplus.ui.model.activity.ResourceActivity.class, resources.getClass());
        waitText(resources, "1号会议室(可用时间08:00-18:00)");
        assertNotNull(AppDriver.findText(root(resources), "2号会议室(可用时间09:00-17:00)"));
        AppDriver.screen(resources, "job92_rooms");   // drawn as on a phone (an unbound year-round ring stopped the app)

        resources.findViewById(R.id.add_iv).performClick();
        BusinessModelActivity form = AppDriver.followTo(BusinessModelActivity.class);
        waitText(form, "使用时间");
        ModelJobsTest.type(form, "会议主题", "季度预算评审");
        ModelJobsTest.touchText(form, "会议室");
        android.app.Activity rooms = AppDriver.follow("the rooms");
        waitText(rooms, "1号会议室");
        ModelJobsTest.tapRow(rooms, "1号会议室", false);
        org.robolectric.Shadows.shadowOf(form).receiveResult(
                org.robolectric.Shadows.shadowOf(form).getNextStartedActivityForResult().intent,
                org.robolectric.Shadows.shadowOf(rooms).getResultCode(),
                org.robolectric.Shadows.shadowOf(rooms).getResultIntent());
        waitText(form, "1号会议室");
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.CHINA).format(new java.util.Date());
        waitText(form, today);                       // a new booking is for today
        View axis = form.findViewById(R.id.model_use_time_seekbar);
        AppDriver.waitFor("the time axis laid out", () -> axis.getWidth() > 0);
        dragAxis(axis, 0f, 0.2f);                    // 08:00 to 10:00 of 08:00-18:00
        form.findViewById(R.id.base_title_action_layout2).performClick();   // 提交
        AppDriver.waitFor("the booking saved", () -> ModelJobsTest.recordTitled("季度预算评审") != null);
        JsonObject booking = ModelJobsTest.recordTitled("季度预算评审");
        assertEquals(today + " 08:00:00," + today + " 10:00:00", RecordStore.text(booking, "useTime"));
        assertEquals(true, String.valueOf(booking.get("refResource")).contains("room1"));

        // the chart anew: room 1's ring holds the booking at 09:00
        android.app.Activity chart = AppDriver.openMenu(main, "mt_room");
        waitText(chart, "1号会议室(可用时间08:00-18:00)");
        View name = AppDriver.findText(root(chart), "1号会议室(可用时间08:00-18:00)");
        while (!(name instanceof com.sylarel.enplus.ui.model.customview.ResourceChartView)) {
            name = (View) name.getParent();
        }
        View ring = find(name, com.sylarel.enplus.ui.model.customview.ResourceRingView.class);
        AppDriver.waitFor("the ring laid out", () -> ring.getWidth() > 0);
        tapRing(ring, 36);                           // 09:00 is a tenth of 08:00-18:00 round from the top
        BusinessModelActivity detail = AppDriver.followTo(BusinessModelActivity.class);
        waitText(detail, "季度预算评审");

        // the title's view switch -> 日历视图: 下一月 over the calendar moves it a month on
        AppDriver.idle(600);
        AppDriver.touch(chart, chart.findViewById(R.id.title_sure_iv));
        com.sylarel.enplus.ui.more.MoreDriver.tapDialog("日历视图");
        AppDriver.waitFor("the calendar view", () -> AppDriver.findText(root(chart), "下一月") != null);
        AppDriver.waitFor("today's booking under the calendar", () -> AppDriver.findText(root(chart), "季度预算评审") != null);
        java.util.Calendar month = java.util.Calendar.getInstance();
        month.add(java.util.Calendar.MONTH, 1);
        AppDriver.touch(chart, AppDriver.findText(root(chart), "下一月"));
        assertEquals(month.get(java.util.Calendar.YEAR) + "年", String.valueOf(((android.widget.TextView) chart.findViewById(R.id.show_year_view)).getText()));
        assertEquals(String.valueOf(month.get(java.util.Calendar.MONTH) + 1), String.valueOf(((android.widget.TextView) chart.findViewById(R.id.show_month_view)).getText()));
    }

    /**
     * A room picked in the booking form's main fields tells the form's time axis, which
     * greys that room's booked time of the day (2号会议室 at 13:00-14:00): a range over it is
     * flagged as taken.
     */
    @Test
    public void aPickedRoomGreysItsBookedTime() throws Exception {
        dropRecordsTitled("部门周会");   // left by an earlier try in this run
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.CHINA).format(new java.util.Date());
        JsonObject booked = new JsonObject();
        booked.addProperty("templateId", "mt_room");
        booked.addProperty("title", "部门周会");
        booked.addProperty("refResource", "room2");
        booked.addProperty("useTime", today + " 13:00:00," + today + " 14:00:00");
        booked.addProperty("billStatus", "003");
        AppDriver.server().getStore().save("model_records", booked);
        try {
            MainActivity main = AppDriver.startLoggedIn();
            android.app.Activity resources = AppDriver.openMenu(main, "mt_room");
            waitText(resources, "2号会议室(可用时间09:00-17:00)");
            resources.findViewById(R.id.add_iv).performClick();
            BusinessModelActivity form = AppDriver.followTo(BusinessModelActivity.class);
            waitText(form, today);
            ModelJobsTest.touchText(form, "会议室");
            android.app.Activity rooms = AppDriver.follow("the rooms");
            waitText(rooms, "2号会议室");
            ModelJobsTest.tapRow(rooms, "2号会议室", false);
            org.robolectric.Shadows.shadowOf(form).receiveResult(
                    org.robolectric.Shadows.shadowOf(form).getNextStartedActivityForResult().intent,
                    org.robolectric.Shadows.shadowOf(rooms).getResultCode(),
                    org.robolectric.Shadows.shadowOf(rooms).getResultIntent());
            View used = form.findViewById(R.id.mode_used_flag_layout);
            AppDriver.waitFor("the room's booked time greyed", () -> used.getVisibility() == View.VISIBLE);
            View axis = form.findViewById(R.id.model_use_time_seekbar);
            AppDriver.waitFor("the time axis laid out", () -> axis.getWidth() > 0);
            dragAxis(axis, 0f, 0.7f);                    // 08:00 to 15:00 of 08:00-18:00
            assertEquals(form.getString(R.string.mode_time_shalf_hasdisable),
                    ((android.widget.TextView) form.findViewById(R.id.mode_range_state_hint)).getText().toString());
        } finally {
            dropRecordsTitled("部门周会");
        }
    }

    /** A finger drags over the time axis from one place to another (fractions of its track). */
    static void dragAxis(View axis, float from, float to) {
        float thumb = 9 * axis.getResources().getDisplayMetrics().density;
        float left = axis.getPaddingLeft() + thumb;
        float right = axis.getWidth() - axis.getPaddingRight() - thumb;
        if (right <= left) {
            throw new AssertionError("the time axis is not laid out");
        }
        float y = axis.getHeight() / 2f;
        float x0 = left + from * (right - left);
        float x1 = left + to * (right - left);
        long t = android.os.SystemClock.uptimeMillis();
        axis.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x0, y, 0));
        for (int i = 1; i <= 5; i++) {
            axis.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 20, android.view.MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 5, y, 0));
        }
        axis.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 120, android.view.MotionEvent.ACTION_UP, x1, y, 0));
        AppDriver.idle(200);
    }

    /** A finger tap on a resource's ring at an angle (degrees clockwise from the top). */
    static void tapRing(View ring, double degrees) {
        float density = ring.getResources().getDisplayMetrics().density;
        float radius = 153 * density / 2 - 5 * density;   // on the ring (153dp across, 15dp wide)
        float x = (float) (ring.getWidth() / 2 + radius * Math.sin(Math.toRadians(degrees)));
        float y = (float) (ring.getHeight() / 2 - radius * Math.cos(Math.toRadians(degrees)));
        long t = android.os.SystemClock.uptimeMillis();
        ring.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        ring.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 60, android.view.MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * A record's relation field: its picker lists the related template's records (the
     * stand-in's customers); the customer tapped fills the field and, by the field's mapping rule,
     * the customer's contact and phone fields; all are saved with the record and the customer
     * shows again when the record is reopened.
     */
    @Test
    public void relateARecordToACustomer() throws Exception {
        dropRecordsTitled("北方机械回访");   // left by an earlier try in this run
        MainActivity main = AppDriver.startLoggedIn();
        ModelListActivity list = ModelJobsTest.openTripList(main);
        AppDriver.tapText(list, "新建");
        BusinessModelActivity form = AppDriver.followTo(BusinessModelActivity.class);
        waitText(form, "拜访客户");
        AppDriver.tapText(form, "添加关联数据");
        com.sylarel.enplus.ui.model.activity.datasource.ModeRelevanceModeListActivity picker =
                AppDriver.followTo(com.sylarel.enplus.ui.model.activity.datasource.ModeRelevanceModeListActivity.class);
        waitText(picker, "北方机械制造厂");
        assertNotNull(AppDriver.findText(root(picker), "华东贸易有限公司"));
        touchSweepRow(picker, "北方机械制造厂");
        AppDriver.waitFor("the picker answers", () -> picker.isFinishing());
        org.robolectric.Shadows.shadowOf(form).receiveResult(
                org.robolectric.Shadows.shadowOf(form).getNextStartedActivityForResult().intent,
                org.robolectric.Shadows.shadowOf(picker).getResultCode(),
                org.robolectric.Shadows.shadowOf(picker).getResultIntent());
        waitText(form, "北方机械制造厂");
        waitText(form, "010-66660202");   // the field's mapping rule fills 客户电话 and 客户联系人

        ModelJobsTest.type(form, "出差事由", "北方机械回访");
        form.findViewById(R.id.base_title_action_layout2).performClick();   // 提交
        AppDriver.waitFor("the record saved", () -> ModelJobsTest.recordTitled("北方机械回访") != null);
        String customer = String.valueOf(ModelJobsTest.recordTitled("北方机械回访").get("customer"));
        assertEquals("customer: " + customer, true, customer.contains("mr_c2"));
        assertEquals("customer: " + customer, false, customer.contains("mr_c1"));
        assertEquals("刘洋 010-66660202", RecordStore.text(ModelJobsTest.recordTitled("北方机械回访"), "visitContact")
                + " " + RecordStore.text(ModelJobsTest.recordTitled("北方机械回访"), "visitPhone"));

        form.finish();
        BusinessModelActivity detail = ModelJobsTest.openRecord(list, "北方机械回访");
        waitText(detail, "北方机械制造厂");
    }

    /**
     * The customer related on a new trip is found by search on the relation's look screen,
     * checked and deleted there; the form's field no longer holds it.
     */
    @Test
    public void deleteARelatedCustomerFoundBySearch() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        ModelListActivity list = ModelJobsTest.openTripList(main);
        AppDriver.tapText(list, "新建");
        BusinessModelActivity form = AppDriver.followTo(BusinessModelActivity.class);
        waitText(form, "拜访客户");
        AppDriver.tapText(form, "添加关联数据");
        android.app.Activity picker = AppDriver.followTo(com.sylarel.enplus.ui.model.activity.datasource.ModeRelevanceModeListActivity.class);
        waitText(picker, "北方机械制造厂");
        touchSweepRow(picker, "北方机械制造厂");
        AppDriver.waitFor("the picker answers", () -> picker.isFinishing());
        answer(form, picker);
        waitText(form, "北方机械制造厂");

        View field = (View) AppDriver.findText(root(form), "拜访客户").getParent().getParent();
        AppDriver.touch(form, field.findViewById(R.id.model_releance_name_layout));
        com.sylarel.enplus.ui.model.activity.datasource.ModelRelevanceLookActivity look =
                AppDriver.followTo(com.sylarel.enplus.ui.model.activity.datasource.ModelRelevanceLookActivity.class);
        waitText(look, "北方机械制造厂");
        EditText search = look.findViewById(R.id.common_search_edit);
        search.setText("北方");
        look.onEditorAction(search, android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH, null);
        View found = look.findViewById(R.id.base_list_search_lv);
        AppDriver.waitFor("the search row", () -> AppDriver.findText(found, "北方机械制造厂") != null);
        AppDriver.touch(look, found.findViewById(R.id.relevance_list_item_check_iv));
        AppDriver.touch(look, (View) look.findViewById(R.id.base_title_action_img1).getParent());   // 删除
        AppDriver.waitFor("the look screen answers", () -> look.isFinishing());
        answer(form, look);
        AppDriver.waitFor("the customer gone", () -> AppDriver.findText(field, "北方机械制造厂") == null);
    }

    private static void answer(android.app.Activity form, android.app.Activity screen) {
        org.robolectric.Shadows.shadowOf(form).receiveResult(
                org.robolectric.Shadows.shadowOf(form).getNextStartedActivityForResult().intent,
                org.robolectric.Shadows.shadowOf(screen).getResultCode(),
                org.robolectric.Shadows.shadowOf(screen).getResultIntent());
    }

    /**
     * A new trip's base-data field (考察供应商): 添加关联数据 lists the suppliers
     * (the supplier base data); the one tapped fills the field, is saved with the record and shows
     * again when the record is reopened.
     */
    @Test
    public void pickASupplierOnANewTrip() throws Exception {
        dropRecordsTitled("华南物流验厂");   // left by an earlier try in this run
        MainActivity main = AppDriver.startLoggedIn();
        ModelListActivity list = ModelJobsTest.openTripList(main);
        AppDriver.tapText(list, "新建");
        BusinessModelActivity form = AppDriver.followTo(BusinessModelActivity.class);
        waitText(form, "考察供应商");
        View field = (View) AppDriver.findText(root(form), "考察供应商").getParent().getParent();
        AppDriver.tapText(field, "添加关联数据");
        com.sylarel.enplus.ui.model.activity.datasource.ModelBaseDataActivity picker =
                AppDriver.followTo(com.sylarel.enplus.ui.model.activity.datasource.ModelBaseDataActivity.class);
        waitText(picker, "华南物流有限公司");
        touchSweepRow(picker, "华南物流有限公司");
        AppDriver.waitFor("the picker answers", () -> picker.isFinishing());
        org.robolectric.Shadows.shadowOf(form).receiveResult(
                org.robolectric.Shadows.shadowOf(form).getNextStartedActivityForResult().intent,
                org.robolectric.Shadows.shadowOf(picker).getResultCode(),
                org.robolectric.Shadows.shadowOf(picker).getResultIntent());
        AppDriver.waitFor("the supplier in its field", () -> AppDriver.findText(field, "华南物流有限公司") != null);

        ModelJobsTest.type(form, "出差事由", "华南物流验厂");
        form.findViewById(R.id.base_title_action_layout2).performClick();   // 提交
        AppDriver.waitFor("the record saved", () -> ModelJobsTest.recordTitled("华南物流验厂") != null);
        String supplier = String.valueOf(ModelJobsTest.recordTitled("华南物流验厂").get("supplier"));
        assertEquals("supplier: " + supplier, true, supplier.contains("mr_s1"));

        form.finish();
        BusinessModelActivity detail = ModelJobsTest.openRecord(list, "华南物流验厂");
        waitText(detail, "华南物流有限公司");
    }

    /**
     * A customer's web address (a link field of the customer file, read-only once filed)
     * opens in the web page when tapped.
     */
    @Test
    public void openACustomersWebAddress() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        ModelClassifyActivity classify = (ModelClassifyActivity) AppDriver.openMenu(main, "004");
        waitText(classify, "客户管理");
        AppDriver.tapText(classify, "客户管理");
        ModelObjectClassifyActivity objects = AppDriver.followTo(ModelObjectClassifyActivity.class);
        waitText(objects, "客户档案");
        AppDriver.tapText(objects, "客户档案");
        ModelListActivity list = AppDriver.followTo(ModelListActivity.class);
        waitText(list, "华东贸易有限公司");
        ModelJobsTest.tapRow(list, "华东贸易有限公司", false);
        android.app.Activity customer = AppDriver.follow("the customer");
        waitText(customer, "https://www.example.com/huadong");

        // a finger tap on the address (its row takes the tap)
        View link = AppDriver.findText(root(customer), "https://www.example.com/huadong");
        View field = link;
        while (field.getId() != R.id.model_field_content_layout) {
            field = (View) field.getParent();
        }
        int[] at = new int[2];
        int[] origin = new int[2];
        link.getLocationInWindow(at);
        field.getLocationInWindow(origin);
        float x = at[0] - origin[0] + link.getWidth() / 2f;
        float y = at[1] - origin[1] + link.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        field.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        field.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        com.sylarel.enplus.ui.common.activity.WebActivity web = AppDriver.followTo(com.sylarel.enplus.ui.common.activity.WebActivity.class);
        assertEquals("https://www.example.com/huadong", web.getIntent().getStringExtra("extra_url"));
    }

    /**
     * A record's kept templates (收藏): one kept from a new record (创建模板) is listed under
     * 编辑模板 and opens there with its name, colour and fields; renamed, the list shows the new
     * name; 引用模板 on another new record fills its fields from it; swept off its row and
     * confirmed, it is deleted.
     */
    @Test
    public void keepEditQuoteAndDeleteARecordTemplate() throws Exception {
        for (String left : new String[] {"广州布展模板", "广州展会模板"}) {   // a rerun starts without what an earlier attempt kept
            if (collectNamed(left) != null) {
                AppDriver.server().getStore().delete("model_collects", java.util.Collections.singletonList(RecordStore.text(collectNamed(left), "id")));
            }
        }
        MainActivity main = AppDriver.startLoggedIn();
        ModelListActivity list = ModelJobsTest.openTripList(main);
        AppDriver.tapText(list, "新建");
        BusinessModelActivity form = AppDriver.followTo(BusinessModelActivity.class);
        waitText(form, "出差事由");
        ModelJobsTest.type(form, "出差事由", "广州展会布展");
        ModelJobsTest.type(form, "出差天数", "4");

        // 收藏 -> 创建模板: named, the third colour touched, 确认 keeps it
        AddCollectionActivity keep = collect(form, "创建模板", AddCollectionActivity.class);
        waitText(keep, "广州展会布展");
        ((EditText) keep.findViewById(R.id.template_title_edit)).setText("广州布展模板");
        RecyclerView colours = keep.findViewById(R.id.collect_color_rv);
        AppDriver.touch(keep, colours.getChildAt(2));
        AppDriver.touch(keep, keep.findViewById(R.id.base_title_action_layout1));   // 确认
        AppDriver.waitFor("the template kept", () -> collectNamed("广州布展模板") != null);
        String id = RecordStore.text(collectNamed("广州布展模板"), "id");

        // 编辑模板 lists it; it opens with its name, its colour ticked and its fields; renamed
        CollectionListActivity templates = collect(form, "编辑模板", CollectionListActivity.class);
        waitText(templates, "广州布展模板");
        touchSweepRow(templates, "广州布展模板");
        AddCollectionActivity edit = AppDriver.followTo(AddCollectionActivity.class);
        waitText(edit, "广州展会布展");
        assertNotNull(AppDriver.findText(root(edit), "出差事由"));
        EditText name = edit.findViewById(R.id.template_title_edit);
        assertEquals("广州布展模板", name.getText().toString());
        RecyclerView shown = edit.findViewById(R.id.collect_color_rv);
        for (int i = 0; i < shown.getChildCount(); i++) {
            assertEquals("colour " + i + " ticked", i == 2,
                    shown.getChildAt(i).findViewById(R.id.color_image_select).getBackground() != null);
        }
        name.setText("广州展会模板");
        AppDriver.touch(edit, edit.findViewById(R.id.base_title_action_layout1));   // 确认
        waitText(templates, "广州展会模板");
        assertEquals(id, RecordStore.text(collectNamed("广州展会模板"), "id"));
        assertEquals(null, AppDriver.findText(root(templates), "广州布展模板"));
        templates.finish();
        form.finish();

        // 引用模板 on a new record: the template's fields, all chosen, fill the record's
        AppDriver.tapText(list, "新建");
        BusinessModelActivity blank = AppDriver.followTo(BusinessModelActivity.class);
        waitText(blank, "出差事由");
        CollectionListActivity quotes = collect(blank, "引用模板", CollectionListActivity.class);
        waitText(quotes, "广州展会模板");
        touchSweepRow(quotes, "广州展会模板");
        AddCollectionActivity check = AppDriver.followTo(AddCollectionActivity.class);
        waitText(check, "广州展会布展");
        AppDriver.touch(check, check.findViewById(R.id.base_title_action_layout1));   // 确认
        AppDriver.waitFor("the check answers", check::isFinishing);
        org.robolectric.Shadows.shadowOf(quotes).receiveResult(check.getIntent(),
                org.robolectric.Shadows.shadowOf(check).getResultCode(), org.robolectric.Shadows.shadowOf(check).getResultIntent());
        AppDriver.waitFor("the list answers", quotes::isFinishing);
        org.robolectric.Shadows.shadowOf(blank).receiveResult(quotes.getIntent(),
                org.robolectric.Shadows.shadowOf(quotes).getResultCode(), org.robolectric.Shadows.shadowOf(quotes).getResultIntent());
        waitText(blank, "广州展会布展");
        assertEquals("4", ModelJobsTest.editOf(blank, "出差天数").getText().toString());

        // 编辑模板 again: the row swept off to the left asks, and 确定 deletes the template
        CollectionListActivity again = collect(blank, "编辑模板", CollectionListActivity.class);
        waitText(again, "广州展会模板");
        sweepLeft(again, "广州展会模板");
        AppDriver.waitFor("the question", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && AppDriver.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除此模板？") != null);
        AppDriver.touch(AppDriver.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        AppDriver.waitFor("the template deleted", () -> collectNamed("广州展会模板") == null);
        AppDriver.waitFor("the row gone", () -> AppDriver.findText(root(again), "广州展会模板") == null);
    }

    /**
     * A new record's operation button, its one button 收藏, touched, then this choice; the screen
     * it opens.
     */
    static <T extends android.app.Activity> T collect(BusinessModelActivity form, String choice, Class<T> type) throws Exception {
        com.sylarel.enplus.ui.common.customview.circulardragmenu.OperaBtnView menu = form.findViewById(R.id.model_operation_view);
        assertEquals(1, menu.getDatas().size());
        assertEquals("收藏", menu.getDatas().get(0).getBtnName());
        AppDriver.touch(form, menu);
        AppDriver.waitFor("the template choices", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && AppDriver.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), choice) != null);
        AppDriver.touch(AppDriver.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), choice));
        return AppDriver.followTo(type);
    }

    /** The user's kept template of this name (model_collects), or null. */
    static JsonObject collectNamed(String name) throws Exception {
        return AppDriver.server().getStore().find("model_collects", "name", name);
    }

    /**
     * A finger sweeping the swipe row showing this text to the left, from its right edge across
     * the screen in small steps; the row then settles frame by frame off to the left.
     */
    static void sweepLeft(android.app.Activity a, String text) {
        View sweep = AppDriver.findText(root(a), text);
        while (!(sweep instanceof com.sylarel.enplus.ui.common.customview.sweep_slide.SweepView)) {
            sweep = (View) sweep.getParent();
        }
        int[] at = new int[2];
        sweep.getLocationInWindow(at);
        float x = at[0] + sweep.getWidth() - 5, toX = at[0] + 5, y = at[1] + sweep.getHeight() / 2f;
        View window = root(a);
        long t = android.os.SystemClock.uptimeMillis();
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 20; i++) {
            window.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 10, android.view.MotionEvent.ACTION_MOVE, x + (toX - x) * i / 20, y, 0));
        }
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 220, android.view.MotionEvent.ACTION_UP, toX, y, 0));
        for (int frame = 0; frame < 60; frame++) {
            AppDriver.idle(16);
            sweep.computeScroll();
        }
        AppDriver.idle(50);
    }

    /**
     * A finger tap (down, then up in place) on the swipe row showing this text: a swipe row takes
     * a tap through its own gesture detector, not as the list's item click.
     */
    static void touchSweepRow(android.app.Activity a, String text) {
        View v = AppDriver.findText(root(a), text);
        if (v == null) {
            throw new AssertionError("no row \"" + text + "\": " + AppDriver.texts(root(a)));
        }
        View sweep = v;
        while (!(sweep instanceof com.sylarel.enplus.ui.common.customview.sweep_slide.SweepView)) {
            sweep = (View) sweep.getParent();
        }
        // the text's middle, in the swipe row's coordinates
        int[] at = new int[2];
        int[] origin = new int[2];
        v.getLocationInWindow(at);
        sweep.getLocationInWindow(origin);
        float x = at[0] - origin[0] + v.getWidth() / 2f;
        float y = at[1] - origin[1] + v.getHeight() / 2f;
        com.sylarel.enplus.tools.ClickFilter.reset();
        long t = android.os.SystemClock.uptimeMillis();
        android.view.MotionEvent down = android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0);
        android.view.MotionEvent up = android.view.MotionEvent.obtain(t, t + 60, android.view.MotionEvent.ACTION_UP, x, y, 0);
        sweep.dispatchTouchEvent(down);
        sweep.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
    }

    /** Removes the stand-in's records with this title (the stand-in is kept for the whole run). */
    static void dropRecordsTitled(String title) throws Exception {
        RecordStore store = AppDriver.server().getStore();
        synchronized (store) {
            store.collection("model_records").removeIf(r -> title.equals(RecordStore.text(r, "title")));
        }
    }

    /** The stand-in's stored uploads (a copy, taken under the store's lock). */
    static java.util.List<JsonObject> files() throws Exception {
        RecordStore store = AppDriver.server().getStore();
        synchronized (store) {
            return new java.util.ArrayList<>(store.collection("files"));
        }
    }

    /** The stored upload whose id is not among these, or null. */
    static JsonObject uploadedSince(java.util.Set<String> before) throws Exception {
        for (JsonObject f : files()) {
            if (!before.contains(RecordStore.text(f, "id"))) {
                return f;
            }
        }
        return null;
    }

    /** The first view of this type under the view. */
    static <T extends View> T find(View view, Class<T> type) {
        T found = findOrNull(view, type);
        if (found == null) {
            throw new AssertionError("no " + type.getSimpleName());
        }
        return found;
    }

    static <T extends View> T findOrNull(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = findOrNull(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * A new event, not yet filed, offers no sign-in button, although its user may edit the
     * form: signing in needs the filed record.
     */
    @Test
    public void aNewEventOffersNoSignIn() throws Exception {
        ModelListActivity list = openEvents();
        waitText(list, "季度客户交流会");
        AppDriver.tapText(list, "新建");
        BusinessModelActivity form = AppDriver.followTo(BusinessModelActivity.class);
        waitText(form, "现场签到");
        assertEquals(View.GONE, form.findViewById(R.id.sign_in_btn_rl).getVisibility());
    }
}

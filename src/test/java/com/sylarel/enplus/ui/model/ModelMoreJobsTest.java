package com.sylarel.enplus.ui.model;

import static com.sylarel.enplus.ui.model.ModelJobsTest.root;
import static com.sylarel.enplus.ui.model.ModelJobsTest.waitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.google.gson.JsonObject;
import com.sylarel.enplus.AppDriver;
import com.sylarel.enplus.R;
import com.sylarel.enplus.stubserver.RecordStore;
import com.sylarel.enplus.ui.main.activity.MainActivity;
import com.sylarel.enplus.ui.model.activity.BaseDataModelActivity;
import com.sylarel.enplus.ui.model.activity.BusinessModelActivity;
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
     * Job 82: the categories (menu 004) show the common group above the categories; a category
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

        AppDriver.tapText(classify, "客户管理");
        ModelObjectClassifyActivity objects = AppDriver.followTo(ModelObjectClassifyActivity.class);
        waitText(objects, "客户档案");
        AppDriver.tapText(objects, "客户档案");
        ModelListActivity list = AppDriver.followTo(ModelListActivity.class);
        waitText(list, "新建");

        classify.findViewById(R.id.base_title_action_layout1).performClick();   // 编辑常用
        ModelGroupSettingActivity settings = AppDriver.followTo(ModelGroupSettingActivity.class);
        waitText(settings, "客户档案");
        AppDriver.tapText(settings, "客户档案");
        settings.findViewById(R.id.base_title_action_layout1).performClick();   // 确定
        AppDriver.waitFor("the common group saved", () -> commonData("2") != null);
        String refIds = commonData("2").get("refIds").toString();
        assertEquals(true, refIds.contains("mt_customer"));
        assertEquals(true, refIds.contains("mt_trip"));
    }

    /**
     * Job 87: base data (a supplier) from its category: a new one is saved and shows in the list
     * (base data takes no approval); a saved one opens in the base-data form.
     */
    @Test
    public void createAndOpenBaseData() throws Exception {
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
        assertEquals("004", RecordStore.text(saved, "billStatus"));

        ModelJobsTest.tapRow(list, "华南物流有限公司", false);
        BaseDataModelActivity detail = AppDriver.followTo(BaseDataModelActivity.class);
        waitText(detail, "华南物流有限公司");
        assertNotNull(AppDriver.findText(root(detail), "陈刚"));
    }

    /**
     * Job 91: an event's sign-in field: the user signs in at the event from its record, the
     * stand-in keeps the sign-in, the field shows it as signed, and the sign-in records list it.
     */
    @Test
    public void signInAtAnEvent() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        ModelClassifyActivity classify = (ModelClassifyActivity) AppDriver.openMenu(main, "004");
        waitText(classify, "客户管理");
        AppDriver.tapText(classify, "行政办公");
        ModelObjectClassifyActivity objects = AppDriver.followTo(ModelObjectClassifyActivity.class);
        waitText(objects, "客户交流活动");
        AppDriver.tapText(objects, "客户交流活动");
        ModelListActivity list = AppDriver.followTo(ModelListActivity.class);
        BusinessModelActivity event = ModelJobsTest.openRecord(list, "季度客户交流会");
        waitText(event, "现场签到");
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

    /**
     * Job 84: a category with a board (经营分析) opens its board; the index card counts the trip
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
    }

    /**
     * Job 95: a photo from the album is attached to a new record: it is uploaded, and the
     * submitted record keeps the uploaded file's code in its attachment field.
     */
    @Test
    public void attachAPhotoToARecord() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        ModelListActivity list = ModelJobsTest.openTripList(main);
        AppDriver.tapText(list, "新建");
        BusinessModelActivity form = AppDriver.followTo(BusinessModelActivity.class);
        waitText(form, "附件");
        ModelAttachmentView attachments = find(root(form), ModelAttachmentView.class);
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
        AppDriver.waitFor("the photo uploaded", () -> !AppDriver.server().getStore().collection("files").isEmpty());
        String code = RecordStore.text(AppDriver.server().getStore().collection("files").get(0), "id");
        AppDriver.idle(500);

        ModelJobsTest.type(form, "出差事由", "展会物料采购");
        form.findViewById(R.id.base_title_action_layout2).performClick();   // 提交
        AppDriver.waitFor("the record saved", () -> ModelJobsTest.recordTitled("展会物料采购") != null);
        String files = String.valueOf(ModelJobsTest.recordTitled("展会物料采购").get("files"));
        assertEquals("files: " + files, true, files.contains(code));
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
}

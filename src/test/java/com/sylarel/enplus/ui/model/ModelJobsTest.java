package com.sylarel.enplus.ui.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.sylarel.enplus.AppDriver;
import com.sylarel.enplus.R;
import com.sylarel.enplus.stubserver.RecordStore;
import com.sylarel.enplus.ui.common.customview.circulardragmenu.OperaBtnView;
import com.sylarel.enplus.ui.common.customview.operabtn.OnOperaBtnSelectDelegate;
import com.sylarel.enplus.ui.common.customview.operabtn.OperaBtnBean;
import com.sylarel.enplus.ui.main.activity.MainActivity;
import com.sylarel.enplus.ui.more.MoreDriver;
import com.sylarel.enplus.ui.model.activity.BusinessModelActivity;
import com.sylarel.enplus.ui.model.activity.ModelListActivity;
import com.sylarel.enplus.ui.model.activity.ModelLogFlowListActivity;
import com.sylarel.enplus.ui.model.activity.ProcessActivity;
import com.sylarel.enplus.ui.model.activity.share.ShareLimitActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The jobs of the business records (ui/model), each from the start after login, the way a user
 * reaches them: the template's menu item, its record list, a record's form and buttons.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class ModelJobsTest {

    @org.junit.Rule
    public org.junit.rules.TestName testName = new org.junit.rules.TestName();

    /**
     * Each test starts the app anew, but the app's event bus is a process-wide singleton: screens
     * of earlier tests (never destroyed) stay subscribed, and one of them failing on an event
     * leaves the bus stuck. A fresh bus per test keeps the tests apart.
     */
    @org.junit.Before
    public void freshEventBus() throws Exception {
        System.out.println("TEST " + testName.getMethodName());
        java.lang.reflect.Field subject = com.sylarel.enplus.frame.rx.rxBus.RxBus.class.getDeclaredField("subject");
        subject.setAccessible(true);
        subject.set(com.sylarel.enplus.frame.rx.rxBus.RxBus.getInstance(),
                new rx.subjects.SerializedSubject<>(rx.subjects.PublishSubject.create()));
    }

    // ------------------------------------------------------------------ helpers

    static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    static void waitText(Activity a, String text) throws Exception {
        AppDriver.waitFor("\"" + text + "\" on " + a.getClass().getSimpleName(),
                () -> AppDriver.findText(root(a), text) != null);
    }

    static JsonObject record(String id) throws Exception {
        return AppDriver.server().getStore().find("model_records", "id", id);
    }

    static JsonObject recordTitled(String title) throws Exception {
        return AppDriver.server().getStore().find("model_records", "title", title);
    }

    /** The input of the form field with this label. */
    static EditText editOf(Activity a, String label) {
        View v = AppDriver.findText(root(a), label);
        while (v != null) {
            EditText e = firstEdit(v);
            if (e != null) {
                return e;
            }
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        throw new AssertionError("no input for " + label);
    }

    static EditText firstEdit(View v) {
        if (v instanceof EditText && v.getVisibility() == View.VISIBLE) {
            return (EditText) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = firstEdit(((ViewGroup) v).getChildAt(i));
                if (e != null) {
                    return e;
                }
            }
        }
        return null;
    }

    /** The visible inputs under the view that show this hint. */
    static java.util.List<EditText> hinted(View v, String hint, java.util.List<EditText> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (v instanceof EditText && hint.equals(String.valueOf(((EditText) v).getHint()))) {
            out.add((EditText) v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                hinted(((ViewGroup) v).getChildAt(i), hint, out);
            }
        }
        return out;
    }

    /**
     * Touches a form field (it must take the focus) and types into it; the field takes the text
     * after its 300 ms pause (an optional record field's debouncer, on its own thread: waited for
     * until the field has taken the text).
     */
    public static void type(Activity a, String label, String text) throws Exception {
        EditText edit = editOf(a, label);
        // as a user, types once the field's debounced text from the form's own fill has come
        // (typed before, the typed text is taken as the form's, and not kept); three seconds at most
        for (int i = 0; i < 30 && (i < 4 || edit instanceof com.sylarel.enplus.ui.model.customview.ModelEditText
                && ((com.sylarel.enplus.ui.model.customview.ModelEditText) edit).isUnHandText()); i++) {
            Thread.sleep(100);
            AppDriver.idle(100);
        }
        // a finger on the field: it takes the focus (and the keyboard); a tap that lands while the
        // form is still busy is given again, as a user does
        AppDriver.waitFor(label + " taking the tap", () -> {
            AppDriver.touch(a, edit);
            return edit.hasFocus();
        });
        edit.setText(text);
        Thread.sleep(400);
        AppDriver.idle(400);
        if (edit instanceof com.sylarel.enplus.ui.model.customview.ModelEditText) {
            java.lang.reflect.Field listener = com.sylarel.enplus.ui.model.customview.ModelEditText.class.getDeclaredField("textChangeListener");
            java.lang.reflect.Field taken = com.sylarel.enplus.ui.model.customview.ModelEditText.class.getDeclaredField("currentText");
            listener.setAccessible(true);
            taken.setAccessible(true);
            Object field = listener.get(edit);
            if (field != null && !((com.sylarel.enplus.ui.model.listener.FieldControl) field).isRequired()) {
                AppDriver.waitFor(label + " taken", () -> text.equals(taken.get(edit)));
            }
        }
    }

    /** Taps the row of a list that shows this text, as a tap on the row does. */
    static void tapRow(Activity a, String text, boolean longClick) {
        View v = AppDriver.findText(root(a), text);
        if (v == null) {
            throw new AssertionError("no row \"" + text + "\": " + AppDriver.texts(root(a)));
        }
        View row = v;
        while (!(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        int position = list.getPositionForView(row);
        if (longClick) {
            list.getOnItemLongClickListener().onItemLongClick(list, row, position, list.getItemIdAtPosition(position));
        } else {
            list.performItemClick(row, position, list.getItemIdAtPosition(position));
        }
    }

    /**
     * Taps an operation button by its name, as a tap on it in the opened operation menu does (the
     * menu hands the button to its OnOperaBtnSelectDelegate).
     */
    public static void tapOpera(OperaBtnView view, OnOperaBtnSelectDelegate screen, String name) {
        StringBuilder names = new StringBuilder();
        for (OperaBtnBean b : view.getDatas()) {
            if (name.equals(b.getBtnName())) {
                screen.onSelectOpera(b);
                return;
            }
            names.append(b.getBtnName()).append(' ');
        }
        throw new AssertionError("no operation " + name + " among " + names);
    }

    /** A finger tap on the view of a form field showing this text (its row takes touches). */
    static void touchText(Activity a, String text) {
        View v = AppDriver.findText(root(a), text);
        while (v != null && !(v.getId() == R.id.ll_touch_view)) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        if (v == null) {
            throw new AssertionError("no field row for " + text);
        }
        long t = android.os.SystemClock.uptimeMillis();
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, 5, 5, 0));
        AppDriver.idle(400);
    }

    /** The template's record list from its menu item (a custom menu of the template). */
    static ModelListActivity openTripList(MainActivity main) throws Exception {
        ModelListActivity list = (ModelListActivity) AppDriver.openMenu(main, "mt_trip");
        waitText(list, "新建");
        return list;
    }

    /** Opens the record of this list row and waits for its form. */
    static BusinessModelActivity openRecord(ModelListActivity list, String title) throws Exception {
        waitText(list, title);
        tapRow(list, title, false);
        BusinessModelActivity form = AppDriver.followTo(BusinessModelActivity.class);
        waitText(form, title);
        AppDriver.idle(600);
        return form;
    }

    // ------------------------------------------------------------------ jobs

    /**
     * A new record from the template's list, filled and submitted, shows in
     * the list; its approver opens it, writes an approval comment and agrees: the flow approves
     * it with the comment, and the record's log shows the comment; kept as a template (收藏), its
     * fields show on the template page and 确认 stores the template with the colour touched.
     */
    @Test
    public void createSubmitAndApproveARecord() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        ModelListActivity list = openTripList(main);
        AppDriver.tapText(list, "新建");
        BusinessModelActivity form = AppDriver.followTo(BusinessModelActivity.class);
        waitText(form, "出差事由");
        // a new record starts with the user as applicant and the user's department
        assertNotNull(AppDriver.findText(root(form), "张伟"));
        assertNotNull(AppDriver.findText(root(form), "财务部"));
        type(form, "出差事由", "上海客户拜访");
        type(form, "出差天数", "3");
        java.util.ArrayList<View> del = new java.util.ArrayList<>();   // a cost row's delete icon shows
        root(form).findViewsWithText(del, "删除", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertTrue(del.get(0).isShown() && ((android.widget.ImageView) del.get(0)).getDrawable() != null);
        form.findViewById(R.id.base_title_action_layout2).performClick();   // 提交

        AppDriver.waitFor("the record in the list", () -> AppDriver.findText(root(list), "上海客户拜访") != null);
        JsonObject saved = recordTitled("上海客户拜访");
        assertEquals("002", RecordStore.text(saved, "billStatus"));   // 审批中
        assertEquals("u10001", RecordStore.text(saved, "assignee"));

        BusinessModelActivity detail = openRecord(list, "上海客户拜访");
        java.util.List<EditText> boxes = hinted(root(detail), "请输入审批意见", new java.util.ArrayList<>());
        assertEquals("one approval comment box", 1, boxes.size());
        boxes.get(0).setText("行程合理，同意");
        AppDriver.touchMenuItem(detail, R.id.model_operation_view, "同意");   // where it shows on the open menu
        AppDriver.waitFor("approved", () -> "003".equals(RecordStore.text(recordTitled("上海客户拜访"), "billStatus")));
        assertEquals("已审批", RecordStore.text(recordTitled("上海客户拜访"), "billStatusName"));
        assertTrue(String.valueOf(recordTitled("上海客户拜访").get("flowLog")),
                String.valueOf(recordTitled("上海客户拜访").get("flowLog")).contains("\"approvalComment\":\"行程合理，同意\""));

        detail.finish();
        BusinessModelActivity approved = openRecord(list, "上海客户拜访");
        tapOpera(approved.findViewById(R.id.model_operation_view), approved, "日志");
        ModelLogFlowListActivity log = AppDriver.followTo(ModelLogFlowListActivity.class);
        waitText(log, "【行程合理，同意】");

        // the record kept as a template (收藏, 创建模板): each field's name beside its value, a
        // colour touched where it shows, and the title bar's 确认 stores the template in it
        tapOpera(approved.findViewById(R.id.model_operation_view), approved, "收藏");
        AppDriver.waitFor("the template choices", () -> ShadowDialog.getLatestDialog() != null
                && AppDriver.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "创建模板") != null);
        AppDriver.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "创建模板");
        Activity keep = AppDriver.followTo(com.sylarel.enplus.ui.model.activity.AddCollectionActivity.class);
        waitText(keep, "出差事由");
        View key = AppDriver.findText(root(keep), "出差事由"), value = AppDriver.findText(root(keep), "上海客户拜访");
        assertEquals(key.getParent(), value.getParent());   // one row, a gap between them
        assertTrue(key.getRight() + " " + value.getLeft(), value.getLeft() - key.getRight() > 0);
        android.support.v7.widget.RecyclerView colours = keep.findViewById(R.id.collect_color_rv);
        AppDriver.touch(keep, colours.getChildAt(1));
        AppDriver.touch(keep, keep.findViewById(R.id.base_title_action_layout1));   // 确认
        AppDriver.waitFor("the template stored", () -> !AppDriver.server().getStore().collection("model_collects").isEmpty());
        JsonObject kept = AppDriver.server().getStore().collection("model_collects").get(0);
        assertEquals(com.sylarel.enplus.ui.common.customview.charting.utils.ColorTemplate.MODEL_COLLECTION_COLORS[1],
                RecordStore.text(kept, "collectColor"));
        assertTrue(RecordStore.text(kept, "collectData").contains("上海客户拜访"));
    }

    /** The search box narrows the list; a selected draft of the user's is deleted. */
    @Test
    public void searchTheListAndDeleteARecord() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        ModelListActivity list = openTripList(main);
        waitText(list, "广州展会筹备");
        assertNotNull(AppDriver.findText(root(list), "成都项目验收"));

        EditText search = list.findViewById(R.id.common_search_edit);
        search.setText("广州");
        ((android.widget.TextView.OnEditorActionListener) list.getSupportFragmentManager().getFragments().get(0))
                .onEditorAction(search, EditorInfo.IME_ACTION_SEARCH, (KeyEvent) null);
        AppDriver.waitFor("search results", () -> AppDriver.findText(list.findViewById(R.id.model_object_search_lv), "广州展会筹备") != null);
        assertNull(AppDriver.findText(list.findViewById(R.id.model_object_search_lv), "成都项目验收"));

        tapRow(list, "广州展会筹备", true);          // long press: select it
        OperaBtnView opera = list.findViewById(R.id.model_operation_view);
        tapOpera(opera, (OnOperaBtnSelectDelegate) list.getSupportFragmentManager().getFragments().get(0), "删除");
        AppDriver.waitFor("deleted", () -> record("mr_t1") == null);

        AppDriver.touch(list, list.findViewById(R.id.base_title_action_layout1));   // the title bar's filter
        Activity filter = AppDriver.follow("the filter");
        waitText(filter, "出差天数");   // a range: its least and most boxes beside its name
        assertEquals(AppDriver.findText(root(filter), "出差天数").getParent(), filter.findViewById(R.id.report_range_least_et).getParent());
        assertNotNull(AppDriver.findText(root(filter), "清空"));
    }

    /**
     * The approver rejects a record back to its proposer; the proposer recalls a record
     * still in the flow.
     */
    @Test
    public void rejectAndRecallRecords() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        ModelListActivity list = openTripList(main);
        BusinessModelActivity detail = openRecord(list, "深圳供应商考察");
        AppDriver.touchMenuItem(detail, R.id.model_operation_view, "驳回");   // where it shows on the open menu
        AppDriver.waitFor("the reject dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.reject_dialog_sure_tv) != null);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.reject_dialog_comment_et)).setText("行程需补充");
        View node = AppDriver.findText(dialog.getWindow().getDecorView(), "发起人(李娜)");
        View nodeRow = node;
        while (!(nodeRow.getParent() instanceof AdapterView)) {
            nodeRow = (View) nodeRow.getParent();
        }
        AdapterView<?> nodes = (AdapterView<?>) nodeRow.getParent();
        nodes.performItemClick(nodeRow, nodes.getPositionForView(nodeRow), 0);
        dialog.findViewById(R.id.reject_dialog_sure_tv).performClick();
        AppDriver.waitFor("rejected", () -> "008".equals(RecordStore.text(record("mr_t2"), "billStatus")));

        detail.finish();
        BusinessModelActivity mine = openRecord(list, "杭州年会出差");
        AppDriver.touchMenuItem(mine, R.id.model_operation_view, "收回");
        AppDriver.waitFor("the recall dialog", () -> ShadowDialog.getLatestDialog() != null
                && AppDriver.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定") != null);
        View sure = AppDriver.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        while (!sure.isClickable()) {
            sure = (View) sure.getParent();
        }
        sure.performClick();
        AppDriver.waitFor("recalled", () -> "000".equals(RecordStore.text(record("mr_t3"), "billStatus")));
        AppDriver.answered();
    }

    /**
     * A select field's picker (the template's data source) fills the field; the cascade
     * field below it offers the cities of the chosen province.
     */
    @Test
    public void fillFieldsFromPickers() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        ModelListActivity list = openTripList(main);
        AppDriver.tapText(list, "新建");
        BusinessModelActivity form = AppDriver.followTo(BusinessModelActivity.class);
        waitText(form, "出差类型");
        touchText(form, "出差类型");
        Activity picker = AppDriver.follow("the picker");
        waitText(picker, "国内出差");
        tapRow(picker, "国内出差", false);
        org.robolectric.Shadows.shadowOf(form).receiveResult(
                org.robolectric.Shadows.shadowOf(form).getNextStartedActivityForResult().intent,
                org.robolectric.Shadows.shadowOf(picker).getResultCode(),
                org.robolectric.Shadows.shadowOf(picker).getResultIntent());
        waitText(form, "国内出差");

        // the destination city is a cascade of the province: its picker offers the province's cities
        touchText(form, "目的省份");
        Activity provinces = AppDriver.follow("the provinces");
        waitText(provinces, "广东省");
        tapRow(provinces, "广东省", false);
        org.robolectric.Shadows.shadowOf(form).receiveResult(
                org.robolectric.Shadows.shadowOf(form).getNextStartedActivityForResult().intent,
                org.robolectric.Shadows.shadowOf(provinces).getResultCode(),
                org.robolectric.Shadows.shadowOf(provinces).getResultIntent());
        waitText(form, "广东省");
        touchText(form, "目的城市");
        Activity cities = AppDriver.follow("the cities");
        assertEquals(com.sylarel.enplus.ui.model.activity.datasource.ModelCascadeDsActivity.class, cities.getClass());
        waitText(cities, "深圳市");
        assertNotNull(AppDriver.findText(root(cities), "广州市"));
        assertNull(AppDriver.findText(root(cities), "上海市区"));
        assertNull(AppDriver.findText(root(cities), "全部"));   // a row with no assist values shows no fold
    }

    /**
     * Rules of the form and the flow: a required field left empty, or a number past its input rule,
     * stops the submit with its hint and nothing is stored; a record the approver disagrees with
     * ends as 未通过.
     */
    @Test
    public void requiredFieldsAndDisagree() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        ModelListActivity list = openTripList(main);
        AppDriver.tapText(list, "新建");
        BusinessModelActivity form = AppDriver.followTo(BusinessModelActivity.class);
        waitText(form, "出差事由");
        int before = AppDriver.server().getStore().collection("model_records").size();
        type(form, "出差天数", "2");
        form.findViewById(R.id.base_title_action_layout2).performClick();   // 提交
        waitText(form, "请输入出差事由");
        AppDriver.idle(1000);
        assertEquals(before, AppDriver.server().getStore().collection("model_records").size());
        type(form, "出差事由", "长期驻场");
        type(form, "出差天数", "45");   // its input rule (the second rule set; the first holds none): at most 30
        form.findViewById(R.id.base_title_action_layout2).performClick();   // 提交
        AppDriver.waitFor("the rule's hint", () -> AppDriver.texts(root(form)).stream().anyMatch(t -> t.contains("小于等于30")));
        AppDriver.idle(1000);
        assertEquals(before, AppDriver.server().getStore().collection("model_records").size());
        form.finish();

        BusinessModelActivity detail = openRecord(list, "北京培训报名");
        tapOpera(detail.findViewById(R.id.model_operation_view), detail, "不同意");
        AppDriver.waitFor("disagreed", () -> "009".equals(RecordStore.text(record("mr_t5"), "billStatus")));
        assertEquals("未通过", RecordStore.text(record("mr_t5"), "billStatusName"));
    }

    /**
     * The record's share button offers data sharing; the colleague chosen in the person
     * picker gets the record shared with her. Its 分享 → 权限设置 lists the record's fields; one
     * made editable with a touch is stored by 确定.
     */
    @Test
    public void shareARecordWithAColleague() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        ModelListActivity list = openTripList(main);
        BusinessModelActivity detail = openRecord(list, "成都项目验收");
        AppDriver.touchMenuItem(detail, R.id.model_operation_view, "共享");
        AppDriver.waitFor("the share options", () -> ShadowDialog.getLatestDialog() != null
                && AppDriver.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "数据共享") != null);
        View option = AppDriver.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "数据共享");
        while (!option.isClickable()) {
            option = (View) option.getParent();
        }
        option.performClick();
        android.content.Intent picker = org.robolectric.Shadows.shadowOf(detail).getNextStartedActivityForResult().intent;
        assertNotNull(picker);
        // the person picker answers with the chosen colleague
        com.sylarel.enplus.ui.common.bean.PersonBean lina = new com.sylarel.enplus.ui.common.bean.PersonBean();
        lina.setId("u10002");
        lina.setName("李娜");
        java.util.ArrayList<com.sylarel.enplus.ui.common.bean.PersonBean> chosen = new java.util.ArrayList<>();
        chosen.add(lina);
        org.robolectric.Shadows.shadowOf(detail).receiveResult(picker, Activity.RESULT_OK,
                new android.content.Intent().putExtra("extra_select_person", chosen));
        AppDriver.waitFor("shared", () -> RecordStore.text(record("mr_t4"), "shareUsers").contains("u10002"));
        assertTrue(RecordStore.text(record("mr_t4"), "flowLog").contains("\"approvalComment\":\"李娜\""));   // the log names her

        // 分享 → 权限设置: the field 出差事由 made editable for those it is shared with is stored
        while (AppDriver.nextStarted() != null) { }
        AppDriver.touchMenuItem(detail, R.id.model_operation_view, "分享");
        View[] shown = new View[1];   // the share ways (a loading dialog of the page may come after it)
        AppDriver.waitFor("the share ways", () -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing()
                && AppDriver.findText(shown[0] = d.getWindow().getDecorView(), "权限设置") != null));
        View ways = shown[0];
        AppDriver.touch(AppDriver.findText(ways, "权限设置"));
        ShareLimitActivity limit = AppDriver.followTo(ShareLimitActivity.class);
        waitText(limit, "出差事由");
        AppDriver.touch(limit, ((View) AppDriver.findText(root(limit), "出差事由").getParent()).findViewById(R.id.need_tv));
        AppDriver.touch(limit, AppDriver.findText(root(limit), "确定"));
        AppDriver.waitFor("the permissions stored", () -> AppDriver.server().getStore().find("model_share_powers", "dataId", "mr_t4") != null);
        String stored = RecordStore.text(AppDriver.server().getStore().find("model_share_powers", "dataId", "mr_t4"), "sharePower");
        assertTrue(stored, stored.matches(".*\\{\"field\":\"title\",\"isShow\":0,[^}]*\"isEdit\":\"0\".*"));
    }

    /**
     * A custom operation button of the template runs on the record (结案); its repayment
     * plan is worked out from its amount (2000.00: 1015.00 first), its bank-payment sync opens
     * the sync form, and a button asking for a tag opens its process page and the template's
     * tags; a tag saved on the new-tag page is kept, picked and, confirmed, stored on the record,
     * and the process page closes.
     */
    @Test
    public void runACustomOperationButton() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        ModelListActivity list = openTripList(main);
        BusinessModelActivity detail = openRecord(list, "成都项目验收");
        View title = AppDriver.findText(root(detail), "成都项目验收");
        AppDriver.touchMenuItem(detail, R.id.model_operation_view, "结案");
        AppDriver.waitFor("settled", () -> "1".equals(RecordStore.text(record("mr_t4"), "settled")));
        // the page reloads the record, and its menu with it
        AppDriver.waitFor("the record reloaded", () -> !title.isAttachedToWindow() && AppDriver.findText(root(detail), "成都项目验收") != null);
        assertTrue(RecordStore.text(record("mr_t4"), "flowLog").contains("结案"));

        AppDriver.touchMenuItem(detail, R.id.model_operation_view, "还款计划");
        com.sylarel.enplus.ui.model.activity.datasource.RepayTableActivity plan =
                AppDriver.followTo(com.sylarel.enplus.ui.model.activity.datasource.RepayTableActivity.class);
        AppDriver.waitFor("the plan", () -> AppDriver.texts(root(plan)).toString().contains("1,015.00")
                || AppDriver.texts(root(plan)).toString().contains("1015.00"));
        View interest = AppDriver.findText(root(plan), "应还利息：");   // a term's interest sits beside its label
        assertEquals("15.00", String.valueOf(((android.widget.TextView) ((ViewGroup) interest.getParent()).getChildAt(1)).getText()));
        java.util.List<String> shown = AppDriver.texts(root(plan));   // every term's own interest beside 本期利息
        assertEquals(java.util.Arrays.asList("15.00", "7.50"), java.util.Arrays.asList(shown.get(shown.indexOf("本期利息：") + 1),
                shown.get(shown.lastIndexOf("本期利息：") + 1)));
        plan.finish();

        AppDriver.touchMenuItem(detail, R.id.model_operation_view, "银企同步");
        Activity sync = AppDriver.followTo(com.sylarel.enplus.ui.model.activity.zjpay.ZjPaySynDataActivity.class);
        waitText(sync, "同步数据");
        View batch = AppDriver.findText(root(sync), "批次号");   // under the date, on screen
        int[] at = new int[2];
        batch.getLocationInWindow(at);
        assertTrue("批次号 at x " + at[0], batch.isShown() && at[0] < root(sync).getWidth());
        sync.finish();

        // a button asking for a tag first: its process page, the template's tags, a new tag
        AppDriver.touchMenuItem(detail, R.id.model_operation_view, "行程标签");
        Activity process = AppDriver.followTo(com.sylarel.enplus.ui.model.activity.CustomProcessActivity.class);
        waitText(process, "标签");
        AppDriver.tapText(process, "标签");
        Activity tags = AppDriver.followTo(com.sylarel.enplus.ui.model.activity.datasource.AddTabActivity.class);
        waitText(tags, "客户拜访");
        assertNotNull(AppDriver.findText(root(tags), "展会"));
        java.util.ArrayList<View> add = new java.util.ArrayList<>();   // the floating "+", touched where it shows
        root(tags).findViewsWithText(add, "+", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertTrue(add.get(0).isShown() && add.get(0).getWidth() > 0 && add.get(0).getHeight() > 0);
        int[] plus = new int[2], tag = new int[2];   // it floats at the page's foot, not over the first tag
        add.get(0).getLocationInWindow(plus);
        AppDriver.findText(root(tags), "客户拜访").getLocationInWindow(tag);
        assertTrue("+ at y " + plus[1] + ", 客户拜访 at y " + tag[1], plus[1] > root(tags).getHeight() / 2 && tag[1] < plus[1]);
        AppDriver.touch(tags, add.get(0));
        Activity custom = AppDriver.followTo(com.sylarel.enplus.ui.model.activity.datasource.CustomTabActivity.class);
        waitText(custom, "自定义标签");
        assertTrue(AppDriver.texts(root(custom)).contains("请填写自定义标签"));   // the input's hint
        ((EditText) custom.findViewById(R.id.custom_tab_et)).setText("验收复盘");
        com.sylarel.enplus.ui.mailbox.MailDriver.pause();
        ((View) custom.findViewById(R.id.base_title_action_img1).getParent()).performClick();   // the title bar's 确认
        AppDriver.waitFor("the new tag kept", custom::isFinishing);
        assertEquals("mt_trip", RecordStore.text(AppDriver.server().getStore().find("model_labels", "name", "验收复盘"), "templateId"));
        org.robolectric.Shadows.shadowOf(tags).receiveResult(org.robolectric.Shadows.shadowOf(tags).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(custom).getResultIntent());
        AppDriver.waitFor("the tag picked", tags::isFinishing);
        org.robolectric.Shadows.shadowOf(process).receiveResult(org.robolectric.Shadows.shadowOf(process).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(tags).getResultIntent());
        waitText(process, "验收复盘");
        com.sylarel.enplus.ui.mailbox.MailDriver.pause();
        ((View) process.findViewById(R.id.base_title_action_img1).getParent()).performClick();   // the title bar's 确认
        AppDriver.waitFor("the tag on the record", () -> String.valueOf(record("mr_t4").get("tag")).contains("验收复盘"));
        AppDriver.waitFor("the process page closed", process::isFinishing);
    }

    /**
     * An approved record's flow and its operation log; the record is liked and commented
     * on (stored, the comment shows under it), and its receipts list the seeded receipt.
     */
    @Test
    public void viewARecordsFlowAndLog() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        ModelListActivity list = openTripList(main);
        BusinessModelActivity detail = openRecord(list, "成都项目验收");
        AppDriver.touchMenuItem(detail, R.id.model_operation_view, "查看流程");
        ProcessActivity flow = AppDriver.followTo(ProcessActivity.class);
        waitText(flow, "同意");

        AppDriver.touchMenuItem(detail, R.id.model_operation_view, "日志");
        ModelLogFlowListActivity log = AppDriver.followTo(ModelLogFlowListActivity.class);
        waitText(log, "提交");

        // a rule run of the log: its mark opens the rule log, where the run's result stands under
        // 执行结果 and its link, touched where it shows, opens the record the rule wrote
        View run = AppDriver.findText(root(log), "【生成付款单】");
        while (!(run.getParent() instanceof AdapterView)) {
            run = (View) run.getParent();
        }
        assertNotNull("the rule mark's picture", ((android.widget.ImageView) run.findViewById(R.id.log_opera_rule_iv)).getDrawable());
        AppDriver.touch(log, run.findViewById(R.id.log_opera_rule_iv));
        Activity rules = AppDriver.followTo(com.sylarel.enplus.ui.model.activity.LogRelevanceActivity.class);
        waitText(rules, "已生成付款单 FK-20240404");
        assertEquals(AppDriver.findText(root(rules), "执行结果：").getParent(),
                AppDriver.findText(root(rules), "已生成付款单 FK-20240404").getParent());
        assertNotNull(AppDriver.findText(root(rules), "成功"));
        AppDriver.touch(rules, rules.findViewById(R.id.log_opera_detail_iv));
        waitText(AppDriver.followTo(BusinessModelActivity.class), "成都项目验收");

        RecordStore store = AppDriver.server().getStore();
        View reply = detail.findViewById(R.id.item_theme_reply_iv);   // the comment section's icon
        MoreDriver.tap(reply);
        MoreDriver.tap(org.robolectric.Shadows.shadowOf(AppDriver.app()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.sns_pop_window_like_layout));
        AppDriver.waitFor("the like stored", () -> store.find("model_likes", "mdId", "mr_t4") != null);
        assertEquals("u10001", RecordStore.text(store.find("model_likes", "mdId", "mr_t4"), "author"));

        MoreDriver.tap(reply);
        MoreDriver.tap(org.robolectric.Shadows.shadowOf(AppDriver.app()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.sns_pop_window_comment_layout));
        EditText input = (EditText) MoreDriver.dialogView(R.id.input_et);
        input.setText("行程安排合理");
        MoreDriver.tapText(input.getRootView(), "发送");
        AppDriver.waitFor("the comment stored", () -> store.find("model_comments", "mdId", "mr_t4") != null);
        String comment = RecordStore.text(store.find("model_comments", "mdId", "mr_t4"), "content");
        assertTrue(comment, comment.contains("行程安排合理"));
        AppDriver.waitFor("the comment shown", () -> AppDriver.texts(root(detail)).toString().contains("行程安排合理"));

        AppDriver.touchMenuItem(detail, R.id.model_operation_view, "回执");
        Activity receipts = AppDriver.follow("the receipts");
        waitText(receipts, "2025-12-06 17:05:00");
        assertNotNull(AppDriver.findText(root(receipts), "回执列表(0/1)"));
        View time = AppDriver.findText(root(receipts), "2025-12-06 17:05:00");   // beside the receiver's name
        assertEquals("张伟", String.valueOf(((android.widget.TextView) ((ViewGroup) time.getParent()).getChildAt(0)).getText()));
    }

    /**
     * A sticker answering a colleague on a record reads "who 回复 whom: [贴图]", in the
     * order a text reply reads.
     */
    @Test
    public void aStickerReplyNamesWhomItAnswers() throws Exception {
        RecordStore store = AppDriver.server().getStore();
        JsonObject reply = new JsonObject();
        reply.addProperty("mdId", "mr_t4");
        reply.addProperty("author", "u10001");
        reply.addProperty("toNotice", "u10002");
        reply.addProperty("toNoticeName", "李娜");
        reply.addProperty("createTime", "2024-04-10 09:05:00");
        reply.addProperty("content", "{\"reply\":{\"id\":\"u10002\",\"name\":\"李娜\"},"
                + "\"oneContent\":[{\"type\":3,\"text\":\"[贴图]\",\"data\":{\"id\":\"ajmd\",\"name\":\"ajmd001\"}}]}");
        store.save("model_comments", reply);
        try {
            BusinessModelActivity detail = openRecord(openTripList(AppDriver.startLoggedIn()), "成都项目验收");
            AppDriver.waitFor("the reply shown", () -> AppDriver.texts(root(detail)).toString().contains("[贴图]"));
            assertTrue(AppDriver.texts(root(detail)).toString(), AppDriver.texts(root(detail)).contains("张伟 回复 李娜: [贴图]"));
        } finally {
            store.delete("model_comments", java.util.Collections.singletonList(RecordStore.text(reply, "id")));
        }
    }

    /**
     * 93 and 94 on the round operation menu of a record with 13 operations, also on
     * phone pages down to the smallest (320x470 dp): each item shows whole inside the page (below
     * the title bar) and nothing else of the menu (another item, the centre button) lies over any
     * of it, so a finger where it shows meets it alone; a touch on 日志 opens the log.
     */
    @Test
    public void touchEachOfThirteenOperations() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        ModelListActivity list = openTripList(main);
        BusinessModelActivity detail = null;
        for (String page : new String[]{"w360dp-h640dp", "w320dp-h470dp", "w400dp-h1600dp"}) {   // phones, then the class's page
            waitText(list, "成都项目验收");
            org.robolectric.RuntimeEnvironment.setQualifiers(page);   // the record opens on this page
            if (detail != null) {
                detail.finish();
            }
            detail = openRecord(list, "成都项目验收");
            OperaBtnView menu = detail.findViewById(R.id.model_operation_view);
            assertEquals(13, menu.getDatas().size());
            android.graphics.Rect content = new android.graphics.Rect();
            detail.findViewById(android.R.id.content).getGlobalVisibleRect(content);   // the page below the title bar
            for (OperaBtnBean b : menu.getDatas()) {
                View item = AppDriver.menuItem(detail, R.id.model_operation_view, b.getBtnName());   // whole on the screen
                ViewGroup ring = (ViewGroup) item.getParent();
                android.graphics.Rect place = new android.graphics.Rect(), other = new android.graphics.Rect();
                item.getGlobalVisibleRect(place);
                assertTrue(page + ": " + b.getBtnName() + " at " + place + " outside the page " + content, content.contains(place));
                for (int k = 0; k < ring.getChildCount(); k++) {
                    View v = ring.getChildAt(k);
                    boolean apart = v == item || !v.isShown() || !v.getGlobalVisibleRect(other) || !android.graphics.Rect.intersects(place, other);
                    assertTrue(page + ": " + b.getBtnName() + " at " + place + " under another at " + other, apart);
                }
            }
            AppDriver.screen(detail, "model_menu_13_" + page);
        }
        AppDriver.touchMenuItem(detail, R.id.model_operation_view, "日志");
        waitText(AppDriver.followTo(ModelLogFlowListActivity.class), "提交");
    }

    /**
     * Cost rows (费用明细): a saved trip with two cost rows opens with them numbered 01 and
     * 02, each number over its row; on a new record, whose one row shows no number, 添加费用明细 adds a
     * second row and both are numbered.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)   // drawn to a picture
    public void costRowsAreNumbered() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        ModelListActivity list = openTripList(main);
        BusinessModelActivity saved = openRecord(list, "武汉设备调试");
        waitText(saved, "酒店住宿");
        int[] y = new int[4];
        String[] inOrder = {"01", "往返机票", "02", "酒店住宿"};
        for (int i = 0; i < 4; i++) {
            View v = AppDriver.findText(root(saved), inOrder[i]);
            assertTrue(inOrder[i] + " shown", v != null && v.isShown() && v.getHeight() > 0);
            int[] at = new int[2];
            v.getLocationInWindow(at);
            y[i] = at[1];
            assertTrue(inOrder[i] + " under the one before", i == 0 || y[i] > y[i - 1]);
        }
        AppDriver.screen(saved, "model-85-cost-rows");
        saved.finish();

        AppDriver.tapText(list, "新建");
        BusinessModelActivity form = AppDriver.followTo(BusinessModelActivity.class);
        waitText(form, "出差事由");
        AppDriver.idle(600);
        assertNull("one row, no number", AppDriver.findText(root(form), "01"));
        AppDriver.touch(form, AppDriver.findText(root(form), "添加费用明细"));
        AppDriver.waitFor("the second row numbered", () -> AppDriver.findText(root(form), "02") != null);
        assertTrue(AppDriver.findText(root(form), "01").isShown());
        assertEquals(2, java.util.Collections.frequency(AppDriver.texts(root(form)), "费用项目"));
        AppDriver.screen(form, "model-85-cost-row-added");
    }
}

/*
 * These Robolectric tests drive the bill screens the way a finger would and then check both the
 * views and the records the app's server keeps. Each test starts from a logged-in main screen,
 * opens a menu by its code, waits for text to appear, and taps rows or buttons. After a tap it
 * calls AppDriver.follow to get the screen that tap opened, and it asserts on fields, buttons and
 * layout. Submitted or changed bills are read back from the server's RecordStore through the
 * BillDriver helpers. That store is shared by all tests: it is snapshotted before each test and
 * restored after it, and tests that edit store records directly do so under the store's lock and
 * put the old parts back in a finally block.
 */
package com.sylarel.enplus.ui.bill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.sylarel.enplus.ui.bill.BillDriver.*;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.sylarel.enplus.AppDriver;
import com.sylarel.enplus.R;
import com.sylarel.enplus.base.ActivityStack;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.stubserver.RecordStore;
import com.sylarel.enplus.ui.bill.activity.BillActivity;
import com.sylarel.enplus.ui.bill.holder.BillFieldView;
import com.sylarel.enplus.ui.main.activity.MainActivity;

import android.widget.ListView;

import com.sylarel.enplus.ui.common.activity.BaseListActivity;
import com.sylarel.enplus.ui.common.listener.ActivityLifecycleTracker;
import com.sylarel.enplus.ui.main.pub.dialog.MenuCache;
import com.sylarel.enplus.ui.main.pub.home.MainMenuFactory;
import com.sylarel.enplus.ui.common.customview.circulardragmenu.OperaBtnView;
import com.sylarel.enplus.ui.common.customview.operabtn.OperaBtnBean;
import com.sylarel.enplus.ui.common.customview.operabtn.OperaProcessBtn;
import com.sylarel.enplus.ui.main.activity.LoginActivity;
import com.sylarel.enplus.ui.main.bean.BillBean;
import com.sylarel.enplus.ui.main.bean.MainOperaProcessAction;
import com.sylarel.enplus.ui.main.bean.TaskBean;
import com.sylarel.enplus.ui.main.voice.LogoutHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The bill jobs (28-38) as a user runs them from the start: the menu item or button that opens
 * each screen, the stand-in's data on it, the action and what the stand-in stores.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BillJobsTest {

    /**
     * Holds every record collection as it stood before the current test, keyed by collection name.
     * Bills submitted, deleted or edited during the test are therefore undone before the next test
     * runs.
     */
    private java.util.Map<String, java.util.List<JsonObject>> saved;

    /**
     * JUnit runs this before every test method, so each test has its own copy of the store to
     * return to.
     */
    @Before
    public void keepStore() throws Exception {
        saved = snapshot();
    }

    @After
    public void putStoreBack() throws Exception {
        restore(saved);
    }

    /**
     * Menu 003 lists the bill types; its settings make a type a common one; a type opens
     * its form, which is filled and submitted.
     */
    @Test
    public void startsANewBillByTypeAndSubmitsIt() throws Exception {
        // Every test here begins with startLoggedIn, which returns the main screen; menus are then
        // opened on it by their code.
        MainActivity main = AppDriver.startLoggedIn();
        final Activity types = AppDriver.openMenu(main, "003");
        // waitFor keeps checking the condition until it holds. The first argument names what is
        // being awaited, so a timeout says what never appeared.
        AppDriver.waitFor("the bill types", () -> AppDriver.findText(types.getWindow().getDecorView(), "出差申请") != null);
        AppDriver.screen(types, "bill-28-types");
        // A width above zero shows the back image was laid out with a real size. With the native
        // graphics mode, Robolectric measures views, so a zero width would mean the icon has no
        // area a finger could hit.
        assertTrue("a back a finger can tap", types.findViewById(R.id.title_back_iv).getWidth() > 0);
        AppDriver.tapText(types, "借款申请");   // every form of the company starts from its type
        // follow is always called straight after the tap that starts a screen. Bill forms come
        // back as BillActivity, which is why the cast works here and later.
        final BillActivity loan = (BillActivity) AppDriver.follow("the loan form");
        AppDriver.waitFor("the loan form's fields", () -> field(loan, "借款事由") != null);
        // Closing the loan form brings the types screen back on top, so the next click reaches its
        // title button.
        loan.finish();
        // common types: the settings add 出差申请 to them, saved for the user
        types.findViewById(R.id.title_sure_iv).performClick();
        final Activity common = AppDriver.follow("the common types");
        AppDriver.waitFor("the types to choose", () -> AppDriver.findText(common.getWindow().getDecorView(), "出差申请") != null);
        AppDriver.tapText(common, "出差申请");
        common.findViewById(R.id.title_sure_iv).performClick();
        // The settings screen closes itself once the chosen types are saved. Waiting for
        // isFinishing keeps the store check below from running before that save.
        AppDriver.waitFor("the saved common types", () -> common.isFinishing());
        // returnTo brings the types screen back from the closed settings screen before its rows
        // are tapped again.
        returnTo(types, common);
        // f_travel is the formId the travel form stores, as the assertion on the submitted bill
        // below also expects.
        assertTrue(commonTypes().contains("f_travel"));
        AppDriver.tapText(types, "出差申请");
        final BillActivity form = (BillActivity) AppDriver.follow("the bill form");
        AppDriver.waitFor("the form's fields", () -> field(form, "出差事由") != null);
        type(form, "出差事由", "赴上海参加供应商会议");
        type(form, "目的地", "上海");
        type(form, "预计金额", "1200");
        AppDriver.screen(form, "bill-28-form");
        // the submit button sits at the title's right, not over the back button
        assertTrue(form.findViewById(R.id.title_sure_iv).getLeft() > form.findViewById(R.id.tv_title).getRight());
        // Clicking the title's right button submits the filled form, and a bill record is expected
        // to appear in the store.
        form.findViewById(R.id.title_sure_iv).performClick();
        // bill() looks a stored bill up by the reason text typed into it; it returns null until
        // the submission has been written.
        AppDriver.waitFor("the submitted bill", () -> bill("赴上海参加供应商会议") != null);
        JsonObject bill = bill("赴上海参加供应商会议");
        assertEquals("f_travel", RecordStore.text(bill, "formId"));
        // The expected billStatus is compared as the literal string the store holds.
        assertEquals("002", RecordStore.text(bill, "billStatus"));
    }

    /**
     * The whole way: 张伟 submits an expense bill, it shows in his bills (menu
     * 014); 李娜 (the form's first approver) finds it among her pending items (menu 011), opens it
     * and agrees: it moves on to the next node, pending for 张伟.
     */
    @Test
    public void aSubmittedBillIsApprovedByTheNextApprover() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        final Activity types = AppDriver.openMenu(main, "003");
        AppDriver.waitFor("the bill types", () -> AppDriver.findText(types.getWindow().getDecorView(), "费用报销") != null);
        AppDriver.tapText(types, "费用报销");
        final BillActivity form = (BillActivity) AppDriver.follow("the bill form");
        AppDriver.waitFor("the form's fields", () -> field(form, "报销事由") != null);
        type(form, "报销事由", "采购打印纸和硒鼓");
        type(form, "金额", "356.5");
        // The total is derived from the typed amount and shown with two decimals: 356.5 becomes
        // "356.50".
        assertEquals("356.50", field(form, "报销总金额").getValueTxt());
        form.findViewById(R.id.title_sure_iv).performClick();
        AppDriver.waitFor("the submitted bill", () -> bill("采购打印纸和硒鼓") != null);
        // The new bill's id is read from the store so the same bill can be found again in other
        // users' lists.
        final String id = RecordStore.text(bill("采购打印纸和硒鼓"), "id");

        final Activity mine = AppDriver.openMenu(main, "014");
        // position returns the bill's row index in the screen's list. Zero or more means it is
        // listed, and a negative value means it is absent, as the deletion test checks with < 0.
        AppDriver.waitFor("my bills", () -> position(mine, id) >= 0);
        AppDriver.screen(mine, "bill-31-my-bills");
        listPortrait(mine, R.id.avatar_iv);

        // loginAs switches to the approver account and returns a fresh main screen, so the menus
        // opened next show that user's items.
        MainActivity approverMain = loginAs(APPROVER);
        final Activity pending = AppDriver.openMenu(approverMain, "011");
        AppDriver.waitFor("the pending item", () -> position(pending, id) >= 0);
        AppDriver.screen(pending, "bill-32-pending");
        listPortrait(pending, R.id.avatar_iv);
        // tapRow taps the list row whose bill has this id, opening the bill for approval.
        tapRow(pending, id);
        final BillActivity approve = (BillActivity) AppDriver.follow("the bill to approve");
        AppDriver.waitFor("the bill's buttons", () -> button(approve, "同意") != null);
        assertEquals("采购打印纸和硒鼓", field(approve, "报销事由").getValueTxt());
        AppDriver.screen(approve, "bill-32-approve");
        // 同意 is left out of this list because it is the option touched below to approve.
        for (String name : new String[]{"驳回", "传阅", "加签", "终止", "查看流程"}) {   // each whole on the open menu
            AppDriver.menuItem(approve, R.id.operation_view, name);
        }
        AppDriver.screen(approve, "bill-32-menu");
        // touchMenuItem performs a touch on the 同意 entry of the operation view, going through its
        // touch handling rather than calling a method directly.
        AppDriver.touchMenuItem(approve, R.id.operation_view, "同意");
        // Approval moves the bill to the form's next node. nodeOf is polled because the store is
        // updated after the server answers.
        AppDriver.waitFor("the next node", () -> "n_expense_2".equals(nodeOf(id)));
        JsonObject bill = bill("采购打印纸和硒鼓");
        assertEquals("002", RecordStore.text(bill, "billStatus"));
        // toString of the JSON array is compared exactly, so the bill must have one assignee,
        // u10001, and no other. The approver's id must be among the ones in done.
        assertEquals("[\"u10001\"]", bill.get("assignees").toString());
        assertTrue(bill.get("done").toString().contains("u10002"));
    }

    /**
     * Menu 014 lists my bills; a draft reopens as its form, and, for a user who has turned
     * 左滑操作 on, is deleted by a finger's left swipe on its row.
     */
    @Test
    public void myBillsReopenAndDelete() throws Exception {
        // MoreDriver.record returns the live preference record of user u10001, so setting slideSet
        // changes what the app reads for that user.
        com.google.gson.JsonObject prefs = com.sylarel.enplus.ui.more.MoreDriver.record("more_preferences", "userId", "u10001");
        prefs.addProperty("slideSet", "0");
        // The try keeps the preference change from outliving this test even when an assertion
        // fails partway through.
        try {
            MainActivity main = AppDriver.startLoggedIn();
            final Activity mine = AppDriver.openMenu(main, "014");
            // b9001 is a draft already present in the store before any test runs.
            AppDriver.waitFor("my bills", () -> position(mine, "b9001") >= 0);
            tapRow(mine, "b9001");
            final BillActivity draft = (BillActivity) AppDriver.follow("the draft");
            AppDriver.waitFor("the draft's values", () -> field(draft, "请假事由") != null);
            assertEquals("回老家办理户籍手续", field(draft, "请假事由").getValueTxt());
            draft.finish();
            // a finger drags the draft's row to the left: 作废 shows beside it and, let go, deletes it
            ListView rows = mine.findViewById(R.id.base_list_content_lv);
            // ListView only has children for the rows on screen, so the child index is the list
            // position minus the first visible position. For example, position 5 with first
            // visible 3 gives child 2.
            View row = rows.getChildAt(position(mine, "b9001") - rows.getFirstVisiblePosition());
            // The drag runs from 0.8 to 0.2 of the row. The lambda's checks and screenshot run
            // during the drag, while 作废 is showing. It returns null only because drag takes a
            // callback that returns a value.
            com.sylarel.enplus.ui.mailbox.MailDriver.drag(mine, row, 0.8f, 0.2f, () -> {
                int[] at = new int[2];
                AppDriver.findText(row, "作废").getLocationInWindow(at);
                // An x coordinate less than the row's width means 作废 has slid into the row's
                // visible span, not off its right edge.
                assertTrue("作废 shows at " + at[0], at[0] < row.getWidth());
                AppDriver.screen(mine, "bill-31-swipe");
                return null;
            });
            // Letting go deletes the draft, and the list reloads without it, so its position turns
            // negative.
            AppDriver.waitFor("the deleted bill gone", () -> position(mine, "b9001") < 0);
            // The deletion must also reach the store: stored returns null for an id no longer
            // there.
            assertEquals(null, stored("b9001"));
        } finally {
            // Removing the property undoes the setting made above, whatever the test's outcome.
            prefs.remove("slideSet");
        }
    }

    /** A travel draft saved without detail rows reopens with 添加明细, which adds a row. */
    @Test
    public void aDraftWithoutDetailsAddsOne() throws Exception {
        // The store is the live one the app's server answers from, so records added here are what
        // the app loads.
        RecordStore store = AppDriver.server().getStore();
        // The edits hold the store's monitor, the same lock the other tests take when changing
        // store records.
        synchronized (store) {
            // deepCopy leaves draft b9001 itself untouched. The copy gets its own id, form and
            // reason so it becomes a separate travel draft.
            JsonObject draft = store.find("bill_bills", "id", "b9001").deepCopy();
            draft.addProperty("id", "b9901");
            draft.addProperty("formId", "f_travel");
            draft.addProperty("name", "出差申请");
            draft.addProperty("message", "事由：拜访杭州客户");
            // The first element of data is the main record. Its mainId must point at the new
            // bill's id, not at b9001.
            JsonObject main = draft.getAsJsonArray("data").get(0).getAsJsonObject();
            main.addProperty("mainId", "b9901");
            // The fourth field's values are set to the reason text so the reopened form shows it
            // under 出差事由, matching the message set above.
            main.getAsJsonArray("fields").get(3).getAsJsonObject().addProperty("values", "拜访杭州客户");
            // The copy is added to the bills collection. The @After restore drops it again.
            store.collection("bill_bills").add(draft);
        }
        MainActivity main = AppDriver.startLoggedIn();
        final Activity mine = AppDriver.openMenu(main, "014");
        AppDriver.waitFor("my bills", () -> position(mine, "b9901") >= 0);
        tapRow(mine, "b9901");
        final BillActivity draft = (BillActivity) AppDriver.follow("the draft");
        AppDriver.waitFor("the draft's values", () -> field(draft, "出差事由") != null);
        // The draft was saved without detail rows, so no 目的地 field is laid out before one is
        // added.
        assertNull(field(draft, "目的地"));
        View add = AppDriver.findText(draft.getWindow().getDecorView(), "+ 添加明细");
        assertNotNull("no 添加明细", add);
        // touch sends a finger's touch at the view rather than calling performClick, so the
        // screen's own touch handling is exercised.
        AppDriver.touch(draft, add);
        AppDriver.waitFor("a detail row", () -> field(draft, "目的地") != null);
    }

    /** With a second-level template, its row deleted, 添加二级明细 adds one again. */
    @Test
    public void addsASecondLevelRowAfterDeletingIt() throws Exception {
        RecordStore store = AppDriver.server().getStore();
        // template is the live object inside the stored form, so the changes below are served to
        // the app. kept is a deep copy taken first, for the finally block.
        JsonObject template = store.find("bill_forms", "id", "f_travel").getAsJsonObject("billTemplate");
        JsonObject kept = template.deepCopy();
        try {
            // All template edits are made under the store's lock, as the other store edits in this
            // class are.
            synchronized (store) {
                // The new second-level column is built with the property names and values the
                // template's columns use. The values are kept as given.
                JsonObject stay = new JsonObject();
                stay.addProperty("id", "travel_stay");
                stay.addProperty("fieldNameVariable", "hotel");
                stay.addProperty("fieldName", "住宿");
                stay.addProperty("type", "1");
                stay.addProperty("isEdit", "000");
                stay.addProperty("isNotNull", "001");
                stay.addProperty("appAreaSort", "001");
                // Adding the column to seconddetail and setting isShow and isEdit on the region
                // makes a new travel form lay out a second-level row with a 住宿 field.
                template.getAsJsonArray("seconddetail").add(stay);
                template.getAsJsonObject("secondDetailRegion").addProperty("isShow", "000");
                template.getAsJsonObject("secondDetailRegion").addProperty("isEdit", "000");
            }
            // newBill opens the types menu from the given main screen, picks the named type and
            // returns its form.
            final BillActivity form = newBill(AppDriver.startLoggedIn(), "出差申请");
            AppDriver.waitFor("the second-level row", () -> field(form, "住宿") != null);
            // Deleting the only second-level row removes its 住宿 field, which is what the wait
            // below checks.
            AppDriver.touch(form, form.findViewById(R.id.bill_second_detail_item_delete_img));
            AppDriver.waitFor("the row gone", () -> field(form, "住宿") == null);
            // the text's right end: the round operation button lies over its middle
            View addSecond = AppDriver.findText(form.getWindow().getDecorView(), "+ 添加二级明细");
            // The touch lands 8 px inside the text's right end, halfway down. For a text 300 px
            // wide it is at x = 292. That avoids the round operation button lying over the text's
            // middle.
            AppDriver.touch(form, addSecond, addSecond.getWidth() - 8, addSecond.getHeight() / 2f);
            AppDriver.waitFor("a second-level row again", () -> field(form, "住宿") != null);
        } finally {
            synchronized (store) {
                // Replacing both members with the kept copies undoes the added column and the
                // region flags in one step, even if the test failed.
                template.add("seconddetail", kept.get("seconddetail"));
                template.add("secondDetailRegion", kept.get("secondDetailRegion"));
            }
        }
    }

    /** Menu 016 lists the bills I have approved, each once; one opens read-only with its flow. */
    @Test
    public void itemsIApprovedOpenWithTheirFlow() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        final Activity done = AppDriver.openMenu(main, "016");
        // b9002 is an approved bill already present in the store before any test runs.
        AppDriver.waitFor("the approved item", () -> position(done, "b9002") >= 0);
        // A list that asked the server twice would show its second answer only after it lands. The
        // pause and the idle give it time, so a duplicate shows up in the count below.
        Thread.sleep(600);   // a second answer, were one asked for, lands
        AppDriver.idle(100);
        AppDriver.screen(done, "bill-33-approved");
        listPortrait(done, R.id.avatar_iv);
        // each approved bill shows once
        android.widget.Adapter rows = ((ListView) done.findViewById(R.id.base_list_content_lv)).getAdapter();
        java.util.Set<String> ids = new java.util.HashSet<>();
        for (int i = 0; i < rows.getCount(); i++) {
            // Set.add returns false for an id already seen, which fails the assertion. Items that
            // are not TaskBean are skipped rather than counted.
            assertTrue("listed twice", !(rows.getItem(i) instanceof TaskBean) || ids.add(((TaskBean) rows.getItem(i)).getId()));
        }
        tapRow(done, "b9002");
        final BillActivity bill = (BillActivity) AppDriver.follow("the approved bill");
        AppDriver.waitFor("its buttons", () -> button(bill, "查看流程") != null);
        // An already approved bill opens without 同意, so button returns null for it while 查看流程 is
        // present.
        assertEquals(null, button(bill, "同意"));
        assertEquals("十一月招聘会场地费", field(bill, "报销事由").getValueTxt());
    }

    /**
     * Fields of the expense form filled from their data sources: the fee type from the
     * common list, the handler from the person tree, the application from the approved ones, the
     * sub-project from the cascade under the project, the budget department, and a prior loan
     * offset. On the leave form any leave type can be picked, and the application is stored.
     */
    @Test
    public void fillsFieldsFromDataSources() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        // The expense form is opened through its type, as a user would.
        final BillActivity form = newBill(main, "费用报销");
        AppDriver.screen(form, "bill-29-form");
        type(form, "报销事由", "华南区客户拜访报销");
        type(form, "金额", "880");

        field(form, "费用类型").performClick();
        final Activity fees = AppDriver.follow("the fee types");
        AppDriver.waitFor("the fee types", () -> AppDriver.findText(fees.getWindow().getDecorView(), "交通费") != null);
        // 56 dp is turned into pixels with the screen density. At a density of 2 a row may be at
        // most 112 px tall.
        assertTrue("a list-sized row", rowWith(fees, R.id.bill_common_ds_listview, "交通费").getHeight() <= 56 * fees.getResources().getDisplayMetrics().density);
        tapListItem(fees, R.id.bill_common_ds_listview, "交通费");
        // returnTo brings the form back after the chooser closes, so its field value can be read.
        returnTo(form, fees);
        assertEquals("交通费", field(form, "费用类型").getValueTxt());

        field(form, "经办人").performClick();
        final Activity people = AppDriver.follow("the person tree");
        // The person tree first lists departments. Tapping one lists its people in the same list
        // view.
        AppDriver.waitFor("the departments", () -> AppDriver.findText(people.getWindow().getDecorView(), "人事部") != null);
        tapListItem(people, R.id.bill_common_ds_listview, "人事部");
        AppDriver.waitFor("the people", () -> AppDriver.findText(people.getWindow().getDecorView(), "李娜") != null);
        tapListItem(people, R.id.bill_common_ds_listview, "李娜");
        returnTo(form, people);
        assertEquals("李娜", field(form, "经办人").getValueTxt());

        field(form, "关联申请").performClick();
        final Activity applies = AppDriver.follow("the approved applications");
        AppDriver.waitFor("the application rows", () -> AppDriver.findText(applies.getWindow().getDecorView(), "广州") != null);
        AppDriver.screen(applies, "bill-29-applies");
        // The parent of the 广州 text is its row. Its texts must include the 目的地 label, so
        // application rows show where the trip went.
        assertTrue(AppDriver.texts((View) AppDriver.findText(applies.getWindow().getDecorView(), "广州").getParent()).contains("目的地"));
        tapListItem(applies, R.id.bill_apply_ds_listview, "广州");
        returnTo(form, applies);
        // The field keeps the chosen application's code, CC9005, not the destination text that was
        // tapped.
        assertEquals("CC9005", field(form, "关联申请").getValueTxt());

        // the cascade: 子项目 offers the sub-projects of the project chosen
        field(form, "所属项目").performClick();
        // The project is chosen first because the sub-project list depends on it.
        final Activity projects = AppDriver.follow("the projects");
        AppDriver.waitFor("the projects", () -> AppDriver.findText(projects.getWindow().getDecorView(), "华东市场推广") != null);
        tapListItem(projects, R.id.bill_common_ds_listview, "华东市场推广");
        returnTo(form, projects);
        field(form, "子项目").performClick();
        final Activity subProjects = AppDriver.follow("the sub-projects");
        AppDriver.waitFor("the sub-projects", () -> AppDriver.findText(subProjects.getWindow().getDecorView(), "线上投放") != null);
        // 需求调研 must not be offered once 华东市场推广 is the project, which shows the list is filtered by
        // the project chosen.
        assertNull(AppDriver.findText(subProjects.getWindow().getDecorView(), "需求调研"));
        tapListItem(subProjects, R.id.model_common_ds_lv, "线上投放");
        returnTo(form, subProjects);
        assertEquals("线上投放", field(form, "子项目").getValueTxt());

        // the budget department: the user's own by default, another from the departments
        assertEquals("财务部", field(form, "预算部门").getValueTxt());
        field(form, "预算部门").performClick();
        final Activity depts = AppDriver.follow("the budget departments");
        AppDriver.waitFor("the departments", () -> AppDriver.findText(depts.getWindow().getDecorView(), "销售部") != null);
        tapListItem(depts, R.id.bill_common_ds_listview, "销售部");
        returnTo(form, depts);
        assertEquals("销售部", field(form, "预算部门").getValueTxt());

        // the loan offset: a prior loan of this user, and the amount it offsets
        field(form, "冲抵借款").performClick();
        final Activity loans = AppDriver.follow("the prior loans");
        AppDriver.waitFor("the loans", () -> AppDriver.findText(loans.getWindow().getDecorView(), "JK9012") != null);
        // Unlike application rows, loan rows carry no 目的地 label.
        assertNull("a loan has no destination", AppDriver.findText(loans.getWindow().getDecorView(), "目的地"));
        tapListItem(loans, R.id.bill_apply_ds_listview, "JK9012");
        // Choosing a loan opens a further screen for the amount it offsets. That screen sits above
        // the loan list.
        final Activity offset = AppDriver.follow("the amount to offset");
        ((android.widget.EditText) offset.findViewById(R.id.bill_input_price_edit)).setText("500");
        tapAction1(offset);
        // The two screens are left in stack order: the amount screen back to the loans, then the
        // loans back to the form.
        returnTo(loans, offset);
        returnTo(form, loans);
        // The actual value is the assertion's message, so a failure shows what the field read
        // instead of 冲销 500.
        assertTrue(field(form, "冲抵借款").getValueTxt(), field(form, "冲抵借款").getValueTxt().startsWith("冲销 500"));

        form.findViewById(R.id.title_sure_iv).performClick();
        AppDriver.waitFor("the submitted bill", () -> bill("华南区客户拜访报销") != null);
        String data = bill("华南区客户拜访报销").get("data").toString();
        // Each choice must reach the stored data as its value or id: the fee type's text, u10002
        // for the handler, and d9005a for the application's row.
        assertTrue(data, data.contains("交通费") && data.contains("u10002") && data.contains("d9005a"));
        // The sub-project id, the budget department id, the loan's row id and the offset amount
        // 500 must be stored too.
        assertTrue(data, data.contains("sub_1_1") && data.contains("d130") && data.contains("d9012a") && data.contains("500"));

        // the leave form: a leave type with no balance limit (病假, 事假) is picked like any other
        final BillActivity leave = newBill(main, "请假申请");
        // Both kinds are picked in turn on the same field, so each must be selectable, and the
        // last one picked stays on the form.
        for (String kind : new String[]{"病假", "事假"}) {
            AppDriver.tapText(leave, "假期类型");
            final Activity kinds = AppDriver.follow("the leave types");
            AppDriver.waitFor("the leave types", () -> AppDriver.findText(kinds.getWindow().getDecorView(), kind) != null);
            tapListItem(kinds, R.id.bill_common_ds_listview, kind);
            returnTo(leave, kinds);
            assertEquals(kind, field(leave, "假期类型").getValueTxt());
            // The pause lasts SingleClickAspect's interval, so the next tap on 假期类型 is taken as a
            // new tap and not swallowed as a repeat.
            Thread.sleep(com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect.DEFAULT_INTERVAL);  // a finger's next tap
        }
        AppDriver.tapText(leave, "开始日期");   // the picker opens on today; 确定 takes it
        AppDriver.idle(100);
        // The date picker is a DialogFragment found by its tag. Its 确定 lives in the dialog's own
        // window, so the search starts at that window's decor view.
        AppDriver.tapText(((android.support.v4.app.DialogFragment) leave.getSupportFragmentManager()
                .findFragmentByTag("year_month_day")).getDialog().getWindow().getDecorView(), "确定");
        type(leave, "请假天数", "1");
        type(leave, "请假事由", "家中有事请假一天");
        // The leave form is submitted with a touch, and the store is then polled for the bill by
        // its reason.
        AppDriver.touch(leave, leave.findViewById(R.id.title_sure_iv));
        AppDriver.waitFor("the stored leave", () -> bill("家中有事请假一天") != null);
        // The kind left chosen after the loop, 事假, is expected to be stored as lt_personal.
        assertTrue(bill("家中有事请假一天").get("data").toString().contains("lt_personal"));
    }

    /** The person tree's root crumb, tapped inside a department, is the last crumb again, with no close button. */
    @Test
    public void theRootCrumbTakesThePersonTreeBackToItsRoot() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        final BillActivity form = newBill(main, "费用报销");
        field(form, "经办人").performClick();
        final Activity people = AppDriver.follow("the person tree");
        AppDriver.waitFor("the departments", () -> AppDriver.findText(people.getWindow().getDecorView(), "人事部") != null);
        tapListItem(people, R.id.bill_common_ds_listview, "人事部");
        AppDriver.waitFor("the people", () -> AppDriver.findText(people.getWindow().getDecorView(), "李娜") != null);
        // The crumb layout holds one child per level of the tree walked so far; child 0 is the
        // root.
        final ViewGroup path = people.findViewById(R.id.bill_common_ds_path_layout);
        AppDriver.touch(people, path.getChildAt(0));
        // Only the list view is searched, so the text found is a row and not a crumb with the same
        // name.
        AppDriver.waitFor("the departments again", () -> AppDriver.findText(people.findViewById(R.id.bill_common_ds_listview), "人事部") != null);
        // Going back to the root drops the department's crumb and leaves one crumb.
        assertEquals(1, path.getChildCount());
        // tag_iv is hidden only on the last crumb, so a hidden tag shows the root is now last.
        assertEquals("the root crumb is the last one", View.GONE, path.getChildAt(0).findViewById(R.id.tag_iv).getVisibility());
        assertEquals("no close button at the root", View.GONE, people.findViewById(R.id.title_cancel_iv).getVisibility());
    }

    /**
     * The payee field: a payee from the user's own history with the bank card on file; a
     * supplier found by its name, paid on the next bill, is among the recent payees after it.
     */
    @Test
    public void choosesAPayeeAndBankAccount() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        final BillActivity form = newBill(main, "费用报销");
        type(form, "报销事由", "购买文具");
        type(form, "金额", "215");
        // This layout on the form opens the payee screen, whose first list holds the recent
        // payees.
        form.findViewById(R.id.bill_chamberlain_add_layout).performClick();
        final Activity payees = AppDriver.follow("the payees");
        AppDriver.waitFor("the payee history", () -> AppDriver.findText(payees.getWindow().getDecorView(), "北京晨光文具有限公司") != null);
        AppDriver.screen(payees, "bill-30-payees");
        // 最近使用 holds the payees of this user's own bills only
        assertEquals(null, AppDriver.findText(payees.getWindow().getDecorView(), "上海印象印务有限公司"));
        tapListItem(payees, R.id.payee_passenger_history_lv, "北京晨光文具有限公司");
        final Activity payee = AppDriver.follow("the payee's account");
        AppDriver.waitFor("the bank card", () -> AppDriver.findText(payee.getWindow().getDecorView(), "交通银行北京西城支行") != null);
        AppDriver.screen(payee, "bill-30-payee");
        assertNotNull(AppDriver.findText(payee.getWindow().getDecorView(), "付款金额"));
        // The 215 typed on the form shows here as 215.00, two decimals.
        assertNotNull("the amount in yuan and fen", AppDriver.findText(payee.getWindow().getDecorView(), "215.00"));
        AppDriver.tapText(payee, "付款方式");   // the ways of payment, the present one checked
        final Activity ways = AppDriver.follow("the ways of payment");
        View online = (View) AppDriver.findText(ways.getWindow().getDecorView(), "网银转账").getParent();
        // The width is above zero only if the check image of the current way of payment has been
        // laid out visible.
        assertTrue("the check shows", online.findViewById(R.id.payee_type_item_select_img).getWidth() > 0);
        ways.finish();
        // The interval pause keeps the single-click throttle from dropping the next tap.
        Thread.sleep(com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect.DEFAULT_INTERVAL);
        // tapAction1 confirms the payee, and the screens are then left in stack order back to the
        // form.
        tapAction1(payee);
        returnTo(payees, payee);
        returnTo(form, payees);
        form.findViewById(R.id.title_sure_iv).performClick();
        AppDriver.waitFor("the submitted bill", () -> bill("购买文具") != null);
        String data = bill("购买文具").get("data").toString();
        // The stored data must hold the payee object, the card number and the amount, 215.00.
        assertTrue(data, data.contains("cashObject") && data.contains("110060123018000456789") && data.contains("215.00"));

        // a supplier found by its name is paid on the next bill, and is among the recent payees after it
        final BillActivity next = newBill(main, "费用报销");
        type(next, "报销事由", "印制宣传册");
        type(next, "金额", "300");
        next.findViewById(R.id.bill_chamberlain_add_layout).performClick();
        // The same payee screen also searches staff and suppliers by name through its search box.
        final Activity search = AppDriver.follow("the payees");
        // a staff payee with two cards opens to its card rows: bank name beside the masked number
        ((android.widget.EditText) search.findViewById(R.id.common_search_edit)).setText("李娜");
        AppDriver.waitFor("the staff found", () -> AppDriver.findText(search.getWindow().getDecorView(), "人事部") != null);
        tapListItem(search, R.id.payee_user_lv, "李娜");
        AppDriver.waitFor("her cards", () -> AppDriver.findText(search.getWindow().getDecorView(), "招商银行") != null);
        AppDriver.screen(search, "bill-30-cards");
        // The department text's parent's parent is the staff member's whole row, where the tag and
        // logo images sit.
        View her = (View) AppDriver.findText(search.getWindow().getDecorView(), "人事部").getParent().getParent();
        // The open mark must be under half the logo's height, so it is a small mark beside the
        // logo and not a second large image.
        assertTrue("her cards' open mark a small mark beside her", her.findViewById(R.id.bill_type_group_tag_img).getHeight()
                < her.findViewById(R.id.payee_user_item_logo_img).getHeight() / 2);
        View bank = AppDriver.findText(search.getWindow().getDecorView(), "招商银行");
        View number = ((View) bank.getParent()).findViewById(R.id.payee_bank_item_account_tv);
        // The number starts right of the bank name's right edge and its top is above the bank
        // name's bottom, so both sit on one line.
        assertTrue("the number beside the bank name", number.getLeft() > bank.getRight() && number.getTop() < bank.getBottom());
        // Under 200 px means the card row keeps a list row's height.
        assertTrue("a list row's height", ((View) bank.getParent()).getHeight() < 200);
        // a card of hers opens her payment; its 银行卡 lists her cards, the chosen one checked
        tapListItem(search, R.id.payee_user_lv, "招商银行");
        final Activity card = AppDriver.follow("her payment");
        AppDriver.waitFor("her payment loaded", () -> AppDriver.findText(card.getWindow().getDecorView(), "银行卡") != null);
        AppDriver.tapText(card, "银行卡");
        final Activity cards = AppDriver.follow("her cards");
        // The masked card number's row is found through its text's grandparent, where the check
        // image lives.
        View chosen = (View) AppDriver.findText(cards.getWindow().getDecorView(), "**** **** **** 9012").getParent().getParent();
        assertTrue("the check shows", chosen.findViewById(R.id.payee_bank_item_select_img).getWidth() > 0);
        cards.finish();
        card.finish();
        // Both screens are closed first, then the throttle interval passes before the search box
        // is used again.
        Thread.sleep(com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect.DEFAULT_INTERVAL);  // a finger's next tap
        ((android.widget.EditText) search.findViewById(R.id.common_search_edit)).setText("上海印象");
        AppDriver.waitFor("the supplier found", () -> AppDriver.findText(search.getWindow().getDecorView(), "上海印象印务有限公司") != null);
        tapListItem(search, R.id.payee_supplier_lv, "上海印象印务有限公司");
        final Activity supplier = AppDriver.follow("the supplier's payment");
        // The supplier's payment opens with 现金 as its way of payment.
        AppDriver.waitFor("its payment by cash", () -> AppDriver.findText(supplier.getWindow().getDecorView(), "现金") != null);
        tapAction1(supplier);
        returnTo(search, supplier);
        returnTo(next, search);
        // Submitting the second bill with the supplier as payee is what puts the supplier into the
        // recent payees.
        next.findViewById(R.id.title_sure_iv).performClick();
        AppDriver.waitFor("the second bill", () -> bill("印制宣传册") != null);
        final BillActivity third = newBill(main, "费用报销");
        type(third, "报销事由", "垫付会务费");
        type(third, "金额", "1500");
        third.findViewById(R.id.bill_chamberlain_add_layout).performClick();
        final Activity recent = AppDriver.follow("the payees");
        // The third bill's payee screen must now show the supplier among the recent payees,
        // alongside the earlier one.
        AppDriver.waitFor("the supplier among the recent payees", () -> AppDriver.findText(recent.getWindow().getDecorView(), "上海印象印务有限公司") != null);
        assertNotNull(AppDriver.findText(recent.getWindow().getDecorView(), "北京晨光文具有限公司"));

        // a staff payee paid 1,000 or more shows the amount entered on the form, and when reopened
        ((android.widget.EditText) recent.findViewById(R.id.common_search_edit)).setText("李娜");
        AppDriver.waitFor("the staff found", () -> AppDriver.findText(recent.getWindow().getDecorView(), "人事部") != null);
        tapListItem(recent, R.id.payee_user_lv, "李娜");
        AppDriver.waitFor("her cards", () -> AppDriver.findText(recent.getWindow().getDecorView(), "招商银行") != null);
        tapListItem(recent, R.id.payee_user_lv, "招商银行");
        final Activity paid = AppDriver.follow("her payment");
        // The screen counts as loaded once its first title action is shown, the action touched
        // below to confirm.
        AppDriver.waitFor("her payment loaded", () -> paid.findViewById(R.id.base_title_action_layout1).isShown());
        ((android.widget.EditText) paid.findViewById(R.id.payee_detail_price_et)).setText("1500");
        AppDriver.touch(paid, paid.findViewById(R.id.base_title_action_layout1));
        returnTo(recent, paid);
        returnTo(third, recent);
        // The form shows the amount with the yuan sign, a thousands separator and two decimals:
        // 1500 becomes "￥ 1,500.00".
        View amount = AppDriver.findText(third.getWindow().getDecorView(), "￥ 1,500.00");
        // The failure message lists all texts on the form, so a differently formatted amount can
        // be seen.
        assertNotNull(AppDriver.texts(third.getWindow().getDecorView()).toString(), amount);
        // requestRectangleOnScreen makes the scrolling parents bring the amount into view before
        // the screenshot.
        amount.requestRectangleOnScreen(new android.graphics.Rect(0, 0, amount.getWidth(), amount.getHeight()), true);   // scrolled to the row
        AppDriver.screen(third, "bill-30-payee-row");
        AppDriver.touch(third, third.findViewById(R.id.title_sure_iv));
        AppDriver.waitFor("the third bill", () -> bill("垫付会务费") != null);
        // The third bill's id is used to find and reopen it from my bills.
        String id = RecordStore.text(bill("垫付会务费"), "id");
        final Activity mine = AppDriver.openMenu(main, "014");
        AppDriver.waitFor("my bills", () -> position(mine, id) >= 0);
        tapRow(mine, id);
        final BillActivity reopened = (BillActivity) AppDriver.follow("the bill reopened");
        // The reopened bill must show the same payee and amount that were entered before
        // submitting.
        AppDriver.waitFor("its payee row", () -> AppDriver.findText(reopened.getWindow().getDecorView(), "李娜") != null);
        amount = AppDriver.findText(reopened.getWindow().getDecorView(), "￥ 1,500.00");
        assertNotNull(AppDriver.texts(reopened.getWindow().getDecorView()).toString(), amount);
        amount.requestRectangleOnScreen(new android.graphics.Rect(0, 0, amount.getWidth(), amount.getHeight()), true);   // scrolled to the row
        AppDriver.screen(reopened, "bill-30-reopened");
    }

    /**
     * Menu 009 lists the detail rows of approved applications; a chosen row is closed,
     * then all the others.
     */
    @Test
    public void closesACompletedApplication() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        final Activity over = AppDriver.openMenu(main, "009");
        // Menu 009 lists the open detail rows of approved applications.
        AppDriver.waitFor("the open rows", () -> AppDriver.findText(over.getWindow().getDecorView(), "深圳") != null);
        AppDriver.screen(over, "bill-34-over");
        // rowWith returns the list row holding the given text. Its select area is clicked to mark
        // that row.
        View row = rowWith(over, R.id.bill_over_lv, "深圳");
        row.findViewById(R.id.bill_over_item_select_layout).performClick();
        // The count text is trimmed before comparing, so surrounding spaces do not matter. One row
        // selected shows "1".
        assertEquals("1", ((android.widget.TextView) over.findViewById(R.id.tv_select_count)).getText().toString().trim());
        tapAction1(over);
        // Only the chosen row, d9005b of bill b9005, must get isoverflag "1". The other row of the
        // same bill must stay open.
        AppDriver.waitFor("the row closed", () -> detail("b9005", "d9005b").contains("\"isoverflag\":\"1\""));
        assertTrue(!detail("b9005", "d9005a").contains("isoverflag\":\"1"));
        AppDriver.waitFor("the list without it", () -> AppDriver.findText(over.getWindow().getDecorView(), "深圳") == null);

        // every row closed: 没有数据啦~~ covers the rows the list no longer holds, and takes their taps
        View last = ((ListView) over.findViewById(R.id.bill_over_lv)).getChildAt(0).findViewById(R.id.bill_over_item_select_layout);
        AppDriver.tapText(over, "全选");
        tapAction1(over);
        // Closing every remaining row empties the list and shows 没有数据啦~~.
        AppDriver.waitFor("no rows left", () -> AppDriver.findText(over.getWindow().getDecorView(), "没有数据啦~~") != null);
        // Touching where the old row was must not select anything. The empty view takes the tap,
        // and the count stays "0".
        AppDriver.touch(over, last);
        assertEquals("0", ((android.widget.TextView) over.findViewById(R.id.tv_select_count)).getText().toString().trim());
    }

    /** The approver adds a co-signer; the bill waits for the co-signer first. */
    @Test
    public void addsACoSigner() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        // openPending opens the given bill from the current user's pending items. b9003 is a bill
        // pending for this user.
        final BillActivity form = openPending(main, "b9003");
        AppDriver.touchMenuItem(form, R.id.operation_view, "加签");
        final Activity addSign = AppDriver.follow("the co-signers");
        // The add image opens the people picker. The chosen people come back to the co-signer
        // screen.
        addSign.findViewById(R.id.bill_addsign_add_iv).performClick();
        final Activity select = AppDriver.follow("the people to add");
        AppDriver.waitFor("the people", () -> AppDriver.findText(select.getWindow().getDecorView(), "李娜") != null);
        AppDriver.screen(select, "bill-35-select");
        listPortrait(select, R.id.select_person_item_logo_img);
        AppDriver.tapText(select, "李娜");
        select.findViewById(R.id.title_sure_tv).performClick();
        returnTo(addSign, select);
        AppDriver.waitFor("the chosen co-signer", () -> AppDriver.findText(addSign.getWindow().getDecorView(), "李娜") != null);
        // Confirming the co-signers sends them. The bill's assignees are then polled in the store.
        tapAction1(addSign);
        returnTo(form, addSign);
        // The assignees must be exactly the co-signer's id, so the bill waits for the co-signer
        // before its own approver.
        AppDriver.waitFor("the co-signer's turn", () -> stored("b9003").get("assignees").toString().equals("[\"u10002\"]"));
        // signedBy records the user who added the co-signer, u10001, the user startLoggedIn signs
        // in.
        assertEquals("u10001", RecordStore.text(stored("b9003"), "signedBy"));
    }

    /** The approver circulates the bill to a reader, who finds it among the pending items. */
    @Test
    public void circulatesABillToAReader() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        final BillActivity form = openPending(main, "b9004");
        AppDriver.touchMenuItem(form, R.id.operation_view, "传阅");
        // The screen is held under the name destribute as it stands.
        final Activity destribute = AppDriver.follow("the readers");
        destribute.findViewById(R.id.bill_addsign_add_iv).performClick();
        final Activity select = AppDriver.follow("the people to circulate to");
        AppDriver.waitFor("the people", () -> AppDriver.findText(select.getWindow().getDecorView(), "李娜") != null);
        // As with the fee types, a picker row must be at most 56 dp tall.
        assertTrue("a list-sized row", rowWith(select, R.id.destribute_select_lv, "李娜").getHeight() <= 56 * select.getResources().getDisplayMetrics().density);
        tapListItem(select, R.id.destribute_select_lv, "李娜");
        returnTo(destribute, select);
        AppDriver.screen(destribute, "bill-36-readers");
        tapAction1(destribute);
        // The reader's id must reach the bill's readers in the store.
        AppDriver.waitFor("the reader", () -> stored("b9004").get("readers").toString().contains("u10002"));
        // The screen is closed by the success prompt, not by the test.
        AppDriver.waitFor("the success prompt closing the screen", () -> destribute.isFinishing());
        // once circulated, the button edits the readers sent so far and sends them again
        final BillActivity again = openPending(main, "b9004");
        AppDriver.touchMenuItem(again, R.id.operation_view, "传阅");
        final Activity edit = AppDriver.follow("the readers so far");
        // The list loads from the bill, so one item means the one reader already sent.
        AppDriver.waitFor("the reader on the list", () -> ((android.support.v7.widget.RecyclerView)
                edit.findViewById(R.id.bill_destribute_lv)).getAdapter().getItemCount() == 1);
        tapAction1(edit);
        AppDriver.waitFor("the readers sent again", () -> edit.isFinishing());
        // The last request to flProposeAgain.app must carry that reader in its userList.
        assertTrue(AppDriver.server().getLastParams("flProposeAgain.app").get("userList").contains("u10002"));
        MainActivity approverMain = loginAs(APPROVER);
        final Activity pending = AppDriver.openMenu(approverMain, "011");
        // Logged in as the reader, the circulated bill must be among the pending items of menu
        // 011.
        AppDriver.waitFor("the circulated bill", () -> position(pending, "b9004") >= 0);
    }

    /** A bill's "view flow" button shows its flow; the drawer's header opens the whole flow. */
    @Test
    public void showsABillsApprovalFlow() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        final Activity mine = AppDriver.openMenu(main, "014");
        AppDriver.waitFor("my bills", () -> position(mine, "b9005") >= 0);
        tapRow(mine, "b9005");
        final BillActivity form = (BillActivity) AppDriver.follow("the bill");
        AppDriver.waitFor("its buttons", () -> button(form, "查看流程") != null);
        // onSelectOpera is called directly with the button's bean instead of a touch. That is why
        // this button's bean is fetched first.
        form.onSelectOpera(button(form, "查看流程"));
        final ListView drawer = form.findViewById(R.id.right_listview);
        // The drawer's list counts as filled once it holds at least three flow entries.
        AppDriver.waitFor("the flow in the drawer", () -> drawer.getAdapter().getCount() >= 3);
        // The drawer's header opens the whole flow on its own screen, which must show both its
        // first step, 提交, and 本人确认.
        form.findViewById(R.id.bill_process_header_tv).performClick();
        final Activity flow = AppDriver.follow("the flow");
        AppDriver.waitFor("the flow's steps", () -> AppDriver.findText(flow.getWindow().getDecorView(), "本人确认") != null);
        AppDriver.screen(flow, "bill-37-flow");
        assertNotNull(AppDriver.findText(flow.getWindow().getDecorView(), "提交"));
    }

    /**
     * Used to tell a loaded picture from the placeholder in an attachment cell.
     */
    private static boolean pictureShown(View cell) {
        android.graphics.drawable.Drawable d = ((android.widget.ImageView) cell.findViewById(R.id.bill_attachment_item_img)).getDrawable();
        // Robolectric's shadow records which resource a drawable came from. The cell counts as
        // showing a picture only if it has a drawable not created from default_no_picture.
        return d != null && org.robolectric.Shadows.shadowOf(d).getCreatedFromResId() != R.mipmap.default_no_picture;
    }

    /** A read-only bill's attachment field opens the list of all its attachments and a file's detail. */
    @Test
    public void viewsABillsAttachments() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        final Activity done = AppDriver.openMenu(main, "016");
        AppDriver.waitFor("the approved item", () -> position(done, "b9002") >= 0);
        tapRow(done, "b9002");
        final BillActivity bill = (BillActivity) AppDriver.follow("the approved bill");
        AppDriver.waitFor("its attachments", () -> AppDriver.findText(bill.getWindow().getDecorView(), "查看全部") != null);
        // Two screen positions are read so the label's top can be compared with a file's top.
        int[] title = new int[2], file = new int[2];   // the field's 附件 label heads its files
        AppDriver.findText(bill.getWindow().getDecorView(), "附件").getLocationOnScreen(title);
        AppDriver.findText(bill.getWindow().getDecorView(), "场地租赁合同").getLocationOnScreen(file);
        // A smaller y means higher on screen, so the 附件 label must sit above its files.
        assertTrue("附件 above its files", title[1] < file[1]);
        AppDriver.tapText(bill, "查看全部");
        final Activity list = AppDriver.follow("the attachment list");
        final ViewGroup grid = list.findViewById(R.id.attachment_list_img_gv);
        // The grid's adapter must hold five pictures.
        assertEquals(5, ((android.widget.AdapterView<?>) grid).getAdapter().getCount());
        // Pictures load after the grid fills, so the wait needs all five cells laid out and the
        // fifth one past the placeholder.
        AppDriver.waitFor("the pictures loaded", () -> grid.getChildCount() == 5 && pictureShown(grid.getChildAt(4)));
        AppDriver.screen(list, "bill-38-list");
        // Files that are not pictures are listed apart in the other list, where the contract is
        // tapped.
        tapListItem(list, R.id.attachment_list_other_lv, "场地租赁合同");
        final Activity detail = AppDriver.follow("the attachment");
        AppDriver.screen(detail, "bill-38-detail");
        assertNotNull(AppDriver.findText(detail.getWindow().getDecorView(), "场地租赁合同"));
        // 下载 fetches the file; the button then opens it in another app
        final android.widget.Button button = detail.findViewById(R.id.attachment_detail_operation_btn);
        AppDriver.touch(detail, button);
        // The button's text switches to 其他应用打开 once the file is on the device. That text is how
        // the test knows the download ended.
        AppDriver.waitFor("the file downloaded", () -> "其他应用打开".equals(button.getText().toString()));
        AppDriver.screen(detail, "bill-38-downloaded");
        AppDriver.touch(detail, button);
        // nextStarted returns the intent the second touch started. The intent must be a view
        // action typed as a PDF.
        android.content.Intent open = AppDriver.nextStarted();
        assertEquals(android.content.Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/pdf", open.getType());
    }

    /** A file the file server sends empty (a length of 0) downloads without a crash. */
    @Test
    public void downloadsAnEmptyAttachment() throws Exception {
        // Port 0 on the loopback address lets the system pick a free port, and a backlog of 0
        // keeps the default. The port actually used is read back when the url is built.
        com.sun.net.httpserver.HttpServer files = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        // The context at / handles every path, so whatever file name the url ends with gets the
        // same empty answer.
        files.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, -1);   // no body: Content-Length 0
            exchange.close();
        });
        // The file server is started before the store points at it, and the finally block stops it
        // however the test ends.
        files.start();
        try {
            RecordStore store = AppDriver.server().getStore();
            synchronized (store) {
                // The sixth entry of the bill's expenseAttach attachments is repointed at the
                // local server, with its own code and name.
                JsonObject doc = store.find("bill_bills", "id", "b9002").getAsJsonObject("attachment")
                        .getAsJsonArray("expenseAttach").get(5).getAsJsonObject();
                doc.addProperty("code", "doc9902");
                doc.addProperty("name", "空白签收单");
                // The url is built from the port the server was given.
                doc.addProperty("url", "http://127.0.0.1:" + files.getAddress().getPort() + "/doc9902.pdf");
            }
            MainActivity main = AppDriver.startLoggedIn();
            final Activity done = AppDriver.openMenu(main, "016");
            AppDriver.waitFor("the approved item", () -> position(done, "b9002") >= 0);
            tapRow(done, "b9002");
            final BillActivity bill = (BillActivity) AppDriver.follow("the approved bill");
            AppDriver.waitFor("its attachments", () -> AppDriver.findText(bill.getWindow().getDecorView(), "查看全部") != null);
            AppDriver.tapText(bill, "查看全部");
            final Activity list = AppDriver.follow("the attachment list");
            // The renamed file is found by its new name in the list of files that are not
            // pictures.
            tapListItem(list, R.id.attachment_list_other_lv, "空白签收单");
            final Activity detail = AppDriver.follow("the attachment");
            final android.widget.Button button = detail.findViewById(R.id.attachment_detail_operation_btn);
            AppDriver.touch(detail, button);
            // The button only turns to 其他应用打开 once the download finishes, so reaching it shows an
            // empty body is handled without a crash.
            AppDriver.waitFor("the file downloaded", () -> "其他应用打开".equals(button.getText().toString()));
        } finally {
            // stop(0) closes the server at once, without waiting for open exchanges to finish.
            files.stop(0);
        }
    }
}

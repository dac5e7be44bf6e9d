package com.sylarel.enplus.ui.report_form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.sylarel.enplus.AppDriver;
import com.google.gson.JsonObject;
import com.sylarel.enplus.R;
import com.sylarel.enplus.stubserver.RecordStore;
import com.sylarel.enplus.ui.common.customview.charting.charts.BarChart;
import com.sylarel.enplus.ui.common.customview.charting.charts.LineChart;
import com.sylarel.enplus.ui.common.customview.date_pick_wheel.DateScrollerDialog;
import com.sylarel.enplus.ui.common.customview.date_pick_wheel.wheel.WheelView;
import com.sylarel.enplus.ui.common.customview.viewpager.VerticalViewPager;
import com.sylarel.enplus.ui.finance.activity.FinanceTableFilterActivity;
import com.sylarel.enplus.ui.report_form.been.ReportFilterItemBean;
import com.sylarel.enplus.ui.report_form.activity.FixChuanTouActivity;
import com.sylarel.enplus.ui.report_form.activity.FixReportctivity;
import com.sylarel.enplus.ui.report_form.activity.ReportFilterActivity;
import com.sylarel.enplus.ui.main.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The report, account-book and project jobs (60-63, 110-116) as a user runs them from the start:
 * the menu item that opens each screen, the stand-in's data on it (computed from the vouchers,
 * bills and stock-take counts it holds) and the action.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReportJobsTest {

    /** Menu 040 lists the current period's vouchers; a voucher opens with its entries. */
    @Test
    public void listsVouchersAndOpensOne() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        final Activity list = AppDriver.openMenu(main, "040");
        see(list, "the vouchers", "记-0004");
        AppDriver.screen(list, "report-60-vouchers");
        beside(list, "记-0003", "￥8,000.00");
        // the November voucher is not of the current period
        assertTrue(!shows(list, "销售商品收款"));
        clickRow(list, "记-0003");
        final Activity voucher = AppDriver.follow("the voucher");
        see(voucher, "its entries", "1122 应收账款");
        AppDriver.screen(voucher, "report-60-voucher");
        assertTrue(shows(voucher, "6001 主营业务收入"));
        assertTrue(shows(voucher, "2026-12-12"));
        assertTrue(shows(voucher, "客户：北方电子有限公司") && shows(voucher, "成功"));
    }

    /**
     * The voucher list's filter: the 凭证状态 row offers the states, the one picked shows in
     * the row, and confirming lists only the vouchers in that state (记-0002 awaits review). Then
     * 已记账, and the filter scrolled down to 凭证号: 摘要 货款 and 金额 up to 7000 list 记-0004 alone
     * (记-0003's 货款 is 8000; 记-0001 is 办公用品); reopened, it confirms again.
     */
    @Test
    public void filtersVouchersByStatus() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        final Activity list = AppDriver.openMenu(main, "040");
        see(list, "the vouchers", "记-0004");
        titleAction(list, R.id.base_title_action_layout1);   // the filter icon
        final Activity filter = AppDriver.follow("the voucher filter");
        pickState(filter, "待审核");
        AppDriver.screen(filter, "report-60-voucher-filter");
        titleAction(filter, R.id.base_title_action_layout2);   // the confirm icon
        deliver(list, filter);
        AppDriver.waitFor("the vouchers awaiting review", () -> shows(list, "记-0002") && !shows(list, "记-0004"));
        AppDriver.screen(list, "report-60-vouchers-to-review");

        titleAction(list, R.id.base_title_action_layout1);
        final Activity again = AppDriver.follow("the voucher filter again");
        pickState(again, "已记账");
        swipeUpTo(again, "凭证号");
        type(again, "摘要", 0, "货款");
        type(again, "金额", 1, "7000");
        AppDriver.screen(again, "report-60-voucher-filter-foot");
        titleAction(again, R.id.base_title_action_layout2);
        deliver(list, again);
        AppDriver.waitFor("the vouchers of the summary and amount", () -> shows(list, "记-0004")
                && !shows(list, "记-0003") && !shows(list, "记-0001"));

        // reopened, the filter keeps the range and confirms again; then the amount cleared and
        // 凭证号 0003-0003 list 记-0003 alone of the two 货款 vouchers
        titleAction(list, R.id.base_title_action_layout1);
        final Activity kept = AppDriver.follow("the voucher filter with the range");
        see(kept, "the kept amount", "7000");
        titleAction(kept, R.id.base_title_action_layout2);
        deliver(list, kept);
        titleAction(list, R.id.base_title_action_layout1);
        final Activity numbers = AppDriver.follow("the voucher filter for the numbers");
        swipeUpTo(numbers, "凭证号");
        type(numbers, "金额", 1, "");
        type(numbers, "凭证号", 0, "0003");
        type(numbers, "凭证号", 1, "0003");
        AppDriver.screen(numbers, "report-60-voucher-filter-numbers");
        titleAction(numbers, R.id.base_title_action_layout2);
        deliver(list, numbers);
        AppDriver.waitFor("the voucher of the numbers", () -> shows(list, "记-0003") && !shows(list, "记-0004"));
    }

    /**
     * The voucher filter's 科目 row opens the subject picker: the categories on the left,
     * a category's leaf subjects beside them; 损益's 6001 主营业务收入, picked, shows in the row and
     * the list keeps the vouchers with an entry of it (记-0003 alone this period). Cleared and
     * confirmed, the row stays empty when reopened and confirming it lists 记-0004 again.
     */
    @Test
    public void filtersVouchersBySubject() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        final Activity list = AppDriver.openMenu(main, "040");
        see(list, "the vouchers", "记-0004");
        titleAction(list, R.id.base_title_action_layout1);
        final Activity filter = AppDriver.follow("the voucher filter");
        see(filter, "its rows", "科目");
        AppDriver.tapText(filter, "科目");
        final Activity subjects = AppDriver.follow("the subject picker");
        see(subjects, "the first category's subjects", "1002-银行存款");
        AppDriver.touch(subjects, AppDriver.findText(subjects.getWindow().getDecorView(), "损益"));
        see(subjects, "损益's subjects", "6001-主营业务收入");
        assertTrue(!shows(subjects, "1002-银行存款"));
        AppDriver.touch(subjects, AppDriver.findText(subjects.getWindow().getDecorView(), "6001-主营业务收入"));
        deliver(filter, subjects);
        see(filter, "the subject picked", "6001 主营业务收入");
        titleAction(filter, R.id.base_title_action_layout2);
        deliver(list, filter);
        AppDriver.waitFor("the vouchers of the subject", () -> shows(list, "记-0003")
                && !shows(list, "记-0004") && !shows(list, "记-0001"));

        titleAction(list, R.id.base_title_action_layout1);
        final Activity again = AppDriver.follow("the voucher filter again");
        see(again, "the subject kept", "6001 主营业务收入");
        clear(again, R.id.subject_select_tv);
        titleAction(again, R.id.base_title_action_layout2);
        deliver(list, again);
        titleAction(list, R.id.base_title_action_layout1);
        final Activity cleared = AppDriver.follow("the voucher filter once cleared");
        AppDriver.idle(300);
        assertEquals("", ((TextView) cleared.findViewById(R.id.subject_select_tv)).getText().toString());
        titleAction(cleared, R.id.base_title_action_layout2);
        deliver(list, cleared);
        AppDriver.waitFor("the vouchers of every subject", () -> shows(list, "记-0004"));
    }

    /** The voucher filter's 凭证类型 手工凭证, confirmed, shows as 手工凭证 when the filter is reopened. */
    @Test
    public void keepsTheVoucherTypePicked() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        final Activity list = AppDriver.openMenu(main, "040");
        see(list, "the vouchers", "记-0004");
        titleAction(list, R.id.base_title_action_layout1);
        final Activity filter = AppDriver.follow("the voucher filter");
        see(filter, "its rows", "凭证类型");
        AppDriver.tapText(filter, "凭证类型");
        AppDriver.idle(300);
        android.app.Dialog types = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        AppDriver.tapText(types.getWindow().getDecorView(), "手工凭证");
        AppDriver.idle(300);
        see(filter, "the type picked", "手工凭证");
        titleAction(filter, R.id.base_title_action_layout2);
        deliver(list, filter);
        titleAction(list, R.id.base_title_action_layout1);
        final Activity again = AppDriver.follow("the voucher filter again");
        see(again, "the type kept", "手工凭证");
        assertTrue(!shows(again, "系统凭证"));
    }

    /**
     * The voucher filter's 核算主体 and 凭证字, picked and confirmed, then emptied with their clear
     * icons and confirmed, stay empty when the filter is reopened.
     */
    @Test
    public void clearedVoucherFilterRowsStayCleared() throws Exception {
        RecordStore store = AppDriver.server().getStore();
        JsonObject word = new JsonObject();   // a voucher word of the book
        word.addProperty("name", "转");
        word.addProperty("objectTypeId", "026");
        word.addProperty("parentId", "0");
        String id = RecordStore.text(store.save("model_basedata", word), "id");
        try {
            MainActivity main = AppDriver.startLoggedIn();
            final Activity list = AppDriver.openMenu(main, "040");
            see(list, "the vouchers", "记-0004");
            titleAction(list, R.id.base_title_action_layout1);
            final Activity filter = AppDriver.follow("the voucher filter");
            pickBaseData(filter, "核算主体", "示例科技有限公司");
            swipeUpTo(filter, "凭证字");
            pickBaseData(filter, "凭证字", "转");
            titleAction(filter, R.id.base_title_action_layout2);
            deliver(list, filter);

            titleAction(list, R.id.base_title_action_layout1);
            final Activity again = AppDriver.follow("the voucher filter again");
            see(again, "the entity kept", "示例科技有限公司");
            assertEquals("示例科技有限公司|转", picked(again));
            clear(again, R.id.bookbody_select_tv);
            swipeUpTo(again, "凭证字");
            clear(again, R.id.classes_select_tv);
            titleAction(again, R.id.base_title_action_layout2);
            deliver(list, again);

            titleAction(list, R.id.base_title_action_layout1);
            final Activity cleared = AppDriver.follow("the voucher filter once cleared");
            AppDriver.idle(300);
            assertEquals("|", picked(cleared));
            AppDriver.answered();
        } finally {
            store.delete("model_basedata", java.util.Collections.singletonList(id));
        }
    }

    /** The voucher filter's 核算主体 and 凭证字 as they show, joined by "|". */
    static String picked(Activity filter) {
        return ((TextView) filter.findViewById(R.id.bookbody_select_tv)).getText() + "|"
                + ((TextView) filter.findViewById(R.id.classes_select_tv)).getText();
    }

    /** Taps the filter row labelled so and picks the item in its base-data list, then confirms the list. */
    static void pickBaseData(Activity filter, String label, String item) throws Exception {
        AppDriver.idle(500);
        AppDriver.tapText(filter, label);
        final Activity picker = AppDriver.follow("the " + label + " picker");
        see(picker, "the items", item);
        tapRow(picker, item);
        AppDriver.touch(picker, picker.findViewById(R.id.title_sure_tv));
        deliver(filter, picker);
        see(filter, "the item picked", item);
    }

    /** Touches the clear icon at the right end of the selection field. */
    static void clear(Activity filter, int id) {
        AppDriver.idle(500);
        View field = filter.findViewById(id);
        AppDriver.touch(filter, field, field.getWidth() - 2, field.getHeight() / 2f);
    }

    /** Touches the value beside a filter row's label (a second tap within half a second of the first is dropped). */
    static void touchValue(Activity filter, String label) {
        AppDriver.idle(500);
        java.util.List<TextView> row = new java.util.ArrayList<>();
        find((View) AppDriver.findText(filter.getWindow().getDecorView(), label).getParent(), TextView.class, row);
        AppDriver.touch(filter, row.get(row.size() - 1));
    }

    /** Taps the voucher filter's 凭证状态 row and picks the state in its dialog. */
    static void pickState(Activity filter, String state) throws Exception {
        see(filter, "its rows", "凭证状态");
        AppDriver.tapText(filter, "凭证状态");
        AppDriver.idle(300);
        android.app.Dialog states = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue("the states", states != null && states.isShowing());
        AppDriver.tapText(states.getWindow().getDecorView(), state);
        AppDriver.idle(300);
        see(filter, "the state picked", state);
    }

    /** Swipes the screen up, as a finger does, until the text shows whole on it. */
    static void swipeUpTo(Activity activity, String text) {
        View root = activity.getWindow().getDecorView();
        View view = AppDriver.findText(root, text);
        android.graphics.Rect shown = new android.graphics.Rect();
        for (int i = 0; i < 5 && (view == null || !(view.getGlobalVisibleRect(shown) && shown.height() == view.getHeight())); i++) {
            long t = android.os.SystemClock.uptimeMillis();
            float x = root.getWidth() / 2f;
            for (int k = 0; k <= 6; k++) {
                int action = k == 0 ? android.view.MotionEvent.ACTION_DOWN
                        : k == 6 ? android.view.MotionEvent.ACTION_UP : android.view.MotionEvent.ACTION_MOVE;
                root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 30 * k, action, x, root.getHeight() * (0.8f - 0.1f * k), 0));
            }
            AppDriver.idle(500);
            view = AppDriver.findText(root, text);   // a list binds its lower rows once they scroll in
        }
        assertTrue(text + " on the screen", view != null && view.getGlobalVisibleRect(shown) && shown.height() == view.getHeight());
    }

    /** Types into the n-th box (from 0) of the row labelled so. */
    static void type(Activity activity, String label, int n, String text) {
        java.util.List<android.widget.EditText> boxes = new java.util.ArrayList<>();
        find((View) AppDriver.findText(activity.getWindow().getDecorView(), label).getParent(), android.widget.EditText.class, boxes);
        boxes.get(n).setText(text);
    }

    /** Taps the title bar's action of this id (an icon with no text). */
    static void titleAction(Activity activity, int id) {
        ((android.support.v7.app.AppCompatActivity) activity).getSupportActionBar().getCustomView()
                .findViewById(id).performClick();
        AppDriver.idle(300);
    }

    /** Menu 042 shows each subject's balances; a subject opens its detail ledger. */
    @Test
    public void showsTheBalanceTableAndDrillsIntoALedger() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        final Activity balance = AppDriver.openMenu(main, "042");
        see(balance, "the balances", "1002银行存款");
        AppDriver.screen(balance, "report-61-balance");
        // 银行存款: 200000 + 50000 (November) = 250000 at the start of December, 9500 out
        beside(balance, "1002银行存款", "250,000.00");
        assertTrue(shows(balance, "9,500.00"));
        assertTrue(shows(balance, "240,500.00"));
        clickRow(balance, "1002银行存款");
        final Activity detail = AppDriver.follow("the detail ledger");
        see(detail, "its entries", "报销差旅费");
        AppDriver.screen(detail, "report-61-detail");
        assertTrue(shows(detail, "支付供应商货款"));
        beside(detail, "期初余额", "250,000.00");
        // the filter's OK gives the table its conditions: it asks again with them
        int asked = calls("vcQueryAbBalance.app");
        balance.findViewById(R.id.base_title_action_layout1).performClick();
        final Activity balanceFilter = AppDriver.follow("the balance filter");
        see(balanceFilter, "its rows, one under another", "会计期间");
        assertTrue(reachable(balanceFilter, "会计期间"));
        // 会计期间 opens the book's years and periods; 2025's 12 then 2026's 12, touched and
        // confirmed, show in the filter as a range and the balances are asked for its periods
        touchValue(balanceFilter, "会计期间");
        final Activity periods = AppDriver.follow("the period picker");
        see(periods, "the years", "2025年");
        AppDriver.touch(periods, lastPeriod(periods, "2025年"));
        see(periods, "the period picked", "2025.12");
        AppDriver.idle(500);
        AppDriver.touch(periods, lastPeriod(periods, "2026年"));
        see(periods, "the range picked", "2025.12-2026.12");
        AppDriver.screen(periods, "report-61-periods");
        AppDriver.touch(periods, periods.findViewById(R.id.base_title_action_layout1));
        deliver(balanceFilter, periods);
        see(balanceFilter, "the range picked", "2025.12-2026.12");
        confirm(balance, balanceFilter);
        AppDriver.waitFor("the filtered balances", () -> calls("vcQueryAbBalance.app") > asked);
        assertEquals("2025-12,2026-11,2026-12", AppDriver.server().getLastParams("vcQueryAbBalance.app").get("accountingPeriod"));
        see(balance, "the balances again", "240,500.00");
        final Activity ledger = AppDriver.openMenu(main, "043");
        see(ledger, "the general ledger", "2026-12");
        AppDriver.screen(ledger, "report-61-ledger");
        // 库存现金: 5000 at the start of December, 1200 out
        assertTrue(shows(ledger, "3,800.00"));
        beside(ledger, "2026-12", "1,200.00");
        // the filter's 会计期间 lists the book's years; 2025, picked, shows and the ledger is asked for it
        AppDriver.touch(ledger, ledger.findViewById(R.id.title_sure_iv));
        final Activity ledgerFilter = AppDriver.follow("the ledger filter");
        see(ledgerFilter, "its rows", "会计期间");
        touchValue(ledgerFilter, "会计期间");
        final android.app.Dialog years = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        AppDriver.waitFor("the years", () -> AppDriver.findText(years.getWindow().getDecorView(), "2025") != null);
        AppDriver.screen(ledgerFilter, "report-61-years");
        assertTrue(AppDriver.findText(years.getWindow().getDecorView(), "2026").getHeight() > 0);
        AppDriver.tapText(years.getWindow().getDecorView(), "2025");
        // the pick asks the book's conditions of 2025 again; their answer shows the year (as the row's hint)
        java.util.List<TextView> row = new java.util.ArrayList<>();
        find((View) AppDriver.findText(ledgerFilter.getWindow().getDecorView(), "会计期间").getParent(), TextView.class, row);
        final TextView year = row.get(row.size() - 1);
        AppDriver.waitFor("the year picked", () -> "2025年".equals(String.valueOf(year.getHint())) && year.getText().length() == 0);
        confirm(ledger, ledgerFilter);
        AppDriver.waitFor("the ledger of 2025", () -> shows(ledger, "2025-12") && !shows(ledger, "2026-12"));
        assertEquals("2025", AppDriver.server().getLastParams("vcQueryAbTotal.app").get("yearNum"));
        beside(ledger, "2025-12", "2,000.00");
    }

    /** The general ledger's November opens the detail ledger of November, not of the current period. */
    @Test
    public void opensTheDetailLedgerOfTheTappedPeriod() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        final Activity ledger = AppDriver.openMenu(main, "043");
        see(ledger, "the general ledger", "2026-11");
        tapRow(ledger, "2026-11");
        final Activity detail = AppDriver.follow("the detail ledger");
        see(detail, "November's group", "2026.11");
        // 库存现金 has no entry in November; December's is 购买办公用品
        assertTrue(!shows(detail, "2026.12") && !shows(detail, "购买办公用品"));
    }

    /** The last period (a drawn cell) of the year's row in the period picker. */
    static View lastPeriod(Activity picker, String year) {
        java.util.List<com.sylarel.enplus.ui.common.customview.AccountIntervalView> cells = new java.util.ArrayList<>();
        find((View) AppDriver.findText(picker.getWindow().getDecorView(), year).getParent(),
                com.sylarel.enplus.ui.common.customview.AccountIntervalView.class, cells);
        return cells.get(cells.size() - 1);
    }

    /**
     * The balance filter's 科目类别 opens the categories; 负债, picked, shows in the row and
     * the balance table keeps the liabilities (2202 应付账款), not the assets.
     */
    @Test
    public void filtersTheBalanceTableBySubjectCategory() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        final Activity balance = AppDriver.openMenu(main, "042");
        see(balance, "the balances", "1002银行存款");
        titleAction(balance, R.id.base_title_action_layout1);
        final Activity filter = AppDriver.follow("the balance filter");
        see(filter, "its rows", "科目类别");
        touchValue(filter, "科目类别");
        final Activity types = AppDriver.follow("the subject categories");
        see(types, "the categories", "负债");
        assertTrue(shows(types, "资产") && shows(types, "损益"));
        AppDriver.touch(types, AppDriver.findText(types.getWindow().getDecorView(), "负债"));
        deliver(filter, types);
        see(filter, "the category picked", "负债");
        confirm(balance, filter);
        AppDriver.waitFor("the liabilities", () -> shows(balance, "2202应付账款") && !shows(balance, "1002银行存款"));
    }

    /** Menus 045/046/047: auxiliary balances by department, their details, the multi-column ledger. */
    @Test
    public void showsAuxiliaryBalancesAndTheMultiColumnLedger() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        final Activity assist = AppDriver.openMenu(main, "045");
        see(assist, "the department balances", "660201办公费");
        AppDriver.screen(assist, "report-62-assist");
        assertTrue(shows(assist, "销售部"));
        assertTrue(shows(assist, "3,500.00"));
        // a department's subject opens its auxiliary detail ledger (menu 046's screen)
        clickRow(assist, "660201办公费");
        final Activity detail = AppDriver.follow("the auxiliary detail ledger");
        see(detail, "the department's entries", "购买办公用品");
        AppDriver.screen(detail, "report-62-detail");
        final Activity multi = AppDriver.openMenu(main, "047");
        see(multi, "the multi-column ledger", "660202-差旅费");
        AppDriver.screen(multi, "report-62-multi");
        assertTrue(shows(multi, "3,500.00") || shows(multi, "3500.00"));
    }

    /**
     * The auxiliary balance filter's 会计科目 offers the subjects kept by its 辅助核算
     * (部门): under 损益 the department-kept 660201 办公费, not 6001 (kept by customer).
     */
    @Test
    public void offersTheSubjectsOfTheAuxiliaryType() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        final Activity assist = AppDriver.openMenu(main, "045");
        see(assist, "the department balances", "660201办公费");
        assist.findViewById(R.id.base_title_action_layout1).performClick();
        final Activity filter = AppDriver.follow("the auxiliary filter");
        see(filter, "its rows", "会计科目");
        touchValue(filter, "会计科目");
        final Activity subjects = AppDriver.follow("the subject picker");
        see(subjects, "the categories", "损益");
        AppDriver.touch(subjects, AppDriver.findText(subjects.getWindow().getDecorView(), "损益"));
        see(subjects, "the department-kept subjects", "660201-办公费");
        assertTrue(shows(subjects, "660202-差旅费") && !shows(subjects, "6001-主营业务收入"));
    }

    /**
     * Menu 058 lists the statement templates of the default book's accounting entity (the
     * default of the 020 base data); a template opens the statement of each customer in the current
     * period, computed from the vouchers.
     */
    @Test
    public void showsTheCurrentAccountStatement() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        final Activity statement = AppDriver.openMenu(main, "058");
        see(statement, "the statement templates", "应收账款往来表");
        AppDriver.screen(statement, "report-63-templates");
        assertTrue(shows(statement, "客户往来"));
        assertTrue(AppDriver.server().getRequestPaths().contains("bdQueryObjectTree.app"));
        clickRow(statement, "应收账款往来表");
        final Activity table = AppDriver.follow("the statement table");
        see(table, "the customers", "北方电子有限公司");
        AppDriver.screen(table, "report-63-statement");
        assertTrue(shows(table, "华东贸易有限公司"));
        // December: 北方电子 owes the 8000 of voucher 记-0003; 华东贸易 nothing
        assertTrue(shows(table, "8000.00"));
        assertTrue(reachable(table, "8000.00"));
        assertTrue(shows(table, "合计"));
        // the filter holds the entity and period used; 会计期间 offers the book's periods, and
        // November, picked, gives November's statement, where nobody owes anything yet
        table.findViewById(R.id.title_filter_iv).performClick();
        final Activity filter = AppDriver.follow("the statement filter");
        see(filter, "the entity", "示例科技有限公司");
        AppDriver.idle(500);
        touchValue(filter, "会计期间");   // its value, the widest part of the row
        final android.app.Dialog periods = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        AppDriver.waitFor("the periods", () -> AppDriver.findText(periods.getWindow().getDecorView(), "2026-11") != null);
        assertTrue(AppDriver.findText(periods.getWindow().getDecorView(), "2025-12").getHeight() > 0);
        AppDriver.tapText(periods.getWindow().getDecorView(), "2026-11");
        AppDriver.idle(300);
        see(filter, "the period picked", "2026-11");
        filter.findViewById(R.id.base_title_action_layout1).performClick();
        AppDriver.waitFor("the filter confirmed", filter::isFinishing);
        org.robolectric.Shadows.shadowOf(table).receiveResult(filter.getIntent(),
                org.robolectric.Shadows.shadowOf(filter).getResultCode(),
                org.robolectric.Shadows.shadowOf(filter).getResultIntent());
        AppDriver.waitFor("November's statement", () -> !shows(table, "8000.00") && shows(table, "北方电子有限公司"));
        AppDriver.screen(table, "report-63-november");
    }

    /**
     * A statement template with an amount range and a switch among its conditions: the range
     * typed and the switch turned on go to the table with the filter's OK, and the reopened
     * filter shows them again.
     */
    @Test
    public void theStatementFilterSendsItsRangeAndSwitchRows() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        final Activity statement = AppDriver.openMenu(main, "058");
        see(statement, "the statement templates", "应收账款往来表");
        clickRow(statement, "应收账款往来表");
        final Activity table = AppDriver.follow("the statement table");
        see(table, "the customers", "北方电子有限公司");
        table.findViewById(R.id.title_filter_iv).performClick();
        android.content.Intent asked = AppDriver.nextStarted();
        @SuppressWarnings("unchecked")
        java.util.ArrayList<ReportFilterItemBean> conditions = new java.util.ArrayList<>(
                (java.util.List<ReportFilterItemBean>) asked.getSerializableExtra("condition"));
        com.google.gson.Gson gson = new com.google.gson.Gson();
        conditions.add(gson.fromJson("{\"name\":\"本期发生额\",\"nameVariable\":\"curAmount\",\"fieldKey\":\"curAmount\",\"type\":\"4\"}", ReportFilterItemBean.class));
        conditions.add(gson.fromJson("{\"name\":\"含未记账\",\"nameVariable\":\"unposted\",\"fieldKey\":\"unposted\",\"type\":\"777\"}", ReportFilterItemBean.class));
        asked.putExtra("condition", conditions);
        final Activity filter = AppDriver.launch(FinanceTableFilterActivity.class, asked);
        see(filter, "the range row", "本期发生额");
        type(filter, "本期发生额", 0, "100");
        type(filter, "本期发生额", 1, "9000");
        AppDriver.touch(filter, switchOf(filter, "含未记账"));
        int loads = calls("queryFinanceReportData.app");
        filter.findViewById(R.id.base_title_action_layout1).performClick();
        deliver(table, filter);
        AppDriver.waitFor("the table asked again", () -> calls("queryFinanceReportData.app") > loads);
        assertEquals("100.00,9000.00", sent("curAmount"));
        assertEquals("1", sent("unposted"));

        Thread.sleep(600);   // taps closer together are dropped as double taps
        table.findViewById(R.id.title_filter_iv).performClick();
        final Activity again = AppDriver.follow("the statement filter again");
        see(again, "the range kept", "100.00");
        assertTrue(shows(again, "9000.00"));
        assertTrue(switchOf(again, "含未记账").isChecked());
        AppDriver.answered();
    }

    /** The switch of the filter row labelled so. */
    static com.sylarel.enplus.ui.common.customview.SwitchButton switchOf(Activity filter, String label) {
        java.util.List<com.sylarel.enplus.ui.common.customview.SwitchButton> found = new java.util.ArrayList<>();
        find((View) AppDriver.findText(filter.getWindow().getDecorView(), label).getParent(),
                com.sylarel.enplus.ui.common.customview.SwitchButton.class, found);
        return found.get(0);
    }

    /** The value the last statement query sent for the condition, or null. */
    static String sent(String nameVariable) throws Exception {
        String conditions = AppDriver.server().getLastParams("queryFinanceReportData.app").get("conditions");
        if (conditions == null || !conditions.startsWith("[")) {
            return null;
        }
        for (com.google.gson.JsonElement c : new com.google.gson.JsonParser().parse(conditions).getAsJsonArray()) {
            if (nameVariable.equals(RecordStore.text(c.getAsJsonObject(), "nameVariable"))) {
                return RecordStore.text(c.getAsJsonObject(), "value");
            }
        }
        return null;
    }

    /** Menu 060 lists the user's projects. */
    @Test
    public void listsMyProjects() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        final Activity list = AppDriver.openMenu(main, "060");
        see(list, "the projects", "华东仓库盘点项目");
        AppDriver.screen(list, "report-110-projects");
        assertTrue(shows(list, "北方仓库盘点项目"));
        assertTrue(!shows(list, "上海门店盘点项目"));
    }

    /** Menu 061 shows the stock-take surplus/loss by project. */
    @Test
    public void showsTheStockTakeSummary() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        final Activity report = AppDriver.openMenu(main, "061");
        AppDriver.waitFor("the chart's data", () -> AppDriver.server().getRequestPaths().contains("querySellChartData.app"));
        AppDriver.idle(500);
        // the title's filter opens the filter; its OK has the chart asked again
        int asked = calls("querySellChartData.app");
        View filterAction = report.findViewById(R.id.base_title_action_layout2);
        assertEquals(View.VISIBLE, filterAction.getVisibility());
        filterAction.performClick();
        final Activity filter = AppDriver.follow("the stock-take filter");
        // 时间 is a range, shown from the first of the month to today; 2026-11-16 to 2026-12-10 picked
        java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("yyyy-MM-dd");
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.set(java.util.Calendar.DAY_OF_MONTH, 1);
        see(filter, "the range's start", day.format(first.getTime()));
        assertTrue(shows(filter, day.format(new java.util.Date())));
        touchValue(filter, "起始时间");
        pickDay(filter, "2026-11-16");
        touchValue(filter, "结束时间");
        pickDay(filter, "2026-12-10");
        see(filter, "the range picked", "2026-11-16");
        assertTrue(shows(filter, "2026-12-10"));
        AppDriver.touch(filter, filter.findViewById(R.id.base_title_action_layout1));
        deliver(report, filter);
        AppDriver.waitFor("the chart asked again", () -> calls("querySellChartData.app") > asked);
        // the chart is drawn over the 25 days picked; 华东's line stands at 12-3 on 2026-12-01
        AppDriver.waitFor("the chart over the range", () -> {
            LineChart line = report.findViewById(R.id.line_chart);
            return line != null && line.getData() != null && line.getData().getDataSetByIndex(0).getEntryCount() == 25;
        });
        LineChart chart = report.findViewById(R.id.line_chart);
        com.sylarel.enplus.ui.common.customview.charting.interfaces.datasets.ILineDataSet east = chart.getData().getDataSetByIndex(0);
        assertEquals("2026-11-16", ((com.sylarel.enplus.ui.report_form.been.TotalChartInfo) east.getEntryForIndex(0).getData()).getName());
        assertEquals("2026-12-10", ((com.sylarel.enplus.ui.report_form.been.TotalChartInfo) east.getEntryForIndex(24).getData()).getName());
        assertEquals(9f, east.getEntryForIndex(15).getY(), 0f);
        AppDriver.screen(report, "report-111-chart");
        assertEquals("the legend reads on the light page", 0xFF999999, chart.getLegend().getTextColor());
        // the table page under the chart (a swipe up): each project's surplus/loss over the range
        ((VerticalViewPager.OnPageChangeListener) report).onPageChange(1);
        see(report, "the projects' totals", "华东仓库盘点项目");
        AppDriver.screen(report, "report-111-summary");
        assertTrue(shows(report, "北方仓库盘点项目"));
        assertTrue(shows(report, "14"));
    }

    /**
     * Menu 010 shows the report catalogue; its settings make 费用明细表 the common report,
     * saved for the user and shown first.
     */
    @Test
    public void browsesTheReportCatalogueAndSetsTheCommonReport() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        final Activity catalogue = AppDriver.openMenu(main, "010");
        AppDriver.idle(1000);
        see(catalogue, "the catalogue", "部门费用汇总表");
        AppDriver.screen(catalogue, "report-112-catalogue");
        assertTrue(shows(catalogue, "常用"));
        catalogue.findViewById(R.id.title_sure_iv).performClick();
        final Activity setting = AppDriver.follow("the common report setting");
        AppDriver.idle(1000);
        see(setting, "the reports to choose", "费用明细表");
        AppDriver.tapText(setting, "费用明细表");
        AppDriver.idle(500);
        setting.findViewById(R.id.title_sure_iv).performClick();
        AppDriver.waitFor("the saved common report", () -> setting.isFinishing());
        assertEquals("[\"rt2\"]", commonReports());
        org.robolectric.Shadows.shadowOf(catalogue).receiveResult(setting.getIntent(),
                org.robolectric.Shadows.shadowOf(setting).getResultCode(),
                org.robolectric.Shadows.shadowOf(setting).getResultIntent());
        AppDriver.idle(1000);
        AppDriver.screen(catalogue, "report-112-common");
        // the catalogue as the server now sends it: 费用明细表 is the common one
        assertTrue(AppDriver.server().getRequestPaths().contains("saveCommonData.app"));
    }

    /**
     * A summary report from the catalogue: a bar chart of each department's bills added
     * up; a bar drills down to that department's bills; the chart button turns to the next kind
     * of chart; the table under the chart (a swipe up) holds the totals.
     */
    @Test
    public void showsASummaryReportComputedFromTheBills() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        final Activity catalogue = AppDriver.openMenu(main, "010");
        see(catalogue, "the catalogue", "部门费用汇总表");
        AppDriver.tapText(catalogue, "部门费用汇总表");
        final Activity report = AppDriver.follow("the summary report");
        AppDriver.waitFor("the bar chart", () -> bars(report) != null && bars(report).getData() != null
                && bars(report).getData().getEntryCount() == 2);
        AppDriver.idle(500);
        AppDriver.screen(report, "report-113-chart");
        // the first bar, 财务部, where the chart draws it
        BarChart chart = bars(report);
        tapWhere(chart, barPoint(chart));
        final Activity detail = AppDriver.follow("the department's bills");
        see(detail, "财务部's bill", "CC9005");
        AppDriver.screen(detail, "report-113-drill");
        assertTrue(top(detail, "序号") < detail.getWindow().getDecorView().getHeight() / 3);
        assertTrue(!shows(detail, "BX9002"));
        // the chart button: the next kind of chart
        AppDriver.tapText(report, "切换图表");
        AppDriver.idle(500);
        AppDriver.screen(report, "report-113-next-chart");
        ((VerticalViewPager.OnPageChangeListener) report).onPageChange(1);
        see(report, "the department totals", "3600.00");
        AppDriver.screen(report, "report-113-summary");
        assertTrue(shows(report, "人事部"));
        assertTrue(shows(report, "8805.00"));
        assertTrue(shows(report, "12405.00"));
    }

    static BarChart bars(Activity activity) {
        java.util.List<BarChart> found = new java.util.ArrayList<>();
        find(activity.getWindow().getDecorView(), BarChart.class, found);
        return found.isEmpty() ? null : found.get(0);
    }

    /** A flung day wheel stopped by a touch: 确定 takes the day it then shows. */
    @Test
    public void aStoppedFlingPicksTheDayShown() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        final Activity report = AppDriver.openMenu(main, "061");
        AppDriver.waitFor("the chart's data", () -> AppDriver.server().getRequestPaths().contains("querySellChartData.app"));
        AppDriver.idle(500);
        report.findViewById(R.id.base_title_action_layout2).performClick();
        final Activity filter = AppDriver.follow("the stock-take filter");
        touchValue(filter, "起始时间");
        DateScrollerDialog picker = (DateScrollerDialog) ((android.support.v4.app.FragmentActivity) filter)
                .getSupportFragmentManager().findFragmentByTag("year_month_day");
        View root = picker.getDialog().getWindow().getDecorView();
        java.util.List<WheelView> wheels = new java.util.ArrayList<>();
        find(root, WheelView.class, wheels);
        WheelView dayWheel = wheels.get(2);
        int[] at = new int[2];
        dayWheel.getLocationInWindow(at);
        float x = at[0] + dayWheel.getWidth() / 2f;
        float y = at[1] + dayWheel.getHeight() / 2f;
        // a quick drag of three rows (down from a later day, up from an early one), let go moving
        float dy = (dayWheel.getCurrentItem() >= 3 ? 1 : -1) * 3 * dayWheel.getHeight() / 5f;
        long t = android.os.SystemClock.uptimeMillis();
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 3; i++) {
            root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 10 * i, android.view.MotionEvent.ACTION_MOVE, x, y + dy * i / 3, 0));
        }
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 30, android.view.MotionEvent.ACTION_UP, x, y + dy, 0));
        // a touch stops the wheel where it is
        tapWhere(root, new float[]{x, y});
        AppDriver.idle(100);
        String shown = "";
        for (int i = 0; i < 3; i++) {
            String text = String.valueOf(wheels.get(i).getViewAdapter().getItemText(wheels.get(i).getCurrentItem())).replaceAll("\\D", "");
            shown += (i == 0 ? "" : "-") + (text.length() < 2 ? "0" + text : text);
        }
        AppDriver.touch(AppDriver.findText(root, "确定"));
        see(filter, "the day shown", shown);
    }

    /** The filter's open date picker: its month wheel turned one back and 确定 tapped. */
    public static void turnMonthBack(ReportFilterActivity filter) {
        DateScrollerDialog picker = (DateScrollerDialog) filter.getSupportFragmentManager().findFragmentByTag("year_month_day");
        assertNotNull("the month picker", picker);
        java.util.List<WheelView> wheels = new java.util.ArrayList<>();
        find(picker.getDialog().getWindow().getDecorView(), WheelView.class, wheels);
        wheels.removeIf(w -> w.getVisibility() != View.VISIBLE);
        WheelView month = wheels.get(1);
        int before = month.getCurrentItem();
        month.setCurrentItem(before - 1);
        // the wheel reports where it came to rest
        picker.onChanged(month, before, before - 1);
        AppDriver.findText(picker.getDialog().getWindow().getDecorView(), "确定").performClick();
        AppDriver.idle(100);
    }

    /** Taps the open date picker's wheels (year, month, day) above or below the middle until they show the day, then touches 确定. */
    static void pickDay(Activity filter, String day) {
        DateScrollerDialog picker = (DateScrollerDialog) ((android.support.v4.app.FragmentActivity) filter)
                .getSupportFragmentManager().findFragmentByTag("year_month_day");
        assertNotNull("the date picker", picker);
        View root = picker.getDialog().getWindow().getDecorView();
        java.util.List<WheelView> wheels = new java.util.ArrayList<>();
        find(root, WheelView.class, wheels);
        String[] parts = day.split("-");
        for (int i = 0; i < 3; i++) {
            WheelView wheel = wheels.get(i);
            for (int n = 0; n < 40; n++) {
                int shown = Integer.parseInt(String.valueOf(wheel.getViewAdapter().getItemText(wheel.getCurrentItem())).replaceAll("\\D", ""));
                int rows = Math.max(-2, Math.min(2, Integer.parseInt(parts[i]) - shown));
                if (rows == 0) {
                    break;
                }
                int[] at = new int[2];
                wheel.getLocationInWindow(at);
                tapWhere(root, new float[]{at[0] + wheel.getWidth() / 2f, at[1] + wheel.getHeight() / 2f + rows * wheel.getHeight() / 5f});
                AppDriver.idle(400);
            }
        }
        AppDriver.touch(AppDriver.findText(root, "确定"));
    }

    static <T extends View> void find(View view, Class<T> type, java.util.List<T> out) {
        if (type.isInstance(view)) {
            out.add(type.cast(view));
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                find(((android.view.ViewGroup) view).getChildAt(i), type, out);
            }
        }
    }

    /** A point on the chart's first bar: the lowest row, scanned from the left, the chart finds it at. */
    static float[] barPoint(BarChart chart) {
        for (float y = chart.getHeight() - 2; y > 0; y -= 4) {
            for (float x = 0; x < chart.getWidth(); x += 4) {
                com.sylarel.enplus.ui.common.customview.charting.highlight.Highlight h = chart.getHighlightByTouchPoint(x, y);
                if (h != null && h.getEntryIndex() == 0) {
                    return new float[]{x, y};
                }
            }
        }
        throw new AssertionError("no bar drawn on the chart");
    }

    /** A finger's tap on the view at the point. */
    static void tapWhere(View view, float[] at) {
        long t = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, at[0], at[1], 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, at[0], at[1], 0));
    }

    /** A detail report from the catalogue lists the bills row by row; a bill's number opens the bill. */
    @Test
    public void showsADetailReport() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        final Activity catalogue = AppDriver.openMenu(main, "010");
        see(catalogue, "the catalogue", "费用明细表");
        AppDriver.tapText(catalogue, "费用明细表");
        final Activity report = AppDriver.follow("the detail report");
        see(report, "the bills", "BX9002");
        AppDriver.screen(report, "report-114-detail");
        assertTrue(shows(report, "单据编号"));
        assertTrue(reachable(report, "单据编号"));
        AppDriver.tapText(report, "CC9005");
        final Activity bill = AppDriver.follow("the bill");
        see(bill, "the bill's reason", "华南区客户拜访");
        AppDriver.screen(bill, "report-114-bill");
    }

    /** A custom report from the catalogue: the bills added up by expense type. */
    @Test
    public void showsACustomReport() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        final Activity catalogue = AppDriver.openMenu(main, "010");
        see(catalogue, "the catalogue", "费用类型统计表");
        AppDriver.tapText(catalogue, "费用类型统计表");
        final Activity report = AppDriver.follow("the custom report");
        see(report, "the type totals", "4520.00");
        AppDriver.screen(report, "report-115-custom");
        assertTrue(shows(report, "差旅费"));
        assertTrue(shows(report, "4700.00"));
    }

    /**
     * The budget report: the catalogue's 项目预算执行表 opens its filter; the plan picked
     * brings its dimension (项目), the project picked narrows the report, which shows its
     * budget, actual and rate added up from the plan's budget lines.
     */
    @Test
    public void showsTheBudgetReportOfThePickedProject() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        final Activity catalogue = AppDriver.openMenu(main, "010");
        see(catalogue, "the catalogue", "考勤报表");
        swipeUpTo(catalogue, "项目预算执行表");
        AppDriver.tapText(catalogue, "项目预算执行表");
        final Activity filter = AppDriver.follow("the budget filter");
        see(filter, "the plan field", "预算方案");
        pickField(filter, "预算方案");
        final Activity plans = AppDriver.follow("the plans");
        see(plans, "the plan", "2026年度项目费用预算");
        tapRow(plans, "2026年度项目费用预算");
        deliver(filter, plans);
        see(filter, "the plan's dimension", "项目");
        pickField(filter, "项目");
        final Activity projects = AppDriver.follow("the projects");
        see(projects, "the projects", "华北区客户回访");
        tapRow(projects, "华北区客户回访");
        projects.findViewById(R.id.title_sure_tv).performClick();
        deliver(filter, projects);
        AppDriver.screen(filter, "report-115-budget-filter");
        filter.findViewById(R.id.base_title_action_layout1).performClick();
        final Activity report = AppDriver.follow("the budget report");
        see(report, "the project's budget", "华北区客户回访");
        AppDriver.screen(report, "report-115-budget");
        assertTrue(top(report, "项目预算执行表") < top(report, "按华北区客户回访显示"));
        assertTrue(!shows(report, "国贸大厦智能化改造"));
        java.util.Map<String, String> sent = AppDriver.server().getLastParams("queryBudgetExecuteReport.app");
        assertEquals("prj02", sent.get("ot_project"));
    }

    /**
     * The fixed and drill-through reports: the catalogue's 单据流程分析表 opens its filter;
     * the forms picked as its scope give the fixed report of their bills by state (computed from
     * the bills); a count opens the drill-through report of those bills.
     */
    @Test
    public void showsTheProcessReportAndDrillsThroughACount() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        final Activity catalogue = AppDriver.openMenu(main, "010");
        see(catalogue, "the catalogue", "单据流程分析表");
        AppDriver.tapText(catalogue, "单据流程分析表");
        final Activity filter = AppDriver.follow("the process filter");
        see(filter, "the scope field", "统计范围");
        pickField(filter, "统计范围");
        final Activity forms = AppDriver.follow("the forms");
        see(forms, "the forms", "费用报销");
        tapRow(forms, "费用报销");
        forms.findViewById(R.id.title_sure_tv).performClick();
        deliver(filter, forms);
        see(filter, "the picked scope", "费用报销");
        // the range starts a month back (the bills were made this month and last): its start
        // date's month wheel turned one back
        filter.findViewById(R.id.bill_date_start_layout).performClick();
        AppDriver.idle(100);
        turnMonthBack((ReportFilterActivity) filter);
        AppDriver.screen(filter, "report-115-process-filter");
        assertTrue(top(filter, "统计范围") < filter.getWindow().getDecorView().getHeight() / 2);
        filter.findViewById(R.id.base_title_action_layout1).performClick();
        final Activity report = AppDriver.followTo(FixReportctivity.class);
        see(report, "the form's row", "费用报销");
        AppDriver.screen(report, "report-115-process");
        assertTrue(!shows(report, "出差申请"));
        assertEquals("f_expense", AppDriver.server().getLastParams("queryFlowReport.app").get("formIds"));
        // the 审批中 count of 费用报销 (the cells after its name: 待处理, 审批中)
        View count = cellView(report, "费用报销", 2);
        while (!count.isClickable() && count.getParent() instanceof View) {
            count = (View) count.getParent();
        }
        count.performClick();
        final Activity bills = AppDriver.followTo(FixChuanTouActivity.class);
        see(bills, "the bills under approval", "BX9003");
        AppDriver.screen(bills, "report-115-drill-through");
        assertTrue(shows(bills, "员工体检费"));
        assertTrue(!shows(bills, "BX9002"));
    }

    /** Taps the filter field's row by its name, which opens its picker. */
    static void pickField(Activity filter, String name) {
        AppDriver.tapText(filter, name);
    }

    /** Taps the row of a list that shows the text, as a finger does (its item click). */
    static void tapRow(Activity activity, String text) {
        View v = AppDriver.findText(activity.getWindow().getDecorView(), text);
        while (!(v.getParent() instanceof android.widget.AdapterView)) {
            v = (View) v.getParent();
        }
        android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v.getParent();
        list.performItemClick(v, list.getPositionForView(v), 0);
        AppDriver.idle(300);
    }

    /**
     * Taps a finance filter's OK, the title bar's action its click handler answers (slot 2), and
     * hands the result back to the list.
     */
    static void confirm(Activity list, Activity filter) throws Exception {
        View ok = filter.findViewById(R.id.base_title_root_layout).findViewById(R.id.base_title_action_layout2);
        assertEquals(View.VISIBLE, ok.getVisibility());
        // a moment after the tap that opened the filter (a second tap within half a second is dropped)
        com.sylarel.enplus.ui.more.MoreDriver.tap(ok);
        deliver(list, filter);
    }

    /** How often the app has called the endpoint so far. */
    static int calls(String endpoint) throws Exception {
        return java.util.Collections.frequency(AppDriver.server().getRequestPaths(), endpoint);
    }

    /** Hands the picker's result back to the screen that opened it, as the system does. */
    static void deliver(Activity caller, Activity picker) throws Exception {
        AppDriver.waitFor("the pick", () -> picker.isFinishing());
        org.robolectric.Shadows.shadowOf(caller).receiveResult(picker.getIntent(),
                org.robolectric.Shadows.shadowOf(picker).getResultCode(),
                org.robolectric.Shadows.shadowOf(picker).getResultIntent());
        AppDriver.idle(500);
    }

    /**
     * The catalogue's attendance report: today's department figures from the punches (the
     * user and 李娜 punched in late), and the 迟到 block opens the late records of both, which 筛选
     * by 姓名 narrows.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")   // the 1080px-wide phone its pixel sizes are made for
    public void showsTheAttendanceReportFromThePunches() throws Exception {
        JsonObject punch = latePunchToday();
        JsonObject hers = latePunchToday();   // 李娜 of 人事部 is late as well
        hers.addProperty("id", "report-late-punch-2");
        hers.addProperty("userId", "u10002");
        try {
            MainActivity main = AppDriver.startLoggedIn();
            final Activity catalogue = AppDriver.openMenu(main, "010");
            see(catalogue, "the catalogue", "考勤汇总表");
            AppDriver.tapText(catalogue, "考勤汇总表");
            final Activity report = AppDriver.follow("the attendance report");
            see(report, "the departments", "财务部");
            // the 迟到 block (its count above its name): the punch makes the day late (other tests
            // may leave late punches of the other user)
            see(report, "the summary blocks", "迟到");
            final android.view.ViewGroup block = (android.view.ViewGroup) AppDriver.findText(report.getWindow().getDecorView(), "迟到").getParent();
            final TextView late = (TextView) block.getChildAt(0);
            try {
                AppDriver.waitFor("the late count", () -> String.valueOf(late.getText()).matches("[1-9]\\d*"));
            } catch (AssertionError e) {
                AppDriver.screen(report, "report-timeout-116");
                throw new AssertionError(e.getMessage() + ": 迟到 block shows '" + late.getText() + "'", e);
            }
            AppDriver.screen(report, "report-116-attendance");
            // the path's arrow is drawn grey on its light bar (the white play icon did not show there)
            View arrow = report.findViewById(R.id.path_arrow_iv);
            android.graphics.Bitmap drawn = android.graphics.Bitmap.createBitmap(arrow.getWidth(), arrow.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
            arrow.draw(new android.graphics.Canvas(drawn));
            assertEquals("999999", Integer.toHexString(drawn.getPixel(arrow.getWidth() / 2, arrow.getHeight() / 2) & 0xffffff));
            assertTrue(AppDriver.server().getRequestPaths().contains("queryReportAttDept.app"));
            block.performClick();
            final Activity detail = AppDriver.follow("the late records");
            see(detail, "the late punch", "张伟");
            int[] at = new int[2];
            AppDriver.findText(detail.getWindow().getDecorView(), "张伟").getLocationOnScreen(at);
            assertTrue("the name column is off the screen", at[0] < detail.getWindow().getDecorView().getWidth() / 2);
            AppDriver.screen(detail, "report-116-late");
            assertTrue("his 工号", shows(detail, "1001"));
            assertTrue("the other late user", shows(detail, "李娜"));
            // 筛选 by 姓名 leaves his records only
            AppDriver.tapText(detail, "筛选");
            final Activity filter = AppDriver.follow("the filter");
            type(filter, "姓名", 0, "张伟");
            com.sylarel.enplus.ui.more.MoreDriver.tap(filter.findViewById(R.id.base_title_action_layout1));   // its 确认 icon
            deliver(detail, filter);
            AppDriver.waitFor("his records only", () -> !shows(detail, "李娜") && shows(detail, "张伟"));
            // the work time opens its punches
            AppDriver.tapText(detail, "张伟");
            final Activity record = AppDriver.follow("the punches");
            see(record, "the punch", "北京市朝阳区建国门外大街1号");
            AppDriver.screen(record, "report-116-record");
            assertTrue(shows(record, RecordStore.text(punch, "recordTime")));
            assertTrue("his 工号", shows(record, "1001"));
        } finally {
            RecordStore store = AppDriver.server().getStore();
            synchronized (store) {
                store.collection("att_records").remove(punch);
                store.collection("att_records").remove(hers);
            }
        }
    }

    /**
     * The attendance report by date and by person, and its count type: with today a rest day of
     * 张伟's shift and his punch then, 按工作日统计 does not count him as due (the day shows as 加班 in the date view,
     * whose line chart lists the departments); 按实出勤统计, saved for the user, counts the day he
     * came, and his 实出勤 opens that punch.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")   // the 1080px-wide phone its pixel sizes are made for
    public void countsTheAttendanceByDayAndByPersonAsChosen() throws Exception {
        RecordStore store = AppDriver.server().getStore();
        JsonObject shift;
        String workDays;
        synchronized (store) {
            shift = store.find("att_config", "userId", "u10001").getAsJsonObject("shift");
            workDays = RecordStore.text(shift, "workDays");
            shift.addProperty("workDays", "");
        }
        JsonObject punch = latePunchToday();
        punch.addProperty("attType", "3");
        punch.addProperty("status", "7");
        punch.addProperty("statusName", "休息日");
        try {
            MainActivity main = AppDriver.startLoggedIn();
            final Activity catalogue = AppDriver.openMenu(main, "010");
            see(catalogue, "the catalogue", "考勤汇总表");
            AppDriver.tapText(catalogue, "考勤汇总表");
            final Activity report = AppDriver.follow("the attendance report");
            see(report, "the departments", "财务部");
            pickMode(report, "按日期显示");
            AppDriver.waitFor("the day's departments", () -> "1".equals(cellAfter(report, "财务部", 7)));
            assertEquals("0", cellAfter(report, "财务部", 1));
            // the line chart of a department's rate by day, the departments to pick below it
            report.findViewById(R.id.summary_report_change_chart_type_iv).performClick();
            AppDriver.waitFor("the departments to chart", () -> AppDriver.findText(report.findViewById(R.id.attendance_report_gridview), "人事部") != null);
            AppDriver.screen(report, "report-116-by-day");
            // the people's view opens on the ring chart, with its summary blocks
            pickMode(report, "按人员显示");
            AppDriver.waitFor("the people", () -> "0".equals(cellAfter(report, "张伟", 3)));
            assertEquals("his 工号 beside his name", "1001", cellAfter(report, "张伟", 1));
            see(report, "the summary blocks", "缺勤");
            report.findViewById(R.id.summary_report_statistical_iv).performClick();
            AppDriver.waitFor("the people counted by attendance", () -> "1".equals(cellAfter(report, "张伟", 3))
                    && "1".equals(cellAfter(report, "张伟", 4)));
            AppDriver.waitFor("the saved count type", () -> "1".equals(countTypeSaved()));
            AppDriver.screen(report, "report-116-by-person");
            cellView(report, "张伟", 4).performClick();
            final Activity detail = AppDriver.follow("his attendance");
            see(detail, "the rest-day punch", "张伟");
            AppDriver.screen(detail, "report-116-person-detail");
        } finally {
            synchronized (store) {
                shift.addProperty("workDays", workDays);
                store.collection("att_records").remove(punch);
                store.collection("user_configs").removeIf(o -> "attendanceReportCountType".equals(RecordStore.text(o, "configKey")));
            }
        }
    }

    // ---------------------------------------------------------------- helpers

    /** The stand-in forgets the user's saved common reports (type 3), so each test starts from the seed. */
    @Before
    public void forgetCommonReports() throws Exception {
        RecordStore store = AppDriver.server().getStore();
        synchronized (store) {
            store.collection("common_data").removeIf(o -> "3".equals(RecordStore.text(o, "type")));
        }
    }

    /** Stores a punch-in of the seed user at the day's start, late, as the sign-in stores one. */
    static JsonObject latePunchToday() throws Exception {
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.CHINA).format(new java.util.Date());
        JsonObject punch = new JsonObject();
        punch.addProperty("id", "report-late-punch");
        punch.addProperty("userId", "u10001");
        punch.addProperty("workDate", today);
        punch.addProperty("recordTime", today + " 00:00:00");
        punch.addProperty("workTime", today + " 09:00:00");
        punch.addProperty("attType", "1");
        punch.addProperty("status", "2");
        punch.addProperty("statusName", "迟到");
        punch.addProperty("isDeal", "1");
        punch.addProperty("isDealName", "未处理");
        punch.addProperty("addrName", "国贸办公区");
        punch.addProperty("address", "北京市朝阳区建国门外大街1号");
        RecordStore store = AppDriver.server().getStore();
        synchronized (store) {
            store.collection("att_records").add(punch);
        }
        return punch;
    }

    /** The refIds of the user's saved common reports, as JSON text. */
    static String commonReports() throws Exception {
        RecordStore store = AppDriver.server().getStore();
        synchronized (store) {
            for (JsonObject o : store.collection("common_data")) {
                if ("u10001".equals(RecordStore.text(o, "userId")) && "3".equals(RecordStore.text(o, "type"))) {
                    return o.get("refIds").toString();
                }
            }
        }
        return "";
    }

    /**
     * Picks a view of the attendance report (按部门/日期/人员显示) in the dialog of its path's first
     * item; that item is tapped again while no dialog shows (a second tap within 0.5 s is dropped).
     */
    static void pickMode(Activity report, String mode) throws Exception {
        android.view.ViewGroup path = report.findViewById(R.id.summary_report_path_layout);
        final View[] item = new View[1];
        AppDriver.waitFor("the view " + mode, () -> {
            android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            if (d == null || !d.isShowing()) {
                path.getChildAt(0).performClick();
                return false;
            }
            return (item[0] = AppDriver.findText(d.getWindow().getDecorView(), mode)) != null;
        });
        View v = item[0];
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** The text view shown n places after the one showing the text (a table's row: its cells in order), or null. */
    static TextView cellView(Activity activity, String text, int n) {
        java.util.List<TextView> views = new java.util.ArrayList<>();
        textViews(activity.getWindow().getDecorView(), views);
        for (int i = 0; i + n < views.size(); i++) {
            if (text.equals(String.valueOf(views.get(i).getText()).trim())) {
                return views.get(i + n);
            }
        }
        return null;
    }

    static String cellAfter(Activity activity, String text, int n) {
        TextView cell = cellView(activity, text, n);
        return cell == null ? null : String.valueOf(cell.getText()).trim();
    }

    private static void textViews(View view, java.util.List<TextView> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && String.valueOf(((TextView) view).getText()).trim().length() > 0) {
            out.add((TextView) view);
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                textViews(((android.view.ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The count type the user saved for the attendance report, or null. */
    static String countTypeSaved() throws Exception {
        RecordStore store = AppDriver.server().getStore();
        synchronized (store) {
            for (JsonObject o : store.collection("user_configs")) {
                if ("u10001".equals(RecordStore.text(o, "userId")) && "attendanceReportCountType".equals(RecordStore.text(o, "configKey"))) {
                    return RecordStore.text(o, "value");
                }
            }
        }
        return null;
    }

    /** Waits until the screen shows the text; on a timeout saves the screen to tell what it shows. */
    static void see(Activity activity, String what, String text) throws Exception {
        try {
            AppDriver.waitFor(what, () -> shows(activity, text));
        } catch (AssertionError e) {
            AppDriver.screen(activity, "report-timeout-" + activity.getClass().getSimpleName());
            throw e;
        }
    }

    static boolean shows(Activity activity, String text) {
        return AppDriver.findText(activity.getWindow().getDecorView(), text) != null;
    }

    static int top(Activity activity, String text) {
        int[] at = new int[2];
        AppDriver.findText(activity.getWindow().getDecorView(), text).getLocationOnScreen(at);
        return at[1];
    }

    /** The text is on the screen or a sideways scroll brings it there. */
    static boolean reachable(Activity activity, String text) {
        View v = AppDriver.findText(activity.getWindow().getDecorView(), text);
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        for (android.view.ViewParent p = v.getParent(); p instanceof View; p = p.getParent()) {
            if (p instanceof android.widget.HorizontalScrollView) {
                return true;
            }
        }
        return at[0] + v.getWidth() <= activity.getWindow().getDecorView().getWidth();
    }

    /** The second text shows on the first one's line, right of it (a row's value beside its label). */
    static void beside(Activity activity, String left, String right) {
        View l = AppDriver.findText(activity.getWindow().getDecorView(), left);
        View r = AppDriver.findText(activity.getWindow().getDecorView(), right);
        int[] a = new int[2], b = new int[2];
        l.getLocationOnScreen(a);
        r.getLocationOnScreen(b);
        assertTrue(right + " beside " + left, b[0] >= a[0] + l.getWidth() && b[1] < a[1] + l.getHeight() && a[1] < b[1] + r.getHeight());
    }

    /** Taps the list row that shows the text (its nearest clickable view), as a finger does. */
    static void clickRow(Activity activity, String text) {
        AppDriver.tapText(activity, text);
    }
}

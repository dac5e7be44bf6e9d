package com.sylarel.enplus.ui.invoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sylarel.enplus.AppDriver;
import com.sylarel.enplus.FocusingCamera;
import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.UnreadCountEvent;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.stubserver.MainHandlers;
import com.sylarel.enplus.stubserver.RecordStore;
import com.sylarel.enplus.ui.common.customview.circulardragmenu.OperaBtnView;
import com.sylarel.enplus.ui.common.customview.operabtn.OperaBtnBean;
import com.sylarel.enplus.ui.common.customview.operabtn.OperaType;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectDialog;
import com.sylarel.enplus.ui.invoice.activity.InvoiceCheckResultActivity;
import com.sylarel.enplus.ui.invoice.activity.InvoiceIdentifyResultActivity;
import com.sylarel.enplus.ui.invoice.activity.InvoiceInfoActivity;
import com.sylarel.enplus.ui.invoice.activity.InvoiceScanActivty;
import com.sylarel.enplus.ui.invoice.activity.MyInvoiceListActivty;
import com.sylarel.enplus.ui.invoice.activity.OcrPicEditeActivity;
import com.sylarel.enplus.ui.invoice.bean.InvoiceBean;
import com.sylarel.enplus.ui.invoice.customviews.InvoiceAttachmentView;
import com.sylarel.enplus.ui.invoice.fragment.QrCodeFragment;
import com.sylarel.enplus.ui.main.activity.LoginActivity;
import com.sylarel.enplus.ui.model.activity.BusinessModelActivity;
import com.sylarel.enplus.ui.model.activity.ModelListActivity;
import com.sylarel.enplus.ui.model.bean.ModelActIntent;
import com.sylarel.enplus.ui.main.activity.MainActivity;
import com.sylarel.enplus.ui.main.home.UnreadWidgetManager;
import com.sylarel.enplus.ui.main.pub.dialog.MenuCache;
import com.sylarel.enplus.ui.main.bean.BaseMenuData;
import com.sylarel.enplus.ui.main.bean.MenuClassifyData;
import com.sylarel.enplus.ui.tax.activity.MedicalResultsActivity;
import com.sylarel.enplus.ui.tax.activity.TaxBoardFilterActivity;
import com.sylarel.enplus.ui.tax.activity.TaxListActivity;
import com.sylarel.enplus.ui.tax.activity.TaxStatementActivity;
import com.sylarel.enplus.ui.common.customview.charting.charts.PieChart;
import com.sylarel.enplus.ui.common.customview.rosechart.NightingaleRoseChart;
import com.sylarel.enplus.ui.tax.activity.TaxTableActivity;
import com.sylarel.enplus.ui.report_form.activity.ReportFilterActivity;
import com.sylarel.enplus.ui.main.voice.LogoutHelper;
import com.sylarel.enplus.ui.salary.activity.MySalaryActivity;
import com.sylarel.enplus.ui.salary.activity.SalaryCheckActivity;
import com.sylarel.enplus.ui.salary.activity.SalaryClassifyActivity;
import com.sylarel.enplus.ui.salary.activity.SalaryListActivity;
import com.sylarel.enplus.ui.salary.activity.SalaryDetailActivity;
import com.sylarel.enplus.ui.salary.activity.SetSalaryPwActivity;
import com.sylarel.enplus.ui.widget.UnreadWidgetProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The pay-slip, tax, invoice and widget jobs (20-25, 64-68, 129) as a user runs them from the
 * start: the menu item or button that opens each screen, the stand-in's data on it, the action and
 * what the stand-in stores.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InvoiceJobsTest {

    /** The seed user's pay-slip password in the tests that set it up beforehand. */
    private static final String PAY_PASSWORD = "Pay2026ok";

    /**
     * The stand-in's invoice and pay-slip records as seeded: no pay-slip password, invoices the
     * tests added gone, the seed invoice unverified.
     */
    @Before
    public void resetStandIn() throws Exception {
        RecordStore store = AppDriver.server().getStore();
        synchronized (store) {
            store.collection("salary_passwords").clear();
            for (JsonObject slip : store.collection("salary_slips")) {
                slip.addProperty("lockStatus", "0");
            }
            for (String id : new String[] {"ps1", "ps3"}) {
                JsonObject unsigned = store.find("salary_slips", "id", id);
                unsigned.addProperty("status", "2");
                unsigned.addProperty("isSign", "0");
                unsigned.addProperty("signUrl", "");
            }
            store.find("users", "userId", "u10001").remove("isPayPassword");
            store.find("users", "userId", "u10002").remove("isPayPassword");
            List<String> added = new ArrayList<>();
            for (JsonObject invoice : store.collection("invoices")) {
                if (!RecordStore.text(invoice, "id").startsWith("inv")) {
                    added.add(RecordStore.text(invoice, "id"));
                }
            }
            store.delete("invoices", added);
            JsonObject seed = store.find("invoices", "id", "inv1");
            seed.addProperty("checkStatus", "1");
            seed.addProperty("checkStatusName", "未验真");
            store.collection("invoice_checks").clear();
        }
        UnreadWidgetManager.stop();
    }

    /** The seed users (张伟, 李娜) already have a pay-slip password (as paySlipsPassword.app leaves it). */
    private static void givePayPassword() throws Exception {
        RecordStore store = AppDriver.server().getStore();
        synchronized (store) {
            for (String user : new String[] {"u10001", "u10002"}) {
                JsonObject record = new JsonObject();
                record.addProperty("userId", user);
                record.addProperty("password", PAY_PASSWORD);
                record.addProperty("errorCount", 0);
                store.save("salary_passwords", record);
                store.find("users", "userId", user).addProperty("isPayPassword", "1");
            }
        }
    }

    private static JsonObject payPassword() throws Exception {
        return AppDriver.server().getStore().find("salary_passwords", "userId", "u10001");
    }

    /** Logged in, with the home's menus loaded (the pay-slip permission reads them). */
    private static MainActivity start() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        AppDriver.waitFor("the home menus", () -> MenuCache.getInstance().getMenuClassifyList() != null);
        return main;
    }

    private static void tapAction1(Activity activity) {
        View action = withListener(activity.getWindow().getDecorView(), R.id.base_title_action_layout1);
        assertNotNull("no title action on " + activity.getClass().getSimpleName(), action);
        action.performClick();
    }

    /** The view of this id that listens for taps (a screen's layout may hold a bare namesake). */
    private static View withListener(View view, int id) {
        if (view.getId() == id && view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = withListener(((android.view.ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean shows(Activity activity, String text) {
        return AppDriver.texts(activity.getWindow().getDecorView()).contains(text);
    }

    /** The texts of the row showing this value. */
    private static List<String> row(Activity activity, String value) {
        return AppDriver.texts((View) AppDriver.findText(activity.getWindow().getDecorView(), value).getParent());
    }

    /** The texts of the list item (the long-clickable row) showing this value. */
    private static List<String> item(Activity activity, String value) {
        View view = AppDriver.findText(activity.getWindow().getDecorView(), value);
        while (!view.isLongClickable()) {
            view = (View) view.getParent();
        }
        return AppDriver.texts(view);
    }

    /** Whether the value shows at the right of its row, apart from its label. */
    private static boolean atRight(Activity activity, String value) {
        View view = AppDriver.findText(activity.getWindow().getDecorView(), value);
        return view.getLeft() > ((View) view.getParent()).getWidth() / 2;
    }

    /** The top of the row showing this value. */
    private static int top(Activity activity, String value) {
        return ((View) AppDriver.findText(activity.getWindow().getDecorView(), value).getParent()).getTop();
    }

    /** The operation button of this type on the invoice detail, or null. */
    private static OperaBtnBean button(Activity activity, OperaType type) {
        OperaBtnView view = activity.findViewById(R.id.invoice_operation_view);
        if (view == null || view.getDatas() == null) {
            return null;
        }
        for (OperaBtnBean bean : view.getDatas()) {
            if (bean.getOperaType() == type) {
                return bean;
            }
        }
        return null;
    }

    private static JsonObject invoice(String invoiceNumber) throws Exception {
        return AppDriver.server().getStore().find("invoices", "invoiceNumber", invoiceNumber);
    }

    /**
     * Menu 049 with no pay-slip password opens its setting; a password without digits is
     * refused, a good one is stored by the stand-in, then checked, and my pay slips open.
     */
    @Test
    public void setsThePaySlipPasswordThenOpensMySlips() throws Exception {
        MainActivity main = start();
        final SetSalaryPwActivity set = (SetSalaryPwActivity) AppDriver.openMenu(main, "049");
        AppDriver.screen(set, "salary-20-set");
        // the password's rules: 8 to 20 characters, typed twice alike, letters and digits
        String[][] refused = {
                {"abc123", "abc123", "输入的密码不足8位"},
                {"abc123456789012345678", "abc123456789012345678", "输入的密码超过20位"},
                {"abc12345", "abc12346", "两次输入的密码不一致，请重新输入"},
                {"abcdefgh", "abcdefgh", "输入的密码必须包含字母（大写或小写）和数字的组合"}};
        for (String[] each : refused) {
            ((EditText) set.findViewById(R.id.password_et)).setText(each[0]);
            ((EditText) set.findViewById(R.id.password_et_next)).setText(each[1]);
            set.findViewById(R.id.submit_btn).performClick();
            assertEquals(each[2], ShadowToast.getTextOfLatestToast());
            AppDriver.idle(100);
        }
        assertNull(payPassword());
        ((EditText) set.findViewById(R.id.password_et)).setText(PAY_PASSWORD);
        ((EditText) set.findViewById(R.id.password_et_next)).setText(PAY_PASSWORD);
        // the eye (show or hide the password) a finger-size button at the field's right
        View eye = set.findViewById(R.id.hide_ibtn);
        assertTrue(eye.getWidth() >= 20 * eye.getResources().getDisplayMetrics().density && eye.getLeft() > set.findViewById(R.id.password_et).getRight());
        set.findViewById(R.id.submit_btn).performClick();
        final SalaryCheckActivity check = AppDriver.followTo(SalaryCheckActivity.class);
        assertEquals(PAY_PASSWORD, RecordStore.text(payPassword(), "password"));
        ((EditText) check.findViewById(R.id.password_et)).setText(PAY_PASSWORD);
        tapAction1(check);
        AppDriver.followTo(MySalaryActivity.class);
    }

    /**
     * The lock: a wrong pay-slip password is refused each time; the third wrong one in a
     * row logs the user out to the login screen and locks the user's pay slips: logged in again,
     * the right password is refused while they are locked.
     */
    @Test
    public void wrongPaySlipPasswordIsRefusedAndLocksOutAfterThree() throws Exception {
        givePayPassword();
        MainActivity main = start();
        final SalaryCheckActivity check = (SalaryCheckActivity) AppDriver.openMenu(main, "049");
        AppDriver.screen(check, "salary-20-check");
        EditText password = check.findViewById(R.id.password_et);
        // the lock request leaves before the logout that follows it clears the session, as on a
        // device (on a loaded test machine the io thread could start after the logout)
        rx.plugins.RxJavaHooks.setOnIOScheduler(io -> rx.schedulers.Schedulers.immediate());
        try {
            for (int i = 1; i <= 3; i++) {
                final int tries = i;
                password.setText("Wrong" + i + "x99");
                tapAction1(check);
                AppDriver.waitFor("wrong check " + i, () -> payPassword().get("errorCount").getAsInt() == tries);
                AppDriver.idle(100);
                if (i < 3) {
                    assertTrue(!check.isFinishing());
                    AppDriver.waitFor("the warning " + i, () -> "连续验证失败3次，将退出登录".equals(ShadowToast.getTextOfLatestToast()));
                    assertTrue(UserSession.hasAccount());
                }
            }
        } finally {
            rx.plugins.RxJavaHooks.setOnIOScheduler(null);
        }
        LoginActivity login = AppDriver.followTo(LoginActivity.class);
        assertTrue(main.isFinishing() && check.isFinishing());
        AppDriver.waitFor("the slips locked", () -> "1".equals(RecordStore.text(
                AppDriver.server().getStore().find("salary_slips", "id", "ps1"), "lockStatus")));
        assertEquals("0", RecordStore.text(AppDriver.server().getStore().find("salary_slips", "id", "ps3"), "lockStatus"));
        AppDriver.typeLogin(login, AppDriver.ACCOUNT, AppDriver.PASSWORD);
        MainActivity again = AppDriver.pastUnlockSet(AppDriver.follow("the screen after login"));
        AppDriver.waitFor("the home menus", () -> MenuCache.getInstance().getMenuClassifyList() != null);
        final SalaryCheckActivity locked = (SalaryCheckActivity) AppDriver.openMenu(again, "049");
        ((EditText) locked.findViewById(R.id.password_et)).setText(PAY_PASSWORD);
        tapAction1(locked);
        AppDriver.waitFor("the refusal", () -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing()
                && AppDriver.findText(d.getWindow().getDecorView(), "工资条已锁定，请联系管理员解锁") != null));
        AppDriver.screen(locked, "salary-20-locked");
        assertTrue(!locked.isFinishing());
        assertNull(AppDriver.nextStarted());
    }

    /**
     * With the password given, menu 049 asks for it, then lists my sent pay slips (not
     * the unsent December one); a slip opens with its items, is signed by hand under them and
     * confirmed with 确认签收: the stand-in holds it signed with the uploaded signature. 李娜 signs
     * and confirms her November slip alike.
     */
    @Test
    public void listsMyPaySlipsAndOpensOne() throws Exception {
        givePayPassword();
        MainActivity main = start();
        final MySalaryActivity mine = mySlips(main);
        AppDriver.screen(mine, "salary-21-mine");
        assertTrue(shows(mine, "10月"));
        assertTrue(!shows(mine, "12月"));
        signNovember(mine, "8650.00", "ps1");
        // the logout closes every screen, the ones still starting too (049 starts the list twice)
        while (AppDriver.nextStarted() != null) { }
        com.sylarel.enplus.ui.main.voice.LogoutHelper.logout(AppDriver.app());
        LoginActivity login = AppDriver.startToLogin();
        AppDriver.typeLogin(login, "13900000000", AppDriver.PASSWORD);
        MainActivity hers = AppDriver.pastUnlockSet(AppDriver.follow("李娜's screen after login"));
        signNovember(mySlips(hers), "7300.00", "ps3");
    }

    /**
     * A slip that already holds the user's stored signature is confirmed with 确认签收
     * without signing again.
     */
    @Test
    public void slipWithAStoredSignatureIsConfirmed() throws Exception {
        givePayPassword();
        final JsonObject slip = AppDriver.server().getStore().find("salary_slips", "id", "ps1");
        synchronized (AppDriver.server().getStore()) {
            slip.addProperty("signUrl", "sign/u10001.png");
        }
        final MySalaryActivity mine = mySlips(start());
        AppDriver.tapText(mine, "11月");
        final SalaryDetailActivity detail = AppDriver.followTo(SalaryDetailActivity.class);
        AppDriver.waitFor("the slip's items", () -> shows(detail, "基本工资"));
        AppDriver.tapText(detail, "确认签收");
        AppDriver.waitFor("the slip signed", () -> "5".equals(RecordStore.text(slip, "status")) && detail.isFinishing());
        assertEquals("sign/u10001.png", RecordStore.text(slip, "signUrl"));
        AppDriver.answered();
    }

    /** Menu 049, the pay-slip password given: the user's slips. */
    private static MySalaryActivity mySlips(MainActivity main) throws Exception {
        AppDriver.waitFor("the home menus", () -> MenuCache.getInstance().getMenuClassifyList() != null);
        final SalaryCheckActivity check = (SalaryCheckActivity) AppDriver.openMenu(main, "049");
        ((EditText) check.findViewById(R.id.password_et)).setText(PAY_PASSWORD);
        tapAction1(check);
        final MySalaryActivity mine = AppDriver.followTo(MySalaryActivity.class);
        AppDriver.waitFor("my slips", () -> shows(mine, "11月"));
        return mine;
    }

    /** Opens the November slip (its net pay shown), signs it by hand and confirms it. */
    private static void signNovember(MySalaryActivity mine, String pay, String id) throws Exception {
        AppDriver.tapText(mine, "11月");
        final SalaryDetailActivity detail = AppDriver.followTo(SalaryDetailActivity.class);
        AppDriver.waitFor("the slip's items", () -> shows(detail, "基本工资"));
        AppDriver.screen(detail, "salary-21-detail-" + id);
        assertTrue(shows(detail, "2026-11工资条"));
        assertTrue(shows(detail, pay));
        // the items one under another: the last, 实发工资, is within the screen's width
        View net = AppDriver.findText(detail.getWindow().getDecorView(), "实发工资");
        int[] at = new int[2];
        net.getLocationOnScreen(at);
        assertTrue(net.getWidth() > 0 && at[0] + net.getWidth() <= detail.getWindow().getDecorView().getWidth());
        // each value on its label's line
        int[] value = new int[2];
        AppDriver.findText(detail.getWindow().getDecorView(), pay).getLocationOnScreen(value);
        assertTrue(value[0] > at[0] + net.getWidth() && Math.abs(value[1] - at[1]) < net.getHeight());
        // scrolled down to the hand-sign area under the items, a tap on it opens the signature pad
        View sign = AppDriver.findText(detail.getWindow().getDecorView(), "点击此处手写签名");
        sign.requestRectangleOnScreen(new android.graphics.Rect(0, 0, sign.getWidth(), sign.getHeight()), true);
        AppDriver.idle(100);
        AppDriver.touch(detail, sign);
        final Activity pad = AppDriver.follow("the signature pad");
        com.sylarel.enplus.ui.bill.BillRulesTest.draw(pad.findViewById(R.id.sign_path_view));
        pad.findViewById(R.id.submit_iv).performClick();
        AppDriver.waitFor("the uploaded signature", () -> pad.isFinishing());
        shadowOf(detail).receiveResult(pad.getIntent(), shadowOf(pad).getResultCode(), shadowOf(pad).getResultIntent());
        AppDriver.idle(300);
        AppDriver.screen(detail, "salary-21-signed-" + id);
        AppDriver.tapText(detail, "确认签收");
        final JsonObject slip = AppDriver.server().getStore().find("salary_slips", "id", id);
        AppDriver.waitFor("the slip signed", () -> "5".equals(RecordStore.text(slip, "status")) && detail.isFinishing());
        assertEquals("1", RecordStore.text(slip, "isSign"));
        assertTrue(!RecordStore.text(slip, "signUrl").isEmpty());
    }

    /**
     * Menu 050 asks for the pay-slip password, then lists the payroll archive by year and
     * month; a month lists every employee's slip of it.
     */
    @Test
    public void payrollArchiveListsAMonthsSlips() throws Exception {
        givePayPassword();
        MainActivity main = start();
        final SalaryCheckActivity check = (SalaryCheckActivity) AppDriver.openMenu(main, "050");
        ((EditText) check.findViewById(R.id.password_et)).setText(PAY_PASSWORD);
        tapAction1(check);
        final SalaryClassifyActivity archive = AppDriver.followTo(SalaryClassifyActivity.class);
        AppDriver.waitFor("the archive's months", () -> shows(archive, "11月工资条"));
        AppDriver.screen(archive, "salary-22-archive");
        assertTrue(shows(archive, "2026年"));
        android.widget.ExpandableListView months = findFirst(archive.getWindow().getDecorView(), android.widget.ExpandableListView.class);
        archive.onChildClick(months, null, 0, 1, 0);
        final SalaryListActivity slips = AppDriver.followTo(SalaryListActivity.class);
        AppDriver.waitFor("the month's slips", () -> shows(slips, "张伟") && shows(slips, "李娜"));
        AppDriver.screen(slips, "salary-22-slips");
        assertTrue(shows(slips, "13900000000"));
    }

    private static <T extends View> T findFirst(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                T found = findFirst(((android.view.ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Menu 019 lists my invoices (not another user's); a used one can't be deleted, an
     * unused one is deleted by the swipe action and leaves the stand-in and the list.
     */
    @Test
    public void walletListsMyInvoicesAndDeletesAnUnusedOne() throws Exception {
        RecordStore store = AppDriver.server().getStore();
        JsonObject extra = new JsonObject();
        extra.addProperty("userId", "u10001");
        extra.addProperty("invoiceClassify", "2");
        extra.addProperty("invoiceClassifyName", "增值税普通发票");
        extra.addProperty("invoiceProject", "打车费");
        extra.addProperty("invoiceNumber", "70000001");
        extra.addProperty("invoiceDate", "2026-12-01");
        extra.addProperty("priceTaxTotal", "45.00");
        extra.addProperty("expenseStatus", "1");
        extra.addProperty("expenseStatusName", "未使用");
        extra.addProperty("createTime", "2026-12-01 08:00:00");
        final String extraId = RecordStore.text(store.save("invoices", extra), "id");
        JsonObject parking = extra.deepCopy();
        parking.remove("id");
        final String project = "停车费 " + System.nanoTime();
        parking.addProperty("invoiceProject", project);
        parking.addProperty("createTime", "2026-01-01 08:00:00");   // listed last
        final String parkingId = RecordStore.text(store.save("invoices", parking), "id");

        MainActivity main = start();
        final MyInvoiceListActivty wallet = (MyInvoiceListActivty) AppDriver.openMenu(main, "019");
        AppDriver.waitFor("my invoices", () -> shows(wallet, "2026-11-20") && shows(wallet, "打车费"));
        AppDriver.screen(wallet, "invoice-64-wallet");
        assertTrue(shows(wallet, "2026-10-08"));
        assertTrue(!shows(wallet, "2026-11-02"));
        // a finger swipes each row to the left, to its delete action
        com.sylarel.enplus.ui.mailbox.MailDriver.drag(wallet, AppDriver.findText(wallet.getWindow().getDecorView(), "2026-10-08"),
                0.8f, 0.1f, () -> AppDriver.screen(wallet, "invoice-64-swipe"));
        assertEquals("发票已使用，不能删除", ShadowToast.getTextOfLatestToast());
        com.sylarel.enplus.ui.mailbox.MailDriver.drag(wallet, AppDriver.findText(wallet.getWindow().getDecorView(), "打车费"),
                0.8f, 0.1f, () -> null);
        tapInDialog("确定");
        AppDriver.waitFor("the deleted invoice", () -> store.find("invoices", "id", extraId) == null);
        AppDriver.waitFor("the list without it", () -> !shows(wallet, "打车费"));
        assertNotNull(store.find("invoices", "id", "inv2"));

        // three rows chosen (a long press starts the choosing), the batch menu's 业务处理 touched where it shows
        View first = AppDriver.findText(wallet.getWindow().getDecorView(), "2026-11-20");
        while (!first.isLongClickable()) {
            first = (View) first.getParent();
        }
        first.performLongClick();
        AppDriver.tapText(wallet, "2026-10-08");
        // while rows are chosen the title's back is the close picture, drawn as large as its place
        android.widget.ImageView close = wallet.findViewById(R.id.base_title_back_img);
        android.graphics.RectF drawn = new android.graphics.RectF(close.getDrawable().getBounds());
        close.getImageMatrix().mapRect(drawn);
        assertEquals(close.getHeight(), drawn.height(), 1f);
        AppDriver.tapText(wallet, project);
        AppDriver.touchMenuItem(wallet, R.id.operation_view, "业务处理");
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(AppDriver.texts(dialog.getWindow().getDecorView()).contains("已选中3条，能处理2条"));
        store.delete("invoices", Collections.singletonList(parkingId));
    }

    /**
     * A train ticket stored without an amount is listed in the wallet with its amount
     * blank; the genuine invoice's row shows the genuine mark without a check state.
     */
    @Test
    public void walletListsAnInvoiceWithoutAmount() throws Exception {
        JsonObject ticket = new JsonObject();
        ticket.addProperty("userId", "u10001");
        ticket.addProperty("invoiceClassify", "10");
        ticket.addProperty("invoiceClassifyName", "火车票");
        ticket.addProperty("invoiceNumber", "70000009");
        ticket.addProperty("invoiceDate", "2026-12-03");
        ticket.addProperty("expenseStatus", "1");
        ticket.addProperty("expenseStatusName", "未使用");
        ticket.addProperty("createTime", "2026-12-03 08:00:00");
        AppDriver.server().getStore().save("invoices", ticket);

        MainActivity main = start();
        final MyInvoiceListActivty wallet = (MyInvoiceListActivty) AppDriver.openMenu(main, "019");
        AppDriver.waitFor("my invoices", () -> shows(wallet, "2026-12-03") && shows(wallet, "2026-10-08"));
        View genuine = (View) AppDriver.findText(wallet.getWindow().getDecorView(), "2026-10-08").getParent();
        while (genuine.findViewById(R.id.list_item_check_state) == null) {
            genuine = (View) genuine.getParent();
        }
        assertEquals(View.VISIBLE, genuine.findViewById(R.id.list_item_true_ticket).getVisibility());
        assertEquals(View.GONE, genuine.findViewById(R.id.list_item_check_state).getVisibility());
    }

    /**
     * The wallet's add button opens the scanner; the QR code read on the code tab
     * fills the review screen, the type is corrected from the picker, a picture is attached, the
     * total typed in gets its tax computed, the invoice is saved: the stand-in stores it as unused
     * and the wallet lists it. Reopened from its detail's 编辑, its amounts of 1,000 or more show
     * grouped; leaving the total as it was and saving keeps them plain in the stand-in.
     */
    @Test
    public void scannedInvoiceIsReviewedSavedAndShowsInTheWallet() throws Exception {
        MainActivity main = start();
        final MyInvoiceListActivty wallet = (MyInvoiceListActivty) AppDriver.openMenu(main, "019");
        AppDriver.waitFor("the add button", () -> addButton(wallet) != null);
        AppDriver.touch(wallet, wallet.findViewById(R.id.operation_view));   // the add button, where it lies
        final InvoiceScanActivty scan = AppDriver.followTo(InvoiceScanActivty.class);
        // the phone is on silent: the scanner reads without its beep
        ((android.media.AudioManager) AppDriver.app().getSystemService(android.content.Context.AUDIO_SERVICE))
                .setRingerMode(android.media.AudioManager.RINGER_MODE_SILENT);
        scan.findViewById(R.id.invoice_scan_qrcode).performClick();
        AppDriver.idle(100);
        QrCodeFragment qr = null;
        for (Object f : scan.getSupportFragmentManager().getFragments()) {
            qr = f instanceof QrCodeFragment ? (QrCodeFragment) f : qr;
        }
        assertNotNull("the QR tab", qr);
        // the camera's decoder hands the code's text over
        qr.handleDecodeResult("01,04,031001900311,20261205,1500.00,20261205,12345678901234567890,ABCD");
        final InvoiceIdentifyResultActivity review = AppDriver.followTo(InvoiceIdentifyResultActivity.class);
        AppDriver.screen(review, "invoice-66-review");
        assertEquals("031001900311", ((TextView) review.findViewById(R.id.invoice_code_value_edit)).getText().toString());
        assertEquals("20261205", ((TextView) review.findViewById(R.id.invoice_number_value_edit)).getText().toString());
        assertTrue(row(review, "031001900311").contains("发票代码") && row(review, "20261205").contains("发票号码"));
        // a VAT invoice shows no ticket rows; a train ticket shows them
        assertTrue(!shows(review, "客票号码") && !shows(review, "证件号码"));
        pickType(review, "火车票");
        assertTrue(shows(review, "客票号码") && shows(review, "证件号码"));
        assertTrue(!shows(review, "发票代码") && !shows(review, "发票号码"));
        // each ticket value at the right of its label, the stations in a ticket's order
        ((EditText) review.findViewById(R.id.start_site_edit)).setText("北京南");
        ((EditText) review.findViewById(R.id.send_site_edit)).setText("上海虹桥");
        ((EditText) review.findViewById(R.id.fare_price_edits)).setText("553.00");
        // a passenger's name typed in: leaving it fills the 证件号码 of the user of that name
        EditText passenger = review.findViewById(R.id.name_edit);
        passenger.requestFocus();
        passenger.setText("张伟");
        review.findViewById(R.id.send_site_edit).requestFocus();
        AppDriver.waitFor("the id card number", () -> shows(review, "110101199001011237"));
        assertTrue(row(review, "110101199001011237").contains("证件号码"));
        AppDriver.idle(100);
        AppDriver.screen(review, "invoice-66-train-ticket");
        assertTrue(row(review, "北京南").contains("始发站") && row(review, "553.00").contains("票价"));
        assertTrue(atRight(review, "火车票") && atRight(review, "北京南") && atRight(review, "553.00"));
        assertTrue(top(review, "北京南") < top(review, "上海虹桥") && top(review, "上海虹桥") < top(review, "553.00"));
        // the type corrected from the picker of invoice types, which empties the code and number
        pickType(review, "增值税专用发票");
        assertTrue(shows(review, "增值税专用发票") && !shows(review, "客票号码"));
        assertEquals("", ((TextView) review.findViewById(R.id.invoice_number_value_edit)).getText().toString());
        ((EditText) review.findViewById(R.id.invoice_code_value_edit)).setText("031001900311");
        ((EditText) review.findViewById(R.id.invoice_number_value_edit)).setText("20261205");
        // a picture of the invoice from the album (the picker answers with its path)
        File picture = new File(AppDriver.app().getCacheDir(), "invoice-20261205.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        final InvoiceAttachmentView attachments = review.findViewById(R.id.invoice_attachment_view);
        attachments.addImg();
        pickInDialog(1, "相册");
        Intent picker = AppDriver.nextStarted();
        assertNotNull("the album picker", picker);
        Intent album = new Intent();
        album.putExtra("data", new ArrayList<>(Collections.singletonList(picture.getAbsolutePath())));
        shadowOf(review).receiveResult(picker, Activity.RESULT_OK, album);
        AppDriver.waitFor("the uploaded picture", () -> attachments.getSubmitDataStr().contains("code"));
        AppDriver.tapText(review, "发票属性");
        AppDriver.idle(100);
        pickInDialog(1, "支出");
        ((EditText) review.findViewById(R.id.invoice_remark_value_edit)).setText("打印纸");
        assertTrue(row(review, "打印纸").contains("备注"));
        // the total with tax typed in, once the earlier tax calculations are answered; saving
        // while it is being edited computes its tax first
        AppDriver.answered();
        EditText total = review.findViewById(R.id.invoice_money_value_edit);
        total.requestFocus();
        assertTrue(total.hasFocus());
        total.setText("1590.00");
        tapAction1(review);
        AppDriver.waitFor("the saved invoice", () -> invoice("20261205") != null);
        JsonObject saved = invoice("20261205");
        assertEquals("u10001", RecordStore.text(saved, "userId"));
        assertEquals("1", RecordStore.text(saved, "expenseStatus"));
        assertEquals("0", RecordStore.text(saved, "invoiceClassify"));
        assertEquals("1590.00", RecordStore.text(saved, "priceTaxTotal"));
        assertEquals("90.00", RecordStore.text(saved, "taxAmount"));
        assertEquals("1500.00", RecordStore.text(saved, "noContainTaxAmount"));
        // the wallet behind reloads on the save's refresh, and the review returns to a wallet
        // listing the new invoice as unused beside the seed ones
        AppDriver.waitFor("the saved invoice in the wallet", () -> shows(wallet, "2026-12-05"));
        final MyInvoiceListActivty back = AppDriver.followTo(MyInvoiceListActivty.class);
        AppDriver.waitFor("the wallet's rows", () -> shows(back, "2026-12-05") && shows(back, "2026-11-20"));
        assertTrue(shows(back, "¥1,590.00"));
        AppDriver.screen(back, "invoice-66-wallet");
        InvoiceBean row = listed(back).get(position(back, RecordStore.text(saved, "id")));
        assertEquals("未使用", row.getExpenseStatusName());
        assertEquals("031001900311", row.getInvoiceCode());
        // reopened and edited: its amounts show grouped and are saved plain as they were
        AppDriver.tapText(back, "2026-12-05");
        final InvoiceInfoActivity info = AppDriver.followTo(InvoiceInfoActivity.class);
        AppDriver.waitFor("its edit button", () -> button(info, OperaType.EDIT) != null);
        // the picture attached shows in its row; the mark beside it opens the picture large
        assertTrue(shows(info, "发票图片") && info.findViewById(R.id.invoice_attachment_top_layout).isShown());
        AppDriver.touch(info, info.findViewById(R.id.attachment_iv));
        Intent large = AppDriver.nextStarted();
        assertEquals(com.sylarel.enplus.ui.common.activity.PreviewImageUI.class.getName(), large.getComponent().getClassName());
        assertTrue(attachments.getSubmitDataStr().contains(String.valueOf(((List<?>) large.getSerializableExtra("data")).get(0))));
        AppDriver.touch(info, info.findViewById(R.id.invoice_operation_view));
        AppDriver.tapText(info, "编辑");
        final InvoiceIdentifyResultActivity edit = AppDriver.followTo(InvoiceIdentifyResultActivity.class);
        assertTrue(shows(edit, "1,590.00") && shows(edit, "1,500.00"));
        // the total looked at and left as it was: its tax is not computed again
        edit.findViewById(R.id.invoice_money_value_edit).requestFocus();
        EditText remark = edit.findViewById(R.id.invoice_remark_value_edit);
        remark.requestFocus();
        remark.setText("打印纸两箱");
        AppDriver.screen(edit, "invoice-66-edit");
        AppDriver.touch(edit, withListener(edit.getWindow().getDecorView(), R.id.base_title_action_layout1));
        AppDriver.waitFor("the edited invoice", () -> "打印纸两箱".equals(RecordStore.text(invoice("20261205"), "remark")));
        assertEquals("1500.00", RecordStore.text(invoice("20261205"), "noContainTaxAmount"));
    }

    /**
     * An invoice edited from its detail: a new total typed in gets its tax computed from
     * it, and saving while that total still has focus saves the invoice with the new amounts.
     */
    @Test
    public void editedInvoicesNewTotalGetsItsTaxComputed() throws Exception {
        RecordStore store = AppDriver.server().getStore();
        JsonObject copy = store.find("invoices", "id", "inv1").deepCopy();
        copy.remove("id");
        final String project = "展会费 " + System.nanoTime();
        copy.addProperty("invoiceProject", project);
        copy.addProperty("invoiceNumber", "30000001");
        copy.addProperty("createTime", "2026-12-31 09:00:00");   // listed first
        copy.add("files", new com.google.gson.JsonParser().parse(
                "[{\"code\":\"img9001\",\"url\":\"img9001\",\"name\":\"发票\",\"extension\":\"png\",\"size\":\"1KB\",\"type\":\"000\"}]"));
        final String id = RecordStore.text(store.save("invoices", copy), "id");
        MainActivity main = start();
        final MyInvoiceListActivty wallet = (MyInvoiceListActivty) AppDriver.openMenu(main, "019");
        AppDriver.waitFor("my invoices", () -> shows(wallet, project));
        AppDriver.tapText(wallet, project);
        final InvoiceInfoActivity info = AppDriver.followTo(InvoiceInfoActivity.class);
        AppDriver.waitFor("its edit button", () -> button(info, OperaType.EDIT) != null);
        AppDriver.touch(info, info.findViewById(R.id.invoice_operation_view));
        AppDriver.tapText(info, "编辑");
        final InvoiceIdentifyResultActivity edit = AppDriver.followTo(InvoiceIdentifyResultActivity.class);
        EditText total = edit.findViewById(R.id.invoice_money_value_edit);
        total.requestFocus();
        total.setText("2120.00");
        edit.findViewById(R.id.invoice_remark_value_edit).requestFocus();
        AppDriver.waitFor("the new amount without tax", () -> shows(edit, "2000.00"));
        total.requestFocus();
        tapAction1(edit);
        AppDriver.waitFor("the edited invoice", () -> "2120.00".equals(RecordStore.text(store.find("invoices", "id", id), "priceTaxTotal")));
        assertEquals("120.00", RecordStore.text(store.find("invoices", "id", id), "taxAmount"));
        assertEquals("2000.00", RecordStore.text(store.find("invoices", "id", id), "noContainTaxAmount"));
        store.delete("invoices", Collections.singletonList(id));
    }

    /**
     * Photo OCR: on the scanner's OCR tab a picture of an invoice comes from the album; the
     * crop screen's 识别 sends it to the OCR service, whose reading fills the review screen.
     * The scanner holds the one camera it opens.
     */
    @Test
    @Config(shadows = FocusingCamera.class)
    public void photographedInvoiceIsReadIntoTheReview() throws Exception {
        // the camera allowed, and the phone's media store the crop screen removes its picture from
        com.sylarel.enplus.ui.attendance.AttendanceDevice.grantCamera();
        MainActivity main = start();
        final MyInvoiceListActivty wallet = (MyInvoiceListActivty) AppDriver.openMenu(main, "019");
        AppDriver.waitFor("the add button", () -> addButton(wallet) != null);
        wallet.onSelectOpera(addButton(wallet));
        int held = FocusingCamera.held();
        final InvoiceScanActivty scan = AppDriver.followTo(InvoiceScanActivty.class);
        AppDriver.idle(300);
        assertEquals("the cameras held", held + 1, FocusingCamera.held());
        AppDriver.touch(scan, scan.findViewById(R.id.ocr_select_im));   // 相册, above the scanner's tabs
        Intent picker = AppDriver.nextStarted();
        assertNotNull("the album picker", picker);
        File picture = new File(AppDriver.app().getCacheDir(), "invoice-photo.jpg");
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(600, 400, android.graphics.Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(android.graphics.Color.WHITE);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(scan).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("path", picture.getAbsolutePath()));
        final OcrPicEditeActivity crop = AppDriver.followTo(OcrPicEditeActivity.class);
        final com.edmodo.cropper.CropImageView cropView = crop.findViewById(R.id.choose_crop_view);
        AppDriver.waitFor("the picture to crop", () -> cropView.getImageBitmap() != null);
        assertTrue("a back a finger can tap", crop.findViewById(R.id.title_back_iv).getWidth() > 0);
        View discern = AppDriver.findText(crop.getWindow().getDecorView(), "识别");   // the bar under the picture
        assertTrue("识别", discern != null && discern.getWidth() >= 44 && discern.getHeight() >= 44);
        for (int id : new int[]{R.id.ocr_edite_rotate, R.id.ocr_edite_last, R.id.ocr_edite_next}) {   // no action behind them
            assertTrue(String.valueOf(((TextView) crop.findViewById(id)).getText()), !crop.findViewById(id).isShown());
        }
        AppDriver.screen(crop, "invoice-65-crop");
        List<JsonObject> samples = AppDriver.server().getStore().collection("main_ocr_samples");
        JsonObject read = samples.get(MainHandlers.OcrSubmit.ocrReadCount(AppDriver.server().getStore()) % samples.size());
        AppDriver.tapText(crop, "识别");
        final InvoiceIdentifyResultActivity review = AppDriver.followTo(InvoiceIdentifyResultActivity.class);
        AppDriver.screen(review, "invoice-65-photo-review");
        assertEquals(RecordStore.text(read, "invoiceCode"), ((TextView) review.findViewById(R.id.invoice_code_value_edit)).getText().toString());
        assertEquals(RecordStore.text(read, "invoiceNumber"), ((TextView) review.findViewById(R.id.invoice_number_value_edit)).getText().toString());
        assertTrue(shows(review, RecordStore.text(read, "invoiceDate")));
    }

    /** Picks the type from the review's picker of invoice types. */
    private static void pickType(Activity review, String type) throws Exception {
        Thread.sleep(600);   // taps closer together are dropped as double taps
        review.findViewById(R.id.invoice_type_layout).performClick();
        final Activity types = AppDriver.follow("the invoice types");
        final android.widget.ListView typeList = types.findViewById(R.id.bill_common_ds_listview);
        AppDriver.waitFor("the invoice types", () -> AppDriver.findText(typeList, type) != null);
        View row = AppDriver.findText(typeList, type);
        while (row.getParent() != typeList) {
            row = (View) row.getParent();
        }
        typeList.performItemClick(row, typeList.getPositionForView(row), 0);
        assertTrue(types.isFinishing());
        shadowOf(review).receiveResult(types.getIntent(), shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
    }

    private static String widgetText(ShadowAppWidgetManager widgets, int id) {
        return ((TextView) widgets.getViewFor(id).findViewById(R.id.unread_widget_num_txt)).getText().toString();
    }

    /** Picks the row of the choice dialog showing now, as its row's tap does. */
    private static void pickInDialog(int position, String text) {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("no choice dialog for " + text, dialog instanceof SingleSelectDialog && dialog.isShowing());
        ((SingleSelectDialog) dialog).onDialogSelect(position, text);
        AppDriver.idle(100);
    }

    /** Taps the text on the dialog showing now. */
    private static void tapInDialog(String text) {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog for " + text, dialog);
        AppDriver.tapText(dialog.getWindow().getDecorView(), text);
        AppDriver.idle(100);
    }

    /** The position of the invoice in the wallet's list, as its rows and actions count it. */
    private static int position(MyInvoiceListActivty wallet, String id) throws Exception {
        List<InvoiceBean> list = listed(wallet);
        for (int i = 0; i < list.size(); i++) {
            if (id.equals(list.get(i).getId())) {
                return i;
            }
        }
        throw new AssertionError("no row " + id);
    }

    /** The wallet's rows in the order it lists them. */
    @SuppressWarnings("unchecked")
    private static List<InvoiceBean> listed(MyInvoiceListActivty wallet) throws Exception {
        java.lang.reflect.Field field = com.sylarel.enplus.ui.common.activity.list.BaseRecyclerActivity.class.getDeclaredField("dataList");
        field.setAccessible(true);
        return (List<InvoiceBean>) field.get(wallet);
    }

    private static OperaBtnBean addButton(Activity activity) {
        OperaBtnView view = activity.findViewById(R.id.operation_view);
        if (view == null || view.getDatas() == null) {
            return null;
        }
        for (OperaBtnBean bean : view.getDatas()) {
            if ("add".equals(bean.getBtnKey())) {
                return bean;
            }
        }
        return null;
    }

    /**
     * An invoice of the wallet opens its detail; verifying it against the tax office's
     * register marks it genuine, opens the result (the registered buyer, seller, totals and
     * goods; a section's header opens its details) and the detail shows it genuine; one the
     * register does not know shows 查无此票; the stationery invoice's result shows its seller.
     */
    @Test
    public void invoiceDetailIsVerifiedGenuine() throws Exception {
        RecordStore store = AppDriver.server().getStore();
        JsonObject unknown = new JsonObject();
        unknown.addProperty("userId", "u10001");
        unknown.addProperty("invoiceClassify", "2");
        unknown.addProperty("invoiceClassifyName", "增值税普通发票");
        unknown.addProperty("invoiceCode", "044031900999");
        unknown.addProperty("invoiceNumber", "99887766");
        unknown.addProperty("invoiceDate", "2026-11-28");
        unknown.addProperty("noContainTaxAmount", "100.00");
        unknown.addProperty("priceTaxTotal", "106.00");
        unknown.addProperty("expenseStatus", "1");
        unknown.addProperty("expenseStatusName", "未使用");
        unknown.addProperty("checkStatus", "1");
        unknown.addProperty("checkStatusName", "未验真");
        unknown.addProperty("createTime", "2026-11-28 08:00:00");
        // the stationery invoice 031001900311 the register knows, named to find it in the wallet
        JsonObject paper = unknown.deepCopy();
        final String project = "打印纸 " + System.nanoTime();
        paper.addProperty("invoiceProject", project);
        paper.addProperty("invoiceCode", "031001900311");
        paper.addProperty("invoiceNumber", "20261205");
        paper.addProperty("invoiceDate", "2026-12-05");
        paper.addProperty("noContainTaxAmount", "200.00");
        paper.addProperty("priceTaxTotal", "212.00");
        final String paperId = RecordStore.text(store.save("invoices", paper), "id");
        final String unknownId = RecordStore.text(store.save("invoices", unknown), "id");
        MainActivity main = start();
        final MyInvoiceListActivty wallet = (MyInvoiceListActivty) AppDriver.openMenu(main, "019");
        AppDriver.waitFor("my invoices", () -> shows(wallet, "2026-11-20"));
        AppDriver.tapText(wallet, "2026-11-20");
        final InvoiceInfoActivity info = AppDriver.followTo(InvoiceInfoActivity.class);
        AppDriver.waitFor("the detail", () -> button(info, OperaType.CHECK) != null
                || info.findViewById(R.id.invoice_result_scrollview).getVisibility() != View.VISIBLE);
        AppDriver.screen(info, "invoice-67-detail");
        assertNotNull("no check button", button(info, OperaType.CHECK));
        // each value in its labelled row; a VAT invoice shows no ticket rows
        assertTrue(row(info, "4403191130").contains("发票代码") && row(info, "08812345").contains("发票号码"));
        assertTrue(!shows(info, "民航发展基金") && !shows(info, "票价") && !shows(info, "证件号码"));
        AppDriver.touch(info, info.findViewById(R.id.invoice_operation_view));   // the operation button opens its menu
        AppDriver.tapText(info, "查验发票");
        final InvoiceCheckResultActivity result = AppDriver.followTo(InvoiceCheckResultActivity.class);
        assertEquals("3", RecordStore.text(AppDriver.server().getStore().find("invoices", "id", "inv1"), "checkStatus"));
        // the result: the type, buyer, seller, total and goods the tax office registered
        AppDriver.waitFor("the result", () -> shows(result, "增值税专用发票"));
        AppDriver.screen(result, "invoice-67-result");
        assertTrue(shows(result, "购买方") && shows(result, "示例科技有限公司"));
        assertTrue(shows(result, "销售方") && shows(result, "深圳市云帆信息技术有限公司"));
        assertTrue(shows(result, "价税合计") && shows(result, "1,060.00"));
        assertTrue(shows(result, "*信息技术服务*软件服务费"));
        assertTrue(!shows(result, "91110000MA0000000X") && !result.findViewById(R.id.tax_only_tv).isShown());
        // the goods' values each beside its label
        assertTrue(row(result, "6%").contains("税率") && row(result, "60.00").contains("税额"));
        AppDriver.tapText(result, "购买方");
        assertTrue(shows(result, "纳税人识别号") && shows(result, "91110000MA0000000X"));
        AppDriver.idle(100);
        AppDriver.tapText(result, "价税合计");
        assertTrue(shows(result, "金额") && shows(result, "税额"));
        AppDriver.idle(100);
        AppDriver.tapText(result, "销售方");
        assertTrue(shows(result, "深圳市南山区科技南十二路 0755-86001234") && shows(result, "招商银行深圳科技园支行 755912345610801"));
        result.finish();
        // the detail behind reloads with the result: genuine, and no more to verify
        AppDriver.waitFor("the genuine state", () -> shows(info, "真票"));
        assertNull(button(info, OperaType.CHECK));

        // an invoice the register does not know: the result says so
        info.finish();
        AppDriver.waitFor("the unknown invoice", () -> shows(wallet, "2026-11-28"));
        AppDriver.tapText(wallet, "2026-11-28");
        final InvoiceInfoActivity other = AppDriver.followTo(InvoiceInfoActivity.class);
        AppDriver.waitFor("its check button", () -> button(other, OperaType.CHECK) != null);
        other.onSelectOpera(button(other, OperaType.CHECK));
        final InvoiceCheckResultActivity notFound = AppDriver.followTo(InvoiceCheckResultActivity.class);
        AppDriver.waitFor("查无此票", () -> shows(notFound, "查无此票"));
        assertTrue(!shows(notFound, "购买方"));

        // the stationery invoice: the result shows its registered seller's details
        notFound.finish();
        other.finish();
        AppDriver.waitFor("the stationery invoice", () -> shows(wallet, project));
        AppDriver.tapText(wallet, project);
        final InvoiceInfoActivity paperInfo = AppDriver.followTo(InvoiceInfoActivity.class);
        AppDriver.waitFor("its check button", () -> button(paperInfo, OperaType.CHECK) != null);
        paperInfo.onSelectOpera(button(paperInfo, OperaType.CHECK));
        final InvoiceCheckResultActivity paperResult = AppDriver.followTo(InvoiceCheckResultActivity.class);
        AppDriver.waitFor("the seller", () -> shows(paperResult, "杭州西溪文具有限公司"));
        AppDriver.tapText(paperResult, "销售方");
        AppDriver.idle(100);
        AppDriver.screen(paperResult, "invoice-67-seller");
        assertTrue(shows(paperResult, "杭州市西湖区文三路 0571-88001234") && shows(paperResult, "91330106MA2H000003"));
        store.delete("invoices", java.util.Arrays.asList(unknownId, paperId));
    }

    /**
     * An unused invoice's detail offers its business processing; the one matching
     * template (the stand-in's invoice relation) opens a new record of it, carrying the invoice:
     * its amount, with its cents, on the record's cost row. Submitted, the record stores it, and
     * the wallet shows the invoice in use (使用中), no more unused; its approver agrees, and the
     * wallet shows it used (已使用). Chosen alone in the wallet, its 冲销 opens a record of its
     * template charging against it.
     */
    @Test
    public void unusedInvoiceIsTakenToItsBusinessTemplate() throws Exception {
        RecordStore store = AppDriver.server().getStore();
        JsonObject invoice = store.find("invoices", "id", "inv1").deepCopy();
        invoice.remove("id");
        final String project = "会务费 " + System.nanoTime();
        invoice.addProperty("invoiceProject", project);
        invoice.addProperty("priceTaxTotal", "736.40");
        invoice.addProperty("invoiceDate", "2026-12-30");
        invoice.addProperty("createTime", "2026-12-31 08:00:00");   // listed first
        final String invoiceId = RecordStore.text(store.save("invoices", invoice), "id");
        MainActivity main = start();
        final MyInvoiceListActivty wallet = (MyInvoiceListActivty) AppDriver.openMenu(main, "019");
        AppDriver.waitFor("my invoices", () -> shows(wallet, project));
        AppDriver.tapText(wallet, project);
        final InvoiceInfoActivity info = AppDriver.followTo(InvoiceInfoActivity.class);
        AppDriver.waitFor("the detail's buttons", () -> button(info, OperaType.REIMBURSE) != null);
        AppDriver.menuItem(info, R.id.invoice_operation_view, "删除");   // whole on the open menu, as 业务处理
        AppDriver.screen(info, "invoice-68-menu");
        AppDriver.touchMenuItem(info, R.id.invoice_operation_view, "业务处理");
        Intent next = null;
        for (int i = 0; i < 500 && next == null; i++) {
            AppDriver.idle(20);
            Thread.sleep(20);
            next = AppDriver.nextStarted();
        }
        assertNotNull("no business record opened", next);
        assertEquals(BusinessModelActivity.class.getName(), next.getComponent().getClassName());
        ModelActIntent record = (ModelActIntent) next.getSerializableExtra("extra_act_intent");
        assertEquals("mt_trip", record.getTemplateId());
        assertEquals(invoiceId, record.getParams().get("invoiceIds"));
        assertEquals("1", record.getParams().get("isChargeAgainst"));

        final BusinessModelActivity form = AppDriver.launch(BusinessModelActivity.class, next);
        AppDriver.waitFor("the invoice's amount, with its cents, on the cost row", () -> shows(form, "736.40"));
        AppDriver.screen(form, "invoice-68-form");
        assertTrue(shows(form, project) && shows(form, "费用明细"));
        com.sylarel.enplus.ui.model.ModelJobsTest.type(form, "出差事由", project);
        AppDriver.touch(form, form.findViewById(R.id.base_title_action_layout2));   // 提交
        AppDriver.waitFor("the record stored", () -> store.find("model_records", "title", project) != null);
        JsonObject stored = store.find("model_records", "title", project);
        assertTrue(String.valueOf(stored.get("items")), String.valueOf(stored.get("items")).contains("736.40"));
        form.finish();
        info.finish();
        AppDriver.waitFor("the invoice in use", () -> item(wallet, project).contains("使用中"));
        AppDriver.screen(wallet, "invoice-68-in-use");
        assertTrue(!item(wallet, project).contains("未使用"));

        // its approver (the seed user, at the trip flow's one node) opens it from the trip list and agrees
        final ModelListActivity trips = (ModelListActivity) AppDriver.openMenu(main, "mt_trip");
        AppDriver.waitFor("the record listed", () -> shows(trips, project));
        AppDriver.touch(trips, AppDriver.findText(trips.getWindow().getDecorView(), project));
        final BusinessModelActivity detail = AppDriver.followTo(BusinessModelActivity.class);
        AppDriver.waitFor("the record", () -> shows(detail, project));
        AppDriver.idle(600);
        AppDriver.touchMenuItem(detail, R.id.model_operation_view, "同意");
        AppDriver.waitFor("approved", () -> "003".equals(RecordStore.text(store.find("model_records", "title", project), "billStatus")));
        detail.finish();
        trips.finish();
        wallet.finish();
        final MyInvoiceListActivty again = (MyInvoiceListActivty) AppDriver.openMenu(main, "019");
        AppDriver.waitFor("the invoice used", () -> shows(again, project) && item(again, project).contains("已使用"));
        // chosen alone (held down), its 冲销 opens its template's record charging against it
        View row = AppDriver.findText(again.getWindow().getDecorView(), project);
        while (!row.isLongClickable()) {
            row = (View) row.getParent();
        }
        row.performLongClick();
        AppDriver.touchMenuItem(again, R.id.operation_view, "冲销");
        final BusinessModelActivity charge = AppDriver.followTo(BusinessModelActivity.class);
        ModelActIntent against = (ModelActIntent) charge.getIntent().getSerializableExtra("extra_act_intent");
        assertEquals("mt_trip", against.getTemplateId());
        assertEquals(invoiceId, against.getParams().get("invoiceIds"));
        assertEquals("0", against.getParams().get("isChargeAgainst"));
        AppDriver.waitFor("the charged invoice's amount", () -> shows(charge, "736.40"));
        store.delete("model_records", Collections.singletonList(RecordStore.text(stored, "id")));
        store.delete("invoices", Collections.singletonList(invoiceId));
    }

    /**
     * The board: the first enabled main tax has board statements, so menu 063 opens the
     * tax board, each statement a chart of its tables' amounts (a pie, a rose); a tap on a slice
     * opens its tax table.
     */
    @Test
    public void taxBoardChartsItsStatementsAndOpensATable() throws Exception {
        MainActivity main = start();
        final TaxStatementActivity board = (TaxStatementActivity) AppDriver.openMenu(main, "063");
        AppDriver.waitFor("the statements", () -> shows(board, "增值税构成") && shows(board, "各税种应纳税额"));
        final PieChart pie = findFirst(board.getWindow().getDecorView(), PieChart.class);
        AppDriver.waitFor("the pie's slices", () -> pie.getData() != null && pie.getData().getEntryCount() == 2);
        assertNotNull(findFirst(board.getWindow().getDecorView(), NightingaleRoseChart.class));
        AppDriver.idle(1500);
        AppDriver.screen(board, "tax-23-board");
        // the larger slice (增值税申报表, from 3 o'clock clockwise past 6 o'clock), under the centre
        long t = android.os.SystemClock.uptimeMillis();
        float x = pie.getWidth() / 2f;
        float y = pie.getHeight() / 2f + pie.getHeight() / 5f;
        pie.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        pie.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        final TaxTableActivity table = AppDriver.followTo(TaxTableActivity.class);
        AppDriver.waitFor("the slice's table", () -> shows(table, "增值税纳税申报表") && shows(table, "销项税额"));
        AppDriver.screen(table, "tax-23-table");
    }

    /** A statement of a kind the board has no chart for leaves the board and its charts. */
    @Test
    public void taxBoardKeepsItsChartsBesideAStatementOfAnotherKind() throws Exception {
        RecordStore store = AppDriver.server().getStore();
        JsonObject other = new JsonObject();
        other.addProperty("id", "ts-other");
        other.addProperty("taxId", "tm1");
        other.addProperty("name", "印花税");
        other.addProperty("type", "005");
        store.save("tax_statements", other);
        try {
            final TaxStatementActivity board = (TaxStatementActivity) AppDriver.openMenu(start(), "063");
            AppDriver.waitFor("the statements", () -> shows(board, "增值税构成") && shows(board, "各税种应纳税额"));
            AppDriver.answered();
        } finally {
            store.delete("tax_statements", Collections.singletonList("ts-other"));
        }
    }

    /** A saved subject since disabled gives way to the first enabled one, which the board's filter shows. */
    @Test
    public void taxBoardTakesTheFirstSubjectWhenTheSavedOneIsDisabled() throws Exception {
        RecordStore store = AppDriver.server().getStore();
        JsonObject saved = new JsonObject();
        saved.addProperty("userId", "u10001");
        saved.addProperty("configKey", "key_pic_taxId");
        saved.addProperty("value", "tm2");
        store.save("user_configs", saved);
        try {
            final TaxStatementActivity board = (TaxStatementActivity) AppDriver.openMenu(start(), "063");
            AppDriver.waitFor("the statements", () -> shows(board, "增值税构成"));
            withListener(board.getWindow().getDecorView(), R.id.base_title_action_layout2).performClick();
            final TaxBoardFilterActivity filter = AppDriver.followTo(TaxBoardFilterActivity.class);
            AppDriver.waitFor("the first enabled subject", () -> shows(filter, "示例科技有限公司（一般纳税人）"));
            AppDriver.answered();
        } finally {
            synchronized (store) {
                store.collection("user_configs").removeIf(o -> "key_pic_taxId".equals(RecordStore.text(o, "configKey")));
            }
        }
    }

    /** Menu 063 opens the tax board; its title's view choice 列表视图 turns to the tax list. */
    private static TaxListActivity taxList(MainActivity main) throws Exception {
        final TaxStatementActivity board = (TaxStatementActivity) AppDriver.openMenu(main, "063");
        AppDriver.waitFor("the board", () -> shows(board, "增值税构成"));
        AppDriver.tapText(board, "涉税公示");
        final android.app.Dialog[] choice = new android.app.Dialog[1];
        AppDriver.waitFor("the view choice", () -> (choice[0] = ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing()
                && AppDriver.findText(d.getWindow().getDecorView(), "列表视图") != null).findFirst().orElse(null)) != null);
        AppDriver.tapText(choice[0].getWindow().getDecorView(), "列表视图");
        return AppDriver.followTo(TaxListActivity.class);
    }

    /**
     * The board's list view is the tax list of the first enabled main tax with its
     * classifies and tables; a classify's health check shows its indices, the ones beyond their
     * limits counted as warnings and dangers.
     */
    @Test
    public void taxListOpensAClassifysHealthCheck() throws Exception {
        MainActivity main = start();
        final TaxListActivity list = taxList(main);
        AppDriver.waitFor("the tax classifies", () -> list.getClassifyHelper().getMenuList() != null
                && !list.getClassifyHelper().getMenuList().isEmpty());
        AppDriver.idle(200);
        AppDriver.screen(list, "tax-23-list");
        List<String> menus = new ArrayList<>();
        for (BaseMenuData data : list.getClassifyHelper().getMenuList()) {
            menus.add(data.getName());
        }
        assertEquals(java.util.Arrays.asList("增值税", "增值税申报表", "进项发票认证", "企业所得税", "所得税季度预缴"), menus);
        // the classify title's check button (its holder calls onUpdate with the classify)
        BaseMenuData classify = null;
        for (BaseMenuData data : list.getClassifyHelper().getMenuList()) {
            classify = data instanceof MenuClassifyData && "增值税".equals(data.getName()) ? data : classify;
        }
        assertNotNull("the classify 增值税", classify);
        list.onUpdate(classify);
        final MedicalResultsActivity check = AppDriver.followTo(MedicalResultsActivity.class);
        AppDriver.waitFor("the indices", () -> shows(check, "销项税额变动率"));
        AppDriver.screen(check, "tax-24-check");
        assertTrue(shows(check, "增值税税负率"));
    }

    /**
     * The tax list's grid shows each classify's tax tables; one opens its report with the
     * first area's table; another area is picked from the path; the report's period filter, set
     * a month earlier, reloads the table of that month.
     */
    @Test
    public void taxTableShowsAnAreasTableAndFiltersItsPeriod() throws Exception {
        MainActivity main = start();
        final TaxListActivity list = taxList(main);
        AppDriver.waitFor("the tax tables on the grid", () -> shows(list, "增值税申报表"));
        AppDriver.screen(list, "tax-25-list");
        assertTrue(shows(list, "企业所得税") && shows(list, "所得税季度预缴"));
        AppDriver.tapText(list, "增值税申报表");
        final TaxTableActivity table = AppDriver.followTo(TaxTableActivity.class);
        AppDriver.waitFor("the report's table", () -> shows(table, "销项税额"));
        AppDriver.screen(table, "tax-25-table");
        assertTrue(shows(table, "增值税纳税申报表"));
        assertTrue(shows(table, "深圳市"));
        assertTrue(AppDriver.texts(table.getWindow().getDecorView()).toString(), shows(table, "130000.00"));
        // another area, from the path's choice
        table.findViewById(R.id.path_layout).performClick();
        AppDriver.idle(100);
        pickInDialog(1, "上海市");
        AppDriver.waitFor("the other area's table", () -> shows(table, "上海市") && shows(table, "56000.00"));
        assertTrue(!shows(table, "130000.00"));
        // the period filter: the report's month, turned one back on the month wheel
        table.findViewById(R.id.path_layout).performClick();
        AppDriver.idle(100);
        pickInDialog(0, "深圳市");
        AppDriver.waitFor("the first area again", () -> shows(table, "130000.00"));
        table.findViewById(R.id.title_filter_iv).performClick();
        AppDriver.idle(100);
        Intent asked = AppDriver.nextStarted();
        assertNotNull("the report filter", asked);
        assertEquals(ReportFilterActivity.class.getName(), asked.getComponent().getClassName());
        final ReportFilterActivity filter = AppDriver.launch(ReportFilterActivity.class, asked);
        AppDriver.screen(filter, "tax-25-filter");
        assertTrue(shows(filter, "所属期") && shows(filter, "2026-11"));
        AppDriver.tapText(filter, "所属期");
        AppDriver.idle(100);
        com.sylarel.enplus.ui.report_form.ReportJobsTest.turnMonthBack(filter);
        assertTrue(shows(filter, "2026-10"));
        tapAction1(filter);
        assertTrue(filter.isFinishing());
        // the filter's answer goes back to the table that asked for it
        shadowOf(table).receiveResult(asked, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        AppDriver.waitFor("the earlier month's table", () -> shows(table, "120000.00"));
        AppDriver.screen(table, "tax-25-filtered");
    }

    /**
     * The invoice list's invoice number shows as written (a text, not an amount); the
     * quarterly income-tax table shows its rows.
     */
    @Test
    public void taxTablesShowInvoiceNumbersAsWrittenAndQuarterlyRows() throws Exception {
        final TaxListActivity list = taxList(start());
        AppDriver.waitFor("the tax tables on the grid", () -> shows(list, "进项发票认证"));
        AppDriver.tapText(list, "进项发票认证");
        final TaxTableActivity invoices = AppDriver.followTo(TaxTableActivity.class);
        AppDriver.waitFor("the invoice list", () -> shows(invoices, "发票号码"));
        assertTrue(AppDriver.texts(invoices.getWindow().getDecorView()).toString(),
                shows(invoices, "08812345") && shows(invoices, "1000.00"));
        invoices.finish();
        AppDriver.tapText(list, "所得税季度预缴");
        final TaxTableActivity quarter = AppDriver.followTo(TaxTableActivity.class);
        AppDriver.waitFor("the quarter's rows", () -> shows(quarter, "应纳所得税额") && shows(quarter, "42000.00"));
        AppDriver.screen(quarter, "tax-25-quarter");
    }

    /**
     * A widget placed on the launcher shows the unread count the home's widgets count
     * (hidden when nothing is unread): the sum over chat, notices, pending items and mail, "99+"
     * beyond 99; logging out sets it back to 0.
     */
    @Test
    public void launcherWidgetShowsTheUnreadCount() throws Exception {
        MainActivity main = start();
        final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(AppDriver.app()));
        final int id = widgets.createWidget(UnreadWidgetProvider.class, R.layout.unread_widget);
        // the home's own counts (notices, pending items of the seed user) reach the widget
        AppDriver.waitFor("the home's unread count", () -> UnreadWidgetProvider.getUnreadCount(AppDriver.app()) > 0);
        AppDriver.answered();   // and its other counts, before the posted ones
        TextView num = widgets.getViewFor(id).findViewById(R.id.unread_widget_num_txt);
        assertEquals(View.VISIBLE, num.getVisibility());
        assertEquals(String.valueOf(UnreadWidgetProvider.getUnreadCount(AppDriver.app())), num.getText().toString());
        // each kind's latest count, as the home widgets post them, summed
        RxBus.getInstance().post(new UnreadCountEvent(UnreadCountEvent.UnreadType.MSG, 1));
        RxBus.getInstance().post(new UnreadCountEvent(UnreadCountEvent.UnreadType.NOTICE, 3));
        RxBus.getInstance().post(new UnreadCountEvent(UnreadCountEvent.UnreadType.TASK, 2));
        RxBus.getInstance().post(new UnreadCountEvent(UnreadCountEvent.UnreadType.MAIL, 0));
        AppDriver.waitFor("the summed count", () -> "6".equals(widgetText(widgets, id)));
        RxBus.getInstance().post(new UnreadCountEvent(UnreadCountEvent.UnreadType.MAIL, 120));
        AppDriver.waitFor("the count beyond 99", () -> "99+".equals(widgetText(widgets, id)));
        LogoutHelper.logout(main);
        num = widgets.getViewFor(id).findViewById(R.id.unread_widget_num_txt);
        assertEquals(View.INVISIBLE, num.getVisibility());
        assertEquals(0, UnreadWidgetProvider.getUnreadCount(AppDriver.app()));
    }
}

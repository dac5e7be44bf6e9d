package com.sylarel.enplus.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Environment;
import android.os.IBinder;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.iflytek.cloud.SpeechRecognizer;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.sylarel.enplus.AppDriver;
import com.sylarel.enplus.FocusingCamera;
import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.ui.attendance.AttendanceDevice;
import com.sylarel.enplus.ui.common.customview.ComAlertDialog;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.NoticesAction;
import com.sylarel.enplus.ui.common.customview.voice.VoiceDialog;
import com.sylarel.enplus.ui.mailbox.MailDriver;
import com.sylarel.enplus.ui.more.MoreDriver;
import com.sylarel.enplus.ui.main.activity.MainActivity;
import com.sylarel.enplus.ui.main.activity.NoticesActivity;
import com.sylarel.enplus.ui.main.activity.OcrInvoiceDetailActivity;
import com.sylarel.enplus.ui.model.ModelJobsTest;
import com.sylarel.enplus.ui.model.activity.BusinessModelActivity;
import com.sylarel.enplus.stubserver.RecordStore;
import com.sylarel.enplus.ui.invoice.activity.OcrInvoiceListActivty;
import com.sylarel.enplus.ui.main.activity.QrCodeActivity;
import com.sylarel.enplus.ui.main.activity.QrCodeLoginActivity;
import com.sylarel.enplus.ui.main.activity.LoginActivity;
import com.sylarel.enplus.ui.main.activity.menu.MenuActivity;
import com.sylarel.enplus.ui.main.activity.menu.MenuSettingActivity;
import com.sylarel.enplus.ui.main.bean.BillBean;
import com.sylarel.enplus.ui.main.bean.MainMenuClassifyBean;
import com.sylarel.enplus.ui.main.bean.MainMenuDataBean;
import com.sylarel.enplus.ui.main.voice.MainMenuJumper;
import com.sylarel.enplus.ui.main.voice.SignInManager;
import com.sylarel.enplus.ui.trip.airplane.activity.FlightListActivity;
import com.sylarel.enplus.ui.trip.route.activity.RouteListActivity;
import com.sylarel.enplus.ui.main.customview.UpdateDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The main part's jobs (jobs.md 3-10), each from the launcher the way a user reaches it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")   // tall enough for a list page of notices
public class MainJobsTest {

    @Before
    public void setUp() {
        // an earlier test's screens go first: a test that works before its start (the update
        // service) idles the looper, which would lay out their windows again
        AppDriver.freshStart();
    }

    /**
     * A forced update (isForceUp 000) shows the update dialog on the main screen without a
     * cancel button; "立即更新" downloads the package through FileDownloader and hands it to the
     * installer.
     */
    @Test
    public void forcedUpdateDownloadsThePackage() throws Exception {
        byte[] apk = new byte[20000];
        Arrays.fill(apk, (byte) 7);
        JsonObject version = new JsonObject();
        version.addProperty("sysVersion", "4.9.60");
        version.addProperty("title", "发现新版本 4.9.60");
        version.addProperty("upDesc", "修复了若干问题");
        version.addProperty("isForceUp", "000");
        version.addProperty("packageSize", "1");
        version.addProperty("packageUrl", MainTests.upload("app.apk", apk));
        JsonObject saved = AppDriver.server().getStore().save("main_app_versions", version);
        try {
            MainActivity main = startWithUpdateDialog();
            View dialogView = main.updateDialog.getWindow().getDecorView();
            assertTrue(AppDriver.texts(dialogView).contains("发现新版本 4.9.60"));
            assertTrue(AppDriver.texts(dialogView).contains("修复了若干问题"));
            assertEquals(View.GONE, dialogView.findViewById(R.id.version_update_cancel_layout).getVisibility());

            dialogView.findViewById(R.id.version_update_sure_layout).performClick();
            final Intent[] install = new Intent[1];
            AppDriver.waitFor("the installer", () -> {
                Intent next = AppDriver.nextStarted();
                if (next != null && Intent.ACTION_VIEW.equals(next.getAction())) {
                    install[0] = next;
                }
                return install[0] != null;
            });
            assertEquals("application/vnd.android.package-archive", install[0].getType());
            assertTrue(main.updateDialog.isShowing());   // a forced update can't be put off
        } finally {
            AppDriver.server().getStore().delete("main_app_versions", Arrays.asList(saved.get("id").getAsString()));
        }
    }

    /**
     * A forced update whose package can't be fetched: the dialog gives "立即更新" back,
     * so the user can try again instead of facing a progress bar that never moves.
     */
    @Test
    public void aFailedForcedUpdateCanBeTriedAgain() throws Exception {
        JsonObject version = new JsonObject();
        version.addProperty("sysVersion", "4.9.60");
        version.addProperty("title", "发现新版本 4.9.60");
        version.addProperty("isForceUp", "000");
        version.addProperty("packageUrl", AppDriver.server().getBaseUrl() + "fileDownload.app?code=no-such-package");
        JsonObject saved = AppDriver.server().getStore().save("main_app_versions", version);
        try {
            MainActivity main = startWithUpdateDialog();
            View dialogView = main.updateDialog.getWindow().getDecorView();
            dialogView.findViewById(R.id.version_update_sure_layout).performClick();
            AppDriver.waitFor("立即更新 again", () -> dialogView.findViewById(R.id.version_update_opera_layout).isShown()
                    && !dialogView.findViewById(R.id.version_update_probar_layout).isShown());
        } finally {
            AppDriver.server().getStore().delete("main_app_versions", Arrays.asList(saved.get("id").getAsString()));
        }
    }

    /**
     * Optional: an update the user may put off (isForceUp 002) only puts a dot on the Me
     * tab; Me > 关于 > the QR code checks again and offers it with "以后再说", which puts it off.
     */
    @Test
    public void optionalUpdateIsOfferedFromAbout() throws Exception {
        JsonObject version = new JsonObject();
        version.addProperty("sysVersion", "4.9.61");
        version.addProperty("title", "发现新版本 4.9.61");
        version.addProperty("upDesc", "新增功能");
        version.addProperty("isForceUp", "002");
        version.addProperty("packageSize", "0");
        version.addProperty("packageUrl", AppDriver.server().getBaseUrl() + "fileDownload.app?code=none");
        JsonObject saved = AppDriver.server().getStore().save("main_app_versions", version);
        try {
            MainActivity main = AppDriver.startLoggedIn();
            AppDriver.waitFor("the update dot", () -> main.findViewById(R.id.me_update_dot).getVisibility() == View.VISIBLE);
            assertTrue(main.updateDialog == null || !main.updateDialog.isShowing());

            main.findViewById(R.id.main_me_layout).performClick();
            Thread.sleep(600);   // the Me page drops a second tap within 500 ms (ClickFilter)
            AppDriver.idle(100);
            main.findViewById(R.id.main_me_about_tv).performClick();
            Activity about = AppDriver.follow("AboutActivity");
            assertTrue(AppDriver.texts(about.getWindow().getDecorView()).contains("发现新版本，点击二维码更新"));
            about.findViewById(R.id.about_qr_iv).performClick();
            AppDriver.waitFor("the update offer", () -> ShadowDialog.getLatestDialog() instanceof UpdateDialog
                    && ShadowDialog.getLatestDialog().isShowing());
            Dialog offer = ShadowDialog.getLatestDialog();
            assertTrue(AppDriver.texts(offer.getWindow().getDecorView()).contains("发现新版本 4.9.61"));
            MainTests.tapIn(offer.getWindow().getDecorView(), "以后再说");
            assertFalse(offer.isShowing());
        } finally {
            AppDriver.server().getStore().delete("main_app_versions", Arrays.asList(saved.get("id").getAsString()));
        }
    }

    /**
     * The home shows one widget per common menu, each with the stand-in's data for it:
     * the trip-booking widget its trip types and coming trips, the notice widget the unread
     * notices, the pending widget the tasks waiting for the user.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)   // the title's company switch is seen drawn
    public void homeWidgetsShowTheirData() throws Exception {
        JsonObject common = MainTests.commonClassify();
        JsonArray old = common.getAsJsonArray("dataList");
        common.add("dataList", MainTests.entries(MainTests.entry("001", "行程预订"),
                MainTests.entry("011", "待办事项"), MainTests.entry("012", "我的通知"), MainTests.entry("006", "考勤签到")));
        try {
            String notice = MainTests.newestUnreadNotice("u10001");
            MainActivity main = AppDriver.startLoggedIn();
            View home = main.getWindow().getDecorView();
            AppDriver.waitFor("the trip widget", () -> AppDriver.findText(home, "12-20 北京-深圳 CA1301") != null);
            AppDriver.waitFor("the notice widget", () -> AppDriver.findText(home, notice) != null);
            for (String title : new String[]{"行程预订", "待办事项", "我的通知", "考勤签到"}) {
                assertNotNull(title, AppDriver.findText(home, title));
            }
            assertNotNull(AppDriver.findText(home, "机票"));
            assertNotNull(AppDriver.findText(home, "12-20 深圳南山希尔顿酒店 2晚"));
            assertNull(AppDriver.findText(home, "当前无数据，请点击添加"));
            View company = main.findViewById(R.id.main_title_company_iv);   // the title's company switch, white on the blue bar
            Bitmap drawn = Bitmap.createBitmap(company.getWidth(), company.getHeight(), Bitmap.Config.ARGB_8888);
            company.draw(new Canvas(drawn));
            assertEquals(Integer.toHexString(Color.WHITE), Integer.toHexString(drawn.getPixel(company.getWidth() / 2, company.getHeight() / 2)));
        } finally {
            common.add("dataList", old);
        }
    }

    /**
     * A second start of the same user: the widgets cached their data on the first start
     * (ui/main/voice/JsonCache) and read it back on the second, the sign-in widget its visibility
     * values as int; the second home shows every widget again: sign-in, pending and done tasks, my
     * bills, bill types, the report with its chart, the mail and the rules' rows.
     */
    @Test
    public void theSecondStartShowsTheWidgetsAgain() throws Exception {
        JsonObject common = MainTests.commonClassify();
        JsonArray old = common.getAsJsonArray("dataList");
        common.add("dataList", MainTests.entries(MainTests.entry("006", "考勤签到"), MainTests.entry("011", "待办事项"),
                MainTests.entry("016", "已办事项"), MainTests.entry("014", "我的表单"), MainTests.entry("003", "事项申请"),
                MainTests.entry("010", "报表查询"), MainTests.entry("073", "企业邮箱"), MainTests.entry("007", "规章模块")));
        try {
            String myBill = MainTests.newestBill("u10001");   // 事由：回老家办理户籍手续 unless other tests added his bills
            for (int start = 1; start <= 2; start++) {
                View home = AppDriver.startLoggedIn().getWindow().getDecorView();
                // the sign-in widget: not signed yet, or (after the attendance tests) today's count
                AppDriver.waitFor("the sign-in widget", () -> AppDriver.findText(home, "您今天还没有签到") != null
                        || AppDriver.texts(home).stream().anyMatch(t -> t.matches("已签到\\d+次")));
                for (String shown : new String[]{"事由：员工体检费  金额：1500.00",
                        "事由：十一月招聘会场地费  金额：800.00", myBill, "费用报销",
                        "部门费用汇总表", "季度预算评审通知"}) {
                    AppDriver.waitFor(shown, () -> AppDriver.findText(home, shown) != null);
                }
                AppDriver.waitFor("the rules' row", () -> AppDriver.findText(home, "员工考勤管理办法") != null
                        && AppDriver.findText(home, "员工考勤管理办法").getWidth() > 0);
                AppDriver.waitFor("the report's chart", () -> chartDrawn(home));
                AppDriver.idle(1500);   // the widgets' caches are written (the second start reads them)
            }
        } finally {
            common.add("dataList", old);
        }
    }

    /**
     * The home's report widget holding a detail report whose settings have no filter conditions
     * (费用明细表): the widget stops loading instead of spinning on.
     */
    @Test
    public void aDetailReportWidgetStopsLoading() throws Exception {
        JsonObject common = MainTests.commonClassify();
        JsonArray old = common.getAsJsonArray("dataList");
        JsonObject detail = MainTests.entry("017", "费用明细表");
        detail.addProperty("dataType", 17);
        detail.addProperty("refId", "rt2");
        common.add("dataList", MainTests.entries(detail));
        try {
            View home = AppDriver.startLoggedIn().getWindow().getDecorView();
            AppDriver.waitFor("the widget", () -> AppDriver.findText(home, "费用明细表") != null);
            View card = AppDriver.findText(home, "费用明细表");
            while (card.findViewById(R.id.main_view_load_pbar) == null) {
                card = (View) card.getParent();
            }
            View bar = card.findViewById(R.id.main_view_load_pbar);
            AppDriver.waitFor("the loading ended", () -> bar.getVisibility() != View.VISIBLE);
        } finally {
            common.add("dataList", old);
        }
    }

    /**
     * The home's "my resources" widget (a booking template's menu among the home menus):
     * it lists the user's own bookings of the template with the resource booked
     * (mdQueryResourceApply.app), not other users' nor drafts.
     */
    @Test
    public void theResourceWidgetShowsMyBookings() throws Exception {
        JsonObject common = MainTests.commonClassify();
        JsonArray old = common.getAsJsonArray("dataList");
        JsonObject room = new com.google.gson.JsonParser().parse("{\"id\":\"mm_room\",\"refId\":\"mt_room\","
                + "\"code\":\"mt_room\",\"name\":\"会议室预订\",\"dataType\":3,\"icon\":\"\",\"isCommon\":\"000\","
                + "\"refData\":{\"id\":\"mt_room\",\"name\":\"会议室预订\",\"type\":\"5\"}}").getAsJsonObject();
        common.add("dataList", MainTests.entries(room));
        List<JsonObject> saved = new ArrayList<>();
        String[][] bookings = {{"u10001", "002", "room1"}, {"u10001", "000", "room2"}, {"u10002", "002", "room2"}};
        for (String[] b : bookings) {
            JsonObject r = new JsonObject();
            r.addProperty("templateId", "mt_room");
            r.addProperty("title", "部门例会");
            r.addProperty("refResource", b[2]);
            r.addProperty("useTime", "2026-01-05 09:00:00,2026-01-05 10:00:00");
            r.addProperty("createId", b[0]);
            r.addProperty("billStatus", b[1]);
            r.addProperty("createTime", "2026-01-04 09:00:00");
            saved.add(AppDriver.server().getStore().save("model_records", r));
        }
        try {
            MainActivity main = AppDriver.startLoggedIn();
            View home = main.getWindow().getDecorView();
            AppDriver.waitFor("the resource widget", () -> AppDriver.findText(home, "1号会议室") != null);
            assertNull(AppDriver.findText(home, "2号会议室"));
        } finally {
            common.add("dataList", old);
            for (JsonObject r : saved) {
                AppDriver.server().getStore().delete("model_records", Arrays.asList(r.get("id").getAsString()));
            }
        }
    }

    /**
     * The home's goods widget (魔匙管理, its own column layout) asks for the goods with each of
     * its columns, the update time (更新时间) as updateTime.
     */
    @Test
    public void theGoodsWidgetAsksForTheUpdateTime() throws Exception {
        JsonObject common = MainTests.commonClassify();
        JsonArray old = common.getAsJsonArray("dataList");
        common.add("dataList", MainTests.entries(MainTests.entry("054", "魔匙管理")));
        try {
            AppDriver.startLoggedIn();
            AppDriver.waitFor("the goods asked for", () -> AppDriver.server().getLastParams("mdQueryListData.app") != null
                    && "142354345348863344".equals(AppDriver.server().getLastParams("mdQueryListData.app").get("templateId")));
            String fields = AppDriver.server().getLastParams("mdQueryListData.app").get("userShowFields");
            assertTrue(fields, fields.contains("\"updateTime\""));
            AppDriver.answered();
        } finally {
            common.add("dataList", old);
        }
    }

    /**
     * The centre "+" opens all the apps (MenuActivity) with the stand-in's menus; a tap on
     * one opens its module's screen. The page's guide shows on the user's first open only: not on
     * the next, nor after logging out and in again.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)   // the guide's highlight is seen in the drawn screen
    public void plusOpensTheMenusAndATapOpensItsScreen() throws Exception {
        JsonObject user = AppDriver.server().getStore().find("users", "account", AppDriver.ACCOUNT);
        user.remove("loadAppMap");   // a user who has seen no guide yet
        MainActivity main = AppDriver.startLoggedIn();
        MenuActivity menu = plusMenus(main);
        assertNotNull(AppDriver.findText(menu.getWindow().getDecorView(), "点击“+”，新建自定义分组"));
        // the guide lights the round "+" where it shows: its middle on the screen is as bright as
        // the "+" drawn alone
        View decor = menu.getWindow().getDecorView();
        View roundPlus = menu.findViewById(R.id.route_move_img);
        Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(screen));
        Bitmap alone = Bitmap.createBitmap(roundPlus.getWidth(), roundPlus.getHeight(), Bitmap.Config.ARGB_8888);
        roundPlus.draw(new Canvas(alone));
        int[] at = new int[2];
        roundPlus.getLocationInWindow(at);
        int x = roundPlus.getWidth() / 2, y = roundPlus.getHeight() / 2;
        assertEquals("the round + lit", Integer.toHexString(alone.getPixel(x, y)),
                Integer.toHexString(screen.getPixel(at[0] + x, at[1] + y)));
        assertNotNull(AppDriver.findText(menu.getWindow().getDecorView(), "行程安排"));
        AppDriver.tapText(menu, "行程安排");
        assertEquals(RouteListActivity.class, AppDriver.follow("RouteListActivity").getClass());

        AppDriver.waitFor("the guide recorded as seen", () -> user.has("loadAppMap"));
        assertNull(AppDriver.findText(plusMenus(main).getWindow().getDecorView(), "点击“+”，新建自定义分组"));
        AppDriver.touch(main, main.findViewById(R.id.main_me_layout));   // 我的
        AppDriver.tapText(main, "系统设置");
        AppDriver.tapText(AppDriver.follow("SettingActivity"), "退出登录");
        AppDriver.typeLogin(AppDriver.followTo(LoginActivity.class), AppDriver.ACCOUNT, AppDriver.PASSWORD);
        main = AppDriver.pastUnlockSet(AppDriver.follow("the screen after login"));
        assertNull(AppDriver.findText(plusMenus(main).getWindow().getDecorView(), "点击“+”，新建自定义分组"));
    }

    /**
     * Scrolling all the apps down: the group title pinned over the list is always the group of
     * the apps under it, also once the titles' rows have been reused for the groups further down.
     */
    @Test
    @Config(qualifiers = "w400dp-h600dp")
    public void thePinnedGroupTitleFollowsTheScroll() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        AppDriver.idle(600);
        main.findViewById(R.id.main_plus_img).performClick();
        MenuActivity menu = (MenuActivity) AppDriver.follow("MenuActivity");
        android.support.v7.widget.RecyclerView all = menu.findViewById(R.id.base_menu_all_menu_rv);
        AppDriver.waitFor("the menus", () -> AppDriver.findText(all, "办公管理") != null);
        AppDriver.idle(600);
        com.sylarel.enplus.ui.main.holder.menu.StickyHeaderDecoration sticky = null;
        for (int i = 0; i < all.getItemDecorationCount(); i++) {
            if (all.getItemDecorationAt(i) instanceof com.sylarel.enplus.ui.main.holder.menu.StickyHeaderDecoration) {
                sticky = (com.sylarel.enplus.ui.main.holder.menu.StickyHeaderDecoration) all.getItemDecorationAt(i);
            }
        }
        java.lang.reflect.Field pinned = sticky.getClass().getDeclaredField("stickyView");
        pinned.setAccessible(true);
        List<com.sylarel.enplus.ui.main.bean.BaseMenuData> items = ((com.sylarel.enplus.ui.main.adapter.menu.MenuMixedAdapter) all.getAdapter()).items;
        Canvas frame = new Canvas(Bitmap.createBitmap(all.getWidth(), all.getHeight(), Bitmap.Config.ARGB_8888));
        int checked = 0;
        int pushed = 0;
        for (int step = 0; step < 80 && all.canScrollVertically(1); step++) {
            all.scrollBy(0, 30);
            AppDriver.idle(20);
            pinned.set(sticky, null);
            all.draw(frame);   // a frame: the decoration draws the pinned title
            View first = all.getChildAt(0);
            int at = all.getChildAdapterPosition(first);
            View shown = (View) pinned.get(sticky);
            if (shown == null || first.getTop() >= 0 || items.get(at) instanceof com.sylarel.enplus.ui.main.bean.MenuClassifyData) {
                continue;
            }
            int group = at;
            while (!(items.get(group) instanceof com.sylarel.enplus.ui.main.bean.MenuClassifyData)) {
                group--;
            }
            assertEquals("the title pinned over " + items.get(at).getName(), items.get(group).getName(),
                    ((TextView) shown.findViewById(R.id.menu_classify_item_title_tv)).getText().toString());
            checked++;
            View next = null;   // the next title, which pushes the pinned one up as it arrives
            for (int c = all.getChildCount() - 1; c > 0; c--) {
                if (items.get(all.getChildAdapterPosition(all.getChildAt(c))) instanceof com.sylarel.enplus.ui.main.bean.MenuClassifyData) {
                    next = all.getChildAt(c);
                }
            }
            if (next != null && next.getTop() < shown.getMeasuredHeight()) {
                assertEquals("the pinned title pushed up over " + items.get(at).getName(), next.getTop() - shown.getMeasuredHeight(), sticky.stickyRect.top);
                pushed++;
            }
        }
        assertTrue("pinned titles seen: " + checked, checked > 10);
        assertTrue("pinned titles pushed up: " + pushed, pushed > 0);
    }

    /** On a short screen one title at most shows below the pinned one: as it arrives it pushes the pinned one up. */
    @Test
    @Config(qualifiers = "w400dp-h320dp")
    public void theOnlyNextTitlePushesThePinnedOneUp() throws Exception {
        thePinnedGroupTitleFollowsTheScroll();
    }

    /** A touch on the centre "+": the menu page, once its menus show (a guide shows over it by then). */
    private static MenuActivity plusMenus(MainActivity main) throws Exception {
        Thread.sleep(com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect.DEFAULT_INTERVAL);  // a finger's next tap
        AppDriver.touch(main, main.findViewById(R.id.main_plus_img));
        MenuActivity menu = (MenuActivity) AppDriver.follow("MenuActivity");
        AppDriver.waitFor("the menus", () -> AppDriver.findText(menu.getWindow().getDecorView(), "办公管理") != null);
        AppDriver.idle(300);
        return menu;
    }

    /**
     * Every system menu code of the stand-in's menus goes somewhere through MainMenuJumper,
     * as a tap on the item does: a registered screen of the app starts, or its dialog shows (the
     * screens themselves are their modules' jobs).
     */
    @Test
    public void everyMenuCodeOpensAScreen() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        List<String> failures = new ArrayList<>();
        List<String> screens = new ArrayList<>();
        for (MainMenuClassifyBean classify : AppDriver.menus()) {
            for (MainMenuDataBean item : classify.getDataList()) {
                if (item.getDataType() != 1 || classify.isCommonType()) {
                    continue;
                }
                String what = item.getCode() + " " + item.getName();
                try {
                    Dialog before = ShadowDialog.getLatestDialog();
                    MainMenuJumper.openMenuData(main, item);
                    final Intent[] next = new Intent[1];
                    AppDriver.waitFor(what, () -> (next[0] = AppDriver.nextStarted()) != null
                            || (ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()));
                    if (next[0] != null) {
                        assertNotNull(what + " starts an unregistered screen " + next[0],
                                AppDriver.app().getPackageManager().resolveActivity(next[0], 0));
                        screens.add(item.getCode() + "=" + next[0].getComponent().getShortClassName());
                    } else {
                        screens.add(item.getCode() + "=dialog");
                        ShadowDialog.getLatestDialog().dismiss();
                    }
                } catch (Throwable t) {
                    failures.add(what + ": " + t);
                }
                while (AppDriver.nextStarted() != null) {
                    // screens an earlier code started late are passed over
                }
            }
        }
        assertTrue("menu codes that fail: " + failures, failures.isEmpty());
        assertTrue("the menus hold one item per system code: " + screens, screens.size() >= 43);
        assertTrue(screens.toString(), screens.contains("005=.ui.trip.route.activity.RouteListActivity"));
        assertTrue(screens.toString(), screens.contains("012=.ui.main.activity.NoticesActivity"));
    }

    /**
     * A long press on a home widget opens the home settings; a tap in the list of all
     * menus adds one to the home and a tap on a home one there takes it off; saving stores the
     * user's own home menus (setMenu.app) and the home shows them at once.
     */
    @Test
    public void homeMenusAreCustomised() throws Exception {
        List<JsonObject> saved = new ArrayList<>();
        for (JsonObject c : AppDriver.server().getStore().collection("menus")) {
            saved.add(c.deepCopy());
        }
        try {
            MainActivity main = AppDriver.startLoggedIn();
            View home = main.getWindow().getDecorView();
            AppDriver.waitFor("the home widgets", () -> AppDriver.findText(home, "签到") != null);
            View title = AppDriver.findText(home, "待办事项");
            while (!title.isLongClickable()) {
                title = (View) title.getParent();
            }
            title.performLongClick();
            MenuSettingActivity setting = (MenuSettingActivity) AppDriver.follow("MenuSettingActivity");
            View all = setting.findViewById(R.id.base_menu_all_menu_rv);
            AppDriver.waitFor("all menus", () -> AppDriver.findText(all, "行程安排") != null);
            MainTests.tapIn(all, "行程安排");
            AppDriver.idle(600);
            MainTests.tapIn(all, "签到");
            AppDriver.idle(600);
            setting.findViewById(R.id.title_sure_iv).performClick();

            AppDriver.waitFor("the saved home menus", () -> ownCommonCodes() != null);
            assertTrue(ownCommonCodes().contains("005"));
            assertFalse(ownCommonCodes().contains("006"));
            assertTrue(ownCommonCodes().contains("011"));
            AppDriver.waitFor("the new widget", () -> AppDriver.findText(home, "行程安排") != null);
            assertNull(AppDriver.findText(home, "签到"));
        } finally {
            List<JsonObject> menus = AppDriver.server().getStore().collection("menus");
            synchronized (AppDriver.server().getStore()) {
                menus.clear();
                menus.addAll(saved);
            }
        }
    }

    /** The codes of the seed user's own common classification (after setMenu.app), or null. */
    private static List<String> ownCommonCodes() throws Exception {
        for (JsonObject c : AppDriver.server().getStore().collection("menus")) {
            if (c.has("accounts") && c.getAsJsonArray("accounts").size() == 1
                    && AppDriver.ACCOUNT.equals(c.getAsJsonArray("accounts").get(0).getAsString())) {
                List<String> codes = new ArrayList<>();
                for (com.google.gson.JsonElement e : c.getAsJsonArray("dataList")) {
                    codes.add(e.getAsJsonObject().get("code").getAsString());
                }
                return codes;
            }
        }
        return null;
    }

    /**
     * Custom classifications: in all the apps the floating button names a new group, a tap
     * in the list adds an app to it and saving stores it (saveAppCustomMenu.app); the group's
     * menu renames it (saveAppCustomMenuSort.app) and deletes it (deleteAppCustomMenuSort.app).
     */
    @Test
    public void customMenuGroupsAreAddedRenamedAndDeleted() throws Exception {
        List<JsonObject> saved = new ArrayList<>();
        for (JsonObject c : AppDriver.server().getStore().collection("menus")) {
            saved.add(c.deepCopy());
        }
        try {
            MainActivity main = AppDriver.startLoggedIn();
            main.findViewById(R.id.main_plus_img).performClick();
            MenuActivity menu = (MenuActivity) AppDriver.follow("MenuActivity");
            View all = menu.findViewById(R.id.base_menu_all_menu_rv);
            AppDriver.waitFor("the menus", () -> AppDriver.findText(all, "办公管理") != null);
            View move = menu.findViewById(R.id.route_move_img);
            AppDriver.idle(600);
            move.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
            move.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 50, android.view.MotionEvent.ACTION_UP, 10, 10, 0));
            Activity naming = AppDriver.follow("MenuRenameActivity");
            ((TextView) naming.findViewById(R.id.rename_et)).setText("出行常用");
            MoreDriver.tap(titleAction(naming.getWindow().getDecorView()));
            Activity adding = AppDriver.follow("MenuAddCustomActivity");
            View choices = adding.findViewById(R.id.base_menu_all_menu_rv);
            AppDriver.waitFor("all menus", () -> AppDriver.findText(choices, "行程安排") != null);
            MainTests.tapIn(choices, "行程安排");
            AppDriver.idle(600);
            MoreDriver.tap(adding.findViewById(R.id.title_sure_iv));
            AppDriver.waitFor("the saved group", () -> customGroup() != null);
            assertEquals("出行常用", customGroup().get("name").getAsString());
            assertEquals("005", customGroup().getAsJsonArray("dataList").get(0).getAsJsonObject().get("code").getAsString());

            AppDriver.waitFor("the group in all the apps", () -> shownAtEnd(all, "出行常用"));
            groupMenu(all, "出行常用");
            MoreDriver.tapDialog("重命名");
            Activity renaming = AppDriver.follow("MenuRenameActivity");
            ((TextView) renaming.findViewById(R.id.rename_et)).setText("差旅常用");
            MoreDriver.tap(titleAction(renaming.getWindow().getDecorView()));
            AppDriver.waitFor("the renamed group", () -> "差旅常用".equals(customGroup().get("name").getAsString()));

            AppDriver.waitFor("the new name in all the apps", () -> shownAtEnd(all, "差旅常用"));
            groupMenu(all, "差旅常用");
            MoreDriver.tapDialog("删除");
            MoreDriver.tapDialog("确定");
            AppDriver.waitFor("the deleted group", () -> customGroup() == null);
        } finally {
            List<JsonObject> menus = AppDriver.server().getStore().collection("menus");
            synchronized (AppDriver.server().getStore()) {
                menus.clear();
                menus.addAll(saved);
            }
        }
    }

    /** The seed user's custom classification (type 1) in the stand-in's menus, or null. */
    private static JsonObject customGroup() throws Exception {
        for (JsonObject c : AppDriver.server().getStore().collection("menus")) {
            if ("1".equals(c.get("type").getAsString())) {
                return c;
            }
        }
        return null;
    }

    /** Whether the list of all the apps shows this text once scrolled to its end (new groups come last). */
    private static boolean shownAtEnd(View all, String text) {
        android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) all;
        if (list.getAdapter() != null && list.getAdapter().getItemCount() > 0) {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        }
        return AppDriver.findText(all, text) != null;
    }

    /** The title bar's action button (the draft layout holds a stray view of the same id). */
    private static View titleAction(View root) {
        if (root.getId() == R.id.base_title_action_layout1 && root.hasOnClickListeners()) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View found = titleAction(((android.view.ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the action button of the classification titled name in the list of all the apps. */
    private static void groupMenu(View all, String name) {
        View row = AppDriver.findText(all, name);
        while (row.findViewById(R.id.menu_classify_item_opera_iv) == null) {
            row = (View) row.getParent();
        }
        MoreDriver.tap(row.findViewById(R.id.menu_classify_item_opera_iv));
    }

    /**
     * The home's notice widget shows the unread notices; its title opens the message
     * centre; a notice opens its target (a system announcement) and is read; a sweep deletes one,
     * marks one unread again, puts one off with a reminder; the receipt list confirms a receipt.
     */
    @Test
    public void noticesAreReadDeletedRemindedAndReceipted() throws Exception {
        List<JsonObject> saved = new ArrayList<>();
        for (JsonObject n : AppDriver.server().getStore().collection("main_notices")) {
            saved.add(n.deepCopy());
        }
        try {
            // the seeded notices alone: those other tests sent (new ids) are put back at the end
            synchronized (AppDriver.server().getStore()) {
                AppDriver.server().getStore().collection("main_notices").removeIf(n -> !n.get("id").getAsString().matches("n\\d+"));
            }
            MainActivity main = AppDriver.startLoggedIn();
            AppDriver.waitFor("the notice widget", () -> AppDriver.findText(main.getWindow().getDecorView(), "关于元旦放假安排的通知") != null);
            AppDriver.tapText(main, "我的通知");
            NoticesActivity notices = (NoticesActivity) AppDriver.follow("NoticesActivity");
            ListView list = notices.findViewById(R.id.base_list_content_lv);
            AppDriver.waitFor("the notices", () -> MainTests.row(list, "会议通知") != null);
            assertNotNull(MainTests.row(list, "年会通知"));
            assertNull(MainTests.row(list, "人事部周会改到周四上午"));   // another user's
            assertEquals("no band under the search box while the batch bar is hidden", 0,
                    notices.findViewById(R.id.content_sweep).getHeight());

            MainTests.tapRow(list, "系统公告");
            Activity detail = AppDriver.follow("NoticeDetailActivity");
            AppDriver.waitFor("the announcement", () -> AppDriver.findText(detail.getWindow().getDecorView(),
                    "2026年1月1日放假一天，1月2日起正常上班。请各部门提前做好工作安排。") != null);
            assertEquals("001", MainTests.record("main_notices", "n1").get("readFlag").getAsString());

            MainTests.sweep(list, "考勤提醒", NoticesAction.DELETE);
            AppDriver.waitFor("the deletion", () -> MainTests.record("main_notices", "n3") == null);
            // the short list is loaded again: the others come back without it
            AppDriver.waitFor("the list without it", () -> MainTests.row(list, "考勤提醒") == null
                    && MainTests.row(list, "年会通知") != null);

            MainTests.sweep(list, "年会通知", NoticesAction.UNREAD);
            AppDriver.waitFor("marked unread", () -> "000".equals(MainTests.record("main_notices", "n5").get("readFlag").getAsString()));

            MainTests.sweep(list, "会议通知", NoticesAction.WAIT_REMAID);
            Dialog remind = ShadowDialog.getLatestDialog();
            MainTests.tapIn(remind.getWindow().getDecorView(), "30分钟后");
            AppDriver.waitFor("the reminder", () -> MainTests.record("main_notices", "n2").has("remindTime"));
            AppDriver.waitFor("the list without it", () -> MainTests.row(list, "会议通知") == null);

            notices.findViewById(R.id.base_title_action_layout1).performClick();
            Activity receipts = AppDriver.follow("NoticesReceiptListActivity");
            ListView receiptList = receipts.findViewById(R.id.base_list_content_lv);
            AppDriver.waitFor("the receipt list", () -> MainTests.row(receiptList, "培训安排") != null);
            MainTests.sweep(receiptList, "培训安排", NoticesAction.RECEIPT);
            AppDriver.waitFor("the receipt", () -> "1".equals(MainTests.record("main_notices", "n4").get("receipt").getAsString()));
            assertEquals("张伟", MainTests.record("main_notices", "n4").get("receiptName").getAsString());
        } finally {
            List<JsonObject> store = AppDriver.server().getStore().collection("main_notices");
            synchronized (AppDriver.server().getStore()) {
                store.clear();
                store.addAll(saved);
            }
        }
    }

    /**
     * 全部删除 in batch mode deletes what the read filter shows: filtered to 已读 the unread
     * notices stay, filtered to 未读 the read ones stay.
     */
    @Test
    public void deleteAllKeepsWhatTheReadFilterHides() throws Exception {
        List<JsonObject> notices = AppDriver.server().getStore().collection("main_notices");
        List<JsonObject> saved = new ArrayList<>();
        notices.forEach(n -> saved.add(n.deepCopy()));
        JsonObject prefs = MoreDriver.record("more_preferences", "userId", "u10001");
        try {
            synchronized (AppDriver.server().getStore()) {
                notices.removeIf(n -> !n.get("id").getAsString().matches("n\\d+"));
                prefs.addProperty("mainBatchOpera", "000");
                for (int i = 1; i <= 3; i++) {
                    notices.add(new com.google.gson.JsonParser().parse("{\"id\":\"rd" + i + "\",\"userId\":\"u10001\",\"type\":\"025\","
                            + "\"name\":\"已读" + i + "\",\"readFlag\":\"001\",\"tenantId\":\"t100\"}").getAsJsonObject());
                }
            }
            MainActivity main = AppDriver.startLoggedIn();
            AppDriver.waitFor("the notice widget", () -> AppDriver.findText(main.getWindow().getDecorView(), "我的通知") != null);
            AppDriver.tapText(main, "我的通知");
            NoticesActivity list = (NoticesActivity) AppDriver.follow("NoticesActivity");
            ListView rows = list.findViewById(R.id.base_list_content_lv);
            AppDriver.waitFor("the notices", () -> MainTests.row(rows, "会议通知") != null);
            deleteAllFiltered(list, rows, "已读", "年会通知", "会议通知", "n5");
            assertNotNull("an unread notice kept", MainTests.record("main_notices", "n2"));
            synchronized (AppDriver.server().getStore()) {
                notices.add(new com.google.gson.JsonParser().parse("{\"id\":\"rd9\",\"userId\":\"u10001\",\"type\":\"025\","
                        + "\"name\":\"已读9\",\"readFlag\":\"001\",\"tenantId\":\"t100\"}").getAsJsonObject());
            }
            deleteAllFiltered(list, rows, "未读", "会议通知", "已读9", "n2");
            assertNotNull("a read notice kept", MainTests.record("main_notices", "rd9"));
            AppDriver.answered();
        } finally {
            prefs.remove("mainBatchOpera");
            synchronized (AppDriver.server().getStore()) {
                notices.clear();
                notices.addAll(saved);
                AppDriver.server().getStore().collection("user_configs").removeIf(c -> "keyNoticeConfig".equals(RecordStore.text(c, "configKey")));
            }
        }
    }

    /** Filters the notices (shown shows, hidden not), long-presses a row and deletes all in batch mode (确认). */
    private static void deleteAllFiltered(NoticesActivity list, ListView rows, String filter, String shown, String hidden, String id) throws Exception {
        list.findViewById(R.id.base_title_action_layout2).performClick();
        MoreDriver.tapDialog(filter);
        AppDriver.waitFor(filter, () -> MainTests.row(rows, shown) != null && MainTests.row(rows, hidden) == null);
        MainTests.row(rows, shown).getMoveDelegate().onItemLong(rows.getPositionForView(MainTests.row(rows, shown)));
        list.findViewById(R.id.delete_tv).performClick();
        MoreDriver.tapDialog("确认");
        AppDriver.waitFor("the " + filter + " deleted", () -> MainTests.record("main_notices", id) == null);
    }

    /**
     * The receipt list in batch mode (batch operation on): a long press on a pending
     * receipt starts it; 全部回执 confirms them all and the list leaves it, its bottom bar gone.
     */
    @Test
    public void receiptAllInBatchModeLeavesBatchMode() throws Exception {
        List<JsonObject> notices = AppDriver.server().getStore().collection("main_notices");
        List<JsonObject> saved = new ArrayList<>();
        notices.forEach(n -> saved.add(n.deepCopy()));
        JsonObject prefs = MoreDriver.record("more_preferences", "userId", "u10001");
        try {
            synchronized (AppDriver.server().getStore()) {
                prefs.addProperty("mainBatchOpera", "000");
                for (int i = 1; i <= 4; i++) {
                    notices.add(new com.google.gson.JsonParser().parse("{\"id\":\"rb" + i + "\",\"userId\":\"u10001\",\"type\":\"027\","
                            + "\"name\":\"回执" + i + "\",\"readFlag\":\"000\",\"receipt\":\"0\",\"tenantId\":\"t100\"}").getAsJsonObject());
                }
            }
            MainActivity main = AppDriver.startLoggedIn();
            AppDriver.waitFor("the notice widget", () -> AppDriver.findText(main.getWindow().getDecorView(), "我的通知") != null);
            AppDriver.tapText(main, "我的通知");
            View toReceipts = AppDriver.follow("NoticesActivity").findViewById(R.id.base_title_action_layout1);
            AppDriver.waitFor("the receipt list's button", toReceipts::isShown);   // shown once the notices load
            toReceipts.performClick();
            Activity receipts = AppDriver.follow("NoticesReceiptListActivity");
            ListView list = receipts.findViewById(R.id.base_list_content_lv);
            receipts.findViewById(R.id.base_title_action_layout1).performClick();
            MoreDriver.tapDialog("待回执");
            AppDriver.waitFor("the pending receipts", () -> MainTests.row(list, "回执1") != null);
            MainTests.row(list, "回执1").getMoveDelegate().onItemLong(list.getPositionForView(MainTests.row(list, "回执1")));
            View bottom = receipts.findViewById(R.id.bottom_layout);
            assertEquals("batch mode", View.VISIBLE, bottom.getVisibility());
            receipts.findViewById(R.id.agree_tv).performClick();
            AppDriver.waitFor("all receipted", () -> "1".equals(MainTests.record("main_notices", "rb4").get("receipt").getAsString()));
            AppDriver.idle(600);
            assertEquals("batch mode left", View.GONE, bottom.getVisibility());
        } finally {
            prefs.remove("mainBatchOpera");
            synchronized (AppDriver.server().getStore()) {
                notices.clear();
                notices.addAll(saved);
            }
        }
    }

    /**
     * A notice put off to a day picked in the reminder's own time (a day of this year,
     * labelled by month and day) comes back on that day.
     */
    @Test
    public void aNoticeIsRemindedOnThePickedDay() throws Exception {
        try {
            MainActivity main = AppDriver.startLoggedIn();
            AppDriver.waitFor("the notice widget", () -> AppDriver.findText(main.getWindow().getDecorView(), "我的通知") != null);
            AppDriver.tapText(main, "我的通知");
            NoticesActivity notices = (NoticesActivity) AppDriver.follow("NoticesActivity");
            ListView list = notices.findViewById(R.id.base_list_content_lv);
            AppDriver.waitFor("the notices", () -> MainTests.row(list, "会议通知") != null);
            MainTests.sweep(list, "会议通知", NoticesAction.WAIT_REMAID);
            MainTests.tapIn(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "自定义时间");
            Dialog picker = ShadowDialog.getLatestDialog();
            // the fourth day in the wheel, at its first hour and minute
            MainTests.find(picker.getWindow().getDecorView(),
                    com.sylarel.enplus.ui.common.customview.date_pick_wheel.wheel.WheelView.class).setCurrentItem(3);
            MainTests.tapIn(picker.getWindow().getDecorView(), "确定");
            String expected = DateUtils.formatDate(new Date(System.currentTimeMillis() + 3 * 86400000L), "yyyy-MM-dd 00:00:00");
            AppDriver.waitFor("the reminder on " + expected, () -> expected.equals(
                    RecordStore.text(MainTests.record("main_notices", "n2"), "remindTime")));
        } finally {
            synchronized (AppDriver.server().getStore()) {
                MainTests.record("main_notices", "n2").remove("remindTime");
            }
        }
    }

    /**
     * A notice's own button: tapped in the list, a notice inviting the user to a record
     * offers "加入", which joins the theme record (ptJoin.app); one asking for a new record
     * offers "新增", which opens the new form filled from the linked record (noticeAddData.app).
     */
    @Test
    public void aNoticesOwnButtonJoinsOrAdds() throws Exception {
        List<JsonObject> notices = AppDriver.server().getStore().collection("main_notices");
        JsonObject join = new com.google.gson.JsonParser().parse("{\"id\":\"nj1\",\"userId\":\"u10001\","
                + "\"type\":\"025\",\"name\":\"合同参与\",\"message\":\"邀请您参与年度供货合同\",\"businessKey\":\"mr_c1\","
                + "\"readFlag\":\"000\",\"tenantId\":\"t100\",\"buttonKey\":[{\"buttonKey\":\"entry\",\"name\":\"加入\"}],"
                + "\"businessData\":{\"templateId\":\"qt_contract\"},\"createTime\":\"2025-12-11 09:00:00\"}").getAsJsonObject();
        JsonObject add = new com.google.gson.JsonParser().parse("{\"id\":\"nj2\",\"userId\":\"u10001\","
                + "\"type\":\"025\",\"name\":\"供应商登记\",\"message\":\"请把华东贸易登记为供应商\",\"businessKey\":\"mr_c1\","
                + "\"readFlag\":\"000\",\"tenantId\":\"t100\",\"buttonKey\":[{\"buttonKey\":\"add\",\"name\":\"新增\",\"id\":\"op1\",\"refType\":\"2\"}],"
                + "\"businessData\":{\"templateId\":\"mt_supplier\",\"businessType\":\"2\"},\"createTime\":\"2025-12-11 10:00:00\"}").getAsJsonObject();
        synchronized (AppDriver.server().getStore()) {
            notices.add(0, join);
            notices.add(0, add);
        }
        try {
            MainActivity main = AppDriver.startLoggedIn();
            AppDriver.waitFor("the notice widget", () -> AppDriver.findText(main.getWindow().getDecorView(), "我的通知") != null);
            AppDriver.tapText(main, "我的通知");
            NoticesActivity list = (NoticesActivity) AppDriver.follow("NoticesActivity");
            ListView rows = list.findViewById(R.id.base_list_content_lv);
            AppDriver.waitFor("the notices", () -> MainTests.row(rows, "合同参与") != null);

            MainTests.tapRow(rows, "合同参与");
            MoreDriver.tapDialog("加入");
            AppDriver.waitFor("the join", () -> MainTests.record("theme_records", "qr1").has("joinUser"));
            assertEquals("u10001", MainTests.record("theme_records", "qr1").getAsJsonArray("joinUser")
                    .get(0).getAsJsonObject().get("id").getAsString());

            AppDriver.waitFor("the list again", () -> MainTests.row(rows, "供应商登记") != null);
            MainTests.tapRow(rows, "供应商登记");
            MoreDriver.tapDialog("新增");
            Activity form = AppDriver.followTo(com.sylarel.enplus.ui.model.activity.BusinessModelActivity.class);
            AppDriver.waitFor("the form filled from the linked record",
                    () -> AppDriver.findText(form.getWindow().getDecorView(), "华东贸易有限公司") != null);
        } finally {
            synchronized (AppDriver.server().getStore()) {
                notices.remove(join);
                notices.remove(add);
                MainTests.record("theme_records", "qr1").remove("joinUser");
            }
        }
    }

    /**
     * The home's scan button opens the scanner (the scan modes the stand-in allows); in
     * QR mode the camera's preview frame showing a web-login code is decoded, the login screen
     * opens, and confirming it logs the web page in as the user (saveLoginQrCode.app). On the
     * default 320x470dp screen the scan frame shows over the preview, and 轻触照亮 on the flash
     * mark turns the camera's light on.
     */
    @Test
    @Config(qualifiers = "w320dp-h470dp", shadows = FocusingCamera.class)
    public void scanningAWebLoginCodeConfirmsTheLogin() throws Exception {
        QrCodeActivity scanner = openQrScanner();
        AppDriver.screen(scanner, "main-8-scan");
        View frame = ((com.sylarel.enplus.frame.zxing.view.QrCodeFinderView) scanner.findViewById(R.id.qrcode_finder_view)).getFrameLayout();
        android.graphics.Rect shown = new android.graphics.Rect();
        assertTrue("the scan frame on the screen", frame.getHeight() > 0 && frame.getGlobalVisibleRect(shown)
                && shown.width() == frame.getWidth() && shown.height() == frame.getHeight());
        assertFalse("torch".equals(FocusingCamera.flashMode()));
        AppDriver.touch(scanner, AppDriver.findText(scanner.getWindow().getDecorView(), "轻触照亮"));
        assertEquals("the flash on", "torch", FocusingCamera.flashMode());
        assertNotNull(AppDriver.findText(scanner.getWindow().getDecorView(), "轻触关闭"));
        String uuid = "c4f1a9" + System.nanoTime();
        MainTests.showToCamera("https://www.sample.example/s/login/" + uuid);

        Activity login = AppDriver.follow("QrCodeLoginActivity");
        assertEquals(QrCodeLoginActivity.class, login.getClass());
        AppDriver.idle(600);
        login.findViewById(R.id.qr_code_login_btn).performClick();
        AppDriver.waitFor("the confirmed login", () -> MainTests.record("main_login_qrcodes", uuid) != null);
        assertEquals("u10001", MainTests.record("main_login_qrcodes", uuid).get("userId").getAsString());
    }

    /**
     * A scanned text that only mentions http, opened as a link (打开链接) on a phone with no app
     * for it, says so and the scanner stays open.
     */
    @Test
    @Config(qualifiers = "w320dp-h470dp", shadows = FocusingCamera.class)
    public void aScannedTextWithNoAppToOpenItKeepsTheScanner() throws Exception {
        QrCodeActivity scanner = openQrScanner();
        shadowOf(AppDriver.app()).checkActivities(true);   // no app here opens the link
        try {
            MainTests.showToCamera("详见官网http说明");
            AppDriver.waitFor("the link question", () -> MoreDriver.dialogText("打开链接") != null);
            MoreDriver.tapDialog("打开链接");
            AppDriver.idle(600);
            assertEquals("没有可打开链接的应用", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            assertFalse(scanner.isFinishing());
        } finally {
            shadowOf(AppDriver.app()).checkActivities(false);
        }
    }

    /** The home's scan button, QR mode, and the camera's preview surface up. */
    private static QrCodeActivity openQrScanner() throws Exception {
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.CAMERA);
        // the phone is on silent: the scanner only vibrates on a result
        ((AudioManager) AppDriver.app().getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        MainActivity main = AppDriver.startLoggedIn();
        AppDriver.idle(600);
        main.findViewById(R.id.main_title_qrcode_iv).performClick();
        QrCodeActivity scanner = (QrCodeActivity) AppDriver.follow("QrCodeActivity");
        AppDriver.idle(600);
        scanner.findViewById(R.id.invoice_scan_qrcode).performClick();
        AppDriver.idle(600);
        // the camera's preview surface comes up, then the camera hands over a frame
        SurfaceView preview = MainTests.find(scanner.findViewById(R.id.capture_preview), SurfaceView.class);
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        AppDriver.idle(100);
        return scanner;
    }

    /**
     * The scanner opens on invoice OCR; a picture of an invoice (from the album, the
     * device's part) is added, "识别" sends it for recognition: it is uploaded to the stand-in and
     * submitted as an OCR batch, whose recognised invoice the review screen polls for and then
     * opens as a record of the OCR invoice template.
     */
    @Test
    public void invoicePicturesAreSentForOcr() throws Exception {
        int batchesBefore = AppDriver.server().getStore().collection("main_ocr_batches").size();
        sendPictures(openScanner(), "invoice.jpg");
        Activity review = AppDriver.follow("OcrInvoiceDetailActivity");
        assertEquals(OcrInvoiceDetailActivity.class, review.getClass());
        AppDriver.waitFor("the OCR batch", () -> AppDriver.server().getStore().collection("main_ocr_batches").size() > batchesBefore);
        JsonObject batch = AppDriver.server().getStore().collection("main_ocr_batches").get(0);
        assertNotNull(MainTests.record("files", batch.get("fileCode").getAsString()));
        assertNull("a trip ticket's row on the review", AppDriver.findText(review.getWindow().getDecorView(), "座位等级"));
        assertNotNull("the pending state's words", AppDriver.findText(review.getWindow().getDecorView(), "识别中..."));
        assertEquals("0", batch.get("status").getAsString());
        String number = batch.getAsJsonArray("invoiceInfoList").get(0).getAsJsonObject()
                .getAsJsonObject("invoiceInfo").get("invoicenumber").getAsString();
        BusinessModelActivity invoice = AppDriver.followTo(BusinessModelActivity.class);
        AppDriver.waitFor("the invoice as a record", () -> AppDriver.findText(invoice.getWindow().getDecorView(), number) != null);
    }

    /**
     * Review and submit: two pictures open the batch's list with both recognised invoices
     * and the OCR invoice template's operations; one is chosen and deleted (删除, 是); a tap on the
     * other opens it as a record of that template, where a field is changed and 提交 stores the
     * submitted record at the stand-in. A picture read earlier as two invoices lists them under
     * its row when its mark is touched, each with its number, state and amount; checking both
     * checks the picture's row.
     */
    @Test
    public void batchInvoicesAreReviewedAndSubmitted() throws Exception {
        JsonObject twoOnOne = new com.google.gson.JsonParser().parse("{\"userId\": \"u10001\", \"status\": 0, \"createTime\": \""
                + DateUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss") + "\", \"invoiceInfoList\": ["
                + "{\"status\": 0, \"invoiceInfo\": {\"id\": \"two1\", \"invoicenumber\": \"30012345\", \"pricetaxtotal\": \"120.00\", \"invoiceclassify\": [{\"id\": \"2\", \"name\": \"增值税普通发票\"}]}},"
                + "{\"status\": 0, \"invoiceInfo\": {\"id\": \"two2\", \"invoicenumber\": \"30067890\", \"pricetaxtotal\": \"36.50\", \"invoiceclassify\": [{\"id\": \"2\", \"name\": \"增值税普通发票\"}]}}]}").getAsJsonObject();
        QrCodeActivity scanner = openScanner();
        twoOnOne.addProperty("queryNo", com.sylarel.enplus.pub.session.LocalStorage.getOcrInvoiceTempId());   // a picture of this scan read before
        String twoId = RecordStore.text(AppDriver.server().getStore().save("main_ocr_batches", twoOnOne), "id");
        sendPictures(scanner, "invoice1.jpg", "invoice2.jpg");
        Activity list = AppDriver.follow("OcrInvoiceListActivty");
        assertEquals(OcrInvoiceListActivty.class, list.getClass());
        AppDriver.waitFor("both invoices", () -> AppDriver.texts(list.getWindow().getDecorView()).containsAll(Arrays.asList("08812345", "21653078")));
        AppDriver.waitFor("the picture of two", () -> shownLock(list.getWindow().getDecorView()) != null);
        View twoRow = (View) shownLock(list.getWindow().getDecorView()).getParent().getParent();
        AppDriver.touch(list, shownLock(twoRow));
        assertTrue(AppDriver.texts(twoRow).containsAll(Arrays.asList("30012345", "30067890", "120.00", "36.50")));
        int[] above = new int[2];
        for (String number : new String[]{"30012345", "30067890"}) {   // one under the other, each a line of its own
            View numberText = AppDriver.findText(list.getWindow().getDecorView(), number);
            View sub = (View) numberText.getParent();
            View state = AppDriver.findText(sub, "未使用");
            assertTrue(number, state != null && sub.getHeight() >= 44 && state.getTop() < numberText.getBottom() && numberText.getTop() < state.getBottom());
            int[] at = new int[2];
            sub.getLocationInWindow(at);
            assertTrue(number + " under the one above", at[1] >= above[1]);
            above[1] = at[1] + sub.getHeight();
            AppDriver.touch(list, sub.findViewById(R.id.sub_item_check_iv));
            View checked = ((View) AppDriver.findText(list.getWindow().getDecorView(), number).getParent()).findViewById(R.id.sub_item_check_iv);
            assertEquals(R.mipmap.a00_04_duox2, shadowOf(((android.widget.ImageView) checked).getDrawable()).getCreatedFromResId());
        }
        View twoCheck = ((View) shownLock(list.getWindow().getDecorView()).getParent()).findViewById(R.id.list_item_check_iv);
        assertEquals("the picture's row checked", R.mipmap.a00_04_duox2, shadowOf(((android.widget.ImageView) twoCheck).getDrawable()).getCreatedFromResId());
        AppDriver.screen(list, "main-9-two-on-one");
        AppDriver.server().getStore().delete("main_ocr_batches", Collections.singletonList(twoId));
        AppDriver.waitFor("the operations", () -> AppDriver.findText(list.getWindow().getDecorView(), "删除") != null);
        // 删除: one row chosen by its check box, 删除, 是: the row is gone from the list
        int shown = Collections.frequency(AppDriver.texts(list.getWindow().getDecorView()), "21653078");   // earlier batches of the run may hold it too
        View row = AppDriver.findText(list.getWindow().getDecorView(), "21653078");
        while (row.findViewById(R.id.list_item_check_iv) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.list_item_check_iv).performClick();
        View delete = AppDriver.findText(list.getWindow().getDecorView(), "删除");
        assertTrue("删除 laid out", delete.getWidth() > 0 && delete.getHeight() > 0);
        AppDriver.touch(list, delete);
        MainTests.tapIn(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "是");
        AppDriver.waitFor("the row deleted", () -> Collections.frequency(AppDriver.texts(list.getWindow().getDecorView()), "21653078") == shown - 1);

        AppDriver.tapText(list, "08812345");
        BusinessModelActivity invoice = AppDriver.followTo(BusinessModelActivity.class);
        AppDriver.waitFor("the invoice", () -> AppDriver.findText(invoice.getWindow().getDecorView(), "北京明远商贸有限公司") != null);
        AppDriver.idle(600);
        String remark = "差旅报销 " + System.nanoTime();
        ModelJobsTest.type(invoice, "备注", remark);
        invoice.findViewById(R.id.base_title_action_layout2).performClick();   // 提交 (its icon)
        AppDriver.waitFor("the submitted invoice", () -> "003".equals(RecordStore.text(AppDriver.server().getStore().find("model_records", "remark", remark), "billStatus")));
        JsonObject stored = AppDriver.server().getStore().find("model_records", "remark", remark);
        assertEquals(OcrInvoiceListActivty.TEMPLATE_ID, RecordStore.text(stored, "templateId"));
        assertEquals("08812345", RecordStore.text(stored, "invoiceNumber"));
    }

    /**
     * A picture read as two invoices, opened by its mark, is closed by its mark again after the
     * batch's list has been scrolled down and back up, when another row's view shows it; the
     * other pictures of two invoices stay closed.
     */
    @Test
    @Config(qualifiers = "w400dp-h600dp")
    public void anOpenedPictureClosesByItsMarkAfterScrolling() throws Exception {
        QrCodeActivity scanner = openScanner();
        List<String> saved = new ArrayList<>();
        for (int i = 0; i < 15; i++) {   // the newest first, each a picture read as two invoices
            JsonObject two = new com.google.gson.JsonParser().parse("{\"userId\": \"u10001\", \"status\": 0, \"createTime\": \""
                    + DateUtils.formatDate(new Date(System.currentTimeMillis() - i * 60000L), "yyyy-MM-dd HH:mm:ss") + "\", \"invoiceInfoList\": ["
                    + "{\"status\": 0, \"invoiceInfo\": {\"id\": \"two" + i + "a\", \"invoicenumber\": \"" + (30012345 + i * 100000) + "\", \"pricetaxtotal\": \"120.00\", \"invoiceclassify\": [{\"id\": \"2\", \"name\": \"增值税普通发票\"}]}},"
                    + "{\"status\": 0, \"invoiceInfo\": {\"id\": \"two" + i + "b\", \"invoicenumber\": \"" + (30067890 + i * 100000) + "\", \"pricetaxtotal\": \"36.50\", \"invoiceclassify\": [{\"id\": \"2\", \"name\": \"增值税普通发票\"}]}}]}").getAsJsonObject();
            two.addProperty("queryNo", com.sylarel.enplus.pub.session.LocalStorage.getOcrInvoiceTempId());
            saved.add(RecordStore.text(AppDriver.server().getStore().save("main_ocr_batches", two), "id"));
        }
        try {
            sendPictures(scanner, "invoice1.jpg", "invoice2.jpg");
            Activity list = AppDriver.follow("OcrInvoiceListActivty");
            View decor = list.getWindow().getDecorView();
            ListView rows = list.findViewById(R.id.ocr_invoice_lv);
            AppDriver.waitFor("the pictures of two", () -> shownLock(decor) != null);
            AppDriver.answered();
            AppDriver.touch(list, shownLock(decor));
            assertNotNull("opened", AppDriver.findText(decor, "30012345"));
            for (int i = 0; i < 40; i++) {   // a finger's scroll down to the end
                rows.scrollListBy(60);
                AppDriver.idle(20);
            }
            for (int i = 0; i < 40; i++) {   // and back to the top
                rows.scrollListBy(-60);
                AppDriver.idle(20);
            }
            assertNotNull("still open", AppDriver.findText(decor, "30012345"));
            AppDriver.touch(list, shownLock(decor));
            for (String text : AppDriver.texts(rows)) {
                assertFalse("every picture of two closed, shown: " + text, text.matches("3\\d{7}"));
            }
        } finally {
            AppDriver.server().getStore().delete("main_ocr_batches", saved);
            AppDriver.answered();
        }
    }

    /** The shown mark (list_item_lock) of a row of several invoices under the view, or null. */
    private static View shownLock(View view) {
        if (view.getId() == R.id.list_item_lock && view.isShown()) {
            return view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            View found = shownLock(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static QrCodeActivity openScanner() throws Exception {
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.CAMERA);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        MainActivity main = AppDriver.startLoggedIn();
        AppDriver.idle(600);
        main.findViewById(R.id.main_title_qrcode_iv).performClick();
        QrCodeActivity scanner = (QrCodeActivity) AppDriver.follow("QrCodeActivity");
        AppDriver.idle(600);
        return scanner;
    }

    /** Picks pictures of invoices from the album (the device's part) and taps "识别". */
    private static void sendPictures(QrCodeActivity scanner, String... names) throws Exception {
        AppDriver.touch(scanner, scanner.findViewById(R.id.ocr_select_im));   // the album, where it lies
        Intent album = AppDriver.nextStarted();
        assertNotNull("the album picker", album);
        Bitmap bitmap = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        ArrayList<String> picked = new ArrayList<>();
        for (String name : names) {
            File picture = new File(AppDriver.app().getFilesDir(), name);
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            picked.add(picture.getAbsolutePath());
        }
        shadowOf(scanner).receiveResult(album, Activity.RESULT_OK, new Intent().putStringArrayListExtra("data", picked));
        AppDriver.idle(600);
        AppDriver.touch(scanner, scanner.findViewById(R.id.confirm_iv));   // 识别, shown with the queue
    }

    /**
     * Capture: the shutter button focuses the camera and takes a picture; the picture is
     * saved and queued for recognition (the list and its buttons show); "清空" empties the queue.
     */
    @Test
    @Config(shadows = FocusingCamera.class)
    public void photographedInvoicesAreQueued() throws Exception {
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.CAMERA);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);   // the phone's storage
        MainActivity main = AppDriver.startLoggedIn();
        AppDriver.idle(600);
        main.findViewById(R.id.main_title_qrcode_iv).performClick();
        QrCodeActivity scanner = (QrCodeActivity) AppDriver.follow("QrCodeActivity");
        AppDriver.idle(600);
        android.support.v7.widget.RecyclerView queue = scanner.findViewById(R.id.ocr_rv);
        assertEquals(View.GONE, scanner.findViewById(R.id.confirm_iv).getVisibility());

        scanner.findViewById(R.id.ocr_scan_take).performClick();
        AppDriver.waitFor("the photo in the queue", () -> queue.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, queue.getVisibility());
        assertEquals(View.VISIBLE, scanner.findViewById(R.id.confirm_iv).getVisibility());

        scanner.findViewById(R.id.ocr_scan_take).performClick();
        AppDriver.waitFor("the second photo", () -> queue.getAdapter().getItemCount() == 2);

        AppDriver.touch(scanner, scanner.findViewById(R.id.delete_all_iv));   // 清空
        assertEquals(0, queue.getAdapter().getItemCount());
        assertEquals(View.GONE, scanner.findViewById(R.id.confirm_iv).getVisibility());
    }

    /**
     * On a phone with no back camera: the scanner opens with no preview, and a tap on the
     * preview (to focus) has no camera to focus and is ignored; the scanner stays open.
     */
    @Test
    @Config(shadows = NoBackCamera.class)
    public void aTapOnThePreviewWithNoCameraIsIgnored() throws Exception {
        QrCodeActivity scanner = openScanner();
        AppDriver.touch(scanner, scanner.findViewById(R.id.surface_view));   // a tap to focus
        AppDriver.idle(300);
        assertFalse(scanner.isFinishing());
    }

    /** A phone with no back-facing camera: Camera.open() gives null. */
    @org.robolectric.annotation.Implements(android.hardware.Camera.class)
    public static class NoBackCamera extends org.robolectric.shadows.ShadowCamera {
        @org.robolectric.annotation.Implementation
        protected static android.hardware.Camera open() {
            return null;
        }
    }

    /**
     * A long press on the centre "+" opens the voice assistant, which listens at once; the
     * words heard (given to the recogniser's stand-in) show in the conversation and VoiceCommands
     * opens the module they name (通知中心: the message centre with the stand-in's notices). The
     * microphone starts another command: a hotel is asked for step by step, each answer heard
     * after the assistant has spoken its question.
     */
    @Test
    public void theVoiceAssistantOpensTheModuleSaid() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        SpeechRecognizer.hear("打开通知中心");
        assertTrue(main.findViewById(R.id.main_plus_img).performLongClick());
        Dialog voice = ShadowDialog.getLatestDialog();
        assertTrue(voice instanceof VoiceDialog);
        NoticesActivity notices = (NoticesActivity) AppDriver.follow("NoticesActivity");
        ListView list = notices.findViewById(R.id.base_list_content_lv);
        AppDriver.waitFor("the notices", () -> MainTests.row(list, "会议通知") != null);
        View talk = voice.getWindow().getDecorView();
        AppDriver.waitFor("the words heard", () -> AppDriver.findText(talk, "打开通知中心") != null);

        SpeechRecognizer.hear("订酒店");
        SpeechRecognizer.hear("北京");
        voice.findViewById(R.id.voice_image_iv).performClick();
        AppDriver.waitFor("the date question", () -> AppDriver.findText(talk, "请问预订时间？") != null);
        assertNotNull(AppDriver.findText(talk, "请问预定城市？"));
        assertNotNull(AppDriver.findText(talk, "北京"));
        // nothing more is said: the assistant, listening for the date, tells it heard nothing
        AppDriver.waitFor("the unanswered date", () -> AppDriver.findText(talk, "无法理解您的话") != null);
        voice.dismiss();
    }

    /**
     * List commands by voice: on my bills (menu 014) a long press on the title
     * opens the screen's voice assistant; "删除第一条" is asked back for confirmation and, on "是",
     * the first bill is deleted at the stand-in and leaves the list.
     */
    @Test
    public void theVoiceAssistantDeletesTheBillSaid() throws Exception {
        List<JsonObject> bills = AppDriver.server().getStore().collection("bill_bills");
        List<JsonObject> saved = new ArrayList<>();
        for (JsonObject bill : bills) {
            saved.add(bill.deepCopy());
        }
        try {
            // the seed's bills, whatever earlier tests of the run submitted or changed
            MailDriver.reseed("bill_bills");
            Activity mine = AppDriver.openMenu(AppDriver.startLoggedIn(), "014");
            ListView list = mine.findViewById(R.id.base_list_content_lv);
            AppDriver.waitFor("my bills", () -> firstBill(list) != null);
            String first = firstBill(list).getId();
            SpeechRecognizer.hear("删除第一条");
            SpeechRecognizer.hear("是");
            assertTrue(mine.findViewById(R.id.base_title_maintitle_txt).performLongClick());
            Dialog voice = ShadowDialog.getLatestDialog();
            assertTrue(voice instanceof VoiceDialog);
            AppDriver.waitFor("the first bill deleted", () -> MainTests.record("bill_bills", first) == null);
            AppDriver.waitFor("its row gone", () -> firstBill(list) == null || !first.equals(firstBill(list).getId()));
            assertNotNull(AppDriver.findText(voice.getWindow().getDecorView(), "是否确认该操作？"));
            voice.dismiss();
        } finally {
            synchronized (AppDriver.server().getStore()) {
                bills.clear();
                bills.addAll(saved);
            }
        }
    }

    /**
     * A sign-in by voice: at the office, on its Wi-Fi, "打卡" said to the
     * assistant checks the place at the stand-in and punches there; the main screen tells
     * "打卡成功".
     */
    @Test
    public void theVoiceAssistantSignsIn() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        AttendanceDevice.grantLocation();
        AttendanceDevice.at(AttendanceDevice.OFFICE);
        AttendanceDevice.wifi(AttendanceDevice.OFFICE_WIFI, AttendanceDevice.OFFICE_MAC);
        List<JsonObject> punches = AppDriver.server().getStore().collection("att_records");
        List<JsonObject> before = new ArrayList<>(punches);
        try {
            SpeechRecognizer.hear("打卡");
            assertTrue(main.findViewById(R.id.main_plus_img).performLongClick());
            Dialog voice = ShadowDialog.getLatestDialog();
            AppDriver.waitFor("the punch stored", () -> punches.size() == before.size() + 1);
            JsonObject punch = punches.get(0);   // the newest first
            assertFalse(before.contains(punch));
            assertEquals("u10001", punch.get("userId").getAsString());
            assertEquals(AttendanceDevice.OFFICE_WIFI, punch.get("wifiName").getAsString());
            assertEquals(AttendanceDevice.OFFICE_MAC, punch.get("mac").getAsString());
            AppDriver.waitFor("the answer", () -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ComAlertDialog
                    && d.isShowing() && AppDriver.findText(d.getWindow().getDecorView(), "打卡成功") != null));
            assertNotNull(AppDriver.findText(voice.getWindow().getDecorView(), "打卡"));
            voice.dismiss();
        } finally {
            SignInManager.getInstance().reset();
            synchronized (AppDriver.server().getStore()) {
                punches.clear();
                punches.addAll(before);
            }
        }
    }

    /**
     * A sign-in by voice away from every attendance place: asked whether to go on, the
     * answer "不是" declines, so no punch is sent to the stand-in.
     */
    @Test
    public void theVoiceAssistantSignsNotInOnARefusal() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        AttendanceDevice.grantLocation();
        AttendanceDevice.at(AttendanceDevice.ELSEWHERE);
        AttendanceDevice.wifi(null, null);
        int punches = Collections.frequency(AppDriver.server().getRequestPaths(), "attSignIn.app");
        try {
            SpeechRecognizer.hear("打卡");
            SpeechRecognizer.hear("不是");
            assertTrue(main.findViewById(R.id.main_plus_img).performLongClick());
            View talk = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            AppDriver.waitFor("the question", () -> AppDriver.findText(talk, "不在考勤范围内，是否继续?") != null);
            AppDriver.waitFor("the refusal", () -> AppDriver.findText(talk, "不是") != null);
            AppDriver.idle(2000);
            assertEquals(punches, Collections.frequency(AppDriver.server().getRequestPaths(), "attSignIn.app"));
            ShadowDialog.getLatestDialog().dismiss();
        } finally {
            SignInManager.getInstance().reset();
        }
    }

    /**
     * A flight booking by voice: "订机票" is asked for the date, then for the cities; the flight
     * search opens with what was said (Beijing to Shanghai on that day) and lists the stand-in's
     * flights of that route.
     */
    @Test
    public void theVoiceAssistantBooksTheFlightSaid() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        Date day = DateUtils.getNextDay(DateUtils.getTomorrow());
        SpeechRecognizer.hear("订机票");
        SpeechRecognizer.hear(DateUtils.formatDate(day, "yyyy年MM月dd日"));
        SpeechRecognizer.hear("北京到上海");
        assertTrue(main.findViewById(R.id.main_plus_img).performLongClick());
        Dialog voice = ShadowDialog.getLatestDialog();
        FlightListActivity flights = AppDriver.followTo(FlightListActivity.class);
        View talk = voice.getWindow().getDecorView();
        assertNotNull(AppDriver.findText(talk, "请问预定时间？"));
        assertNotNull(AppDriver.findText(talk, "请问从哪个城市到哪个城市？"));
        assertNotNull(AppDriver.findText(talk, "北京到上海"));
        voice.dismiss();

        assertEquals("北京", ((TextView) flights.findViewById(R.id.base_title_maintitle_txt)).getText().toString());
        assertEquals("上海", ((TextView) flights.findViewById(R.id.base_title_maintitle_right_txt)).getText().toString());
        assertEquals(DateUtils.formatDate(day, "MM月dd日"), ((TextView) flights.findViewById(R.id.flight_list_date_txt)).getText().toString());
        assertEquals(DateUtils.getChineseWeekday(day), ((TextView) flights.findViewById(R.id.flight_list_week_txt)).getText().toString());
        ListView flightList = flights.findViewById(R.id.flight_list_lv);
        AppDriver.waitFor("the flights", () -> flightList.getAdapter() != null && flightList.getAdapter().getCount() > 0);
        assertTrue(AppDriver.texts(flightList).toString(), AppDriver.texts(flightList).contains("中国国际航空CA1501 | 330 (中)"));
    }

    /** Whether a chart under the view has its data and shows: no view around it is left 0 high. */
    private static boolean chartDrawn(View view) {
        if (view instanceof com.sylarel.enplus.ui.common.customview.charting.charts.Chart) {
            boolean drawn = ((com.sylarel.enplus.ui.common.customview.charting.charts.Chart<?>) view).getData() != null;
            for (View v = view; drawn && v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                drawn = v.isShown() && v.getHeight() > 0;
            }
            return drawn;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            if (chartDrawn(((android.view.ViewGroup) view).getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    /** The first bill a list of bills shows, or null. */
    private static BillBean firstBill(ListView list) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof BillBean) {
                return (BillBean) list.getAdapter().getItem(i);
            }
        }
        return null;
    }

    /** The app started after login, with the update dialog the stand-in's version brings up. */
    private static MainActivity startWithUpdateDialog() throws Exception {
        bindDownloadService();
        MainActivity main = AppDriver.startLoggedIn();
        AppDriver.waitFor("the update dialog", () -> main.updateDialog != null && main.updateDialog.isShowing());
        return main;
    }

    /**
     * The download service of FileDownloader runs in its own process on a device; here it is
     * created in the test's process and bound as the system would.
     */
    private static void bindDownloadService() {
        Intent intent = new Intent(AppDriver.app(), FileDownloadService.SeparateProcessService.class);
        FileDownloadService service = Robolectric.buildService(FileDownloadService.SeparateProcessService.class, intent)
                .create().get();
        IBinder binder = service.onBind(intent);
        shadowOf(AppDriver.app()).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(AppDriver.app(), FileDownloadService.SeparateProcessService.class), binder);
        // in one JVM the service's messages meet the app's at one receiver, which each new service
        // takes over: the app's (set once per JVM) is put back, so a second download test hears its
        // download too
        com.liulishuo.filedownloader.message.MessageSnapshotFlow.getImpl()
                .setReceiver(new com.liulishuo.filedownloader.MessageSnapshotGate());
    }
}


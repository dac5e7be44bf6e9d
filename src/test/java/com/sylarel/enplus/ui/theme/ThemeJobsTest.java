package com.sylarel.enplus.ui.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.ThemeListShareUserIdEvent;
import com.sylarel.enplus.ui.common.customview.operabtn.OperaBtnBean;
import com.sylarel.enplus.ui.theme.activity.FilterActivity;
import com.sylarel.enplus.ui.theme.activity.LookSharedActivity;
import com.sylarel.enplus.ui.theme.activity.SharingGroupActivity;
import com.sylarel.enplus.AppDriver;
import com.sylarel.enplus.R;
import com.sylarel.enplus.stubserver.RecordStore;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepView;
import com.sylarel.enplus.ui.main.activity.MainActivity;
import com.sylarel.enplus.ui.main.bean.MainMenuClassifyBean;
import com.sylarel.enplus.ui.main.bean.MainMenuDataBean;
import com.sylarel.enplus.ui.main.voice.MainMenuJumper;
import com.sylarel.enplus.ui.more.MoreDriver;
import com.sylarel.enplus.ui.theme.activity.ThemeClassActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Theme apps (the views of a theme, acting on its records, filtering, sharing), each
 * from the start after login, through the theme's menu item (data type 7).
 */
@RunWith(RobolectricTestRunner.class)
public class ThemeJobsTest {

    @Before
    public void freshStart() {
        MoreDriver.freshStart();
    }

    @After
    public void leave() {
        MoreDriver.leave();
    }

    /** Opens the theme menu item with this name as its tap does. */
    static ThemeClassActivity openTheme(MainActivity main, String name) throws Exception {
        for (MainMenuClassifyBean classify : AppDriver.menus()) {
            for (MainMenuDataBean item : classify.getDataList()) {
                if (item.getDataType() == 7 && name.equals(item.getName())) {
                    MainMenuJumper.openMenuData(main, item);
                    return MoreDriver.open(ThemeClassActivity.class).get();
                }
            }
        }
        throw new AssertionError("no theme menu " + name);
    }

    /** The record lists of the theme screen, one a tab, in tab order. */
    static List<ListView> lists(ThemeClassActivity theme) {
        List<ListView> out = new ArrayList<>();
        collect(theme.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<ListView> out) {
        if (view instanceof ListView && view.getId() == R.id.theme_list_lv) {
            out.add((ListView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    static ListView waitForList(ThemeClassActivity theme, int tab, String shows) throws Exception {
        final ListView[] list = new ListView[1];
        AppDriver.waitFor("the records of tab " + tab, () -> {
            MoreDriver.layout(theme.getWindow().getDecorView());
            List<ListView> all = lists(theme);
            if (all.size() <= tab) {
                return false;
            }
            list[0] = all.get(tab);
            return MoreDriver.listTexts(list[0]).contains(shows);
        });
        return list[0];
    }

    /** Menu "合同台账" (a theme) -> my records in the list view, its tabs narrowing them. */
    @Test
    public void job51_themeListView() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        ThemeClassActivity theme = openTheme(main, "合同台账");
        assertEquals("我的合同台账", ((android.widget.TextView) theme.findViewById(R.id.theme_title)).getText().toString());
        ListView all = waitForList(theme, 0, "年度供货合同");
        List<String> shown = MoreDriver.listTexts(all);
        assertTrue(shown.toString(), shown.contains("仓储服务合同"));
        assertTrue(shown.contains("华东贸易有限公司"));
        assertFalse("another user's record", shown.contains("设备租赁合同"));
        ListView open = waitForList(theme, 1, "年度供货合同");
        assertFalse("a finished record under 未完成", MoreDriver.listTexts(open).contains("仓储服务合同"));
        theme.getWindow().getDecorView().requestLayout();   // the page at the screen's size again, after its rows were laid out
        AppDriver.idle(100);
        AppDriver.touchMenuItem(theme, R.id.operation_view, "新增");   // the round menu's item, whole on the page
        AppDriver.waitFor("the templates to add from", () -> MoreDriver.dialogText("新增") != null);
    }

    /**
     * My list of exactly one full page (10 records) pulled up for more: the next page is
     * empty, and the records shown stay on the screen.
     */
    @Test
    public void fullPageListKeepsItsRecordsWhenNoMoreCome() throws Exception {
        List<String> added = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            JsonObject copy = MoreDriver.record("theme_records", "id", "qr1").deepCopy();
            copy.addProperty("id", "qrp" + i);
            copy.addProperty("businessKey", "mr_p" + i);
            copy.addProperty("name", "框架协议" + i);
            AppDriver.server().getStore().save("theme_records", copy);
            added.add("qrp" + i);
        }
        try {
            MainActivity main = AppDriver.startLoggedIn();
            ThemeClassActivity theme = openTheme(main, "合同台账");
            ListView all = waitForList(theme, 0, "年度供货合同");
            waitForList(theme, 1, "年度供货合同");
            theme.getWindow().getDecorView().requestLayout();   // the page at the screen's size again
            AppDriver.idle(100);
            all.setSelection(all.getCount() - 1);   // scrolled to its last record
            AppDriver.idle(100);
            int loads = java.util.Collections.frequency(AppDriver.server().getRequestPaths(), "ptQueryDetailResult.app");
            MoreDriver.dragUp(theme, all, all.getHeight() / 2f);
            AppDriver.waitFor("the next page asked for", () -> java.util.Collections.frequency(
                    AppDriver.server().getRequestPaths(), "ptQueryDetailResult.app") > loads);
            AppDriver.answered();
            AppDriver.idle(300);
            assertTrue("the list hidden", all.isShown());
            assertTrue(MoreDriver.listTexts(all).contains("年度供货合同"));
        } finally {
            AppDriver.server().getStore().delete("theme_records", added);
        }
    }

    /** Picks a view of the theme in its switch dialog ("切换"). */
    static void switchView(ThemeClassActivity theme, String name) throws Exception {
        // a second tap on the same view within the single-click interval is dropped
        Thread.sleep(com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect.DEFAULT_INTERVAL);
        MoreDriver.tap(theme, R.id.title_sure_iv);
        AppDriver.waitFor("the views offered", () -> MoreDriver.dialogText(name) != null);
        View row = MoreDriver.dialogText(name);
        View sheet = row.getRootView();   // the views show on a white sheet
        android.graphics.Bitmap drawn = android.graphics.Bitmap.createBitmap(sheet.getWidth(), sheet.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        sheet.draw(new android.graphics.Canvas(drawn));
        assertEquals("the sheet behind the rows", android.graphics.Color.WHITE, drawn.getPixel(sheet.getWidth() - 2, sheet.getHeight() - 2));
        while (!(row.getParent() instanceof android.widget.AdapterView)) {
            row = (View) row.getParent();
        }
        MoreDriver.tapListText((android.widget.AdapterView<?>) row.getParent(), name);
    }

    /**
     * The other views: "切换" -> "分组视图" shows my records under their customer, and
     * "日历视图" lists today's record of the month, 下一月 / 上一月 the records of the month moved to;
     * its day tab shows today's hours and its round menu where a finger reaches it.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)   // the pictures drawn
    public void job51_groupAndCalendarViews() throws Exception {
        JsonObject today = MoreDriver.record("theme_records", "id", "qr1").deepCopy();
        today.addProperty("id", "qr5");
        today.addProperty("name", "今日维保合同");
        today.addProperty("signDate", new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(new java.util.Date()));
        AppDriver.server().getStore().save("theme_records", today);
        java.util.Calendar later = java.util.Calendar.getInstance();   // the 15th of next month, a record on it
        later.add(java.util.Calendar.MONTH, 1);
        later.set(java.util.Calendar.DAY_OF_MONTH, 15);
        JsonObject nextMonth = today.deepCopy();
        nextMonth.addProperty("id", "qr6");
        nextMonth.addProperty("name", "次月维保合同");
        nextMonth.addProperty("signDate", new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(later.getTime()));
        AppDriver.server().getStore().save("theme_records", nextMonth);
        try {
            MainActivity main = AppDriver.startLoggedIn();
            ThemeClassActivity theme = openTheme(main, "合同台账");
            waitForList(theme, 0, "年度供货合同");
            switchView(theme, "分组视图");
            AppDriver.waitFor("the groups", () -> {
                View groups = theme.findViewById(R.id.theme_group_main_layout);
                if (groups == null) {
                    return false;
                }
                MoreDriver.layout(theme.getWindow().getDecorView());
                List<String> shown = AppDriver.texts(groups);
                return shown.contains("华东贸易有限公司") && shown.contains("江南物流有限公司")
                        && shown.contains("仓储服务合同") && !shown.contains("北方机械有限公司");
            });
            switchView(theme, "日历视图");
            AppDriver.waitFor("today's record", () -> {
                MoreDriver.layout(theme.getWindow().getDecorView());
                return AppDriver.texts(theme.getWindow().getDecorView()).contains("今日维保合同");
            });
            // the month tab's 下一月 shows the whole next month (more than three rows of 46dp), not one week
            View monthPage = AppDriver.findText(theme.getWindow().getDecorView(), "今日维保合同");
            while (!(monthPage.getParent() instanceof android.support.v4.view.ViewPager)) {
                monthPage = (View) monthPage.getParent();   // up to the month page
            }
            theme.getWindow().getDecorView().requestLayout();   // the page at the screen's size again
            AppDriver.idle(100);
            AppDriver.touch(theme, AppDriver.findText(monthPage, "下一月"));
            theme.getWindow().getDecorView().requestLayout();
            AppDriver.idle(100);
            assertTrue(monthPage.findViewById(R.id.calendarView).getHeight() > 3 * 46 * theme.getResources().getDisplayMetrics().density);
            // it shows the next month's records: a dot on its record's day, no row of this month;
            // that day tapped lists its record; 上一月 shows this month's again
            View page = monthPage;
            View grid = ((ViewGroup) ((ViewGroup) page.findViewById(R.id.calendarView)).getChildAt(1)).getChildAt(0);   // the month's days
            ListView list = page.findViewById(R.id.theme_list_lv);
            java.util.concurrent.Callable<List<String>> listed = () -> list.getVisibility() == View.VISIBLE ? MoreDriver.listTexts(list) : new ArrayList<>();
            AppDriver.waitFor("the next month's dot", () -> dotOn(grid, later) && !listed.call().contains("今日维保合同"));
            int[] cell = cell(grid, later);
            AppDriver.touch(theme, grid, cell[0] + cell[2] / 2f, cell[1] + cell[3] / 2f);
            AppDriver.waitFor("its record listed", () -> listed.call().contains("次月维保合同"));
            AppDriver.touch(theme, AppDriver.findText(page, "上一月"));
            AppDriver.waitFor("this month's record again", () -> dotOn(grid, java.util.Calendar.getInstance())
                    && listed.call().contains("今日维保合同") && !listed.call().contains("次月维保合同"));
            // the day tab: today's hours scroll under the calendar, its round menu stays at the
            // page's bottom where a finger reaches it
            AppDriver.tapText(theme, "日");
            theme.getWindow().getDecorView().requestLayout();   // the page at the screen's size again
            AppDriver.waitFor("today's hours on the screen", () -> {
                AppDriver.screen(theme, "theme-51-day");   // the pager slides to the day as it is drawn
                View hours = theme.findViewById(R.id.mScheduleView);
                int[] at = new int[2];
                hours.getLocationOnScreen(at);
                return hours.isShown() && at[0] == 0;
            });
            View day = theme.findViewById(R.id.mScheduleView);
            while (!(day.getParent() instanceof android.support.v4.view.ViewPager)) {
                day = (View) day.getParent();   // up to the day page
            }
            // its month bar over the calendar: 下一月 moves it to the next month
            View next = AppDriver.findText(day, "下一月");
            assertNotNull(AppDriver.texts(day).toString(), next);
            int[] bar = new int[2];
            int[] calendar = new int[2];
            next.getLocationInWindow(bar);
            day.findViewById(R.id.calendarView).getLocationInWindow(calendar);
            assertTrue(bar[1] < calendar[1]);
            java.util.Calendar month = java.util.Calendar.getInstance();
            month.add(java.util.Calendar.MONTH, 1);
            AppDriver.touch(theme, next);
            assertEquals(month.get(java.util.Calendar.YEAR) + "年",
                    ((android.widget.TextView) day.findViewById(R.id.show_year_view)).getText().toString());
            assertEquals(String.valueOf(month.get(java.util.Calendar.MONTH) + 1),
                    ((android.widget.TextView) day.findViewById(R.id.show_month_view)).getText().toString());
            // the whole month shows after the move (more than three rows of 46dp), not one week
            theme.getWindow().getDecorView().requestLayout();
            AppDriver.idle(100);
            assertTrue(day.findViewById(R.id.calendarView).getHeight() > 3 * 46 * theme.getResources().getDisplayMetrics().density);
            com.sylarel.enplus.ui.common.customview.circulardragmenu.OperaBtnView menu = day.findViewById(R.id.operation_view);
            AppDriver.menuItem(theme, menu, "新增");   // touched until it opens
        } finally {
            AppDriver.server().getStore().delete("theme_records", java.util.Arrays.asList("qr5", "qr6"));
        }
    }

    /** A day's cell in the month's grid (whole weeks from Sunday): its left, top, width and height. */
    static int[] cell(View grid, java.util.Calendar day) {
        java.util.Calendar first = (java.util.Calendar) day.clone();
        first.set(java.util.Calendar.DAY_OF_MONTH, 1);
        int before = first.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY;
        int i = before + day.get(java.util.Calendar.DAY_OF_MONTH) - 1;
        int w = grid.getWidth() / 7;
        int h = grid.getHeight() / ((before + first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH) + 6) / 7);
        return new int[]{i % 7 * w, i / 7 * h, w, h};
    }

    /** Whether the day's cell shows a record's dot (red, under its number). */
    static boolean dotOn(View grid, java.util.Calendar day) {
        int[] c = cell(grid, day);
        android.graphics.Bitmap drawn = android.graphics.Bitmap.createBitmap(grid.getWidth(), grid.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        grid.draw(new android.graphics.Canvas(drawn));
        return drawn.getPixel(c[0] + c[2] / 2, c[1] + c[3] - 3 * c[3] / 16) == 0xFFFF5D5D;
    }

    /**
     * A row swiped right to its first action, "完成" -> the record is marked finished
     * (not made secret, the second action), the list reloads.
     */
    @Test
    public void job52_markRecordFinished() throws Exception {
        JsonObject record = MoreDriver.record("theme_records", "id", "qr1");
        try {
            MainActivity main = AppDriver.startLoggedIn();
            ThemeClassActivity theme = openTheme(main, "合同台账");
            ListView all = waitForList(theme, 0, "年度供货合同");
            MoreDriver.layout(all);
            SweepView row = (SweepView) all.getChildAt(0).findViewById(R.id.item_content);
            int loads = java.util.Collections.frequency(AppDriver.server().getRequestPaths(), "ptQueryDetailResult.app");
            swipeRight(row);
            AppDriver.waitFor("the record finished", () -> "1".equals(RecordStore.text(record, "finishType")));
            assertEquals("2", RecordStore.text(record, "secretType"));
            AppDriver.waitFor("the list reloaded", () -> java.util.Collections.frequency(
                    AppDriver.server().getRequestPaths(), "ptQueryDetailResult.app") > loads);
        } finally {
            record.addProperty("finishType", "2");
        }
    }

    /**
     * "筛选" -> finish state "完成" (its drop-down) -> confirmed: the list narrows to the
     * finished record; its round menu's "对比" compares a picked person's records by the hour.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void job53_filterRecords() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        ThemeClassActivity theme = openTheme(main, "合同台账");
        waitForList(theme, 0, "年度供货合同");
        MoreDriver.tap(theme, R.id.title_Shared);
        FilterActivity filter = MoreDriver.open(FilterActivity.class).get();
        MoreDriver.layout(filter.getWindow().getDecorView());
        // the finish state is picked from its drop-down
        View state = AppDriver.findText(filter.getWindow().getDecorView(), "完成状态");
        assertNotNull(state);
        MoreDriver.tap(((View) state.getParent()).findViewById(R.id.filter_select_et));
        MoreDriver.tapDialog("完成");
        MoreDriver.tapAction1(filter);
        assertTrue(filter.isFinishing());
        MoreDriver.returnResult(theme, filter);
        AppDriver.waitFor("the narrowed list", () -> {
            MoreDriver.layout(theme.getWindow().getDecorView());
            List<String> shown = MoreDriver.listTexts(lists(theme).get(0));
            return shown.contains("仓储服务合同") && !shown.contains("年度供货合同");
        });
        theme.getWindow().getDecorView().requestLayout();   // the page at the screen's size again
        AppDriver.idle(100);
        AppDriver.touchMenuItem(theme, R.id.operation_view, "对比");   // the round menu's item, whole on the page
        // 对比 -> 李娜 picked -> 对比: her records by the hour, each beside its hour, a tap opening it
        android.app.Activity people = AppDriver.follow("the people to compare");
        assertEquals(com.sylarel.enplus.ui.theme.activity.SelectPersonActivity.class, people.getClass());
        AppDriver.waitFor("the people", () -> AppDriver.findText(people.getWindow().getDecorView(), "李娜") != null);
        AppDriver.idle(100);
        // her row: the tick beside her name on one line, the row 44dp high at least
        View name = AppDriver.findText(people.getWindow().getDecorView(), "李娜");
        View row = name;
        while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        View tick = row.findViewById(R.id.select_person_item_select_img);
        int[] nameAt = new int[2];
        int[] tickAt = new int[2];
        name.getLocationInWindow(nameAt);
        tick.getLocationInWindow(tickAt);
        assertTrue(tick.isShown() && tickAt[0] + tick.getWidth() <= nameAt[0]);
        assertTrue(Math.abs((tickAt[1] + tick.getHeight() / 2) - (nameAt[1] + name.getHeight() / 2)) < 4);
        assertTrue(row.getHeight() >= 44 * people.getResources().getDisplayMetrics().density);
        AppDriver.touch(people, name);
        AppDriver.screen(people, "job53_people");
        AppDriver.touch(people, AppDriver.findText(people.getWindow().getDecorView(), "对比"));
        android.app.Activity compare = AppDriver.follow("the comparison");
        AppDriver.waitFor("the comparison", () -> AppDriver.findText(compare.getWindow().getDecorView(), "设备租赁合同;") != null);
        AppDriver.idle(100);
        AppDriver.screen(compare, "job53_compare");
        View cell = AppDriver.findText(compare.getWindow().getDecorView(), "设备租赁合同;");
        View hour = ((View) cell.getParent()).findViewById(R.id.compara_item_time_tv);
        assertEquals("00:00", ((android.widget.TextView) hour).getText().toString());
        int[] at = new int[2];
        int[] cellAt = new int[2];
        hour.getLocationInWindow(at);
        cell.getLocationInWindow(cellAt);
        assertTrue(cellAt[0] >= at[0] + hour.getWidth() && Math.abs(cellAt[1] - at[1]) < 2);
        AppDriver.touch(compare, cell);
        // the record's page opens with the record (李娜's 北方机械制造厂), not 单据不存在
        android.app.Activity record = AppDriver.follow("the compared record");
        assertEquals(com.sylarel.enplus.ui.model.activity.BusinessModelActivity.class, record.getClass());
        AppDriver.waitFor("the compared record's page", () -> AppDriver.texts(record.getWindow().getDecorView()).contains("北方机械制造厂"));
    }

    /** The title -> sharing -> "共享管理" -> a share group -> stopped, then deleted. */
    @Test
    public void job54_manageSharing() throws Exception {
        JsonObject template = MoreDriver.record("theme_templates", "id", "qt_contract");
        JsonArray before = template.getAsJsonArray("sharePowers").deepCopy();
        try {
            MainActivity main = AppDriver.startLoggedIn();
            ThemeClassActivity theme = openTheme(main, "合同台账");
            AppDriver.waitFor("the shared-data mark", () -> theme.findViewById(R.id.theme_title_icon).getVisibility() == View.VISIBLE);
            MoreDriver.tap(theme, R.id.theme_title);
            LookSharedActivity shared = MoreDriver.open(LookSharedActivity.class).get();
            MoreDriver.tapText(shared.getWindow().getDecorView(), "共享管理");
            AppDriver.waitFor("the share groups", () -> {
                MoreDriver.layout(shared.getWindow().getDecorView());
                return AppDriver.texts(shared.getWindow().getDecorView()).contains("财务共享组");
            });
            MoreDriver.tapText(shared.getWindow().getDecorView(), "财务共享组");
            SharingGroupActivity group = MoreDriver.open(SharingGroupActivity.class).get();
            AppDriver.waitFor("the group", () -> ((android.widget.TextView) group.findViewById(R.id.shared_name)).getText().toString().contains("李娜"));
            group.onSelectOpera(button("stop"));
            AppDriver.waitFor("the group stopped", () -> "1".equals(RecordStore.text(
                    template.getAsJsonArray("sharePowers").get(0).getAsJsonObject(), "enableFlag")));
            group.onSelectOpera(button("del"));
            AppDriver.waitFor("the group deleted", () -> template.getAsJsonArray("sharePowers").size() == 0);
        } finally {
            template.add("sharePowers", before);
        }
    }

    /**
     * 李娜 picked on the title's sharing page, then the page again, 我的 above her: a search for
     * 李娜, then the search cleared, leaves 我的 with no action to swipe to.
     */
    @Test
    public void mineRowHasNoSwipeActionAfterASearch() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        ThemeClassActivity theme = openTheme(main, "合同台账");
        AppDriver.waitFor("the shared-data mark", () -> theme.findViewById(R.id.theme_title_icon).getVisibility() == View.VISIBLE);
        MoreDriver.tap(theme, R.id.theme_title);
        LookSharedActivity first = MoreDriver.open(LookSharedActivity.class).get();
        AppDriver.waitFor("the sharers", () -> {
            first.getWindow().getDecorView().requestLayout();   // the page at the screen's size
            return AppDriver.texts(first.getWindow().getDecorView()).contains("李娜");
        });
        AppDriver.touch(first, AppDriver.findText(first.getWindow().getDecorView(), "李娜"));
        AppDriver.waitFor("her records", () -> "李娜合同台账".equals(((android.widget.TextView) theme.findViewById(R.id.theme_title)).getText().toString()));
        AppDriver.answered();
        // a second tap on the same view within the single-click interval is dropped
        Thread.sleep(com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect.DEFAULT_INTERVAL);
        MoreDriver.tap(theme, R.id.theme_title);
        LookSharedActivity shared = MoreDriver.open(LookSharedActivity.class).get();
        View page = shared.getWindow().getDecorView();
        AppDriver.waitFor("我的 and the sharers", () -> {
            page.requestLayout();
            return AppDriver.texts(page).contains("我的") && AppDriver.texts(page).contains("李娜");
        });
        android.widget.EditText search = page.findViewById(R.id.common_search_edit);
        search.setText("李娜");
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        AppDriver.idle(100);
        search.setText("");
        AppDriver.idle(100);
        View mine = (View) AppDriver.findText(page, "我的").getParent();   // the row's face
        SweepView row = (SweepView) mine.getParent();
        long t = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
        for (int i = 1; i <= 10; i++) {   // a finger drags it left and holds it there
            row.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, 100 - i * 5, 20, 0));
        }
        int left = mine.getLeft();
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_MOVE, 100, 20, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, 100, 20, 0));
        assertEquals("我的 slides open onto an action", 0, left);
    }

    /** The operation menu's button of this key, as its tap hands it over. */
    static OperaBtnBean button(String key) {
        OperaBtnBean bean = new OperaBtnBean();
        bean.setBtnKey(key);
        return bean;
    }

    /**
     * The share rule of the list: picking a colleague who shares the theme shows that colleague's
     * records (not the secret ones) under their name; their share ending drops back to mine.
     */
    @Test
    public void sharedDataShowsTheSharersRecordsUntilTheShareEnds() throws Exception {
        JsonObject secret = MoreDriver.record("theme_records", "id", "qr3").deepCopy();
        secret.addProperty("id", "qr4");
        secret.addProperty("name", "保密协议");
        secret.addProperty("secretType", "1");
        AppDriver.server().getStore().save("theme_records", secret);
        try {
            MainActivity main = AppDriver.startLoggedIn();
            ThemeClassActivity theme = openTheme(main, "合同台账");
            waitForList(theme, 0, "年度供货合同");
            RxBus.getInstance().post(new ThemeListShareUserIdEvent("u10002", "李娜", false));
            ListView list = waitForList(theme, 0, "设备租赁合同");
            assertFalse("a secret record of the sharer", MoreDriver.listTexts(list).contains("保密协议"));
            assertFalse(MoreDriver.listTexts(list).contains("年度供货合同"));
            assertEquals("李娜合同台账", ((android.widget.TextView) theme.findViewById(R.id.theme_title)).getText().toString());
            RxBus.getInstance().post(new ThemeListShareUserIdEvent("u10002", "李娜", true));
            waitForList(theme, 0, "年度供货合同");
            assertEquals("我的合同台账", ((android.widget.TextView) theme.findViewById(R.id.theme_title)).getText().toString());
        } finally {
            AppDriver.server().getStore().delete("theme_records", java.util.Collections.singletonList("qr4"));
        }
    }

    /**
     * A finger drags the row to the right, past the spring-back mark but short of the second
     * action's (a third of the screen), and lets go: the row slides off and runs its first left
     * action.
     */
    static void swipeRight(SweepView row) {
        long t = SystemClock.uptimeMillis();
        float y = Math.max(1, row.getHeight() / 2f);
        int distance = row.getResources().getDisplayMetrics().widthPixels / 5;
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        for (int i = 1; i <= 20; i++) {
            row.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, 10 + i * distance / 20f, y, 0));
        }
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, 10 + distance, y, 0));
        for (int i = 0; i < 60; i++) {
            AppDriver.idle(16);
            row.computeScroll();
        }
    }
}

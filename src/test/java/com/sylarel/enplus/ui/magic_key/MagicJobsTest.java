package com.sylarel.enplus.ui.magic_key;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.sylarel.enplus.AppDriver;
import com.sylarel.enplus.FocusingCamera;
import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.fastble.BleManager;
import com.sylarel.enplus.frame.fastble.data.BleDevice;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.ui.magic_key.activity.MagicFilterActivity;
import com.sylarel.enplus.ui.magic_key.activity.MagicKeyApplyActivity;
import com.sylarel.enplus.ui.magic_key.activity.MagicKeyCabinetListActivity;
import com.sylarel.enplus.ui.magic_key.activity.MagicKeyCameraActivity;
import com.sylarel.enplus.ui.magic_key.activity.MagicKeyMangeSingleActivity;
import com.sylarel.enplus.ui.magic_key.activity.MagicKeyMyApplyListActivity;
import com.sylarel.enplus.ui.magic_key.activity.MagicKeyUseLogActivity;
import com.sylarel.enplus.ui.magic_key.activity.MagicResouceDetailActivity;
import com.sylarel.enplus.ui.magic_key.activity.MagicSealDetailActivity;
import com.sylarel.enplus.ui.magic_key.activity.MagicSealListActivity;
import com.sylarel.enplus.ui.magic_key.activity.MagicSealTobeDetailActivity;
import com.sylarel.enplus.ui.magic_key.activity.MagicSealTobeListActivity;
import com.sylarel.enplus.ui.magic_key.activity.MagicSetListActivity;
import com.sylarel.enplus.ui.magic_key.activity.MagicUnLockActivity;
import com.sylarel.enplus.ui.magic_key.activity.MagickeyInventoryListActivity;
import com.sylarel.enplus.ui.magic_key.activity.OpenLogActivity;
import com.sylarel.enplus.ui.magic_key.activity.SealListActivity;
import com.sylarel.enplus.ui.magic_key.activity.TakeStockBoardActivity;
import com.sylarel.enplus.ui.magic_key.customview.BluetoothConnectListener;
import com.sylarel.enplus.ui.magic_key.customview.BluetoothHelper;
import com.sylarel.enplus.ui.magic_key.fragment.MagicManageFragment;
import com.sylarel.enplus.ui.main.activity.MainActivity;
import com.sylarel.enplus.ui.mailbox.MailDriver;
import com.sylarel.enplus.ui.more.MoreDriver;
import com.sylarel.enplus.ui.model.activity.BusinessModelActivity;
import com.sylarel.enplus.ui.model.activity.datasource.ModelResourceDsActivity;
import com.sylarel.enplus.ui.model.ModelJobsTest;
import com.sylarel.enplus.ui.trip.hotel.activity.HotelMapActivity;
import com.sylarel.enplus.ui.trip.hotel.bean.HotelBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

/** The smart cabinet and seal jobs (69-76) from their menus, the way a user reaches them after login. */
@RunWith(RobolectricTestRunner.class)
public class MagicJobsTest {

    static final String[] MAGIC_SEEDS = {"magic_resources", "magic_goods", "magic_bills", "magic_applies", "magic_seals",
            "magic_seal_logs", "magic_confirms", "magic_oplogs", "magic_auths", "magic_stocktake_logs", "magic_stamps"};

    @Before
    public void freshCabinets() throws Exception {
        MailDriver.reseed(MAGIC_SEEDS);
        // the Bluetooth layer of an earlier test (its links, its application's adapter) is gone
        BleManager.getInstance().destroy();
        java.lang.reflect.Field ble = BleManager.class.getDeclaredField("instance");
        ble.setAccessible(true);
        ble.set(null, null);
    }

    static String screen(Activity activity) {
        return MailDriver.screenText(activity);
    }

    static JsonObject record(String collection, String id) throws Exception {
        return MailDriver.records(collection, "id", id).get(0);
    }

    /**
     * 柜子设置 lists the cabinets with their network state; a cabinet's detail shows its
     * settings, and its manager renames it: stored, and the list shows the new name.
     */
    @Test
    public void cabinetSettingsShowAndRename() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        final Activity list = AppDriver.openMenu(main, "052");
        assertEquals(MagicSetListActivity.class, list.getClass());
        AppDriver.waitFor("the cabinets", () -> screen(list).contains("财务部智能柜") && screen(list).contains("行政部印章柜"));
        assertTrue(screen(list), screen(list).contains("wifi-已配网") && screen(list).contains("待配网"));
        assertFalse(screen(list), screen(list).contains("合同章智能印章"));

        MailDriver.pause();
        AppDriver.tapText(list, "财务部智能柜");
        final MagicResouceDetailActivity detail = AppDriver.followTo(MagicResouceDetailActivity.class);
        String shown = screen(detail);
        assertTrue(shown, shown.contains("CAB-A01") && shown.contains("30s") && shown.contains("office-5f") && shown.contains("未加锁"));

        detail.findViewById(R.id.base_title_action_layout1).performClick();
        ((EditText) detail.findViewById(R.id.tv_name)).setText("财务部一号柜");
        MailDriver.pause();
        detail.findViewById(R.id.base_title_action_layout1).performClick();
        AppDriver.waitFor("the new name", () -> "财务部一号柜".equals(MailDriver.text(record("magic_resources", "mr_a01"), "name")));
        AppDriver.waitFor("the list with the new name", () -> screen(list).contains("财务部一号柜"));

        // 053 资源维护 lists the seal resources, not the cabinets
        final Activity upkeep = AppDriver.openMenu(main, "053");
        assertEquals(MagicSetListActivity.class, upkeep.getClass());
        AppDriver.waitFor("the seal resources", () -> screen(upkeep).contains("合同章智能印章"));
        assertFalse(screen(upkeep), screen(upkeep).contains("财务部一号柜") || screen(upkeep).contains("行政部印章柜"));
    }

    /**
     * 魔匙申请 opens the goods chart of the day (the bookable goods); its "+" opens the
     * goods application form, whose 申领物品 picks one of the goods in a cabinet and not faulty
     * (a second pick replaces the first), which is submitted and stored; my applications list
     * (the home widget's title) shows the caller's applications, the new one too, with their state
     * and, the time-limited 档案盒, its time of use.
     */
    @Test
    public void applyChartAndMyApplications() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        final Activity apply = AppDriver.openMenu(main, "055");
        assertEquals(MagicKeyApplyActivity.class, apply.getClass());
        AppDriver.waitFor("the goods chart", () -> {
            RecyclerView chart = apply.findViewById(R.id.chart_rv);
            return chart != null && chart.getAdapter() != null && chart.getAdapter().getItemCount() == 4;
        });
        MailDriver.pause();
        AppDriver.touch(apply, apply.findViewById(R.id.add_iv));   // the "+"
        final BusinessModelActivity form = AppDriver.followTo(BusinessModelActivity.class);
        AppDriver.waitFor("the application form", () -> screen(form).contains("申请事由") && screen(form).contains("申领物品"));
        ModelJobsTest.type(form, "申请事由", "借用档案盒整理凭证");
        pickGoods(form, "公章");
        pickGoods(form, "档案盒");
        form.findViewById(R.id.base_title_action_layout2).performClick();   // 提交
        AppDriver.waitFor("the application stored", () -> !MailDriver.records("model_records", "title", "借用档案盒整理凭证").isEmpty());
        JsonObject application = MailDriver.records("model_records", "title", "借用档案盒整理凭证").get(0);
        assertEquals("[{\"name\":\"档案盒\",\"id\":\"mg_4\"}]", application.get("applyGoods").toString());   // one pick: the second replaces the first
        assertEquals("142356142656356334", MailDriver.text(application, "templateId"));
        assertEquals("002", MailDriver.text(application, "billStatus"));   // 审批中
        // the title's view switch -> 日历视图: 下一月 over the calendar moves it a month on
        MailDriver.pause();
        AppDriver.touch(apply, apply.findViewById(R.id.title_sure_iv));
        MoreDriver.tapDialog("日历视图");
        AppDriver.waitFor("the calendar view", () -> AppDriver.findText(apply.getWindow().getDecorView(), "下一月") != null);
        java.util.Calendar month = java.util.Calendar.getInstance();
        month.add(java.util.Calendar.MONTH, 1);
        AppDriver.touch(apply, AppDriver.findText(apply.getWindow().getDecorView(), "下一月"));
        assertEquals(month.get(java.util.Calendar.YEAR) + "年", String.valueOf(((android.widget.TextView) apply.findViewById(R.id.show_year_view)).getText()));
        assertEquals(String.valueOf(month.get(java.util.Calendar.MONTH) + 1), String.valueOf(((android.widget.TextView) apply.findViewById(R.id.show_month_view)).getText()));
        apply.finish();

        MagicKeyMyApplyListActivity.start(main);
        final MagicKeyMyApplyListActivity mine = AppDriver.followTo(MagicKeyMyApplyListActivity.class);
        AppDriver.waitFor("my applications", () -> screen(mine).contains("合同专用章") && screen(mine).contains("借用档案盒整理凭证"));
        assertTrue(screen(mine), screen(mine).contains("已审批") && screen(mine).contains("审批中"));
        // the time-limited 档案盒 shows its time of use beside its remark: the good's hours on the day applied
        View remark = AppDriver.findText(mine.getWindow().getDecorView(), "借用档案盒整理凭证");
        String today = new java.text.SimpleDateFormat("MM-dd", java.util.Locale.CHINA).format(new java.util.Date());
        assertEquals(today + " 08:00 ~ 18:00", String.valueOf(((android.widget.TextView) ((android.view.ViewGroup) remark.getParent()).getChildAt(1)).getText()));
    }

    /** Picks goods in the form's 申领物品: the picker lists the goods to apply for (not the taken-out 合同专用章, not the faulty 财务专用章); a tap on a name picks it. */
    static void pickGoods(Activity form, String name) throws Exception {
        MailDriver.pause();
        AppDriver.touch(form, AppDriver.findText(form.getWindow().getDecorView(), "申领物品"));
        final ModelResourceDsActivity picker = AppDriver.followTo(ModelResourceDsActivity.class);
        AppDriver.waitFor("the goods", () -> screen(picker).contains(name));
        assertFalse(screen(picker), screen(picker).contains("合同专用章") || screen(picker).contains("财务专用章"));
        android.widget.ListView list = picker.findViewById(R.id.bill_common_ds_listview);
        View row = AppDriver.findText(list, name);
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        assertTrue(picker.isFinishing());
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent,
                shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        AppDriver.waitFor("the goods picked", () -> screen(form).contains(name));
    }

    /**
     * 魔匙管理 lists the cabinets I manage; a cabinet shows its doors and goods, and its
     * 日志 the open log under the month of each entry (a December entry under 12月).
     */
    @Test
    public void manageCabinetShowsDoorsAndGoods() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        final Activity cabinets = AppDriver.openMenu(main, "054");
        assertEquals(MagicKeyCabinetListActivity.class, cabinets.getClass());
        AppDriver.waitFor("my cabinets", () -> screen(cabinets).contains("财务部智能柜") && screen(cabinets).contains("行政部印章柜"));
        MailDriver.pause();
        AppDriver.tapText(cabinets, "财务部智能柜");
        final MagicKeyMangeSingleActivity manage = AppDriver.followTo(MagicKeyMangeSingleActivity.class);
        AppDriver.waitFor("the doors", () -> screen(manage).contains("1号门") && screen(manage).contains("2号门"));
        assertEquals("mr_a01", AppDriver.server().getLastParams("myGoodsListTree.app").get("id"));
        // the list view: a door opens to its goods
        manage.findViewById(R.id.base_title_action_layout1).performClick();
        AppDriver.waitFor("the views", () -> MailDriver.dialog() != null && AppDriver.texts(MailDriver.dialog().getWindow().getDecorView()).contains("列表视图"));
        MailDriver.tapInDialog("列表视图");
        AppDriver.waitFor("the doors listed", () -> screen(manage).contains("1号门, 在柜, 1, 外借, 1"));
        AppDriver.tapText(manage, "1号门");
        AppDriver.waitFor("the door's goods", () -> screen(manage).contains("1号格, 公章"));

        MailDriver.pause();
        MagicManageFragment cabinet = null;
        for (android.support.v4.app.Fragment f : manage.getSupportFragmentManager().getFragments()) {
            if (f instanceof MagicManageFragment) {
                cabinet = (MagicManageFragment) f;
            }
        }
        ModelJobsTest.tapOpera(cabinet.getView().findViewById(R.id.operation_view), cabinet, "日志");
        final OpenLogActivity log = AppDriver.followTo(OpenLogActivity.class);
        AppDriver.waitFor("the open log", () -> screen(log).contains("取出合同专用章"));
        assertTrue(screen(log), screen(log).contains("12月"));
        assertFalse(screen(log), screen(log).contains("13月"));

        // 筛选: the last 30 days under their keys (the picker opens on the start: 确定 keeps it);
        // the start's mark clears it and 确定 asks for the log from any date to today
        MailDriver.pause();
        AppDriver.touch(log, log.findViewById(R.id.base_title_action_layout1));
        final MagicFilterActivity filter = AppDriver.followTo(MagicFilterActivity.class);
        AppDriver.waitFor("the date picker", () -> MailDriver.dialog() != null);
        MailDriver.tapInDialog("确定");
        String today = com.sylarel.enplus.tools.DateUtils.formatNow("yyyy-MM-dd");
        AppDriver.waitFor("the dates", () -> screen(filter).matches(".*开始日期, \\d{4}-\\d\\d-\\d\\d, 结束日期, " + today + ".*"));
        MailDriver.pause();
        AppDriver.touch(filter, filter.findViewById(R.id.bill_date_start_tag_img));
        assertTrue(screen(filter), screen(filter).contains("开始日期, 请选择, 结束日期"));
        MailDriver.pause();
        AppDriver.touch(filter, filter.findViewById(R.id.base_title_action_layout1));
        assertTrue(filter.isFinishing());
        shadowOf(log).receiveResult(filter.getIntent(), shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        AppDriver.waitFor("the log from any date", () -> "".equals(AppDriver.server().getLastParams("myQueryCupboardLog.app").get("startTime"))
                && today.equals(AppDriver.server().getLastParams("myQueryCupboardLog.app").get("endTime")));
        AppDriver.answered();
    }

    /**
     * 物品清单 lists the goods I may use now (not the finished ones); a row opens its use
     * record (applied, taken).
     */
    @Test
    public void inventoryListAndUseRecord() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        final Activity inventory = AppDriver.openMenu(main, "056");
        assertEquals(MagickeyInventoryListActivity.class, inventory.getClass());
        AppDriver.waitFor("my goods", () -> screen(inventory).contains("合同专用章"));
        assertFalse(screen(inventory), screen(inventory).contains("公章,"));

        // a finger held on a row shows the select-all bar; its 全选, touched, picks my one good
        holdOn(inventory, "合同专用章");
        AppDriver.waitFor("the select-all bar", () -> screen(inventory).contains("全选, 已选, 0, 项"));
        AppDriver.touch(inventory, AppDriver.findText(inventory.getWindow().getDecorView(), "全选"));
        assertTrue(screen(inventory), screen(inventory).contains("全选, 已选, 1, 项"));
        MailDriver.pause();
        AppDriver.touch(inventory, inventory.findViewById(R.id.base_title_back_layout));   // leaves the selection

        MailDriver.pause();
        MailDriver.tapRow(inventory, "合同专用章");
        final MagicKeyUseLogActivity use = AppDriver.followTo(MagicKeyUseLogActivity.class);
        AppDriver.waitFor("the use record", () -> screen(use).contains("张伟申请") && screen(use).contains("12-09 10:30") && screen(use).contains("张伟取"));
    }

    /**
     * In the batch selection a row's 还 button, touched, picks the row as the rest of the
     * row does.
     */
    @Test
    public void inventoryBatchSelectTakesTheButtonTouch() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        final Activity inventory = AppDriver.openMenu(main, "056");
        AppDriver.waitFor("my goods", () -> screen(inventory).contains("合同专用章"));
        holdOn(inventory, "合同专用章");
        AppDriver.waitFor("the select-all bar", () -> screen(inventory).contains("全选, 已选, 0, 项"));

        MailDriver.pause();
        AppDriver.touch(inventory, AppDriver.findText(inventory.getWindow().getDecorView(), "还"));
        assertTrue(screen(inventory), screen(inventory).contains("全选, 已选, 1, 项"));
    }

    /**
     * 盘点看板 counts each cabinet's goods in and out; a stock-take of a chosen cabinet
     * shows in the stock-take log.
     */
    @Test
    public void stockTakeBoardCounts() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        final Activity board = AppDriver.openMenu(main, "057");
        assertEquals(TakeStockBoardActivity.class, board.getClass());
        AppDriver.waitFor("the board", () -> screen(board).contains("财务部智能柜") && screen(board).contains("行政部印章柜"));
        // 财务部智能柜: 2 in, 1 out
        assertTrue(screen(board), screen(board).matches(".*\\b2, 1, 3, 财务部智能柜.*"));
        // its heading opens its goods, a row each with the name, status and place
        AppDriver.touch(board, AppDriver.findText(board.findViewById(R.id.take_stock_board_content), "财务部智能柜"));
        AppDriver.waitFor("the cabinet's goods", () -> AppDriver.findText(board.findViewById(R.id.take_stock_board_content), "公章") != null);
        View goods = AppDriver.findText(board.findViewById(R.id.take_stock_board_content), "公章");
        while (!(goods.getParent() instanceof android.widget.ListView)) {
            goods = (View) goods.getParent();
        }
        for (String shown : new String[] {"在柜", "1号门1号格"}) {
            assertTrue(shown + " in " + AppDriver.texts(goods), AppDriver.findText(goods, shown) != null && AppDriver.findText(goods, shown).getWidth() > 0);
        }

        // 盘点 (the floating button), the cabinet chosen in its dialog
        com.sylarel.enplus.ui.common.customview.circulardragmenu.OperaBtnView opera = board.findViewById(R.id.operation_view);
        ((com.sylarel.enplus.ui.common.customview.operabtn.OnOperaBtnSelectDelegate) board).onSelectOpera(opera.getDatas().get(0));
        AppDriver.waitFor("the cabinet choice", () -> MailDriver.dialog() != null
                && AppDriver.texts(MailDriver.dialog().getWindow().getDecorView()).contains("选择柜子"));
        MailDriver.tapInDialog("财务部智能柜");
        AppDriver.waitFor("the stock-take", () -> !MailDriver.records("magic_stocktake_logs", "resourceId", "mr_a01").isEmpty());

        MailDriver.pause();
        board.findViewById(R.id.title_sure_iv).performClick();   // 盘点日志
        final Activity log = AppDriver.follow("the stock-take log");
        AppDriver.waitFor("the log entry", () -> screen(log).contains("财务部智能柜") && screen(log).contains("张伟"));
        assertFalse(screen(log), screen(log).contains("服务器请求失败"));
        // the board's back arrow shows and closes it
        assertTrue(((android.widget.ImageView) board.findViewById(R.id.title_back_iv)).getDrawable() != null);
        AppDriver.touch(board, board.findViewById(R.id.title_back_iv));
        assertTrue(board.isFinishing());
    }

    /**
     * The stock-take log groups its entries by month: the same month of two years makes two
     * groups, each with its own entries.
     */
    @Test
    public void stockTakeLogKeepsEachYearsMonth() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        final Activity board = AppDriver.openMenu(main, "057");
        AppDriver.waitFor("the board", () -> screen(board).contains("财务部智能柜"));
        String[][] takes = {{"财务部智能柜", "2026-12-10 09:00:00"}, {"行政部印章柜", "2026-01-15 09:00:00"}, {"行政部印章柜", "2025-12-05 09:00:00"}};
        for (String[] take : takes) {
            JsonObject log = new JsonObject();
            log.addProperty("resourceName", take[0]);
            log.addProperty("operatorName", "张伟");
            log.addProperty("createTime", take[1]);
            log.addProperty("modifyTime", take[1]);
            AppDriver.server().getStore().save("magic_stocktake_logs", log);
        }

        MailDriver.pause();
        board.findViewById(R.id.title_sure_iv).performClick();   // 盘点日志
        final Activity log = AppDriver.follow("the stock-take log");
        AppDriver.waitFor("the log entries", () -> screen(log).contains("01-15 09:00"));
        String shown = screen(log);
        assertTrue(shown, shown.matches(".*12月.*财务部智能柜.*12-10 09:00.*1月.*01-15 09:00.*12月.*12-05 09:00.*"));
        assertEquals(shown, 1, shown.split("12-05 09:00", -1).length - 1);
    }

    /**
     * 智能印章 lists the seals; a seal's detail shows it (电子封条一号, its company and
     * keeper) and keeps its name on the server. 激活 makes it 空闲, as the list shows it again;
     * 定位 opens the map at the seal's own position, not the phone's.
     */
    @Test
    public void sealListAndDetail() throws Exception {
        AppDriver.locateAt(39.9087, 116.4596);
        MainActivity main = AppDriver.startLoggedIn();
        final Activity seals = AppDriver.openMenu(main, "071");
        assertEquals(MagicSealListActivity.class, seals.getClass());
        AppDriver.waitFor("the seals", () -> screen(seals).contains("电子封条一号") && screen(seals).contains("电子封条二号"));
        assertTrue(screen(seals), screen(seals).matches(".*电子封条二号, (空闲|占用), SEAL-002.*"));
        MailDriver.pause();
        final int saved = sealSaves();
        AppDriver.tapText(seals, "电子封条一号");
        final MagicSealDetailActivity detail = AppDriver.followTo(MagicSealDetailActivity.class);
        AppDriver.waitFor("the seal", () -> screen(detail).contains("898600000001") && screen(detail).contains("示例科技有限公司"));
        assertTrue(screen(detail), screen(detail).contains("未激活"));
        AppDriver.answered();
        // opening the seal sends no update
        assertEquals(saved, sealSaves());
        assertEquals("电子封条一号", MailDriver.text(record("magic_seals", "ms_1"), "name"));

        MailDriver.pause();
        ModelJobsTest.tapOpera(detail.findViewById(R.id.magic_operation_view), detail, "激活");
        AppDriver.waitFor("the seal activated", () -> "2".equals(MailDriver.text(record("magic_seals", "ms_1"), "ztStatus")));
        detail.finish();
        final Activity again = AppDriver.openMenu(main, "071");
        AppDriver.waitFor("the seals", () -> screen(again).contains("电子封条一号"));
        MailDriver.pause();
        AppDriver.tapText(again, "电子封条一号");
        final MagicSealDetailActivity active = AppDriver.followTo(MagicSealDetailActivity.class);
        AppDriver.waitFor("the active seal", () -> screen(active).contains("空闲"));

        MailDriver.pause();
        ModelJobsTest.tapOpera(active.findViewById(R.id.magic_operation_view), active, "定位");
        final Intent[] map = new Intent[1];
        AppDriver.waitFor("the seal's map", () -> (map[0] = AppDriver.nextStarted()) != null
                && HotelMapActivity.class.getName().equals(map[0].getComponent().getClassName()));
        HotelBean place = (HotelBean) map[0].getExtras().get("extra_hotel_been");
        assertEquals(31.2304, place.getBaiduLat(), 0.0001);
        assertEquals(121.4737, place.getBaiduLon(), 0.0001);
        assertEquals("121.4737,31.2304", MailDriver.text(record("magic_seals", "ms_1"), "lonLat"));
    }

    /**
     * A seal's keeper renames it in its detail: 编辑, the new name, submit; the server gets one
     * update with the new name.
     */
    @Test
    public void sealRenamedWithOneSave() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        final Activity seals = AppDriver.openMenu(main, "071");
        AppDriver.waitFor("the seals", () -> screen(seals).contains("电子封条二号"));
        MailDriver.pause();
        final int saved = sealSaves();
        AppDriver.tapText(seals, "电子封条二号");
        final MagicSealDetailActivity detail = AppDriver.followTo(MagicSealDetailActivity.class);
        AppDriver.waitFor("the seal", () -> screen(detail).contains("898600000002"));

        MailDriver.pause();
        ModelJobsTest.tapOpera(detail.findViewById(R.id.magic_operation_view), detail, "编辑");
        ((EditText) detail.findViewById(R.id.tv_name)).setText("电子封条二号乙");
        MailDriver.pause();
        detail.findViewById(R.id.base_title_action_layout1).performClick();
        AppDriver.waitFor("the new name", () -> "电子封条二号乙".equals(MailDriver.text(record("magic_seals", "ms_2"), "name")));
        AppDriver.answered();
        assertEquals(saved + 1, sealSaves());
    }

    static int sealSaves() throws Exception {
        int n = 0;
        for (String path : AppDriver.server().getRequestPaths()) {
            n += "myModifyDeviceInfo.app".equals(path) ? 1 : 0;
        }
        return n;
    }

    /**
     * 已归档魔封 lists the takes waiting for confirmation; a take is confirmed with a free
     * seal chosen for it: stored, and the seal is in use.
     */
    @Test
    public void takeIsConfirmedWithAChosenSeal() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        final Activity tobe = AppDriver.openMenu(main, "070");
        assertEquals(MagicSealTobeListActivity.class, tobe.getClass());
        AppDriver.waitFor("the takes", () -> screen(tobe).contains("档案盒") && screen(tobe).contains("李娜"));
        MailDriver.pause();
        AppDriver.tapText(tobe, "档案盒");
        final MagicSealTobeDetailActivity detail = AppDriver.followTo(MagicSealTobeDetailActivity.class);
        AppDriver.waitFor("the take", () -> screen(detail).contains("QH20261201") && screen(detail).contains("确认"));

        MailDriver.pause();
        detail.findViewById(R.id.lay7).performClick();
        android.content.Intent pick = AppDriver.nextStarted();
        assertEquals(SealListActivity.class.getName(), pick.getComponent().getClassName());
        final SealListActivity free = AppDriver.launch(SealListActivity.class, pick);
        AppDriver.waitFor("the free seals", () -> screen(free).contains("电子封条二号"));
        assertEquals(screen(free), "2".equals(MailDriver.text(record("magic_seals", "ms_1"), "ztStatus")), screen(free).contains("电子封条一号"));   // only 空闲 seals
        MailDriver.pause();
        AppDriver.tapText(free, "电子封条二号");
        AppDriver.waitFor("the chosen seal", free::isFinishing);
        shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, shadowOf(free).getResultIntent());
        AppDriver.waitFor("the seal on the take", () -> screen(detail).contains("电子封条二号"));

        MailDriver.pause();
        AppDriver.tapText(detail, "确认");
        AppDriver.waitFor("the question", () -> MailDriver.dialog() != null);
        MailDriver.tapInDialog("确定");
        AppDriver.waitFor("the confirmed take", () -> "0".equals(MailDriver.text(record("magic_confirms", "cf_1"), "hasConfirmBtn")));
        assertEquals("ms_2", MailDriver.text(record("magic_confirms", "cf_1"), "deviceId"));
        assertEquals("3", MailDriver.text(record("magic_seals", "ms_2"), "ztStatus"));   // 占用
    }

    /**
     * A cabinet door is locked over Bluetooth. The cabinet's detail keeps its 开锁设置 row
     * hidden (the code sets it GONE and gives it no listener), so the lock screen is opened as that
     * row would open it, with the phone linked to the cabinet's lock as the device list links it:
     * the tap writes the lock command to the lock, the server stores the door's state, and the
     * detail shows it.
     */
    @Test
    public void cabinetDoorLocksOverBluetooth() throws Exception {
        AppDriver.locateAt(31.2304, 121.4737);
        CabinetLock lock = CabinetLock.inRange("00:11:22:33:44:55", "CAB-A01");
        MainActivity main = AppDriver.startLoggedIn();
        final Activity list = AppDriver.openMenu(main, "052");
        AppDriver.waitFor("the cabinets", () -> screen(list).contains("财务部智能柜"));
        MailDriver.pause();
        AppDriver.tapText(list, "财务部智能柜");
        final MagicResouceDetailActivity detail = AppDriver.followTo(MagicResouceDetailActivity.class);
        assertEquals(View.GONE, detail.findViewById(R.id.unlock_layout).getVisibility());

        linkTheLock(lock);

        MagicUnLockActivity.start(detail, "mr_a01", "0", 1002);
        Intent open = AppDriver.nextStarted();
        final MagicUnLockActivity unlock = AppDriver.launch(MagicUnLockActivity.class, open);
        if (UserSession.getLocationString().isEmpty()) {
            // the first tap without a position asks for it
            unlock.findViewById(R.id.unlock_iv).performClick();
            AppDriver.waitFor("the position", () -> !UserSession.getLocationString().isEmpty());
        }
        MailDriver.pause();
        unlock.findViewById(R.id.unlock_iv).performClick();
        AppDriver.waitFor("the door locked", () -> "1".equals(MailDriver.text(record("magic_resources", "mr_a01"), "deviceIsLocked")));
        byte[] frame = lock.lastWritten();
        // head 0x56, length, type, the lock command 0xfe, flag, CRC (2), foot 0x58
        assertEquals(8, frame.length);
        assertEquals(0x56, frame[0]);
        assertEquals((byte) 0xfe, frame[3]);
        assertEquals(0x58, frame[7]);
        AppDriver.waitFor("the lock screen closed", unlock::isFinishing);
        shadowOf(detail).receiveResult(open, Activity.RESULT_OK, shadowOf(unlock).getResultIntent());
        AppDriver.waitFor("the lock state on the detail", () -> "已锁".equals(String.valueOf(
                ((android.widget.TextView) detail.findViewById(R.id.unlock_value)).getText())));
    }

    /**
     * 物品清单 shows the seal I hold with its stamps left; its 剩余用印次数 opens the seal
     * camera, whose shutter arms the seal, takes the photo, uploads it as the stamp's proof (stored
     * with the place, the bill has one stamp less) and, back on the list, the row shows the count
     * left.
     */
    @Test
    @Config(shadows = FocusingCamera.class)
    public void sealStampedWithPhotoProof() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        AppDriver.locateAt(31.2304, 121.4737);
        MainActivity main = AppDriver.startLoggedIn();
        final Activity inventory = AppDriver.openMenu(main, "056");
        AppDriver.waitFor("the seal with its stamps left", () -> screen(inventory).contains("剩余用印次数：, 2"));

        MailDriver.pause();
        AppDriver.tapText(inventory, "剩余用印次数：");
        final MagicKeyCameraActivity camera = AppDriver.followTo(MagicKeyCameraActivity.class);
        AppDriver.waitFor("the position", () -> !UserSession.getLocationString().isEmpty());
        MailDriver.pause();
        AppDriver.touch(camera, camera.findViewById(R.id.start_capture_iv));   // the shutter, where it shows
        AppDriver.waitFor("the stamp's photo proof", () -> !MailDriver.records("magic_stamps", "goodsBillId", "gb_1").isEmpty());
        JsonObject stamp = MailDriver.records("magic_stamps", "goodsBillId", "gb_1").get(0);
        assertEquals("apply_1", MailDriver.text(stamp, "dataId"));
        assertTrue(stamp.toString(), MailDriver.text(stamp, "lonLat").startsWith("31.2304,"));
        assertFalse(stamp.toString(), MailDriver.text(stamp, "fileUrl").isEmpty());
        assertEquals("4", MailDriver.text(record("magic_bills", "gb_1"), "sealNum"));
        assertTrue(AppDriver.server().getRequestPaths().contains("myDeviceEnableMoveListener.app"));

        MailDriver.pause();
        camera.findViewById(R.id.back_iv).performClick();
        AppDriver.waitFor("the camera closed", camera::isFinishing);
        shadowOf(inventory).receiveResult(camera.getIntent(), Activity.RESULT_OK, shadowOf(camera).getResultIntent());
        AppDriver.waitFor("the stamps left", () -> screen(inventory).contains("剩余用印次数：, 1"));
    }

    /** 我的申请: a search's one result, tapped, opens that application, not the list's first. */
    @Test
    public void myApplicationFoundBySearchOpens() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        MagicKeyMyApplyListActivity.start(main);
        final MagicKeyMyApplyListActivity mine = AppDriver.followTo(MagicKeyMyApplyListActivity.class);
        AppDriver.waitFor("my applications", () -> screen(mine).contains("签署采购合同") && screen(mine).contains("年度归档"));
        EditText search = mine.findViewById(R.id.common_search_edit);
        search.setText("采购");
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        AppDriver.waitFor("the result", () -> screen(mine).contains("签署采购合同") && !screen(mine).contains("年度归档"));
        MailDriver.pause();
        MailDriver.tapRow(mine, "签署采购合同");
        Intent open = AppDriver.nextStarted();
        assertEquals(BusinessModelActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("apply_1", ((com.sylarel.enplus.ui.model.bean.ModelActIntent) open.getSerializableExtra("extra_act_intent")).getDataId());
    }

    /** 柜子设置: a search that finds no cabinet shows none, not the cabinets listed before. */
    @Test
    public void cabinetSearchWithNoMatchShowsNoCabinet() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        final Activity list = AppDriver.openMenu(main, "052");
        AppDriver.waitFor("the cabinets", () -> screen(list).contains("财务部智能柜"));
        EditText search = list.findViewById(R.id.common_search_edit);
        search.setText("仓库");
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        AppDriver.waitFor("no cabinet found", () -> screen(list).contains("没有数据啦~~"));
        assertFalse(screen(list), screen(list).contains("财务部智能柜") || screen(list).contains("行政部印章柜"));
    }

    /**
     * A tap on the lock before the phone is linked to it sends nothing and changes
     * nothing, so the tap once linked locks the door.
     */
    @Test
    public void lockTappedBeforeTheLinkLocksOnceLinked() throws Exception {
        AppDriver.locateAt(31.2304, 121.4737);
        CabinetLock lock = CabinetLock.inRange("00:11:22:33:44:55", "CAB-A01");
        MainActivity main = AppDriver.startLoggedIn();
        MagicUnLockActivity.start(main, "mr_a01", "0", 1002);
        final MagicUnLockActivity unlock = AppDriver.launch(MagicUnLockActivity.class, AppDriver.nextStarted());
        if (UserSession.getLocationString().isEmpty()) {
            unlock.findViewById(R.id.unlock_iv).performClick();
            AppDriver.waitFor("the position", () -> !UserSession.getLocationString().isEmpty());
        }
        unlock.findViewById(R.id.unlock_iv).performClick();   // not linked yet
        AppDriver.idle(500);
        assertEquals(null, lock.lastWritten());

        linkTheLock(lock);
        MailDriver.pause();
        unlock.findViewById(R.id.unlock_iv).performClick();
        try {
            AppDriver.waitFor("the door's state stored", unlock::isFinishing);
            assertEquals("1", MailDriver.text(record("magic_resources", "mr_a01"), "deviceIsLocked"));
            assertEquals((byte) 0xfe, lock.lastWritten()[3]);
        } finally {
            MailDriver.reseed("magic_resources");
        }
    }

    /** The phone links to the cabinet's lock, as the lock screen's scan does. */
    private static void linkTheLock(CabinetLock lock) throws Exception {
        final boolean[] linked = new boolean[1];
        BluetoothHelper.getInstance().init();
        BluetoothHelper.getInstance().connectBleDevice(new BleDevice(lock.device, -40, null), new BluetoothConnectListener() {
            @Override
            public void successConnected() {
                linked[0] = true;
            }

            @Override
            public void onDisConnect() {
            }

            @Override
            public void onFailConnect() {
            }

            @Override
            public void onStartConnect() {
            }
        });
        AppDriver.waitFor("the lock linked", () -> linked[0] && BluetoothHelper.getInstance().hasConected());
    }

    /** A finger held for a second on the row that shows the text. */
    private static void holdOn(Activity screen, String text) throws Exception {
        View row = AppDriver.findText(screen.getWindow().getDecorView(), text);
        int[] at = new int[2];
        row.getLocationInWindow(at);
        long t = android.os.SystemClock.uptimeMillis();
        screen.getWindow().getDecorView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, at[0] + 2, at[1] + 2, 0));
        AppDriver.idle(1000);
        screen.getWindow().getDecorView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 1000, android.view.MotionEvent.ACTION_UP, at[0] + 2, at[1] + 2, 0));
    }
}

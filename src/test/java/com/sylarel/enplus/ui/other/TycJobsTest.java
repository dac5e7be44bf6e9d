package com.sylarel.enplus.ui.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sylarel.enplus.AppDriver;
import com.sylarel.enplus.R;
import com.sylarel.enplus.stubserver.RecordStore;
import com.sylarel.enplus.ui.main.activity.MainActivity;
import com.sylarel.enplus.ui.model.activity.BusinessModelActivity;
import com.sylarel.enplus.ui.model.activity.ModelListActivity;
import com.sylarel.enplus.ui.more.MoreDriver;
import com.sylarel.enplus.ui.other.tianyancha.activity.TycAnnualReportDetailActivity;
import com.sylarel.enplus.ui.other.tianyancha.activity.TycCompanyInfoActivity;
import com.sylarel.enplus.ui.other.tianyancha.activity.TycHoldCourtNoticeDetailActivity;
import com.sylarel.enplus.ui.other.tianyancha.activity.TycSearchActivity;
import com.sylarel.enplus.ui.other.tianyancha.activity.TycWebsiteRecordActivity;
import com.sylarel.enplus.ui.other.tianyancha.bean.MapTransBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Company data (search a company for a form field; its profile and data lists),
 * from the 客户档案 form (menu mt_customer): its 客户名称 opens the search, its 企业信息查询 field the
 * lookup or the profile; the lookups go through the company server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TycJobsTest {

    @Before
    public void freshStart() {
        MoreDriver.freshStart();
    }

    @After
    public void leave() {
        MoreDriver.leave();
    }

    /**
     * A new 客户档案: its 企业信息查询 asks for the 客户名称 while it is empty; a finger on
     * 客户名称 opens 企业搜索, the picked company fills it, and 企业信息查询 then looks it up,
     * sending the form's approver (李娜) along.
     */
    @Test
    public void job108_searchCompanyForAField() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        ModelListActivity list = (ModelListActivity) AppDriver.openMenu(main, "mt_customer");
        AppDriver.waitFor("新建", () -> AppDriver.findText(list.getWindow().getDecorView(), "新建") != null);
        AppDriver.tapText(list, "新建");
        BusinessModelActivity form = AppDriver.followTo(BusinessModelActivity.class);
        View page = form.getWindow().getDecorView();
        AppDriver.waitFor("the lookup field", () -> AppDriver.findText(page, "企业信息查询") != null);
        AppDriver.answered();   // the lookup's settings, which give 客户名称 its 企业搜索
        for (int i = 0; i < 5 && guide(page); i++) {   // a first-open guide takes a touch first
            AppDriver.touch(form, page);
        }
        AppDriver.touch(form, AppDriver.findText(page, "企业信息查询"));
        AppDriver.waitFor("请填写客户名称", () -> "请填写客户名称".equals(ShadowToast.getTextOfLatestToast()));
        EditText name = input(AppDriver.findText(page, "客户名称"));
        AppDriver.touch(form, name);
        TycSearchActivity search = MoreDriver.open(TycSearchActivity.class).get();
        // the title's OK (the typed name as it is) shows
        assertNotNull(((android.widget.ImageView) search.findViewById(R.id.title_action_iv)).getDrawable());
        EditText box = search.findViewById(R.id.common_search_edit);
        box.setText("贸易");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView results = search.findViewById(R.id.base_list_search_lv);
        AppDriver.waitFor("the companies found", () -> MoreDriver.listTexts(results).contains("华东贸易有限公司"));
        assertFalse(MoreDriver.listTexts(results).contains("华东物流有限公司"));
        MoreDriver.tapRow(results, 0);
        assertTrue(search.isFinishing());
        AppDriver.waitFor("the picked name", () -> "华东贸易有限公司".equals(name.getText().toString()));

        // the lookup field looks the company up in place
        AppDriver.touch(form, AppDriver.findText(page, "企业信息查询"));
        AppDriver.waitFor("the company looked up", () -> ShadowDialog.getLatestDialog() != null
                && AppDriver.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "查询并返回数据成功！") != null);
        // with the form's approver (李娜) as its customList
        String sent = AppDriver.server().getLastParams("queryTYC.app").get("businessData");
        assertTrue(sent, RecordStore.text(new JsonParser().parse(sent).getAsJsonObject(), "customList").contains("u10002"));
    }

    /** The input of the form field whose label is this view. */
    private static EditText input(View label) {
        for (View v = label; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            EditText edit = firstEdit(v);
            if (edit != null) {
                return edit;
            }
        }
        throw new AssertionError("no input beside " + label);
    }

    private static EditText firstEdit(View v) {
        if (v instanceof EditText && v.isShown()) {
            return (EditText) v;
        }
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            EditText edit = firstEdit(((android.view.ViewGroup) v).getChildAt(i));
            if (edit != null) {
                return edit;
            }
        }
        return null;
    }

    /** Whether a first-open guide shows over the page. */
    private static boolean guide(View v) {
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            if (guide(((android.view.ViewGroup) v).getChildAt(i))) {
                return true;
            }
        }
        return "GuideLayout".equals(v.getClass().getSimpleName()) && v.isShown();
    }

    /**
     * A filed customer's 企业信息查询 -> the company's profile -> each data class it lists opens its
     * screen with the company's record (a word of the record shown here).
     */
    @Test
    public void job109_companyProfileAndDetails() throws Exception {
        TycCompanyInfoActivity info = openProfile();
        assertEquals("华东贸易有限公司", ((TextView) info.findViewById(R.id.company_info_name_tv)).getText().toString());
        assertEquals("存续", ((TextView) info.findViewById(R.id.company_info_type_tv)).getText().toString());
        RecyclerView classes = info.findViewById(R.id.company_info_enter_rv);
        String[][] shown = {{"股东信息", "3000万人民币"}, {"对外投资", "华东贸易（苏州）供应链有限公司"},
                {"变更记录", "注册资本变更"}, {"公司年报", "2023年度"}, {"分支机构", "华东贸易有限公司杭州分公司"},
                {"股权结构", "华东控股集团有限公司"}, {"融资历史", "A轮"}, {"核心团队", "公司创始人，负责公司整体经营。"},
                {"企业业务", "华东贸易商城"}, {"投资事件", "快运通"}, {"竞品信息", "东方商城"},
                {"法律诉讼", "买卖合同纠纷"}, {"法院公告", "起诉状副本及开庭传票"}, {"开庭公告", "东方贸易有限公司"},
                {"失信信息", "全部未履行"}, {"被执行人", "(2023)沪0115执999号"}, {"司法拍卖", "华东贸易有限公司名下车辆一辆"},
                {"经营异常", "未按规定公示年度报告"}, {"行政处罚", "未按规定明码标价"},
                {"严重违法", "被列入经营异常名录届满3年仍未履行相关义务"}, {"股权出质", "上海银行股份有限公司"},
                {"动产抵押", "沪浦市监抵字2021第001号"}, {"欠税公告", "增值税"}, {"招投标", "办公用品采购项目中标公告"},
                {"债券信息", "公司债"}, {"购地信息", "仓储用地"}, {"招聘信息", "销售经理"},
                {"税务评级", "91310000MA1FL0A12B"}, {"抽查检查", "上海市市场监督管理局"}, {"产品信息", "电商平台"},
                {"进出口信用", "3122960001"}, {"资质证书", "食品经营许可证"}, {"微信公众号", "华东贸易有限公司官方公众号"},
                {"商标信息", "华东贸易优选"}, {"专利", "一种货物分拣装置"}, {"著作权", "华东贸易订单管理系统V1.0"},
                {"作品著作权", "美术作品"}, {"网站备案", "沪ICP备10000001号"}};
        for (String[] category : shown) {
            MoreDriver.layout(classes);
            MoreDriver.tapText(classes, category[0]);
            Intent next = AppDriver.nextStarted();
            assertNotNull(category[0] + " opens no screen", next);
            ActivityController<?> screen = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
            View root = screen.get().getWindow().getDecorView();
            AppDriver.waitFor(category[0] + " with " + category[1], () -> {
                MoreDriver.layout(root);
                return AppDriver.texts(root).stream().anyMatch(t -> t.contains(category[1]));
            });
            // each value beside its label
            assertTrue(!"股东信息".equals(category[0]) || AppDriver.texts(root).contains("认缴出资额"));
            if ("公司年报".equals(category[0])) {
                annualReport(screen.get());
            }
            MoreDriver.close(screen);
        }
    }

    /** The filed customer's 企业信息查询 -> the company's profile, from the start. */
    private static TycCompanyInfoActivity openProfile() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        ModelListActivity list = (ModelListActivity) AppDriver.openMenu(main, "mt_customer");
        AppDriver.waitFor("the customer", () -> AppDriver.findText(list.getWindow().getDecorView(), "华东贸易有限公司") != null);
        AppDriver.touch(list, AppDriver.findText(list.getWindow().getDecorView(), "华东贸易有限公司"));
        BusinessModelActivity customer = AppDriver.followTo(BusinessModelActivity.class);
        View page = customer.getWindow().getDecorView();
        AppDriver.waitFor("the lookup field", () -> AppDriver.findText(page, "企业信息查询") != null);
        // the guides over a record's first open each take a touch first
        for (int i = 0; i < 5 && guide(page); i++) {
            AppDriver.touch(customer, page);
        }
        AppDriver.touch(customer, AppDriver.findText(page, "企业信息查询"));
        TycCompanyInfoActivity info = MoreDriver.open(TycCompanyInfoActivity.class).get();
        AppDriver.waitFor("the profile", () -> "王强".equals(
                ((TextView) info.findViewById(R.id.company_info_info_tv1)).getText().toString()));
        return info;
    }

    /**
     * 网站备案 of a company with 25 records: the first page shows 20; pulled up at its end, the
     * list takes the other 5, each once.
     */
    @Test
    public void job109_websiteRecordsNextPage() throws Exception {
        JsonObject details = MoreDriver.record("tyc_companies", "id", "tyc1").getAsJsonObject("details");
        JsonArray seeded = details.getAsJsonArray("442");
        JsonArray records = seeded.deepCopy();
        for (int i = 2; i <= 25; i++) {
            JsonObject record = seeded.get(0).getAsJsonObject().deepCopy();
            record.addProperty("liscense", String.format("沪ICP备100000%02d号", i));
            records.add(record);
        }
        details.add("442", records);
        try {
            RecyclerView classes = openProfile().findViewById(R.id.company_info_enter_rv);
            MoreDriver.layout(classes);
            MoreDriver.tapText(classes, "网站备案");
            Activity sites = MoreDriver.open(TycWebsiteRecordActivity.class).get();
            ListView list = sites.findViewById(R.id.content_lv);
            AppDriver.waitFor("the first page", () -> list.getCount() == 20);
            sites.getWindow().getDecorView().requestLayout();
            AppDriver.idle(100);
            list.setSelection(list.getCount() - 1);   // scrolled to its last record
            AppDriver.idle(100);
            MoreDriver.dragUp(sites, list, list.getHeight() / 2f);
            AppDriver.waitFor("the next page", () -> list.getCount() > 20);
            AppDriver.answered();
            assertEquals(25, list.getCount());
        } finally {
            details.add("442", seeded);
        }
    }

    /**
     * 开庭公告: a notice that names no defendant opens its detail (as its row does) with
     * the plaintiff and a dash for the defendant.
     */
    @Test
    public void job109_holdCourtNoticeWithoutDefendant() throws Exception {
        AppDriver.startLoggedIn();
        Map<String, Object> notice = new HashMap<>();
        notice.put("caseReason", "买卖合同纠纷");
        notice.put("plaintiff", Collections.singletonList(Collections.singletonMap("name", "东方贸易有限公司")));
        MapTransBean bean = new MapTransBean();
        bean.setMap(notice);
        Intent intent = new Intent(AppDriver.app(), TycHoldCourtNoticeDetailActivity.class).putExtra("data", bean);
        ActivityController<TycHoldCourtNoticeDetailActivity> screen =
                Robolectric.buildActivity(TycHoldCourtNoticeDetailActivity.class, intent).setup();
        assertEquals("东方贸易有限公司", ((TextView) screen.get().findViewById(R.id.hold_court_notice_detail_info_tv6)).getText().toString());
        assertEquals("-", ((TextView) screen.get().findViewById(R.id.hold_court_notice_detail_info_tv7)).getText().toString());
        MoreDriver.close(screen);
        AppDriver.answered();
    }

    /**
     * 公司年报's year -> its report: each section under its title, values beside their labels; a
     * touch on a title folds its section.
     */
    private static void annualReport(Activity list) throws Exception {
        View root = list.getWindow().getDecorView();
        root.requestLayout();
        AppDriver.idle(100);
        AppDriver.touch(list, AppDriver.findText(root, "2023年度"));
        Activity report = MoreDriver.open(TycAnnualReportDetailActivity.class).get();
        AppDriver.screen(report, "job109_annual_report");
        // 资产状况信息: 营业总收入 beside its value, under the section's title
        View sales = AppDriver.findText(report.getWindow().getDecorView(), "8600万元");
        assertNotNull(sales);
        assertTrue(AppDriver.texts((View) sales.getParent()).contains("营业总收入"));
        View assets = report.findViewById(R.id.annual_title_layout3);
        assertTrue(AppDriver.texts(assets).contains("资产状况信息"));
        assertTrue(sales.isShown() && top(sales) > top(assets));
        assertTrue(top(sales) < top(report.findViewById(R.id.annual_title_layout4)));
        // 股东及出资信息 lists the shareholder under its title; a touch there folds it
        View shareholder = AppDriver.findText(report.findViewById(R.id.annual_content_layout2), "王强");
        assertNotNull(shareholder);
        View shareholders = report.findViewById(R.id.annual_title_layout2);
        assertTrue(top(shareholder) > top(shareholders));
        ScrollView page = (ScrollView) report.findViewById(R.id.annual_content_layout1).getParent().getParent();
        for (int i = 0; i < 10 && top(shareholders) + shareholders.getHeight() > top(page) + page.getHeight(); i++) {
            MoreDriver.dragUp(report, page, 100);
        }
        AppDriver.touch(report, shareholders);
        assertFalse(shareholder.isShown());
        AppDriver.touch(report, shareholders);
        assertTrue(shareholder.isShown());
    }

    private static int top(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1];
    }
}

package com.sylarel.enplus.ui.report_form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sylarel.enplus.ui.finance.bean.GeneralLedgerBean;
import com.sylarel.enplus.ui.main.bean.GroupMenuDataSet;
import com.sylarel.enplus.ui.main.pub.dialog.ReportTypeMenuBuilder;
import com.sylarel.enplus.ui.report_form.been.AttendanceDateBean;
import com.sylarel.enplus.ui.report_form.been.AttendanceDeptBean;
import com.sylarel.enplus.ui.report_form.been.CustomTableDataValueBean;
import com.sylarel.enplus.ui.report_form.been.ReportBean;
import com.sylarel.enplus.ui.report_form.been.ReportType;
import com.sylarel.enplus.ui.report_form.been.ReportTypeBean;
import com.sylarel.enplus.ui.report_form.been.ReportTypeItemBean;
import com.sylarel.enplus.ui.report_form.been.TableBean;
import com.sylarel.enplus.ui.report_form.been.TotalBean;
import com.sylarel.enplus.ui.report_form.been.TotalChartInfo;
import com.sylarel.enplus.ui.report_form.hodler.AttendanceReportHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The rules the report and account-book jobs rest on: which screen a catalogue item opens, how the
 * catalogue groups its items, how a summary table's cells are laid out, the ledger's directions.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportRulesTest {

    private static final Gson GSON = new Gson();

    private static ReportTypeItemBean item(String type, String reportType) {
        return GSON.fromJson("{\"type\":\"" + type + "\",\"reportType\":\"" + reportType + "\"}", ReportTypeItemBean.class);
    }

    /** Custom (001) and fixed (other) templates map their sub-types to report kinds; unknown ones are detail reports. */
    @Test
    public void catalogueItemsMapToTheirReportKinds() {
        assertEquals(ReportType.CUSTOM_DETAIL, item("001", "000").getReportTypeValue());
        assertEquals(ReportType.CUSTOM_TOTAL, item("001", "001").getReportTypeValue());
        assertEquals(ReportType.CUSTOM_TOTAL_ATTENDANCE, item("001", "007").getReportTypeValue());
        assertEquals(ReportType.CUSTOM, item("001", "008").getReportTypeValue());
        assertEquals(ReportType.FIX_BUDGET, item("002", "000").getReportTypeValue());
        assertEquals(ReportType.FIX_CONTRACT, item("002", "004").getReportTypeValue());
        assertEquals(ReportType.FIX_PROCESS, item("002", "005").getReportTypeValue());
        assertEquals(ReportType.FIX_BILL_DETAIL, item("002", "006").getReportTypeValue());
        assertEquals(ReportType.CUSTOM_TOTAL_ATTENDANCE, item("002", "007").getReportTypeValue());
        assertEquals(ReportType.CUSTOM_DETAIL, item("001", "099").getReportTypeValue());
    }

    /** Types without templates make no group; the common item leads a 常用 group of its own. */
    @Test
    public void catalogueGroupsTypesAndPutsTheCommonGroupFirst() {
        List<ReportTypeBean> types = GSON.fromJson("[{\"id\":\"a\",\"name\":\"费用报表\",\"templateList\":["
                + "{\"id\":\"t1\",\"name\":\"汇总\",\"type\":\"001\",\"reportType\":\"001\"},"
                + "{\"id\":\"t2\",\"name\":\"明细\",\"type\":\"001\",\"reportType\":\"000\",\"indexReportCommon\":\"000\"}]},"
                + "{\"id\":\"b\",\"name\":\"空分类\",\"templateList\":[]}]", new TypeToken<List<ReportTypeBean>>() {
        }.getType());
        ReportTypeMenuBuilder builder = new ReportTypeMenuBuilder();
        builder.buildMenus(types);
        List<GroupMenuDataSet> groups = builder.getGroupDataSets();
        assertEquals(2, groups.size());
        assertEquals("常用", groups.get(0).getMenuGroupName());
        assertEquals("明细", groups.get(0).getMenuBeanList().get(0).getMenuName());
        assertEquals("费用报表", groups.get(1).getMenuGroupName());
        assertEquals(2, groups.get(1).getMenuBeanList().size());
    }

    /** A summary table puts each cell at its row (x) and column (y), and fills every uncovered place. */
    @Test
    public void summaryTableCellsFillTheGrid() {
        ReportBean bean = GSON.fromJson("{\"totalRows\":3,\"totalCols\":2,\"reportDataSourceBeanList\":["
                + "{\"x\":0,\"y\":0,\"value\":\"部门\",\"colSpan\":2},"
                + "{\"x\":1,\"y\":0,\"value\":\"财务部\"},{\"x\":1,\"y\":1,\"value\":\"3300.00\\n\"}]}", ReportBean.class);
        List<CustomTableDataValueBean> cells = bean.getTableList(GSON.fromJson("{\"totalData\":{}}", TotalBean.class), "");
        // 3 given, the 2 places of the last row filled; the title spans both columns
        assertEquals(5, cells.size());
        CustomTableDataValueBean amount = cells.get(2);
        assertEquals(1, amount.getRow());
        assertEquals(1, amount.getColumn());
        int filled = 0;
        for (CustomTableDataValueBean c : cells.subList(3, 5)) {
            assertEquals(2, c.getRow());
            filled++;
        }
        assertEquals(2, filled);
        assertTrue(new ReportBean().getTableList(GSON.fromJson("{\"totalData\":{}}", TotalBean.class), "").isEmpty());
    }

    /** A process report whose query answers an empty list of rows charts nothing. */
    @Test
    public void aProcessReportWithoutRowsChartsNothing() {
        TableBean table = new TableBean();
        table.setProcessChartInfos(new java.util.ArrayList<>());
        assertTrue(table.getChartInfos().isEmpty());
    }

    /** The ledger's opening side comes from its first line, the ending side from its last: 借 0, 贷 1. */
    @Test
    public void generalLedgerDirectionsFollowTheFirstAndLastLines() {
        GeneralLedgerBean ledger = GSON.fromJson("{\"dataList\":[{\"accList\":[{\"remark\":\"期初余额\",\"direction\":\"借\",\"balance\":\"100\"}]},"
                + "{\"accList\":[{\"direction\":\"借\",\"balance\":\"80\"},{\"remark\":\"本年累计\",\"direction\":\"贷\",\"balance\":\"20\"}]}]}",
                GeneralLedgerBean.class);
        assertEquals("0", ledger.getStartDirection());
        assertEquals("1", ledger.getEndDirection());
        assertFalse(ledger.isEmpty());
        assertEquals("", GSON.fromJson("{\"dataList\":[{\"accList\":[{\"direction\":\"平\"}]}]}", GeneralLedgerBean.class).getStartDirection());
    }

    /**
     * The attendance summary adds each department's counts, in its fixed order of labels; the ring
     * chart's must/actual totals add up the same way and carry the departments' ids.
     */
    @Test
    public void attendanceSummaryAddsUpTheDepartments() {
        List<AttendanceDeptBean> depts = GSON.fromJson("[{\"id\":\"d1\",\"must\":\"3\",\"actual\":\"2\",\"lackPerson\":\"1\",\"latePerson\":\"1\",\"early\":\"2\"},"
                + "{\"id\":\"d2\",\"must\":\"2\",\"actual\":\"2\",\"latePerson\":\"2\",\"earlyPerson\":\"5\"}]", new TypeToken<List<AttendanceDeptBean>>() {
        }.getType());
        AttendanceReportHelper helper = AttendanceReportHelper.getInstance();
        List<String> labels = helper.buildStatisticsSummary(depts);
        assertEquals("缺勤,1", labels.get(0));
        assertEquals("未打卡,0", labels.get(1));
        assertEquals("迟到,3", labels.get(2));
        // 早退 counts the people (earlyPerson), like the other person entries
        assertEquals("早退,5", labels.get(3));
        assertEquals(10, labels.size());
        List<TotalChartInfo> ring = helper.buildTotalSummary(depts);
        assertEquals("5", ring.get(0).getValue());
        assertEquals("4", ring.get(1).getValue());
        assertEquals("d1,d2", ring.get(1).getGroupId());
    }

    /** The attendance-by-date ring carries every department's id once, also one that is part of an earlier id. */
    @Test
    public void attendanceByDateKeepsEachDepartmentId() {
        List<AttendanceDateBean> days = GSON.fromJson("[{\"day\":\"2026-12-01\",\"deptList\":[{\"id\":\"312\",\"must\":\"2\",\"actual\":\"2\"},"
                + "{\"id\":\"12\",\"must\":\"1\",\"actual\":\"1\"}]},{\"day\":\"2026-12-02\",\"deptList\":[{\"id\":\"12\",\"must\":\"1\",\"actual\":\"0\"}]}]",
                new TypeToken<List<AttendanceDateBean>>() {
        }.getType());
        List<TotalChartInfo> ring = AttendanceReportHelper.getInstance().buildDateTotalChart(days);
        assertEquals("3", ring.get(1).getValue());
        assertEquals("312,12", ring.get(1).getGroupId());
    }
}

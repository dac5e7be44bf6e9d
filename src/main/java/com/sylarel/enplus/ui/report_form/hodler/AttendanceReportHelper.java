/*
 * Turns attendance data into report structures: summary counts, chart points and table cells for
 * department, per-date, detail and map-based reports. Department beans are summed field by field
 * through getCommonValue or their getters. Per-date beans are flattened, grouped or merged by
 * department text, then fed back into the single-date builders. Detail records are sorted and laid
 * out against headers whose columns depend on a query type. Table builders first emit header cells
 * in row 0 with area type "1", then data cells with area type "2" whose key matches a header, so
 * header keys and cell branches must stay in step.
 */
package com.sylarel.enplus.ui.report_form.hodler;

import android.text.TextUtils;

import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.DecimalUtils;
import com.sylarel.enplus.tools.NumberUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.attendance.bean.SignDetailBean;
import com.sylarel.enplus.ui.report_form.been.AttendanceDateBean;
import com.sylarel.enplus.ui.report_form.been.AttendanceDeptBean;
import com.sylarel.enplus.ui.report_form.been.CustomTableDataValueBean;
import com.sylarel.enplus.ui.report_form.been.QueryUserBehaviorBean;
import com.sylarel.enplus.ui.report_form.been.ReportFilterItemBean;
import com.sylarel.enplus.ui.report_form.been.ReportType;
import com.sylarel.enplus.ui.report_form.been.TableBean;
import com.sylarel.enplus.ui.report_form.been.TableContantBean;
import com.sylarel.enplus.ui.report_form.been.TableHeadBean;
import com.sylarel.enplus.ui.report_form.been.TotalChartInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 考勤报表工具
 */

public class AttendanceReportHelper {

    /**
     * Lazily created shared instance returned by getInstance; the class keeps no other fields, so
     * every result depends only on the arguments passed in.
     */
    private static AttendanceReportHelper instance;

    /**
     * Private so that callers go through getInstance.
     */
    private AttendanceReportHelper() {
    }

    public static AttendanceReportHelper getInstance() {
        // The instance is created on the first call, and the same object is returned on every
        // later call.
        if (null == instance) {
            instance = new AttendanceReportHelper();
        }
        return instance;
    }

    /**
     * 生成考勤 科目合计
     */
    public List<TotalChartInfo> buildTotalSummary(List<AttendanceDeptBean> deptList) {
        // Null or empty input returns null rather than an empty list, so callers must check for
        // null. Otherwise the result always has two entries: expected attendance first, then
        // actual attendance.
        if (null == deptList) {
            return null;
        }
        if (deptList.size() <= 0) {
            return null;
        }
        List<TotalChartInfo> summaryInfoList = new ArrayList<>();
        TotalChartInfo sbhaveInfo = new TotalChartInfo();
        sbhaveInfo.setName("应出勤人数");
        TotalChartInfo sbActualInfo = new TotalChartInfo();
        sbActualInfo.setName("实出勤人数");

        // index starts at -1 so that after the pre-increment it equals the current department's
        // position. The comma is written only while index is below the last position, so the
        // joined ids have no trailing separator.
        int index = -1;
        int must = 0;
        int actual = 0;
        StringBuilder groupId = new StringBuilder();
        for (AttendanceDeptBean deptBean : deptList) {
            ++index;
            // Must and actual counts are converted with NumberUtils.toInt before being added.
            // Example: departments with must "10" and "5" and actual "9" and "5" give the values
            // "15" and "14".
            must = must + NumberUtils.toInt(deptBean.getMust());
            actual = actual + NumberUtils.toInt(deptBean.getActual());
            // Ids are joined in list order without removing duplicates, so ids 3, 7 and 3 give
            // "3,7,3".
            groupId.append(deptBean.getId());
            if (index < deptList.size() - 1) {
                groupId.append(",");
            }
        }
        sbhaveInfo.setValue(String.valueOf(must));
        sbActualInfo.setValue(String.valueOf(actual));
        // Only the actual-attendance entry carries the joined department ids; the expected entry
        // has no group id.
        sbActualInfo.setGroupId(groupId.toString());

        summaryInfoList.add(sbhaveInfo);
        summaryInfoList.add(sbActualInfo);
        return summaryInfoList;
    }

    /**
     * 统计考勤各项数据
     *
     * @param deptList 集合
     */
    public List<String> buildStatisticsSummary(List<AttendanceDeptBean> deptList) {
        // Null or empty input yields null. Each result string is a label and a total joined by a
        // comma, in the order of getSummaryItemDefs. For example, two departments with latePerson
        // "2" and "3" produce "迟到,5" among the ten strings.
        if (null == deptList) {
            return null;
        }
        if (deptList.size() <= 0) {
            return null;
        }
        List<String[]> listPairKey = getSummaryItemDefs();
        if (null == listPairKey) {
            return null;
        }
        if (listPairKey.size() <= 0) {
            return null;
        }
        List<String> result = new ArrayList<>();
        for (String[] listPair : listPairKey) {
            String key = listPair[0] + "," + sumCommonValue(deptList, listPair[1]);
            result.add(key);
        }
        return result;
    }

    /**
     * Defines the ten summary items as pairs of a display label and the field name passed to
     * AttendanceDeptBean.getCommonValue. Both buildStatisticsSummary and buildDateSummary iterate
     * this list, so adding or reordering a pair changes both outputs in the same way.
     */
    private List<String[]> getSummaryItemDefs() {
        List<String[]> listPairKey = new ArrayList<>();
        listPairKey.add(new String[]{"缺勤", "lackPerson"});
        listPairKey.add(new String[]{"未打卡", "noAttPerson"});
        listPairKey.add(new String[]{"迟到", "latePerson"});
        listPairKey.add(new String[]{"早退", "earlyPerson"});
        listPairKey.add(new String[]{"旷工", "absentPerson"});
        listPairKey.add(new String[]{"异常", "abnormalPerson"});
        listPairKey.add(new String[]{"请假", "leave"});
        listPairKey.add(new String[]{"出差", "travel"});
        listPairKey.add(new String[]{"外出", "outsidePerson"});
        listPairKey.add(new String[]{"加班", "overtime"});
        return listPairKey;
    }

    /**
     * 科目合计求和
     */
    public String sumCommonValue(List<AttendanceDeptBean> deptList, String itemName) {
        // Adds the named field across all departments, converting each value with
        // NumberUtils.toInt, and returns the total as a decimal string. An empty list gives "0".
        // deptList must not be null, since it is iterated without a check.
        int sum = 0;
        for (AttendanceDeptBean deptBean : deptList) {
            sum = sum + NumberUtils.toInt(deptBean.getCommonValue(itemName));
        }
        return String.valueOf(sum);
    }

    /**
     * 各部门出勤率图表数据
     */
    public List<TotalChartInfo> buildRateChart(List<AttendanceDeptBean> deptList) {
        // Null or empty input yields null. One chart point is produced for each department whose
        // attendance rate is not exactly the empty string; a null rate is not excluded by this
        // comparison.
        if (null == deptList) {
            return null;
        }
        if (deptList.size() <= 0) {
            return null;
        }
        List<TotalChartInfo> result = new ArrayList<>();
        for (AttendanceDeptBean deptBean : deptList) {
            if (!"".equals(deptBean.getAttendanceRate())) {
                TotalChartInfo info = new TotalChartInfo();
                // The department text serves as both the display name and the point's id, while
                // the department id goes into the group id.
                info.setName(deptBean.getText());
                info.setValue(deptBean.getAttendanceRate());
                info.setGroupId(deptBean.getId());
                info.setId(deptBean.getText());
                info.setHasChildren(deptBean.getHasChildren());
                // Rates are shown as percentages, and every kept point is marked visible.
                info.setUsePercentShow(true);
                info.setShow(true);
                result.add(info);
            }

        }
        return result;
    }

    /**
     * 生成将部门、成员转化为内容数据
     */
    public List<CustomTableDataValueBean> buildDeptTableData(List<AttendanceDeptBean> deptList, String date, String day, QueryUserBehaviorBean queryBean) {
        // Builds a flat list of cells: first every header cell from buildDeptTableHeader, then one
        // cell per header for each department, row by row. A null or empty department list yields
        // null rather than a table with only headers.
        if (null == deptList) {
            return null;
        }
        if (deptList.size() <= 0) {
            return null;
        }
        List<CustomTableDataValueBean> listBeans = new ArrayList<>();
        List<CustomTableDataValueBean> listTitle = buildDeptTableHeader(date, day, queryBean);
        listBeans.addAll(listTitle);
        // index is the department's row number; headers occupy row 0, so data starts at 1. first
        // is the serial number written into the firstCode column; it advances only when a
        // firstCode header is met.
        int index = 0;
        int first = 1;
        for (AttendanceDeptBean deptBean : deptList) {
            ++index;
            CustomTableDataValueBean tableValueBean;
            int j = 0;
            // j is reset for each department and counts the column, so each cell's (index, j)
            // position lines up with the header at column j of row 0.
            for (CustomTableDataValueBean title : listTitle) {
                //序号
                if ("firstCode".equals(title.getNameVariable())) {
                    tableValueBean = new CustomTableDataValueBean("" + first);
                    first++;
                } else {//其他列
                    // Every column other than the serial number takes its text from
                    // getCommonValue, using the header's nameVariable, so header keys must be
                    // field names that the department bean can resolve.
                    tableValueBean = new CustomTableDataValueBean(deptBean.getCommonValue(title.getNameVariable()));
                }
                // Each data cell keeps the department bean, its header, the date, the query type
                // and the department id (as both deptId and sourceId), so the cell carries what is
                // needed to identify its department and column.
                tableValueBean.setParameObj(deptBean);
                tableValueBean.setNameVariable(title.getNameVariable());
                tableValueBean.setDay(date);
                tableValueBean.setTitleBean(title);
                tableValueBean.setQueryAttendanceType(day);
                tableValueBean.setDeptId(deptBean.getId());
                tableValueBean.setHasChildren(deptBean.getHasChildren());
                tableValueBean.setReportType(ReportType.CUSTOM_TOTAL_ATTENDANCE); // 自定义考勤考勤表
                tableValueBean.setTableParameter(index, j);
                // Area type "2" marks data cells; the header cells built in this class use "1".
                tableValueBean.setAreaType("2");
                // The per-column status is read from the department bean with the same key that
                // supplied the value.
                tableValueBean.setStatus(deptBean.getStatu(title.getNameVariable()));
                tableValueBean.setSourceId(deptBean.getId());
                listBeans.add(tableValueBean);
                j++;
            }
        }
        return listBeans;
    }

    /**
     * 标题
     */
    private List<CustomTableDataValueBean> buildDeptTableHeader(String date, String day, QueryUserBehaviorBean queryBean) {
        // The serial-number column is always first, at (0, 0) with key firstCode; every other
        // column follows at increasing indexes starting from 1.
        List<CustomTableDataValueBean> listBeans = new ArrayList<>();
        CustomTableDataValueBean titleBean = new CustomTableDataValueBean("序号");
        titleBean.setTableParameter(0, 0);
        titleBean.setAreaType("1");
        titleBean.setQueryAttendanceType(day);//查询类型
        titleBean.setNameVariable("firstCode");
        listBeans.add(titleBean);
        int i = 1;
        // Without a query bean, or when it reports isEmpty, a fixed layout of nineteen columns
        // follows the serial number, from text through abnormal, with the person counts placed
        // before the per-occurrence counts. The serial and department columns are the only ones
        // without the date.
        if (null == queryBean || queryBean.isEmpty()) {
            titleBean = new CustomTableDataValueBean("部门");
            titleBean.setTableParameter(0, i);
            titleBean.setAreaType("1");
            titleBean.setQueryAttendanceType(day);//查询类型
            titleBean.setNameVariable("text");
            listBeans.add(titleBean);
            i++;
            titleBean = new CustomTableDataValueBean("应出勤(人)");
            titleBean.setTableParameter(0, i);
            titleBean.setAreaType("1");
            titleBean.setQueryAttendanceType(day);//查询类型
            titleBean.setNameVariable("must");
            titleBean.setDay(date);
            listBeans.add(titleBean);
            i++;
            titleBean = new CustomTableDataValueBean("实出勤(人)");
            titleBean.setTableParameter(0, i);
            titleBean.setAreaType("1");
            titleBean.setQueryAttendanceType(day);//查询类型
            titleBean.setNameVariable("actual");
            titleBean.setDay(date);
            listBeans.add(titleBean);

            i++;
            titleBean = new CustomTableDataValueBean("缺勤(人)");
            titleBean.setTableParameter(0, i);
            titleBean.setAreaType("1");
            titleBean.setQueryAttendanceType(day);//查询类型
            titleBean.setNameVariable("lackPerson");
            titleBean.setDay(date);
            listBeans.add(titleBean);
            i++;
            titleBean = new CustomTableDataValueBean("请假(人)");
            titleBean.setTableParameter(0, i);
            titleBean.setAreaType("1");
            titleBean.setQueryAttendanceType(day);//查询类型
            titleBean.setNameVariable("leave");
            titleBean.setDay(date);
            listBeans.add(titleBean);
            i++;
            titleBean = new CustomTableDataValueBean("出差(人)");
            titleBean.setTableParameter(0, i);
            titleBean.setAreaType("1");
            titleBean.setQueryAttendanceType(day);//查询类型
            titleBean.setNameVariable("travel");
            titleBean.setDay(date);
            listBeans.add(titleBean);
            i++;
            titleBean = new CustomTableDataValueBean("外出(人)");
            titleBean.setTableParameter(0, i);
            titleBean.setAreaType("1");
            titleBean.setQueryAttendanceType(day);//查询类型
            titleBean.setNameVariable("outsidePerson");
            titleBean.setDay(date);
            listBeans.add(titleBean);
            i++;
            titleBean = new CustomTableDataValueBean("加班(人)");
            titleBean.setTableParameter(0, i);
            titleBean.setAreaType("1");
            titleBean.setQueryAttendanceType(day);//查询类型
            titleBean.setNameVariable("overtime");
            titleBean.setDay(date);
            listBeans.add(titleBean);
            i++;
            titleBean = new CustomTableDataValueBean("考勤异常总人次");
            titleBean.setTableParameter(0, i);
            titleBean.setAreaType("1");
            titleBean.setQueryAttendanceType(day);//查询类型
            titleBean.setNameVariable("unnormalTotalPerson");
            titleBean.setDay(date);
            listBeans.add(titleBean);
            i++;
            titleBean = new CustomTableDataValueBean("未打卡(人)");
            titleBean.setTableParameter(0, i);
            titleBean.setAreaType("1");
            titleBean.setQueryAttendanceType(day);//查询类型
            titleBean.setNameVariable("noAttPerson");
            titleBean.setDay(date);
            listBeans.add(titleBean);
            i++;
            titleBean = new CustomTableDataValueBean("迟到(人)");
            titleBean.setTableParameter(0, i);
            titleBean.setAreaType("1");
            titleBean.setQueryAttendanceType(day);//查询类型
            titleBean.setNameVariable("latePerson");
            titleBean.setDay(date);
            listBeans.add(titleBean);
            i++;
            titleBean = new CustomTableDataValueBean("早退(人)");
            titleBean.setTableParameter(0, i);
            titleBean.setAreaType("1");
            titleBean.setQueryAttendanceType(day);//查询类型
            titleBean.setNameVariable("earlyPerson");
            titleBean.setDay(date);
            listBeans.add(titleBean);
            i++;
            titleBean = new CustomTableDataValueBean("旷工(人)");
            titleBean.setTableParameter(0, i);
            titleBean.setAreaType("1");
            titleBean.setQueryAttendanceType(day);//查询类型
            titleBean.setNameVariable("absentPerson");
            titleBean.setDay(date);
            listBeans.add(titleBean);
            i++;
            titleBean = new CustomTableDataValueBean("异常(人)");
            titleBean.setTableParameter(0, i);
            titleBean.setAreaType("1");
            titleBean.setQueryAttendanceType(day);//查询类型
            titleBean.setNameVariable("abnormalPerson");
            titleBean.setDay(date);
            listBeans.add(titleBean);
            i++;
            titleBean = new CustomTableDataValueBean("未打卡(次)");
            titleBean.setTableParameter(0, i);
            titleBean.setAreaType("1");
            titleBean.setQueryAttendanceType(day);//查询类型
            titleBean.setNameVariable("lack");
            titleBean.setDay(date);
            listBeans.add(titleBean);
            i++;
            titleBean = new CustomTableDataValueBean("迟到(次)");
            titleBean.setTableParameter(0, i);
            titleBean.setAreaType("1");
            titleBean.setQueryAttendanceType(day);//查询类型
            titleBean.setNameVariable("late");
            titleBean.setDay(date);
            listBeans.add(titleBean);
            i++;
            titleBean = new CustomTableDataValueBean("早退(次)");
            titleBean.setTableParameter(0, i);
            titleBean.setAreaType("1");
            titleBean.setQueryAttendanceType(day);//查询类型
            titleBean.setNameVariable("early");
            titleBean.setDay(date);
            listBeans.add(titleBean);
            i++;
            titleBean = new CustomTableDataValueBean("旷工(次)");
            titleBean.setTableParameter(0, i);
            titleBean.setAreaType("1");
            titleBean.setQueryAttendanceType(day);//查询类型
            titleBean.setNameVariable("absent");
            titleBean.setDay(date);
            listBeans.add(titleBean);
            i++;
            titleBean = new CustomTableDataValueBean("异常(次)");
            titleBean.setTableParameter(0, i);
            titleBean.setAreaType("1");
            titleBean.setQueryAttendanceType(day);//查询类型
            titleBean.setNameVariable("abnormal");
            titleBean.setDay(date);
            listBeans.add(titleBean);

        } else {
            // With a non-empty query bean, the columns follow queryBean.getFieldSort() in order,
            // using each item's field name as the label and its nameVariable as the key. These
            // headers carry no query type or date.
            for (ReportFilterItemBean item : queryBean.getFieldSort()) {
                titleBean = new CustomTableDataValueBean(item.getFieldName());
                titleBean.setTableParameter(0, i);
                titleBean.setAreaType("1");
                titleBean.setNameVariable(item.getNameVariable());
                listBeans.add(titleBean);
                i++;
            }
        }
        return listBeans;
    }

    /**
     * 应出勤部门列表
     */
    public TableBean buildDeptTable(List<AttendanceDeptBean> deptList, String day, String date) {
        // Builds a TableBean instead of a cell list. Null or empty input yields null, and the
        // columns are whatever getTitleData returns after setAttendanceReportTitle(day, date) is
        // applied.
        if (null == deptList) {
            return null;
        }
        if (deptList.size() <= 0) {
            return null;
        }
        TableBean table = new TableBean();
        List<List<TableContantBean>> contentData = new ArrayList<>();
        table.setAttendanceReportTitle(day, date);
        List<TableHeadBean> listhead = table.getTitleData();
        if (null != listhead && listhead.size() >= 0) {
            // i is a serial number shared across rows; it grows only when a firstCode column is
            // met, so it counts departments from 1.
            int i = 1;
            for (AttendanceDeptBean deptBean : deptList) {
                List<TableContantBean> itemList = new ArrayList<>();
                for (TableHeadBean head : listhead) {
                    TableContantBean bean = new TableContantBean();
                    bean.setKey(head.getKey());
                    // Serial cells carry only the number. Every other cell also carries a row map
                    // with the department's status for that key and the department id, so code
                    // reading the map must allow it to be absent on the firstCode column.
                    if ("firstCode".equals(head.getKey())) {
                        bean.setValue(i + "");
                        i++;
                    } else {
                        bean.setValue(deptBean.getCommonValue(head.getKey()));
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("status", deptBean.getStatu(head.getKey()));
                        map.put("deptId", deptBean.getId());
                        bean.setRowValue(map);
                    }
                    itemList.add(bean);
                }
                contentData.add(itemList);
            }
        }


        // When no title list is returned, contentData stays empty, but the table is still
        // returned.
        table.setContentData(contentData);
        return table;
    }

    /**
     * 生成科目合计
     */
    public List<String> buildDateSummary(List<AttendanceDateBean> beanList, String date,
                                         String day, QueryUserBehaviorBean queryBean) {
        // Produces the same ten "label,total" strings as buildStatisticsSummary, but over every
        // department of every date bean that flattenDeptList keeps. For example, two dates that
        // each hold a department with leave "1" give "请假,2".
        if (null == beanList) {
            return null;
        }
        if (beanList.size() <= 0) {
            return null;
        }
        List<String[]> listPairKey = getSummaryItemDefs();
        if (null == listPairKey) {
            return null;
        }
        if (listPairKey.size() <= 0) {
            return null;
        }
        List<AttendanceDeptBean> deptList = flattenDeptList(beanList);
        List<String> result = new ArrayList<>();
        for (String[] pairArr : listPairKey) {
            String key = pairArr[0] + "," + sumCommonValue(deptList, pairArr[1]);
            result.add(key);
        }
        return result;
    }

    /**
     * Concatenates the date beans' department lists in order, skipping any date bean whose
     * isDeptList() returns true. Null or empty input gives an empty list, never null. The same
     * department on several dates stays as separate entries, so sums count it once per day.
     */
    private List<AttendanceDeptBean> flattenDeptList(List<AttendanceDateBean> beanList) {
        List<AttendanceDeptBean> deptList = new ArrayList<>();
        if (null == beanList) {
            return deptList;
        }
        if (beanList.isEmpty()) {
            return deptList;
        }
        for (AttendanceDateBean dateBean : beanList) {
            if (!dateBean.isDeptList()) {
                deptList.addAll(dateBean.getDeptList());
            }
        }
        return deptList;
    }

    /**
     * 获取部门id集合
     */
    public List<String> getDeptIdList(List<AttendanceDateBean> beanList) {
        // Never returns null: null or empty input gives an empty list. For each department group
        // from groupRecordsByDept, the id of the first point is taken. buildDeptTrend sets that id
        // from the department text, so the returned values are department texts, and empty ones
        // are dropped.
        List<String> idList = new ArrayList<>();
        if (null == beanList) {
            return idList;
        }
        if (beanList.size() <= 0) {
            return idList;
        }
        List<List<TotalChartInfo>> totalChartInfos = groupRecordsByDept(beanList);

        for (List<TotalChartInfo> list : totalChartInfos) {
            // Each group holds at least the first date bean's own entry, because the department
            // names come from that bean, so get(0) always finds an element.
            String id = list.get(0).getId();
            if (!"".equals(id)) {
                idList.add(id);
            }
        }

        return idList;
    }

    /**
     * Sums must and actual counts over all departments of all date beans, skipping date beans
     * whose list is null or empty; unlike flattenDeptList, it does not check isDeptList(). The
     * expected entry comes first and the actual entry second, and only the actual entry carries
     * the ids.
     */
    public List<TotalChartInfo> buildDateTotalChart(List<AttendanceDateBean> beanList) {

        if (null == beanList) {
            return null;
        }
        if (beanList.size() <= 0) {
            return null;
        }
        List<TotalChartInfo> beans = new ArrayList<>();
        TotalChartInfo mustInfo = new TotalChartInfo();
        TotalChartInfo actualInfo = new TotalChartInfo();
        //应出
        mustInfo.setName("应出勤人数");
        //实出
        actualInfo.setName("实出勤人数");
        int senderMust = 0;
        int senderActual = 0;

        // Each id is stored followed by a comma. Example: ids 3, 13 and 3 build "3," and then
        // "3,13,". The second 3 is skipped because ",3,13," already contains ",3,".
        StringBuilder groupId = new StringBuilder();
        for (AttendanceDateBean dateBean : beanList) {
            List<AttendanceDeptBean> deptList = dateBean.getDeptList();
            if (null == deptList) {
                continue;
            }
            if (deptList.isEmpty()) {
                continue;
            }
            for (AttendanceDeptBean deptBean : deptList) {
                senderMust += NumberUtils.toInt(deptBean.getMust());
                senderActual += NumberUtils.toInt(deptBean.getActual());
                // Departments with a null or empty id still count toward the totals, but they add
                // nothing to the id list.
                if (!TextUtils.isEmpty(deptBean.getId())) {
                    // Duplicate removal matches whole comma-delimited ids in the growing string.
                    if (!("," + groupId.toString()).contains("," + deptBean.getId() + ",")) {
                        groupId.append(deptBean.getId());
                        groupId.append(",");
                    }
                }
            }
        }


        String groupIdString = groupId.toString();
        // Removes the single trailing comma, which turns "3,13," from the example into "3,13". The
        // builder and the string have equal lengths, so the substring drops exactly one character.
        // With no ids, the string stays empty.
        if (groupIdString.endsWith(",")) {
            groupIdString = groupIdString.substring(0, groupId.length() - 1);
        }
        actualInfo.setGroupId(groupIdString);
        mustInfo.setValue(String.valueOf(senderMust));
        actualInfo.setValue(String.valueOf(senderActual));
        beans.add(mustInfo);
        beans.add(actualInfo);
        return beans;
    }

    /** 获取按照部门划分的多条信息 */
    public List<List<TotalChartInfo>> groupRecordsByDept(List<AttendanceDateBean> beanList) {
        // Returns null for null or empty input, and an empty list when the first date bean's
        // isDeptList() is true. Otherwise the first date bean fixes the set and order of
        // departments, one sorted trend each, so departments that appear only on later dates get
        // no group.
        if (null == beanList) {
            return null;
        }
        if (beanList.size() <= 0) {
            return null;
        }
        List<List<TotalChartInfo>> listList = new ArrayList<>();
        AttendanceDateBean dateBean = beanList.get(0);
        if (dateBean.isDeptList()) {
            return listList;
        }
        List<AttendanceDeptBean> deptList = dateBean.getDeptList();
        for (AttendanceDeptBean deptBean : deptList) {//每个部门
            // Each group is matched by department text, not by id, across all date beans.
            List<TotalChartInfo> list = getSortedDeptTrend(deptBean.getText(), beanList);
            listList.add(list);
        }
        return listList;
    }

    public List<TotalChartInfo> getSortedDeptTrend(String deptName, List<AttendanceDateBean> beanList) {
        // Sorts the trend with TotalChartInfo's natural ordering; an empty trend is returned
        // unsorted.
        List<TotalChartInfo> list = buildDeptTrend(deptName, beanList);
        if (null != list) {
            if (list.size() > 0) {
                Collections.sort(list);
            }
        }
        return list;
    }

    /**
     * 生成部门数据
     *
     * @param deptName 部门名称
     * @param beanList 传入日期集合
     */
    public List<TotalChartInfo> buildDeptTrend(String deptName, List<AttendanceDateBean> beanList) {
        // Scans every department of every date bean and adds one point for each department whose
        // text equals deptName. deptName, beanList and each department list must be non-null. Two
        // departments with the same name on one date give two points. Each point is labelled with
        // the date bean's day format and valued with the attendance rate.
        List<TotalChartInfo> beans = new ArrayList<>();
        for (AttendanceDateBean dateBean : beanList) {
            List<AttendanceDeptBean> deptList = dateBean.getDeptList();
            for (AttendanceDeptBean deptBean : deptList) {
                if (deptName.equals(deptBean.getText())) {
                    TotalChartInfo totalChartInfo = new TotalChartInfo();
                    totalChartInfo.setValue(deptBean.getAttendanceRate());
                    totalChartInfo.setName(dateBean.getDayFormat());
                    totalChartInfo.setGroupId(deptBean.getId());
                    totalChartInfo.setId(deptBean.getText());
                    totalChartInfo.setHasChildren(deptBean.getHasChildren());
                    totalChartInfo.setUsePercentShow(true);
                    totalChartInfo.setShow(true);
                    beans.add(totalChartInfo);
                }
            }
        }
        return beans;
    }

    /**
     * 汇总部门数据 ,每个部门以日期为单位
     *
     * @param beanList 每天
     * @param date     日期
     * @param day      周，月
     */
    public List<CustomTableDataValueBean> buildMergedDeptTableData(List<AttendanceDateBean> beanList,
                                                                   String date, String day, QueryUserBehaviorBean queryBean) {
        // Returns null for null or empty input, and when the first date bean's isDeptList() is
        // true. Otherwise each department of the first date bean becomes one row whose counters
        // total all same-text departments across the dates, and buildDeptTableData lays out those
        // rows.
        if (null == beanList) {
            return null;
        }
        if (beanList.size() <= 0) {
            return null;
        }
        AttendanceDateBean dateBean = beanList.get(0);
        if (dateBean.isDeptList()) {
            return null;
        }
        List<AttendanceDeptBean> listBeans = dateBean.getDeptList();//部门集合
        List<AttendanceDeptBean> listDepts = new ArrayList<>();
        List<AttendanceDeptBean> tmpList;
        for (AttendanceDeptBean item : listBeans) {//每个部门
            // Example: a department named in three date beans with must "10", "10" and "8" becomes
            // one merged bean with must "28".
            tmpList = filterDeptBeansByName(beanList, item.getText());
            listDepts.add(mergeDeptBeans(tmpList));
        }
        return buildDeptTableData(listDepts, date, day, queryBean);
    }

    /**
     * Builds a new department bean whose text, id and hasChildren come from the first entry and
     * whose counters are sums across all entries. Null or empty input returns null.
     */
    private AttendanceDeptBean mergeDeptBeans(List<AttendanceDeptBean> beanList) {
        if (null == beanList) {
            return null;
        }
        if (beanList.size() <= 0) {
            return null;
        }
        AttendanceDeptBean deptBean = new AttendanceDeptBean();
        int resultMust = 0;
        int resultActual = 0;
        int resultLeave = 0;
        int resultOver = 0;
        int resultTravel = 0;
        int resultLate = 0;
        int resultEarly = 0;
        int resultLack = 0;
        int resultMiner = 0;
        int resultOutside = 0;
        int lackPerson = 0;
        int unnormalTotalPerson = 0;
        int noAttPerson = 0;
        int latePerson = 0;
        int absentPerson = 0;
        int abnormalPerson = 0;
        int absent = 0;
        int abnormal = 0;
        int earlyPerson = 0;
        deptBean.setText(beanList.get(0).getText());
        deptBean.setId(beanList.get(0).getId());
        deptBean.setHasChildren(beanList.get(0).getHasChildren());
        // The counters are summed in four try blocks. An exception in any block skips the rest of
        // that entry, later blocks included, but additions already made earlier in the same block
        // stay in the totals. The remaining entries are still processed.
        for (AttendanceDeptBean item : beanList) {
            try {
                resultMust += NumberUtils.toInt(item.getMust());
                resultActual += NumberUtils.toInt(item.getActual());
                resultLeave += NumberUtils.toInt(item.getLeave());
                resultOver += NumberUtils.toInt(item.getOvertime());
                resultTravel += NumberUtils.toInt(item.getTravel());
            } catch (Exception e) {
                continue;
            }
            try {
                resultLate += NumberUtils.toInt(item.getLate());
                resultEarly += NumberUtils.toInt(item.getEarly());
                resultLack += NumberUtils.toInt(item.getLack());
                resultMiner += NumberUtils.toInt(item.getMiner());
                resultOutside += NumberUtils.toInt(item.getOutsidePerson());
                lackPerson += NumberUtils.toInt(item.getLackPerson());
                unnormalTotalPerson += NumberUtils.toInt(item.getUnnormalTotalPerson());
                noAttPerson += NumberUtils.toInt(item.getNoAttPerson());
                latePerson += NumberUtils.toInt(item.getLatePerson());
                absentPerson += NumberUtils.toInt(item.getAbsentPerson());
            } catch (Exception e) {
                continue;
            }

            try {
                abnormalPerson += NumberUtils.toInt(item.getAbnormalPerson());
                absent += NumberUtils.toInt(item.getAbsent());
            } catch (Exception e) {
                continue;
            }
            try {
                abnormal += NumberUtils.toInt(item.getAbnormal());
                earlyPerson += NumberUtils.toInt(item.getEarlyPerson());
            } catch (Exception e) {
                continue;
            }

        }

        // The totals are written back through the setters as decimal strings, the form that
        // buildDeptTableData reads through getCommonValue.
        deptBean.setMust(resultMust + "");
        deptBean.setActual(resultActual + "");
        deptBean.setLeave(resultLeave + "");
        deptBean.setOvertime(resultOver + "");
        deptBean.setTravel(resultTravel + "");

        deptBean.setLate(resultLate + "");
        deptBean.setEarly(resultEarly + "");
        deptBean.setLack(resultLack + "");
        deptBean.setMiner(resultMiner + "");
        deptBean.setOutsidePerson(resultOutside + "");

        deptBean.setLackPerson(lackPerson + "");
        deptBean.setUnnormalTotalPerson(unnormalTotalPerson + "");
        deptBean.setNoAttPerson(noAttPerson + "");
        deptBean.setLatePerson(latePerson + "");
        deptBean.setAbsentPerson(absentPerson + "");
        deptBean.setAbnormalPerson(abnormalPerson + "");
        deptBean.setAbsent(absent + "");
        deptBean.setAbnormal(abnormal + "");
        deptBean.setEarlyPerson(earlyPerson + "");
        return deptBean;
    }

    /**
     * 将日期中部门名称相同的部门集合到一起
     *
     * @param beanList 传入的日期包含数据，每天总的部门集合，部门名称
     * @return 当前部门集合
     */
    public List<AttendanceDeptBean> filterDeptBeansByName(List<AttendanceDateBean> beanList, String deptName) {
        // Collects, in date order, every department whose text equals deptName from each date
        // bean's list. deptName must not be null, and a name with no match gives an empty list.
        List<AttendanceDeptBean> listDept = new ArrayList<>();
        for (AttendanceDateBean item : beanList) {
            List<AttendanceDeptBean> tempList = item.getDeptList();//当前不分天的部门集合
            for (AttendanceDeptBean deptBean : tempList) {
                if (deptName.equals(deptBean.getText())) {
                    listDept.add(deptBean);
                }
            }
        }
        return listDept;
    }

    /**
     * 计算考勤明细的标题总数
     *
     * @param queryType 查询类型
     * @return 标题总数
     */
    public int countHeaderColumns(String queryType) {
        // Counts the detail headers for a query type with no pressed header. Following
        // buildDetailHeaders, "15" gives 6 columns, "16", "9" and "14" give 7 each, and any other
        // value gives 14.
        List<CustomTableDataValueBean> list = buildDetailHeaders(queryType, null);
        if (null == list) {
            return 0;
        }
        return list.size();
    }

    /**
     * 构建标题及内容
     *
     * @param beanList 当前部门下的状态集合
     * @param state    具体某个状态
     * @param i        起始行号
     * @return 考勤明细内容
     */
    public List<CustomTableDataValueBean> buildDetailRows(List<SignDetailBean> beanList, String state, CustomTableDataValueBean pressedBean, int i) {

        // Returns the header cells followed by the data cells, or an empty list when there are no
        // records. i is the row number before the first record and is incremented before each row,
        // so with i = 0 the first data row is row 1 and its serial cell shows "1".
        List<CustomTableDataValueBean> listBeans = new ArrayList<>();
        if (null == beanList) {
            return listBeans;
        }
        if (beanList.size() <= 0) {
            return listBeans;
        }
        List<CustomTableDataValueBean> headers = buildDetailHeaders(state, pressedBean);
        CustomTableDataValueBean dataValueBean = null;
        // When a header was pressed, a sort key is built from that header's sort marker, and
        // beanList is sorted in place before the rows are laid out, so the caller's list order
        // changes too.
        String sortTitle = buildSortKey(headers, pressedBean);
        if (!TextUtils.isEmpty(sortTitle)) {//工号、加班时间、请假时间、日期和时间 才能够这么排序
            //排序
            sortDetailList(beanList, sortTitle);
        }
        listBeans.addAll(headers);
        int j;
        for (SignDetailBean item : beanList) {
            ++i;
            j = 0;
            // Each header key built by buildDetailHeaders has a branch below. A new header key
            // needs a matching branch here as well, because dataValueBean is replaced only when a
            // branch matches.
            for (CustomTableDataValueBean header : headers) {
                if ("firstCode".equals(header.getNameVariable())) {

                    dataValueBean = new CustomTableDataValueBean(i + "");

                } else if ("no".equals(header.getNameVariable())) {
                    dataValueBean = new CustomTableDataValueBean(item.getNo());
                } else if ("name".equals(header.getNameVariable())) {
                    dataValueBean = new CustomTableDataValueBean(item.getName());
                } else if ("deptName".equals(header.getNameVariable())) {
                    dataValueBean = new CustomTableDataValueBean(item.getDeptName());
                } else if ("outsideTime".equals(header.getNameVariable())) {
                    String time = item.getOutsideTime();
                    // Every comma in the outside time is replaced with 至, so "09:00,11:00" is
                    // shown as "09:00至11:00".
                    if (time.contains(",")) {
                        time = time.replace(",", "至");
                    }
                    dataValueBean = new CustomTableDataValueBean(time);
                } else if ("outsideAddress".equals(header.getNameVariable())) {
                    dataValueBean = new CustomTableDataValueBean(item.getOutsideAddress());
                } else if ("workTime".equals(header.getNameVariable())) {
                    dataValueBean = new CustomTableDataValueBean(item.getWorkTime());
                } else if ("recordTime".equals(header.getNameVariable())) {
                    dataValueBean = new CustomTableDataValueBean(item.getRecordTime());
                } else if ("tripStartDate,tripEndDate".equals(header.getNameVariable())) {
                    // The trip start and end dates are joined with a comma and shown as one cell.
                    String value = item.getTripStartDate();
                    String value1 = item.getTripEndDate();
                    String tiem = value + "," + value1;
                    dataValueBean = new CustomTableDataValueBean(tiem);
                } else if ("remark".equals(header.getNameVariable())) {
                    dataValueBean = new CustomTableDataValueBean(item.getRemark());
                } else if ("overTimeSectionTime".equals(header.getNameVariable())) {
                    dataValueBean = new CustomTableDataValueBean(item.getOverTimeSectionTime());
                } else if ("overTimeWhenLong".equals(header.getNameVariable())) {
                    // Durations get an "h" suffix, so 2.5 becomes "2.5h"; the leave duration below
                    // is handled the same way.
                    dataValueBean = new CustomTableDataValueBean(item.getOverTimeWhenLong() + "h");
                } else if ("vacName".equals(header.getNameVariable())) {
                    dataValueBean = new CustomTableDataValueBean(item.getVacName());
                } else if ("leaveSectionTime".equals(header.getNameVariable())) {
                    dataValueBean = new CustomTableDataValueBean(item.getLeaveSectionTime());
                } else if ("address".equals(header.getNameVariable())) {
                    dataValueBean = new CustomTableDataValueBean(item.getAddress());
                } else if ("lon".equals(header.getNameVariable())) {
                    dataValueBean = new CustomTableDataValueBean(item.getLon());
                } else if ("lat".equals(header.getNameVariable())) {
                    dataValueBean = new CustomTableDataValueBean(item.getLat());
                } else if ("ipAddress".equals(header.getNameVariable())) {
                    dataValueBean = new CustomTableDataValueBean(item.getIpAddress());
                } else if ("wifiName".equals(header.getNameVariable())) {
                    dataValueBean = new CustomTableDataValueBean(item.getWifiName());
                } else if ("status".equals(header.getNameVariable())) {
                    dataValueBean = new CustomTableDataValueBean(item.getStatusName());
                } else if ("overtimeType".equals(header.getNameVariable())) {
                    dataValueBean = new CustomTableDataValueBean(item.getOvertimeType());
                } else if ("leaveWhenLong".equals(header.getNameVariable())) {
                    dataValueBean = new CustomTableDataValueBean(item.getLeaveWhenLong() + "h");
                } else if ("isDealName".equals(header.getNameVariable())) {
                    dataValueBean = new CustomTableDataValueBean(item.getShowName());
                } else if ("tripTimes,type".equals(header.getNameVariable())) {
                    // The combined key "tripTimes,type" and the plain key "tripTimes" are both
                    // exact string comparisons, so their order does not affect which branch
                    // matches.
                    dataValueBean = new CustomTableDataValueBean(item.getTripTypeCN());
                } else if ("tripTimes".equals(header.getNameVariable())) {
                    dataValueBean = new CustomTableDataValueBean(item.getTripTimes());
                }
                // Data cells use area type "2", copy the header's type and sit at (row i, column
                // j).
                dataValueBean.setParameObj(item);
                dataValueBean.setTableParameter(i, j);
                dataValueBean.setAreaType("2");
                dataValueBean.setType(header.getType());
                listBeans.add(dataValueBean);
                j++;
            }
        }
        return listBeans;
    }

    /** 详情 */
    public TableBean buildDetailTable(List<SignDetailBean> beanList, String state) {
        // Null or empty records give null. The columns come from the table's detail title for the
        // given state, and each record becomes one row of cells keyed like the headers.
        if (null == beanList) {
            return null;
        }
        if (beanList.size() <= 0) {
            return null;
        }
        TableBean table = new TableBean();
        table.setAttendanceDetailTitle(state);
        List<TableHeadBean> listheader = table.getTitleData();//标题数据
        List<List<TableContantBean>> contentData = new ArrayList<>();
        int index = 0;
        // canClicked starts true and turns false as soon as a cell is built for the trip dates,
        // the overtime duration or the leave type. Its final value then disables both row and
        // column clicks for the whole table.
        boolean canClicked = true;
        for (SignDetailBean item : beanList) {
            List<TableContantBean> itemList = new ArrayList<>();
            for (TableHeadBean head : listheader) {
                TableContantBean bean = new TableContantBean();
                bean.setAttendanceState(state);
                bean.setKey(head.getKey());
                String value = "";
                // 未识别的列不设置值，但仍加入行中
                boolean hasValue = true;
                // The serial index counts rows from 1 and advances only on the firstCode column.
                if ("firstCode".equals(head.getKey())) {
                    index++;
                    value = index + "";
                } else if ("no".equals(head.getKey())) {
                    value = item.getNo();
                } else if ("name".equals(head.getKey())) {
                    value = item.getName();
                } else if ("deptName".equals(head.getKey())) {
                    value = item.getDeptName();
                } else if ("date".equals(head.getKey())) {
                    // The date and time columns both use the record time, falling back to the work
                    // time when the record time is empty, and format it with
                    // DateUtils.convertDateList using the given pattern.
                    String time = item.getRecordTime();
                    if ("".equals(time)) {
                        time = item.getWorkTime();
                    }
                    value = DateUtils.convertDateList(time, "yyyy-MM-dd");
                } else if ("time".equals(head.getKey())) {
                    String time = item.getRecordTime();
                    if ("".equals(time)) {
                        time = item.getWorkTime();
                    }
                    value = DateUtils.convertDateList(time, "HH:mm");
                } else if ("tripStartDate,tripEndDate".equals(head.getKey())) {
                    value = item.getTripStartDate() + "," + item.getTripEndDate();
                    canClicked = false;
                } else if ("remark".equals(head.getKey())) {
                    value = item.getRemark();
                } else if ("overTimeSectionTime".equals(head.getKey())) {
                    value = item.getOverTimeSectionTime();
                } else if ("overTimeWhenLong".equals(head.getKey())) {
                    value = item.getOverTimeWhenLong() + "h";
                    canClicked = false;
                } else if ("vacName".equals(head.getKey())) {
                    value = item.getVacName();
                    canClicked = false;
                } else if ("leaveSectionTime".equals(head.getKey())) {
                    value = item.getLeaveSectionTime();
                } else if ("address,ipAddress,wifiName".equals(head.getKey())) {
                    value = item.getShowAddress();
                } else if ("status".equals(head.getKey())) {
                    value = item.getStatusName();
                } else if ("overtimeType".equals(head.getKey())) {
                    value = item.getOvertimeType();
                } else if ("leaveWhenLong".equals(head.getKey())) {
                    value = item.getLeaveWhenLong() + "h";
                } else if ("isDealName".equals(head.getKey())) {
                    value = item.getShowName();
                } else {
                    hasValue = false;
                }
                if (hasValue) {
                    bean.setValue(value);
                }
                // Every cell, recognised or not, keeps a reference to its record and to the
                // attendance state.
                bean.setSignBean(item);
                itemList.add(bean);
            }
            contentData.add(itemList);
        }

        // The table is tagged as a custom detail attendance report.
        table.setType(ReportType.CUSTOM_DETAIL_ATTENDANCE);
        table.setContentData(contentData);
        table.setRowItemClick(canClicked);
        table.setColItemClick(canClicked);
        return table;
    }

    /**
     * The sort key has the form name_marker, such as "no_2". Marker 1 sorts ascending and marker 2
     * descending. A key without an underscore, a marker outside 1 to 2 (such as 0 on an unpressed
     * header), or an unknown name leaves the list unchanged. The list is sorted in place and also
     * returned.
     */
    private List<SignDetailBean> sortDetailList(List<SignDetailBean> beanList, String sortTitle) {
        String[] arr = sortTitle.split("_");
        if (arr.length <= 1) {
            return beanList;
        }
        int type = NumberUtils.toInt(arr[1]);
        if (type <= 0 || type > 2) {
            return beanList;
        }
        Comparator<SignDetailBean> comparator = null;
        // Work numbers are compared as longs via NumberUtils.toLong, so "10" sorts after "9" by
        // numeric value rather than as text.
        if ("no".equals(arr[0])) {
            comparator = new Comparator<SignDetailBean>() {
                @Override
                public int compare(SignDetailBean o1, SignDetailBean o2) {
                    long no1 = NumberUtils.toLong(o1.getNo());
                    long no2 = NumberUtils.toLong(o2.getNo());
                    if (type == 1) {
                        return Long.compare(no1, no2);
                    } else {
                        return Long.compare(no2, no1);
                    }
                }
            };

        } else if ("overTimeSectionTime".equals(arr[0])) {
            // The overtime period here, and the leave period below, are compared as plain strings,
            // so their order is lexicographic.
            comparator = new Comparator<SignDetailBean>() {
                @Override
                public int compare(SignDetailBean o1, SignDetailBean o2) {
                    String long1 = o1.getOverTimeSectionTime();
                    String long2 = o2.getOverTimeSectionTime();
                    if (type == 1) {
                        return long1.compareTo(long2);
                    } else {
                        return long2.compareTo(long1);
                    }
                }
            };
        } else if ("leaveSectionTime".equals(arr[0])) {
            comparator = new Comparator<SignDetailBean>() {
                @Override
                public int compare(SignDetailBean o1, SignDetailBean o2) {
                    String long1 = o1.getLeaveSectionTime();
                    String long2 = o2.getLeaveSectionTime();
                    if (type == 1) {
                        return long1.compareTo(long2);
                    } else {
                        return long2.compareTo(long1);
                    }
                }
            };
        } else if ("date".equals(arr[0]) || "time".equals(arr[0])
                || "workTime".equals(arr[0]) || "recordTime".equals(arr[0])) {
            // For date, time and recordTime, the record time is used, falling back to the work
            // time when it is empty; for workTime, the work time is always used. The strings are
            // compared lexicographically.
            comparator = new Comparator<SignDetailBean>() {
                @Override
                public int compare(SignDetailBean o1, SignDetailBean o2) {
                    String time1 = o1.getRecordTime();
                    if ("".equals(time1) || "workTime".equals(arr[0])) {
                        time1 = o1.getWorkTime();
                    }
                    String time2 = o2.getRecordTime();
                    if ("".equals(time2) || "workTime".equals(arr[0])) {
                        time2 = o2.getWorkTime();
                    }
                    if (type == 1) {
                        return time1.compareTo(time2);
                    } else {
                        return time2.compareTo(time1);
                    }
                }
            };
        } else {
            return beanList;
        }
        Collections.sort(beanList, comparator);

        return beanList;
    }

    /**
     * Finds the header whose key equals the pressed header's key and returns that key, "_" and the
     * header's sort marker, such as "recordTime_1". It returns null when nothing was pressed or no
     * header matches, and the detail rows then keep their incoming order.
     */
    private String buildSortKey(List<CustomTableDataValueBean> headers, CustomTableDataValueBean pressedBean) {
        if (null == pressedBean) {
            return null;
        }
        CustomTableDataValueBean item;
        for (int i = 0; i < headers.size(); i++) {
            item = headers.get(i);
            if (pressedBean.getNameVariable().equals(item.getNameVariable())) {
                int type = item.getSortIcon(); // 排序标记 1,2
                String nameVariable = item.getNameVariable();
                String sortTitle = nameVariable + "_" + type;
                return sortTitle;
            }

        }
        return null;
    }

    /**
     * 考勤详情中的标题（标题范围）
     *
     * @param queryType 查询类型
     * @return list 标题集合
     */
    public List<CustomTableDataValueBean> buildDetailHeaders(String queryType, CustomTableDataValueBean pressedBean) {
        // Every layout starts with the serial number and name columns at 0 and 1. index then
        // tracks the next free column, so later columns shift left when the work-number column is
        // left out.
        List<CustomTableDataValueBean> listBeans = new ArrayList<>();
        CustomTableDataValueBean titleBean = new CustomTableDataValueBean("序号");
        titleBean.setTableParameter(0, 0);
        titleBean.setAreaType("1");
        titleBean.setNameVariable("firstCode");
        listBeans.add(titleBean);
        titleBean = new CustomTableDataValueBean("姓名");
        titleBean.setTableParameter(0, 1);
        titleBean.setAreaType("1");
        titleBean.setNameVariable("name");
        listBeans.add(titleBean);
        int index = 2;
        if (!"9".equals(queryType) && !"14".equals(queryType) && !"16".equals(queryType) && !"15".equals(queryType)) {// 加班、请假、出差、外勤不显示工号
            titleBean = new CustomTableDataValueBean("工号");
            titleBean.setTableParameter(0, index);
            titleBean.setAreaType("1");
            // The sortable headers (work number, overtime period, leave period, work time and
            // record time) show a sort icon. When the pressed header is this one, its marker is
            // copied and then the no-argument setSortIcon is applied; otherwise the marker is set
            // to 0, which sortDetailList treats as no sorting.
            titleBean.setShowSortIcon(true);
            if (pressedBean != null && "no".equals(pressedBean.getNameVariable())) {
                titleBean.setSortIcon(pressedBean.getSortIcon());
                titleBean.setSortIcon();
            } else {
                titleBean.setSortIcon(0);
            }
            titleBean.setNameVariable("no");
            listBeans.add(titleBean);
            index++;
        }
        titleBean = new CustomTableDataValueBean("部门");
        titleBean.setTableParameter(0, index);
        titleBean.setAreaType("1");
        titleBean.setNameVariable("deptName");
        listBeans.add(titleBean);
        index++;
        // Query type "15" adds outside time, outside address and remark columns, 6 columns in all.
        if ("15".equals(queryType)) {//外勤
            titleBean = new CustomTableDataValueBean("外勤时间");
            titleBean.setTableParameter(0, index);
            titleBean.setAreaType("1");
            titleBean.setNameVariable("outsideTime");
            listBeans.add(titleBean);
            index++;
            titleBean = new CustomTableDataValueBean("外勤地点");
            titleBean.setTableParameter(0, index);
            titleBean.setAreaType("1");
            titleBean.setNameVariable("outsideAddress");
            listBeans.add(titleBean);
            index++;
            titleBean = new CustomTableDataValueBean("备注");
            titleBean.setTableParameter(0, index);
            titleBean.setAreaType("1");
            titleBean.setNameVariable("remark");
            listBeans.add(titleBean);
        } else if ("16".equals(queryType)) {
            titleBean = new CustomTableDataValueBean("类型");
            titleBean.setTableParameter(0, index);
            titleBean.setAreaType("1");
            titleBean.setNameVariable("tripTimes,type");
            listBeans.add(titleBean);
            index++;
            titleBean = new CustomTableDataValueBean("出差时间");
            titleBean.setTableParameter(0, index);
            titleBean.setAreaType("1");
            titleBean.setNameVariable("tripStartDate,tripEndDate");
            listBeans.add(titleBean);
            index++;
            titleBean = new CustomTableDataValueBean("出差时长");
            titleBean.setTableParameter(0, index);
            titleBean.setAreaType("1");
            titleBean.setNameVariable("tripTimes");
            listBeans.add(titleBean);
            index++;
            titleBean = new CustomTableDataValueBean("备注");
            titleBean.setTableParameter(0, index);
            titleBean.setAreaType("1");
            titleBean.setNameVariable("remark");
            listBeans.add(titleBean);
        } else if ("9".equals(queryType)) { //加班
            titleBean = new CustomTableDataValueBean("加班类型");
            titleBean.setTableParameter(0, index);
            titleBean.setAreaType("1");
            titleBean.setNameVariable("overtimeType");
            listBeans.add(titleBean);
            index++;
            titleBean = new CustomTableDataValueBean("加班时间");
            titleBean.setTableParameter(0, index);
            titleBean.setAreaType("1");
            titleBean.setNameVariable("overTimeSectionTime");
            titleBean.setShowSortIcon(true);
            if (pressedBean != null && "overTimeSectionTime".equals(pressedBean.getNameVariable())) {
                titleBean.setSortIcon(pressedBean.getSortIcon());
                titleBean.setSortIcon();
            } else {
                titleBean.setSortIcon(0);
            }
            listBeans.add(titleBean);
            index++;
            titleBean = new CustomTableDataValueBean("加班时长");
            titleBean.setTableParameter(0, index);
            titleBean.setAreaType("1");
            titleBean.setNameVariable("overTimeWhenLong");
            listBeans.add(titleBean);
            index++;
            titleBean = new CustomTableDataValueBean("备注");
            titleBean.setTableParameter(0, index);
            titleBean.setAreaType("1");
            titleBean.setNameVariable("remark");
            listBeans.add(titleBean);
        } else if ("14".equals(queryType)) {// 请假
            titleBean = new CustomTableDataValueBean("请假类型");
            titleBean.setTableParameter(0, index);
            titleBean.setAreaType("1");
            titleBean.setNameVariable("vacName");
            listBeans.add(titleBean);
            index++;
            titleBean = new CustomTableDataValueBean("请假时间");
            titleBean.setTableParameter(0, index);
            titleBean.setAreaType("1");
            titleBean.setNameVariable("leaveSectionTime");
            titleBean.setShowSortIcon(true);
            if (pressedBean != null && "leaveSectionTime".equals(pressedBean.getNameVariable())) {
                titleBean.setSortIcon(pressedBean.getSortIcon());
                titleBean.setSortIcon();
            } else {
                titleBean.setSortIcon(0);
            }
            listBeans.add(titleBean);
            index++;
            titleBean = new CustomTableDataValueBean("请假时长");
            titleBean.setTableParameter(0, index);
            titleBean.setAreaType("1");
            titleBean.setNameVariable("leaveWhenLong");
            listBeans.add(titleBean);
            index++;
            titleBean = new CustomTableDataValueBean("备注");
            titleBean.setTableParameter(0, index);
            titleBean.setAreaType("1");
            titleBean.setNameVariable("remark");
            listBeans.add(titleBean);
        } else { //考勤相关
            titleBean = new CustomTableDataValueBean("应打卡时间");
            titleBean.setTableParameter(0, index);
            titleBean.setAreaType("1");
            titleBean.setNameVariable("workTime");
            titleBean.setShowSortIcon(true);
            if (pressedBean != null && "workTime".equals(pressedBean.getNameVariable())) {
                titleBean.setSortIcon(pressedBean.getSortIcon());
                titleBean.setSortIcon();
            } else {
                titleBean.setSortIcon(0);
            }
            listBeans.add(titleBean);

            index++;
            titleBean = new CustomTableDataValueBean("实际打卡时间");
            titleBean.setTableParameter(0, index);
            titleBean.setAreaType("1");
            titleBean.setNameVariable("recordTime");
            titleBean.setShowSortIcon(true);
            if (pressedBean != null && "recordTime".equals(pressedBean.getNameVariable())) {
                titleBean.setSortIcon(pressedBean.getSortIcon());
                titleBean.setSortIcon();
            } else {
                titleBean.setSortIcon(0);
            }
            listBeans.add(titleBean);

            index++;
            titleBean = new CustomTableDataValueBean("地点");
            titleBean.setTableParameter(0, index);
            titleBean.setAreaType("1");
            titleBean.setNameVariable("address");
            listBeans.add(titleBean);
            index++;
            titleBean = new CustomTableDataValueBean("经度");
            titleBean.setTableParameter(0, index);
            titleBean.setAreaType("1");
            titleBean.setNameVariable("lon");
            listBeans.add(titleBean);
            index++;
            titleBean = new CustomTableDataValueBean("纬度");
            titleBean.setTableParameter(0, index);
            titleBean.setAreaType("1");
            titleBean.setNameVariable("lat");
            listBeans.add(titleBean);
            index++;
            titleBean = new CustomTableDataValueBean("ip地址");
            titleBean.setTableParameter(0, index);
            titleBean.setAreaType("1");
            titleBean.setNameVariable("ipAddress");
            listBeans.add(titleBean);
            index++;
            titleBean = new CustomTableDataValueBean("wifi名称");
            titleBean.setTableParameter(0, index);
            titleBean.setAreaType("1");
            titleBean.setNameVariable("wifiName");
            listBeans.add(titleBean);
            index++;
            titleBean = new CustomTableDataValueBean("备注");
            titleBean.setTableParameter(0, index);
            titleBean.setAreaType("1");
            titleBean.setNameVariable("remark");
            listBeans.add(titleBean);
            index++;
            titleBean = new CustomTableDataValueBean("考勤结果");
            titleBean.setTableParameter(0, index);
            titleBean.setAreaType("1");
            titleBean.setNameVariable("status");
            listBeans.add(titleBean);
            index++;
            titleBean = new CustomTableDataValueBean("处理状态");
            titleBean.setTableParameter(0, index);
            titleBean.setAreaType("1");
            titleBean.setNameVariable("isDealName");
            listBeans.add(titleBean);
        }
        return listBeans;
    }


    /**
     * 获取列表图类，并且非完全参与考勤的部门，显示比率
     *
     * @param listMap (部门,应出,实出)数据
     * @return 图表数据
     */

    public List<TotalChartInfo> buildRateChartFromMaps(List<Map<String, Object>> listMap) {
        // Null or empty input gives null. Each map becomes one percentage point, named by "name"
        // and grouped by "deptId", with the rate from calcAttendanceRate written as a string such
        // as "90.0".
        if (null == listMap) {
            return null;
        }
        if (listMap.size() <= 0) {
            return null;
        }
        List<TotalChartInfo> result = new ArrayList<>();
        for (Map<String, Object> map : listMap) {
            TotalChartInfo info = new TotalChartInfo();
            double rate = calcAttendanceRate(map);
            info.setValue(String.valueOf(rate));
            info.setName(StrUtils.safeString(map.get("name")));
            info.setGroupId(StrUtils.safeString(map.get("deptId")));
            info.setUsePercentShow(true);
            info.setShow(true);
            info.setAttendanceRate(true);
            result.add(info);
        }
        return result;
    }

    /**
     * Divides actualAtt by mustAtt and scales the result to a percentage, so 45 of 50 gives 90.0.
     * A must value of 0 returns 0.0 instead of dividing, so a department with no expected
     * attendance shows 0 rather than infinity or NaN.
     */
    private double calcAttendanceRate(Map<String, Object> map) {
        String sActual = StrUtils.safeString(map.get("actualAtt"));
        String sMust = StrUtils.safeString(map.get("mustAtt"));
        double actual = DecimalUtils.toDoubleOrZero(sActual);
        double must = DecimalUtils.toDoubleOrZero(sMust);
        if (must == 0) {
            return 0.0;
        }
        return actual / must * 100d;
    }

    /**
     * Produces "label,value" export lines from one data map. It needs either a non-empty filter
     * list or a query bean, and it returns null when no headers result, for example from an empty
     * query bean with no filter list.
     */
    public List<String> buildMapExportRows(Map<String, Object> map, List<ReportFilterItemBean> beanList, String day, String date,
                                           QueryUserBehaviorBean queryBean) {
        if (!((beanList != null && beanList.size() > 0) || queryBean != null)) {
            return null;
        }

        List<CustomTableDataValueBean> listBeans = buildTableHeaders(beanList, day, date, queryBean);
        if (null == listBeans) {
            return null;
        }
        if (listBeans.size() <= 0) {
            return null;
        }
        List<String> exportRows = new ArrayList<>();
        for (CustomTableDataValueBean bean : listBeans) {
            // The serial, department text, shift name and tenant id columns are never exported.
            // Every other header is written only when the map holds a non-empty value for its key,
            // so a header labelled Late whose key maps to 2 gives "Late,2".
            if ("firstCode".equals(bean.getNameVariable())) {
                continue;
            } else if ("text".equals(bean.getNameVariable())) {
                continue;
            } else if ("shiftName".equals(bean.getNameVariable())) {
                continue;
            } else if ("tenantId".equals(bean.getNameVariable())) {
                continue;
            }
            String value = StrUtils.safeString(map.get(bean.getNameVariable()));
            if (!TextUtils.isEmpty(value)) {
                String key = StrUtils.safeString(bean.getValue());
                exportRows.add(key + "," + value);
            }
        }
        return exportRows;

    }

    /**
     * 汇总数据
     *
     * @param map (应出,实出)数据
     */
    public List<TotalChartInfo> buildMapTotalChart(Map<String, Object> map) {
        // Returns expected attendance, then actual attendance, taken straight from mustAtt and
        // actualAtt without conversion. map must not be null, and no group ids are set.
        List<TotalChartInfo> result = new ArrayList<>();
        //应出
        TotalChartInfo mustInfo = new TotalChartInfo();
        mustInfo.setName("应出勤人数");
        //实出
        TotalChartInfo actualInfo = new TotalChartInfo();
        actualInfo.setName("实出勤人数");

        String sMust = StrUtils.safeString(map.get("mustAtt"));
        String sActual = StrUtils.safeString(map.get("actualAtt"));

        mustInfo.setValue(sMust);
        actualInfo.setValue(sActual);

        result.add(mustInfo);
        result.add(actualInfo);
        return result;

    }

    /**
     * 内容区数据
     *
     * @param listMaps 数据
     * @param beanList 属性标题
     */
    public List<CustomTableDataValueBean> buildMapTableData(List<Map<String, Object>> listMaps, List<ReportFilterItemBean> beanList, String day, String date,
                                                            QueryUserBehaviorBean queryBean) {
        // Headers come first, then one cell per header for each map; listMaps must not be null.
        // Unlike buildDeptTableData, an empty map list still returns the headers.
        List<CustomTableDataValueBean> listBeans = new ArrayList<>();
        CustomTableDataValueBean tableValueBean;//单元格
        List<CustomTableDataValueBean> listdataheads = buildTableHeaders(beanList, day, date, queryBean);
        listBeans.addAll(listdataheads);
        int index = 0;//行坐标
        int first = 1;//第一列 序号
        int j;//列坐标
        for (Map<String, Object> map : listMaps) {
            ++index;
            j = 0;
            for (CustomTableDataValueBean bean : listdataheads) {
                if ("firstCode".equals(bean.getNameVariable())) {//序号
                    tableValueBean = new CustomTableDataValueBean(first + "");
                    first++;
                } else {
                    // Non-serial cells get the raw map value for the header key, which may be any
                    // object or null.
                    tableValueBean = new CustomTableDataValueBean(map.get(bean.getNameVariable()));
                }
                // j is advanced before it is used, so j - 1 is the current column and the cell
                // lands under its header.
                j++;
                tableValueBean.setTableParameter(index, j - 1);
                tableValueBean.setParameObj(map);
                tableValueBean.setNameVariable(bean.getNameVariable());
                tableValueBean.setType(bean.getType());
                // day is stored as the cell's day and date as its query type, the same places
                // buildTableHeaders puts them, so callers must pass the two in this order.
                tableValueBean.setDay(day);
                tableValueBean.setQueryAttendanceType(date);
                tableValueBean.setReportType(ReportType.CUSTOM_TOTAL_ATTENDANCE); // 考勤汇总表
                tableValueBean.setAreaType("2");
                tableValueBean.setVacId(bean.getVacId());//请假id
                tableValueBean.setDataType(bean.getDataType());
                tableValueBean.setStatus(tableValueBean.getAttendanceState());
                tableValueBean.setTitleBean(bean);
                listBeans.add(tableValueBean);
            }
        }
        return listBeans;
    }

    /**
     * Works in two modes. With no query bean or an empty one, the headers come from the filter
     * list, and a null or empty list gives no headers at all, not even the serial column.
     * Otherwise the serial column is followed by the queryBean.getFieldSort() items.
     */
    public List<CustomTableDataValueBean> buildTableHeaders(List<ReportFilterItemBean> beanList, String day, String date, QueryUserBehaviorBean queryBean) {
        List<CustomTableDataValueBean> listBeans = new ArrayList<>();
        CustomTableDataValueBean titleBean;
        int i = 1;
        if (null == queryBean || queryBean.isEmpty()) {
            if (null == beanList) {
                return listBeans;
            }
            if (beanList.size() <= 0) {
                return listBeans;
            }
            titleBean = new CustomTableDataValueBean("序号");
            titleBean.setNameVariable("firstCode");
            titleBean.setAreaType("1");
            titleBean.setTableParameter(0, 0);
            listBeans.add(titleBean);
            for (ReportFilterItemBean bean : beanList) {
                titleBean = new CustomTableDataValueBean(bean.getName());
                // Each header takes its key from the item's field key and also carries the data
                // type, type, day, query type and leave id, which buildMapTableData copies into
                // each data cell.
                titleBean.setNameVariable(StrUtils.safeString((Object) bean.getFieldKey()));
                titleBean.setTableParameter(0, i);
                titleBean.setDataType(bean.getDataType());
                titleBean.setType(StrUtils.safeString((Object) bean.getType()));
                titleBean.setDay(day);
                titleBean.setAreaType("1");
                titleBean.setQueryAttendanceType(date);
                titleBean.setVacId(bean.getVacId());
                listBeans.add(titleBean);
                i++;
            }
        } else {
            titleBean = new CustomTableDataValueBean("序号");
            titleBean.setNameVariable("firstCode");
            titleBean.setAreaType("1");
            titleBean.setTableParameter(0, 0);
            listBeans.add(titleBean);
            // Query-bean headers carry only a label, a position, an area type and a key.
            for (ReportFilterItemBean item : queryBean.getFieldSort()) {
                titleBean = new CustomTableDataValueBean(item.getFieldName());
                titleBean.setTableParameter(0, i);
                titleBean.setAreaType("1");
                titleBean.setNameVariable(item.getNameVariable());
                listBeans.add(titleBean);
                i++;
            }
        }
        return listBeans;
    }

    /**
     * Maps an attendance column key to a type code. Only the codes 0, 1, 2, 3, 4, 5, 8, 9 and 10
     * are produced, "lack" maps to 5 while "miner" maps to 4, and any other key, null included,
     * gives the empty string.
     */
    public String getAttendanceTypeCode(String attendanceType) {
        if ("must".equals(attendanceType)) {//应出
            return "0";
        } else if ("actual".equals(attendanceType)) {//实出
            return "1";
        } else if ("late".equals(attendanceType)) {//迟到
            return "2";
        } else if ("early".equals(attendanceType)) {//早退
            return "3";
        } else if ("lack".equals(attendanceType)) {//未打卡
            return "5";
        } else if ("miner".equals(attendanceType)) {
            return "4";
        } else if ("travel".equals(attendanceType)) {//出差
            return "8";
        } else if ("overtime".equals(attendanceType)) {//加班
            return "9";
        } else if ("leave".equals(attendanceType)) {//请假
            return "10";
        }
        return "";
    }
}

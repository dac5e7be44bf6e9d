/*
 * Builds the filter items, table heads and drill-through targets that the report screens use, and
 * maps approval status codes to display names. The report type given to the constructor only
 * decides which filter items buildFilterItems returns. The other methods work only on the values
 * passed to them. Header maps are read with the same keys ("anotherName", "fieldNameVariable",
 * "type") by buildBudgetFilterItems and buildTableHeads, so filter items and table columns built
 * from one header list share their field keys. buildLinkBean works out a cell's drill-through kind
 * from the column's reference template, type and data type, together with the row's values.
 */
package com.sylarel.enplus.ui.report_form.hodler;

import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.ui.bill.bean.DateProperty;
import com.sylarel.enplus.ui.common.bean.PersonBean;
import com.sylarel.enplus.ui.report_form.been.ChuanTouBean;
import com.sylarel.enplus.ui.report_form.been.ChuanTouEnum;
import com.sylarel.enplus.ui.report_form.been.RefTemplateType;
import com.sylarel.enplus.ui.report_form.been.ReportFilterItemBean;
import com.sylarel.enplus.ui.report_form.been.ReportQueryRequest;
import com.sylarel.enplus.ui.report_form.been.ReportType;
import com.sylarel.enplus.ui.report_form.been.TableContantBean;
import com.sylarel.enplus.ui.report_form.been.TableHeadBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * 报表过滤条件辅助类
 * 包括：过滤条件构建、DateProperty转换、数据拼接、表格穿透等
 */
public class ReportFilterHelper {

    /**
     * Fixed at construction and read only by buildFilterItems; buildLinkBean takes its own report
     * type parameter and toDateProperty reads the type from the item it is given.
     */
    private ReportType reportType;
    private ReportFilterItemBean filterItem;

    public ReportFilterHelper(ReportType reportType) {
        this.reportType = reportType;
    }

    /**
     * 根据报表类型构建展示的过滤条件
     */
    public List<ReportFilterItemBean> buildFilterItems(ReportQueryRequest requestBean) {
        List<ReportFilterItemBean> list = new ArrayList<>();
        // A null report type gives an empty, modifiable list rather than null, so callers can
        // iterate the result without a check.
        if (reportType == null) return list;

        // Types are compared by reference in this chain. Any type without a non-empty branch,
        // including the two custom report types, returns an empty list. The order of the add calls
        // in each branch is the order the items are returned in.
        if (reportType == ReportType.CUSTOM_DETAIL) {
            // 自定义明细表：无过滤条件
        } else if (reportType == ReportType.CUSTOM_TOTAL) {
            // 自定义汇总表：无过滤条件
        } else if (reportType == ReportType.CUSTOM_TOTAL_ATTENDANCE) {
            // 考勤汇总表：时间 + 范围
            list.add(createDateFilter());
            // The range item is optional and has no initial value, while the date item added
            // before it is required.
            list.add(createFilterItem("范围", "range", "5", false));
        } else if (reportType == ReportType.CUSTOM_DETAIL_ATTENDANCE) {
            // 考勤明细表：是否仅显示异常考勤(开关) + 工号 + 姓名
            if (requestBean != null && requestBean.isShowSwitchButton()) {
                // Each flag on the request adds one item, and a null request drops both, so this
                // type yields one to three items: the switch, then the number, then the name.
                list.add(createFilterItem("仅显示异常考勤", "showExceptionAttendance", "777", false));
            }
            if (requestBean != null && requestBean.isShowNo()) {
                list.add(createFilterItem("工号", "employeeNo", "1", false));
            }
            // The name item is added for this type whatever the request holds, so it is always the
            // last item of the list.
            list.add(createFilterItem("姓名", "employeeName", "1", false));
        } else if (reportType == ReportType.FIX_CONTRACT) {
            // 固定：时间范围
            list.add(createDateFilter());
        } else if (reportType == ReportType.FIX_PROCESS) {
            // 固定：时间范围 + 统计范围(必输)
            list.add(createDateFilter());
            // Unlike the date item, the scheme-independent items here and in the next two branches
            // are built with notNull true, so they are required as well.
            list.add(createFilterItem("统计范围", "billStatictics", "15", true));
        } else if (reportType == ReportType.FIX_BILL_DETAIL) {
            // 固定：单据名称(必输)
            list.add(createFilterItem("单据名称", "billName", "5", true));
        } else if (reportType == ReportType.FIX_BUDGET) {
            // 固定：时间范围 + 预算方案(必输)
            list.add(createDateFilter());
            list.add(createFilterItem("预算方案", "budget", "5", true));
        } else if (reportType == ReportType.FANG_AN_CENTER) {
            // 方案(默认全部) + 时间范围
            ReportFilterItemBean fangAn = createFilterItem("方案", "fang_an", "5", false);
            // Only the initial text is set; no value is given to the scheme item, so nothing is
            // selected until the user picks one.
            fangAn.setInitValueText("全部");
            list.add(fangAn);
            ReportFilterItemBean dateFilter = createDateFilter();
            // The scheme-center date is a range (cycle 1: start and end picked), shown and sent as
            // "start,end", by default from the first day of the current month to today, for
            // example "2024-05-01,2024-05-17" when today is the 17th.
            dateFilter.setCycle("1");
            dateFilter.setValue(DateUtils.formatFirstDayOfMonth(Calendar.getInstance()) + "," + DateUtils.formatNow("yyyy-MM-dd"));
            dateFilter.setValueText(dateFilter.getValue());
            list.add(dateFilter);
        }
        return list;
    }

    /**
     * 创建时间过滤条件
     */
    private ReportFilterItemBean createDateFilter() {
        // Every date item built here is required and starts with a one-day range from today to
        // today, written as two yyyy-MM-dd dates joined by a comma.
        ReportFilterItemBean date = new ReportFilterItemBean();
        date.setName("时间");
        date.setNameVariable("date");
        date.setType("7");
        date.setNotNull(true);
        // formatNow is called once for each end of the range, so both halves use the same pattern
        // and the stored text always has exactly one comma.
        date.setReValue(DateUtils.formatNow("yyyy-MM-dd") + "," + DateUtils.formatNow("yyyy-MM-dd"));
        return date;
    }

    /**
     * 创建通用过滤条件
     */
    private ReportFilterItemBean createFilterItem(String name, String nameVariable, String type, boolean notNull) {
        // No value, initial value or cycle is set here; callers such as the scheme branch set
        // those after the item is created.
        ReportFilterItemBean item = new ReportFilterItemBean();
        item.setName(name);
        item.setNameVariable(nameVariable);
        item.setType(type);
        item.setNotNull(notNull);
        return item;
    }

    /**
     * ReportFilterItemBean -> DateProperty 转换
     */
    public DateProperty toDateProperty(ReportFilterItemBean bean) {
        // The bean must not be null, because its getters are called directly. The result is always
        // marked as a right-side report date and as not a statistical date.
        DateProperty dateProperty = new DateProperty();
        dateProperty.setRight(true);
        dateProperty.setReport(true);
        dateProperty.setFieldName(bean.getName());
        String dateType;
        // For budget items the date type is forced to "002" whatever the item's own accuracy is;
        // for any other type the accuracy is copied as it stands.
        if (bean.getReportType() == ReportType.FIX_BUDGET) {
            dateType = "002";
        } else {
            dateType = bean.getDateAccuracy();
        }
        dateProperty.setDateType(dateType);
        if ("2".equals(bean.getDateMonthType())) {
            dateProperty.setDateRange(false);
        } else {
            dateProperty.setDateRange(true);
        }
        dateProperty.setStatisticalDate(false);
        dateProperty.setDateRange(bean.getDataRange());
        // The field comes from the item's field key, the same key subtractFilterItems compares on.
        dateProperty.setField(bean.getFieldKey());
        return dateProperty;
    }

    /**
     * 根据预算表头构建过滤条件
     */
    public List<ReportFilterItemBean> buildBudgetFilterItems(List<Map<String, String>> budgetList) {
        List<ReportFilterItemBean> list = new ArrayList<>();
        // The input list must not be null. Every item is flagged as a budget field, and missing
        // map keys are passed through StrUtils.asString.
        for (Map<String, String> headMap : budgetList) {
            ReportFilterItemBean bean = new ReportFilterItemBean();
            // These keys match the ones buildTableHeads reads, so a filter item and its table
            // column built from the same map get the same name and key.
            String name = StrUtils.asString(headMap.get("anotherName"));
            String key = StrUtils.asString(headMap.get("fieldNameVariable"));
            String type = StrUtils.asString(headMap.get("type"));
            String baseDataType = StrUtils.asString(headMap.get("baseDataType"));
            String baseDataTableType = StrUtils.asString(headMap.get("baseDataTableType"));
            bean.setName(name);
            bean.setNameVariable(key);
            bean.setType(type);
            bean.setBaseDataType(baseDataType);
            bean.setBaseDataTableType(baseDataTableType);
            bean.setBudgetField(true);
            list.add(bean);
        }
        return list;
    }

    /**
     * 根据 name / id / type 构建过滤条件
     */
    public List<ReportFilterItemBean> buildIdFilterItems(List<Map<String, String>> headList) {
        // Reads "name", "id" and "type" instead of the header keys and leaves both base data types
        // unset, but still marks each item as a budget field. The list must not be null.
        List<ReportFilterItemBean> list = new ArrayList<>();
        for (Map<String, String> map : headList) {
            ReportFilterItemBean bean = new ReportFilterItemBean();
            bean.setName(StrUtils.asString(map.get("name")));
            bean.setNameVariable(StrUtils.asString(map.get("id")));
            bean.setType(StrUtils.asString(map.get("type")));
            bean.setBudgetField(true);
            list.add(bean);
        }
        return list;
    }

    /**
     * 拼接人员姓名
     */
    public String joinPersonNames(List<PersonBean> personBeans) {
        // Names are joined with commas and the trailing comma is cut by keeping all but the last
        // character. For example, names A and B give "A,B" and a single name gives it with no
        // comma. A null or empty list gives "". StringBuilder appends a null name as the text
        // null.
        if (personBeans != null && personBeans.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (PersonBean bean : personBeans) {
                sb.append(bean.getName()).append(",");
            }
            return sb.toString().substring(0, sb.toString().length() - 1);
        }
        return "";
    }

    /**
     * 拼接名称
     */
    public String joinNames(List<Map<String, String>> list) {
        if (list != null && !list.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (Map<String, String> data : list) {
                // Each map adds exactly one entry and one separator, even when "name" is missing,
                // so the output lines up position by position with joinIds over the same list.
                sb.append(StrUtils.asString(data.get("name"))).append(",");
            }
            return sb.toString().substring(0, sb.toString().length() - 1);
        }
        return "";
    }

    /**
     * 拼接ID
     */
    public String joinIds(List<Map<String, String>> list) {
        if (list != null && !list.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (Map<String, String> data : list) {
                // Same layout as joinNames: ids appear in list order, so the n-th id belongs to
                // the n-th name.
                sb.append(StrUtils.asString(data.get("id"))).append(",");
            }
            return sb.toString().substring(0, sb.toString().length() - 1);
        }
        return "";
    }

    /**
     * 取 filedsB - filedsA（取filedsB中不属于filedsA的元素集合）
     */
    public List<ReportFilterItemBean> subtractFilterItems(List<ReportFilterItemBean> filedsA, List<ReportFilterItemBean> filedsB) {
        // When both lists hold the same items in either direction, the difference is empty.
        if (filedsA.containsAll(filedsB) && filedsB.containsAll(filedsA)) {
            return new ArrayList<>();
        }
        // Both lists must be non-null. The shortcut above compares items with equals, but this
        // loop compares field keys, so two distinct items with the same key still count as a
        // match.
        List<ReportFilterItemBean> filedsC = new ArrayList<>();
        for (ReportFilterItemBean filedB : filedsB) {
            boolean isContain = true;
            for (ReportFilterItemBean filedA : filedsA) {
                // A B item is kept only if its field key equals none of the A keys, and kept items
                // keep B's order. For example, A keys [x] and B keys [x, y] give [y].
                if (filedB.getFieldKey().equals(filedA.getFieldKey())) {
                    isContain = false;
                }
            }
            if (isContain) {
                filedsC.add(filedB);
            }
        }
        return filedsC;
    }

    /**
     * 将报表表头列表构建为TableHeadBean列表（附加序号列）
     */
    public List<TableHeadBean> buildTableHeads(List<Map<String, String>> headList) {
        List<TableHeadBean> headBeans = new ArrayList<>();
        if (headList != null) {
            // The serial-number head keyed "firstCode" is added only when headList is non-null, so
            // n header maps give n+1 heads and a null list gives an empty list.
            TableHeadBean code = new TableHeadBean();
            code.setText("序号");
            code.setKey("firstCode");
            headBeans.add(code);
            for (Map<String, String> headMap : headList) {
                TableHeadBean beanItem = new TableHeadBean();
                String name = StrUtils.asString(headMap.get("anotherName"));
                String key = StrUtils.asString(headMap.get("fieldNameVariable"));
                String type = StrUtils.asString(headMap.get("type"));
                beanItem.setText(name);
                beanItem.setKey(key);
                // buildLinkBean later branches on this type; the data type and reference template
                // are not set here.
                beanItem.setType(type);
                headBeans.add(beanItem);
            }
        }
        return headBeans;
    }

    /**
     * 构建表格单元格穿透的ChuanTouBean
     */
    public ChuanTouBean buildLinkBean(TableContantBean contantBean, TableHeadBean headBean,
                                      ReportType reportType) {
        // contantBean must carry a non-null row map. The cell is found by the column key, and the
        // result is filled in one of two ways: from the column's reference template if it has one,
        // or otherwise from the column's type and data type.
        ChuanTouBean chuanTouBean = new ChuanTouBean();
        RefTemplateType refTemplate = headBean.getRefTemplate();
        Map<String, Object> rows = contantBean.getRowValue();
        String key = headBean.getKey();
        String value = StrUtils.asString(rows.get(key));

        // 解析JSON数组
        boolean isArray = false;
        ArrayList<Map<String, Object>> linkMaps = null;
        try {
            // Only text that starts with "[" and ends with "]" is parsed by Gson, as a list of
            // maps. Any parse failure is caught and the cell is treated as plain text, so isArray
            // true always means linkMaps is non-null. For example, [{"id":"5"}] gives one map
            // whose id is "5".
            if (null != value && value.startsWith("[") && value.endsWith("]")) {
                linkMaps = new Gson().fromJson(value, new TypeToken<ArrayList<Map<String, Object>>>() {
                }.getType());
                isArray = null != linkMaps;
            }
        } catch (Exception e) {
            isArray = false;
        }

        // A non-empty reference template wins over every type rule below. Template type "000"
        // gives REPORT_DETAIL and any other template type gives REPORT_TAOTAL.
        if (refTemplate != null && !refTemplate.isEmpte()) {
            chuanTouBean.setType("000".equals(refTemplate.getRefTemplateType()) ?
                    ChuanTouEnum.REPORT_DETAIL : ChuanTouEnum.REPORT_TAOTAL);
            chuanTouBean.setId(StrUtils.asString(refTemplate.getRefTemplateId()));
            chuanTouBean.setRefTemplate(refTemplate);
            chuanTouBean.setDataType(headBean.getDataType());
            // When the cell holds a non-empty JSON array, only its first element is passed on as the link
            // map; otherwise the raw cell text is used as the reference value.
            if (isArray && !linkMaps.isEmpty()) {
                chuanTouBean.setMap(linkMaps.get(0));
            } else {
                chuanTouBean.setRefValue(StrUtils.asString(rows.get(headBean.getKey())));
            }
        } else {
            String dataType = headBean.getDataType();
            String type = headBean.getType();
            // On this path the version and form id are always copied from the row's "VERSION" and
            // "FORMID" entries, whatever kind is chosen below. The "98" branch later replaces the
            // form id with "TEMPLATEID".
            chuanTouBean.setVersion(StrUtils.asString(rows.get("VERSION")));
            chuanTouBean.setFromId(StrUtils.asString(rows.get("FORMID")));

            // Type "9" is checked before the data type, so such a column becomes MODE_ATTACHMENT
            // whatever its data type is.
            if ("9".equals(type)) {
                // 附件
                chuanTouBean.setType(ChuanTouEnum.MODE_ATTACHMENT);
            } else if ("1".equals(dataType)) {
                // 基础数据
                if ("8".equals(type) || "18".equals(type) || "19".equals(type)) {
                    chuanTouBean.setType(ChuanTouEnum.MODE_SUBDETAIL);
                    chuanTouBean.setId(StrUtils.asString(rows.get("MAINID")));
                } else if ("CODE".equals(key)) {
                    chuanTouBean.setType(ChuanTouEnum.MODE_DETAIL);
                    chuanTouBean.setId(StrUtils.asString(rows.get("MAINID")));
                    chuanTouBean.setValue(headBean.getBaseDataType());
                } else {
                    chuanTouBean.setType(ChuanTouEnum.NONE);
                }
            } else if ("2".equals(dataType)) {
                // 业务单据
                if ((isArray && linkMaps.size() > 0) || "BARCODE".equals(key)) {
                    if ("10".equals(type) && reportType != ReportType.CUSTOM_TOTAL) {
                        Map<String, Object> map = linkMaps.get(0);
                        chuanTouBean.setType(ChuanTouEnum.BILL_DETAIL);
                        chuanTouBean.setId(StrUtils.asString(map.get("applyNo")));
                    } else if ("11".equals(type) && reportType != ReportType.CUSTOM_TOTAL) {
                        Map<String, Object> map = linkMaps.get(0);
                        chuanTouBean.setType(ChuanTouEnum.BILL_DETAIL);
                        chuanTouBean.setId(StrUtils.asString(map.get("id")));
                    } else if ("17".equals(type) && reportType != ReportType.CUSTOM_TOTAL) {
                        // 按关联类型区分
                        Map<String, Object> map = linkMaps.get(0);
                        // The head's relate type picks the target. "000" gives a bill detail,
                        // "001" gives a base-data detail whose value is the head's base data type,
                        // and "002" lets the element's businessType decide. Any other relate type
                        // gives NONE.
                        String relateType = headBean.getDataRelateType();
                        if ("000".equals(relateType)) {
                            // 业务单据
                            chuanTouBean.setType(ChuanTouEnum.BILL_DETAIL);
                            chuanTouBean.setId(StrUtils.asString(map.get("id")));
                        } else if ("001".equals(relateType)) {
                            // 基础数据
                            chuanTouBean.setType(ChuanTouEnum.MODE_DETAIL);
                            chuanTouBean.setId(StrUtils.asString(map.get("id")));
                            String businessType = headBean.getBaseDataType();
                            chuanTouBean.setValue(businessType);
                        } else if ("002".equals(relateType)) {
                            // 业务数据
                            String businessType = StrUtils.asString(map.get("businessType"));
                            // If businessType is none of "0", "1" or "2", no kind is set in this
                            // branch, but the id below is still copied from the element.
                            if ("0".equals(businessType)) {
                                // 业务单据0
                                chuanTouBean.setType(ChuanTouEnum.BILL_DETAIL);
                            } else if ("1".equals(businessType)) {
                                // 基础数据1
                                chuanTouBean.setType(ChuanTouEnum.BUS_MODE_DETAIL);
                            } else if ("2".equals(businessType)) {
                                // 业务数据2
                                chuanTouBean.setType(ChuanTouEnum.BUS_DETAIL);
                            }
                            chuanTouBean.setId(StrUtils.asString(map.get("id")));
                        } else {
                            chuanTouBean.setType(ChuanTouEnum.NONE);
                        }
                    } else if ("BARCODE".equals(key)) {
                        // 查看单据详情
                        chuanTouBean.setType(ChuanTouEnum.BILL_DETAIL);
                        chuanTouBean.setId(StrUtils.asString(rows.get("MAINID")));
                    } else {
                        chuanTouBean.setType(ChuanTouEnum.NONE);
                    }
                } else {
                    chuanTouBean.setType(ChuanTouEnum.NONE);
                }
            } else if ("3".equals(dataType)) {
                // 业务数据
                if ("98".equals(type) && reportType != ReportType.CUSTOM_TOTAL) {
                    // 子表
                    chuanTouBean.setType(ChuanTouEnum.BUS_SUBDETAIL);
                    chuanTouBean.setFromId(StrUtils.asString(rows.get("TEMPLATEID")));
                } else if ("17".equals(type) && reportType != ReportType.CUSTOM_TOTAL) {
                    chuanTouBean.setType(ChuanTouEnum.BUS_DETAILS);
                } else if ("CODE".equals(key)) {
                    chuanTouBean.setType(ChuanTouEnum.BUS_DETAIL);
                } else {
                    chuanTouBean.setType(ChuanTouEnum.NONE);
                }
                chuanTouBean.setId(StrUtils.asString(rows.get("ID")));
            } else {
                // Any other data type, null included, gives NONE; the version and form id copied
                // above stay set.
                chuanTouBean.setType(ChuanTouEnum.NONE);
            }
        }
        return chuanTouBean;
    }

    /**
     * 根据状态 Key 获取状态名称
     */
    public String getStatusName(String statusKey) {
        // Keys are matched exactly. A null or unknown key, "005" included, returns the empty
        // string.
        String statusName = "";
        if ("000".equals(statusKey)) {
            statusName = "未提交";
        } else if ("001".equals(statusKey)) {
            statusName = "待处理";
        } else if ("002".equals(statusKey)) {
            statusName = "审批中";
        } else if ("003".equals(statusKey)) {
            statusName = "已结束";
        } else if ("004".equals(statusKey)) {
            statusName = "已终止";
        } else if ("006".equals(statusKey)) {
            statusName = "已审批";
        } else if ("007".equals(statusKey)) {
            statusName = "已作废";
        } else if ("008".equals(statusKey)) {
            statusName = "已提交";
        }
        return statusName;
    }

    /**
     * 获取默认状态列表
     */
    public ArrayList<String> getDefaultStatusNames() {
        // Each call returns a new list, so callers may change it. It holds the first five names in
        // the order of getStatusName's codes "000" to "004".
        ArrayList<String> data = new ArrayList<>();
        data.add("未提交");
        data.add("待处理");
        data.add("审批中");
        data.add("已结束");
        data.add("已终止");
        return data;
    }

    /**
     * 获取全部状态列表
     */
    public ArrayList<String> getAllStatusNames() {
        // Lists 已提交 and 已作废 in addition to the default five, but not 已审批, which getStatusName
        // returns for "006".
        ArrayList<String> data = new ArrayList<>();
        data.add("未提交");
        data.add("已提交");
        data.add("待处理");
        data.add("审批中");
        data.add("已结束");
        data.add("已终止");
        data.add("已作废");
        return data;
    }

    /**
     * 获取过程状态列表
     */
    public ArrayList<String> getProcessStatusNames() {
        // Holds the same names in the same order as getAllStatusNames, without 已作废.
        ArrayList<String> data = new ArrayList<>();
        data.add("未提交");
        data.add("已提交");
        data.add("待处理");
        data.add("审批中");
        data.add("已结束");
        data.add("已终止");
        return data;
    }

    /**
     * 过滤可搜索的过滤条件（排除 NoSearch == "1" 的项）
     */
    public List<ReportFilterItemBean> filterSearchableItems(List<ReportFilterItemBean> items) {
        List<ReportFilterItemBean> list = new ArrayList<>();
        if (items != null) {
            for (ReportFilterItemBean filter : items) {
                // An item is dropped only when NoSearch is exactly "1"; null or any other value
                // keeps it. The input order is kept, and a null input gives an empty list.
                if (!"1".equals(filter.getNoSearch())) {
                    list.add(filter);
                }
            }
        }
        return list;
    }

    /**
     * 获取考勤打卡范围选项
     */
    public ArrayList<String> getAttendanceRangeOptions() {
        // Each call returns a new list of four fixed options, with 全部 first.
        ArrayList<String> data = new ArrayList<>();
        data.add("全部");
        data.add("每次考勤时间内最早一次打卡");
        data.add("每次考勤时间最后一次打卡");
        data.add("第一次和最后一次打卡");
        return data;
    }
}

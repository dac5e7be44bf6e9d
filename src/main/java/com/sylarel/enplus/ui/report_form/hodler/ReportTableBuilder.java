/*
 * Turns a report's field configuration and the records the server returned into flat lists of
 * table cells: a header row and data rows, each cell placed by row and column. A header list is
 * built first from filter items. It holds either every field, titled by alias when one is set, or
 * only the first two fields, titled by name, and both kinds start with a 序号 column at column 0.
 * Row building then walks each record. For each header column after the first, it looks up the
 * record value by that header's variable name and copies the header's formatting and color
 * settings onto the new cell. convertToFilterItems adapts another head-bean type into the filter
 * items these header builders take.
 */
package com.sylarel.enplus.ui.report_form.hodler;

import android.text.TextUtils;

import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.report_form.been.CustomChuanTouHeadBean;
import com.sylarel.enplus.ui.report_form.been.CustomTableDataValueBean;
import com.sylarel.enplus.ui.report_form.been.RefTemplateType;
import com.sylarel.enplus.ui.report_form.been.ReportFilterItemBean;
import com.sylarel.enplus.ui.report_form.been.ReportType;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the cells of a report table (header row and data rows) from the report's field
 * configuration and the records the server returned.
 */
public class ReportTableBuilder {

    /**
     * Same as buildTableRowsWithTotal with process set to false, so every data cell it returns has
     * process false.
     */
    public static List<CustomTableDataValueBean> buildTableRows(List<CustomTableDataValueBean> headerRow,
                                                                 List<ReportFilterItemBean> filterChuanTouHeadBeans,
                                                                 String dataType,
                                                                 List<RefTemplateType> refTemplateTypeList,
                                                                 List<Map<String, Object>> reportBeanChuanTous,
                                                                 ReportType reportType,
                                                                 int pageCurrid,
                                                                 boolean totel,
                                                                 boolean islast) {
        return buildTableRowsWithTotal(headerRow, filterChuanTouHeadBeans, dataType, refTemplateTypeList, reportBeanChuanTous, reportType, pageCurrid, totel, false, islast);
    }

    /**
     * Returns one flat list holding, for each record in order, a leading label cell followed by
     * one cell per configured column; the header cells are not included. Cells are placed by
     * setTableParameter(row, column), so a caller that regroups the list must use those
     * coordinates or the column count of the matching header. filterChuanTouHeadBeans and
     * reportBeanChuanTous are iterated directly, so both must be non-null.
     */
    public static List<CustomTableDataValueBean> buildTableRowsWithTotal(List<CustomTableDataValueBean> headerRow,
                                                                          List<ReportFilterItemBean> filterChuanTouHeadBeans,
                                                                          String dataType,
                                                                          List<RefTemplateType> refTemplateTypeList,
                                                                          List<Map<String, Object>> reportBeanChuanTous,
                                                                          ReportType reportType,
                                                                          int pageCurrid,
                                                                          boolean totel,
                                                                          boolean process,
                                                                          boolean islast) {
        //自定义报表序号
        int index = pageCurrid;
        List<CustomTableDataValueBean> item = new ArrayList<>();
        List<CustomTableDataValueBean> filterHeader;
        // With totel set, the columns come from buildLimitedHeader, so each row has at most three
        // cells (the label plus two fields); otherwise every configured field becomes a column.
        // The count and order of cells in each row follow this header exactly.
        if (totel) {
            filterHeader = buildLimitedHeader(filterChuanTouHeadBeans, dataType, refTemplateTypeList, reportType);
        } else {
            filterHeader = buildHeader(filterChuanTouHeadBeans, dataType, refTemplateTypeList, reportType);
        }
        // Each record becomes exactly one row, in list order; with no records the result is empty.
        for (Map<String, Object> reportBeanChuanTou : reportBeanChuanTous) {
            // The counter is raised before use, so rows are numbered from pageCurrid + 1. With
            // pageCurrid 20 and three records, the rows get 21, 22 and 23, which leaves row 0 to
            // the header cells.
            index++;
            CustomTableDataValueBean dataValueBean;
            // When islast is false the label reads 合计 instead of the row number. Every data cell
            // of that row then falls back to the dark background #36384a when its column has no
            // content color.
            if (!islast) {
                dataValueBean = new CustomTableDataValueBean("合计");
            } else {
                dataValueBean = new CustomTableDataValueBean("" + index);
            }
            // Column 0 of each data row holds the label; areaType 2 marks data cells, while the
            // header builders use 1.
            dataValueBean.setTableParameter(index, 0);
            dataValueBean.setAreaType("2");
            item.add(dataValueBean);
            // Starts at 1 to skip the 序号 column at header index 0, so i is both the header index
            // and the cell's column number.
            for (int i = 1; i < filterHeader.size(); i++) {
                CustomTableDataValueBean customDataBean =  filterHeader.get(i);
                // The key is the header's nameVariable, which copyFilterAttributes set to the
                // field key when one exists and to the variable name otherwise. A record without
                // that key yields null.
                Object value = reportBeanChuanTou.get(customDataBean.getNameVariable());
                // Scalars, Gson object maps and null keep their raw value in the cell. Null lands
                // here too, so the later branches only ever see non-null values. This is the only
                // branch that copies the reserverDecimal, currency, permillage and num0Format
                // settings.
                if (value instanceof String || value instanceof Long || value instanceof Integer || value instanceof Double || value == null || value instanceof LinkedTreeMap) {
                    CustomTableDataValueBean tableDataBean = new CustomTableDataValueBean(value);
                    tableDataBean.setNameVariable(customDataBean.getNameVariable());
                    tableDataBean.setDataType(dataType);
                    tableDataBean.setParameObj(reportBeanChuanTou);
                    tableDataBean.setReportType(reportType);
                    tableDataBean.setTableParameter(index, i);
                    tableDataBean.setRefTemplate(customDataBean.getRefTemplate());
                    tableDataBean.setTitleBean(customDataBean);
                    tableDataBean.setAreaType("2");
                    tableDataBean.setTimeFormat(customDataBean.getTimeFormat());
                    //系统字段数据格式需要注意取customDataBean的DataFormat
                    tableDataBean.setDataFormat(customDataBean.getDataFormat());
                    tableDataBean.setReserverDecimal(customDataBean.getReserverDecimal());
                    tableDataBean.setCurrency(customDataBean.getCurrency());
                    tableDataBean.setPermillage(customDataBean.getPermillage());
                    tableDataBean.setNum0Format(customDataBean.getNum0Format());
                    tableDataBean.setType(customDataBean.getControlType());
                    tableDataBean.setNumberFormat(customDataBean.getNumberFormat());
                    tableDataBean.setShowLimitVal(customDataBean.getShowLimitVal());
                    tableDataBean.setShowLimitCus(customDataBean.getShowLimitCus());
                    tableDataBean.setShowLimitData(customDataBean.getShowLimitData());
                    tableDataBean.setProcess(process);
                    tableDataBean.setTitleFontColor(customDataBean.getTitleFontColor());
                    tableDataBean.setTitleBgColor(customDataBean.getTitleBgColor());
                    tableDataBean.setContentFontColor(customDataBean.getContentFontColor());
                    // Example: with islast false and an empty content color on the column, the
                    // cell gets #36384a; with islast true it takes the column's color as is, even
                    // when empty.
                    tableDataBean.setContentBgColor(!islast && TextUtils.isEmpty(customDataBean.getContentBgColor()) ? "#36384a" : customDataBean.getContentBgColor());

                    item.add(tableDataBean);
                } else if ("9".equals(customDataBean.getControlType()) || "36".equals(customDataBean.getControlType())) {
                    CustomTableDataValueBean tableDataBean = new CustomTableDataValueBean(value);
                    tableDataBean.setNameVariable(customDataBean.getNameVariable());
                    tableDataBean.setDataType(dataType);
                    tableDataBean.setTableParameter(index, i);
                    tableDataBean.setReportType(reportType);
                    tableDataBean.setParameObj(reportBeanChuanTou);
                    tableDataBean.setRefTemplate(customDataBean.getRefTemplate());
                    tableDataBean.setTitleBean(customDataBean);
                    tableDataBean.setAreaType("2");
                    tableDataBean.setType(customDataBean.getControlType());
                    //系统字段数据格式需要注意取customDataBean的DataFormat
                    tableDataBean.setTimeFormat(customDataBean.getTimeFormat());
                    tableDataBean.setDataFormat(customDataBean.getDataFormat());
                    tableDataBean.setNumberFormat(customDataBean.getNumberFormat());
                    tableDataBean.setProcess(process);
                    tableDataBean.setTitleFontColor(customDataBean.getTitleFontColor());
                    tableDataBean.setTitleBgColor(customDataBean.getTitleBgColor());
                    tableDataBean.setContentFontColor(customDataBean.getContentFontColor());
                    tableDataBean.setContentBgColor(!islast && TextUtils.isEmpty(customDataBean.getContentBgColor()) ? "#36384a" : customDataBean.getContentBgColor());
                    item.add(tableDataBean);
                } else if(value!= null && value instanceof ArrayList) {
                    // A list value is flattened into comma-separated text, so the cell holds a
                    // String rather than the list.
                    ArrayList<?> valueList = (ArrayList<?>) value;
                    CustomTableDataValueBean tableDataBean;
                    if (valueList != null && valueList.size() > 0) {
                        StringBuilder strValue = new StringBuilder();
                        Object obj = valueList.get(0);
                        // The first element decides the mode. If it is a map, every element is
                        // read as a map and its name entry is used; otherwise each element is
                        // converted as a whole.
                        if (obj instanceof LinkedTreeMap || obj instanceof HashMap) {
                            // 对象列表取每项的 name 拼接
                            for (int j = 0; j < valueList.size(); j++) {
                                strValue.append(StrUtils.toStringValue(((Map<?, ?>) valueList.get(j)).get("name")));
                                strValue.append(",");
                            }
                        } else {
                            for (int j = 0; j < valueList.size(); j++) {
                                strValue.append(StrUtils.toStringValue(valueList.get(j)));
                                strValue.append(",");
                            }
                        }
                        // Drops the trailing comma: elements a and b build "a,b," which becomes
                        // "a,b". A result that is only one comma, from a single element that
                        // converts to empty text, gives an empty cell instead.
                        if (strValue.length() > 1) {
                            tableDataBean =
                                    new CustomTableDataValueBean(StrUtils.toStringValue((Object) strValue.toString().substring(0, strValue.length() - 1)));
                        } else {
                            tableDataBean = new CustomTableDataValueBean("");
                        }

                    } else {
                        // An empty list gives an empty cell.
                        tableDataBean = new CustomTableDataValueBean("");
                    }
                    // Like the 9/36 branch, list cells do not receive show-limit, reserverDecimal,
                    // currency, permillage or num0Format settings.
                    tableDataBean.setNameVariable(customDataBean.getNameVariable());
                    tableDataBean.setDataType(dataType);
                    tableDataBean.setTableParameter(index, i);
                    tableDataBean.setReportType(reportType);
                    tableDataBean.setParameObj(reportBeanChuanTou);
                    tableDataBean.setRefTemplate(customDataBean.getRefTemplate());
                    tableDataBean.setTitleBean(customDataBean);
                    tableDataBean.setAreaType("2");
                    tableDataBean.setType(customDataBean.getControlType());
                    //系统字段数据格式需要注意取customDataBean的DataFormat
                    tableDataBean.setNumberFormat(customDataBean.getNumberFormat());
                    tableDataBean.setTimeFormat(customDataBean.getTimeFormat());
                    tableDataBean.setDataFormat(customDataBean.getDataFormat());
                    tableDataBean.setProcess(process);
                    tableDataBean.setTitleFontColor(customDataBean.getTitleFontColor());
                    tableDataBean.setTitleBgColor(customDataBean.getTitleBgColor());
                    tableDataBean.setContentFontColor(customDataBean.getContentFontColor());
                    tableDataBean.setContentBgColor(!islast && TextUtils.isEmpty(customDataBean.getContentBgColor()) ? "#36384a" : customDataBean.getContentBgColor());
                    item.add(tableDataBean);
                }else {
                    // Any remaining non-null type in a column whose control type is not 9 or 36
                    // shows as empty text. The cell still carries the record and the column
                    // settings, including the show-limit values.
                    CustomTableDataValueBean tableDataBean = new CustomTableDataValueBean("");
                    tableDataBean.setNameVariable(customDataBean.getNameVariable());
                    tableDataBean.setDataType(dataType);
                    tableDataBean.setTableParameter(index, i);
                    tableDataBean.setReportType(reportType);
                    tableDataBean.setParameObj(reportBeanChuanTou);
                    tableDataBean.setRefTemplate(customDataBean.getRefTemplate());
                    tableDataBean.setTitleBean(customDataBean);
                    tableDataBean.setAreaType("2");
                    tableDataBean.setType(customDataBean.getControlType());
                    //系统字段数据格式需要注意取customDataBean的DataFormat
                    tableDataBean.setTimeFormat(customDataBean.getTimeFormat());
                    tableDataBean.setDataFormat(customDataBean.getDataFormat());
                    tableDataBean.setNumberFormat(customDataBean.getNumberFormat());
                    tableDataBean.setShowLimitVal(customDataBean.getShowLimitVal());
                    tableDataBean.setShowLimitCus(customDataBean.getShowLimitCus());
                    tableDataBean.setShowLimitData(customDataBean.getShowLimitData());
                    tableDataBean.setTitleFontColor(customDataBean.getTitleFontColor());
                    tableDataBean.setTitleBgColor(customDataBean.getTitleBgColor());
                    tableDataBean.setContentFontColor(customDataBean.getContentFontColor());
                    tableDataBean.setContentBgColor(!islast && TextUtils.isEmpty(customDataBean.getContentBgColor()) ? "#36384a" : customDataBean.getContentBgColor());
                    tableDataBean.setProcess(process);
                    item.add(tableDataBean);
                }
            }
        }
        return item;
    }

    /**
     * Header made of the 序号 column plus at most the first two filter items, titled by name only,
     * with any alias ignored. With five items the result has three cells, at columns 0, 1 and 2.
     * All header cells sit in row 0 with areaType 1. headerBean must be non-null.
     */
    public static List<CustomTableDataValueBean> buildLimitedHeader(List<ReportFilterItemBean> headerBean,
                                                                     String dataType,
                                                                     List<RefTemplateType> refTemplateTypeList,
                                                                     ReportType reportType) {
        List<CustomTableDataValueBean> idsHead = new ArrayList<>();
        // The 序号 cell carries only position, area and report type, with no variable name or
        // format. Row building never reads it because its column loop starts at 1.
        CustomTableDataValueBean customDataBean = new CustomTableDataValueBean("序号");
        customDataBean.setTableParameter(0, 0);
        customDataBean.setAreaType("1");
        customDataBean.setReportType(reportType);
        idsHead.add(customDataBean);
        int index = 1;
        for (ReportFilterItemBean filterItemBean : headerBean) {
            // index starts at 1 and rises once per added field, so the loop stops after two
            // fields.
            if (index >= 3) {
                break;
            }
            CustomTableDataValueBean title = new CustomTableDataValueBean(filterItemBean.getName());
            title.setTableParameter(0, index);
            title.setAreaType("1");
            title.setDataType(dataType);
            title.setReportType(reportType);
            // Each title carries the full reference-template list, while data cells later receive
            // only the single refTemplate copied from the filter item.
            title.setRefTemplateList(refTemplateTypeList);
            // Copies the lookup key and display settings that buildTableRowsWithTotal later reads
            // back from this header cell.
            copyFilterAttributes(title, filterItemBean);
            idsHead.add(title);
            index++;
        }
        return idsHead;
    }

    /**
     * The header of a home-page report table: the same as buildLimitedHeader.
     */
    public static List<CustomTableDataValueBean> buildHeadLines(List<ReportFilterItemBean> headerBean,
                                                                 String dataType,
                                                                 List<RefTemplateType> refTemplateTypeList,
                                                                 ReportType reportType) {
        return buildLimitedHeader(headerBean, dataType, refTemplateTypeList, reportType);
    }

    /**
     * Header made of the 序号 column plus one title per filter item, in the given order. Each title
     * uses the alias when it is non-empty and the name otherwise, and the fields take columns 1 to
     * n after 序号 at 0.
     */
    public static List<CustomTableDataValueBean> buildHeader(List<ReportFilterItemBean> headerBean,
                                                              String dataType,
                                                              List<RefTemplateType> refTemplateTypeList,
                                                              ReportType reportType) {
        List<CustomTableDataValueBean> idsHead = new ArrayList<>();
        CustomTableDataValueBean customDataBean = new CustomTableDataValueBean("序号");
        customDataBean.setTableParameter(0, 0);
        customDataBean.setAreaType("1");
        customDataBean.setReportType(reportType);
        idsHead.add(customDataBean);
        int index = 1;
        for (ReportFilterItemBean filterItemBean : headerBean) {
            CustomTableDataValueBean title = new CustomTableDataValueBean(TextUtils.isEmpty(filterItemBean.getAlias())
                ? filterItemBean.getName() : filterItemBean.getAlias());
            title.setTableParameter(0, index);
            title.setAreaType("1");
            title.setDataType(dataType);
            title.setReportType(reportType);
            title.setRefTemplateList(refTemplateTypeList);
            copyFilterAttributes(title, filterItemBean);
            idsHead.add(title);
            index++;
        }
        return idsHead;
    }

    /**
     * Copies a filter item's settings onto a header cell. The lookup key prefers fieldKey and
     * falls back to nameVariable. The item's type becomes the cell's controlType, which row
     * building tests against 9 and 36.
     */
    private static void copyFilterAttributes(CustomTableDataValueBean target, ReportFilterItemBean source) {
        target.setNameVariable(TextUtils.isEmpty(source.getFieldKey()) ? source.getNameVariable() : source.getFieldKey());
        target.setControlType(source.getType());
        target.setRefTemplate(source.getRefTemplate());
        target.setBaseDataType(source.getBaseDataType());
        target.setTimeFormat(source.getTimeFormat());
        target.setTitleFormat(source.getTitleFormat());
        target.setDataFormat(source.getDataFormat());
        target.setNumberFormat(source.getNumberFormat());
        target.setReserverDecimal(source.getReserverDecimal());
        target.setPermillage(source.getPermillage());
        target.setDataRelateType(source.getDataRelateType());
        target.setAttrbuteId(source.getAttrbuteId());
        target.setShowLimitVal(source.getShowLimitVal());
        target.setShowLimitCus(source.getShowLimitCus());
        target.setShowLimitData(source.getShowLimitData());
        target.setTitleFontColor(source.getTitleFontColor());
        target.setTitleBgColor(source.getTitleBgColor());
        target.setContentFontColor(source.getContentFontColor());
        target.setContentBgColor(source.getContentBgColor());
    }

    /**
     * Adapts head beans into filter items for the header builders. It copies name, variable name,
     * id, colType as type, the time, title, data and number formats, permillage and the decimal
     * setting. A null or empty input yields an empty list. Alias, fieldKey, colors and show-limit
     * settings are not set here.
     */
    public static List<ReportFilterItemBean> convertToFilterItems(List<CustomChuanTouHeadBean> filterHeaderBeans) {
        List<ReportFilterItemBean> filterChuanTouHeadBeans = new ArrayList<>();
        if (filterHeaderBeans != null && !filterHeaderBeans.isEmpty()) {
            for (CustomChuanTouHeadBean customChuanTouHeadBean : filterHeaderBeans) {
                ReportFilterItemBean reportFilterItemBean = new ReportFilterItemBean();
                reportFilterItemBean.setNameVariable(customChuanTouHeadBean.getNameVariable());
                reportFilterItemBean.setType(customChuanTouHeadBean.getColType());
                reportFilterItemBean.setName(customChuanTouHeadBean.getName());
                reportFilterItemBean.setId(customChuanTouHeadBean.getId());
                reportFilterItemBean.setTimeFormat(customChuanTouHeadBean.getTimeFormat());
                reportFilterItemBean.setTitleFormat(customChuanTouHeadBean.getTitleFormat());
                reportFilterItemBean.setDataFormat(customChuanTouHeadBean.getDataFormat());
                reportFilterItemBean.setNumberFormat(customChuanTouHeadBean.getNumberFormat());
                reportFilterItemBean.setPermillage(customChuanTouHeadBean.getPermillage());
                reportFilterItemBean.setReserverDecimal(customChuanTouHeadBean.getReserverDecimal());
                filterChuanTouHeadBeans.add(reportFilterItemBean);
            }
        }
        return filterChuanTouHeadBeans;
    }
}

/*
 * Turns a list of cell maps into a flat list of CustomTableDataValueBean cells for a report grid,
 * then splits that list into pages. getTableList reads each map's position, span and text, and
 * copies formatting from the matching group or sum field of a TotalBean. It also attaches per-cell
 * conditions and marks the covered positions in a local int array. Every position left unmarked
 * then gets an empty 1x1 filler. getPageRow picks a page height that does not cut through a
 * spanning cell, and getPageData buckets the cells into pages of that height. totalRows and
 * totalCols are read by getTableList and getPageData, so set them first.
 */
package com.sylarel.enplus.ui.report_form.been;

import android.text.TextUtils;

import com.sylarel.enplus.tools.NumberUtils;
import com.sylarel.enplus.tools.StrUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ReportBean {

    /**
     * Size of the grid's first index. A map's "x" value (called col below) runs along it, and the
     * filler loop and getPageData count it as rows.
     */
    private int totalRows;
    /**
     * Size of the grid's second index, along which a map's "y" value (called row below) runs.
     */
    private int totalCols;
    /**
     * One map per cell, read through the keys x, y, rowSpan, colSpan, value, field, titleFormat,
     * rule, dataSourceCellType and conditions; null or empty makes isEmpty true.
     */
    private List<Map<String, Object>> reportDataSourceBeanList;

    /**
     * 报表表格数据
     *
     * @param totalBean   统计Bean
     * @param enableRef   是否支持引用条件
     */
    public List<CustomTableDataValueBean> getTableList(TotalBean totalBean, String enableRef) {
        // Same as the three-argument form with maxTable false, so positions and spans are used as
        // given and must already fit the grid.
        return getTableList(totalBean, enableRef, false);
    }

    /**
     * 报表表格数据
     *
     * @param totalBean   统计Bean
     * @param enableRef   是否支持引用条件
     * @param maxTable    是否不超过总行列范围
     */
    public List<CustomTableDataValueBean> getTableList(TotalBean totalBean, String enableRef, boolean maxTable) {
        // State per grid position, indexed [x][y]: 0 not yet covered, 1 the top-left position of a
        // data cell, 2 covered by another cell's span.
        int[][] isCheckCell = new int[totalRows][totalCols];
        for (int i = 0; i < totalRows; i++) {
            for (int j = 0; j < totalCols; j++) {
                isCheckCell[i][j] = 0;
            }
        }

        List<CustomTableDataValueBean> lists = new ArrayList<>();

        // With no cell maps the result is empty, and no filler cells are produced either.
        if (!isEmpty()) {
            // 有单元格数据的
            for (Map<String, Object> bean : reportDataSourceBeanList) {
                CustomTableDataValueBean customData = new CustomTableDataValueBean(getValue(bean));
                customData.setEnableRef(enableRef);

                // Through NumberUtils.toInt's default argument, positions default to 0 and spans
                // to 1, so a map without them becomes a 1x1 cell at the grid origin.
                int row = NumberUtils.toInt(StrUtils.objToString(bean.get("y")), 0);
                int col = NumberUtils.toInt(StrUtils.objToString(bean.get("x")), 0);

                int rowSpan = NumberUtils.toInt(StrUtils.objToString(bean.get("rowSpan")), 1);
                int colSpan = NumberUtils.toInt(StrUtils.objToString(bean.get("colSpan")), 1);
                // A cell that starts outside the grid is dropped, and spans are cut to end at the
                // grid edge; y (row) is checked against totalCols and x (col) against totalRows,
                // matching the [x][y] grid. Example: totalCols 5, row 3, colSpan 4 gives 3 + 4 = 7
                // > 5, so colSpan becomes 2. Without maxTable nothing is checked, and setCellFlag
                // writes straight into the array.
                if(maxTable) {
                    if (row >= totalCols || col >= totalRows) {
                        continue;
                    }
                    if (row + colSpan > totalCols) {
                        // 防止数据越过最大边界
                        colSpan = totalCols-row;
                    }
                    if (col + rowSpan > totalRows) {
                        // 防止数据越过最大边界
                        rowSpan = totalRows-col;
                    }
                }
                // x goes in as the first argument and y as the second, the same order the filler
                // loop uses.
                customData.setTableParameter(col, row, rowSpan, colSpan);

                String field = StrUtils.objToString(bean.get("field"));

                // The name has to be set before insertCellSet, which matches on it.
                customData.setNameVariable(field);
                customData.setTitleFormat(StrUtils.objToString(bean.get("titleFormat")));
                customData.setRule(StrUtils.objToString(bean.get("rule")));
                customData.setDataSourceCellType(StrUtils.objToString(bean.get("dataSourceCellType")));

                customData.setReportType(ReportType.CUSTOM_TOTAL);

                // Runs after setTitleFormat, so a matching group or sum field replaces the title
                // format read from the map.
                insertCellSet(customData, totalBean);
                customData.setConditions(getCellInsideCondition(bean, totalBean));

                // Marking here keeps the filler loop from placing an empty cell on this cell or
                // inside its span.
                setCellFlag(col, row, isCheckCell, rowSpan, colSpan);

                lists.add(customData);
            }

            // 没有单元格数据的填充空
            for (int i = 0; i < totalRows; i++) {
                for (int j = 0; j < totalCols; j++) {
                    if (isCheckCell[i][j] == 0) {
                        CustomTableDataValueBean customTableDataValueBean = new CustomTableDataValueBean("");
                        customTableDataValueBean.setTableParameter(i, j, 1, 1);
                        lists.add(customTableDataValueBean);
                        isCheckCell[i][j] = 1;
                    }
                }
            }
        }
        return lists;
    }


    /**
     * @Description 自定义表格数据
     */
    private String getValue(Map<String, Object> bean) {
        // Returns the "value" entry with line breaks turned into commas and one leading and one
        // trailing comma cut; a null or empty map or an empty value gives "". Example: "\nA\nB\n"
        // becomes ",A,B," and then "A,B". Only one comma is cut per end, so "\n\nA" gives ",A".
        if(bean == null || bean.isEmpty()){
            return "";
        }
        String value = StrUtils.objToString(bean.get("value"));

        if(!TextUtils.isEmpty(value)) {
            value = value.replace("\n", ",");
            if (value.startsWith(",")) {
                value = value.substring(1, value.length());
            }
            if (value.endsWith(",")) {
                value = value.substring(0, value.length() - 1);
            }
            return value;
        }

        return "";
    }

    /**
     * @Description 标记表格以防出现空白表格数据
     */
    private void setCellFlag(int col, int row, int[][] isCheckCell, int rowSpan, int colSpan) {
        // Marks [col][row] as 1 and the rest of the rowSpan x colSpan block as 2, with rowSpan
        // stepping the first index and colSpan the second. Example: col 2, row 1, rowSpan 2,
        // colSpan 3 sets [2][1] to 1 and [2][2], [2][3], [3][1], [3][2], [3][3] to 2. If the spans
        // are not both 1 and neither exceeds 1 (such as colSpan 0), the last loop runs colSpan
        // times and marks nothing, so a filler lands there.
        if (rowSpan == 1 && colSpan == 1) {
            // 单表格数据
            if (isCheckCell[col][row] == 0) {
                isCheckCell[col][row] = 1;
            }
        } else {
            if (rowSpan > 1 && colSpan > 1) {
                // 纵横表格
                for (int i = 0; i < rowSpan; i++) {
                    for (int j = 0; j < colSpan; j++) {
                        if (i == 0 && j == 0) {
                            // Spanned positions are overwritten whatever an earlier cell left
                            // there.
                            isCheckCell[col + i][row + j] = 1;
                        } else {
                            isCheckCell[col + i][row + j] = 2;
                        }
                    }
                }
            } else {
                if (rowSpan > 1) {
                    // 纵向表格
                    for (int i = 0; i < rowSpan; i++) {
                        if (i == 0) {
                            isCheckCell[col + i][row] = 1;
                        } else {
                            isCheckCell[col + i][row] = 2;
                        }
                    }
                } else {
                    for (int i = 0; i < colSpan; i++) {
                        if (i == 0) {
                            isCheckCell[col][row + i] = 1;
                        } else {
                            isCheckCell[col][row + i] = 2;
                        }
                    }
                }
            }
        }
    }

    /**
     * @Description 表格中自定义类型是否部分群组
     */
    private void insertCellSet(CustomTableDataValueBean customData, TotalBean totalBean) {
        // Copies number, date, title, reference and colour settings from the group field whose
        // nameVariable equals the cell's. Area type "1" is set when the cell's value equals that
        // field's name or alias. Sum fields are read only if no group field matched; there the
        // value is compared with the name alone, and the show-limit settings are copied too. With
        // several matches the last one's settings stay, as the loops do not stop early.
        // totalBean.getTotalData() and each field's nameVariable are dereferenced.
        boolean isType = true;
        // 是否部分群组
        List<TotalGroupBean> groupFields = totalBean.getTotalData().getGroupField();
        if (groupFields != null && !groupFields.isEmpty()) {
            for (TotalGroupBean itemA : groupFields) {
                if (itemA.getNameVariable().equals(customData.getNameVariable())) {
                    if (itemA.getName().equals(customData.getValue()) || itemA.getAlias().equals(customData.getValue())) {
                        customData.setAreaType("1");
                    }
                    customData.setReserverDecimal(itemA.getReserverDecimal());
                    customData.setNumberFormat(itemA.getNumberFormat());
                    customData.setPermillage(itemA.getPermillage());

                    customData.setDataFormat(itemA.getDataFormat());
                    customData.setTitleFormat(itemA.getTitleFormat());
                    customData.setRefTemplate(itemA.getRefTemplate());
                    customData.setDataType(itemA.getDataType());

                    customData.setTitleFontColor(itemA.getTitleFontColor());
                    customData.setTitleBgColor(itemA.getTitleBgColor());
                    customData.setContentFontColor(itemA.getContentFontColor());
                    customData.setContentBgColor(itemA.getContentBgColor());

                    // Any group match, even one without the name or alias match, keeps the sum
                    // fields from being read.
                    isType = false;
                }
            }
        }

        // 是否部分统计
        if (isType) {
            List<TotalSumFieldBean> sumFields = totalBean.getTotalData().getSumField();
            if (sumFields != null && !sumFields.isEmpty()) {
                for (TotalSumFieldBean itemB : sumFields) {
                    if (itemB.getNameVariable().equals(customData.getNameVariable())) {
                        if (itemB.getName().equals(customData.getValue())) {
                            customData.setAreaType("1");
                        }
                        customData.setReserverDecimal(itemB.getReserverDecimal());
                        customData.setNumberFormat(itemB.getNumberFormat());
                        customData.setPermillage(itemB.getPermillage());

                        customData.setDataFormat(itemB.getDataFormat());
                        customData.setTitleFormat(itemB.getTitleFormat());
                        customData.setRefTemplate(itemB.getRefTemplate());
                        customData.setDataType(itemB.getDataType());

                        customData.setShowLimitVal(itemB.getShowLimitVal());
                        customData.setShowLimitCus(itemB.getShowLimitCus());
                        customData.setShowLimitData(itemB.getShowLimitData());

                        customData.setTitleFontColor(itemB.getTitleFontColor());
                        customData.setTitleBgColor(itemB.getTitleBgColor());
                        customData.setContentFontColor(itemB.getContentFontColor());
                        customData.setContentBgColor(itemB.getContentBgColor());
                    }
                }
            }
        }
    }

    /**
     * @Description 添加表格自定义数值条件
     */
    private List<ReportFilterItemBean> getCellInsideCondition(Map<String, Object> map, TotalBean totalBean) {
        // Builds one ReportFilterItemBean per map in the cell's "conditions" entry, and adds each
        // one whether or not a field matched. Only an ArrayList value is read; a missing value or
        // any other type yields an empty list.
        List<ReportFilterItemBean> conditions = new ArrayList<>();

        Object object = map.get("conditions");
        if (object != null) {
            if (object instanceof ArrayList) {
                List condition = (List)object;
                if (condition != null && condition.size() > 0) {
                    for (Map cond : (List<Map>)condition) {
                        ReportFilterItemBean conditionBean = new ReportFilterItemBean();
                        conditionBean.setNameVariable(StrUtils.objToString(cond.get("field")));
                        conditionBean.setValue(cond.get("value"));
                        conditionBean.setRefGroupType(StrUtils.objToString(cond.get("refGroupType")));
                        conditionBean.setUniformCaliber(StrUtils.objToString(cond.get("uniformCaliber")));
                        // 取所有分组和总表里边对应条件，根据别名去取当时相应的类型 000，部分群组
                        if ("000".equals(conditionBean.getRefGroupType())) {
                            List<TotalGroupBean> groupFields = totalBean.getTotalData().getGroupField();
                            if (groupFields != null && !groupFields.isEmpty()) {
                                for (TotalGroupBean itemA : groupFields) {
                                    if (itemA.getNameVariable().equals(conditionBean.getNameVariable())) {
                                        // For field types "3" and "4", a value ending in "%" has
                                        // the sign removed and is passed through
                                        // StrUtils.percentToDecimal. The test uses the field's
                                        // type before setType copies it, and getValue() is
                                        // dereferenced, so it must be non-null once a field
                                        // matches.
                                        if(("3".equals(itemA.getType()) || "4".equals(itemA.getType()))
                                                && conditionBean.getValue().endsWith("%")){
                                            conditionBean.setValue(StrUtils.percentToDecimal(conditionBean.getValue().replace("%", "")));
                                        }
                                        conditionBean.setType(itemA.getType());
                                        conditionBean.setDataType(itemA.getDataType());
                                        conditionBean.setId(itemA.getId());
                                        // Only group matches copy the base data type and base data
                                        // table type.
                                        conditionBean.setBaseDataType(itemA.getBaseDataType());
                                        conditionBean.setBaseDataTableType(itemA.getBaseDataTableType());
                                        conditionBean.setName(itemA.getName());

                                        conditionBean.setTimeFormat(itemA.getTimeFormat());
                                        conditionBean.setReserverDecimal(itemA.getReserverDecimal());
                                        conditionBean.setNumberFormat(itemA.getNumberFormat());
                                        conditionBean.setPermillage(itemA.getPermillage());
                                        conditionBean.setDataFormat(itemA.getDataFormat());
                                        conditionBean.setTitleFormat(itemA.getTitleFormat());
                                        conditionBean.setRefTemplate(itemA.getRefTemplate());
                                    }
                                }
                            }
                            // 取所有分组和总表里边对应条件，根据别名去取当时相应的类型 001，部分统计
                        } else if ("001".equals(conditionBean.getRefGroupType())) {
                            List<TotalSumFieldBean> sumFields = totalBean.getTotalData().getSumField();
                            if (sumFields != null && !sumFields.isEmpty()) {
                                for (TotalSumFieldBean itemB : sumFields) {
                                    if (itemB.getNameVariable().equals(conditionBean.getNameVariable())) {
                                        if(("3".equals(itemB.getType()) || "4".equals(itemB.getType())) && conditionBean.getValue().endsWith("%")){
                                            conditionBean.setValue(StrUtils.percentToDecimal(conditionBean.getValue().replace("%", "")));
                                        }
                                        conditionBean.setType(itemB.getType());
                                        conditionBean.setDataType(itemB.getDataType());
                                        conditionBean.setId(itemB.getId());
                                        conditionBean.setName(itemB.getName());

                                        conditionBean.setTimeFormat(itemB.getTimeFormat());
                                        conditionBean.setReserverDecimal(itemB.getReserverDecimal());
                                        conditionBean.setNumberFormat(itemB.getNumberFormat());
                                        conditionBean.setPermillage(itemB.getPermillage());
                                        conditionBean.setDataFormat(itemB.getDataFormat());
                                        conditionBean.setTitleFormat(itemB.getTitleFormat());
                                        conditionBean.setRefTemplate(itemB.getRefTemplate());
                                    }
                                }
                            }
                        }
                        conditions.add(conditionBean);
                    }
                }
            }
        }
        return conditions;
    }

    /**
     * 获取报表总共占据的行数
     */
    public int getPageRow(List<CustomTableDataValueBean> lists) {
        // Starts from 20 rows and grows the limit to the end of any cell that starts at or before
        // it and ends past it, so the first page does not split that cell. Example: a cell at 18
        // with span 5 gives 18 + 5 = 23, and a later cell at 22 with span 3 then gives 25. It is
        // one pass in list order, so a cell at 22 seen before the limit reached 23 fails 22 <= 20
        // and is not rechecked.
        int rows = 20;

        for (CustomTableDataValueBean item : lists) {
            if (item.getRow() <= rows && (item.getRow() + item.getRowSpanIf()) > rows) {
                rows = item.getRow() + item.getRowSpanIf();
            }
        }
        return rows;
    }

    /**
     * 获取报表所有数据
     */
    public List<List<CustomTableDataValueBean>> getPageData(int pageRow, List<CustomTableDataValueBean> lists) {
        // Makes ceil(totalRows / pageRow) pages and puts each cell on the page whose range [i *
        // pageRow, (i + 1) * pageRow) holds getRow() + getRowSpanIf(), the cell's end rather than
        // its start. Example: totalRows 45 and pageRow 20 leave 45 % 20 = 5, so 3 pages, and a
        // cell ending at 20 lands on page 1, not page 0. The ranges do not overlap, so a cell is
        // on at most one page, and one ending at or beyond page * pageRow is on none. pageRow must
        // be above 0, or the division throws ArithmeticException.
        List<List<CustomTableDataValueBean>> pageLists = new ArrayList<>();
        int page;
        if ((totalRows % pageRow) > 0) {
            page = (totalRows / pageRow) + 1;
        } else {
            page = (totalRows / pageRow);
        }

        for (int i = 0; i < page; i++) {
            List<CustomTableDataValueBean> pageList = new ArrayList<>();
            // The whole cell list is rescanned for each page.
            int size = lists.size();
            for (int j = 0; j < size; j++) {
                CustomTableDataValueBean item = lists.get(j);
                if ((item.getRow() + item.getRowSpanIf() >= i * pageRow) && item.getRow() + item.getRowSpanIf() < (i + 1) * pageRow) {
                    pageList.add(item);
                }
            }
            pageLists.add(pageList);
        }
        return pageLists;
    }

    /**
     * Decides whether getTableList produces any cells at all.
     */
    public boolean isEmpty() {
        return null == reportDataSourceBeanList || reportDataSourceBeanList.isEmpty();
    }

    public int getTotalCols() {
        return totalCols;
    }

    public void setTotalCols(int totalCols) {
        this.totalCols = totalCols;
    }

    public int getTotalRows() {
        return totalRows;
    }

    public void setTotalRows(int totalRows) {
        this.totalRows = totalRows;
    }

    public List<Map<String, Object>> getReportDataSourceBeanList() {
        return reportDataSourceBeanList;
    }

    public void setReportDataSourceBeanList(List<Map<String, Object>> reportDataSourceBeanList) {
        this.reportDataSourceBeanList = reportDataSourceBeanList;
    }
}

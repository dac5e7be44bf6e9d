/*
 * Turns a custom finance report, held as a grid of cell beans plus a chart-settings map, into data
 * for a summary chart and for a nested table view. getTotalChartList reads the axis lists, chart
 * type and sort settings from totalPic. It maps the named controls to column positions in row 0
 * and to row positions by each row's first cell, builds one TotalChartInfo per shown column or per
 * shown row, then sorts them if asked. getTableList walks the rows in order, numbers every cell
 * and groups each run of child rows under the top-level row above it.
 */
package com.sylarel.enplus.ui.finance.bean;

import android.text.TextUtils;

import com.sylarel.enplus.tools.DecimalUtils;
import com.sylarel.enplus.tools.NumberUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.report_form.been.CustomTableDataValueBean;
import com.sylarel.enplus.ui.report_form.been.ReportFilterItemBean;
import com.sylarel.enplus.ui.report_form.been.TotalChartInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * 描述：财务自定义报表
 */

public class FinanceTableBean {
    private String isPic;
    private String templateId;
    private String templateName;
    private String accountingEntity;
    private String accountingEntityName;
    private String accountCurrency;
    private String accountingStand;
    private String num;
    private List<ReportFilterItemBean> conditions;
    private String totalCols;
    private String totalRows;
    /**
     * Row-major grid of cells. The chart methods take column names from row 0, and the first cell
     * of each row carries the row's control name, its display name and, for child rows, its
     * parent's control name.
     */
    private List<List<CustomTableDataValueBean>> values;
    /**
     * Chart settings read by key: "isReverse", "x", "y", "type", "sortField", "sortType" and
     * "isShow". The "x" and "y" entries are cast to lists of maps whose "controlNameVariable"
     * values name the shown columns or rows.
     */
    private Map<String, Object> totalPic;
    private String isShow;
    private String isReverse;
    private String type;
    private String sortField;
    private String sortType;


    /**
     * 判断是否显示图
     * @return
     */
    public boolean isShowPic() {
        // A null isPic counts as shown; only the exact text "1" hides the chart.
        return !"1".equals(getIsPic()); //1不显示
    }

    public boolean isShowVluae() {
        // True only when totalPic has entries and its "isShow" value is "0"; a null or empty map
        // gives false. Every TotalChartInfo built below copies this flag.
        if (totalPic != null && !totalPic.isEmpty() && "0".equals((String) totalPic.get("isShow"))) {
            return true;
        }
        return false;
    }

    /**
     * 获取流向图根名称
     *
     * @return
     */
    public String getPathRootName() {
        if (values != null && !values.isEmpty()) {
            // Row 0's first cell, the top-left corner of the grid, names the root; with no rows
            // the result is an empty string.
            return values.get(0).get(0).getShowName();
        }
        return "";
    }

    /**
     * 获取流向图图表名称
     *
     * @return
     */
    public String getPathRowName(int row) {
        if (values != null && !values.isEmpty()) {
            // row is not range-checked here, so it must be a valid index into values.
            return values.get(row).get(0).getShowName();
        }
        return "";
    }


    /**
     * 获取并封装总图表信息
     *
     * @return
     */
    public List<TotalChartInfo> getTotalChartList() {
        // Null is returned when totalPic is null or empty; otherwise a list, possibly empty, is
        // returned.
        List<TotalChartInfo> infoList = null;

        if (totalPic != null) {
            if (totalPic.isEmpty()) {
                return null;
            }

            infoList = new ArrayList<>();
            List<Map<String, String>> xList = null;
            List<Map<String, String>> yList = null;
            //判断是否反转，并按图形类型确定x、y集合
            String isReverseTxt = StrUtils.toSafeString(totalPic.get("isReverse"));
            // The "x" setting becomes xList exactly when one of two conditions holds but not both:
            // the chart is not reversed, or the type is 2, 15 or 16. Otherwise "x" and "y" are
            // swapped. For example, isReverse "0" with type 15 puts "y" into xList.
            if ("0".equals(isReverseTxt)) { //不反转
                if (getCurrentChartType() == 2 || getCurrentChartType() == 15 || getCurrentChartType() == 16) {
                    yList = (List<Map<String, String>>) totalPic.get("x");
                    xList = (List<Map<String, String>>) totalPic.get("y");
                } else {
                    xList = (List<Map<String, String>>) totalPic.get("x");
                    yList = (List<Map<String, String>>) totalPic.get("y");
                }
            } else {
                if (getCurrentChartType() == 2 || getCurrentChartType() == 15 || getCurrentChartType() == 16) {
                    xList = (List<Map<String, String>>) totalPic.get("x");
                    yList = (List<Map<String, String>>) totalPic.get("y");
                } else {
                    yList = (List<Map<String, String>>) totalPic.get("x");
                    xList = (List<Map<String, String>>) totalPic.get("y");
                }
            }

            // xList names are matched against row 0 to get column positions, and yList names
            // against each row's first cell to get row positions. Both keep the order of the
            // setting lists, so a name matching several cells adds several positions.
            List<Integer> showValueIndexList = getColIndex(xList); //静态列x集合
            List<Integer> yShowValueList = getRowIndex(yList);//静态行y集合
            // yCount includes row 0, which the reversed loop below skips.
            int yCount = values.size();
            // These getters reload sortType and sortField from totalPic before returning them.
            String sortType = getSortType(); //000 001 排序方式
            String sortField = getSortField(); //默认排序的列
            int sortCol;
            if ("0".equals(isReverseTxt)) { //不反转
                // In this branch each entry's values follow yShowValueList, which is built in
                // yList order. sortCol is therefore a position in yList, and a sortField not found
                // there gives 0.
                sortCol = getSortCol(sortField, yList); //获取排序的列
                List<String> legen = null; //图例名称

                // Types 4 and 9 take the legend from the unformatted header texts of the shown
                // columns; other types use the first-cell values of the shown rows.
                if (getCurrentChartType() == 4 || getCurrentChartType() == 9) {
                    legen = getYValue(showValueIndexList, values.get(0), false); //获取静态列名称
                } else {
                    legen = getReverseLegenName(yShowValueList); //获取图例名称集合 以动态行名称为图例名称
                }
                // One entry per shown column, named after its header cell. Its values are read
                // down that column from each shown row and formatted with scale "2". For example,
                // rows [3, 5] and column 2 give the values of cells (3,2) and (5,2).
                for (Integer i : showValueIndexList) {
                    TotalChartInfo info = new TotalChartInfo();
                    info.setShow(isShowVluae());
                    info.setSortIndex(sortCol);
                    info.setSortType(sortType);
                    info.setLegen(legen);
                    info.setName(StrUtils.toSafeString(values.get(0).get(i).getValue()));
                    info.setValues(getYValue(yShowValueList, i, true));
                    info.setBarCount(info.getValues() != null ? info.getValues().size() : 0);
                    // isReverse is "0" when the entry has more than one value and "1" otherwise.
                    info.setIsReverse(info.getBarCount() > 1 ? "0" : "1");
                    infoList.add(info);
                }
            } else {
                // Here the entries are rows and their values follow showValueIndexList, which is
                // built in xList order, so sortCol is a position in xList.
                sortCol = getSortCol(sortField, xList); //获取排序的列
                List<String> legen = null; //图例名称
                if (getCurrentChartType() == 4 || getCurrentChartType() == 9) {
                    legen = getReverseLegenName(yShowValueList); //获取图例名称集合
                } else {
                    legen = getYValue(showValueIndexList, values.get(0), false); //获取静态列名称
                }
                // Row 0 is skipped because it holds column names. A data row is charted only if
                // its first cell's control name appears in yList.
                for (int i = 1; i < yCount; i++) {
                    List<CustomTableDataValueBean> dataColList = values.get(i);
                    if (isShow(dataColList.get(0).getControlNameVariable(), yList)) { //判断是否是显示的动态列
                        TotalChartInfo info = new TotalChartInfo();
                        info.setShow(isShowVluae());
                        info.setSortIndex(sortCol);
                        info.setSortType(sortType);
                        info.setLegen(legen);
                        info.setName(StrUtils.toSafeString(dataColList.get(0).getValue()));
                        // With several shown columns the entry gets a list of formatted values.
                        // With one column it gets a single value and barCount 1. With no column
                        // the value list is empty, so nothing is set and the entry is still added.
                        if (showValueIndexList.size() > 1) {
                            info.setValues(getYValue(showValueIndexList, dataColList, true)); //y值 多柱 分组柱
                            info.setBarCount(info.getValues() != null ? info.getValues().size() : 0);
                            info.setIsReverse("0");
                        } else {
                            List<String> valueList = getYValue(showValueIndexList, dataColList, true);
                            if (valueList != null && valueList.size() > 0) {
                                info.setValue(valueList.get(0));
                                info.setBarCount(1);
                                info.setIsReverse("1");
                            }
                        }
                        infoList.add(info);
                    }
                }
            }

            // Sorting runs only for sortType "000" or "001"; any other value leaves entries in
            // build order. "000" gives ascending order and "001" descending.
            if ("000".equals(sortType) || "001".equals(sortType)) {
                // With more than one shown column, entries are compared by their value at sortCol;
                // otherwise they are compared by their single value.
                if (showValueIndexList.size() > 1) { //多值的情况下才以这个进行排序
                    final int sortIndex = sortCol;
                    Collections.sort(infoList, new Comparator() {
                        @Override
                        public int compare(Object o1, Object o2) {
                            TotalChartInfo t1 = (TotalChartInfo) o1;
                            TotalChartInfo t2 = (TotalChartInfo) o2;

                            // Entries with a null or empty values list compare equal, and
                            // Collections.sort is stable, so equal entries keep their build order.
                            // sortIndex must fall inside both lists. For example, with "000",
                            // sortIndex 1 and values [3, 9] and [5, 2], 9 - 2 > 0 returns 1, so
                            // [5, 2] comes first.
                            if (t1.getValues() != null && !t1.getValues().isEmpty() && t2.getValues() != null && !t2.getValues().isEmpty()) {
                                double one = NumberUtils.toDouble(t1.getValues().get(sortIndex));
                                double two = NumberUtils.toDouble(t2.getValues().get(sortIndex));
                                if ("000".equals(sortType)) {
                                    if (one - two > 0) {
                                        return 1;
                                    } else if (one - two < 0) {
                                        return -1;
                                    }
                                } else {
                                    if (two - one > 0) {
                                        return 1;
                                    } else if (two - one < 0) {
                                        return -1;
                                    }
                                }
                            }
                            return 0;
                        }
                    });
                } else {
                    Collections.sort(infoList, new Comparator() {
                        @Override
                        public int compare(Object o1, Object o2) {
                            TotalChartInfo t1 = (TotalChartInfo) o1;
                            TotalChartInfo t2 = (TotalChartInfo) o2;

                            // Compares the single value of each entry, set in the reversed
                            // one-column case, using the same ascending or descending rule as
                            // above.
                            double one = NumberUtils.toDouble(t1.getValue());
                            double two = NumberUtils.toDouble(t2.getValue());
                            if ("000".equals(sortType)) {
                                if (one - two > 0) {
                                    return 1;
                                } else if (one - two < 0) {
                                    return -1;
                                }
                            } else {
                                if (two - one > 0) {
                                    return 1;
                                } else if (two - one < 0) {
                                    return -1;
                                }
                            }
                            return 0;
                        }
                    });
                }
            }

        }
        return infoList;
    }

    /**
     * 图例名称集合 以动态行名称为图例名称
     *
     * @param yValueList 显示动态静态列集合
     * @return
     */
    private List<String> getReverseLegenName(List<Integer> yValueList) {
        // Uses each listed row's first-cell value, not its display name. Null or empty input gives
        // an empty list.
        List<String> stringList = new ArrayList<>();
        if (yValueList != null && !yValueList.isEmpty()) {
            for (Integer index : yValueList) {
                stringList.add(StrUtils.toSafeString(values.get(index).get(0).getValue()));
            }
        }
        return stringList;
    }

    /**
     * 获取y值
     *
     * @param showValueIndexList
     * @param col                列索引
     * @param isNumber
     * @return
     */
    private List<String> getYValue(List<Integer> showValueIndexList, int col, boolean isNumber) {
        // Reads column col down the listed rows. With isNumber the text goes through
        // DecimalUtils.formatOptionalScale with scale "2"; otherwise it is kept as safe text.
        List<String> retStrList = new ArrayList<>();
        for (Integer index : showValueIndexList) {
            retStrList.add(isNumber ?
                    DecimalUtils.formatOptionalScale(StrUtils.toSafeString(values.get(index).get(col).getValue()), "2")
                    : StrUtils.toSafeString(values.get(index).get(col).getValue()));
        }
        return retStrList;
    }

    /**
     * 排序列
     *
     * @param sortField 排序列名称
     * @param list      列集合
     */
    private int getSortCol(String sortField, List<Map<String, String>> list) {
        // Returns the 0-based position of the first entry whose controlNameVariable equals
        // sortField. An empty list, an empty sortField or no match all give 0. For example, with
        // entries a, b, c and sortField b, the index moves to 0 for a, then to 1 for b and
        // returns.
        if (list != null && !list.isEmpty() && !TextUtils.isEmpty(sortField)) {
            int index = -1;
            for (Map<String, String> map : list) {
                index += 1;
                String name = StrUtils.toSafeString(map.get("controlNameVariable"));
                if (sortField.equals(name)) {
                    return index;
                }
            }
        }
        return 0;
    }

    /**
     * 是否显示
     *
     * @param name
     * @return
     */
    private boolean isShow(String name, List<Map<String, String>> list) {
        // True when name is non-empty and equals some entry's controlNameVariable; a null or empty
        // list gives false.
        if (list != null && !list.isEmpty()) {
            for (Map<String, String> map : list) {
                if (!TextUtils.isEmpty(name)) {
                    if (name.equals(map.get("controlNameVariable"))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 获取控件名对应的列索引
     *
     * @param controlName
     * @param list
     * @return
     */
    private List<Integer> getColIndex(String controlName, List<CustomTableDataValueBean> list) {
        // Collects every position in the row whose control name equals controlName, in row order.
        // controlName must not be null.
        List<Integer> index = new ArrayList<>();
        int i = -1;
        for (CustomTableDataValueBean bean : list) {
            i += 1;
            if (controlName.equals(bean.getControlNameVariable())) {
                index.add(i);
            }
        }
        return index;
    }

    /**
     * 获取动态列的值
     *
     * @param colIndex
     * @param list
     * @return
     */
    private List<String> getYValue(List<Integer> colIndex, List<CustomTableDataValueBean> list, boolean isNumber) {
        List<String> ret = new ArrayList<>();
        for (Integer index : colIndex) {
            // Reads one row's cells at the given column positions, formatted the same way as the
            // column-wise getYValue.
            ret.add(isNumber ? DecimalUtils.formatOptionalScale(StrUtils.toSafeString(list.get(index).getValue()), "2") : StrUtils.toSafeString(list.get(index).getValue()));
        }
        return ret;
    }

    /**
     * 得到数据在表格中对应的列
     *
     * @param list
     * @return
     */
    private List<Integer> getColIndex(List<Map<String, String>> list) {
        // For each entry in list order, every row-0 column with that control name is added, so the
        // positions follow the setting order rather than the column order. list must be non-null
        // when values has rows.
        List<Integer> index = new ArrayList<>();
        if (values != null && !values.isEmpty()) {
            for (Map<String, String> map : list) {
                List<CustomTableDataValueBean> dataList = values.get(0);
                for (int i = 0; i < dataList.size(); i++) {
                    if (dataList.get(i).getControlNameVariable().equals(StrUtils.toSafeString(map.get("controlNameVariable")))) {
                        index.add(i);
                    }
                }
            }
        }
        return index;
    }

    /**
     * 获取数据在表格中对应的行
     *
     * @param list
     * @return
     */
    private List<Integer> getRowIndex(List<Map<String, String>> list) {
        // Like getColIndex, but matches each entry against the first cell of every row, so the
        // result holds row positions in setting order.
        List<Integer> index = new ArrayList<>();
        if (values != null && !values.isEmpty()) {
            for (Map<String, String> map : list) {
                int i = -1;
                for (List<CustomTableDataValueBean> dataColList : values) {
                    i += 1;
                    if (dataColList.get(0).getControlNameVariable().equals(StrUtils.toSafeString(map.get("controlNameVariable")))) {
                        index.add(i);
                    }
                }
            }
        }
        return index;
    }


    /**
     * 获取当前table展示的图形样式
     *
     * @return
     */
    public int getCurrentChartType() {
        // Parses "type" with NumberUtils.toInt. It returns 0 when totalPic is null or empty or the
        // text is empty, and 0 leads getTotalChartList into its default branches.
        if (totalPic != null && !totalPic.isEmpty()) {
            String typeStr = StrUtils.toSafeString(totalPic.get("type"));
            if (!TextUtils.isEmpty(typeStr)) {
                return NumberUtils.toInt(typeStr);
            }
        }
        return 0;
    }

    public void initData() {
        // Calls initControlInfo on every cell of every row; does nothing when there are no rows.
        if (values != null && !values.isEmpty()) {
            for (List<CustomTableDataValueBean> beanList : values) {
                for (CustomTableDataValueBean bean : beanList) {
                    bean.initControlInfo();
                }
            }
        }
    }


    /**
     * Holds the list returned by the latest getTableList call.
     */
    private List<CustomTableDataValueBean> localValues;

    /**
     * Builds a flat list of top-level cells numbered (tableRow, col), and attaches each run of
     * child rows to the first cell of the top-level row above them. Child cells are numbered from
     * row 0 within their group. Trace for rows A, B (parent A), C (parent A), D: A gets row 0, B
     * opens a group at row 0, C joins it at row 1, and D closes the group onto A's first cell and
     * gets row 1.
     */
    public List<CustomTableDataValueBean> getTableList(int width, int fixColNum) {
        List<CustomTableDataValueBean> retrunList = new ArrayList<>();
        if (values != null && !values.isEmpty()) {
            // tableRow counts top-level rows; row counts rows in the open child group, with -1
            // meaning no group is open.
            int tableRow = -1;
            int row = -1;
            List<CustomTableDataValueBean> rowListTemp = null;
            for (int i = 0; i < values.size(); i++) {
                List<CustomTableDataValueBean> valueList = values.get(i);
                //要检查上一层 是否是父子关系如果是则存到子界面中
                if (i > 0 && row == -1 && isChild(values.get(i - 1).get(0), values.get(i).get(0))) {
                    rowListTemp = new ArrayList<>();
                    row += 1; //父子层进入计数
                    int col = -1;
                    for (CustomTableDataValueBean bean : valueList) {
                        col += 1;
                        bean.setTableParameter(row, col);
                        bean.setItemWidth(width);
                        rowListTemp.add(bean);
                    }

                    // The last row has no following top-level row to close its group, so the group
                    // is attached here.
                    if (i == values.size() - 1) { //最后一行数据 y跟上一个设置同一个
                        insertChildList(tableRow, retrunList, rowListTemp);
                    }
                }
                //下一条数据是否是父子关系
                else if (i > 0 && row >= 0 && !TextUtils.isEmpty(values.get(i).get(0).getpControlNameVariable())) {
                    //如果数据层不是一条数据进入这个判定
                    row += 1; //父子同层进入计数
                    // Any row with a non-empty parent joins the open group, whatever that parent
                    // is, so deeper descendants are listed flat in the same group.
                    int col = -1;
                    for (CustomTableDataValueBean bean : valueList) {
                        col += 1;
                        bean.setTableParameter(row, col);
                        bean.setItemWidth(width);
                        rowListTemp.add(bean);
                    }

                    if (i == values.size() - 1) {
                        insertChildList(tableRow, retrunList, rowListTemp);
                    }
                } else if (TextUtils.isEmpty(values.get(i).get(0).getpControlNameVariable())) { //是否是直接上级同层数据
                    // Close any open group onto the top-level row numbered tableRow before moving
                    // on to the next one.
                    if (row > -1) {
                        insertChildList(tableRow, retrunList, rowListTemp);
                    }
                    tableRow += 1;
                    int col = -1;
                    for (CustomTableDataValueBean bean : valueList) {
                        col += 1;
                        bean.setTableParameter(tableRow, col);
                        bean.setItemWidth(width);
                        retrunList.add(bean);
                    }
                    // Reset so that a later child row must again directly follow its parent to
                    // open a group.
                    row = -1;
                }

            }
        }
        localValues = retrunList;
        return retrunList;
    }

    /**
     * 获取第一列显示的值
     *
     * @param bean
     * @return
     */
    public String getFirstShowName(CustomTableDataValueBean bean) {
        // Finds the first row holding a cell with the bean's control name and returns that row's
        // first display name. values must be non-null; a null bean or no match gives an empty
        // string.
        if (bean != null) {
            for (List<CustomTableDataValueBean> list : values) {
                for (CustomTableDataValueBean bt : list) {
                    if (bean.getControlNameVariable().equals(bt.getControlNameVariable())) {
                        return list.get(0).getShowName();
                    }
                }
            }
        }

        return "";
    }

    /**
     * 得到序号这列的数据
     *
     * @param row
     * @param width
     * @return
     */
    private CustomTableDataValueBean getNumberCell(int row, int width) {
        CustomTableDataValueBean bean;
        // Row 0 is the header and gets a fixed label; other rows show their row number. The cell
        // always sits in column 0 with the given width.
        if (row == 0) { //表头
            bean = new CustomTableDataValueBean("序号");
        } else {
            bean = new CustomTableDataValueBean(row + "");
        }
        bean.setTableParameter(row, 0);
        bean.setItemWidth(width);
        return bean;
    }

    /**
     * 插入子界面
     *
     * @param yIndex     y值
     * @param topList    主数据集合
     * @param childList1 子界面集合
     */
    private void insertChildList(int yIndex, List<CustomTableDataValueBean> topList, List<CustomTableDataValueBean> childList1) {
        // Nothing happens if either list is null or empty. The first cell in topList whose row
        // equals yIndex gets the child list; each top-level row adds its cells in column order, so
        // this is that row's column-0 cell.
        if (topList != null && topList.size() > 0 && childList1 != null && childList1.size() > 0) {
            for (CustomTableDataValueBean bean : topList) {
                if (yIndex == bean.getRow()) {
                    bean.setChildList(childList1);
                    break;
                }
            }
        }
    }

    /**
     * 是否是父子层数据
     *
     * @param topBean   顶层Bean
     * @param childBean 子层bean
     * @return
     */
    public boolean isChild(CustomTableDataValueBean topBean, CustomTableDataValueBean childBean) {
        // True only when the child names a non-empty parent equal to the top cell's control name.
        if (!TextUtils.isEmpty(childBean.getpControlNameVariable())) {
            if (childBean.getpControlNameVariable().equals(topBean.getControlNameVariable())) {
                return true;
            }
        }
        return false;
    }

    public String getIsPic() {
        return isPic;
    }

    public void setIsPic(String isPic) {
        this.isPic = isPic;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public String getAccountingEntity() {
        return accountingEntity;
    }

    public void setAccountingEntity(String accountingEntity) {
        this.accountingEntity = accountingEntity;
    }

    public String getAccountingEntityName() {
        return accountingEntityName;
    }

    public void setAccountingEntityName(String accountingEntityName) {
        this.accountingEntityName = accountingEntityName;
    }

    public String getAccountCurrency() {
        return accountCurrency;
    }

    public void setAccountCurrency(String accountCurrency) {
        this.accountCurrency = accountCurrency;
    }

    public String getAccountingStand() {
        return accountingStand;
    }

    public void setAccountingStand(String accountingStand) {
        this.accountingStand = accountingStand;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public List<ReportFilterItemBean> getConditions() {
        return conditions;
    }

    public void setConditions(List<ReportFilterItemBean> conditions) {
        this.conditions = conditions;
    }

    public String getTotalCols() {
        return totalCols;
    }

    public void setTotalCols(String totalCols) {
        this.totalCols = totalCols;
    }

    public String getTotalRows() {
        return totalRows;
    }

    public void setTotalRows(String totalRows) {
        this.totalRows = totalRows;
    }

    public List<List<CustomTableDataValueBean>> getValues() {
        return values;
    }

    public void setValues(List<List<CustomTableDataValueBean>> values) {
        this.values = values;
    }

    public Map<String, Object> getTotalPic() {
        return totalPic;
    }

    public void setTotalPic(Map<String, Object> totalPic) {
        this.totalPic = totalPic;
    }

    public String getIsShow() {
        return isShow;
    }

    public void setIsShow(String isShow) {
        this.isShow = isShow;
    }

    public String getIsReverse() {
        return isReverse;
    }

    public void setIsReverse(String isReverse) {
        this.isReverse = isReverse;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSortField() {
        // When totalPic has entries, the field is overwritten from its "sortField" value on every
        // read, so a value set through setSortField survives only while totalPic is null or empty.
        if (totalPic != null && !totalPic.isEmpty()) {
            sortField = StrUtils.toSafeString(totalPic.get("sortField"));
        }
        return sortField;
    }

    public void setSortField(String sortField) {
        this.sortField = sortField;
    }

    public String getSortType() {
        // Same rule as getSortField: a non-empty totalPic replaces the stored value with its
        // "sortType" entry on each read.
        if (totalPic != null && !totalPic.isEmpty()) {
            sortType = StrUtils.toSafeString(totalPic.get("sortType"));
        }
        return sortType;
    }

    public void setSortType(String sortType) {
        this.sortType = sortType;
    }
}

/*
 * Turns report rows into a three-column grouped table of serial number, group value and sum value,
 * where runs of equal adjacent group values, and optionally equal sum values, become merged cells.
 * The constructor takes the rows and the group field's column definitions. initSumFields must run
 * before buildGroupCells, because every group or sum cell reads the filter and sum fields it
 * stores; setSumRule, if called afterwards, overrides its merge flag and rule. addColumnCells adds
 * header cells and buildGroupCells adds body cells to the shared tableData list, which
 * getTableData returns. getTableHeads and getTableContents build a separate head-and-rows form
 * from the same data.
 */
package com.sylarel.enplus.ui.report_form.total;

import android.text.TextUtils;

import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.tools.NumberUtils;
import com.sylarel.enplus.tools.DecimalUtils;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.ui.report_form.been.CustomTableDataValueBean;
import com.sylarel.enplus.ui.report_form.been.ReportFilterItemBean;
import com.sylarel.enplus.ui.report_form.been.ReportGroupFieldBean;
import com.sylarel.enplus.ui.report_form.been.TableContantBean;
import com.sylarel.enplus.ui.report_form.been.TableHeadBean;
import com.sylarel.enplus.ui.report_form.been.TotalSumFieldBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 描述：创建分组统计报表
 */

public class GroupTableBuilder {
    private ReportGroupFieldBean groupField;
    /**
     * Rows in the order they are shown. buildGroupCells only compares each row with its neighbour,
     * so equal values merge only when they are adjacent.
     */
    private List<Map<String, Object>> dataRows;
    /**
     * Column definition maps taken from the group field. findColumnMap searches them by
     * nameVariable, and getTotalSumFields filters them by totalType.
     */
    private List<Map<String, Object>> totalFieldData;
    //合计字段对象
    private TotalSumFieldBean sumField;
    //筛选字段
    private ReportFilterItemBean filterItem;
    //合计字段map
    private Map<String, Object> fieldMap;
    //自定义表格数据
    private List<CustomTableDataValueBean> tableData;
    //合计规则
    private int sumRule;
    //合计列是否合并相同值
    private boolean manageSumCol = false;
    /**
     * Width copied into every cell at the moment it is created, so setItemWidth must be called
     * before any cells are added.
     */
    private int itemWidth;
    //筛选字段类型
    private String filterType;
    //合计字段类型
    private String sumType;
    /**
     * 初始化 数据
     *
     * @param list       报表数据
     * @param groupField 分组字段
     */
    public GroupTableBuilder(List<Map<String, Object>> list, ReportGroupFieldBean groupField) {
        // The row list is kept by reference, not copied.
        dataRows = list;
        this.groupField = groupField;
        // groupField must be non-null. Its column definitions are read once here and serve every
        // later lookup.
        totalFieldData = this.groupField.getTotalFieldData();
        tableData = new ArrayList<>();
    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    /**
     * 初始化合计字段
     *
     * @param filterItem 筛选字段
     * @param sumField   合计字段
     */
    public void initSumFields(ReportFilterItemBean filterItem, TotalSumFieldBean sumField) {
        this.filterItem = filterItem;
        this.sumField = sumField;
        manageSumCol = sumField.isManageSumCol();
        sumRule = sumField.getRuleIng();
        filterType = filterItem.getType();
        sumType = sumField.getType();
    }

    /**
     * 设置合计规则
     * @param manageSumCol 是否合并相同值
     * @param sumRule      合计规则
     */
    public void setSumRule(boolean manageSumCol,int sumRule){
        // Replaces the merge flag and rule taken from the sum field in initSumFields. If called
        // before initSumFields, these values are overwritten there.
        this.manageSumCol = manageSumCol;
        this.sumRule = sumRule;
    }

    /**
     * 获取合计字段列表
     *
     * @return 合计字段列表
     */
    public List<TotalSumFieldBean> getTotalSumFields() {
        List<TotalSumFieldBean> sumFields = new ArrayList<>();
        // An empty list is returned when there are no definitions or none match.
        if (totalFieldData != null && !totalFieldData.isEmpty()) {
            for (Map<String, Object> map : totalFieldData) {
                // Only definitions whose totalType equals the string "001" are kept. Each matching
                // map is converted into a TotalSumFieldBean by a JSON round trip.
                if ("001".equals(map.get("totalType")))
                    sumFields.add(JsonUtils.fromJson(JsonUtils.toJson(map), TotalSumFieldBean.class));
            }
        }
        return sumFields;
    }
    /**
     * 获取自定义表格数据
     *
     * @return 数据对象
     */
    public List<CustomTableDataValueBean> getTableData() {
        // Returns the live list, not a copy, so cells added later appear in it.
        return tableData;
    }

    /**
     * 创建自定义表格头部列表
     *
     * @param sumKey  合计字段key
     * @param groupKey 分组字段key
     */
    public void addColumnCells( String sumKey, String groupKey) {
        CustomTableDataValueBean bean;
        // Header cells sit on row 0: the serial in column 0, then the group in column 1 and the
        // sum in column 2, both built below.
        bean = new CustomTableDataValueBean("序号");
        bean.setTableParameter(0, 0);
        bean.setItemWidth(itemWidth);
        bean.setType("1");
        tableData.add(bean);

        // groupKey must match the nameVariable of a column definition, because findColumnMap
        // returns null otherwise and the map is read directly. The alias is shown when it is
        // non-empty, otherwise the name.
        Map<String, Object> groupMap = findColumnMap(groupKey);
        String name = StrUtils.valueOf(groupMap.get("alias"));//别名
        if (TextUtils.isEmpty(name))  name = StrUtils.valueOf(groupMap.get("name"));//名称

        bean = new CustomTableDataValueBean(name);
        bean.setTableParameter(0, 1);
        bean.setItemWidth(itemWidth);
        bean.setType("1");
        tableData.add(bean);

        // The definition is also kept in fieldMap, which getTableHeads replaces when it looks up a
        // sum key.
        fieldMap = findColumnMap(sumKey);
        String sumName = StrUtils.valueOf(fieldMap.get("alias"));
        if (TextUtils.isEmpty(sumName))  sumName = StrUtils.valueOf(fieldMap.get("name"));

        bean = new CustomTableDataValueBean(sumName);
        bean.setTableParameter(0, 2);
        bean.setItemWidth(itemWidth);
        bean.setType("1");
        tableData.add(bean);
    }

    /**
     * 创建分组统计行
     *
     * @param groupKey 分组字段
     * @param sumKey  合计字段
     */
    public void buildGroupCells( String groupKey, String sumKey) {
        // Nothing is added for null or empty rows, so tableData keeps only whatever header cells
        // were added before.
        if (dataRows == null || dataRows.isEmpty()) return;

        // lastGroup and lastSum stay null until the first row is processed, which is why the first row is
        // compared with the second row instead of with a previous value.
        String lastGroup = null;
        // sameGroupIndex starts at 1 and grows by one for each row taken into the current group
        // run; it is passed as the row span of the merged group cell. groupBeginIndex holds the
        // serial of the run's first row, where 0 means no run is open.
        int sameGroupIndex = 1;
        int groupBeginIndex = 0;

        // The same bookkeeping for runs of equal sum values, used only when manageSumCol is true.
        // sum accumulates those values for sumRule 1.
        String lastSum = null;
        int sameSumIndex = 1;
        int sumBeginIndex = 0;
        // serial is the 1-based table row for the current row. It can be stepped back or reset
        // below, so it does not always equal i + 1.
        int serial = 0;//序号
        double sum = 0;


        for (int i = 0; i < dataRows.size(); i++) {
            Map<String, Object> map = dataRows.get(i);
            serial++;

            // Group values are compared by display text, so a list value compares by the name of
            // its first element.
            String currGroup = toDisplayString(map.get(groupKey));
            //首次遍历时比较前两行的分组值，否则与上一分组值比较
            if ((lastGroup == null && hasSameFirstValue(dataRows, groupKey)) ||
                    (lastGroup != null && lastGroup.equals(currGroup))) {

                // A row joins the run when, on the first row, the first two rows share a group
                // value, or otherwise when it matches the previous row's group. Example with
                // manageSumCol false and groups A then B: hasSameFirstValue is false, so row 1
                // takes the else branch and gets serial 1, group A and its sum, each spanning one
                // row. Row 2 (B differs from A) does the same with serial 2.
                sameGroupIndex++;
                lastGroup = currGroup;
                if (groupBeginIndex == 0) groupBeginIndex = serial;
                // The sum value is read with StrUtils.valueOf, so an ArrayList value is not
                // unwrapped here as toDisplayString would do.
                String currSum = StrUtils.valueOf(map.get(sumKey));
                if(manageSumCol) {  //相同值合并
                    //首次遍历时比较前两行的合计值，否则与上一合计值比较
                    if ((lastSum == null && hasSameFirstValue(dataRows, sumKey)) ||
                            (lastSum != null && lastSum.equals(currSum))) {
                        // Both the group and the sum continue their runs, so this value is added
                        // to the running total through NumberUtils.parseDouble and
                        // DecimalUtils.add.
                        sameSumIndex++;
                        if (sumBeginIndex == 0) sumBeginIndex = serial;
                        lastSum = currSum;
                        sum = DecimalUtils.add(sum, NumberUtils.parseDouble(currSum));
                        // 如果为最后一个数据，则将统计的结果添加上去
                        if (i == dataRows.size() - 1) {
                            // On the last row the open runs are closed. With sumRule 1 the running
                            // total is written as a double string (values 4 and 6 give "10.0"),
                            // with 2 the counter sameSumIndex, otherwise the current row's raw
                            // value. When both runs began on the same row with equal counters, the
                            // cells get a span of 1; otherwise the counters are the spans.
                            if (sameGroupIndex > 1 && groupBeginIndex == sumBeginIndex && sameGroupIndex == sameSumIndex) { //讨论此列是否是全部需要合计项
                                addIndexCell(groupBeginIndex);
                                addDataCell(currGroup, groupBeginIndex, 1, 1);
                                if(sumRule==1){
                                    addDataCell(sum + "", sumBeginIndex, 2, 1);
                                }else if(sumRule==2){
                                    addDataCell(sameSumIndex+"", sumBeginIndex, 2, 1);
                                }else{
                                     addDataCell(currSum, sumBeginIndex, 2, 1);
                                }
                            } else {
                                addIndexCell(groupBeginIndex);
                                addDataCell(currGroup, groupBeginIndex, 1, sameGroupIndex);  //数据合并
                                if(sumRule==1){
                                    addDataCell(sum+ "", sumBeginIndex, 2, sameSumIndex);
                                }else if(sumRule ==2){
                                    addDataCell(sameSumIndex+"",sumBeginIndex,2,sameSumIndex);
                                }else{
                                     addDataCell(currSum, sumBeginIndex, 2, sameSumIndex);
                                }
                            }
                            // Reset so that a later run starts its total from zero.
                            sum = 0;
                        } else {  //不是最后一条数据
                            // Undoes this row's serial increment, so the next row in the same
                            // merged run gets the same row number.
                            serial--;
                        }
                    } else {
                        // The sum value changed inside a group. A finished sum run whose counter
                        // passed 1 is written as one merged cell from sumBeginIndex; otherwise
                        // this row's value gets a single cell at serial.
                        if (sameSumIndex > 1) {
                             if(sumRule==1){
                                 addDataCell(sum+ "", sumBeginIndex, 2, sameSumIndex);
                                 sum = 0;
                             }else if(sumRule==2){
                                 addDataCell(sameSumIndex+"",sumBeginIndex,2,sameSumIndex);
                             }else{
                                 addDataCell(currSum, sumBeginIndex, 2, sameSumIndex);
                             }

                        } else {
                            //创建单元格
                            addDataCell(currSum, serial, 2, 1);
                        }
                        // A new sum run starts from this row's value.
                        sameSumIndex = 1;
                        sumBeginIndex = 0;
                        lastSum = currSum;
                    }
                }else{
                    // 如果为最后一个数据，则将统计的结果添加上去
                    if (i == dataRows.size() - 1) {
                        // Without sum merging, the merged group cell is written only when the last
                        // row is reached, spanning from the run's first row. Every row still gets
                        // its own serial and sum cell below.
                        addDataCell(currGroup, groupBeginIndex, 1, sameGroupIndex);//数据合并
                    }
                    addIndexCell(serial);
                    addDataCell(currSum, serial, 2, 1);
                }
            } else {
                //如果分组与上一项不相同，则将统计的结果添加上
                String currSum = StrUtils.valueOf(map.get(sumKey));
                // Here the group run ends at this row. If the sum also continues, the value is
                // accumulated and the group cell is written, but the sum run stays open and no sum
                // cell is added yet.
                if(manageSumCol) {
                        if((lastSum == null && hasSameFirstValue(dataRows, sumKey))
                                || (lastSum!=null && lastSum.equals(currSum))){
                            sameSumIndex++;
                            if (sumBeginIndex == 0) sumBeginIndex = serial;
                            lastSum = currSum;
                            sum = DecimalUtils.add(sum, NumberUtils.parseDouble(currSum));
                            addIndexCell(serial);
                            if (sameGroupIndex > 1){
                                addDataCell(currGroup, groupBeginIndex, 1, sameGroupIndex);
                            }
                            else{
                                addDataCell(currGroup, serial, 1, 1);
                            }
                        }else{
                            // Group and sum runs began together with equal counters. The block is
                            // written as single cells at groupBeginIndex, and serial moves back to
                            // that row number so that numbering continues from it.
                            if (sameGroupIndex > 1 && groupBeginIndex == sumBeginIndex && sameGroupIndex == sameSumIndex) { //讨论此列是否是全部需要合计项
                                addIndexCell(groupBeginIndex);
                                addDataCell(currGroup, groupBeginIndex, 1, 1);
                                if(sumRule==1){
                                    addDataCell(sum+"", sumBeginIndex, 2, 1);
                                    sum = 0;
                                }else if(sumRule==2){
                                    addDataCell(sameSumIndex+"", sumBeginIndex, 2, 1);
                                }
                                else{
                                    addDataCell(currSum, sumBeginIndex, 2, 1);
                                }
                                serial = groupBeginIndex;
                            } else {
                                // Otherwise the group cell spans its run when the counter passed
                                // 1, and the finished sum run is written the same way.
                                addIndexCell(serial);
                                if (sameGroupIndex > 1) addDataCell(currGroup, groupBeginIndex, 1, sameGroupIndex);
                                else addDataCell(currGroup, serial, 1, 1);
                                if (sameSumIndex >1) {
                                    if(sumRule==1){
                                        addDataCell(sum+"", sumBeginIndex, 2, sameSumIndex);
                                        sum = 0;
                                    }else if(sumRule==2){
                                        addDataCell(sameSumIndex+"", sumBeginIndex, 2, sameSumIndex);
                                    }
                                    else{
                                        addDataCell(currSum, sumBeginIndex, 2, sameSumIndex);
                                    }
                                } else {
                                    addDataCell(currSum, serial, 2, 1);
                                }
                            }
                            // In both cases the sum run restarts from this row's value.
                            sameSumIndex = 1;
                            sumBeginIndex = 0;
                            lastSum = currSum;
                        }
                }else{
                    // Without sum merging, each row gets its serial and sum cell, and the group
                    // cell spans the run when sameGroupIndex has grown past 1.
                    addIndexCell(serial);
                    if (sameGroupIndex > 1){
                        addDataCell(currGroup, groupBeginIndex, 1, sameGroupIndex);
                    } else{
                        addDataCell(currGroup, serial, 1, 1);
                    }
                    addDataCell(currSum, serial, 2, 1);
                }
                // The group run is closed, and lastGroup takes this row's value so the next row is
                // compared with it.
                groupBeginIndex = 0;
                sameGroupIndex = 1;
                lastGroup = currGroup;
            }
        }
    }

    /**
     * 判断第一条数据和第二条数据是否有相同value
     *
     * @param rows 数据列表
     * @param key  用于比较的字段key
     * @return boolean
     */
    private boolean hasSameFirstValue(List<Map<String, Object>> rows, String key) {
        // With fewer than two rows there is no second value, so the first row never starts a run.
        if (rows.size() <= 1)
            return false;
        Map<String, Object> firstRow = rows.get(0);
        Map<String, Object> secondRow = rows.get(1);
        // Compares display text, the same form used for the current group value.
        return toDisplayString(firstRow.get(key)).equals(toDisplayString(secondRow.get(key)));
    }

    private String toDisplayString(Object object) {
        if (object == null) {
            return "";
        }
        // Only an ArrayList is unwrapped, and its first element must be a Map whose name entry is
        // shown. Other List types fall through to StrUtils.valueOf.
        if (object instanceof ArrayList) {
            List list = (List) object;
            if (list != null && !list.isEmpty()) {
                Map map = (Map) list.get(0);
                return StrUtils.valueOf(map.get("name"));
            }else{
                return "";
            }
        }
        return StrUtils.valueOf(object);
    }

    /**
     * 添加合计单元格和分组单元格
     *
     * @param displayText 显示文字
     * @param row         合并的起始位置,即第几行
     * @param column      第几列
     * @param rollNum     需合并的行数
     */
    private void addDataCell(String displayText, int row, int column, int rollNum) {
        CustomTableDataValueBean bean = new CustomTableDataValueBean(displayText);
        bean.setTableParameter(row, column, rollNum, 1);
        // Column 1 takes its item map and name variable from the filter field, column 2 from the
        // sum field. Both need initSumFields to have run first.
        if(column == 1){
            bean.setType(filterType);
            bean.setItemMap(findColumnMap(filterItem.getNameVariable()));
            bean.setNameVariable(filterItem.getNameVariable());
        }else if(column == 2){
            bean.setType(sumType);
            bean.setItemMap(findColumnMap(sumField.getNameVariable()));
            bean.setNameVariable(sumField.getNameVariable());
        }
        bean.setItemWidth(itemWidth);
        bean.setType("2");
        tableData.add(bean);
    }

    /**
     * 添加序号
     *
     * @param position 位置
     */
    private void addIndexCell(int position) {
        CustomTableDataValueBean bean = new CustomTableDataValueBean(position+"");
        // Serial cells always go in column 0 of the given row.
        bean.setTableParameter(position, 0);
        bean.setItemWidth(itemWidth);
        bean.setType("2");
        tableData.add(bean);
    }

    /**
     * 表格头部
     *
     * @param moneyAlias 合计列类型
     * @param sumKey   合计字段key
     * @param groupKey 分组字段Key
     * @return 表头列表数据
     */
    public List<TableHeadBean> getTableHeads( String moneyAlias, String sumKey, String groupKey) {
        // Heads are keyed index, group and sum. Group and sum take their text from the column
        // definition: the alias first, then the name.
        List<TableHeadBean> list = new ArrayList<>();
        TableHeadBean headBean = new TableHeadBean();
        headBean.setKey("index");
        headBean.setText("序号");
        list.add(headBean);

        headBean = new TableHeadBean();
        Map<String, Object> groupMap = findColumnMap(groupKey);
        headBean.setKey("group");
        String name = StrUtils.valueOf(groupMap.get("alias"));
        if (TextUtils.isEmpty(name))  name = StrUtils.valueOf(groupMap.get("name"));
        headBean.setText(name);
        headBean.setTitleFormat(StrUtils.valueOf(groupMap.get("titleFormat")));
        headBean.setDataFormat(StrUtils.valueOf(groupMap.get("dataFormat")));
        list.add(headBean);

        headBean = new TableHeadBean();
        // sumKey must name a column definition, since its map is read directly; this also replaces
        // fieldMap. The format settings are copied from it as strings through StrUtils.valueOf.
        fieldMap = findColumnMap(sumKey);
        headBean.setKey("sum");
        name = StrUtils.valueOf(fieldMap.get("alias"));
        if (TextUtils.isEmpty(name))
            name = StrUtils.valueOf(fieldMap.get("name"));
        headBean.setText(name);
        headBean.setType(moneyAlias);
        headBean.setTimeFormat(StrUtils.valueOf(fieldMap.get("timeFormat")));
        headBean.setTitleFormat(StrUtils.valueOf(fieldMap.get("titleFormat")));
        headBean.setDataFormat(StrUtils.valueOf(fieldMap.get("dataFormat")));
        headBean.setNumberFormat(StrUtils.valueOf(fieldMap.get("numberFormat")));
        headBean.setReserverDecimal(StrUtils.valueOf(fieldMap.get("reserverDecimal")));
        headBean.setPermillage(StrUtils.valueOf(fieldMap.get("permillage")));
        list.add(headBean);

        return list;
    }
    /**
     * 筛选列名获取相关数据
     *
     * @param columnName 字段名
     * @return map对象
     */
    private Map<String, Object> findColumnMap(String columnName) {
        // Returns the first definition whose nameVariable equals columnName. It returns null when
        // the name is empty, there are no definitions, or none match.
        Map<String, Object> result = null;
        if (!TextUtils.isEmpty(columnName) && totalFieldData != null && !totalFieldData.isEmpty()) {
            for (Map<String, Object> map : totalFieldData) {
                if (columnName.equals(StrUtils.valueOf(map.get("nameVariable")))) {
                    result = map;
                    break;
                }
            }
        }
        return result;
    }
    /**
     * 表格行
     *
     * @param sumKey 合计字段key
     * @param groupKey 分组字段Key
     * @return 数据list
     */
    public List<List<TableContantBean>> getTableContents(String sumKey,String groupKey) {
        // Each row holds, in order, the 1-based serial, the sum value and the group value. These
        // rows are built independently of tableData.
        List<List<TableContantBean>> tableContents = new ArrayList<>();
        if (dataRows != null && !dataRows.isEmpty()) {
            int serial = 0;
            for (Map<String, Object> map : dataRows) {
                serial++;
                List<TableContantBean> beans = new ArrayList<>();
                TableContantBean contantBean = new TableContantBean();
                contantBean.setValue(serial+"");
                beans.add(contantBean);

                contantBean = new TableContantBean();
                // An ArrayList sum value shows its first element's name, and an empty list leaves
                // this cell's value unset. The group value below is not unwrapped.
                if(map.get(sumKey) instanceof ArrayList){
                    List list = (List)map.get(sumKey);
                    if(list != null && !list.isEmpty()){
                        Map list1 = (Map) list.get(0);
                        contantBean.setValue(StrUtils.valueOf(list1.get("name")));
                    }
                }else{
                    contantBean.setValue(StrUtils.valueOf(map.get(sumKey)));
                }

                beans.add(contantBean);

                contantBean = new TableContantBean();
                contantBean.setValue(StrUtils.valueOf(map.get(groupKey)));
                beans.add(contantBean);
                tableContents.add(beans);
            }
        }
        return tableContents;
    }
}

/*
 * Builds the rows of a chart from a flat list of report cells, using the x, y and optional z field
 * configurations held in this bean. getChartList is the entry point. getValue and getYValue pick
 * the cells whose field matches the x field, then sum, for each y and z field, the cells that fall
 * inside that x cell's span. Each result becomes a TotalChartInfo with raw and formatted values.
 * Rows of the same name are then merged by summing, sorted by a chosen y total when a sort or
 * top-N filter is active, and cut to the top count.
 */
package com.sylarel.enplus.ui.report_form.been;

import android.text.TextUtils;

import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.tools.NumberUtils;
import com.sylarel.enplus.tools.DecimalUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 图表配置，并根据报表数据组装图表数据
 */
public class PicTypeDataBean {

    private String id;
    private String name;
    private String sort;
    //标题配置 sortType=000 正序  001反序 002不排序
    private Map<String, Object> sortConfig;
    /**
     * Not read when sorting; getChartList takes the sort type from sortConfig or from the
     * TopItemBean.
     */
    private String sortType;
    private String templateId;
    //	图形的序号
    private String type;
    //	是否展示
    private String valShow;
    /**
     * Axis field configurations: x and y must both have data for any row to be built, while z is
     * optional and adds extra values and legends.
     */
    private CustomPicDataFieldBean xField;
    private CustomPicDataFieldBean yField;
    private CustomPicDataFieldBean zField;

    /**
     * 获取图表数据
     */
    public List<TotalChartInfo> getChartList(List<Map<String, Object>> topDatas, TopItemBean topItemBean) {
        List<TotalChartInfo> infoList = new ArrayList<>();
        List<Map<String, Object>> xData = null;
        List<Map<String, Object>> yData = null;
        //横向图表
        if (getCurrentChartType() == 2 || getCurrentChartType() == 15 || getCurrentChartType() == 16) {
            // Chart types 2, 15 and 16 are horizontal, so the y field's data becomes the category
            // axis and the x field's the values; every other type, including 0 from an empty type,
            // uses them as named.
            xData = yField.getData();
            yData = xField.getData();
        } else {
            xData = xField.getData();
            yData = yField.getData();
        }
        List<Map<String, Object>> zData = null;
        if (zField != null) {
            zData = zField.getData();
        }
        // With either axis missing or empty no row is built, and the empty list still passes
        // through merging, sorting and the top cut below.
        if (xData != null && !xData.isEmpty() && yData != null && !yData.isEmpty()) {
            // Each map holds name (the x cell's text), value (the list of per-y-field totals),
            // valueMap (the chosen cell per y index, keyed "0", "1", ...) and, with z data,
            // zValue.
            List<Map<String, Object>> datas = getValue(topDatas, xData, yData, zData);
            // 图例
            List<String> legens = getLegens(yData);
            if (zData != null && zData.size() > 0) {
                if (legens == null) {
                    legens = new ArrayList<>();
                }
                List<String> zLegens = getLegens(zData);
                legens.addAll(zLegens);
            }
            for (Map<String, Object> map : datas) {
                TotalChartInfo totalChartInfo = new TotalChartInfo();
                totalChartInfo.setName(StrUtils.toStr(map.get("name")));
                totalChartInfo.setLegen(legens);
                totalChartInfo.setShow(isShow());
                //具有x的特点
                if (zData != null && zData.size() > 0) {
                    // zValue is the totals list from getYValue, one entry per z field, and each
                    // entry is formatted with the z field map at the same index.
                    totalChartInfo.setzValues((List<String>) map.get("zValue"));
                    totalChartInfo.setzRealValues(getBatchFormatValue(totalChartInfo.getzValues(), zData, (Map<String, Object>) map.get("valueMap")));
                }
                //x,y有多个指标 表格中同一名称对应多个指标
                if (yData != null && yData.size() > 1) {
                    // With several y fields every row carries its list of totals in y order, and
                    // barCount is the number of bars per category.
                    totalChartInfo.setIsReverse("0");
                    totalChartInfo.setBarCount(yData.size());
                    totalChartInfo.setValues((List<String>) map.get("value"));
                    totalChartInfo.setRealVales(getBatchFormatValue(totalChartInfo.getValues(), yData, (Map<String, Object>) map.get("valueMap")));
                } else {
                    //x,y指标都只有一个,表格中同一名称可能对应多个指标
                    List<String> ivList = (List<String>) map.get("value");
                    // In the single y case only the first total is kept, formatted with the first
                    // y field's settings.
                    if (ivList != null && ivList.size() > 0) {
                        totalChartInfo.setValue(ivList.get(0));
                        totalChartInfo.setRealValue(getFormatResult(yData.get(0), ivList.get(0), (Map<String, Object>) map.get("valueMap")));
                    }
                }

                // Id and groupId come from the conditions of the cell matched for the first y
                // field; both are empty when that cell has no conditions.
                totalChartInfo.setId(getConditionValue(xData.get(0), map.get("valueMap"), "value"));
                totalChartInfo.setNameVariable(getMapValueByKey(yData.get(0), "nameVariable"));
                totalChartInfo.setDataType(getMapValueByKey(yData.get(0), "dataType"));
                totalChartInfo.setType(getMapValueByKey(xData.get(0), "type"));
                totalChartInfo.setGroupId(getConditionValue(xData.get(0), map.get("valueMap"), "field"));
                totalChartInfo.setTimeFormat(getMapValueByKey(xData.get(0), "timeFormat"));
                totalChartInfo.setObject(xData.get(0));
                totalChartInfo.setSourceMap((Map<String, Object>) map.get("valueMap"));
                infoList.add(totalChartInfo);

            }
        }
        //处理合并同一名称
        infoList = mergeAB(infoList, yData);
        // 排序
        if (sortConfig != null || (topItemBean.isShowTop() && topItemBean.isTopBtnCheck())) {
            // When the top button is both shown and checked, its sort order wins over sortConfig;
            // any value other than "000" (ascending) or "001" (descending) leaves the rows in
            // their built order.
            String sortType2 = "";
            if (topItemBean.isShowTop() && topItemBean.isTopBtnCheck()) {
                sortType2 = topItemBean.getSort();
            } else {
                sortType2 = StrUtils.toStr(sortConfig.get("sortType"));
            }
            if ("001".equals(sortType2) || "000".equals(sortType2)) {
                // Rows are compared by the total at this y index; with no matching sort control,
                // or no sortConfig, index 0 is used.
                int sortIndex = getSortIndex(yData);
                final String sortTypeFinal = sortType2;
                // Collections.sort is stable, so rows with equal values keep their merged order.
                Collections.sort(infoList, new Comparator() {
                    @Override
                    public int compare(Object o, Object o2) {
                        TotalChartInfo o1 = (TotalChartInfo) o;
                        return compareChartValues(o1, (TotalChartInfo) o2);
                    }

                    public int compareChartValues(TotalChartInfo t3, TotalChartInfo t4) {
                        String v1 = "";
                        String v2 = "";
                        List<String> vList = t3.getValues();
                        // A row with a values list (several y fields) is compared by the entry at
                        // sortIndex; a single-field row is compared by its single value.
                        if (vList != null && vList.size() > 0) {
                            v1 = vList.get(sortIndex);
                        } else {
                            v1 = t3.getValue();
                        }
                        List<String> v2List = t4.getValues();
                        if (v2List != null && v2List.size() > 0) {
                            v2 = v2List.get(sortIndex);
                        } else {
                            v2 = t4.getValue();
                        }

                        // Ascending passes the values in order and descending swaps them, so one
                        // comparison serves both.
                        if ("000".equals(sortTypeFinal)) {
                            return compareVersion(v1, v2);
                        }
                        return compareVersion(v2, v1);
                    }
                });
            }
        }

        // The cut happens after sorting, so a descending sort with topCount 5 keeps the five
        // largest rows; subList returns a view backed by the sorted list.
        if (topItemBean.isShowTop() && topItemBean.isTopBtnCheck()) {
            int topCount = topItemBean.getTopCount();
            if (infoList.size() > topCount) {
                infoList = infoList.subList(0, topCount);
            }
        }
        return infoList;
    }

    /**
     * 合并同一名称
     */
    public List< TotalChartInfo> mergeAB( List< TotalChartInfo> infoList,  List<Map<String, Object>> yData){
        // Keeps the first row for each name, replaces its value with the sum over all rows of that
        // name, and formats it again; later rows with the same name are dropped. For example rows
        // A=3.0, B=1.0, A=4.5 become A=7.5, B=1.0.
        List< TotalChartInfo> newList= new ArrayList<>();
        for (TotalChartInfo info :infoList){
            if (!isAdd(info.getName(),newList)){
                // Exactly one y field sums single values, several y fields sum list entries by
                // index, and an empty yData adds nothing.
                if (yData.size()==1){
                    String newValue = mergeItemValue(info.getName(),infoList);
                    info.setValue(newValue);
                    info.setRealValue(getFormatResult(yData.get(0),newValue,info.getSourceMap()));
                    newList.add(info);
                }else if (yData.size()>1){
                    List<String> newMultiValue = mergeMultiItemValue(info.getName(),infoList);
                    info.setValues(newMultiValue);
                    List<String> newMultiRealValues = new ArrayList<>();
                    int i =0;
                    for (String vMulti :newMultiValue){
                        // Each summed entry is formatted with the y field and with the cell stored
                        // under the same index in the row's source map, if there is one.
                        newMultiRealValues.add(getFormatResult(yData.get(i),vMulti,info.getSourceMap()==null?null:(Map)info.getSourceMap().get(i+"")));
                        i++;
                    }
                    info.setRealVales(newMultiRealValues);
                    newList.add(info);
                }
            }
        }
        return newList;
    }

    /**
     * 多个指标合计
     */
    private List<String> mergeMultiItemValue(String name, List< TotalChartInfo> infoList) {
        // The first same-name row with values seeds the list with commas and percent signs
        // stripped, and each later one adds to it index by index, e.g. ["1,200","5%"] plus
        // ["300","2"] gives ["1500.0","7.0"]; a later row must not have more entries than the
        // first, since values.get(i) follows that row's length.
        List<String> values = new ArrayList<>();
        for (TotalChartInfo info :infoList){
            if (name.equals(info.getName())){
                if (info.getValues()!= null){
                    if (values.isEmpty()){
                        for (String v : info.getValues()){
                            v= v.replace(",","");
                            v = v.replace("%","");
                            values.add(v);
                        }
                    }else {
                        int i = 0;
                        for (String v : info.getValues()){
                            v= v.replace(",","");
                            v = v.replace("%","");
                            double newV = DecimalUtils.add(NumberUtils.parseDouble(values.get(i)),(Object) v);
                            values.set(i,newV+"");
                            i++;
                        }
                    }
                }

            }
        }
        return values;
    }

    /**
     * Sums the single values of all rows with this name, skipping empty strings, and returns the
     * double as text, e.g. "3.0" and "4.5" give "7.5".
     */
    private String mergeItemValue(String name, List< TotalChartInfo> infoList) {
        double newValue = 0.0f;
        for (TotalChartInfo info :infoList){
            if (name.equals(info.getName())){
                if (!"".equals(info.getValue())){
                    newValue = DecimalUtils.add(newValue,(Object) info.getValue());
                }

            }
        }
        return newValue+"";
    }

    /**
     * Reports whether a row with this name is already in the list; an empty list never contains
     * one.
     */
    private boolean isAdd(String name, List< TotalChartInfo> list) {
        if (list.size()>0){
            for (TotalChartInfo info : list){
                if (name.equals(info.getName())){
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    public String getMapValueByKey(Map<String, Object> map, String key) {
        return StrUtils.toStr(map.get(key));
    }
    /**
     * Formats each value with the field map and the cell at the same index ("0", "1", ...) in
     * valueMap, so data needs at least as many entries as values; a null or empty values list
     * gives an empty list.
     */
    private List<String> getBatchFormatValue(List<String> values, List<Map<String, Object>> data, Map<String, Object> valueMap) {
        List<String> batchList = new ArrayList<>();
        if (values != null && values.size() > 0) {
            int i = 0;
            for (String value : values) {
                Map<String, Object> map = data.get(i);
                Map<String, Object> valueMap2 = null;
                if (valueMap != null) {
                    valueMap2 = (Map<String, Object>) valueMap.get(i + "");
                }
                batchList.add(getFormatResult(map, value, valueMap2));
                i++;
            }

        }
        return batchList;

    }

    /**
     * numberFormat "2" yields a percentage, while "1" or any other format yields a plain number;
     * permillage "0" selects formatPlain and any other value selects formatWithSeparator, both
     * using reserverDecimal.
     */
    private String getFormatResult(Map<String, Object> map, String value, Map<String, Object> valueMap) {

        String numberFormat = StrUtils.toStr(map.get("numberFormat"));
        String decimal = StrUtils.toStr(map.get("reserverDecimal"));
        String permillage = StrUtils.toStr(map.get("permillage"));
        // The condition text comes from the "0" entry when valueMap is a per-index map, or from
        // valueMap itself when it is a single cell.
        Map<String, Object> valueMap2 = valueMap != null ? (Map<String, Object>) valueMap.get("0") : null;
        String conditionValue = valueMap == null ? "" : StrUtils.toStr(valueMap2 != null ? valueMap2.get("value") : valueMap.get("value"));
        if ("1".equals(numberFormat)) {
            //number
            return "0".equals(permillage) ? DecimalUtils.formatPlain(StrUtils.toPlainNumber((Object) value), decimal) : DecimalUtils.formatWithSeparator(StrUtils.toStr((Object) value), decimal);
        } else if ("2".equals(numberFormat)) {
            //表示百分比 前边有值，说明百分比后边自动加了无需添加
            if (TextUtils.isEmpty(conditionValue) || !conditionValue.endsWith("%")) {
                // If the source cell's text already ends in "%", the value is formatted as it is;
                // otherwise it is first converted with toPercentNumber. Either way a single "%" is
                // appended.
                return ("0".equals(permillage) ? DecimalUtils.formatPlain(StrUtils.toPercentNumber(StrUtils.toStr((Object) value)), decimal) : DecimalUtils.formatWithSeparator(StrUtils.toPercentNumber(StrUtils.toStr((Object) value)), decimal)) + "%";

            } else {
                return ("0".equals(permillage) ? DecimalUtils.formatPlain(StrUtils.toStr((Object) value), decimal) : DecimalUtils.formatWithSeparator(StrUtils.toStr((Object) value), decimal)) + "%";
            }
        } else {
            return "0".equals(permillage) ? DecimalUtils.formatPlain(StrUtils.toPlainNumber((Object) value), decimal) : DecimalUtils.formatWithSeparator(StrUtils.toStr((Object) value), decimal);
        }
        //表示浮点 其他 但是还是分一下

    }

    /**
     * Returns 2 only when the field's "local" text has at least two characters and starts with "1"
     * ("10" gives 2, "1" gives 1); a null list, an index out of range or any other value gives 1.
     * With 2, getYValue matches cells along y instead of x.
     */
    public int getDirection(List<Map<String, Object>> data, int i) {
        if (data == null || data.size() <= i) {
            return 1;
        }
        Map<String, Object> map = data.get(i);

        String local1 = StrUtils.toStr(map.get("local"));
        if (local1.length() > 1) {
            if (local1.startsWith("1")) {
                return 2;
            }
        }
        return 1;
    }

    /**
     * 获取图表数据返回值
     */
    private List<Map<String, Object>> getValue(List<Map<String, Object>> result, List<Map<String, Object>> xData, List<Map<String, Object>> yData, List<Map<String, Object>> zData) {
        //1.获取横向名称  2.获取shuxiang 指标
        List<Map<String, Object>> values = new ArrayList<>();
        // Only the first x field is used, both for the nameVariable to match and for the
        // direction.
        Map<String, Object> xDataField = xData.get(0);
        int direction = getDirection(xData, 0);
        String variable = StrUtils.toStr(xDataField.get("nameVariable"));
        for (Map<String, Object> d : result) {
            //只选择对应x名称
            String field = StrUtils.toStr(d.get("field"));
            String contentType = StrUtils.toStr(d.get("dataSourceCellType"));
            if (variable.equals(field)) {
                //如果是10时候，表示类名，13表示主题，21表示备注
                if ("10".equals(contentType) || "13".equals(contentType) || "21".equals(contentType)) {
                    continue;
                }
                Map<String, Object> value = new HashMap<>();

                value.put("name", d.get("value"));
                // getYValue returns one entry per y field (the chosen cell map, or null) followed
                // by the totals list.
                List<Object> ivList = getYValue(yData, result, d, direction);
                if (ivList.size() > 1) {
                    Map<String, Object> valueMap = new HashMap<>();
                    int i = 0;
                    // Cell maps go into valueMap under their index, while a null entry and the
                    // final totals list both go to "value"; the totals list comes last, so it is
                    // what remains there.
                    for (Object o : ivList) {
                        //说明是map对象,已经选择过
                        if (o instanceof Map) {
                            valueMap.put(i + "", o);
                        } else {
                            value.put("value", o);
                        }
                        i++;
                    }
                    value.put("valueMap", valueMap);
                } else {
                    value.put("value", ivList.get(0));
                }
                if (zData != null && zData.size() > 0) {
                    List<Object> ivzList = getYValue(zData, result, d, direction);
                    if (ivzList.size() > 1) {
                        // The totals list is the last element, since getYValue adds one cell
                        // entry per field before the totals list.
                        value.put("zValue", ivzList.get(ivzList.size() - 1));
                    }
                }

                values.add(value);
            }
        }
        return values;
    }

    /**
     * For each y field, sums the numbers of the cells inside this x cell's row span (its column
     * span when direction is 2), with "%" and "," stripped. It also keeps one cell per field: the
     * first match that has a "conditions" key, else the last match, else null. The totals list is
     * added last, so the result has yData.size() + 1 entries.
     */
    private List<Object> getYValue(List<Map<String, Object>> yData, List<Map<String, Object>> result, Map<String, Object> d, int direction) {
        List<Object> ivList = new ArrayList<>();
        //获取有效数据
        List<String> yDataFilter = new ArrayList<>();
        int x = NumberUtils.parseInt(StrUtils.toStr(d.get("x")));
        int y = NumberUtils.parseInt(StrUtils.toStr(d.get("y")));
        // A span of 0 makes the range [x, x) empty, so no cell matches.
        int rowSpan = NumberUtils.parseInt(StrUtils.toStr(d.get("rowSpan")));
        int colSpan = NumberUtils.parseInt(StrUtils.toStr(d.get("colSpan")));
        for (Map<String, Object> yd : yData) {
            String yDataFiled = StrUtils.toStr(yd.get("nameVariable"));
            boolean yRemove = false;
            //计算y的累加值
            Map valueMap = null;
            double yValueTotal = 0.0;
            for (Map<String, Object> rm : result) {
                if (isGetValue(yDataFiled, rm, direction, x, y, rowSpan, colSpan)) {
                    String sValue = StrUtils.toStr(rm.get("value")).replace("%", "");
                    sValue = sValue.replace(",", "");
                    // Example: matching cells "1,000", "20%" and "5" add up to 1025.0, stored as
                    // "1025.0".
                    yValueTotal = DecimalUtils.add(yValueTotal, (Object) sValue);
                    //一样可以表示改值筛选待选择
                    if (!yRemove) {
                        if (rm.containsKey("conditions")) {
                            ivList.add(rm);
                            yRemove = true;
                        }
                    }
                    valueMap = rm;
                }
            }
            if (!yRemove) {
                ivList.add(valueMap);
            }
            yDataFilter.add(yValueTotal + "");
        }
        ivList.add(yDataFilter);
        return ivList;
    }

    /**
     * A cell matches when its field equals the y field, its type is not "21", and its coordinate
     * lies in [x, x + rowSpan), or in [y, y + colSpan) when direction is 2; for example x=2 and
     * rowSpan=3 accept x2 of 2, 3 or 4.
     */
    private boolean isGetValue(String yDataFiled, Map<String, Object> rm, int direction, int x, int y, int rowSpan, int colSpan) {
        String field = StrUtils.toStr(rm.get("field"));
        String contentType = StrUtils.toStr(rm.get("dataSourceCellType"));
        if (field.equals(yDataFiled)) {
            if (direction == 2) {
                //说明是横向 对比Y方向 ，大于Y小于Y+所占格并且不含备注栏
                int y2 = NumberUtils.parseInt(StrUtils.toStr(rm.get("y")));
                if (y2 >= y && y2 < (y + colSpan) && !"21".equals(contentType)) {
                    return true;
                }
            } else {
                int x2 = NumberUtils.parseInt(StrUtils.toStr(rm.get("x")));
                if (x2 >= x && x2 < (x + rowSpan) && !"21".equals(contentType)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Reads the "conditions" list of the cell stored under "0" and returns the given key from the
     * condition whose field equals the map's nameVariable. With several matches the last one wins,
     * and with none the first condition is used. Anything other than a map holding a non-empty
     * ArrayList of conditions gives an empty string.
     */
    private String getConditionValue(Map<String, Object> map, Object valueObj, String key) {
        if (valueObj instanceof Map || valueObj instanceof TreeMap) {
            Map<String, Object> valueMap = (Map<String, Object>) valueObj;
            // Key "0" is absent when the first y field matched no cell; then no condition is used.
            Map<String, Object> firstValue = (Map<String, Object>) valueMap.get("0");
            Object conditionObj = firstValue != null ? firstValue.get("conditions") : null;
            if (conditionObj instanceof ArrayList) {
                List<Map<String, Object>> conditions = (List<Map<String, Object>>) conditionObj;
                if (conditions != null && !conditions.isEmpty()) {
                    Map<String, Object> selectedCondition = null;
                    for (Map<String, Object> condition : conditions) {
                        if (map != null) {
                            String conditionField = StrUtils.toStr(condition.get("field"));
                            String variable = StrUtils.toStr(map.get("nameVariable"));
                            if (conditionField.equals(variable)) {
                                selectedCondition = condition;
                            }
                        }
                    }
                    if (selectedCondition == null) {
                        selectedCondition = conditions.get(0);
                    }
                    return StrUtils.toStr(selectedCondition.get(key));
                }
            }

        }
        return "";
    }

    /**
     * Returns the position of the first y field whose controlNameVariable equals sortConfig's
     * nameVariable, e.g. 1 for the second y field; returns 0 when sortConfig is null or empty or
     * nothing matches.
     */
    private int getSortIndex(List<Map<String, Object>> yData) {
        int index = 0;
        if (sortConfig != null && !sortConfig.isEmpty()) {
            //set配置表中的控件 这个控件是唯一的,所以只是固定读取
            String nameVariable = StrUtils.toStr(sortConfig.get("nameVariable"));
            for (Map<String, Object> map : yData) {
                String controlNameVariable = StrUtils.toStr(map.get("controlNameVariable"));
                if (nameVariable.equals(controlNameVariable)) {
                    return index;
                }
                index++;
            }
        }
        return 0;
    }

    /**
     * Strips thousands separators before handing both strings to NumberUtils.compareNumber, so
     * "1,200" compares as "1200".
     */
    public int compareVersion(String version1, String version2) {
        if (version1.contains(",")) {
            version1 = version1.replace(",", "");
        }
        if (version2.contains(",")) {
            version2 = version2.replace(",", "");
        }
        return NumberUtils.compareNumber(version1, version2);

    }
    /**
     * A null or empty type yields 0, which is not one of the horizontal types.
     */
    public int getCurrentChartType() {
        return !TextUtils.isEmpty(type)?NumberUtils.parseInt(type):0;
    }

    /**
     * Only "000" shows values; null, empty or any other code hides them.
     */
    public boolean isShow(){
        return "000".equals(valShow);
    }


    /**
     * Each legend is the field's alias when that is non-empty, else its name, in the order of the
     * data list.
     */
    private List<String> getLegens(List<Map<String, Object>> data) {
        //获取对应图例
        List<String> legens = new ArrayList<>();
        for (Map<String, Object> map : data) {
            String legen = "";
            String alias = StrUtils.toStr(map.get("alias"));
            if (!TextUtils.isEmpty(alias)) {
                legen = alias;
            } else {
                legen = StrUtils.toStr(map.get("name"));
            }
            legens.add(legen);
        }
        return legens;
    }

    /**
     * The string getters return "" instead of null, while sortConfig and the axis fields are
     * returned as stored.
     */
    public String getId() {
        if (id == null) {
            return "";
        }
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        if (name == null) {
            return "";
        }
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSort() {
        if (sort == null) {
            return "";
        }
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getSortType() {
        if (sortType == null) {
            return "";
        }
        return sortType;
    }

    public void setSortType(String sortType) {
        this.sortType = sortType;
    }

    public Map<String, Object> getSortConfig() {
        return sortConfig;
    }

    public void setSortConfig(Map<String, Object> sortConfig) {
        this.sortConfig = sortConfig;
    }

    public String getTemplateId() {
        if (templateId == null) {
            return "";
        }
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getType() {
        if (type == null) {
            return "";
        }
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValShow() {
        if (valShow == null) {
            return "";
        }
        return valShow;
    }

    public void setValShow(String valShow) {
        this.valShow = valShow;
    }

    public CustomPicDataFieldBean getxField() {
        return xField;
    }

    public void setxField(CustomPicDataFieldBean xField) {
        this.xField = xField;
    }

    public CustomPicDataFieldBean getyField() {
        return yField;
    }

    public void setyField(CustomPicDataFieldBean yField) {
        this.yField = yField;
    }

    public CustomPicDataFieldBean getzField() {
        return zField;
    }

    public void setzField(CustomPicDataFieldBean zField) {
        this.zField = zField;
    }
	
}

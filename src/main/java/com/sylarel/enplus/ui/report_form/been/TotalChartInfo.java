/*
 * Holds one chart item: identity and name, either one value or a list of values, raw values for
 * tooltips, sort and grouping info, and links back to the source object or map.
 * getPercentFloatValues and getTotalValues turn the string values into percentages for drawing. A
 * single value is read as a fraction of 1, while list entries are read as shares of the sum of
 * their absolute values, and results are held to the range -100 to 100. getFloatValues parses the
 * list without any scaling. compareTo orders items by name, and isFix and isFixChuanTou test the
 * dataType code "13".
 */
package com.sylarel.enplus.ui.report_form.been;

import android.support.annotation.NonNull;

import com.sylarel.enplus.tools.DecimalUtils;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class TotalChartInfo implements Serializable, Comparable<TotalChartInfo> {
    private String id;
    private String name;
    private String groupId;
    /**
     * getPercentFloatValues reads this only when values is null or empty.
     */
    private String value; //values为空时使用的单个数值
    private List<String> values; //数值列表
    private boolean usePercentShow = false; //values不为空时，是否使用百分比显示item颜色
    private String timeFormat;//时间格式
    private String dataType;//数据类型
    private String type;//数据类型
    private String hasChildren;
    private List<String> zValues;
    private List<String> realVales;//真实数据做tip提示
    private String realValue;//真实数据做tip提示
    private List<String> zRealValues;//真实数据做tip提示
    private Object object;//原始对象
    private Map<String,Object> sourceMap;//原数据
    private String isReverse;//是否为逆向指标
    private List<CustomTableDataValueBean> beanList; //列表数据持有
    private List<String> legen; //柱状图标记数据
    private int barCount;
    private String sortType;//排序方式
    private int sortIndex;
    private String groupName;//分组列名称
    private String nameVariable;//字段ID
    private boolean isAttendanceRate;//是否是假勤出勤率字段
    private boolean isShow=false; //当前是否是展开状态

    /**
     * Single-value case: "0.25" gives [25], "1.5" gives [100], "-2" gives [-100] and "1" gives
     * [100]. List case: ["30","-10","60"] has an absolute total of 100 and gives [30, -10, 60].
     * The result always has at least one element.
     */
    public float [] getPercentFloatValues(){
        float [] fVs;

        if(values == null || values.isEmpty()){
            float aFloat = DecimalUtils.parseFloatSafe(value);
            // Anything above 1 is capped at 100 and anything at or below -1 is held at -100, so
            // the single bar never leaves the -100 to 100 range.
            if(aFloat > 1){
                fVs = new float[]{100f};
            }else if(aFloat <= -1){
                fVs = new float[]{-100f};
            }else{
                fVs = new float[]{100 * aFloat};
            }
        }else{
            // Total is computed once before the loop so every entry is divided by the same
            // denominator.
            float total = this.getTotalValues();
            fVs = new float[values.size()];
            int index = 0;
            for(String value : values){
                float aFloat = DecimalUtils.parseFloatSafe(value);
                fVs[index++] = getPercentValue(total, aFloat);
            }
        }

        return fVs;
    }

    /**
     * A zero total returns 0 for each entry. This check comes before the division, which in float
     * arithmetic would otherwise give Infinity or NaN.
     */
    private float getPercentValue(float total, float current){
        if(total == 0){ //防止分母为0
            return 0;
        }

        float f = current / total;
        // Ratios are held to -1 to 1 before scaling by 100, so the output stays within -100 to
        // 100.
        if(f >= 1) {
            return 100f;
        }
        if(f <= -1){
            return -100f;
        }

        return f * 100;
    }

    /**
     * Sums absolute values so negative entries do not cancel positive ones: ["-5","5"] gives 10,
     * not 0. A null or empty list gives 0, and the single value field is ignored.
     */
    public float getTotalValues(){
        float total = 0;
        if(values != null && !values.isEmpty()){
            for(String value : values){
                total += Math.abs(DecimalUtils.parseFloatSafe(value));
            }
        }

        return total;
    }

    /**
     * Returns null, not an empty array, when values is null or empty, and it never falls back to
     * the single value field. Entries are parsed as-is, with no percentage scaling.
     */
    public float [] getFloatValues(){
        float [] fVs = null;

        if(values != null && !values.isEmpty()){
            fVs = new float[values.size()];
            int index = 0;
            for(String value : values){
                fVs[index++] = DecimalUtils.parseFloatSafe(value);
            }
        }

        return fVs;
    }
    
    public Map<String, Object> getSourceMap() {
        return sourceMap;
    }

    public void setSourceMap(Map<String, Object> sourceMap) {
        this.sourceMap = sourceMap;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public String getTimeFormat() {
        if(timeFormat == null){
            return "";
        }
        return timeFormat;
    }

    public void setTimeFormat(String timeFormat) {
        this.timeFormat = timeFormat;
    }

    public String getType() {
        if(type == null){
            return "";
        }
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<String> getzRealValues() {
        return zRealValues;
    }

    public void setzRealValues(List<String> zRealValues) {
        this.zRealValues = zRealValues;
    }

    public List<String> getRealVales() {
        return realVales;
    }

    public void setRealVales(List<String> realVales) {
        this.realVales = realVales;
    }

    public String getRealValue() {
        if(realValue == null){
            return "";
        }
        return realValue;
    }

    public void setRealValue(String realValue) {
        this.realValue = realValue;
    }

    public List<String> getzValues() {
        return zValues;
    }

    public void setzValues(List<String> zValues) {
        this.zValues = zValues;
    }

    public List<String> getValues() {
        return values;
    }

    public void setValues(List<String> values) {
        this.values = values;
    }

    /**
     * True only when dataType is "13" and nameVariable is exactly OCCUPYAMOUNT or ACTUALAMOUNT. A
     * null dataType or nameVariable gives false because the calls are made on the string literals.
     */
    public boolean isFixChuanTou() {
        if ("13".equals(getDataType()) && "OCCUPYAMOUNT".equals(getNameVariable())) {
            return true;
        }
        if ("13".equals(getDataType()) && "ACTUALAMOUNT".equals(getNameVariable())) {
            return true;
        }
        return false;
    }
    
    /**
     * Checks only dataType "13", so every item for which isFixChuanTou is true is also isFix.
     */
    public boolean isFix(){
        if("13".equals(getDataType())){
            return true;
        }
        return false;
    }

    public List<CustomTableDataValueBean> getBeanList() {
        return beanList;
    }

    public void setBeanList(List<CustomTableDataValueBean> beanList) {
        this.beanList = beanList;
    }

    public String getIsReverse() {
        return isReverse;
    }

    public void setIsReverse(String isReverse) {
        this.isReverse = isReverse;
    }

    public List<String> getLegen() {
        return legen;
    }

    public void setLegen(List<String> legen) {
        this.legen = legen;
    }

    public int getBarCount() {
        return barCount;
    }

    public void setBarCount(int barCount) {
        this.barCount = barCount;
    }

    public String getSortType() {
        if(sortType == null){
            return "";
        }
        return sortType;
    }

    public void setSortType(String sortType) {
        this.sortType = sortType;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public String getGroupName() {
        if(groupName == null){
            return "";
        }
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getNameVariable() {
        return nameVariable;
    }

    public void setNameVariable(String nameVariable) {
        this.nameVariable = nameVariable;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public boolean isAttendanceRate() {
        return isAttendanceRate;
    }

    public void setAttendanceRate(boolean attendanceRate) {
        isAttendanceRate = attendanceRate;
    }

    public boolean isUsePercentShow() {
        return usePercentShow;
    }

    public void setUsePercentShow(boolean usePercentShow) {
        this.usePercentShow = usePercentShow;
    }

    public String getHasChildren() {
        return hasChildren;
    }

    public void setHasChildren(String hasChildren) {
        this.hasChildren = hasChildren;
    }

    public String getId() {
        if(id == null){
            return "";
        }
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        if(name == null){
            return "";
        }
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGroupId() {
        if(groupId == null){
            return "";
        }
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getValue() {
        if(value == null){
            return "";
        }
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /*
     * 按名称比较
     * */
    @Override
    public int compareTo(@NonNull TotalChartInfo o) {
        // Uses getName, so a null name compares as "" and sorts before any named item. The order
        // is String.compareTo's UTF-16 code-unit order, not a locale collation.
        return this.getName().compareTo(o.getName());
    }
}

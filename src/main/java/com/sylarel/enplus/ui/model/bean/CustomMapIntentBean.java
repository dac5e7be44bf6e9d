/*
 * Builds one map marker from a configuration map and fills in the data entries it points at.
 * initConfig reads the marker style, the density-scaled position and the label. It then uses
 * getCurrDataList to collect the dataList entries named by targetPos into currDataList. Finally
 * setPosValue writes a formatted value into each collected entry or clears it. currDataList holds
 * the same map objects as dataList, so these writes and clears also change dataList. dataList must
 * be stored before getCurrDataList runs, and currDataList must exist before setPosValue runs.
 */
package com.sylarel.enplus.ui.model.bean;

import android.text.TextUtils;

import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.tools.NumberUtils;
import com.sylarel.enplus.tools.DecimalUtils;
import com.sylarel.enplus.tools.MapUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 地图实体
 */
public class CustomMapIntentBean {

    /**
     * Raw configuration as passed to initConfig. It is kept so callers can read it back.
     */
    public Map<String, Object> configMap;
    public List<Map<String, Object>> dataList;
    /**
     * Has one entry per id in targetPos, in the same order. Each entry is the matching map taken
     * from dataList, or an empty placeholder map. It stays null when targetPos or dataList is null
     * or empty.
     */
    public List<Map<String, Object>> currDataList;

    /** 必填字段：关键字 **/
    private DotStyleEnum style;  //样式类型
    /**
     * initConfig never sets this, so it is only changed through setColor.
     */
    private int color;
    private int left;
    private int top;
    /**
     * For circle styles this is half the configured width; for bar styles it is the full width.
     * Both are multiplied by density.
     */
    private int radiu;

    /** 额外字段 **/
    private int lineWidth;
    private String borderColor;
    private String content;
    private String contentColor;

    /**
     * 读取配置文件
     * @param configMap
     * @param dataList
     * @param valueList
     * @param density 当前设备分辨率
     */
    public void initConfig(Map<String, Object> configMap, List<Map<String, Object>> dataList, List<Map<String, Object>> valueList, double density) {
        // The style is set first because initStyle also computes radiu. dataList is stored before
        // getCurrDataList, which reads it.
        this.configMap = configMap;
        this.dataList = dataList;

        // 样式
        initStyle((Map)MapUtils.getValue(configMap, "style"), density);

        // 坐标数据
        String left = StrUtils.safeString(MapUtils.getValue(configMap, "left"));
        // The cast truncates toward zero. For example, left "12.3" with density 1.5 gives 18.45,
        // stored as 18.
        this.left = (int)( NumberUtils.toDouble(left) * density);
        String top = StrUtils.safeString(MapUtils.getValue(configMap, "top"));
        this.top = (int)( NumberUtils.toDouble(top) * density);

        // 标签内容及坐标Id
        this.content = (String) MapUtils.getValue(configMap, "controlName");
        // contentColor is stored as given and may stay null.
        this.contentColor = (String) MapUtils.getValue(configMap, "contentColor");
        List<String> targetPosList = (List) MapUtils.getValue(configMap, "targetPos");
        // This must run before the value loop below, because setPosValue only writes into the
        // entries of currDataList.
        getCurrDataList(targetPosList);

        // 坐标值
        String fieldkey = StrUtils.safeString(configMap.get("controlNameVariable"));
        // Each valueMap whose id equals controlNameVariable is applied in order, so a later match
        // can overwrite an earlier value.
        if(valueList != null && valueList.size() > 0){
            for(Map<String, Object> valueMap : valueList){
                String id = StrUtils.safeString(valueMap.get("id"));
                if(fieldkey.equals(id)){
                    setPosValue(valueMap);
                }
            }
        }
    }

    /**
     * 将取值写入uuid相同的坐标数据，不满足显示条件的坐标数据被清空
     * @param valueMap
     */
    private void setPosValue(Map<String, Object> valueMap){
        // Each element pairs a uuid with its raw value, plus optional showRange, showStyle and
        // showName.
        List<Map<String, Object>> targetPosList = (List) valueMap.get("value");
        if(targetPosList != null && !targetPosList.isEmpty()){
            for(Map<String, Object> targetPosMap : targetPosList) {
                String uuid = StrUtils.safeString(targetPosMap.get("uuid"));
                if (currDataList != null && !currDataList.isEmpty()) {
                    // Every currDataList entry with the same uuid is updated, not only the first
                    // one.
                    for (Map<String, Object> dataMap : currDataList) {
                        String dataUUid = StrUtils.safeString(dataMap.get("uuid"));
                        if (uuid.equals(dataUUid)) {
                            boolean isShowValueInIf = isShowValueInIf(targetPosMap);
                            if(isShowValueInIf){
                                String isShow = StrUtils.safeString(dataMap.get("isShow"));
                                String value = getShowValue(targetPosMap, isShow);
                                dataMap.put("value", value);
                            }else{
                                // The map is emptied in place. Its slot in currDataList remains as
                                // an empty map, and the shared dataList entry is emptied too.
                                dataMap.clear();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 获取是否显示标签
     * @param targetPosMap
     * @return
     */
    private boolean isShowValueInIf(Map<String, Object> targetPosMap){

        // Every condition is tested against this target's own raw value.
        String value = StrUtils.safeString(targetPosMap.get("value"));
        List<Map<String, Object>> showRange = (List) targetPosMap.get("showRange");
        if(showRange != null && showRange.size() > 0){
            // Conditions are applied left to right with no precedence. A condition's andOr joins
            // it to the next one: "1" means AND, "2" means OR. Any other code leaves the running
            // result unchanged and skips the next condition. For example, A(andOr 1), B(andOr 2),
            // C is evaluated as (A && B) || C.
            boolean first = true;
            boolean isShow = true;
            String andOr = "";
            for(Map<String, Object> showRangeMap : showRange){
                if(first){
                    isShow = compare(showRangeMap, value);
                }else{
                    if ("1".equals(andOr)) {
                        isShow = isShow && compare(showRangeMap, value);
                    } else if ("2".equals(andOr)) {
                        isShow = isShow || compare(showRangeMap, value);
                    }
                }
                andOr =  StrUtils.safeString(showRangeMap.get("andOr"));
                first = false;
            }
            return isShow;
        }else{
            // A target with no conditions is always shown.
            return true;
        }
    }

    private boolean compare(Map<String,Object> showRangeMap, String value){
        // The key "perator" is read as it stands. Codes 1, 2, 5, 6, 7 and 8 map to ==, !=, >, >=,
        // <= and <. Any other code makes the condition false.
        String operator = StrUtils.safeString(showRangeMap.get("perator"));
        double getVal = NumberUtils.toDouble(value);
        double getOpVal = NumberUtils.toDouble(StrUtils.safeString(showRangeMap.get("value")));
        if("1".equals(operator)){//1 等于
            return getVal == getOpVal;
        }else if("2".equals(operator)){//2 不等于
            return !(getVal == getOpVal);
        }else if("5".equals(operator)){//5 大于
            return getVal > getOpVal;
        }else if("6".equals(operator)){//6 ≥大于或等于
            return getVal >= getOpVal;
        }else if("7".equals(operator)){//7 ≤小于或等于
            return getVal <= getOpVal;
        }else if("8".equals(operator)){//8 小于
            return getVal < getOpVal;
        }

        return false;
    }

    private String getShowValue(Map<String, Object> targetPosMap, String isShow){
        StringBuilder builder = new StringBuilder();

        String showName = "";
        // An isShow of "1" drops the name prefix. Any other value prefixes the text with showName.
        if(!"1".equals(isShow)){
            showName = StrUtils.safeString(targetPosMap.get("showName"));
        }
        String value = StrUtils.safeString(targetPosMap.get("value"));
        Map<Object, Object> showStyle = (Map)targetPosMap.get("showStyle");
        if(showStyle != null && !showStyle.isEmpty()){
            String decimal = StrUtils.safeString(showStyle.get("decimal"));
            String showType = StrUtils.safeString(showStyle.get("showType"));
            String thousandMark = StrUtils.safeString(showStyle.get("thousandMark"));

            // showType "2" formats the value as a percentage and appends "%". thousandMark "0"
            // uses plain decimal formatting, and any other thousandMark uses thousands grouping.
            // Both use the configured number of decimals.
            if("2".equals(showType) && "0".equals(thousandMark)){
                value = StrUtils.toPercentValue(value);
                value = DecimalUtils.formatDecimal(value, decimal) + "%";
            }else if("2".equals(showType)){
                value = StrUtils.toPercentValue(value);
                value = DecimalUtils.formatThousands(value, decimal) + "%";
            }else if("0".equals(thousandMark)){
                value = DecimalUtils.formatDecimal(value, decimal);
            }else{
                value = DecimalUtils.formatThousands(value, decimal);
            }
        }

        // With a showName of "Temp", the result is "Temp: " followed by the formatted value.
        // Without a showName, only the value is returned.
        if(TextUtils.isEmpty(showName)){
            builder.append(value);
        }else {
            builder.append(showName);
            builder.append(": ");
            builder.append(value);
        }
        return builder.toString();
    }

    /**
     * 适量样式
     * @param style
     * @param density 当前设备和原始图标绘制时使用的设备的分辨率的比值
     */
    private void initStyle(Map<String, Object> style, double density){
        /**
         * type borderType borderWidth borderColor width
         */
        String type = (String)MapUtils.getValue(style, "type");
        // type "1" selects the circle family and any other type selects bars. borderType "1"
        // selects the solid form and anything else the dashed form. For example, type "1" with
        // borderType "2" gives DASH_CIRCLE.
        String borderType = (String)MapUtils.getValue(style, "borderType");
        if("1".equals(type)){
            if("1".equals(borderType)){
                this.style = DotStyleEnum.CIRCLE;
            }else{
                this.style = DotStyleEnum.DASH_CIRCLE;
            }
        }else{
            if("1".equals(borderType)){
                this.style = DotStyleEnum.BAR;
            }else{
                this.style = DotStyleEnum.DASH_BAR;
            }
        }

        //borderWidth 1 细线 2 中线 3 粗线
        String borderWidth = (String)MapUtils.getValue(style, "borderWidth");
        // Any value other than "1" or "2", including a missing one, gives width 3.
        if("1".equals(borderWidth)){
            lineWidth = 1;
        }else if("2".equals(borderWidth)){
            lineWidth = 2;
        }else{
            lineWidth = 3;
        }

        // 边框颜色
        borderColor = (String)MapUtils.getValue(style, "borderColor");

        // 相对大小
        if(this.style == DotStyleEnum.CIRCLE || this.style == DotStyleEnum.DASH_CIRCLE){
            String width = StrUtils.safeString(MapUtils.getValue(style, "width"));
            radiu = (int)((NumberUtils.toDouble(width)/2) * density);
        } else if(this.style == DotStyleEnum.BAR || this.style == DotStyleEnum.DASH_BAR){
            String width = StrUtils.safeString(MapUtils.getValue(style, "width"));
            radiu = (int)(NumberUtils.toDouble(width) * density);
        }

    }

    /**
     * For each id, only the first dataList entry with that uuid is added, because of the break. An
     * id with no match adds an empty HashMap so that positions still line up with targetPos. For
     * example, targetPos [a, b] with only b in dataList gives [{}, b's map].
     */
    private void getCurrDataList(List<String> targetPosList){
        if(targetPosList != null && !targetPosList.isEmpty()){
            if(dataList != null && !dataList.isEmpty()){
                for(String id : targetPosList){
                    boolean isExit = false;
                    for(Map<String, Object> dataMap : dataList){
                        String uuid = (String)MapUtils.getValue(dataMap, "uuid");
                        if(id.equals(uuid)){
                            isExit = true;
                            if(currDataList == null){
                                currDataList = new ArrayList<>();
                            }
                            currDataList.add(dataMap);
                            break;
                        }
                    }
                    if(!isExit){
                        if(currDataList == null){
                            currDataList = new ArrayList<>();
                        }
                        currDataList.add(new HashMap<>());
                    }
                }
            }
        }
    }


    /**
     * Returns an empty string instead of null.
     */
    public String getBorderColor() {
        if (borderColor == null) {
            return "";
        }
        return borderColor;
    }

    public void setBorderColor(String borderColor) {
        this.borderColor = borderColor;
    }

    public int getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
    }

    public String getContent() {
        if(content == null){
            return "";
        }
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Unlike getContent, this can return null.
     */
    public String getContentColor() {
        return contentColor;
    }

    public void setContentColor(String contentColor) {
        this.contentColor = contentColor;
    }

    public Map<String, Object> getConfigMap() {
        return configMap;
    }

    public void setConfigMap(Map<String, Object> configMap) {
        this.configMap = configMap;
    }

    public List<Map<String, Object>> getDataList() {
        return dataList;
    }

    public void setDataList(List<Map<String, Object>> dataList) {
        this.dataList = dataList;
    }

    public List<Map<String, Object>> getCurrDataList() {
        return currDataList;
    }

    public void setCurrDataList(List<Map<String, Object>> currDataList) {
        this.currDataList = currDataList;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getLeft() {
        return left;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public int getRadiu() {
        return radiu;
    }

    public void setRadiu(int radiu) {
        this.radiu = radiu;
    }

    public DotStyleEnum getStyle() {
        return style;
    }

    public void setStyle(DotStyleEnum style) {
        this.style = style;
    }
}

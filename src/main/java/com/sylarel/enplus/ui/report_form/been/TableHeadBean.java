/*
 * Describes one column header of a report table: its key, title, type code, sort state and the
 * settings used to format and align that column's cells. Several getters turn a null field into ""
 * (reserverDecimal into "2"), so callers can compare them without null checks. gettDealContent
 * turns a raw cell string into display text by branching on the type code, and reads numberFormat,
 * permillage, reserverDecimal and timeFormat along the way. getTitleGravity and getDataGravity map
 * the "1"/"2"/"3" alignment codes to Android Gravity flags. The class implements Serializable, so
 * whole instances can be serialized together with their formatting settings.
 */
package com.sylarel.enplus.ui.report_form.been;

import android.view.Gravity;

import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.DecimalUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.model.pub.FieldType;
import com.sylarel.enplus.ui.model.tools.TimeUtils;

import java.io.Serializable;

public class TableHeadBean implements Serializable {
    //----------------------------核心字段--------------------start-------------------
    private String key; //字段唯一key
    private String text; //字段标题名
    private String type; //字段类型
    private String order; //排序方式
    private String attrbuteId;//自定义字段ID
    private String version;//自定义字段版本号
    //----------------------------核心字段---------------------end------------------
    private boolean isShowIcon; //排序icon是否显示
    /**
     * Plain int sort state that starts at 0 until setSort is called.
     */
    private int sort = 0;//当前item排序状态
    private RefTemplateType refTemplate; //引用类型对象
    private String defaultValue;//默认值
    private String timeFormat;//时间格式
    private String dataType;//数据类型
    private String titleFormat;//标题对齐方式 1 ->左对齐 2->居中对齐 3-> 右对齐，其余左对齐
    private String dataFormat;//数据对齐方式 1 ->左对齐 2->居中对齐 3-> 右对齐，其余左对齐
    /**
     * Only "2" is checked, and only for number-type fields in gettDealContent; any other value
     * falls through to the permillage handling.
     */
    private String numberFormat;//数值类型时，显示方式 2-> 百分比显示
    /**
     * gettDealContent reads this field directly rather than through getReserverDecimal, so a null
     * set here reaches DecimalUtils as null rather than as "2".
     */
    private String reserverDecimal = "2";//保留小数点位数
    /**
     * Any value other than "0", including null, takes the formatOptionalScale branch in
     * gettDealContent; only "0" uses formatStringWithScale, which is the same call used for money
     * fields.
     */
    private String permillage; //千分位设置，"0"时按金额格式处理
    private String baseDataType; //基础数据二级类型
    private String dataRelateType; //数据关联类型
    private String noSort;//判断字段是否可以被排序
    private String day;//天
    private String queryAttendanceType; //假勤日历字段查询类型
    private String vacId;//休假字段id

    public String getVacId() {
        if(vacId == null){
            return "";
        }
        return vacId;
    }

    public void setVacId(String vacId) {
        this.vacId = vacId;
    }

    public String getQueryAttendanceType() {
        if(queryAttendanceType == null){
            return "";
        }
        return queryAttendanceType;
    }

    public void setQueryAttendanceType(String queryAttendanceType) {
        this.queryAttendanceType = queryAttendanceType;
    }

    public String getDay() {
        if(day == null){
            return "";
        }
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public boolean isShowIcon() {
        return isShowIcon;
    }

    public void setShowIcon(boolean showIcon) {
        isShowIcon = showIcon;
    }

    public String getNoSort() {
        if(noSort == null){
            return "";
        }
        return noSort;
    }

    public void setNoSort(String noSort) {
        this.noSort = noSort;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getDefaultValue() {
        if(defaultValue == null){
            return "";
        }
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getAttrbuteId() {
        return attrbuteId;
    }

    public void setAttrbuteId(String attrbuteId) {
        this.attrbuteId = attrbuteId;
    }

    public String getBaseDataType() {
        return baseDataType;
    }

    public void setBaseDataType(String baseDataType) {
        this.baseDataType = baseDataType;
    }

    public String getDataRelateType() {
        return dataRelateType;
    }

    public void setDataRelateType(String dataRelateType) {
        this.dataRelateType = dataRelateType;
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

    public RefTemplateType getRefTemplate() {
        return refTemplate;
    }

    public void setRefTemplate(RefTemplateType refTemplate) {
        this.refTemplate = refTemplate;
    }

    public String getDataType() {
        if(dataType == null){
            return "";
        }
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getKey() {
        if (key == null) {
            return "";
        }
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getText() {
        if (text == null) {
            return "";
        }
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }



    public String getTimeFormat() {
        return timeFormat;
    }

    public void setTimeFormat(String timeFormat) {
        this.timeFormat = timeFormat;
    }

    public String getTitleFormat() {
        if(titleFormat == null){
            return "";
        }
        return titleFormat;
    }

    public void setTitleFormat(String titleFormat) {
        this.titleFormat = titleFormat;
    }

    public String getDataFormat() {
        return dataFormat;
    }

    public void setDataFormat(String dataFormat) {
        this.dataFormat = dataFormat;
    }

    public String getNumberFormat() {
        return numberFormat;
    }

    public void setNumberFormat(String numberFormat) {
        this.numberFormat = numberFormat;
    }

    /**
     * Falls back to "2" for null, the same as the field's initial value.
     */
    public String getReserverDecimal() {
        if(reserverDecimal == null){
            return "2";
        }
        return reserverDecimal;
    }

    public void setReserverDecimal(String reserverDecimal) {
        this.reserverDecimal = reserverDecimal;
    }

    public String getPermillage() {
        return permillage;
    }

    public void setPermillage(String permillage) {
        this.permillage = permillage;
    }


    /**
     * Returns "" for a null or empty value; otherwise it starts from the raw value and reshapes it
     * according to the type code. A string of spaces is not empty, so it goes on to the type
     * branches.
     */
    public String gettDealContent(String value) {
        String res = "";
        if (value != null && !value.isEmpty()) {
            res = value;
        }else{
            return res;
        }
        // Compares against the raw type field rather than getType(), so a null type matches no
        // branch and the value is returned unchanged.
        if (FieldType.NUMBER.getmCode().equals(type)) {
            // The percent display returns early, so permillage is never consulted for it. The
            // value is first rescaled by StrUtils.toPercentValue, then formatted to
            // reserverDecimal places, and then "%" is appended.
            if ("2".equals(numberFormat)) {//数字类型 百分比
                String temRes = DecimalUtils.formatOptionalScale(StrUtils.toPercentValue(res), reserverDecimal);
                return temRes + "%";
            }
            // Chooses between the two DecimalUtils formatters, both given reserverDecimal as the
            // scale.
            if(!"0".equals(permillage)){ //千分比
                res = DecimalUtils.formatOptionalScale(res, reserverDecimal);
            }else{
                res = DecimalUtils.formatStringWithScale(res, reserverDecimal);
            }
        } else if (FieldType.MONEY.getmCode().equals(type)) {
            res = DecimalUtils.formatStringWithScale(res, reserverDecimal);
        } else if (FieldType.DATE.getmCode().equals(type)) {
            // timeFormat is first converted by TimeUtils.getDataFormat, and the converted result
            // is what DateUtils.convertDateList receives.
            res = DateUtils.convertDateList(res, TimeUtils.getDataFormat(timeFormat));
        }else if("96".equals(type)){ //百分比
            res = res + "%";
        }

        // Types other than number, money, date and "96" come back exactly as given.
        return res;
    }

    /**
     * "2" centres the text on both axes, "3" aligns it right and centres it vertically, and "1" or
     * any other value, including null, aligns it left and centres it vertically.
     */
    public int getTitleGravity(){
        if ("1".equals(titleFormat)){
            return Gravity.LEFT | Gravity.CENTER_VERTICAL;
        }else if("2".equals(titleFormat)){
            return Gravity.CENTER;
        }else if("3".equals(titleFormat)){
            return Gravity.RIGHT| Gravity.CENTER_VERTICAL;
        }

        return Gravity.LEFT | Gravity.CENTER_VERTICAL;
    }

    /**
     * Same mapping as getTitleGravity, but driven by dataFormat for cell content. Since
     * getDataFormat does not default, a null dataFormat also falls through to left alignment here.
     */
    public int getDataGravity(){
        if ("1".equals(dataFormat)){
            return Gravity.LEFT | Gravity.CENTER_VERTICAL;
        }else if("2".equals(dataFormat)){
            return Gravity.CENTER;
        }else if("3".equals(dataFormat)){
            return Gravity.RIGHT| Gravity.CENTER_VERTICAL;
        }

        return Gravity.LEFT | Gravity.CENTER_VERTICAL;
    }
}

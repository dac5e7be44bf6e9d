/*
 * Holds one template field's settings as numeric code strings, with sub holding nested fields of
 * the same type. Most getters replace null with a default ("" or "0") so callers can compare
 * without null checks. getAppFieldName falls back to getName, and getFieldType and getSuffix
 * translate some codes. setCollectInstructions also sets isAllowFlag and isChoose, so calling
 * setIsAllowFlag or setIsChoose afterwards overrides those defaults, while values set earlier are
 * overwritten. Being Serializable lets it travel inside CollectionIntent's fieldAttr list.
 */
package com.sylarel.enplus.ui.model.bean;

import com.sylarel.enplus.ui.model.pub.FieldType;

import java.io.Serializable;
import java.util.List;

/**
 * 通过模板生成的模板数据
 *
 */

public class CollectDataBean implements Serializable {

    private String field;
    private String appFieldName;
    private String name;

    private String fieldType; //字段类型	1 单行文本 2多行文本 3 下拉列表 4 金额 5标签 6 地址 7日期 8 新增行  99多选下拉
    private String collectInstructions; // 采集说明
    private String isAllowFlag; //是否允许修改标志	0允许 1不允许-公式
    private String isChoose;// 是否选中
    private List<CollectDataBean> sub; // 子集合

    private String timeFormat;//  日期格式	1 年月	2 年月日	3 年月日时分
    private String dateRange; // 日期范围 	0开始 1结束
    private String percentFlag; //   数字百分比型标志	0是1否
    private String timeUnit; // 时长单位	1天	2小时	3分钟	4周 5 月 6年
    private String reserverDecimal; // 保留小数点位数
    private String suffix; // 金额单位   1 元   2 万元

    public String getField() {
        if(field==null){
            return "";
        } else {
            return field;
        }
    }

    public void setField(String field) {
        this.field = field;
    }

    public String getName() {
        if(name!=null){
            return name;
        } else {
            return "";
        }
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAppFieldName() {
        // An empty string counts as unset, so a blank app name shows the plain name; if both are
        // unset the result is "".
        if(appFieldName==null||"".equals(appFieldName)){
            return getName();
        }
        return appFieldName;
    }

    public void setAppFieldName(String appFieldName) {
        this.appFieldName = appFieldName;
    }

    public String getFieldType() {
        // Reading the type has a side effect: a stored "99" is rewritten to "1" on the field
        // itself, so after the first call the bean stays "1" and later direct reads of fieldType,
        // as in getSuffix, see "1".
        if("99".equals(fieldType)){
            fieldType = "1";// 由下拉多选的模板 数据生成的CollectDataBean
        }
        if(fieldType ==null){
            return "";
        } else {
            return fieldType;
        }
    }

    public void setFieldType(String fieldType) {
        this.fieldType = fieldType;
    }

    public String getIsAllowFlag() {
        // Null reads as "0", the code for editable.
        if(isAllowFlag==null){
            return "0";
        } else {
            return isAllowFlag;
        }
    }

    public boolean allowEdite() {
        // Only exactly "1" blocks editing; null or any other value allows it, which matches
        // getIsAllowFlag's "0" default.
        return !"1".equals(isAllowFlag);
    }

    public void setIsAllowFlag(String isAllowFlag) {
        this.isAllowFlag = isAllowFlag;
    }

    public String getCollectInstructions() {
        if(collectInstructions == null){
            return "";
        }
        return collectInstructions;
    }

    public void setCollectInstructions(String collectInstructions) {
        // A null argument is ignored entirely: the previous instructions and both flags keep their
        // values.
        if(collectInstructions!=null){
            this.collectInstructions = collectInstructions;
            this.isAllowFlag = "1";// 有采集说明,说明是公式默认公式不允许编辑
            this.isChoose ="1";//  公式字段默认不用适配类型
        }
    }

    public boolean isDetailArea(){
        // Goes through getFieldType, so a stored "99" is rewritten to "1" here as well.
        return FieldType.TypeOfCode(getFieldType()) == FieldType.DETAIL;
    }

    public FieldType getFieldTypeEnum(){
        return FieldType.TypeOfCode(getFieldType());
    }

    public String getIsChoose() {
        // Unlike most getters here, this returns null when unset.
        return isChoose;
    }

    public boolean isChoose(){
        // Only "0" counts as chosen, so the "1" set by setCollectInstructions makes this return
        // false.
        return "0".equals(this.isChoose);
    }

    public void setIsChoose(String isChoose) {
        this.isChoose = isChoose;
    }

    public List<CollectDataBean> getSub() {
        return sub;
    }

    public void setSub(List<CollectDataBean> sub) {
        this.sub = sub;
    }

    public String getTimeFormat() {
        return timeFormat;
    }

    public void setTimeFormat(String timeFormat) {
        this.timeFormat = timeFormat;
    }

    public String getDateRange() {
        return dateRange;
    }

    public void setDateRange(String dateRange) {
        this.dateRange = dateRange;
    }

    public String getPercentFlag() {
        return percentFlag;
    }

    public void setPercentFlag(String percentFlag) {
        this.percentFlag = percentFlag;
    }

    public String getTimeUnit() {
        return timeUnit;
    }

    public void setTimeUnit(String timeUnit) {
        this.timeUnit = timeUnit;
    }

    public String getReserverDecimal() {
        return reserverDecimal;
    }

    public void setReserverDecimal(String reserverDecimal) {
        this.reserverDecimal = reserverDecimal;
    }

    public boolean isHasAreaTeamplate(){
        // A null list and an empty list both give false.
        return sub!=null&&sub.size()>0;
    }

    public String getSuffix() {
        // Only amount fields (type "4") turn codes "1" and "2" into unit text. For example, type
        // "4" with suffix "2" gives 万元, while type "1" with suffix "2" returns "2" unchanged.
        if("4".equals(fieldType)){
            if("2".equals(suffix)){
                return "万元";
            } else if("1".equals(suffix)) {
                return "元";
            }
        }
        if(suffix==null){
            return "";
        }
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public boolean isHasSuffix(){
        // The literal text "null" also counts as absent, although getSuffix would return it as is.
        return suffix != null && !"".equals(suffix) && !"null".equals(suffix);
    }

    /**
     * 是否是百分比数字输入
     * @return
     */
    public boolean isPercentValue(){
        // An explicit flag "0" wins. The "%" suffix fallback applies only when the flag is exactly
        // "", because getPercentFlag returns null unchanged. So flag "" with suffix "%" gives
        // true, and flag null with suffix "%" gives false.
        return "0".equals(getPercentFlag()) || ("".equals(getPercentFlag()) && "%".equals(getSuffix()));
    }
}

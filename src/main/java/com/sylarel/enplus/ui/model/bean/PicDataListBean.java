/*
 * Describes one chart on a board: its name, type, size, template, sort order and the field beans
 * for its x, y and z axes. The axis-taking methods pick xField for "x" and yField for any other
 * value, then delegate to that BoardChartFieldListBean. Only the rule lookups fall back to zField
 * when the y side finds nothing. getSortType maps the stored code to "000" or "001" instead of
 * returning it.
 */
package com.sylarel.enplus.ui.model.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class PicDataListBean implements Serializable {

    private String id;
    private List<FieldExpressRuleBean> fieldExpressRule;
    private String sortType;
    private String name;                // 图表名称
    private String type;                // 图表类型
    private String picSize;             // 图表大小
    private String templateIcon;        // 图表模板图标
    private String templateId;          // 图表模板id
    private String templateName;        // 图表模板名称
    private String zz;
    private String cz;
    private String showName;            // 显示名称
    private String showFormat;          // 显示格式
    private boolean isSelect;
    private BoardChartFieldListBean xField;
    private BoardChartFieldListBean yField;
    private BoardChartFieldListBean zField;

    private String picId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<FieldExpressRuleBean> getFieldExpressRule() {
        return fieldExpressRule;
    }

    public void setFieldExpressRule(List<FieldExpressRuleBean> fieldExpressRule) {
        this.fieldExpressRule = fieldExpressRule;
    }

    /**
     * A null value gives "001". If the value has an underscore, the part after it decides: "a_001"
     * gives "000" and "a_002" gives "001". Without an underscore the whole value is compared, so
     * "001" gives "000" and anything else gives "001".
     */
    public String getSortType() {
        if(sortType == null){
            return "001";
        }

        if(sortType.contains("_")){
            String [] arr = sortType.split("_");
            // String.split drops trailing empty strings, so "abc_" yields one part. It then falls
            // through to the whole-value comparison, which gives "001".
            if(arr != null && arr.length > 1){
                if("001".equals(arr[1])){
                    return "000";
                }else {
                    return "001";
                }
            }
        }
        if("001".equals(sortType)){
            return "000";
        }else {
            return "001";
        }
    }

    public void setSortType(String sortType) {
        this.sortType = sortType;
    }

    public BoardChartFieldListBean getxField() {
        return xField;
    }

    public void setxField(BoardChartFieldListBean xField) {
        this.xField = xField;
    }

    public BoardChartFieldListBean getyField() {
        return yField;
    }

    public void setyField(BoardChartFieldListBean yField) {
        this.yField = yField;
    }

    public BoardChartFieldListBean getzField() {
        return zField;
    }

    public void setzField(BoardChartFieldListBean zField) {
        this.zField = zField;
    }

    public String getPicId() {
        return picId;
    }

    public void setPicId(String picId) {
        this.picId = picId;
    }

    public String getTemplateId() {
        // Null reads as "" here and in the name, type, size, template name and icon getters, while
        // id, picId, zz, cz and showFormat are returned as stored.
        return templateId == null ? "" : templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public boolean isNumberAndMoneyType(){
        // Compares the raw field, so a null type gives false here even though getType would return
        // "".
        return "3".equals(this.type) || "4".equals(this.type);
    }

    public Map<String, Object> getFieldRuleMap(String axis, String ruleId){
        // Any axis other than "x" selects yField. The chosen bean must be non-null, because it is
        // dereferenced without a check.
        BoardChartFieldListBean listBean = "x".equals(axis) ? xField : yField;
        Map<String, Object> ruleMap = listBean.getFieldRuleMap(ruleId);
        // 非x轴时，y轴未找到再从z轴查找
        if(!"x".equals(axis) && ruleMap == null && zField != null){
            ruleMap = zField.getFieldRuleMap(ruleId);
        }
        return ruleMap;
    }

    /**
     * Uses the same axis choice and z-axis fallback as getFieldRuleMap, but matches by uuid
     * instead of rule id.
     */
    public Map<String, Object> getFieldRuleMapByUUID(String axis, String uuid){
        BoardChartFieldListBean listBean = "x".equals(axis) ? xField : yField;
        Map<String, Object> ruleMap = listBean.getFieldRuleMapByUUID(uuid);
        if(!"x".equals(axis) && ruleMap == null && zField != null){
            ruleMap = zField.getFieldRuleMapByUUID(uuid);
        }
        return ruleMap;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    /**
     * Unlike the rule lookups, this method and the two after it never consult zField; only xField
     * or yField answers.
     */
    public boolean isYNumber(String axis, String dateFormat, String ruleId) {
        BoardChartFieldListBean listBean = "x".equals(axis) ? xField : yField;
        return listBean.isYNumber(dateFormat, ruleId);
    }

    public boolean isYThousandMark(String axis, String dateFormat, String ruleId) {
        BoardChartFieldListBean listBean = "x".equals(axis) ? xField : yField;
        return listBean.isYThousandMark(dateFormat, ruleId);
    }

    public String getYDecimal(String axis, String dateFormat, String ruleId) {
        BoardChartFieldListBean listBean = "x".equals(axis) ? xField : yField;
        return listBean.getYDecimal(dateFormat, ruleId);
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type == null ? "" : type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPicSize() {
        return picSize == null ? "" : picSize;
    }

    public void setPicSize(String picSize) {
        this.picSize = picSize;
    }

    public String getTemplateName() {
        return templateName == null ? "" : templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public String getTemplateIcon() {
        return templateIcon == null ? "" : templateIcon;
    }

    public void setTemplateIcon(String templateIcon) {
        this.templateIcon = templateIcon;
    }

    public String getZz() {
        return zz;
    }

    public void setZz(String zz) {
        this.zz = zz;
    }

    public String getCz() {
        return cz;
    }

    public void setCz(String cz) {
        this.cz = cz;
    }

    public String getShowName() {
        return showName != null ? showName : "";
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getShowFormat() {
        return showFormat;
    }

    public void setShowFormat(String showFormat) {
        this.showFormat = showFormat;
    }
}

/*
 * Describes one group field, used as a row header in a summary report: its id, name and type
 * codes, links to base data, and display settings (alignment, number format, thousands separator,
 * decimal places, time format and colours). The getters for colours, time format, decimal places,
 * permillage, number format and alias return "" for null. The getters for identity, type and
 * alignment return the stored value unchanged, which may be null. TotalData looks these beans up
 * by id to get the row header alias or the whole bean. No alignment codes are mapped to Gravity
 * flags here.
 */
package com.sylarel.enplus.ui.report_form.been;

public class TotalGroupBean {
    private String id;//id
    private String type;//类型
    private String alias;//字段别名
    private String name;//字段名称
    private String templateId;//明细表id
    private String totalType;//自定义类型
    private String dataType;//数据类型
    private String baseDataType;//基础数据类型
    private String baseDataTableType;//基础数据表类型
    private RefTemplateType refTemplate;//引用模版对象 基础数据
    private String titleFormat;//标题对齐方式
    private String dataFormat;//数据对齐方式
    private String numberFormat;//数值类型时，显示方式
    private String permillage; //千分位设置
    /**
     * Has no initial value, and getReserverDecimal gives "" when it is unset, unlike the "2"
     * default in TableHeadBean.
     */
    private String reserverDecimal; //保留小数位
    private String timeFormat;//时间格式
    private String titleBgColor;//标题背景色
    private String titleFontColor;//标题字体色
    private String contentBgColor;//正文背景色
    private String contentFontColor;//正文字体色
    private String nameVariable;//字段变量

    /**
     * Each colour getter returns "" for an unset colour, so callers receive an empty string rather
     * than null.
     */
    public String getTitleFontColor() {
        if(titleFontColor == null){
            return "";
        }
        return titleFontColor;
    }

    public void setTitleFontColor(String titleFontColor) {
        this.titleFontColor = titleFontColor;
    }

    public String getTitleBgColor() {
        if(titleBgColor == null){
            return "";
        }
        return titleBgColor;
    }

    public void setTitleBgColor(String titleBgColor) {
        this.titleBgColor = titleBgColor;
    }

    public String getContentFontColor() {
        if(contentFontColor == null){
            return "";
        }
        return contentFontColor;
    }

    public void setContentFontColor(String contentFontColor) {
        this.contentFontColor = contentFontColor;
    }

    public String getContentBgColor() {
        if(contentBgColor == null){
            return "";
        }
        return contentBgColor;
    }

    public void setContentBgColor(String contentBgColor) {
        this.contentBgColor = contentBgColor;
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

    public String getReserverDecimal() {
        if(reserverDecimal == null){
            return "";
        }
        return reserverDecimal;
    }

    public void setReserverDecimal(String reserverDecimal) {
        this.reserverDecimal = reserverDecimal;
    }

    public String getPermillage() {
        if(permillage == null){
            return "";
        }
        return permillage;
    }

    public void setPermillage(String permillage) {
        this.permillage = permillage;
    }

    public String getNumberFormat() {
        if(numberFormat == null){
            return "";
        }
        return numberFormat;
    }

    public void setNumberFormat(String numberFormat) {
        this.numberFormat = numberFormat;
    }

    /**
     * Returned as stored, so it is null unless setRefTemplate has been called.
     */
    public RefTemplateType getRefTemplate() {
        return refTemplate;
    }

    public void setRefTemplate(RefTemplateType refTemplate) {
        this.refTemplate = refTemplate;
    }

    public String getNameVariable() {
        return nameVariable;
    }

    public void setNameVariable(String nameVariable) {
        this.nameVariable = nameVariable;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getTotalType() {
        return totalType;
    }

    public void setTotalType(String totalType) {
        this.totalType = totalType;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getBaseDataTableType() {
        return baseDataTableType;
    }

    public void setBaseDataTableType(String baseDataTableType) {
        this.baseDataTableType = baseDataTableType;
    }

    public String getBaseDataType() {
        return baseDataType;
    }

    public void setBaseDataType(String baseDataType) {
        this.baseDataType = baseDataType;
    }

    /**
     * Returned raw, possibly null; TotalData matches groups by calling equals on this value
     * against the requested id.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Null becomes "", and this is the text TotalData.getGroupAliasById returns as the row header
     * name.
     */
    public String getAlias() {
        if(alias == null){
            return "";
        }
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    /**
     * Unlike TableHeadBean.getTitleFormat, there is no "" fallback here, so an unset value comes
     * back as null.
     */
    public String getTitleFormat() {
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
}

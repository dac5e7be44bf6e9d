/*
 * Holds the settings of one total or summary column in a custom report: its id, name and alias,
 * title and content colours, display-limit values, total type, rule, uniform-caliber flag, sort
 * config and format strings. Most String getters turn null into "", so callers can call equals on
 * them without null checks. The format getters (type, time, title, data, number, decimals,
 * permillage) and getRefTemplate return the stored value, which may be null. The two predicates at
 * the top read totalType and uniformCaliber to sort the column into detail or managed-sum
 * handling.
 */
package com.sylarel.enplus.ui.report_form.been;

import com.sylarel.enplus.tools.NumberUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 报表定制 合计与汇总项实体类
 */
public class TotalSumFieldBean {
    /**
     * Goes through getUniformCaliber, so a null caliber becomes "" and gives false rather than
     * failing.
     */
    public boolean isDetail() {
        return "2".equals(getUniformCaliber());
    }

    /**
     * True only for total type "001" when the caliber is not "2". For example, totalType "001"
     * with uniformCaliber null gives true, while "001" with "2" gives false because that column
     * counts as detail. The field is read directly, and "2".equals(null) is simply false.
     */
    public boolean isManageSumCol() {
        return "001".equals(totalType) && !"2".equals(uniformCaliber);
    }

    /**
     * 标题字体颜色
     */
    private String titleFontColor;

    /**
     * 标题背景颜色
     */
    private String titleBgColor;

    /**
     * 内容字体颜色
     */
    private String contentFontColor;

    /**
     * 内容背景颜色
     */
    private String contentBgColor;

    /**
     * Each colour getter returns "" when the colour was never set, so the value can be handed on
     * as a string without a null check.
     */
    public String getTitleFontColor() {
        if (titleFontColor == null) {
            return "";
        }
        return titleFontColor;
    }

    public void setTitleFontColor(String titleFontColor) {
        this.titleFontColor = titleFontColor;
    }

    public String getTitleBgColor() {
        if (titleBgColor == null) {
            return "";
        }
        return titleBgColor;
    }

    public void setTitleBgColor(String titleBgColor) {
        this.titleBgColor = titleBgColor;
    }

    public String getContentFontColor() {
        if (contentFontColor == null) {
            return "";
        }
        return contentFontColor;
    }

    public void setContentFontColor(String contentFontColor) {
        this.contentFontColor = contentFontColor;
    }

    public String getContentBgColor() {
        if (contentBgColor == null) {
            return "";
        }
        return contentBgColor;
    }

    public void setContentBgColor(String contentBgColor) {
        this.contentBgColor = contentBgColor;
    }

    /**
     * 展示限定值
     */
    private String showLimitVal;



    public String getShowLimitVal() {
        if(showLimitVal == null){
            return "";
        }
        return showLimitVal;
    }

    public void setShowLimitVal(String showLimitVal) {
        this.showLimitVal = showLimitVal;
    }

    /**
     * 自定义条件表达式
     */
    private String showLimitCus;

    public String getShowLimitCus() {
        if (showLimitCus == null) {
            return "";
        }
        return showLimitCus;
    }

    public void setShowLimitCus(String showLimitCus) {
        this.showLimitCus = showLimitCus;
    }

    /**
     * 自定义业务数据
     */
    private String showLimitData;

    public String getShowLimitData() {
        if(showLimitData == null){
            return "";
        }
        return showLimitData;
    }

    public void setShowLimitData(String showLimitData) {
        this.showLimitData = showLimitData;
    }

    /**
     * 数据类型
     */
    private String dataType;

    /**
     * Null becomes "" here, unlike the format getters further down, which return null as stored.
     */
    public String getDataType() {
        if (dataType == null) {
            return "";
        }
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    /**
     * 参照格式
     */
    private RefTemplateType refTemplate;

    /**
     * No default is supplied, so callers must handle a null template.
     */
    public RefTemplateType getRefTemplate() {
        return refTemplate;
    }

    public void setRefTemplate(RefTemplateType refTemplate) {
        this.refTemplate = refTemplate;
    }

    /**
     * 规则
     */
    private String rule;

    /**
     * Reads the raw rule field, not getRule, and converts it with NumberUtils.toInt.
     */
    public int getRuleIng() {
        return NumberUtils.toInt(rule);
    }

    public String getTotalType() {
        if (totalType == null) {
            return "";
        }
        return totalType;
    }

    public void setTotalType(String totalType) {
        this.totalType = totalType;
    }

    /**
     * 合计方式
     */
    private String totalType;

    public String getRule() {
        if (rule == null) {
            return "";
        }
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    /**
     * 统一口径,值为2时为明细
     */
    private String uniformCaliber;

    /**
     * isDetail compares the result of this getter with "2", so a null caliber is treated the same
     * as any value other than detail.
     */
    public String getUniformCaliber() {
        if (uniformCaliber == null) {
            return "";
        }
        return uniformCaliber;
    }

    public void setUniformCaliber(String uniformCaliber) {
        this.uniformCaliber = uniformCaliber;
    }


    /**
     * 字段名
     */
    private String name;

    public String getName() {
        if (name == null) {
            return "";
        }
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * 排序配置
     */
    private Map<String , Object> sortConfig;

    /**
     * When nothing is set, a new empty HashMap is returned on every call and is not stored.
     * Entries put into that map are therefore lost unless it is passed back through setSortConfig.
     */
    public Map<String, Object> getSortConfig() {
        if (sortConfig == null) {
            return new HashMap<>();
        }
        return sortConfig;
    }

    public void setSortConfig(Map<String, Object> sortConfig) {
        this.sortConfig = sortConfig;
    }

    /**
     * id
     */
    private String id;

    public String getId() {
        if (id == null) {
            return "";
        }
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * 字段别名,为空时取字段名
     */
    private String alias;

    /**
     * Falls back to getName only when alias is null, so the result is "" if both are null. An
     * empty-string alias is returned as is and does not fall back to the name.
     */
    public String getAlias() {
        if (alias == null) {
            return getName();
        }
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    /**
     * 名称变量
     */
    private String nameVariable;

    public String getNameVariable() {
        if (nameVariable == null) {
            return "";
        }
        return nameVariable;
    }

    public void setNameVariable(String nameVariable) {
        this.nameVariable = nameVariable;
    }

    /**
     * 类型
     */
    private String type;

    /**
     * This and the format getters below return null unchanged when unset.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * 时间格式
     */
    private String timeFormat;

    public String getTimeFormat() {
        return timeFormat;
    }

    public void setTimeFormat(String timeFormat) {
        this.timeFormat = timeFormat;
    }

    /**
     * 标题格式
     */
    private String titleFormat;

    public String getTitleFormat() {
        return titleFormat;
    }

    public void setTitleFormat(String titleFormat) {
        this.titleFormat = titleFormat;
    }

    /**
     * 数据格式
     */
    private String dataFormat;

    public String getDataFormat() {
        return dataFormat;
    }

    public void setDataFormat(String dataFormat) {
        this.dataFormat = dataFormat;
    }

    /**
     * 数字格式
     */
    private String numberFormat;

    public String getNumberFormat() {
        return numberFormat;
    }

    public void setNumberFormat(String numberFormat) {
        this.numberFormat = numberFormat;
    }

    /**
     * 保留小数位
     */
    private String reserverDecimal;

    /**
     * Kept as a String, with no parsing here.
     */
    public String getReserverDecimal() {
        return reserverDecimal;
    }

    public void setReserverDecimal(String reserverDecimal) {
        this.reserverDecimal = reserverDecimal;
    }

    /**
     * 是否千分位
     */
    private String permillage;

    public String getPermillage() {
        return permillage;
    }

    public void setPermillage(String permillage) {
        this.permillage = permillage;
    }


}

/*
 * Describes one configurable bill field and derives its display and behavior from string codes.
 * Most string getters turn null into an empty string, while some, such as getId, getIsNotNull and
 * getGetValField, return the stored value as is. Flag methods compare against fixed codes: "000"
 * for editing, requirement, auto account, top area, percent flag and configured rule, "001" for
 * date range and statistical date, "0" for cascade and "1" for rule generation. getViewType turns
 * the numeric type code into a BillViewType, and getDateProperty gathers the date-related flags
 * and the display name into a new DateProperty.
 */
package com.sylarel.enplus.ui.bill.bean;

import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.bill.pub.BillViewType;

/**
 * type
 * 1-单行文本
 * 2-多行文本
 * 3-金额
 * 4-千分位
 * 5-单选
 * 6-下拉
 * 7-日期
 * 8-收款人
 * 9-附件
 * 10-申请
 * 11-借款
 * 15-多选
 * 16-均摊
 * 17-关联字段
 */
public class BillFieldData {

    private boolean isAutoBuild;

    /**
     * Held as Object so any parsed value fits; getDefaultVal hands back an empty string instead of
     * null.
     */
    private Object defaultVal;

    private String id;// 字段id
    private String fieldNameVariable;// 字段唯一标识
    private String baseDataTableType;// 基础数据表类型
    private String fieldName;// 字段名称
    private String appFieldName;// 显示字段名称
    /**
     * Numeric code as text, listed in the class comment; getViewType and isPercentValue both read
     * it through getType, so null acts like the empty code.
     */
    private String type;// 字段类型


    /**
     * Read directly by isAutoAccount, which is true only for "000"; getAutoAccount returns it raw,
     * null included.
     */
    private String autoAccount;// 是否自动流水
    private String explain;// 引导词
    private String suffix;// 后缀
    private String percentFlag;// % 独立字段
    private String dateStyle;
    private String subtitle;// 字段副标题
    private String subtitleShowPosition;// 副标题显示位置
    private String captionDescription;// 字段说明
    private String dateRange;// 时间区间
    private String statisticalDate;// 统计时间
    private String prefixField;// 前缀字段
    private String cascadeGroupId;// 级联组id


    /**
     * Unlike the other flags, cascading uses "0" as its true value, checked in isCascade.
     */
    private String isCascade;// 是否级联（0：是）
    private String isEdit;// 是否允许编辑
    /**
     * getIsNotNull returns this raw and may give null; isRequire treats only "000" as required.
     */
    private String isNotNull;// 是否可为空

    /**
     * Only "000" makes isMainTopArea true; the getter turns null into an empty string first.
     */
    private String appAreaSort;// 000为主表顶部区域

    /**
     * 字段关联
     */
    private String getObjField;// 对象关联字段
    private String getValField;// 值关联字段

    private String barCod;

    /**
     * 字段的关联类型
     */
    private String dataRelateType;

    /**
     * 规则配置
     */
    private String choiceRule;

    private String getObjFieldUuid;// 对象关联字段的uuid

    private String codeRule;// 编号规则
    private String ruleGenerateType;// 规则生成方式   1开启自编号规则   其他都不是

    private String dataRelateIds;// 字段关联字段的id
    private String dataRelateRange;//字段的关联范围

    public String getChoiceRule() {
        return choiceRule;
    }

    public void setChoiceRule(String choiceRule) {
        this.choiceRule = choiceRule;
    }

    public String getGetObjFieldUuid() {
        return getObjFieldUuid;
    }

    public void setGetObjFieldUuid(String getObjFieldUuid) {
        this.getObjFieldUuid = getObjFieldUuid;
    }

    public String getCodeRule() {
        return codeRule;
    }

    public void setCodeRule(String codeRule) {
        this.codeRule = codeRule;
    }

    public String getRuleGenerateType() {
        return ruleGenerateType;
    }

    public void setRuleGenerateType(String ruleGenerateType) {
        this.ruleGenerateType = ruleGenerateType;
    }

    /**
     * Null becomes an empty string here, whereas getGetValField below returns its field unchanged,
     * null included.
     */
    public String getGetObjField() {
        if (getObjField == null) {
            return "";
        }
        return getObjField;
    }

    public void setGetObjField(String getObjField) {
        this.getObjField = getObjField;
    }

    public String getGetValField() {
        return getValField;
    }

    public void setGetValField(String getValField) {
        this.getValField = getValField;
    }

    public String getDataRelateType() {
        return dataRelateType;
    }

    public void setDataRelateType(String dataRelateType) {
        this.dataRelateType = dataRelateType;
    }

    public String getDataRelateIds() {
        return dataRelateIds;
    }

    public void setDataRelateIds(String dataRelateIds) {
        this.dataRelateIds = dataRelateIds;
    }

    public String getDataRelateRange() {
        return dataRelateRange;
    }

    public void setDataRelateRange(String dataRelateRange) {
        this.dataRelateRange = dataRelateRange;
    }

    /**
     * Null becomes an empty string so callers can compare or show it without a null check.
     */
    public String getBarCod() {
        if (barCod == null) {
            return "";
        }
        return barCod;
    }

    public void setBarCod(String barCod) {
        this.barCod = barCod;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFieldNameVariable() {
        return fieldNameVariable;
    }

    public void setFieldNameVariable(String fieldNameVariable) {
        this.fieldNameVariable = fieldNameVariable;
    }

    public String getBaseDataTableType() {
        if (baseDataTableType == null) {
            return "";
        }
        return baseDataTableType;
    }

    public void setBaseDataTableType(String baseDataTableType) {
        this.baseDataTableType = baseDataTableType;
    }

    public String getFieldName() {
        if (fieldName == null) {
            return "";
        }
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    /**
     * Same null handling as the other text getters with the check inverted; getDateProperty uses
     * it for fields without a date range.
     */
    public String getAppFieldName() {
        if (appFieldName != null) {
            return appFieldName;
        }
        return "";
    }

    public void setAppFieldName(String appFieldName) {
        this.appFieldName = appFieldName;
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

    public String getAutoAccount() {
        return autoAccount;
    }

    public void setAutoAccount(String autoAccount) {
        this.autoAccount = autoAccount;
    }

    /**
     * Returns an empty String for null, so the result is never null; callers that test its type
     * should allow for a String.
     */
    public Object getDefaultVal() {
        if (defaultVal == null) {
            return "";
        }
        return defaultVal;
    }



    public void setDefaultVal(Object defaultVal) {
        this.defaultVal = defaultVal;
    }

    public String getExplain() {
        if (explain == null) {
            return "";
        }
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public String getSuffix() {
        if (suffix == null) {
            return "";
        }
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public String getPercentFlag() {
        if (percentFlag == null) {
            return "";
        }
        return percentFlag;
    }

    public void setPercentFlag(String percentFlag) {
        this.percentFlag = percentFlag;
    }

    public String getDateStyle() {
        if (dateStyle == null) {
            return "";
        }
        return dateStyle;
    }

    public void setDateStyle(String dateStyle) {
        this.dateStyle = dateStyle;
    }

    public String getSubtitle() {
        if (subtitle == null) {
            return "";
        }
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getSubtitleShowPosition() {
        if (subtitleShowPosition == null) {
            return "";
        }
        return subtitleShowPosition;
    }

    public void setSubtitleShowPosition(String subtitleShowPosition) {
        this.subtitleShowPosition = subtitleShowPosition;
    }

    public String getCaptionDescription() {
        if (captionDescription == null) {
            return "";
        }
        return captionDescription;
    }

    public void setCaptionDescription(String captionDescription) {
        this.captionDescription = captionDescription;
    }

    public String getDateRange() {
        if (dateRange == null) {
            return "";
        }
        return dateRange;
    }

    public void setDateRange(String dateRange) {
        this.dateRange = dateRange;
    }

    public String getStatisticalDate() {
        if (statisticalDate == null) {
            return "";
        }
        return statisticalDate;
    }

    public void setStatisticalDate(String statisticalDate) {
        this.statisticalDate = statisticalDate;
    }

    public String getPrefixField() {
        if (prefixField == null) {
            return "";
        }
        return prefixField;
    }

    public void setPrefixField(String prefixField) {
        this.prefixField = prefixField;
    }

    public String getCascadeGroupId() {
        if (cascadeGroupId == null) {
            return "";
        }
        return cascadeGroupId;
    }

    public void setCascadeGroupId(String cascadeGroupId) {
        this.cascadeGroupId = cascadeGroupId;
    }

    public String getIsCascade() {
        return isCascade;
    }

    public void setIsCascade(String isCascade) {
        this.isCascade = isCascade;
    }

    public boolean isAutoBuild() {
        return isAutoBuild;
    }

    public void setAutoBuild(boolean autoBuild) {
        isAutoBuild = autoBuild;
    }

    public boolean isAutoAccount() {
        return "000".equals(autoAccount);
    }

    /**
     * Goes through getIsEdit, so an unset flag reads as not editable.
     */
    public boolean isEdit() {
        return "000".equals(getIsEdit());
    }

    public String getIsEdit() {
        if (isEdit == null) {
            return "";
        }
        return isEdit;
    }

    public void setIsEdit(String isEdit) {
        this.isEdit = isEdit;
    }

    public String getIsNotNull() {
        return isNotNull;
    }

    public void setIsNotNull(String isNotNull) {
        this.isNotNull = isNotNull;
    }

    /**
     * Compares the raw field; since "000".equals(null) is false, an unset value means the field is
     * optional.
     */
    public boolean isRequire() {
        return "000".equals(isNotNull);
    }

    public String getAppAreaSort() {
        if (appAreaSort == null) {
            return "";
        }
        return appAreaSort;
    }

    public void setAppAreaSort(String appAreaSort) {
        this.appAreaSort = appAreaSort;
    }

    /**
     * 是否级联
     */
    public boolean isCascade() {
        // Only the exact string "0" turns cascading on; null and any other value, including "000",
        // mean off.
        return isCascade != null && "0".equals(isCascade);
    }

    /**
     * 判断是否主表上面的区域
     */
    public boolean isMainTopArea() {
        // True only when appAreaSort is "000"; null becomes "" through the getter and gives false.
        return "000".equals(getAppAreaSort());
    }

    /**
     * 判断是否是时间区间
     */
    public boolean isHasDateRange() {
        // A date range is marked by "001", not the "000" used by most other flags.
        return "001".equals(getDateRange());
    }

    /**
     * 判断是否有统计日期
     */
    public boolean isHasStatisticalDate() {
        // Also keyed on "001"; null reads as empty and gives false.
        return "001".equals(getStatisticalDate());
    }

    /**
     * 是否是百分比的金额字段
     */
    public boolean isPercentValue() {
        // && binds tighter than ||, so this means type "3" and either percent flag "000" or an
        // empty flag with suffix "%". For example type "3" with no flag and suffix "%" gives true,
        // type "3" with flag "001" and suffix "%" gives false, and type "4" always gives false.
        return "3".equals(getType()) && ("000".equals(getPercentFlag()) || "".equals(getPercentFlag()) && "%".equals(getSuffix()));
    }

    /**
     * 获取字段对应的类型
     */
    public BillViewType getViewType() {
        // Starts from TEXT, so an empty type and any code with no branch here, such as "12", also
        // get the plain text view.
        BillViewType viewType = BillViewType.TEXT;
        String type = getType();
        if ("1".equals(type) || "3".equals(type) || "4".equals(type)) { //单行文本,金额     ,千分位
            viewType = BillViewType.TEXT;
        } else if ("2".equals(type)) {                                  //多行文本
            viewType = BillViewType.MULTI_TEXT;
        } else if ("5".equals(type) || "6".equals(type)) {              //单选  下拉
            // Single-choice code 5 and dropdown code 6 share one SELECT view, while multi-select
            // code 15 gets its own.
            viewType = BillViewType.SELECT;
        } else if ("15".equals(type)) {                                 //多选
            viewType = BillViewType.SELECT_MULTI;
        } else if ("7".equals(type)) {                                  //日期
            viewType = BillViewType.DATE;
        } else if ("10".equals(type)) {                                 //关联申请

            // Codes 10 and 11 map to two separate select views; codes 12 to 14 have no branch and
            // stay TEXT.
            viewType = BillViewType.SELECT_APPLY;
        } else if ("11".equals(type)) {                                 //关联借款
            viewType = BillViewType.SELECT_BORROW;
        } else if ("8".equals(type)) {                                  //收款人
            viewType = BillViewType.PAYEE;
        } else if ("9".equals(type)) {                                  //附件
            viewType = BillViewType.ATTACHMENT;
        } else if ("16".equals(type)) {
            viewType = BillViewType.DIVIDE;
        } else if ("17".equals(type)) {
            viewType = BillViewType.ASSOCIATED;
        }
        return viewType;
    }

    /**
     * 日期字段所需的日期字段属性
     */
    public DateProperty getDateProperty(boolean isInsert) {
        // Builds a new DateProperty on each call; isInsert sets its right flag and isRequire
        // supplies the required flag.
        DateProperty dateProperty = new DateProperty();
        dateProperty.setRight(isInsert);
        dateProperty.setRequired(isRequire());
        BillFieldData fieldData = this;
        // With a date range the raw appFieldName passes through StrUtils.objToString, otherwise
        // the null-safe getter is used; both name the field by its display name.
        String fieldName = fieldData.isHasDateRange() ? StrUtils.objToString(fieldData.appFieldName) : fieldData.getAppFieldName();
        dateProperty.setFieldName(fieldName);
        dateProperty.setDateType(fieldData.getDateStyle());
        // The range and statistical-date flags are copied as booleans, so "001" becomes true and
        // anything else false.
        dateProperty.setDateRange(fieldData.isHasDateRange());
        dateProperty.setStatisticalDate(fieldData.isHasStatisticalDate());

        return dateProperty;
    }

    /**
     * 是否开启自动编号规则
     */
    public boolean isOpenCreateRule() {
        // Only "1" turns on automatic numbering; null and every other value mean off.
        return ruleGenerateType != null && "1".equals(ruleGenerateType);
    }

    /**
     * 是否配置了编号规则
     */
    public boolean isConfigRule() {
        // Only the exact code "000" counts as a configured rule; a null codeRule gives false.
        return codeRule != null && "000".equals(codeRule);
    }
}

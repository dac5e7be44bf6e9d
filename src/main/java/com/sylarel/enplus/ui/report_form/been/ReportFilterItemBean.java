/*
 * Holds one filter condition of a report screen and turns its raw fields into the string sent as
 * filter data. An entered value can live in three places: value, reValue (filled by switchValue,
 * by setReValue, or resolved from the session user by getReValue) and dateValue (reformatted by
 * getDateValue according to dateAccuracy). getFilterData picks among them by reportType and
 * returns null when none applies. Many String getters return "" instead of null, so callers can
 * test with "".equals directly. Equality rests on nameVariable alone, so hash-based collections
 * keep one item per variable.
 */
package com.sylarel.enplus.ui.report_form.been;

import android.text.TextUtils;

import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.NumberUtils;
import com.sylarel.enplus.ui.bill.bean.CommonDsBean;

import java.io.Serializable;
import java.util.Map;

/**
 * Implements Serializable so a filter item can be passed whole, for example in an Intent extra or
 * a Bundle; any field added here must itself be serializable for that to keep working.
 */
public class ReportFilterItemBean implements Serializable {
    /**
     * Read raw by isGlobalVar, and getDateValue returns dateValue unconverted when this is "3".
     */
    private String valueType;       //值类型，3 为全局变量
    private String refGroupType;//引用数据域类型

    public String getRefGroupType() {
        if (refGroupType == null) {
            return "";
        }
        return refGroupType;
    }


    public void setRefGroupType(String refGroupType) {
        this.refGroupType = refGroupType;
    }

    public String getValueType() {
        return valueType;
    }

    public void setValueType(String valueType) {
        this.valueType = valueType;
    }

    private String dataRelateType;
    /**
     * Passed through as-is; getAttrbuteId may return null.
     */
    private String attrbuteId;
    private String area;
    private String sumEnable;//是否本行汇总
    private String sortCode;//排序号

    private String isBusField;
    private RefTemplateType refTemplate;
    private String fieldValue;
    private String dataRange;//取值范围
    private String valueRange;//取值范围
    private String vacId;
    private String fieldName;
    private String local;
    private String conditionGroupId;
    private String uniformCaliber;//条件下全币值
    private String isCondition;
    private String showLimitVal;
    private String showLimitCus;
    private String showLimitData;
    private String deptRange;//部门取值范围 1：本人单位 2：本人部门 3：指定
    private String deptRangeValue;
    private String userRange;//人员取值范围 1：本人单位 2：本人部门 3：指定人员
    private String userRangeValue;
    /**
     * Typed as Object because the server can send a non-string value; getInitValue and
     * getInitValueStr turn null into "", and only the Str variant converts to text through
     * StrUtils.toText.
     */
    private Object initValue;
    private Object initValueText;
    private String dataType;
    private String isTextIn;//是否输入框
    /**
     * isNotNull unboxes this Boolean into a primitive, so the field must stay non-null; setNotNull
     * should therefore never be given null.
     */
    private Boolean isNotnull = false;//是否必填项
    private String dateValueText;//启用时间时传展示在上面的字符串

    /**
     * Falls back to valueText when no separate date text was set, and returns "" when both are
     * empty, so the returned label is never null.
     */
    public String getDateValueText() {
        if (!TextUtils.isEmpty(dateValueText)) {
            return dateValueText;
        }else if (!TextUtils.isEmpty(valueText)){
            return valueText;
        }

        return "";
    }

    public void setDateValueText(String dateValueText) {
        this.dateValueText = dateValueText;
    }

    /**
     * Use this rather than getInitValue when a String is needed; null becomes "" before
     * StrUtils.toText is reached.
     */
    public String getInitValueStr() {
        if (initValue==null){
            return "";
        }
        return StrUtils.toText(initValue);
    }

    /**
     * Returns "" for null but otherwise hands back the raw object, which may be a non-String type.
     */
    public Object getInitValue() {
        if (initValue==null){
            return "";
        }
        return initValue;
    }

    public String getValueRange() {
        if (valueRange == null) {
            return "";
        }
        return valueRange;
    }

    public void setValueRange(String valueRange) {
        this.valueRange = valueRange;
    }

    public void setInitValue(Object initValue) {
        this.initValue = initValue;
    }

    /**
     * Same null-to-"" rule as getInitValueStr, applied to the display text of the initial value.
     */
    public String getInitValueTextStr() {
        if (initValueText==null){
            return "";
        }
        return StrUtils.toText(initValueText);
    }

    public Object getInitValueText() {
        if (initValueText==null){
            return "";
        }
        return initValueText;
    }

    public void setInitValueText(Object initValueText) {
        this.initValueText = initValueText;
    }

    public String getIsBusField() {
        if (isBusField == null) {
            return "";
        }
        return isBusField;
    }

    public void setIsBusField(String isBusField) {
        this.isBusField = isBusField;
    }

    public RefTemplateType getRefTemplate() {
        return refTemplate;
    }

    public void setRefTemplate(RefTemplateType refTemplate) {
        this.refTemplate = refTemplate;
    }

    public String getFieldValue() {
        return fieldValue;
    }

    public void setFieldValue(String fieldValue) {
        this.fieldValue = fieldValue;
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

    public String getVacId() {
        if (vacId == null) {
            return "";
        }
        return vacId;
    }

    public void setVacId(String vacId) {
        this.vacId = vacId;
    }

    public String getLocal() {
        return local;
    }

    public void setLocal(String local) {
        this.local = local;
    }

    public String getConditionGroupId() {
        if (conditionGroupId == null) {
            return "";
        }
        return conditionGroupId;
    }

    public void setConditionGroupId(String conditionGroupId) {
        this.conditionGroupId = conditionGroupId;
    }

    public String getUniformCaliber() {
        if (uniformCaliber == null) {
            return "";
        }
        return uniformCaliber;
    }

    public void setUniformCaliber(String uniformCaliber) {
        this.uniformCaliber = uniformCaliber;
    }

    public String getIsCondition() {
        if (isCondition == null) {
            return "";
        }
        return isCondition;
    }

    public void setIsCondition(String isCondition) {
        this.isCondition = isCondition;
    }

    public String getShowLimitVal() {
        if (showLimitVal == null) {
            return "";
        }
        return showLimitVal;
    }

    public void setShowLimitVal(String showLimitVal) {
        this.showLimitVal = showLimitVal;
    }

    public String getShowLimitCus() {
        if (showLimitCus == null) {
            return "";
        }
        return showLimitCus;
    }

    public void setShowLimitCus(String showLimitCus) {
        this.showLimitCus = showLimitCus;
    }

    public String getShowLimitData() {
        if (showLimitData == null) {
            return "";
        }
        return showLimitData;
    }

    public void setShowLimitData(String showLimitData) {
        this.showLimitData = showLimitData;
    }

    private String fieldId;
    private String alias;
    /**
     * A primitive, so it is 0 when the source never sets it.
     */
    private int sort;

    private String id;
    private String fromId;
    private String version;
    private String noSearch;
    private String noSort;
    private String name;
    /**
     * Acts as the item's identity in equals and hashCode and is the first choice in getFieldKey.
     */
    private String nameVariable;
    private String fieldNameVariable;
    private String type;
    /**
     * Kept as Object so non-string input survives; getValue converts it with StrUtils.asString,
     * while getObjValue returns it untouched, null included.
     */
    private Object value;
    private String valueName;
    /**
     * getDateValueText falls back to this field, and initTime parses it into value.
     */
    private String valueText;
    private String valueText2;

    /**
     * Only nameVariable is compared, so two items with different values but the same variable are
     * equal, and two items whose nameVariable is null are also equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ReportFilterItemBean that = (ReportFilterItemBean) o;

        return nameVariable != null ? nameVariable.equals(that.nameVariable) : that.nameVariable == null;
    }

    /**
     * Hashes the same single field equals compares, which keeps the equals/hashCode contract;
     * items with a null nameVariable all land on hash 0.
     */
    @Override
    public int hashCode() {
        return nameVariable != null ? nameVariable.hashCode() : 0;
    }


    public String getValueName() {
        if (valueName == null)
            return "";
        return valueName;
    }

    public void setValueName(String valueName) {
        this.valueName = valueName;
    }

    /**
     * Chooses the branch getFilterData takes; when null, the final else branch applies and only
     * dateValue is considered.
     */
    private ReportType reportType;

    private boolean isBudgetField = false;

    /**
     * isHasSelectId treats both null and an empty map as having no selection.
     */
    private Map<String, CommonDsBean> selectId;//参照类型

    /**
     * Written by switchValue and setReValue; getReValue may ignore it and return a session id
     * instead, while getReValueStr always returns it raw.
     */
    private String reValue;

    public String getValueText2() {
        return valueText2;
    }

    public void setValueText2(String valueText2) {
        this.valueText2 = valueText2;
    }

    public String getValueText() {
        if (valueText == null) {
            return "";
        }
        return valueText;
    }

    public void setValueText(String valueText) {
        this.valueText = valueText;
    }

    /**
     * 时间以 , 分隔,存储的是字符串
     */
    private String dateValue;
    /**
     * Only "1" to "4" are recognized by getDateAccuracy, setTimeFormat and getDateValue; anything
     * else, and null, falls back to the year-month-day handling.
     */
    private String dateAccuracy;  //年月日  时分

    // 日期相关
    private String cycle;   //周期：1日期范围；3月度
    private String dateStartCondition;//取数条件
    private String dateMonthType;//日期显示格式
    private String timeFormat;// 日期格式: 1年月|8年月日|11年月日时|9年月日时分
    private String numberFormat; //数值格式
    private String dataFormat;// 数值格式
    private String titleFormat;// 格式
    private String titleFontColor;// 标题字体颜色
    private String titleBgColor;// 标题背景颜色
    private String contentFontColor;// 内容字体颜色
    private String contentBgColor;// 内容背景颜色
    private String reserverDecimal;// 保留小数位

    private String templateId;
    private String tenantId;
    private String permillage;// 千分位
    private String controlNameVariable;
    /**
     * Read by isSelectPersonType, isSelectDeptType and getReValue, which branches on the same two
     * codes.
     */
    private String baseDataTableType; //001 部门档案 002 人员档案
    private String baseDataType;

    public String getControlNameVariable() {
        if (controlNameVariable == null) {
            return "";
        }
        return controlNameVariable;
    }

    public void setControlNameVariable(String controlNameVariable) {
        this.controlNameVariable = controlNameVariable;
    }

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
     * True only for userRange "1" or "2"; it gives the same answer as isUserCommonBasic.
     */
    public boolean isAddDeptStr() {
        if ("1".equals(getUserRange()) || "2".equals(getUserRange())) {
            return true;
        }
        return false;
    }

    public boolean isGlobalVar(){
        return "3".equals(valueType);
    }
    /**
     * Type "7" is also one of the types whose value switchValue moves into reValue.
     */
    public boolean isDateField(){
        return "7".equals(type);
    }
    /**
     * Null and "" both give false, since "002" must match exactly.
     */
    public boolean isSelectPersonType(){
        return !TextUtils.isEmpty(baseDataTableType) && "002".equals(baseDataTableType);
    }
    public boolean isSelectDeptType(){
        return !TextUtils.isEmpty(baseDataTableType) && "001".equals(baseDataTableType);
    }

    public String getDateStartCondition() {
        if (dateStartCondition == null) {
            return "";
        }
        return dateStartCondition;
    }

    public void setDateStartCondition(String dateStartCondition) {
        this.dateStartCondition = dateStartCondition;
    }

    /**
     * An unset isCondition counts as enabled, because getIsCondition turns null into "" and only
     * "1" disables.
     */
    public boolean isEnable() {
        return !"1".equals(getIsCondition());
    }

    public Map<String, CommonDsBean> getSelectId() {
        return selectId;
    }

    public void setSelectId(Map<String, CommonDsBean> selectId) {
        this.selectId = selectId;
    }

    public boolean isHasSelectId() {
        return selectId != null && !selectId.isEmpty();
    }

    /**
     * Returns the stored code, which may be null; getDateAccuracySouce returns the same field, and
     * getDateAccuracy maps it instead.
     */
    public String getOldDateAccuracy() {
        return dateAccuracy;
    }

    public String getDateAccuracySouce() {
        return dateAccuracy;
    }

    /**
     * Translates the stored code into a second code set: "1" becomes "002", "2" becomes "8", "3"
     * stays "3", "4" becomes "9"; null or any other code yields "". Example: stored "4" returns
     * "9", which getDateAccuracyFormat then turns into "yyyy-MM-dd HH:mm".
     */
    public String getDateAccuracy() {
        if (dateAccuracy == null) {
            return "";
        }
        if ("1".equals(dateAccuracy)) {
            return "002";
        } else if ("2".equals(dateAccuracy)) {
            return "8";
        } else if ("3".equals(dateAccuracy)) {
            return "3";
        } else if ("4".equals(dateAccuracy)) {
            return "9";
        }
        return "";
    }

    /**
     * Works on the mapped code from getDateAccuracy, not on the raw field. Trace: raw "1" maps to
     * "002" and gives "yyyy-MM"; raw "3" maps to "3" and gives "yyyy-MM-dd HH"; a raw null maps to
     * "" and skips to the final "yyyy-MM-dd".
     */
    public String getDateAccuracyFormat() {

        String dateAccuracy = getDateAccuracy();
        if (!"".equals(dateAccuracy)) {
            if ("8".equals(dateAccuracy))
                return "yyyy-MM-dd";
            else if ("9".equals(dateAccuracy))
                return "yyyy-MM-dd HH:mm";
            else if ("002".equals(dateAccuracy) || "1".equals(dateAccuracy))
                return "yyyy-MM";
            else if ("3".equals(dateAccuracy))
                return "yyyy-MM-dd HH";
            else if ("12".equals(dateAccuracy))
                return "yyyy";
            else
                return "yyyy-MM-dd";
        }
        return "yyyy-MM-dd";
    }

    public void setDateAccuracy(String dateAccuracy) {
        this.dateAccuracy = dateAccuracy;
    }

    public String getDateMonthType() {
        if (dateMonthType == null) {
            return "";
        }
        return dateMonthType;
    }

    public void setDateMonthType(String dateMonthType) {
        this.dateMonthType = dateMonthType;
    }

    /**
     * Returns the stored comma-separated string without reformatting, and may return null.
     */
    public String getOldDataValue() {
        return dateValue;
    }

    /**
     * Converts each part with DateUtils.convertDateList in the pattern matching dateAccuracy.
     * Example: dateValue "a,b" with accuracy "1" returns convertDateList(a,"yyyy-MM") + "," +
     * convertDateList(b,"yyyy-MM"). A null dateValue gives "".
     */
    public String getDateValue() {
        if (dateValue != null) {
            String[] split = dateValue.split(",");
            // Global variables are returned exactly as stored, so no date conversion is applied to
            // them.
            if (isGlobalVar()){
                return dateValue;
            }
            // Only the first two parts are converted and rejoined with a comma; any third part is
            // dropped.
            if (split.length > 1) {
                if (dateAccuracy == null) {
                    return DateUtils.convertDateList(split[0], "yyyy-MM-dd") + "," + DateUtils.convertDateList(split[1], "yyyy-MM-dd");
                } else if ("1".equals(dateAccuracy)) {
                    return DateUtils.convertDateList(split[0], "yyyy-MM") + "," + DateUtils.convertDateList(split[1], "yyyy-MM");
                } else if ("2".equals(dateAccuracy)) {
                    return DateUtils.convertDateList(split[0], "yyyy-MM-dd") + "," + DateUtils.convertDateList(split[1], "yyyy-MM-dd");
                } else if ("3".equals(dateAccuracy)) {
                    return DateUtils.convertDateList(split[0], "yyyy-MM-dd HH") + "," + DateUtils.convertDateList(split[1], "yyyy-MM-dd HH");
                } else if ("4".equals(dateAccuracy)) {
                    return DateUtils.convertDateList(split[0], "yyyy-MM-dd HH:mm") + "," + DateUtils.convertDateList(split[1], "yyyy-MM-dd HH:mm");
                } else
                    return DateUtils.convertDateList(split[0], "yyyy-MM-dd") + "," + DateUtils.convertDateList(split[1], "yyyy-MM-dd");
            } else {
                if (dateAccuracy == null) {
                    return DateUtils.convertDateList(split[0], "yyyy-MM-dd");
                } else if ("1".equals(dateAccuracy)) {
                    return DateUtils.convertDateList(split[0], "yyyy-MM");
                } else if ("2".equals(dateAccuracy)) {
                    return DateUtils.convertDateList(split[0], "yyyy-MM-dd");
                } else if ("3".equals(dateAccuracy)) {
                    return DateUtils.convertDateList(split[0], "yyyy-MM-dd HH");
                } else if ("4".equals(dateAccuracy)) {
                    return DateUtils.convertDateList(split[0], "yyyy-MM-dd HH:mm");
                } else
                    return DateUtils.convertDateList(split[0], "yyyy-MM-dd");
            }
        }
        return "";
    }

    public void setDateValue(String dateValue) {
        this.dateValue = dateValue;
    }

    public String getCycle() {
        if (cycle == null) {
            return "";
        }
        return cycle;
    }

    public void setCycle(String cycle) {
        this.cycle = cycle;
    }

    public String getTimeFormat() {
        if (timeFormat == null) {
            return "";
        }
        return timeFormat;
    }

    /**
     * Derives timeFormat from the current dateAccuracy, so it must run after setDateAccuracy to
     * reflect it. Example: accuracy "3" sets "11", "4" sets "9", and null, "" or unknown codes set
     * "8". setTimeFormat(String) overwrites the result directly.
     */
    public void setTimeFormat() {
        if (dateAccuracy == null || "".equals(dateAccuracy))
            timeFormat = "8";
        else {
            if ("1".equals(dateAccuracy))
                timeFormat = "1";
            else if ("2".equals(dateAccuracy))
                timeFormat = "8";
            else if ("3".equals(dateAccuracy))
                timeFormat = "11";
            else if ("4".equals(dateAccuracy))
                timeFormat = "9";
            else
                timeFormat = "8";
        }
    }

    public String getDataType() {
        if (dataType == null) {
            return "";
        }
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getIsTextIn() {
        if (isTextIn == null) {
            return "";
        }
        return isTextIn;
    }

    public void setIsTextIn(String isTextIn) {
        this.isTextIn = isTextIn;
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

    public String getTenantId() {
        if (tenantId == null) {
            return "";
        }
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    /**
     * Stores the given code without checking it against dateAccuracy.
     */
    public void setTimeFormat(String timeFormat) {
        this.timeFormat = timeFormat;
    }

    public String getDataRange() {
        if (dataRange == null) {
            return "";
        }
        return dataRange;
    }

    public void setDataRange(String dataRange) {
        this.dataRange = dataRange;
    }

    public String getDeptRange() {
        if (deptRange == null) {
            return "";
        }
        return deptRange;
    }

    public void setDeptRange(String deptRange) {
        this.deptRange = deptRange;
    }

    public String getDeptRangeValue() {
        if (deptRangeValue == null) {
            return "";
        }
        return deptRangeValue;
    }

    public void setDeptRangeValue(String deptRangeValue) {
        this.deptRangeValue = deptRangeValue;
    }

    public String getUserRange() {
        if (userRange == null) {
            return "";
        }
        return userRange;
    }

    public void setUserRange(String userRange) {
        this.userRange = userRange;
    }

    public String getUserRangeValue() {
        if (userRangeValue == null) {
            return "";
        }
        return userRangeValue;
    }

    public void setUserRangeValue(String userRangeValue) {
        this.userRangeValue = userRangeValue;
    }

    public String getAlias() {
        if (alias == null) {
            return "";
        }
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    // 类型 3、4、7 的值转存到 reValue，并清空 value
    public void switchValue() {
        if (value != null && !TextUtils.isEmpty(StrUtils.asString(value))) {
            if ("3".equals(getType()) || "4".equals(getType()) || "7".equals(getType())) {
                reValue = StrUtils.asString(value);
                value = "";
            }
        }
    }

    /**
     * For the dept table ("001") or person table ("002") with range "1" or "2", the stored reValue
     * is ignored and the session user's org id or department id is returned. With range "3",
     * reValue wins when non-empty; otherwise the configured range value is used. Example: person
     * table, userRange "3", reValue "" returns getUserRangeValue(). Any other combination returns
     * reValue, or "" if null.
     */
    public String getReValue() {
        if ("001".equals(getBaseDataTableType())) {
            if ("1".equals(getDeptRange())) {
                return UserSession.getUserInfoOrDefault().getOrgId();
            } else if ("2".equals(getDeptRange())) {
                return UserSession.getUserInfoOrDefault().getDepatementId();
            } else if ("3".equals(getDeptRange())) {
                if (TextUtils.isEmpty(reValue)) {
                    return getDeptRangeValue();
                } else {
                    return reValue;
                }
            }
        } else if ("002".equals(getBaseDataTableType())) {
            if ("1".equals(getUserRange())) {
                return UserSession.getUserInfoOrDefault().getOrgId();
            } else if ("2".equals(getUserRange())) {
                return UserSession.getUserInfoOrDefault().getDepatementId();
            } else if ("3".equals(getUserRange())) {
                if (TextUtils.isEmpty(reValue)) {
                    return getUserRangeValue();
                } else {
                    return reValue;
                }
            }
        }
        if (reValue == null) {
            return "";
        }
        return reValue;
    }

    /**
     * Returns the stored reValue without the session-based resolution that getReValue applies.
     */
    public String getReValueStr() {
        if (reValue == null)
            return "";
        return reValue;
    }

    public void setReValue(String reValue) {
        this.reValue = reValue;
    }
    /**
     * True only when userRange is "1" or "2", the same ranges for which getReValue returns a
     * session id instead of reValue.
     */
    public boolean isUserCommonBasic() {
        if ("1".equals(getUserRange()) || "2".equals(getUserRange()))
            return true;
        else
            return false;
    }

    public ReportType getReportType() {
        return reportType;
    }

    public void setReportType(ReportType reportType) {
        this.reportType = reportType;
    }

    public boolean isState() {
        return "99".equals(getType());
    }

    public String getNoSearch() {
        if (noSearch == null)
            return "";
        return noSearch;
    }

    public void setNoSearch(String noSearch) {
        this.noSearch = noSearch;
    }

    public String getNoSort() {
        if (noSort == null)
            return "";
        return noSort;
    }

    public void setNoSort(String noSort) {
        this.noSort = noSort;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Returns the part before the first comma, or "" when the input is empty or has no comma. With
     * accuracy "4" it inserts "-0" after the first four characters, so "20193,20194" gives
     * "2019-03"; that part must then have at least four characters.
     */
    public String getStartRange(String date) {
        if (!TextUtils.isEmpty(date) && date.contains(",")) {
            String[] strs = date.split(",");
            if ("4".equals(dateAccuracy)) {
                StringBuilder stringBuilder = new StringBuilder(strs[0]);
                return stringBuilder.insert(4, "-0").toString();
            } else {
                return strs[0];
            }
        } else
            return "";
    }

    /**
     * Input is checked only for containing ",". An input like "2019," splits into a single element
     * (Java drops trailing empty strings), and then "" is returned.
     */
    public String getEndRange(String date) {
        // With accuracy "4" the second part gets "-0" inserted after its fourth character, so
        // "20193,20194" gives "2019-04".
        if (!TextUtils.isEmpty(date) && date.contains(",")) {
            String[] strs = date.split(",");
            if ("4".equals(dateAccuracy) && strs.length > 1) {
                StringBuilder stringBuilder = new StringBuilder(strs[1]);
                return stringBuilder.insert(4, "-0").toString();
            } else {
                return strs.length > 1 ? strs[1] : "";
            }
        } else
            return "";
    }

    /**
     * 小季度获取的最小值
     */
    public int getMinQtr() {
        if (!TextUtils.isEmpty(getValue()) && getValue().contains(",")) {
            String[] strs = getValue().split(",");
            if ("4".equals(dateAccuracy)) {
                return NumberUtils.toInt(strs[0].substring(strs[0].length() - 1));
            } else
                return 1;
        } else
            return 1;
    }

    /**
     * Mirror of getMinQtr on the second part, defaulting to 4. Example: accuracy "4" and a value
     * whose second part ends in '3' returns 3; with only one part, or any other accuracy, it
     * returns 4.
     */
    public int getMaxQtr() {
        if (!TextUtils.isEmpty(getValue()) && getValue().contains(",")) {
            String[] strs = getValue().split(",");
            if ("4".equals(dateAccuracy) && strs.length > 1) {
                return NumberUtils.toInt(strs[1].substring(strs[1].length() - 1));
            } else
                return 4;
        } else
            return 4;
    }

    /**
     * Converts the stored object through StrUtils.asString, so non-String values are returned as
     * text and null becomes "".
     */
    public String getValue() {
        if (value == null) {
            return "";
        } else
            return StrUtils.asString(value);
    }

    /**
     * 获取obj类型
     */
    public Object getObjValue() {
        return value;
    }

    /**
     * 设置obj类型
     */
    public void setValue(Object value) {
        this.value = value;
    }

    /**
     * Each of these checks compares getFieldKey, so they match on nameVariable first and on
     * fieldNameVariable only when nameVariable is null or "".
     */
    public boolean isSelectFilterRange() {
        return "queryAttendanceType".equals(getFieldKey());
    }

    public boolean isSelectFixRange() {
        return "range".equals(getFieldKey());
    }

    public boolean isSelectFixBudget() {
        return "budget".equals(getFieldKey());
    }

    public boolean isSelectFixBillName() {
        return "billName".equals(getFieldKey());
    }


    public boolean isSelectBillStatictics() {
        return "billStatictics".equals(getFieldKey());
    }

    /**
     * 获取筛选关键字
     */
    public String getFieldKey() {
        if (nameVariable != null && !"".equals(nameVariable)) {
            return nameVariable;
        } else if (fieldNameVariable != null) {
            return fieldNameVariable;
        } else {
            return "";
        }
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getSumEnable() {
        return sumEnable;
    }

    public void setSumEnable(String sumEnable) {
        this.sumEnable = sumEnable;
    }

    public String getSortCode() {
        return sortCode;
    }

    public void setSortCode(String sortCode) {
        this.sortCode = sortCode;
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

    public String getAttrbuteId() {
        return attrbuteId;
    }

    public void setAttrbuteId(String attrbuteId) {
        this.attrbuteId = attrbuteId;
    }

    public String getDataRelateType() {
        return dataRelateType;
    }

    public void setDataRelateType(String dataRelateType) {
        this.dataRelateType = dataRelateType;
    }

    private String defaultValue;

    public String getDefaultValue() {
        if (defaultValue == null)
            return "";
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public String getBaseDataType() {
        if (baseDataType == null) {
            return "";
        }
        return baseDataType;
    }

    public void setBaseDataType(String baseDataType) {
        this.baseDataType = baseDataType;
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

    public String getNameVariable() {
        if (nameVariable == null) {
            return "";
        }
        return nameVariable;
    }

    public void setNameVariable(String nameVariable) {
        this.nameVariable = nameVariable;
    }

    public String getFieldNameVariable() {
        return fieldNameVariable;
    }

    public void setFieldNameVariable(String fieldNameVariable) {
        this.fieldNameVariable = fieldNameVariable;
    }

    /**
     * Matches on nameVariable only; unlike the isSelect checks, fieldNameVariable is never
     * consulted.
     */
    public boolean isSubjectCode() {
        return "subjectCode".equals(getNameVariable());
    }

    /**
     * 会计期间控件  accountingPeriod
     */
    public boolean isAccountingPeriod() {
        return "accountingPeriod".equals(getNameVariable());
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

    public String getFieldId() {
        return fieldId;
    }

    public String getFromId() {
        return fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public void setFieldId(String fieldId) {
        this.fieldId = fieldId;
    }

    public String getNumberFormat() {
        return numberFormat;
    }

    public void setNumberFormat(String numberFormat) {
        this.numberFormat = numberFormat;
    }

    public String getDataFormat() {
        return dataFormat;
    }

    public void setDataFormat(String dataFormat) {
        this.dataFormat = dataFormat;
    }

    public String getTitleFormat() {
        return titleFormat;
    }

    public void setTitleFormat(String titleFormat) {
        this.titleFormat = titleFormat;
    }

    public String getReserverDecimal() {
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

    public boolean isBudgetField() {
        return isBudgetField;
    }

    public void setBudgetField(boolean budgetField) {
        isBudgetField = budgetField;
    }


    public boolean isNotNull() {
        return isNotnull;
    }

    public void setNotNull(Boolean notNull) {
        isNotnull = notNull;
    }

    /**
     * "".equals(value) matches only an empty String, so a non-String value, or a string of spaces,
     * counts as having a value.
     */
    public boolean isHasValue() {
        if (value == null || "".equals(value)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Returns the first non-empty candidate for the report type, or null. Custom total and
     * attendance reports try value, then getReValue, then getDateValue. CUSTOM tries value, then
     * valueText. FIX_CONTRACT, FIX_PROCESS and FIX_BUDGET use only getReValue, which may resolve
     * to a session id. Every other type, null included, uses only getDateValue.
     */
    public String getFilterData() {
        if ((reportType == ReportType.CUSTOM_TOTAL_ATTENDANCE || reportType == ReportType.CUSTOM_DETAIL_ATTENDANCE || reportType == ReportType.CUSTOM_TOTAL)) {
            if (!"".equals(getValue())) {
                return getValue();
            } else if (!"".equals(getReValue())) {
                return getReValue();
            } else if (!"".equals(getDateValue())) {
                return getDateValue();
            } else
                return null;
        } else if (reportType == ReportType.CUSTOM) {
            if (!"".equals(getValue())) {
                return getValue();
            } else if (!"".equals(getValueText())) {
                return getValueText();
            } else
                return null;
        } else if (reportType == ReportType.FIX_CONTRACT || reportType == ReportType.FIX_PROCESS ||
                reportType == ReportType.FIX_BUDGET) {
            // If getReValue is empty, control falls through to the final return null rather than
            // trying value.
            if (!"".equals(getReValue())) {
                return getReValue();
            }
        } else {
            if (!"".equals(getDateValue()))
                return getDateValue();
        }
        return null;
    }

    /**
     * Rebuilds value from the display text according to cycle. Cycle "1" converts each
     * comma-separated part with DateUtils.convertFormat to "yyyy-MM-dd", and cycle "3" converts
     * the whole text to "yyyy-MM". Any other cycle leaves value alone.
     */
    public void initTime() {
        if ("1".equals(getCycle())) {
            StringBuilder stringBuilder = new StringBuilder();
            String text = getValueText();
            // Text without a comma adds nothing here, so the following setValue stores "" and
            // clears any earlier value.
            if (text.contains(",")) {
                String[] time = text.split(",");
                // A trailing comma such as "x," splits into one part, since Java's split drops
                // trailing empty strings, so only the start date is written and no comma follows
                // it.
                if (time.length > 1) {
                    stringBuilder.append(DateUtils.convertFormat(time[0], "yyyy-MM-dd"))
                            .append(",")
                            .append(DateUtils.convertFormat(time[1], "yyyy-MM-dd"));
                } else {
                    stringBuilder.append(DateUtils.convertFormat(time[0], "yyyy-MM-dd"));
                }
            }
            setValue(stringBuilder.toString());
        } else if ("3".equals(getCycle())) {
            // An empty valueText is still passed to DateUtils.convertFormat, and value is
            // overwritten with whatever that call returns.
            setValue(DateUtils.convertFormat(getValueText(), "yyyy-MM"));
        }
    }

}

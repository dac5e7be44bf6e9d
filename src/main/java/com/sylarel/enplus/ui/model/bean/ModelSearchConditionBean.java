/*
 * Holds one search-condition field of a model query as string properties, and derives display and
 * request values from them. Many getters turn null into "", so callers can compare with equals
 * without null checks, while others such as getId, getArea or getBaseDataType return the raw
 * field. Selected values come from value/valueText, or from initValue/initValueText when value is
 * empty, and are split on commas into id/name maps. A dateAccuracy code picks the date pattern for
 * both getDateAccuracy and getDateValue, and getReValue reads the session user for range codes "1"
 * and "2".
 */
package com.sylarel.enplus.ui.model.bean;

import android.text.TextUtils;

import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.ui.bill.bean.CommonDsBean;
import com.sylarel.enplus.ui.main.bean.UserInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements Serializable, so serializing an instance also needs every CommonDsBean held in
 * selectId to be serializable.
 */
public class ModelSearchConditionBean implements Serializable {

    private String fieldName;
    private String fieldNameVariable;
    private String nameVariable;
    private String fieldType;
    private String value;
    private String valueText;
    private String area;
    private String templateId;
    private String baseDataType;
    private String baseDataTableType;
    private String isShow;
    private String picId;
    private String id;
    private String refId;
    private String refType;
    private String totalPicId;
    private String sortCode;
    private String dateStartCondition;
    private String dateAccuracy;
    private String dateMonthType;
    private String dateValue;
    private String dataRange;
    private String deptRange;
    private String deptRangeValue;
    private String userRange;
    private String userRangeValue;
    private String initValue;
    private String initValueText;
    private String timeFormat;

    private String field;
    private String isCondition;
    private String dataSource;
    private Map<String, CommonDsBean> selectId;

    /**
     * True only when baseDataType and baseDataTableType are both null or empty, and either the
     * field key is "dataSource" or getDataSource returns "2". For example, with both types null
     * and dataSource "2" the result is true, but any non-empty baseDataType makes it false
     * whatever the other fields hold.
     */
    public boolean isQueryDefinition() {
        if (TextUtils.isEmpty(baseDataType) && TextUtils.isEmpty(baseDataTableType)) {
            if ("dataSource".equals(getFieldKey())) {
                return true;
            }
            if ("2".equals(getDataSource())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds a list of maps keyed "id" and "name". It tests the raw value field, not getValue, and
     * returns an empty list when both value and initValue are null or empty.
     */
    public List<Map<String, String>> getSelectValue() {
        List<Map<String, String>> result = new ArrayList<>();
        if (!TextUtils.isEmpty(value)) {
            // Ids and names are split separately and paired by index, so a shorter name list
            // leaves "name" out for the trailing ids: value "a,b,c" with valueText "A,B" gives
            // {id:a,name:A}, {id:b,name:B}, {id:c}. String.split drops trailing empty parts, so
            // "a,b," yields only two entries.
            if (value.contains(",")) {
                String[] ids = value.split(",");
                String[] names = null;
                if (!TextUtils.isEmpty(valueText)) {
                    names = valueText.split(",");
                }
                for (int i = 0; i < ids.length; i++) {
                    Map<String, String> map = new HashMap<>();
                    map.put("id", ids[i]);
                    if (names != null && names.length > i) {
                        map.put("name", names[i]);
                    }
                    result.add(map);
                }
            } else {
                // Without a comma the name is put even when valueText is null, so this map can
                // hold "name" mapped to null, unlike the comma branch, which leaves the key out.
                Map<String, String> map = new HashMap<>();
                map.put("id", value);
                map.put("name", valueText);
                result.add(map);
            }
        } else if (!TextUtils.isEmpty(initValue)) {
            if (initValue.contains(",")) {
                String[] ids = initValue.split(",");
                String[] names = null;
                if (!TextUtils.isEmpty(initValueText)) {
                    names = initValueText.split(",");
                }
                for (int i = 0; i < ids.length; i++) {
                    Map<String, String> map = new HashMap<>();
                    map.put("id", ids[i]);
                    if (names != null && names.length > i) {
                        map.put("name", names[i]);
                    }
                    result.add(map);
                }
            } else {
                Map<String, String> map = new HashMap<>();
                map.put("id", initValue);
                map.put("name", initValueText);
                result.add(map);
            }
        }
        return result;
    }

    /**
     * Both getters turn null into "", so a null or empty fieldNameVariable falls back to
     * nameVariable and the result is never null.
     */
    public String getFieldKey() {
        if ("".equals(getFieldNameVariable())) {
            return getNameVariable();
        } else {
            return getFieldNameVariable();
        }
    }

    /**
     * Null and any code other than "1" to "4" give the day pattern; "1" gives month precision, "3"
     * hour and "4" minute.
     */
    public String getDateAccuracy() {
        if (dateAccuracy == null) {
            return "yyyy-MM-dd";
        }

        if ("1".equals(dateAccuracy)) {
            return "yyyy-MM";
        } else if ("2".equals(dateAccuracy)) {
            return "yyyy-MM-dd";
        } else if ("3".equals(dateAccuracy)) {
            return "yyyy-MM-dd HH";
        } else if ("4".equals(dateAccuracy)) {
            return "yyyy-MM-dd HH:mm";
        } else {
            return "yyyy-MM-dd";
        }
    }

    /**
     * Reformats a stored date, or a comma-separated range, with the same code-to-pattern mapping
     * as getDateAccuracy; each part goes through DateUtils.convertDateList and the parts are
     * joined again with a comma. For example, dateValue "x,y" with dateAccuracy "1" returns
     * convertDateList("x","yyyy-MM") + "," + convertDateList("y","yyyy-MM"). Only the first two
     * parts are used, so a third one is dropped, and a null dateValue returns "".
     */
    public String getDateValue() {
        if (dateValue != null) {
            String[] split = dateValue.split(",");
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
                } else {
                    return DateUtils.convertDateList(split[0], "yyyy-MM-dd") + "," + DateUtils.convertDateList(split[1], "yyyy-MM-dd");
                }
            } else {
                // An empty dateValue lands here too, because "".split(",") returns one empty
                // element, which is then passed to convertDateList.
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
                } else {
                    return DateUtils.convertDateList(split[0], "yyyy-MM-dd");
                }
            }
        }
        return "";
    }

    /**
     * 根据配置数据 获取用户部门的值
     */
    public String getReValue() {
        // "001" reads deptRange and deptRangeValue, "002" reads userRange and userRangeValue. Code
        // "1" returns the session user's org id, "2" returns getDepatementId, and "3" returns the
        // configured range value as stored, which can be null because those getters keep null. Any
        // other code, or any other table type, returns "".
        if ("001".equals(getBaseDataTableType())) {
            if ("1".equals(getDeptRange())) {
                return UserSession.getUserInfoOrDefault().getOrgId();
            } else if ("2".equals(getDeptRange())) {
                return UserSession.getUserInfoOrDefault().getDepatementId();
            } else if ("3".equals(getDeptRange())) {
                return getDeptRangeValue();
            } else {
                return "";
            }
        } else if ("002".equals(getBaseDataTableType())) {
            if ("1".equals(getUserRange())) {
                return UserSession.getUserInfoOrDefault().getOrgId();
            } else if ("2".equals(getUserRange())) {
                return UserSession.getUserInfoOrDefault().getDepatementId();
            } else if ("3".equals(getUserRange())) {
                return getUserRangeValue();
            } else {
                return "";
            }
        }
        return "";
    }

    /**
     * True only when baseDataTableType is exactly "002", the same code getReValue uses to read
     * userRange.
     */
    public boolean isSelectPersonType() {
        if (!TextUtils.isEmpty(baseDataTableType)) {
            if ("002".equals(baseDataTableType)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True only when baseDataTableType is exactly "001", the same code getReValue uses to read
     * deptRange.
     */
    public boolean isSelectDeptType() {
        if (!TextUtils.isEmpty(baseDataTableType)) {
            if ("001".equals(baseDataTableType)) {
                return true;
            }
        }
        return false;
    }

    /**
     * getIsCondition turns null into "", so a missing isCondition gives false; only "0" enables
     * the field.
     */
    public boolean isEnable() {
        return "0".equals(getIsCondition());
    }

    public String getTimeFormat() {
        if (timeFormat == null) {
            return "";
        } else {
            return timeFormat;
        }
    }

    public void setTimeFormat(String timeFormat) {
        this.timeFormat = timeFormat;
    }

    public String getIsCondition() {
        if (isCondition == null) {
            return "";
        } else {
            return isCondition;
        }
    }

    public void setIsCondition(String isCondition) {
        this.isCondition = isCondition;
    }

    public String getDataSource() {
        if (dataSource == null) {
            return "";
        } else {
            return dataSource;
        }
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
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

    /**
     * Returns the stored map itself, so changes made by a caller show up in this bean, and it is
     * null until setSelectId is called.
     */
    public Map<String, CommonDsBean> getSelectId() {
        return selectId;
    }

    public void setSelectId(Map<String, CommonDsBean> selectId) {
        this.selectId = selectId;
    }

    public String getField() {
        if (field == null) {
            return "";
        } else {
            return field;
        }
    }

    public void setField(String field) {
        this.field = field;
    }

    public String getInitValue() {
        if (initValue == null) {
            return "";
        } else {
            return initValue;
        }
    }

    public void setInitValue(String initValue) {
        this.initValue = initValue;
    }

    public String getInitValueText() {
        if (initValueText == null) {
            return "";
        } else {
            return initValueText;
        }
    }

    public void setInitValueText(String initValueText) {
        this.initValueText = initValueText;
    }

    public String getIsShow() {
        if (isShow == null) {
            return "";
        } else {
            return isShow;
        }
    }

    public void setIsShow(String isShow) {
        this.isShow = isShow;
    }

    /**
     * From here, the id, ref, sort, date-start, month-type and range getters return the raw field,
     * so null passes through to callers.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRefId() {
        return refId;
    }

    public void setRefId(String refId) {
        this.refId = refId;
    }

    public String getRefType() {
        return refType;
    }

    public void setRefType(String refType) {
        this.refType = refType;
    }

    public String getTotalPicId() {
        if (totalPicId == null) {
            return "";
        } else {
            return totalPicId;
        }
    }

    public void setTotalPicId(String totalPicId) {
        this.totalPicId = totalPicId;
    }

    public String getSortCode() {
        return sortCode;
    }

    public void setSortCode(String sortCode) {
        this.sortCode = sortCode;
    }

    public String getDateStartCondition() {
        return dateStartCondition;
    }

    public void setDateStartCondition(String dateStartCondition) {
        this.dateStartCondition = dateStartCondition;
    }

    /**
     * Changing this code changes the output of both getDateAccuracy and getDateValue.
     */
    public void setDateAccuracy(String dateAccuracy) {
        this.dateAccuracy = dateAccuracy;
    }

    public String getDateMonthType() {
        return dateMonthType;
    }

    public void setDateMonthType(String dateMonthType) {
        this.dateMonthType = dateMonthType;
    }

    /**
     * Stored as given; getDateValue reformats it on every read.
     */
    public void setDateValue(String dateValue) {
        this.dateValue = dateValue;
    }

    public String getDataRange() {
        return dataRange;
    }

    public void setDataRange(String dataRange) {
        this.dataRange = dataRange;
    }

    public String getDeptRange() {
        return deptRange;
    }

    public void setDeptRange(String deptRange) {
        this.deptRange = deptRange;
    }

    public String getDeptRangeValue() {
        return deptRangeValue;
    }

    public void setDeptRangeValue(String deptRangeValue) {
        this.deptRangeValue = deptRangeValue;
    }

    public String getUserRange() {
        return userRange;
    }

    public void setUserRange(String userRange) {
        this.userRange = userRange;
    }

    public String getUserRangeValue() {
        return userRangeValue;
    }

    public void setUserRangeValue(String userRangeValue) {
        this.userRangeValue = userRangeValue;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getFieldNameVariable() {
        if (fieldNameVariable == null) {
            return "";
        } else {
            return fieldNameVariable;
        }
    }

    public void setFieldNameVariable(String fieldNameVariable) {
        this.fieldNameVariable = fieldNameVariable;
    }

    public String getNameVariable() {
        if (nameVariable == null) {
            return "";
        } else {
            return nameVariable;
        }
    }

    public void setNameVariable(String nameVariable) {
        this.nameVariable = nameVariable;
    }

    public String getFieldType() {
        if (fieldType == null) {
            return "";
        } else {
            return fieldType;
        }
    }

    public void setFieldType(String fieldType) {
        this.fieldType = fieldType;
    }

    /**
     * isHasValue relies on this null-to-empty mapping.
     */
    public String getValue() {
        if (value == null) {
            return "";
        }
        return value;
    }

    /**
     * Falls back to initValueText only when valueText is null, not when it is empty: valueText ""
     * returns "". getSelectValue instead switches to the init pair when value is empty.
     */
    public String getFilterValue() {
        if (valueText == null) {
            return getInitValueText();
        }
        return valueText;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Uses the same null-only fallback as getFilterValue, so both return the same text for any
     * state.
     */
    public String getValueText() {
        if (valueText == null) {
            return getInitValueText();
        }
        return valueText;
    }

    public void setValueText(String valueText) {
        this.valueText = valueText;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getBaseDataType() {
        return baseDataType;
    }

    public void setBaseDataType(String baseDataType) {
        this.baseDataType = baseDataType;
    }

    public String getBaseDataTableType() {
        return baseDataTableType;
    }

    public void setBaseDataTableType(String baseDataTableType) {
        this.baseDataTableType = baseDataTableType;
    }

    public String getPicId() {
        return picId;
    }

    public void setPicId(String picId) {
        this.picId = picId;
    }

    public String getValueType() {
        return valueType;
    }

    public void setValueType(String valueType) {
        this.valueType = valueType;
    }

    /**
     * Declared after its accessors; where a field is declared does not affect its use in Java, and
     * isGlobalVar reads it directly.
     */
    private String valueType;

    /**
     * Looks only at value, not initValue: with value null and initValue "5" this returns false,
     * while getSelectValue still returns one entry.
     */
    public boolean isHasValue() {
        return !"".equals(getValue());
    }

    /**
     * True only for "3"; a null valueType gives false.
     */
    public boolean isGlobalVar() {
        return "3".equals(valueType);
    }
}

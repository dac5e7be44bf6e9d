/*
 * Carries the settings and current value of one form field between screens as a serializable bean.
 * Most members are plain accessors, and several getters return an empty string in place of null so
 * callers can compare without null checks. setDataObj writes a result object into either
 * selectValue or fieldValue depending on fieldType. getSelectDataCh and getSelectDataId flatten
 * selectValue into comma-joined names or ids. getDeptType and isSelectPerson derive their answers
 * from other fields.
 */
package com.sylarel.enplus.ui.business_modeling.bean;

import com.sylarel.enplus.tools.StrUtils;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class BModelIntent implements Serializable {
    private String uuid;
    private String report;
    //基础字段
    private String ids;//多选数据
    private String fieldKey;//字段唯一标识
    private String fieldName;//字段名称
    private String fieldType;//字段类型
    private String fieldValue;//字段值
    private String detailKey;//明细Key
    private String detailIndex;//明细行号
    private String deptType;
    //单据关联
    private String relationData;//选择数据
    private String relationRange;
    private String objType;
    //单据,关联基础数据
    private String objectTypeId;//基础数据或者多级关联ID
    //关联其他单据用此字段
    private String templateId;//模板Id（单据编号）范围展示数据
    private String objectDataType;
    private String refId;
    //选择数据
    private String areaObjType;
    //时间控件格式
    private String timeFormat;
    //是否多选
    private boolean multiSelect;
    //就关联选择的值
    private List<Map<String,String>> selectValue;
    private Map<String,String> selectMap;
    private boolean isCascade = false;//是否级联控件
    private String cascadeFieldId;//区域定位号,
    private String cascadeGroupId;//单据模型某节点分组 id，

    /**
     * The result comes from fieldKey alone: "requestOrg" gives "002", and any other key, or a null
     * one, gives an empty string.
     */
    public String getDeptType() {
        if(fieldKey != null && fieldKey.equals("requestOrg")) {
            return "002";
        }
        return "";
    }

    public void setDeptType(String deptType) {
        this.deptType = deptType;
    }

    /**
     * Null is reported as an empty string; the getters for refId, report, fieldName, areaObjType
     * and timeFormat follow the same rule.
     */
    public String getObjectDataType() {
        if (null == objectDataType) {
            return "";
        }
        return objectDataType;
    }

    public void setObjectDataType(String objectDataType) {
        this.objectDataType = objectDataType;
    }

    public String getRefId() {
        if (null == refId) {
            return "";
        }
        return refId;
    }

    public void setRefId(String refId) {
        this.refId = refId;
    }

    public String getReport() {
        if (null == report) {
            return "";
        }
        return report;
    }

    public void setReport(String report) {
        this.report = report;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getFieldKey() {
        return fieldKey;
    }

    public void setFieldKey(String fieldKey) {
        this.fieldKey = fieldKey;
    }

    public String getFieldName() {
        if (null == fieldName) {
            return "";
        }
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getFieldType() {
        return fieldType;
    }

    public void setFieldType(String fieldType) {
        this.fieldType = fieldType;
    }

    public String getFieldValue() {
        return fieldValue;
    }

    public void setFieldValue(String fieldValue) {
        this.fieldValue = fieldValue;
    }

    public String getDetailKey() {
        return detailKey;
    }

    public void setDetailKey(String detailKey) {
        this.detailKey = detailKey;
    }

    public String getDetailIndex() {
        return detailIndex;
    }

    public void setDetailIndex(String detailIndex) {
        this.detailIndex = detailIndex;
    }

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getRelationRange() {
        return relationRange;
    }

    public void setRelationRange(String relationRange) {
        this.relationRange = relationRange;
    }

    public String getObjectTypeId() {
        return objectTypeId;
    }

    public void setObjectTypeId(String objectTypeId) {
        this.objectTypeId = objectTypeId;
    }

    public String getObjType() {
        return objType;
    }

    public void setObjType(String objType) {
        this.objType = objType;
    }

    public String getRelationData() {
        return relationData;
    }

    public void setRelationData(String relationData) {
        this.relationData = relationData;
    }

    public String getAreaObjType() {
        if (null == areaObjType) {
            return "";
        }
        return areaObjType;
    }

    public void setAreaObjType(String areaObjType) {
        this.areaObjType = areaObjType;
    }

    public boolean isMultiSelect() {
        return multiSelect;
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    public List<Map<String, String>> getSelectValue() {
        return selectValue;
    }

    public void setSelectValue(List<Map<String, String>> selectValue) {
        this.selectValue = selectValue;
    }

    public String getTimeFormat() {
        if (null == timeFormat) {
            return "";
        }
        return timeFormat;
    }

    public void setTimeFormat(String timeFormat) {
        this.timeFormat = timeFormat;
    }

    public Map<String, String> getSelectMap() {
        return selectMap;
    }

    public void setSelectMap(Map<String, String> selectMap) {
        this.selectMap = selectMap;
    }

    public boolean isCascade() {
        return isCascade;
    }

    public void setCascade(boolean cascade) {
        isCascade = cascade;
    }


    public String getCascadeFieldId() {
        return cascadeFieldId;
    }

    public void setCascadeFieldId(String cascadeFieldId) {
        this.cascadeFieldId = cascadeFieldId;
    }


    public String getCascadeGroupId() {
        return cascadeGroupId;
    }

    public void setCascadeGroupId(String cascadeGroupId) {
        this.cascadeGroupId = cascadeGroupId;
    }
    /**
     * Does nothing when the object or fieldType is null. Type "5" stores the object as the
     * selection list, type "7" stores its string form as fieldValue, and any other type changes
     * nothing.
     */
    public void setDataObj(Object dataObj) {
        if (null == dataObj || null == fieldType) {
            return;
        }
        if ("5".equals(fieldType)) {
            // If dataObj is not a List the cast throws before the assignment and the exception is
            // swallowed, so selectValue keeps its previous value; element types are not checked at
            // this point.
            try {
                selectValue = (List<Map<String,String>>) dataObj;
                setSelectValue(selectValue);
            } catch (Exception e) {

            }
        } else if ("7".equals(fieldType)) {
            // For example, an Integer 12 is stored as "12", and a String is stored with the same
            // text.
            fieldValue = String.valueOf(dataObj);
        } else if ("6".equals(fieldType)) {

        }
    }

    /**
     * Joins each entry's "name" in list order, so two entries named A and B give "A,B"; a null or
     * empty list gives an empty string.
     */
    public String getSelectDataCh() {
        if (null != selectValue && selectValue.size() > 0) {
            StringBuffer mBuffer = new StringBuffer();
            for (Map<String,String> temp : selectValue) {
                // A comma is appended only once the buffer already holds text, so the result never
                // starts with a separator.
                if (!"".equals(mBuffer.toString())) {
                    mBuffer.append(",");
                }
                mBuffer.append(StrUtils.safeString(temp.get("name")));
            }
            return mBuffer.toString();
        }
        return "";
    }

    /**
     * Same joining as getSelectDataCh but over the "id" key, so entries with ids 7 and 9 give
     * "7,9".
     */
    public String getSelectDataId() {
        if (null != selectValue && selectValue.size() > 0) {
            StringBuffer mBuffer = new StringBuffer();
            for (Map<String,String> temp : selectValue) {
                if (!"".equals(mBuffer.toString())) {
                    mBuffer.append(",");
                }
                mBuffer.append(StrUtils.safeString(temp.get("id")));
            }
            return mBuffer.toString();
        }
        return "";
    }


    /**
     * Reads areaObjType through its getter, so a null value counts as an empty string and yields
     * false; only the exact code "002" yields true.
     */
    public boolean isSelectPerson() {
        if ("002".equals(getAreaObjType())) {
            return true;
        }
        return false;
    }
}

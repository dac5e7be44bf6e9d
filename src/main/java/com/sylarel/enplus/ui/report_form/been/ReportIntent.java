/*
 * Carries the parameters of a selection request and its results as a Serializable value. Callers
 * fill the template, field and mode flags before the request. After selection, selectValue holds
 * the chosen rows as maps, and getSelectName and getSelectIdBy join their names and ids into
 * comma-separated strings whose positions line up. Several getters derive or default their value
 * rather than returning the raw field: getDeptType from fieldKey, getId as "0" when unset,
 * getStatus as an empty list.
 */
package com.sylarel.enplus.ui.report_form.been;

import com.sylarel.enplus.ui.bill.bean.CommonDsBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ReportIntent implements Serializable {
    private String objectTypeId;//模板Id
    private String fieldKey;//查询字段标识
    private String id;//单据Id（编辑不为0）
    private String ids;//单据Id（编辑不为0）
    private String objectDataType;//单据类型（001:票据、002:借款、003:报销）
    private String getDisable;
    private String refId;//车头条件指定
    private String fieldName;//字段名称
    private String fieldType;//字段类型
    /**
     * Defaults to false, like every other flag except isdefaultByIds.
     */
    private boolean isSingle;//是否单选
    private boolean isBudget = false;//是否预算
    private boolean isSelectParent = false;//是否选择父级
    private boolean isPreSelectParent = false;//是否预设选择父级
    private boolean isSelectDeptTree = false;//查询部门使用选择树Tag
    private boolean isSelectProcess = false;//查询选择流程状态
    private boolean isSelectStatus = false;//查询选择流程状态
    private boolean isThemeSelectStatus = false;//专题查询选择流程状态 (不一样的状态选择接口)
    private boolean isCustomData = false;//是否是自定义查询
    private boolean isSellAndDrift = false;//查询使用出售与漂移参数筛选
    private boolean isQueryAttendanceType = false;//用于查询出差申请单关联外出申请单使用
    /**
     * The only flag that starts as true.
     */
    private boolean isdefaultByIds = true;//加载默认值时是否使用id进行加载，默认为true，即用id去模板选项中加载数据

    private String deptType;//是否车头部门，供分摊使用 "002" || ""
    private ArrayList<String> status;//回传流程状态(审核流程、流程状态)

    /**
     * Each map is read by its "name" and "id" keys in getSelectName and getSelectIdBy.
     */
    private List<Map<String, String>> selectValue;//选中的数据
    private Map<String, CommonDsBean> selectId;//回传选中的数据，供车头条件使用

    /**
     * Derived from fieldKey alone: "requestOrg" gives "002", and anything else, including null,
     * gives "". The value stored by setDeptType is not read here.
     */
    public String getDeptType() {
        if (fieldKey != null && fieldKey.equals("requestOrg")){
            return "002";
        }
        return "";
    }

    /**
     * False for both a null and an empty map.
     */
    public boolean isHasSelectId(){
        return selectId != null && !selectId.isEmpty();
    }

    public boolean isThemeSelectStatus() {
        return isThemeSelectStatus;
    }

    public void setThemeSelectStatus(boolean themeSelectStatus) {
        isThemeSelectStatus = themeSelectStatus;
    }

    public boolean isIsdefaultByIds() {
        return isdefaultByIds;
    }

    public void setIsdefaultByIds(boolean isdefaultByIds) {
        this.isdefaultByIds = isdefaultByIds;
    }

    public boolean isSellAndDrift() {
        return isSellAndDrift;
    }

    public void setSellAndDrift(boolean sellAndDrift) {
        isSellAndDrift = sellAndDrift;
    }

    public boolean isQueryAttendanceType() {
        return isQueryAttendanceType;
    }

    public void setQueryAttendanceType(boolean queryAttendanceType) {
        isQueryAttendanceType = queryAttendanceType;
    }

    public Map<String, CommonDsBean> getSelectId() {
        return selectId;
    }

    public void setSelectId(Map<String, CommonDsBean> selectId) {
        this.selectId = selectId;
    }

    public void setDeptType(String deptType) {
        this.deptType = deptType;
    }

    public ArrayList<String> getStatus() {
        // The empty list returned for a null field is new on each call and not stored, so adding
        // to it leaves status null.
        if (status == null){
            return new ArrayList<>();
        }
        return status;
    }

    public void setStatus(ArrayList<String> status) {
        this.status = status;
    }

    public boolean isSelectProcess() {
        return isSelectProcess;
    }

    public void setSelectProcess(boolean selectProcess) {
        isSelectProcess = selectProcess;
    }

    public boolean isSelectStatus() {
        return isSelectStatus;
    }

    public void setSelectStatus(boolean selectStatus) {
        isSelectStatus = selectStatus;
    }

    public boolean isCustomData() {
        return isCustomData;
    }

    public void setCustomData(boolean customData) {
        isCustomData = customData;
    }

    public boolean isSelectDeptTree() {
        return isSelectDeptTree;
    }

    public void setSelectDeptTree(boolean selectDeptTree) {
        isSelectDeptTree = selectDeptTree;
    }

    public String getObjectTypeId() {
        return objectTypeId;
    }

    public void setObjectTypeId(String objectTypeId) {
        this.objectTypeId = objectTypeId;
    }

    public String getFieldKey() {
        return fieldKey;
    }

    public void setFieldKey(String fieldKey) {
        this.fieldKey = fieldKey;
    }

    public String getId() {
        // An unset id reads as "0".
        if (id == null){
            return "0";
        }
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public String getObjectDataType() {
        return objectDataType;
    }

    public void setObjectDataType(String objectDataType) {
        this.objectDataType = objectDataType;
    }

    public String getGetDisable() {
        return getDisable;
    }

    public void setGetDisable(String getDisable) {
        this.getDisable = getDisable;
    }

    public String getRefId() {
        return refId;
    }

    public void setRefId(String refId) {
        this.refId = refId;
    }

    public String getFieldName() {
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

    public boolean isSingle() {
        return isSingle;
    }

    public void setSingle(boolean single) {
        isSingle = single;
    }

    /**
     * Field type "002" is the only one treated as a person type.
     */
    public boolean isPersonType(){
        return "002".equals(getFieldType());
    }

    /**
     * Joins each row's "name" with commas and no trailing separator: two rows named A and B give
     * "A,B". A row without a name adds the text "null", and a null or empty list gives "". Each
     * row must be non-null.
     */
    public String getSelectName(){
        StringBuilder name = new StringBuilder();
        if (selectValue != null && selectValue.size() > 0){
            int size = selectValue.size();
            for (int i = 0; i < size; i++) {
                Map<String, String> object = selectValue.get(i);
                name.append(object.get("name"));
                if (i < size - 1){
                    name.append(",");
                }
            }
        }
        return name.toString();
    }

    /**
     * Walks the rows in the same order as getSelectName, so the n-th id matches the n-th name: ids
     * 1 and 2 give "1,2". A missing id appears as "null".
     */
    public String getSelectIdBy(){
        StringBuilder id = new StringBuilder();
        if (selectValue != null && selectValue.size() > 0){
            int size = selectValue.size();
            for (int i = 0; i < size; i++) {
                Map<String, String> object = selectValue.get(i);
                id.append(object.get("id"));
                if (i < size - 1){
                    id.append(",");
                }
            }
        }
        return id.toString();
    }

    public List<Map<String, String>> getSelectValue() {
        return selectValue;
    }

    public void setSelectValue(List<Map<String, String>> selectValue) {
        this.selectValue = selectValue;
    }

    public boolean isBudget() {
        return isBudget;
    }

    public void setBudget(boolean budget) {
        isBudget = budget;
    }

    public boolean isSelectParent() {
        return isSelectParent;
    }

    public void setSelectParent(boolean selectParent) {
        isSelectParent = selectParent;
    }

    public boolean isPreSelectParent() {
        return isPreSelectParent;
    }

    public void setPreSelectParent(boolean preSelectParent) {
        isPreSelectParent = preSelectParent;
    }
}

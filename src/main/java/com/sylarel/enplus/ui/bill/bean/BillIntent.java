/*
 * Carries a bill view type together with form, field, table-row, cascade, related-request,
 * department and repayment values, as plain getters and setters on a Serializable object. Most
 * accessors store and return the field unchanged, and four String getters return "" in place of
 * null. setSelectPerson is the one setter with side effects: besides keeping the person list, it
 * rewrites fieldId and fieldValue. Calling setFieldId or setFieldValue after it replaces what it
 * derived, and calling it afterwards replaces theirs.
 */
package com.sylarel.enplus.ui.bill.bean;

import com.sylarel.enplus.ui.bill.pub.BillViewType;
import com.sylarel.enplus.ui.common.bean.PersonBean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class BillIntent implements Serializable {

    /**
     * Set through the one-argument constructor or setViewType; the no-argument constructor leaves
     * it null.
     */
    private BillViewType viewType;
    private String uuid;// 区域记录Id
    private String formId;// 单据Id
    private String baseDataTableType;//基础数据key
    private String fieldKey;// 字段key
    private String fieldName;
    private String fieldId;// 字段Id
    private String fieldValue;// 字段值字符串
    private String areaType;// 表格区域需要区分的类型

    private String detailIndex;// 表格区域使用索引记录修改项下标
    private String secondIndex;// 二级属性分组索引
    private String itemId;// 表格行id
    private String mainId;// 表格行主数据id

    private String relevanceField;// 关联前关联的字段
    private String adjustDateStr;// 调整日期上次选中
    private Map<String,Object> relevanceData;// 记录选择项关联信息

    private String repayAmount;// 还款金额
    private String borrowAmount;// 借款金额
    private String noRepayAmount;// 未还款金额

    /**
     * Assigned only by setSelectPerson, which also overwrites fieldId and fieldValue from this
     * list whenever the list is non-null.
     */
    private List<PersonBean> selectPerson; // 人员选择器已选人员

    private boolean isCascade = false; // 区分级联
    private String cascadeFieldId; // 记录级联源字段
    private String cascadeGroupId;// 记录级联字段属性组

    // 申请单关联相关数据
    private String dataRelateType;// 申请单类型
    private String dataRelateIds;// 申请单id集合
    private String dataRelateRange;// 申请单范围
    private String requestId;

    // 部门信息
    private String deptId;
    private String deptName;
    private String orgId;
    private String orgName;

    public BillIntent(){}

    /**
     * Goes through setViewType, so the constructor and later calls set the field the same way.
     */
    public BillIntent(BillViewType viewType){
        setViewType(viewType);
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
     * Returns "" instead of null, as getUuid, getFieldId and getFieldValue also do; the other
     * String getters here pass null through.
     */
    public String getBaseDataTableType() {
        if(baseDataTableType == null){
            return "";
        }
        return baseDataTableType;
    }

    public void setBaseDataTableType(String baseDataTableType) {
        this.baseDataTableType = baseDataTableType;
    }

    public BillViewType getViewType() {
        return viewType;
    }

    public void setViewType(BillViewType viewType) {
        this.viewType = viewType;
    }

    public String getUuid() {
        if(uuid == null){
            return "";
        }
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getFormId() {
        return formId;
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }

    public String getFieldKey() {
        return fieldKey;
    }

    public void setFieldKey(String fieldKey) {
        this.fieldKey = fieldKey;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getFieldId() {
        if(fieldId == null){
            return "";
        }
        return fieldId;
    }

    public void setFieldId(String fieldId) {
        this.fieldId = fieldId;
    }

    public String getFieldValue() {
        if(fieldValue == null){
            return  "";
        }
        return fieldValue;
    }

    public void setFieldValue(String fieldValue) {
        this.fieldValue = fieldValue;
    }

    public String getAreaType() {
        return areaType;
    }

    public void setAreaType(String areaType) {
        this.areaType = areaType;
    }

    public String getDetailIndex() {
        return detailIndex;
    }

    public void setDetailIndex(String detailIndex) {
        this.detailIndex = detailIndex;
    }

    public String getSecondIndex() {
        return secondIndex;
    }

    public void setSecondIndex(String secondIndex) {
        this.secondIndex = secondIndex;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getMainId() {
        return mainId;
    }

    public void setMainId(String mainId) {
        this.mainId = mainId;
    }

    public String getRelevanceField() {
        return relevanceField;
    }

    public void setRelevanceField(String relevanceField) {
        this.relevanceField = relevanceField;
    }

    public String getAdjustDateStr() {
        return adjustDateStr;
    }

    public void setAdjustDateStr(String adjustDateStr) {
        this.adjustDateStr = adjustDateStr;
    }

    public Map<String, Object> getRelevanceData() {
        return relevanceData;
    }

    public void setRelevanceData(Map<String, Object> relevanceData) {
        this.relevanceData = relevanceData;
    }

    /**
     * True only for a non-null map with at least one entry, so an empty map counts the same as no
     * map.
     */
    public boolean isRelevanceData(){
        return relevanceData != null && !relevanceData.isEmpty();
    }

    public String getRepayAmount() {
        return repayAmount;
    }

    public void setRepayAmount(String repayAmount) {
        this.repayAmount = repayAmount;
    }

    public String getBorrowAmount() {
        return borrowAmount;
    }

    public void setBorrowAmount(String borrowAmount) {
        this.borrowAmount = borrowAmount;
    }

    public String getNoRepayAmount() {
        return noRepayAmount;
    }

    public void setNoRepayAmount(String noRepayAmount) {
        this.noRepayAmount = noRepayAmount;
    }

    public List<PersonBean> getSelectPerson() {
        return selectPerson;
    }

    public boolean isCascade() {
        return isCascade;
    }

    /**
     * The boolean field is named isCascade, so its accessor pair is isCascade and setCascade; it
     * starts false.
     */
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

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    /**
     * Stores the list, then builds comma-joined id and name strings from it in list order. For a
     * user with id u1 named A followed by a non-user entry with id d2 named B, fieldId becomes
     * "u1,dept-d2" and fieldValue becomes "A,B".
     */
    public void setSelectPerson(List<PersonBean> personBeans) {
        this.selectPerson = personBeans;
        // A null list clears selectPerson but leaves fieldValue and fieldId as they were; an empty
        // list sets both to "".
        if(personBeans != null){
            StringBuffer ids = new StringBuffer();
            StringBuffer names = new StringBuffer();
            for (PersonBean personBean : personBeans){
                String id = personBean.getId();
                // Non-user entries get "dept-" in front of their id; names never get a prefix.
                if(!personBean.isUserType()){
                    id = "dept-" + personBean.getId();
                }
                String name = personBean.getName();
                // Whether ids is still empty decides the separator, and that same test adds the
                // comma before the name, so ids and names are joined in step.
                if("".equals(ids.toString())){
                    ids.append(id);
                }else{
                    ids.append("," + id);
                    name = "," + name;
                }

                names.append(name);
            }

            // Assigned through the setters, so both fields are replaced outright rather than
            // appended to.
            setFieldValue(names.toString());
            setFieldId(ids.toString());
        }
    }
}

/*
 * Plain holder of the settings for a workflow node button: tenant, workflow base, node and form
 * ids, reject node ids, the approval template id and content, an alternative name, a sign flag and
 * sign object, and rule ids. Every field is a String, and each getter returns it unchanged,
 * possibly null. isSignFlag is the only derived value.
 */
package com.sylarel.enplus.ui.model.bean;

/**
 * 流程按钮命名实体类
 */

public class FlBtnNameBean {

    private String id;
    private String tenantId;
    private String wfBaseId;
    private String nodeId;

    private String formId;
    /**
     * Stored as one string; nothing in this class splits it into separate ids. The same holds for
     * ruleIds.
     */
    private String rejectNodeIds;
    private String approvalTemplateId;
    private String approvalTemplateContent;

    private String otherName;
    private String signFlag;
    private String signObject;

    private String ruleIds;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getWfBaseId() {
        return wfBaseId;
    }

    public void setWfBaseId(String wfBaseId) {
        this.wfBaseId = wfBaseId;
    }

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public String getFormId() {
        return formId;
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }

    public String getRejectNodeIds() {
        return rejectNodeIds;
    }

    public void setRejectNodeIds(String rejectNodeIds) {
        this.rejectNodeIds = rejectNodeIds;
    }

    public String getApprovalTemplateId() {
        return approvalTemplateId;
    }

    public void setApprovalTemplateId(String approvalTemplateId) {
        this.approvalTemplateId = approvalTemplateId;
    }

    public String getApprovalTemplateContent() {
        return approvalTemplateContent;
    }

    public void setApprovalTemplateContent(String approvalTemplateContent) {
        this.approvalTemplateContent = approvalTemplateContent;
    }

    public String getOtherName() {
        return otherName;
    }

    public void setOtherName(String otherName) {
        this.otherName = otherName;
    }

    public String getSignFlag() {
        // Returns the raw code, which may be null. isSignFlag below gives its boolean reading.
        return signFlag;
    }

    public void setSignFlag(String signFlag) {
        this.signFlag = signFlag;
    }

    public String getSignObject() {
        return signObject;
    }

    public void setSignObject(String signObject) {
        this.signObject = signObject;
    }

    public String getRuleIds() {
        return ruleIds;
    }

    public void setRuleIds(String ruleIds) {
        this.ruleIds = ruleIds;
    }

    public boolean isSignFlag() {
        // True only for an exact "0". Null, "1" or any other value give false.
        return "0".equals(signFlag);
    }
}

package com.sylarel.enplus.ui.model.bean;

import java.io.Serializable;

/**
 * One entry of a record's operation log: who did what and when, the button, its text, and links to an approval notice or a rule log.
 */
public class ModelLogFlowBean implements Serializable {

    private String id;
    private String operateName;
    private String operName;
    private String content;
    private String eventType;
    private String ruleStatus; // "2" when the rule run by this operation failed
    private String dataId;
    private String processInstanceId;
    private String createTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOperateName() {
        return operateName;
    }

    public void setOperateName(String operateName) {
        this.operateName = operateName;
    }

    public String getOperName() {
        return operName;
    }

    public void setOperName(String operName) {
        this.operName = operName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getRuleStatus() {
        return ruleStatus;
    }

    public void setRuleStatus(String ruleStatus) {
        this.ruleStatus = ruleStatus;
    }

    public String getDataId() {
        return dataId;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public String getProcessInstanceId() {
        return processInstanceId;
    }

    public void setProcessInstanceId(String processInstanceId) {
        this.processInstanceId = processInstanceId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
    /**
     * Whether the rule this operation ran failed; such entries show their text in the error colour.
     */
    public boolean hasRuleError() {
        return "2".equals(ruleStatus);
    }
}

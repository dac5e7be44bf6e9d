/*
 * Keeps a rule log entry as plain string fields behind getter and setter pairs. Nothing here
 * parses, converts or checks a value, so nulls and any text pass through unchanged.
 */
package com.sylarel.enplus.ui.model.bean;

import java.io.Serializable;

/**
 * One entry of a rule execution log: the rule, its result text and status ("1" success, "2" failure), and the record it touched.
 */
public class ModelLogRelevanceBean implements Serializable {

    private String id;
    private String ruleName;
    private String result;
    /**
     * Held as text, so compare it with string equality, as ModelLogFlowBean.hasRuleError does with
     * its own ruleStatus.
     */
    private String status;
    private String eventType;
    /**
     * The id of the record the rule touched, kept as text. ModelLogFlowBean has a field with the
     * same name.
     */
    private String dataId;
    private String templateId;
    private String businessType;
    /**
     * An unparsed timestamp string. This class neither formats it nor checks it.
     */
    private String createTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRuleName() {
        return ruleName;
    }

    public void setRuleName(String ruleName) {
        this.ruleName = ruleName;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getDataId() {
        return dataId;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}

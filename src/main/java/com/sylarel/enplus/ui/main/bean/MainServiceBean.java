/*
 * Plain holder for one business record: every field is a String that the setters store and the
 * getters return unchanged, so any getter may return null; the one derived check is whether the
 * record is base data.
 */
package com.sylarel.enplus.ui.main.bean;

/**
 * 我的业务的一项：一条业务记录（模板、编号、状态）。type "4" 是任务。
 */
public class MainServiceBean {

    private String id;
    private String code;
    private String summary;
    private String icon;
    private String templateId;
    private String templateName;
    private String billStatusName;
    /**
     * Kept as text; nothing here parses or formats the time.
     */
    private String createTime;
    private String type;
    /**
     * A separate code from type: both are stored side by side, and only dataType feeds
     * isBaseDataType.
     */
    private String dataType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public String getBillStatusName() {
        return billStatusName;
    }

    public void setBillStatusName(String billStatusName) {
        this.billStatusName = billStatusName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    /**
     * A base-data record (dataType "5") opens in the base-data screen, others in the business one.
     */
    public boolean isBaseDataType() {
        // The literal comes first, so a null dataType gives false rather than throwing; only the
        // exact string "5" matches, so "05" or " 5" gives false.
        return "5".equals(dataType);
    }
}

/*
 * Holder for a salary item's name and template id; only the template id getter turns null into an
 * empty string.
 */
package com.sylarel.enplus.ui.salary.bean;

public class SalaryItemBean {
    private String mName;
    private String templateId;

    public String getTemplateId() {
        return templateId == null ? "" : templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getmName() {
        return mName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }
}

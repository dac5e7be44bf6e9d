/*
 * Serializable holder for a template id, the chosen resource's id and name, a booking date, a
 * title and a table type. The booking date falls back to today when unset.
 */
package com.sylarel.enplus.ui.model.bean;

import com.sylarel.enplus.tools.DateUtils;

import java.io.Serializable;

public class ResourceIntent implements Serializable {

    private String mTemplateId;
    private String mResourceId;
    private String mResourceName;
    private String mCurDate;  //预定的时间
    private String titleStr;  //标题

    private int tableType = 0;

    public ResourceIntent() {

    }

    public ResourceIntent(String templateId, String title) {
        this.mTemplateId = templateId;
        this.titleStr = title;
    }

    public String getTitleStr() {
        return titleStr;
    }

    public void setTitleStr(String titleStr) {
        this.titleStr = titleStr;
    }

    public String getTemplateId() {
        return mTemplateId;
    }

    public void setTemplateId(String mTemplateId) {
        this.mTemplateId = mTemplateId;
    }

    public String getResourceId() {
        return mResourceId;
    }

    public void setResourceId(String mResourceId) {
        this.mResourceId = mResourceId;
    }

    public String getResourceName() {
        return mResourceName;
    }

    public void setResourceName(String mResourceName) {
        this.mResourceName = mResourceName;
    }

    public String getCurDate() {
        // An unset date is computed again on every call as today's date in yyyy-MM-dd from the
        // device clock, so two calls around midnight can differ. A set value is returned as is,
        // even if it is empty.
        return mCurDate == null ? DateUtils.formatMillis(System.currentTimeMillis(),"yyyy-MM-dd") : mCurDate;
    }

    public void setCurDate(String mCurDate) {
        this.mCurDate = mCurDate;
    }


    public int getTableType() {
        return tableType;
    }

    public void setTableType(int tableType) {
        this.tableType = tableType;
    }
}

/*
 * Serializable holder for one sharing option of a query template, with plain accessors plus one
 * derived display string. getShareText builds that string from name, id and shareFieldName, so all
 * three should be set before it is called. shareFieldName is the only field whose getter turns
 * null into an empty string.
 */
package com.sylarel.enplus.ui.theme.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 查询模板共享类型
 */

public class QueryShareType implements Serializable
{
    private String btnKey;
    private String createTime;
    private String id;
    private String name;

    /**
     * Returns "" instead of null, so callers can display or concatenate the value without a null
     * check.
     */
    public String getShareFieldName() {
        if(shareFieldName == null)
        {
            return "";
        }
        else{
            return shareFieldName;
        }
    }

    public void setShareFieldName(String shareFieldName) {
        this.shareFieldName = shareFieldName;
    }

    private String shareFieldName;
    private String shareField; //分享字段
    private int sortCode;//排序码
    private String templateId; //模板ID
    private String tenantId;//租户ID

    /**
     * Returns "" whenever shareFieldName is null or empty, even if name and id are set. Otherwise
     * the id picks the wording: with no id, name is followed by a fixed all-fields phrase; with an
     * id, name is followed by a share phrase and then shareFieldName. For example, name "A", id
     * "7" and shareFieldName "x" give "A" + phrase + "x". A null name is appended by StringBuilder
     * as the text "null".
     */
    public String getShareText(){

        StringBuilder sb = new StringBuilder();

        //未选择字段时
        if(TextUtils.isEmpty(shareFieldName)) {
            return "";
        }else{
            //没有id时
            if(TextUtils.isEmpty(id)) {
                sb.append(name).append("是指共享全部字段");
            }else {//有id时
                sb.append(name).append("是指共享").append(shareFieldName);
            }
        }
        return sb.toString();
    }

    public String getBtnKey() {
        return btnKey;
    }

    public void setBtnKey(String btnKey) {
        this.btnKey = btnKey;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShareField() {
        return shareField;
    }

    public void setShareField(String shareField) {
        this.shareField = shareField;
    }

    public int getSortCode() {
        return sortCode;
    }

    public void setSortCode(int sortCode) {
        this.sortCode = sortCode;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }
}

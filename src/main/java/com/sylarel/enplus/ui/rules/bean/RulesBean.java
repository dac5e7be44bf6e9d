/*
 * Carries one rule document: its title, summary, read and pin flags, owning tenant,
 * comma-separated permission ids and attachment list. RulesListActivity filters and opens
 * documents through getBtnList, getTenantId and getAttr.
 */
package com.sylarel.enplus.ui.rules.bean;

import java.util.ArrayList;

/**
 * 规章制度: one rule document of a classify, with its attachments.
 */
public class RulesBean {

    private String id;
    private String name;                       // 标题
    private String contentStr;                 // 内容摘要
    private String isRead;                     // 0--未读，1--已读
    private String top;                        // "000" 置顶
    private String tenantId;                   // 所属租户
    private String btnList;                    // 权限按钮标识, 逗号分隔
    private ArrayList<AttachmentBean> attr;    // 附件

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

    public String getContentStr() {
        return contentStr;
    }

    public void setContentStr(String contentStr) {
        this.contentStr = contentStr;
    }

    public String getIsRead() {
        return isRead;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

    public String getTop() {
        // A missing top value reads as an empty string, so comparing it with "000" needs no null
        // check.
        return top == null ? "" : top;
    }

    public void setTop(String top) {
        this.top = top;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getBtnList() {
        // Null becomes an empty string so that callers can run contains on it, and a null list
        // then holds no permission.
        return btnList == null ? "" : btnList;
    }

    public void setBtnList(String btnList) {
        this.btnList = btnList;
    }

    public ArrayList<AttachmentBean> getAttr() {
        // Returns the stored list itself, which may be null; isHasAttr is the null-safe test.
        return attr;
    }

    public void setAttr(ArrayList<AttachmentBean> attr) {
        this.attr = attr;
    }

    /** True when the document has at least one attachment. */
    public boolean isHasAttr() {
        return attr != null && !attr.isEmpty();
    }
}

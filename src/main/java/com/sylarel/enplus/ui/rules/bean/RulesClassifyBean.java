/*
 * Holds one node of the classify tree: its id, name, tenant, comma-separated permission ids and
 * whether it has child classifies.
 */
package com.sylarel.enplus.ui.rules.bean;

/**
 * 规章制度分类: one node of the document classify tree.
 */
public class RulesClassifyBean {

    private String id;
    private String name;
    private String tenantId;
    private String btnList;        // 权限按钮标识, 逗号分隔
    /**
     * Defaults to false when unset.
     */
    private boolean hasChildren;   // 是否有子分类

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

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getBtnList() {
        // Unlike RulesBean.getBtnList, this returns null when no permissions were set, so a caller
        // searching it must test for null first.
        return btnList;
    }

    public void setBtnList(String btnList) {
        this.btnList = btnList;
    }

    public boolean isHasChildren() {
        return hasChildren;
    }

    public void setHasChildren(boolean hasChildren) {
        this.hasChildren = hasChildren;
    }
}

package com.sylarel.enplus.ui.more.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A company (tenant) or department the user can switch to, with the nodes below it. type tells
 * the server what kind of node it is; nowTenantId is the tenant it belongs to.
 */
public class SwitchTenantBean implements Serializable {

    private String id;
    private String name;
    private String type;
    private String nowTenantId;
    /** Whether the user belongs to more than one company. */
    private boolean moreTenant;
    private List<SwitchTenantBean> nodes;
    /** Marked as the current one in the switch list (not from the server). */
    private boolean select;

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getNowTenantId() {
        return nowTenantId;
    }

    public void setNowTenantId(String nowTenantId) {
        this.nowTenantId = nowTenantId;
    }

    public boolean isMoreTenant() {
        return moreTenant;
    }

    public void setMoreTenant(boolean moreTenant) {
        this.moreTenant = moreTenant;
    }

    public List<SwitchTenantBean> getNodes() {
        return nodes;
    }

    public void setNodes(List<SwitchTenantBean> nodes) {
        this.nodes = nodes;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}

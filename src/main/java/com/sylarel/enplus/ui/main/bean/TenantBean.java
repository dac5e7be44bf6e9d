/*
 * A serializable holder for one tenant, so a list of them can be kept inside a serialized
 * UserInfo. No getter supplies a default, so id, name and isDefault may each be null.
 */
package com.sylarel.enplus.ui.main.bean;

/**
 * 一个租户：isDefault 标出当前租户。
 */
public class TenantBean implements java.io.Serializable {

    private String id;
    private String name;
    /**
     * Text code, not a boolean; nothing here interprets it.
     */
    private String isDefault;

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

    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }
}

/*
 * Holds one account book's id, name and default flag, and is Serializable so the whole object can
 * be stored or passed as one value.
 */
package com.sylarel.enplus.ui.finance.bean;

import java.io.Serializable;

/**
 * 账簿
 */
public class AccountBean implements Serializable {
    private String id;
    private String name;
    /**
     * Starts at 1, so a bean whose flag is never set counts as not the default book.
     */
    private int isDefault = 1;     // 0: 默认账簿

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

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }
}

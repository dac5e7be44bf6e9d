/*
 * An id-and-name pair for one account book, Serializable and with nothing beyond plain getters and
 * setters.
 */
package com.sylarel.enplus.ui.finance.bean;

import java.io.Serializable;

/**
 * 首页账簿组件中的一个账簿
 */
public class AccountBookBean implements Serializable {
    private String id;
    private String name;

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
}

/*
 * Serializable wrapper around a list of InputLimitRuleBean items, returned as stored and possibly
 * null.
 */
package com.sylarel.enplus.ui.model.bean;

import java.io.Serializable;
import java.util.List;

public class InputConfigBean implements Serializable{

    private List<InputLimitRuleBean> items;

    public List<InputLimitRuleBean> getItems() {
        return items;
    }

    public void setItems(List<InputLimitRuleBean> items) {
        this.items = items;
    }
}

/*
 * Holds the list of SearchCompanyBean items from a company search result; it is null if never set.
 */
package com.sylarel.enplus.ui.other.tianyancha.bean;

import java.util.List;

public class TycSearchCompanyBeans {
    protected List<SearchCompanyBean> items;

    public List<SearchCompanyBean> getItems() {
        return items;
    }

    public void setItems(List<SearchCompanyBean> items) {
        this.items = items;
    }

}

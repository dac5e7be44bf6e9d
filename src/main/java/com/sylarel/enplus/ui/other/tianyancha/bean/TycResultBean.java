package com.sylarel.enplus.ui.other.tianyancha.bean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One page of a company-data list: the total count and the records, each kept as its field
 * map.
 */
public class TycResultBean {

    private String total;
    private List<Map<String, Object>> items;

    /** The total count as a text; "0" when the server gave none. */
    public String getTotal() {
        return total == null ? "0" : total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    /** Never null. */
    public List<Map<String, Object>> getItems() {
        if (items == null) {
            items = new ArrayList<>();
        }
        return items;
    }

    public void setItems(List<Map<String, Object>> items) {
        this.items = items;
    }

    public int getItemSize() {
        return items == null ? 0 : items.size();
    }
}

package com.sylarel.enplus.ui.model.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * One page of template records, each record a map from field key to value.
 */
public class PageModelObjectCommonBean implements Serializable {

    private List<Map<String, Object>> records;

    public List<Map<String, Object>> getRecords() {
        return records;
    }

    public void setRecords(List<Map<String, Object>> records) {
        this.records = records;
    }
}

/*
 * Collects custom field submissions as a list of small maps, each holding field, uuid and val
 * entries. The first append creates the list. putAll concatenates another instance's entries, so
 * results from several views can be gathered into one.
 */
package com.sylarel.enplus.ui.model.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 提交数据实体
 */
public class SubmitBusinessData {

    private List<Map<String, Object>> customMap;

    public List<Map<String, Object>> getCustomMap() {
        return customMap;
    }

    public void setCustomMap(List<Map<String, Object>> customMap) {
        this.customMap = customMap;
    }

    public boolean isHasCustomData() {
        if(customMap != null && customMap.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Each call appends a new entry, so the same field and uuid can appear more than once.
     */
    public void putCustomeValue(String field, String uuid, Object val) {
        Map<String, Object> params = new HashMap<>();
        params.put("field", field);
        params.put("uuid", uuid);
        params.put("val", val);

        if(customMap == null) {
            customMap = new ArrayList<>();
        }
        customMap.add(params);

    }

    public void putAll(SubmitBusinessData businessData) {
        if(businessData != null && businessData.isHasCustomData()) {
            if(customMap == null) {
                customMap = new ArrayList<>();
            }
            customMap.addAll(businessData.getCustomMap());
        }
    }
}

/*
 * Serializable holder for one filter state: a sort map, a list of condition maps shaped like those
 * FilterConditionBuilder builds, default values and selected values. Each field starts as an empty
 * collection, so the getters return non-null values until a setter stores null.
 */
package com.sylarel.enplus.ui.finance.utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FinanceFilterIntent implements Serializable {
    //排序
    private Map<String, String> sortMap = new HashMap<>();;
    //筛选条件
    private List<Map<String, String>> conditionMaps = new ArrayList<>();
    //页面默认值
    private Map<String, Object> defaultMap = new HashMap<>();;
    //页面选中的值
    private Map<String, Object> selectedMap = new HashMap<>();

    /**
     * Getters return the stored collection itself, so a caller's changes change this object.
     */
    public Map<String, Object> getSelectedMap() {
        return selectedMap;
    }

    /**
     * Serialization works only if the given map and its values are Serializable, which the
     * parameter type does not enforce.
     */
    public void setSelectedMap(Map<String, Object> selectedMap) {
        this.selectedMap = selectedMap;
    }

    public Map<String, String> getSortMap() {
        return sortMap;
    }

    public void setSortMap(Map<String, String> sortMap) {
        this.sortMap = sortMap;
    }

    public List<Map<String, String>> getConditionMaps() {
        return conditionMaps;
    }

    public void setConditionMaps(List<Map<String, String>> conditionMaps) {
        this.conditionMaps = conditionMaps;
    }

    public Map<String, Object> getDefaultMap() {
        return defaultMap;
    }

    public void setDefaultMap(Map<String, Object> defaultMap) {
        this.defaultMap = defaultMap;
    }

    @Override
    public String toString() {
        return "FinanceFilterIntent{" +
                "sortMap=" + sortMap +
                ", conditionMaps=" + conditionMaps +
                ", defaultMap=" + defaultMap +
                ", selectedMap=" + selectedMap +
                '}';
    }
}

/*
 * Wraps one field's line settings, stored under three keys built from the field code plus _size,
 * _addFlag and _deleteFlag. The constructor copies whichever of those keys exist in the given data
 * map into its own lineMap. The getters read them back and return "" or null when the field code
 * is empty or nothing was copied.
 */
package com.sylarel.enplus.ui.model.pub;

import android.text.TextUtils;

import com.sylarel.enplus.tools.MapUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModelLineFixFieldHelper {
    private Map<String, Object> lineMap;
    private String fieldKey;

    /**
     * lineMap is created before initData, so it is never null afterwards. An empty key or non-map
     * data leaves it empty.
     */
    public ModelLineFixFieldHelper(String key, Object lineData) {
        this.fieldKey = key;
        this.lineMap = new HashMap<>();
        initData(lineData);
    }

    // 初始化字段map
    private void initMap() {
        // Writes defaults: an empty size and one-entry add and delete lists whose id and name are
        // both "否". Any values already copied for these keys are overwritten.
        if(TextUtils.isEmpty(fieldKey)) {
            return;
        }

        lineMap.put(getFieldSizeKey(), "");

        List<Map<String, Object>> addFlagList = new ArrayList<>();
        Map<String, Object> fieldAddMap = new HashMap<>();
        fieldAddMap.put("id", "否");
        fieldAddMap.put("name", "否");
        addFlagList.add(fieldAddMap);
        lineMap.put(getFieldAddFlagKey(), addFlagList);

        List<Map<String, Object>> deleteFlagList = new ArrayList<>();
        Map<String, Object> fieldDeleteMap = new HashMap<>();
        fieldDeleteMap.put("id", "否");
        fieldDeleteMap.put("name", "否");
        deleteFlagList.add(fieldDeleteMap);
        lineMap.put(getFieldDeleteFlagKey(), deleteFlagList);
    }

    // 初始化数据
    private void initData(Object lineData) {
        // The instanceof test is on the raw Map type, so the cast below cannot throw. Generic
        // types are erased, and wrong value types only surface at the getters' casts.
        if(!(lineData instanceof Map)) {
            return;
        }

        Map<String, Object> dataMap = null;
        try {
            dataMap = (Map<String, Object>) lineData;
        }catch (Exception e) {
            e.toString();
        }

        if(dataMap == null || lineMap == null || TextUtils.isEmpty(fieldKey)) {
            return;
        }

        // Only keys actually present are copied. A missing key leaves no entry, and a key present
        // with a null value is copied as null.
        if(dataMap.containsKey(getFieldSizeKey())) {
            lineMap.put(getFieldSizeKey(), dataMap.get(getFieldSizeKey()));
        }
        if(dataMap.containsKey(getFieldAddFlagKey())) {
            lineMap.put(getFieldAddFlagKey(), dataMap.get(getFieldAddFlagKey()));
        }
        if(dataMap.containsKey(getFieldDeleteFlagKey())) {
            lineMap.put(getFieldDeleteFlagKey(), dataMap.get(getFieldDeleteFlagKey()));
        }

    }

    /**
     * 获取字段大小
     */
    public String getFieldSize() {
        if(lineMap == null || lineMap.size() <= 0 || TextUtils.isEmpty(fieldKey)) {
            return "";
        }

        return MapUtils.getString(lineMap, getFieldSizeKey());
    }

    public boolean hasLineMap(){
        return lineMap != null && lineMap.size() > 0 ? true : false;
    }

    /**
     * 返回对象map
     */
    public Map<String, Object> getLineMap() {
        return lineMap;
    }

    /**
     * 获取字段添加标识
     */
    public List<Map<String, Object>> getFieldAddFlag() {
        if(lineMap == null || lineMap.size() <= 0 || TextUtils.isEmpty(fieldKey)) {
            return null;
        }

        try {
            // A stored value that is not a List makes this cast throw. The exception is caught and
            // the method returns null, and element types are not checked.
            return (List<Map<String, Object>>)lineMap.get(getFieldAddFlagKey());
        }catch (Exception e) {
            e.toString();
        }

        return null;
    }

    /**
     * 获取字段删除标识
     */
    public List<Map<String, Object>> getFieldDeleteFlag() {
        if(lineMap == null || lineMap.size() <= 0 || TextUtils.isEmpty(fieldKey)) {
            return null;
        }

        try {
            return (List<Map<String, Object>>)lineMap.get(getFieldDeleteFlagKey());
        }catch (Exception e) {
            e.toString();
        }

        return null;
    }

    /* ==================== 拼接 key =================== */
    /**
     * 获取字段大小的key
     */
    private String getFieldSizeKey() {
        // For key "amount" this gives "amount_size". Callers reach it only after checking that
        // fieldKey is not empty.
        return this.fieldKey + ModelKey._SIZE;
    }

    /**
     * 获取字段添加标识的key
     */
    private String getFieldAddFlagKey() {
        return this.fieldKey + ModelKey._ADDFLAG;
    }

    /**
     * 获取字段删除标识的key
     */
    private String getFieldDeleteFlagKey() {
        return this.fieldKey + ModelKey._DELETEFLAG;
    }

}

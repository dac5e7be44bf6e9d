/*
 * Carries one field-selection request as a Serializable bean: the field being edited, whether it
 * sits in a detail row, subset or tab area, and any item data to pass along. Extra values go into
 * a lazily created map whose helpers skip null keys and values. The area checks treat an empty
 * index or key the same as an unset one.
 */
package com.sylarel.enplus.ui.model.bean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Function:模板公共intent bean
 */
public class ModelIntent implements Serializable {

    private String objType;
    private boolean isSingleSelect = true;//默认单选
    private String deptType;
    private String fieldKey;
    private String fieldName;
    private String detailFieldKey;//整个字段体KEY
    /**
     * The index fields are Strings; isDetailArea and isSubsetArea treat "" the same as null.
     */
    private String detailIndex;//明细的位置
    private String subsetFieldKey;//整个字段体KEY
    private String subsetIndex;
    private String tabFieldKey;//整个字段体KEY
    private Object itemObj;
    private Map<String, Object> itemMap;


    public String getDeptType() {
        // Computed from fieldKey: "requestOrg" or "createOrgId" gives "002", and any other key, or
        // a null key, gives "".
        if (fieldKey != null) {
            if (fieldKey.equals("requestOrg") || fieldKey.equals("createOrgId")) {//机构类字段返回 002
                return "002";
            }else{
                return "";
            }
        } else {
            return "";
        }
    }

    public String getObjType() {
        return objType;
    }

    public void setObjType(String objType) {
        this.objType = objType;
    }

    public boolean isSingleSelect() {
        return isSingleSelect;
    }

    public void setSingleSelect(boolean singleSelect) {
        isSingleSelect = singleSelect;
    }

    public void setDeptType(String deptType) {
        this.deptType = deptType;
    }

    public String getFieldKey() {
        return fieldKey;
    }

    public void setFieldKey(String fieldKey) {
        this.fieldKey = fieldKey;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getDetailFieldKey() {
        return detailFieldKey;
    }

    public void setDetailFieldKey(String detailFieldKey) {
        this.detailFieldKey = detailFieldKey;
    }

    public String getDetailIndex() {
        return detailIndex;
    }

    public void setDetailIndex(String detailIndex) {
        this.detailIndex = detailIndex;
    }

    public String getSubsetFieldKey() {
        return subsetFieldKey;
    }

    public void setSubsetFieldKey(String subsetFieldKey) {
        this.subsetFieldKey = subsetFieldKey;
    }

    public String getSubsetIndex() {
        return subsetIndex;
    }

    public void setSubsetIndex(String subsetIndex) {
        this.subsetIndex = subsetIndex;
    }

    public String getTabFieldKey() {
        return tabFieldKey;
    }

    public void setTabFieldKey(String tabFieldKey) {
        this.tabFieldKey = tabFieldKey;
    }

    public Object getItemObj() {
        return itemObj;
    }

    public void setItemObj(Object itemObj) {
        this.itemObj = itemObj;
    }

    public void putItemMap(String key, Object value) {
        // A null key or value is ignored, and the map is created only when the first valid pair
        // arrives.
        if (key == null || value == null) {
            return;
        }
        if (itemMap == null) {
            itemMap = new HashMap<>();
        }
        itemMap.put(key, value);
    }

    public void putAllItemMap(Map<String, Object> map) {
        // The map is created even when the argument is null, so getItemMap is non-null afterwards.
        // Entries are copied as given, including null values.
        if (itemMap == null) {
            itemMap = new HashMap<>();
        }
        if (map != null) {
            itemMap.putAll(map);
        }
    }

    public Object getItemMapValue(String key) {
        Object obj = null;
        // A missing key and a key stored with a null value both yield null; isItemMapKey tells the
        // two apart.
        if (key != null && itemMap != null && itemMap.containsKey(key)) {
            obj = itemMap.get(key);
        }
        return obj;
    }

    public boolean isItemMapKey(String key) {
        return key != null && itemMap != null && itemMap.containsKey(key);
    }


    public Map<String, Object> getItemMap() {
        // Returns null until putItemMap has stored a pair or putAllItemMap has been called.
        return itemMap;
    }

    public boolean isDetailArea() {
        return detailIndex != null && !"".equals(detailIndex);
    }
    public boolean isSubsetArea() {
        return subsetIndex != null && !"".equals(subsetIndex);
    }

    public boolean isTabArea() {
        return tabFieldKey != null && !"".equals(tabFieldKey);
    }

    public boolean isHasItemObj() {
        return itemObj != null;
    }
}

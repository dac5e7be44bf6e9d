/*
 * Wraps one reference record and its sub-items. The constructor takes the value stored in data
 * under selAreaField as secondData, wrapping a single map into a one-item list.
 * processSecondDataMap then indexes those items by their id in secondDataMap. getThirdData uses
 * that index to find an item and returns its selAreaSubField child as a list. setSecondData
 * rebuilds the index, but changing selAreaField later does not recompute secondData. With the
 * no-argument constructor, secondDataMap stays null until setSecondData is called.
 */
package com.sylarel.enplus.ui.model.bean;

import com.sylarel.enplus.tools.StrUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 参照model：详情数据
 */
public class DetailRefData implements Serializable {
    private Map<String, Object> data;
    private List<Map<String, Object>> secondData;
    private String selAreaField;      //获取显示的数据字段
    private String selAreaSubField;   //获取下级显示数据字段
    private Map<String, Map<String, Object>> secondDataMap;

    /**
     * True only when secondData is non-null and has at least one item.
     */
    public boolean isHasSecondData() {
        if (secondData != null && secondData.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * 获取参照值的下级参照
     * @param firstSelId 上级选中的属性值id
     */
    public List<Map<String, Object>> getThirdData(String firstSelId) {
        // For example, with secondData [{id:"10", children:[...]}] and selAreaSubField "children",
        // getThirdData("10") returns that children list. An unknown id, a missing sub-field or a
        // failed cast returns null.
        if (firstSelId != null) {
            // secondDataMap is built by the constructor and by setSecondData.
            if (isHasSecondData() && secondDataMap.containsKey(firstSelId)) {
                Object obj = secondDataMap.get(firstSelId);
                if (obj != null) {
                    try {
                        Map<String, Object> firstSubObj = (Map<String, Object>) obj;
                        if (firstSubObj != null && firstSubObj.containsKey(getSelAreaSubField())) {
                            Object sObj = firstSubObj.get(getSelAreaSubField());
                            if (sObj != null) {
                                // Only an ArrayList is returned directly, and a single Map is
                                // wrapped in a new list. Any other type falls through to null.
                                if (sObj instanceof ArrayList) {
                                    return (List<Map<String, Object>>)sObj;
                                } else if (sObj instanceof Map){
                                    List<Map<String, Object>> listSub = new ArrayList<>();
                                    listSub.add((Map<String, Object>)sObj);
                                    return listSub;
                                }
                            }
                        } else {
                            return null;
                        }
                    } catch (Exception e) {
                        // 数据格式不符时忽略
                    }
                }
            } else {
                return null;
            }
        } else {
            return null;
        }
        return null;
    }

    public DetailRefData() {

    }

    public DetailRefData(Map<String, Object> data, String selAreaField, String selAreaSubField) {
        this.data = data;
        this.selAreaField = selAreaField;
        this.selAreaSubField = selAreaSubField;
        // data must be non-null here. The field names are assigned first because getSelAreaField
        // reads them.
        if (data.containsKey(getSelAreaField())) {
            Object sObj = data.get(getSelAreaField());
            if (sObj != null) {
                try {
                    if (sObj instanceof ArrayList) {//数据data项是列表
                        // The cast is unchecked, so the element types are not verified here. If a
                        // cast throws, the exception is swallowed and secondData stays null.
                        secondData = (List<Map<String, Object>>)sObj;
                        processSecondDataMap();
                    } else if (sObj instanceof Map){//数据data项是对象，包装为列表
                        secondData = new ArrayList<>();
                        secondData.add((Map<String, Object>)sObj);
                        processSecondDataMap();
                    }
                } catch (Exception e) {
                    // 数据格式不符时忽略
                }
            }
        }
    }

    private void processSecondDataMap() {
        // A new map is built each time, so stale ids from earlier data are dropped.
        secondDataMap = new HashMap<>();
        if (isHasSecondData()) {
            for (Map<String, Object> item : secondData) {
                // When two items share an id, the later item replaces the earlier one in the
                // index.
                String id = StrUtils.safeString(item.get("id"));//以参照项的ID做绑定
                secondDataMap.put(id, item);
            }
        }
    }

    public Map<String, Object> getData() {
        return data;
    }

    public String getDataId() {
        // Returns an empty string when data is null.
        String id = "";
        if (data != null) {
            id = StrUtils.safeString(data.get("id"));
        }
        return id;
    }

    /**
     * 获取值
     * @param dataFieldName data的字段name
     * @return
     */
    public String getDataValueByKey(String dataFieldName) {
        String value = "";
        if(data != null && dataFieldName != null){
            Object obj = data.get(dataFieldName);
            Map<String, Object> firstSubObj;
            // If the field holds a non-empty list, the "name" of its first element is returned.
            // Otherwise the field is read from data itself. For example, {area:[{name:"North"}]}
            // with "area" gives "North", and {code:"A1"} with "code" gives "A1".
            if(obj != null && obj instanceof ArrayList || obj instanceof List){
                List<Map<String, Object>> list = (List<Map<String, Object>>)obj;
                if(list.size() > 0){
                    firstSubObj = list.get(0);
                    dataFieldName = "name";
                }else{
                    firstSubObj = data;
                }
            }else{
                firstSubObj = data;
            }
            value = StrUtils.safeString(firstSubObj.get(dataFieldName));
        }
        return value;
    }

    public List<Map<String, Object>> getSecondData() {
        return secondData;
    }

    /**
     * Passing null leaves an empty index, and isHasSecondData returns false.
     */
    public void setSecondData(List<Map<String, Object>> secondData) {
        this.secondData = secondData;
        processSecondDataMap();
    }

    /**
     * Returns an empty string for null. The constructor uses this value as the key into data.
     */
    public String getSelAreaField() {
        if (selAreaField == null) {
            return "";
        }
        return selAreaField;
    }

    public void setSelAreaField(String selAreaField) {
        this.selAreaField = selAreaField;
    }

    public String getSelAreaSubField() {
        if (selAreaSubField == null) {
            return "";
        }
        return selAreaSubField;
    }

    public void setSelAreaSubField(String selAreaSubField) {
        this.selAreaSubField = selAreaSubField;
    }
}

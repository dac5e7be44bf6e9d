/*
 * Keeps a bill's main-area fields by field key, in insertion order once addFieldInfo has created
 * the map. BillIntent data is routed to the matching field by key. A change to a field clears
 * every field whose cascade prefix points at it, and so on down the chain. Lookups by key or by id
 * return null when the map is empty, and getSubmitData builds the request map for one field.
 */
package com.sylarel.enplus.ui.bill.bean;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 主区域信息
 */

public class MainAreaInfo {

    private Map<String, BillFieldInfo> fieldInfoMap;//字段数据集合

    /**
     * With no field added yet, this returns a new empty HashMap that is not stored, so entries put
     * into it are lost; addFieldInfo is what creates the kept map.
     */
    public Map<String, BillFieldInfo> getFieldInfoMap() {
        if (fieldInfoMap == null) {
            return new HashMap<String, BillFieldInfo>();
        }
        return fieldInfoMap;
    }

    public void setFieldInfoMap(Map<String, BillFieldInfo> fieldInfoMap) {
        this.fieldInfoMap = fieldInfoMap;
    }

    /**
     * 添加数据
     *
     * @param key
     * @param info
     */
    public void addFieldInfo(String key, BillFieldInfo info) {
        if (fieldInfoMap == null) {
            fieldInfoMap = new LinkedHashMap<>(); //采用LinkedHashMap 维持插入顺序
        }
        fieldInfoMap.put(key, info);
    }

    /**
     * 根据传递过来的数据更新对应的字段控件
     *
     * @param billIntent
     */
    public void updateFieldInfo(BillIntent billIntent) {
        if (fieldInfoMap == null || fieldInfoMap.isEmpty()) {
            return;
        }
        // A key not in the map is ignored without error.
        BillFieldInfo fieldInfo = fieldInfoMap.get(billIntent.getFieldKey());
        if (fieldInfo != null) {
            fieldInfo.updateFieldInfo(billIntent);
        }
    }

    /**
     * 更新与该数据相关联的联动控件
     *
     * @param fieldKey 该字段变量
     * @param isForce  是否强制进行更新该数据相关联的控件
     */
    public void updateCascadeFieldInfo(String fieldKey, String fieldId, boolean isForce) {
        if (fieldInfoMap == null || fieldInfoMap.isEmpty()) {
            return;
        }
        BillFieldInfo fieldInfo = fieldInfoMap.get(fieldKey);
        if (fieldInfo != null) {
            // The cascade runs only when forced or when the new id differs from the field's
            // current id, so reselecting the same value keeps its dependents. Example: B's cascade
            // prefix is A's key and C's is B's key; a new id on A clears B, then the forced
            // recursive call on B clears C.
            if (isForce || !fieldInfo.getFieldId().equals(fieldId)) { //是否是强制更新或者该控件的id不相同才进行联动
                for (Map.Entry<String, BillFieldInfo> entry : fieldInfoMap.entrySet()) {
                    BillFieldInfo cascadeInfo = entry.getValue(); //查找该字段关联的字段
                    if (cascadeInfo.isCascade()) {
                        if (fieldKey.equals(cascadeInfo.getCascadePrefixId())) { //多级控件嵌套处理
                            cascadeInfo.clearSelectValue();                      //清空选择的数据
                            // Recursing with isForce true and an empty id makes each cleared
                            // dependent also clear its own dependents, whatever its id.
                            updateCascadeFieldInfo(cascadeInfo.getFieldKey(), "", true);   //递归实现多级嵌套联动操作
                        }
                    }
                }
            }
        }
    }

    /**
     * 根据key获取该字段控件
     *
     * @param key fieldKey
     * @return
     */
    public BillFieldInfo getFieldInfoByKey(String key) {
        if (fieldInfoMap == null || fieldInfoMap.isEmpty()) {
            return null;
        }
        if (key == null) {
            return null;
        }
        return fieldInfoMap.get(key);
    }

    /**
     * 根据id获取该字段控件
     *
     * @param fieldId fieldId
     * @return
     */
    public BillFieldInfo getFieldInfoById(String fieldId) {
        if (fieldInfoMap == null || fieldInfoMap.isEmpty()) {
            return null;
        }
        if (fieldId == null) {
            return null;
        }
        // Scans in map order; if ids repeat, the first field with the matching id wins.
        for (Map.Entry<String, BillFieldInfo> entry : fieldInfoMap.entrySet()) {
            if (fieldId.equals(entry.getValue().getFieldId())) {
                return entry.getValue();
            }
        }
        return null;
    }

    /**
     * 返回提交数据
     *
     * @return
     */
    public Map<String, String> getSubmitData(BillFieldData billFieldData) {
        // Example: key "amount" gives {amount: its value, ids: "amount", type: data type}, and
        // only the key "barCode" also adds the data's id. An unknown key gives an empty map.
        Map<String, String> submitData = new LinkedHashMap<>();
        String fieldKey = billFieldData.getFieldNameVariable();
        BillFieldInfo fieldInfo = fieldInfoMap.get(fieldKey);
        if (fieldInfo != null) {
            submitData.put(fieldKey, fieldInfo.getFieldValue());
            submitData.put("ids", fieldKey);
            submitData.put("type", billFieldData.getType());
            if ("barCode".equals(billFieldData.getFieldNameVariable())) {
                submitData.put("id", billFieldData.getId());
            }
        }
        return submitData;
    }
}

/*
 * Groups the fields of one tab by field name, together with the layout that holds them. The two
 * submit methods walk every field, skip those without a view and merge what each view reports.
 * Plain values go into one map, and business data goes into one SubmitBusinessData.
 */
package com.sylarel.enplus.ui.model.bean;

import android.widget.LinearLayout;

import com.sylarel.enplus.ui.model.modelviews.BaseModelView;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 一个卡片下tab选项卡下的字段封装集合
 */
public class TabItemInfo {

    private Map<String, ModelFieldInfo> fieldInfoMap; //字段对象集合 - key 为字段名称
    private LinearLayout rootLayout;            //tab 父布局

    /**
     * 添加tab项包含的字段对象集合
     */
    public void putFieldInfo(String name, ModelFieldInfo info) {
        // Creates the map lazily; a repeated name replaces the earlier field info.
        if(fieldInfoMap == null) {
            fieldInfoMap = new HashMap<>();
        }
        fieldInfoMap.put(name, info);
    }

    public ModelFieldInfo getFieldInfo(String key) {
        if(fieldInfoMap != null && key != null && fieldInfoMap.containsKey(key)) {
            return fieldInfoMap.get(key);
        }
        return null;
    }

    public boolean isHasField(String key) {
        if(fieldInfoMap != null && key != null && fieldInfoMap.containsKey(key)) {
            return true;
        }
        return false;
    }

    /**
     * 获取tab项下字段填写数据对象
     */
    public Map<String, Object> getSubmitData() {
        // Fields are visited in HashMap order, not insertion order; when two views return the same
        // key, the one visited later wins in the merged map.
        Map<String, Object> data = new LinkedHashMap<>();
        if(fieldInfoMap != null && !fieldInfoMap.isEmpty()) {
            for(Map.Entry<String, ModelFieldInfo> entry : fieldInfoMap.entrySet()) {
                BaseModelView baseModelView = entry.getValue().getFieldView();
                if(baseModelView != null) {
                    // Each view is asked with argument 0; a null or empty result adds nothing.
                    Map<String, Object> rawData = baseModelView.getValueMap(0);
                    if(rawData != null && !rawData.isEmpty()) {
                        data.putAll(rawData);
                    }
                }
            }
        }
        return data;
    }

    public SubmitBusinessData getSubmitBusinessData() {
        SubmitBusinessData data = new SubmitBusinessData();
        if(fieldInfoMap != null && !fieldInfoMap.isEmpty()) {
            for(Map.Entry<String, ModelFieldInfo> entry : fieldInfoMap.entrySet()) {
                BaseModelView baseModelView = entry.getValue().getFieldView();
                if(baseModelView != null) {
                    // putAll ignores null or empty results, so a view with no custom data adds
                    // nothing.
                    data.putAll(baseModelView.getSubmitBusinessData());
                }
            }
        }
        return data;
    }

    public LinearLayout getRootLayout() {
        return rootLayout;
    }

    public void setRootLayout(LinearLayout rootLayout) {
        this.rootLayout = rootLayout;
    }
}

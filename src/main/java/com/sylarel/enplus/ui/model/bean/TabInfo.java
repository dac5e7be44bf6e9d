/*
 * Tracks every tab of a tabbed card, keyed by tab id, along with which tab is current. switchTab
 * shows the chosen tab's root layout, hides all others and records that tab as current.
 * getCurTabFieldInfo, getSubmitData and getSubmitBusinessData read only from the current tab, so
 * they yield null or empty results until switchTab has run. Lookups by field name across all tabs
 * stop at the first tab that holds the field, in HashMap iteration order.
 */
package com.sylarel.enplus.ui.model.bean;

import android.view.View;

import com.sylarel.enplus.ui.model.modelviews.BaseModelView;
import com.sylarel.enplus.ui.model.modelviews.ModelSelectView;
import com.sylarel.enplus.ui.model.modelviews.ModelTextView;

import java.util.HashMap;
import java.util.Map;

/**
 * 选项卡管理模式下，所有选项卡详情信息封装
 */
public class TabInfo {

    //所有tab集合字段信息 - key 为tab标识， value 为信息集合
    private Map<String, TabItemInfo> itemInfoMap;
    /**
     * Set only by switchTab and null until then.
     */
    private String curTabId;        //当前选中 cabinfo 标识

    /**
     * 存储某一选中tab的字段信息集合
     */
    public void putFieldInfo(String tabId, TabItemInfo detailInfo) {
        // Creates the map lazily; putting an existing tabId replaces that tab's info.
        if(itemInfoMap == null) {
            itemInfoMap = new HashMap<>();
        }
        itemInfoMap.put(tabId, detailInfo);
    }

    /**
     * 通过key 查找某一 tab 相关信息
     */
    public boolean isHasTabTeam(String key) {
        if(itemInfoMap != null && key != null && itemInfoMap.containsKey(key)) {
            return true;
        }
        return false;
    }

    /**
     * 通过字段名称获取当前选中tab下字段信息展示
     */
    public ModelFieldInfo getCurTabFieldInfo(String key) {
        ModelFieldInfo fieldInfo = null;
        // Returns null when no tab is current, when the current id is unknown, or when the tab
        // lacks the field.
        if(itemInfoMap != null && curTabId != null) {
            TabItemInfo detailInfo = itemInfoMap.get(curTabId);
            if(detailInfo != null) {
                fieldInfo = detailInfo.getFieldInfo(key);
            }
        }
        return fieldInfo;
    }

    /**
     * 对外部某个字段携带相关数据，需要对应展示在某个tab中
     */
    public void processRelevanceOutData(String key, String showTxt, Object outData) {
        // Does nothing until at least one tab has been added.
        if(itemInfoMap != null) {
            Object val = null;
            try {
                // The display value is outData looked up by showTxt; if outData is null or not a
                // Map, the exception is swallowed and null is written to the view.
                val = ((Map)outData).get(showTxt);
            } catch (Exception e) {}

            // Only the first tab holding the key is updated, and the method returns there even
            // when the view is neither a select view nor a text view.
            for(Map.Entry<String, TabItemInfo> entry : itemInfoMap.entrySet()) {
                if(entry.getValue().isHasField(key)) {
                    ModelFieldInfo fieldInfo = entry.getValue().getFieldInfo(key);
                    if(fieldInfo != null && fieldInfo.getFieldView() != null) {
                        BaseModelView view = fieldInfo.getFieldView();
                        if(view instanceof ModelSelectView) {
                            ((ModelSelectView)view).setViewValue(val);
                        } else if(view instanceof ModelTextView) {
                            ((ModelTextView) view).setViewValue(val);
                        }
                    }
                    return;
                }
            }
        }
    }

    public ModelFieldInfo getFieldInfoByAll(String key) {
        if(itemInfoMap != null) {
            for(Map.Entry<String, TabItemInfo> entry : itemInfoMap.entrySet()) {
                if(entry.getValue().isHasField(key)) {
                    return entry.getValue().getFieldInfo(key);
                }
            }
        }
        return null;
    }

    /**
     * 切换tab，实现显示切换
     */
    public void switchTab(String tabId) {
        if(tabId != null && itemInfoMap != null) {
            for(Map.Entry<String, TabItemInfo> entry : itemInfoMap.entrySet()) {
                // Every tab's layout is touched, so all tabs need a root layout before switching;
                // a tabId not in the map hides every tab but still becomes current.
                if(tabId.equals(entry.getKey())) {
                    entry.getValue().getRootLayout().setVisibility(View.VISIBLE);
                } else {
                    entry.getValue().getRootLayout().setVisibility(View.GONE);
                }
            }
            curTabId = tabId;
        }
    }

    /**
     * 获取当前选中tab下模板数据对象
     */
    public Map<String, Object> getSubmitData() {
        // Wraps the current tab's values under its tab id, for example {tabA: {name: x}}; returns
        // null when no known tab is current.
        if(curTabId != null && isHasTabTeam(curTabId)) {
            Map<String, Object> data = new HashMap<>();
            TabItemInfo tubeInfo = itemInfoMap.get(curTabId);
            if(tubeInfo != null) {
                data.put(curTabId, tubeInfo.getSubmitData());
            }
            return data;
        }
        return null;
    }

    public SubmitBusinessData getSubmitBusinessData() {
        SubmitBusinessData data = new SubmitBusinessData();
        // Unlike getSubmitData, this always returns an instance, which is empty when no known tab
        // is current.
        if(curTabId != null && isHasTabTeam(curTabId)) {
            TabItemInfo tubeInfo = itemInfoMap.get(curTabId);
            if(tubeInfo != null) {
                data.putAll(tubeInfo.getSubmitBusinessData());
            }
        }
        return data;
    }
}

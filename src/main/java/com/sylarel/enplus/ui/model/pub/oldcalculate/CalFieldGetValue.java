/*
 * Loads one form field's values into a single map for the old formula helpers, reading from either
 * an object-model view or a basic-model view. Both loaders clear the map first. They return true
 * when the field's view is hidden or holds no values, which tells the caller to skip the field.
 * Callers read the field from getValueMap before the next load replaces it.
 */
package com.sylarel.enplus.ui.model.pub.oldcalculate;

import android.view.View;

import com.sylarel.enplus.ui.model.bean.BModelViewInfo;
import com.sylarel.enplus.ui.model.bean.BViewContainer;
import com.sylarel.enplus.ui.model.bean.ModelViewInfo;
import com.sylarel.enplus.ui.model.bean.ViewContainer;
import com.sylarel.enplus.ui.model.bmodelviews.BaseBModelView;
import com.sylarel.enplus.ui.model.modelviews.BaseModelView;

import java.util.HashMap;
import java.util.Map;

/**
 * 内联数据计算用于获取字段值类
 */
public class CalFieldGetValue {
    /**
     * One map held by the singleton and shared by every caller, including callers running on
     * background threads.
     */
    private Map<String, Object> valueMap = new HashMap<>();

    private CalFieldGetValue() {
    }

    private static class SingletonHolder {
        private static CalFieldGetValue instance = new CalFieldGetValue();
    }

    /**
     * 获取对象模型计算使用的常量字段值
     */
    public boolean getModelFieldValue(ViewContainer viewContainer, ModelViewInfo viewInfo, String field) {
        // Clearing first means a skipped or missing field never leaves the previous field's values
        // behind.
        valueMap.clear();
        BaseModelView view = viewInfo.getViewByArea(viewContainer, field);
        if (view != null) {
            // Returns true (skip) for a GONE view, or for a null or empty map from getValueMap(2).
            // Otherwise it copies that map.
            if (view.getOptionVisible(true) == View.GONE || view.getValueMap(2) == null || view.getValueMap(2).size() <= 0) {
                return true;// 适配字段被隐藏获取不到值的情况
            } else {
                valueMap.putAll(view.getValueMap(2));
                return false;
            }

        } else {
            // When no view exists for the field, it returns false with the map left empty, so the
            // caller finds a null value.
            return false;
        }
    }

    /**
     * 获取基础模型计算使用的常量字段值
     */
    public boolean getBasicFieldValue(BViewContainer viewContainer, BModelViewInfo viewInfo, String field) {
        valueMap.clear();
        BaseBModelView view = viewInfo.getViewByArea(viewContainer, field);
        if (view != null) {
            // Same rule as the model loader, but basic-model views use getVisibleOption and
            // getValueMap(0).
            if (view.getVisibleOption(true) == View.GONE || view.getValueMap(0) == null || view.getValueMap(0).size() <= 0) {
                return true;// 适配字段被隐藏获取不到值的情况
            } else {
                valueMap.putAll(view.getValueMap(0));
                return false;
            }

        } else {
            return false;
        }
    }

    public Map<String, Object> getValueMap() {
        return valueMap;
    }

    public static CalFieldGetValue getInstance() {
        return SingletonHolder.instance;
    }
}

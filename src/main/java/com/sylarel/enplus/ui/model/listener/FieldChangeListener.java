/*
 * Field-edit callbacks: one reports only the field's type and key, the other also carries the new
 * value.
 */
package com.sylarel.enplus.ui.model.listener;

/**
 * 字段改变监听
 */
public interface FieldChangeListener {
    /**
     * 字段内容发生改变回调
     */
    void onFieldChanged(String fieldType, String fieldKey);

    void onFieldValueChanged(String fieldType, String fieldKey, Object value);
}

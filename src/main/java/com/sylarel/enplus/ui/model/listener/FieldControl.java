/*
 * Template field component contract that reports required and read-only state, exposes its
 * ModelFieldBean and accepts a focus key.
 */
package com.sylarel.enplus.ui.model.listener;

import com.sylarel.enplus.ui.model.bean.ModelFieldBean;

/**
 * 模板组件接口
 */
public interface FieldControl {
    boolean isRequired();
    boolean isReadOnly();
    ModelFieldBean getFieldBean2();
    void setFocusField(String fieldKey);
}

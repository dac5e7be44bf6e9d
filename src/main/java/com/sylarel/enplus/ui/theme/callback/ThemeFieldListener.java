/*
 * Callback for changes to a theme's field list and to its visibility.
 */
package com.sylarel.enplus.ui.theme.callback;

import com.sylarel.enplus.ui.model.bean.ObjectFieldBean;

import java.util.List;

/**
 * 字段监听
 */

public interface ThemeFieldListener {

    void onFieldsChanged(List<ObjectFieldBean> fields);

    void onShowChanged(boolean show);
}

/*
 * Receives the list of MainMenuClassifyBean results produced by classification.
 */
package com.sylarel.enplus.ui.main.pub;

import com.sylarel.enplus.ui.main.bean.MainMenuClassifyBean;

import java.util.List;

/**
 * 分类接口
 *
 */

public interface MenuClassifyListener {
    void onClassified(List<MainMenuClassifyBean> beans);
}

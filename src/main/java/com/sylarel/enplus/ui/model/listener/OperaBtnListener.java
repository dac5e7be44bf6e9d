/*
 * Has the same signature as OperaBtnCallback: the click delivers a ModelOperaBtnBean describing
 * the button.
 */
package com.sylarel.enplus.ui.model.listener;

import com.sylarel.enplus.ui.model.bean.ModelOperaBtnBean;

/**
 * 按钮点击监听
 */
public interface OperaBtnListener {
    void onBtnClick(ModelOperaBtnBean btnInfo);
}

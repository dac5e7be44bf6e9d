/*
 * Button callback that receives a ModelOperaBtnBean describing the button it was invoked for.
 */
package com.sylarel.enplus.ui.model.listener;

import com.sylarel.enplus.ui.model.bean.ModelOperaBtnBean;

/**
 * 按钮回调
 */
public interface OperaBtnCallback {
    void onBtnClick(ModelOperaBtnBean operaBtnBean);
}

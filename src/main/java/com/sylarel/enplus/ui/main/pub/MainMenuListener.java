package com.sylarel.enplus.ui.main.pub;

import com.sylarel.enplus.ui.main.bean.MainMenuDataBean;

/**
 * 菜单选择数据返回
 * <p>
 */

public interface MainMenuListener {


    /**
     * 展示数据，以及发起网络请求，并初始化菜单
     */
    void onShow();

    /**
     * 功能回调
     * @param menuDataBean
     */
    void onDataChanged(MainMenuDataBean menuDataBean);
}

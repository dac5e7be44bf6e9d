package com.sylarel.enplus.ui.main.pub;

import com.sylarel.enplus.ui.main.bean.MenuBean;

/**
 * 菜单item操作,选择增加删除数据
 *
 */

public interface MenuItemListener {

    /**
     * 菜单间拖动
     */
    int MODE_ONE = 1;

    /**
     * 菜单内拖动
     */
    int MODE_TWO = 2;

    /**
     * 界面刷新
     */
    void onRefresh();

    /**
     * Reports switching into or out of edit mode.
     */
    void onEditChanged(boolean isEdit);

    /**
     * 菜单改变
     * @param mode 模式
     * @param bean 此菜单改变的根菜单
     */
    void onMenuChanged(int mode, MenuBean bean);
}

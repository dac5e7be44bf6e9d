package com.sylarel.enplus.ui.main.adapter;

import com.sylarel.enplus.ui.main.bean.MainMenuDataBean;

/**
 * 功能描述：菜单动作监听回调
 */
public interface MenuActionListener {
    /**
     * 进入编辑模式
     */
    void onEnterEditMode();

    /**
     * 点击菜单列表删除按钮
     */
    void onMenuRemove(MainMenuDataBean bean);

    /**
     * 点击自定义列表中的菜单图标
     */
    void onMenuOpen(MainMenuDataBean bean);

    /**
     * 单击星标，编辑常用菜单
     */
    void onMenuEdit(MainMenuDataBean bean);

    /**
     * 是否可编辑
     */
    boolean isEditable();

    /**
     * 选中自定义功能
     */
    void onMenuSelected(MainMenuDataBean bean);
}

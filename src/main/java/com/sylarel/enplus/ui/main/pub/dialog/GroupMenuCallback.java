/*
 * Callbacks for group-menu events: a GroupMenuBean being selected, deselected or clicked, a change
 * in the data, and a query for whether pending items exist.
 */
package com.sylarel.enplus.ui.main.pub.dialog;

import com.sylarel.enplus.ui.main.bean.GroupMenuBean;

/**
 * 菜单选择回调接口
 */
public interface GroupMenuCallback {

    void onItemSelected(GroupMenuBean menuBean);          // 选中菜单回调

    void onItemRemoved(GroupMenuBean menuBean);           // 取消选中菜单回调

    void onDataChanged();                               // 数据变化回调

    void onItemClick(GroupMenuBean menuBean);             // 菜单点击回调

    boolean hasPendingItems();

}

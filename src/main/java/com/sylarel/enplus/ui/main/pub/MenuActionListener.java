/*
 * Callback for showing a menu and for reporting which MenuBean was selected.
 */
package com.sylarel.enplus.ui.main.pub;

import com.sylarel.enplus.ui.main.bean.MenuBean;

public interface MenuActionListener {
    void onShow();
    void onMenuSelected(MenuBean bean);
}

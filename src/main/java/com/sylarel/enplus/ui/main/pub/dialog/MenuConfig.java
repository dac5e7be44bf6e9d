/*
 * Settings a menu page provides: its MenuDataListener, a string parameter map, and switches for
 * common items, sorting, smart boards and custom item menus.
 */
package com.sylarel.enplus.ui.main.pub.dialog;

import com.sylarel.enplus.ui.main.pub.MenuDataListener;

import java.util.Map;

public interface MenuConfig {

       MenuDataListener getPage();

       Map<String, String> getParams();

       boolean isCommonEnabled();  // 是否开启前端常用

       boolean isSortEnabled();  // 是否开启排序

       boolean isSmartEnabled();  // 是否开启智能看板

       boolean isCustomEnabled();  // 是否开放自定义条目菜单

}

/*
 * Builds a flat menu list for one classify: a header, then its items. It sets each
 * MenuClassifyData and MenuData field one by one and does not touch keyMap. Which items are shown
 * is decided apart from which go into the common list.
 */
package com.sylarel.enplus.ui.main.pub.dialog;

import com.sylarel.enplus.ui.main.bean.MainMenuClassifyBean;
import com.sylarel.enplus.ui.main.bean.MainMenuDataBean;
import com.sylarel.enplus.ui.main.bean.MenuClassifyData;
import com.sylarel.enplus.ui.main.bean.MenuData;

import java.util.ArrayList;
import java.util.List;

public class SimpleMenuClassifyBuilder extends MenuDataStore{
    public void buildMenus(MainMenuClassifyBean classifyBean){
        resetMenuList();
        resetMenuDataList();

        if (classifyBean != null) {
            MenuClassifyData classifyData = new MenuClassifyData();
            classifyData.setId(classifyBean.getId());
            classifyData.setName(classifyBean.getName());
            classifyData.setMenuIcon(classifyBean.getDisplayIcon());
            classifyData.setMenuGrayIcon(classifyBean.getDisplayGrayIcon());
            classifyData.setData(classifyBean);

            List<MenuData> menuDatas = new ArrayList<>();
            if (classifyBean.isHasDataList()) {
                for (MainMenuDataBean dataBean : classifyBean.getDataList()) {

                    MenuData menuData = new MenuData();
                    menuData.setName(dataBean.getName());
                    menuData.setMenuIcon(dataBean.getDisplayIcon());
                    menuData.setMenuGrayIcon(dataBean.getDisplayGrayIcon());
                    menuData.setData(dataBean);

                    // A smart board with no data is hidden from the shown items. If it is flagged
                    // common it still goes into menuDataList, so the two lists can differ.
                    if (!dataBean.isNoDataSmartBoard()) {
                        menuDatas.add(menuData);
                    }

                    if (dataBean.isCommonMenu()) {
                        menuDataList.add(menuData);
                    }

                }
            }

            // The header comes first, then its items. It is added even when the classify has no
            // data list.
            classifyData.setMenuDataList(menuDatas);
            menuList.add(classifyData);
            menuList.addAll(menuDatas);
        }

    }
}

/*
 * Builds a flat menu list for one classify: a header entry for the classify, then one entry per
 * data bean. The common beans are also collected into menuDataList. The header holds the same item
 * list, so the same MenuData objects appear both under it and in menuList.
 */
package com.sylarel.enplus.ui.main.pub.dialog;

import com.sylarel.enplus.ui.main.bean.MainMenuClassifyBean;
import com.sylarel.enplus.ui.main.bean.MainMenuDataBean;
import com.sylarel.enplus.ui.main.bean.MenuClassifyData;
import com.sylarel.enplus.ui.main.bean.MenuData;

import java.util.ArrayList;
import java.util.List;

public class CommonMenuClassifyBuilder extends MenuDataStore{
    public void buildMenus(MainMenuClassifyBean classifyBean){
        resetMenuList();
        resetKeyMap();
        resetMenuDataList();


        if (classifyBean != null) {
            MenuData classifyMenu = new MenuData(classifyBean);
            MenuClassifyData classifyData = new MenuClassifyData(classifyBean);
            classifyData.setMenuData(classifyMenu);

            List<MenuData> menuDatas = new ArrayList<>();
            if (classifyBean.isHasDataList()) {
                for (MainMenuDataBean dataBean : classifyBean.getDataList()) {
                    MenuData menuData = new MenuData(dataBean);
                    menuDatas.add(menuData);

                    if (dataBean.isCommonMenu()) {
                        menuDataList.add(menuData);
                        // keyMap serves as a set of common-menu keys. The value is always empty;
                        // only the key, built from the data type and the ref id, matters.
                        keyMap.put(dataBean.getDataType() + dataBean.getRefId(), "");
                    }

                }
            }

            classifyData.setMenuDataList(menuDatas);
            menuList.add(classifyData);
            menuList.addAll(menuDatas);
        }
    }
}

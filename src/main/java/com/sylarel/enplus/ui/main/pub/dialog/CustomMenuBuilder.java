/*
 * Builds the custom-mode menu: a flat list of classify headers with their items, plus the items of
 * the custom classify named customName as the common list. All inherited collections are reset
 * first, so each call replaces the last result.
 */
package com.sylarel.enplus.ui.main.pub.dialog;

import com.sylarel.enplus.ui.main.bean.MainMenuClassifyBean;
import com.sylarel.enplus.ui.main.bean.MainMenuDataBean;
import com.sylarel.enplus.ui.main.bean.MenuClassifyData;
import com.sylarel.enplus.ui.main.bean.MenuData;

import java.util.ArrayList;
import java.util.List;

public class CustomMenuBuilder extends MenuDataStore{

    public void buildCustomMenu(List<MainMenuClassifyBean> classifyList , String customName) {
        resetMenuList();
        resetKeyMap();
        resetMenuDataList();
        if (classifyList==null || classifyList.isEmpty()) return;

        //过滤掉常用和无数据
        for (MainMenuClassifyBean menuClassifyBean:classifyList) {
            // A classify is kept if it has data or is not finance, tax or trip, but never if it is
            // the common type. For example, a trip classify without data is dropped, while an
            // ordinary empty one is kept with no items.
            if((menuClassifyBean.isHasDataList() ||
                    !(menuClassifyBean.isFinance() ||
                    menuClassifyBean.isTax() ||
                    menuClassifyBean.isTrip())) &&
                    !menuClassifyBean.isCommonType()){

                MenuData classifyData = new MenuData(menuClassifyBean);
                List<MenuData> dataList = new ArrayList<>();

                if (menuClassifyBean.isHasDataList(false) && !menuClassifyBean.isSmartBoard()) {
                    List<MainMenuDataBean> menuList = menuClassifyBean.getDataList(false);
                    for (MainMenuDataBean menuData:menuList){
                        if(menuData != null){
                            MenuData data = new MenuData(menuData);
                            dataList.add(data);
                            // 自定义
                            if (menuClassifyBean.isCustomType() && customName.equals(menuClassifyBean.getName())) {
                                menuDataList.add(data);
                                keyMap.put(data.getId() , "");
                            }
                        }
                    }
                }

                MenuClassifyData classify = new MenuClassifyData(menuClassifyBean);

                //根据返回的常用排序重排
                sortByCommonSorts(dataList);

                classify.setMenuDataList(dataList);
                classify.setMenuData(classifyData);
                // Custom classifies feed only the common list; they get no header in the flat
                // list.
                if (!menuClassifyBean.isCustomType()) {
                    menuList.add(classify);
                    menuList.addAll(dataList);
                }
            }
        }

        //根据常用配置排序
        sortByCommonSorts(menuDataList);
    }
}

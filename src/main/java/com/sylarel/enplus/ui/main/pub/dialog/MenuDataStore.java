/*
 * Shared state for the menu builders: a flat display list in which each classify header is
 * followed by its items, a common item list, and a key map of common entries. Reset methods create
 * each collection on first use and clear it afterwards, so references from the getters stay live
 * across rebuilds.
 */
package com.sylarel.enplus.ui.main.pub.dialog;

import com.sylarel.enplus.ui.main.bean.BaseMenuData;
import com.sylarel.enplus.ui.main.bean.MenuClassifyData;
import com.sylarel.enplus.ui.main.bean.MenuData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class MenuDataStore {

    protected LinkedList<BaseMenuData> menuList;
    protected List<MenuData> menuDataList;
    protected Map<String,String> keyMap;

    public void resetMenuList() {
        if(menuList == null){
            menuList = new LinkedList<>();
        }
        else{
            menuList.clear();
        }
    }

    public void resetMenuDataList() {
        if (menuDataList==null) {
            menuDataList= new ArrayList<>();
        } else {
            menuDataList.clear();
        }
    }

    public void resetKeyMap() {
        if (keyMap==null) {
            keyMap=new HashMap<>();
        } else {
            keyMap.clear();
        }
    }

    /**
     * Sorts in place by each item's common sort value in ascending natural order. Collections.sort
     * is stable, so items with equal values keep their current order.
     */
    public void sortByCommonSorts(List<MenuData> list) {
        Collections.sort(list,new Comparator<MenuData>() {
            @Override
            public int compare(MenuData o1, MenuData o2) {
                return o1.getCommonSorts().compareTo(o2.getCommonSorts());
            }
        });
    }

    /**
     * 移除菜单
     * */
    public void removeClassifyMenu(BaseMenuData classifyData) {

        if (classifyData instanceof MenuClassifyData) {
            MenuClassifyData data = (MenuClassifyData) classifyData;

            // Relies on the flat-list layout: the header's own item list names the entries to
            // remove, each by its first equal entry, and then the header itself goes. A header
            // that is not in the list changes nothing.
            if (menuList.contains(data)) {

                List<MenuData> dataList = data.getMenuDataList();
                if (dataList!=null && dataList.size()>0) {
                    for (MenuData menu:dataList) {
                        menuList.remove(menu);
                    }
                }

                menuList.remove(data);
            }

        }
    }

    public LinkedList<BaseMenuData> getMenuList() {
        return menuList;
    }

    public List<MenuData> getMenuDataList() {
        return menuDataList;
    }

    public Map<String, String> getKeyMap() {
        return keyMap;
    }
}

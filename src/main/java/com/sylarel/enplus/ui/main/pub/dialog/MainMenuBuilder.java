/*
 * Builds the main menu from classify beans. It produces a flat list in which each non-common
 * classify header is followed by its items, sorted by common order. It also produces a common list
 * of items that are marked as default common or that share a key with such an item. Listed item
 * codes are filtered out, and a few codes get fixed permissions. A non-empty localDataList then
 * replaces the common list wholesale; otherwise the common list is sorted by common order. All
 * three inherited collections are reset on each call.
 */
package com.sylarel.enplus.ui.main.pub.dialog;

import com.sylarel.enplus.ui.main.bean.MainMenuClassifyBean;
import com.sylarel.enplus.ui.main.bean.MainMenuDataBean;
import com.sylarel.enplus.ui.main.bean.MenuClassifyData;
import com.sylarel.enplus.ui.main.bean.MenuData;

import java.util.ArrayList;
import java.util.List;

public class MainMenuBuilder extends MenuDataStore {

    public void buildMenu(List<MainMenuClassifyBean> classifyList , List<MainMenuDataBean> localDataList) {
        resetMenuList();
        resetKeyMap();
        resetMenuDataList();
        if (classifyList==null || classifyList.isEmpty()) return;

        //过滤菜单常用类型
        List<MenuData> dataList;
        for (MainMenuClassifyBean menuClassifyBean:classifyList) {

            MenuData classifyData = new MenuData(menuClassifyBean);
            // A fresh list is made per classify, so each header owns only its own items.
            dataList = new ArrayList<>();

            if (menuClassifyBean.isHasDataList()) {
                List<MainMenuDataBean> menuList = menuClassifyBean.getDataList();
                for (MainMenuDataBean menuData:menuList){

                    if(menuData != null){
                        // 过滤屏蔽的条目菜单
                        String dataCode = menuData.getCode();
                        // Items whose code is one of these values are skipped entirely; they reach
                        // neither the flat list nor the common list.
                        switch (dataCode) {
                            case "017":
                            case "018":
                            case "042":
                            case "043":
                            case "044":
                            case "045":
                            case "046":
                            case "047":
                            case "049":
                            case "050":
                            case "052":
                            case "056":
                            case "057":
                            case "073":
                                continue;
                        }
                        MenuData data = new MenuData(menuData);
                        dataList.add(data);

                        // 不可取消前端常用
                        if ("011".equals(menuData.getCode())) {
                            data.setCanCancelCommon(false);
                        }

                        // 不可添加到前端常用
                        if ("048".equals(menuData.getCode())||"049".equals(menuData.getCode())) {
                            data.setCanAddCommon(false);
                        }

                        // 默认常用菜单集合
                        if ("000".equals(menuData.getIsCommon())) {

                            // 待办排在首位，并且不可排序
                            if (menuData.isPendMenu()) {
                                data.setSort(0);
                                data.setCanSort(false);
                            }

                            // 聊天排在末尾，并且不可排序
                            if (menuData.isChatMenu()) {
                                data.setSort(999);
                                data.setCanSort(false);
                            }

                            // 加入常用列表
                            menuDataList.add(data);

                            String key = menuData.getDataType() + menuData.getRefId();

                            // keyMap 中不包含该 key 直接添加集合中
                            if (!keyMap.containsKey(key)) {
                                keyMap.put(key , "");
                            }
                        } else {

                            // 默认常用菜单集合中包含该 key，直接添加到常用集合中
                            if (keyMap.containsKey(menuData.getDataType() + menuData.getRefId())) {
                                menuDataList.add(data);
                            }
                        }

                    }

                }
            }

            // Items of the common classify still feed the common list and key map above, but they
            // get no header or entries in the flat list.
            if (!menuClassifyBean.isCommonType() ) {
                MenuClassifyData classify = new MenuClassifyData(menuClassifyBean);

                //根据返回的常用排序重排
                sortByCommonSorts(dataList);

                classify.setMenuDataList(dataList);
                classify.setMenuData(classifyData);
                menuList.add(classify);
                menuList.addAll(dataList);
            }
        }

        if (localDataList != null && localDataList.size() > 0) {

            // Local items replace the server-derived common list in their given order and are not
            // sorted; keyMap keeps the server keys.
            menuDataList.clear();
            for (MainMenuDataBean dataBean:localDataList) {
                menuDataList.add(new MenuData(dataBean));
            }
        }  else {

            //根据常用配置排序
            sortByCommonSorts(menuDataList);
        }

    }

}

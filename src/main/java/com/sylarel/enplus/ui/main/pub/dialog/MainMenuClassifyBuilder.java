/*
 * Builds the main menu from a list of classifies. It produces menuList, a flat list of classify
 * headers each followed by its items, and menuDataList, the common menus. Items of a common-type
 * classify go only to menuDataList and are deduplicated through keyMap. The common classify is
 * kept aside in commonClassify instead of being shown in menuList. Items are filtered by code and
 * given add, cancel and sort flags, and the common list is sorted at the end.
 */
package com.sylarel.enplus.ui.main.pub.dialog;

import com.sylarel.enplus.ui.main.bean.MainMenuClassifyBean;
import com.sylarel.enplus.ui.main.bean.MainMenuDataBean;
import com.sylarel.enplus.ui.main.bean.MenuClassifyData;
import com.sylarel.enplus.ui.main.bean.MenuData;
import com.sylarel.enplus.ui.main.voice.MainMenuTypeResolver;

import java.util.ArrayList;
import java.util.List;

public class MainMenuClassifyBuilder extends MenuDataStore{

    /**
     * 常用分类
     */
    private MainMenuClassifyBean commonClassify;

    public void buildMenus(List<MainMenuClassifyBean> classifyBeans){
        resetMenuList();
        resetKeyMap();
        resetMenuDataList();


        if (classifyBeans == null || classifyBeans.isEmpty()) {
            return;
        }
        for (MainMenuClassifyBean classifyBean : classifyBeans) {

            MenuData classifyMenu = new MenuData(classifyBean);

            if (!classifyBean.isHasDataList() && (classifyBean.isFinance() || classifyBean.isTax() || classifyBean.isTrip())) {//财务、税务、差旅分类无数据时不显示
                continue;
            }
            List<MenuData> menuDatas = new ArrayList<>();
            // A smart board classify keeps its header but gets no items, because its data list is
            // not walked.
            if (classifyBean.isHasDataList() && !classifyBean.isSmartBoard()) {
                for (MainMenuDataBean dataBean : classifyBean.getDataList()) {
                    if (dataBean == null) {
                        continue;
                    }
                    // A data bean with any of the codes below is left out of every list.
                    switch (dataBean.getCode()) {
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
                        case "058": {
                            continue;
                        }
                        default: {
                            MenuData menuData =  new MenuData(dataBean);
                            menuDatas.add(menuData);
                            if ("011".equals(dataBean.getCode())) {
                                menuData.setCanCancelCommon(false);
                            }
                            if ("048".equals(dataBean.getCode()) || "049".equals(dataBean.getCode())) {//特殊的不能添加的常用
                                menuData.setCanAddCommon(false);
                            }
                            if ("063".equals(dataBean.getCode())) {
                                menuData.setCanAddCommon(false);
                            }
                            // Within the common classify, a pending menu is fixed at sort 0 and a
                            // chat menu at sort 999. Both are marked as not sortable.
                            if (classifyBean.isCommonType()) {
                                if (dataBean.isPendMenu()) {
                                    menuData.setCanSort(false);
                                    menuData.setSort(0);
                                }
                                if (dataBean.isChatMenu()) {
                                    menuData.setCanSort(false);
                                    menuData.setSort(999);
                                }
                                // The buildObjectKey key stops a menu that appears twice from
                                // being added to menuDataList twice; the first occurrence wins.
                                if (!keyMap.containsKey(MainMenuTypeResolver.buildObjectKey((Object) dataBean))) {
                                    menuDataList.add(menuData);
                                    keyMap.put(MainMenuTypeResolver.buildObjectKey((Object) dataBean), "");
                                }
                            }
                        }
                    }

                }
            }
            // A common-type classify adds nothing to menuList, and callers reach it through
            // getCommonClassify. If several classifies are common type, the last one is kept.
            if (classifyBean.isCommonType()) {
                commonClassify = classifyBean;
            } else {
                MenuClassifyData classifyData = new MenuClassifyData(classifyBean);
                classifyData.setMenuData(classifyMenu);
                classifyData.setMenuDataList(menuDatas);

                menuList.add(classifyData);
                menuList.addAll(menuDatas);
            }

        }

        // This runs once, after all classifies, so the common menus are ordered together,
        // including the fixed sort values set above.
        sortByCommonSorts(menuDataList);
    }

    public MainMenuClassifyBean getCommonClassify() {
        return commonClassify;
    }
}

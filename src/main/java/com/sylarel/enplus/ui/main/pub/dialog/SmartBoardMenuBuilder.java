/*
 * Builds the smart-board menu into the inherited flat list, with each kept classify header
 * followed by its items. Smart-board classifies contribute only their common items, sorted. Other
 * classifies contribute their items, but smart-board links whose target classify is missing or
 * empty are dropped, and classify links get their target classify attached. Targets are found by
 * matching an item's ref id against classify ids gathered in a first pass. The input list is kept
 * for getClassifyList; the common list and key map are not touched.
 */
package com.sylarel.enplus.ui.main.pub.dialog;

import com.sylarel.enplus.ui.main.bean.MainMenuClassifyBean;
import com.sylarel.enplus.ui.main.bean.MainMenuDataBean;
import com.sylarel.enplus.ui.main.bean.MenuClassifyData;
import com.sylarel.enplus.ui.main.bean.MenuData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SmartBoardMenuBuilder extends MenuDataStore{

    private List<MainMenuClassifyBean> classifyList;
    private Map<String, MainMenuClassifyBean> classifyMap;

    public void buildSmartMenu(List<MainMenuClassifyBean> classifyList) {
        this.classifyList = classifyList;
        resetMenuList();
        resetClassifyMap();
        if (classifyList == null || classifyList.isEmpty()) {
            return;
        }

        // 存储分类的Id-获取到分类的Bean实体
        Map<String, MainMenuClassifyBean> refIdClassifyMap = new HashMap<>();
        for (MainMenuClassifyBean bean : classifyList) {
            if (bean == null) {
                continue;
            }
            if (bean.isHasDataList(false)) {
                refIdClassifyMap.put(bean.getId(), bean);
            }
        }

        // 遍历所有的类型
        for (MainMenuClassifyBean classifyBean : classifyList) {
            // 过滤掉常用和无数据的类型
            if (classifyBean.isCommonType() || classifyBean.isNoDataSmartBoard()) {
                continue;
            }

            MenuClassifyData classifyData = new MenuClassifyData(classifyBean);
            List<MenuData> itemDataList = new ArrayList<>();

            if (classifyBean.isSmartBoard()) {

                // 遍历该类型中的所有条目
                List<MainMenuDataBean> menuDataBeanList = classifyBean.getDataList();

                for (MainMenuDataBean menuDataBean : menuDataBeanList) {

                    if(menuDataBean == null) {
                        continue;
                    }

                    if (menuDataBean.isCommonMenu()) {
                        itemDataList.add(new MenuData(menuDataBean));
                    }
                }

                // Only this branch is sorted; other classifies keep their server order.
                sortByCommonSorts(itemDataList);

                classifyData.setMenuDataList(itemDataList);
                // The header is added even when no common item remains.
                menuList.add(classifyData);
                menuList.addAll(itemDataList);
            } else {

                // 没有数据，进入下一次
                if (!classifyBean.isHasDataList(false)) {
                    continue;
                }

                // 遍历该模块下的所有条目
                List<MainMenuDataBean> menuDataBeanList = classifyBean.getDataList(false);
                for (MainMenuDataBean menuDataBean : menuDataBeanList) {

                    if(menuDataBean == null) {
                        continue;
                    }

                    // 智能看板对应的分类不存在或无数据时不存储，否则存储
                    boolean flag;
                    // An item whose ref id names a classify with data is kept; one naming a
                    // classify without data, or an unknown id, is dropped.
                    if (menuDataBean.isSmartBoard()) {
                        MainMenuClassifyBean bean = refIdClassifyMap.get(menuDataBean.getRefId());
                        if (bean == null || bean.isNoDataSmartBoard()) {
                            flag = false;
                        } else {
                            flag = true;
                        }
                    } else {
                        flag = true;
                    }
                    if (flag) {
                        MenuData data = new MenuData(menuDataBean);
                        if (menuDataBean.isClassifyMenu()) {
                            // The attached bean is null when the referenced classify had no data.
                            data.setClassifyBean(refIdClassifyMap.get(menuDataBean.getRefId()));
                        }
                        itemDataList.add(data);
                    }
                }

                classifyData.setMenuDataList(itemDataList);
                menuList.add(classifyData);
                menuList.addAll(itemDataList);
            }
        }
    }

    private void resetClassifyMap() {
        if (classifyMap==null) {
            classifyMap = new HashMap<>();
        } else {
            classifyMap.clear();
        }
    }

    public List<MainMenuClassifyBean> getClassifyList() {
        return classifyList;
    }

    public Map<String, MainMenuClassifyBean> getClassifyMap() {
        return classifyMap;
    }

}

/*
 * Resolves which classification a home menu entry points at and lists that classification's menu
 * items. load takes one of three paths. For a classification-board menu, it builds the
 * classification from the menu entry itself. Otherwise it looks up the entry's reference id in the
 * map given to setClassifyMap. If that finds nothing, it loads all classifications from the user
 * service and picks the one whose id matches. The successful paths end in buildItems, which fills
 * items from the classification's data list and refreshes the view.
 */
package com.sylarel.enplus.ui.main.home;

import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.main.bean.MainMenuClassifyBean;
import com.sylarel.enplus.ui.main.bean.MainMenuDataBean;
import com.sylarel.enplus.ui.main.pub.MainMenuConstants.HomeMenuType;
import com.sylarel.enplus.ui.main.home.base.ListMenuBase;
import com.sylarel.enplus.ui.model.bean.PicListBean;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * 首页菜单对应的数据集合Present
 */

public class MainMenuDataPresenter extends ListMenuBase<MainMenuDataBean> {

    /**
     * 当前显示的菜单类型对应的详情Bean
     */
    private MainMenuClassifyBean classifyMenu;

    /**
     * 整个首页菜单数据中与首页菜单类型对应的菜单项
     */
    private MainMenuDataBean menuBean;

    /**
     * 全部分类类型菜单集合
     */
    private Map<String, MainMenuClassifyBean> classifyMap;

    @Override
    public void load() {
        menuBean = getMenuData();

        // For a classification-board menu, the entry itself carries the items, so its fields are
        // copied into a new classification and no request is made.
        if (getMenuEventData() == HomeMenuType.CLASSIFY_BOARD_MENU) {
            classifyMenu = new MainMenuClassifyBean();
            classifyMenu.setDataList(menuBean.getDataList());
            classifyMenu.setId(menuBean.getId());
            classifyMenu.setRefId(menuBean.getRefId());
            classifyMenu.setIcon(menuBean.getIcon());
            classifyMenu.setName(menuBean.getName());
            classifyMenu.setRefData(menuBean.getRefData());

            //存储当前分类菜单类型详情对应的Bean
            viewState.put("classify_view", classifyMenu);
            buildItems();
            return;
        }

        // Without a map, or without a map entry for the reference id, load falls through to the
        // network request.
        classifyMenu = classifyMap != null ? classifyMap.get(menuBean.getRefId()) : null;
        if (classifyMenu != null) {
            List<MainMenuDataBean> beans = classifyMenu.getDataList();
            if (beans != null && !beans.isEmpty()) {
                //为分类类型的菜单项设置对应的分类详情
                for (MainMenuDataBean bean : beans) {
                    // Nested classification items are linked to their own classification from the
                    // same map. An id missing from the map sets null.
                    if (bean.isClassifyMenu()) {
                        bean.setClassifyBean(classifyMap.get(bean.getRefId()));
                    }
                }
            }
            //获取分类底下通用菜单项对应的统计图
            List<PicListBean> picLists = new ArrayList<>();
            // A null data list is treated as empty.
            List<MainMenuDataBean> picsMenu = classifyMenu.getDataList() != null ? classifyMenu.getDataList() : new ArrayList<MainMenuDataBean>();
            for (MainMenuDataBean item : picsMenu) {
                // picLists serves only the "2_12" icon check below: such an entry is hidden when
                // it has no common menu items.
                if (item.isCommonMenu()) {
                    PicListBean picBean = new PicListBean();
                    picBean.setId(item.getId());
                    picBean.setName(item.getName());
                    picBean.setTemplateId(item.getRefDataValue("refId"));
                    picBean.setDataType(item.getRefDataValue("refType"));
                    picBean.setType(item.getRefDataValue("type"));

                    picLists.add(picBean);
                }
            }

            //如果图标为2_12，但是获取不到相应的统计图数据集合，则不展示
            if ("2_12".equals(menuBean.getIcon()) && picLists.size() == 0) {
                // The items and the data flag are cleared before the refresh, and viewState is not
                // updated on this path.
                items.clear();
                setHasData(false);
                refreshView();
                return;
            }

            //存储当前分类菜单类型详情对应的Bean
            viewState.put("classify_view", classifyMenu);
            buildItems();
            return;
        }

        // The loading bar is shown only on the network path.
        showLoadBar();

        // No match in the response clears the items and refreshes the view; a null response only
        // clears the data flag.
        ApiManager.getUserService()
                .loadMenuClassifications()
                .compose(new BaseDataTransformer<List<MainMenuClassifyBean>>())
                .subscribe(new Subscriber<BaseData<List<MainMenuClassifyBean>>>() {
                    @Override
                    public void onCompleted() {
                        hideLoadBar();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoadBar();
                    }

                    @Override
                    public void onNext(BaseData<List<MainMenuClassifyBean>> data) {
                        handleData(data);
                    }

                    private void handleData(BaseData<List<MainMenuClassifyBean>> data) {
                        if (data != null && data.getRspData() != null) {
                            List<MainMenuClassifyBean> list = data.getRspData();

                            for (MainMenuClassifyBean bean : list) {
                                // Null beans are skipped and the first matching id ends the
                                // search, so later duplicates are ignored. This path does not
                                // store the classification in viewState.
                                if (bean != null && bean.getId().equals(menuBean.getRefId())) {
                                    classifyMenu = bean;
                                    buildItems();
                                    return;
                                }
                            }
                            items.clear();
                            setHasData(false);
                            refreshView();
                        } else {
                            setHasData(false);
                        }
                    }
                });
    }

    /**
     * 根据当前分类详情构造菜单项并刷新视图
     */
    private void buildItems() {
        // A null classification or an empty data list clears only the data flag, leaving the
        // previous items in place.
        if (classifyMenu != null && classifyMenu.getDataList() != null && classifyMenu.getDataList().size() > 0) {
            items.clear();
            List<MainMenuDataBean> beanList = classifyMenu.getDataList();
            for (MainMenuDataBean bean : beanList) {
                // Common menu items are preferred, except those flagged as no-data smart boards.
                if (bean.isCommonMenu() && !bean.isNoDataSmartBoard()) {
                    items.add(bean);
                }
            }

            // 如果没有通用菜单项，则改取其它有数据的菜单项
            if (items.size() == 0) {
                // count equals items.size() here, because items was empty when the fallback
                // started.
                int count = 0;
                for (MainMenuDataBean item : beanList) {
                    if (!item.isNoDataSmartBoard() && item.getDataType() != 10) {
                        //数据类型不为10的菜单项，最多8个
                        items.add(item);
                        count++;
                        if (count >= 8) {
                            break;
                        }
                    }
                }
            }

            if (items != null && items.size() > 0) {
                setHasData(true);
            } else {
                setHasData(false);
            }
        } else {
            setHasData(false);
        }

        refreshView();
    }

    /**
     * load reassigns this field on every path, so a value set here does not survive a later load.
     */
    public void setClassifyMenu(MainMenuClassifyBean menu) {
        classifyMenu = menu;
    }

    public void setClassifyMap(Map<String, MainMenuClassifyBean> data) {
        classifyMap = data;
    }

    @Override
    protected Type getListType() {
        return new TypeToken<List<MainMenuDataBean>>() {
        }.getType();
    }

    @Override
    protected int getItemType(MainMenuDataBean item) {
        // Every menu item uses the same view type.
        return 26;
    }
}

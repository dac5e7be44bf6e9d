/*
 * Builds the node list for a menu that shows a title and a fixed block of item nodes. buildNodes
 * clears nodes and adds the reused head node when hasData is true. It then adds item nodes padded
 * with null placeholders: 1 to 4 items give 4 nodes, 5 to 8 items give 8 nodes, and more than 8
 * are cut to the first 8. Items are saved to the cache through notifyView and restored by
 * loadCache.
 */
package com.sylarel.enplus.ui.main.home.base;

import com.sylarel.enplus.ui.main.bean.HomeNodeBean;

import java.util.ArrayList;
import java.util.List;

/**
 *          第一种：标题内容+数据内容
 */

public abstract class ListMenuBase<T> extends MenuBase {

    /**
     * This field is public, so other classes can replace it; buildItems and loadCache both check
     * it for null.
     */
    public List<T> items = new ArrayList<>();//新建一个容器来存放数据

    private HomeNodeBean headNode;//头部控件实体

    /** 数据获取以后进行数据、标题的排列组合 */
    @Override
    public List<HomeNodeBean> buildNodes() {
        nodes.clear();//数据集合
        buildHeadNode();//建构头部控件
        buildItems();//数据主体内容
        return nodes;//返回信息
    }

    /** 构造主体内容 */
    private void buildItems() {
        // A null or empty list adds no item nodes, not even placeholders.
        if (items != null && items.size() > 0) {
            int i = 0;
            while (i < 8) {
                HomeNodeBean itemNode;
                if (i < items.size()) {//该位置有数据时
                    T data = items.get(i);
                    itemNode = new HomeNodeBean<>(
                            data,//具体某个数据
                            getItemType(data),
                            getMenuId(),
                            getMenuEventData().getCode()
                    );
                } else if (i == 4) {
                    break;//数据不足4条时只补足到4个节点
                } else {
                    // getItemType must accept null, because placeholder nodes carry no data.
                    itemNode = new HomeNodeBean<>(
                            null,//当前没有数据的空model
                            getItemType(null),
                            getMenuId(),
                            getMenuEventData().getCode()
                    );//占位控件
                }
                nodes.add(itemNode);//添加构造好的数据到节点中
                i++;
            }
        }
    }

    /** 构造头部控件 */
    private void buildHeadNode() {
        // There is no initialized flag here; the head appears only while hasData is true.
        if (hasData) {
            if (headNode == null) {//头部控件
                viewState.put("menu_name", getMenuData().getName());
                viewState.put("menu_icon", getMenuData().getDisplayIcon());
                headNode = new HomeNodeBean<>(
                        viewState,
                        getHeadType(),
                        getMenuId(),
                        getMenuEventData().getCode()
                );
            }
            nodes.add(headNode);
        }
    }

    /** 获取item类型 */
    protected abstract int getItemType(T element);

    @Override
    public boolean isRefreshable() {
        return true;
    }

    public int getHeadType() {
        return 1;
    }

    public String getItemKey(T element) {
        return "";
    }

    /** 是否有自动刷新的item */
    public boolean hasRefreshedItem() {
        if (refreshIds == null) {
            return false;//没有需要刷新的数据
        }
        if ("".equals(refreshIds.toString())) {
            return true;//刷新全部
        }
        if (items == null || items.size() <= 0) {
            return false;//没数据
        }
        int i = 0;
        for(T element : items) {
            String key = getItemKey(element);
            for (String id : refreshIds.toString().split(",")) {
                if (id.trim().equals(key)) {
                    return true;
                }
            }
            // Matches the eight-node cap in buildItems, so only the first 8 items are checked.
            if (++i == 8) {
                break;
            }
        }
        return false;
    }

    @Override
    protected void saveCache() {
        store.save(items, getMenuId());
    }

    @Override
    protected void loadCache() {
        // The cache is read only while nothing is loaded, and a non-null cache replaces the items
        // field.
        if (items == null || items.size() == 0) {
            Object cacheList = store.load(getMenuId(), getListType());
            if (cacheList != null) {
                items = (List<T>) cacheList;
                setHasData(items != null && items.size() > 0);
                refreshView();
            }
        }
    }
}

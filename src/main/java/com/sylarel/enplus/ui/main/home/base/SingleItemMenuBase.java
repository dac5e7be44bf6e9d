/*
 * Builds a title plus one node for a single data object of type T. The head node is always shown.
 * Once setLoaded or refreshAll marks the menu loaded, a false hasData puts the empty node in place
 * of the item node. The helper methods pair load bar changes with view notifications, and data is
 * cached and restored as a single object under the menu id.
 */
package com.sylarel.enplus.ui.main.home.base;

import com.sylarel.enplus.ui.main.bean.HomeNodeBean;

import java.util.List;

/**
 *          单节点菜单生成类
 */

public abstract class SingleItemMenuBase<T> extends MenuBase {

    protected T data;

    private HomeNodeBean headNode;//头部控件

    private HomeNodeBean emptyNode;//空数据控件

    /**
     * False until refreshAll or setLoaded is called.
     */
    private boolean loaded;//是否显示空数据控件

    public void refreshAll() {//无数据时显示默认空数据提示
        loaded = true;
        setEmptyText(null);
    }

    @Override
    public List<HomeNodeBean> buildNodes() {
        nodes.clear();//数据集合
        buildHeadNode();//头部控件
        if (loaded && !hasData) {//无数据时生成空数据控件
            buildDetailNode();
        } else {
            // Before loading has finished this builds an item node even when data is null, so
            // getItemType must accept null.
            buildItemNode();
        }
        return nodes;
    }

    /** 生成头部控件 */
    private void buildHeadNode() {
        if (headNode == null) {
            viewState.put("menu_name", getMenuData().getName());//item标题
            viewState.put("menu_icon", getMenuData().getDisplayIcon());//item标题图标
            headNode = new HomeNodeBean<>(viewState, getHeadType(), getMenuId(), getMenuEventData().getCode());
        }
        nodes.add(headNode);
    }

    /** 生成数据主体部分控件 */
    private void buildItemNode() {
        HomeNodeBean itemNode = new HomeNodeBean<>(
                data,
                getItemType(data),
                getMenuId(),
                getMenuEventData().getCode()
        );
        nodes.add(itemNode);
    }

    /** 生成空数据控件 */
    protected void buildDetailNode() {
        if (emptyNode == null) {
            // The empty node takes getMaxNodes as its type id, 32 by default, the same value the
            // other bases use for their empty nodes.
            emptyNode = new HomeNodeBean<>(
                    emptyState,
                    getMaxNodes(),
                    getMenuId(),
                    getMenuEventData().getCode()
            );
        }
        nodes.add(emptyNode);
    }

    protected abstract int getItemType(T element);

    @Override
    public boolean isRefreshable() {
        return true;
    }

    @Override
    protected void saveCache() {
        store.save(data, getMenuId());
    }

    @Override
    protected void loadCache() {
        // The cache is read only while data is null, and any non-null cached object counts as
        // data.
        if (data == null) {
            Object cacheList = store.load(getMenuId(), getListType());
            if (cacheList != null) {
                data = (T) cacheList;
                setHasData(data != null);
                refreshView();
            }
        }
    }

    /**
     * 加载结果：true 表示将显示数据；false 表示没有数据，改为显示空数据控件。
     */
    public void setLoaded(boolean hasContent) {
        loaded = true;
        setHasData(hasContent);
        // When there is content no redraw happens here; notifyDataChanged redraws after the data
        // has been set.
        if (!hasContent) {
            refreshView();
        }
    }

    /** 开始加载：显示加载进度条 */
    protected void resetLoadState() {
        // showLoadBar sets the bar flag and also sends a loading notification.
        showLoadBar();
    }

    /** 加载结束：隐藏加载进度条 */
    public void hideLoading() {
        // Clears the bar flag only; nothing is sent to the view.
        hideLoadBar();
    }

    /** 数据已更新：隐藏进度条并刷新界面 */
    public void notifyDataChanged() {
        hideLoadBar();
        refreshView();
    }

    public int getMaxNodes() {
        return 32;
    }

    public int getHeadType() {
        return 1;
    }
}

/*
 * Builds the home-page node list for a menu that shows a title and at most limit rows of a list.
 * buildNodes rebuilds nodes on each call. It adds the reused head node when hasData is true or the
 * menu was initialized by reloadAll or reloadWithEmptyText. It then adds up to limit item nodes,
 * or the empty node when items is empty and the menu was initialized. Subclasses fill items in
 * load() and call refreshView, which also writes items to the JSON cache; loadCache restores them
 * when nothing is loaded yet. hasRefreshedItem decides whether a refresh event concerns one of the
 * visible rows.
 */
package com.sylarel.enplus.ui.main.home.base;

import com.sylarel.enplus.ui.main.bean.HomeNodeBean;

import java.util.ArrayList;
import java.util.List;

/**
 *      待办订单，行程单中第一种变形，只有标题+数据，但是数据分为两种，有数据和无数据->数据都是list形式的
 */

public abstract class LimitedListMenuBase<T> extends MenuBase {

    /**
     * Built on the first buildHeadNode and reused afterwards; it wraps the shared viewState map,
     * so later flags such as load bar visibility reach the view through it.
     */
    private HomeNodeBean headNode;

    private HomeNodeBean emptyNode;

    protected List<T> items = new ArrayList<>();

    /**
     * Set by reloadAll or reloadWithEmptyText; it lets the head node show without data and allows
     * the empty node.
     */
    private boolean initialized;

    /**
     * 3 rows by default; a negative value means no limit, and 0 adds no item rows at all.
     */
    private int limit = 3;

    /** 设置最多显示的条数，小于0时不限制 */
    public void setLimit(int limit) {
        this.limit = limit;
    }

    /** 无数据时显示默认空数据提示 */
    public void reloadAll() {
        initialized = true;
        setEmptyText(null);
    }

    /** 无数据时显示指定的空数据提示 */
    public void reloadWithEmptyText(String emptyText) {
        initialized = true;
        setEmptyText(emptyText);
    }

    public int indexOfItem(T element) {
        if (items != null && items.contains(element)) {
            return items.indexOf(element);
        }
        return 0;
    }

    public List<T> getItems() {
        // Returns the live list rather than a copy, so a caller's changes show up in the next
        // build.
        return items;
    }

    /** 移除对应item项 */
    @SuppressWarnings("unchecked")
    public void removeItems(T... elements) {
        // With an empty list nothing is removed and no redraw happens; otherwise the view is
        // redrawn even if no element matched.
        if (items != null && items.size() > 0) {
            for (T element : elements) {
                if (items.contains(element)) {
                    // remove(Object) drops only the first equal element for each argument.
                    items.remove(element);
                }
            }
            refreshView();
        }
    }

    /** 构造所有节点 */
    @Override
    public List<HomeNodeBean> buildNodes() {
        // nodes is cleared and refilled on every call, so buildNodes must be called again after
        // any data change.
        nodes.clear();
        buildHeadNode();
        buildItemNodes();
        return nodes;
    }

    /** 构造数据主体控件 */
    protected void buildItemNodes() {
        if (items != null && items.size() > 0) {
            int i = 0;
            for (T data : items) {
                // For example, with limit 3 and 5 items, items 0 to 2 become nodes and the fourth
                // pass breaks out of the loop.
                boolean hasItem = limit < 0 || (limit >= 0 && i < limit);
                HomeNodeBean itemNode;
                if (hasItem) {
                    i++;
                    itemNode = new HomeNodeBean<>(
                            data,
                            getItemType(data),
                            getMenuId(),
                            getMenuEventData().getCode()
                    );
                } else {
                    break;
                }
                nodes.add(itemNode);
            }
        } else if (initialized) {
            buildEmptyNode();
        }
    }

    /** 构造标题 */
    protected void buildHeadNode() {
        // hasData starts true in MenuBase, so the head shows until a load reports that there is no
        // data.
        if (hasData || initialized) {
            if (headNode == null) {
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

    /** 构造空数据控件 */
    protected void buildEmptyNode() {
        if (emptyNode == null) {
            emptyNode = new HomeNodeBean<>(
                    emptyState,
                    getEmptyType(),
                    getMenuId(),
                    getMenuEventData().getCode()
            );
        }
        nodes.add(emptyNode);
    }

    /** 获取item类型 */
    protected abstract int getItemType(T element);

    /**
     * The default key is empty; subclasses return a real id so that hasRefreshedItem can match it.
     */
    public String getItemKey(T element) {
        return "";
    }

    public boolean isRefreshable() {
        return true;
    }

    public int getHeadType() {
        return 1;
    }

    public int getEmptyType() {
        return 32;
    }

    public boolean hasRefreshedItem() {
        // null means no refresh request has arrived, and an empty buffer means refresh everything.
        if (refreshIds == null) {
            return false;
        }
        if ("".equals(refreshIds.toString())) {
            return true;
        }
        if (items == null || items.size() <= 0) {
            return false;
        }
        int i = 0;
        for(T element : items) {
            // Only the rows actually shown are checked; for example, with limit 3 and refreshIds
            // "7,9", the result is true only if item 0, 1 or 2 has key 7 or 9.
            if (limit >= 0 && i++ >= limit) {
                break;
            }
            String key = getItemKey(element);
            for (String id : refreshIds.toString().split(",")) {
                if (id.trim().equals(key)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void saveCache() {
        // Called from notifyView, so every redraw and every loading notification writes the list
        // to the cache under the menu id.
        store.save(items, getMenuId());
    }

    @Override
    protected void loadCache() {
        // The cache is read only while nothing is loaded, so a list already fetched is not
        // replaced by the cached copy.
        if (items == null || items.size() == 0) {
            Object cacheList = store.load(getMenuId(), getListType());
            if (cacheList != null) {
                // The items field itself is replaced by the list deserialized with getListType.
                items = (List<T>) cacheList;
                setHasData(items != null && items.size() > 0);
                refreshView();
            }
        }
    }
}

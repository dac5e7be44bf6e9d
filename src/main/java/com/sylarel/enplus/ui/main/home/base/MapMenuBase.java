/*
 * Builds a title plus one detail node whose data is a map from String to Object. The head node is
 * always added. After reload() marks the menu loaded, a false hasData puts the empty node in place
 * of the data node; otherwise a new item node wrapping data is built on every call. The whole map
 * is cached under the menu id and restored only while the current map is empty.
 */
package com.sylarel.enplus.ui.main.home.base;

import com.google.gson.reflect.TypeToken;
import com.sylarel.enplus.ui.main.bean.HomeNodeBean;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *          第二种:单标题+map型数据模板
 */

public abstract class MapMenuBase extends MenuBase {

    protected Map<String, Object> data = new HashMap<>();

    private HomeNodeBean headNode;

    private HomeNodeBean detailNode;

    /**
     * Stays false until reload; before that the item node is shown even when there is no data.
     */
    private boolean loaded;

    public void reload() {
        loaded = true;
        setEmptyText(null);//对应父类MenuBase
    }

    @Override
    public List<HomeNodeBean> buildNodes() {
        nodes.clear();//数据源，数据集合
        buildHeadNode();//头部node
        if (loaded && !hasData) {//没数据时构造对应item展示界面
            buildDetailNode();
        } else {//有数据时展示数据
            buildItemNode();
        }
        return nodes;//返回数据节点
    }

    /** 生成头部详情 */
    private void buildHeadNode() {
        // Created once; unlike the list bases, the head is added whatever hasData is.
        if (headNode == null) {
            viewState.put("menu_name", getMenuData().getName());//title：名称+图标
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

    /** 生成数据主体控件 */
    private void buildItemNode() {
        // A new node is made on each build and holds the data map itself, so replacing data, as
        // loadCache does, takes effect on the next build.
        HomeNodeBean itemNode = new HomeNodeBean<>(
                data,
                getItemType(data),
                getMenuId(),
                getMenuEventData().getCode()
        );
        nodes.add(itemNode);//将数据拼接
    }

    /** 当前无数据：请点击添加 */
    protected void buildDetailNode() {
        // Wraps emptyState, whose text reload sets through setEmptyText.
        if (detailNode == null) {
            detailNode = new HomeNodeBean<>(
                    emptyState,
                    getDetailType(),
                    getMenuId(),
                    getMenuEventData().getCode()
            );
        }
        nodes.add(detailNode);
    }

    /** 获取item信息 */
    protected abstract int getItemType(Map<String, Object> data);

    @Override
    public boolean isRefreshable() {
        return true;
    }

    public int getHeadType() {
        return 1;
    }

    /**
     * The same type id as the empty node of LimitedListMenuBase.
     */
    public int getDetailType() {
        return 32;
    }

    /** 保存数据缓存 */
    @Override
    protected void saveCache() {
        store.save(data, getMenuId());
    }

    /** 加载缓存 */
    @Override
    protected void loadCache() {
        if (data == null || data.size() == 0) {
            // getListType here returns a map type, so the cached JSON is read back as a generic
            // map.
            Object object = store.load(getMenuId(), getListType());
            if (object != null) {
                data = (Map<String, Object>) object;
                setHasData(data != null && data.size() > 0);
                refreshView();
            }
        }
    }

    @Override
    protected Type getListType() {
        return new TypeToken<Map<String, Object>>() {}.getType();
    }
}

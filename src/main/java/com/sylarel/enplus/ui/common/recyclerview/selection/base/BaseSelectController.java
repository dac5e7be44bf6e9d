package com.sylarel.enplus.ui.common.recyclerview.selection.base;

import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import com.sylarel.enplus.tools.MapUtils;
import com.sylarel.enplus.ui.common.recyclerview.selection.ItemSelectListener;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 *选择基础控制类
 */
public abstract class BaseSelectController<T> {

    /**
     * Keyed by host.getKey, so items with equal keys count as one; insertion order is kept for the
     * JSON output.
     */
    protected Map<String, T> selectedMap = new LinkedHashMap<>();

    protected SelectHost<T> host;

    /**
     * 获取已选择中的数据json
     *
     * @return
     */
    public String getSelectedJson() {
        // Serializes the live map, so it reflects the selection at the time of the call.
        return MapUtils.toJson(selectedMap, true);
    }

    /**
     * 获取选择的map
     *
     * @return
     */
    public Map<String, T> getSelectedMap() {
        // Returns the live map, so changes made through it bypass listeners and footer refreshes.
        return selectedMap;
    }

    /**
     * 移除item
     *
     * @param item
     */
    public void onItemUnselected(T item) {}

    /**
     * 选择item
     *
     * @param item
     */
    public void onItemSelected(T item) {}

    /**
     * 主持类
     *
     * @param <E>
     */
    public interface SelectHost<E>{

        /**
         *
         * @return 返回当前选择模式
         */
        int getMode();

        /**
         * 获取key
         *
         * @param item
         * @return
         */
        String getKey(E item);

        /**
         * 是否可以选择数据
         *
         * @param item
         * @return
         */
        boolean isSelectable(E item);

        /**
         * key改变监听
         *
         * @param key
         */
        void onKeyChanged(String key);

        /**
         * 是否通知选择监听并计入统计
         *
         * @param item
         * @return
         */
        boolean shouldNotify(E item);

        /**
         * 获取初始状态
         *
         * @return
         */
        int getInitialState();

        /**
         * 获取列表
         *
         * @return
         */
        List<E> getItems();

        /**
         * 获取适配器
         *
         * @return
         */
        RecyclerView.Adapter getAdapter();

        /**
         * 获取选择统计标志
         *
         * @return
         */
        int getSelectedCount();

        /**
         * 获取底部容器
         *
         * @return
         */
        FrameLayout getFootContainer();

        /**
         * 获取选择监听
         *
         * @return
         */
        ItemSelectListener getSelectListener();

    }

}

package com.sylarel.enplus.ui.common.recyclerview.selection;

/**
 *选择监听
 */
public interface ItemSelectListener<T> {

    /**
     *选中监听
     * @param item
     */
    void onItemSelected(T item);

    /**
     *反选监听
     * @param item
     */
    void onItemUnselected(T item);

}

/*
 * Generic listener that receives the item picked in a hierarchical selection.
 */
package com.sylarel.enplus.ui.finance.utils;

/**
 * 层级选择
 */
public interface ValueSelectedCallback<T> {

    void onValueSelected(T bean);
}

/*
 * Contract for theme items that are listed in sort order, shown or hidden, and told apart by view
 * type.
 */
package com.sylarel.enplus.ui.theme.callback;

/**
 * 主题项数据接口，用于显示和排序
 */

public interface ThemeItemInfo {

    public String getTitle();

    /**
     * 是否显示
     * @return
     */
    public boolean isEnabled();

    public int getSortIndex();

    /**
     * 用于区分类型
     * @return
     */
    public int getViewType();
}

package com.sylarel.enplus.ui.main.pub;

/**
 * 最大行数
 * <p>
 */

public enum MenuLayoutMode {
    /**
     * 右侧两个，中间的分页连接····
     */
    RIGHT_MIDDLE,
    /**
     * 左侧两个，中间的分页连接····
     */
    LEFT_MIDDLE,
    /**
     * 右侧一个
     */
    RIGHT_FULL,
    /**
     * 左侧一个
     */
    LEFT_FULL,
    /**
     * 不限制，用于三级以上的菜单显示
     */
    VOID
}

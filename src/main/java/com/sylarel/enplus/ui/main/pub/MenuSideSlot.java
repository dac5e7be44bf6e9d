package com.sylarel.enplus.ui.main.pub;

/**
 * RecyclerView 的列数
 * <p>
 */

public enum MenuSideSlot {
    /**
     * 一般都是左侧只有一个 右侧1-2
     */
    LEFT_NOTHING,
    /**
     * The constants are paired per side, allowing zero, one or two columns each.
     */
    LEFT_ONE,
    LEFT_TWO,
    RIGHT_NOTHING,
    RIGHT_ONE,
    RIGHT_TWO,
}

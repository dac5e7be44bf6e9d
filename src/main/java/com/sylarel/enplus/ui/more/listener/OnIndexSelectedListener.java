package com.sylarel.enplus.ui.more.listener;

/**
 * Callback for a chosen position; the index meaning is set by whoever raises it.
 */
public interface OnIndexSelectedListener {
    /**
     * 选择参数 index 的回调
     * 
     * @param index 参数index
     */
    void onIndexSelected(int index);
}

package com.sylarel.enplus.ui.main.pub;

/**
 * Reports a position together with its new on/off state.
 */
public interface IntBoolListener {

    /**
     * 状态改变
     * @param position
     * @param state
     */
    void onToggle(int position, boolean state);
}

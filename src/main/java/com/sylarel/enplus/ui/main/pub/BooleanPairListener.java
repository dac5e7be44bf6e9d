/*
 * Callback that delivers two boolean flags together in one onState call.
 */
package com.sylarel.enplus.ui.main.pub;

/**
 * 状态返回，两种可能的返回状态
 * <p>
 */

public interface BooleanPairListener {
    void onState(boolean yes, boolean no);
}

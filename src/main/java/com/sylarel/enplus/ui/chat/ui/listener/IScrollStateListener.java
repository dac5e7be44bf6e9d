/*
 * Scroll-state callbacks with two argument-free hooks, reclaim and onImmutable.
 */
package com.sylarel.enplus.ui.chat.ui.listener;

public interface IScrollStateListener {
    void reclaim();
    void onImmutable();
}

/*
 * Static entry points for the store: reports are passed to the EventDispatcher singleton and
 * flushes to the LogManager singleton.
 */
package com.netease.nrtc.utility.store;

import com.netease.nrtc.utility.store.entry.StoreEntry;
import com.netease.nrtc.utility.store.dispatch.EventDispatcher;
import com.netease.nrtc.utility.store.links.LogManager;

/**
 * Store API
 */

public class StoreFacade {

    /**
     * 上报数据
     */
    public static void report(String bizName, Object data, StoreEntry extData, ReportCallback callback) {
        EventDispatcher.getInstance().dispatch(bizName, data, extData, callback);
    }

    /**
     * 写入数据
     */
    public static void flush() {
        LogManager.getInstance().flush();
    }

    /**
     * 是否开启
     */
    public static boolean isEnabled() {
        // Hard-coded, so callers checking this always see the store as enabled.
        return true;
    }
}

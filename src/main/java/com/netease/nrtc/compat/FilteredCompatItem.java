/*
 * Answers get and contains from a fixed allow-list of two gain keys instead of the inherited maps.
 * The fixed 1F values are returned only while the mode set by setMode is 1 or 3.
 */
package com.netease.nrtc.compat;

import com.netease.nrtc.config.ConfigKeys;

import java.util.HashMap;
import java.util.Map;

/**
 * 过滤兼容类型
 * 允许修改的配置项在 {@link CompatFilter} 中添加
 */
public class FilteredCompatItem extends CompatItem {
    private CompatFilter filter = new CompatFilter();

    public FilteredCompatItem(CompatInfo info) {
        super(info);
        // filter
        reset();
    }

    @Override
    public boolean contains(String key) {
        // True for both allowed keys whatever the mode.
        return filter.isAllowed(key);
    }

    @Override
    public Object get(String key) {
        // With mode 3 an allowed key returns 1F; with mode 0 (the initial value) or 2 it returns
        // null.
        return filter.isAllowed(key) ? filter.getValue(key) : null;
    }

    /**
     * @param mode 模式值
     */
    public void setMode(int mode) {
        filter.mode = mode;
    }

    /**
     * Its body is empty, so the call from the constructor changes nothing.
     */
    public void reset() {
    }

    private static class CompatFilter {
        private Map<String, Object> allowed = new HashMap<>();
        /*
         * 模式1和3时过滤生效
         */
        private int mode;

        CompatFilter() {
            allowed.put(ConfigKeys.apmFixGain1.key, 1F);
            allowed.put(ConfigKeys.apmFixGain2.key, 1F);
        }

        boolean isAllowed(String key) {
            return allowed.containsKey(key);
        }

        // 仅在mode为1或3时，过滤配置项
        private boolean isActive() {
            switch (mode) {
                case 1:
                case 3:
                    return true;
                default:
                    return false;
            }
        }

        Object getValue(String key) {
            return isActive() ? allowed.get(key) : null;
        }
    }
}

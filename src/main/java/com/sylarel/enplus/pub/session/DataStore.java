package com.sylarel.enplus.pub.session;

import java.util.HashMap;
import java.util.Map;

/**
 * 内存数据暂存：在页面之间传递不便放入Intent的大数据（菜单列表、选中的图片等）。
 * Values stay until they are replaced under the same key; nothing is written to disk.
 */
public final class DataStore {

    private final Map<String, Object> data = new HashMap<>();

    private DataStore() {
    }

    public static DataStore getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        private static final DataStore INSTANCE = new DataStore();
    }

    /**
     * 存入数据
     */
    public synchronized void put(String key, Object value) {
        data.put(key, value);
    }

    /**
     * 存入数据，同 put
     */
    public synchronized void save(String key, Object value) {
        put(key, value);
    }

    /**
     * 取出数据，没有时返回null
     */
    public synchronized Object get(String key) {
        return data.get(key);
    }
}

/*
 * Stand-in for the NRTC SDK's config store (not served): the process-wide ConfigRegistry that
 * answers config lookups. It starts with the built-in per-device defaults (BuiltinCompat); more
 * sources can be added through getRegistry().
 */
package com.netease.nrtc.config;

import com.netease.nrtc.compat.CompatInfo;
import com.netease.nrtc.compat.BuiltinCompat;
import com.netease.nrtc.config.compat.ConfigRegistry;

public final class ConfigStore {

    /** Rank of the built-in defaults: after every other source. */
    public static final int BUILTIN_RANK = 100;

    private static ConfigRegistry registry;

    private ConfigStore() {
    }

    public static synchronized ConfigRegistry getRegistry() {
        if (registry == null) {
            registry = new ConfigRegistry();
            BuiltinCompat builtin = new BuiltinCompat(new CompatInfo("builtin", null, BUILTIN_RANK));
            builtin.reload(false);
            registry.addSource(builtin);
        }
        return registry;
    }

    public static boolean contains(ConfigKeys.ConfigKey key) {
        return key != null && getRegistry().contains(key.key);
    }

    /** The value of the first source that has one, or null. */
    public static Object get(ConfigKeys.ConfigKey key) {
        return key == null ? null : getRegistry().get(key.key);
    }
}

/*
 * Keeps an ordered list of CompatItem sources and answers lookups by querying them in sorted
 * order. addSource re-sorts the list after each insert and moves a source that is already present
 * instead of duplicating it; the most recently added FilteredCompatItem becomes the primary
 * source. get returns the first non-null value in order. getAll walks from the last source back to
 * the first, adding includes and removing excludes. Each access to the list is made while holding
 * the lock object.
 */
package com.netease.nrtc.config.compat;

import com.netease.nrtc.base.Trace;
import com.netease.nrtc.config.ConfigKeys;
import com.netease.nrtc.compat.CompatItem;
import com.netease.nrtc.compat.FilteredCompatItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ConfigRegistry {

    private final Object lock = new Object();
    private final List<CompatItem> sources;
    private FilteredCompatItem primarySource;

    public ConfigRegistry(CompatItem... sources) {
        this.sources = new ArrayList<>(5);
        if (sources != null) {
            for (CompatItem source : sources) {
                addSource(source);
            }
        }
    }

    public void addSource(CompatItem source) {
        if (source == null) {
            return;
        }
        synchronized (lock) {
            // Removing first means adding an equal source again moves it instead of duplicating
            // it; Collections.sort then restores the order, so CompatItem must be Comparable.
            sources.remove(source);
            sources.add(source);
            Collections.sort(sources);
            // Only the last FilteredCompatItem added is kept; adding another replaces it, and
            // clearSources resets it to null.
            if (source instanceof FilteredCompatItem) {
                primarySource = (FilteredCompatItem) source;
            }
        }
    }

    public void clearSources() {
        synchronized (lock) {
            sources.clear();
            primarySource = null;
        }
    }

    public void resetKey(ConfigKeys.ConfigKey key) {
        synchronized (lock) {
            for (CompatItem source : sources) {
                // Passes the bare key string to every source in sorted order.
                source.loadSection(key.key);
            }
        }
    }

    public void setEnabled(boolean enabled) {
        synchronized (lock) {
            for (CompatItem source : sources) {
                source.reload(enabled);
            }
        }
    }

    public FilteredCompatItem getPrimarySource() {
        return primarySource;
    }

    /**
     * A null or empty key skips the search and returns null, which is still logged.
     */
    public <T> T get(String key) {
        T value = null;
        if (key != null && key.length() > 0) {
            synchronized (lock) {
                for (CompatItem source : sources) {
                    try {
                        value = (T) source.get(key);
                    } catch (ClassCastException e) {
                        Trace.error("Compat", e.getMessage());
                        value = null;
                    }
                    // The first non-null value wins, so earlier sources in sorted order shadow
                    // later ones.
                    if (value != null) {
                        break;
                    }
                }
            }
        }
        Trace.info("Compat", "find: " + key + " -> " + value);
        return value;
    }

    public boolean contains(String key) {
        if (key != null && key.length() > 0) {
            synchronized (lock) {
                for (CompatItem source : sources) {
                    if (source.contains(key)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Sources are merged from last to first, so an earlier source's excludes remove entries added
     * by later ones. For example, with sources [A, B], B's include [x] is added first, then A's
     * include [y] and exclude [x] leave [y].
     */
    public <T> List<T> getAll(String key) {
        synchronized (lock) {
            List<T> result = new ArrayList<>();
            Object[] arrayValue;

            int index = sources.size() - 1;

            while (index >= 0) {
                Object value = sources.get(index).get(key);
                // Values that are not IncludeList instances are ignored.
                if (value != null) {
                    try {
                        if (value instanceof IncludeList) {
                            arrayValue = ((IncludeList) value).mIncludes;
                            Collections.addAll(result, (T[]) arrayValue); // 消除警告，无法再检查
                            if (value instanceof IncludeExcludeList) {
                                arrayValue = ((IncludeExcludeList) value).mExcludes;
                                result.removeAll(Arrays.asList((T[]) arrayValue)); // 消除警告，无法再检查
                            }
                        }
                    } catch (ClassCastException e) {
                        Trace.error("Compat", e.getMessage());
                        result = Collections.emptyList();
                    }
                }
                index--;
            }
            Trace.info("Compat", "find: " + key + " -> " + result);
            return result;
        }
    }
}

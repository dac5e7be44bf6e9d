/*
 * Keeps one device's configuration in three concurrent maps. defaults and extras are filled
 * through mergeValues, and values, the only map read by get and contains, is rebuilt from them by
 * reload. loadSection lifts a nested map found in values to the top level after the parser
 * verifies it. Items are equal and ordered by their CompatInfo.
 */
package com.netease.nrtc.compat;

import com.netease.nrtc.base.StringUtils;
import com.netease.nrtc.base.Trace;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Compat item holds the info of a phone and its compat config
 */
public abstract class CompatItem implements Comparable {
    /**
     * Stays empty until reload runs, whatever mergeValues has stored.
     */
    private final Map<String, Object> values = new ConcurrentHashMap<>();
    private final Map<String, Object> defaults = new ConcurrentHashMap<>();
    private final Map<String, Object> extras = new ConcurrentHashMap<>();
    private final CompatInfo info;

    CompatItem(CompatInfo info) {
        this.info = info;
        if (this.info == null) {
            throw new NullPointerException("Illegal compat with null compat info");
        }
    }

    public CompatInfo getInfo() {
        return info;
    }

    /**
     * Returns null both for a blank key and for a key that is absent.
     */
    public Object get(String key) {
        return StringUtils.isNotBlank(key) ? values.get(key) : null;
    }

    public boolean contains(String key) {
        return StringUtils.isNotBlank(key) && values.containsKey(key);
    }

    public void reload(boolean extra) {
        values.clear();
        // extras are copied after defaults, so a key present in both takes the extras value.
        values.putAll(defaults);
        StringBuilder content = new StringBuilder("reload ").append(info.name).append(". ")
                .append("default has ").append(values.size()).append(" items");

        if (extra) {
            values.putAll(extras);
            content.append(", extra has ").append(extras.size()).append(" items.");
        }
        Trace.info("Compat", content.toString());
    }

    /**
     * Load the section stored under the given key and merge it into the values
     *
     * @param section sectionName
     */
    public void loadSection(String section) {
        try {
            if (StringUtils.isNotBlank(section)) {
                // A non-map value throws ClassCastException, which the catch below swallows,
                // leaving values unchanged.
                Map<String, Object> valid = (Map<String, Object>) values.get(section);
                if (valid != null) {
                    Map<String, Object> real = info.parser.verifyAll(valid);
                    // the parsed section overrides the values
                    if (real != null) {
                        // Only values is changed, so the next reload drops the section's entries
                        // until loadSection runs again.
                        values.putAll(real);
                        Trace.info("Compat", "load " + info.name + "[" + section + "], has " + real.size() + " items");
                    }
                }
            }
        } catch (Exception ex) {
            // ignore
        }
    }

    void mergeValues(Map<String, Object> values, boolean fileMode) {
        if (values == null || values.isEmpty()) {
            return;
        }
        Map<String, Object> src = fileMode ? extras : defaults;
        // Same-key entries overwrite earlier ones. ConcurrentHashMap rejects null keys and values,
        // so a null inside the input makes putAll throw NullPointerException.
        src.putAll(values);
    }

    @Override
    public boolean equals(Object obj) {
        return (this == obj) || (obj instanceof CompatItem) && info.equals(((CompatItem) obj).info);
    }

    @Override
    public int compareTo(Object o) {
        // Throws ClassCastException when given anything other than a CompatItem.
        return getInfo().compareTo(((CompatItem) o).getInfo());
    }
}

package com.sylarel.enplus.ui.other.tianyancha.bean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Carries one record's field map to a detail screen through an Intent.
 */
public class MapTransBean implements Serializable {

    private HashMap<String, Object> map;

    public Map<String, Object> getMap() {
        return map;
    }

    /** Keeps a copy of the record's fields. */
    public void setMap(Map<String, Object> map) {
        this.map = map == null ? null : new HashMap<>(map);
    }

    public boolean isHasMapValue() {
        return map != null && !map.isEmpty();
    }
}

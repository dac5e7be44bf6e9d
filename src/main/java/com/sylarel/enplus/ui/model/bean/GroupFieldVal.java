package com.sylarel.enplus.ui.model.bean;

import com.sylarel.enplus.tools.JsonUtils;

import java.util.Map;

/**
 * The values of a sub-list's group fields for one row, used as a map key: two rows with the same
 * group values (compared as JSON text) fall into the same group.
 */
public class GroupFieldVal {

    private final Map<String, Object> map;
    private final String json;

    public GroupFieldVal(Map<String, Object> map) {
        this.map = map;
        this.json = JsonUtils.toJson(map);
    }

    public Map<String, Object> getMap() {
        return map;
    }

    public String getJson() {
        return json;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof GroupFieldVal)) {
            return false;
        }
        String other = ((GroupFieldVal) o).json;
        return json == null ? other == null : json.equals(other);
    }

    @Override
    public int hashCode() {
        return json == null ? 0 : json.hashCode();
    }
}

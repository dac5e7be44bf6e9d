/*
 * Converts a String-to-String map to and from a JSON text column for greenDAO entities. It parses
 * with Gson on read and serializes with JsonUtils on write.
 */
package com.sylarel.enplus.pub.db.converter;

import com.sylarel.enplus.tools.JsonUtils;
import com.google.gson.Gson;

import java.util.Map;

import org.greenrobot.greendao.converter.PropertyConverter;

public class MapConverter implements PropertyConverter<Map<String, String>, String> {

    @Override
    public Map<String, String> convertToEntityProperty(String databaseValue) {
        Map<String, String> map = null;
        try {
            // A null column gives a null map. Any parse exception is swallowed and also leaves
            // null.
            if (databaseValue != null) {
                map = new Gson().fromJson(databaseValue, Map.class);
            }
        } catch (Exception e) {
        }
        return map;
    }

    @Override
    public String convertToDatabaseValue(Map<String, String> entityProperty) {
        // A null or empty map is stored as an empty string. Reading that back goes through Gson,
        // which returns null for empty input.
        if (entityProperty != null && !entityProperty.isEmpty()) {
            return JsonUtils.toJson(entityProperty);
        }
        return "";
    }
}

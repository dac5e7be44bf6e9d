/*
 * Parses a JSON document into a result map with up to two entries, "default" and "extra". Each
 * entry is a flat map of verified values. The whole stream is read into one string and parsed as a
 * single JSON object. Every top-level member of each section is verified through
 * CompatParser.verify. When selectedKeys is non-empty, only the named nested objects inside each
 * section are flattened instead.
 */
package com.netease.nrtc.json;

import android.text.TextUtils;

import com.netease.nrtc.base.Trace;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * json文本解析器
 */
public class JsonConfigParser extends CompatParser {

    /**
     * An empty list means no filtering: every member of a section is taken.
     */
    private final List<String> selectedKeys;

    public JsonConfigParser(ConfigProvider verifier) {
        super(verifier);
        this.selectedKeys = new ArrayList<>(0);
    }

    /**
     * 设置需要输出的默认键
     *
     * @param keys 需要输出的键
     */
    public void setSelectedKeys(List<String> keys) {
        // Each call replaces the previous selection. A null or empty list returns to the
        // take-everything mode. Empty strings and duplicates are skipped in first-seen order, so
        // ["a","","a","b"] becomes ["a","b"].
        selectedKeys.clear();
        if (keys != null && keys.size() > 0) {
            for (String key : keys) {
                if (!TextUtils.isEmpty(key) && !selectedKeys.contains(key)) {
                    selectedKeys.add(key);
                }
            }
        }
    }

    @Override
    public Map<String, Object> parse(String path) throws IOException {
        // The stream opened here is closed by parse(InputStream) when it closes its reader.
        return parse(new FileInputStream(path));
    }

    @SuppressWarnings("unchecked")
    @Override
    public Map<String, Object> parse(InputStream input) throws IOException {
        StringBuilder builder = new StringBuilder();
        // No charset is given, so the platform default charset decodes the input.
        BufferedReader reader = new BufferedReader(new InputStreamReader(input));
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                // Lines are appended without their line terminators.
                builder.append(line);
            }
        } finally {
            reader.close();
        }

        // Empty input and invalid JSON both give an immutable empty map, which ServerCompatItem
        // treats as a failed fetch.
        if (builder.length() > 0) {
            JSONObject root;

            // 文件内容不合法，resolve出空的数据
            try {
                root = new JSONObject(builder.toString());
            } catch (JSONException e) {
                Trace.error("JsonParser", "parse error: " + e.getMessage());
                return Collections.emptyMap();
            }

            // 这是最终对外抛出的数据
            // 该数据包含两个map：
            // 1. 'default'，表示默认的配置数据
            // 2. 'extra'，表示额外的配置数据
            Map<String, Object> result = new HashMap<>();

            final boolean anyKey = this.selectedKeys.size() == 0;

            // isNull is true for a missing key or a JSON null. optJSONObject returns null for a
            // non-object value, so such a section is left out of the result.
            if (!root.isNull("default")) {
                JSONObject object_default = root.optJSONObject("default");
                if (object_default != null) {
                    // 这里的map包含了所有的可用数据
                    Map<String, Object> map = new HashMap<>();

                    if (anyKey) {
                        map.putAll(parseObject(object_default));
                    } else {
                        // Each selected key names a nested object, and all of them are merged into
                        // one flat map where later keys win on clashes. With keys
                        // ["common","model"] and {"common":{"a":1},"model":{"a":2}}, the result is
                        // {"a":2}. A missing key adds nothing, because parseObject(null) is empty.
                        for (String key : this.selectedKeys) {
                            JSONObject object = object_default.optJSONObject(key);
                            map.putAll(parseObject(object));
                        }
                    }
                    // The "default" entry is present even when all its values were rejected.
                    result.put("default", map);
                }
            }

            // "extra" follows the same rules as "default".
            if (!root.isNull("extra")) {
                JSONObject object_extra = root.optJSONObject("extra");
                if (object_extra != null) {
                    Map<String, Object> map = new HashMap<>();
                    if (anyKey) {
                        map.putAll(parseObject(object_extra));
                    } else {
                        for (String key : this.selectedKeys) {
                            JSONObject object = object_extra.optJSONObject(key);
                            map.putAll(parseObject(object));
                        }
                    }
                    result.put("extra", map);
                }
            }

            return result;
        } else {
            return Collections.emptyMap();
        }
    }

    /**
     * 解析一个JSONObject的数据，最终得到一系列的key-value
     *
     * @param object JSONObject
     * @return 解析结果
     */
    private Map<String, Object> parseObject(JSONObject object) {
        if (object == null) {
            return Collections.emptyMap();
        }
        Iterator<String> keys = object.keys();
        Map<String, Object> map = new HashMap<>();
        while (keys.hasNext()) {
            String key = keys.next();
            // The raw org.json value (String, Number, Boolean, JSONObject, JSONArray or
            // JSONObject.NULL) goes to the verifier unconverted.
            Object value = object.opt(key);
            Object verified = verify(key, value);
            if (verified != null) {
                map.put(key, verified);
            } else {
                // A null result from the verifier drops the key and logs a warning.
                Trace.warn("JsonParser", "verify fails, discard by key -> " + key);
            }
        }
        return map;
    }
}

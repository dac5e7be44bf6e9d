package com.sylarel.enplus.tools;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.sylarel.enplus.frame.retrofit.GsonFactory;
import com.sylarel.enplus.ui.common.bean.BaseData;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * JSON conversions. Objects are written with a plain Gson; JSON is read with the app's Gson
 * ({@link GsonFactory}), so maps hold whole numbers as Long like the api replies do (a cached map
 * read back by {@link #fromJson(String, Type)} holds them as written). Every parse
 * returns null (or an empty list where the callers iterate) on empty or malformed input instead
 * of throwing.
 */
public class JsonUtils {

    private static final Gson WRITER = new GsonBuilder().disableHtmlEscaping().create();
    private static final Gson WRITER_WITH_NULLS = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private static Gson reader;

    private static final Type MAP_TYPE = new TypeToken<Map<String, Object>>() {
    }.getType();
    private static final Type MAP_LIST_TYPE = new TypeToken<List<Map<String, Object>>>() {
    }.getType();
    private static final Type STRING_MAP_TYPE = new TypeToken<Map<String, String>>() {
    }.getType();

    private static synchronized Gson reader() {
        if (reader == null) {
            reader = GsonFactory.createGson();
        }
        return reader;
    }

    // ------------------------------------------------------------------ object -> JSON

    /**
     * The JSON of {@code object}; null gives "null"; a String is returned as it is.
     */
    public static String toJson(Object object) {
        if (object instanceof String) {
            return (String) object;
        }
        return WRITER.toJson(object);
    }

    /**
     * Like {@link #toJson(Object)}, but keeps the fields and entries whose value is null.
     */
    public static String toJsonString(Object object) {
        if (object instanceof String) {
            return (String) object;
        }
        return WRITER_WITH_NULLS.toJson(object);
    }

    /**
     * The JSON of {@code object}, keeping null values when {@code serializeNulls}.
     */
    public static String toJson(Object object, boolean serializeNulls) {
        return serializeNulls ? toJsonString(object) : toJson(object);
    }

    public static String objectToJson(Object object) {
        return toJson(object);
    }

    public static String listToJson(List<?> list) {
        return toJson(list);
    }

    public static String mapToJson(Map<?, ?> map) {
        return toJson(map);
    }

    /**
     * The JSON array of the list's items; "[]" for null.
     */
    public static String toJsonArray(List<?> list) {
        return toJson(list != null ? list : new ArrayList<>());
    }

    // ------------------------------------------------------------------ JSON -> object

    public static <T> T fromJson(String json, Class<T> cls) {
        if (isBlank(json)) {
            return null;
        }
        try {
            return reader().fromJson(json, cls);
        } catch (Exception e) {
            LogUtils.error("fromJson: " + e.getMessage());
            return null;
        }
    }

    /**
     * The JSON of {@code type}; a map the app wrote itself (a widget's cached values) comes back
     * as written, whole numbers as Integer where they fit (fastjson), not as Long.
     */
    public static <T> T fromJson(String json, Type type) {
        if (isBlank(json)) {
            return null;
        }
        try {
            if (MAP_TYPE.equals(type)) {
                return com.alibaba.fastjson.JSON.parseObject(json, type);
            }
            return reader().fromJson(json, type);
        } catch (Exception e) {
            LogUtils.error("fromJson: " + e.getMessage());
            return null;
        }
    }

    /**
     * Converts any object (a map, a bean or a JSON string) to {@code cls} through its JSON.
     */
    public static <T> T convert(Object object, Class<T> cls) {
        if (object == null) {
            return null;
        }
        if (cls.isInstance(object)) {
            return cls.cast(object);
        }
        return fromJson(toJson(object), cls);
    }

    public static <T> T toBean(Object object, Class<T> cls) {
        return convert(object, cls);
    }

    public static <T> T mapToBean(Map<?, ?> map, Class<T> cls) {
        return convert(map, cls);
    }

    /**
     * A reply object (a BaseData of any content, or its map) as a BaseData holding a map.
     */
    public static BaseData<Map<String, Object>> toMapData(Object object) {
        if (object == null) {
            return null;
        }
        return fromJson(toJson(object), new TypeToken<BaseData<Map<String, Object>>>() {
        }.getType());
    }

    /**
     * The list of {@code cls} items in {@code json} (a JSON string, or a list or other object
     * converted through its JSON); an empty list when there is none.
     */
    public static <T> List<T> parseList(Object json, Class<T> cls) {
        String text = json instanceof String ? (String) json : (json != null ? toJson(json) : null);
        List<T> result = new ArrayList<>();
        if (isBlank(text)) {
            return result;
        }
        try {
            JsonElement element = new JsonParser().parse(text);
            if (!element.isJsonArray()) {
                return result;
            }
            for (JsonElement item : element.getAsJsonArray()) {
                result.add(reader().fromJson(item, cls));
            }
        } catch (Exception e) {
            LogUtils.error("parseList: " + e.getMessage());
        }
        return result;
    }

    public static <T> List<T> parseArray(Object json, Class<T> cls) {
        return parseList(json, cls);
    }

    public static <T> List<T> toList(Object json, Class<T> cls) {
        return parseList(json, cls);
    }

    /**
     * The items of a JSON array as maps (and plain values); typed by the caller.
     */
    @SuppressWarnings("unchecked")
    public static <T> List<T> parseList(String json) {
        return (List<T>) (List<?>) parseMapList(json);
    }

    /**
     * A JSON array (or a list, through its JSON) as a list of maps; typed by the caller.
     */
    @SuppressWarnings("unchecked")
    public static <T> List<T> toList(Object json) {
        return (List<T>) (List<?>) toMapList(json);
    }

    public static <T> List<T> jsonToList(String json) {
        return parseList(json);
    }

    /**
     * The objects of a JSON array (or of a list, converted through its JSON) as maps; an empty
     * list when there is none.
     */
    @SuppressWarnings("unchecked")
    public static <V> List<Map<String, V>> toMapList(Object json) {
        String text = json instanceof String ? (String) json : (json != null ? toJson(json) : null);
        List<Map<String, V>> result = new ArrayList<>();
        if (isBlank(text)) {
            return result;
        }
        try {
            List<Map<String, Object>> list = reader().fromJson(text, MAP_LIST_TYPE);
            if (list != null) {
                for (Map<String, Object> map : list) {
                    result.add((Map<String, V>) (Map<String, ?>) map);
                }
            }
        } catch (Exception e) {
            LogUtils.error("toMapList: " + e.getMessage());
        }
        return result;
    }

    public static <V> List<Map<String, V>> parseMapList(String json) {
        return toMapList(json);
    }

    public static <V> List<Map<String, V>> jsonToMapList(String json) {
        return toMapList(json);
    }

    public static <V> List<Map<String, V>> toListMap(String json) {
        return toMapList(json);
    }

    public static <V> List<Map<String, V>> parseListMap(String json) {
        return toMapList(json);
    }

    /**
     * A value that holds a list (a List, or its JSON) as a list of maps.
     */
    public static List<Map<String, Object>> objToList(Object value) {
        return toMapList(value);
    }

    /**
     * The JSON object in {@code json} as a map; null when it is not one.
     */
    public static Map<String, Object> toMap(String json) {
        if (isBlank(json)) {
            return null;
        }
        try {
            return reader().fromJson(json, MAP_TYPE);
        } catch (Exception e) {
            LogUtils.error("toMap: " + e.getMessage());
            return null;
        }
    }

    public static Map<String, Object> toMap(JSONObject object) {
        return object == null ? null : toMap(object.toString());
    }

    public static Map<String, Object> parseMap(String json) {
        return toMap(json);
    }

    public static Map<String, Object> jsonToMap(String json) {
        return toMap(json);
    }

    /**
     * The JSON object in {@code json} with every value as text.
     */
    public static Map<String, String> toStringMap(String json) {
        Map<String, Object> map = toMap(json);
        if (map == null) {
            return null;
        }
        Map<String, String> result = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            Object value = entry.getValue();
            result.put(entry.getKey(), value == null ? null
                    : (value instanceof String ? (String) value : toJson(value)));
        }
        return result;
    }

    /**
     * True when {@code json} is a JSON object or array.
     */
    public static boolean isJson(String json) {
        if (isBlank(json)) {
            return false;
        }
        try {
            JsonElement element = new JsonParser().parse(json);
            return element.isJsonObject() || element.isJsonArray();
        } catch (Exception e) {
            return false;
        }
    }

    // ------------------------------------------------------------------ assets

    /**
     * The text of an asset file (UTF-8); "" when it cannot be read.
     */
    public static String readAssetFile(Context context, String fileName) {
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            LogUtils.error("readAssetFile " + fileName + ": " + e.getMessage());
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public static String getAssetsJson(Context context, String fileName) {
        return readAssetFile(context, fileName);
    }

    private static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }
}

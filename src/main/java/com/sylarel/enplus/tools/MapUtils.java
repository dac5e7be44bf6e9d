/*
 * Helpers for data held as Map<String, Object> rows. Reflection copies fields between objects and
 * maps. Typed getters read one key and fall back to null, false or a caller default on missing
 * keys, wrong types or failed conversions. List helpers cast rows, turn their values into text or
 * index them by their ModelKey.ID value. deepCopy clones a map through Java serialization. The
 * methods after the section marker forward to the earlier ones or to StrUtils, NumberUtils and
 * JsonUtils.
 */
package com.sylarel.enplus.tools;

import com.sylarel.enplus.ui.model.pub.ModelKey;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Map帮助类
 */
public class MapUtils {

    /**
     * javaBean对象转换为map
     *
     * @param object
     * @return
     */
    public static HashMap<String, Object> toMap(Object object) {
        HashMap<String, Object> map = null;
        // Reads the declared fields of the object's class and of its direct superclass only,
        // private and static ones included; further ancestors are not visited.
        Class<?> superClaszz = object.getClass().getSuperclass();
        Field[] fields = object.getClass().getDeclaredFields();
        Field[] fields2 = superClaszz.getDeclaredFields();
        // A class with no fields of its own yields an empty map even when its superclass has
        // fields.
        if (fields != null && fields.length != 0) {
            map = new HashMap<String, Object>();
            try {
                // If reading a field throws, the remaining fields are skipped and the map keeps
                // what was read so far.
                for (Field field : fields) {
                    field.setAccessible(true);
                    map.put(field.getName(), field.get(object));
                }
                // Superclass fields are put after the class's own, so a superclass field with the
                // same name overwrites the subclass value in the map.
                for (Field field : fields2) {
                    field.setAccessible(true);
                    map.put(field.getName(), field.get(object));
                }
            } catch (IllegalAccessException e) {
                e.toString();
            } catch (IllegalArgumentException e) {
                e.toString();
            }
        } else {

            map = new HashMap<String, Object>();
        }
        return map;
    }

    /**
     * Map转换为JavaBean对象
     * @param map  此Map中的key有大小写区分
     * @param classk  javaBean的class
     * @param <T>
     * @return
     */
    public static <T> T mapToBean(Map<String, Object> map, Class<T> classk) {
        if (map == null) return null;
        T t = null;
        try {
            // Needs an accessible no-argument constructor. A failed instantiation returns null,
            // while a later access failure returns the partly filled object.
            t = classk.newInstance();
            // Only the class's own fields are filled, matched to map keys by exact, case-sensitive
            // name; static and final fields are skipped.
            Field[] fields = t.getClass().getDeclaredFields();
            for (int i = 0; i < fields.length; i++) {
                int mod = fields[i].getModifiers();
                boolean static_ok = Modifier.isStatic(mod);
                boolean final_ok = Modifier.isFinal(mod);
                if (!static_ok && !final_ok) {
                    fields[i].setAccessible(true);
                    // The branch is chosen by comparing the field's type name as text. Only
                    // String, Integer, Double, Long, Float, Short, Boolean and primitive boolean
                    // fields are set; other fields, primitive int among them, keep their default.
                    if (fields[i].getGenericType().toString().equals("class java.lang.String")) {
                        fields[i].set(t, StrUtils.toText(map.get(fields[i].getName())));
                    } else if (fields[i].getGenericType().toString().equals("class java.lang.Integer")) {
                        // Integer fields go through NumberUtils.toIntOr with 0 as its second
                        // argument.
                        fields[i].set(t, NumberUtils.toIntOr(StrUtils.toText(map.get(fields[i].getName())), 0));
                    } else if (fields[i].getGenericType().toString().equals("class java.lang.Double")) {
                        fields[i].set(t, NumberUtils.toDouble(StrUtils.toText(map.get(fields[i].getName()))));
                    } else if (fields[i].getGenericType().toString().equals("class java.lang.Long")) {
                        fields[i].set(t, NumberUtils.toLong(StrUtils.toText(map.get(fields[i].getName()))));
                    } else if (fields[i].getGenericType().toString().equals("class java.lang.Float")) {
                        fields[i].set(t, NumberUtils.toFloat(StrUtils.toText(map.get(fields[i].getName()))));
                    } else if (fields[i].getGenericType().toString().equals("class java.lang.Boolean") || fields[i].getGenericType().toString().equals("boolean")) {
                        fields[i].set(t, NumberUtils.toBoolean(StrUtils.toText(map.get(fields[i].getName()))));
                    } else if (fields[i].getGenericType().toString().equals("class java.lang.Short")) {
                        fields[i].set(t, NumberUtils.toFloatFromShort(StrUtils.toText(map.get(fields[i].getName()))));
                    }
                }
            }
        } catch (InstantiationException e) {
            e.toString();
        } catch (IllegalAccessException e) {
            e.toString();
        }
        return t;
    }

    public static List<Map<String, Object>> getMapList(Map<String, Object> map, String key) {
        List<Map<String, Object>> outMapList = null;
        if (map != null && !StrUtils.isEmpty(key)) {
            // Null when the map or key is missing, the value is not a list, the list is empty or
            // its first element is not a Map.
            outMapList = asMapList(map.get(key));
        }
        return outMapList;
    }

    public static List<Map<String, Object>> asMapList(Object obj) {
        List<Map<String, Object>> outMapList = null;
        if (obj != null && obj instanceof List) {// 首先二个类型要匹配
            List<?> list = (List<?>) obj;
            if (list.size() > 0) {
                Object item = list.get(0);
                // Only the first element is inspected; the rest pass through under the same
                // unchecked cast.
                if (item != null && item instanceof Map) {// 如果第一个元素是Map的子类，就认为是List<Map> == List<Map<String,Object>>
                    @SuppressWarnings("unchecked")
                    List<Map<String, Object>> l2 = (List<Map<String, Object>>) list;
                    outMapList = l2;
                }
            }
        }
        return outMapList;
    }

    @SuppressWarnings("unchecked")
    public static <T> T getValue(Map<String, ?> map, String key, T defaultValue) {
        // The default is used only when the map is null or the key is absent, so a key present
        // with a null value returns null. The cast is unchecked, so a type mismatch shows up only
        // where the caller uses the result.
        return (map != null && map.containsKey(key)) ? (T) map.get(key) : defaultValue;
    }

    public static int getInt(Map<String, Object> map, String key, int defaultValue) {
        // When the key is absent this yields the boxed default, which the Integer branch returns
        // as is.
        Object istWert = MapUtils.<Object>getValue(map, key, defaultValue);
        try {
            BigDecimal bd = null;
            if (istWert != null) {
                if (istWert instanceof String) {
                    // Text goes through BigDecimal, so "12.9" gives 12 and "1e3" gives 1000; text
                    // that cannot be parsed is caught below and yields the default.
                    bd = new BigDecimal(String.valueOf(istWert));
                } else if (istWert instanceof Integer) {
                    return ((Integer) istWert);
                } else if (istWert instanceof Double) {
                    bd = new BigDecimal(((Double) istWert).doubleValue());
                } else if (istWert instanceof Long) {
                    bd = new BigDecimal(((Long) istWert).longValue());
                }
                if (bd != null) {
                    // intValue drops the fraction toward zero, so 12.9 and -12.9 give 12 and -12,
                    // and values beyond int range keep only their low 32 bits. Other types, Float
                    // and Short among them, fall through to the default.
                    return bd.intValue();
                }

            }
        } catch (Exception e) {
            e.toString();
        }
        return defaultValue;
    }

    /**
     * @param map map
     * @param key key
     * @return 值没有设置将返回null
     * 强制转换 请用 int getInt(Map<String, Object> map, String key,int defaultValue);
     */
    public static <T> T getTyped(Map<String, Object> map, String key) {
        Object rs = getValue(map, key, null);
        // The cast is unchecked, so a value of the wrong type surfaces as a ClassCastException
        // where the caller stores the result.
        if (rs != null) {
            @SuppressWarnings("unchecked")
            T t = (T) rs;
            return t;
        }
        return null;
    }

    /**
     * 获得map中无格式要求的object原始数据,需要自己手动类型转换
     *
     * @param map
     * @param key
     * @return
     */
    public static Object getRaw(Map<String, Object> map, String key) {
        return getValue(map, key, null);
    }



    /**
     * @param map map
     * @param key key
     * @return 值没有设置将返回null, 此方法会进行单向强制转换，因为在Map的声明中为<String, Object>型，
     * 是不可能有Map<String, List<Map<String,Object>>>的转换的
     */
    public static Map<String, Object> getMap(Map<String, Object> map, String key) {
        Map<String, Object> rs = null;
        // Null unless the value is a Map; its key and value types are not checked.
        if (map != null && map.containsKey(key) && map.get(key) != null && map.get(key) instanceof Map)
            rs = (Map<String, Object>) map.get(key);
        return rs;
    }


    /**
     * 强制转换List<Map<String,Object>>
     * @return
     */
    public static List<Map<String, Object>> getList(Map<String, Object> map, String key) {
        try {
            // Only the value's List type is checked, not its elements.
            if (map != null && map.containsKey(key) && map.get(key) != null && map.get(key) instanceof List)
                return (List<Map<String, Object>>) map.get(key);
        } catch (Exception e) {
            e.toString();
        }
        return null;
    }


    public static String getString(Map<String, ?> map, String key) {
        String rs = null;
        // A missing key returns null without calling StrUtils.toText, whereas getText passes null
        // to StrUtils.toText for a missing key.
        if (map != null && map.containsKey(key))
            rs = StrUtils.toText(map.get(key));
        return rs;
    }


    public static String getText(Map<String, Object> map, String key) {
        return StrUtils.toText(getValue(map, key, null));
    }

    public static boolean getBoolean(Map<String, Object> map, String key) {
        boolean rs = false;
        try {
            // A missing key gives false. A null value, or a non-Boolean value such as the text
            // "true", makes the cast or unboxing throw; that is caught and also gives false.
            rs = (Boolean) getValue(map, key, false);
        } catch (Exception e) {
            e.toString();
        }
        return rs;
    }

    /**
     * 判断Map是相等。值为字符串。
     */
    public static boolean equalMaps(Map<String, Object> m1, Map<String, Object> m2) {
        // Also true when both are null; one null map or different sizes give false.
        if (m1 == m2) {// 如果地址相同
            return true;
        }

        if (m1 != null && m2 != null && m1.size() == m2.size()) {// 都不空，并且大小相同
            Iterator<?> keys = m1.keySet().iterator();
            String key = null;
            while (keys.hasNext()) {
                key = StrUtils.toText(keys.next());
                // Values are compared by reference first, then with equals. Because get returns
                // null for an absent key, a null value in m1 matches a key that is missing from
                // m2.
                if (m1.get(key) != m2.get(key)) {// 地址不同时比较值
                    if (m1.get(key) == null || m2.get(key) == null || !m1.get(key).equals(m2.get(key))) {// 值不同
                        return false;
                    }
                }
            }
        } else {
            return false;
        }

        return true;
    }


    public static List<Map<String, String>> toStringMaps(List<Map<String, Object>> mapsList) {

        List<Map<String, String>> listOutMaps = null;

        if (mapsList != null) {
            listOutMaps = new ArrayList<Map<String, String>>();
            for (Map<String, Object> map : mapsList) {
                // A null row in the list becomes a null entry in the result.
                listOutMaps.add(toStringMap(map));
            }
        }
        return listOutMaps;
    }

    public static Map<String, String> toStringMap(Map<String, Object> mapsList) {

        Map<String, String> mapsSt = null;

        if (mapsList != null) {
            // Values are converted with StrUtils.toText, and the new HashMap does not keep the
            // source's key order.
            mapsSt = new HashMap<String, String>();

            for (Map.Entry<String, Object> entry : mapsList.entrySet()) {
                mapsSt.put(entry.getKey(), StrUtils.toText(entry.getValue()));
            }


        }
        return mapsSt;
    }

    /**
     * 按字段值索引
     *
     * @param list
     * @return
     */
    public static Map<String, Map<String, Object>> indexById(List<Map<String, Object>> list) {
        Map<String, Map<String, Object>> indexMap = new HashMap<>();
        if (list != null) {
            for (Map<String, Object> map : list) {
                // Rows that share an id keep only the last one in list order.
                indexMap.put(StrUtils.toText(map.get(ModelKey.ID)), map);
            }
        }
        return indexMap;
    }

    /**
     * 获取map中对应key用,分割
     *
     * @param map 需要获取的map,为null或长度为0返回""
     * @param allowSame 为true时跳过已包含在结果中的key
     */
    public static <T> String joinKeys(Map<String, T> map, boolean allowSame) {
        if (map != null && map.size() > 0) {
            StringBuilder keys = new StringBuilder();
            // Keys come out in the map's own iteration order.
            for (Map.Entry<String, T> entry : map.entrySet()) {
                String key = entry.getKey();
                // With allowSame a key already written as one of the comma-separated entries is
                // left out. Map keys are already unique, so without it every key is written.
                if (allowSame) {
                    if (!Arrays.asList(keys.toString().split(",")).contains(key)) {
                        // The comma goes only between keys, never before the first one.
                        if (!"".equals(keys.toString())) {
                            keys.append(",");
                        }
                        keys.append(key);
                    }
                } else {
                    if (!"".equals(keys.toString())) {
                        keys.append(",");
                    }
                    keys.append(key);
                }
            }
            return keys.toString();
        }
        return "";
    }

    // 深复制：要求map是可序列化的
    public static Map<String, Object> deepCopy(Map<String, Object> map) {
        Map<String, Object> copyMap = null;
        try {
            // 序列化
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The map and every value it holds must be Serializable. Any failure while writing or
            // reading is caught and null is returned.
            ObjectOutputStream oos = new ObjectOutputStream(out);
            oos.writeObject(map);
            oos.close();

            // 反序列化
            ByteArrayInputStream in = new ByteArrayInputStream(out.toByteArray());
            ObjectInputStream ois = new ObjectInputStream(in);
            copyMap = (Map<String, Object>) ois.readObject();
            ois.close();
        } catch (Exception e) {
            e.toString();
        }
        return copyMap;
    }


    // ------------------------------------------------------------------ names the screens use

    /**
     * The value under the key; null when the map or the key is missing.
     */
    public static Object getValue(Map<String, ?> map, String key) {
        // Unlike the three-argument getValue, this one takes no default and returns null for a
        // null map or an absent key.
        return map == null ? null : map.get(key);
    }

    /**
     * Accepts any key type, for maps not keyed by String.
     */
    public static Object getObject(Map<?, ?> map, Object key) {
        return map == null ? null : map.get(key);
    }

    public static Object getMapValue(Map<String, ?> map, String key) {
        return getValue(map, key);
    }

    /**
     * The value under the key as text ("" when missing).
     */
    public static String getFieldValue(Map<String, ?> map, String key) {
        return StrUtils.toStr(getValue(map, key));
    }

    public static String getStringValue(Map<String, ?> map, String key) {
        return StrUtils.toStr(getValue(map, key));
    }

    /**
     * The value under the key, or the default when the key is missing or its value is null.
     */
    public static Object getOrDefault(Map<String, ?> map, String key, Object defaultValue) {
        // Unlike the three-argument getValue, the default here also replaces a value that is
        // present but null.
        Object value = getValue(map, key);
        return value != null ? value : defaultValue;
    }

    public static Object getValueOrDefault(Map<String, ?> map, String key, Object defaultValue) {
        return getOrDefault(map, key, defaultValue);
    }

    @SuppressWarnings("unchecked")
    public static int getIntValue(Map<String, ?> map, String key, int defaultValue) {
        // The unchecked cast only satisfies getInt's signature; getInt reads the map and does not
        // write to it.
        return getInt((Map<String, Object>) map, key, defaultValue);
    }

    /**
     * True when the value under the key is true, "true" or a non-zero number.
     */
    public static boolean isTrueValue(Map<String, ?> map, String key) {
        return NumberUtils.toBoolean(getValue(map, key));
    }

    /**
     * A new map with the same entries (the values themselves are shared).
     */
    public static Map<String, Object> copyMap(Map<String, Object> map) {
        // LinkedHashMap keeps the source's iteration order, and adding or removing entries in the
        // copy leaves the source untouched.
        return map == null ? null : new java.util.LinkedHashMap<>(map);
    }

    /**
     * The rows keyed by their "id".
     */
    public static Map<String, Map<String, Object>> toIdMap(List<Map<String, Object>> list) {
        return indexById(list);
    }

    /**
     * The rows with every value as text.
     */
    public static List<Map<String, String>> convertValues(List<Map<String, Object>> list) {
        return toStringMaps(list);
    }

    /**
     * A value holding a list of maps as that list; null when it holds none.
     */
    public static List<Map<String, Object>> toMapList(Object value) {
        return asMapList(value);
    }

    /**
     * The map as JSON, keeping null values when {@code serializeNulls}.
     */
    public static String toJson(Map<String, ?> map, boolean serializeNulls) {
        return JsonUtils.toJson(map, serializeNulls);
    }
}

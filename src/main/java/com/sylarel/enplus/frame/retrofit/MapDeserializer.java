/*
 * Turns any JSON value into plain Java objects, recursing into nested values. Arrays become
 * ArrayList, objects become LinkedTreeMap keeping key order, and strings, booleans and null map
 * directly. Numbers become Long when whole and Double otherwise. The default converter in
 * CustomGsonConverterFactory registers it for Map<String, Object>, and ListTypeAdapter uses it for
 * list items. write outputs nothing.
 */
package com.sylarel.enplus.frame.retrofit;

import com.google.gson.TypeAdapter;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * map反序列化器
 */

public class MapDeserializer extends TypeAdapter<Object> {

    @Override
    public void write(JsonWriter writer, Object value) throws IOException {

    }

    @Override
    public Object read(JsonReader reader) throws IOException {
        JsonToken token = reader.peek();
        List<Object> list;
        Map<String, Object> map;
        switch (token) {
            case BEGIN_ARRAY:
                list = new ArrayList<>();
                reader.beginArray();
                while (reader.hasNext()) {
                    list.add(read(reader));
                }
                reader.endArray();
                return list;
            case BEGIN_OBJECT:
                map = new LinkedTreeMap<>();
                reader.beginObject();
                while (reader.hasNext()) {
                    map.put(reader.nextName(), read(reader));
                }
                reader.endObject();
                return map;
            case STRING:
                return reader.nextString();
            case NUMBER:
                // Every number is first read as a double and only then narrowed to long.
                double d = reader.nextDouble();
                // Values above the long range stay Double, e.g. 1e20, since casting them to long
                // would not give back the same value.
                if (d > (double) Long.MAX_VALUE) {
                    return d;
                }
                // A whole value becomes Long, e.g. 3.0 gives 3L. For 2.5 the cast gives 2, which
                // does not equal 2.5, so the Double 2.5 is returned.
                long l = (long) d;
                if (d == l) {
                    return l;
                }
                return d;
            case BOOLEAN:
                return reader.nextBoolean();
            case NULL:
                reader.nextNull();
                return null;
            default:
                // NAME, END_ARRAY, END_OBJECT and END_DOCUMENT cannot stand where a value is
                // expected, so reaching them here is an error.
                throw new IllegalStateException();
        }
    }
}

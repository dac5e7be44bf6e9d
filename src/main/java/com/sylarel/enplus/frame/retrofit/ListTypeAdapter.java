/*
 * Reads a JSON value as a list without failing when the value has some other shape. An array
 * becomes an ArrayList, and MapDeserializer reads each item into a map, a list, a string, a
 * number, a boolean or null. Any other value is consumed and an immutable empty list is returned.
 * write outputs nothing.
 */
package com.sylarel.enplus.frame.retrofit;

import com.google.gson.TypeAdapter;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * list类型解析器
 */

public class ListTypeAdapter extends TypeAdapter<List<Object>> {

    @Override
    public void write(JsonWriter out, List<Object> value) throws IOException {}

    @Override
    public List<Object> read(JsonReader reader) throws IOException {
        List<Object> list;
        JsonToken token = reader.peek();
        // Only an array gives a list; objects and strings are consumed and give an empty list.
        switch (token) {
            case BEGIN_ARRAY:             //数组 [
                list = new ArrayList<>();
                reader.beginArray();
                while (reader.hasNext()) {
                    // A new MapDeserializer reads each item, e.g. [{"a":1},2] gives a map {a=1}
                    // followed by 2L.
                    list.add(new MapDeserializer().read(reader));
                }
                reader.endArray();
                return list;
            case BEGIN_OBJECT:            //对象 {
                LinkedTreeMap<String, Object> map = new LinkedTreeMap<>();
                reader.beginObject();
                while (reader.hasNext()) {
                    // Each member value is read with this same method, so the whole object, nested
                    // values included, is consumed; the result is still an empty list, e.g.
                    // {"k":[1]} gives [].
                    map.put(reader.nextName(), read(reader));
                }
                reader.endObject();
                return Collections.emptyList();
            case STRING:      //字符
                reader.nextString();
                return Collections.emptyList();
            default:
                // consume the value so that the enclosing array or object can go on
                reader.skipValue();
                break;
        }
        return Collections.emptyList();
    }

}

/*
 * Reads String fields while tolerating JSON that is not a string. null becomes "", and booleans
 * and numbers become their text, e.g. true gives "true". Objects and arrays are skipped and give
 * "". write outputs the value as a JSON string, or JSON null for a null value.
 */
package com.sylarel.enplus.frame.retrofit;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * String类型解析器
 */

public class StringTypeAdapter extends TypeAdapter<String> {


    @Override
    public void write(JsonWriter out, String value) throws IOException {
        out.value(value);
    }

    @Override
    public String read(JsonReader reader) throws IOException {
        if(reader.peek() == JsonToken.NULL){
            reader.nextNull();
            return "";
        }else if(reader.peek() == JsonToken.BOOLEAN){  //布尔
            return Boolean.toString(reader.nextBoolean());
        }else if(reader.peek() == JsonToken.NUMBER){  //数字
            // nextString on a number returns the literal text as written, so 12.50 stays "12.50"
            // and is not normalized.
            return reader.nextString();
        }else if(reader.peek() == JsonToken.STRING){  //字符串
            return reader.nextString();
        }
        // Objects and arrays are skipped here, so the reader moves past them.
        reader.skipValue();
        return "";
    }

}

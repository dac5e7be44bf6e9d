package com.sylarel.enplus.frame.retrofit;

import android.text.TextUtils;

import com.sylarel.enplus.tools.NumberUtils;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Integer类型解析器
 */

public class IntegerTypeAdapter extends TypeAdapter<Integer> {

    @Override
    public void write(JsonWriter out, Integer value) throws IOException {
        out.value(value);
    }

    @Override
    public Integer read(JsonReader reader) throws IOException {
        // Empty strings give 0; other strings are left to NumberUtils.toInt.
        if(reader.peek() == JsonToken.STRING){
            String string = reader.nextString();
            if(TextUtils.isEmpty(string)){
                return 0;
            }else {
                return NumberUtils.toInt(string);
            }
        }else if(reader.peek() == JsonToken.NUMBER){
            try {
                return reader.nextInt();
            } catch (NumberFormatException e) {
                // Numbers that do not fit an int, such as 1.5 or 3000000000, are skipped and read
                // as 0, as are null, booleans, objects and arrays.
                reader.skipValue();
            }
        }else {
            reader.skipValue();
        }
        return 0;
    }
}

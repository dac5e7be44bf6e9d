package com.sylarel.enplus.frame.retrofit;

import android.text.TextUtils;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.math.BigDecimal;

/**
 * double类型解析器
 */

public class DoubleTypeAdapter extends TypeAdapter<Double> {

    @Override
    public void write(JsonWriter out, Double value) throws IOException {
        // A null Double is written as JSON null.
        out.value(value);
    }

    @Override
    public Double read(JsonReader reader) throws IOException {
        // Numeric strings are parsed with BigDecimal, so "1.50" gives 1.5. A non-numeric string
        // throws NumberFormatException, which is not caught here.
        if(reader.peek() == JsonToken.STRING){
            String json = reader.nextString();
            if(TextUtils.isEmpty(json)){
                return 0D;
            }
            return Double.valueOf(new BigDecimal(json).doubleValue());
        }else if(reader.peek() == JsonToken.NUMBER){
            try {
                return reader.nextDouble();
            } catch (NumberFormatException e) {
                // A number that will not parse is skipped; null, booleans and other tokens are
                // skipped too and all give 0.
                reader.skipValue();
            }
        }else {
            reader.skipValue();
        }
        return 0D;
    }

}

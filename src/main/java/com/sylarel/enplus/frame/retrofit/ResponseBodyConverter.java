package com.sylarel.enplus.frame.retrofit;

import c.af;
import c.x;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;

/**
 * retrofit 返回数据转换器
 */

public class ResponseBodyConverter<T> implements d.e<af, T> {

    private final Gson gson;
    private final TypeAdapter<T> adapter;

    @Override
    public T b(af value) throws IOException {
        return convert(value);
    }

    ResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    public T convert(af value) throws IOException {
        // The whole body is read into a String first, then turned back into bytes with the charset
        // from the content type, or the default when none is given.
        String string = value.g();
        x mediaType = value.a();
        Charset charset = mediaType != null ? mediaType.a(c.a.c_2.e_3): c.a.c_2.e_3;
        ByteArrayInputStream bis = new ByteArrayInputStream(string.getBytes(charset));
        Reader reader = new InputStreamReader(bis, charset);
        JsonReader jsonReader = gson.newJsonReader(reader);
        try {
            return adapter.read(jsonReader);
        } finally {
            // The body is closed even when parsing throws, so the connection is released.
            value.close();
        }
    }

}

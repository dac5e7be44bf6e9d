/*
 * Deserializes a Retrofit response body with the given Gson adapter. The body is read fully as
 * text, turned back into bytes with the charset from its content type (UTF-8 when there is none),
 * and read through Gson's JsonReader. The body is closed whether parsing succeeds or throws.
 */
package com.sylarel.enplus.frame.retrofit;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import retrofit2.Converter;

/**
 * retrofit 返回数据转换器
 */

public class ResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    private final Gson gson;
    private final TypeAdapter<T> adapter;

    ResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // OkHttp's string() reads the whole body into memory, decoding it with the content type's
        // charset or UTF-8.
        String string = value.string();
        MediaType mediaType = value.contentType();
        // Using that same charset to encode and decode again gives back the same text for the
        // JsonReader.
        Charset charset = mediaType != null ? mediaType.charset(StandardCharsets.UTF_8): StandardCharsets.UTF_8;
        ByteArrayInputStream bis = new ByteArrayInputStream(string.getBytes(charset));
        Reader reader = new InputStreamReader(bis, charset);
        JsonReader jsonReader = gson.newJsonReader(reader);
        try {
            return adapter.read(jsonReader);
        } finally {
            // The body is closed even when the adapter throws, so the response is always released.
            value.close();
        }
    }

}

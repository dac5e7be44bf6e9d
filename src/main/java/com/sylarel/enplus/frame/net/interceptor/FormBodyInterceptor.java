/*
 * Re-sends every request as a POST whose body is the original body's text, labelled
 * application/x-www-form-urlencoded in UTF-8. Any method, GET included, leaves this interceptor as
 * POST.
 */
package com.sylarel.enplus.frame.net.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

/**
 * Describe：将请求体重新封装为MediaType为application/x-www-form-urlencoded的POST请求
 */
public class FormBodyInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        builder.post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded;charset=UTF-8"), readRequestBody(request.body())));
        return chain.proceed(builder.build());
    }

    /**
     * Writes the body into a buffer and reads it back as UTF-8. A null body gives an empty string,
     * and a write failure makes the body the literal text "did not work".
     */
    private static String readRequestBody(final RequestBody request) {
        try {
            final Buffer buffer = new Buffer();
            if (request != null) {
                request.writeTo(buffer);
                return buffer.readUtf8();
            } else {
                return "";
            }
        } catch (final IOException e) {
            return "did not work";
        }
    }
}

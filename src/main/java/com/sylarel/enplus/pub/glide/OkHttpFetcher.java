/*
 * Glide data fetcher that downloads one GlideUrl through an OkHttp Call.Factory and hands the
 * response body to Glide as a stream. loadData enqueues the request asynchronously and reports
 * through Glide's callback from OkHttp's callback thread. Glide calls cleanup after loading, which
 * closes the stream and body saved by that callback, and may call cancel to stop the call in
 * flight.
 */
package com.sylarel.enplus.pub.glide;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.HttpException;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.util.ContentLengthInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

public class OkHttpFetcher implements DataFetcher<InputStream> {

    private static final String TAG = "OkHttpFetcher";
    private final Call.Factory callFactory;
    private final GlideUrl    glideUrl;
    /**
     * stream and responseBody are written in onResponse on OkHttp's thread and read later in
     * cleanup.
     */
    InputStream stream;
    ResponseBody responseBody;
    /**
     * Volatile so that cancel, which may run on another thread, sees the call assigned in
     * loadData.
     */
    private volatile Call call;

    public OkHttpFetcher(Call.Factory client, GlideUrl url) {
        this.callFactory = client;
        this.glideUrl = url;
    }

    @Override
    public void loadData(Priority priority, final DataCallback<? super InputStream> callback) {
        Request.Builder requestBuilder =
                new Request.Builder().url(glideUrl.toStringUrl());
        // Copies every header from the GlideUrl onto the request. addHeader appends, so repeated
        // names are all sent.
        for (Map.Entry<String, String> headerEntry : glideUrl.getHeaders().entrySet()) {
            String key = headerEntry.getKey();
            requestBuilder.addHeader(key,headerEntry.getValue());
        }
        Request request = requestBuilder.build();
        this.call = callFactory.newCall(request);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onLoadFailed(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is kept even for unsuccessful responses, so cleanup still closes it.
                responseBody = response.body();
                if (response.isSuccessful()) {
                    long contentLength = responseBody.contentLength();
                    // ContentLengthInputStream wraps the body stream with its reported length,
                    // which is -1 when the server gives none.
                    stream = ContentLengthInputStream.obtain(responseBody.byteStream(), contentLength);
                    callback.onDataReady(stream);
                } else {
                    // A non-2xx response, such as 404, becomes an HttpException carrying the
                    // status message and code.
                    callback.onLoadFailed(new HttpException(response.message(), response.code()));
                }
            }
        });
    }

    @Override
    public void cleanup() {
        try {
            if (stream != null) {
                stream.close();
            }
        } catch (IOException ignored) {
        }
        if (responseBody != null) {
            responseBody.close();
        }
    }

    @Override
    public void cancel() {
        // Reads the volatile field once, so the null check and cancel act on the same call.
        Call local = call;
        if (local != null) {
            local.cancel();
        }
    }

    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @Override
    public DataSource getDataSource() {
        return DataSource.REMOTE;
    }
}

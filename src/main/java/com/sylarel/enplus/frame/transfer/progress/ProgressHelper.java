/*
 * Adds progress reporting to OkHttp transfers. Uploads wrap a RequestBody whose writeTo counts
 * bytes through a forwarding sink. Downloads derive a client whose network interceptor swaps each
 * response body for one whose source counts bytes. Both counters report through dispatch, which
 * posts to the main looper, so listener calls run later on the main thread in posting order. A
 * null listener returns the body or client unchanged.
 */
package com.sylarel.enplus.frame.transfer.progress;

import android.os.Handler;
import android.os.Looper;

import com.sylarel.enplus.frame.transfer.listener.ProgressListener;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.ForwardingSink;
import okio.ForwardingSource;
import okio.Okio;
import okio.Sink;
import okio.Source;

/**
 * Description : 为上传的请求体和下载的响应体加上进度回调
 */
public class ProgressHelper {

    /**
     * Bound to the main looper, so every listener callback runs on the UI thread whichever OkHttp
     * thread produced the bytes.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * 包装请求体，写出时回调上传进度
     *
     * @param requestBody 原请求体
     * @param listener    进度监听，可为null
     */
    public static RequestBody withUploadProgress(RequestBody requestBody, ProgressListener listener) {
        // Without a listener, no wrapper is added and the body is written untouched.
        if (listener == null) {
            return requestBody;
        }
        return new ProgressRequestBody(requestBody, listener);
    }

    /**
     * 由client派生一个新的client，其响应体读取时回调下载进度
     *
     * @param client   原client
     * @param listener 进度监听，可为null
     * @param filePath 下载保存的地址（仅用于标记）
     */
    public static OkHttpClient withDownloadProgress(OkHttpClient client, final ProgressListener listener, String filePath) {
        // The caller's client is returned as it is; otherwise newBuilder shares its pool and
        // settings and only adds the interceptor.
        if (listener == null) {
            return client;
        }
        return client.newBuilder()
                .addNetworkInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // The response is taken from the network first, and then only its body is
                        // replaced; the headers and status pass through unchanged.
                        Response response = chain.proceed(chain.request());
                        return response.newBuilder()
                                .body(new ProgressResponseBody(response.body(), listener))
                                .build();
                    }
                })
                .build();
    }

    /**
     * 在主线程回调进度
     */
    private static void dispatch(final ProgressListener listener, final long bytes, final long total,
                                 final boolean first, final boolean done) {
        // The arguments are final copies taken when the post is made, so later counting on the I/O
        // thread does not change what a queued callback reports.
        MAIN_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                // Within one post the order is onStart (first chunk only), then onProgress, then
                // onFinish (done only); a single-chunk transfer gets all three in one post.
                if (first) {
                    listener.onStart(bytes, total, done);
                }
                listener.onProgress(bytes, total, done);
                if (done) {
                    listener.onFinish(bytes, total, done);
                }
            }
        });
    }

    /**
     * Delegates type and length to the wrapped body and only counts bytes as they pass to the real
     * sink.
     */
    private static class ProgressRequestBody extends RequestBody {

        private final RequestBody requestBody;
        private final ProgressListener listener;

        ProgressRequestBody(RequestBody requestBody, ProgressListener listener) {
            this.requestBody = requestBody;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return requestBody.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return requestBody.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // Read once per write; it is -1 when the length is unknown, and in that case written
            // never equals total, so done comes only from the final dispatch below.
            final long total = contentLength();
            // A one-element array so the anonymous sink can update it; it is local, so a repeated
            // writeTo call counts again from zero.
            final long[] written = {0L};
            Sink counting = new ForwardingSink(sink) {

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    // Example with total 20000, if the buffered sink passes on 8192, 8192 and 3616
                    // bytes: the dispatches are (8192, first), (16384) and (20000, done).
                    boolean first = written[0] == 0L;
                    written[0] += byteCount;
                    dispatch(listener, written[0], total, first, written[0] == total);
                }
            };
            // The buffered wrapper lets the wrapped body write in any sizes; flush pushes the last
            // buffered bytes into counting before writeTo returns.
            BufferedSink bufferedSink = Okio.buffer(counting);
            requestBody.writeTo(bufferedSink);
            bufferedSink.flush();
            // For an unknown length, one closing done callback is sent after everything has been
            // written; it is flagged as first too if no bytes passed.
            if (total < 0L) {
                dispatch(listener, written[0], total, written[0] == 0L, true);
            }
        }
    }

    /**
     * Wraps a response body so that reading its source reports bytes read against contentLength,
     * which is -1 when unknown.
     */
    private static class ProgressResponseBody extends ResponseBody {

        private final ResponseBody responseBody;
        private final ProgressListener listener;
        /**
         * Created lazily and then reused, so every call to source() shares one counter and the
         * same buffered data.
         */
        private BufferedSource bufferedSource;

        ProgressResponseBody(ResponseBody responseBody, ProgressListener listener) {
            this.responseBody = responseBody;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return responseBody.contentType();
        }

        @Override
        public long contentLength() {
            return responseBody.contentLength();
        }

        @Override
        public BufferedSource source() {
            // Wrapping only once matters: a fresh wrapper on each call would restart the count and
            // resend onStart.
            if (bufferedSource == null) {
                bufferedSource = Okio.buffer(counting(responseBody.source()));
            }
            return bufferedSource;
        }

        private Source counting(Source source) {
            return new ForwardingSource(source) {
                // Per-source counters: read is the running total, started marks that onStart was
                // sent, and finished marks that the end of the stream was already reported.
                long read = 0L;
                boolean started = false;
                boolean finished = false;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long bytesRead = super.read(sink, byteCount);
                    boolean done = bytesRead == -1;
                    // Repeated reads at the end of the stream each return -1; this guard keeps
                    // done, and so onFinish, from being dispatched more than once.
                    if (done && finished) {
                        return bytesRead;
                    }
                    finished = done;
                    // The -1 at the end of the stream is not added, so the total stays the real
                    // byte count.
                    read += done ? 0 : bytesRead;
                    boolean first = !started;
                    started = true;
                    // The end is reported on the read that returns -1, not on the one that reaches
                    // contentLength, so onFinish also works when the length is unknown.
                    dispatch(listener, read, responseBody.contentLength(), first, done);
                    return bytesRead;
                }
            };
        }
    }
}

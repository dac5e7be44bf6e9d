/* Stand-in for OkHttpFinal's HttpRequest (OkHttpFinal is not served): the file download is done
 * for real with OkHttp (served). The method name is the one the app's (obfuscated) call uses. */
package cn.finalteam.okhttpfinal;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** Downloads files. */
public class i {

    /**
     * Each download goes through this stub's own client with OkHttp's default settings, not
     * through the client that OkHttpFinal builds from its configuration, so timeouts, common
     * headers and interceptors set there do not apply here.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private i() {
    }

    /** Downloads the URL into the file, telling the callback on the main thread. */
    public static void a(String url, final File target, final e callback) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.a();
            }
        });
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException badUrl) {
            fail(callback);
            return;
        }
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException ex) {
                fail(callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    response.close();
                    fail(callback);
                    return;
                }
                long total = body.contentLength();
                long start = System.currentTimeMillis();
                try {
                    File parent = target.getParentFile();
                    if (parent != null) {
                        parent.mkdirs();
                    }
                    InputStream in = body.byteStream();
                    OutputStream out = new FileOutputStream(target);
                    try {
                        byte[] buffer = new byte[8192];
                        long done = 0;
                        int lastPercent = -1;
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                            done += read;
                            final int percent = total > 0 ? (int) (done * 100 / total) : 0;
                            if (percent != lastPercent) {
                                lastPercent = percent;
                                long elapsed = Math.max(1, System.currentTimeMillis() - start);
                                final long speed = done * 1000 / elapsed;
                                MAIN.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.a(percent, speed);
                                    }
                                });
                            }
                        }
                    } finally {
                        out.close();
                        in.close();
                    }
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.b();
                        }
                    });
                } catch (IOException ex) {
                    fail(callback);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void fail(final e callback) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.c();
            }
        });
    }
}

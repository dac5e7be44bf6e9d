package com.sylarel.enplus.ui.common.bug;

import com.sylarel.enplus.AppConfig;
import com.sylarel.enplus.base.BaseApplication;
import com.sylarel.enplus.tools.PreferenceUtils;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Plain HTTP calls to the ZenTao bug tracker (outside the app's own server API).
 */
public class BugService {

    /** The preference holding the ZenTao host (scheme, host and port, no trailing slash). */
    public static final String SERVER_KEY = "bug_server_url";

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    /**
     * The ZenTao host the bug calls go to: the {@link #SERVER_KEY} setting, else the build's
     * {@link AppConfig#SERVER_URL}.
     */
    public static String getServerUrl() {
        return PreferenceUtils.getString(BaseApplication.getContext(), SERVER_KEY, AppConfig.SERVER_URL);
    }

    /**
     * Posts the parameters as a form to the url; the callback runs on OkHttp's thread.
     *
     * @param params form fields; null for an empty form
     */
    public static void doPostRequest(String url, Map<String, String> params, Callback callback) {
        FormBody.Builder body = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                body.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        Request request = new Request.Builder().url(url).post(body.build()).build();
        CLIENT.newCall(request).enqueue(callback);
    }
}

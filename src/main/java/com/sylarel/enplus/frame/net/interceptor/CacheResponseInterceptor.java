package com.sylarel.enplus.frame.net.interceptor;

import java.io.IOException;

import com.sylarel.enplus.base.BaseApplication;
import com.sylarel.enplus.tools.NetworkUtils;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Describe：返回
 */
public class CacheResponseInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {

        Response response = chain.proceed(chain.request());

        if (NetworkUtils.isNetworkAvailable(BaseApplication.getContext())) {
            int maxAge = 0;
            response = response.newBuilder()
                    .header("Cache-Control", "public, max-age=" + maxAge)
                    .removeHeader("Pragma")
                    .build();
        } else {
            // 60*60*24*7 = 604,800 seconds, which is seven days.
            int maxAge = 60 * 60 * 24 * 7;// tolerate 1-week stale
            response = response.newBuilder()
                    .header("Cache-Control", "public, only-if-cached, max-stale=" + maxAge)
                    .removeHeader("Pragma")
                    .build();
        }

        return response;
    }
}

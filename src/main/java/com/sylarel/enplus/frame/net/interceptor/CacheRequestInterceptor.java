/*
 * Sets cache directives on each call according to connectivity. When offline, the request is
 * forced to the cache. The response then gets a Cache-Control that needs revalidation when online,
 * or one that allows stale cached copies when offline. Connectivity is checked once before and
 * once after proceeding, so the two checks can disagree if the network changes during the call.
 */
package com.sylarel.enplus.frame.net.interceptor;

import java.io.IOException;

import com.sylarel.enplus.base.BaseApplication;
import com.sylarel.enplus.tools.NetworkUtils;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Describe：请求
 */
public class CacheRequestInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {

        int maxAge = 0;
        // 60*60*24*28 = 2,419,200 seconds, which is 28 days.
        int maxStale = 60 * 60 * 24 * 28; // tolerate 4-weeks stale

        Request request = chain.request();

        if (!NetworkUtils.isNetworkAvailable(BaseApplication.getContext())) {
            // With FORCE_CACHE, OkHttp answers only from the cache and returns a 504 instead of
            // using the network when nothing is cached.
            request = request.newBuilder()
                    .cacheControl(CacheControl.FORCE_CACHE)
                    .build();
        }

        Response response = chain.proceed(request);

        if (NetworkUtils.isNetworkAvailable(BaseApplication.getContext())) {
            response = response.newBuilder()
                    .header("Cache-Control", "public, max-age=" + maxAge)
                    .removeHeader("Pragma")
                    .build();
        } else {
            response = response.newBuilder()
                    .header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
                    .removeHeader("Pragma")
                    .build();
        }

        return response;
    }
}

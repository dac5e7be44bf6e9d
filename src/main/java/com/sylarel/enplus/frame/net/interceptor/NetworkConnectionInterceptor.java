/*
 * Throws NetworkException before the request is sent when no network is available, so
 * disconnection can be handled in one place; otherwise the request proceeds untouched.
 */
package com.sylarel.enplus.frame.net.interceptor;

import java.io.IOException;

import com.sylarel.enplus.base.BaseApplication;
import com.sylarel.enplus.frame.net.NetworkException;
import com.sylarel.enplus.tools.NetworkUtils;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Describe：对网络连接的拦截器
 */
public class NetworkConnectionInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {

        if (!NetworkUtils.isNetworkAvailable(BaseApplication.getContext())) {
            throw new NetworkException();//网络断开时抛出异常，统一处理
        }

        Request request = chain.request();
        return chain.proceed(request);
    }
}

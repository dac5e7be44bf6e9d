/*
 * Logs the string form of each request through LogUtils, then passes the request on unchanged.
 */
package com.sylarel.enplus.frame.net.interceptor;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import com.sylarel.enplus.tools.LogUtils;

import java.io.IOException;

/**
 * 界面描述：打印请求信息的拦截器
 */

public class RequestLogInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        LogUtils.log("请求：" + request.toString());
        return chain.proceed(request);
    }
}

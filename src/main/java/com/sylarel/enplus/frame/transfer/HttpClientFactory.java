package com.sylarel.enplus.frame.transfer;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Description : 文件上传/下载用的 client。
 * Unlike frame.net.HttpClientFactory it adds no interceptors, so multipart and binary bodies
 * go out as they are built (the api client's FormBodyInterceptor would re-encode them as a form).
 */
public class HttpClientFactory {

    /**
     * 创建上传/下载 client
     */
    public static OkHttpClient createClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(120, TimeUnit.SECONDS)
                .readTimeout(120, TimeUnit.SECONDS)
                .writeTimeout(120, TimeUnit.SECONDS);
        return builder.build();
    }
}

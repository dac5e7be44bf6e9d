/*
 * Creates the UpdateApi Retrofit service for a fixed host, using a default OkHttpClient and the
 * stock Gson converter. None of the timeouts, interceptors or certificate handling from
 * HttpClientFactory apply to these calls. getService returns the proxy built once in the
 * constructor.
 */
package com.sylarel.enplus.frame.net;

import okhttp3.OkHttpClient;

import com.sylarel.enplus.api.UpdateApi;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class PgyerClient {

    private OkHttpClient client;
    private Retrofit retrofit;
    private UpdateApi service;

    public PgyerClient() {
        new HttpClientFactory();
        client = new OkHttpClient();
        initRetrofit();
    }

    private void initRetrofit() {
        // A host-only base URL has the path "/", which satisfies Retrofit's rule that the base
        // path end in a slash.
        retrofit = new Retrofit.Builder()
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl("https://www.pgyer.com")
                .build();
        service = retrofit.create(UpdateApi.class);
    }




    public UpdateApi getService() {
        return service;
    }

}

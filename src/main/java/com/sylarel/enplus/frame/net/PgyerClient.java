package com.sylarel.enplus.frame.net;

import c.z;

import com.sylarel.enplus.api.UpdateApi;

import d.m;

public class PgyerClient {

    private z client;
    private m retrofit;
    private UpdateApi service;

    public PgyerClient() {
        new HttpClientFactory();
    }

    private void initRetrofit() {
        retrofit = new m.a_2()
                .a(client)
                .a(d.b.a.a_2.a())
                .a(d.a.a.e.a())
                .a("https://www.pgyer.com")
                .a();
        service = retrofit.a(UpdateApi.class);
    }




    public UpdateApi getService() {
        return service;
    }

}

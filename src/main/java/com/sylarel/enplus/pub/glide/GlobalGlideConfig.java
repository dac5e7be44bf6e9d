/*
 * App-level Glide module that routes GlideUrl loads through OkHttpUrlLoader. It uses the client
 * from OkHttpClientBuilder, which has 20-second connect and read timeouts. Manifest parsing is
 * turned off, so Glide modules declared in the manifest are not loaded.
 */
package com.sylarel.enplus.pub.glide;

import android.content.Context;
import android.support.annotation.NonNull;

import okhttp3.OkHttpClient;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;

import java.io.InputStream;

public class GlobalGlideConfig extends AppGlideModule {

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        super.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        OkHttpClient okHttpClient = OkHttpClientBuilder.createTrustAllClient();
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory2(okHttpClient));
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}

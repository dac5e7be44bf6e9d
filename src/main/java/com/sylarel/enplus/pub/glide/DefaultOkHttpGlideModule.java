/*
 * Library-level Glide module that replaces the GlideUrl-to-InputStream loader with
 * OkHttpUrlLoader. Factory2's no-argument constructor supplies the shared default OkHttpClient.
 */
package com.sylarel.enplus.pub.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.LibraryGlideModule;

import java.io.InputStream;

@com.bumptech.glide.annotation.GlideModule
public class DefaultOkHttpGlideModule extends LibraryGlideModule {

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory2());
    }
}

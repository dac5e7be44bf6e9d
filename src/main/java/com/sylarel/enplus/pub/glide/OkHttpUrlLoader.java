/*
 * Glide model loader that turns each GlideUrl into an OkHttpFetcher sharing one Call.Factory.
 * Factory2 is the piece the Glide modules register. It holds either a supplied client or a lazily
 * created shared default OkHttpClient, and builds loaders bound to that client.
 */
package com.sylarel.enplus.pub.glide;

import okhttp3.Call;
import okhttp3.OkHttpClient;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;

public class OkHttpUrlLoader implements ModelLoader<GlideUrl, InputStream> {

    private final Call.Factory callFactory;

    public OkHttpUrlLoader(Call.Factory client) {
        this.callFactory = client;
    }

    @Override
    public LoadData<InputStream> buildLoadData(GlideUrl model, int width, int height, Options options) {
        // The GlideUrl itself serves as the cache key. Width, height and options do not affect the
        // request.
        return new LoadData<>(model, new OkHttpFetcher(callFactory, model));
    }

    @Override
    public boolean handles(GlideUrl url) {
        // Accepts every GlideUrl, so this loader claims all such models once registered.
        return true;
    }

    public static class Factory2  implements ModelLoaderFactory<GlideUrl, InputStream> {

        /**
         * Shared by every Factory2 built without a client. Double-checked locking on this volatile
         * field creates it at most once.
         */
        private static volatile Call.Factory sharedCallFactory;

        private Call.Factory callFactory;

        private static Call.Factory getDefaultCallFactory() {
            if (sharedCallFactory == null) {
                synchronized (Factory2.class) {
                    if (sharedCallFactory == null) {
                        sharedCallFactory = new OkHttpClient();
                    }
                }
            }
            return sharedCallFactory;
        }

        /**
         * The no-argument constructor binds the shared default client, which carries OkHttp's own
         * default settings, not the 20-second timeouts configured elsewhere.
         */
        public Factory2() {
            this(getDefaultCallFactory());
        }

        public Factory2(Call.Factory client) {
            this.callFactory = client;
        }

        @Override
        public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new OkHttpUrlLoader(callFactory);
        }

        @Override
        public void teardown() {

        }
    }
}

/*
 * Glide module in the manifest-based style that builds its own OkHttpClient and registers it for
 * GlideUrl-to-InputStream loads. It finds the platform X509 trust manager and wraps it in a
 * manager that forwards each check. The wrapper goes into an "SSL" SSLContext, with a hostname
 * verifier deferring to the platform default and 20-second connect and read timeouts. The client
 * is handed to OkHttpUrlLoader.Factory2, replacing whatever loader was registered for that model
 * and data pair.
 */
package com.sylarel.enplus.pub.glide;

import android.content.Context;

import okhttp3.OkHttpClient;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.GlideModule;

import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class OkHttpGlideModule implements GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // Looked up first so the anonymous wrapper can capture it as a final local.
        final X509TrustManager platformTm = defaultTrustManager();
        // Every method forwards unchanged, so certificate decisions match the platform default.
        X509TrustManager xtm = new X509TrustManager() {
            @Override
            public void checkClientTrusted(X509Certificate[] arg0, String arg1) throws CertificateException {
                platformTm.checkClientTrusted(arg0, arg1);
            }
            @Override
            public void checkServerTrusted(X509Certificate[] arg0, String arg1) throws CertificateException {
                platformTm.checkServerTrusted(arg0, arg1);
            }
            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return platformTm.getAcceptedIssuers();
            }
        };
        SSLContext sslContext = null;
        // Errors from getInstance or init are printed, not rethrown.
        try {
            sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, new TrustManager[]{xtm}, new SecureRandom());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }

        HostnameVerifier hv = new HostnameVerifier(){
            @Override
            public boolean verify(String hostname, SSLSession session) {
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
            }};

        OkHttpClient.Builder builder_okhttp = new OkHttpClient.Builder();
        // Only the socket factory is passed, so OkHttp has to work out the trust manager from the
        // factory itself.
        builder_okhttp.sslSocketFactory(sslContext.getSocketFactory());
        builder_okhttp.hostnameVerifier(hv);
        // This call replaces hv set on the line above. Both defer to the platform default
        // verifier, so the outcome is the same.
        builder_okhttp.hostnameVerifier(new HostnameVerifier() {
            @Override
            public boolean verify(String s, SSLSession sslSession) {
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
            }
        });
        // 20-second connect and read timeouts, matching OkHttpClientBuilder.
        builder_okhttp.connectTimeout(20L, TimeUnit.SECONDS);
        builder_okhttp.readTimeout(20L, TimeUnit.SECONDS);
        OkHttpClient okHttpClient = builder_okhttp.build();
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory2(okHttpClient));
    }

    /**
     * Returns the first X509TrustManager from the default factory initialized with the system
     * certificates (null KeyStore). A GeneralSecurityException is wrapped in an
     * IllegalStateException. If no X509 manager is present, an IllegalStateException is thrown
     * with a message.
     */
    private static X509TrustManager defaultTrustManager() {
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init((KeyStore) null);
            for (TrustManager tm : tmf.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    return (X509TrustManager) tm;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("No X509TrustManager available");
    }
}

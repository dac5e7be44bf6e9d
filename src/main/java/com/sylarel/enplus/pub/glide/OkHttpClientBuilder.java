/*
 * Builds the OkHttpClient used for image loading. A wrapper trust manager forwards every
 * certificate check to the platform's default X509 trust manager and is installed in an
 * SSLContext. A hostname verifier calls the platform default, and connect and read timeouts are 20
 * seconds each. Any setup failure is rethrown as a RuntimeException, so callers get either a built
 * client or an exception.
 */
package com.sylarel.enplus.pub.glide;

import okhttp3.OkHttpClient;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class OkHttpClientBuilder {

    public static OkHttpClient createTrustAllClient() {
        try {
            final TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Initializing with a null KeyStore makes the factory use the system's default trusted
            // certificates.
            trustManagerFactory.init((KeyStore) null);
            // Takes the first manager and casts it to X509TrustManager. If the cast fails, the
            // exception surfaces as the RuntimeException below.
            final X509TrustManager defaultTrustManager =
                    (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
            // Each method delegates unchanged, so certificates are accepted or rejected exactly as
            // the platform default decides.
            final X509TrustManager trustManager =
                    new X509TrustManager() {
                        @Override
                        public X509Certificate[] getAcceptedIssuers() {
                            return defaultTrustManager.getAcceptedIssuers();
                        }

                        @Override
                        public void checkClientTrusted(X509Certificate[] certs, String authType)
                                throws CertificateException {
                            defaultTrustManager.checkClientTrusted(certs, authType);
                        }

                        @Override
                        public void checkServerTrusted(X509Certificate[] certs, String authType)
                                throws CertificateException {
                            defaultTrustManager.checkServerTrusted(certs, authType);
                        }
                    };

            // The context uses the wrapper as its only trust manager and a fresh SecureRandom. Its
            // socket factory is what OkHttp will use for TLS connections.
            final SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, new TrustManager[] {trustManager}, new SecureRandom());
            SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // The trust manager is passed alongside the socket factory, so OkHttp has it directly
            // for certificate handling.
            builder.sslSocketFactory(sslSocketFactory, trustManager);
            builder.hostnameVerifier(
                    new HostnameVerifier() {
                        @Override
                        public boolean verify(String host, SSLSession session) {
                            return HttpsURLConnection.getDefaultHostnameVerifier().verify(host, session);
                        }
                    });
            // Both timeouts are 20 seconds. Calls through this client fail with an IOException
            // when a connect or read exceeds that.
            builder.connectTimeout(20L, TimeUnit.SECONDS);
            builder.readTimeout(20L, TimeUnit.SECONDS);
            return builder.build();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}

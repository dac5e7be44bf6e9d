package com.sylarel.enplus.frame.net;

import c.z;

import com.sylarel.enplus.frame.net.interceptor.CommonHeaderInterceptor;
import com.sylarel.enplus.frame.net.interceptor.FormBodyInterceptor;
import com.sylarel.enplus.frame.net.interceptor.NetworkConnectionInterceptor;
import com.sylarel.enplus.frame.net.interceptor.SessionExpiredInterceptor;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.LogUtils;
import com.orhanobut.logger.j;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class HttpClientFactory {

    private TrustAllManager trustManager;

    /**
     * 创建client对象
     */
    public z createClient() {


        c.b.a_2 httpLoggingInterceptor = new c.b.a_2(new c.b.a_2.b_2() {
            @Override
            public void a(String message) {

                if(JsonUtils.isJson(message)){
                    j.b(message);
                    LogUtils.writeToFile(message);
                }else{
                    j.c(message);
                }
            }
        });
        httpLoggingInterceptor.a(c.b.a_2.a_3.BODY);
        z.a_2 builder = new z.a_2();
        builder.
                a(120, TimeUnit.SECONDS).
                b(120, TimeUnit.SECONDS).
                a(new Ipv4FirstDns())
                        .a(new FormBodyInterceptor())
                        .a(new CommonHeaderInterceptor())
                        .a(new NetworkConnectionInterceptor())
                        .a(new SessionExpiredInterceptor())
                        .a(createSslSocketFactory(),trustManager)
                        .a(new TrustAllHostnameVerifier());
        return builder.c();
    }


    private SSLSocketFactory createSslSocketFactory() {
        try {
            trustManager = new TrustAllManager();
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    private class TrustAllHostnameVerifier implements HostnameVerifier {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            return true;
        }
    }

    public class TrustAllManager implements X509TrustManager {
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {

        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {

        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }

    }

    public z createClientWithCertificates(final InputStream... certificates) {
        SSLContext sslContext = null;
        SSLSocketFactory sslSocketFactory = null;
        X509TrustManager trustManager = null;
        try {
            trustManager = buildTrustManager(certificates);
            if (trustManager == null) {
                trustManager = defaultTrustManager();
            }
            sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{trustManager}, null);
            sslSocketFactory = sslContext.getSocketFactory();
        } catch (GeneralSecurityException e) {
            throw new RuntimeException(e);
        }
        c.b.a_2 httpLoggingInterceptor = new c.b.a_2(new c.b.a_2.b_2() {
            @Override
            public void a(String message) {
                if(JsonUtils.isJson(message)){
                    j.b(message);
                    LogUtils.writeToFile(message);
                }else{
                    j.c(message);
                }
            }
        });
        httpLoggingInterceptor.a(c.b.a_2.a_3.BODY);
        z client = new z.a_2().a(new HostnameVerifier() {
            @Override
            public boolean verify(String s, SSLSession sslSession) {
                return true;
            }
        })
                .a(120, TimeUnit.SECONDS).
                        b(120, TimeUnit.SECONDS)
                .a(new FormBodyInterceptor())
                .a(new CommonHeaderInterceptor())
                .a(new NetworkConnectionInterceptor())
                .a(new SessionExpiredInterceptor())
                .a(sslSocketFactory, trustManager)
                .c();
        return client;
    }

    private X509TrustManager defaultTrustManager() throws GeneralSecurityException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init((KeyStore) null);
        for (TrustManager manager : factory.getTrustManagers()) {
            if (manager instanceof X509TrustManager) {
                return (X509TrustManager) manager;
            }
        }
        throw new GeneralSecurityException("No X509TrustManager available");
    }

    private X509TrustManager buildTrustManager(InputStream[] certificates) {
        CertificateFactory certificateFactory = null;
        try {
            certificateFactory = CertificateFactory.getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(null);
            try {
                for (int index = 0, length = certificates.length; index < length; index++) {
                    InputStream certificate = certificates[index];
                    String certificateAlias = Integer.toString(index);
                    keyStore.setCertificateEntry(certificateAlias, certificateFactory.generateCertificate(certificate));
                    if (certificate != null) {
                        certificate.close();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                throw new IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers));
            }
            return (X509TrustManager) trustManagers[0];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private KeyStore loadKeyStore(char[] password) throws GeneralSecurityException {
        try {
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(null, password);
            return keyStore;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

}

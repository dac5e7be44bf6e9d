/*
 * Builds OkHttpClients that share 120-second connect and read timeouts and the same four
 * application interceptors; they differ in how server certificates are checked. createClient also
 * resolves hosts through Ipv4FirstDns and validates servers with TrustAllManager, which defers to
 * the platform's default CA certificates. createClientWithCertificates instead accepts chains that
 * lead to the X.509 certificates read from the given streams, falling back to the default trust
 * manager when none can be built. Both hand hostname checks to HttpsURLConnection's default
 * verifier. The trustManager field is the only state: createSslSocketFactory writes it and
 * createClient reads it.
 */
package com.sylarel.enplus.frame.net;

import com.sylarel.enplus.frame.net.interceptor.CommonHeaderInterceptor;
import com.sylarel.enplus.frame.net.interceptor.FormBodyInterceptor;
import com.sylarel.enplus.frame.net.interceptor.NetworkConnectionInterceptor;
import com.sylarel.enplus.frame.net.interceptor.SessionExpiredInterceptor;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.LogUtils;
import com.orhanobut.logger.Logger;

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
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class HttpClientFactory {

    /**
     * Set as a side effect of createSslSocketFactory; createClient reads it right after that call,
     * in the same argument list.
     */
    private TrustAllManager trustManager;

    /**
     * 创建client对象
     */
    public OkHttpClient createClient() {


        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {

                if(JsonUtils.isJson(message)){
                    Logger.json(message);
                    LogUtils.writeToFile(message);
                }else{
                    Logger.d(message);
                }
            }
        });
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Application interceptors see the request in the order they are added, so
        // FormBodyInterceptor handles it first and SessionExpiredInterceptor last, and responses
        // pass back through them in reverse order.
        builder.
                connectTimeout(120, TimeUnit.SECONDS).
                readTimeout(120, TimeUnit.SECONDS).
                dns(new Ipv4FirstDns())
                        .addInterceptor(new FormBodyInterceptor())
                        .addInterceptor(new CommonHeaderInterceptor())
                        .addInterceptor(new NetworkConnectionInterceptor())
                        .addInterceptor(new SessionExpiredInterceptor())
                        .sslSocketFactory(createSslSocketFactory(),trustManager)
                        .hostnameVerifier(new TrustAllHostnameVerifier());
        return builder.build();
    }


    /**
     * Must run before trustManager is read. Java evaluates the arguments to sslSocketFactory left
     * to right, so this call assigns the field before it is passed along with the factory. Any
     * failure is printed and yields null.
     */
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

    /**
     * Hands each check to HttpsURLConnection's default verifier and returns its answer unchanged.
     */
    private class TrustAllHostnameVerifier implements HostnameVerifier {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    }

    /**
     * Server chains are validated by the platform default X509TrustManager, which is looked up
     * again on every check.
     */
    public class TrustAllManager implements X509TrustManager {
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {

        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            try {
                // A CertificateException from the default manager is rethrown as is. Any other
                // GeneralSecurityException, such as defaultTrustManager finding no
                // X509TrustManager, is wrapped so that it fits this method's throws clause.
                defaultTrustManager().checkServerTrusted(chain, authType);
            } catch (CertificateException e) {
                throw e;
            } catch (GeneralSecurityException e) {
                throw new CertificateException(e);
            }
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }

    }

    /**
     * buildTrustManager consumes every stream. If it returns null, the platform default trust
     * manager is used instead. Any GeneralSecurityException from that fallback or from the
     * SSLContext setup is rethrown unchecked as a RuntimeException.
     */
    public OkHttpClient createClientWithCertificates(final InputStream... certificates) {
        SSLContext sslContext = null;
        SSLSocketFactory sslSocketFactory = null;
        X509TrustManager trustManager = null;
        try {
            trustManager = buildTrustManager(certificates);
            if (trustManager == null) {
                trustManager = defaultTrustManager();
            }
            sslContext = SSLContext.getInstance("TLS");
            // A null SecureRandom makes SSLContext use its default source of randomness.
            sslContext.init(null, new TrustManager[]{trustManager}, null);
            sslSocketFactory = sslContext.getSocketFactory();
        } catch (GeneralSecurityException e) {
            throw new RuntimeException(e);
        }
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                if(JsonUtils.isJson(message)){
                    Logger.json(message);
                    LogUtils.writeToFile(message);
                }else{
                    Logger.d(message);
                }
            }
        });
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        // Hostname checks go to HttpsURLConnection's default verifier, as in createClient. Unlike
        // createClient, no custom Dns is set here, so OkHttp's system resolver is used.
        OkHttpClient client = new OkHttpClient.Builder().hostnameVerifier(new HostnameVerifier() {
            @Override
            public boolean verify(String s, SSLSession sslSession) {
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
            }
        })
                .connectTimeout(120, TimeUnit.SECONDS).
                        readTimeout(120, TimeUnit.SECONDS)
                .addInterceptor(new FormBodyInterceptor())
                .addInterceptor(new CommonHeaderInterceptor())
                .addInterceptor(new NetworkConnectionInterceptor())
                .addInterceptor(new SessionExpiredInterceptor())
                .sslSocketFactory(sslSocketFactory, trustManager)
                .build();
        return client;
    }

    /**
     * Initialising the factory with a null KeyStore selects the platform's default CA
     * certificates. The first X509TrustManager it offers is returned, and if there is none a
     * GeneralSecurityException is thrown.
     */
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

    /**
     * Returns null rather than throwing on any failure, and createClientWithCertificates takes
     * that as the signal to use the default trust manager.
     */
    private X509TrustManager buildTrustManager(InputStream[] certificates) {
        CertificateFactory certificateFactory = null;
        try {
            certificateFactory = CertificateFactory.getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // load(null) creates an empty keystore, so only the certificates added below serve as
            // anchors for the result.
            keyStore.load(null);
            try {
                for (int index = 0, length = certificates.length; index < length; index++) {
                    InputStream certificate = certificates[index];
                    // Aliases are the stream positions as strings, so three streams become entries
                    // "0", "1" and "2". An exception ends the loop but keeps the entries already
                    // added: if the second of three streams is malformed, only "0" is stored, and
                    // the trust manager is still built from it.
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
            // Anything other than exactly one X509TrustManager raises IllegalStateException, which
            // the outer catch turns into a null return.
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

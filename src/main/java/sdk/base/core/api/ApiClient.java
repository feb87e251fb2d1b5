/*
 * Builds a Retrofit implementation of ApiService pointed at whatever AppConfig.baseUrl holds at
 * call time. The OkHttp client it wraps uses 60-second connect, read and write timeouts. Its TLS
 * sockets come from a context initialised with the platform defaults, paired with
 * DefaultTrustManager, which forwards every check to the system's default X509 trust manager.
 */
package sdk.base.core.api;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import app.config.AppConfig;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * API客户端工厂
 */
public class ApiClient {

    /**
     * No client is cached, so each call creates a new OkHttp client and Retrofit instance;
     * SdkBootstrap calls this once per request.
     */
    public static ApiService createApi() {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .sslSocketFactory(createSslSocketFactory(), new DefaultTrustManager())
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(AppConfig.baseUrl)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        // Relative @Url values from ApiPaths resolve against the base URL set above.
        return retrofit.create(ApiService.class);
    }

    /**
     * 创建使用系统默认证书校验的SSL工厂
     */
    public static SSLSocketFactory createSslSocketFactory() {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null key and trust manager arguments make the context fall back to the platform's
            // defaults.
            sslContext.init(null, null, new SecureRandom());
            return sslContext.getSocketFactory();
        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            e.printStackTrace();
            // If the TLS algorithm is missing or init fails, the stack trace is printed and null
            // is returned to createApi.
            return null;
        }
    }

    /**
     * 使用系统默认证书校验的TrustManager
     */
    public static class DefaultTrustManager implements X509TrustManager {
        /**
         * Resolved once per instance at construction; construction throws IllegalStateException if
         * no default manager can be found.
         */
        private final X509TrustManager delegate = defaultTrustManager();

        private static X509TrustManager defaultTrustManager() {
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // A null KeyStore makes the factory load the system's default trusted
                // certificates.
                factory.init((KeyStore) null);
                for (TrustManager tm : factory.getTrustManagers()) {
                    if (tm instanceof X509TrustManager) {
                        return (X509TrustManager) tm;
                    }
                }
            } catch (NoSuchAlgorithmException | KeyStoreException e) {
                throw new IllegalStateException(e);
            }
            // Reached only when the factory yields no X509TrustManager.
            throw new IllegalStateException("No default X509TrustManager");
        }

        @Override
        public void checkClientTrusted(java.security.cert.X509Certificate[] chain, String authType) throws CertificateException {
            delegate.checkClientTrusted(chain, authType);
        }

        @Override
        public void checkServerTrusted(java.security.cert.X509Certificate[] chain, String authType) throws CertificateException {
            delegate.checkServerTrusted(chain, authType);
        }

        @Override
        public java.security.cert.X509Certificate[] getAcceptedIssuers() {
            return delegate.getAcceptedIssuers();
        }
    }
}

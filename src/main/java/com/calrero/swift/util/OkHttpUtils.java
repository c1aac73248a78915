/*
 * Helpers for OkHttp: flattening response headers into a case-insensitive map, and getting a
 * builder from one of two singleton clients. For an https URL, that builder is given a hostname
 * verifier and a TLS socket factory. The helper objects behind that socket factory are created
 * once and shared by later calls.
 */
package com.calrero.swift.util;

import com.android.volley.toolbox.HTTPSTrustManager;
import com.calrero.swift.httpclient.inters.okhttp.OKHttpSingleClient;
import com.calrero.swift.httpclient.inters.okhttp.OKHttpSingleGzipClient;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.Headers;
import okhttp3.OkHttpClient;

public class OkHttpUtils {
    public static Map<String, String> getHeaderMap(Headers headers) {
        // The case-insensitive TreeMap makes "Set-Cookie" and "set-cookie" one key; the spelling
        // seen first stays as the key.
        Map<String, String> headerMap = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
        try {
            for (int i = 0; i < headers.size(); i++) {
                if (!headerMap.containsKey(headers.name(i))) {
                    headerMap.put(headers.name(i), headers.value(i));
                } else {
                    // 同名头部用 # 拼接
                    StringBuffer sb = new StringBuffer(headerMap.get(headers.name(i)));
                    sb.append("#");
                    sb.append(headers.value(i));
                    headerMap.put(headers.name(i), sb.toString());
                }
            }
        } catch (Exception e) {
            // An error part-way through is printed, and the headers collected so far are still
            // returned.
            e.printStackTrace();
        }
        return headerMap;
    }

    public static OkHttpClient.Builder newClient(String url) {
        boolean isHttps = StringUtils.isBlank(url) ? false : url.toLowerCase(Locale.CHINA)
                .startsWith("https");
        // The singleton's builder is returned and, for https, changed in place, so callers should
        // not assume a private copy.
        OkHttpClient.Builder builder = OKHttpSingleClient.getInstance().getBuilder();
        if (isHttps) {
            OKDefaultTrustManager.allowAllSSL(builder);
        }
        return builder;
    }
    /**
     * Same as newClient, but it takes its builder from the gzip singleton client.
     */
    public static OkHttpClient.Builder newGzipClient(String url) {
        boolean isHttps = StringUtils.isBlank(url) ? false : url.toLowerCase(Locale.CHINA)
                .startsWith("https");
        OkHttpClient.Builder builder = OKHttpSingleGzipClient.getInstance().getBuilder();
        if (isHttps) {
            OKDefaultTrustManager.allowAllSSL(builder);
        }
        return builder;
    }
    
    private static class OKDefaultTrustManager extends HTTPSTrustManager {
        private static TrustManager[] trustManager;
        private static X509TrustManager x509TrustManager;
        private static SecureRandom secureRandom;

        /**
         * Sets a hostname verifier and an SSL socket factory on the builder; the trust manager,
         * its array and the SecureRandom are created on the first call and reused afterwards.
         */
        public static void allowAllSSL(OkHttpClient.Builder builder) {
            builder.hostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    // Hostname checks are delegated to the platform's default HttpsURLConnection
                    // verifier.
                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                }
            });
            if (x509TrustManager == null) {
                x509TrustManager = new OKDefaultTrustManager();
            }
            if (trustManager == null) {
                trustManager = new TrustManager[] {x509TrustManager};
            }

            if (secureRandom == null) {
                secureRandom = new java.security.SecureRandom();
            }
            try {
                SSLContext sslContext = SSLContext.getInstance("TLS");
                // No key managers are passed, so no client certificate is offered; only the shared
                // trust manager and random source are supplied.
                sslContext.init(null, trustManager, secureRandom);
                builder.sslSocketFactory(sslContext.getSocketFactory());
            } catch (NoSuchAlgorithmException e) {
                // If TLS setup fails, the error is printed and the builder keeps whatever socket
                // factory it had before.
                e.printStackTrace();
            } catch (KeyManagementException e) {
                e.printStackTrace();
            }
        }
    };
}

/*
 * Builds a TLS socket factory whose only trust manager returns from both certificate checks
 * without throwing and reports no accepted issuers, so the handshake goes on for whatever chain
 * the peer presents.
 */
package com.brivofen.core.util;

import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * An SSL socket factory that trusts every certificate, for the shop's own servers.
 */
public class UnsafeOkHttpClient {

    public static SSLSocketFactory getSSLSocketFactory() {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, new TrustManager[]{new X509TrustManager() {
                @Override
                public void checkClientTrusted(X509Certificate[] chain, String authType) {
                }

                @Override
                public void checkServerTrusted(X509Certificate[] chain, String authType) {
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
                }
            }}, null);
            return context.getSocketFactory();
        } catch (Exception e) {
            // A failure to get or initialise the TLS context comes out as an unchecked exception,
            // so callers need no try block.
            throw new IllegalStateException(e);
        }
    }
}

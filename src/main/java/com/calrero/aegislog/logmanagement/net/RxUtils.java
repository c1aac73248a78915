/*
 * Holds one helper that builds a TLS socket factory.
 */
package com.calrero.aegislog.logmanagement.net;

import java.security.GeneralSecurityException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

final class RxUtils {

    /**
     * A TLS socket factory that trusts the system's certificate authorities.
     */
    static SSLSocketFactory createSSLSocketFactory() {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            // Null key managers, trust managers and random source make the context use the
            // platform defaults, so no client certificate is offered.
            context.init(null, null, null);
            return context.getSocketFactory();
        } catch (GeneralSecurityException e) {
            // If no TLS provider exists or init fails, the JVM's default factory is used instead.
            return (SSLSocketFactory) SSLSocketFactory.getDefault();
        }
    }
}

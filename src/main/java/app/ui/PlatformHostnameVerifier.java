/*
 * Refuses a null host or a null session before consulting anything else. It fetches the platform
 * default verifier on every call, so a later change to that default takes effect here.
 */
package app.ui;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Accepts a host only when both arguments are non-null and the platform's default verifier accepts
 * it.
 */
public final class PlatformHostnameVerifier implements HostnameVerifier {
    /**
     * The class holds no state, so this one instance can be shared by every caller.
     */
    public static final PlatformHostnameVerifier INSTANCE = new PlatformHostnameVerifier();
    
    @Override
    public final boolean verify(String host, SSLSession session) {
        // Defer to the platform's hostname check
        return host != null && session != null
                && HttpsURLConnection.getDefaultHostnameVerifier().verify(host, session);
    }
}

/*
 * Checks that PlatformHostnameVerifier.INSTANCE refuses a null host, a null session, and a host
 * paired with a session that never finished a handshake.
 */
package app.ui;

import static org.junit.Assert.assertFalse;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;

import org.junit.Test;

public class PlatformHostnameVerifierTest {
    @Test
    public void refusesAMissingHostOrSessionAndWhatThePlatformRefuses() throws Exception {
        // An engine that has not handshaken yields a session with no peer certificates to match
        // the host against.
        SSLSession session = SSLContext.getDefault().createSSLEngine().getSession();
        assertFalse(PlatformHostnameVerifier.INSTANCE.verify(null, session));
        assertFalse(PlatformHostnameVerifier.INSTANCE.verify("example.com", null));
        assertFalse(PlatformHostnameVerifier.INSTANCE.verify("example.com", session));
    }
}

package app.ui;

import static org.junit.Assert.assertFalse;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;

import org.junit.Test;

public class TrustAllHostnameVerifierTest {
    @Test
    public void refusesAMissingHostOrSessionAndWhatThePlatformRefuses() throws Exception {
        SSLSession session = SSLContext.getDefault().createSSLEngine().getSession();
        assertFalse(TrustAllHostnameVerifier.INSTANCE.verify(null, session));
        assertFalse(TrustAllHostnameVerifier.INSTANCE.verify("example.com", null));
        assertFalse(TrustAllHostnameVerifier.INSTANCE.verify("example.com", session));
    }
}

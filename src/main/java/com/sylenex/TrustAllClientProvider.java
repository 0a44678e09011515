package com.sylenex;

import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.util.concurrent.TimeUnit;

import wa.z_2;

public class TrustAllClientProvider {
    public static TrustAllClientProvider instance;

    public wa.z_2 client;

    /**
     * Builds the client on the first call and returns the same one afterwards.
     */
    public final wa.z_2 getClient() throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException {

        if (client == null) {
            z_2.a_2 builder = new wa.z_2.a_2();

            try {
                // Timeouts in milliseconds: 15000 for u, 25000 for v and w.
                builder.u = xa.c_2.b("timeout", 15000L, TimeUnit.MILLISECONDS);
                builder.v = xa.c_2.b("timeout", 25000L, TimeUnit.MILLISECONDS);
                builder.w = xa.c_2.b("timeout", 25000L, TimeUnit.MILLISECONDS);

            } catch (Exception e) {
                // the builder keeps its defaults for whatever was not set
            }

             client = new z_2(builder);
        }

        return client;
    }
}

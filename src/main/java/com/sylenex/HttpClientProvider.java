/*
 * Builds one OkHttpClient on first use and keeps it in the client field, so every later request
 * reuses that client and its settings. The static instance field is created by NetworkRequester
 * when it finds it null.
 */
package com.sylenex;

import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class HttpClientProvider {
    /**
     * Shared by every NetworkRequester. It stays null until the first request, which creates it.
     */
    public static HttpClientProvider instance;

    public OkHttpClient client;

    /**
     * Builds the client on the first call and returns the same one afterwards.
     */
    public final OkHttpClient getClient() throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException {

        // The client is built only while the field is null, so the timeouts below apply once per
        // provider and the first client built is the one kept.
        if (client == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();

            try {
                // Timeouts in milliseconds: 15000 to connect, 25000 to read and to write.
                builder.connectTimeout(15000L, TimeUnit.MILLISECONDS);
                builder.readTimeout(25000L, TimeUnit.MILLISECONDS);
                builder.writeTimeout(25000L, TimeUnit.MILLISECONDS);

            } catch (Exception e) {
                // the builder keeps its defaults for whatever was not set
            }

             client = builder.build();
        }

        return client;
    }
}

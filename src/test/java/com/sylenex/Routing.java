/*
 * Points the app's shared HTTP client at a test server and lets a test wait for that client's
 * calls to end. routeTo swaps in a new HttpClientProvider, and settle reads the dispatcher of
 * whatever client is installed there, so settle must follow routeTo. While it waits, settle idles
 * Robolectric's main looper so results the app posts there reach the UI before the test checks it.
 */
package com.sylenex;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Gives the app a client that sends every request to a local server, keeping the path, and waits
 * for the app's calls to finish.
 */
public final class Routing {
    public static OkHttpClient routeTo(String base) {
        final HttpUrl target = HttpUrl.get(base);
        // Each call makes a new provider and client, so routing again replaces the earlier target
        // instead of stacking a second interceptor.
        HttpClientProvider.instance = new HttpClientProvider();
        HttpClientProvider.instance.client = new OkHttpClient.Builder().addInterceptor(chain -> {
            Request request = chain.request();
            // Only the scheme, host and port change. A request for /list?page=2 on any host goes
            // to the base's host and port with /list?page=2 unchanged, and any path in the base
            // itself is ignored.
            HttpUrl url = request.url().newBuilder()
                    .scheme(target.scheme()).host(target.host()).port(target.port()).build();
            return chain.proceed(request.newBuilder().url(url).build());
        }).build();
        return HttpClientProvider.instance.client;
    }

    /** Waits until the app's calls have ended, then runs what they posted to the UI thread. */
    public static void settle() throws InterruptedException {
        OkHttpClient client = HttpClientProvider.instance.client;
        long deadline = System.currentTimeMillis() + 10000;
        // The body runs at least once, so the main looper is idled even when no call is in flight.
        do {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        } while (client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount() > 0
                && System.currentTimeMillis() < deadline);
        // One last idle runs whatever a call posted after the loop's final idle, such as the
        // callback that fills the list.
        shadowOf(Looper.getMainLooper()).idle();
    }
}

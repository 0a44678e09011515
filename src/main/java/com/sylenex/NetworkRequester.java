/*
 * startRequest makes sure the shared HttpClientProvider exists, takes its client and enqueues a
 * request that has no body. OkHttp calls back on one of its own threads, so both outcomes are
 * posted with activity.runOnUiThread before the handler is called, which lets the handler touch
 * views. The tag is passed through unchanged, so one handler can tell its requests apart.
 */
package com.sylenex;

import android.app.Activity;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends a request on HttpClientProvider's client and hands the answer to the handler on the
 * activity's UI thread.
 */
public class NetworkRequester {

	/**
	 * For each enqueued request exactly one of these methods is called, and it is called on the
	 * activity's UI thread.
	 */
	public interface ResponseHandler {
		void onPageLoaded(String tag, String content, HashMap<String, Object> headers);

		void onPageError(String tag, String message);
	}

	public final Activity activity;

	public NetworkRequester(Activity activity) {
		this.activity = activity;
	}

	public void startRequest(String method, String url, final String tag, final ResponseHandler handler) {
		if (HttpClientProvider.instance == null) {
			HttpClientProvider.instance = new HttpClientProvider();
		}
		OkHttpClient client;
		try {
			client = HttpClientProvider.instance.getClient();
		} catch (GeneralSecurityException e) {
			handler.onPageError(tag, e.getMessage());
			return;
		}
		// A null body only suits methods without one, such as GET; OkHttp rejects a null body for
		// methods that require one.
		Request request = new Request.Builder().url(url).method(method, null).build();
		client.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, final IOException e) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						handler.onPageError(tag, e.getMessage());
					}
				});
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				final String content;
				try {
					// The whole body is read into a string here, on the callback thread, before
					// anything is posted to the UI thread.
					content = response.body().string();
				} catch (IOException e) {
					// A connection dropped while the body is read fails the load as a failed call does.
					onFailure(call, e);
					return;
				}
				final HashMap<String, Object> headers = new HashMap<>();
				// The map keeps one value per header name; response.header returns the last value
				// when a name repeats.
				for (String name : response.headers().names()) {
					headers.put(name, response.header(name));
				}
				response.close();
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						handler.onPageLoaded(tag, content, headers);
					}
				});
			}
		});
	}
}

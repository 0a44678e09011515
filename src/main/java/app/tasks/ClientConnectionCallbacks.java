/*
 * Connects to a remote service on a dedicated handler thread as soon as it is constructed, then
 * sends one request built from the version, package name and client package. Each connection
 * callback puts one response into the blocking queue, either the decoded reply or a placeholder,
 * so a reader waiting on the queue is released. Each outcome is logged with the time elapsed since
 * construction. After a connected callback the client is disconnected, and after any callback the
 * handler thread is quit, so the thread is used for only one exchange.
 */
package app.tasks;

import android.content.Context;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.HandlerThread;
import android.os.Parcel;

import java.util.concurrent.LinkedBlockingQueue;

import app.client.BaseClient;
import app.connection.ConnectionResult;

public final class ClientConnectionCallbacks implements BaseClient.ConnectionCallbacks, BaseClient.ConnectionFailedListener {
	public final GassClient connection;
	public final LinkedBlockingQueue<GassResponse> responses;
	public final HandlerThread handlerThread;
	public final EventLogger listener;
	public final int version;
	public final long startTime;
	public final String clientPackage;
	public final String packageName;

	/**
	 * Returns a new instance on every call. It is queued on connection failure or suspension, or
	 * when the service can't be reached or its call fails, so a reader of responses still gets an
	 * entry.
	 */
	public static GassResponse placeholderResults() {
		return new GassResponse(1, null, 1);
	}

	/**
	 * The handler thread is started before the client is built because the client takes the
	 * thread's looper. connect() runs last, so the fields are all assigned before any callback can
	 * reach them.
	 */
	public ClientConnectionCallbacks(Context context, int i, int version, String packageName, String clientPackage, EventLogger listener) {
		this.packageName = packageName;
		this.version = version;
		this.clientPackage = clientPackage;
		this.listener = listener;
		this.handlerThread = new HandlerThread("GassDGClient");
		this.handlerThread.start();
		this.startTime = System.currentTimeMillis();
		this.connection = new GassClient(context, this.handlerThread.getLooper(), this, this, 19621000);
		this.responses = new LinkedBlockingQueue<>();
		this.connection.connect();
	}

	@Override
	public final void onConnected(Bundle bundle) {
		GassService connect = null;
		try {
			connect = this.connection.getService();
		}
		catch (IllegalStateException | DeadObjectException ex) {}
		if (connect != null) {
			try {
				GassRequest request = new GassRequest(version, packageName, clientPackage);
				Parcel data = connect.obtainParcel();
				ParcelCodec.write(data, request);
				// The reply is decoded before it is recycled, because a recycled parcel can no
				// longer be read.
				Parcel reply = connect.transact(3, data);
				GassResponse results = (GassResponse) ParcelCodec.read(reply, GassResponse.CREATOR);
				reply.recycle();
				// The reply has been read before logging, so a logging failure still ends in the
				// catch and queues a placeholder.
				this.logEvent(5011, this.startTime, null);
				responses.put(results);
			}
			catch (Throwable t) {
				// offer is used here instead of put, so the failure path never blocks and never
				// throws InterruptedException.
				responses.offer(placeholderResults());
				try {
					Exception exception = new Exception(t);
					this.logEvent(2010, this.startTime, exception);
				}
				catch (Throwable inner) {
					this.disconnect();
					this.handlerThread.quit();
					throw inner;
				}
			}
			this.disconnect();
			this.handlerThread.quit();
		}
		else {
			responses.offer(placeholderResults());
			this.disconnect();
			this.handlerThread.quit();
		}
	}

	@Override
	public final void onConnectionFailed(ConnectionResult result) {
		try {
			this.logEvent(4012, this.startTime, null);
			// If put is interrupted, no placeholder is queued, but the thread is still quit.
			responses.put(placeholderResults());
		}
		catch (InterruptedException ex) {}
		this.handlerThread.quit();
	}

	@Override
	public final void onConnectionSuspended(int i) {
		try {
			this.logEvent(4011, this.startTime, null);
			responses.put(ClientConnectionCallbacks.placeholderResults());
		}
		catch (InterruptedException ex) {}
		this.handlerThread.quit();
	}

	public final void disconnect() {
		BaseClient client = this.connection;
		if (client != null) {
			// disconnect is called only while the client is connected or connecting, so this
			// method can run in any state.
			if (client.isConnected() || this.connection.isConnecting()) {
				this.connection.disconnect();
			}
		}
	}

	/**
	 * The second argument is a start time, and the logged value is the elapsed time. For example,
	 * a start of 1000 ms and a current time of 1250 ms log 250.
	 */
	public final void logEvent(int n, long currentTimeMillis, Exception ex) {
		this.listener.log(n, System.currentTimeMillis() - currentTimeMillis, ex);
	}
}

package app.tasks;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import app.client.BaseClient;
import app.connection.ConnectionResult;

/**
 * Stand-in for the Play services client of the signal service. connect() works on the given
 * looper: it connects when the device has Play services at the minimum version or later (read
 * from the context's package manager), else reports the failure.
 */
public class GassClient extends BaseClient {
    public static final String SERVICES_PACKAGE = "com.google.android.gms";

    public final Context context;
    public final Handler handler;
    public final ConnectionCallbacks callbacks;
    public final ConnectionFailedListener failedListener;
    public final long minVersion;
    public volatile int state;

    public GassClient(Context context, Looper looper, ConnectionCallbacks callbacks, ConnectionFailedListener failedListener, long minVersion) {
        this.context = context;
        this.handler = new Handler(looper);
        this.callbacks = callbacks;
        this.failedListener = failedListener;
        this.minVersion = minVersion;
    }

    /**
     * Unlike a Play services client, which binds to the remote service when it connects, this one
     * never binds anything. It only checks the installed package's version on the handler's
     * looper.
     */
    @Override
    public void connect() {
        state = 1;
        handler.post(new Runnable() {
            @Override
            public void run() {
                int error;
                try {
                    PackageInfo info = context.getPackageManager().getPackageInfo(SERVICES_PACKAGE, 0);
                    error = info.getLongVersionCode() >= minVersion ? 0 : ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED;
                } catch (PackageManager.NameNotFoundException e) {
                    error = ConnectionResult.SERVICE_MISSING;
                }
                if (error == 0) {
                    state = 2;
                    callbacks.onConnected(null);
                } else {
                    state = 0;
                    failedListener.onConnectionFailed(new ConnectionResult(error));
                }
            }
        });
    }

    public GassService getService() throws android.os.DeadObjectException {
        if (state != 2) {
            throw new IllegalStateException("Not connected");
        }
        return new GassService();
    }

    @Override
    public void disconnect() {
        state = 0;
    }

    @Override
    public boolean isConnected() {
        return state == 2;
    }

    @Override
    public boolean isConnecting() {
        return state == 1;
    }
}

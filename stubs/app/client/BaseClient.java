package app.client;

import android.os.Bundle;

import app.connection.ConnectionResult;

/**
 * Stand-in for Play services' base client: a connection to a service, reported to its callbacks.
 */
public abstract class BaseClient {
    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface ConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public abstract void connect();

    public abstract void disconnect();

    public abstract boolean isConnected();

    public abstract boolean isConnecting();
}

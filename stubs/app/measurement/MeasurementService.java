package app.measurement;

import android.os.RemoteException;

/**
 * Stand-in for the remote measurement service.
 */
public interface MeasurementService {
    void setCurrentScreen(long screenId, String screenName, String screenClass, String packageName) throws RemoteException;
}

package ads;

import android.content.Context;
import android.os.RemoteException;

import java.util.ArrayList;

/**
 * Stand-in for the ads SDK's settings manager that TextActivity's init block drives. It keeps the
 * listeners it is given and tells them when its service stand-in reports initialization done.
 */
public class MobileAdsSettingManager {
    private static MobileAdsSettingManager instance;

    public final ArrayList<OnInitializationCompleteListener> listeners = new ArrayList<>();
    public final Object lock = new Object();
    public Service manager;
    /** Initialization has started. */
    public boolean initializing;
    /** Initialization has finished. */
    public boolean initialized;
    public FallbackStatus fallbackStatus;

    public static synchronized MobileAdsSettingManager getInstance() {
        if (instance == null) {
            instance = new MobileAdsSettingManager();
        }
        return instance;
    }

    public InitializationStatus getInitializationStatus() {
        return new InitializationStatus(initialized);
    }

    /** Binds the settings service. */
    public void bindService(Context context) {
        // Nothing is bound, unlike the SDK. The context is ignored, and the first call makes a
        // local Service that later calls keep.
        if (manager == null) {
            manager = new Service();
        }
    }

    /** The SDK version string. */
    public String getVersionString() {
        // A fixed string, unlike the SDK, which reports its real version.
        return "0";
    }

    /** Marks initialization finished and tells every waiting listener. */
    public void finished() {
        ArrayList<OnInitializationCompleteListener> waiting;
        synchronized (lock) {
            initializing = false;
            initialized = true;
            waiting = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (OnInitializationCompleteListener listener : waiting) {
            listener.onInitializationComplete(getInitializationStatus());
        }
    }

    /** Stand-in for the remote settings service: initializing reports to the registered callback. */
    public static class Service {
        public InitializationCallback callback;
        public AdapterCache cache;

        public void setInitializationCallback(InitializationCallback callback) throws RemoteException {
            this.callback = callback;
        }

        public void setAdapterCache(AdapterCache cache) throws RemoteException {
            this.cache = cache;
        }

        public void initialize() throws RemoteException {
            if (callback != null) {
                callback.settings.finished();
            }
        }

        public void C1(String appId, ObjectWrapper<?> wrapper) throws RemoteException {
        }
    }
}

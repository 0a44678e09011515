package app.tasks;

import android.content.Context;
import android.os.RemoteException;

import ads.InitializationStatus;
import ads.OnInitializationCompleteListener;

import java.util.ArrayList;

/**
 * Stand-in for the ads SDK's settings manager that TextActivity's init block drives. It keeps the
 * listeners it is given and tells them when its service stand-in reports initialization done.
 */
public class sn {
    private static sn instance;

    public final ArrayList<OnInitializationCompleteListener> a = new ArrayList<>();
    public final Object b = new Object();
    public Service c;
    /** Initialization has started. */
    public boolean d;
    /** Initialization has finished. */
    public boolean e;
    public p8.d_2 g;

    public static synchronized sn b() {
        if (instance == null) {
            instance = new sn();
        }
        return instance;
    }

    public InitializationStatus a() {
        return new InitializationStatus(e);
    }

    /** Binds the settings service. */
    public void d(Context context) {
        if (c == null) {
            c = new Service();
        }
    }

    /** The SDK version string. */
    public String c() {
        return "0";
    }

    /** Marks initialization finished and tells every waiting listener. */
    public void finished() {
        ArrayList<OnInitializationCompleteListener> waiting;
        synchronized (b) {
            d = false;
            e = true;
            waiting = new ArrayList<>(a);
            a.clear();
        }
        for (OnInitializationCompleteListener listener : waiting) {
            listener.onInitializationComplete(a());
        }
    }

    /** Stand-in for the remote settings service: initializing reports to the registered callback. */
    public static class Service {
        public rn callback;
        public ix cache;

        public void o2(rn callback) throws RemoteException {
            this.callback = callback;
        }

        public void E2(ix cache) throws RemoteException {
            this.cache = cache;
        }

        public void i() throws RemoteException {
            if (callback != null) {
                callback.settings.finished();
            }
        }

        public void C1(String appId, y4.b_2<?> wrapper) throws RemoteException {
        }
    }
}

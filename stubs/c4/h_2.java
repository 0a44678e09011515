package c4;

import app.tasks.sn;

/**
 * Stand-in for the ads SDK's task that tells an initialization listener the current status.
 */
public class h_2 implements Runnable {
    public final sn settings;
    public final ads.OnInitializationCompleteListener listener;

    public h_2(sn settings, ads.OnInitializationCompleteListener listener) {
        this.settings = settings;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onInitializationComplete(settings.a());
    }
}

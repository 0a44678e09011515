package c4;

import app.tasks.sn;

/**
 * Stand-in for the ads SDK's task that tells an initialization listener the current status.
 */
public class h_2 implements Runnable {
    public final sn settings;
    public final z3.c_2 listener;

    public h_2(sn settings, z3.c_2 listener) {
        this.settings = settings;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(settings.a());
    }
}

package p8;

import app.tasks.sn;

/**
 * Stand-in for the ads SDK's fallback status holder, kept by the settings it belongs to.
 */
public class d_2 {
    public final sn settings;

    public d_2(sn settings) {
        this.settings = settings;
    }
}

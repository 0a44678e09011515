package app.tasks;

/**
 * Stand-in for the ads SDK's initialization callback, bound to the settings it reports to.
 */
public class rn {
    public final sn settings;

    public rn(sn settings) {
        this.settings = settings;
    }
}

package v3;

/**
 * Stand-in for the ads SDK's full-screen content callback; a() is told when the ad has shown.
 */
public abstract class i_2 {
    public void a() {
    }
}

/*
 * Holds one static counter that is shared by every caller and starts at 0.
 */
package ads;

/**
 * Counts back presses on the text screen, 0 to 2; the interstitial shows when a press finds 0.
 */
public final class AdCounter {
    public static int count = 0;
}

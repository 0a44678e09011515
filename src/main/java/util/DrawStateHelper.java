/*
 * Subtracts one and checks no range, so a state of 0 gives -1.
 */
package util;

/**
 * Maps a loading drawable's draw state, 1 to 4, to its index, 0 to 3.
 */
public final class DrawStateHelper {
    public static int ordinal(int state) {
        return state - 1;
    }
}

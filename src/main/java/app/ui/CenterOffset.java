/*
 * Integer division truncates, so of(11, 4, 2, 1) gives (11 - 4) / 2 + 1 = 3 + 1 = 4.
 */
package app.ui;

public final class CenterOffset {
    /**
     * (length - side) / divisor + shift: with divisor 2 and shift 1, the offset that centres a
     * square of the given side in the given length.
     */
    public static int of(int length, int side, int divisor, int shift) {
        return (length - side) / divisor + shift;
    }
}

package androidx.appcompat.widget;

public final class a_2 {
    /**
     * (a - b) / c + d: with c = 2 and d = 1, the offset that centres a square of side b in a
     * length a.
     */
    public static int a(int a, int b, int c, int d) {
        return (a - b) / c + d;
    }
}

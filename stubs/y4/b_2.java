package y4;

/**
 * Stand-in for the ads SDK's object wrapper handed across its service boundary.
 */
public class b_2<T> {
    public final T value;

    public b_2(T value) {
        this.value = value;
    }
}

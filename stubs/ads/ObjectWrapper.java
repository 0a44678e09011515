package ads;

/**
 * Stand-in for the ads SDK's object wrapper handed across its service boundary.
 */
public class ObjectWrapper<T> {
    public final T value;

    public ObjectWrapper(T value) {
        this.value = value;
    }
}

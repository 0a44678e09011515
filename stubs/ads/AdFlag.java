package ads;

/**
 * Stand-in for one of the ads SDK's flags: a name and its default value.
 */
public class AdFlag<T> {
    public final String name;
    public final T value;

    public AdFlag(String name, T value) {
        this.name = name;
        this.value = value;
    }
}

package ads;

/**
 * Stand-in for the ads SDK's flag reader: INSTANCE.flags.get(flag) gives the flag's value, here its default.
 */
public class FlagReader {
    public static final FlagReader INSTANCE = new FlagReader();

    public final FlagReader flags = this;

    public <T> T get(AdFlag<T> flag) {
        return flag.value;
    }
}

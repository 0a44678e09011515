package app.tasks;

/**
 * Stand-in for the ads SDK's flag reader: d.c.a(flag) gives the flag's value, here its default.
 */
public class gl {
    public static final gl d = new gl();

    public final gl c = this;

    public <T> T a(qo<T> flag) {
        return flag.value;
    }
}

package app.tasks;

/**
 * Stand-in for the ads SDK's toString helper: the class name, then its entries' values in braces.
 */
public class ToStringBuilder {
    public final String className;
    public final ToStringEntry head = new ToStringEntry();
    public Object tail = head;

    public ToStringBuilder(String className, int unused) {
        this.className = className;
    }

    @Override
    public String toString() {
        StringBuilder out = new StringBuilder(className).append('{');
        String separator = "";
        for (ToStringEntry entry = head.next; entry != null; entry = entry.next) {
            out.append(separator).append(entry.value);
            separator = ", ";
        }
        return out.append('}').toString();
    }
}

package app.tasks;

/**
 * Stand-in for one value of the ads SDK's toString helper.
 */
public class ToStringEntry {
    public Object value;
    public ToStringEntry next;
}

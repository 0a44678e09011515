package app.tasks;

/**
 * Stand-in for the ads SDK's injection provider: creates one part.
 */
public interface InstanceProvider<T> {
    T create();
}

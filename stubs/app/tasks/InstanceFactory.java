package app.tasks;

/**
 * Stand-in for the ads SDK's injection factory: creates the object it is set up for.
 */
public interface InstanceFactory {
    Object create();
}

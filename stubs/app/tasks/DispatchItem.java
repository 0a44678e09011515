package app.tasks;

/**
 * Stand-in for an item the ads SDK's dispatcher hands on.
 */
public class DispatchItem {
}

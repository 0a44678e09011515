package app.base;

/**
 * Stand-in for the marker Play services uses to pick a listener overload.
 */
public final class ListenerTag {
}

package app.tasks;

/**
 * Stand-in for the ads SDK's wrapper base: holds the wrapped source and its code.
 */
public abstract class WrapperBase {
    public final WrappedSource source;
    public final int code;

    public WrapperBase(WrappedSource source, int code) {
        this.source = source;
        this.code = code;
    }
}

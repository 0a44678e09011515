package app.ids;

/**
 * Stand-in for Play services' app set id info: the id and its scope.
 */
public class IdInfo {
    public final String id;
    public final int scope;

    public IdInfo(String id, int scope) {
        this.id = id;
        this.scope = scope;
    }
}

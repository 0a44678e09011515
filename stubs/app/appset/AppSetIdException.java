package app.appset;

/**
 * Stand-in for Play services' failure to keep an app set id.
 */
public class AppSetIdException extends Exception {
    public AppSetIdException(String message) {
        super(message);
    }
}

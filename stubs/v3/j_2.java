package v3;

/**
 * Stand-in for the ads SDK's load error: a code and a message.
 */
public class j_2 {
    public final int code;
    public final String message;

    public j_2(int code, String message) {
        this.code = code;
        this.message = message;
    }
}

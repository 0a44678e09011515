package app.bridge;

/**
 * Stand-in for the measurement bridge's response channel: keeps the value it was sent.
 */
public class ResponseChannel {
    public Object value;

    public void send(Object value) {
        this.value = value;
    }
}

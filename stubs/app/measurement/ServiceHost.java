package app.measurement;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the measurement service's host: its context, its store and its error log.
 */
public class ServiceHost {
    /** Messages logged at one level. */
    public static class Channel {
        public final List<String> messages = new ArrayList<>();

        public void log(String message) {
            messages.add(message);
        }

        public void logWithValue(String message, Object value) {
            messages.add(message + ": " + value);
        }
    }

    /** The host's log. */
    public static class Log {
        public final Channel error = new Channel();
    }

    public final Context context;
    public final MeasurementManager manager;
    public final Log log = new Log();

    public ServiceHost(Context context, MeasurementManager manager) {
        this.context = context;
        this.manager = manager;
    }

    public Log logger() {
        return log;
    }
}

package app.tasks;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ads SDK's dispatcher; it keeps what it dispatched, in order.
 */
public class Dispatcher {
    public final List<DispatchItem> dispatched = new ArrayList<>();

    public void dispatch(DispatchItem item) {
        dispatched.add(item);
    }
}

package app.tasks;

/**
 * Stand-in for the ads SDK's deferred start: a component that starts when run.
 */
public class DeferredStart implements Runnable {
    public interface Component {
        void start() throws Exception;
    }

    public final Component component;

    public DeferredStart(Component component) {
        this.component = component;
    }

    @Override
    public void run() {
        try {
            component.start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

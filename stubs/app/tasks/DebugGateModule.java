package app.tasks;

/**
 * Stand-in for the ads SDK's module that provides the debug gate it was given.
 */
public class DebugGateModule implements InstanceProvider {
    public final DebugGate debugGate;

    public DebugGateModule(DebugGate debugGate) {
        this.debugGate = debugGate;
    }

    @Override
    public DebugGate create() {
        return debugGate;
    }
}

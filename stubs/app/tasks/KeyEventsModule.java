package app.tasks;

/**
 * Stand-in for the ads SDK's module that provides the key event reader it was given.
 */
public class KeyEventsModule implements InstanceProvider {
    public final KeyEvents keyEvents;

    public KeyEventsModule(KeyEvents keyEvents) {
        this.keyEvents = keyEvents;
    }

    @Override
    public KeyEvents create() {
        return keyEvents;
    }
}

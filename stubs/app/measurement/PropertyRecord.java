package app.measurement;

/**
 * Stand-in for the measurement service's user property record: the app and the property.
 */
public class PropertyRecord {
    /** A user property: its name and value, null when it is to be cleared. */
    public static class Property {
        public final String name;
        public final Object value;

        public Property(String name, Object value) {
            this.name = name;
            this.value = value;
        }

        public Object value() {
            return value;
        }
    }

    public final String appId;
    public final Property property;

    public PropertyRecord(String appId, String name, Object value) {
        this.appId = appId;
        this.property = new Property(name, value);
    }
}

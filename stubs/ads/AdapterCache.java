package ads;

/**
 * Stand-in for the ads SDK's adapter cache handed to the settings service; it holds nothing.
 */
public class AdapterCache {
}

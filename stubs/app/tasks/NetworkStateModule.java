package app.tasks;

/**
 * Stand-in for the ads SDK's module that provides the network state reader it was given.
 */
public class NetworkStateModule implements InstanceProvider {
    public final NetworkState networkState;

    public NetworkStateModule(NetworkState networkState) {
        this.networkState = networkState;
    }

    @Override
    public NetworkState create() {
        return networkState;
    }
}

package protocol;

/**
 * Told when a device connection attempt fails.
 */
public interface Marker {
    void onConnectFailed(boolean isTestMode);
}

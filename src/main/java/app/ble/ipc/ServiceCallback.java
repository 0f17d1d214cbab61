/*
 * Callback interface that reports a status change as a single int code.
 */
package app.ble.ipc;

public interface ServiceCallback {
    void onStatusChanged(int status);
}

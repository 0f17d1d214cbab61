package app.ble.ipc;

public interface ServiceCallback {

}

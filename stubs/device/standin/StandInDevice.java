// Stands in for a Bluetooth LE device (none is to be had here): not its firmware, only its radio side,
// played through Robolectric's Bluetooth shadows. It advertises under its name, accepts connectGatt,
// offers the service with the notify and write characteristics that app.core.gatt.GattUuids names,
// records every frame the app writes and hands each to its kind (a subclass) to answer. Frames go out as
// notifications on the main looper, so a test's idle of that looper delivers them; a kind's own clock
// runs on the same looper (later). As on a phone, several GATT clients of the app may hold a link to it at
// once; each gets the notifications it switched on.
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import app.core.gatt.GattUuids;

public abstract class StandInDevice {

    public final String name;
    public final String address;
    public final BluetoothDevice device;
    /** Every frame the app wrote, in order. */
    public final List<byte[]> received = new ArrayList<>();
    /** When false, a connect is never answered, as with a device that is off or out of range. */
    public boolean reachable = true;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Link> links = new ArrayList<>();

    protected StandInDevice(String name, String address) {
        this.name = name;
        this.address = address;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::onNewGatt);
    }

    /** Answers one frame the app wrote (already recorded in received). */
    protected abstract void onWrite(byte[] frame);

    /** Shows up in the classic discovery and the LE scans that are running. */
    public void advertise() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter.isDiscovering()) {
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND)
                    .putExtra(BluetoothDevice.EXTRA_DEVICE, device).putExtra(BluetoothDevice.EXTRA_RSSI, (short) -50));
        }
        for (BluetoothAdapter.LeScanCallback scan : new ArrayList<>(shadowOf(adapter).getLeScanCallbacks())) {
            // The scan record here is only the name's bytes. A real onLeScan gets the raw
            // advertising data as length-type-value structures, so parsing this as advertising
            // data does not yield the name.
            scan.onLeScan(device, -50, name.getBytes());
        }
    }

    public boolean isConnected() {
        for (Link link : new ArrayList<>(links)) {
            if (link.isConnected()) return true;
        }
        return false;
    }

    /** Whether a client of the app has switched on the notifications (written the client config descriptor). */
    public boolean isNotifying() {
        for (Link link : new ArrayList<>(links)) {
            if (link.isNotifying()) return true;
        }
        return false;
    }

    /** Sends a frame to the app as a notification; dropped while the links or notifications are off. */
    public void send(byte[] frame) {
        // Frames go out on the main looper through the two-argument onCharacteristicChanged. On
        // Android, GATT callbacks come on a binder thread unless connectGatt was given a Handler.
        // From Android 13 the framework calls the three-argument overload, which reaches this one
        // only through its default body.
        handler.post(() -> {
            for (Link link : new ArrayList<>(links)) {
                if (link.isNotifying()) {
                    link.notify.setValue(frame);
                    link.app.onCharacteristicChanged(link.gatt, link.notify);
                }
            }
        });
    }

    /** Drops the links, as a device switched off or out of range. */
    public void powerOff() {
        reachable = false;
        for (Link link : new ArrayList<>(links)) {
            if (link.isConnected()) {
                shadowOf(link.gatt).notifyDisconnection(address);
            }
        }
    }

    /** Runs a step of the device's own clock after delayMs on the main looper. */
    protected void later(long delayMs, Runnable step) {
        handler.postDelayed(step, delayMs);
    }

    public synchronized List<byte[]> frames() {
        return new ArrayList<>(received);
    }

    private void onNewGatt(BluetoothGatt newGatt) {
        ShadowBluetoothGatt shadow = shadowOf(newGatt);
        BluetoothGattService service = new BluetoothGattService(GattUuids.getServiceUuid(name),
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic notifyChara = new BluetoothGattCharacteristic(GattUuids.getNotifyUuid(name),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notifyChara.addDescriptor(new BluetoothGattDescriptor(UUID.fromString(GattUuids.CLIENT_CONFIG_DESCRIPTOR),
                BluetoothGattDescriptor.PERMISSION_WRITE));
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(GattUuids.getWriteUuid(name),
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        service.addCharacteristic(notifyChara);
        service.addCharacteristic(write);
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(notifyChara);
        Link link = new Link(newGatt, shadow.getGattCallback(), notifyChara);
        shadow.setGattCallback(link);
        links.removeIf(old -> shadowOf(old.gatt).isClosed());
        links.add(link);
        handler.post(() -> {
            if (reachable && !shadow.isClosed()) {
                shadow.notifyConnection(address);
            }
        });
    }

    private void written(byte[] frame) {
        synchronized (this) {
            received.add(frame.clone());
        }
        onWrite(frame.clone());
    }

    /** One client's link: the app's callback as the shadow calls it, with each write handed to the device first. */
    private final class Link extends BluetoothGattCallback {
        private final BluetoothGatt gatt;
        private final BluetoothGattCallback app;
        private final BluetoothGattCharacteristic notify;

        Link(BluetoothGatt gatt, BluetoothGattCallback app, BluetoothGattCharacteristic notify) {
            this.gatt = gatt;
            this.app = app;
            this.notify = notify;
        }

        boolean isConnected() {
            return shadowOf(gatt).isConnected();
        }

        boolean isNotifying() {
            BluetoothGattDescriptor config = notify.getDescriptor(UUID.fromString(GattUuids.CLIENT_CONFIG_DESCRIPTOR));
            return isConnected() && config != null
                    && Arrays.equals(config.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            app.onConnectionStateChange(gatt, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            app.onServicesDiscovered(gatt, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            written(characteristic.getValue());
            app.onCharacteristicWrite(gatt, characteristic, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            app.onDescriptorWrite(gatt, descriptor, status);
        }
    }
}

/*
 * Foreground-capable service that keeps one GATT connection and feeds its notifications into an
 * AudioProcessor, whose decode loop reads them from a ring buffer and reports results through
 * ServiceCallback. ServiceCallback routes audio, reports and status values to the OximeterManager
 * reached through the bound listener, which must be an OximeterCallback. The first report or
 * status completes the pending connection on the scan screen, and later ones go to the manager's
 * data listener. Disconnections travel as message 8 through ServiceHandler on the main looper to
 * the listener's onStatusChanged. Each notification is also broadcast as "bluetooth_data" for
 * activities.
 */
package com.alderel.coreservice;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.vallabex.zdeerhealthy.oxygen.OxygenScanActivity;

import app.audio.FileRecord;
import app.health.processing.AudioProcessor;
import app.health.processing.DataListener;
import app.core.gatt.GattConfig;
import app.ble.ipc.ServiceBinder;
import app.health.model.OxygenBean;
import app.health.model.ValueBean;
import app.oximeter.ble.OximeterManager.OximeterCallback;
import app.UserSession;
import app.oxygen.OxygenScanConnectFailListener;
import app.util.PrefsUtil;
import protocol.Protocol;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.UUID;

/**
 * 蓝牙服务
 */
@SuppressLint("NewApi")
public class BaseBluetoothService extends Service {

    public ServiceBinder binder;

    public UserSession dataHelper;

    public GattConfig gattConfig;

    public String TAG = "BaseBluetoothService";

    public ServiceCallback callback = null;

    public app.ble.ipc.ServiceCallback listener = null;

    public ServiceHandler serviceHandler;

    public AudioProcessor monitor = null;

    public String cachedName = null;

    public File logFile = null;

    /**
     * Creates the processor on first use, or again after onDestroy has cleared it. A fresh
     * ServiceCallback is wired as its listener and playback is started. connectDevice, setParser
     * and startRecord all reach the processor through here.
     */
    public AudioProcessor getMonitor() {
        if (monitor == null) {
            callback = new ServiceCallback(this);
            monitor = new AudioProcessor();
            monitor.listener = callback;
            monitor.startPlayback();
        }
        return monitor;
    }

    @Override
    public void onCreate() {
        Log.e(TAG, "onCreate");
        // The processor is also created eagerly here, so notifications arriving before any
        // getMonitor call still find it.
        callback = new ServiceCallback(this);
        dataHelper = new UserSession();
        serviceHandler = new ServiceHandler(this);

        monitor = new AudioProcessor();
        monitor.listener = callback;
        monitor.startPlayback();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e(TAG, "onStartCommand");

        // From Android 8 the service posts a high-importance notification on "my_channel" and
        // enters the foreground with id 100. On older versions it remains a plain started service.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel("my_channel", "accurate monitor", NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription("accurate monitor");
            manager.createNotificationChannel(channel);
            Notification notification = new Notification.Builder(this).
                    setContentTitle("accurate").
                    setContentText("monitoring").
                    setWhen(System.currentTimeMillis()).
                    setChannelId("my_channel")
                    .build();
            startForeground(100, notification);
        }

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Receives decoder output from AudioProcessor and forwards it to the manager. It holds the
     * service weakly, so the processor keeping this callback does not keep a destroyed service
     * alive, and each method does nothing once the service is gone.
     */
    public static class ServiceCallback implements DataListener {

        public ServiceCallback(BaseBluetoothService service) {
            serviceRef = new WeakReference<>(service);
        }

        public WeakReference<BaseBluetoothService> serviceRef;

        @Override
        public void onAudio(byte[] audio) {
            if (serviceRef.get() != null) {
                BaseBluetoothService service = serviceRef.get();

                long currentTime = System.currentTimeMillis();

                // The listener is read from the service on every call, so setListener takes effect
                // for the next decoded item. It is assumed to be an OximeterCallback; otherwise
                // the cast throws.
                app.ble.ipc.ServiceCallback listener = service.listener;
                if (listener != null) {
                    ((OximeterCallback) listener).getManager().dataListener.onAudio(audio);
                }
            }
        }

        @Override
        public void onReport(OxygenBean report) {

            if (serviceRef.get() != null) {

                BaseBluetoothService service = serviceRef.get();

                long currentTime = System.currentTimeMillis();

                app.ble.ipc.ServiceCallback listener = service.listener;
                if (listener != null) {
                    // The first report after connecting marks the manager connected, keeps the
                    // report, notifies the scan activity and cancels the pending timeout task.
                    // This requires connectCallback to be an OxygenScanConnectFailListener holding
                    // that activity.
                    if (!((OximeterCallback) listener).getManager().connected) {
                        ((OximeterCallback) listener).getManager().connected = true;
                        ((OximeterCallback) listener).getManager().configHelper = report;
                        OxygenScanActivity activity = ((OxygenScanConnectFailListener) ((OximeterCallback) listener)
                                .getManager().connectCallback).activity;
                        activity.deviceConnected = true;
                        activity.onDeviceConnected();
                        ((OximeterCallback) listener).getManager()
                                .handler.removeCallbacks(((OximeterCallback) listener)
                                .getManager().timeoutTask);
                    } else {
                        ((OximeterCallback) listener).getManager().configHelper = report;
                        // Later reports replace the stored one and are passed to the data
                        // listener, if one is set.
                        protocol.DataListener dataListener = ((OximeterCallback) listener)
                                .getManager().dataListener;
                        if (dataListener != null) {
                            dataListener.onReport(report);
                        }
                    }
                }
            }

        }

        @Override
        public void onStatus(ValueBean status) {
            if (serviceRef.get() != null) {
                BaseBluetoothService service = serviceRef.get();

                long currentTime = System.currentTimeMillis();

                app.ble.ipc.ServiceCallback listener = service.listener;
                if (listener != null) {
                    // Mirrors onReport, except that a status value is never stored in
                    // configHelper. Completing the connection through a status therefore leaves
                    // the previous report in place.
                    if (!((OximeterCallback) listener).getManager().connected) {
                        ((OximeterCallback) listener).getManager().connected = true;
                        OxygenScanActivity activity = ((OxygenScanConnectFailListener) ((OximeterCallback) listener)
                                .getManager().connectCallback).activity;
                        activity.deviceConnected = true;
                        activity.onDeviceConnected();
                        ((OximeterCallback) listener).getManager()
                                .handler.removeCallbacks(((OximeterCallback) listener)
                                .getManager().timeoutTask);
                    } else {
                        protocol.DataListener dataListener = ((OximeterCallback) listener)
                                .getManager().dataListener;
                        if (dataListener != null) {
                            dataListener.onStatus(status);
                        }
                    }
                }
            }
        }
    }

    /**
     * Recreates the handler if onDestroy has cleared it, so a disconnect callback arriving
     * afterwards can still post its message.
     */
    public ServiceHandler getServiceHandler() {
        if (serviceHandler == null) {
            serviceHandler = new ServiceHandler(this);
        }

        return serviceHandler;
    }

    /**
     * Runs on the main looper and turns each message's what code into a listener onStatusChanged
     * call. Like ServiceCallback, it holds the service weakly.
     */
    public static class ServiceHandler extends Handler {
        public WeakReference<BaseBluetoothService> serviceRef;

        public ServiceHandler(BaseBluetoothService service) {
            super(Looper.getMainLooper());

            serviceRef = new WeakReference<>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            BaseBluetoothService service = serviceRef.get();

            int command = msg.what;

            app.ble.ipc.ServiceCallback listener = service.listener;

            if (listener != null) {
                ((OximeterCallback) listener).onStatusChanged(command);
            }
        }
    }

    public String savePath = null;

    /**
     * Standard Client Characteristic Configuration descriptor UUID, written to switch
     * notifications on.
     */
    public static final String CLIENT_CONFIG_DESCRIPTOR = "00002902-0000-1000-8000-00805f9b34fb";

    public void setListener(app.ble.ipc.ServiceCallback listener) {
        this.listener = listener;
    }

    /**
     * May create the processor as a side effect, so a parser can be set before connecting.
     */
    public void setParser(Protocol parser) {
        getMonitor().parser = parser;
    }

    /**
     * 连接设备。Notifications go into the monitor's ring buffer, which its decode loop reads.
     */
    public void connectDevice(BluetoothDevice device) {
        if (device == null) {
            return;
        }
        // The decode loop is started only once per processor; later connections reuse the running
        // loop and its ring buffer.
        AudioProcessor processor = getMonitor();
        if (processor.decodeLoop == null) {
            processor.decodeLoop = processor.new DecodeLoop();
            processor.running = true;
            processor.decodeLoop.start();
        }
        // Any previous connection is closed first. A new GattConfig starts with no
        // characteristics, so discovery on the new link fills them from scratch.
        disconnect();
        gattConfig = new GattConfig();
        gattConfig.gatt = device.connectGatt(this, false, gattCallback);
    }

    public void disconnect() {
        // Disconnects, then closes to release the client. Clearing gattConfig afterwards makes a
        // second call do nothing and makes writeData return early.
        if (gattConfig != null && gattConfig.gatt != null) {
            gattConfig.gatt.disconnect();
            gattConfig.gatt.close();
        }
        gattConfig = null;
    }

    public void writeData(byte[] data) {
        // The field is read once into a local, so a disconnect clearing it cannot change the
        // object between the checks and the write. Writes are dropped silently until discovery has
        // found a writable characteristic.
        GattConfig config = gattConfig;
        if (config == null || config.gatt == null || config.writeCharacteristic == null) {
            return;
        }
        config.writeCharacteristic.setValue(data);
        config.gatt.writeCharacteristic(config.writeCharacteristic);
    }

    public void setSavePath(String path) {
        savePath = path;
    }

    public void startRecord() {
        AudioProcessor processor = getMonitor();
        try {
            // If the recorder cannot be created, the IOException is only printed and recording
            // stays off. savePath is whatever setSavePath last stored, and null by default.
            processor.wavRecorder = new FileRecord(savePath);
            processor.recording = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void stopRecording() {
        if (monitor != null) {
            monitor.stopRecording();
        }
    }

    public final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            Log.e(TAG, "onConnectionStateChange " + status + " " + newState);
            // 同 BluetoothLeService：0 已连接，8 断开
            PrefsUtil.putIntPref(getApplication(), "Device_statu", newState == BluetoothProfile.STATE_CONNECTED ? 0 : 8);
            // Only a full disconnect posts message 8; connecting and disconnecting states change
            // nothing but the stored value.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // 8: 连接断开
                getServiceHandler().sendEmptyMessage(8);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            GattConfig config = gattConfig;
            // Ignored when discovery failed, or when the connection was already dropped and
            // gattConfig cleared.
            if (status != BluetoothGatt.GATT_SUCCESS || config == null) {
                return;
            }
            // The first notifying and the first writable characteristic are used.
            for (BluetoothGattService service : gatt.getServices()) {
                for (BluetoothGattCharacteristic chara : service.getCharacteristics()) {
                    // Services and characteristics are scanned in discovery order, and each slot
                    // keeps its first match. For example, a characteristic with properties 0x18
                    // (NOTIFY 0x10 plus WRITE 0x08) fills both slots, and later candidates are
                    // ignored.
                    int properties = chara.getProperties();
                    if (config.notifyCharacteristic == null
                            && (properties & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                        config.notifyCharacteristic = chara;
                    }
                    if (config.writeCharacteristic == null && (properties
                            & (BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) != 0) {
                        config.writeCharacteristic = chara;
                    }
                }
            }
            // Without a notifying characteristic nothing is enabled and no data will arrive; the
            // write characteristic is still kept.
            if (config.notifyCharacteristic != null) {
                gatt.setCharacteristicNotification(config.notifyCharacteristic, true);
                BluetoothGattDescriptor descriptor = config.notifyCharacteristic
                        .getDescriptor(UUID.fromString(CLIENT_CONFIG_DESCRIPTOR));
                // Enabling needs both the local flag and ENABLE_NOTIFICATION_VALUE written to the
                // descriptor. When the descriptor is absent, only the local flag is set.
                if (descriptor != null) {
                    descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                    gatt.writeDescriptor(descriptor);
                }
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // The processor is read into a local because onDestroy can clear the field while
            // callbacks still arrive. Bytes are dropped when there is no processor or no ring
            // buffer, but the broadcast below is still sent.
            AudioProcessor processor = monitor;
            if (processor != null && processor.ringBuffer != null) {
                processor.ringBuffer.write(characteristic.getValue());
            }
            // 解码器不读的应答帧（如记录同步）由 BleNotTopActivity.onDataReceived 读取
            sendBroadcast(new Intent("bluetooth_data").putExtra("data", characteristic.getValue()));
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        Log.e(TAG, "onBind");

        // A new ServiceBinder is built for every bind request.
        binder = new ServiceBinder(this);

        return binder;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        serviceHandler = null;
        Log.e("@@@@@", "==服务被打死了");
        disconnect();
        // Setting running to false stops the decode loop. Dropping the processor means a later
        // getMonitor builds a fresh one, and clearing the listener and callback stops further
        // results from reaching the manager.
        if (monitor != null) {
            monitor.running = false;
            monitor.stopRecording();
        }

        listener = null;
        callback = null;
        monitor = null;
    }
}

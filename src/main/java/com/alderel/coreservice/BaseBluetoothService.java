package com.alderel.coreservice;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.vallabex.zdeerhealthy.oxygen.OxygenScanActivity;

import app.health.processing.AudioProcessor;
import app.core.audio.DataListener;
import app.core.gatt.GattConfig;
import app.ble.ipc.ServiceBinder;
import app.core.ipc.ServiceListener;
import app.core.measure.MeasureListener;
import app.health.model.OxygenBean;
import app.health.model.ValueBean;
import app.oximeter.ble.OximeterManager.OximeterCallback;
import app.core.session.Session;
import app.oxygen.OxygenScanConnectFailListener;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * 蓝牙服务
 */
@SuppressLint("NewApi")
public class BaseBluetoothService extends Service {

    public ServiceBinder binder;

    public Session dataHelper;

    public GattConfig gattConfig;

    public String TAG = "BaseBluetoothService";

    public ServiceCallback callback = null;

    public ServiceListener listener = null;

    public ServiceHandler serviceHandler;

    public AudioProcessor monitor = null;

    public String cachedName = null;

    public File logFile = null;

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
        callback = new ServiceCallback(this);
        dataHelper = new Session();
        serviceHandler = new ServiceHandler(this);

        monitor = new AudioProcessor();
        monitor.listener = callback;
        monitor.startPlayback();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e(TAG, "onStartCommand");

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

                ServiceListener listener = service.listener;
                if (listener != null) {
                    ((OximeterCallback) listener).getManager().dataListener.onRawData(audio);
                }
            }
        }

        @Override
        public void onReport(OxygenBean report) {

            if (serviceRef.get() != null) {

                BaseBluetoothService service = serviceRef.get();

                long currentTime = System.currentTimeMillis();

                ServiceListener listener = service.listener;
                if (listener != null) {
                    if (!((OximeterCallback) listener).getManager().connected) {
                        ((OximeterCallback) listener).getManager().connected = true;
                        ((OximeterCallback) listener).getManager().configItem = report;
                        OxygenScanActivity activity = ((OxygenScanConnectFailListener) ((OximeterCallback) listener)
                                .getManager().connectCallback).activity;
                        activity.deviceConnected = true;
                        activity.onDeviceConnected();
                        ((OximeterCallback) listener).getManager()
                                .handler.removeCallbacks(((OximeterCallback) listener)
                                .getManager().timeoutTask);
                    } else {
                        ((OximeterCallback) listener).getManager().configItem = report;
                        MeasureListener dataListener = ((OximeterCallback) listener)
                                .getManager().dataListener;
                        if (dataListener != null) {
                            dataListener.onOxygenData(report);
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

                ServiceListener listener = service.listener;
                if (listener != null) {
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
                        MeasureListener dataListener = ((OximeterCallback) listener)
                                .getManager().dataListener;
                        if (dataListener != null) {
                            dataListener.onValueData(status);
                        }
                    }
                }
            }
        }
    }

    public ServiceHandler getServiceHandler() {
        if (serviceHandler == null) {
            serviceHandler = new ServiceHandler(this);
        }

        return serviceHandler;
    }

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

            ServiceListener listener = service.listener;

            if (listener != null) {
                ((OximeterCallback) listener).onMessage(command);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.e(TAG, "onBind");

        binder = new ServiceBinder(this);

        return binder;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        serviceHandler = null;
        Log.e("@@@@@", "==服务被打死了");

        listener = null;
        callback = null;
        monitor = null;
    }
}

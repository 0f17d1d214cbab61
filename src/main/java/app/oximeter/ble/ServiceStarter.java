/*
 * Starts BaseBluetoothService and provides the ServiceConnection that callers pass to bindService
 * to reach it. start only launches the service: as a foreground service from API 26 onward, and as
 * a plain started service before that. When a bind completes, the binder is unwrapped,
 * listener.onConnected receives the service, and only afterwards is statusListener installed on
 * it.
 */
package app.oximeter.ble;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.alderel.coreservice.BaseBluetoothService;

import app.ble.ipc.ServiceBinder;
import app.ble.ipc.ServiceCallback;

public class ServiceStarter {

    public Intent serviceIntent;
    public Context context;
    public BaseBluetoothService service;
    public ServiceCallback statusListener;
    public ConnectListener listener;

    public ServiceStarter(Context context, ServiceCallback statusListener, ConnectListener listener) {
        this.context = context;
        this.statusListener = statusListener;
        this.listener = listener;
    }

    public void start() {
        serviceIntent = new Intent(context, BaseBluetoothService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(serviceIntent);
        } else {
            context.startService(serviceIntent);
        }
    }

    public ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            ServiceStarter.this.service = ((ServiceBinder)service).getService();
            Log.e("<-------->", "服务开启，开始连接");
            if (listener != null){
                listener.onConnected(ServiceStarter.this.service);
            }
            // Runs after onConnected returns, so it replaces any listener set during that
            // callback.
            ServiceStarter.this.service.setListener(statusListener);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Cleared before the listener is told, so both sides agree the service is gone.
            service = null;
            if (listener != null){
                listener.onDisconnected();
            }
        }
    };

    public interface ConnectListener{
        void onConnected(BaseBluetoothService service);
        void onDisconnected();
    }


}

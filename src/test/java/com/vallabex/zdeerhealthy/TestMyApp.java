package com.vallabex.zdeerhealthy;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;

import com.alderel.ble.BluetoothLeService;
import com.alderel.coreservice.BaseBluetoothService;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;

/**
 * MyApp as Robolectric runs it (it picks "Test" + the manifest's application class): Robolectric starts no
 * bound service, so this creates the app's two Bluetooth services and hands their binders to bindService, as
 * Android does for a service declared in the manifest.
 */
public class TestMyApp extends MyApp {

    @Override
    public void onCreate() {
        super.onCreate();
        bind(BluetoothLeService.class, Robolectric.setupService(BluetoothLeService.class));
        bind(BaseBluetoothService.class, Robolectric.setupService(BaseBluetoothService.class));
    }

    private void bind(Class<? extends Service> type, Service service) {
        Intent intent = new Intent(this, type);
        Shadows.shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(this, type), service.onBind(intent));
    }
}

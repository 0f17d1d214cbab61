/*
 * Replaces the application under Robolectric. Before the app starts, it shifts the default time
 * zone and Robolectric's clock. After super.onCreate it creates both Bluetooth services and
 * registers their binders, so the app's later bindService calls connect at once.
 */
package com.vallabex.zdeerhealthy;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.SystemClock;

import com.alderel.ble.BluetoothLeService;
import com.alderel.coreservice.BaseBluetoothService;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.util.TimeZone;

/**
 * MyApp as Robolectric runs it (it picks "Test" + the manifest's application class): Robolectric starts no
 * bound service, so this creates the app's two Bluetooth services and hands their binders to bindService, as
 * Android does for a service declared in the manifest. The app's own classes read the wall clock and
 * Android's read Robolectric's: both start at the same moment, in a zone where it is about noon, so that no
 * day ends while a test runs Robolectric's clock ahead (the date pickers bound their range by the wall clock).
 */
public class TestMyApp extends MyApp {

    @Override
    public void onCreate() {
        int utcHour = (int) (System.currentTimeMillis() / 3600000 % 24);
        // Picks the offset that puts local time near noon: at 03 UTC, 12 - 3 gives "GMT+09:00",
        // and at 20 UTC, -8 gives "GMT-08:00". The %+03d format keeps the sign and two digits.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", 12 - utcHour)));
        // Done before super.onCreate so the app sees the matched clock and zone from its first
        // line.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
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

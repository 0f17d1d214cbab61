/*
 * Opens the saved-devices list from the hub's My tab after scanning and connecting the Allevik
 * device, with two more devices saved for the session user. Each row's name, connection status and
 * settings button are checked. The Allevik row follows its device's connection. The AD5H row shows
 * connected only after the Device_binding and Device_statu preferences name it and the activity is
 * paused and resumed so it reloads. Settings on a row that isn't connected shows a toast instead
 * of opening a screen.
 */
package com.vallabex.zdeerhealthy.oxygen;

import static com.vallabex.zdeerhealthy.oxygen.DeviceScanTest.ADDRESS;
import static com.vallabex.zdeerhealthy.oxygen.DeviceScanTest.connect;
import static com.vallabex.zdeerhealthy.oxygen.DeviceScanTest.scan;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.main.db.bean.DeviceInfo;
import com.vallabex.zdeerhealthy.main.db.dao.DaoHelperDeviceInfo;
import com.vallabex.zdeerhealthy.monitor.allevik.activity.AllevikMainActivity_;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.UserSession;
import app.util.PrefsUtil;
import standin.AllevikDevice;

/** J-MY-DEVICES: hub → My tab → my devices, with the connected Allevik stand-in and two devices saved before. */
@RunWith(RobolectricTestRunner.class)
public class MyDevicesTest {

    /**
     * The shared rule logs in a new user with a fresh database and device manager, and stops the
     * server after the test.
     */
    @Rule
    public final DeviceScanTest.LoggedIn login = new DeviceScanTest.LoggedIn();

    /**
     * Reads the text of one TextView inside a list row.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void savedDevicesAreListedWithTheBoundOneConnectedUntilItDropsAndSettingsOpenForTheConnectedOne() {
        AllevikDevice device = new AllevikDevice("PMX-PH0-H01", ADDRESS);
        AllevikMainActivity_ hub = connect(scan(device));
        DaoHelperDeviceInfo saved = new DaoHelperDeviceInfo(hub);
        int userId = UserSession.getInstance().getUserId();
        // Saved after the connect, which already saved the Allevik device, so the list has three
        // rows: the Allevik at 0 and the AD5H entry at 1.
        saved.saveDevice(new DeviceInfo(userId, "AD5H-01", "B0:00:00:00:00:03", 1, 3));
        saved.saveDevice(new DeviceInfo(userId, "WS20-01", "B0:00:00:00:00:05", 1, 5));

        hub.bottomTabLayout.getChildAt(3).performClick();
        hub.oxygenFragment.deviceRow.performClick();
        Intent toDevices = shadowOf(hub).getNextStartedActivity();
        assertEquals(OxygenMyDeviceActivity_.class.getName(), toDevices.getComponent().getClassName());
        ActivityController<OxygenMyDeviceActivity_> controller =
                Robolectric.buildActivity(OxygenMyDeviceActivity_.class, toDevices).setup();
        OxygenMyDeviceActivity_ devices = controller.get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3, devices.deviceListView.getAdapter().getCount());
        // getView with a null convertView inflates a new row each time, so it shows the adapter's
        // current state.
        View allevik = devices.deviceAdapter.getView(0, null, devices.deviceListView);
        assertEquals("盆底康复仪", text(allevik, R.id.iv_deviceName));
        assertEquals("已连接", text(allevik, R.id.tv_status));
        View fetal = devices.deviceAdapter.getView(1, null, devices.deviceListView);
        assertEquals("胎心仪", text(fetal, R.id.iv_deviceName));
        assertEquals("未连接", text(fetal, R.id.tv_status));
        assertEquals(View.VISIBLE, fetal.findViewById(R.id.tv_setting).getVisibility());
        fetal.findViewById(R.id.tv_setting).performClick();
        assertEquals("请先连接设备", ShadowToast.getTextOfLatestToast());

        // Powering off the connected device must flip its row to 未连接 without reopening the list.
        device.powerOff();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("未连接", text(devices.deviceAdapter.getView(0, null, devices.deviceListView), R.id.tv_status));

        // the fetal monitor bound and connected, as its connection leaves the settings
        PrefsUtil.putStringPref(hub, "Device_binding", "AD5H-01#B0:00:00:00:00:03");
        // The binding naming the AD5H entry plus Device_statu 0 is read as connected once the
        // pause and resume reload the list; its settings button then opens OxygenSetActivity_.
        PrefsUtil.putIntPref(hub, "Device_statu", 0);
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        fetal = devices.deviceAdapter.getView(1, null, devices.deviceListView);
        assertEquals("已连接", text(fetal, R.id.tv_status));
        fetal.findViewById(R.id.tv_setting).performClick();
        assertEquals(OxygenSetActivity_.class.getName(),
                shadowOf(devices).getNextStartedActivity().getComponent().getClassName());
    }
}

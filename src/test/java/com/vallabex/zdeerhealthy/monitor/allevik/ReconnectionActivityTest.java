/*
 * Runs the reconnection screen with location permission granted and refused. The screen asks in a
 * dialog before scanning, and its "OK" button requests the permission. On a grant, scan results
 * fill deviceListView, filtered by device name. The status text on a row connects or disconnects
 * that device. A connection is stored in the "Device_binding" preference and in
 * DaoHelperDeviceInfo.
 */
package com.vallabex.zdeerhealthy.monitor.allevik;

import static com.vallabex.zdeerhealthy.oxygen.DeviceScanTest.answerPermissions;
import static com.vallabex.zdeerhealthy.oxygen.DeviceScanTest.idleFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.main.db.bean.DeviceInfo;
import com.vallabex.zdeerhealthy.main.db.dao.DaoHelperDeviceInfo;
import com.vallabex.zdeerhealthy.oxygen.DeviceScanTest.LoggedIn;
import com.vallabex.zdeerhealthy.monitor.allevik.activity.ReconnectionActivity_;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.util.PrefsUtil;
import standin.AllevikDevice;

/** J-ALLEVIK-RECONNECT: ReconnectionActivity_, entered by its intent (nothing in the app starts it). */
@RunWith(RobolectricTestRunner.class)
public class ReconnectionActivityTest {
    /**
     * Supplies the logged-in session the screen runs under.
     */
    @Rule
    public final LoggedIn login = new LoggedIn();

    /** Opens the screen; without the location permission it asks first, and "OK" requests it. */
    private static ReconnectionActivity_ openAndTapOk() {
        // setup() resumes the screen, and with no permission yet it shows the request dialog at
        // once.
        ReconnectionActivity_ screen = Robolectric.buildActivity(ReconnectionActivity_.class).setup().get();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        // Only requests the permission. The caller must answer with answerPermissions before
        // scanning happens.
        ask.findViewById(R.id.tv_check).performClick();
        return screen;
    }

    @Test
    public void grantedScanListsTypeFourDevicesAndATapConnectsAndSavesIt() {
        AllevikDevice typeFour = new AllevikDevice("vallabex-PH0-H02", "A0:11:22:33:44:88");
        AllevikDevice typeNine = new AllevikDevice("PMX-PH0-H01", "A0:11:22:33:44:55");
        ReconnectionActivity_ screen = openAndTapOk();
        answerPermissions(screen, true);
        typeFour.advertise();
        typeNine.advertise();
        idleFor(100);
        // Both devices advertise, but only the H02 name is listed.
        assertEquals(1, screen.deviceListView.getCount());
        View row = screen.deviceListView.getChildAt(0);
        assertEquals("vallabex-PH0-H02", ((TextView) row.findViewById(R.id.tv_deviceName)).getText().toString());

        TextView status = row.findViewById(R.id.tv_deviceStatus);
        assertEquals("未连接", status.getText().toString());
        status.performClick();
        // The status reads as connecting until the device's notifications are set up, about half a
        // simulated second later.
        assertEquals("连接中", status.getText().toString());
        idleFor(500);

        assertTrue(typeFour.isNotifying());
        assertEquals("断开连接", status.getText().toString());
        // The loading dialog field is cleared once the connection completes.
        assertNull(screen.loadingDialog);
        // The binding is stored as name and address joined by '#'.
        assertEquals("vallabex-PH0-H02#A0:11:22:33:44:88", PrefsUtil.getStringPref(screen, "Device_binding"));
        List<DeviceInfo> saved = new DaoHelperDeviceInfo(screen).getDevices();
        assertEquals(1, saved.size());
        // Exactly one DeviceInfo row is kept, with DeviceType 4.
        assertEquals(4, saved.get(0).DeviceType);

        status.performClick(); // 断开连接
        idleFor(500);
        assertFalse(typeFour.isConnected());
        assertEquals("未连接", status.getText().toString());
        // After a disconnect, a tap on the row, not only on the status text, connects again.
        screen.deviceListView.performItemClick(row, 0, 0); // the row connects it again
        idleFor(500);
        assertTrue(typeFour.isNotifying());
        assertEquals("断开连接", status.getText().toString());
    }

    @Test
    public void aRefusedPermissionScansNothingAndTheNextAskOpensTheAppSettings() {
        AllevikDevice device = new AllevikDevice("vallabex-PH0-H02", "A0:11:22:33:44:88");
        ReconnectionActivity_ screen = openAndTapOk();
        answerPermissions(screen, false);
        device.advertise();
        idleFor(100);
        // With the permission refused, no scan runs, so the advertising device is never listed.
        assertEquals(0, screen.deviceListView.getCount());

        // After a refusal, the next "OK" opens the app's details settings instead of asking again.
        screen = openAndTapOk();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                shadowOf(screen).getNextStartedActivity().getAction());
    }
}

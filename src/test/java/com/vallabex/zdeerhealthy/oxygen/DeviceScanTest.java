/*
 * Tests OxygenScanActivity_ against AllevikDevice objects. It covers the location-permission
 * request with its explanation dialog, which advertising devices get listed, binding and saving
 * the tapped device, retrying a dropped connect, the bound device reconnecting on its own, and the
 * help screen round trip. The LoggedIn rule and the static helpers idleFor, answerPermissions,
 * scan and connect are public because MyDevicesTest reuses them. Order matters: scan grants
 * location before the activity is built, devices advertise only after the scan tap, and connect
 * assumes at least one device is listed.
 */
package com.vallabex.zdeerhealthy.oxygen;

import static com.vallabex.zdeerhealthy.main.activity.LoginActivityTest.logIn;
import static com.vallabex.zdeerhealthy.main.activity.LoginActivityTest.startServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.main.db.DBHelper;
import com.vallabex.zdeerhealthy.main.db.bean.DeviceInfo;
import com.vallabex.zdeerhealthy.main.db.dao.DaoHelperDeviceInfo;
import com.vallabex.zdeerhealthy.monitor.allevik.activity.AllevikMainActivity_;
import com.vallabex.zdeerhealthy.share.PermissionsUseDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.UserSession;
import app.oximeter.ble.OximeterManager;
import app.util.PrefsUtil;
import server.StandInServer;
import standin.AllevikDevice;

/** J-DEVICE-SCAN and J-DEVICE-HELP on OxygenScanActivity_, against the Allevik device stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DeviceScanTest {
    /**
     * Address of the device that the tests bind; MyDevicesTest imports it so its device matches.
     */
    public static final String ADDRESS = "A0:11:22:33:44:55";

    @Rule
    public final LoggedIn login = new LoggedIn();

    /** A new user logged in as the login leaves it, with the app's database and device manager fresh; the
     *  server stand-in stops after the test. */
    public static class LoggedIn extends ExternalResource {
        public StandInServer server;

        @Override
        protected void before() throws Exception {
            // Nulling these static instances before each test gives the rule's user a new database
            // helper and device manager.
            DBHelper.instance = null;
            OximeterManager.instance = null;
            server = startServer();
            UserSession.getInstance().saveUserInfo(logIn(server, "13800000002").userInfo, true);
        }

        @Override
        protected void after() {
            server.stop();
        }
    }

    /**
     * Advances the main looper by ms milliseconds, running every task due in that span; the
     * connect steps wait 500 ms this way.
     */
    public static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Answers the permission request the activity made, as the user would: all granted or all denied. */
    public static void answerPermissions(Activity activity, boolean grant) {
        // Runs pending tasks first, so the permission request has already been made before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric records requestPermissions as an activity started for result, with the
        // requested names under the platform's extra key.
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        String[] names = asked.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        // One result per requested name, all equal. Granting also marks the names granted on the
        // application, so later permission checks agree; denying leaves them as they were.
        int[] results = new int[names.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grant) {
            shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(names);
        }
        // Returning the names with their results delivers the answer to the activity's permission
        // callback.
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
    }

    /** Opens the scan screen, scans with the location permission granted, while the devices advertise. */
    public static OxygenScanActivity_ scan(AllevikDevice... devices) {
        // Location is granted before the activity is built, so unlike the first test no
        // answerPermissions step follows the scan tap.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        OxygenScanActivity_ scan = Robolectric.buildActivity(OxygenScanActivity_.class).setup().get();
        scan.findViewById(R.id.tv_scan).performClick();
        // Devices advertise only after scanning starts; the idle then delivers their results to
        // the grid.
        for (AllevikDevice device : devices) {
            device.advertise();
        }
        shadowOf(Looper.getMainLooper()).idle();
        return scan;
    }

    /** Taps the first listed device and opens the hub that the scan starts once it is connected. */
    public static AllevikMainActivity_ connect(OxygenScanActivity_ scan) {
        // Taps position 0, the first listed device. Half a second of looper time lets the
        // connection finish and the hub intent be started, and the hub is then built from that
        // intent.
        scan.deviceGrid.performItemClick(null, 0, 0);
        idleFor(500);
        Intent toHub = shadowOf(scan).getNextStartedActivity();
        assertEquals(AllevikMainActivity_.class.getName(), toHub.getComponent().getClassName());
        return Robolectric.buildActivity(AllevikMainActivity_.class, toHub).setup().get();
    }

    @Test
    public void scanAsksForLocationListsTheAllevikDeviceAndATapBindsItAndOpensTheConnectedHub() {
        AllevikDevice device = new AllevikDevice("PMX-PH0-H01", ADDRESS);
        AllevikDevice otherKind = new AllevikDevice("vallabex-PH0-H02", "A0:11:22:33:44:66");
        OxygenScanActivity_ scan = Robolectric.buildActivity(OxygenScanActivity_.class).setup().get();

        // Before any permission is granted, tapping the status text shows the explanation dialog;
        // answerPermissions then grants all and the spread view appears.
        assertEquals("开始搜索", scan.statusText.getText().toString());
        scan.statusText.performClick();
        PermissionsUseDialog why = (PermissionsUseDialog) ShadowDialog.getLatestDialog();
        assertTrue(why.isShowing());
        assertEquals("扫描蓝牙设备需要获取位置权限或者发现附近设备权限", why.serviceTextView.getText().toString());
        answerPermissions(scan, true);
        assertEquals(View.VISIBLE, scan.spreadView.getVisibility());
        device.advertise();
        otherKind.advertise();
        shadowOf(Looper.getMainLooper()).idle();
        // Of the two advertising devices only the first is listed, and the grid item is that
        // device's own object.
        assertEquals(1, scan.deviceGrid.getCount());
        assertEquals(device.device, scan.deviceGrid.getItemAtPosition(0));

        AllevikMainActivity_ hub = connect(scan);

        assertTrue(device.isNotifying());
        // The binding preference joins name and address with '#'. The saved device row belongs to
        // the session user's id.
        assertEquals("PMX-PH0-H01#" + ADDRESS, PrefsUtil.getStringPref(scan, "Device_binding"));
        List<DeviceInfo> saved = new DaoHelperDeviceInfo(scan).getDevices();
        assertEquals(1, saved.size());
        assertEquals(ADDRESS, saved.get(0).getDeviceMac());
        assertEquals(UserSession.getInstance().getUserId(), saved.get(0).user_id);
        assertEquals("已连接", hub.monitorFragment.statusText.getText().toString());
    }

    @Test
    public void aDroppedConnectCanBeRetriedAndTheBoundDeviceReconnectsOnItsOwn() {
        AllevikDevice device = new AllevikDevice("PMX-PH0-H01", ADDRESS);
        OxygenScanActivity_ scan = scan(device);
        scan.deviceGrid.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(scan.loadingDialog.isShowing());
        // The loading dialog is showing when the link drops; the attempt must start no hub and
        // leave the loadingDialog field null.
        device.powerOff(); // the link drops before the services are found
        idleFor(500);
        assertNull(shadowOf(scan).getNextStartedActivity());
        assertNull(scan.loadingDialog);

        // The device is made reachable again before each retry after a powerOff.
        device.reachable = true;
        AllevikMainActivity_ hub = connect(scan);
        device.powerOff();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("未连接", hub.monitorFragment.statusText.getText().toString());

        device.reachable = true;
        // A new scan of the bound device starts the hub after 500 ms without a tap, and the device
        // ends up connected.
        OxygenScanActivity_ again = scan(device); // no tap: the bound device is connected when found
        idleFor(500);
        assertEquals(AllevikMainActivity_.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(device.isConnected());
    }

    @Test
    public void helpOpensFromTheMarkAndBackReturnsToAWorkingScan() {
        AllevikDevice device = new AllevikDevice("PMX-PH0-H01", ADDRESS);
        ActivityController<OxygenScanActivity_> controller = Robolectric.buildActivity(OxygenScanActivity_.class).setup();
        OxygenScanActivity_ scan = controller.get();

        // While help is open the mark stays disabled; it must be enabled again after the scan
        // screen resumes and 500 ms pass.
        scan.helpImage.performClick();
        assertFalse(scan.helpImage.isEnabled());
        Intent toHelp = shadowOf(scan).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), toHelp.getComponent().getClassName());
        // pause and resume on the controller model leaving the scan screen for help and coming
        // back.
        controller.pause();
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, toHelp).setup().get();
        assertEquals("帮助", help.titleText.getText().toString());
        assertEquals(scan.getString(R.string.hub_help_text), ((TextView) help.contentLayout.getChildAt(0)).getText().toString());
        help.leftImage.performClick();
        assertTrue(help.isFinishing());

        controller.resume();
        idleFor(500);
        assertTrue(scan.helpImage.isEnabled());
        // A scan started after returning must still list an advertising device.
        scan.findViewById(R.id.tv_startScan).performClick();
        device.advertise();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, scan.deviceGrid.getCount());
    }
}

/*
 * Opens AllevikMainActivity_ by scanning and connecting an AllevikDevice that holds two records,
 * two reports, a battery level and a firmware version. It then checks what the hub writes to the
 * device, to its local DAOs, to prefs and to the server, and what the monitor and history screens
 * show. A second test recreates the hub and checks that its fragment manager holds exactly one
 * FindFragment and every tabFragments entry. The LoggedIn rule supplies the logged-in user and the
 * server whose tables are read by that user's id.
 */
package com.vallabex.zdeerhealthy.monitor.allevik;

import static com.vallabex.zdeerhealthy.main.activity.LoginActivityTest.waitFor;
import static com.vallabex.zdeerhealthy.oxygen.DeviceScanTest.connect;
import static com.vallabex.zdeerhealthy.oxygen.DeviceScanTest.idleFor;
import static com.vallabex.zdeerhealthy.oxygen.DeviceScanTest.scan;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.vallabex.zdeerhealthy.main.db.bean.AllevikRecord;
import com.vallabex.zdeerhealthy.main.db.bean.AllevikReport;
import com.vallabex.zdeerhealthy.oxygen.DeviceScanTest.LoggedIn;
import com.vallabex.zdeerhealthy.monitor.allevik.activity.AllevikMainActivity_;
import com.vallabex.zdeerhealthy.monitor.allevik.activity.AllevikPlanActivity_;
import com.vallabex.zdeerhealthy.monitor.allevik.bean.PlanInfo;
import com.vallabex.zdeerhealthy.monitor.allevik.fragment.AllevikHistoryFragmentNew;
import com.vallabex.zdeerhealthy.monitor.allevik.bean.AllevikRecordUpload;
import com.vallabex.zdeerhealthy.monitor.allevik.bean.DoctorDeviceData;
import com.vallabex.zdeerhealthy.monitor.allevik.fragment.FindFragment;

import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.UserSession;
import app.util.PrefsUtil;
import server.StandInServer;
import standin.AllevikDevice;

/** J-ALLEVIK-HUB-SYNC: the hub that the scan opens syncs the clock, status, records and reports of the device stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AllevikHubSyncTest {
    /**
     * The rule's server is the one queried for the uploaded treatments, doctor orders and reports.
     */
    @Rule
    public final LoggedIn login = new LoggedIn();

    /**
     * Builds an ascending run, e.g. series(3, 10) gives {10, 11, 12}; distinct lengths and starts
     * let each report's arrays be told apart once saved as JSON.
     */
    private static int[] series(int length, int first) {
        int[] values = new int[length];
        for (int i = 0; i < length; i++) {
            values[i] = first + i;
        }
        return values;
    }

    @Test
    public void connectedHubSetsTheClockShowsTheBatteryAndSavesAndUploadsTheStoredRecordsAndReports() throws Exception {
        AllevikDevice device = new AllevikDevice("PMX-PH0-H TFT", "A0:11:22:33:44:77");
        // This battery value is expected to appear as "60%" in the monitor fragment further down.
        device.battery = 3;
        device.firmwareVersion = 0x0203;
        long start = 1_700_000_000L;
        // The first record is expected upstream as a treatment with strength 12 and timeLong 1500;
        // the second, an hour later, as a doctor order with nowStage 2.
        device.records.add(new AllevikDevice.Record(0, 0, 0, 1500, 12, 3, start)); // routine plan
        device.records.add(new AllevikDevice.Record(1, 1, 10, 900, 8, 2, start + 3600)); // doctor order
        int[] summary = {1, 2, 30, 40, 50, 60, 3, 5, 55, 4, 25, 7};
        // The two reports differ in time and series lengths (45/60 and 25/31), so their stored
        // order can be read from MuscleGradeIJson.
        device.reports.add(new AllevikDevice.Report(start + 7200, summary, series(45, 10), series(60, 100)));
        device.reports.add(new AllevikDevice.Report(start + 9000, summary, series(25, 20), series(31, 120)));
        AllevikMainActivity_ hub = connect(scan(device));
        StandInServer server = login.server;
        // The hub is made the top activity of the only running task, so code reading the task list
        // finds it on top.
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = hub.getComponentName();
        shadowOf((ActivityManager) hub.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
        int userId = UserSession.getInstance().getUserId();

        // Uptime is read before idling 2000 ms; if sending the clock blocked the looper for a
        // second or more, the elapsed uptime would reach 3000.
        long resumed = SystemClock.uptimeMillis();
        idleFor(2000);
        assertTrue(SystemClock.uptimeMillis() - resumed < 3000); // sending the clock does not hold the screen a second
        // Waits for both reports and at least one treatment on the server, and for the second
        // local record to be marked uploaded with "1".
        waitFor(() -> server.allevik.rows(server.allevik.reports, userId).size() == 2
                && !server.allevik.rows(server.allevik.treatments, userId).isEmpty()
                && "1".equals(hub.recordDao.getAllevikRecords().get(1).isUpdate));

        // The first frame the device received is the time sync, which the test identifies by the
        // value 1 at index 3.
        byte[] timeSync = device.frames().get(0);
        assertEquals(1, timeSync[3]);
        // Local seconds are UTC seconds plus the zone's raw offset, with daylight saving left out;
        // the device clock must be within 10 s of that.
        long localNow = System.currentTimeMillis() / 1000 + TimeZone.getDefault().getRawOffset() / 1000;
        assertTrue(Math.abs(device.clock() - localNow) < 10);
        assertEquals("60%", hub.monitorFragment.percentText.getText().toString());
        assertEquals(0x0203, PrefsUtil.getIntPref(hub, "DeviceVersion"));
        // Empty lists show that the device's stored records and reports were removed once the sync
        // read them.
        assertTrue(device.records.isEmpty() && device.reports.isEmpty());

        List<AllevikRecord> records = hub.recordDao.getAllevikRecords(); // the newest comes over first
        assertEquals(2, records.size());
        assertEquals("2/10", records.get(0).TreatmentNumber);
        assertEquals("混合型尿失禁", records.get(0).disease);
        assertEquals("3/12", records.get(1).TreatmentNumber);
        assertEquals("压力性尿失禁", records.get(1).disease);
        // StartTime is stored in milliseconds; dividing by 1000 and adding the raw offset must
        // give back the device's start of 1_700_000_000.
        assertEquals(start, records.get(1).StartTime / 1000 + TimeZone.getDefault().getRawOffset() / 1000);
        List<AllevikRecordUpload> treatments = server.allevik.rows(server.allevik.treatments, userId);
        // Only the routine-plan record becomes a treatment row, while the doctor-order record
        // lands in machineDoctor.
        assertEquals(1, treatments.size());
        assertEquals(12, treatments.get(0).strength);
        assertEquals(1500, treatments.get(0).timeLong);
        assertEquals("A0:11:22:33:44:77", treatments.get(0).mac);
        List<DoctorDeviceData> doctorOrders = server.allevik.rows(server.allevik.machineDoctor, userId);
        assertEquals(1, doctorOrders.size());
        assertEquals(2, doctorOrders.get(0).nowStage);

        // Idling runs the pending tab switch, so tabFragments[1] is in place before it is cast and
        // clicked.
        hub.bottomTabLayout.getChildAt(1).performClick(); // History: each plan counts the records synced under its name
        shadowOf(Looper.getMainLooper()).idle();
        ((AllevikHistoryFragmentNew) hub.tabFragments[1]).mode1Layout.performClick();
        AllevikPlanActivity_ plans = Robolectric.buildActivity(AllevikPlanActivity_.class,
                shadowOf(hub).getNextStartedActivity()).setup().get();
        assertEquals("压力性尿失禁治疗", ((PlanInfo) plans.listView.getAdapter().getItem(0)).disease);
        // Each of the first two plans counts one record, one for each record synced.
        assertEquals(1, ((PlanInfo) plans.listView.getAdapter().getItem(0)).Number);
        assertEquals(1, ((PlanInfo) plans.listView.getAdapter().getItem(1)).Number);

        List<AllevikReport> reports = hub.reportDao.getAllevikReports();
        assertEquals(2, reports.size());
        // Index 0 holds the later report (start + 9000), which carries series(31, 120).
        assertEquals(new Gson().toJson(series(31, 120)), reports.get(0).MuscleGradeIJson); // the newest first
        assertEquals(new Gson().toJson(series(60, 100)), reports.get(1).MuscleGradeIJson);
        assertEquals(0x0203, reports.get(0).deviceVersion);
        // The uploaded report rows carry the firmware version as well as the local ones.
        assertEquals(0x0203, server.allevik.rows(server.allevik.reports, userId).get(1).deviceVersion);

        // After power-off the status text must change and 8 must be stored under "Device_statu".
        device.powerOff();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("未连接", hub.monitorFragment.statusText.getText().toString());
        assertEquals(8, PrefsUtil.getIntPref(hub, "Device_statu"));
    }

    /** Index 2's tag names MessageMainFragment_ but is the one the Find tab is added and looked up under. */
    @Test
    public void aRecreatedHubGetsItsOwnFourTabsBackWithoutAddingAny() {
        ActivityController<AllevikMainActivity_> controller = Robolectric.buildActivity(AllevikMainActivity_.class).setup();
        // Recreating makes the fragment manager restore the fragments it had added, by their tags.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        AllevikMainActivity_ hub = controller.get();

        List<Fragment> added = hub.getSupportFragmentManager().getFragments();
        // Exactly one FindFragment means the restored Find tab was reused rather than a second
        // copy added.
        assertEquals(1, added.stream().filter(f -> f instanceof FindFragment).count());
        // Every array entry must be one of the restored fragments, not a new instance the manager
        // does not hold.
        for (Fragment tab : hub.tabFragments) {
            assertTrue(added.contains(tab));
        }
        // Tab index 2 must show the FindFragment stored at that index.
        hub.bottomTabLayout.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(hub.tabFragments[2] instanceof FindFragment && hub.tabFragments[2].isVisible());
    }
}

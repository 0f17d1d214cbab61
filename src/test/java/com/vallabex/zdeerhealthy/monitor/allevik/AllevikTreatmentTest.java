/*
 * Drives the Allevik treatment and training screens end to end against an AllevikDevice reached
 * through DeviceScanTest's scan and connect. The LoggedIn rule supplies the session and the server
 * that receives uploads. Each test walks from the hub's monitor tab, or a screen opened straight
 * by its intent, through the screens each one starts. It checks the device's received frames and
 * state, the stored AllevikRecord rows and the server's upload rows. Simulated time advances with
 * idleFor. Screens are chained with next and open, which pop the intent the previous screen
 * started.
 */
package com.vallabex.zdeerhealthy.monitor.allevik;

import static com.vallabex.zdeerhealthy.main.activity.LoginActivityTest.waitFor;
import static com.vallabex.zdeerhealthy.oxygen.DeviceScanTest.connect;
import static com.vallabex.zdeerhealthy.oxygen.DeviceScanTest.idleFor;
import static com.vallabex.zdeerhealthy.oxygen.DeviceScanTest.scan;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.View;

import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.main.db.bean.AllevikRecord;
import com.vallabex.zdeerhealthy.main.db.bean.ChooseTreatmentInfo;
import com.vallabex.zdeerhealthy.main.db.dao.DaoHelperAllevikRecord;
import com.vallabex.zdeerhealthy.main.db.dao.DaoHelperChooseTreatmentInfo;
import com.vallabex.zdeerhealthy.monitor.allevik.activity.AllevikMainActivity_;
import com.vallabex.zdeerhealthy.monitor.allevik.activity.AllevikMonitorGuideActivity_;
import com.vallabex.zdeerhealthy.monitor.allevik.activity.AllevikMonitorActivity_;
import com.vallabex.zdeerhealthy.monitor.allevik.activity.ChooseTreatmentActivity_;
import com.vallabex.zdeerhealthy.monitor.allevik.activity.DoctorOrderActivity_;
import com.vallabex.zdeerhealthy.monitor.allevik.activity.TrainMonitorActivity_;
import com.vallabex.zdeerhealthy.monitor.allevik.activity.TrainingPhaseActivity_;
import com.vallabex.zdeerhealthy.monitor.allevik.bean.AllevikRecordUpload;
import com.vallabex.zdeerhealthy.monitor.allevik.fragment.ChooseTreatmentFragment;
import com.vallabex.zdeerhealthy.monitor.allevik.fragment.TrainingPhaseFragment;
import com.vallabex.zdeerhealthy.oxygen.DeviceScanTest.LoggedIn;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.UserSession;
import app.media.AlleVikTables;
import server.StandInServer;
import standin.AllevikDevice;

/** J-ALLEVIK-TREAT-STD and the other treatment and training jobs, against the Allevik device stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AllevikTreatmentTest {
    /**
     * Supplies login.server and a logged-in user, both of which the upload assertions read.
     */
    @Rule
    public final LoggedIn login = new LoggedIn();

    /** Opens the screen the given one started last, checking its class. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        // Pops the intent that from started most recently and builds the screen from it.
        return open(from, type).get();
    }

    /**
     * If from started nothing, getNextStartedActivity returns null and getComponent throws
     * NullPointerException, so callers use this only after an action that starts a screen. Each
     * call consumes that intent, so a second call sees the next one. setup() takes the new screen
     * through create, start and resume before it is returned.
     */
    public static <T extends Activity> ActivityController<T> open(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** The frames of one type the device received. */
    public static List<byte[]> frames(AllevikDevice device, int type) {
        // Collects, in received order, every frame whose byte at index 3 equals type. Frames of 3
        // bytes or fewer are skipped so index 3 exists.
        List<byte[]> all = new ArrayList<>();
        for (byte[] frame : device.frames()) {
            // frame[3] is a signed byte promoted to int, so a type above 127 has to be passed as
            // its negative byte value to match.
            if (frame.length > 3 && frame[3] == type) {
                all.add(frame);
            }
        }
        return all;
    }

    public static byte[] last(AllevikDevice device, int type) {
        List<byte[]> all = frames(device, type);
        // An empty result makes this get(-1) and throw IndexOutOfBoundsException, so the device
        // must have received at least one frame of that type.
        return all.get(all.size() - 1);
    }

    /** J-ALLEVIK-TREAT-STD */
    @Test
    public void aPresetPlanChosenOnTheMonitorTabRunsOnTheDeviceAndIsSavedAndUploaded() throws Exception {
        AllevikDevice device = new AllevikDevice("PMX-PH0-H01", "A0:11:22:33:44:55");
        AllevikMainActivity_ hub = connect(scan(device));
        // Lets the connection and the status exchange finish before the monitor tab is tapped.
        idleFor(2000);
        hub.monitorFragment.treatment1Layout.performClick();
        ChooseTreatmentActivity_ choose = next(hub, ChooseTreatmentActivity_.class);
        ChooseTreatmentFragment page = (ChooseTreatmentFragment) choose.getSupportFragmentManager().getFragments().get(0);
        page.treatmentList.performItemClick(null, 1, 1); // plan A of the first condition
        // Picking the row already sends the plan to the device, before start is pressed.
        assertEquals(2, device.plan);
        page.startButton.performClick();
        AllevikMonitorActivity_ monitor = next(choose, AllevikMonitorActivity_.class);
        monitor.startButton.performClick();
        idleFor(2000);
        device.send(new byte[]{(byte) 0xF1, 0x5A, 8, 4, 0, 0, 0, 0}); // a time report cut short is passed over
        monitor.addStrengthButton.performClick();
        monitor.addStrengthButton.performClick();
        monitor.reduceStrengthButton.performClick();
        idleFor(1000);
        // Two increases and one decrease leave strength 1. The screen pads it to three digits,
        // "001".
        assertEquals(1, device.strength);
        assertEquals("001", monitor.strengthText.getText().toString());
        monitor.rightImage.performClick();
        assertTrue(((AudioManager) monitor.getSystemService(Context.AUDIO_SERVICE)).isStreamMute(AudioManager.STREAM_MUSIC));
        idleFor(600 * 1000);
        // The upload below reports 1500 s, which is 25 minutes. About 603 s have run (2 + 1 +
        // 600), which leaves 897 s. The text shows only whole minutes, so 14.
        assertEquals("14", monitor.minutesText.getText().toString());

        // This brings the elapsed time to about 1503 s, past the 1500 s session, so the session
        // ends, the record is stored and the upload is made.
        idleFor(900 * 1000);
        StandInServer server = login.server;
        int userId = UserSession.getInstance().getUserId();
        // Read before waitFor, so this object keeps the values stored when the session ended. The
        // wait then polls fresh rows until the upload marks isUpdate "1".
        AllevikRecord record = monitor.recordDao.getAllevikRecords().get(0);
        waitFor(() -> "1".equals(monitor.recordDao.getAllevikRecords().get(0).isUpdate));
        // The first session of a 30-session plan.
        assertEquals("1/30", record.TreatmentNumber);
        assertEquals(1, record.strength);
        AllevikRecordUpload upload = server.allevik.rows(server.allevik.treatments, userId).get(0);
        assertEquals(1500, upload.timeLong);
        assertEquals("方案A", upload.planType);
        idleFor(5000);
        // The screen closes on its own a few seconds after the session ends. The last type-3 frame
        // sent carries 0 at index 4.
        assertTrue(monitor.isFinishing());
        assertEquals(0, last(device, 3)[4]); // stopped
    }

    /** J-ALLEVIK-TRAIN */
    @Test
    public void theTrainingPlanRunsAPhaseOnTheDeviceAndSavesAndUploadsItsSession() throws Exception {
        AllevikDevice device = new AllevikDevice("PMX-PH0-H01", "A0:11:22:33:44:55");
        // Sets how many seconds the device is configured to run a training.
        device.trainingSeconds = 30;
        AllevikMainActivity_ hub = connect(scan(device));
        idleFor(2000);
        hub.monitorFragment.treatment2Layout.performClick();
        ChooseTreatmentActivity_ choose = next(hub, ChooseTreatmentActivity_.class);
        ChooseTreatmentFragment page = (ChooseTreatmentFragment) choose.getSupportFragmentManager().getFragments().get(0);
        page.startButton.performClick();
        TrainingPhaseActivity_ phases = next(choose, TrainingPhaseActivity_.class);
        TrainingPhaseFragment first = phases.pagerAdapter.fragments.get(0);
        // The first phase starts at 0 done out of 21.
        assertEquals("已完成0次，剩余21次", first.countText.getText().toString());
        first.actionButton.performClick();
        TrainMonitorActivity_ training = next(phases, TrainMonitorActivity_.class);
        training.rightImage.performClick();
        assertTrue(((AudioManager) training.getSystemService(Context.AUDIO_SERVICE)).isStreamMute(AudioManager.STREAM_MUSIC));
        training.tipText.performClick();
        idleFor(6000);
        // Six seconds after the tip is tapped, the inflated layout is shown, and the start button
        // can then be pressed.
        assertEquals(View.VISIBLE, training.inflateLayout.getVisibility());
        training.startButton.performClick();
        idleFor(12000);
        assertEquals("2次", training.countText.getText().toString());
        idleFor(20000);
        StandInServer server = login.server;
        int userId = UserSession.getInstance().getUserId();
        waitFor(() -> !server.allevik.rows(server.allevik.treatments, userId).isEmpty());
        AllevikRecordUpload upload = server.allevik.rows(server.allevik.treatments, userId).get(0);
        assertEquals(600, upload.timeLong);
        assertEquals(1, upload.nowStage);
        idleFor(5000);
        assertTrue(training.isFinishing());
        // Robolectric does not hand a finished screen's result back to the screen that started it.
        // The training's result code and intent are therefore passed to phases by hand, and the
        // phase count is then updated.
        shadowOf(phases).receiveResult(shadowOf(phases).getNextStartedActivityForResult().intent,
                shadowOf(training).getResultCode(), shadowOf(training).getResultIntent());
        // Completing one session moves the count to 1 done, 20 left, out of the same 21.
        assertEquals("已完成1次，剩余20次", first.countText.getText().toString());
    }

    /** J-ALLEVIK-CUSTOM-ORDER, entered by the intent ChooseTreatmentItemClickListener builds for the doctor-order row. */
    @Test
    public void aDoctorOrderIsKeptOnceTheDeviceTakesItAndStartsTheMonitorWithItsTime() throws Exception {
        AllevikDevice device = new AllevikDevice("PMX-PH0-H01", "A0:11:22:33:44:55");
        AllevikMainActivity_ hub = connect(scan(device));
        idleFor(2000);
        DaoHelperChooseTreatmentInfo plans = new DaoHelperChooseTreatmentInfo(hub);
        String name = hub.getString(R.string.pelvic_floor_treatment_plan_doctororder);
        // Builds the same intent the app builds for the doctor-order row. It carries the stored
        // ChooseTreatmentInfo found by (0, 1, name).
        Intent open = new DoctorOrderActivity_.IntentBuilder_(hub).get().putExtra("mChooseTreatmentInfo", plans.findTreatment(0, 1, name));
        DoctorOrderActivity_ order = Robolectric.buildActivity(DoctorOrderActivity_.class, open).setup().get();
        order.intervalInput.setText("2");
        order.treatmentCountInput.setText("10");
        order.timeInput.setText("40");
        // Totals are computed as the fields change: 2-day interval × 10 treatments = 20 days, and
        // 10 treatments × 40 minutes = 400 minutes.
        assertEquals("共20天", order.dayTotalView.getText().toString());
        assertEquals("共400分钟", order.minuteTotalView.getText().toString());
        order.findViewById(R.id.tv_Save).performClick();
        // Save rejects 40 minutes because the limit is 30. Start is then refused as well, since
        // nothing valid was saved.
        assertEquals("您的时间治疗时间不能大于30分钟！", ShadowToast.getTextOfLatestToast());
        order.findViewById(R.id.tv_start).performClick();
        assertEquals("您的医嘱信息有误或者没保存医嘱信息！", ShadowToast.getTextOfLatestToast());

        order.timeInput.setText("20");
        order.findViewById(R.id.tv_Save).performClick();
        idleFor(100);
        // Saving sends the session time to the device: 20 minutes × 60 = 1200 s.
        assertEquals(1200, device.seconds);
        ChooseTreatmentInfo kept = plans.findTreatment(0, 1, name);
        assertEquals(10, kept.treatmentTotal);
        // The stored plan keeps the count and the total minutes: 10 × 20 = 200.
        assertEquals(200, kept.timeTotal);
        assertEquals(0x21, last(device, 3)[17]); // every 2 days, once
        order.findViewById(R.id.tv_start).performClick();
        AllevikMonitorActivity_ monitor = next(order, AllevikMonitorActivity_.class);
        // The monitor opens with the saved 20 minutes. Two seconds after start it shows 19,
        // because it shows whole minutes only.
        assertEquals("20", monitor.minutesText.getText().toString());
        monitor.startButton.performClick();
        idleFor(2000);
        assertTrue(device.running());
        assertEquals("19", monitor.minutesText.getText().toString());
    }

    /** J-ALLEVIK-GUIDE, entered by its intent (nothing in the app starts it). */
    @Test
    public void theGuidePresetsTheCurrentAndHandsItToTheMonitorOrSkipsIt() throws Exception {
        AllevikDevice device = new AllevikDevice("PMX-PH0-H01", "A0:11:22:33:44:55");
        AllevikMainActivity_ hub = connect(scan(device));
        idleFor(2000);
        ChooseTreatmentInfo routine = new DaoHelperChooseTreatmentInfo(hub).findTreatment(0, 0, hub.getString(R.string.pelvic_floor_treatment_plan_routine));
        // The extras give the guide the routine plan, the first treatment title id and a byte
        // TypeCom of 6. The screen reads all three under these exact keys.
        Intent open = new AllevikMonitorGuideActivity_.IntentBuilder_(hub).get().putExtra("mChooseTreatmentInfo", routine)
                .putExtra("Tile", AlleVikTables.treatmentTitleIds[0]).putExtra("TypeCom", (byte) 6);
        AllevikMonitorGuideActivity_ guide = Robolectric.buildActivity(AllevikMonitorGuideActivity_.class, open).setup().get();
        Thread.sleep(1000); // taps within a second of the screen's resume are ignored (wall clock)
        guide.findViewById(R.id.tv_finishSet).performClick();
        // Finishing with no strength set only shows a toast asking for + or − to be pressed first.
        assertEquals("请点击+或-号，预设电流强度", ShadowToast.getTextOfLatestToast());
        idleFor(100);
        // Each + on the first row raises the strength on the device at once, so two taps make it 2
        // before the monitor opens.
        guide.recyclerView.getChildAt(0).findViewById(R.id.iv_Add).performClick();
        guide.recyclerView.getChildAt(0).findViewById(R.id.iv_Add).performClick();
        assertEquals(2, device.strength);
        guide.findViewById(R.id.tv_finishSet).performClick();
        AllevikMonitorActivity_ monitor = next(guide, AllevikMonitorActivity_.class);
        assertEquals("34", monitor.minutesText.getText().toString());
        assertEquals("002", monitor.strengthText.getText().toString());
        monitor.startButton.performClick();
        idleFor(2000);
        assertTrue(device.running());
        assertEquals(2, device.strength);
        // 34 minutes is 2040 s. After two simulated seconds of running, 2039 s remain.
        assertEquals(34 * 60 - 1, monitor.remainingSeconds);

        // The same intent opens a fresh guide, so the skip path starts with no strength set.
        AllevikMonitorGuideActivity_ skipped = Robolectric.buildActivity(AllevikMonitorGuideActivity_.class, open).setup().get();
        Thread.sleep(1000);
        skipped.rightText.performClick();
        // Skipping hands no preset to the monitor, so it shows "000".
        assertEquals("000", next(skipped, AllevikMonitorActivity_.class).strengthText.getText().toString());
    }

    @Test
    public void theMonitorTabOpensNothingOnLowBatteryOrUnconnectedAndAStoppedSessionSavesNoRecord() throws Exception {
        AllevikDevice device = new AllevikDevice("PMX-PH0-H01", "A0:11:22:33:44:55");
        // Battery level 1 makes the monitor tab refuse to open anything.
        device.battery = 1;
        AllevikMainActivity_ hub = connect(scan(device));
        idleFor(2000);
        hub.monitorFragment.treatment1Layout.performClick();
        assertEquals("设备电量低，请充电", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(hub).getNextStartedActivity());

        device.battery = 4;
        // Tapping the connection row asks the device for its status again, so the level-4 battery
        // is seen before the next tap.
        hub.monitorFragment.connectionLayout.performClick(); // asks for the status again
        idleFor(1000);
        hub.monitorFragment.treatment1Layout.performClick();
        ChooseTreatmentActivity_ choose = next(hub, ChooseTreatmentActivity_.class);
        ((ChooseTreatmentFragment) choose.getSupportFragmentManager().getFragments().get(0)).startButton.performClick();
        AllevikMonitorActivity_ monitor = next(choose, AllevikMonitorActivity_.class);
        monitor.startButton.performClick();
        idleFor(2000);
        // Leaving during a session opens a confirm dialog, and the countdown holds while it is
        // shown.
        monitor.leftImage.performClick();
        idleFor(1000);
        int left = monitor.remainingSeconds;
        idleFor(3000);
        assertEquals(left, monitor.remainingSeconds); // paused while the dialog asks
        monitor.dialog.confirmButton.performClick();
        idleFor(1000);
        assertTrue(monitor.isFinishing());
        // Confirming stops the device. The last type-3 frame carries 4 at index 6, and no record
        // is stored for the cut-short session.
        assertEquals(4, last(device, 3)[6]);
        assertFalse(device.running());
        assertTrue(monitor.recordDao.getAllevikRecords().isEmpty());

        // Powering off disconnects the device, and each screen still open starts the hub again.
        device.powerOff();
        idleFor(1000);
        // Each call pops one started intent, so the loop drains them all and ends at null.
        while (shadowOf(hub).getNextStartedActivity() != null) { // the screens still open go back to the hub
            assertTrue(choose.isFinishing());
        }
        hub.monitorFragment.treatment1Layout.performClick();
        assertEquals("请先连接设备", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(hub).getNextStartedActivity());
    }

    /** Training plans carry the session number in byte 16, one more on a device with TFT in its name after a day's break. */
    @Test
    public void aTrainingPlanPageSendsItsSessionNumberCountingADayBreakOnATftDevice() throws Exception {
        AllevikDevice device = new AllevikDevice("PMX-PH0-H TFT", "A0:11:22:33:44:55");
        AllevikMainActivity_ hub = connect(scan(device));
        idleFor(2000);
        // A record dated exactly one day back provides the day's break the TFT rule counts. Its
        // final argument 2 and title index 1 tie it to the training plans.
        long yesterday = System.currentTimeMillis() - 24 * 3600 * 1000L;
        new DaoHelperAllevikRecord(hub).saveAllevikRecord(new AllevikRecord(UserSession.getInstance().getUserId(), yesterday,
                "3/21", "10分钟", 0, "方案C", hub.getString(AlleVikTables.treatmentTitleIds[1]), 2));
        hub.monitorFragment.treatment2Layout.performClick();
        ChooseTreatmentActivity_ choose = next(hub, ChooseTreatmentActivity_.class);
        // Opening the training chooser sends a type-3 frame for the first page, with 11 at index 4
        // and 0 at index 16.
        byte[] first = last(device, 3);
        assertEquals(11, first[4]);
        assertEquals(0, first[16]);
        // Moving to the second page sends another frame: 12 at index 4, 6 at index 6, and a
        // session number of 1 at index 16.
        choose.viewPager.setCurrentItem(1);
        byte[] second = last(device, 3);
        assertEquals(12, second[4]);
        assertEquals(1, second[16]);
        assertEquals(6, second[6]);
    }

    /** A single training counts down the minutes set (5 to 20); at its end the record keeps them, and a failed upload leaves it for later. */
    @Test
    public void aSingleTrainingEndsAfterTheMinutesSetAndAFailedUploadLeavesTheRecordUnsent() throws Exception {
        AllevikDevice device = new AllevikDevice("PMX-PH0-H01", "A0:11:22:33:44:55");
        AllevikMainActivity_ hub = connect(scan(device));
        idleFor(2000);
        // Every upload now gets a failure reply, so the saved record stays unmarked.
        login.server.route("/rest/mobile/plevic/uploadTreatmentAbDo", false, call -> StandInServer.fail(StandInServer.FAILED, "服务器繁忙"));
        hub.monitorFragment.treatment2Layout.performClick();
        ChooseTreatmentActivity_ choose = next(hub, ChooseTreatmentActivity_.class);
        ChooseTreatmentFragment page = (ChooseTreatmentFragment) choose.getSupportFragmentManager().getFragments().get(0);
        page.treatmentList.performItemClick(null, 1, 1); // plan D: single trainings
        page.startButton.performClick();
        TrainMonitorActivity_ training = next(choose, TrainMonitorActivity_.class);
        // Plan D starts at 600 s, which is 10 minutes.
        assertEquals(600, device.seconds);
        training.addButton.performClick();
        // One press adds 5 minutes: 10 → 15.
        assertEquals("15:00", training.durationText.getText().toString());
        training.reduceButton.performClick();
        training.reduceButton.performClick();
        training.reduceButton.performClick();
        training.reduceButton.performClick();
        idleFor(1000);
        // Four decreases go 15 → 10 → 5 → 5 → 5, stopping at the 5-minute floor. The device then
        // holds 300 s.
        assertEquals("5:00", training.durationText.getText().toString());
        assertEquals(300, device.seconds);
        training.tipText.performClick();
        idleFor(6000);
        // With the inflated layout shown, leaving asks for confirmation. Cancel keeps the screen
        // open.
        training.leftImage.performClick(); // inflated: leaving asks first
        assertTrue(training.confirmDialog.isShowing());
        training.confirmDialog.cancelButton.performClick();
        training.startButton.performClick();
        // At 299 s the 300 s training is still running. One more second ends it and stores the
        // record.
        idleFor(299000);
        assertTrue(device.running());
        idleFor(1000);
        waitFor(() -> !training.recordDao.getAllevikRecords().isEmpty());
        AllevikRecord record = training.recordDao.getAllevikRecords().get(0);
        assertEquals("5分钟", record.timeLong);
        idleFor(1000);
        // The failed reply leaves isUpdate unset to "1", so the record stays for a later upload.
        assertNotEquals("1", training.recordDao.getAllevikRecords().get(0).isUpdate);
    }
}

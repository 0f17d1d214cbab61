package com.vallabex.zdeerhealthy.monitor.allevik;

import static com.vallabex.zdeerhealthy.main.activity.LoginActivityTest.waitFor;
import static com.vallabex.zdeerhealthy.oxygen.DeviceScanTest.connect;
import static com.vallabex.zdeerhealthy.oxygen.DeviceScanTest.idleFor;
import static com.vallabex.zdeerhealthy.oxygen.DeviceScanTest.scan;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.View;

import com.vallabex.zdeerhealthy.main.db.bean.AllevikRecord;
import com.vallabex.zdeerhealthy.monitor.allevik.activity.AllevikMainActivity_;
import com.vallabex.zdeerhealthy.monitor.allevik.activity.AllevikMonitorActivity_;
import com.vallabex.zdeerhealthy.monitor.allevik.activity.ChooseTreatmentActivity_;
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

import app.UserSession;
import server.StandInServer;
import standin.AllevikDevice;

/** J-ALLEVIK-TREAT-STD and the other treatment and training jobs, against the Allevik device stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AllevikTreatmentTest {
    @Rule
    public final LoggedIn login = new LoggedIn();

    /** Opens the screen the given one started last, checking its class. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        return open(from, type).get();
    }

    public static <T extends Activity> ActivityController<T> open(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** The frames of one type the device received. */
    public static List<byte[]> frames(AllevikDevice device, int type) {
        List<byte[]> all = new ArrayList<>();
        for (byte[] frame : device.frames()) {
            if (frame.length > 3 && frame[3] == type) {
                all.add(frame);
            }
        }
        return all;
    }

    public static byte[] last(AllevikDevice device, int type) {
        List<byte[]> all = frames(device, type);
        return all.get(all.size() - 1);
    }

    @Test
    public void aPresetPlanChosenOnTheMonitorTabRunsOnTheDeviceAndIsSavedAndUploaded() throws Exception {
        AllevikDevice device = new AllevikDevice("PMX-PH0-H01", "A0:11:22:33:44:55");
        AllevikMainActivity_ hub = connect(scan(device));
        idleFor(2000);
        hub.monitorFragment.treatment1Layout.performClick();
        ChooseTreatmentActivity_ choose = next(hub, ChooseTreatmentActivity_.class);
        ChooseTreatmentFragment page = (ChooseTreatmentFragment) choose.getSupportFragmentManager().getFragments().get(0);
        page.treatmentList.performItemClick(null, 1, 1); // plan A of the first condition
        assertEquals(2, device.plan);
        page.startButton.performClick();
        AllevikMonitorActivity_ monitor = next(choose, AllevikMonitorActivity_.class);
        monitor.startButton.performClick();
        idleFor(2000);
        monitor.addStrengthButton.performClick();
        monitor.addStrengthButton.performClick();
        monitor.reduceStrengthButton.performClick();
        idleFor(1000);
        assertEquals(1, device.strength);
        assertEquals("001", monitor.strengthText.getText().toString());
        monitor.rightImage.performClick();
        assertTrue(((AudioManager) monitor.getSystemService(Context.AUDIO_SERVICE)).isStreamMute(AudioManager.STREAM_MUSIC));
        idleFor(600 * 1000);
        assertEquals("14", monitor.minutesText.getText().toString());

        idleFor(900 * 1000);
        StandInServer server = login.server;
        int userId = UserSession.getInstance().getUserId();
        AllevikRecord record = monitor.recordDao.getAllevikRecords().get(0);
        waitFor(() -> "1".equals(monitor.recordDao.getAllevikRecords().get(0).isUpdate));
        assertEquals("1/30", record.TreatmentNumber);
        assertEquals(1, record.strength);
        AllevikRecordUpload upload = server.allevik.rows(server.allevik.treatments, userId).get(0);
        assertEquals(1500, upload.timeLong);
        assertEquals("方案A", upload.planType);
        idleFor(5000);
        assertTrue(monitor.isFinishing());
        assertEquals(0, last(device, 3)[4]); // stopped
    }

    @Test
    public void theTrainingPlanRunsAPhaseOnTheDeviceAndSavesAndUploadsItsSession() throws Exception {
        AllevikDevice device = new AllevikDevice("PMX-PH0-H01", "A0:11:22:33:44:55");
        device.trainingSeconds = 30;
        AllevikMainActivity_ hub = connect(scan(device));
        idleFor(2000);
        hub.monitorFragment.treatment2Layout.performClick();
        ChooseTreatmentActivity_ choose = next(hub, ChooseTreatmentActivity_.class);
        ChooseTreatmentFragment page = (ChooseTreatmentFragment) choose.getSupportFragmentManager().getFragments().get(0);
        page.startButton.performClick();
        TrainingPhaseActivity_ phases = next(choose, TrainingPhaseActivity_.class);
        TrainingPhaseFragment first = phases.pagerAdapter.fragments.get(0);
        assertEquals("已完成0次，剩余21次", first.countText.getText().toString());
        first.actionButton.performClick();
        TrainMonitorActivity_ training = next(phases, TrainMonitorActivity_.class);
        training.rightImage.performClick();
        assertTrue(((AudioManager) training.getSystemService(Context.AUDIO_SERVICE)).isStreamMute(AudioManager.STREAM_MUSIC));
        training.tipText.performClick();
        idleFor(6000);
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
        shadowOf(phases).receiveResult(shadowOf(phases).getNextStartedActivityForResult().intent,
                shadowOf(training).getResultCode(), shadowOf(training).getResultIntent());
        assertEquals("已完成1次，剩余20次", first.countText.getText().toString());
    }
}

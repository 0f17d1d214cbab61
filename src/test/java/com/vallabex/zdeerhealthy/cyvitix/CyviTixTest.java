/*
 * Opens CyviTixMainActivity_ over a FetalMonitorDevice connected through OximeterTest.connect,
 * logged in against the StandInServer. It checks the live monitor, history sync, playback,
 * pregnancy screens and device settings. setUp clears the OximeterManager and DBHelper singletons
 * so each test starts with a fresh connection manager and database. tearDown closes the database
 * and stops the decode loop the connection left running. until drives the main looper in 100 ms
 * steps with short real sleeps, since both the screens' timers and the app's threads must move for
 * a condition to come true. Dates sent to the device are compared as the three bytes dateBytes
 * builds from the picked day.
 */
package com.vallabex.zdeerhealthy.cyvitix;

import static com.vallabex.zdeerhealthy.main.activity.LoginActivityTest.logIn;
import static com.vallabex.zdeerhealthy.main.activity.LoginActivityTest.startServer;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.MainActivity_;
import com.vallabex.zdeerhealthy.cyvitix.fragment.FhrHistoryFragment;
import com.vallabex.zdeerhealthy.cyvitix.fragment.FhrHistoryRecordErrorFragment;
import com.vallabex.zdeerhealthy.cyvitix.fragment.FhrHistoryRecordFragment;
import com.vallabex.zdeerhealthy.cyvitix.fragment.FhrMoniterFragment;
import com.vallabex.zdeerhealthy.main.activity.UserInfoActivity_;
import com.vallabex.zdeerhealthy.main.db.DBHelper;
import com.vallabex.zdeerhealthy.main.db.bean.FhrData;
import com.vallabex.zdeerhealthy.main.db.dao.DaoHelperFhrData;
import com.vallabex.zdeerhealthy.oxygen.OxygenMyDeviceActivity_;
import com.vallabex.zdeerhealthy.oxygen.OxygenSetActivity_;
import com.vallabex.zdeerhealthy.OximeterTest;
import com.vallabex.zdeerhealthy.share.CustomShareDialog;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import app.audio.WavHeader;
import app.oximeter.ble.OximeterManager;
import server.StandInServer;
import standin.FetalMonitorDevice;

/**
 * The fetal heart rate screens (CyviTixMainActivity_, which the switch-device menus open) against the fetal
 * monitor stand-in, connected as the scan screen connects a device it is handed.
 */
@RunWith(RobolectricTestRunner.class)
public class CyviTixTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        logIn(server, "13800000014");
        // Cleared so that a manager from an earlier test does not carry its connection over.
        OximeterManager.instance = null;
        DBHelper.instance = null;
        // Granted up front so that saving records and audio files does not stop at a permission
        // request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        server.stop();
        if (DBHelper.instance != null) {
            DBHelper.instance.close();
            DBHelper.instance = null;
        }
        OximeterManager manager = OximeterManager.instance;
        // Each link is checked for null, since tests that never connect leave no service or loop.
        if (manager != null && manager.bluetoothService != null && manager.bluetoothService.monitor.decodeLoop != null) {
            // Clearing running lets the decode thread end after the test.
            manager.bluetoothService.monitor.decodeLoop.running = false;
        }
    }

    /** Runs the device's clock and the app's own threads until done. */
    static void until(BooleanSupplier done) throws InterruptedException {
        // At most 300 rounds, each moving the main looper 100 ms and sleeping 10 ms of real time.
        // That gives the condition up to 30 s of looper time.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        // The condition is checked once more after the loop, so one met on the last round still
        // passes.
        assertTrue("timed out", done.getAsBoolean());
    }

    /** The scan screen connects the stand-in (slowConnect) and saves the binding when its first data arrive. */
    private static FetalMonitorDevice connect(String name, int fhr) throws InterruptedException {
        FetalMonitorDevice device = new FetalMonitorDevice(name, "00:11:22:33:44:55");
        device.fhr = fhr;
        // OximeterTest.connect does the connecting, and this wrapper only fixes the address and
        // the rate the device reports.
        OximeterTest.connect(device);
        return device;
    }

    private CyviTixMainActivity_ open(int from) {
        // fromType is 1 where the monitor is tested and 0 where history or settings are used.
        return Robolectric.buildActivity(CyviTixMainActivity_.class,
                new CyviTixMainActivity_.IntentBuilder_(app).fromType(from).get()).setup().get();
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails unless the last started activity is of the expected class.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Picks a date in the open date dialog and confirms it. */
    private static Calendar pick(com.alderel.utils.diolog.CustomTimeDialog dialog, int daysAhead) {
        // the screens count days from the date at GMT+8
        Calendar day = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        // Adds the days on that calendar, so the month and year roll over as needed.
        day.add(Calendar.DAY_OF_MONTH, daysAhead);
        dialog.datePicker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        dialog.rightButton.performClick();
        return day;
    }

    private static byte[] dateBytes(Calendar day) {
        // Stores the year as its offset from 1970 and the month made 1-based, since Calendar
        // counts months from 0.
        return new byte[]{(byte) (day.get(Calendar.YEAR) - 1970), (byte) (day.get(Calendar.MONTH) + 1),
                (byte) day.get(Calendar.DAY_OF_MONTH)};
    }

    private List<FhrData> rows() throws Exception {
        return new DaoHelperFhrData(app).dao.queryForAll();
    }

    /** J-FHR-MONITOR: live rate, clock and due date sent to the device, a fetal-movement mark, the record saved. */
    @Test
    public void monitorShowsTheRateAndSavesTheRecording() throws Exception {
        FetalMonitorDevice device = connect("AD5H-0001", 150);
        CyviTixMainActivity_ main = open(1);
        FhrMoniterFragment monitor = main.monitorFragment;
        until(() -> "150".equals(text(main, R.id.tv_fhrValue)));
        assertTrue(monitor.scrollLineView.mFhrset.contains(150));
        // Local wall-clock seconds since the epoch: UTC plus the raw zone offset, ignoring
        // daylight saving.
        long local = (System.currentTimeMillis() + TimeZone.getDefault().getRawOffset()) / 1000;
        // The clock the device received must be within a minute of that.
        assertTrue(Math.abs(device.clock - local) < 60);

        main.findViewById(R.id.iv_move).performClick();
        // Two taps leave the count at 1, so the second tap is not counted again.
        main.findViewById(R.id.iv_move).performClick();
        assertEquals("1", text(main, R.id.tv_fetalCount));
        assertEquals(main.getString(R.string.fhr_record), ShadowToast.getTextOfLatestToast());

        main.findViewById(R.id.tv_tt).performClick();
        Calendar due = pick(monitor.timeDialog, 100);
        until(() -> Arrays.equals(dateBytes(due), device.dueDate));
        // 100 days left is 14 weeks and 2 days, as 14 × 7 = 98.
        assertEquals("离宝宝出生：14周2天", text(main, R.id.tv_PregnantWeeks));

        assertEquals(main.getString(R.string.fhr_audio_end), text(main, R.id.tv_end));
        main.findViewById(R.id.tv_end).performClick();
        // Runs the queued main-thread work so the save is finished before the database is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(main.getString(R.string.fhr_audio_finish), text(main, R.id.tv_status));
        FhrData row = rows().get(0);
        assertEquals(Arrays.asList(1, 150, 150, 150, 1), Arrays.asList(rows().size(), row.fhrMax, row.fhrAverage,
                row.fhrMini, row.fetal_move_count));
        // The samples file is a JSON array holding only 150s.
        assertTrue(new String(Files.readAllBytes(new File(row.FhrFilePath).toPath())).matches("\\[150(,150)*]"));
        try (RandomAccessFile wav = new RandomAccessFile(row.wavFilepath, "r")) {
            // Bytes 40 to 43 of the 44-byte WAV header hold the data length in little-endian
            // order, hence the byte swap.
            wav.seek(40);
            int data = Integer.reverseBytes(wav.readInt());
            // The data length must be positive and a multiple of 200, and it must fill the file
            // exactly after the header.
            assertTrue(data > 0 && data % 200 == 0 && data + 44 == wav.length());
        }
    }

    /** The single monitor (AD5, ProtocolV2): the rate shows, and it is sent no clock or date (type 3 only). */
    @Test
    public void singleMonitorIsReadWithProtocolV2() throws Exception {
        FetalMonitorDevice device = connect("AD5-0002", 128);
        CyviTixMainActivity_ main = open(1);
        until(() -> "128".equals(text(main, R.id.tv_fhrValue)));
        // frames() lists what the app sent the device, so an empty list means no clock or date was
        // sent.
        assertTrue(device.frames().isEmpty());
        assertTrue(main.findViewById(R.id.tv_PregnantWeeks).getVisibility() != View.VISIBLE);
    }

    /** A link lost while recording saves the recording and closes the screen. */
    @Test
    public void disconnectWhileRecordingSavesAndCloses() throws Exception {
        FetalMonitorDevice device = connect("AD5H-0001", 140);
        CyviTixMainActivity_ main = open(1);
        until(() -> "140".equals(text(main, R.id.tv_fhrValue)));
        // Powering off drops the link while the recording runs.
        device.powerOff();
        until(main::isFinishing);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(140, rows().get(0).fhrMax);
        // Read straight from the config preferences the app writes.
        assertEquals(8, app.getSharedPreferences("config", 0).getInt("Device_statu", -1));
    }

    /** J-FHR-PREGNANCY: monitor → pregnancy management → check-up weeks; the due date goes to the device. */
    @Test
    public void pregnancyWeeksSendTheDueDate() throws Exception {
        FetalMonitorDevice device = connect("AD5H-0001", 140);
        CyviTixMainActivity_ main = open(1);
        main.findViewById(R.id.tv_tt).performClick();
        // Sets a due date 100 days ahead, so the pregnancy screen shows 100 days.
        pick(main.monitorFragment.timeDialog, 100); // the due date set on the monitor
        main.findViewById(R.id.tv_PregnantWeeks).performClick();
        ActivityController<PregnancyManageActivity_> manage = Robolectric.buildActivity(PregnancyManageActivity_.class,
                shadowOf(main).getNextStartedActivity()).setup();
        shown(manage, "100天");
        manage.get().rightImage.performClick();
        PregnantWeeksActivity_ weeks = next(manage.get(), PregnantWeeksActivity_.class);
        assertEquals("您的宝宝离出生还有：100天", weeks.daysText.getText().toString());
        weeks.daysText.performClick();
        // This date is picked from the weeks screen's own dialog, 70 days ahead this time.
        Calendar due = pick(weeks.datePicker, 70);
        until(() -> Arrays.equals(dateBytes(due), device.dueDate));
        assertEquals("您的宝宝离出生还有：70天", weeks.daysText.getText().toString());
        assertEquals(15, weeks.adapter.getCount());

        // Pausing and resuming makes the management screen read the new due date.
        manage.pause().resume();
        shown(manage, "70天");
    }

    /** The pregnancy screen, laid out and drawn, shows the days left to the due date. */
    private static void shown(ActivityController<PregnancyManageActivity_> manage, String daysLeft) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        View root = manage.get().getWindow().getDecorView();
        // Drawing into a bitmap on each round lets views that update while drawn show the current
        // days left.
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        until(() -> {
            root.draw(canvas);
            return daysLeft.equals(manage.get().daysLeft.getText().toString());
        });
    }

    /**
     * J-FHR-HISTORY: the device's stored records synced as exception records → details, user info, share; a
     * monitor record found by the time filter → playback with its audio → share screen; then swiped open and deleted.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the share draws the page into an image
    public void historySyncsTheDeviceAndPlaysRecords() throws Exception {
        FetalMonitorDevice device = connect("AD5H-0001", 140);
        long local = (System.currentTimeMillis() + TimeZone.getDefault().getRawOffset()) / 1000;
        device.records.add(new long[]{local - 7200, 130, 150, 140, 0, 120, 135, 145, 150, 130, 140, 125, 155});
        device.records.add(new long[]{local - 3600, 100, 110});
        // A monitor record saved locally before the screen opens, later found by the time filter
        // and played back.
        FhrData saved = monitorRecord(140, 150, 145);
        CyviTixMainActivity_ main = open(0);
        FhrHistoryFragment history = main.historyFragment;
        // The left title icon starts the sync.
        history.titleBar.iv_leftIcon.performClick();
        DaoHelperFhrData dao = new DaoHelperFhrData(app);
        // Waits until the last frame sent to the device has 0x7B at index 2, the end of the
        // sequence checked next.
        until(() -> device.frames().get(device.frames().size() - 1)[2] == 0x7B);
        StringBuilder sent = new StringBuilder();
        // The first frame is skipped, and frames with 0x78 at index 2 also print the byte after
        // it.
        for (byte[] frame : device.frames().subList(1, device.frames().size())) {
            sent.append(String.format(frame[2] == 0x78 ? "%02X:%d " : "%02X ", frame[2], frame[3]));
        }
        assertEquals("77 78:0 7A 77 78:1 7A 7B ", sent.toString());
        FhrData first = dao.getErrorRecords().get(0);
        // The eight values after the 0 sum to 1100, and 1100 / 8 = 137.5, which is expected as
        // 138. The start time is turned back from local seconds into UTC milliseconds.
        assertEquals(Arrays.asList(155, 138, 120, (local - 7200) * 1000 - TimeZone.getDefault().getRawOffset()),
                Arrays.asList(first.fhrMax, first.fhrAverage, first.fhrMini, first.StartTime));
        device.fhr = 99;
        // After the sync, live readings reach the monitor again.
        until(() -> main.monitorFragment.heartData.value == 99);

        ListView errors = ((FhrHistoryRecordErrorFragment) history.pagerAdapter.getItem(1)).listView;
        // Both stored records appear as exception records.
        assertEquals(2, errors.getAdapter().getCount());
        FhrData shown = (FhrData) errors.getItemAtPosition(0);
        errors.performItemClick(null, 0, 0);
        ExceptionDetailsActivity_ details = next(main, ExceptionDetailsActivity_.class);
        assertEquals(shown.fhrMax + "/" + shown.fhrMini, details.fhrMaxView.getText() + "/" + details.heartMiniView.getText());
        // The chart's values, printed without spaces, must equal the row's FhrFilePath text.
        assertEquals(shown.FhrFilePath, details.fhrChart.fhrValues.toString().replace(" ", ""));
        details.userInfoImage.performClick();
        assertEquals(UserInfoActivity_.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
        details.rightImage.performClick();
        OximeterTest.shareOnWechat((CustomShareDialog) ShadowDialog.getLatestDialog());

        FhrHistoryRecordFragment records = (FhrHistoryRecordFragment) history.pagerAdapter.getItem(0);
        records.startTimeView.performClick();
        // Both pickers are confirmed at their defaults, giving a range into which the record saved
        // at the start falls.
        records.timePicker.rightButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        records.stopTimeView.performClick();
        records.timePicker.rightButton.performClick();
        records.queryButton.performClick();
        assertEquals(1, records.adapter.getCount());
        // Tells ShadowMediaPlayer the WAV lasts 3000 ms, so the player can be prepared and
        // started.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(saved.wavFilepath), new ShadowMediaPlayer.MediaInfo(3000, 0));
        records.listView.performItemClick(null, 0, 0);
        Intent playIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(FhrRecordPlayActivity_.class.getName(), playIntent.getComponent().getClassName());
        ActivityController<FhrRecordPlayActivity_> playScreen = Robolectric.buildActivity(FhrRecordPlayActivity_.class, playIntent).setup();
        FhrRecordPlayActivity_ play = playScreen.get();
        assertTrue(play.mediaPlayer.player.isPlaying());
        until(() -> "150".equals(play.tv_fhrValue.getText().toString()));
        // When playback ends, the play button is selected and the player is released.
        until(() -> play.tv_play.isSelected() && play.mediaPlayer == null);
        play.rightImage.performClick();
        CyviTixShareActivity_ share = next(play, CyviTixShareActivity_.class);
        assertEquals("150", share.tv_fhrMax.getText().toString());
        assertEquals(1, share.ll_context.getChildCount());
        playScreen.pause().stop().destroy();
        // Destroying the screen clears its timer.
        assertNull(play.timer.timer); // leaving the playback screen stops its clock

        // Deleting the only monitor record empties the list and shows the error view.
        OximeterTest.swipeDelete(records.listView, 0);
        assertEquals(View.VISIBLE, records.errorView.getVisibility());
        assertEquals(2, dao.dao.countOf()); // the two exception records
    }

    /** Sync with no stored records ends at once; a second tap within ten seconds is refused. */
    @Test
    public void syncOfAnEmptyDeviceEndsAtOnce() throws Exception {
        connect("AD5H-0001", 140);
        FhrHistoryFragment history = open(0).historyFragment;
        history.titleBar.iv_leftIcon.performClick();
        // A sync with no stored records ends with this toast and the loading dialog closed.
        until(() -> "暂无数据，无需同步".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(((FhrHistoryRecordErrorFragment) history.pagerAdapter.getItem(1)).loadingDialog.isShowing());
        // A second tap right away is refused.
        history.titleBar.iv_leftIcon.performClick();
        assertEquals("不要频繁点击哦", ShadowToast.getTextOfLatestToast());
    }

    /** The switch-device menu opens the oximeter screen and closes this one while no device is connected. */
    @Test
    public void menuSwitchesDevice() {
        CyviTixMainActivity_ main = open(0);
        main.historyFragment.titleBar.iv_rightIcon.performClick();
        View items = shadowOf(app).getLatestPopupWindow().getContentView();
        ((ListView) items).performItemClick(null, 0, 0);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity_.class.getName(), next.getComponent().getClassName());
        // The oximeter screen is opened with From set to 0.
        assertEquals(0, next.getIntExtra("From", -1));
        assertTrue(main.isFinishing());
    }

    /**
     * J-FHR-DEVICE-SET: settings screen of the multi-function monitor: it opens with the settings the device
     * reported, a change of the highest rate reaches the device, initialising restores its defaults.
     */
    @Test
    public void deviceSettingsReachTheDevice() throws Exception {
        FetalMonitorDevice device = new FetalMonitorDevice("AD5H-0001", "00:11:22:33:44:55");
        // These settings are reported by the device at connection. The screen shows 150 and 120
        // from them and 110 from the device's other defaults.
        device.settings[1] = (byte) 150;
        device.settings[4] = 120;
        OximeterTest.connect(device);
        CyviTixMainActivity_ main = open(0);
        main.bottomBar.getChildAt(3).performClick();
        main.findViewById(R.id.rl_device).performClick();
        OxygenMyDeviceActivity_ devices = next(main, OxygenMyDeviceActivity_.class);
        TextView setting = devices.deviceListView.getChildAt(0).findViewById(R.id.tv_setting);
        assertEquals("设置", setting.getText().toString());
        setting.performClick();
        OxygenSetActivity_ set = next(devices, OxygenSetActivity_.class);
        until(() -> "150 110 120".equals(set.heartHighText.getText() + " " + set.heartLowText.getText() + " " + set.prHighText.getText()));
        TextView heartHigh = set.findViewById(R.id.rl_heart_high);
        assertEquals("最高胎心率", heartHigh.getText().toString());
        heartHigh.performClick();
        // Wheel position 10 gives 170 as the highest rate, as the next check expects.
        set.slideDialog.wheelView.setValue(10);
        set.slideDialog.confirmView.performClick();
        until(() -> "170".equals(set.heartHighText.getText().toString()));
        // Only index 1 changed, and the other bytes keep the values the device held.
        assertArrayEquals(new byte[]{0, (byte) 170, 110, 0, 120, 60, 90}, device.settings);
        set.findViewById(R.id.rl_init).performClick();
        // Confirming initialisation sends the defaults, which show as 160 and 100 on screen.
        set.initDialog.confirmButton.performClick();
        until(() -> "160".equals(set.heartHighText.getText().toString()));
        assertEquals("100", set.prHighText.getText().toString());
    }

    /** J-FHR-DEMO: the chart library's demo screen draws a constant trace without the contraction band. */
    @Test
    public void demoChartDraws() {
        com.alderel.fhrchart.MainActivity demo = Robolectric.buildActivity(com.alderel.fhrchart.MainActivity.class).setup().get();
        View root = demo.getWindow().getDecorView();
        // Drawing once fills the chart from the demo data.
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        // 720 points, all at 150.
        assertEquals(720, demo.lineView.mFhrset.size());
        assertTrue(demo.lineView.mFhrset.stream().allMatch(v -> v == 150));
        assertFalse(demo.lineView.haveToco);
    }

    /** A record as the monitor leaves it: its row, its samples as JSON and its audio as WAV. */
    private FhrData monitorRecord(int... fhr) throws Exception {
        File json = new File(app.getFilesDir(), "fhr.json");
        File wav = new File(app.getFilesDir(), "fhr.wav");
        Files.write(json.toPath(), Arrays.toString(fhr).getBytes());
        // The file holds only a WAV header, with no audio data.
        Files.write(wav.toPath(), new WavHeader().toBytes());
        FhrData record = new FhrData(1, 150, 145, 140, "", json.getPath(), wav.getPath(), System.currentTimeMillis(), 1,
                "[{\"minutes\":0,\"seconds\":2}]", "00:03");
        // saveFhrData writes the row that the history screen later finds.
        new DaoHelperFhrData(app).saveFhrData(record);
        return record;
    }
}

/*
 * Drives the oximeter screens of the app end to end under Robolectric. A simulated probe is
 * connected through the scan screen, the main screen is opened on it, and the tests wait until
 * readings, saved rows, server records and uploads appear. Every test starts in setUp, which
 * starts a server and logs a fresh user in. Every test ends in tearDown, which destroys each main
 * screen opened through openMain, stops the decoder thread and stops the server. All waiting goes
 * through until, which alternates short real sleeps for the app's own threads with advancing the
 * paused main looper for its timers.
 */
package com.vallabex.zdeerhealthy;

import static com.vallabex.zdeerhealthy.main.activity.LoginActivityTest.logIn;
import static com.vallabex.zdeerhealthy.main.activity.LoginActivityTest.startServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alderel.bean.LoginInfo;
import com.alderel.utils.diolog.CountdownDialog;
import com.alderel.utils.diolog.TimeDiglog;
import com.google.gson.Gson;
import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.cyvitix.CyviTixMainActivity_;
import com.vallabex.zdeerhealthy.main.activity.UserInfoActivity_;
import com.vallabex.zdeerhealthy.main.db.DBHelper;
import com.vallabex.zdeerhealthy.main.db.bean.OxygenData;
import com.vallabex.zdeerhealthy.main.db.dao.DaoHelperOxygenInfo;
import com.vallabex.zdeerhealthy.monitor.highoxygen.bean.HighInfo;
import com.vallabex.zdeerhealthy.oxygen.OxygenExceptionDetailsActivity_;
import com.vallabex.zdeerhealthy.oxygen.OxygenPlaybackActivity_;
import com.vallabex.zdeerhealthy.oxygen.OxygenRecordActivity_;
import com.vallabex.zdeerhealthy.oxygen.OxygenScanActivity_;
import com.vallabex.zdeerhealthy.oxygen.RallaFenActivity_;
import com.vallabex.zdeerhealthy.oxygen.fragment.OxygenMonitorFragment_;
import com.vallabex.zdeerhealthy.oxygen.fragment.WelroLixFragment_;
import com.vallabex.zdeerhealthy.oxygen.fragment.WelroLixRecordFragment_;
import com.vallabex.zdeerhealthy.oxygen.fragment.WelroLixReportFragment_;
import com.vallabex.zdeerhealthy.share.CustomShareDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import app.UserSession;
import app.media.NotificationHelper;
import app.oximeter.ble.OximeterManager;
import app.util.PrefsUtil;
import server.StandInServer;
import standin.OximeterDevice;
import standin.StandInDevice;

/** The oximeter screens (MainActivity_ and what it opens) against the server and oximeter stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class OximeterTest {
    /**
     * The test Application; the database, preferences and notification manager checked below all
     * hang off it.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds every main screen built by openMain, so that tearDown can destroy it; screens built
     * elsewhere (scan, playback, details, profile) are not listed here.
     */
    private final List<ActivityController<MainActivity_>> opened = new ArrayList<>();
    private StandInServer server;
    /**
     * The server-side id of the logged-in user, used to look up the oximeter records the server
     * received.
     */
    private int userId;

    @Before
    public void setUp() throws Exception {
        // The server must be running before logInAfresh sends its login call to it.
        server = startServer();
        userId = logInAfresh(server, "13800000013").userInfo.userId;
    }

    @After
    public void tearDown() {
        close(opened, server);
    }

    /** Forgets the singletons an earlier test left and logs the phone's user in, kept in the session. */
    static LoginInfo logInAfresh(StandInServer server, String phone) {
        // Static singletons outlive a single Robolectric test, so they are cleared before logging
        // in. Otherwise the manager, notifier, database helper and session could still point at
        // the previous test's Application and data.
        OximeterManager.instance = null;
        NotificationHelper.INSTANCE = null;
        DBHelper.instance = null;
        UserSession.currentUser = null;
        LoginInfo login = logIn(server, phone);
        UserSession.getInstance().saveUserInfo(login.userInfo, true);
        OximeterManager.getInstance(RuntimeEnvironment.getApplication()).init(); // as LoginActivity_ does
        return login;
    }

    /** Destroys the screens opened (which stops the monitors' clocks), the decoder's thread and the server. */
    static void close(List<? extends ActivityController<?>> opened, StandInServer server) {
        // Screens are destroyed first, then the decoder loop is told to stop, then the server
        // stops: the reverse of the order they were set up in.
        opened.forEach(ActivityController::destroy);
        OximeterManager manager = OximeterManager.instance;
        // Any link of this chain may be null, for example when no device was connected in the
        // test, so the flag is cleared only when the decode loop exists.
        if (manager != null && manager.bluetoothService != null && manager.bluetoothService.monitor != null
                && manager.bluetoothService.monitor.decodeLoop != null) {
            // Clearing running lets the decoder's thread leave its loop; the thread is not joined
            // here.
            manager.bluetoothService.monitor.decodeLoop.running = false;
        }
        server.stop();
    }

    /** Lets the device's clock (main looper) and the app's own threads run until done. */
    static void until(BooleanSupplier done) throws InterruptedException {
        // Runs at most 600 rounds of a 10 ms real sleep, about 6 s of wall time. Each round also
        // moves the main looper forward by one OximeterDevice.PERIOD_MS and runs what falls due,
        // so simulated time advances at most 600 periods.
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(OximeterDevice.PERIOD_MS));
        }
        // The condition is read once more after the loop, so a test fails with "timed out" rather
        // than going on in a state that never came.
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * A device connected as the scan screen connects one it lists (it lists only the Allevik's kind), up to the
     * screen it opens once the decoder's thread has told it of the connection and it has saved the binding.
     */
    public static void connect(StandInDevice device) throws InterruptedException {
        // setup() runs the scan screen through create, start and resume before its views are
        // clicked.
        OxygenScanActivity_ scan = Robolectric.buildActivity(OxygenScanActivity_.class).setup().get();
        // Scanning is started before connectDevice is called, as a user would press scan before
        // picking a device.
        scan.findViewById(R.id.tv_startScan).performClick();
        scan.connectDevice(device.device);
        // Returns once the scan screen has started another activity. The intent is only peeked, so
        // it stays queued, and that activity is not built here.
        until(() -> shadowOf(scan).peekNextStartedActivity() != null);
    }

    private MainActivity_ openMain(OximeterDevice device, int from) {
        // The tests pass 1 when they work with the monitor tab and 0 when they work with the
        // history tab.
        Intent intent = new Intent(app, MainActivity_.class).putExtra("From", from);
        if (device != null) {
            // Without a device these extras are left off, as in the offline test, where the main
            // screen must find no connection.
            intent.putExtra("deviceName", device.name).putExtra("blueToothStatu", 1);
        }
        // setup() drives the activity to resumed, so its tab fragments exist when the tests read
        // tabFragments.
        ActivityController<MainActivity_> controller = Robolectric.buildActivity(MainActivity_.class, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    private List<OxygenData> records() {
        // A new DAO is built on every call; the until conditions call this repeatedly to see rows
        // as the app writes them.
        return new DaoHelperOxygenInfo(app).getRecord();
    }

    /** J-OXY-MONITOR */
    @Test
    public void monitorShowsTheReadingsAlarmsAndSavesAndUploadsTheRecord() throws Exception {
        OximeterDevice probe = new OximeterDevice("FS20F 01", "00:11:22:33:44:55");
        // The probe reports these values; 93 is under 95, which the test expects to colour the
        // SpO2 orange and raise the alarm.
        probe.spo2 = 93;
        probe.pulse = 72;
        probe.pi = 2.5f;
        connect(probe);
        MainActivity_ main = openMain(probe, 1);
        OxygenMonitorFragment_ monitor = (OxygenMonitorFragment_) main.tabFragments[0];
        // Waits for the reading and for at least 60 waveform samples, enough to find both a peak
        // above 80 and a trough below 20.
        until(() -> monitor.oxygenValues.contains(93) && monitor.sampleQueue.size() >= 60);
        assertEquals("72", monitor.prValue.getText().toString());
        assertEquals("2.5", monitor.piValue.getText().toString());
        // SpO2 under 95 shows orange and notifies; the waveform is the probe's, 10..90 around 50
        assertEquals(Color.parseColor("#FF8000"), monitor.oxygenValue.getCurrentTextColor());
        // The alarm is looked up by id 10001 in the shadow notification manager; its title must
        // carry the reading formatted into oxygen_warning_sp.
        Notification alarm = shadowOf((NotificationManager) app.getSystemService("notification")).getNotification(10001);
        assertEquals(app.getString(R.string.oxygen_warning_sp, "93"), alarm.extras.getString(Notification.EXTRA_TITLE));
        assertTrue(monitor.sampleQueue.stream().anyMatch(w -> w.wareform > 80)
                && monitor.sampleQueue.stream().anyMatch(w -> w.wareform < 20));
        // The mute state is compared with the state before the click, so the check holds whichever
        // default the player starts with.
        boolean muted = monitor.audioPlayer.isMuted();
        monitor.titleBar.iv_rightIcon.performClick();
        assertEquals(!muted, monitor.audioPlayer.isMuted());

        // The number of samples before power-off is a lower bound for the sent timeLen.
        int samples = monitor.oxygenValues.size();
        probe.powerOff();
        // Waits for both the server to hold a record and the local row's isUpdate to become "1",
        // which marks the row as sent.
        until(() -> !server.measures.oximeterRecords(userId).isEmpty() && "1".equals(records().get(0).isUpdate));
        assertTrue(ShadowDialog.getLatestDialog() instanceof CountdownDialog);
        OxygenData row = records().get(0);
        // With a constant reading, the maximum and minimum are both 93 and the pulse average is
        // 72.
        assertEquals(93, row.oxygenMax);
        assertEquals(93, row.oxygenMini);
        assertEquals(72, row.heartAverage);
        HighInfo sent = server.measures.oximeterRecords(userId).get(0);
        // The local row keeps the server's record id in delete_id, which links the two.
        assertEquals(sent.id, row.delete_id);
        assertEquals(93, sent.avgOxygen);
        assertEquals(72, sent.maxHeart);
        assertEquals("00:11:22:33:44:55", sent.mac);
        assertTrue(sent.timeLen >= samples);
        // The waveform is uploaded as its own file, and the record refers to that file by the
        // upload's id in its files list.
        StandInServer.Upload pulseFile = server.uploads().get(0);
        assertEquals("PULSE", pulseFile.fileType);
        assertEquals(pulseFile.id, sent.files.get(0).id);
        // The uploaded file is a JSON int array; it must have more than 50 values, all within the
        // probe's 10..90 range.
        int[] wave = new Gson().fromJson(new String(pulseFile.bytes, "UTF-8"), int[].class);
        assertTrue(wave.length > 50 && Arrays.stream(wave).allMatch(v -> v >= 10 && v <= 90));
    }

    /** A record of this user as a measurement leaves it (test input): a few seconds of readings and its pulse file. */
    private void record(long time, int spo2, int pulse, String sent) throws Exception {
        // The file name carries the time, so two records in one test never share a file.
        File pulseFile = new File(app.getExternalFilesDir(null), "pulse_" + time + ".json");
        // Every value here is 10 modulo 20, which the playback check relies on.
        Files.write(pulseFile.toPath(), "[50,70,90,70,50,30,10,30]".getBytes());
        // The duration is given as "00:03", which the offline test expects to be sent as a timeLen
        // of 3. The pulse, oxygen and PI series are three-element JSON arrays built from the
        // arguments.
        OxygenData data = new OxygenData(userId, spo2, spo2, spo2 - 2, pulse + 5, pulse, pulse, time, "00:03",
                "[" + pulse + "," + (pulse + 5) + "," + pulse + "]", "[" + spo2 + "," + (spo2 - 2) + "," + spo2 + "]",
                "[1.5,1.6,1.7]", pulseFile.getPath(), 0, "0", 0, 0, 0);
        // "1" stores the row as already sent; "0" leaves it waiting for upload.
        data.isUpdate = sent;
        new DaoHelperOxygenInfo(app).saveOxygenData(data);
    }

    /** Picks a day in the time dialog the view opens and confirms it. */
    private static void pickDay(View opener, Calendar day) {
        opener.performClick();
        TimeDiglog dialog = (TimeDiglog) ShadowDialog.getLatestDialog();
        // Calendar.MONTH is zero-based, the same as DatePicker.updateDate expects, so it is passed
        // unchanged.
        dialog.datePicker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        dialog.rightButton.performClick();
        // Runs the work posted by the confirm click, so the chosen day is applied before the
        // caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity consumes the intent, so each call checks the activity started
        // after the one the previous call took.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The activity is built from that same intent, so its extras arrive exactly as the app set
        // them.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Clicks the item of the popup menu last shown over the activity. */
    static void clickPopupItem(Activity activity, int itemId) {
        // The popup is the newest window added to the window manager, so the last view in the list
        // is taken.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
        View view = windows.get(windows.size() - 1);
        // Follows first children down to the menu's ListView; a view that is neither a ListView
        // nor a ViewGroup would fail the cast.
        while (!(view instanceof ListView)) {
            view = ((ViewGroup) view).getChildAt(0);
        }
        ListView list = (ListView) view;
        // Every item with the id is clicked; if none matches, nothing happens, and the caller's
        // later asserts catch it.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((MenuItem) list.getAdapter().getItem(i)).getItemId() == itemId) {
                list.performItemClick(null, i, i);
            }
        }
    }

    static void clickRow(ListView list, int position) {
        // The row view is built from the adapter, so the listener receives a real view, with the
        // position given as both position and id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** Scrolls the list to the row, swipes it left with a finger from the middle of its shown part and taps the row's one 删除 where the swipe shows it; the touches go to the window at their place on the screen. */
    public static void swipeDelete(ListView list, int position) {
        list.setSelection(position); // scrolled to the row
        // Layout after setSelection runs on the looper, so it is run for 20 ms before the row's
        // child view is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        // Children are indexed from the first visible row; for example, position 5 with row 3
        // first on screen is child 2.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        ArrayList<View> words = new ArrayList<>();
        row.findViewsWithText(words, list.getContext().getString(R.string.app_delete), View.FIND_VIEWS_WITH_TEXT);
        // Exactly one view with the delete text must be in the row, so the tap below cannot land
        // on another.
        assertEquals(1, words.size());
        Rect shown = new Rect(), word = new Rect();
        assertTrue(row.getGlobalVisibleRect(shown));
        // The delete view must be hidden here, so that the check after the swipe proves the swipe
        // revealed it.
        assertFalse("shown before the swipe", words.get(0).getGlobalVisibleRect(word));
        int x = shown.centerX(), y = shown.centerY();
        // The finger goes down at the row's centre, moves 30 px left to start the drag, moves to
        // the row's left edge and lifts there. For a row spanning 0..1080, that is x = 540, 510,
        // 0, 0.
        int[][] swipe = {{MotionEvent.ACTION_DOWN, x}, {MotionEvent.ACTION_MOVE, x - 30}, {MotionEvent.ACTION_MOVE, shown.left}, {MotionEvent.ACTION_UP, shown.left}};
        for (int[] e : swipe) {
            // Events go to the root view in screen coordinates, so they are routed to whatever
            // lies at that spot, as real touches are.
            list.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], e[1], y, 0));
        }
        assertTrue("shown after the swipe", words.get(0).getGlobalVisibleRect(word));
        // A down and an up at the centre of the revealed delete view make a tap.
        list.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, word.centerX(), word.centerY(), 0));
        list.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, word.centerX(), word.centerY(), 0));
        // Runs the deletion work the tap posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Shares on WeChat from the open share sheet; the stand-in's share completes and calls back. */
    public static void shareOnWechat(CustomShareDialog sheet) throws InterruptedException {
        // Lets the sheet finish showing before its views are used.
        shadowOf(Looper.getMainLooper()).idle();
        boolean[] done = {false};
        CustomShareDialog.ShareActionCallback callback = sheet.callback;
        // The sheet's callback is wrapped, not replaced: every event is still forwarded, and
        // onShareDone also sets the flag the wait checks.
        sheet.callback = new CustomShareDialog.ShareActionCallback() {
            public void onShareDone() { done[0] = true; callback.onShareDone(); }
            public void onShareStart() { callback.onShareStart(); }
            public void onShareCancel() { callback.onShareCancel(); }
        };
        sheet.findViewById(R.id.tv_wechat).performClick();
        until(() -> done[0]);
        // Once the share is done, the sheet must have closed itself.
        assertFalse(sheet.isShowing());
    }

    /** J-OXY-HISTORY */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the share sheet draws the page into an image
    public void historyListsFiltersPlaysBackAndSharesRecords() throws Exception {
        Calendar today = Calendar.getInstance();
        Calendar lastWeek = Calendar.getInstance();
        // One record a week back and one today, both marked sent, so neither starts an upload.
        lastWeek.add(Calendar.DAY_OF_MONTH, -7);
        record(lastWeek.getTimeInMillis(), 97, 70, "1");
        record(today.getTimeInMillis(), 92, 88, "1");
        MainActivity_ main = openMain(null, 0);
        WelroLixFragment_ history = (WelroLixFragment_) main.tabFragments[1];
        WelroLixRecordFragment_ records = (WelroLixRecordFragment_) history.pagerAdapter.getItem(0);
        // Both rows load before any filter is set.
        until(() -> records.adapter.getCount() == 2);
        // Picking today as both start and end and then querying leaves only today's record, the
        // one with 92.
        pickDay(records.startTimeView, today);
        pickDay(records.endTimeView, today);
        records.queryView.performClick();
        until(() -> records.adapter.getCount() == 1);
        assertEquals(92, ((OxygenData) records.adapter.getItem(0)).oxygenMax);

        clickRow(records.listView, 0);
        // Opening a row sets its isRead to "1" in the database.
        assertEquals("1", records.daoHelper.getRecord().get(1).isRead);
        OxygenPlaybackActivity_ playback = next(main, OxygenPlaybackActivity_.class);
        playback.payButton.performClick();
        // Playback starts from the first points of the saved series: record builds oxygen as
        // "[92,90,92]" and pulse from 88, so the first points are 92 and 88.
        until(() -> playback.oxygenPoints.size() >= 1);
        assertEquals(92, (int) playback.oxygenPoints.get(0));
        assertEquals(88, (int) playback.heartPoints.get(0));
        // The pulse file holds 50,70,90,70,50,30,10,30, all 10 modulo 20, so the check passes only
        // for samples taken from that file.
        assertTrue(!playback.pulseQueue.isEmpty() && playback.pulseQueue.stream().allMatch(w -> w.wareform % 20 == 10));
        // A second click on the same button stops playback.
        playback.payButton.performClick();
        assertFalse(playback.playing);
        // The remark entered here must appear on the share screen opened next.
        playback.remarksButton.performClick();
        playback.remarksDialog.inputText.setText("饭后测量");
        playback.remarksDialog.confirmButton.performClick();

        playback.rightImage.performClick();
        RallaFenActivity_ share = next(playback, RallaFenActivity_.class);
        assertEquals("饭后测量", share.adviceText.getText().toString());
        // 88 is the pulse the record was saved with.
        assertEquals("88", share.avgPulseText.getText().toString());
        shareOnWechat(share.shareDialog);

        // Removes today's row from the filtered list; the database drops to one row, and the
        // adapter then shows the week-old record with 97.
        swipeDelete(records.listView, 0);
        until(() -> records().size() == 1);
        assertEquals(97, ((OxygenData) records.adapter.getItem(0)).oxygenMax); // the list shows the one left

        // the switch-device menu opens the fetal screen in place of this one
        history.titleBar.iv_rightIcon.performClick();
        // The item is looked up in the popup that the right icon has just opened.
        clickPopupItem(main, R.id.it_fhr_name);
        assertEquals(CyviTixMainActivity_.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    /** J-OXY-REPORT */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void syncTurnsStoredMeasurementsIntoReportsShownWithTheUserInfo() throws Exception {
        OximeterDevice probe = new OximeterDevice("AD5H 01", "00:11:22:33:44:66");
        // Truncated to whole seconds so that it can come back from the device unchanged; it is
        // compared exactly with oxygenTimeTest.
        long yesterday = System.currentTimeMillis() / 1000 * 1000 - 86_400_000L;
        // The first measurement has a 0 in both series; the expected minimum is 93, not 0, so zero
        // readings are left out of the statistics.
        probe.store(yesterday, new int[]{96, 95, 0, 94, 96, 97, 95, 94, 93, 95}, new int[]{70, 72, 0, 74, 76, 71, 70, 73, 75, 72});
        // The second measurement, one hour later, has an oxygen maximum of 92 and a pulse maximum
        // of 101, which the details screen shows.
        probe.store(yesterday + 3_600_000L, new int[]{91, 90, 92, 90, 91, 90, 89, 90, 91, 92}, new int[]{101, 99, 98, 97, 96, 95, 99, 98, 97, 96});
        connect(probe);
        MainActivity_ main = openMain(probe, 0);
        WelroLixFragment_ history = (WelroLixFragment_) main.tabFragments[1];
        WelroLixReportFragment_ reports = (WelroLixReportFragment_) history.pagerAdapter.getItem(1);
        // Sync starts only once the stored device status has become 0 after connecting.
        until(() -> PrefsUtil.getIntPref(main, "Device_statu") == 0);
        history.titleBar.iv_leftIcon.performClick();
        assertTrue(reports.loadingDialog.isShowing());
        // Waits until the probe has received a frame whose third byte is 0x7B, the last one in the
        // expected order below.
        until(() -> probe.frames().stream().anyMatch(f -> f[2] == 0x7B));
        assertFalse(reports.loadingDialog.isShowing());
        // Both stored measurements become report rows.
        assertEquals(2, reports.recordAdapter.getCount());
        List<Byte> asked = new ArrayList<>();
        probe.frames().stream().filter(f -> f[2] >= 0x77 && f[2] <= 0x7B).forEach(f -> asked.add(f[2]));
        // The expected order is the run 0x77, 0x78, 0x7A twice, matching the two stored
        // measurements, and then 0x7B once.
        assertEquals(Arrays.asList((byte) 0x77, (byte) 0x78, (byte) 0x7A, (byte) 0x77, (byte) 0x78, (byte) 0x7A, (byte) 0x7B), asked);
        // Item 1 is the earlier measurement, so the list shows the later one first.
        OxygenData first = (OxygenData) reports.recordAdapter.getItem(1);
        assertEquals(yesterday, first.oxygenTimeTest);
        assertEquals(97, first.oxygenMax);
        assertEquals(93, first.oxygenMini);
        assertEquals(95, first.oxygenAverage); // 855 / 9 readings
        assertEquals(76, first.heartMax);
        assertEquals("[70,72,0,74,76,71,70,73,75,72]", first.heartJson);

        // Row 0 is the later measurement, whose maximums of 92 and 101 the details screen shows.
        clickRow(reports.listView, 0);
        OxygenExceptionDetailsActivity_ details = next(main, OxygenExceptionDetailsActivity_.class);
        assertEquals("92", details.oxygenMaxText.getText().toString());
        assertEquals("101", details.heartMaxText.getText().toString());
        details.userInfoImage.performClick();
        UserInfoActivity_ profile = next(details, UserInfoActivity_.class);
        profile.etUserName.setText("林一");
        profile.etSex.setText("女");
        profile.etAge.setText("34");
        profile.etHeight.setText("165");
        profile.etWeight.setText("55");
        // Submitting the profile finishes that screen.
        profile.tvSubmit.performClick();
        assertTrue(profile.isFinishing());
        // onResume is called by hand because the details activity is not driven back through its
        // lifecycle; it rereads the user info just saved.
        details.onResume();
        assertEquals("林一", details.nameText.getText().toString());
        // The weight is shown as the entered 55 with "kg" appended.
        assertEquals("55kg", details.weightText.getText().toString());
        details.rightImage.performClick();
        shareOnWechat(details.shareDialog);
    }

    /** J-OXY-RECORD-LIST */
    @Test
    public void recordScreenOpensByItsIntent() {
        OxygenRecordActivity_ screen = Robolectric.buildActivity(OxygenRecordActivity_.class).setup().get();
        // Built with no extras, the screen must still show its title and close from its left icon.
        assertEquals(app.getString(R.string.history_record), screen.titleText.getText().toString());
        screen.leftImage.performClick();
        assertTrue(screen.isFinishing());
    }

    /** Eleven samples of the readings on screen, then the device ends the measurement: the verdict it gets. */
    private static String verdict(OxygenMonitorFragment_ monitor, OximeterDevice probe) throws InterruptedException {
        // Eleven samples are recorded directly instead of waiting for the monitor's own clock.
        for (int i = 0; i < 11; i++) {
            monitor.recordSample();
        }
        // Ending the measurement on the device is what makes the monitor show its verdict and open
        // the countdown dialog.
        probe.endMeasurement();
        // The status text stays empty until a verdict is shown, so non-empty text marks its
        // arrival.
        until(() -> monitor.statusText.getText().length() > 0);
        assertTrue(ShadowDialog.getLatestDialog() instanceof CountdownDialog && ShadowDialog.getLatestDialog().isShowing());
        return monitor.statusText.getText().toString();
    }

    @Test
    public void alarmLimitsAndVerdictsFollowTheRoleTheDeviceConfirms() throws Exception {
        OximeterDevice probe = new OximeterDevice("AD5H 02", "00:11:22:33:44:77");
        // Oxygen of 88 and pulse of 110: both are out of range for an adult, but only the oxygen
        // is for a child.
        probe.spo2 = 88;
        probe.pulse = 110;
        connect(probe);
        MainActivity_ main = openMain(probe, 1);
        OxygenMonitorFragment_ monitor = (OxygenMonitorFragment_) main.tabFragments[0];
        // the time sync is answered with the device's settings: an adult
        until(() -> monitor.setInfo != null && "110".equals(monitor.prValue.getText().toString()));
        // The device clock is set to local time in seconds: UTC seconds plus the raw zone offset,
        // with no daylight-saving part, within 5 seconds.
        assertEquals(System.currentTimeMillis() / 1000 + TimeZone.getDefault().getRawOffset() / 1000, probe.clock, 5);
        assertEquals(app.getString(R.string.oxygen_adult), monitor.roleText.getText().toString());
        // Red for an oxygen reading of 88, and orange for a pulse of 110.
        assertEquals(Color.RED, monitor.oxygenValue.getCurrentTextColor());
        assertEquals(Color.parseColor("#FF8000"), monitor.prValue.getCurrentTextColor());
        assertEquals(app.getString(R.string.oxygen_heart_high_ox_low), verdict(monitor, probe));

        // a child's pulse of 110 is normal: only the low oxygen is left
        monitor.roleText.performClick();
        // Choosing children must change the role to 1, clear the verdict and return the pulse
        // colour to #333333.
        clickPopupItem(main, R.id.it_children);
        until(() -> monitor.role == 1 && monitor.prValue.getCurrentTextColor() == Color.parseColor("#333333")
                && monitor.statusText.getText().length() == 0);
        // The new role is written into the device's settings at index 3.
        assertEquals(1, probe.settings[3]);
        assertEquals(app.getString(R.string.oxygen_children), monitor.roleText.getText().toString());
        assertEquals(app.getString(R.string.oxygen_ox_low), verdict(monitor, probe));
        // Each of the two measurements ended by verdict leaves one saved row.
        until(() -> records().size() == 2);
    }

    @Test
    public void withoutADeviceTheMonitorIsOfflineAndARecordLeftUnsentGoesOnTheNextStart() throws Exception {
        // The binding is stored as a name and an address joined by '#'; the sent record carries
        // the address part as mac.
        PrefsUtil.putStringPref(app, "Device_binding", "FS20F 01#00:11:22:33:44:55");
        // An unsent row, with "0" in isUpdate, waiting when the app starts.
        record(System.currentTimeMillis(), 96, 66, "0");
        MainActivity_ main = openMain(null, 1);
        OxygenMonitorFragment_ monitor = (OxygenMonitorFragment_) main.tabFragments[0];
        assertEquals(app.getString(R.string.oxygen_off_line), monitor.tipText.getText().toString());
        // With no device connected, the monitor's timer is never started.
        assertNull(monitor.timer.timer);
        // The unsent row is uploaded on start even though no device is connected.
        until(() -> "1".equals(records().get(0).isUpdate));
        HighInfo sent = server.measures.oximeterRecords(userId).get(0);
        assertEquals(sent.id, records().get(0).delete_id);
        assertEquals(96, sent.maxOxygen);
        // The "00:03" that record() stored arrives as 3.
        assertEquals(3, sent.timeLen);
        assertEquals("00:11:22:33:44:55", sent.mac);
        // The uploaded pulse file is the very file record() wrote.
        assertEquals("[50,70,90,70,50,30,10,30]", new String(server.uploads().get(0).bytes, "UTF-8"));

        monitor.leftImage.performClick();
        // Leaving through the left icon stores device status 8, the same value the sync test sees
        // after power-off.
        assertEquals(8, PrefsUtil.getIntPref(app, "Device_statu"));
        assertTrue(main.isFinishing());
    }

    @Test
    public void syncEndsWhenTheDeviceHoldsNothingAndIsRefusedTooSoonOrUnconnected() throws Exception {
        OximeterDevice probe = new OximeterDevice("AD5H 03", "00:11:22:33:44:88");
        connect(probe);
        MainActivity_ main = openMain(probe, 0);
        WelroLixFragment_ history = (WelroLixFragment_) main.tabFragments[1];
        WelroLixReportFragment_ reports = (WelroLixReportFragment_) history.pagerAdapter.getItem(1);
        until(() -> PrefsUtil.getIntPref(main, "Device_statu") == 0);
        View sync = history.titleBar.iv_leftIcon;
        // The device holds no measurements, so the sync ends at once.
        sync.performClick();
        until(() -> !reports.loadingDialog.isShowing());
        assertEquals("暂无数据，无需同步", ShadowToast.getTextOfLatestToast());
        // No 0x78 frame is sent when there is nothing to fetch.
        assertTrue(probe.frames().stream().noneMatch(f -> f[2] == 0x78));
        // A second click right after the first is refused with a toast and starts no new sync.
        sync.performClick();
        assertEquals("不要频繁点击哦", ShadowToast.getTextOfLatestToast());

        probe.powerOff();
        // Powering off drives the stored status to 8.
        until(() -> PrefsUtil.getIntPref(main, "Device_statu") == 8);
        // A fresh main screen opened without a device must refuse to sync and show the
        // not-connected toast.
        WelroLixFragment_ again = (WelroLixFragment_) openMain(null, 0).tabFragments[1];
        again.titleBar.iv_leftIcon.performClick();
        assertEquals("蓝牙未连接，不能同步数据", ShadowToast.getTextOfLatestToast());
    }
}

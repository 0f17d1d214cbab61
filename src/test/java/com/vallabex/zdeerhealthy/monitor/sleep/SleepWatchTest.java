/*
 * Exercises the sleep-watch screens against a SleepWatchDevice and a StandInServer, each test
 * starting from a fresh login, database and device manager. Watch frames the app writes are read
 * back by type through written(), and stored nights are built by record() so their statistics can
 * be traced. Upload services the app starts only run when runStartedServices() drains them, so
 * server-side checks always follow that call. Time moves only through idle(), which advances the
 * main looper.
 */
package com.vallabex.zdeerhealthy.monitor.sleep;

import static com.vallabex.zdeerhealthy.OximeterTest.swipeDelete;
import static com.vallabex.zdeerhealthy.main.activity.LoginActivityTest.logIn;
import static com.vallabex.zdeerhealthy.main.activity.LoginActivityTest.startServer;
import static com.vallabex.zdeerhealthy.main.activity.LoginActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.IntentService;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alderel.bean.LoginInfo;
import com.google.gson.Gson;
import com.j256.ormlite.table.TableUtils;
import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.MyApp;
import com.vallabex.zdeerhealthy.main.db.DBHelper;
import com.vallabex.zdeerhealthy.main.db.bean.SleepInfo;
import com.vallabex.zdeerhealthy.main.db.dao.DaoHelperSleepInfo;
import com.vallabex.zdeerhealthy.monitor.allevik.activity.AllevikMainActivity_;
import com.vallabex.zdeerhealthy.monitor.sleep.activity.DailyMonitorActiviy_;
import com.vallabex.zdeerhealthy.monitor.sleep.activity.DailyReportActivity_;
import com.vallabex.zdeerhealthy.monitor.sleep.activity.SleepMainActivity_;
import com.vallabex.zdeerhealthy.monitor.sleep.activity.SleepReportActivity_;
import com.vallabex.zdeerhealthy.monitor.sleep.activity.SleepSetActivity_;
import com.vallabex.zdeerhealthy.monitor.sleep.bean.SleepUploadInfo;
import com.vallabex.zdeerhealthy.monitor.sleep.fragment.DailyReporFragment;
import com.vallabex.zdeerhealthy.monitor.sleep.fragment.SleepReportFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.SQLException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

import app.UserSession;
import app.net.RetrofitClient;
import app.oximeter.ble.OximeterManager;
import app.util.PrefsUtil;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import server.StandInServer;
import sleep.api.SleepApi;
import standin.SleepWatchDevice;

/**
 * The sleep watch (J-SLEEP-*): SleepMainActivity_ entered by its intent, as the switch-device menus do, with
 * the watch stand-in connected; records reach the server stand-in through the upload services the app starts.
 */
@RunWith(RobolectricTestRunner.class)
public class SleepWatchTest {
    /**
     * Seconds since the epoch; oxygenTimeTest is expected to be this value shifted by the zone's
     * raw offset and turned into milliseconds.
     */
    private static final long START = 1700000000L; // a night's start on the watch's local clock
    private final Application app = RuntimeEnvironment.getApplication();
    private final Gson gson = new Gson();
    private StandInServer server;
    private int userId;
    private SleepWatchDevice watch;
    private SleepMainActivity_ main;

    @Before
    public void setUp() throws Exception {
        // Both singletons are cleared so that each test builds them anew against its own
        // application, rather than reusing a database or connection from an earlier test.
        DBHelper.instance = null;
        OximeterManager.instance = null;
        server = startServer();
        LoginInfo login = logIn(server, "13900000015");
        UserSession.getInstance().saveUserInfo(login.userInfo, true);
        userId = login.userInfo.userId;
        watch = new SleepWatchDevice("WS20-0015", "00:11:22:33:44:55");
        // The binding is stored as name and address joined by '#', which is what the app reads to
        // find the watch.
        PrefsUtil.putStringPref(app, "Device_binding", watch.name + "#" + watch.address); // as the scan saves it
    }

    @After
    public void tearDown() {
        server.stop();
        // The helper must be closed before it is dropped, or the next test's database would still
        // see this connection.
        DBHelper.instance.close();
        DBHelper.instance = null;
        OximeterManager.instance = null;
    }

    /** The sleep screen as a menu opens it, then the watch connects; the app is the task in front. */
    private SleepMainActivity_ open() {
        SleepMainActivity_ activity = Robolectric.buildActivity(SleepMainActivity_.class).setup().get();
        // Making the sleep screen the top task lets code that checks whether the app is in front
        // treat it as visible.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = activity.getComponentName();
        shadowOf(app.getSystemService(ActivityManager.class)).setTasks(List.of(task));
        OximeterManager.getInstance(app).quickConnect(watch.device);
        // Two seconds let the connection and the watch's first replies (values, firmware, record
        // flag) reach the screen before any assertion.
        idle(2);
        return activity;
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Runs the services the app started, as Android would. */
    private void runStartedServices() throws Exception {
        // Drains the started-service queue until empty. Services started while one runs are also
        // picked up, since the queue is read again on every pass.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            Class<?> type = Class.forName(intent.getComponent().getClassName());
            if (IntentService.class.isAssignableFrom(type)) { // the Bluetooth services are bound by TestMyApp
                // handleIntent runs onHandleIntent on the test thread, so its network calls begin
                // before the method returns.
                Robolectric.buildIntentService(type.asSubclass(IntentService.class), intent).create().handleIntent();
            }
        }
    }

    /** The app's writes of one frame type, as type, length, byte 4 and byte 5. */
    private List<String> written(int type) {
        List<String> frames = new ArrayList<>();
        for (byte[] f : watch.frames()) {
            // Byte 3 is the frame type. For a 7-byte frame with bytes 4 and 5 equal to 0 and 1 the
            // entry is "7:0:1", while a 5-byte frame gives just "5".
            if ((f[3] & 0xFF) == type) frames.add(f.length + (f.length > 5 ? ":" + f[4] : "") + (f.length > 6 ? ":" + f[5] : ""));
        }
        return frames;
    }

    /** A finger's tap at the centre of the view as shown, sent through its window. */
    private static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Fails the test rather than tapping a view that is hidden, has no size, or has its centre
        // below the window, since such a tap would not reach it.
        assertTrue(view.isShown() && view.getHeight() > 0 && at[1] + view.getHeight() / 2 < view.getRootView().getHeight());
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Down and up are sent through the root view so parent layouts get their normal chance
            // to intercept, as a real finger tap would.
            view.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2, 0));
        }
        idle(1);
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    private List<SleepInfo> rows() {
        try {
            // A new DAO over the current DBHelper reads every stored night; a SQL failure becomes
            // an assertion error so the lambdas passed to waitFor can call this.
            return new DaoHelperSleepInfo(app).dao.queryForAll();
        } catch (SQLException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Returns the bytes the server received for the record's file of the given type, matched on
     * the attachment id the record refers to, or null when there is none.
     */
    private String served(SleepUploadInfo record, String fileType) {
        for (SleepUploadInfo.FileData file : record.files) {
            for (StandInServer.Upload upload : server.uploads()) {
                if (file.fileType.equals(fileType) && upload.id == file.id) return new String(upload.bytes, StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    /** n minutes stored on the watch, a sample a second: SpO2 96 dipping to 89 every 13th minute, pulse 60..69, stages awake 5 min, light 20, deep 10, REM the rest. */
    private static SleepWatchDevice.Record record(long start, int n, int type) {
        // Arrays hold one sample per second. With n = 40 there are 2400 samples, and minute i / 60
        // reads 89 at minutes 12, 25 and 38.
        int[] spo2 = new int[n * 60], pulse = new int[n * 60], stage = new int[n * 60];
        for (int i = 0; i < n * 60; i++) {
            spo2[i] = i / 60 % 13 == 12 ? 89 : 96;
            pulse[i] = 60 + i % 10;
            // Stages by second: 0 to 299 awake, 300 to 1499 light, 1500 to 2099 deep, REM after
            // that. A 75-minute record therefore has 2400 seconds of REM.
            stage[i] = i < 300 ? 0 : i < 1500 ? 1 : i < 2100 ? 2 : 3;
        }
        SleepWatchDevice.Record record = new SleepWatchDevice.Record(start, spo2, pulse, stage);
        record.type = type;
        return record;
    }

    /** J-SLEEP-MONITOR */
    @Test
    public void sleepTestShowsTheWatchsValuesAndEndsInItsReport() throws Exception {
        main = open();
        assertEquals(View.GONE, main.monitorFragment.getDataLayout.getVisibility()); // the watch holds no records
        assertEquals("97", text(main.findViewById(R.id.tv_spo)));
        assertEquals("68", text(main.findViewById(R.id.tv_pr)));
        assertEquals(120, PrefsUtil.getIntPref(app, "FirmwareVersion"));
        // 0x0102 is 258, which cannot fit in one byte, so the stored version proves both bytes
        // were combined.
        watch.firmware = 0x0102; // a version past one byte
        idle(1);
        assertEquals(0x0102, PrefsUtil.getIntPref(app, "FirmwareVersion"));
        watch.clock = 0;
        main.monitorFragment.timeText.performClick(); // SleepMoniterClickListener sets the watch's clock
        idle(1);
        assertTrue(watch.clock > START);

        TextView sleepTest = main.findViewById(R.id.tv_sleep);
        assertEquals("日常检测 睡眠检测", text(main.findViewById(R.id.tv_Daily)) + " " + text(sleepTest));
        sleepTest.performClick();
        // Starting the sleep test writes one 6-byte 0x10 frame with byte 4 = 2, the same value
        // passed to the monitor as monitorType.
        assertEquals("6:2", written(0x10).get(0));
        Intent toMonitor = shadowOf(main).getNextStartedActivity();
        assertEquals(2, toMonitor.getIntExtra("monitorType", 0));
        DailyMonitorActiviy_ monitor = Robolectric.buildActivity(DailyMonitorActiviy_.class, toMonitor).setup().get();
        boolean muted = monitor.audioPlay.isMuted();
        monitor.rightImage.performClick(); // DailyMonitorVoiceListener
        assertEquals(!muted, monitor.audioPlay.isMuted());
        watch.spo2 = 88;
        watch.pulse = 110;
        watch.stage = 2;
        // 600 seconds at SpO2 88, pulse 110 and stage 2 give the low minimum, the high maximum and
        // the 600 seconds of deep sleep checked below.
        idle(600);
        assertEquals("88", text(monitor.spo2TextView));
        assertEquals(Color.RED, monitor.spo2TextView.getCurrentTextColor());
        watch.spo2 = 97;
        watch.pulse = 62;
        watch.stage = 1;
        // 600 + 1210 = 1810 seconds, shown as 00:30:10.
        idle(1210);
        assertEquals("时长：00:30:10", text(monitor.timeTextView));

        monitor.leftImage.performClick(); // DailyMonitorCloseListener
        monitor.confirmDialog.confirmButton.performClick();
        idle(1);
        assertEquals(Arrays.asList("5"), written(0x13));
        Intent toReport = shadowOf(monitor).getNextStartedActivity();
        assertEquals(SleepReportActivity_.class.getName(), toReport.getComponent().getClassName());
        SleepInfo night = rows().get(0);
        assertEquals(2, night.SleepType);
        assertEquals("00:30:10", night.timeLong);
        assertEquals(88, night.oxygenMini);
        assertEquals(97, night.oxygenMax);
        assertEquals(110, night.heartMax);
        assertEquals(62, night.heartMini);
        // 3600 / 1810 = 1.99 desaturations an hour, stored rounded to 2.0.
        assertEquals(2.0f, night.odi, 0); // one desaturation in 1810 s: 1.99 an hour
        assertEquals(600, night.oxygenLowTotal);
        assertEquals(600, night.oxUnusual3); // seconds under 90 %
        assertEquals(1210, night.oxUnusual5);
        assertEquals(600, night.sleepDeep);
        assertEquals(1260, night.sleepShallow);

        SleepReportActivity_ report = Robolectric.buildActivity(SleepReportActivity_.class, toReport).setup().get();
        waitFor(() -> report.oxygenDistributions.size() == 4);
        // One SpO2 value per second of the 1810-second test.
        assertEquals(1810, report.oxygenValues.size());
        // 600 / 1810 = 33.149 %, shown as 33.15.
        assertEquals("33.15", report.oxygenDistributions.get(2).percentage);
        assertEquals("2.0", text(report.textView1));

        runStartedServices();
        waitFor(() -> server.sleep.records(userId).size() == 1);
        SleepUploadInfo uploaded = server.sleep.records(userId).get(0);
        assertEquals(2, uploaded.measureType);
        assertEquals(1810, uploaded.timeLen);
        assertTrue(served(uploaded, "OXYGEN").startsWith("[88,88,"));
        assertTrue(served(uploaded, "HEART").startsWith("[110,110,"));
        // The row is marked uploaded only after the server accepts it, so this waits on the upload
        // service's reply.
        waitFor(() -> "1".equals(rows().get(0).isUpdate));

        watch.records.add(record(START, 40, 1));
        // Reopening builds a second SleepMainActivity_, which must show the stored night's ODI
        // and, with a record now on the watch, the data bar.
        main = open(); // the sleep screen again: the night as the last result, and the watch's 0x1C says it holds a record
        assertEquals("2.0", text(main.findViewById(R.id.tv_odi)));
        tap(main.monitorFragment.contentLayout); // SleepMoniterReportClickListener
        SleepReportActivity_ last = Robolectric.buildActivity(SleepReportActivity_.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        waitFor(() -> last.oxygenDistributions.size() == 4);
        assertEquals("2.0", text(last.textView1));
        assertEquals(View.VISIBLE, main.monitorFragment.getDataLayout.getVisibility());
        tap(main.findViewById(R.id.tv_ignore));
        assertEquals(View.GONE, main.monitorFragment.getDataLayout.getVisibility());
    }

    /** J-SLEEP-SYNC-UPLOAD */
    @Test
    public void syncReadsEachStoredRecordSavesAcknowledgesAndUploadsIt() throws Exception {
        watch.records.add(record(START, 40, 1));
        watch.records.add(record(START + 86400, 75, 2));
        main = open();
        // 0 is View.VISIBLE.
        assertEquals(0, main.monitorFragment.getDataLayout.getVisibility()); // the watch says it holds records

        main.ll_belowButton.getChildAt(1).performClick(); // history tab
        main.historyFragment.titleBar.iv_leftIcon.performClick(); // SleepHistorySyncClickListener
        assertTrue(main.historyFragment.loadingDialog.isShowing());
        idle(3);

        assertFalse(main.historyFragment.loadingDialog.isShowing());
        // A 5-byte request, then two 7-byte frames per record with byte 5 going from 0 to 1 across
        // the two records, then a closing 6-byte frame.
        assertEquals(Arrays.asList("5", "7:0:0", "7:0:0", "7:0:1", "7:0:1", "6:0"), written(0x11));
        assertTrue(watch.records.isEmpty());
        List<SleepInfo> rows = rows();
        assertEquals(2, rows.size());
        SleepInfo day = rows.get(0);
        assertEquals(1, day.SleepType);
        // The watch's local seconds minus the zone's raw offset, in milliseconds.
        assertEquals((START - TimeZone.getDefault().getRawOffset() / 1000) * 1000, day.oxygenTimeTest);
        assertEquals("00:40:00", day.timeLong);
        // SpO2 and pulse max/average/min
        assertEquals(Arrays.asList(96, 95, 89, 69, 64, 60), Arrays.asList(day.oxygenMax, day.oxygenAverage,
                day.oxygenMini, day.heartMax, day.heartAverage, day.heartMini));
        String dayOxygen = new String(Files.readAllBytes(new File(day.oxygeJsonPath).toPath()));
        // Each "96," is three characters after the opening bracket, so the first 89, at sample 720
        // (minute 12), begins at 720 * 3 + 1.
        assertTrue(dayOxygen.startsWith("[96,96,96,") && dayOxygen.indexOf("89") == 720 * 3 + 1);
        assertTrue(new String(Files.readAllBytes(new File(day.heartJsonPath).toPath())).startsWith("[60,61,62,"));
        // The 75-minute record keeps 75 * 60 = 4500 pulse samples.
        assertEquals(4500, gson.fromJson(new String(Files.readAllBytes(new File(rows.get(1).heartJsonPath).toPath())), List.class).size());
        DailyReporFragment daily = (DailyReporFragment) main.historyFragment.pagerAdapter.getItem(0);
        SleepReportFragment sleep = (SleepReportFragment) main.historyFragment.pagerAdapter.getItem(1);
        assertEquals(1, daily.adapter.getCount());
        assertEquals(1, sleep.adapter.getCount());
        View night = sleep.adapter.getView(0, null, sleep.listView);
        assertEquals("89", text(night.findViewById(R.id.tv_oxygenMini)));
        assertEquals("69", text(night.findViewById(R.id.tv_heartMax)));
        sleep.listView.performItemClick(null, 0, 0);
        SleepReportActivity_ report = Robolectric.buildActivity(SleepReportActivity_.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        waitFor(() -> report.oxygenDistributions.size() == 4);
        // 75 minutes, 5 of them at 89 (under the watch's 94), each its own dip: 4.0 an hour
        assertEquals("4.0", text(report.textView1));
        assertEquals("AHI：4.0", text(report.textView2));
        // 10, 20 and 5 minutes equal the deep, light and awake spans record() builds.
        assertEquals(Arrays.asList("0h10min", "0h20min", "0h5min"), Arrays.asList(text(report.showDataView7.valueView),
                text(report.showDataView8.valueView), text(report.showDataView9.valueView)));
        assertEquals("低氧总时间：300秒", text(report.textView4));
        assertEquals("最长低氧时间：60秒", text(report.textView3));
        // 5 of 75 minutes at 89 is 6.67 %, and the other 70 at 96 are 93.33 %. Every pulse lies in
        // 60..69, so all 75 minutes fall in the middle pulse bucket.
        assertEquals(Arrays.asList("93.33", "0.00", "6.67", "0.00"), Arrays.asList(report.oxygenDistributions.get(0).percentage,
                report.oxygenDistributions.get(1).percentage, report.oxygenDistributions.get(2).percentage,
                report.oxygenDistributions.get(3).percentage));
        assertEquals(Arrays.asList("70:00", "00:00", "05:00", "00:00", "00:00", "75:00", "00:00"), Arrays.asList(
                report.oxygenDistributions.get(0).time, report.oxygenDistributions.get(1).time, report.oxygenDistributions.get(2).time,
                report.oxygenDistributions.get(3).time, report.heartDistributions.get(0).time, report.heartDistributions.get(1).time,
                report.heartDistributions.get(2).time));
        assertEquals("23:28:20", report.bottomXs.get(3)); // 75 minutes from 22:13:20
        daily.listView.performItemClick(null, 0, 0);
        DailyReportActivity_ dayReport = Robolectric.buildActivity(DailyReportActivity_.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        waitFor(() -> dayReport.timeLabels.size() == 4);
        // 40 minutes after 22:13:20, the span of the first record.
        assertEquals("22:53:20", dayReport.timeLabels.get(3));
        assertEquals("血氧偏低 — 偏低 — 正常", text(dayReport.judgeText) + " " + text(dayReport.spoJudgeText) + " " + text(dayReport.prJudgeText));

        runStartedServices();
        waitFor(() -> server.sleep.records(userId).size() == 2);
        SleepUploadInfo uploaded = server.sleep.records(userId).stream().filter(r -> r.measureType == 1).findFirst().get();
        assertEquals(dayOxygen, served(uploaded, "OXYGEN"));
        assertEquals(Arrays.asList(96, 95, 89, 69, 64, 60), Arrays.asList(uploaded.maxOxygen, uploaded.avgOxygen,
                uploaded.minOxygen, uploaded.maxHeart, uploaded.avgHeart, uploaded.minHeart));
        // Every row must end uploaded and carry the server id that deletion uses.
        waitFor(() -> rows().stream().allMatch(r -> "1".equals(r.isUpdate) && r.delete_id > 0));
    }

    /** A record uploaded by another phone of the user, through the calls the upload services make. */
    private void uploadElsewhere(int measureType, List<Integer> oxygen, List<Integer> heart) {
        SleepApi api = RetrofitClient.getInstance().getService(SleepApi.class);
        SleepUploadInfo info = new SleepUploadInfo();
        info.measureType = measureType;
        info.startTime = "2024-03-01 22:30:00";
        // One sample per second, so a 6-value list means a 6-second record.
        info.timeLen = oxygen.size();
        info.minOxygen = oxygen.stream().min(Integer::compare).get();
        info.maxHeart = heart.stream().max(Integer::compare).get();
        // For pulses 55, 58, 61 and 64 this counts 2, which the report shows as 50.00 % of four.
        info.prUnusual2 = (int) heart.stream().filter(h -> h < 60).count();
        info.sleepValues = "[0,1,2,2,1]";
        info.files = new ArrayList<>();
        for (String type : new String[]{"OXYGEN", "HEART"}) {
            String json = gson.toJson(type.equals("OXYGEN") ? oxygen : heart);
            MultipartBody.Part part = MultipartBody.Part.createFormData("file", type + ".json",
                    RequestBody.create(MediaType.parse("multipart/form-data"), json));
            SleepUploadInfo.FileData file = new SleepUploadInfo.FileData();
            // Each attachment is uploaded first so its returned id can be listed in the record
            // that uploadWatch sends afterwards.
            file.id = api.uploadAttachment(type, part).toBlocking().single().data.getId();
            file.fileType = type;
            info.files.add(file);
        }
        api.uploadWatch(info).toBlocking().single();
    }

    /** J-SLEEP-REPORTS */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the share saves a real image of the report into the gallery
    public void reportsAreDownloadedOpenWithTheirChartsShareAndDelete() throws Exception {
        List<Integer> dayOxygen = Arrays.asList(98, 97, 96, 95, 94, 93);
        uploadElsewhere(1, dayOxygen, Arrays.asList(70, 72, 74, 76, 78, 80));
        uploadElsewhere(2, Arrays.asList(96, 91, 88, 95), Arrays.asList(55, 58, 61, 64));
        main = open();
        main.ll_belowButton.getChildAt(1).performClick(); // the pages find nothing local and download
        idle(1);
        DailyReporFragment daily = (DailyReporFragment) main.historyFragment.pagerAdapter.getItem(0);
        SleepReportFragment sleep = (SleepReportFragment) main.historyFragment.pagerAdapter.getItem(1);
        waitFor(() -> daily.adapter.getCount() == 1 && sleep.adapter.getCount() == 1);
        // Downloaded rows keep the server's record id as delete_id.
        assertEquals(server.sleep.records(userId).get(0).id, ((SleepInfo) daily.adapter.getItem(0)).delete_id);

        daily.listView.performItemClick(null, 0, 0);
        DailyReportActivity_ dayReport = Robolectric.buildActivity(DailyReportActivity_.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        waitFor(() -> dayReport.timeLabels.size() == 4);
        assertEquals(dayOxygen, dayReport.spoValues);
        assertEquals("80", text(dayReport.maxPrView.valueView));

        sleep.listView.performItemClick(null, 0, 0);
        SleepReportActivity_ report = Robolectric.buildActivity(SleepReportActivity_.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        waitFor(() -> report.heartDistributions.size() == 3);
        assertEquals("50.00", report.heartDistributions.get(2).percentage); // two pulses of four under 60
        assertEquals(Arrays.asList(0, 1, 2, 2, 1), report.sleepStages);
        report.findViewById(R.id.tv_dio1).performClick();
        assertTrue(report.knowledgeDialog.isShowing());
        assertEquals(1, report.knowledgeDialog.currentPage);
        report.knowledgeDialog.dismiss();
        report.rightImage.performClick(); // SleepReportShareListener
        report.shareDialog.findViewById(R.id.tv_wechat).performClick();
        assertFalse(report.shareDialog.isShowing());
        assertEquals(1, new File(app.getExternalFilesDir(null), "accurate").list((dir, name) -> name.startsWith("img")).length);

        main.historyFragment.sleepReportTab.performClick(); // the page of sleep reports, to swipe on
        idle(1);
        // Finishes the pager's scroll at once so the sleep list is on screen before the swipe.
        main.historyFragment.viewPager.computeScroll(); // as the next frame drawn, ends the page turn
        swipeDelete(sleep.listView, 0);
        // The swipe removes the sleep record from the server and leaves the page empty. The daily
        // row stays, so one local row remains.
        waitFor(() -> server.sleep.records(userId).size() == 1 && sleep.errorView.getVisibility() == 0);
        assertEquals(app.getString(R.string.app_delete_succeeded), ShadowToast.getTextOfLatestToast());
        assertEquals(1, rows().size());

        main.historyFragment.titleBar.iv_rightIcon.performClick(); // SleepHistoryMoreClickListener
        ListView menu = (ListView) shadowOf(app).getLatestPopupWindow().getContentView();
        menu.performItemClick(null, 3, 0); // the pelvic floor device
        // Switching device is refused while the watch is connected. After powerOff the same menu
        // item starts the other device's screen and finishes this one.
        assertEquals("连接中，不能切换设备", ShadowToast.getTextOfLatestToast());
        watch.powerOff();
        idle(1);
        main.historyFragment.titleBar.iv_rightIcon.performClick();
        ((ListView) shadowOf(app).getLatestPopupWindow().getContentView()).performItemClick(null, 3, 0);
        assertEquals(AllevikMainActivity_.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    /** J-SLEEP-DEVICE-SET */
    @Test
    public void settingsRowsSendTheChoiceAndTheWatchsReplyRefreshesTheScreen() throws Exception {
        main = open();
        // The settings screen is only reachable above firmware 112, so the connected watch must
        // report more than that.
        assertTrue(PrefsUtil.getIntPref(app, "FirmwareVersion") > 112); // My devices opens the screen only then
        SleepSetActivity_ set = Robolectric.buildActivity(SleepSetActivity_.class,
                new SleepSetActivity_.IntentBuilder_(main).get()).setup().get();
        idle(1);
        ViewGroup lowSpo = set.findViewById(R.id.rl_lowSpo);
        assertEquals("最低血氧", text((TextView) lowSpo.getChildAt(0)));
        lowSpo.performClick();
        set.slideDialog.wheelView.setValue(20); // 90 %
        set.slideDialog.confirmView.performClick();
        // A single 0x1B frame carries the choice. The watch then answers, and two idle seconds
        // later the text and the saved SleepSetInfo show 90.
        assertEquals(1, written(0x1B).size());
        idle(2);
        assertEquals(90, watch.settings[4]);
        assertEquals("90", text(set.lowSpoText));
        assertTrue(PrefsUtil.getStringPref(app, "SleepSetInfo").contains("\"lowSpo\":90"));

        set.findViewById(R.id.rl_lowPr).performClick();
        set.slideDialog.wheelView.setValue(75); // 100, not under the high limit of 100
        set.slideDialog.confirmView.performClick();
        assertEquals(app.getString(R.string.sleep_watch_minimumt), ShadowToast.getTextOfLatestToast());
        // A pulse limit that is not under the high limit is refused with a toast, and no second
        // 0x1B frame is written.
        assertEquals(1, written(0x1B).size());

        set.findViewById(R.id.rl_alarm).performClick();
        idle(2);
        assertEquals(2, watch.settings[3]);
        set.findViewById(R.id.rl_init).performClick(); // SleepSetDialogListener
        set.confirmDialog.confirmButton.performClick();
        idle(2);
        // Resetting puts byte 3 back to 3 and the low SpO2 back to 94, as the refreshed text
        // shows.
        assertEquals(3, watch.settings[3]);
        assertEquals("94", text(set.lowSpoText));
    }

    @Test
    public void aShortSleepTestAnEmptyWatchOrAFailedSaveEndWithoutARecord() throws Exception {
        main = open();
        main.findViewById(R.id.tv_sleep).performClick();
        DailyMonitorActiviy_ monitor = Robolectric.buildActivity(DailyMonitorActiviy_.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // Sixty seconds is well under the 30 minutes the watch needs to keep a record.
        idle(60);
        monitor.leftImage.performClick();
        monitor.confirmDialog.confirmButton.performClick();
        idle(1);
        assertTrue(monitor.isFinishing()); // the watch ended the test under 30 minutes with no report
        assertTrue(rows().isEmpty());

        main.ll_belowButton.getChildAt(1).performClick();
        main.historyFragment.titleBar.iv_leftIcon.performClick();
        idle(3);
        assertEquals(Arrays.asList("5", "6:0"), written(0x11)); // the watch's end frame
        assertFalse(main.historyFragment.loadingDialog.isShowing());

        watch.records.add(record(START, 40, 1));
        watch.records.add(record(START + 86400, 40, 1));
        // Dropping the table makes the first save fail, so the app never acknowledges the record,
        // and both records stay on the watch.
        TableUtils.dropTable(DBHelper.getInstance(app).getConnectionSource(), SleepInfo.class, true);
        main.historyFragment.titleBar.iv_leftIcon.performClick();
        idle(3);
        // The earlier "5" and "6:0" are from the first sync. This one stops after the first
        // record's read.
        assertEquals(Arrays.asList("5", "6:0", "5", "7:0:0"), written(0x11)); // no receipt, no next request, no stop
        assertEquals(app.getString(R.string.oxygen_saved_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(main.historyFragment.loadingDialog.isShowing());
        assertEquals(2, watch.records.size());
    }

    @Test
    public void aRecordWhoseUploadFailedIsSentWhenTheSleepScreenOpensAgain() throws Exception {
        watch.records.add(record(START, 40, 2));
        main = open();
        String url = app.getSharedPreferences(RetrofitClient.URL_CONFIG, 0).getString(RetrofitClient.URL_KEY, null);
        // Port 1 on the local host refuses connections, so every upload fails.
        pointClientAt("http://127.0.0.1:1"); // no network
        main.ll_belowButton.getChildAt(1).performClick();
        main.historyFragment.titleBar.iv_leftIcon.performClick();
        idle(3);
        runStartedServices();
        // Waits until the attachment upload's subscription has ended, that is, until the failed
        // call has finished, before reading the row.
        waitFor(() -> RetrofitClient.getInstance().services.get("/rest/common/attach/upload").isUnsubscribed());
        // The failed upload leaves the row marked "0", which is what lets a later open pick it up
        // again.
        assertEquals("0", rows().get(0).isUpdate);

        pointClientAt(url);
        open();
        runStartedServices(); // UploadSleepListService, started for the records not uploaded
        waitFor(() -> server.sleep.records(userId).size() == 1);
        waitFor(() -> "1".equals(rows().get(0).isUpdate));
    }

    private void pointClientAt(String url) {
        // commit writes the URL synchronously before the client is reset to it.
        app.getSharedPreferences(RetrofitClient.URL_CONFIG, 0).edit().putString(RetrofitClient.URL_KEY, url).commit();
        RetrofitClient.getInstance().reset(app, (MyApp) app, url);
    }
}

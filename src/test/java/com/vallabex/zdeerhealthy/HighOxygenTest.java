/*
 * Opens HighOxygenMainActivity_ under Robolectric over a connected OximeterDevice and the
 * StandInServer. It checks what the fragments show, what they save through DaoHelperHighOxygenData
 * and what reaches the server. Helpers from OximeterTest log in, connect the probe, follow started
 * activities and close screens, and until polls a condition while the clock runs. Each screen
 * opened through openMain is kept in opened, so tearDown can stop the plateau and monitor timers
 * of every screen still open and then close them with the server. History tests seed the server or
 * the local database first and set the Device_statu preference, which decides whether the
 * switch-device menu switches or refuses.
 */
package com.vallabex.zdeerhealthy;

import static com.vallabex.zdeerhealthy.OximeterTest.clickPopupItem;
import static com.vallabex.zdeerhealthy.OximeterTest.clickRow;
import static com.vallabex.zdeerhealthy.OximeterTest.swipeDelete;
import static com.vallabex.zdeerhealthy.OximeterTest.close;
import static com.vallabex.zdeerhealthy.OximeterTest.connect;
import static com.vallabex.zdeerhealthy.OximeterTest.logInAfresh;
import static com.vallabex.zdeerhealthy.OximeterTest.next;
import static com.vallabex.zdeerhealthy.OximeterTest.shareOnWechat;
import static com.vallabex.zdeerhealthy.OximeterTest.until;
import static com.vallabex.zdeerhealthy.main.activity.LoginActivityTest.startServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import com.alderel.bean.LoginInfo;
import com.alderel.utils.diolog.CountdownDialog;
import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.main.activity.UserInfoActivity_;
import com.vallabex.zdeerhealthy.main.db.bean.HighOxygenData;
import com.vallabex.zdeerhealthy.main.db.dao.DaoHelperHighOxygenData;
import com.vallabex.zdeerhealthy.monitor.highoxygen.activity.HighOxygenMainActivity_;
import com.vallabex.zdeerhealthy.monitor.highoxygen.activity.HighOxygenPlaybackActivity_;
import com.vallabex.zdeerhealthy.monitor.highoxygen.activity.HighRallaFenActivity_;
import com.vallabex.zdeerhealthy.monitor.highoxygen.activity.PlateauPlayActivity_;
import com.vallabex.zdeerhealthy.monitor.highoxygen.activity.PlateauRallaFenActivity_;
import com.vallabex.zdeerhealthy.monitor.highoxygen.activity.PlateauShareActivity_;
import com.vallabex.zdeerhealthy.monitor.highoxygen.activity.TrainIntroduceActivity_;
import com.vallabex.zdeerhealthy.monitor.highoxygen.adapter.HighOxygenRecordAdapter;
import com.vallabex.zdeerhealthy.monitor.highoxygen.bean.HighInfo;
import com.vallabex.zdeerhealthy.monitor.highoxygen.fragment.HighOxygenMonitorFragment_;
import com.vallabex.zdeerhealthy.monitor.highoxygen.fragment.HighWelroLixFragment_;
import com.vallabex.zdeerhealthy.monitor.highoxygen.fragment.PlateauMonitorFragment_;
import com.vallabex.zdeerhealthy.monitor.highoxygen.serivce.UploadHighListService_;
import com.vallabex.zdeerhealthy.monitor.highoxygen.widget.HighEndDialog;
import com.vallabex.zdeerhealthy.monitor.sleep.bean.FileUploadInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.UserSession;
import app.net.RetrofitClient;
import app.util.PrefsUtil;
import net.calsanix.api.OximeterApi;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import server.StandInServer;
import sleep.api.SleepApi;
import standin.OximeterDevice;

/** The high-oxygen and plateau screens (HighOxygenMainActivity_ and what it opens) against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class HighOxygenTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds every controller from openMain. tearDown walks this list, so a test that destroys a
     * screen itself must remove it first.
     */
    private final List<ActivityController<HighOxygenMainActivity_>> opened = new ArrayList<>();
    private StandInServer server;
    private LoginInfo login;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        // Each test logs in afresh under its own phone number, and login supplies the userId that
        // records and server lookups use.
        login = logInAfresh(server, "13800000016");
    }

    @After
    public void tearDown() {
        // the monitors' clocks outlive their screen, as nothing but their stop buttons stops them
        opened.forEach(screen -> ((PlateauMonitorFragment_) screen.get().fragments[0]).periodicTimer.resetTimer());
        opened.forEach(screen -> ((HighOxygenMonitorFragment_) screen.get().fragments[4]).pulseRecorder.resetTimer());
        // close ends the opened screens and the server only after both timers have been reset.
        close(opened, server);
    }

    /** The screen as the switch-device menus open it, here with a measurement running or not. */
    private HighOxygenMainActivity_ openMain(boolean monitor) {
        // isMonitor decides whether the screen starts with a measurement running.
        Intent intent = new HighOxygenMainActivity_.IntentBuilder_(app).isMonitor(monitor).get();
        ActivityController<HighOxygenMainActivity_> controller = Robolectric.buildActivity(HighOxygenMainActivity_.class, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** The probe reading spo2 and pulse, connected, and the screen opened over it with a measurement running. */
    private HighOxygenMainActivity_ measure(OximeterDevice probe, int spo2, int pulse) throws InterruptedException {
        probe.spo2 = spo2;
        probe.pulse = pulse;
        // The readings are set before connect, so the first data the screen receives already carry
        // them.
        connect(probe);
        return openMain(true);
    }

    private List<HighOxygenData> records() {
        // Reads the local records back from the database on each call, so polling sees rows
        // written by background saves.
        return new DaoHelperHighOxygenData(app).getRecentOxygenData();
    }

    private List<HighInfo> sent() {
        // Returns what the server holds for the logged-in user, read from the server's measures
        // store.
        return server.measures.oximeterRecords(login.userInfo.userId);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** J-HIGH-MONITOR */
    @Test
    public void monitorShowsTheReadingsAndSavesTheSessionWithItsVerdictWhenTheProbeDrops() throws Exception {
        OximeterDevice probe = new OximeterDevice("FS20L-01", "00:11:22:33:44:16");
        probe.pi = 1.2f;
        HighOxygenMainActivity_ main = measure(probe, 87, 55);
        main.bottomBar.getChildAt(4).performClick(); // the live monitor's tab
        HighOxygenMonitorFragment_ monitor = (HighOxygenMonitorFragment_) main.fragments[4];
        // Waits for both the displayed 87 and more than 50 queued status samples, so the later
        // checks have data behind them.
        until(() -> "87".equals(monitor.o2Text.getText().toString()) && monitor.statusQueue.size() > 50);
        assertTrue(monitor.isVisible() && main.fragments[0].isHidden());
        assertEquals("55", monitor.bpmText.getText().toString());
        assertEquals("1.2", monitor.piText.getText().toString());
        // Readings of 87 and 55 are both expected in the same FF8000 colour.
        assertEquals(app.getColor(R.color.text_FF8000), monitor.o2Text.getCurrentTextColor());
        assertEquals(app.getColor(R.color.text_FF8000), monitor.bpmText.getCurrentTextColor());
        boolean muted = monitor.audioPlay.isMuted();
        // The title bar's right icon toggles the sound, checked as the opposite of its state
        // before.
        monitor.titleBar.iv_rightIcon.performClick();
        assertEquals(!muted, monitor.audioPlay.isMuted());

        // The target is the current count plus the 12 samples forced below, and until then waits
        // for all of them to be recorded.
        int samples = monitor.spo2Values.size() + 12;
        for (int i = 0; i < 12; i++) {
            monitor.recordSample();
        }
        until(() -> monitor.spo2Values.size() >= samples);
        // Powering off the probe ends the session. This should write the verdict, show the
        // countdown dialog and save the row.
        probe.powerOff();
        until(() -> monitor.stateTipsText.getText().length() > 0 && !records().isEmpty());
        assertEquals(app.getString(R.string.oxygen_heart_low_ox_low), monitor.stateTipsText.getText().toString());
        assertTrue(ShadowDialog.getLatestDialog() instanceof CountdownDialog && ShadowDialog.getLatestDialog().isShowing());
        HighOxygenData row = records().get(0);
        assertEquals(87, row.oxygenMax);
        assertEquals(55, row.heartMini);
        assertEquals(87, row.oxygenAverage);
        // At least the 12 forced samples are counted, and the pulse-rate count matches the SpO2
        // count. trainingMode is 0 here, against 1 for the plateau training below.
        assertTrue(row.spo2Tips >= 12 && row.prTipsSmall == row.spo2Tips && row.trainingMode == 0);
        // The saved pulse waveform file must hold more than 100 bytes.
        assertTrue(new File(row.pulsePath).length() > 100);

        monitor.leftImage.performClick();
        assertTrue(main.isFinishing());
        // Removed from opened so that tearDown does not act on a screen this test destroys itself.
        ActivityController<HighOxygenMainActivity_> screen = opened.remove(0);
        // Both timers are stopped before destroy, as tearDown would otherwise have done.
        monitor.pulseRecorder.resetTimer();
        ((PlateauMonitorFragment_) main.fragments[0]).periodicTimer.resetTimer();
        screen.pause().stop().destroy(); // with the screen gone, so are its GPS updates
        assertTrue(shadowOf(app.getSystemService(LocationManager.class)).getLocationUpdateListeners().isEmpty());
    }

    /** J-PLATEAU-MONITOR */
    @Test
    public void plateauTrainingEndsInASavedAndUploadedRecord() throws Exception {
        OximeterDevice probe = new OximeterDevice("FS20L-02", "00:11:22:33:44:17");
        probe.pi = 3.5f;
        HighOxygenMainActivity_ main = measure(probe, 86, 105);
        PlateauMonitorFragment_ plateau = (PlateauMonitorFragment_) main.fragments[0];
        // Waits for the probe's 86 to reach the plateau view.
        until(() -> "86".equals(plateau.oxygenValueView.getText().toString()));
        assertEquals("105", plateau.bpmView.getText().toString());
        assertEquals("3.5", plateau.perfusionView.getText().toString());
        plateau.bottomLayout.performClick();
        // next asserts that the started activity is TrainIntroduceActivity_ and builds it.
        TrainIntroduceActivity_ intro = next(main, TrainIntroduceActivity_.class);
        assertEquals("高原呼吸训练", intro.titleText.getText().toString());

        // a training left by cancel is not saved; only training may go on
        plateau.trainButton.performClick();
        plateau.endButton.performClick();
        assertEquals("结束训练", plateau.endDialog.confirmButton.getText().toString());
        plateau.endDialog.cancelButton.performClick();
        assertEquals(View.VISIBLE, plateau.trainButton.getVisibility());
        assertEquals(View.GONE, plateau.oxygenButton.getVisibility());
        assertTrue(records().isEmpty());

        plateau.trainButton.performClick();
        for (int i = 0; i < 12; i++) {
            plateau.recordSample();
        }
        // Twelve samples and seven elapsed seconds move the breathing guide into the phase whose
        // label is asserted next.
        until(() -> plateau.oxygenValues.size() >= 12 && plateau.elapsedSeconds >= 7);
        assertEquals("呼气", plateau.breathStateView.getText().toString());
        plateau.endButton.performClick();
        HighEndDialog end = plateau.endDialog;
        // Confirming saves the training and uploads it. The fragment then returns to mode 0 with
        // the oxygen button shown.
        end.confirmButton.performClick();
        assertFalse(end.isShowing());
        // isUpdate "1" marks the local row as sent. Waiting on both sides avoids reading the row
        // before the server's reply is written back.
        until(() -> !sent().isEmpty() && "1".equals(records().get(0).isUpdate));
        assertEquals(View.VISIBLE, plateau.oxygenButton.getVisibility());
        assertEquals(0, plateau.mode);
        HighOxygenData row = records().get(0);
        assertEquals(1, row.trainingMode);
        assertEquals(86, row.oxygenMini);
        assertEquals(105, row.heartMax);
        HighInfo info = sent().get(0);
        // The local row keeps the server's id in delete_id, which ties the two records together.
        assertEquals(info.id, row.delete_id);
        assertEquals(row.heartJson, info.heartJson);
        assertEquals(1, info.trainingMode);
        assertEquals("FS20L-02", info.model);
        assertEquals(6, info.category);
        // The pulse file is uploaded before the record, and the record lists that upload's id.
        StandInServer.Upload pulse = server.uploads().get(0);
        assertEquals(pulse.id, info.files.get(0).id);
        assertEquals("PULSE", pulse.fileType);

        plateau.iconView.performClick();
        // Tapping the icon stores 8 in Device_statu and leaves the screen.
        assertEquals(8, PrefsUtil.getIntPref(app, "Device_statu"));
        assertTrue(main.isFinishing());
    }

    @Test
    public void plateauEndWithoutReadingsStartsAfreshAndADroppedProbeEndsWithAVerdict() throws Exception {
        OximeterDevice probe = new OximeterDevice("FS20L-03", "00:11:22:33:44:18");
        // With the finger out, the probe sends no usable readings, so the first session below ends
        // without a saved record.
        probe.fingerOut = true;
        HighOxygenMainActivity_ main = measure(probe, 85, 125);
        PlateauMonitorFragment_ plateau = (PlateauMonitorFragment_) main.fragments[0];
        plateau.oxygenButton.performClick();
        // One forced sample gives oxygenValues an entry even with no finger readings.
        plateau.recordSample();
        until(() -> !plateau.oxygenValues.isEmpty());
        plateau.endButton.performClick();
        assertEquals("结束吸氧", plateau.endDialog.confirmButton.getText().toString());
        plateau.endDialog.confirmButton.performClick();
        assertEquals(0, plateau.mode);
        // Confirming clears the values and restarts the periodic timer instead of saving.
        assertTrue(plateau.oxygenValues.isEmpty() && plateau.periodicTimer.timer != null);
        assertTrue(records().isEmpty());

        probe.fingerOut = false;
        until(() -> "85".equals(plateau.oxygenValueView.getText().toString()));
        // A pulse of 125 is drawn in the EA5050 colour.
        assertEquals(app.getColor(R.color.bg_EA5050), plateau.bpmView.getCurrentTextColor());
        for (int i = 0; i < 11; i++) {
            plateau.recordSample();
        }
        until(() -> plateau.oxygenValues.size() >= 11);
        // Powering off after 11 samples saves the session as a mode 0 record. It also shows the
        // verdict and the offline tip and disables training.
        probe.powerOff();
        until(() -> !records().isEmpty());
        assertEquals(app.getString(R.string.oxygen_heart_high_ox_low), plateau.statusView.getText().toString());
        assertEquals(app.getString(R.string.oxygen_off_line), plateau.tipsView.getText().toString());
        assertFalse(plateau.trainButton.isEnabled());
        assertEquals(0, records().get(0).trainingMode);
        assertEquals(85, records().get(0).oxygenMax);
    }

    @Test
    public void recordsLeftUnsentGoUpOneByOneThroughTheListServiceOnTheNextStart() throws Exception {
        // Device_binding is stored as name#mac, and its mac half is what the upload sends, as
        // checked at the end.
        PrefsUtil.putStringPref(app, "Device_binding", "FS20L-04#00:11:22:33:44:19");
        for (int spo2 : new int[]{90, 94}) {
            File pulse = new File(app.getExternalFilesDir(null), "pulse_" + spo2 + ".json");
            Files.write(pulse.toPath(), "[50,70,90,70,50,30,10,30]".getBytes());
            // Creates two unsent rows, each with its own pulse file. Their start times differ by
            // the spo2 value in milliseconds, so the 94 row is the later one.
            new DaoHelperHighOxygenData(app).dao.create(new HighOxygenData(login.userInfo.userId, spo2, spo2, spo2, 70, 70, 70,
                    System.currentTimeMillis() + spo2, "00:03", "[70,70,70]", "[" + spo2 + "," + spo2 + "," + spo2 + "]",
                    "[1.5,1.5,1.5]", pulse.getPath(), 3000, 2, "[0,0,0]", "[0,0,0]", "", "", "", "", 0, 0));
        }
        openMain(false);
        // Robolectric records started services in order, and the loop skips the others until it
        // reaches the list upload service.
        Intent upload = shadowOf(app).getNextStartedService();
        while (!UploadHighListService_.class.getName().equals(upload.getComponent().getClassName())) {
            upload = shadowOf(app).getNextStartedService();
        }
        // Robolectric only records started services, so the captured intent is handed to a built
        // service to run.
        Robolectric.buildIntentService(UploadHighListService_.class, upload).create().handleIntent();
        until(() -> records().stream().allMatch(r -> "1".equals(r.isUpdate)));
        // The 94 row, the later one, goes up first. The server ids come back as 1 and 2 in the
        // order records() lists the rows.
        assertEquals(Arrays.asList(94, 90), sent().stream().map(i -> i.maxOxygen).collect(Collectors.toList()));
        assertEquals(Arrays.asList(1, 2), records().stream().map(r -> r.delete_id).collect(Collectors.toList()));
        assertEquals("00:11:22:33:44:19", sent().get(0).mac);
        // There is one pulse file upload for each record.
        assertEquals(2, server.uploads().size());
    }

    /** A record of this user already on the server, as a session on another phone left it (test input). */
    private void serverRecord(String start, int spo2, int pulse, int altitude, String city) {
        // The pulse file is uploaded first to get an id, the same order the app uses for its own
        // records.
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), "[50,70,90,70,50,30,10,30]");
        FileUploadInfo file = RetrofitClient.getInstance().getService(SleepApi.class)
                .uploadAttachment("PULSE", MultipartBody.Part.createFormData("file", "pulse.json", body)).toBlocking().single().data;
        HighInfo info = new HighInfo();
        info.startTime = start;
        info.timeLen = 3;
        // Max, average and min share one value, and the JSON arrays move by one in the middle. So
        // playback of the second sample shows spo2 minus 1 and pulse plus 1.
        info.maxOxygen = info.avgOxygen = info.minOxygen = spo2;
        info.maxHeart = info.avgHeart = info.minHeart = pulse;
        info.oxygeJson = "[" + spo2 + "," + (spo2 - 1) + "," + spo2 + "]";
        info.heartJson = "[" + pulse + "," + (pulse + 1) + "," + pulse + "]";
        info.oxygeJsonNeed = info.heartJsonNeed = "[0,0,0]";
        info.piJson = "[1.5,1.6,1.7]";
        info.altitude = altitude;
        info.country = "中国";
        info.city = city;
        info.district = "城关区";
        info.longitude = 91.1;
        info.latitude = 29.6;
        info.trainingMode = 2;
        info.files = Collections.singletonList(new HighInfo.FileData());
        info.files.get(0).id = file.getId();
        RetrofitClient.getInstance().getService(OximeterApi.class).uploadOximeter(info).toBlocking().single();
    }

    /** J-HIGH-HISTORY */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the share sheets draw the page into an image
    public void historyDownloadsDeletesPlaysAndReportsTheRecords() throws Exception {
        serverRecord("2025-03-01 08:00:00", 93, 80, 3650, "拉萨市");
        serverRecord("2025-03-02 09:30:00", 88, 96, 4200, "日喀则市");
        serverRecord("2025-03-03 07:00:00", 85, 110, 5000, "那曲市");
        login.userInfo.realName = "林一";
        login.userInfo.weight = 55;
        login.userInfo.height = 165;
        login.userInfo.sex = 2;
        login.userInfo.birth = 19900101;
        // Saved so that the report reads this profile.
        UserSession.getInstance().saveUserInfo(login.userInfo, true);
        // With the value 8 in Device_statu, the switch-device menu later switches screens.
        PrefsUtil.putIntPref(app, "Device_statu", 8);
        HighOxygenMainActivity_ main = openMain(false);
        main.bottomBar.getChildAt(1).performClick();
        HighWelroLixFragment_ history = (HighWelroLixFragment_) main.fragments[1];
        // The three server records are downloaded into the list, newest first.
        until(() -> history.adapter.getCount() == 3);
        // getView with a null convertView builds a fresh row whose tag holds its ViewHolder.
        HighOxygenRecordAdapter.ViewHolder newest = (HighOxygenRecordAdapter.ViewHolder) history.adapter.getView(0, null, history.recordListView).getTag();
        assertEquals("2025-03-03 07:00:00", newest.textTime.getText().toString());
        assertEquals("85", newest.oxygenMax.getText().toString());
        assertEquals("110", newest.heartMini.getText().toString());
        // The altitude label has two spaces after its prefix.
        assertEquals("海拔  5000m", newest.altitude.getText().toString());
        assertEquals("那曲市(城关区)", newest.locale.getText().toString());
        // Deleting the newest row also deletes it on the server, which keeps the other two.
        swipeDelete(history.recordListView, 0);
        until(() -> history.adapter.getCount() == 2);
        assertEquals(2, sent().size());
        assertEquals(app.getString(R.string.app_delete_succeeded), ShadowToast.getTextOfLatestToast());

        // After the delete, row 1 is the first server record, the one at 3650 m.
        clickRow(history.recordListView, 1);
        PlateauPlayActivity_ play = next(main, PlateauPlayActivity_.class);
        until(() -> play.oxygenList.size() >= 2);
        // Playback shows the second samples: 93 minus 1 is 92, and 80 plus 1 is 81.
        assertEquals("92", play.oxygenView.getText().toString());
        assertEquals("81", play.heartRateView.getText().toString());
        assertEquals("拉萨市(城关区)", play.locationView.getText().toString());
        assertEquals("未吸氧", play.averageView.getText().toString());
        // Opening a record marks it read and keeps its latitude in the local row.
        assertEquals("1", records().get(1).isRead);
        assertEquals(29.6, records().get(1).latitude, 0.001);
        play.titleBar.iv_rightIcon.performClick();
        PlateauShareActivity_ share = next(play, PlateauShareActivity_.class);
        assertEquals("93", text(share, R.id.tv_oxygenMax));
        assertEquals("80", text(share, R.id.tv_heartMini));
        assertEquals("海拔  3650m", text(share, R.id.tv_Altitude));
        assertEquals("00:03", text(share, R.id.tv_timeLong));
        share.titleBar.iv_rightIcon.performClick();
        shareOnWechat(share.shareDialog);

        // the report of all records of this user, with the profile, the places and the chart of the newest
        new DaoHelperHighOxygenData(app).dao.create(new HighOxygenData(login.userInfo.userId + 1, 99, 99, 99, 70, 70, 70,
                System.currentTimeMillis(), "00:03", "[70,70,70]", "[99,99,99]", "[1.5,1.5,1.5]", "", 1000, 0,
                "[0,0,0]", "[0,0,0]", "中国", "", "西宁市", "", 0, 0));
        history.rightSecondImage.performClick();
        PlateauRallaFenActivity_ report = next(main, PlateauRallaFenActivity_.class);
        // Either age passes, because the age computed from the saved birth value depends on the
        // day the test runs.
        until(() -> text(report, R.id.tv_Age).endsWith("35") || text(report, R.id.tv_Age).endsWith("36"));
        assertEquals("姓名: 林一", text(report, R.id.tv_Name));
        assertEquals("性别: 女", text(report, R.id.tv_Sex));
        assertEquals("体重: 55kg", text(report, R.id.tv_Weight));
        assertEquals("身高: 165cm", text(report, R.id.tv_Height));
        // The count covers the two server records left after the delete and leaves out the other
        // user's row.
        assertEquals("2次", text(report, R.id.tv_textNum));
        assertTrue(text(report, R.id.tv_QueryTime).startsWith("2025-03-01——"));
        assertEquals("1个", text(report, R.id.tv_Country));
        assertEquals("2个", text(report, R.id.tv_City));
        // The chart lists the two altitudes oldest first, and index 1, the newest, is selected.
        assertEquals(Arrays.asList(3650, 4200), report.altitudeChart.primaryChart.data.stream().map(r -> r.Altitude).collect(Collectors.toList()));
        assertEquals(1, report.altitudeChart.primaryChart.touchedIndex);
        report.titleBar.iv_rightIcon.performClick();
        shareOnWechat(report.shareDialog);

        // the switch-device menu opens the oximeter screen in place of this one
        history.titleBar.iv_rightIcon.performClick();
        clickPopupItem(main, R.id.it_oxygen_name);
        // With status 8, the menu starts MainActivity_ and finishes this screen.
        assertEquals(MainActivity_.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void historyShowsNothingFromAnEmptyServerKeepsWhatItRefusesToDeleteAndSwitchesNoDeviceWhileOneIsOn() throws Exception {
        // With Device_statu 0, the switch-device menu refuses, as the end of this test checks.
        PrefsUtil.putIntPref(app, "Device_statu", 0);
        HighOxygenMainActivity_ main = openMain(false);
        main.bottomBar.getChildAt(1).performClick();
        HighWelroLixFragment_ history = (HighWelroLixFragment_) main.fragments[1];
        // The server has no records, so the fragment shows its error view instead of the list.
        until(() -> history.errorView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, history.recordListView.getVisibility());

        // Creates a local row only, absent from the server, with a null city and district.
        new DaoHelperHighOxygenData(app).dao.create(new HighOxygenData(login.userInfo.userId, 96, 96, 96, 70, 70, 70,
                System.currentTimeMillis(), "00:03", "[70,70,70]", "[96,96,96]", "[1.5,1.5,1.5]", "", 3000, 0,
                "[0,0,0]", "[0,0,0]", "", "", null, null, 0, 0));
        // Tapping the error view reloads the list, which now shows the local row.
        history.errorView.performClick();
        until(() -> history.adapter.getCount() == 1);
        // The null places show as dots in the locale label.
        assertEquals("...(...)", ((HighOxygenRecordAdapter.ViewHolder) history.adapter.getView(0, null, history.recordListView).getTag()).locale.getText().toString());
        // The server has no such record, so the delete fails and the row stays.
        swipeDelete(history.recordListView, 0);
        until(() -> app.getString(R.string.app_delete_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, records().size());

        history.titleBar.iv_rightIcon.performClick();
        clickPopupItem(main, R.id.it_sleep_watch_name);
        assertEquals("连接中，不能切换设备", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }

    /** J-HIGH-PLAYBACK */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void playbackReplaysTheRecordAndSharesItsReportWithTheLocalUserInfo() throws Exception {
        File pulse = new File(app.getExternalFilesDir(null), "pulse.json");
        Files.write(pulse.toPath(), "[50,70,90,70,50,30,10,30]".getBytes());
        // The values are read back by playback: the pulse label first shows 91 and the spo2 label
        // 72. The arrays end with 88, 75 and 1.7.
        HighOxygenData data = new HighOxygenData(login.userInfo.userId, 95, 93, 91, 88, 80, 72, System.currentTimeMillis(), "00:03",
                "[72,80,88]", "[91,93,75]", "[1.5,1.6,1.7]", pulse.getPath(), 3650, 0, "[0,0,0]", "[0,0,0]", "", "", "拉萨市", "城关区", 0, 0);
        new DaoHelperHighOxygenData(app).dao.create(data);
        // The record reaches the screen as the mdata extra.
        Intent intent = new HighOxygenPlaybackActivity_.IntentBuilder_(app).get().putExtra("mdata", data);
        HighOxygenPlaybackActivity_ play = Robolectric.buildActivity(HighOxygenPlaybackActivity_.class, intent).setup().get();
        assertEquals("91", play.pulseText.getText().toString());
        assertEquals("72", play.spo2Text.getText().toString());
        assertEquals("3650m", play.extraText.getText().toString());
        // The trend tab shows the chart and hides the waveform.
        play.trendTab.performClick();
        assertEquals(View.VISIBLE, play.chartView.getVisibility());
        assertEquals(View.GONE, play.waveformView.getVisibility());
        play.playButton.performClick();
        // Playback runs until isPlaying goes false, leaving the last sample of each array on
        // screen.
        until(() -> !play.isPlaying);
        // pulseValues hold the second JSON array in order, so the last shown value is 75, drawn in
        // red.
        assertEquals(Arrays.asList(91, 93, 75), play.pulseValues);
        assertEquals("75", play.pulseText.getText().toString());
        assertEquals(Color.RED, play.pulseText.getCurrentTextColor());
        // 88 is the last value of the first array, and 1.7 is the last of the PI array.
        assertEquals("88", play.spo2Text.getText().toString());
        assertEquals("1.7", play.tempText.getText().toString());
        assertFalse(play.waveformQueue.isEmpty());

        play.titleBar.iv_rightIcon.performClick();
        // The share icon opens the report, whose figures come from the same record.
        HighRallaFenActivity_ report = next(play, HighRallaFenActivity_.class);
        assertEquals("95", report.tv_oxygenMax.getText().toString());
        assertEquals("93", report.tv_oxygenAverage.getText().toString());
        assertEquals("72", report.tv_heartMini.getText().toString());
        assertEquals("3650m", report.tv_altitude.getText().toString());
        shareOnWechat(report.shareDialog);
        report.userInfo.performClick();
        UserInfoActivity_ profile = next(report, UserInfoActivity_.class);
        profile.etUserName.setText("林一");
        profile.etSex.setText("女");
        profile.etAge.setText("34");
        profile.etHeight.setText("165");
        profile.etWeight.setText("55");
        // Submit saves the local profile, and calling onResume directly makes the report read it
        // again.
        profile.tvSubmit.performClick();
        report.onResume();
        assertEquals("林一", report.Tv_Name.getText().toString());
        assertEquals("55kg", report.Tv_Weight.getText().toString());
    }
}

/*
 * Drives the spray screen under Robolectric against a SprayDevice that OximeterManager connects
 * to, with a StandInServer that the test user logs into. The tests cover the monitor, the clock-in
 * calendar, the history list with its week, month and year counts, and the daily reminder alarms.
 * setUp clears the DBHelper and OximeterManager static instances, starts the server and saves the
 * logged-in user before any screen is built. Tests that need the device call connect() before
 * open(), and open() idles so the sync frames are sent before anything reads them. Time moves only
 * through idle(), which advances the main looper's clock in whole seconds.
 */
package com.vallabex.zdeerhealthy.monitor.spray;

import static com.vallabex.zdeerhealthy.OximeterTest.swipeDelete;
import static com.vallabex.zdeerhealthy.main.activity.LoginActivityTest.logIn;
import static com.vallabex.zdeerhealthy.main.activity.LoginActivityTest.startServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.aigestudio.wheelpicker.WheelPicker;
import com.alderel.utils.diolog.TimeDiglog;
import com.haibin.calendarview.CalendarView;
import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.main.db.DBHelper;
import com.vallabex.zdeerhealthy.main.db.dao.DaoHelperSprayData;
import com.vallabex.zdeerhealthy.monitor.spray.activity.AarmClockActivity_;
import com.vallabex.zdeerhealthy.monitor.spray.activity.ClockInActivity_;
import com.vallabex.zdeerhealthy.monitor.spray.activity.CountActivity_;
import com.vallabex.zdeerhealthy.monitor.spray.bean.SprayInfo;
import com.vallabex.zdeerhealthy.monitor.spray.dio.CustomTimeDialog;
import com.vallabex.zdeerhealthy.monitor.spray.fragment.SprayHistoryFragment;
import com.vallabex.zdeerhealthy.monitor.spray.fragment.SprayMoniterFragment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.UserSession;
import app.oximeter.ble.OximeterManager;
import server.StandInServer;
import standin.SprayDevice;

/** J-SPRAY-*: the spray screen as its intent opens it, against the spray stand-in ("NS…", type 8). */
@RunWith(RobolectricTestRunner.class)
public class SprayTest {
    /**
     * Seconds in a day, because session end times and the helpers below work in epoch seconds: 24
     * * 3600 = 86400. The alarm check multiplies it by 1000 to compare with milliseconds.
     */
    private static final long DAY = 24 * 3600;

    private StandInServer server;
    /**
     * Built on the same application context as the screens, so rows saved here appear in the
     * history and clock-in screens, and rows the monitor saves can be read back.
     */
    private DaoHelperSprayData sprays;

    @Before
    public void setUp() throws Exception {
        // Nulling these static instances makes the next lookups build a new database helper and
        // device manager for this test, instead of reusing the ones an earlier test left behind.
        DBHelper.instance = null;
        OximeterManager.instance = null;
        server = startServer();
        // The user the server returns for this number is stored as the session user before any
        // screen or DAO is created.
        UserSession.getInstance().saveUserInfo(logIn(server, "13700000017").userInfo, true);
        sprays = new DaoHelperSprayData(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** J-SPRAY-MONITOR */
    @Test
    public void monitorSyncsTheDeviceChangesModeAndSavesTheSessionItRan() {
        SprayDevice device = connect();
        SprayMainActivity_ main = open();
        SprayMoniterFragment monitor = main.moniterFragment;
        // Local wall-clock time in seconds: UTC millis plus the default zone's current offset,
        // divided by 1000. In a zone at UTC+8 this is 28800 s ahead of plain epoch seconds, and
        // the sync frame must carry this local value within 5 s.
        long localNow = (System.currentTimeMillis() + TimeZone.getDefault().getOffset(System.currentTimeMillis())) / 1000;
        // frames() holds what the app wrote to the device. After connect and open there are
        // exactly three frames; the second and third are checked at byte 3, and the second also by
        // its four-byte field at offset 4.
        List<byte[]> sync = device.frames();
        assertEquals(3, sync.size());
        assertEquals((byte) 0xf4, sync.get(1)[3]);
        assertTrue(Math.abs(SprayDevice.field(sync.get(1), 4, 4) - localNow) < 5);
        assertEquals((byte) 0xf3, sync.get(2)[3]);
        assertEquals(R.mipmap.bluetooth_connct, shadowOf(monitor.blueStateIcon.getDrawable()).getCreatedFromResId());
        assertEquals("低速喷雾", monitor.modeText.getText().toString());

        // idle(0) runs the posted work, so the device's answer to the mode change reaches the
        // screen before the text is read.
        monitor.modeText.performClick();
        idle(0);
        assertEquals("全速喷雾", monitor.modeText.getText().toString());
        assertEquals("12ml/min", monitor.rateText.getText().toString());
        monitor.startLayout.performClick();
        // Thirty seconds of looper time lets the device report its sprayed seconds back to the
        // monitor.
        idle(30);
        // The looper's clock may run a little past 30 s; the screen shows what the device reported.
        assertTrue(device.sprayed >= 30);
        assertEquals(String.format("时长: 00:%02d", device.sprayed), monitor.timeText.getText().toString());
        // Another 31 s carries the run past 60 s, after which exactly one session row exists with
        // timeLong 60, mode 1 and speed 12, matching the 12ml/min rate shown.
        idle(31);
        List<SprayInfo> saved = sprays.getSprayData();
        assertEquals(1, saved.size());
        assertEquals("60 1 12", saved.get(0).timeLong + " " + saved.get(0).sprayMode + " " + saved.get(0).spraySpeed);
        // The saved endTime is in epoch seconds; the 600 s margin leaves room between it and the
        // test's clock.
        assertTrue(Math.abs(saved.get(0).endTime - System.currentTimeMillis() / 1000) < 600);
        // The morning and afternoon labels are joined, and the result must be exactly 全速, so the
        // full-speed label appears in only one of the two slots.
        assertEquals("全速", monitor.morningModeText.getText().toString() + monitor.afternoonModeText.getText());

        monitor.timeIcon.performClick();
        assertTrue(monitor.knowledgeDialog.isShowing());
    }

    /**
     * Once the device powers off, the monitor resets to no mode and to the no-connection battery
     * icon. Starting a spray and opening the reminder settings are then both refused with a toast.
     */
    @Test
    public void aLostDeviceResetsTheMonitorAndCommandsAndRemindersAskForIt() {
        SprayDevice device = connect();
        SprayMainActivity_ main = open();
        SprayMoniterFragment monitor = main.moniterFragment;
        monitor.modeText.performClick();
        idle(0);
        device.powerOff();
        idle(0);
        assertEquals("暂无模式", monitor.modeText.getText().toString());
        assertEquals(R.mipmap.battery_no_connct, shadowOf(monitor.batteryIcon.getDrawable()).getCreatedFromResId());
        // The frame count taken before the tap proves that the refused start wrote nothing to the
        // device.
        int frames = device.frames().size();
        monitor.startLayout.performClick();
        assertEquals("请连接设备", ShadowToast.getTextOfLatestToast());
        assertEquals(frames, device.frames().size());

        // Index 3 is the fourth child of the bottom bar, whose fragment holds the spray setting
        // row.
        tab(main, 3).performClick();
        View sprayRow = main.oxygenFragment.getView().findViewById(R.id.rl_spray_setting);
        assertEquals(View.VISIBLE, sprayRow.getVisibility());
        sprayRow.performClick();
        assertEquals("请连接设备后进行设置", ShadowToast.getTextOfLatestToast());
        // A null next-started activity shows that the refused tap opened no screen.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** J-SPRAY-CLOCKIN */
    @Test
    public void clockInMarksTheSessionDaysAndShowsAPickedDay() throws Exception {
        // Two sessions on the 7th and one on the 8th of month 5 give two marked days, because the
        // calendar's schemes map holds one entry per day rather than per session.
        int year = Calendar.getInstance().get(Calendar.YEAR) - 1;
        save(at(year, 5, 7, 9), 1);
        save(at(year, 5, 7, 15), 2);
        save(at(year, 5, 8, 8), 0);
        SprayMainActivity_ main = open();
        main.moniterFragment.clockInIcon.performClick();
        ClockInActivity_ clockIn = start(main, ClockInActivity_.class);
        // schemes is a private field of CalendarView, read by reflection to count the days that
        // carry a mark.
        Field marks = CalendarView.class.getDeclaredField("schemes");
        marks.setAccessible(true);
        assertEquals(2, ((Map<?, ?>) marks.get(clockIn.calendarView)).size());

        // The status text opens a two-wheel dialog. Setting the wheels to indexes 1 and 4 and
        // confirming must show year/5/1, and the count stays empty because no day with sessions is
        // selected.
        clockIn.statusText.performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((WheelPicker) picker.findViewById(R.id.mWheelPicker_1)).setValue(1);
        ((WheelPicker) picker.findViewById(R.id.mWheelPicker_2)).setValue(4);
        picker.findViewById(R.id.ok).performClick();
        idle(0);
        assertEquals(year + "/5/1", clockIn.dateText.getText().toString());
        assertEquals("", clockIn.doneCountText.getText().toString());

        // Selecting the 7th shows that day's two sessions: mode 1 as 全速 in the done text and mode
        // 2 as 脉冲 in the pending text.
        clockIn.calendarView.scrollToCalendar(year, 5, 7);
        idle(0);
        assertEquals("全速", clockIn.doneCountText.getText().toString());
        assertEquals("脉冲", clockIn.pendingCountText.getText().toString());
    }

    /** J-SPRAY-HISTORY */
    @Test
    public void historyListsAndFiltersSessionsAndCountsThemByWeekMonthAndYear() {
        // Three sessions end a minute, three days and forty days ago. The list is newest first, so
        // item 0 holds the session ended at now - 60.
        long now = System.currentTimeMillis() / 1000;
        save(now - 60, 1);
        save(now - 3 * DAY, 2);
        save(now - 40 * DAY, 0);
        SprayMainActivity_ main = open();
        tab(main, 1).performClick();
        idle(0);
        SprayHistoryFragment history = main.historyFragment;
        assertEquals(3, history.adapter.getCount());
        assertEquals(now - 60, history.adapter.items.get(0).endTime);
        // Deleting position 2 removes the oldest, forty-day-old session. That is why every later
        // count is 2.
        swipeDelete(history.listView, 2);
        assertEquals(2, history.adapter.getCount());

        // Using the same day as both start and stop filters to that single day. Three days back
        // only the mode 2 session matches; six days back none match, so the error view shows.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, -3);
        pickDay(history, R.id.tv_timeStart, day);
        pickDay(history, R.id.tv_timeStop, day);
        history.queryButton.performClick();
        idle(0);
        assertEquals(1, history.adapter.getCount());
        assertEquals(2, history.adapter.items.get(0).sprayMode);
        day.add(Calendar.DATE, -3);
        pickDay(history, R.id.tv_timeStart, day);
        pickDay(history, R.id.tv_timeStop, day);
        history.queryButton.performClick();
        idle(0);
        assertEquals(0, history.adapter.getCount());
        assertEquals(View.VISIBLE, history.errorView.getVisibility());

        // The right text opens the count screen. Week, month and year all count the two remaining
        // sessions; weekly bar index 6 holds exactly one of them, and the yearly bars sum to 2.
        history.rightText.performClick();
        CountActivity_ count = start(main, CountActivity_.class);
        assertEquals("周清洗统计: 2次", count.countView.getText().toString());
        assertEquals(1, (int) count.barView.levels.get(6));
        count.monthButton.performClick();
        assertEquals("月清洗统计: 2次", count.countView.getText().toString());
        count.yearButton.performClick();
        assertEquals("年清洗统计: 2次", count.countView.getText().toString());
        assertEquals(2, count.barView.levels.stream().mapToInt(Integer::intValue).sum());
    }

    /** J-SPRAY-ALARM: each reminder time picked is kept and set as a daily alarm, which posts the reminder. */
    @Test
    public void reminderTimesArePickedWithTheSprayTimeDialogAndRemindDaily() throws Exception {
        connect();
        SprayMainActivity_ main = open();
        tab(main, 3).performClick();
        main.oxygenFragment.getView().findViewById(R.id.rl_spray_setting).performClick();
        AarmClockActivity_ alarm = start(main, AarmClockActivity_.class);
        alarm.findViewById(R.id.rl_afternoon).performClick();
        CustomTimeDialog dialog = (CustomTimeDialog) ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.datePicker.getVisibility());
        dialog.timePicker.setHour(16);
        dialog.timePicker.setMinute(5);
        dialog.rightButton.performClick();
        assertEquals("16:05", alarm.timeTexts[1].getText().toString());

        // A new activity instance reads back 16:05 and an empty morning, so the picked time was
        // stored and not only displayed.
        AarmClockActivity_ again = Robolectric.buildActivity(AarmClockActivity_.class).setup().get();
        assertEquals("", again.timeTexts[0].getText().toString());
        assertEquals("16:05", again.timeTexts[1].getText().toString());
        again.findViewById(R.id.rl_morning).performClick();
        dialog = (CustomTimeDialog) ShadowDialog.getLatestDialog();
        dialog.timePicker.setHour(8);
        dialog.timePicker.setMinute(30);
        dialog.rightButton.performClick();

        Application app = RuntimeEnvironment.getApplication();
        // Every scheduled alarm must first fire within the next day and repeat every INTERVAL_DAY.
        // %tR formats the trigger millis as HH:MM in the default zone, for example 08:30.
        List<ShadowAlarmManager.ScheduledAlarm> alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
                .getScheduledAlarms();
        StringBuilder times = new StringBuilder();
        for (ShadowAlarmManager.ScheduledAlarm scheduled : alarms) {
            long in = scheduled.getTriggerAtMs() - System.currentTimeMillis();
            assertTrue(in > 0 && in <= DAY * 1000);
            assertEquals(AlarmManager.INTERVAL_DAY, scheduled.getIntervalMs());
            times.append(String.format("%tR ", scheduled.getTriggerAtMs()));
        }
        // Only the count and the presence of both times are checked, not the order the alarms were
        // set in.
        assertEquals(2, alarms.size());
        assertTrue(times.toString(), times.toString().contains("08:30 ") && times.toString().contains("16:05 "));
        // Sending the first alarm's PendingIntent and idling delivers it; this must post the
        // reminder notification read below.
        alarms.get(0).operation.send();
        idle(0);
        Notification reminder = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        assertEquals("到洗鼻时间了，请按时清洗。", shadowOf(reminder).getContentText().toString());
    }

    /**
     * Has OximeterManager connect straight to a new SprayDevice by its name and address. One
     * second of looper time lets the app subscribe, and the device must then report notifications
     * on.
     */
    private SprayDevice connect() {
        SprayDevice device = new SprayDevice("NS-17", "0A:0B:0C:0D:0E:17");
        OximeterManager.getInstance(RuntimeEnvironment.getApplication()).quickConnect(device.device);
        idle(1);
        assertTrue(device.isNotifying());
        return device;
    }

    /** Opens the spray screen by its intent and lets its time sync run. */
    private static SprayMainActivity_ open() {
        // setup() runs the full create-start-resume sequence. The two idle seconds let the time
        // sync frames reach the device.
        SprayMainActivity_ main = Robolectric.buildActivity(SprayMainActivity_.class).setup().get();
        idle(2);
        return main;
    }

    /**
     * Reads the next intent that `from` started and checks it targets `screen`. It then builds
     * that activity from the same intent, so the extras reach it; if nothing was started, the call
     * on the null intent throws.
     */
    private static <T extends Activity> T start(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Tab positions are the children of belowButtonLayout in order.
     */
    private static View tab(SprayMainActivity_ main, int index) {
        return main.belowButtonLayout.getChildAt(index);
    }

    /**
     * `field` is the start or stop text's id. DatePicker months are 0-based like Calendar's, so
     * the values pass straight through.
     */
    private static void pickDay(SprayHistoryFragment history, int field, Calendar day) {
        history.getView().findViewById(field).performClick();
        TimeDiglog dialog = (TimeDiglog) ShadowDialog.getLatestDialog();
        dialog.datePicker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        dialog.rightButton.performClick();
        idle(0);
    }

    /**
     * Each session gets the given end time (epoch seconds) and mode; the other two constructor
     * arguments are fixed at 60 and 10.
     */
    private void save(long endTime, int mode) {
        sprays.saveSprayData(new SprayInfo(endTime, 60, mode, 10));
    }

    /**
     * month is 1-based here, and subtracting 1 gives Calendar's 0-based index, so month 5 becomes
     * index 4. clear() zeroes the seconds and millis, giving whole-hour local times in epoch
     * seconds.
     */
    private static long at(int year, int month, int day, int hour) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day, hour, 0);
        return c.getTimeInMillis() / 1000;
    }

    /**
     * idleFor runs every main-looper task due within the span and advances its clock; idle(0) runs
     * only what is already due.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}

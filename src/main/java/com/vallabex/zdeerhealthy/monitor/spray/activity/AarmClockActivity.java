/*
 * afterViews fills both rows from the stored times. A row click records which reminder is being
 * set in alarmIndex and opens the dialog; onTimeSet later reads that shared index to know which
 * key, text view and alarm to update. That single field is why only one dialog may be pending at a
 * time.
 */
package com.vallabex.zdeerhealthy.monitor.spray.activity;

import android.Manifest;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.widget.TextView;

import com.alderel.base.TopBaseActivity;
import com.alderel.utils.diolog.TimeDiglog;
import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.monitor.spray.SprayAlarmReceiver;
import com.vallabex.zdeerhealthy.monitor.spray.dio.CustomTimeDialog;

import app.util.PrefsUtil;
import app.util.TimeFormatter;

import java.util.Calendar;

/**
 * 喷雾提醒设置: a morning and an afternoon reminder, as the monitor's two sessions a day, each
 * picked with the spray time dialog (time only), kept in the settings as HH:mm and set as a daily
 * alarm that SprayAlarmReceiver turns into a notification.
 */
public class AarmClockActivity extends TopBaseActivity implements TimeDiglog.OnTimeSetListener {

    /**
     * Slot 0 is the morning and slot 1 the afternoon; the slot picks the settings key, the text
     * view and the PendingIntent request code.
     */
    public static final String[] ALARM_KEYS = {"SprayAlarm_morning", "SprayAlarm_afternoon"};

    public TextView[] timeTexts = new TextView[ALARM_KEYS.length];
    public CustomTimeDialog timeDialog;
    /** The reminder the dialog sets: 0 morning, 1 afternoon. */
    public int alarmIndex;

    @Override
    public boolean usesEventBus() {
        return false;
    }

    /** Called from onViewChanged once the views are bound. */
    public void afterViews() {
        showBackButton();
        showTitleRes(R.string.hub_spray_setting);
        for (int i = 0; i < ALARM_KEYS.length; i++) {
            timeTexts[i].setText(PrefsUtil.getStringPref(this, ALARM_KEYS[i]));
        }
    }

    /** Opens the dialog on the kept time, or on now when none is kept. */
    public void onAlarmClick(int index) {
        alarmIndex = index;
        Calendar now = Calendar.getInstance();
        String kept = PrefsUtil.getStringPref(this, ALARM_KEYS[index]);
        timeDialog = new CustomTimeDialog(this);
        timeDialog.hideDate = true;
        timeDialog.initYear = now.get(Calendar.YEAR);
        timeDialog.initMonth = now.get(Calendar.MONTH);
        timeDialog.initDay = now.get(Calendar.DAY_OF_MONTH);
        // The stored value has the form written by onTimeSet, with two hour digits, a colon, then
        // the minutes; for example "07:30" gives 7 and 30. Any other form throws
        // NumberFormatException here.
        timeDialog.initHour = kept == null ? now.get(Calendar.HOUR_OF_DAY) : Integer.parseInt(kept.substring(0, 2));
        timeDialog.initMinute = kept == null ? now.get(Calendar.MINUTE) : Integer.parseInt(kept.substring(3));
        timeDialog.timeListener = this;
        timeDialog.show();
    }

    @Override
    public void onTimeSet(int type, int year, int month, int day, int hour, int minute) {
        // Stored in the form onAlarmClick parses back: the first two characters are the hour, and
        // the minutes start at the fourth.
        String time = TimeFormatter.zeroPad(hour) + ":" + TimeFormatter.zeroPad(minute);
        PrefsUtil.putStringPref(this, ALARM_KEYS[alarmIndex], time);
        timeTexts[alarmIndex].setText(time);
        Calendar next = Calendar.getInstance();
        next.set(Calendar.HOUR_OF_DAY, hour);
        next.set(Calendar.MINUTE, minute);
        next.set(Calendar.SECOND, 0);
        next.set(Calendar.MILLISECOND, 0);
        // An equal or earlier time today moves the first alarm to tomorrow; at 14:00, picking
        // 08:00 gives tomorrow 08:00, while picking 15:00 stays today.
        if (!next.after(Calendar.getInstance())) {
            next.add(Calendar.DATE, 1);
        }
        // The request code alarmIndex gives each reminder its own PendingIntent; setting the same
        // slot again matches it and replaces that alarm instead of adding a second one.
        // FLAG_IMMUTABLE is required from Android 12.
        PendingIntent reminder = PendingIntent.getBroadcast(this, alarmIndex, new Intent(this, SprayAlarmReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        ((AlarmManager) getSystemService(ALARM_SERVICE)).setRepeating(AlarmManager.RTC_WAKEUP, next.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY, reminder);
        // From Android 13, posting notifications needs this runtime permission; it is asked after
        // every save.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, 0);
        }
    }
}

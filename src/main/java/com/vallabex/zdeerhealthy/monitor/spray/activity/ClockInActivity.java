/*
 * Uses one DAO, created in onCreate. init must run after the views are set because it touches them
 * all: it fills the year and month picker options, marks every day that has a stored session, then
 * selects today and loads its sessions. onViewClicked opens the year/month picker.
 * loadSprayRecords fills the morning and afternoon slots for any time range.
 */
package com.vallabex.zdeerhealthy.monitor.spray.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.alderel.base.TopBaseActivity;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.main.db.dao.DaoHelperSprayData;
import com.vallabex.zdeerhealthy.monitor.spray.bean.SprayInfo;

import app.spray.clockin.ClockInCalendarListener;
import app.spray.clockin.ClockInDialogDismissListener;
import app.spray.clockin.ClockInPlanPickerConfirmListener;
import app.spray.clockin.ClockInPlanSelectListener;
import util.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 打卡: calendar of spray days; picking a day shows that day's morning and afternoon sessions.
 */
public class ClockInActivity extends TopBaseActivity {
    public TextView statusText;
    public TextView dateText;
    public TextView doneCountText;
    public TextView pendingCountText;
    public CalendarView calendarView;
    public ImageView pendingIcon;
    public ImageView doneIcon;
    /** Selected day as yyyy-M-d. */
    public String currentDate;
    /** Year and month options of the year/month picker. */
    public List<String> selectedDates = new ArrayList<>();
    /**
     * Month options of the picker, "1" to "12".
     */
    public List<String> markedDates = new ArrayList<>();
    public DaoHelperSprayData sprayDao;

    @Override
    public boolean usesEventBus() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built from the application context, so the DAO holds no reference to this activity.
        sprayDao = new DaoHelperSprayData(getApplicationContext());
    }

    public void init() {
        showBackButton();
        statusText.setText(calendarView.getCurYear() + getString(R.string.pelvic_floor_year)
                + calendarView.getCurMonth() + getString(R.string.pelvic_floor_month));
        calendarView.setOnCalendarSelectListener(new ClockInCalendarListener(this));
        // Six years, newest first: the current year down to the current year minus 5.
        for (int i = CommonUtils.getCurrentYear(); i >= CommonUtils.getCurrentYear() - 5; i--) {
            selectedDates.add("" + i);
        }
        for (int i = 1; i < 13; i++) {
            markedDates.add("" + i);
        }
        // Every day with a stored session is marked on the calendar.
        HashMap<String, Calendar> days = new HashMap<>();
        List<SprayInfo> all = sprayDao.getSprayData();
        if (all != null) {
            for (SprayInfo info : all) {
                // endTime is multiplied by 1000, so it is held in seconds; the formatted date must
                // split on "-" into year, month and day, in that order.
                String[] values = CommonUtils.formatDate(info.endTime * 1000).split("-");
                Calendar day = new Calendar();
                day.setYear(Integer.parseInt(values[0].trim()));
                day.setMonth(Integer.parseInt(values[1].trim()));
                day.setDay(Integer.parseInt(values[2].trim()));
                // Keyed by the day's text form, so several sessions on one day collapse into a
                // single mark.
                days.put(day.toString(), day);
            }
        }
        calendarView.setSchemeDate(days);
        java.util.Calendar today = java.util.Calendar.getInstance();
        // Calendar.MONTH is 0-based, hence the + 1.
        currentDate = today.get(java.util.Calendar.YEAR) + "-" + (today.get(java.util.Calendar.MONTH) + 1) + "-"
                + today.get(java.util.Calendar.DAY_OF_MONTH);
        dateText.setText(currentDate.replace("-", "/"));
        // Covers the whole day, from 00:00:00 to 23:59:59.
        loadSprayRecords(currentDate + " 00:00:00", currentDate + " 23:59:59");
    }

    /** The header opens a year/month picker that scrolls the calendar to the chosen month. */
    public void onViewClicked(View view) {
        if (view.getId() != R.id.tv_YearMouth) {
            return;
        }
        // The dialog is shown first so that its window exists; setContentView then replaces the
        // alert's own content with the picker layout.
        Dialog dialog = new AlertDialog.Builder(this, R.style.RoundCornerDialog).setCancelable(false).show();
        Window window = dialog.getWindow();
        // 80 is Gravity.BOTTOM; -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the picker spans
        // the width at the bottom of the screen.
        window.setGravity(80);
        window.setLayout(-1, -2);
        window.setContentView(R.layout.dialog_time);
        WheelPicker yearPicker = (WheelPicker) window.findViewById(R.id.mWheelPicker_1);
        WheelPicker monthPicker = (WheelPicker) window.findViewById(R.id.mWheelPicker_2);
        yearPicker.setData(selectedDates);
        monthPicker.setData(markedDates);
        window.findViewById(R.id.cancel).setOnClickListener(new ClockInDialogDismissListener(this, dialog));
        window.findViewById(R.id.ok).setOnClickListener(new ClockInPlanPickerConfirmListener(this, dialog,
                new ClockInPlanSelectListener(this), yearPicker, monthPicker));
    }

    /**
     * Shows the sessions ending between the two times (yyyy-MM-dd HH:mm:ss); a session ending by
     * 12:00:00 of the start day counts as morning, a later one as afternoon.
     */
    public void loadSprayRecords(String startTime, String endTime) {
        // Cleared first, so a day without sessions shows empty slots rather than the previous
        // day's.
        doneIcon.setImageDrawable(null);
        pendingIcon.setImageDrawable(null);
        doneCountText.setText("");
        pendingCountText.setText("");
        List<SprayInfo> sessions = sprayDao.getSprayDataBetween(CommonUtils.parseDateTime(startTime),
                CommonUtils.parseDateTime(endTime));
        if (sessions == null) {
            return;
        }
        // Noon is in seconds, to match endTime; for example, a session ending at 13:30 lands in
        // the afternoon slot.
        long noon = CommonUtils.parseDateTime(startTime.split(" ")[0] + " 12:00:00") / 1000;
        String[] modeNames = {"低速", "全速", "脉冲"};
        for (SprayInfo session : sessions) {
            // sprayMode 0, 1 and 2 map to the three names; any other value leaves the text blank,
            // but the slot's icon is still set.
            String mode = session.sprayMode >= 0 && session.sprayMode < modeNames.length ? modeNames[session.sprayMode] : "";
            // With several sessions in one half of the day, the last one in list order sets the
            // text.
            if (session.endTime <= noon) {
                doneIcon.setImageResource(R.mipmap.dakai);
                doneCountText.setText(mode);
            } else {
                pendingIcon.setImageResource(R.mipmap.dakai);
                pendingCountText.setText(mode);
            }
        }
    }
}

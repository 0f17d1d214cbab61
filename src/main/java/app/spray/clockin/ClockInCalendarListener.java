/*
 * When a day is picked, updates the year-month label and the date text, stores the day as the
 * current date, and loads spray records for that whole day.
 */
package app.spray.clockin;

import com.haibin.calendarview.CalendarView;
import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.monitor.spray.activity.ClockInActivity;

/**
 * 日历中选择某一天后的动作
 */
public class ClockInCalendarListener implements CalendarView.OnCalendarSelectListener {
    public final ClockInActivity activity;

    public ClockInCalendarListener(ClockInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
        activity.statusText.setText(String.valueOf(calendar.getYear()) + activity.getString(R.string.pelvic_floor_year) +
                calendar.getMonth() + activity.getString(R.string.pelvic_floor_month));
        // Fields aren't zero-padded, so month 3 and day 5 give "year-3-5", and this same string is
        // the prefix for both query bounds.
        activity.currentDate = calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay();
        activity.dateText.setText(calendar.getYear() + "/" + calendar.getMonth() + "/" + calendar.getDay());
        // The bounds cover the full day, from 00:00:00 to 23:59:59 of currentDate.
        activity.loadSprayRecords(activity.currentDate + " 00:00:00", activity.currentDate + " 23:59:59");
    }

    @Override
    public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {

    }
}

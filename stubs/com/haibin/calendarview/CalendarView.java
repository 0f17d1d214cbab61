// Stand-in for haibin CalendarView (com.haibin.calendarview, not served by any registry):
// shows one month in a MonthView, keeps the selected day and the marked (scheme) days, and
// reports a selection to its OnCalendarSelectListener.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows one month with no paging, week bar or year view, all of which the library's CalendarView
 * has.
 */
public class CalendarView extends FrameLayout {

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    private final MonthView monthView;
    private final int curYear;
    private final int curMonth;
    private final int curDay;
    private OnCalendarSelectListener listener;
    final Map<String, Calendar> schemes = new HashMap<>();
    Calendar selected;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        java.util.Calendar now = java.util.Calendar.getInstance();
        curYear = now.get(java.util.Calendar.YEAR);
        curMonth = now.get(java.util.Calendar.MONTH) + 1;
        curDay = now.get(java.util.Calendar.DAY_OF_MONTH);
        monthView = new MonthView(context);
        monthView.calendarView = this;
        addView(monthView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        selected = day(curYear, curMonth, curDay);
        monthView.setup(curYear, curMonth);
    }

    public int getCurYear() {
        return curYear;
    }

    public int getCurMonth() {
        return curMonth;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        this.listener = listener;
    }

    /** Marks the given days; the keys are Calendar.toString() of each day. */
    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        schemes.clear();
        if (schemeDates != null) {
            schemes.putAll(schemeDates);
        }
        monthView.invalidate();
    }

    /** Shows the month of the given day and selects that day. */
    public void scrollToCalendar(int year, int month, int day) {
        // Only an impossible date counts as out of range here; the library also reports dates
        // outside the range set with setRange.
        if (month < 1 || month > 12 || day < 1 || day > daysIn(year, month)) {
            if (listener != null) {
                listener.onCalendarOutOfRange(day(year, month, day));
            }
            return;
        }
        monthView.setup(year, month);
        select(day(year, month, day), false);
    }

    void select(Calendar calendar, boolean isClick) {
        selected = calendar;
        monthView.invalidate();
        if (listener != null) {
            listener.onCalendarSelect(calendar, isClick);
        }
    }

    Calendar day(int year, int month, int day) {
        Calendar c = new Calendar();
        c.setYear(year);
        c.setMonth(month);
        c.setDay(day);
        c.setCurrentDay(year == curYear && month == curMonth && day == curDay);
        return c;
    }

    static int daysIn(int year, int month) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }
}

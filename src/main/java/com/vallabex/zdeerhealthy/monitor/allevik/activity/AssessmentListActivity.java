/*
 * Base of the assessment report list screen. It holds the view fields, the report DAO and the year
 * and month picker options, and the layout-binding subclass fills them in. onCreate builds the DAO
 * before the subclass binds views and reads reports. createDate builds the day objects that the
 * subclass uses to mark report days on the calendar.
 */
package com.vallabex.zdeerhealthy.monitor.allevik.activity;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alderel.base.TopBaseActivity;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.vallabex.zdeerhealthy.main.db.dao.DaoHelperAllevikReport;
import com.vallabex.zdeerhealthy.monitor.allevik.adapter.AllevikReportAdapter;
import com.vallabex.zdeerhealthy.oxygen.widget.ErrorView;

import java.util.ArrayList;
import java.util.List;

/**
 * 评估报告列表：当前用户的评估报告，日历上标出有报告的日期，选中某天只列出当天的报告。
 */
public class AssessmentListActivity extends TopBaseActivity {

    public CalendarView calendarView;
    public TextView yearMonthText;
    public FrameLayout contentLayout;
    public ListView listView;
    public ErrorView errorView;
    public AllevikReportAdapter reportAdapter;
    public DaoHelperAllevikReport reportDao;
    /** The selected day as year-month-day, set by the calendar listener. */
    public String selectedText;
    /**
     * Year and month choices for the wheel pickers. They start empty, and the subclass appends to
     * them while binding views.
     */
    public List<String> yearOptions = new ArrayList<>();
    public List<String> monthOptions = new ArrayList<>();

    @Override
    public boolean usesEventBus() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must exist before the subclass's onViewChanged calls getAllevikReports, which runs
        // only after this onCreate returns.
        reportDao = new DaoHelperAllevikReport(getApplicationContext());
    }

    /**
     * 创建日历标记用的日期
     */
    public final Calendar createDate(int y, int m, int d) {
        // Only year, month and day are set. The subclass keys the calendar's scheme map by this
        // object's toString.
        Calendar date = new Calendar();
        date.setYear(y);
        date.setMonth(m);
        date.setDay(d);
        return date;
    }
}

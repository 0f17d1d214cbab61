/*
 * Reacts to a day picked on the assessment list calendar: it updates the year-month header,
 * records the picked day, queries the current user's reports whose start time falls within that
 * day, and shows either the report list or the empty view. The query runs synchronously on the
 * calling thread through the activity's ORMLite DAO.
 */
package app.allevik.listener;

import android.view.View;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.j256.ormlite.stmt.Where;
import com.vallabex.zdeerhealthy.main.db.bean.AllevikReport;
import com.vallabex.zdeerhealthy.main.db.dao.DaoHelperAllevikReport;
import com.vallabex.zdeerhealthy.monitor.allevik.activity.AssessmentListActivity;

import app.UserSession;
import util.CommonUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class AssessmentListCalendarListener implements CalendarView.OnCalendarSelectListener {
	public final AssessmentListActivity activity;

	public AssessmentListCalendarListener(AssessmentListActivity activity) {
		this.activity = activity;
	}

	/**
	 * Out-of-range picks do nothing, leaving the header and list as they were.
	 */
	@Override
	public void onCalendarOutOfRange(Calendar calendar) {

	}

	@Override
	public void onCalendarSelect(Calendar calendar, boolean isClick) {
		activity.yearMonthText.setText(calendar.getYear() + "年 " + calendar.getMonth() + "月");
		// Month and day are not zero-padded: month 3 and day 5 give a string ending in "-3-5", and
		// the bounds below hand that straight to CommonUtils.parseDateTime.
		activity.selectedText = calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay();
		
		// The day runs from 00:00:00 to 23:59:59, and the ge and le filters below keep both ends
		// inclusive.
		String startTime = activity.selectedText + " 00:00:00";
		String endTime = activity.selectedText + " 23:59:59";
		DaoHelperAllevikReport reportDao = activity.reportDao;
		long start = CommonUtils.parseDateTime(startTime);
		long end = CommonUtils.parseDateTime(endTime);
		List<AllevikReport> reportList = new ArrayList<>();
		try {
			// reports of the current user started within the selected day
			Where<AllevikReport, Integer> where = reportDao.dao.queryBuilder().where();
			where.eq("user_id", UserSession.getInstance().getUserId());
			where.and();
			where.ge("StartTime", start);
			where.and();
			where.le("StartTime", end);
			reportList = where.query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// The null check covers the value returned by where.query as well as the empty fallback
		// list.
		if (reportList != null && reportList.size() > 0) {
			activity.listView.setVisibility(View.VISIBLE);
			activity.errorView.setVisibility(View.GONE);
			activity.reportAdapter.replaceReports(reportList);
		} else {
			activity.errorView.setVisibility(View.VISIBLE);
			activity.listView.setVisibility(View.GONE);
		}
	}

}

/*
 * Reacts to a day picked in the plan list's calendar by loading that day's stored records and
 * showing them. It updates the year–month heading and builds a "year-month-day" key. It turns that
 * key into start and end times covering the whole day and queries the local record table for the
 * current user, treatment and disease. It then switches between the empty view and the list,
 * filling one of two adapters chosen by the activity's treatmentId.
 */
package app.allevik.listener;

import android.view.View;

import com.haibin.calendarview.CalendarView;
import com.j256.ormlite.stmt.Where;
import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.main.db.bean.AllevikRecord;
import com.vallabex.zdeerhealthy.main.db.dao.DaoHelperAllevikRecord;
import com.vallabex.zdeerhealthy.monitor.allevik.activity.PlanListActivity;

import app.UserSession;
import app.text.StringUtils;
import com.haibin.calendarview.Calendar;
import util.CommonUtils;

import java.util.List;

/**
 * 日历日期选择监听器
 */
public class CalendarDateSelectListener implements CalendarView.OnCalendarSelectListener {

    private final PlanListActivity planActivity;

    public CalendarDateSelectListener(PlanListActivity planActivity) {
        this.planActivity = planActivity;
    }

    @Override
    public void onCalendarOutOfRange(Calendar cal) {
    }

    @Override
    public void onCalendarSelect(Calendar cal, boolean isClick) {
        planActivity.yearMonthView.setText(String.valueOf(cal.getYear()) + planActivity.getString(R.string.pelvic_floor_year) + cal.getMonth() + planActivity.getString(R.string.pelvic_floor_month));
        // Month and day are not zero-padded: year Y, month 3, day 7 gives "Y-3-7", and this text
        // is passed to parseDateTime as is. It is also kept on the activity as filterKeyword.
        planActivity.filterKeyword = cal.getYear() + "-" + cal.getMonth() + "-" + cal.getDay();
        // The bounds run from 00:00:00 to 23:59:59, and the query below uses ge and le on
        // StartTime, so both ends of the day are included.
        String startText = planActivity.filterKeyword + " 00:00:00";
        String endText = planActivity.filterKeyword + " 23:59:59";
        DaoHelperAllevikRecord recordDao = planActivity.recordDao;
        int treatmentId = planActivity.treatmentId;
        // The disease filter below matches diseaseName with every "治疗" removed from it.
        String diseaseName = planActivity.diseaseName;
        long startTime = CommonUtils.parseDateTime(startText);
        long endTime = CommonUtils.parseDateTime(endText);
        List<AllevikRecord> records;
        try {
            // 按当前用户、方案、病症和当天时间范围查询记录
            Where<AllevikRecord, Integer> where = recordDao.dao.queryBuilder().where();
            where.eq("user_id", UserSession.getInstance().getUserId());
            where.and();
            where.eq("treatmentId", treatmentId);
            where.and();
            where.eq("disease", diseaseName.replace("治疗", ""));
            where.and();
            where.ge("StartTime", startTime);
            where.and();
            where.le("StartTime", endTime);
            where.query();
            records = where.query();
        } catch (Exception e) {
            StringUtils.logError(e, StringUtils.newBuilder("Exception"), "<-------->");
            // A failed query is handled like an empty result: records becomes null and the empty
            // view is shown instead of the list.
            records = null;
        }
        if (records == null || records.size() <= 0) {
            planActivity.errorView.setVisibility(View.VISIBLE);
            planActivity.listView.setVisibility(View.GONE);
        } else {
            planActivity.listView.setVisibility(View.VISIBLE);
            planActivity.errorView.setVisibility(View.GONE);
            // treatmentId 2 fills trainAdapter through replaceRecords; every other id fills
            // recordAdapter through setRecords.
            if (planActivity.treatmentId == 2) {
                planActivity.trainAdapter.replaceRecords(records);
            } else {
                planActivity.recordAdapter.setRecords(records);
            }
        }
    }
}

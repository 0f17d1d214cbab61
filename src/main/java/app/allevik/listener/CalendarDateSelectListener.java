package app.allevik.listener;

import android.view.View;

import com.haibin.calendarview.CalendarView;
import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.main.db.bean.AllevikRecord;
import com.vallabex.zdeerhealthy.main.db.dao.DaoHelperAllevikRecord;
import com.vallabex.zdeerhealthy.monitor.allevik.activity.PlanListActivity;

import app.UserSession;
import app.text.StringUtils;
import d.l.a.b_2;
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
    public void onCalendarOutOfRange(b_2 cal) {
    }

    /**
     * Shows the selected year and month, then loads records for that user, treatment and disease
     * whose StartTime lies within the selected day.
     */
    @Override
    public void onCalendarSelect(b_2 cal, boolean isClick) {
        planActivity.yearMonthView.setText(String.valueOf(cal.a) + planActivity.getString(R.string.pelvic_floor_year) + cal.b + planActivity.getString(R.string.pelvic_floor_month));
        // Keyword is year-month-day without zero padding, e.g. 2024-3-7, then widened to 00:00:00
        // through 23:59:59 of that day.
        planActivity.filterKeyword = cal.a + "-" + cal.b + "-" + cal.c;
        String startText = planActivity.filterKeyword + " 00:00:00";
        String endText = planActivity.filterKeyword + " 23:59:59";
        DaoHelperAllevikRecord recordDao = planActivity.recordDao;
        int treatmentId = planActivity.treatmentId;
        String diseaseName = planActivity.diseaseName;
        long startTime = CommonUtils.parseDateTime(startText);
        long endTime = CommonUtils.parseDateTime(endText);
        List<AllevikRecord> records;
        try {
            // 按当前用户、方案、病症和当天时间范围查询记录
            d.n.a.g.m<AllevikRecord, Integer> where = recordDao.dao.g().h();
            where.e("user_id", UserSession.getInstance().getUserId());
            where.c();
            where.e("treatmentId", treatmentId);
            where.c();
            where.e("disease", diseaseName.replace("治疗", ""));
            where.c();
            where.f("StartTime", startTime);
            where.c();
            where.g("StartTime", endTime);
            where.j();
            records = where.j();
        } catch (Exception e) {
            StringUtils.logError(e, StringUtils.newBuilder("Exception"), "<-------->");
            // A failed query is treated like an empty result, so the error view shows instead of a
            // crash.
            records = null;
        }
        if (records == null || records.size() <= 0) {
            planActivity.errorView.setVisibility(View.VISIBLE);
            planActivity.listView.setVisibility(View.GONE);
        } else {
            planActivity.listView.setVisibility(View.VISIBLE);
            planActivity.errorView.setVisibility(View.GONE);
            // treatmentId 2 uses the training adapter; every other id uses the record adapter.
            if (planActivity.treatmentId == 2) {
                planActivity.trainAdapter.setData(records);
            } else {
                planActivity.recordAdapter.setData(records);
            }
        }
    }
}

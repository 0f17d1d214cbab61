/*
 * Seeds stored records, opens the plan screen for treatment 0 and checks how many records it
 * counts for each treatment title. It then follows a tap on the first plan into that plan's record
 * list. Data goes from DaoHelperAllevikRecord into AllevikPlanActivity_'s list adapter as PlanInfo
 * rows. The tapped row's disease goes into the "disease" extra, and PlanListActivity_ lists
 * records from that extra. The context holder and the logged-in user are set before any record is
 * saved or screen is built.
 */
package com.vallabex.zdeerhealthy.monitor.allevik;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.alderel.bean.LoginUserInfo;
import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.main.db.bean.AllevikRecord;
import com.vallabex.zdeerhealthy.main.db.dao.DaoHelperAllevikRecord;
import com.vallabex.zdeerhealthy.monitor.allevik.activity.AllevikPlanActivity_;
import com.vallabex.zdeerhealthy.monitor.allevik.activity.PlanListActivity_;
import com.vallabex.zdeerhealthy.monitor.allevik.bean.PlanInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.AppContextHolder;
import app.UserSession;

/**
 * History tab, treatment plans: the plan screen counts the user's stored records per treatment
 * title, and tapping a plan opens its record list with those records.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AllevikPlanHistoryTest {

    @Test
    public void planScreenCountsRecordsPerTitleAndOpensThePlansRecordList() {
        Context context = RuntimeEnvironment.getApplication();
        // The static context is assigned before the session and DAO calls below so that they run
        // against the test application.
        AppContextHolder.context = context;
        LoginUserInfo user = new LoginUserInfo();
        user.userId = 7;
        // The session now reports user 7, the same id the matching records below carry as their
        // first argument.
        UserSession.getInstance().saveUserInfo(user, true);
        String title0 = context.getString(R.string.pelvic_floor_treatment_type1);
        String title1 = context.getString(R.string.pelvic_floor_treatment_type2);
        DaoHelperAllevikRecord records = new DaoHelperAllevikRecord(context);
        records.saveAllevikRecord(new AllevikRecord(7, 1700000000000L, "1", "25", 3, "plan", title0, 0));
        records.saveAllevikRecord(new AllevikRecord(7, 1700090000000L, "2", "25", 4, "plan", title0, 0));
        records.saveAllevikRecord(new AllevikRecord(7, 1700000000000L, "1", "25", 3, "plan", title1, 0));
        records.saveAllevikRecord(new AllevikRecord(8, 1700000000000L, "1", "25", 3, "plan", title0, 0));
        records.saveAllevikRecord(new AllevikRecord(7, 1700000000000L, "1", "25", 3, "plan", title0, 2));

        Intent open = AllevikPlanActivity_.intent(context).treatmentId(0).get();
        AllevikPlanActivity_ plans = Robolectric.buildActivity(AllevikPlanActivity_.class, open).setup().get();
        // Drains work posted to the main looper during setup, so the adapter is filled before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle();

        // Ten rows are expected although only two titles have records, so plans without records
        // are listed too. The third row shows 0.
        assertEquals(10, plans.listView.getAdapter().getCount());
        PlanInfo first = (PlanInfo) plans.listView.getAdapter().getItem(0);
        assertEquals(2, first.Number);
        assertEquals(1, ((PlanInfo) plans.listView.getAdapter().getItem(1)).Number);
        assertEquals(0, ((PlanInfo) plans.listView.getAdapter().getItem(2)).Number);

        // Position 0 is the title0 plan counted as 2. The null view and id 0 are enough for the
        // item-click listener.
        plans.listView.performItemClick(null, 0, 0);
        Intent toList = shadowOf(plans).getNextStartedActivity();
        assertEquals(PlanListActivity_.class.getName(), toList.getComponent().getClassName());
        assertEquals(first.disease, toList.getStringExtra("disease"));

        PlanListActivity_ list = Robolectric.buildActivity(PlanListActivity_.class, toList).setup().get();
        // The list shows the same two records the plan screen counted, so both screens apply the
        // same user and title filter.
        assertEquals(2, list.listView.getAdapter().getCount());
    }
}

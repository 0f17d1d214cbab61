/*
 * Checks the hub's History tab and the older history fragment, using records uploaded to the
 * server or saved straight into the local DAOs. upload posts a record through the app's own
 * AllevikApi client and blocks until the reply arrives, so the rows exist before any screen
 * fetches them. report builds an AllevikReport with fixed scores. The first test follows the tab
 * through the plan list to a downloaded record list, then into a saved assessment. The second
 * follows the older fragment's pager and its menu, and the third shows the no-data view for an
 * empty answer and for a stopped server.
 */
package com.vallabex.zdeerhealthy.monitor.allevik;

import static com.vallabex.zdeerhealthy.main.activity.LoginActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.MainActivity_;
import com.vallabex.zdeerhealthy.main.db.bean.AllevikRecord;
import com.vallabex.zdeerhealthy.main.db.bean.AllevikReport;
import com.vallabex.zdeerhealthy.monitor.allevik.activity.AllevikMainActivity_;
import com.vallabex.zdeerhealthy.monitor.allevik.activity.AllevikPlanActivity_;
import com.vallabex.zdeerhealthy.monitor.allevik.activity.AssessmentListActivity_;
import com.vallabex.zdeerhealthy.monitor.allevik.activity.AssessmentResultsActivity_;
import com.vallabex.zdeerhealthy.monitor.allevik.activity.PlanListActivity_;
import com.vallabex.zdeerhealthy.monitor.allevik.bean.AllevikRecordUpload;
import com.vallabex.zdeerhealthy.monitor.allevik.fragment.AllevikAssessmentFragment;
import com.vallabex.zdeerhealthy.monitor.allevik.fragment.AllevikHistoryFragmentNew;
import com.vallabex.zdeerhealthy.monitor.allevik.fragment.AllevikHistoryFragment_;
import com.vallabex.zdeerhealthy.oxygen.DeviceScanTest.LoggedIn;

import org.junit.Rule;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import allevik.api.AllevikApi;
import app.allevik.adapter.AllevikPagerAdapter;
import app.UserSession;
import app.net.RetrofitClient;

/** J-ALLEVIK-HISTORY (the hub's History tab) and J-ALLEVIK-HISTORY-OLD (the older history screen). */
@RunWith(RobolectricTestRunner.class)
public class AllevikHistoryTest {
    /**
     * Provides the session whose user id keys the uploaded records and the saved reports, and the
     * server the last test stops.
     */
    @Rule
    public final LoggedIn login = new LoggedIn();

    /** A treatment record as the hub uploads it, sent from another phone of the same user. */
    private static void upload(int treatmentId, int title, String plan, int stage) {
        AllevikRecordUpload up = new AllevikRecordUpload();
        // The stage becomes the last digit of the day, so stages 2 to 5 each get a different start
        // time; a stage above 9 would not fit this format.
        up.startTime = "2024-03-0" + stage + " 09:30:00";
        // 1500 seconds is what the record list later shows as 25 minutes 00 seconds.
        up.timeLong = 1500;
        up.treatmentId = treatmentId;
        up.treatmentType = title;
        up.planType = plan;
        up.nowStage = stage;
        // Out of 30 stages, so the upload with stage 3 is numbered "3/30".
        up.stages = 30;
        up.strength = 12;
        // Blocks until the single response arrives, so the row is on the server before the test
        // goes on. A failed call throws out of the test.
        RetrofitClient.getInstance().getService(AllevikApi.class).uploadTreatmentAb(up).toBlocking().single();
    }

    private static AllevikReport report(int userId, long start, int gradeI, int results) {
        // The trend string holds three values, which the results chart later shows as its three
        // points.
        return new AllevikReport(userId, 0, results, 50, 30, 60, 55, 8, 5, 80, 4, gradeI, 3, start, "[40,60,40]", "[10,20]", 105);
    }

    @Test
    public void historyTabDownloadsAPlansRecordsAndOpensASavedAssessment() throws Exception {
        // No device is connected, so every record comes from the server and every report from the
        // DAO.
        ActivityController<AllevikMainActivity_> controller = Robolectric.buildActivity(AllevikMainActivity_.class).setup();
        AllevikMainActivity_ hub = controller.get();
        String planA = hub.getString(R.string.pelvic_floor_treatment_plan_a);
        // Of these four uploads, only the first two match treatment 0, condition 1 and plan A, so
        // only they reach the record list.
        upload(0, 1, planA, 2);
        upload(0, 1, planA, 3);
        upload(0, 0, planA, 4); // another condition
        upload(2, 1, planA, 5); // another treatment
        int userId = UserSession.getInstance().getUserId();
        // The one saved report is what the assessment counter shows as one time.
        hub.reportDao.saveReport(report(userId, 1709256600000L, 2, 4));
        hub.bottomTabLayout.getChildAt(1).performClick();
        // Idling the main looper lets the newly shown History fragment build its views before they
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        AllevikHistoryFragmentNew history = (AllevikHistoryFragmentNew) hub.tabFragments[1];
        assertEquals("1次", history.count5View.getText().toString());

        history.mode1Layout.performClick();
        Intent toPlans = shadowOf(hub).getNextStartedActivity();
        AllevikPlanActivity_ plans = Robolectric.buildActivity(AllevikPlanActivity_.class, toPlans).setup().get();
        assertEquals("盆底治疗", plans.titleText.getText().toString());
        // Picks the second row, whose record list is then fetched from the server.
        plans.listView.performItemClick(null, 1, 1);
        PlanListActivity_ list = Robolectric.buildActivity(PlanListActivity_.class,
                shadowOf(plans).getNextStartedActivity()).setup().get();
        // Polls until the download settles at the two matching records.
        waitFor(() -> list.listView.getCount() == 2);

        // Sorted newest first, so stage 3 comes before stage 2.
        AllevikRecord newest = (AllevikRecord) list.listView.getItemAtPosition(0);
        assertEquals("3/30", newest.TreatmentNumber);
        assertEquals(planA, newest.plan);
        assertEquals("25分钟00秒", newest.timeLong);
        String condition = hub.getString(R.string.pelvic_floor_treatment_type2);
        // The downloaded records are also saved locally under the condition's name, and the plan's
        // stored treatment count becomes 3, the newest stage.
        assertEquals(2, list.recordDao.findRecordsByDisease(0, condition).size());
        assertEquals(3, list.treatmentDao.findTreatment(0, 1, planA).treatmentNum);

        // Resuming the hub refreshes the plan counter from the two records now stored locally.
        controller.pause().resume(); // back from the record list
        assertEquals("2次", history.count1View.getText().toString());
        history.mode2Layout.performClick();
        assertEquals("盆底训练", Robolectric.buildActivity(AllevikPlanActivity_.class,
                shadowOf(hub).getNextStartedActivity()).setup().get().titleText.getText().toString());
        history.mode5Layout.performClick();
        AssessmentListActivity_ reports = Robolectric.buildActivity(AssessmentListActivity_.class,
                shadowOf(hub).getNextStartedActivity()).setup().get();
        reports.listView.performItemClick(null, 0, 0);
        AssessmentResultsActivity_ results = Robolectric.buildActivity(AssessmentResultsActivity_.class,
                shadowOf(reports).getNextStartedActivity()).setup().get();
        // Built from the report's gradeI of 2.
        assertEquals("2级↓", results.muscleGradeIView.getText().toString());
        // The results text opens with the report's results value of 4.
        assertTrue(results.resultsView.getText().toString().startsWith("4级,"));
        assertEquals(3, results.chartView.dataList.size());
    }

    @Test
    public void oldHistoryInTheHubListsSavedRowsAndItsMenuSwitchesToTheOximeter() {
        AllevikMainActivity_ hub = Robolectric.buildActivity(AllevikMainActivity_.class).setup().get();
        int userId = UserSession.getInstance().getUserId();
        // One local record and two reports, whose counts the two pager pages are checked against.
        hub.recordDao.saveAllevikRecord(new AllevikRecord(userId, 1709256600000L, "1/30", "25分钟00秒", 12, "plan", "c", 0));
        hub.reportDao.saveReport(report(userId, 1709256600000L, 3, 1));
        hub.reportDao.saveReport(report(userId, 1709343000000L, 3, 2));
        AllevikHistoryFragment_ old = new AllevikHistoryFragment_();
        // commitNow attaches the fragment at once, and the looper idle then lets its pager create
        // its pages.
        hub.getSupportFragmentManager().beginTransaction().add(R.id.fl_content, old).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        AllevikPagerAdapter pages = (AllevikPagerAdapter) old.viewPager.getAdapter();
        StickyListHeadersListView records = pages.getItem(0).getView().findViewById(R.id.lv_mlist);
        assertEquals("1/30", ((AllevikRecord) records.getItemAtPosition(0)).TreatmentNumber);
        assertEquals(1, records.getCount());
        assertEquals(2, ((AllevikAssessmentFragment) pages.getItem(1)).listView.getCount());
        // Moving the pager to page 1 selects the report tab.
        old.viewPager.setCurrentItem(1);
        assertTrue(old.reportTab.isSelected());

        // The title bar's right icon opens a popup menu. Its first item switches to the main app
        // activity and finishes the hub.
        old.titleBar.iv_rightIcon.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = (ListView) popup.getContentView();
        assertEquals("血氧仪", ((MenuItem) items.getItemAtPosition(0)).getTitle().toString());
        items.performItemClick(null, 0, 0);
        Intent next = shadowOf(hub).getNextStartedActivity();
        assertEquals(MainActivity_.class.getName(), next.getComponent().getClassName());
        assertTrue(hub.isFinishing());
    }

    /**
     * Opens the record list directly for a condition name and treatment id 0, bypassing the plan
     * screen.
     */
    private static PlanListActivity_ planList(String condition) {
        Intent open = new PlanListActivity_.IntentBuilder_(RuntimeEnvironment.getApplication())
                .get().putExtra("disease", condition).putExtra("treatmentId", 0);
        return Robolectric.buildActivity(PlanListActivity_.class, open).setup().get();
    }

    @Test
    public void aPlanWithNothingToDownloadOrNoServerShowsTheNoDataView() throws Exception {
        // Nothing was uploaded for this condition, so the server's empty answer shows the no-data
        // view and hides the list.
        PlanListActivity_ empty = planList("压力性尿失禁治疗");
        waitFor(() -> empty.errorView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, empty.listView.getVisibility());

        // With the server stopped, the request fails, which shows the same no-data view and adds a
        // network-error toast.
        login.server.stop();
        PlanListActivity_ offline = planList("压力性尿失禁治疗");
        waitFor(() -> offline.errorView.getVisibility() == View.VISIBLE);
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Drives the hub's assessment option from a connected device to the results screen. The first tap
 * opens the inquiry web page; once the server records the inquiry as done, the same tap opens the
 * assessment. Its start command reaches the device, and the monitor screen fills, pressurises and
 * records before saving a report locally, uploading it and opening the results. A second test
 * builds the results screen straight from reports to check how values are marked against their
 * bands.
 */
package com.vallabex.zdeerhealthy.monitor.allevik;

import static com.vallabex.zdeerhealthy.main.activity.LoginActivityTest.waitFor;
import static com.vallabex.zdeerhealthy.oxygen.DeviceScanTest.connect;
import static com.vallabex.zdeerhealthy.oxygen.DeviceScanTest.idleFor;
import static com.vallabex.zdeerhealthy.oxygen.DeviceScanTest.scan;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import com.alderel.bean.LoginUserInfo;
import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.CommonWebActivity;
import com.vallabex.zdeerhealthy.main.db.bean.AllevikReport;
import com.vallabex.zdeerhealthy.main.db.dao.DaoHelperAllevikReport;
import com.vallabex.zdeerhealthy.monitor.allevik.activity.AllevikAssessActivity_;
import com.vallabex.zdeerhealthy.monitor.allevik.activity.AllevikMainActivity_;
import com.vallabex.zdeerhealthy.monitor.allevik.activity.AssessMonitorActivity_;
import com.vallabex.zdeerhealthy.monitor.allevik.activity.AssessmentResultsActivity_;
import com.vallabex.zdeerhealthy.monitor.allevik.bean.AllevikReportUpload;
import com.vallabex.zdeerhealthy.monitor.allevik.bean.ParameterData;
import com.vallabex.zdeerhealthy.oxygen.DeviceScanTest.LoggedIn;

import java.io.File;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.UserSession;
import server.StandInServer;
import standin.AllevikDevice;

/** J-ALLEVIK-ASSESS: the hub's second option, the inquiry, and the muscle assessment on the device stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the share and the screenshot save real images of the report
public class AllevikAssessTest {
    @Rule
    public final LoggedIn login = new LoggedIn();

    /** Taps the option and returns the screen it opens once the server has answered. */
    private static Intent tap(AllevikMainActivity_ hub, View option) throws InterruptedException {
        option.performClick();
        // An option click may wait on a server call before starting a screen, so the test waits
        // for a started intent before taking it.
        waitFor(() -> shadowOf(hub).peekNextStartedActivity() != null);
        return shadowOf(hub).getNextStartedActivity();
    }

    @Test
    public void afterTheInquiryTheDeviceMeasuresAndTheResultIsShownSavedUploadedAndShared() throws Exception {
        AllevikDevice device = new AllevikDevice("PMX-PH0-H01", "A0:11:22:33:44:55");
        device.holdSeconds = 2; // a weak slow contraction
        AllevikMainActivity_ hub = connect(scan(device));
        idleFor(2000);
        StandInServer server = login.server;
        LoginUserInfo user = UserSession.getInstance().getLoginUserInfo();
        View option = hub.monitorFragment.treatment3Layout;

        Intent inquiry = tap(hub, option);
        assertEquals(CommonWebActivity.class.getName(), inquiry.getComponent().getClassName());
        assertTrue(inquiry.getStringExtra("extra_info").endsWith(
                "?token=" + UserSession.getInstance().getToken() + "&userId=" + user.userId));

        // Until this call the option keeps opening the inquiry; afterwards it opens the
        // assessment.
        server.allevik.inquiryDone(user.userId);
        AllevikAssessActivity_ assess = Robolectric.buildActivity(AllevikAssessActivity_.class, tap(hub, option)).setup().get();
        assertEquals(hub.getString(R.string.pelvic_floor_option2), assess.titleText.getText().toString());
        assess.startButton.performClick();
        List<byte[]> frames = device.frames();
        assertEquals(7, frames.get(frames.size() - 1)[3]);
        AssessMonitorActivity_ monitor = Robolectric.buildActivity(AssessMonitorActivity_.class,
                shadowOf(assess).getNextStartedActivity()).setup().get();

        idleFor(9500); // filled and pressurised: the test begins
        assertEquals("开始评估", monitor.statusText.getText().toString());
        assertEquals(View.VISIBLE, monitor.toggleText.getVisibility()); // the hub read version 0x0102: fill mode offered
        idleFor(5000);
        // Samples rise by 9 per step while filling up to 45, jump to 75 for the two-second hold,
        // then fall back to 45.
        assertEquals("[9, 18, 27, 36, 45, 75, 75, 45, 45, 45]", monitor.pressureSamples.toString()); // filling, then held 2 s
        // The chart draws the same values the monitor collects, so the two stay equal.
        assertEquals(monitor.pressureSamples, monitor.chartView.chartView.value);
        assertEquals("00:05", monitor.timeText.getText().toString());
        user.birth = 19900515; // a profile saved without its age
        // The remaining 16 s end the test, after which the monitor saves, uploads and moves to the
        // results screen.
        idleFor(16000);

        Intent toResults = shadowOf(monitor).getNextStartedActivity();
        assertTrue(monitor.isFinishing());
        List<AllevikReport> saved = new DaoHelperAllevikReport(hub).getAllevikReports();
        assertEquals(1, saved.size());
        AllevikReport report = saved.get(0);
        // Resting 45 is the pressure the samples settle at, and the contraction of 30 is the rise
        // from 45 to 75.
        assertEquals(45, report.Resting);
        assertEquals(30, report.Shrink);
        assertEquals(20, report.MuscleGradeITime); // held 2 s
        assertEquals(1, report.GradeI);
        assertEquals(5, report.GradeII); // five quick contractions
        assertEquals(1, report.AssessmentResults);
        assertEquals(0x0102, report.deviceVersion);
        waitFor(() -> !server.allevik.rows(server.allevik.reports, user.userId).isEmpty());
        AllevikReportUpload upload = server.allevik.rows(server.allevik.reports, user.userId).get(0);
        assertEquals(report.MuscleGradeIJson, upload.muscleGrade1Json);
        assertEquals(2.0f, upload.muscleGrade1Time, 0);

        AssessmentResultsActivity_ results = Robolectric.buildActivity(AssessmentResultsActivity_.class, toResults).setup().get();
        assertEquals("1级↓", results.muscleGradeIView.getText().toString());
        assertEquals("5级", results.muscleGradeIIView.getText().toString());
        assertEquals("1级↓," + hub.getString(R.string.pelvic_floor_appraise2), results.resultsView.getText().toString());
        assertEquals(Color.RED, results.resultsView.getCurrentTextColor());
        assertEquals(20, results.chartView.dataList.size());
        assertEquals(View.VISIBLE, results.fillingResultsView.getVisibility());
        // The age is known only some time after the results open, so the label is read once the
        // session holds one.
        waitFor(() -> UserSession.getInstance().getLoginUserInfo().age != null);
        assertEquals("年龄" + UserSession.getInstance().getLoginUserInfo().age, results.ageView.getText().toString());

        results.rightImage.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_wechat).performClick();
        // The main looper is drained so the share finishes writing its image before the accurate
        // folder is listed.
        shadowOf(Looper.getMainLooper()).idle();
        File[] shared = new File(results.getExternalFilesDir(null), "accurate").listFiles();
        assertEquals(1, shared.length);
        results.extraRightIcon.performClick();
        assertEquals("已保存至相册", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Opens the results screen for a report built in memory and passed through the generated
     * intent builder; only filling state, resting, contraction and device version vary.
     */
    private static AssessmentResultsActivity_ results(int fillingState, int resting, int shrink, int deviceVersion) {
        AllevikReport report = new AllevikReport(1, fillingState, 3, resting, shrink, 60, 55, 8, 5, 80, 4, 3, 2,
                1709256600000L, "[40,60]", "[10]", deviceVersion);
        Intent open = new AssessmentResultsActivity_.IntentBuilder_(RuntimeEnvironment.getApplication()).report(report).get();
        return Robolectric.buildActivity(AssessmentResultsActivity_.class, open).setup().get();
    }

    /** The resting band is 47-57 mmHg when full, 31-41 when half full; a contraction of 25 or less is low;
     *  grades below 3 are low; the filling row needs a device version above 104. */
    @Test
    public void resultsMarkValuesOutsideTheirBandsByFillingStateAndShowTheFillingRowOnNewerDevices() {
        // In the full band of 47 to 57, the resting argument 58 lies above it and shows in
        // shrinkView with ↑ in red; the contraction 25 is at the low limit and shows in
        // restingView with ↓.
        AssessmentResultsActivity_ full = results(0, 58, 25, 105);
        assertEquals("充盈状态：充盈", full.fillingResultsView.getText().toString());
        assertEquals("58mmHg  ↑", full.shrinkView.getText().toString());
        assertEquals(Color.RED, full.shrinkView.getCurrentTextColor());
        assertEquals("25mmHg  ↓", full.restingView.getText().toString());
        // The tip gives the middle of the band: 52 for full, 36 for half full.
        assertEquals("说明21：52", full.tipsView.getText().toString());
        assertEquals("3级", full.muscleGradeIView.getText().toString());
        assertEquals("2级↓", full.muscleGradeIIView.getText().toString());
        assertEquals(Color.GREEN, full.resultsView.getCurrentTextColor());
        // Grid row 1 repeats the marked value shown in shrinkView.
        ParameterData measured = (ParameterData) full.resultGrid.getAdapter().getItem(1);
        assertEquals("58mmHg  ↑", measured.getParameter3());

        AssessmentResultsActivity_ half = results(1, 30, 26, 105);
        assertEquals("充盈状态：半充盈", half.fillingResultsView.getText().toString());
        // In the half band of 31 to 41, 30 lies below it and gets ↓; the contraction 26 is above
        // 25 and stays unmarked.
        assertEquals("30mmHg  ↓", half.shrinkView.getText().toString());
        assertEquals("26mmHg", half.restingView.getText().toString());
        assertEquals("说明21：36", half.tipsView.getText().toString());
        assertEquals("30mmHg  ↓", ((ParameterData) half.resultGrid.getAdapter().getItem(1)).getParameter3());
        // 41, the upper limit of the band, is still in range, so no mark is added.
        assertEquals("41mmHg", ((ParameterData) results(1, 41, 26, 105).resultGrid.getAdapter().getItem(1)).getParameter3());

        // Version 104 is not above 104, so the filling row is hidden.
        assertEquals(View.GONE, results(0, 50, 30, 104).fillingResultsView.getVisibility());
    }
}

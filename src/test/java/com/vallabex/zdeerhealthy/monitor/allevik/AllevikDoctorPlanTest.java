/*
 * Drives a doctor-prescribed plan from the server's record to the device and back, in Robolectric
 * with an AllevikDevice reached through scan and connect. The stage and plan builders assemble a
 * DoctorPlanInfoNew. The first test prescribes it for the logged-in user, opens the plan screen,
 * raises the current on the setting screen, then runs the electric and kegel monitor screens by
 * advancing the looper with idleFor, checking the rows uploaded after each stage. The second test
 * hands the same builder output straight to WeldingActivity_ and reads back the frames the device
 * received. The third opens the plan screen with nothing prescribed.
 */
package com.vallabex.zdeerhealthy.monitor.allevik;

import static com.vallabex.zdeerhealthy.main.activity.LoginActivityTest.waitFor;
import static com.vallabex.zdeerhealthy.monitor.allevik.AllevikTreatmentTest.next;
import static com.vallabex.zdeerhealthy.monitor.allevik.AllevikTreatmentTest.open;
import static com.vallabex.zdeerhealthy.oxygen.DeviceScanTest.connect;
import static com.vallabex.zdeerhealthy.oxygen.DeviceScanTest.idleFor;
import static com.vallabex.zdeerhealthy.oxygen.DeviceScanTest.scan;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.main.db.bean.AllevikRecord;
import com.vallabex.zdeerhealthy.main.db.bean.ChooseTreatmentInfo;
import com.vallabex.zdeerhealthy.main.db.dao.DaoHelperChooseTreatmentInfo;
import com.vallabex.zdeerhealthy.monitor.allevik.activity.AllevikMainActivity_;
import com.vallabex.zdeerhealthy.monitor.allevik.activity.DoctorMoniterActivity_;
import com.vallabex.zdeerhealthy.monitor.allevik.activity.DoctorMoniterTrainActivity_;
import com.vallabex.zdeerhealthy.monitor.allevik.activity.DoctorPlanActivity_;
import com.vallabex.zdeerhealthy.monitor.allevik.activity.PlanDetailsActivity_;
import com.vallabex.zdeerhealthy.monitor.allevik.activity.SetCurrentActivity_;
import com.vallabex.zdeerhealthy.monitor.allevik.activity.WeldingActivity_;
import com.vallabex.zdeerhealthy.monitor.allevik.bean.DistinctTreatmentDoctorStage;
import com.vallabex.zdeerhealthy.monitor.allevik.bean.DoctorPlanInfoNew;
import com.vallabex.zdeerhealthy.monitor.allevik.bean.IEletricProgramService;
import com.vallabex.zdeerhealthy.monitor.allevik.bean.ILibraryKegelService;
import com.vallabex.zdeerhealthy.monitor.allevik.bean.TreatmentDoctorStage;
import com.vallabex.zdeerhealthy.monitor.allevik.bean.UpoloadTreatmentDoctor;
import com.vallabex.zdeerhealthy.oxygen.DeviceScanTest.LoggedIn;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.UserSession;
import app.net.RetrofitClient;
import server.AllevikRoutes;
import standin.AllevikDevice;

/** J-ALLEVIK-DOCTOR-PLAN: the plan a doctor prescribed, fetched from the server stand-in and run on the device stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AllevikDoctorPlanTest {
    /**
     * Supplies the session whose user id keys the prescription and the uploaded stage rows, and
     * the server reached as login.server.
     */
    @Rule
    public final LoggedIn login = new LoggedIn();

    /** A one-minute stage: electric (doType 1) with 5 s on and 5 s off, or kegel (2) squeezing to 80 from second 5 to 10. */
    static TreatmentDoctorStage stage(int doType, int sort, String id) {
        TreatmentDoctorStage stage = new TreatmentDoctorStage();
        stage.doType = doType;
        stage.sort = sort;
        stage.stageId = id;
        // Matches the treatmentId that plan gives the whole plan, so every stage belongs to the
        // plan it is put in.
        stage.treatmentId = "plan1";
        stage.sortName = doType == 1 ? "电刺激" : "kegel";
        // One minute per stage, which is why the first test idles about 62 s before the electric
        // stage hands over to the next one.
        stage.sortTimeLong = 1;
        if (doType == 1) {
            stage.eletricProgram = new IEletricProgramService();
            stage.eletricProgram.tpTimeData = "200,300";
            stage.eletricProgram.baseWaveTime = "50,60";
            // With runTime 5, breakTime 5 and a single cycle, seconds 5 to 10 fall in the break,
            // so the first test's check after 7 s lands inside it.
            stage.eletricProgram.runTime = 5;
            stage.eletricProgram.breakTime = 5;
            stage.eletricProgram.cycleCount = 1;
        } else {
            stage.kegelPlanInfo = new ILibraryKegelService();
            // One program stage, matching the single kegelProgramList built below.
            stage.kegelPlanInfo.stages = 1;
            stage.kegelPlanInfo.kegelProgramList = new ArrayList<>();
            // Each pair is read as {timeLong, strength}, giving three program points at seconds 0,
            // 5 and 10.
            for (int[] step : new int[][]{{0, 20}, {5, 80}, {10, 20}}) {
                ILibraryKegelService.kegelProgramList item = new ILibraryKegelService.kegelProgramList();
                item.timeLong = step[0];
                item.strength = step[1];
                stage.kegelPlanInfo.kegelProgramList.add(item);
            }
        }
        return stage;
    }

    /**
     * Makes one session per list argument, in argument order. For example, two lists give stages 2
     * and timeLong 4, with sessions numbered 1 and 2, each of timeLong 2.
     */
    static DoctorPlanInfoNew plan(List<TreatmentDoctorStage>... sessions) {
        DoctorPlanInfoNew plan = new DoctorPlanInfoNew();
        plan.treatmentId = "plan1";
        plan.stages = sessions.length;
        plan.timeLong = 2 * sessions.length;
        plan.stagesDetails = new ArrayList<>();
        for (List<TreatmentDoctorStage> details : sessions) {
            DistinctTreatmentDoctorStage session = new DistinctTreatmentDoctorStage();
            // The size before the add numbers sessions from 1, so the first list becomes session 1
            // and the second session 2.
            session.stage = plan.stagesDetails.size() + 1;
            session.timeLong = 2;
            session.details = details;
            plan.stagesDetails.add(session);
        }
        return plan;
    }

    /** Entered by the intent ChooseTreatmentClickListener builds for index 3: no tap gets there, as the plan
     *  list (ChooseTreatmentFragment) leaves out the doctor-order row, which makes index 3 the free-training row. */
    @Test
    public void thePrescribedSessionRunsItsElectricStageAfterTheCurrentIsSetAndThenItsKegelStage() throws Exception {
        AllevikDevice device = new AllevikDevice("PMX-PH0-H01", "A0:11:22:33:44:55");
        AllevikMainActivity_ hub = connect(scan(device));
        // Gives the connected hub two seconds of looper time before the prescription is made and
        // the plan screen opens.
        idleFor(2000);
        AllevikRoutes server = login.server.allevik;
        int userId = UserSession.getInstance().getUserId();
        // Two sessions, each an electric stage at sort 0 followed by a kegel stage at sort 1. The
        // second session's stages s3 and s4 never run here.
        server.prescribe(userId, plan(Arrays.asList(stage(1, 0, "s1"), stage(2, 1, "s2")),
                Arrays.asList(stage(1, 0, "s3"), stage(2, 1, "s4"))));
        // Looks up the doctor-order row in the hub's database by the two zero arguments and the
        // localized doctor-order title, and passes it under the extra key the plan screen reads.
        ChooseTreatmentInfo doctorOrder = new DaoHelperChooseTreatmentInfo(hub).findTreatment(0, 0, hub.getString(R.string.pelvic_floor_treatment_plan_doctororder));
        Intent open = new DoctorPlanActivity_.IntentBuilder_(hub).get().putExtra("mChooseTreatmentInfo", doctorOrder);
        // setup() takes the screen through create, start and resume, which starts its fetch of the
        // prescribed plan.
        ActivityController<DoctorPlanActivity_> controller = Robolectric.buildActivity(DoctorPlanActivity_.class, open).setup();
        DoctorPlanActivity_ planScreen = controller.get();
        // The fetch is asynchronous, so the test polls until both the plan and the stage to run
        // have arrived.
        waitFor(() -> planScreen.doctorPlan != null && planScreen.currentStage != null);
        // Zero sessions treated out of the plan's 2, the same count plan() put in stages.
        assertEquals("已治疗0节/共2节", planScreen.progressText.getText().toString());
        assertEquals(2, device.pending.size());
        planScreen.findViewById(R.id.ll_details).performClick();
        PlanDetailsActivity_ details = next(planScreen, PlanDetailsActivity_.class);
        // The details screen reports both sessions as not yet done.
        assertEquals("2", details.undoneStagesView.getText().toString());

        // For the electric stage, the action button leads to the current-setting screen rather
        // than straight to a monitor.
        planScreen.actionButton.performClick();
        ActivityController<SetCurrentActivity_> setting = open(planScreen, SetCurrentActivity_.class);
        SetCurrentActivity_ setCurrent = setting.get();
        Thread.sleep(1000); // taps within a second of the screen's resume are ignored (wall clock)
        idleFor(1000);
        // Two taps on the first row's add button leave the device strength at 2. That value is
        // later expected in the uploaded stage row.
        setCurrent.recyclerView.getChildAt(0).findViewById(R.id.iv_Add).performClick();
        setCurrent.recyclerView.getChildAt(0).findViewById(R.id.iv_Add).performClick();
        assertEquals(2, device.strength);
        setCurrent.findViewById(R.id.tv_finishSet).performClick();
        // Finishing the setting opens the electric monitor and finishes the setting screen. The
        // controller is then destroyed by hand, because Robolectric does not do so on finish.
        ActivityController<DoctorMoniterActivity_> electricScreen = open(setCurrent, DoctorMoniterActivity_.class);
        DoctorMoniterActivity_ electric = electricScreen.get();
        assertTrue(setCurrent.isFinishing());
        setting.pause().stop().destroy();
        // Seven seconds in falls within the 5 to 10 s break of the electric program, so the status
        // shows the break text.
        idleFor(7000);
        assertEquals("休息", electric.statusText.getText().toString());
        // Sent while the stage is still running; the stage then has to go on to its end despite
        // the input.
        device.send(new byte[]{(byte) 0xF1}); // a frame whose header is split over two packets
        device.send(new byte[]{0x5A, 8, 3, 0, 0, 0, 0, 0});
        // Brings the stage to 62 s, past its one minute, so the countdown dialog titles the
        // following kegel stage.
        idleFor(55000);
        assertEquals("下一阶段：kegel训练 1分钟", electric.countDownDialog.titleView.getText().toString());
        // The finished electric stage is uploaded as the user's first doctor-stage row, carrying
        // the strength of 2 set on the setting screen.
        waitFor(() -> server.rows(server.doctorStages, userId).size() == 1);
        assertEquals(2, server.rows(server.doctorStages, userId).get(0).strength);
        // Ten more seconds let the countdown run out, and the electric screen finishes itself.
        idleFor(10000);
        assertTrue(electric.isFinishing());
        electricScreen.pause().stop().destroy();

        // A pause and resume of the plan screen makes it move on to the kegel stage, which has
        // doType 2.
        controller.pause().resume();
        waitFor(() -> planScreen.currentStageType == 2);
        // For the kegel stage, the action opens the training monitor directly, with no setting
        // screen in between.
        planScreen.actionButton.performClick();
        DoctorMoniterTrainActivity_ kegel = next(planScreen, DoctorMoniterTrainActivity_.class);
        // Gives up after 100 rounds, that is about 2 s of wall time and 10 s of looper time.
        for (int i = 0; i < 100 && !device.running(); i++) { // the stage program is written from a background
            Thread.sleep(20);                                   // thread that sleeps on the looper's clock
            idleFor(100);
        }
        assertTrue(device.running());
        idleFor(6000);
        assertEquals(View.VISIBLE, kegel.countDownLayout.getVisibility()); // inflated
        assertEquals("20", kegel.mTvValueName.getText().toString());
        idleFor(6000);
        assertEquals("80", kegel.mTvValueName.getText().toString()); // the program's squeeze
        // A further minute ends the kegel stage, and its row becomes the user's second upload.
        idleFor(60000);
        waitFor(() -> server.rows(server.doctorStages, userId).size() == 2);
        List<AllevikRecord> records = kegel.recordDao.getAllevikRecords();
        // The local record numbers this as session 1 of the plan's 2.
        assertEquals("1/2", records.get(0).TreatmentNumber);
        // Another resume refreshes the progress once both stages of the first session are done.
        controller.pause().resume();
        waitFor(() -> "已治疗1节/共2节".equals(planScreen.progressText.getText().toString()));
    }

    /** J-ALLEVIK-LESSON, entered by its intent (nothing in the app starts it). */
    @Test
    public void aLessonPlanSendsEachStageWhenTheDeviceReportsTheLastOneDone() {
        AllevikDevice device = new AllevikDevice("PMX-PH0-H01", "A0:11:22:33:44:55");
        AllevikMainActivity_ hub = connect(scan(device));
        idleFor(2000);
        // Lesson 0 holds an electric and a kegel stage; lesson 1 holds one electric stage.
        DoctorPlanInfoNew lessons = plan(Arrays.asList(stage(1, 0, "s1"), stage(2, 1, "s2")), Arrays.asList(stage(1, 0, "s3")));
        // Uses the same extra key for the plan as the doctor-plan flow, together with
        // treatmentType 3.
        Intent open = new WeldingActivity_.IntentBuilder_(hub).get().putExtra("mDoctorPlanInfoNew", lessons).putExtra("treatmentType", 3);
        WeldingActivity_ welding = Robolectric.buildActivity(WeldingActivity_.class, open).setup().get();
        welding.startButton.performClick();
        // Each stage lasts a minute, so after 61, 121 and 181 s the label reads lesson 0 stage 1,
        // lesson 1 stage 0, and lesson 2 stage 1.
        idleFor(61000);
        assertEquals("当前第0课，第1阶段", welding.stageTextView.getText().toString());
        idleFor(60000);
        assertEquals("当前第1课，第0阶段", welding.stageTextView.getText().toString());
        idleFor(60000);
        assertEquals("当前第2课，第1阶段", welding.stageTextView.getText().toString());
        List<String> sent = new ArrayList<>(); // lesson, stage and kind of each stage frame, and each lesson's end
        // Collects the frames the device received that frames() selects with 0x43, in the order
        // they were sent.
        for (byte[] frame : AllevikTreatmentTest.frames(device, 0x43)) {
            // For example, lesson 0's electric stage at sort 0 gives "0.0:1".
            sent.add(frame[2] == 20 ? "end" : frame[6] + "." + frame[7] + ":" + frame[8]);
        }
        // Each lesson's stages come in sort order and are followed by one end frame, so two
        // lessons yield five entries.
        assertEquals(Arrays.asList("0.0:1", "0.1:2", "end", "1.0:1", "end"), sent);
    }

    @Test
    public void withNoPlanPrescribedThePlanScreenStaysEmptyAndItsStartOpensNothing() throws Exception {
        // Builds the doctor-order row by hand with all zeros; no hub, device or prescription is
        // involved.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), DoctorPlanActivity_.class)
                .putExtra("mChooseTreatmentInfo", new ChooseTreatmentInfo("医嘱方案", 0, 0, 0, 0, 0, 0));
        DoctorPlanActivity_ planScreen = Robolectric.buildActivity(DoctorPlanActivity_.class, open).setup().get();
        // Waits until the screen's subscription to the start-doctor-treatment request has
        // finished, so the empty answer has been handled before the assertions run.
        waitFor(() -> RetrofitClient.getInstance().services.get("/rest/mobile/plevic/startDoTreatmentDoctor").isUnsubscribed());
        assertNull(planScreen.doctorPlan);
        assertEquals("", planScreen.progressText.getText().toString());
        planScreen.actionButton.performClick();
        // With no plan loaded, the action button starts no activity.
        assertNull(shadowOf(planScreen).getNextStartedActivity());
    }
}

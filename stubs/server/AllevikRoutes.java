// The pelvic-floor (plevic) paths of the REST server stand-in (allevik.api.AllevikApi): each upload is kept
// as a row of the caller's user, in the body the app sends, for the history download to serve back.
// A doctor's plan is handed to it per user (prescribe); startDoTreatmentDoctor answers it with its progress,
// which the stages uploaded to upoloadTreatmentDoctorDo make.
package server;

import com.alderel.bean.Result;
import com.vallabex.zdeerhealthy.monitor.allevik.bean.AllevikRecordUpload;
import com.vallabex.zdeerhealthy.monitor.allevik.bean.AllevikReportUpload;
import com.vallabex.zdeerhealthy.monitor.allevik.bean.DistinctTreatmentDoctorStage;
import com.vallabex.zdeerhealthy.monitor.allevik.bean.DoctorDeviceData;
import com.vallabex.zdeerhealthy.monitor.allevik.bean.DoctorPlanInfoNew;
import com.vallabex.zdeerhealthy.monitor.allevik.bean.NeedDoStage;
import com.vallabex.zdeerhealthy.monitor.allevik.bean.TreatmentDoctorStage;
import com.vallabex.zdeerhealthy.monitor.allevik.bean.UpoloadTreatmentDoctor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AllevikRoutes {

    /** userId → treatment records (uploadTreatmentAbDo), oldest first. */
    public final Map<Integer, List<AllevikRecordUpload>> treatments = new HashMap<>();
    /** userId → muscle assessment reports (upoloadMuscleReport). */
    public final Map<Integer, List<AllevikReportUpload>> reports = new HashMap<>();
    /** userId → doctor-order records read from a device (uploadMachineDoctorDo). */
    public final Map<Integer, List<DoctorDeviceData>> machineDoctor = new HashMap<>();

    public AllevikRoutes(StandInServer server) {
        server.route("/rest/mobile/plevic/uploadTreatmentAbDo", false,
                call -> keep(treatments, call, call.body(AllevikRecordUpload.class)));
        server.route("/rest/mobile/plevic/upoloadMuscleReport", false,
                call -> keep(reports, call, call.body(AllevikReportUpload.class)));
        server.route("/rest/mobile/plevic/uploadMachineDoctorDo", false,
                call -> keep(machineDoctor, call, call.body(DoctorDeviceData.class)));
        doctorPlanRoutes(server);
    }

    /** A copy of the rows of one user in a table, empty if none. */
    public synchronized <T> List<T> rows(Map<Integer, List<T>> table, int userId) {
        return new ArrayList<>(table.getOrDefault(userId, new ArrayList<>()));
    }

    private synchronized <T> Result<?> keep(Map<Integer, List<T>> table, StandInServer.Call call, T row) {
        table.computeIfAbsent(call.account.info.userId, id -> new ArrayList<>()).add(row);
        return StandInServer.ok(null);
    }

    /** userId → the plan a doctor prescribed (stagesDetails: its sessions, each with its stages). */
    public final Map<Integer, DoctorPlanInfoNew> doctorPlans = new HashMap<>();
    /** userId → the doctor's plan stages done (upoloadTreatmentDoctorDo). */
    public final Map<Integer, List<UpoloadTreatmentDoctor>> doctorStages = new HashMap<>();

    /** Gives the user a plan, as the doctor would. */
    public synchronized void prescribe(int userId, DoctorPlanInfoNew plan) {
        doctorPlans.put(userId, plan);
    }

    private void doctorPlanRoutes(StandInServer server) {
        server.route("/rest/mobile/plevic/startDoTreatmentDoctor", false, this::doctorPlan);
        server.route("/rest/mobile/plevic/upoloadTreatmentDoctorDo", false, this::stageDone);
    }

    /** The plan with the sessions done counted and the first session left as the one to do; none: a failure. */
    private synchronized Result<?> doctorPlan(StandInServer.Call call) {
        DoctorPlanInfoNew plan = doctorPlans.get(call.account.info.userId);
        if (plan == null) {
            return StandInServer.fail(StandInServer.FAILED, "暂无医嘱方案");
        }
        plan.finishStages = 0;
        plan.needDoStage = null;
        for (DistinctTreatmentDoctorStage session : plan.stagesDetails) {
            if (session.state == 1) {
                plan.finishStages++;
            } else if (plan.needDoStage == null) {
                plan.needDoStage = new NeedDoStage();
                plan.needDoStage.stage = session.stage;
                plan.needDoStage.stageName = session.stageName;
                plan.needDoStage.timeLong = session.timeLong;
                plan.needDoStage.state = session.state;
                plan.needDoStage.details = session.details;
            }
        }
        plan.nowStage = plan.finishStages + 1;
        plan.finishRate = plan.finishStages + "/" + plan.stages;
        return StandInServer.ok(plan);
    }

    /** Marks the uploaded stage done; its session is done (1) when all its stages are, else begun (2). */
    private synchronized Result<?> stageDone(StandInServer.Call call) {
        UpoloadTreatmentDoctor done = call.body(UpoloadTreatmentDoctor.class);
        DoctorPlanInfoNew plan = doctorPlans.get(call.account.info.userId);
        for (DistinctTreatmentDoctorStage session : plan == null ? new ArrayList<DistinctTreatmentDoctorStage>() : plan.stagesDetails) {
            int left = 0;
            for (TreatmentDoctorStage stage : session.details) {
                stage.state = stage.stageId.equals(done.stageId) ? 1 : stage.state;
                left += stage.state == 1 ? 0 : 1;
            }
            session.state = left == 0 ? 1 : left < session.details.size() ? 2 : 0;
        }
        return keep(doctorStages, call, done);
    }
}

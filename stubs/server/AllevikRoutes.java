// The pelvic-floor (plevic) paths of the REST server stand-in (allevik.api.AllevikApi): each upload is kept
// as a row of the caller's user, in the body the app sends, for the history download to serve back.
// Each user's inquiry (the H5 questionnaire) is open until a run or test marks it done with inquiryDone.
// The Find tab's categories and articles come from discover.json beside this file; an article's page is
// served as one of the server's files.
// A doctor's plan is handed to it per user (prescribe); startDoTreatmentDoctor answers it with its progress,
// which the stages uploaded to upoloadTreatmentDoctorDo make.
package server;

import com.alderel.bean.Result;
import com.google.gson.Gson;
import com.vallabex.zdeerhealthy.monitor.allevik.bean.AllevikDownload;
import com.vallabex.zdeerhealthy.monitor.allevik.bean.AllevikRecordUpload;
import com.vallabex.zdeerhealthy.monitor.allevik.bean.AllevikReportUpload;
import com.vallabex.zdeerhealthy.monitor.allevik.bean.CategoriesInfo;
import com.vallabex.zdeerhealthy.monitor.allevik.bean.ContentlistInfo;
import com.vallabex.zdeerhealthy.monitor.allevik.bean.DistinctTreatmentDoctorStage;
import com.vallabex.zdeerhealthy.monitor.allevik.bean.DoctorDeviceData;
import com.vallabex.zdeerhealthy.monitor.allevik.bean.DoctorPlanInfoNew;
import com.vallabex.zdeerhealthy.monitor.allevik.bean.NeedDoStage;
import com.vallabex.zdeerhealthy.monitor.allevik.bean.TreatmentDoctorStage;
import com.vallabex.zdeerhealthy.monitor.allevik.bean.UpoloadTreatmentDoctor;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public class AllevikRoutes {

    /** userId → treatment records (uploadTreatmentAbDo), oldest first. */
    public final Map<Integer, List<AllevikRecordUpload>> treatments = new HashMap<>();
    /** userId → muscle assessment reports (upoloadMuscleReport). */
    public final Map<Integer, List<AllevikReportUpload>> reports = new HashMap<>();
    /** userId → doctor-order records read from a device (uploadMachineDoctorDo). */
    public final Map<Integer, List<DoctorDeviceData>> machineDoctor = new HashMap<>();

    /** Users who have filled in the inquiry. */
    private final Set<Integer> inquired = new HashSet<>();
    private final StandInServer server;
    private Discover discover;

    /** discover.json: the categories, and the articles with the category each is in. */
    private static final class Discover {
        List<CategoriesInfo> categories;
        List<Article> articles;
    }

    private static final class Article extends ContentlistInfo {
        int category;
    }

    public AllevikRoutes(StandInServer server) {
        this.server = server;
        assessAndHistory(server);
        discover(server);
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

    /** Marks the user's inquiry filled in, as the questionnaire does when it is sent. */
    public synchronized void inquiryDone(int userId) {
        inquired.add(userId);
    }

    private void assessAndHistory(StandInServer server) {
        server.route("/rest/mobile/plevic/viewUserInquiry", false, call -> inquired.contains(call.account.info.userId)
                ? StandInServer.ok(null) : StandInServer.fail(1, "请先完成问诊"));
        server.route("/rest/mobile/plevic/downloadTreatmentDoes", false, this::download);
    }

    /** The caller's uploaded records of one treatment (the app's treatmentId, sent as treatmentType) and plan
     *  title (its index, sent as disease), as the history screen reads them back. */
    private Result<?> download(StandInServer.Call call) throws IOException {
        String query = call.exchange.getRequestURI().getRawQuery();
        int treatment = Integer.parseInt(StandInServer.queryParam(query, "treatmentType"));
        int title = Integer.parseInt(StandInServer.queryParam(query, "disease"));
        List<AllevikDownload> rows = new ArrayList<>();
        for (AllevikRecordUpload up : rows(treatments, call.account.info.userId)) {
            if (up.treatmentId == treatment && up.treatmentType == title) {
                AllevikDownload row = new AllevikDownload();
                row.id = up.clientId;
                row.startTime = up.startTime;
                row.planType = up.planType;
                row.stageName = up.planType;
                row.stage = up.nowStage;
                row.stages = up.stages;
                row.strength = up.strength;
                row.timeLongStr = up.timeLong / 60 + "分钟" + String.format("%02d", up.timeLong % 60) + "秒";
                row.treatmentId = String.valueOf(up.treatmentId);
                rows.add(row);
            }
        }
        return StandInServer.ok(rows);
    }

    private void discover(StandInServer server) {
        server.route("/rest/mobile/discover/categoriesAccu", false, call -> StandInServer.ok(discover().categories));
        server.route("/rest/mobile/discover/contentlistAccu", false, this::contentList);
    }

    /** One page (pageNum from 1) of a category's articles, each with the url its page is served under. */
    private synchronized Result<?> contentList(StandInServer.Call call) throws IOException {
        String query = call.exchange.getRequestURI().getRawQuery();
        int category = Integer.parseInt(StandInServer.queryParam(query, "category"));
        int page = Integer.parseInt(StandInServer.queryParam(query, "pageNum"));
        int size = Integer.parseInt(StandInServer.queryParam(query, "pageSize"));
        List<Article> inCategory = discover().articles.stream().filter(a -> a.category == category)
                .collect(Collectors.toList());
        List<Article> rows = inCategory.subList(Math.min((page - 1) * size, inCategory.size()),
                Math.min(page * size, inCategory.size()));
        for (Article article : rows) {
            if (article.contentUrl == null) {
                article.contentUrl = server.store(0, "html", article.id + ".html",
                        article.content.getBytes(StandardCharsets.UTF_8)).url;
            }
        }
        return StandInServer.ok(new ArrayList<>(rows));
    }

    private synchronized Discover discover() throws IOException {
        if (discover == null) {
            try (Reader in = Files.newBufferedReader(Paths.get("stubs/server/discover.json"))) {
                discover = new Gson().fromJson(in, Discover.class);
            }
        }
        return discover;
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

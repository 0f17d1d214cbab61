// The pelvic-floor (plevic) paths of the REST server stand-in (allevik.api.AllevikApi): each upload is kept
// as a row of the caller's user, in the body the app sends, for the history download to serve back.
package server;

import com.alderel.bean.Result;
import com.vallabex.zdeerhealthy.monitor.allevik.bean.AllevikRecordUpload;
import com.vallabex.zdeerhealthy.monitor.allevik.bean.AllevikReportUpload;
import com.vallabex.zdeerhealthy.monitor.allevik.bean.DoctorDeviceData;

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
    }

    /** A copy of the rows of one user in a table, empty if none. */
    public synchronized <T> List<T> rows(Map<Integer, List<T>> table, int userId) {
        return new ArrayList<>(table.getOrDefault(userId, new ArrayList<>()));
    }

    private synchronized <T> Result<?> keep(Map<Integer, List<T>> table, StandInServer.Call call, T row) {
        table.computeIfAbsent(call.account.info.userId, id -> new ArrayList<>()).add(row);
        return StandInServer.ok(null);
    }
}

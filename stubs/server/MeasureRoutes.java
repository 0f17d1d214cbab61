// Part of the REST server stand-in (see StandInServer): the measurement paths of the oximeters. Each user's
// uploaded records are kept in memory under an id of the server's, which the app stores as the record's
// delete_id.
package server;

import com.vallabex.zdeerhealthy.monitor.highoxygen.bean.HighInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.alderel.bean.Result;

public class MeasureRoutes {

    private final Map<Integer, List<HighInfo>> oximeter = new HashMap<>();
    private int nextId = 1;

    MeasureRoutes(StandInServer server) {
        server.route("/rest/mobile/measure/uploadOximeter", false, this::uploadOximeter);
    }

    /** The oximeter records this user uploaded, oldest first. */
    public synchronized List<HighInfo> oximeterRecords(int userId) {
        return new ArrayList<>(oximeter.getOrDefault(userId, Collections.emptyList()));
    }

    private synchronized Result<?> uploadOximeter(StandInServer.Call call) {
        HighInfo record = call.body(HighInfo.class);
        record.id = nextId++;
        oximeter.computeIfAbsent(call.account.info.userId, k -> new ArrayList<>()).add(record);
        Map<String, Integer> data = new HashMap<>();
        data.put("id", record.id);
        return StandInServer.ok(data);
    }
}

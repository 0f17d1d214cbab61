// Part of the REST server stand-in (see StandInServer): the measurement paths of the oximeters. Each user's
// uploaded records are kept in memory under an id of the server's, which the app stores as the record's
// delete_id; they are paged back newest first with their files' urls (downloadOximeter) and deleted by that
// id (deleteData, which takes the sleep watch's records too: all measurements share one series of ids).
package server;

import com.vallabex.zdeerhealthy.monitor.highoxygen.bean.HighInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.alderel.bean.Result;
import com.vallabex.zdeerhealthy.monitor.sleep.bean.PagingInfo;

public class MeasureRoutes {

    private final Map<Integer, List<HighInfo>> oximeter = new HashMap<>();
    private final StandInServer server;
    private int nextId = 1;

    MeasureRoutes(StandInServer server) {
        this.server = server;
        server.route("/rest/mobile/measure/uploadOximeter", false, this::uploadOximeter);
        server.route("/rest/mobile/measure/downloadOximeter", false, this::downloadOximeter);
        server.route("/rest/mobile/measure/deleteData", false, this::deleteData);
    }

    /** The next measurement id, for the oximeters' and the sleep watch's records alike. */
    synchronized int nextId() {
        return nextId++;
    }

    /** The oximeter records this user uploaded, oldest first. */
    public synchronized List<HighInfo> oximeterRecords(int userId) {
        return new ArrayList<>(oximeter.getOrDefault(userId, Collections.emptyList()));
    }

    private synchronized Result<?> uploadOximeter(StandInServer.Call call) {
        HighInfo record = call.body(HighInfo.class);
        record.id = nextId();
        oximeter.computeIfAbsent(call.account.info.userId, k -> new ArrayList<>()).add(record);
        Map<String, Integer> data = new HashMap<>();
        data.put("id", record.id);
        return StandInServer.ok(data);
    }

    /** A page of the user's records, newest first, in the fields ListInfoAll reads; each file with its url. */
    private synchronized Result<?> downloadOximeter(StandInServer.Call call) {
        PagingInfo paging = call.body(PagingInfo.class);
        List<HighInfo> records = oximeterRecords(call.account.info.userId);
        Collections.reverse(records);
        for (HighInfo record : records) {
            for (HighInfo.FileData file : record.files) {
                server.uploads().stream().filter(u -> u.id == file.id).forEach(u -> file.url = u.url);
            }
        }
        int from = Math.min(records.size(), Math.max(0, (paging.pageNum - 1) * paging.pageSize));
        Map<String, Object> page = new HashMap<>();
        page.put("records", records.subList(from, Math.min(records.size(), from + paging.pageSize)));
        page.put("total", records.size());
        return StandInServer.ok(page);
    }

    private synchronized Result<?> deleteData(StandInServer.Call call) throws Exception {
        String id = StandInServer.queryParam(call.exchange.getRequestURI().getRawQuery(), "id");
        List<HighInfo> records = oximeter.getOrDefault(call.account.info.userId, Collections.emptyList());
        return records.removeIf(r -> String.valueOf(r.id).equals(id)) || server.sleep.remove(call.account.info.userId, id)
                ? StandInServer.ok(null) : StandInServer.fail(StandInServer.NOT_FOUND, "记录不存在");
    }
}

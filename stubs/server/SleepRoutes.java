// The sleep watch's paths of the REST server stand-in (see StandInServer), kept per user: the records a phone
// uploads (/rest/mobile/measure/uploadWatch, naming the files it sent to /rest/common/attach/upload before),
// the pages it downloads (downloadWatch, each file with the url it is served under) and the records it deletes
// (deleteData, in MeasureRoutes: the ids are the server's one series of measurement ids).
package server;

import com.alderel.bean.Result;
import com.vallabex.zdeerhealthy.monitor.sleep.bean.PagingInfo;
import com.vallabex.zdeerhealthy.monitor.sleep.bean.SleepDownloadInfo;
import com.vallabex.zdeerhealthy.monitor.sleep.bean.SleepUploadInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SleepRoutes {
    private final StandInServer server;
    private final Map<Integer, List<SleepUploadInfo>> records = new HashMap<>();

    SleepRoutes(StandInServer server) {
        this.server = server;
        server.route("/rest/mobile/measure/uploadWatch", false, this::upload);
        server.route("/rest/mobile/measure/downloadWatch", false, this::download);
    }

    /** The watch records kept for this user, oldest first. */
    public List<SleepUploadInfo> records(int userId) {
        synchronized (server) {
            return new ArrayList<>(of(userId));
        }
    }

    private List<SleepUploadInfo> of(int userId) {
        return records.computeIfAbsent(userId, id -> new ArrayList<>());
    }

    private Result<?> upload(StandInServer.Call call) {
        SleepUploadInfo record = call.body(SleepUploadInfo.class);
        int userId = call.account.info.userId;
        for (SleepUploadInfo.FileData file : record.files == null ? new ArrayList<SleepUploadInfo.FileData>() : record.files) {
            StandInServer.Upload sent = server.uploads().stream()
                    .filter(u -> u.id == file.id && u.userId == userId).findFirst().orElse(null);
            if (sent == null) {
                return StandInServer.fail(StandInServer.FAILED, "文件不存在");
            }
            file.url = sent.url;
        }
        record.id = server.measures.nextId();
        of(userId).add(record);
        return StandInServer.ok(Collections.singletonMap("id", record.id));
    }

    /** The user's records of the page's measure type, newest first. */
    private Result<?> download(StandInServer.Call call) {
        PagingInfo paging = call.body(PagingInfo.class);
        List<SleepUploadInfo> found = new ArrayList<>();
        for (SleepUploadInfo record : of(call.account.info.userId)) {
            if (paging.data == null || record.measureType == paging.data.measureType) {
                found.add(0, record);
            }
        }
        SleepDownloadInfo page = new SleepDownloadInfo();
        page.total = found.size();
        int from = Math.min(found.size(), Math.max(0, paging.pageNum - 1) * paging.pageSize);
        page.records = found.subList(from, Math.min(found.size(), from + paging.pageSize));
        page.size = page.records.size();
        return StandInServer.ok(page);
    }

    /** Deletes one of the user's watch records (MeasureRoutes' deleteData); false when there is none. */
    boolean remove(int userId, String id) {
        return of(userId).removeIf(r -> String.valueOf(r.id).equals(id));
    }
}

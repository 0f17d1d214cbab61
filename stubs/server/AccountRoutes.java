// Part of the REST server stand-in (see StandInServer): the account screens' paths. The version check answers
// from the release that a run or test publishes with release(...), whose APK the server serves as one of its
// files; the avatar is set from a file the user uploaded.
package server;

import com.alderel.bean.Result;
import com.vallabex.zdeerhealthy.main.db.bean.VersionCheck;
import com.vallabex.zdeerhealthy.monitor.highoxygen.bean.UniversalId;

public class AccountRoutes {

    private final StandInServer server;
    private volatile VersionCheck release;

    AccountRoutes(StandInServer server) {
        this.server = server;
        server.route("/rest/accurate/checkVersion", true, this::checkVersion);
        server.route("/rest/mobile/user/updateUserPic", false, this::updateUserPic);
    }

    /** Publishes a version: checks from older apps are told to update and to download this APK. */
    public void release(String version, String description, byte[] apk) {
        VersionCheck next = new VersionCheck();
        next.version = version;
        next.versionDescription = description;
        next.versionFile = server.store(0, "APK", version + ".apk", apk).url;
        next.updateforceUpdateFlag = "0";
        next.updateFlag = "1";
        release = next;
    }

    /** The app sends its versionName in the "version" header; a newer release is answered with updateFlag "1". */
    private Result<?> checkVersion(StandInServer.Call call) {
        String current = call.exchange.getRequestHeaders().getFirst("version");
        if (release != null && current != null && compare(release.version, current) > 0) {
            return StandInServer.ok(release);
        }
        VersionCheck same = new VersionCheck();
        same.version = current;
        same.updateFlag = "0";
        return StandInServer.ok(same);
    }

    /** Compares dotted versions part by part as numbers ("1.10" is after "1.9"). */
    private static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) return d;
        }
        return 0;
    }

    /** Makes one of the caller's uploads the avatar; answers its url. */
    private Result<?> updateUserPic(StandInServer.Call call) {
        int id = call.body(UniversalId.class).id;
        for (StandInServer.Upload upload : server.uploads()) {
            if (upload.id == id && upload.userId == call.account.info.userId) {
                call.account.info.avatar = upload.url;
                return StandInServer.ok(upload.url);
            }
        }
        return StandInServer.fail(StandInServer.FAILED, "文件不存在");
    }
}

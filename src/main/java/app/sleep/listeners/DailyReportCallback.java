/*
 * Handles the server reply for daily sleep reports for a DailyReporFragment. When the reply has
 * records, it writes each record with measureType 1 as a SleepInfo row in one database
 * transaction, then has the fragment reload from the local database. An empty result, a non-zero
 * code or a request error shows the fragment's errorView and hides its listView instead.
 */
package app.sleep.listeners;

import android.view.View;

import app.UserSession;
import util.CommonUtils;
import app.net.ResultCallback;
import app.util.TimeFormatter;
import com.j256.ormlite.android.AndroidDatabaseConnection;
import app.ui.toast.ToastUtil;

import com.alderel.bean.Result;
import com.vallabex.zdeerhealthy.main.db.bean.SleepInfo;
import com.vallabex.zdeerhealthy.main.db.dao.DaoHelperSleepInfo;
import com.vallabex.zdeerhealthy.monitor.sleep.bean.SleepDownloadInfo;
import com.vallabex.zdeerhealthy.monitor.sleep.bean.SleepUploadInfo;
import com.vallabex.zdeerhealthy.monitor.sleep.fragment.DailyReporFragment;

import java.sql.SQLException;
import java.sql.Savepoint;
import java.util.List;

public class DailyReportCallback implements ResultCallback {

    private final DailyReporFragment fragment;

    public DailyReportCallback(DailyReporFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String tag, Object data) {
        // The casts run before code is checked, so a reply of another type fails here with
        // ClassCastException whatever its code.
        Result result = (Result) data;
        SleepDownloadInfo sleepDownloadInfo = (SleepDownloadInfo) result.getSingleItem();

        if (result.code == 0) {
            // A total of 0 means there is nothing to store, so the error view takes the list's
            // place.
            if (sleepDownloadInfo.getTotal() == 0) {
                fragment.errorView.setVisibility(View.VISIBLE);
                fragment.listView.setVisibility(View.GONE);
            } else {
                DaoHelperSleepInfo daoHelperSleepInfo = fragment.daoHelper;
                List<SleepUploadInfo> records = sleepDownloadInfo.getRecords();
                AndroidDatabaseConnection connection = null;
                Savepoint savepoint = null;
                try {
                    // all downloaded records are stored in one transaction
                    connection = (AndroidDatabaseConnection) daoHelperSleepInfo.dao.startThreadConnection();
                    // The savepoint marks where commit or rollback applies, and auto-commit is
                    // turned off so the createOrUpdate writes below are held until the commit.
                    savepoint = connection.setSavePoint(null);
                    daoHelperSleepInfo.dao.setAutoCommit(connection, false);
                    for (SleepUploadInfo info : records) {
                        // Only records with measureType 1 are stored; records of other types are
                        // skipped without any notice.
                        if (info.measureType == 1) {
                            String heartUrl = "";
                            String oxygenUrl = "";
                            // If several files share a type, the last HEART file and the last
                            // OXYGEN file win; a type with no file leaves its URL empty.
                            for (SleepUploadInfo.FileData file : info.files) {
                                if (file.fileType.equals("HEART")) {
                                    heartUrl = file.url;
                                } else if (file.fileType.equals("OXYGEN")) {
                                    oxygenUrl = file.url;
                                }
                            }
                            int userId = UserSession.getInstance().getUserId();
                            long startTime = CommonUtils.parseDateTime(info.startTime);
                            int seconds = (int) info.timeLen / 1;
                            // Splits the length in seconds into hours, minutes and seconds for
                            // zeroPad. For example, 3725 seconds gives 3725/3600 = 1, 3725/60%60 =
                            // 2 and 3725%60 = 5. Hours do not wrap at 24.
                            String duration = TimeFormatter.zeroPad(seconds / 3600) + ":"
                                    + TimeFormatter.zeroPad(seconds / 60 % 60) + ":"
                                    + TimeFormatter.zeroPad(seconds % 60);
                            SleepInfo sleepInfo = new SleepInfo(userId, info.deviceUserId, 1, info.maxOxygen,
                                    info.avgOxygen, info.minOxygen, info.maxHeart, info.minHeart, info.avgHeart,
                                    startTime, duration, heartUrl, oxygenUrl, info.heartJudgeLow,
                                    info.heartJudgeHigh, info.oxygeJudge);
                            sleepInfo.isUpdate = "1";
                            sleepInfo.delete_id = info.id;
                            // ORMLite's createOrUpdate inserts the row or updates the existing
                            // one, depending on whether its id is already in the table.
                            daoHelperSleepInfo.dao.createOrUpdate(sleepInfo);
                        }
                    }
                    connection.commit(savepoint);
                } catch (SQLException e) {
                    e.printStackTrace();
                    // A failure before the savepoint exists leaves nothing to roll back. Otherwise
                    // every write since the savepoint is undone, and a failing rollback is only
                    // logged.
                    if (savepoint != null) {
                        try {
                            connection.rollback(savepoint);
                        } catch (Exception rollbackError) {
                            rollbackError.printStackTrace();
                        }
                    }
                } finally {
                    // Ends the connection taken by startThreadConnection, whether the writes were
                    // committed or rolled back.
                    if (connection != null) {
                        try {
                            daoHelperSleepInfo.dao.endThreadConnection(connection);
                        } catch (SQLException endError) {
                            endError.printStackTrace();
                        }
                    }
                }

                // Runs after a commit and after a rolled-back failure alike, so the list shows
                // whatever the local database holds.
                fragment.loadLocalData();
            }
        } else {
            // A non-zero code also shows the server's msg as a toast.
            fragment.errorView.setVisibility(View.VISIBLE);
            fragment.listView.setVisibility(View.GONE);
            ToastUtil.show(result.msg);
        }
    }


    @Override
    public void onError(String tag, String error) {
        // A request error is handled like a non-zero code: the error view is shown, the list is
        // hidden and the message is toasted.
        fragment.errorView.setVisibility(View.VISIBLE);
        fragment.listView.setVisibility(View.GONE);
        ToastUtil.show(error);
    }
}

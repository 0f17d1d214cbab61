/*
 * Handles the reply to a download of the user's sleep records. On success it writes each record of
 * measure type 2 into the local SleepInfo table inside one transaction, then asks the fragment to
 * reload its list from that table. An empty result, a non-zero result code or a transport error
 * instead shows the fragment's error view and hides the list; the last two also toast a message.
 * The fragment's errorView, listView and daoHelper are read directly, so the fragment must have
 * them set up before a reply arrives.
 */
package app.sleep.listeners;

import android.view.View;

import com.alderel.bean.Result;
import com.vallabex.zdeerhealthy.main.db.bean.SleepInfo;
import com.vallabex.zdeerhealthy.main.db.dao.DaoHelperSleepInfo;
import com.vallabex.zdeerhealthy.monitor.sleep.bean.SleepDownloadInfo;
import com.vallabex.zdeerhealthy.monitor.sleep.bean.SleepUploadInfo;
import com.vallabex.zdeerhealthy.monitor.sleep.fragment.SleepReportFragment;

import app.UserSession;
import util.CommonUtils;
import app.net.ResultCallback;
import app.util.TimeFormatter;
import app.ui.toast.ToastUtil;
import com.j256.ormlite.android.AndroidDatabaseConnection;

import java.sql.SQLException;
import java.sql.Savepoint;
import java.util.Iterator;
import java.util.List;

/**
 * 下载的睡眠记录存入本地数据库后刷新listview
 */
public class SleepReportCallback implements ResultCallback
{
    /**
     * Owns the views toggled here and the DAO helper used for storage; being final, one callback
     * serves one fragment.
     */
    public final SleepReportFragment fragment;

    public SleepReportCallback(SleepReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String tag, Object result) {
        // The single item is cast before the code is checked, but it is only used on the success
        // branch.
        Result result1 = (Result)result;
        SleepDownloadInfo downloadInfo = (SleepDownloadInfo)result1.getSingleItem();
        if (result1.code == 0) {
            // A total of zero or less means there is nothing to store, so the table is left
            // untouched and the list is not reloaded.
            if (downloadInfo.getTotal() <= 0) {
                this.fragment.errorView.setVisibility(View.VISIBLE);
                if (this.fragment.listView != null) {
                    this.fragment.listView.setVisibility(View.GONE);
                }
            } else {
                DaoHelperSleepInfo daoHelper = this.fragment.daoHelper;
                List records = downloadInfo.getRecords();

                SleepInfo sleepInfo;
                AndroidDatabaseConnection connection = null;
                boolean committed = false;
                try {
                    // A thread-bound connection with auto-commit turned off makes every write
                    // below part of one transaction. Either all of them commit at the end, or on
                    // any SQLException the finally block rolls them all back.
                    connection = (AndroidDatabaseConnection) daoHelper.dao.startThreadConnection();
                    Savepoint savepoint = connection.setSavePoint((String)null);
                    daoHelper.dao.setAutoCommit(connection, false);

                    for(Object record : records) {
                        SleepUploadInfo info = (SleepUploadInfo)record;
                        // Records of any other measure type are skipped, and each stored row is
                        // built with type 2.
                        if (info.measureType == 2) {
                            Iterator fileIterator = info.files.iterator();
                            // Each URL stays empty when the record has no file of that type; if
                            // several files share a type, the last one wins.
                            String heartUrl = "";
                            String oxygenUrl = "";

                            while(fileIterator.hasNext()) {
                                SleepUploadInfo.FileData item = (SleepUploadInfo.FileData)fileIterator.next();
                                if (item.fileType.equals("HEART")) {
                                    heartUrl = item.url;
                                } else if (item.fileType.equals("OXYGEN")) {
                                    oxygenUrl = item.url;
                                }
                            }

                            long startTime = CommonUtils.parseDateTime(info.startTime);

                            // Splits a duration in seconds: 3725 gives hour 1, minute 62 % 60 = 2
                            // and second 5, which are zero-padded and joined with colons. Hours
                            // are not wrapped, so lengths over a day keep counting.
                            int timeLen       = (int)info.timeLen / 1;
                            int minute        = timeLen / 60 % 60;
                            int second        = timeLen % 60;
                            int hour          = timeLen / 3600;
                            String timeLong   = TimeFormatter.zeroPad(hour)+ ":" + TimeFormatter.zeroPad(minute)+ ":" + TimeFormatter.zeroPad(second);

                            sleepInfo = new SleepInfo(
                                    UserSession.getInstance().getUserId(),
                                    info.deviceUserId,
                                    2,
                                    info.maxOxygen,
                                    info.avgOxygen,
                                    info.minOxygen,
                                    info.maxHeart,
                                    info.minHeart,
                                    info.avgHeart,
                                    startTime,
                                    timeLong,
                                    heartUrl,
                                    oxygenUrl,
                                    info.oxygeJudge,
                                    info.heartJudgeHigh,
                                    info.heartJudgeLow,
                                    info.oxygenReduce,
                                    info.lowOxygenRate,
                                    info.oxUnusual1,
                                    info.oxUnusual2,
                                    info.oxUnusual3,
                                    info.oxUnusual4,
                                    info.prUnusual1,
                                    info.prUnusual2,
                                    info.prUnusual3,
                                    info.sleepDeep,
                                    info.sleepSober,
                                    info.sleepShallow,
                                    info.sleepValues,
                                    info.conclusion,
                                    info.oxygenReduceTimes,
                                    info.lowOxygenTimelen,
                                    info.oxUnusual5);

                            // Sets the same marking SleepSaveCallback applies after the server
                            // stores a record: isUpdate "1" and the server's id.
                            sleepInfo.isUpdate = "1";
                            sleepInfo.delete_id = info.id;
                            daoHelper.dao.createOrUpdate(sleepInfo);
                        }
                    }

                    // Because committed is set only after a successful commit, the finally block
                    // never rolls back work that was saved.
                    connection.commit(savepoint);
                    committed = true;
                } catch (SQLException e) {
                    e.printStackTrace();
                } finally {
                    if (connection != null) {
                        if (!committed) {
                            try {
                                // A failure anywhere before the commit undoes every write of this
                                // batch; an error during rollback is only logged.
                                connection.rollback(null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        try {
                            // The thread connection is released whether or not the commit
                            // succeeded.
                            daoHelper.dao.endThreadConnection(connection);
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // This runs even when the transaction rolled back, so the list always shows what
                // the table now holds.
                this.fragment.loadLocalData();
            }
        } else {
            // This branch does not null-check listView, unlike the empty-result branch above.
            this.fragment.errorView.setVisibility(View.VISIBLE);
            this.fragment.listView.setVisibility(View.GONE);
            ToastUtil.show(result1.msg);
        }

    }

    @Override
    public void onError(String tag, String msg) {
        this.fragment.errorView.setVisibility(View.VISIBLE);
        this.fragment.listView.setVisibility(View.GONE);
        ToastUtil.show(msg);
    }
}

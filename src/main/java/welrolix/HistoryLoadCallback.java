/*
 * Handles one page of history downloaded from the server. A total of 0 shows the error view and
 * hides the list. Otherwise each record is converted to a HighOxygenData and written with
 * createOrUpdate inside one OrmLite thread connection with auto-commit off. The writes are
 * committed at the end, or rolled back on a SQL error. Either way, the fragment then reloads its
 * list from the local database. A non-zero result code or a network error shows the error view and
 * a toast with the message.
 */
package welrolix;

import android.view.View;

import com.alderel.bean.Result;
import com.j256.ormlite.android.AndroidDatabaseConnection;
import com.vallabex.zdeerhealthy.im.bean.ListInfoAll;
import com.vallabex.zdeerhealthy.main.db.bean.HighOxygenData;
import com.vallabex.zdeerhealthy.main.db.dao.DaoHelperHighOxygenData;
import com.vallabex.zdeerhealthy.monitor.highoxygen.bean.HighInfo;
import com.vallabex.zdeerhealthy.monitor.highoxygen.fragment.HighWelroLixFragment;
import app.net.ResultCallback;
import app.util.TimeFormatter;
import app.UserSession;
import util.CommonUtils;
import app.ui.toast.ToastUtil;

import java.sql.SQLException;
import java.sql.Savepoint;
import java.util.List;
import java.util.Objects;

public class HistoryLoadCallback implements ResultCallback {
    public final HighWelroLixFragment fragment;

    public HistoryLoadCallback(HighWelroLixFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String tag, Object obj) {
        Result result = (Result) obj;
        // The single item is read before the code is checked, but it is used only when the code is
        // 0.
        ListInfoAll listInfo = (ListInfoAll) result.getSingleItem();
        if (result.code == 0) {
            if (listInfo.getTotal() == 0) {
                fragment.errorView.setVisibility(View.VISIBLE);
                fragment.recordListView.setVisibility(View.GONE);
                return;
            }
            List<HighInfo> infoList = listInfo.getRecords();
            DaoHelperHighOxygenData dbHelper = fragment.dbHelper;
            Objects.requireNonNull(dbHelper);
            AndroidDatabaseConnection session = null;
            Savepoint startSavePoint = null;
            try {
                // all downloaded records are stored in a single transaction
                session = (AndroidDatabaseConnection) dbHelper.dao.startThreadConnection();
                // The savepoint is taken before auto-commit is switched off; both commit and
                // rollback refer to it.
                startSavePoint = session.setSavePoint(null);
                dbHelper.dao.setAutoCommit(session, false);
                for (HighInfo highInfo : infoList) {
                    String fileUrl = "";
                    // Only the last file's URL survives the loop; a record with no files keeps the
                    // empty string.
                    for (HighInfo.FileData fileData : highInfo.files) {
                        fileUrl = fileData.url;
                    }
                    int user_id = UserSession.getInstance().getUserId();
                    int maxOxygen = highInfo.maxOxygen;
                    int avgOxygen = highInfo.avgOxygen;
                    int minOxygen = highInfo.minOxygen;
                    int maxHeart = highInfo.maxHeart;
                    int avgHeart = highInfo.avgHeart;
                    int minHeart = highInfo.minHeart;
                    long start_time = CommonUtils.parseDateTime(highInfo.startTime);
                    // timeLen is treated as seconds and split into minutes and seconds, e.g. 125
                    // gives 2 and 5, which are zero-padded and joined with a colon.
                    int seconds = (int) (highInfo.timeLen / 1);
                    int timeLenMinute = seconds / 60;
                    int timeLenSecond = seconds % 60;
                    String plateau_time = TimeFormatter.zeroPad(timeLenMinute) + ":" + TimeFormatter.zeroPad(timeLenSecond);
                    String oxyge_heart = highInfo.heartJson;
                    String oxyge_reality = highInfo.oxygeJson;
                    String oxyge_pi = highInfo.piJson;
                    int altitude = highInfo.altitude;
                    int trainingMode = highInfo.trainingMode;
                    String oxygeJsonNeed = highInfo.oxygeJsonNeed;
                    String heartJsonNeed = highInfo.heartJsonNeed;
                    String country = highInfo.country;
                    String province = highInfo.province;
                    String city = highInfo.city;
                    String ad = highInfo.district;
                    double longitude = highInfo.longitude;
                    HighOxygenData model = new HighOxygenData(user_id, maxOxygen, avgOxygen, minOxygen, maxHeart, avgHeart, minHeart, start_time, plateau_time, oxyge_heart, oxyge_reality, oxyge_pi, fileUrl, altitude, trainingMode, oxygeJsonNeed, heartJsonNeed, country, province, city, ad, longitude, highInfo.latitude);
                    model.isUpdate = "1";
                    // delete_id copies the server id, so a later delete reply can find this row by
                    // delete_id and user id.
                    model.delete_id = highInfo.id;
                    dbHelper.dao.createOrUpdate(model);
                }
                session.commit(startSavePoint);
                startSavePoint = null;
            } catch (SQLException e) {
                e.printStackTrace();
                // Rollback is tried only when both the connection and the savepoint exist; its own
                // failure is only printed, and the method carries on.
                if (session != null && startSavePoint != null) {
                    try {
                        session.rollback(startSavePoint);
                    } catch (Exception rollbackError) {
                        rollbackError.printStackTrace();
                    }
                }
            } finally {
                // The thread connection is released on every path, after a commit or a rollback.
                if (session != null) {
                    try {
                        dbHelper.dao.endThreadConnection(session);
                    } catch (SQLException endError) {
                        endError.printStackTrace();
                    }
                }
            }
            // The list is reloaded from the local store even after a failed write, so it shows the
            // rows that were already saved.
            fragment.loadLocalRecords();
            return;
        }
        fragment.errorView.setVisibility(View.VISIBLE);
        fragment.recordListView.setVisibility(View.GONE);
        ToastUtil.show(result.msg);
    }

    @Override
    public void onError(String tag, String msg) {
        fragment.errorView.setVisibility(View.VISIBLE);
        fragment.recordListView.setVisibility(View.GONE);
        ToastUtil.show(msg);
    }
}

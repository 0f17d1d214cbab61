/*
 * Handles the server's reply to deleting one oxygen record. On code 0 it deletes, through OrmLite,
 * the local rows that match the current user and the record's delete_id. It then reloads history
 * from page 1, refreshes the chart and shows a success message. Any other outcome (a non-zero
 * code, a SQL error or a network error) shows the delete-failed string.
 */
package welrolix;

import com.alderel.bean.Result;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.Where;
import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.main.db.bean.HighOxygenData;
import com.vallabex.zdeerhealthy.main.db.dao.DaoHelperHighOxygenData;
import com.vallabex.zdeerhealthy.monitor.highoxygen.fragment.HighWelroLixFragment;
import app.net.ResultCallback;
import app.UserSession;
import app.ui.toast.ToastUtil;

import java.sql.SQLException;
import java.util.Objects;

public class HistoryDeleteCallback implements ResultCallback {
    public final HighWelroLixFragment fragment;
    public final HighOxygenData data;

    public HistoryDeleteCallback(HighWelroLixFragment fragment, HighOxygenData data) {
        this.fragment = fragment;
        this.data = data;
    }

    @Override
    public void onSuccess(String tag, Object obj) {
        HighWelroLixFragment fragment2;
        int r4;
        // Failure is the default message; it is replaced only after both the server delete and the
        // local delete succeed.
        int messageId = R.string.app_delete_fail;
        if (((Result) obj).code == 0) {
            DaoHelperHighOxygenData dbHelper = fragment.dbHelper;
            int deleteId = data.delete_id;
            Objects.requireNonNull(dbHelper);
            try {
                // removes the local copy of the record deleted on the server
                DeleteBuilder<HighOxygenData, Integer> stmt = dbHelper.dao.deleteBuilder();
                Where<HighOxygenData, Integer> where = stmt.where();
                where.eq("user_id", UserSession.getInstance().getUserId());
                where.and();
                where.eq("delete_id", deleteId);
                r4 = stmt.delete();
            } catch (SQLException e) {
                e.printStackTrace();
                // -1 marks a local SQL failure; a delete that matches no rows returns 0 and still
                // counts as success.
                r4 = -1;
            }
            if (r4 != -1) {
                fragment2 = fragment;
                fragment2.page = 1;
                // Resetting the page to 1 before loading makes the list reload from its start, so
                // the removed row disappears.
                fragment2.loadHistory();
                fragment.refreshChart();
                messageId = R.string.app_delete_succeeded;
            }
        }
        ToastUtil.show(fragment.getString(messageId));
    }

    @Override
    public void onError(String tag, String msg) {
        ToastUtil.show(fragment.getString(R.string.app_delete_fail));
    }
}

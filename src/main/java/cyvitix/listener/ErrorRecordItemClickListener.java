/*
 * When an error-list row is tapped, marks its FhrData as read, saves it through the fragment's
 * DAO, and opens the exception-details screen with the record attached as the mFhrData extra.
 */
package cyvitix.listener;

import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.FragmentActivity;

import com.vallabex.zdeerhealthy.cyvitix.ExceptionDetailsActivity_;
import com.vallabex.zdeerhealthy.cyvitix.fragment.FhrHistoryRecordErrorFragment;
import com.vallabex.zdeerhealthy.main.db.bean.FhrData;
import com.vallabex.zdeerhealthy.main.db.dao.DaoHelperFhrData;

import java.sql.SQLException;

public class ErrorRecordItemClickListener implements AdapterView.OnItemClickListener {
    public final FhrHistoryRecordErrorFragment fragment;

    public ErrorRecordItemClickListener(FhrHistoryRecordErrorFragment fhrHistoryRecordErrorFragment) {
        fragment = fhrHistoryRecordErrorFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final FhrData mFhrData = (FhrData) parent.getItemAtPosition(position);
        // The flag is set in memory first, so the object sent to the details screen is marked read
        // even if the database update fails.
        mFhrData.isRead = "1";
        DaoHelperFhrData fhrDao = fragment.fhrDao;
        try {
            fhrDao.dao.update(mFhrData);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        FragmentActivity activity = fragment.getActivity();
        ExceptionDetailsActivity_.IntentBuilder_ builder = new ExceptionDetailsActivity_.IntentBuilder_(activity);
        builder.get().putExtra("mFhrData", mFhrData);
        builder.start();
    }
}

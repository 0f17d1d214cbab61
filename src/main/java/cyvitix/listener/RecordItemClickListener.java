/*
 * When a history-record row is tapped, marks its FhrData as read, saves it through the fragment's
 * recordDao, and opens the record-play screen with the record passed as the mFhrData extra.
 */
package cyvitix.listener;

import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.FragmentActivity;

import com.vallabex.zdeerhealthy.cyvitix.FhrRecordPlayActivity_;
import com.vallabex.zdeerhealthy.cyvitix.fragment.FhrHistoryRecordFragment;
import com.vallabex.zdeerhealthy.main.db.bean.FhrData;
import com.vallabex.zdeerhealthy.main.db.dao.DaoHelperFhrData;

import java.sql.SQLException;

public class RecordItemClickListener implements AdapterView.OnItemClickListener {
    public final FhrHistoryRecordFragment fragment;

    public RecordItemClickListener(FhrHistoryRecordFragment fhrHistoryRecordFragment) {
        fragment = fhrHistoryRecordFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final FhrData mFhrData = (FhrData) parent.getItemAtPosition(position);
        // The flag is changed before the save, so the record handed to the play screen is marked
        // read whatever the update's outcome.
        mFhrData.isRead = "1";
        DaoHelperFhrData recordDao = fragment.recordDao;
        try {
            recordDao.dao.update(mFhrData);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        FragmentActivity activity = fragment.getActivity();
        FhrRecordPlayActivity_.IntentBuilder_ builder = new FhrRecordPlayActivity_.IntentBuilder_(activity);
        builder.get().putExtra("mFhrData", mFhrData);
        builder.start();
    }
}

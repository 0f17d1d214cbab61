/*
 * Handles the retry button on the history-record list; a click calls the same loadRecords that
 * pull-to-refresh uses.
 */
package cyvitix.listener;

import android.view.View;

import com.vallabex.zdeerhealthy.cyvitix.fragment.FhrHistoryRecordFragment;

public class RecordRetryClickListener implements View.OnClickListener {
    public final FhrHistoryRecordFragment fragment;

    public RecordRetryClickListener(FhrHistoryRecordFragment fhrHistoryRecordFragment) {
        fragment = fhrHistoryRecordFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadRecords();
    }
}

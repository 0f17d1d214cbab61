/*
 * Handles the retry button on the error-record list; a click reruns the same refreshList call that
 * pull-to-refresh uses.
 */
package cyvitix.listener;

import android.view.View;

import com.vallabex.zdeerhealthy.cyvitix.fragment.FhrHistoryRecordErrorFragment;

public class ErrorRetryClickListener implements View.OnClickListener {
    public final FhrHistoryRecordErrorFragment fragment;

    public ErrorRetryClickListener(FhrHistoryRecordErrorFragment fhrHistoryRecordErrorFragment) {
        fragment = fhrHistoryRecordErrorFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.refreshList();
    }
}

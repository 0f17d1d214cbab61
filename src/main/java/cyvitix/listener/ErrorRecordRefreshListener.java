package cyvitix.listener;

import com.vallabex.zdeerhealthy.cyvitix.fragment.FhrHistoryRecordErrorFragment;

import d.t.a.b.h.i_2;
import d.t.a.b.m.b_2;

/**
 * Refresh handler for the error-record list.
 */
public class ErrorRecordRefreshListener implements b_2 {
    public final FhrHistoryRecordErrorFragment fragment;

    public ErrorRecordRefreshListener(FhrHistoryRecordErrorFragment fhrHistoryRecordErrorFragment) {
        fragment = fhrHistoryRecordErrorFragment;
    }

    @Override
    public void a(i_2 refreshLayout) {
        // Pull-to-refresh reloads the list from the fragment.
        fragment.refreshList();
    }

    @Override
    public void b(i_2 refreshLayout) {
        // The load-more state is ended two seconds later without loading anything.
        refreshLayout.getLayout().postDelayed(new RefreshFinishTask(refreshLayout), 2000);
    }
}

package cyvitix.listener;

import com.vallabex.zdeerhealthy.cyvitix.fragment.FhrHistoryRecordFragment;

import d.t.a.b.h.i_2;
import d.t.a.b.m.b_2;

/**
 * Refresh handler for the record list.
 */
public class RecordRefreshListener implements b_2 {
    public final FhrHistoryRecordFragment fragment;

    public RecordRefreshListener(FhrHistoryRecordFragment fhrHistoryRecordFragment) {
        fragment = fhrHistoryRecordFragment;
    }

    @Override
    public void a(i_2 refreshLayout) {
        // Pull-to-refresh reloads the records.
        fragment.loadRecords();
    }

    @Override
    public void b(i_2 refreshLayout) {
        // The load-more state is ended two seconds later without loading more.
        refreshLayout.getLayout().postDelayed(new LoadFinishTask(refreshLayout), 2000);
    }
}

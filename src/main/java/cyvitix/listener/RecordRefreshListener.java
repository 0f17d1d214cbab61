/*
 * Pull-to-refresh on the history-record list reloads records through the fragment. Load-more
 * fetches nothing and only ends its animation 2000 ms later through LoadFinishTask.
 */
package cyvitix.listener;

import com.vallabex.zdeerhealthy.cyvitix.fragment.FhrHistoryRecordFragment;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class RecordRefreshListener implements OnRefreshLoadMoreListener {
    public final FhrHistoryRecordFragment fragment;

    public RecordRefreshListener(FhrHistoryRecordFragment fhrHistoryRecordFragment) {
        fragment = fhrHistoryRecordFragment;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        fragment.loadRecords();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        refreshLayout.getLayout().postDelayed(new LoadFinishTask(refreshLayout), 2000);
    }
}

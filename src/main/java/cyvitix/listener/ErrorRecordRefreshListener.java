/*
 * Wires the error-record list's pull gestures. Pull-to-refresh reloads the list through the
 * fragment; load-more fetches nothing and only finishes the load-more animation after 2000 ms.
 */
package cyvitix.listener;

import com.vallabex.zdeerhealthy.cyvitix.fragment.FhrHistoryRecordErrorFragment;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class ErrorRecordRefreshListener implements OnRefreshLoadMoreListener {
    public final FhrHistoryRecordErrorFragment fragment;

    public ErrorRecordRefreshListener(FhrHistoryRecordErrorFragment fhrHistoryRecordErrorFragment) {
        fragment = fhrHistoryRecordErrorFragment;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        fragment.refreshList();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The delayed task is posted on the layout's own view, so it runs on the UI thread.
        refreshLayout.getLayout().postDelayed(new LoadFinishTask(refreshLayout), 2000);
    }
}

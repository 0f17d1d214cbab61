/*
 * Handles the record list's pull gestures. Pulling down reloads records through the fragment, and
 * pulling up schedules a LoadMoreFinishRunnable after a fixed delay.
 */
package allevik.listener;

import com.vallabex.zdeerhealthy.monitor.allevik.fragment.AllevikRecordFragment;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class AllevikRecordRefreshListener implements OnRefreshLoadMoreListener {
    private final AllevikRecordFragment fragment;

    public AllevikRecordRefreshListener(AllevikRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {//下拉
        fragment.showRecords();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {//上拉到底部
        // The runnable is posted to the layout's view and runs 2000 ms later; this method fetches
        // nothing itself.
        refreshlayout.getLayout().postDelayed(
                new LoadMoreFinishRunnable(refreshlayout), 2000L);
    }
}

package allevik.listener;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Same as LoadMoreFinishTask: casts to SmartRefreshLayout and ends loading when run.
 */
public final class LoadMoreFinishRunnable implements Runnable {
    public final RefreshLayout refreshLayout;

    public LoadMoreFinishRunnable(RefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    @Override
    public final void run() {
        ((SmartRefreshLayout) refreshLayout).finishLoadMore();
    }
}

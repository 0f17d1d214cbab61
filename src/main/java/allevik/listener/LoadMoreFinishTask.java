/*
 * Runnable that is posted with a delay to end a SmartRefreshLayout's load-more state. run() casts
 * the stored layout, so any other RefreshLayout type throws ClassCastException.
 */
package allevik.listener;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public final class LoadMoreFinishTask implements Runnable {

    public final RefreshLayout refreshLayout;

    public LoadMoreFinishTask(RefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    @Override
    public final void run() {
        ((SmartRefreshLayout) refreshLayout).finishLoadMore();
    }

}

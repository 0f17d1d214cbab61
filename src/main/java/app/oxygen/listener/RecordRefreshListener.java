/*
 * Connects SmartRefreshLayout gestures to the record fragment. Pull-to-refresh calls loadData,
 * while load-more loads nothing and only schedules FinishLoadMoreRunnable to close the footer.
 */
package app.oxygen.listener;

import com.vallabex.zdeerhealthy.oxygen.fragment.WelroLixRecordFragment;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * 历史记录刷新
 *
 */
public class RecordRefreshListener implements OnRefreshLoadMoreListener {
    public final WelroLixRecordFragment    fragment;

    public RecordRefreshListener(WelroLixRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        fragment.loadData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The runnable is posted on the layout's view 2000 ms later; no data is fetched for
        // load-more.
        refreshLayout.getLayout().postDelayed(new FinishLoadMoreRunnable(refreshLayout), 2000);
    }

}

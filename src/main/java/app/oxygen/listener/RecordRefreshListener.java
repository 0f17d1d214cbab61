package app.oxygen.listener;

import com.vallabex.zdeerhealthy.oxygen.fragment.WelroLixRecordFragment;

import d.t.a.b.h.i_2;
import d.t.a.b.m.b_2;

/**
 * 历史记录刷新
 *
 */
public class RecordRefreshListener implements b_2 {
    public final WelroLixRecordFragment    fragment;

    public RecordRefreshListener(WelroLixRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(i_2 refreshLayout) {
        fragment.loadData();
    }

    @Override
    public void b(i_2 refreshLayout) {
        refreshLayout.getLayout().postDelayed(new FinishLoadMoreRunnable(refreshLayout), 2000);
    }

}

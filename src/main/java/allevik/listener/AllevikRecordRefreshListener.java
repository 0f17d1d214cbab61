package allevik.listener;

import com.vallabex.zdeerhealthy.monitor.allevik.fragment.AllevikRecordFragment;

import d.t.a.b.h.i_2;

import d.t.a.b.m.b_2;

public class AllevikRecordRefreshListener implements b_2 {
    private final AllevikRecordFragment fragment;

    public AllevikRecordRefreshListener(AllevikRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(i_2 refreshlayout) {//下拉
        // Pull-down reloads the record list.
        fragment.showRecords();
    }

    @Override
    public void b(i_2 refreshlayout) {//上拉到底部
        // Load-more fetches nothing and only ends the loading indicator after 2000 ms.
        refreshlayout.getLayout().postDelayed(
                new RefreshFinishRunnable(refreshlayout), 2000L);
    }
}

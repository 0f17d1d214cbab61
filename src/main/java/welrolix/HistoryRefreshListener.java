package welrolix;

import com.vallabex.zdeerhealthy.monitor.highoxygen.fragment.HighWelroLixFragment;

/**
 * Paging for the history list: load-more raises the page, refresh resets it to 1.
 */
public class HistoryRefreshListener implements d.t.a.b.m.b_2 {
    public final HighWelroLixFragment fragment;

    public HistoryRefreshListener(HighWelroLixFragment fragment) {
        this.fragment = fragment;
    }

    // loads the next page
    @Override
    public void b(d.t.a.b.h.i_2 refreshlayout) {
        // The page is raised before loading, so the call fetches the next page.
        fragment.page++;
        fragment.loadHistory();
    }

    // reloads from the first page
    @Override
    public void a(d.t.a.b.h.i_2 refreshlayout) {
        fragment.page = 1;
        // Re-enables loading more, which an earlier last page may have switched off.
        fragment.refreshLayout.w(true);
        fragment.loadHistory();
    }
}

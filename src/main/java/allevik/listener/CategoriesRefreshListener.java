/*
 * Drives paged loading in the categories fragment through its shared pageNumber field. Load-more
 * advances the page and fetches it. Refresh goes back to page 1 and turns load-more back on before
 * fetching.
 */
package allevik.listener;

import com.vallabex.zdeerhealthy.monitor.allevik.fragment.CategoriesFragment;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

 /**分类刷新*/
public class CategoriesRefreshListener implements OnRefreshLoadMoreListener {

    public final CategoriesFragment categoriesFragment;

    public CategoriesRefreshListener(CategoriesFragment categoriesFragment) {
        this.categoriesFragment = categoriesFragment;
    }

    /**加载更多*/
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        categoriesFragment.pageNumber++;
        categoriesFragment.loadContents();
    }
    /**重新刷新*/
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        categoriesFragment.pageNumber = 1;
        // Load-more is switched back on here so that paging can continue from page 1 after a
        // refresh.
        categoriesFragment. refreshLayout.setEnableLoadMore(true);
        categoriesFragment.loadContents();
    }
}

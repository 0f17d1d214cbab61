package allevik.listener;

import com.vallabex.zdeerhealthy.monitor.allevik.fragment.CategoriesFragment;

import d.t.a.b.h.i_2;
import d.t.a.b.m.b_2;

 /**分类刷新*/
public class CategoriesRefreshListener implements b_2 {

    public final CategoriesFragment categoriesFragment;

    public CategoriesRefreshListener(CategoriesFragment categoriesFragment) {
        this.categoriesFragment = categoriesFragment;
    }

    /**加载更多*/
    @Override
    public void b(i_2 refreshLayout) {
        // Pages are counted from 1, and loading more asks for the next page.
        categoriesFragment.pageNumber++;
        categoriesFragment.loadContents();
    }
    /**重新刷新*/
    @Override
    public void a(i_2 refreshLayout) {
        // A fresh pull goes back to page 1 and turns load-more back on before fetching.
        categoriesFragment.pageNumber = 1;
        categoriesFragment. refreshLayout.w(true);
        categoriesFragment.loadContents();
    }
}

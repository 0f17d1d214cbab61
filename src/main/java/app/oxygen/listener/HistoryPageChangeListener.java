/*
 * Forwards ViewPager page selections to WelroLixFragment.selectTab so the fragment can follow
 * swipes. Scroll progress and scroll-state changes are ignored.
 */
package app.oxygen.listener;

import androidx.viewpager.widget.ViewPager;

import com.vallabex.zdeerhealthy.oxygen.fragment.WelroLixFragment;

/**
 * 历史记录页面切换监听器
 *
 */
public class HistoryPageChangeListener implements ViewPager.OnPageChangeListener {
    public final WelroLixFragment    fragment;

    public HistoryPageChangeListener(WelroLixFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // DO NOTHING
    }

    @Override
    public void onPageSelected(int position) {
        // The pager's page index is passed on unchanged as the tab index.
        fragment.selectTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // DO NOTHING
    }

}

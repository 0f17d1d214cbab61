/*
 * Keeps the history fragment's tab selection in step with the pager. Only page selection is
 * handled; scroll progress and scroll-state changes are ignored.
 */
package cyvitix.listener;

import androidx.viewpager.widget.ViewPager;

import com.vallabex.zdeerhealthy.cyvitix.fragment.FhrHistoryFragment;

public class PageChangeListener implements ViewPager.OnPageChangeListener {
    public final FhrHistoryFragment fragment;

    public PageChangeListener(FhrHistoryFragment fhrHistoryFragment) {
        fragment = fhrHistoryFragment;

    }

    /**
     * These callbacks stay empty, so a partial swipe never changes the tab.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        fragment.selectTab(position);
    }

}

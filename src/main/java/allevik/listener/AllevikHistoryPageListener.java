/*
 * Keeps the history and report tabs in step with the view pager. When a page is selected, its tab
 * is marked selected and drawn white, and the other tab gets the bg_0095B6 colour. Scroll
 * callbacks do nothing.
 */
package allevik.listener;

import androidx.viewpager.widget.ViewPager;

import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.monitor.allevik.fragment.AllevikHistoryFragment;

/**
 * 历史和报告
 */

public class AllevikHistoryPageListener implements ViewPager.OnPageChangeListener {

    private final AllevikHistoryFragment fragment;

    public AllevikHistoryPageListener(AllevikHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        // Page 0 maps to the history tab; every other index, not only 1, maps to the report tab.
        if (position == 0) {
            fragment.reportTab.setTextColor(fragment.getResources().getColor(R.color.bg_0095B6));
            fragment.historyTab.setTextColor(fragment.getResources().getColor(R.color.white));
            fragment.historyTab.setSelected(true);
            fragment.reportTab.setSelected(false);
        } else {
            fragment.historyTab.setTextColor(fragment.getResources().getColor(R.color.bg_0095B6));
            fragment.reportTab.setTextColor(fragment.getResources().getColor(R.color.white));
            fragment.reportTab.setSelected(true);
            fragment.historyTab.setSelected(false);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
}

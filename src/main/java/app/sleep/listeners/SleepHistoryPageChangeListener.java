/*
 * Keeps the two sleep history tabs in step with the pager. When a page is selected, the tab for
 * that page gets white text and the selected state, and the other tab gets the bg_0095B6 color and
 * loses its selection.
 */
package app.sleep.listeners;

import androidx.viewpager.widget.ViewPager;

import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.monitor.sleep.fragment.SleepHistoryFragment;

public class SleepHistoryPageChangeListener implements ViewPager.OnPageChangeListener {
    private final SleepHistoryFragment fragment;

    public SleepHistoryPageChangeListener(SleepHistoryFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageScrollStateChanged(int index) {

    }

    @Override
    public void onPageSelected(int index) {
        // Page 0 highlights dailyReportTab; any other index highlights sleepReportTab.
        if (index == 0) {
            fragment.sleepReportTab.setTextColor(fragment.getResources().getColor(R.color.bg_0095B6));
            fragment.dailyReportTab.setTextColor(fragment.getResources().getColor(R.color.white));
            fragment.dailyReportTab.setSelected(true);
            fragment.sleepReportTab.setSelected(false);
        } else {
            fragment.dailyReportTab.setTextColor(fragment.getResources().getColor(R.color.bg_0095B6));
            fragment.sleepReportTab.setTextColor(fragment.getResources().getColor(R.color.white));
            fragment.sleepReportTab.setSelected(true);
            fragment.dailyReportTab.setSelected(false);
        }
    }
}

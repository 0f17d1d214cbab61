package app.sleep.listeners;

import androidx.viewpager.widget.ViewPager;

import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.monitor.sleep.fragment.SleepHistoryFragment;

/**
 * Keeps the two tab labels matched to the visible page.
 */
public class SleepHistoryPageChangeListener implements ViewPager.j_2 {
    private final SleepHistoryFragment fragment;

    public SleepHistoryPageChangeListener(SleepHistoryFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void a(int arg0, float arg1, int arg2) {

    }

    @Override
    public void b(int index) {

    }

    @Override
    public void c(int index) {
        // Page 0 is the daily report tab; every other index selects the sleep report tab.
        if (index == 0) {
            fragment.sleepReportTab.setTextColor(fragment.G().getColor(R.color.bg_0095B6));
            fragment.dailyReportTab.setTextColor(fragment.G().getColor(R.color.white));
            fragment.dailyReportTab.setSelected(true);
            fragment.sleepReportTab.setSelected(false);
        } else {
            fragment.dailyReportTab.setTextColor(fragment.G().getColor(R.color.bg_0095B6));
            fragment.sleepReportTab.setTextColor(fragment.G().getColor(R.color.white));
            fragment.sleepReportTab.setSelected(true);
            fragment.dailyReportTab.setSelected(false);
        }
    }
}

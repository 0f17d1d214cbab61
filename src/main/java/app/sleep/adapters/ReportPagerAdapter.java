/*
 * Supplies a ViewPager with two fixed pages: the daily report fragment at position 0 and the sleep
 * report fragment at position 1. Both are created in the constructor with empty argument bundles.
 */
package app.sleep.adapters;

import android.os.Bundle;

import androidx.fragment.app.Fragment;


import com.vallabex.zdeerhealthy.monitor.sleep.fragment.DailyReporFragment_;
import com.vallabex.zdeerhealthy.monitor.sleep.fragment.SleepReportFragment_;

import java.util.ArrayList;
import java.util.List;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class ReportPagerAdapter extends FragmentPagerAdapter {
    /**
     * The order of this list sets the page order, and getItem reads it directly, so a position
     * outside 0 to 1 throws IndexOutOfBoundsException.
     */
    public List<Fragment> fragments = new ArrayList<>();


    public ReportPagerAdapter(FragmentManager fm) {
        super(fm);
        Bundle dailyReportArgs = new Bundle();
        Fragment dailyReportFragment = new DailyReporFragment_();
        dailyReportFragment.setArguments(dailyReportArgs);
        fragments.add(dailyReportFragment);
        Bundle sleepReportArgs = new Bundle();
        Fragment sleepReportFragment = new SleepReportFragment_();
        sleepReportFragment.setArguments(sleepReportArgs);
        fragments.add(sleepReportFragment);
    }


    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

}

package app.sleep.adapters;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import b.m.a.h_2;
import b.m.a.o;

import com.vallabex.zdeerhealthy.monitor.sleep.fragment.DailyReporFragment_;
import com.vallabex.zdeerhealthy.monitor.sleep.fragment.SleepReportFragment_;

import java.util.ArrayList;
import java.util.List;

/**
 * Two fixed pages: position 0 is the daily report, position 1 the sleep report.
 */
public class ReportPagerAdapter extends o {
    public List<Fragment> fragments = new ArrayList<>();


    public ReportPagerAdapter(h_2 fm) {
        super(fm);
        Bundle dailyReportArgs = new Bundle();
        Fragment dailyReportFragment = new DailyReporFragment_();
        // Each fragment gets its own empty Bundle before it is added.
        dailyReportFragment.C0(dailyReportArgs);
        fragments.add(dailyReportFragment);
        Bundle sleepReportArgs = new Bundle();
        Fragment sleepReportFragment = new SleepReportFragment_();
        sleepReportFragment.C0(sleepReportArgs);
        fragments.add(sleepReportFragment);
    }


    @Override
    public Fragment m(int position) {
        return fragments.get(position);
    }

    /**
     * Always 2, because the list is filled only in the constructor.
     */
    @Override
    public int c() {
        return fragments.size();
    }

}

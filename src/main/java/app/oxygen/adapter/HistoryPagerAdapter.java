/*
 * Supplies a ViewPager with a fixed pair of fragments that are created in the constructor: the
 * record list at index 0 and the report list at index 1. Each gets an empty argument bundle, and
 * getItem returns these same instances every time. Other code relies on that when it casts
 * getItem(1) to the report fragment.
 */
package app.oxygen.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;


import com.vallabex.zdeerhealthy.oxygen.fragment.WelroLixRecordFragment_;
import com.vallabex.zdeerhealthy.oxygen.fragment.WelroLixReportFragment_;

import java.util.ArrayList;
import java.util.List;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * 血氧历史记录PagerAdapter
 *
 */
public class HistoryPagerAdapter extends FragmentPagerAdapter {
    /**
     * The order of this list is the page order; the count is always 2.
     */
    public List<Fragment>      fragments;

    public HistoryPagerAdapter(FragmentManager fm) {
        super(fm);
        fragments = new ArrayList<>();
        Fragment recordFragment = new WelroLixRecordFragment_();
        recordFragment.setArguments(new Bundle());
        fragments.add(recordFragment);
        Fragment reportFragment = new WelroLixReportFragment_();
        reportFragment.setArguments(new Bundle());
        fragments.add(reportFragment);
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

}

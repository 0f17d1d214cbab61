package app.oxygen.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import b.m.a.h_2;
import b.m.a.o;

import com.vallabex.zdeerhealthy.oxygen.fragment.WelroLixRecordFragment_;
import com.vallabex.zdeerhealthy.oxygen.fragment.WelroLixReportFragment_;

import java.util.ArrayList;
import java.util.List;

/**
 * 血氧历史记录PagerAdapter
 *
 */
public class HistoryPagerAdapter extends o {
    public List<Fragment>      fragments;

    /**
     * The record page is always index 0 and the report page index 1; SyncDataClickListener fetches
     * the report page by index 1, so reordering the adds breaks it.
     */
    public HistoryPagerAdapter(h_2 fm) {
        super(fm);
        fragments = new ArrayList<>();
        Fragment recordFragment = new WelroLixRecordFragment_();
        recordFragment.C0(new Bundle());
        fragments.add(recordFragment);
        Fragment reportFragment = new WelroLixReportFragment_();
        reportFragment.C0(new Bundle());
        fragments.add(reportFragment);
    }

    @Override
    public Fragment m(int i) {
        // Positions outside 0 and 1 throw, since the list holds exactly two pages.
        return fragments.get(i);
    }

    @Override
    public int c() {
        return fragments.size();
    }

}

/*
 * Supplies a ViewPager with two fragments, both built once in the constructor: the history-record
 * page at index 0 and the error-record page at index 1.
 */
package cyvitix.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;


import com.vallabex.zdeerhealthy.cyvitix.fragment.FhrHistoryRecordErrorFragment_;
import com.vallabex.zdeerhealthy.cyvitix.fragment.FhrHistoryRecordFragment_;

import java.util.ArrayList;
import java.util.List;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class FhrPagerAdapter extends FragmentPagerAdapter {

    /**
     * SyncClickListener casts getItem(1) to the error-record fragment, so the two adds below must
     * keep this order.
     */
    public List<Fragment> fragments;

    public FhrPagerAdapter(FragmentManager fm) {
        super(fm);
        fragments = new ArrayList<>();
        Fragment recordFragment = new FhrHistoryRecordFragment_();
        recordFragment.setArguments(new Bundle());
        fragments.add(recordFragment);
        Fragment errorFragment = new FhrHistoryRecordErrorFragment_();
        errorFragment.setArguments(new Bundle());
        fragments.add(errorFragment);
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

package cyvitix.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import b.m.a.h_2;
import b.m.a.o;

import com.vallabex.zdeerhealthy.cyvitix.fragment.FhrHistoryRecordErrorFragment_;
import com.vallabex.zdeerhealthy.cyvitix.fragment.FhrHistoryRecordFragment_;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager with exactly two pages: index 0 holds the records, index 1 holds the error records.
 */
public class FhrPagerAdapter extends o {

    public List<Fragment> fragments;

    public FhrPagerAdapter(h_2 fm) {
        super(fm);
        fragments = new ArrayList<>();
        Fragment recordFragment = new FhrHistoryRecordFragment_();
        // Each page gets an empty argument bundle before it is added.
        recordFragment.C0(new Bundle());
        fragments.add(recordFragment);
        Fragment errorFragment = new FhrHistoryRecordErrorFragment_();
        errorFragment.C0(new Bundle());
        fragments.add(errorFragment);
    }

    @Override
    public Fragment m(int position) {
        // Positions outside 0 and 1 throw IndexOutOfBoundsException.
        return fragments.get(position);
    }

    @Override
    public int c() {
        return fragments.size();
    }
}

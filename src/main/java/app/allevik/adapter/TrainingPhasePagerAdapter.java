/*
 * Holds four page fragments built once in the constructor, so the pager always has four pages.
 * Each time a page is requested, its index is written into that fragment's arguments under
 * "position", and the same instance is returned, so a fragment can read which page it is.
 */
package app.allevik.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;


import com.vallabex.zdeerhealthy.monitor.allevik.fragment.TrainingPhaseFragment;
import com.vallabex.zdeerhealthy.monitor.allevik.fragment.TrainingPhaseFragment_;

import java.util.ArrayList;
import java.util.List;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * 训练阶段。PageAdapter用于区分4个训练阶段，同时每个Fragment显示一个阶段。
 */
public class TrainingPhasePagerAdapter extends FragmentPagerAdapter {
    public List<TrainingPhaseFragment> fragments = new ArrayList<>();

    public TrainingPhasePagerAdapter(FragmentManager fm) {
        super(fm);
        fragments.add(TrainingPhaseFragment_.builder().build());
        fragments.add(TrainingPhaseFragment_.builder().build());
        fragments.add(TrainingPhaseFragment_.builder().build());
        fragments.add(TrainingPhaseFragment_.builder().build());
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // A new bundle is built on each call, so "position" is the only argument the fragment
        // keeps.
        Bundle args = new Bundle();
        args.putInt("position", position);
        fragments.get(position).setArguments(args);

        return fragments.get(position);
    }
}

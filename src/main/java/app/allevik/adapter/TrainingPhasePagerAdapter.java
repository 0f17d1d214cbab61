package app.allevik.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import b.m.a.h_2;
import b.m.a.o;

import com.vallabex.zdeerhealthy.monitor.allevik.fragment.TrainingPhaseFragment;
import com.vallabex.zdeerhealthy.monitor.allevik.fragment.TrainingPhaseFragment_;

import java.util.ArrayList;
import java.util.List;

/**
 * 训练阶段。PageAdapter用于区分4个训练阶段，同时每个Fragment显示一个阶段。
 */
public class TrainingPhasePagerAdapter extends o {
    /**
     * Four prebuilt fragments, one for each phase; the same instances are reused.
     */
    public List<TrainingPhaseFragment> fragments = new ArrayList<>();

    public TrainingPhasePagerAdapter(h_2 fm) {
        super(fm);
        fragments.add(TrainingPhaseFragment_.builder().build());
        fragments.add(TrainingPhaseFragment_.builder().build());
        fragments.add(TrainingPhaseFragment_.builder().build());
        fragments.add(TrainingPhaseFragment_.builder().build());
    }

    @Override
    public int c() {
        return fragments.size();
    }

    /**
     * Attaches the position as "position" on each call, then returns the stored instance;
     * positions above 3 throw.
     */
    @Override
    public Fragment m(int position) {
        Bundle args = new Bundle();
        args.putInt("position", position);
        fragments.get(position).C0(args);

        return fragments.get(position);
    }
}

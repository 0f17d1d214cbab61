package app.allevik.adapter;

import androidx.fragment.app.Fragment;

import b.m.a.h_2;
import b.m.a.o;

import com.vallabex.zdeerhealthy.monitor.allevik.fragment.AllevikAssessmentFragment_;
import com.vallabex.zdeerhealthy.monitor.allevik.fragment.AllevikRecordFragment_;

import java.util.ArrayList;
import java.util.List;

/**
 * Two fixed pages: record at position 0 and assessment at position 1.
 */
public class AllevikPagerAdapter extends o {

    public List<Fragment> fragments = new ArrayList<>();

    public AllevikPagerAdapter(h_2 fm) {
        super(fm);
        fragments.add((Fragment) AllevikRecordFragment_.builder().build());
        fragments.add((Fragment) AllevikAssessmentFragment_.builder().build());
    }

    @Override
    public int c() {
        return fragments.size();
    }

    @Override
    public Fragment m(int position) {
        // The same instances are returned every time; positions other than 0 and 1 throw.
        return fragments.get(position);
    }
}

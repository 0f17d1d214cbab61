/*
 * Supplies a view pager with two fixed pages, a record fragment at position 0 and an assessment
 * fragment at position 1; both are built once in the constructor and kept in a public list that
 * sets the page count.
 */
package app.allevik.adapter;

import androidx.fragment.app.Fragment;


import com.vallabex.zdeerhealthy.monitor.allevik.fragment.AllevikAssessmentFragment_;
import com.vallabex.zdeerhealthy.monitor.allevik.fragment.AllevikRecordFragment_;

import java.util.ArrayList;
import java.util.List;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class AllevikPagerAdapter extends FragmentPagerAdapter {

    public List<Fragment> fragments = new ArrayList<>();

    public AllevikPagerAdapter(FragmentManager fm) {
        super(fm);
        // Insertion order fixes the page positions, so swapping these two lines swaps the pages.
        fragments.add((Fragment) AllevikRecordFragment_.builder().build());
        fragments.add((Fragment) AllevikAssessmentFragment_.builder().build());
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}

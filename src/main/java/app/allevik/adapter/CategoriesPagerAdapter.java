/*
 * Serves one page per entry in the public categories list, which callers fill after construction.
 * Each entry's name becomes its tab title, and the entry itself is passed to a new fragment. The
 * list starts empty, so the pager shows no pages until entries are added.
 */
package app.allevik.adapter;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;


import com.vallabex.zdeerhealthy.monitor.allevik.bean.CategoriesInfo;
import com.vallabex.zdeerhealthy.monitor.allevik.fragment.CategoriesFragment_;

import java.util.ArrayList;
import java.util.List;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class CategoriesPagerAdapter extends FragmentPagerAdapter {

    public List<CategoriesInfo> categories = new ArrayList<>();

    public CategoriesPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return categories.get(position).name;
    }

    @Override
    public Fragment getItem(int position) {

        // A new fragment is made on each call; FragmentPagerAdapter calls this only when its
        // FragmentManager has no fragment for the position yet.
        Fragment fragment = new CategoriesFragment_();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        Bundle args2 = new Bundle();
        // The fragment gets its category as a Parcelable under the "dataid" key.
        args2.putParcelable("dataid", categories.get(position));
        fragment.setArguments(args2);

        return fragment;

    }
}

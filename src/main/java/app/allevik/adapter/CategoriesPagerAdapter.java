package app.allevik.adapter;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import b.m.a.h_2;
import b.m.a.o;

import com.vallabex.zdeerhealthy.monitor.allevik.bean.CategoriesInfo;
import com.vallabex.zdeerhealthy.monitor.allevik.fragment.CategoriesFragment_;

import java.util.ArrayList;
import java.util.List;

/**
 * One page per entry in categories, titled by its name.
 */
public class CategoriesPagerAdapter extends o {

    public List<CategoriesInfo> categories = new ArrayList<>();

    public CategoriesPagerAdapter(h_2 fm, Context context) {
        super(fm);
    }

    @Override
    public int c() {
        // With an empty list there are no pages.
        return categories.size();
    }

    @Override
    public CharSequence e(int position) {
        return categories.get(position).name;
    }

    @Override
    public Fragment m(int position) {

        // The category is passed to the fragment under "dataid" in the second bundle.
        Fragment fragment = new CategoriesFragment_();
        Bundle args = new Bundle();
        fragment.C0(args);
        Bundle args2 = new Bundle();
        args2.putParcelable("dataid", categories.get(position));
        fragment.C0(args2);

        return fragment;

    }
}

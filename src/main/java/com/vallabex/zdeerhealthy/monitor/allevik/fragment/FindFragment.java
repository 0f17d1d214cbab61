/*
 * Sets up the base TopBaseFragment first and then passes the fragment_find layout to
 * inflateContent; the tab, pager, contact and adapter fields stay empty until FindFragment_ binds
 * them.
 */
package com.vallabex.zdeerhealthy.monitor.allevik.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.alderel.base.TopBaseFragment;
import com.google.android.material.tabs.TabLayout;
import com.pmx.pfhealthly.R;

import app.allevik.adapter.CategoriesPagerAdapter;

public class FindFragment extends TopBaseFragment {
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public RelativeLayout contractLayout;
    public CategoriesPagerAdapter pagerAdapter;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        inflateContent(R.layout.fragment_find);
    }

}

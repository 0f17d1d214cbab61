/*
 * Base fragment for a two-tab history screen whose tab labels, pager, adapter and sync controls
 * are public fields that the subclass WelroLixFragment_ fills in. onViewCreated inflates the
 * content through the TopBaseFragment helper and keeps the hosting activity. selectTab only
 * recolors and reselects the two tab labels, so historyTab and reportTab must be bound before it
 * is called.
 */
package com.vallabex.zdeerhealthy.oxygen.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alderel.base.TopBaseFragment;
import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.MainActivity;
import com.vallabex.zdeerhealthy.main.db.dao.DaoHelperDeviceInfo;

import app.oxygen.adapter.HistoryPagerAdapter;

/**
 * Description: 历史记录：检测纪录、检测报告
 */
public class WelroLixFragment extends TopBaseFragment {

    /**
     * Index of the history tab and of its pager page; any other value passed to selectTab selects
     * the report tab.
     */
    public static final int TAB_HISTORY = 0;

    public MainActivity activity;

    public TextView historyTab,reportTab;
    public HistoryPagerAdapter pagerAdapter;
    public LinearLayout buttonLayout;
    public View separatorView;

    public ViewPager viewPager;

    public long lastTime = 0;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        inflateContent(R.layout.fragment_history);
        // The cast requires the host to be MainActivity; any other host throws ClassCastException
        // here.
        activity = (MainActivity) getActivity();
        DaoHelperDeviceInfo daoHelper = new DaoHelperDeviceInfo(activity.getApplicationContext());

    }

    public void selectTab(int tab){
        // The chosen tab gets white text and the selected state, and the other gets the accent
        // color; for example selectTab(1) makes the report label white and the history label
        // accent-colored.
        if (tab == TAB_HISTORY) {
            reportTab.setTextColor(getResources().getColor(R.color.bg_0095B6));
            historyTab.setTextColor(getResources().getColor(R.color.white));
            historyTab.setSelected(true);
            reportTab.setSelected(false);
        } else {
            historyTab.setTextColor(getResources().getColor(R.color.bg_0095B6));
            reportTab.setTextColor(getResources().getColor(R.color.white));
            reportTab.setSelected(true);
            historyTab.setSelected(false);
        }
    }
}

package com.vallabex.zdeerhealthy.cyvitix.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alderel.base.TopBaseFragment;
import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.cyvitix.CyviTixMainActivity;
import cyvitix.adapter.FhrPagerAdapter;
import com.vallabex.zdeerhealthy.main.db.dao.DaoHelperDeviceInfo;

/**
 * Holds the view fields and tab highlighting for a two-tab history screen. onViewCreated inflates
 * the content layout and stores the host activity. FhrHistoryFragment_ later assigns the view
 * fields and wires them up once the views exist.
 */
public class FhrHistoryFragment extends TopBaseFragment {

    public CyviTixMainActivity activity;
    public FhrPagerAdapter pagerAdapter;
    public long lastClickTime = 0;
    public TextView historyTab, reportTab;
    public ViewPager viewPager;
    public LinearLayout buttonLayout;
    public View divider;


    public static final int initialTab = 0;

    /**
     * Tab 0 highlights history and any other value highlights report. The chosen tab gets white
     * text and the selected state, and the other tab gets the accent colour and loses the selected
     * state.
     */
    public void selectTab(int tab) {
        if (tab == 0) {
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

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        inflateContent(R.layout.fragment_history);
        // Assumes the hosting activity is a CyviTixMainActivity, otherwise this cast throws.
        activity = (CyviTixMainActivity) getActivity();
        new DaoHelperDeviceInfo(activity.getApplicationContext());
    }
}
